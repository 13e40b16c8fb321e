/*
 * Opens one JDBC connection to an Oracle database on first use and hands that same connection to
 * every later caller. The URL comes from the db.url system property, with a built-in default.
 */
package db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {

	private static Database instance = null;

	  private Connection dbConn;
	
    public static Database getInstance() {
	return instance == null ? (instance = new Database()) : instance;
    }

    //private constructor
    private Database() {} 

    public Connection newConnection() throws SQLException {
    	
    	if (dbConn == null) {

    	try {
    		Class.forName("oracle.jdbc.driver.OracleDriver");
    	} catch (ClassNotFoundException e) {
    		System.out.println("[newConnection] class not found: oracle.jdbc.driver.OracleDriver");
    		return null;
    	}
    	
    	// Reached only while no connection is cached; if this throws, dbConn stays null and the
    	// next call retries.
    	dbConn = DriverManager.getConnection(System.getProperty("db.url", "jdbc:oracle:thin:@db.example:1521:orcl"), "db_user", "CHANGE_ME");

    	System.out.println("Connection succeeded");
		
	    }
    	return dbConn;
    }
    
    public void connectionTest(){
    	
    	try{
    		Connection conn = newConnection();
    		
    		if (conn == null) System.out.println("Connection null");
    	}  catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
