/*
 * Works the Recovery tab through its Controller, following the order the buttons use. A reference
 * series is selected, test series are chosen or correlated ones are found, a window is set, the
 * data is preprocessed, and the gaps are recovered. The rows in missing_values are then compared
 * with straight-line interpolation and with the series' known curve. The last test checks the
 * tab's refusals, each of which must log one message and leave no Recover object.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;

import model.Observation;

import org.junit.Before;
import org.junit.Test;

import cede.Matrix;
import db.DataLoader;
import db.Database;

/**
 * The Recovery tab's jobs through the Controller, as its buttons call it, without the chart frames.
 */
public class RecoveryJobTest {

	/**
	 * Rebuilt before each test together with the Recovery tab; top is read from the controller
	 * after the tab is built.
	 */
	private Controller c;
	private TopPanel top;

	@Before
	public void buildTheTab() {
		c = new Controller();
		new RecoveryTabPanel(c);
		top = c.topPanel;
	}

	/** The stand-in's humidity series (ids 179 to 193) without their gaps. */
	private static double humidity(int id, int ts) {
		// A daily wave with a period of 1440 minutes, shifted 10 minutes for each id above 179,
		// plus a slow wave with a period of 4000 minutes. For id 184 the shift is 50 minutes.
		return 70 + 15 * Math.sin(2 * Math.PI * (ts + 10 * (id - 179)) / 1440) + 4.5 * Math.sin(2 * Math.PI * ts / 4000);
	}

	/** ts -> {val_lin_interpol, val_cd} of a series' rows in missing_values */
	private static TreeMap<Integer, float[]> missingValues(int id) throws SQLException {
		PreparedStatement st = Database.getInstance().newConnection().prepareStatement(
				"SELECT ts, val_lin_interpol, val_cd FROM missing_values WHERE series_id = ?");
		st.setInt(1, id);
		ResultSet rs = st.executeQuery();
		// The TreeMap keeps the rows ordered by ts. If two rows share a ts, the later row replaces
		// the earlier one.
		TreeMap<Integer, float[]> rows = new TreeMap<Integer, float[]>();
		while (rs.next())
			rows.put(rs.getInt(1), new float[] {rs.getFloat(2), rs.getFloat(3)});
		return rows;
	}

	/**
	 * Chooses the partial-window option and types its bounds, as a user would.
	 */
	private void segment(String start, String end) {
		top.rbPartly.setSelected(true);
		top.tf_windowStart.setText(start);
		top.tf_windowEnd.setText(end);
	}

	@Test
	public void referenceAndTestSeriesOnASegment() throws SQLException {
		c.refTimeSeriesSelected("184");
		assertEquals("3299", top.lastTimeStamp.getText());
		top.rbTestTs.setSelected(true);
		c.testTimeSereiesSelected("179");
		c.testTimeSereiesSelected("193");
		segment("900", "1400");
		c.preProcessedClicked(184);
		assertTrue(top.buttonRecover.isEnabled());
		c.r.recover();

		// every missing minute of the window: its interpolated value, and a recovered one near the
		// true curve (200 minutes of straight line miss it by more than 1)
		ArrayList<Observation> observed = DataLoader.getInstance().loadTimeSeries(184);
		TreeMap<Integer, float[]> missing = missingValues(184);
		double worstLine = 0;
		int checked = 0;
		for (int i = 0; i + 1 < observed.size(); i++) {
			Observation before = observed.get(i), after = observed.get(i + 1);
			// Only gap minutes strictly between two observations and inside 900 to 1400 are
			// checked. The bound 1401 is exclusive, so ts 1400 is included.
			for (int ts = Math.max(900, before.getTimeStamp() + 1); ts < Math.min(1401, after.getTimeStamp()); ts++) {
				float[] row = missing.get(ts);
				// For observations (10, 2) and (20, 4), ts 15 gives 2 + 2 * 5 / 10 = 3.
				float line = before.getValue() + (after.getValue() - before.getValue())
						* (ts - before.getTimeStamp()) / (after.getTimeStamp() - before.getTimeStamp());
				assertEquals(line, row[0], 1e-3);
				assertEquals(humidity(184, ts), row[1], 0.5);
				worstLine = Math.max(worstLine, Math.abs(line - humidity(184, ts)));
				checked++;
			}
		}
		assertTrue(checked > 200);
		// Every checked minute has a row and the counts match, so no row was stored outside the
		// window.
		assertEquals(checked, missing.size());
		assertTrue(worstLine > 1);
	}

	@Test
	public void findCorrelatedThenRecover() throws SQLException {
		c.refTimeSeriesSelected("185");
		top.rbFind.setSelected(true);
		c.findCorrelated(185);

		int[] found = c.correlatedTS;
		assertEquals(3, found.length);
		ArrayList<Integer> humiditySet = DataLoader.getInstance().selectTimeSeriesFromSameSets(185);
		Matrix reference = DataLoader.getInstance().extractTimeSeriesData(3000, 185);
		// Correlations must not increase down the found list; 1 is the highest possible value.
		double previous = 1;
		for (int i = 0; i < 3; i++) {
			assertTrue(humiditySet.contains(found[i]) && found[i] != 185);
			double corr = reference.pearsonCorrelationAbs(DataLoader.getInstance().extractTimeSeriesData(3000, found[i]));
			assertTrue(corr <= previous);
			previous = corr;
		}
		// No unchosen series of the same set may correlate more strongly than the third one found.
		for (int id : humiditySet)
			if (id != 185 && id != found[0] && id != found[1] && id != found[2])
				assertTrue(reference.pearsonCorrelationAbs(DataLoader.getInstance().extractTimeSeriesData(3000, id)) <= previous);
		assertTrue(c.bottomPanel.log.getText().contains("The most correlated time series are: " + found[0] + ", "));

		segment("400", "900");
		c.preProcessedClicked(185);
		c.r.recover();
		TreeMap<Integer, float[]> missing = missingValues(185);
		assertFalse(missing.isEmpty());
		for (int ts : missing.keySet())
			assertEquals(humidity(185, ts), missing.get(ts)[1], 0.5);
	}

	@Test
	public void theChecksOfTheTab() {
		c.refTimeSeriesSelected("181");
		// The whole-series option stays disabled until test series are chosen.
		assertFalse(top.rbWhole.isEnabled());
		top.rbTestTs.setSelected(true);
		for (int id = 182; id < 188; id++)
			c.testTimeSereiesSelected(Integer.toString(id));
		assertEquals(5, c.timeSeriesList.size());
		assertTrue(c.bottomPanel.log.getText().contains("Only 5 different timeseries can be chosen!"));
		assertTrue(top.rbWhole.isEnabled());

		// Each window fails a different check: a missing start, a start after the end, and an end
		// past the last time stamp.
		String[][] windows = {{"", "500", "Give window start and window end!"},
				{"600", "500", "Window start should be less than than window end! Try again!"},
				{"600", "3300", "Window start and window end should be less than\t3299! Try again!"}};
		for (String[] w : windows) {
			c.cleanlog();
			segment(w[0], w[1]);
			c.preProcessedClicked(181);
			assertEquals(w[2] + "\n", c.bottomPanel.log.getText());
			assertNull(c.r);
			assertFalse(top.buttonRecover.isEnabled());
		}
	}
}
