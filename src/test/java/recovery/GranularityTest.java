package recovery;

import static org.junit.Assert.assertEquals;

import gui.Controller;
import gui.RecoveryTabPanel;
import model.Observation;

import org.junit.Test;

/**
 * Temperature series (ids below 179) are kept every 2 minutes, the others every minute.
 */
public class GranularityTest {

	/**
	 * Built as the UI builds it: a controller with its recovery tab.
	 */
	private static Controller controller() {
		Controller c = new Controller();
		new RecoveryTabPanel(c);
		return c;
	}

	@Test
	public void granularityConstellations() {
		Controller c = controller();
		// Reference id, test ids and the expected verdict; a correction names the side whose
		// two-minute series meet one-minute ones.
		Object[][] cases = {{181, new int[] {182, 183}, "normal"}, {181, new int[] {101, 102}, "testTScorrection"},
				{181, new int[] {101, 182}, "testTScorrection"}, {101, new int[] {181, 182}, "refTScorrection"},
				{101, new int[] {102, 103}, "normal"}, {101, new int[] {102, 181}, "testANDrefTScorrection"}};
		for (Object[] k : cases)
			assertEquals(k[2], new Recover((Integer) k[0], 0, 100, (int[]) k[1], c).granCheck());
	}

	@Test
	public void aTwoMinuteReferenceKeepsItsMissingRowsAmongOneMinuteSeries() {
		// series 104 misses its grid points 1000 to 1199, that is the minutes 2000 to 2398
		Recover r = new Recover(104, 1900, 2500, new int[] {181, 182}, controller());
		r.createPreProcessedDataMatrix();

		// One row per minute: 1900 to 2500 inclusive is 601 rows.
		assertEquals(601, r.preProcessedData.getRows());
		int gapRows = 0;
		for (Observation mo : r.missingIndecesANDTimeStamps) {
			// The row index is minutes from the window start, e.g. ts 2000 is row 100.
			assertEquals(mo.getTimeStamp() - 1900, mo.getIndex());
			assertEquals(mo.getValue(), r.preProcessedData.get(mo.getIndex(), 0), 1e-4);
			if (mo.getTimeStamp() >= 2000 && mo.getTimeStamp() <= 2398)
				gapRows++;
		}
		// The reference's 200 missing grid points all fall in the gap.
		assertEquals(200, gapRows);
		// the rows between are the averages of their neighbours
		assertEquals((r.preProcessedData.get(0, 0) + r.preProcessedData.get(2, 0)) / 2, r.preProcessedData.get(1, 0), 1e-4);
	}

	@Test
	public void oddWindowBoundsGiveATwoMinuteTestSeriesARowForEveryMinute() {
		// series 101 is kept at the even minutes 902 to 1398 of the window 901 to 1399
		Recover r = new Recover(181, 901, 1399, new int[] {101, 182}, controller());
		r.createPreProcessedDataMatrix();

		// 901 to 1399 inclusive gives 499 rows.
		assertEquals(499, r.preProcessedData.getRows());
		// the odd first and last minutes repeat their neighbours
		assertEquals(r.preProcessedData.get(1, 1), r.preProcessedData.get(0, 1), 0f);
		assertEquals(r.preProcessedData.get(497, 1), r.preProcessedData.get(498, 1), 0f);
	}
}
