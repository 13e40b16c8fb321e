/*
 * Estimates the share of missing observations per series and averages it over fixed id ranges,
 * printing each result. maxTS queries a series' latest time stamp and observation count, and
 * countPercentage turns these into a missing share. Each iterate method sums that share over its
 * range and divides by the number of ids counted; main runs the six range methods in turn.
 */
package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PercentOfMissingData {
	
	public Database db = Database.getInstance();
	
	/**
	 * Returns {max ts, count, divisor}, where the divisor is 2 for ids below 179 and 1 otherwise;
	 * returns null when there is no connection or a SQLException occurs.
	 */
	public int[] maxTS(int ts_id){
		
		int[] selects = new int[3];
		
		try {
            Connection conn = db.newConnection();
            if (conn == null) {
            	System.out.println("Connection null");
            	return null;
            }

            String tsQuery = "select  max(ts) as maxts, count(ts) as countts from observation o where series_id = ?";

            PreparedStatement tsStmt = conn.prepareStatement(tsQuery);
            tsStmt.setInt(1, ts_id);

            ResultSet tsRs = tsStmt.executeQuery();

            // An aggregate query yields one row; for a series without observations the max is SQL
            // NULL, which getInt reads as 0.
            if (tsRs.next())
            {
                selects[0] = tsRs.getInt(1);
                selects[1] = tsRs.getInt(2);
            }
            tsStmt.close();
            if(ts_id < 179){
            	selects[2] = 2;
            }else{
            	selects[2] = 1;
            }


                
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

		return selects;
		
	}
	
	public double countPercentage(int ts_id){
		int[] sel = maxTS(ts_id);
		// Integer division runs before widening, so a max ts of 1001 with divisor 2 gives 500.
		// Example: max ts 1000, divisor 2 and count 400 give whole 500, present share 0.8 and
		// result 0.2. With no observations this computes 0/0.0, which is NaN.
		double whole = (sel[0])/(sel[2]);
		double percentOfExists = (sel[1])/whole;
		return 1-percentOfExists;
	}
	
	public double iterate(){
		double sum=0D;
		double result = 0D;
		// Ids 100 to 317 span 218 series; the methods below split these same ids into ranges.
		for(int i=100; i<318; i++){
			// Ids 267 and 269 are excluded and add nothing to the sum, so 216 ids are averaged.
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				System.out.println("percentOfMissing for i: " + i + " is: " + percentOfMissing);
				sum += percentOfMissing;
				System.out.println("sum: " + sum);
			}
		}
		result = sum/216D;
		System.out.println("Percentage of missing values: " + result);
		return result;
	}
	
	public double iterateTemp(){
		double sum=0D;
		double result = 0D;
		// Ids 100 to 178, so the divisor 79 equals the number of series summed.
		for(int i=100; i<179; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/79D;
		System.out.println("Percentage of missing values in temperature set: " + result);
		return result;
	}
	
	public double iterateHum(){
		double sum=0D;
		double result = 0D;
		// Ids 179 to 193, 15 series.
		for(int i=179; i<194; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/15D;
		System.out.println("Percentage of missing values in humidity set: " + result);
		return result;
	}
	
	public double iterateWind(){
		double sum=0D;
		double result = 0D;
		// Ids 194 to 197, 4 series.
		for(int i=194; i<198; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/4D;
		System.out.println("Percentage of missing values in wind speed set: " + result);
		return result;
	}
	
	public double iteratePrecip(){
		double sum=0D;
		double result = 0D;
		// Ids 198 to 266, 69 series.
		for(int i=198; i<267; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/69D;
		System.out.println("Percentage of missing values in precipiation set: " + result);
		return result;
	}
	
	public double iterateAir(){
		double sum=0D;
		double result = 0D;
		// Both ends of 267 to 269 are excluded, so only 268 is summed and the divisor is 1.
		for(int i=267; i<270; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/1D;
		System.out.println("Percentage of missing values in air pressure set: " + result);
		return result;
	}
	
	public double iterateWater(){
		double sum=0D;
		double result = 0D;
		// Ids 270 to 317, 48 series.
		for(int i=270; i<318; i++){
			if(i==269 || i==267){
				sum += 0;
			}
			else{
				double percentOfMissing = countPercentage(i);
				sum += percentOfMissing;
			}
		}
		result = sum/48D;
		System.out.println("Percentage of missing values in water level set: " + result);
		return result;
	}
	
	/**
	 * Together the six ranges cover the same ids as iterate.
	 */
	public static void main(String[] args){
		PercentOfMissingData pomd = new PercentOfMissingData();
		
		pomd.iterateTemp();
		pomd.iterateHum();
		pomd.iterateWind();
		pomd.iteratePrecip();
		pomd.iterateAir();
		pomd.iterateWater();
	}

}
