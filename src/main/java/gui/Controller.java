/*
 * Drives the recovery workflow of the main tab. The user picks a reference series, then either
 * asks for its three most correlated series or picks up to five test series, optionally gives a
 * window, builds a pre-processed matrix and recovers. The chosen ids live in timeSeriesList and
 * the built Recover object lives in r, and the button handlers share both. The panels are injected
 * through setters after construction, so setTopPanel and setBottomPanel must run before any
 * handler or log() call. recover() relies on preProcessedClicked() having produced r, and the
 * enabling of the buttons keeps that order.
 */
package gui;

import db.DataLoader;
import db.Database;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.ui.RefineryUtilities;

import preprocessing.FindCorrelated;

import recovery.Recover;

public class Controller 
					implements ListSelectionListener{
	Database db;
	private int tab; //which tab is selected (display or decomposition)
	/**
	 * Static, so this field holds the single DataLoader instance; the constructor registers this
	 * controller with it.
	 */
	static DataLoader loader;
	DisplayController dispContr;
	DecompositionController decompContr;
	JTablePanel tablePanel;
	BottomPanel bottomPanel;
	TopPanel topPanel;
	ArrayList<Integer> timeSeriesList=new ArrayList<Integer>();
	Recover r;
	int[] correlatedTS;
	
	public Controller(){
		
		db=Database.getInstance();
		loader=DataLoader.getInstance();
		loader.setC(this);
		dispContr=new DisplayController();
		decompContr=new DecompositionController();	
	}
	
	// Third button of raw datafile zone:
	public void findCorrelated(int ts_id_recov){
		FindCorrelated fc = new FindCorrelated();
		// Asks for three ids and copies the first three into timeSeriesList, replacing any earlier
		// picks, so the returned array must hold at least three entries.
		correlatedTS=fc.findCorreletedTS(ts_id_recov, 3, this);
		
		timeSeriesList.clear();
		for(int i=0; i<3;i++){
			timeSeriesList.add(correlatedTS[i]);
		}
		log("The most correlated time series are: "+correlatedTS[0]+", "+
					correlatedTS[1]+", "+correlatedTS[2]+".", Color.BLUE);		
		enableThirdStep();
	}
	
	// Third step - Test time series:
	public void deleteTestTs(){
		timeSeriesList.clear();
		topPanel.tf_timeSeriesList.setText("");
		topPanel.buttonDelete.setVisible(false);
	}
	
	// Third step - First button - `Pre-processed data matrix'	
	public void preProcessedClicked(int ts_id_recov) {
		// The last timestamp is read back from the label that refTimeSeriesSelected filled, so a
		// reference series must be selected before this runs.
		int lastTS=Integer.parseInt(topPanel.lastTimeStamp.getText());
		// Cleared so that a click whose window checks fail leaves no earlier matrix to recover.
		r=null;
				
		// Without the partial-window option, Recover is built from the recovered id and the
		// reference or test ids alone.
		if(!topPanel.rbPartly.isSelected()){
			if(topPanel.rbFind.isSelected()){ // Third step - Find the most 3 corelated rands AND ALL missing values
				r=new Recover(ts_id_recov, correlatedTS, this);
				r.createPreProcessedDataMatrix();					
			}
			else{ // Third step - I want to test my time series AND ALL missing values 
				int[] array=createTestTSarray();
				r=new Recover(ts_id_recov, array, this);
				r.createPreProcessedDataMatrix();
			}
		}
	    else{ //Third step - I enter interval partly AND ALL missing values 
	    	// Window rules are that both fields are non-empty, start is below lastTS, end is at
	    	// most lastTS, and start is below end; with lastTS 100, 10..100 passes, but 100..100
	    	// and 50..20 are rejected with a red log line.
	    	if (!"".equals(topPanel.tf_windowStart.getText()) && !"".equals(topPanel.tf_windowEnd.getText())){
				if(Integer.parseInt(topPanel.tf_windowStart.getText())<lastTS
					&& Integer.parseInt(topPanel.tf_windowEnd.getText())<=lastTS){
					if(Integer.parseInt(topPanel.tf_windowStart.getText())<Integer.parseInt(topPanel.tf_windowEnd.getText())){
						Integer windowStart=Integer.parseInt(topPanel.tf_windowStart.getText());
						Integer windowEnd=Integer.parseInt(topPanel.tf_windowEnd.getText());
						if(topPanel.rbFind.isSelected()){
							r=new Recover(ts_id_recov, windowStart, windowEnd, correlatedTS, this);
							r.createPreProcessedDataMatrix();
						}
						else{ 
							int[] array=createTestTSarray();
							r=new Recover(ts_id_recov, windowStart, windowEnd, array, this);
							r.createPreProcessedDataMatrix();
						}
					}
					else{
						log("Window start should be less than than window end! Try again!", Color.RED);
					}
				}
				else{
					log("Window start and window end should be less than\t"+lastTS+"! Try again!", Color.RED);
				}
			}
	    	else{
				log("Give window start and window end!", Color.RED);
	    	}
		}
	    // Only a built matrix enables Recover; after a failed window check Preprocess stays
	    // enabled for another try.
	    if(r!=null){
	    	topPanel.buttonPreProcess.setEnabled(false);
	    	topPanel.buttonRecover.setEnabled(true);
	    }
	}
	
	// Third step - Second button - `Recover'
	public void recover(){
		// r is set only by a successful preProcessedClicked, which is also the only place in this
		// class that enables the Recover button.
		r.recover();
			
		ArrayList<Integer> list=new ArrayList<Integer>();
		list.add(r.getTs_id_recov());
		
		//chart frame with the recovered time series:
		SliderFrame demo = new SliderFrame("Recovery", list, "recov",r.getWindowStart(), r.getWindowEnd());
		demo.pack();
	    RefineryUtilities.centerFrameOnScreen(demo);
	    demo.setVisible(true);
	    
	    //chart frame with chosen reference time series and test time series:
	    ArrayList<Integer> listRefAndTest=new ArrayList<Integer>();
	    // The second frame shows the reference or test series together with the recovered one, so
	    // that its missing values can be compared with the inputs.
	    listRefAndTest.addAll(timeSeriesList);
	    listRefAndTest.add(r.getTs_id_recov()); //also add ts_recov to the list (display missing values)
	    SliderFrame demo1 = new SliderFrame("Missing values", listRefAndTest, "ref_test", r.getWindowStart(), r.getWindowEnd());
		demo1.pack();
		RefineryUtilities.positionFrameOnScreen(demo1, 0.2, 0.5);
	    demo1.setVisible(true);
	    
		// Disabled again so that the same matrix is not recovered twice from this button.
		topPanel.buttonRecover.setEnabled(false); 
	}
	
	public void displayMissingValsInRefandTest(){
	}
	
	public void displayrecovered(){
	}
	
	// Called from preProcessedClicked() method:
	public int[] createTestTSarray(){
		// Copies timeSeriesList into an int array in list order, which is hash-set order once
		// removeDuplicates has replaced the list.
		int[] array=new int[timeSeriesList.size()];
		int j=0;
		for (Integer i: timeSeriesList){
			array[j]=i;
			j++;
		}
		return array;
	}
	
	// For third step - `I want to test my time series'
	public void testTimeSereiesSelected(String ts_id){
		// Runs only in test-series mode. The id is added and de-duplicated, then taken out again
		// if the list now holds more than five ids: a sixth distinct id is removed and logged,
		// while a repeated id just stays once.
		if(topPanel.rbTestTs.isSelected() && !topPanel.rbFind.isSelected()){
			topPanel.buttonDelete.setVisible(true);
			timeSeriesList.add(Integer.parseInt(ts_id));
			removeDuplicates();
			if(checkNumber()){
				StringBuffer buff=new StringBuffer();
				for (Integer i : timeSeriesList) {
					// Produces comma-terminated text such as "3,7,12,".
					buff.append(Integer.toString(i)+",");
				}
				String text=buff.toString();
				topPanel.tf_timeSeriesList.setText(text);
			}
			else{
				// Removes by value, not by index, because Integer.valueOf selects remove(Object).
				timeSeriesList.remove(Integer.valueOf(Integer.parseInt(ts_id)));
				log("Only 5 different timeseries can be chosen!", Color.RED);
			}
			enableThirdStep();
		}
	}

	// For third step - `Find most 3 correlated ref.ts'
	public void refTimeSeriesSelected(String ts_id){
		// Accepts a reference pick only while neither third-step option is selected; it then
		// enables those options and shows the last timestamp that the loader gives for the series.
		if(!topPanel.rbTestTs.isSelected() && !topPanel.rbFind.isSelected()){
			topPanel.tsid.setText(ts_id);
			topPanel.tsid.setVisible(true);
			topPanel.buttonReset.setVisible(true);
				
			topPanel.rbTestTs.setEnabled(true);
			topPanel.rbFind.setEnabled(true);
			
			int lastTimeStamp=loader.getLastTS((Integer.parseInt(ts_id)));
			topPanel.label.setText("is selected and its last timestamp is: ");
			topPanel.lastTimeStamp.setText(Integer.toString(lastTimeStamp));
						
			topPanel.label.setVisible(true);
			topPanel.lastTimeStamp.setVisible(true);
		}
	}
	
	public void removeDuplicates(){
		// Rebuilds the list through a HashSet; when duplicates exist, the list is replaced by a
		// new one whose order follows hash iteration rather than insertion.
		HashSet<Integer> hashSet = new HashSet<Integer>(timeSeriesList);
	    ArrayList<Integer> list=new ArrayList<Integer>(hashSet);
	    if(timeSeriesList.size() != list.size()){
	      timeSeriesList.clear();
	      timeSeriesList=list;
	    }
	} 

	public boolean checkNumber(){
		// Up to five ids are allowed; callers add the id first and undo the add if this returns
		// false.
		if(timeSeriesList.size()>5){
			return false;
		}
		return true;
	}
	
	private void enableThirdStep(){
		topPanel.rbPartly.setEnabled(true);
		topPanel.rbWhole.setEnabled(true);
		topPanel.windowStartLabel.setEnabled(true);
		topPanel.windowEndLabel.setEnabled(true);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Column 0 holds the id as a String; the parsed id is only printed to standard output.
		int selectedRow=tablePanel.getTable().getSelectedRow();
		String s= (String) tablePanel.getTable().getValueAt(selectedRow, 0);
		int ts_id=Integer.parseInt(s);
		System.out.println("Selected: "+ts_id);
	}
	
	public void display(int ts_id_recov){
	}
	
	public void setBottomPanel(BottomPanel bottomPanel){
		this.bottomPanel=bottomPanel;
	}
	
	public void setTopPanel(TopPanel topPanel){
		this.topPanel=topPanel;
	}
	
	public void setTablePanel(JTablePanel tablePanel){
		this.tablePanel=tablePanel;
	}
	
	public void listClear(){
		timeSeriesList.clear();
	}
	
	public void log(String s, Color c){
		bottomPanel.appendLogText(s,c);
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}
	
	public DisplayController getDisplayController(){
		return dispContr;
	}
	
	public DecompositionController getDecompContr(){
		return decompContr;
	}

	/**
	 * Empties the bottom panel's text area directly, dropping every earlier message.
	 */
	public void cleanlog() {
		bottomPanel.log.setText("");
	}
}
