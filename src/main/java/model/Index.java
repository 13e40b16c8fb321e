/*
 * Holds an integer index paired with an integer timestamp, with no checks.
 */
package model;

public class Index {
	
	private int index;
	private int timeStamp;
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

}
