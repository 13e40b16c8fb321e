/*
 * Writes imputation data for one series into the missing_values table, using the single connection
 * cached by Database. The insert overloads add one row per missing observation. The
 * recovered-value overloads then set val_CD on the rows that match series and time stamp, and
 * cleanMissingValueTable deletes every row. List overloads read time stamp and value from each
 * Observation, while Matrix overloads read them from columns 0 and 1. Write methods turn
 * auto-commit off and commit once after their loop, so a SQLException partway through prints the
 * trace and skips the commit.
 */
package db;

import cede.Matrix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.Observation;

public class DataInserter {
	
	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static DataInserter instance = null;
	
	/**
	 * Every method here asks this shared Database for the same cached connection.
	 */
	public Database db = Database.getInstance();
	
	/**
	 * Static, so switching it off silences logging for every caller; the Matrix overloads never
	 * log.
	 */
	public static boolean shouldLog = true;
	
	public static DataInserter getInstance() {
		return instance == null ? (instance = new DataInserter()) : instance;
	}
	
	private DataInserter(){}
	
	/**
	 * No setAutoCommit call precedes the DELETE, so it runs under the shared connection's current
	 * mode. Once a write method has turned auto-commit off, the deletion only becomes permanent at
	 * a later commit.
	 */
	public void cleanMissingValueTable(){
		log("Missing values table is cleaned. ");
        try {
            Connection conn = db.newConnection();
            if (conn == null) {
                System.out.println("Connection null");
                return;
            }

            String tsQuery = "DELETE FROM missing_values";

            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            tsStmt.executeUpdate();

            tsStmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void insertRecoveredValue(int ts_id, ArrayList<Observation> recovValues){
		log("Inserting recovered values into time series: " + ts_id);
        try {
            Connection conn = db.newConnection();
            if (conn == null) {
                System.out.println("Connection null");
                return;
            }

            // Keeps every update of this call in one transaction, ended by the commit below.
            conn.setAutoCommit(false);

            String tsQuery = "UPDATE missing_values SET val_CD=? WHERE series_id=? AND ts=?";
          
            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            
            // An observation with no matching series_id and ts row updates nothing and raises no
            // error; an empty list commits an empty transaction.
            for (Observation mo: recovValues) {  
                tsStmt.setFloat(1, mo.getValue());
                tsStmt.setInt(2, ts_id);
                tsStmt.setInt(3, mo.getTimeStamp());
                
                tsStmt.executeUpdate();
            }
            
            conn.commit();
            tsStmt.close();
     
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void insertRecoveredValue(int ts_id, Matrix recovValues){
        try {
            Connection conn = db.newConnection();
            if (conn == null) {
                System.out.println("Connection null");
                return;
            }

            conn.setAutoCommit(false);

            String tsQuery = "UPDATE missing_values SET val_CD=? WHERE series_id=? AND ts=?";
          
            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            
            // Rows are read as (time stamp, value) pairs, and column 1 becomes val_CD.
            for (int i=0; i<recovValues.getRows(); i++) {  
                tsStmt.setFloat(1, recovValues.get(i,1));
                tsStmt.setInt(2, ts_id);
                // The timestamp is held as a float in the matrix and truncated to int, so 12.0
                // becomes 12.
                tsStmt.setInt(3, ((int)recovValues.get(i,0)));
                
                tsStmt.executeUpdate();
            }
            
            conn.commit();
            tsStmt.close();
     
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	
	public void insertORupdateMissingValues(int ts_id, ArrayList<Observation> missingValues){
		log("Inserting missing values of time series " + ts_id);
        try {
            Connection conn = db.newConnection();
            if (conn == null) {
                System.out.println("Connection null");
                return;
            }

            conn.setAutoCommit(false);

            // Only an INSERT is issued, and values fill the columns by position as series id, time
            // stamp, 0, value, 0, so the table's column order must match.
            String tsQuery = "INSERT INTO missing_values VALUES (?, ?, 0, ?, 0)";
          
            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            
            for (Observation mo: missingValues) {  
                tsStmt.setInt(1, ts_id);
                tsStmt.setInt(2, mo.getTimeStamp());
                tsStmt.setFloat(3, mo.getValue());
                
                tsStmt.executeUpdate();
            }
            
            conn.commit();
            tsStmt.close();
     
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void insertORupdateMissingValues(int ts_id, Matrix missingValues){
        try {
            Connection conn = db.newConnection();
            if (conn == null) {
                System.out.println("Connection null");
                return;
            }

            conn.setAutoCommit(false);

            String tsQuery = "INSERT INTO missing_values VALUES (?, ?, 0, ?, 0)";
          
            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            
            // Column 0 is truncated to an int time stamp and column 1 is stored as the value.
            for (int i=0; i<missingValues.getRows(); i++) {  
                tsStmt.setInt(1, ts_id);
                tsStmt.setInt(2, ((int)missingValues.get(i, 0)));
                tsStmt.setFloat(3, missingValues.get(i, 1));
                
                tsStmt.executeUpdate();
            }
            
            conn.commit();
            tsStmt.close();
     
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	private static void log(String text) {
        if (shouldLog)
            System.out.println(text);
    }
}
