/*
 * Keeps the list of series chosen on the display tab, shows that list in the top panel's label,
 * and opens a chart frame for it. The constructor registers the controller with the shared
 * DataLoader. The tab panels inject themselves through the setters, which must happen before any
 * button is used.
 */
package gui;

import db.DataLoader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;

import org.jfree.ui.RefineryUtilities;

public class DisplayController {
	DataLoader loader;
	DisplayTabPanel displayTabPanel;
	DisplayTopPanel displayTopPanel;
	BottomPanel bottomPanel;
	TableOfSets setTable;
	JTablePanel tsTable;
	ArrayList<Integer> timeseriesList=new ArrayList<Integer>();
	
	public DisplayController(){
		loader=DataLoader.getInstance();
		loader.setDc(this);
	}
	
	public void updateTimeSeries(String ts_id){
		timeseriesList.add(Integer.parseInt(ts_id));
		removeDuplicates();
		// Up to ten ids are accepted; the id just added is taken out again when it passes the
		// limit, such as an eleventh distinct id.
		if(checkNumber()){
			StringBuffer buff=new StringBuffer();
			for (Integer i : timeseriesList) {
				// The label text is joined with a comma and a space and keeps a trailing
				// separator, such as "4, 9, ".
				buff.append(Integer.toString(i)+", ");
			}
			String text=buff.toString();
			displayTopPanel.label2.setText(text);
			return;
		}
		else{
			timeseriesList.remove(Integer.valueOf(Integer.parseInt(ts_id)));
			log("Maximal number of timeseries can be chosen is 10!", Color.RED);
		}
	}
	public void removeDuplicates(){
		HashSet<Integer> hashSet = new HashSet<Integer>(timeseriesList);
	    ArrayList<Integer> list=new ArrayList<Integer>(hashSet);
	    // The list is replaced only when duplicates were found, and the new list follows hash-set
	    // order.
	    if(timeseriesList.size() != list.size()){
	      timeseriesList.clear();
	      timeseriesList=list;
	    }
	}
	
	public void displaylog(){
		log("Display chart is starting...", Color.BLUE);
		
	}

	public void setSelected(int setID) {
		// Delegates to the tab panel, which reloads the series table for the chosen set.
		displayTabPanel.refreshTsTable(setID);
	}

	public boolean checkNumber(){
		if(timeseriesList.size()>10){
			return false;
		}
		return true;
	}
	
	public void reset(){
		timeseriesList.clear();
		displayTopPanel.label2.setText("");
		// Reset also clears the whole log of this tab.
		bottomPanel.log.setText("");
	}
	
	public void display(){
		// Passes -1 for the window start and end, with the mode "display".
		SliderFrame demo = new SliderFrame("Hydrological Time Series", timeseriesList, "display", -1, -1);
		demo.pack();
	    RefineryUtilities.centerFrameOnScreen(demo);
	    demo.setVisible(true);
	    
	}

	public DisplayTabPanel getDisplayTabPanel() {
		return displayTabPanel;
	}

	public void setDisplayTabPanel(DisplayTabPanel displayTabPanel) {
		this.displayTabPanel = displayTabPanel;
	}
	
	public DisplayTopPanel getDisplayTopPanel() {
		return displayTopPanel;
	}

	public void setDisplayTopPanel(DisplayTopPanel displayTopPanel) {
		this.displayTopPanel = displayTopPanel;
	}

	
	public BottomPanel getBottomPanel() {
		return bottomPanel;
	}

	public void setBottomPanel(BottomPanel bottomPanel) {
		this.bottomPanel = bottomPanel;
	}
	
	public void log(String s, Color c){
		bottomPanel.appendLogText(s,c);
	}

	public void setSetTable(TableOfSets setTable) {
		this.setTable=setTable;
		
	}
	
	public void setTsTable(JTablePanel tsTable){
		this.tsTable=tsTable;
	}
}
