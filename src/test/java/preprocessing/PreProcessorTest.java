/*
 * Fills the gaps of series 196 with PreProcessor over several windows and checks each filled
 * point's row index, time stamp and value. A gap inside the window becomes a straight line between
 * its neighbours. A gap at the start runs up from the window minimum, and one at the end runs to
 * the window maximum. Missing values are cleared before each test, so stored rows come only from
 * that test.
 */
package preprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gui.Controller;
import gui.RecoveryTabPanel;

import java.util.ArrayList;
import java.util.TreeMap;

import model.Observation;

import org.junit.Before;
import org.junit.Test;

import cede.Matrix;
import db.DataInserter;
import db.DataLoader;

/**
 * Series 196 is kept every minute and misses the minutes 1000 to 1199.
 */
public class PreProcessorTest {

	private Controller c;
	private DataLoader loader = DataLoader.getInstance();

	@Before
	public void setUp() {
		c = new Controller();
		new RecoveryTabPanel(c);
		DataInserter.getInstance().cleanMissingValueTable();
	}

	private static void assertPoint(Observation mo, int index, int ts, float value) {
		assertEquals(index, mo.getIndex());
		assertEquals(ts, mo.getTimeStamp());
		assertEquals(value, mo.getValue(), 1e-3);
	}

	@Test
	public void aLeadingGapRunsFromTheWindowMinimum() {
		ArrayList<Observation> filled = new PreProcessor(196, 1100, 1300, c).preprocessing();
		// The leading gap runs from the window minimum at 1100 to the first observed value at
		// 1200, so row 50 lies halfway along it.
		float min = loader.getMinVal(196, 1100, 1300);
		float first = loader.getMaxValue(196, 1200, 1200);
		assertPoint(filled.get(0), 0, 1100, min);
		assertPoint(filled.get(50), 50, 1150, min + (first - min) / 2);
		assertPoint(filled.get(99), 99, 1199, min + (first - min) * 99 / 100);
	}

	@Test
	public void innerGapsWiderThanTheGranularityAreInterpolated() {
		ArrayList<Observation> filled = new PreProcessor(196, 0, 999, c).preprocessing();
		ArrayList<Observation> observed = loader.loadTimeSeries(196);
		int expected = 0;
		// Adds up the minutes missing between consecutive observations up to ts 999, which is the
		// number of points to fill.
		for (int i = 0; observed.get(i + 1).getTimeStamp() <= 999; i++)
			expected += observed.get(i + 1).getTimeStamp() - observed.get(i).getTimeStamp() - 1;
		assertTrue(expected > 5);
		assertEquals(expected, filled.size());
		for (Observation mo : filled) {
			int ts = mo.getTimeStamp();
			assertEquals(ts, mo.getIndex());
			// Comparing against the mean of both neighbours requires each gap inside 0 to 999 to
			// be one minute wide.
			assertEquals((loader.getMaxValue(196, ts - 1, ts - 1) + loader.getMaxValue(196, ts + 1, ts + 1)) / 2,
					mo.getValue(), 1e-3);
		}
		// stored, they fill the grid of the window, and a part of the window reads its own rows in
		// time order
		assertEquals(1000, loader.loadPreProcTSwithMissingVal(196, 0, 999).size());
		TreeMap<Integer, Float> grid = new TreeMap<Integer, Float>();
		for (Observation mo : observed)
			grid.put(mo.getTimeStamp(), mo.getValue());
		for (Observation mo : filled)
			grid.put(mo.getTimeStamp(), mo.getValue());
		Matrix part = loader.loadPreprocessedTimeSeries(196, 500, 999);
		// Row 0 of the part is ts 500, so ts maps to row ts - 500.
		for (int ts = 500; ts < 1000; ts++)
			assertEquals(grid.get(ts), part.get(ts - 500, 0), 1e-3);
	}

	@Test
	public void aTrailingGapRunsToTheWindowMaximum() {
		ArrayList<Observation> filled = new PreProcessor(196, 900, 1100, c).preprocessing();
		float last = loader.getMaxValue(196, 999, 999);
		float max = loader.getMaxValue(196, 900, 999);
		Observation end = filled.get(filled.size() - 1);
		// The trailing gap starts after the last observation at 999 and ends at 1100 with the
		// maximum of 900 to 999. Minute 1050 lies 51 of the 101 minutes along that line.
		assertPoint(end, 200, 1100, max);
		assertPoint(filled.get(filled.size() - 51), 150, 1050, last + (max - last) * 51 / 101);
	}

	@Test
	public void aWindowWithoutTimestampsIsRefused() {
		try {
			// The window 1050 to 1150 lies inside the gap of 1000 to 1199, so it holds no time
			// stamps and the constructor throws.
			new PreProcessor(196, 1050, 1150, c);
			fail();
		} catch (RuntimeException e) {
			assertEquals("lastTS is smaller then windowStart", e.getMessage());
		}
	}
}
