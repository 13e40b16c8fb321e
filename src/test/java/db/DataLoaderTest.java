package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import model.Observation;
import model.TimeSeries;
import model.TimeSeriesSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DataLoader rules that the jobs rest on, on the stand-in's data.
 */
public class DataLoaderTest {

	/**
	 * One shared loader instance serves every test.
	 */
	private static DataLoader loader = DataLoader.getInstance();

	@BeforeClass
	public static void quiet() {
		// log() reports through a Controller, which these tests do not build.
		DataLoader.shouldLog = false;
		// The missing-value table is cleaned once before all tests, so rows stored elsewhere do
		// not change the counts.
		DataInserter.getInstance().cleanMissingValueTable();
	}

	@Test
	public void setsAndTheSeriesOfASet() {
		ArrayList<TimeSeriesSet> sets = loader.selectTimeSeriesSets();
		// Six sets; only set 100 has a granularity of 2.
		assertEquals(6, sets.size());
		for (TimeSeriesSet set : sets)
			assertEquals(set.getTs_id() == 100 ? 2 : 1, set.getGranul());

		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (TimeSeries ts : loader.selectTimeSeriesFromSet(102))
			ids.add(ts.getTs_id());
		assertEquals(Arrays.asList(194, 195, 196, 197), ids);
		// Series 268 shares no set with another series, so only itself comes back.
		assertEquals(Arrays.asList(268), loader.selectTimeSeriesFromSameSets(268));
		// no series 99, so no granularity to count its rows with
		assertNull(loader.loadPreprocessedTimeSeries(99, 0, 10));
	}

	@Test
	public void minimumAndMaximumOverSeveralSeries() {
		ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(194, 196));
		// The extremes start at the outermost floats so the first value replaces them; -MAX_VALUE
		// is the lowest float, not MIN_VALUE.
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE, minIn = Float.MAX_VALUE, maxIn = -Float.MAX_VALUE;
		for (int id : ids) {
			for (Observation o : loader.loadTimeSeries(id)) {
				min = Math.min(min, o.getValue());
				max = Math.max(max, o.getValue());
				// Both bounds are inclusive, as the loader's range is checked against them.
				if (o.getTimeStamp() >= 500 && o.getTimeStamp() <= 800) {
					minIn = Math.min(minIn, o.getValue());
					maxIn = Math.max(maxIn, o.getValue());
				}
			}
		}
		// -1 for both bounds means the whole series.
		assertEquals(min, loader.getMinValueFromMoreTs(ids, -1, -1), 0f);
		assertEquals(max, loader.getMaxValueFromMoreTs(ids, -1, -1), 0f);
		assertEquals(minIn, loader.getMinValueFromMoreTs(ids, 500, 800), 0f);
		assertEquals(maxIn, loader.getMaxValueFromMoreTs(ids, 500, 800), 0f);
	}

	@Test
	public void shareOfMissingValuesOfASeries() {
		// 3300 one-minute grid points from ts 0, less the observations that series 196 has
		int present = loader.getRowNum(196);
		// The share missing of a 3300-point grid, e.g. 3100 present gives 1 - 3100/3300, about
		// 0.061.
		assertEquals(1 - present / 3300.0, new PercentOfMissingData().countPercentage(196), 1e-3);
	}
}
