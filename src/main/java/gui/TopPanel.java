/*
 * Builds the recovery form: reference-series combo boxes, test-series combo boxes, radio buttons
 * for choosing test series, finding correlated ones and recovering a whole or partial series, and
 * action buttons, all reporting to the Controller. Each combo box is filled by createComboBox from
 * one DataLoader set, and its selections reach actionPerformed, which routes them by action
 * command ("ref" or "test") to the controller. Radio-button change listeners enable or disable the
 * widgets that depend on them. The Find, Preprocess and Display buttons parse the id held in the
 * tsid label. clean() returns every widget, plus the controller's list and log, to the starting
 * state.
 */
package gui;

import db.DataLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.TimeSeries;

public class TopPanel extends JPanel implements ActionListener {

	/**
	 * Receives every user action from this panel; clean() also empties its timeSeriesList field
	 * directly.
	 */
	Controller controller;
	/**
	 * Shared loader, used only by createComboBox to fetch the series of each set.
	 */
	DataLoader loader = DataLoader.getInstance();

	ArrayList<TimeSeries> listTemp;
	ArrayList<TimeSeries> listHum;
	ArrayList<TimeSeries> listPrecip;
	ArrayList<TimeSeries> listWind;
	ArrayList<TimeSeries> listAir;
	ArrayList<TimeSeries> listWater;

	/**
	 * Holds the chosen reference series id as text. Find, Preprocess and Display pass it to
	 * Integer.parseInt, so it must hold an integer when they are clicked; clean() empties it, and
	 * this class writes it nowhere else.
	 */
	JLabel tsid;
	JLabel tsidLabel;

	JTextField tf_windowStart;
	JTextField tf_windowEnd;
	/**
	 * Despite its prefix this is a label, used to show text about the test series; it is emptied
	 * when Find mode is chosen and in clean().
	 */
	JLabel tf_timeSeriesList;


	JLabel windowStartLabel;
	JLabel windowEndLabel;

	/**
	 * Hidden at start and placed beside tsid; clean() hides it again.
	 */
	JLabel label;
	JLabel lastTimeStamp;
	
	JLabel labeltemp2;
	JLabel labelhum2;
	JLabel labelwind2;
	JLabel labelair2;
	JLabel labelprec2;
	JLabel labelwater2;

	JButton buttonPreProcess;
	JButton buttonRecover;
	JButton buttonReset;
	JButton buttonDelete;
	JButton buttonFind;
	JButton buttonDisplay;

	JRadioButton rbPartly;
	JRadioButton rbTestTs;
	JRadioButton rbFind;
	JRadioButton rbWhole;


	JPanel topright;

	/**
	 * Reference boxes, one per set id, from 100 for temperature to 105 for water; all share the
	 * "ref" action command.
	 */
	JComboBox temp1;
	JComboBox hum1;
	JComboBox prec1;
	JComboBox wind1;
	JComboBox air1;
	JComboBox water1;
	
	/**
	 * Test boxes over the same six sets with the "test" command; they stay disabled until rbTestTs
	 * is selected.
	 */
	JComboBox temp2;
	JComboBox hum2;
	JComboBox prec2; 
	JComboBox wind2; 
	JComboBox air2;
	JComboBox water2;
	

	/**
	 * Creates all widgets first, then places them by absolute bounds into four null-layout
	 * sub-panels separated by etched strips, stacked by this panel's FlowLayout.
	 */
	public TopPanel(Controller controller) {
		super(new FlowLayout());
		this.controller = controller;
		this.setPreferredSize(new Dimension(1101,590));

		tf_windowStart = new JTextField(10);
		tf_windowStart.setEnabled(false);

		tf_windowEnd = new JTextField(10);
		tf_windowEnd.setEnabled(false);

		tf_timeSeriesList = new JLabel();
		tf_timeSeriesList.setEnabled(false);
		
		tsid=new JLabel();
		tsid.setEnabled(false);
		tsid.setVisible(false);

		label = new JLabel();
		label.setVisible(false);
		
		lastTimeStamp = new JLabel();
		lastTimeStamp.setVisible(false);

		tsidLabel=new JLabel("	 	Choose one reference time series:");
		tsidLabel.setForeground(Color.BLUE);

		windowStartLabel = new JLabel("From (timestamp): ");
		windowStartLabel.setEnabled(false);

		windowEndLabel = new JLabel("To (timestamp): ");
		windowEndLabel.setEnabled(false);

		// The action command is what lets the shared actionPerformed tell a reference box from a
		// test box, because createComboBox has already attached that listener.
		temp1 = createComboBox(100);
		temp1.setActionCommand("ref");

		hum1 = createComboBox(101);
		hum1.setActionCommand("ref");

		wind1 = createComboBox(102);
		wind1.setActionCommand("ref");

		prec1 = createComboBox(103);
		prec1.setActionCommand("ref");

		air1 = createComboBox(104);
		air1.setActionCommand("ref");

		water1 = createComboBox(105);
		water1.setActionCommand("ref");
		

		temp2 = createComboBox(100);
		temp2.setActionCommand("test");
		temp2.setEnabled(false);

		hum2= createComboBox(101);
		hum2.setActionCommand("test");
		hum2.setEnabled(false);

		wind2 = createComboBox(102); 
		wind2.setActionCommand("test");
		wind2.setEnabled(false);

		prec2= createComboBox(103); 
		prec2.setActionCommand("test");
		prec2.setEnabled(false);

		air2 = createComboBox(104);
		air2.setActionCommand("test"); 
		air2.setEnabled(false);

		water2 = createComboBox(105); 
		water2.setActionCommand("test");
		water2.setEnabled(false);


		buttonReset = new JButton("Restart");
		buttonReset.setVisible(false);
		buttonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clean();
			}
		});

		buttonDisplay = new JButton("Display results");
		buttonDisplay.setVisible(false);
		buttonDisplay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After clean() tsid is empty, and parseInt then throws NumberFormatException.
				int ts_id_recov = Integer.parseInt(tsid.getText());
				controller.display(ts_id_recov);
			}
		});


		buttonDelete = new JButton("Empty list");
		buttonDelete.setVisible(false);
		buttonDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The controller's test list is cleared first, then the boxes are reset. Each
				// setSelectedIndex(-1) fires an action event, but actionPerformed returns on index
				// -1, so no empty selection reaches the controller.
				controller.deleteTestTs();

				temp2.setSelectedIndex(-1);
				hum2.setSelectedIndex(-1);
				air2.setSelectedIndex(-1);
				prec2.setSelectedIndex(-1);
				wind2.setSelectedIndex(-1);
				water2.setSelectedIndex(-1);
			}            
		});


		buttonFind = new JButton("Find");
		buttonFind.setEnabled(false);
		buttonFind.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int ts_id_recov = Integer.parseInt(tsid.getText());
				controller.findCorrelated(ts_id_recov);
			}            
		});

		buttonPreProcess = new JButton("Preprocess");
		buttonPreProcess.setEnabled(false);
		buttonPreProcess.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int ts_id_recov = Integer.parseInt(tsid.getText());
				controller.preProcessedClicked(ts_id_recov);
			}            
		});

		buttonRecover = new JButton("Recover");
		buttonRecover.setEnabled(false);
		buttonRecover.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clean() runs after recovery so the next run starts from a reset form.
				controller.recover();
				clean();
			}            
		});


		rbPartly = new JRadioButton("Choose the segment to recover:");
		rbPartly.setEnabled(false);
		rbPartly.setForeground(Color.BLUE);
		// The radio buttons are in no ButtonGroup, so each listener deselects its partner by hand.
		// A ChangeListener also fires on rollover and press, so each branch is written to give the
		// same result when repeated.
		rbPartly.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent arg0) {
				// Partial mode opens the timestamp window fields. Leaving it only disables those
				// fields; Preprocess stays enabled.
				if (rbPartly.isSelected()) {
					rbWhole.setSelected(false);
					
					tf_windowStart.setEnabled(true);
					tf_windowEnd.setEnabled(true);
					
					buttonPreProcess.setEnabled(true);

				}
				else
				{
					tf_windowStart.setEnabled(false);
					tf_windowEnd.setEnabled(false);
					
				}
			}
		});

		rbWhole = new JRadioButton("Recover entire time series");
		rbWhole.setForeground(Color.BLUE);
		rbWhole.setEnabled(false);
		rbWhole.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				// There is no else branch: deselecting whole mode changes nothing here, and the
				// partly listener handles the fields.
				if (rbWhole.isSelected()) {
					rbPartly.setSelected(false);
					
					tf_windowStart.setEnabled(false);
					tf_windowEnd.setEnabled(false);
					
					buttonPreProcess.setEnabled(true);
					
				}
			}
		});

		rbTestTs = new JRadioButton("Choose test(s) time series:");
		rbTestTs.setActionCommand("givetimeseries");
		rbTestTs.setEnabled(false);
		rbTestTs.setForeground(Color.BLUE);
		rbTestTs.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Opens the six test boxes and their labels. Deselection is handled by rbFind's
				// listener and by clean().
				if (rbTestTs.isSelected()) {
					rbFind.setSelected(false);

					labeltemp2.setEnabled(true);
					labelhum2.setEnabled(true);
					labelwind2.setEnabled(true);
					labelprec2.setEnabled(true);
					labelair2.setEnabled(true);
					labelwater2.setEnabled(true);
					
					temp2.setEnabled(true);
					wind2.setEnabled(true);
					hum2.setEnabled(true);
					prec2.setEnabled(true);
					air2.setEnabled(true);
					water2.setEnabled(true);

				}
			}
		});

		rbFind = new JRadioButton("Find correlated!");
		rbFind.setEnabled(false);
		rbFind.setForeground(Color.BLUE);
		rbFind.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Find mode drops any test series already chosen, from both the shown text and the
				// controller, and closes the test widgets and Preprocess.
				if (rbFind.isSelected()) {
					buttonFind.setEnabled(true);
					rbTestTs.setSelected(false);
					tf_timeSeriesList.setText("");
					controller.listClear();
					
					buttonPreProcess.setEnabled(false);
					
					labeltemp2.setEnabled(false);
					labelhum2.setEnabled(false);
					labelwind2.setEnabled(false);
					labelprec2.setEnabled(false);
					labelair2.setEnabled(false);
					labelwater2.setEnabled(false);
					
					temp2.setEnabled(false);
					wind2.setEnabled(false);
					hum2.setEnabled(false);
					prec2.setEnabled(false);
					air2.setEnabled(false);
					water2.setEnabled(false);
					buttonDelete.setVisible(false);
				}
				else {
					// Because this else branch also runs on rollover while the button is
					// unselected, Find is enabled only while rbFind is actually selected.
					buttonFind.setEnabled(false);
				}
			}
		});


		/* Definition of topleft panel and its components*/
		JPanel topLeft=new JPanel();
		// With a null layout, positions come only from setBounds. Columns step by 183 px: boxes at
		// x 10, 183, 366, 549, 732 and 915, with labels 5 px to the right.
		topLeft.setPreferredSize(new Dimension(1101,120));
		topLeft.setLayout(null);

		topLeft.add(tsidLabel);
		tsidLabel.setBounds(10, 20, 400, 22);
		topLeft.add(tsid);
		// tsid sits at x 320, inside the 400 px width of tsidLabel, so the id shows at the end of
		// the prompt once made visible.
		tsid.setBounds(320, 20, 30, 22);
		topLeft.add(label);
		label.setForeground(Color.DARK_GRAY);
		label.setBounds(360, 20, 250, 22);
		topLeft.add(lastTimeStamp);
		lastTimeStamp.setForeground(Color.DARK_GRAY);
		lastTimeStamp.setBounds(600, 20, 50, 22);
		
		JLabel labeltemp1 = new JLabel("Temperature set:");
		topLeft.add(labeltemp1);
		labeltemp1.setBounds(15, 60, 150, 20);
		topLeft.add(temp1);
		temp1.setBounds(10, 80, 150,25);
		
		JLabel labelhum1 = new JLabel("Humidity set:");
		labelhum1.setBounds(188, 60, 150, 20);
		topLeft.add(labelhum1);
		topLeft.add(hum1);
		hum1.setBounds(183, 80, 150,25);
		
		JLabel labelwind1 = new JLabel("Wind set:");
		topLeft.add(labelwind1);
		labelwind1.setBounds(371, 60, 150, 20);
		topLeft.add(wind1);
		wind1.setBounds(366, 80, 150,25);
		
		JLabel labelprec1 = new JLabel("Precipation set:");
		topLeft.add(labelprec1);
		labelprec1.setBounds(554, 60, 150, 20);
		topLeft.add(prec1);
		prec1.setBounds(549, 80, 150,25);

		JLabel labelair1 = new JLabel("Air set:");
		topLeft.add(labelair1);
		labelair1.setBounds(737, 60, 150, 20);
		topLeft.add(air1);
		air1.setBounds(732, 80, 150,25);
		
		JLabel labelwater1 = new JLabel("Water set:");
		topLeft.add(labelwater1);
		labelwater1.setBounds(920, 60, 150, 20);
		topLeft.add(water1);
		water1.setBounds(915, 80, 150,25);


		/* Definition of topright panel and its components*/
		topright=new JPanel();
		// Three rows: test-mode radio and list text at y 10, test boxes at y 50–70, Find controls
		// at y 120.
		topright.setPreferredSize(new Dimension(1101,170));
		topright.setLayout(null);

		topright.add(rbTestTs);
		rbTestTs.setBounds(10, 10, 340, 22);
		topright.add(tf_timeSeriesList);
		tf_timeSeriesList.setBounds(350, 10, 200, 22);
		topright.add(buttonDelete);
		buttonDelete.setBounds(700, 10, 70, 22);

		topright.add(rbFind);   
		rbFind.setBounds(10, 120, 150, 22);
		topright.add(buttonFind);
		buttonFind.setBounds(170, 120, 50, 22);

		
		labeltemp2 = new JLabel("Temperature set:");
		topright.add(labeltemp2);
		labeltemp2.setBounds(15, 50, 150, 20);
		labeltemp2.setEnabled(false);
		topright.add(temp2);
		temp2.setBounds(10, 70, 150,25);
		
		labelhum2 = new JLabel("Humidity set:");
		labelhum2.setBounds(188, 50, 150, 20);
		labelhum2.setEnabled(false);
		topright.add(labelhum2);
		topright.add(hum2);
		hum2.setBounds(183, 70, 150,25);
		
		labelwind2 = new JLabel("Wind set:");
		topright.add(labelwind2);
		labelwind2.setBounds(371, 50, 150, 20);
		labelwind2.setEnabled(false);
		topright.add(wind2);
		wind2.setBounds(366, 70, 150,25);
		
		labelprec2 = new JLabel("Precipation set:");
		topright.add(labelprec2);
		labelprec2.setBounds(554, 50, 150, 20);
		labelprec2.setEnabled(false);
		topright.add(prec2);
		prec2.setBounds(549, 70, 150,25);

		labelair2 = new JLabel("Air set:");
		topright.add(labelair2);
		labelair2.setBounds(737, 50, 150, 20);
		labelair2.setEnabled(false);
		topright.add(air2);
		air2.setBounds(732, 70, 150,25);
		
		labelwater2 = new JLabel("Water set:");
		topright.add(labelwater2);
		labelwater2.setBounds(920, 50, 150, 20);
		labelwater2.setEnabled(false);
		topright.add(water2);
		water2.setBounds(915, 70, 150,25);
		

		/* define third panel that is used just 
		 * to design a line and complete bottom 
		 * panel*/
		JPanel designPanel3=new JPanel();
		// Each design panel is an empty 15 px strip whose lowered etched border draws a separating
		// line.
		designPanel3.setPreferredSize(new Dimension(1101,15));
		designPanel3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		JPanel designPanel2=new JPanel();
		designPanel2.setPreferredSize(new Dimension(1101,15));
		designPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		JPanel designPanel1=new JPanel();
		designPanel1.setPreferredSize(new Dimension(1101,15));
		designPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		/* Definition of bottomleft panel and its components*/
		JPanel bottomLeft=new JPanel();
		// Holds the whole or partial recovery choice and the From/To timestamp fields on one row
		// at y 70.
		bottomLeft.setPreferredSize(new Dimension(1101,120));
		bottomLeft.setLayout(null);

		
		bottomLeft.add(rbWhole);
		rbWhole.setBounds(10, 25, 300, 22);
		bottomLeft.add(rbPartly);
		rbPartly.setBounds(10, 70, 256, 22);
		bottomLeft.add(windowStartLabel);
		windowStartLabel.setBounds(295, 70, 120, 22);
		bottomLeft.add(tf_windowStart);
		tf_windowStart.setBounds(412, 70, 80, 22);
		bottomLeft.add(windowEndLabel);
		windowEndLabel.setBounds(500, 70, 105, 22);
		bottomLeft.add(tf_windowEnd);
		tf_windowEnd.setBounds(605, 70, 80, 22);



		/* Definition of bottomright panel and its components*/
		JPanel bottomRight=new JPanel();
		bottomRight.setPreferredSize(new Dimension(1101,120));
		bottomRight.setLayout(null);

		bottomRight.add(buttonPreProcess);
		buttonPreProcess.setBounds(350, 10, 100, 22);
		bottomRight.add(buttonRecover);
		buttonRecover.setBounds(500, 10, 100, 22);
		bottomRight.add(buttonReset);
		buttonReset.setBounds(650, 10, 100, 22);


		// Each sub-panel is 1101 px wide, as wide as the panel, so FlowLayout puts each on its own
		// row. This order sets top-to-bottom placement, with heights 120+15+170+15+120+15+120 =
		// 575 px.
		this.add(topLeft);
		this.add(designPanel1);
		this.add(topright);
		this.add(designPanel2);
		this.add(bottomLeft);
		this.add(designPanel3);
		this.add(bottomRight);
		// Registering last hands the controller a fully built panel.
		controller.setTopPanel(this);
	}

	/**
	 * Each item is a two-element Vector of the id as a string and the description. The default
	 * renderer shows its toString, so id 7 with description "X" appears as "[7, X]".
	 * actionPerformed reads element 0 back as the id.
	 */
	public JComboBox createComboBox(int setID) {
		ArrayList<TimeSeries> list = loader.selectTimeSeriesFromSet(setID);
		Vector<Vector> data = new Vector<Vector>();
		for (TimeSeries ts : list) {
			Vector<String> dataElement = new Vector<String>();
			dataElement.add(0, Integer.toString(ts.getTs_id()));
			dataElement.add(1, ts.getDescription());
			data.addElement(dataElement);

		}
		JComboBox combo = new JComboBox(data);
		// The box starts with no selection. This is set before the listener is added, so building
		// the box fires no event.
		combo.setSelectedIndex(-1);
		combo.addActionListener(this);
		return combo;

	}

	/**
	 * Resetting selections fires action events that actionPerformed ignores at index -1.
	 * Deselecting rbTestTs runs no branch in its listener, so the test labels and boxes are
	 * disabled explicitly below.
	 */
	public void clean() {		

		temp1.setSelectedIndex(-1);
		hum1.setSelectedIndex(-1);
		air1.setSelectedIndex(-1);
		prec1.setSelectedIndex(-1);
		wind1.setSelectedIndex(-1);
		water1.setSelectedIndex(-1);

		temp2.setSelectedIndex(-1);
		hum2.setSelectedIndex(-1);
		air2.setSelectedIndex(-1);
		prec2.setSelectedIndex(-1);
		wind2.setSelectedIndex(-1);
		water2.setSelectedIndex(-1);

		tsid.setText("");
		tsid.setVisible(false);
		
		lastTimeStamp.setVisible(false);
		lastTimeStamp.setText("");
		
		label.setVisible(false);
		buttonReset.setVisible(false);
		rbPartly.setEnabled(false);
		rbFind.setEnabled(false);
		
		rbWhole.setSelected(false);
		rbWhole.setEnabled(false);
		
		rbTestTs.setEnabled(false);
		buttonPreProcess.setEnabled(false);
		buttonRecover.setEnabled(false);
		tf_timeSeriesList.setText("");

		tf_windowStart.setEnabled(false);
		tf_windowEnd.setEnabled(false);

		tf_windowStart.setText("");
		tf_windowEnd.setText("");

		// Deselecting rbFind runs its else branch, which already disables Find; the next call
		// repeats that.
		rbTestTs.setSelected(false);
		rbFind.setSelected(false);
		controller.timeSeriesList.clear();
		buttonFind.setEnabled(false);
		rbPartly.setSelected(false);

		labeltemp2.setEnabled(false);
		labelhum2.setEnabled(false);
		labelwind2.setEnabled(false);
		labelprec2.setEnabled(false);
		labelair2.setEnabled(false);
		labelwater2.setEnabled(false);
		
		temp2.setEnabled(false);
		wind2.setEnabled(false);
		hum2.setEnabled(false);
		prec2.setEnabled(false);
		air2.setEnabled(false);
		water2.setEnabled(false);
		buttonDelete.setVisible(false);
		controller.cleanlog();
	}

	/**
	 * Only the twelve combo boxes register this panel as a listener in this class, so the cast on
	 * the source holds. An action command other than "ref" or "test" is ignored.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void actionPerformed(ActionEvent e) {
		JComboBox cb = (JComboBox) e.getSource();
		if (cb.getSelectedIndex() == -1) {
			return;
		}
		// The item is the Vector built in createComboBox; its first element is the series id as a
		// string.
		Vector<String> v = (Vector<String>) cb.getSelectedItem();
		if ("ref".equals(e.getActionCommand())) {
			controller.refTimeSeriesSelected(v.firstElement());
		}
		else if("test".equals(e.getActionCommand())) {
			controller.testTimeSereiesSelected(v.firstElement());
		}
	}

}
