package gui;

import db.DataLoader;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/* In appropriate tab:
 *  Panel with top button `Open file...' and main part for printing results of the decoposition
 */
public class DecompositionTabPanel extends JPanel{
	DecompositionController dc;
	DataLoader loader;

	/**
	 * Builds this tab and gives the controller its file chooser and log panel before any button
	 * can be used.
	 */
	public DecompositionTabPanel(DecompositionController dc){
		super(new BorderLayout());
		loader=DataLoader.getInstance();
		
		this.dc=dc;
		
		FileChooserPanel fileChooser=new FileChooserPanel(dc);
		dc.setFilechooserPanel(fileChooser);
		BottomPanel b=new BottomPanel();
		dc.setBottomPanel(b);
		
		add(fileChooser, BorderLayout.CENTER);
		add(b, BorderLayout.SOUTH);
	}

}
