/*
 * Builds the display tab as the UI does, then checks several things. These are picking series from
 * a set's table, adding ids by name, the label of chosen ids, the charted data, and the limit on
 * chosen series. A gap in a series must appear in the chart as one point with a null value, placed
 * one step after the last observed point.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import model.Observation;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

import db.DataLoader;

public class DisplayJobTest {

	@Test
	public void pickedSeriesAreChartedWithBreaksAfterGapsAndAnEleventhIsRefused() {
		// as UI builds it
		Controller c = new Controller();
		new RecoveryTabPanel(c);
		DisplayController dc = c.getDisplayController();
		new DisplayTabPanel(c, dc);

		dc.setSelected(101);
		assertEquals(15, dc.tsTable.getTable().getRowCount());
		assertEquals("181", dc.tsTable.getTable().getValueAt(2, 0));
		// the same row can be picked again after the next set is shown
		dc.tsTable.getTable().setRowSelectionInterval(2, 2);
		dc.setSelected(102);
		dc.tsTable.getTable().setRowSelectionInterval(2, 2);
		assertEquals(List.of(181, 196), dc.timeseriesList);
		dc.reset();

		dc.updateTimeSeries("100");
		dc.updateTimeSeries("180");
		// A repeated id is not added a second time, so three calls leave two series.
		dc.updateTimeSeries("100");
		assertEquals(2, dc.timeseriesList.size());
		assertEquals(new HashSet<String>(List.of("100", "180")),
				new HashSet<String>(List.of(dc.displayTopPanel.label2.getText().split(", "))));

		SliderPanel panel = new SliderPanel(dc.timeseriesList, "display", -1, -1);
		XYSeriesCollection dataset = (XYSeriesCollection) panel.chart.getXYPlot().getDataset();
		for (int i = 0; i < 2; i++) {
			int id = dc.timeseriesList.get(i);
			// Series 100 is kept every 2 minutes and the other series every minute. A jump between
			// observations larger than that step is a gap.
			int granul = id == 100 ? 2 : 1;
			ArrayList<Observation> observed = DataLoader.getInstance().loadTimeSeries(id);
			ArrayList<Number> breaks = new ArrayList<Number>();
			// For observations at ts 10 and 14 with step 1, the expected break is at 11.
			for (int j = 0; j + 1 < observed.size(); j++)
				if (observed.get(j + 1).getTimeStamp() - observed.get(j).getTimeStamp() > granul)
					breaks.add(observed.get(j).getTimeStamp() + granul);
			// both series break after each missing point, series 180 also at its 200 missing minutes
			assertTrue(breaks.size() > 30);

			XYSeries series = dataset.getSeries("TimeSeries_" + id);
			ArrayList<Number> nulls = new ArrayList<Number>();
			int k = 0;
			for (int j = 0; j < series.getItemCount(); j++) {
				// Null values must be exactly the breaks. All other points must match the
				// observations one by one, in order.
				if (series.getY(j) == null) {
					nulls.add(series.getX(j).intValue());
				} else {
					assertEquals(observed.get(k).getTimeStamp(), series.getX(j).intValue());
					assertEquals(observed.get(k++).getValue(), series.getY(j).floatValue(), 0f);
				}
			}
			assertEquals(observed.size(), k);
			assertEquals(breaks, nulls);
		}

		// Nine more ids on top of the two already chosen would make eleven. The list stops at ten,
		// and the refused id is reported in the log.
		for (int id = 190; id < 199; id++)
			dc.updateTimeSeries(Integer.toString(id));
		assertEquals(10, dc.timeseriesList.size());
		assertTrue(dc.bottomPanel.log.getText().contains("Maximal number of timeseries can be chosen is 10!"));
	}
}
