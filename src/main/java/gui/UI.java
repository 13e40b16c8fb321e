/*
 * Main window: main creates one Controller and passes it, along with the display and decomposition
 * controllers it supplies, to the constructor. The constructor tests the database connection and
 * then builds the Display, Recovery and Decomposition tabs. Each tab change reports the new index
 * to the Controller.
 */
package gui;

import db.DataLoader;
import db.Database;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UI extends JFrame{
	
	Controller c;
	DisplayController dispContr;
	DecompositionController decompContr;
	private Database db = Database.getInstance();
	DataLoader loader;
	
	public UI(Controller c, DisplayController dispContr, DecompositionController decompContr) {
		this.c = c;
		this.dispContr = dispContr;
		this.decompContr = decompContr;
		this.loader = DataLoader.getInstance();

		//Verify Connection to Database
		db.connectionTest();
		
		initUI();
	}
	
	public final void initUI(){
		Container content = getContentPane();
		JTabbedPane tabbedPane = new JTabbedPane();
	
	//call class Data Recovery Tab
		RecoveryTabPanel recovPanel = new RecoveryTabPanel(c);
	//call class Display Tab
		DisplayTabPanel displayPanel = new DisplayTabPanel(c, dispContr);
	//call class Data Decomposition Tab
		DecompositionTabPanel decompositionPanel = new DecompositionTabPanel(decompContr);

		
	// The index passed to setTab follows the addTab order: 0 Display, 1 Recovery, 2 Decomposition.
	// The listener is attached before any tab, so adding the first tab, which selects it, reports
	// index 0 during setup.
	tabbedPane.addChangeListener(new ChangeListener() {

		public void stateChanged(ChangeEvent e) {
		    if(e.getSource() instanceof JTabbedPane) {
		     JTabbedPane pane = (JTabbedPane)e.getSource();
		     System.out.println("Selected paneNo : "+pane.getSelectedIndex());
		     c.setTab(pane.getSelectedIndex());
		    }	
		   }

		  });    

		tabbedPane.addTab("Display", displayPanel);
		tabbedPane.addTab("Recovery", recovPanel);
		tabbedPane.addTab("Decomposition", decompositionPanel);

		
		content.add(tabbedPane);
		
		// setSize overrides the packed size with 1101×740, matching the 1101 px panel width.
		// setLocationRelativeTo(null) centers the frame on the screen.
		pack();
		setVisible(true);
		setTitle("CDRec");
		setSize(1101,740);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * The decomposition and display controllers come from the same Controller instance, so every
	 * tab shares its state.
	 */
	public static void main(String[] args) {
		Controller c = new Controller();
		new UI(c, c.getDisplayController(), c.getDecompContr());
	}
}
