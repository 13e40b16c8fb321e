/*
 * Lists every time series set from the DataLoader in a read-only, single-selection table of ID,
 * label and granularity, and registers itself with the DisplayController. Choosing a different row
 * parses that row's ID and passes it to the controller's setSelected.
 */
package gui;

import db.DataLoader;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import model.TimeSeriesSet;

public class TableOfSets extends JPanel{

	  
	DisplayController dc;
	DataLoader loader = DataLoader.getInstance(); 
	JLabel label;
	JTable setTable;
	ArrayList<TimeSeriesSet> rowList;
	
	public TableOfSets(DisplayController dc) {
		super(new BorderLayout());
		this.dc=dc;
	
		label = new JLabel("Sets: ");

		rowList = loader.selectTimeSeriesSets();
		Vector<String> columnNames = new Vector<String>();
		columnNames.addElement("ID");
		columnNames.addElement("Description");
		columnNames.addElement("Granul");
		Vector<Vector> rows = new Vector<Vector>();
		// Cells are stored as Strings, so the ID and granularity are converted here and parsed
		// back when a row is chosen.
		for(TimeSeriesSet set : rowList){
			Vector<String> rowElement = new Vector<String>();	
			rowElement.add(0, Integer.toString(set.getTs_id()));
			rowElement.add(1, set.getLabel());
			rowElement.add(2, Integer.toString(set.getGranul()));
			rows.addElement(rowElement);
		}
		setTable = new JTable();
		DefaultTableModel tableModel = new DefaultTableModel(rows, columnNames) {
				
		public boolean isCellEditable(int row, int column) {
					return false;// This causes all cells to be not editable
				}
			};
		setTable.setModel(tableModel);

		// Column widths need the model set first, since the JTable builds its columns from the
		// model's three names.
		TableColumn column1 = setTable.getColumnModel().getColumn(0);
		column1.setPreferredWidth(100);
		
		TableColumn column2 = setTable.getColumnModel().getColumn(1);
		column2.setPreferredWidth(350);
		
		TableColumn column3 = setTable.getColumnModel().getColumn(2);
		column3.setPreferredWidth(100);
		
		setTable.setCellSelectionEnabled(false);
		setTable.setRowSelectionAllowed(true);
		setTable.setColumnSelectionAllowed(false);
		
		dc.setSetTable(this);
		
		ListSelectionModel rowSelectionModel = setTable.getSelectionModel();
		rowSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rowSelectionModel.addListSelectionListener(new ListSelectionListener() {
			int lastSelected = -1;
		    public void valueChanged(ListSelectionEvent e) {
		        int selectedRow = setTable.getSelectedRow();
		        // Unlike the series table, a cleared selection (-1) is not remembered, so choosing
		        // the last chosen row again after the selection clears sends nothing.
		        if(lastSelected == selectedRow || selectedRow == -1) 
		        	return;
		        lastSelected = selectedRow;
		        // Column 0 always holds a String made by Integer.toString, so parseInt gets back
		        // the set ID; for a row showing "12" setSelected receives 12.
		        int id = Integer.parseInt((String) setTable.getValueAt(selectedRow, 0 ));
		        System.out.println("Selected: " + id);
		        dc.setSelected(id);
		    }

		});
	    JScrollPane paneTemp = new JScrollPane(setTable);
	    add(label, BorderLayout.NORTH);
	    add(paneTemp, BorderLayout.CENTER);
	    
	}
}
