/*
 * Scores each other series from the same sets as the target by absolute Pearson correlation, using
 * data from extractTimeSeriesData(3000, id), and returns the ids of the highest-scoring ones.
 */
package preprocessing;

import cede.Matrix;

import db.DataLoader;

import gui.Controller;

import java.util.ArrayList;
import java.util.Collections;

import model.MeasurePearson;

public class FindCorrelated {

	Controller c;
	DataLoader loader = DataLoader.getInstance();

	public int[] findCorreletedTS(int ts_id_recov, int number, Controller c){

		this.c = c;
		int[] correlatedTimeSeries = new int[number];
		Matrix timeSeriesRecov = loader.extractTimeSeriesData(3000,ts_id_recov);
		ArrayList<MeasurePearson> list = new ArrayList<MeasurePearson>();

		ArrayList<Integer> timeSeriesToCompare = loader.selectTimeSeriesFromSameSets(ts_id_recov);


		for (Integer i : timeSeriesToCompare){
			// Skips the target so it cannot rank as its own best match.
			if (i != ts_id_recov){
				Matrix m = loader.extractTimeSeriesData(3000, i);
				double corr = timeSeriesRecov.pearsonCorrelationAbs(m);
				MeasurePearson pearson = new MeasurePearson(i, corr);
				list.add(pearson);
			}
		}
		Collections.sort(list);
		// The sort is ascending, so reading from the end yields the highest scores first; number
		// above the list size makes list.get throw.
		for (int j=0; j<number; j++){
			correlatedTimeSeries[j] = list.get(list.size()-1-j).getTs_id();
		}
		return correlatedTimeSeries;
	}

}
