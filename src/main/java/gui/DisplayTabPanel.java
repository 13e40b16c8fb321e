package gui;

import db.DataLoader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import model.TimeSeries;

/* In appropriate tab:
 *   - top panel with the `Reset' and `Display' buttons and the list of chosen time series,
 *     the table of sets and the table of time series in the center, and a log panel at the bottom
 */
public class DisplayTabPanel extends JPanel{
	private DisplayController dc;
	private Controller c;
	private DataLoader loader=DataLoader.getInstance();
	JTablePanel tsTable;
	
	ArrayList<TimeSeries> listTemp;
	ArrayList<TimeSeries> listHum;
	ArrayList<TimeSeries> listPrecip;
	ArrayList<TimeSeries> listWind;
	ArrayList<TimeSeries> listAir;
	ArrayList<TimeSeries> listWater;
	
	
	/**
	 * Registers itself with the controller before building the UI so the child tables can call
	 * refreshTsTable.
	 */
	public DisplayTabPanel(Controller c, DisplayController dc){
		super(new BorderLayout());
		
		this.c=c;
		this.dc=dc;
		dc.setDisplayTabPanel(this);
		
		initUI();
	}
	
	public void initUI(){
		setSize(1101, 740);
		getDataFromDB();
	
		TableOfSets setTable=new TableOfSets(dc);
		// The series table starts with set 100, the same set loaded into listTemp.
		tsTable=new JTablePanel(100, dc);
	
		DisplayTopPanel top= new DisplayTopPanel(dc);
		
		JPanel center=new JPanel();
		center.setLayout(new GridLayout(1,2));
		
		BottomPanel bottom=new BottomPanel();
		dc.setBottomPanel(bottom);
	
		add(top, BorderLayout.NORTH);
		center.add(setTable);
		center.add(tsTable);
		add(center, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		
	}
	
	public void getDataFromDB(){
		// Set ids are fixed: 102 is wind and 103 is precipitation, so the calls are not in id
		// order.
		listTemp=loader.selectTimeSeriesFromSet(100);
		listHum=loader.selectTimeSeriesFromSet(101);
		listPrecip=loader.selectTimeSeriesFromSet(103);
		listWind=loader.selectTimeSeriesFromSet(102);
		listAir=loader.selectTimeSeriesFromSet(104);
		listWater=loader.selectTimeSeriesFromSet(105);
	}

	public void refreshTsTable(int setID) {
		tsTable.initTable(setID); 
	}
	
	
}
