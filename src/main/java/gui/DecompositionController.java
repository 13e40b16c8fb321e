/*
 * Runs a matrix decomposition on a chosen file, shows the two result matrices in the file chooser
 * panel, and logs progress to its own log panel. Both panels must be set before decomp is called.
 */
package gui;

import cede.Matrix;

import db.DataLoader;

import io.ReadFromFile;

import java.awt.Color;
import java.io.File;

public class DecompositionController {
	DataLoader loader;
	BottomPanel bottomPanel;
	FileChooserPanel filechooserPanel;
	
	public DecompositionController(){
		loader=DataLoader.getInstance();
	}
	
	
	public void decomp(File file){
		ReadFromFile rf=new ReadFromFile(this,file);
		try{
			// On a false return this method stops here, logging and showing nothing.
			if(!rf.readAndDecompose()) return;
			log("Decomposition is done.",Color.BLUE);
			// Saving is attempted before display; its result only decides whether the saved-file
			// message is logged.
			boolean saved=rf.save(); //saves decomposition result into the file
			
			//get all data from decomposition:
			Matrix v= rf.getFactorMatrix();
			Matrix b=rf.getLoadingMatrix();
			//Print to file chooser panel:
			filechooserPanel.factorMatrix.setText(v.toString());
			filechooserPanel.loadingMatrix.setText(b.toString());
			if(saved) log("Result of the decomposition is saved in \"decomposition.txt\" file.",Color.BLUE);
	    }
	      catch (NumberFormatException e) {
	    	  // A NumberFormatException raised inside the try is reported in red and not rethrown.
	    	  log("Invalid input format!", Color.red);
	    }
	    
	}
	
	public void setBottomPanel(BottomPanel bottomPanel){
		this.bottomPanel=bottomPanel;
	}
	
	public BottomPanel getBottomPanel(){
		return bottomPanel;
	}
	
	public FileChooserPanel getFilechooserPanel(){
		return filechooserPanel;
	}
	
	public void setFilechooserPanel(FileChooserPanel p){
		this.filechooserPanel=p;
	}
	
	public void log(String s, Color c){
		bottomPanel.appendLogText(s,c);
	}
}
