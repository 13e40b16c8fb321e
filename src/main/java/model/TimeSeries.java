/*
 * Holds an integer time series id and a text description as mutable fields, set together by the
 * constructor.
 */
package model;

public class TimeSeries {

	private int ts_id;
	private String description;

	public TimeSeries(int ts_id, String description) {
			this.ts_id = ts_id;
			this.description = description;
	}

	public int getTs_id() {
		return ts_id;
	}

	public void setTs_id(int ts_id) {
		this.ts_id = ts_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
