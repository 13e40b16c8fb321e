/*
 * Fills the gaps in one series over a window. The constructor aligns the window to the
 * granularity, rejects windows without stored timestamps and loads rows of timestamp (column 0)
 * and value (column 1). preprocessing then interpolates the leading stretch, inner gaps and
 * trailing stretch, stores them and returns them.
 */
package preprocessing;

import cede.Matrix;

import db.DataInserter;
import db.DataLoader;
import db.DataTransformer;

import gui.Controller;

import java.awt.Color;
import java.util.ArrayList;

import model.Observation;

public class PreProcessor {

	int ts_id;
	int windowStart;
	int windowEnd;
	int lastTS;
	int firstTS;

	private DataLoader loader = DataLoader.getInstance();
	private DataInserter inserter = DataInserter.getInstance();
	private DataTransformer transformer;
	private Matrix m;
	private int gran;

	public static boolean shouldLog = true;

	Controller controller;

	public PreProcessor(int ts_id, int wStart, int wEnd,Controller controller){
		this.ts_id = ts_id;
		this.gran = loader.queryingForGranularity(ts_id);
		this.windowStart = wStart;
		this.windowEnd = wEnd;
		// With granularity 2 the bounds are moved inward to even numbers, e.g. a window of 3..11
		// becomes 4..10.
		if (this.gran ==2){
			if (wStart%2 == 1 )this.windowStart++;
			if (wEnd%2 == 1 )this.windowEnd--;
		}

		this.controller = controller;
		transformer = new DataTransformer();
		this.lastTS = loader.getLastTS(ts_id,windowStart,windowEnd);
		this.firstTS = loader.getFirstTS(ts_id,windowStart,windowEnd);
		// Throws before any rows are loaded, so no instance exists for an empty window.
		if(lastTS < windowStart){
			log("There isn't any timestamps in the recovery window you given, that's why the preprocessing is not possible. Please broaden it!", Color.RED);
			throw new RuntimeException ("lastTS is smaller then windowStart");
		}

		this.m = loader.loadTimeSeriesForPreprocessing(ts_id,windowStart,windowEnd);

		log( "TimeSeries with id: "+this.ts_id+"is already loaded for preprocessing.", Color.BLUE);
	}	

	public ArrayList<Observation> preprocessing() {
		log("Preprocessing of "+this.ts_id+" time series starts...", Color.BLUE);
		ArrayList<Observation> missingValues = new ArrayList<Observation>();
		
			//lekerdezzuk az elso ertek elotti intervallum ertekenek a minimumat
			if(this.windowStart < this.firstTS){
				// Leading stretch: the window minimum is placed at windowStart with index 0,
				// interpolated up to the first row, and this list replaces the empty one.
				float minVal = loader.getMinVal(ts_id, windowStart, windowEnd);
				//meghivjuuk a linaris interpolaciot
				ArrayList<Observation> extrapolBlockforepart = new ArrayList<Observation>();
				Observation mo = new Observation();
				mo.setIndex(0);
				mo.setTimeStamp(windowStart);
				mo.setValue(minVal);
				extrapolBlockforepart.add(mo);
				ArrayList<Observation> temp = transformer.linearInterpol(windowStart, minVal,this.firstTS, m.get(0, 1),this.gran,this.windowStart);
				extrapolBlockforepart.addAll(temp);
				missingValues = extrapolBlockforepart;
			}

		
		//kozepso ablock
		
		for(int i = 0; i < m.getRows()-1; i++)
	
			

			if (m.get(i+1, 0) - m.get(i, 0) > this.gran){
				// A gap means consecutive timestamps differ by more than gran, e.g. 10 and 14 with
				// gran 2.
				ArrayList<Observation> sub = transformer.linearInterpol((int) m.get(i, 0), m.get(i, 1),(int) m.get(i+1, 0) ,m.get(i+1, 1),this.gran,this.windowStart);
				missingValues.addAll(sub);
			}

		if (this.lastTS < this.windowEnd){
			// Trailing stretch: the maximum over windowStart..lastTS becomes the value at
			// windowEnd.
			float maxVal = loader.getMaxValue(ts_id, this.windowStart, this.lastTS);
			//meghivjuuk a linaris interpolaciot
			ArrayList<Observation> extrapolBlock = transformer.linearInterpol((int) m.get(m.getRows()-1, 0), m.get(m.getRows()-1, 1), this.windowEnd,maxVal,this.gran,this.windowStart);	
			Observation mo = new Observation();
			// The final index follows the last interpolated one, or is
			// (windowEnd-windowStart)/gran when there are none, e.g. (20-0)/2 = 10.
			if (extrapolBlock.size() == 0)
				mo.setIndex((this.windowEnd-this.windowStart)/gran);
			else	
				mo.setIndex(extrapolBlock.get(extrapolBlock.size()-1).getIndex()+1);
			mo.setTimeStamp(this.windowEnd);
			mo.setValue(maxVal);
			extrapolBlock.add(mo);
			missingValues.addAll(extrapolBlock);
		}
		inserter.insertORupdateMissingValues(this.ts_id, missingValues);
		return missingValues;
	}

	public void cleanMissingValues(){
		inserter.cleanMissingValueTable();
	}

	public void printList(ArrayList<Observation> list){
		for (Observation mo : list)
			System.out.println("-Index: "+mo.getIndex()+" -TimeStamp: "+ mo.getTimeStamp()+" -Value: "+mo.getValue());
	}

	private void log(String text, Color color){
		if(shouldLog)
			controller.log(text, color);
	}

}
