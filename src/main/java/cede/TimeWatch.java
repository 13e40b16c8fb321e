package cede;

/**
 * Measures the milliseconds passed since it was started or last reset.
 */
public class TimeWatch {

	private long start;

	/**
	 * Private, so a watch is made only through start(), which sets it running.
	 */
	private TimeWatch() {
		reset();
	}

	public static TimeWatch start() {
		return new TimeWatch();
	}

	public void reset() {
		start = System.currentTimeMillis();
	}

	public long time() {
		return System.currentTimeMillis() - start;
	}
}
