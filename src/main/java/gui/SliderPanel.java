/*
 * Plots one or more time series, loaded through DataLoader, as a line chart with a slider under it
 * that moves a 1000-wide view along the time axis. The instruction string picks the mode:
 * "display" loads whole series, "ref_test" loads only the window, and any other value loads
 * recovered series; "recov" and "ref_test" also open the chart on the window. The constructor
 * computes the value range first because createChart reads minVal and maxVal. createChart also
 * stores the plot that stateChanged later moves.
 */
package gui;

import db.DataLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class SliderPanel extends JPanel
implements ChangeListener{
	
	private DataLoader loader = DataLoader.getInstance();
	private JSlider slider;
	private XYPlot plot;
	/**
	 * Largest and smallest values across all listed series within the window, used to size the
	 * value axis.
	 */
	float maxVal;
	float minVal;
	private String instruction;
	int windowStart;
	int windowEnd;
	JFreeChart chart;

	public SliderPanel(ArrayList<Integer> tsID_list, String instruction,
	int windowStart, int windowEnd) {

		super(new BorderLayout());
		this.instruction = instruction;
		this.windowStart = windowStart;
		this.windowEnd = windowEnd;
		maxVal = loader.getMaxValueFromMoreTs(tsID_list, windowStart, windowEnd);
		minVal = loader.getMinValueFromMoreTs(tsID_list, windowStart, windowEnd);
		
		XYDataset dataset = createDataset(tsID_list);
		
		if("recov".equals(instruction)){
			chart = createChart(dataset, windowStart, windowEnd);
		}
		else if("ref_test".equals(instruction)) {
			chart = createChart(dataset, windowStart, windowEnd);
		}
		else{
			// Any mode besides recov and ref_test opens on timestamps 0 to 2000.
			chart = createChart(dataset, 0.0, 2000.0);
		}
		
		ChartPanel chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(900, 400));
		chartPanel.setDomainZoomable(true);
		chartPanel.setRangeZoomable(true);
    
		Border border = BorderFactory.createCompoundBorder(
        		BorderFactory.createEmptyBorder(4, 4, 4, 4),
                BorderFactory.createEtchedBorder());
    	chartPanel.setBorder(border);
    	
        add(chartPanel);

        JPanel dashboard = new JPanel(new BorderLayout());
        dashboard.setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));

        if("recov".equals(instruction)){
        	// JSlider(0, windowStart) only seeds the model; the two setters then set the range to
        	// windowStart through windowEnd.
        	slider = new JSlider(0, windowStart);
	        slider.setMaximum(windowEnd);
	        slider.setMinimum(windowStart);       	      	
        }
        else{
        	slider = new JSlider(0, 0);
        	// Outside recov the end becomes the latest timestamp of any series; the dataset was
        	// already loaded with the original windowEnd, so this only bounds the slider and
        	// stateChanged.
        	this.windowEnd=getMaxTimestamp(tsID_list);
        	slider.setMaximum(this.windowEnd);
        }
        slider.setPreferredSize(new Dimension(800, 15));
		slider.addChangeListener(this);
		
		dashboard.add(slider);
        add(dashboard, BorderLayout.SOUTH);

	}
	
	
	/**
	 * Returns the largest last timestamp among the series, or 0 for an empty list; for last
	 * timestamps 1500 and 3200 it gives 3200.
	 */
	public int getMaxTimestamp(ArrayList<Integer> tsID_list){
		int maxVal=0;
		for(Integer i : tsID_list){
			int val = loader.getLastTS(i);
			if(val > maxVal){
				maxVal=val;
			}
		}
	return maxVal;	
	}


	private XYSeries createSeries(int ts_id) {
		XYSeries timeseries = null;
		
		if("display".equals(instruction)){
			timeseries = loader.loadTimeSeriesForDisplay(ts_id, -1, -1);
		}
		else if("ref_test".equals(instruction)){	
			timeseries = loader.loadTimeSeriesForDisplay(ts_id, windowStart, windowEnd);
		}
		else{
			timeseries = loader.loadRecoveredTimeSeriesforDisplay(ts_id, windowStart, windowEnd);
		}
	
		return timeseries;
	}

	private XYDataset createDataset(ArrayList<Integer> tsID_list) {
		XYSeriesCollection dataset = new XYSeriesCollection();

		for(Integer i : tsID_list){
			XYSeries series = createSeries(i);
			dataset.addSeries(series);
		}

		return dataset;
	}

	private JFreeChart createChart(XYDataset dataset, double lowerRange, double upperRange) {
		JFreeChart chart = ChartFactory.createXYLineChart(
			"",
			"Timestamps",
			"Value",
			dataset,
			PlotOrientation.VERTICAL,
			true, true, false);

		chart.setBackgroundPaint(Color.lightGray);
		chart.setPadding(new RectangleInsets(10, 10, 10, 10));

		plot = chart.getXYPlot();
		plot.setRangePannable(false);
		plot.setDomainPannable(false);
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.lightGray);
		plot.getDomainAxis().setRange(lowerRange, upperRange);
		
		NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());  
		// Pads the value axis by 0.5 on each side, so values from 2.0 to 8.0 show on 1.5 to 8.5.
		rangeAxis.setRange(minVal-0.5f, maxVal+0.5f);
		System.out.println("Minval: "+ minVal+ "and maxVal: "+maxVal+"");
		// Lines without point shapes; the first six series get fixed colours in list order.
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true,false);
		renderer.setSeriesPaint(0, ChartColor.BLUE);
		renderer.setSeriesPaint(1, ChartColor.RED);
		renderer.setSeriesPaint(2, ChartColor.DARK_GREEN);
		renderer.setSeriesPaint(3, ChartColor.DARK_MAGENTA);
		renderer.setSeriesPaint(4, ChartColor.DARK_CYAN);
		renderer.setSeriesPaint(5, ChartColor.DARK_GRAY);
		plot.setRenderer(renderer);
		return chart;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		int value = slider.getValue();
		// Shows the 1000 timestamps from the slider value, only while that view ends before
		// windowEnd: with windowEnd 3200, value 2000 gives 2000 to 3000, while 2300 leaves the
		// axis as it was.
		if(value+1000<this.windowEnd){
			plot.getDomainAxis().setRange(value, value+1000);
		}
	}

}
