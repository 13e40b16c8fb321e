/*
 * Shows the time series of one set as a read-only, single-selection table of ID and description,
 * filled by initTable from the DataLoader's rows for the set ID. The constructor builds the table,
 * registers this panel with the DisplayController and listens for row selection. Each newly chosen
 * row sends its ID string to the controller's updateTimeSeries. initTable can run again on the
 * same JTable to swap in a new model.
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import model.TimeSeries;

public class JTablePanel extends JPanel implements TableModelListener{


	DisplayController dc;
	DataLoader loader = DataLoader.getInstance(); 
	JLabel label;
	private JTable table;
	/**
	 * Series loaded by the last initTable call, in the same order as the table rows.
	 */
	ArrayList<TimeSeries> rowList;
	
	public JTablePanel(int setID, DisplayController dc){
		super(new BorderLayout());
		this.dc=dc;
		label = new JLabel("Time series: ");

		// Must run before the column tweaks below, because it creates the table and its model; the
		// two column names exist even when the set has no series.
		initTable(setID);
		
		TableColumn column1 = table.getColumnModel().getColumn(0);
		column1.setPreferredWidth(100);
		
		TableColumn column2 = table.getColumnModel().getColumn(1);
		column2.setPreferredWidth(400);
				
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		
		dc.setTsTable(this);
		
		ListSelectionModel rowSelectionModel = table.getSelectionModel();
		rowSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rowSelectionModel.addListSelectionListener(new ListSelectionListener() {
			int lastSelected = -1;
			
		    public void valueChanged(ListSelectionEvent e) {
		    	int selectedRow = table.getSelectedRow();
		    	// A cleared selection reports -1, as initTable leaves it, and is remembered so the
		    	// same row can be picked again; re-clicking the current row is skipped.
		    	if(lastSelected == selectedRow || selectedRow==-1){
		    		lastSelected = selectedRow;
		    		return;
		    	}
		    	else{
		    		lastSelected = selectedRow;
		    	}
		    	
				// Column 0 holds the ID as a String, as initTable stores it, so the cast holds;
				// for a series with ID 7 the controller gets "7".
				String s = (String) table.getValueAt(selectedRow, 0);
		        dc.updateTimeSeries(s);
		        System.out.println("Selected: " + s);
		    }
		});

		JScrollPane paneTemp = new JScrollPane(table);
		add(label, BorderLayout.NORTH);
		add(paneTemp, BorderLayout.CENTER);
	}

	
	public void setTable(JTable table) {
		this.table = table;
	}

	public void initTable(int setID){
		
		rowList = loader.selectTimeSeriesFromSet(setID);
		Vector<String> columnNames = new Vector<String>();
		columnNames.addElement("ID");
		columnNames.addElement("Description");
		Vector<Vector> rows = new Vector<Vector>();
		for(TimeSeries ts : rowList){
			Vector<String> rowElement = new Vector<String>();	
			rowElement.add(0, Integer.toString(ts.getTs_id()));
			rowElement.add(1, ts.getDescription());
			rows.addElement(rowElement);
		}
		// Reusing an existing JTable keeps its selection model, and so the listener the
		// constructor added, when the model is replaced.
		if(table==null){
			table = new JTable();
		}

		DefaultTableModel tableModel = new DefaultTableModel(rows, columnNames) {
			
		public boolean isCellEditable(int row, int column) {
					return false;// This causes all cells to be not editable
				}
			};
		
		// Setting a new model clears the selection, which the listener sees as row -1.
		table.setModel(tableModel);
		table.repaint();
				
	}
	
	
	class MyTableModel extends AbstractTableModel {
		
		public String[] colNames = {"ID", "Description"};
		public Class[] colTypes = {Integer.class, String.class};
		
		public MyTableModel(Vector dataVector) {
		}
		
		public int getColumnCount() {
			return colNames.length;
		}
		
		public int getRowCount() {
			return 0;
		}
		
		public Object getValueAt(int rowIndex, int columnIndex) {
			return null;
		}
		
	}
	
	@Override
	public void tableChanged(TableModelEvent e) {
		int row = e.getFirstRow();
        int column = e.getColumn();
        TableModel model = (TableModel)e.getSource();
        String columnName = model.getColumnName(column);
        Object data = model.getValueAt(row, column);
	}

	/**
	 * Casts to DefaultTableModel, which initTable always installs, and tells listeners the data
	 * changed so the view redraws the rows the model already holds.
	 */
	public void refreshTable(int setID){
		DefaultTableModel contactTableModel =
		(DefaultTableModel) table.getModel();
		contactTableModel.fireTableDataChanged();
	
	}


	public JTable getTable() {
		return table;
	}
}
