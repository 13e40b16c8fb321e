package model;

/**
 * An observed or filled-in value at the row index and time stamp held by Index.
 */
public class Observation extends Index {

	/**
	 * Kept as a float, so the tests compare filled-in values within small tolerances.
	 */
	private float value;

	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}

}
