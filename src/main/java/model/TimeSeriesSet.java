/*
 * Holds an id, a label and an integer granularity as plain mutable fields, all three set by the
 * constructor with no validation.
 */
package model;

public class TimeSeriesSet {

	private int ts_id;
	private String label;
	private int granul;

	public TimeSeriesSet(int ts_id, String label, int granul) {
		this.ts_id = ts_id;
		this.label = label;
		this.granul = granul;
	}

	public int getTs_id() {
		return ts_id;
	}

	public void setTs_id(int ts_id) {
		this.ts_id = ts_id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getGranul() {
		return granul;
	}
	
	public void setGranul(int granul) {
		this.granul = granul;
	}
}
