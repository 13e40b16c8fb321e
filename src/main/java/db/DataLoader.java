package db;

import cede.Matrix;

import gui.Controller;
import gui.DisplayController;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.Observation;
import model.TimeSeries;
import model.TimeSeriesSet;

import org.jfree.data.xy.XYSeries;

public class DataLoader {
	
	/**
	 * Created lazily on the first getInstance call and shared from then on.
	 */
	private static DataLoader instance = null;
	/**
	 * Static, so switching it off silences both loggers for every user of the singleton.
	 */
	public static boolean shouldLog = true;
	/**
	 * The database handle is taken once, when the loader is constructed.
	 */
	public  Database db = Database.getInstance();
	private Controller c;
	private DisplayController dc;

	public static DataLoader getInstance() {
		if ( instance == null )
			instance = new DataLoader();
		return instance;
	}
	
	private DataLoader() {
	}

	/**
	 * The result is 0 when there is no connection, no series row or an SQL error. Callers cannot
	 * tell these cases from a stored 0.
	 */
	public int queryingForGranularity (int ts_id) {
		int granul = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return granul;
			}
			
			// Query the granularity of the selected time series.
			String tsQuery = "SELECT granul FROM series WHERE id = ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// The same granul column is read again inline in loadTimeSeriesForDisplay.
				granul = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); return 0; }
		return granul;
	}
	
/*------------------------------------------------------------------------------------
 * 
 *  The purpose of this function is to ask the database for the reprocessed data.
 *  We are able to show the corrected values on screen, independently from the current recovery algorithm.
 *  -----------------------------------------------------------------------------------
 */
	public ArrayList<Observation> loadPreProcTSwithMissingVal(int ts_id, int windowStart, int windowEnd) {
		
		// The connection is fetched once per call; closing the statement releases its result set.
		System.out.println("Loading data of "+ts_id+" ...");
		ArrayList<Observation> list = new ArrayList<Observation>();
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}

			// Extract the selected time series from the database.
			String tsQuery = "(SELECT  ts, val as value FROM observation WHERE series_id = ? and ts between ? and ?) UNION (select ts, val_mis as value FROM missing_values WHERE series_id = ? and ts between ? and ?)";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id);
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			tsStmt.setInt( 4, ts_id);
			tsStmt.setInt( 5, windowStart );
			tsStmt.setInt( 6, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();

			while ( tsRs.next() ) {
				Observation mo = new Observation();
				// The index is always set to 0 here; the timestamp identifies the point.
				mo.setIndex(0);
				mo.setTimeStamp(tsRs.getInt(1));
				mo.setValue(tsRs.getFloat(2));
				list.add(mo);
			}
			tsStmt.close();
		} catch ( SQLException e ) { e.printStackTrace(); return null;}

		return list;	
	}

/*	------------------------------------------------------------------------------------
	 * 
	 *  The purpose of this function is to ask the database for the recovered data.
	 *  We are able to show the corrected values on screen, independently from the current recovery algorithm.
	 *  -----------------------------------------------------------------------------------
	 */
	public ArrayList<Observation> loadRecoveredTimeSeries(int ts_id, int windowStart, int windowEnd) {

		ArrayList<Observation> list = new ArrayList<Observation>();
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}

			// Extract the selected time series from the database.
			String tsQuery = "(SELECT  ts, val as value FROM observation WHERE series_id = ? and ts between ? and ?) UNION (select ts, val_cd as value FROM missing_values WHERE series_id = ? and ts between ? and ?)";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id);
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			tsStmt.setInt( 4, ts_id);
			tsStmt.setInt( 5, windowStart );
			tsStmt.setInt( 6, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();

			while ( tsRs.next() ) {
				Observation mo = new Observation();
				mo.setIndex(0);
				mo.setTimeStamp(tsRs.getInt(1));
				mo.setValue(tsRs.getFloat(2));
				list.add(mo);
			}
			tsStmt.close();
		} catch ( SQLException e ) { e.printStackTrace(); return null;}

		return list;	
	}

/*	------------------------------------------------------------------------------------
 * 
 *  The purpose of this function is to ask the database for the reprocessed data.
 *  We are able to calculate the error values, using the preprocessed data with missing value.
 *  -----------------------------------------------------------------------------------
 */
	public Matrix loadPreprocessedTimeSeries(int ts_id, int windowStart, int windowEnd) {
		// The window bounds may be adjusted below to fit the granularity before they are bound to
		// the query.
		this.log("Loading preprocessed timeseries: "+ts_id+" starts ...");
		int m_row;	
		
		// If the timestamps don't match the granularity, the window is narrowed to the closest matching timestamps.
		int gran = this. queryingForGranularity(ts_id);
		// If the granularity is two minutes...
		if(gran == 2) {
			// If the startpoint is not an even number, we need to find the next even number.
			if(windowStart % 2==1) windowStart++;
			// Same is for the endpoint, but we need the previous number.
			if(windowEnd % 2==1) windowEnd--;
		}
		
		// A granularity of 0 means the series row was not found or the lookup failed.
		if(gran == 0) return null;
		// Get the row number of the querying.
		m_row = ((windowEnd - windowStart)/gran)+1;
		// The row count assumes one sample every gran units between the adjusted bounds. For
		// example, gran 2 with window 5..11 becomes 6..10, so m_row = (10 - 6) / 2 + 1 = 3.
		System.out.println("A rownum: "+m_row);
		
		// Build the Matrix
		Matrix m = new Matrix(m_row, 1);
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}

			// Extract the selected time series from the database.
			String tsQuery = "(SELECT  ts, val as value FROM observation WHERE series_id = ? and ts between ? and ?) UNION (select ts, val_lin_interpol as value FROM missing_values WHERE series_id = ? and ts between ? and ?) ORDER BY ts";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id);
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			tsStmt.setInt( 4, ts_id);
			tsStmt.setInt( 5, windowStart );
			tsStmt.setInt( 6, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			

			// Exactly m_row rows are read in time stamp order, so matrix row i is the i-th time
			// stamp of the window.
			for (int i=0; i<m_row; i++) {
				tsRs.next(); 
				if(ts_id==139) {
					System.out.println("Az i értéke: "+i);
					System.out.println("tsRs.getFloat(2)  "+tsRs.getFloat(2));
				}
				m.set(i, 0, tsRs.getFloat(2));
			}
			tsStmt.close();
		} catch ( SQLException e ) { e.printStackTrace(); return null;}
		this.log("Loading preprocessed data timeseries: "+ts_id+" is done.");
		return m;	
	}
	
	public int rowNumberBetweenTimestamps(int ts_id, int windowStart, int windowEnd) {
		int rowNum = 0;
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return rowNum;
			}
			
			// Count the entries of the selected time series inside the window.
			String tsQuery = "SELECT COUNT (*) FROM observation where series_id = ? and ts between ? and ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			if ( tsRs.next() ) {
				rowNum = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		// Failure paths also return 0.
		return rowNum;
	}
	
	public Matrix loadTimeSeriesForPreprocessing(int ts_id, int windowStart, int windowEnd) {
		log("Loading data from timeseries "+ts_id+" for preprocessing.");

		// Get the row number of the querying.
		int m_row = this.rowNumberBetweenTimestamps(ts_id, windowStart, windowEnd);
			
		// Build the Matrix
		Matrix m = new Matrix(m_row, 2);
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}
			log("Querying database for ID " +ts_id);

			// Extract the selected time series from the database.
			String tsQuery = "SELECT ts, val FROM observation WHERE series_id = ? and ts between ? and ? ORDER BY ts";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			int i = 0;
			// A window without observations gives m_row 0 and reads nothing.
			while( i < m_row ) {
				tsRs.next(); 
				// Column 0 holds the timestamp, stored as a float, and column 1 holds the value.
				m.set(i, 0, tsRs.getFloat(1));
				m.set(i, 1, tsRs.getFloat(2));
				i++;
			}
			tsStmt.close();

		} catch ( SQLException e ) { 
			e.printStackTrace(); 
			return null;
		} 
		return m;	
	}

	
	public XYSeries loadTimeSeriesForDisplay(int ts_id, int windowStart, int windowEnd) {
		logdc("Loading data from timeseries "+ts_id+" ...");
		
		int granul=-1;
		
		ArrayList<Observation> list = new ArrayList<Observation>();
		
		XYSeries timeseries = new XYSeries("TimeSeries_" + Integer.toString(ts_id));
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}
			
			String tsQuery1 = "SELECT granul FROM series WHERE id = ?";
			PreparedStatement tsStmt1 = conn.prepareStatement( tsQuery1 );
			tsStmt1.setInt( 1, ts_id );
			ResultSet tsRs1 = tsStmt1.executeQuery();
			
			if ( tsRs1.next() )granul = tsRs1.getInt(1);
			tsStmt1.close();

			log("Querying database for ID " +ts_id);
			PreparedStatement tsStmt;
			
			// If the windowStart and windowEnd aren't defined, the whole time series is queried.
			if (windowStart==-1 && windowEnd==-1) {
				// Extract the selected time series from the database.
				 String tsQuery = "SELECT ts, val FROM observation WHERE series_id = ? ORDER BY ts";
				 tsStmt = conn.prepareStatement( tsQuery );
				 tsStmt.setInt( 1, ts_id );
			}	else {
				// Extract the selected time series from the database.
				 String tsQuery = "SELECT ts, val FROM observation WHERE series_id = ? and ts between ? and ? ORDER BY ts";
				 tsStmt = conn.prepareStatement( tsQuery );
				 tsStmt.setInt( 1, ts_id );
				 tsStmt.setInt( 2, windowStart );
				 tsStmt.setInt( 3, windowEnd );
			}
			
			
			ResultSet tsRs = tsStmt.executeQuery();
			
			while ( tsRs.next() ) {
				Observation mo = new Observation();
				mo.setTimeStamp(tsRs.getInt(1));
				mo.setValue(tsRs.getFloat(2));
				list.add(mo);
			}
			tsStmt.close();
			
			// Each point is compared with its successor; the last point has none.
			for(int i=0; i<list.size(); i++) {
				int ts = list.get(i).getTimeStamp();
				int nexts = i+1<list.size() ? list.get(i+1).getTimeStamp() : ts;
				
				timeseries.add(ts, list.get(i).getValue());
				
				// A null value breaks the line on the chart where data is missing.
				if (nexts-ts>granul) {
					// When the gap to the next timestamp exceeds the granularity, a null-y point is
					// added one granularity step after the current timestamp, so the chart line
					// breaks there. For example, ts 10 followed by 16 with granul 2 adds (12, null).
					// If the series row was not found, granul stays -1 and the null point lands at
					// ts - 1.
					timeseries.add(ts+granul, null);
				}
			}
		} catch ( SQLException e ) { e.printStackTrace(); return null;}

		logdc("Loading from "+ts_id+" is done.");
		
		return timeseries;	
	}
	
/*	------------------------------------------------------------------------------------
	 * 
	 *  The purpose of this function is to ask the database for the recovered data.
	 *  We are able to show the corrected values on screen, independently from the current recovery algorithm.
	 *  -----------------------------------------------------------------------------------
	 */
		public XYSeries loadRecoveredTimeSeriesforDisplay(int ts_id, int windowStart, int windowEnd) {
			log("Loading recovered data from timeseries "+ts_id);
			
			XYSeries timeseries = new XYSeries("TimeSeries_" + Integer.toString(ts_id));
		
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if ( conn == null ) {
					System.out.println( "Connection null" );
					return null;
				}
	
				// Extract the selected time series from the database.
				String tsQuery = "(SELECT  ts, val as value FROM observation WHERE series_id = ? and ts between ? and ?) UNION (select ts, val_cd as value FROM missing_values WHERE series_id = ? and ts between ? and ?)";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, ts_id);
				tsStmt.setInt( 2, windowStart );
				tsStmt.setInt( 3, windowEnd );
				tsStmt.setInt( 4, ts_id);
				tsStmt.setInt( 5, windowStart );
				tsStmt.setInt( 6, windowEnd );
				ResultSet tsRs = tsStmt.executeQuery();

				while ( tsRs.next() ) {
					// Points are added in the order the database returns them, both observed and
					// recovered. Unlike loadTimeSeriesForDisplay, no null break points are
					// inserted.
					timeseries.add(tsRs.getInt(1),tsRs.getFloat(2));
				}
				tsStmt.close();
			} catch ( SQLException e ) { e.printStackTrace(); return null;}
	
			log("Loading from recovered timeseries "+ts_id+" is done.");
			return timeseries;	
		}
	
	public ArrayList<Observation> loadTimeSeries(int ts_id) {

		log("Loading data from timeseries "+ts_id);

		ArrayList<Observation> list = new ArrayList<Observation>();
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if ( conn == null ) {
				System.out.println( "Connection null" );
				return null;
			}
			log("Querying database for ID " +ts_id);

			// Extract the selected time series from the database.
			String tsQuery = "SELECT ts, val FROM observation WHERE series_id = ? ORDER BY ts";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			ResultSet tsRs = tsStmt.executeQuery();
			
			log("From the DB side it is done.");
			
			while ( tsRs.next() ) {
				Observation mo = new Observation();
				mo.setIndex(0);
				mo.setTimeStamp(tsRs.getInt(1));
				mo.setValue(tsRs.getFloat(2));
				list.add(mo);
			}
			tsStmt.close();
		} catch ( SQLException e ) { e.printStackTrace(); return null;
		}
		
		log("Loading from "+ts_id+" is done.");
		return list;	
	}
	
	public int getLastTS(int ts_id) {
		
		int lastTS = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return lastTS;
			}
			
			// Query the last timestamp of the selected time series.
			String tsQuery = "SELECT MAX (ts) FROM observation where series_id = ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// MAX over no rows is NULL, and getInt turns that into 0, the same value as the
				// failure paths.
				lastTS = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return lastTS;
	}
	
	public float getMaxValueFromMoreTs (ArrayList<Integer> timeseriesList, int windowStart, int windowEnd) {
		float maxVal = 0;
		
		StringBuffer sbf = new StringBuffer();
		
		// Create the queried string
		for(Integer i: timeseriesList) {
			sbf.append(Integer.toString(i)+",");
        }
		
		// Removing the last ','
		String tslistStr = sbf.toString();
		// This drops the trailing comma, e.g. ids [3, 7] give "3,7," and then "3,7". An empty list
		// gives an empty string, and substring(0, -1) throws StringIndexOutOfBoundsException.
		tslistStr = tslistStr.substring(0,tslistStr.length()-1);
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return maxVal;
			}
			
			PreparedStatement tsStmt;
			
			if(windowStart==-1&&windowEnd==-1) {
				// Creating the query from the timeserieslist
				String tsQuery = "SELECT MAX(maximum) FROM (SELECT MAX(val) as maximum FROM observation o WHERE series_id in ("+tslistStr+"))"; 		
				System.out.println("A maxVal tsQuery: "+tsQuery);
				tsStmt = conn.prepareStatement( tsQuery );
			} else {
				// Creating the query from the timeserieslist
				String tsQuery = "SELECT MAX(maximum) FROM ((SELECT MAX(val) as maximum FROM observation o WHERE series_id in ("+tslistStr+") AND ts between ? AND ?) "+
						"UNION (SELECT MAX(val_cd) as maximum FROM missing_values WHERE series_id in ("+tslistStr+") AND ts between ? AND ?))"; 		
				System.out.println("A maxVal tsQuery ha van windowstart és windowEND: "+tsQuery);
				tsStmt = conn.prepareStatement( tsQuery );
				// Parameters are positional: 1 and 2 bound the observation subquery, 3 and 4 bound
				// the missing_values subquery.
				tsStmt.setInt( 1, windowStart );
				tsStmt.setInt( 2, windowEnd );
				tsStmt.setInt( 3, windowStart );
				tsStmt.setInt( 4, windowEnd );
			}
			
			ResultSet tsRs = tsStmt.executeQuery();
			
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// getFloat returns 0 for SQL NULL, so no matching rows gives 0. That is the same
				// result as a missing connection or an SQL error.
				maxVal = tsRs.getFloat(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); return 0; }
		
		System.out.println("A maxVal: "+maxVal);
		return maxVal;
	}
	
	
	public float getMinValueFromMoreTs (ArrayList<Integer> timeseriesList, int windowStart, int windowEnd) {
		float minVal = 0;
		
		StringBuffer sbf = new StringBuffer();
		
		// Create the queried string
		for(Integer i: timeseriesList) {
			sbf.append(Integer.toString(i)+",");
        }
		
		// Removing the last ','
		String tslistStr = sbf.toString();

		tslistStr = tslistStr.substring(0,tslistStr.length()-1);
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return minVal;
			}
			
			PreparedStatement tsStmt;
			
			if(windowStart==-1&&windowEnd==-1) {
			// Creating the query from the timeserieslist
			String tsQuery = "SELECT MIN(minimum) FROM (SELECT MIN(val) as minimum FROM observation o WHERE series_id in ("+tslistStr+"))"; 		
			System.out.println("A minVal tsQuery: "+tsQuery);
			tsStmt = conn.prepareStatement( tsQuery );
			
			} else {
				// Creating the query from the timeserieslist
				String tsQuery = "SELECT MIN(minimum) FROM ((SELECT MIN(val) as minimum FROM observation o WHERE series_id in ("+tslistStr+") AND ts between ? AND ?)"+
				"UNION"+
				" (SELECT MIN(val_cd) as minimum FROM missing_values WHERE series_id in ("+tslistStr+") AND ts between ? AND ?))"; 		
				System.out.println("A minVal tsQuery ha van windowstart és windowEND: "+tsQuery);
				tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, windowStart );
				tsStmt.setInt( 2, windowEnd );
				tsStmt.setInt( 3, windowStart );
				tsStmt.setInt( 4, windowEnd );
			}
			
			ResultSet tsRs = tsStmt.executeQuery();
			
			
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// Same as the maximum: an empty match yields NULL, which is read as 0.
				minVal = tsRs.getFloat(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); return 0; }
		System.out.println("A minVal: "+minVal);
		return minVal;
	}
	
	
	public float getMaxValue (int ts_id, int windowStart, int windowEnd) {
		float maxVal = 0;
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return maxVal;
			}
			
			
			// Query the maximum value of the selected time series inside the window.
			String tsQuery = "SELECT MAX (val) FROM observation where series_id = ? AND ts between ? AND ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// An empty window makes MAX return NULL, which is read as 0. A connection or SQL
				// failure also gives 0.
				maxVal = tsRs.getFloat(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return maxVal;
	}
	
	
	public float getMinVal (int ts_id, int windowStart, int windowEnd) {
		float minVal = 0;
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return minVal;
			}
			
			
			// Query the minimum value of the selected time series inside the window.
			String tsQuery = "SELECT MIN (val) FROM observation where series_id = ? AND ts between ? AND ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// An empty window makes MIN return NULL, which is read as 0.
				minVal = tsRs.getFloat(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return minVal;
	}
	
	public int getLastTS (int ts_id, int windowStart, int windowEnd) {
		
		int lastTS = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return lastTS;
			}
			
			// Query the last timestamp of the selected time series inside the window.
			String tsQuery = "SELECT MAX (ts) FROM observation where series_id = ? AND ts between ? AND ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				lastTS = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return lastTS;
	}
	
	public int getFirstTS (int ts_id, int windowStart, int windowEnd) {
		
		int firstTS = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return firstTS;
			}
			
			// Query the first timestamp of the selected time series inside the window.
			String tsQuery = "SELECT MIN (ts) FROM observation where series_id = ? AND ts between ? AND ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				// An empty window reads as 0.
				firstTS = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return firstTS;
	}
	
	/**
	 * Only the last timestamp in the window is returned, with the same query as getLastTS(int,
	 * int, int).
	 */
	public int getLastTSandValue(int ts_id, int windowStart, int windowEnd) {

		int lastTS = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return lastTS;
			}
			
			// Query the last timestamp of the selected time series inside the window.
			String tsQuery = "SELECT MAX (ts) FROM observation where series_id = ? AND ts between ? AND ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			tsStmt.setInt( 2, windowStart );
			tsStmt.setInt( 3, windowEnd );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				lastTS = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		return lastTS;
	}
	
	// Get the rownumber from the selected timeseries.
	public int getRowNum (int ts_id) {
		
		int rowNum = 0;
		
		// Connecting to database
		Connection conn;
		try {
			conn = db.newConnection();
			if (conn==null){
				System.out.println("Connection null");
				return rowNum;
			}
			
			// Count the entries of the selected time series.
			String tsQuery = "SELECT COUNT (*) FROM observation WHERE series_id = ?";
			PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
			tsStmt.setInt( 1, ts_id );
			ResultSet tsRs = tsStmt.executeQuery();
			
			// Store the queried value in here
			if ( tsRs.next() ) {
				rowNum = tsRs.getInt(1);
			}
			tsStmt.close();
		} catch (SQLException e) { e.printStackTrace(); }
		// Failure paths and an unknown series all give 0.
		return rowNum;
	}
	
	// A function to query a time series from database
		public Matrix extractTimeSeriesData(int rows, int ts_id) {
			// Build the Matrix
			Matrix m = new Matrix(rows, 1);
			
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if ( conn == null ) {
					System.out.println( "Connection null" );
					return null;
				}
				
				
				// We check if the rownumber is less or equal with the given number.
				if (this.checkRownum(ts_id, rows)==false) {
					return m;
				}
				
				System.out.println("Querying database for ID " +ts_id);

				// Extract the selected time series from the database.
				String tsQuery = "SELECT val FROM (SELECT val FROM observation WHERE series_id = ? ORDER BY ts) WHERE rownum < ?";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, ts_id );
				// rownum < rows + 1 limits the result to rows rows, which the loop below reads one
				// by one.
				tsStmt.setInt( 2, rows+1 );
				ResultSet tsRs = tsStmt.executeQuery();
				
				// Store the values
				System.out.println("Loading time series into matrix...");
				
				for (int i = 0; i < rows; i++) {
					tsRs.next(); 
					m.set(i, 0, tsRs.getFloat(1));
				}
				tsStmt.close();
			} catch ( SQLException e ) { 
				e.printStackTrace(); 
				return null;
			} 
			return m;	
		}
		
		// Check the rownum is it possible to query from given timeseries
		public boolean checkRownum (int ts_id, int rownum) {
			int rowNum = 0;
			
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if (conn==null){
					System.out.println("Connection null");
					return false;
				}
				
				// Extract the number of entries in selected time series from the database.
				String tsQuery = "SELECT COUNT (*) FROM observation WHERE series_id = ?";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, ts_id );
				ResultSet tsRs = tsStmt.executeQuery();
				
				// Store the queried value in here
				if ( tsRs.next() ) {
					rowNum = tsRs.getInt(1);
					tsStmt.close();
					// An oversized request throws instead of returning false, so callers get an
					// unchecked exception here.
					if( rownum > rowNum )
						throw new RuntimeException("You gave "+rownum+" as rownum, but there is only "+rowNum+" entries in this timeseries: "+ts_id+".");
					else return true;
				} else return false;
			} catch (SQLException e) { e.printStackTrace(); return false; }

		}
		
	// Load the saved TimeSeriesSets.
		public ArrayList<TimeSeriesSet> selectTimeSeriesSets () {
			ArrayList<TimeSeriesSet> list = new ArrayList<TimeSeriesSet>();
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if ( conn == null ) {
					System.out.println( "Connection null" );
					return null;
				}
	
				// Extract the time series sets from the database.
				
				String tsQuery = "SELECT id, label01, granul FROM sets";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				ResultSet tsRs = tsStmt.executeQuery();
				while (tsRs.next()) {
					// Each set is built from its id, label01 and granul columns, in the order the
					// database returns them.
					TimeSeriesSet set = new TimeSeriesSet(tsRs.getInt(1), tsRs.getString(2), tsRs.getInt(3));
					list.add(set);
				}
				tsStmt.close();
			} catch ( SQLException e ) { e.printStackTrace(); return null;}
			return list;
		}
		
	// Load the TimeSeries inside a TimeSeriesSet.
		public ArrayList<TimeSeries> selectTimeSeriesFromSet (int src_set) {
			ArrayList<TimeSeries> list = new ArrayList<TimeSeries>();
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if ( conn == null ) {
					System.out.println( "Connection null" );
					return null;
				}
	
				// Extract the time series of the selected set from the database.
				
				String tsQuery = "SELECT id, label01 FROM series s INNER JOIN sets_series ss ON s.id=ss.src_series WHERE src_set = ?";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, src_set);
				ResultSet tsRs = tsStmt.executeQuery();
				while (tsRs.next()) {
					TimeSeries ts = new TimeSeries(tsRs.getInt(1), tsRs.getString(2));
					list.add(ts);
				}
				tsStmt.close();
			} catch ( SQLException e ) { e.printStackTrace(); return null;}
			return list;
		}
	
	// Get the timeSeries belonging to the same timeSeries group.
		public ArrayList<Integer> selectTimeSeriesFromSameSets (int ts_id) {
			int set_id = 0;
			ArrayList<Integer> list = new ArrayList<Integer>();
			// Connecting to database
			Connection conn;
			try {
				conn = db.newConnection();
				if ( conn == null ) {
					System.out.println( "Connection null" );
					return null;
				}
				
				// Query the set of the selected time series.
				String tsQuery = "SELECT src_set FROM sets_series WHERE src_series = ?";
				PreparedStatement tsStmt = conn.prepareStatement( tsQuery );
				tsStmt.setInt( 1, ts_id );
				
				ResultSet tsRs = tsStmt.executeQuery();
				
				// If the series belongs to no set, set_id stays 0 and set 0 is queried. If it
				// belongs to several, only the first returned set is used.
				if(tsRs.next()) set_id = tsRs.getInt(1);
				tsStmt.close();

				// Extract the time series of that set from the database.
				
				String tsQuery1 = "SELECT id FROM series s INNER JOIN sets_series ss ON s.id=ss.src_series WHERE src_set = ?";
				PreparedStatement tsStmt1 = conn.prepareStatement( tsQuery1 );
				tsStmt1.setInt( 1, set_id);
				ResultSet tsRs1 = tsStmt1.executeQuery();
				while (tsRs1.next()) {
					list.add(tsRs1.getInt(1));
				}
				tsStmt1.close();
			} catch ( SQLException e ) { e.printStackTrace(); return null;}
			return list;
		}

		
		public Controller getC() {
			return c;
		}

		public void setC(Controller c) {
			this.c = c;
		}
		
		// Using this logger function to show system messages on the screen
		private void log(String text) {
			if (shouldLog) {
				System.out.println(text);
				// setC must be called before any logging while shouldLog is true, because c is
				// dereferenced here.
				c.log(text,Color.BLUE);
			}
		}
		
		// Using this logger function to show system messages on the screen
		private void logdc(String text) {
				if (shouldLog) {
					System.out.println(text);
					// setDc must be called before loadTimeSeriesForDisplay runs with logging on,
					// because that method logs through both dc and c.
					dc.log(text,Color.BLUE);
				}
		}

		
		public DisplayController getDc() {
			return dc;
		}

		public void setDc(DisplayController dc) {
			this.dc = dc;
		}
}
