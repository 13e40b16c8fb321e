package db;

import cede.Matrix;

import java.util.ArrayList;

import model.Observation;

public class DataTransformer {

	public static boolean shouldLog = true;
	
	DataLoader dataloader = DataLoader.getInstance();
	
	//This is a linear interpolation for filling missing values
	public ArrayList<Observation> linearInterpol(int ts_start, float val_start, int ts_end,
			float val_end, int gran, int windowStart){
		
		// Counts the points strictly between the two known timestamps. Example: ts_start=10,
		// ts_end=20, gran=2 gives 4 points at 12, 14, 16 and 18, each one increment of
		// (val_end-val_start)/5 apart. A gap that is not a multiple of gran is truncated by
		// integer division.
		int missingObsNum = ((ts_end - ts_start)/gran)-1;
		float increment = (val_end - val_start)/(missingObsNum+1);
		ArrayList<Observation> list = new ArrayList<Observation>();
		
		Observation mo;
		
		for(int i=0; i<missingObsNum; i++){
			mo = new Observation();
			// The index counts granules from windowStart, so the first filled point sits one
			// granule after ts_start.
			mo.setIndex(((ts_start - windowStart)/gran) + (i+1));
			mo.setTimeStamp(ts_start + (i+1)*gran);
			mo.setValue(val_start + (i+1)*(increment));
			list.add(mo);
		}
		

		return list;
	}
	
	
	/**
	 * Each series becomes columns appended left to right in array order. The placeholder
	 * Matrix(1,1) is returned only when the array is empty.
	 */
	public Matrix createDataMatrix(int rows, int[] ts_id_array){
		int m = ts_id_array.length;
		Matrix dataMatrix = new Matrix(1,1);
		
		for(int i=0; i<m; i++){
			Matrix dataMatrixTEMP = dataloader.extractTimeSeriesData(rows, ts_id_array[i]);
			if(i==0){
				dataMatrix = dataMatrixTEMP;
			}
			else{
				dataMatrix = dataMatrix.appendRight(dataMatrixTEMP);
			}
		}
		return dataMatrix;
	}
	
	
	public Matrix create100ColumnsMatrix(int rows){
		Matrix dataMatrix = new Matrix(1,1);
		// Uses the fixed series ids 100 to 199.
		for(int i=100; i<200; i++){
			Matrix dataMatrixTEMP = dataloader.extractTimeSeriesData(rows, i);
			if(i==100){
				dataMatrix = dataMatrixTEMP;
			}
			else{
				dataMatrix = dataMatrix.appendRight(dataMatrixTEMP);
			}
		}
		return dataMatrix;
	}
	
	//loads a preprocessed series and smooths it with smoothTempTimeSeries
	public Matrix loadPreprocessedTimeSeriesWithCorrection(int ts_id, int windowStart, int windowEnd){
		Matrix m = dataloader.loadPreprocessedTimeSeries(ts_id, windowStart, windowEnd);
		return smoothTempTimeSeries(m, windowStart, windowEnd);
	}
	
	
	
	public Matrix createMatrixFromCorrelatedTS(int[] ts_id_array, int windowStart, int windowEnd){
		log("Creating preprocessed data matrix starts... ");
		
		Matrix dataMatrix = new Matrix(1,1);
		for(int i=0; i<ts_id_array.length; i++){
			Matrix dataMatrixTEMP = dataloader.loadPreprocessedTimeSeries(ts_id_array[i], windowStart, windowEnd);
			if(i==0){
				dataMatrix = dataMatrixTEMP;
			}
			else{
				dataMatrix = dataMatrix.appendRight(dataMatrixTEMP);
			}
		}
		return dataMatrix;
	}
	
	
	public Matrix createMatrixFromCorrelatedTSWithCorrections(int[] ts_id_array, int windowStart, int windowEnd){
		log("Creating preprocessed data matrix with corrections starts... ");
		
		Matrix dataMatrix = new Matrix(1,1);
		for(int i=0; i<ts_id_array.length; i++){
			int gran = dataloader.queryingForGranularity(ts_id_array[i]);
			Matrix dataMatrixTEMP;
			// Only series with granularity 2 are doubled. All other series keep their loaded
			// resolution.
			if(gran == 2){
				Matrix m = dataloader.loadPreprocessedTimeSeries(ts_id_array[i], windowStart, windowEnd);
				dataMatrixTEMP = smoothTempTimeSeries(m, windowStart, windowEnd);
			}
			else{
				dataMatrixTEMP = dataloader.loadPreprocessedTimeSeries(ts_id_array[i], windowStart, windowEnd);
			}
			if(i==0){
				dataMatrix = dataMatrixTEMP;
			}
			else{
				dataMatrix = dataMatrix.appendRight(dataMatrixTEMP);
			}
		}
		return dataMatrix;
	}
	
	//doubles the resolution by inserting the average between neighbouring values
	public Matrix smoothTempTimeSeries(Matrix m, int windowStart, int windowEnd){
		
		// With both bounds even the result has 2n-1 rows. Example: for a, b, c it is a, (a+b)/2,
		// b, (b+c)/2, c. If one bound is odd it has 2n rows, if both are odd 2n+1: one row for each
		// time stamp from windowStart to windowEnd.
		Matrix doubleM = null;
		boolean startIsOdd = false;
		boolean endIsOdd = false;
		
		if(windowStart%2 != 0){
			startIsOdd = true;
		}
		
		if(windowEnd%2 != 0){
			endIsOdd = true;
		}
		
		if(startIsOdd == false && endIsOdd == false){
			doubleM = new Matrix(2*m.getRows()-1,1);
		}
		else if(startIsOdd == true && endIsOdd == true){
			doubleM = new Matrix(2*m.getRows()+1,1);
		}
		else{ 
			doubleM = new Matrix(2*m.getRows(),1);
		}
		
		int i=0, j=0;
		
		// When the start is odd, row 0 repeats the first value and the series data is shifted
		// down by one row.
		if(startIsOdd==true){
			j=1;
			doubleM.set(0, 0, m.get(0,0));
		}
		
		for(i=0; i<m.getRows()-1; i++){
			doubleM.set(j, 0, m.get(i,0));
			j++;
			
			// The average is computed in float precision before it is stored.
			float average = (m.get(i,0)+m.get(i+1,0))/2;
			doubleM.set(j, 0, average);
			j++;
		}
		doubleM.set(j, 0, m.get(i,0));
		// When the end is odd, the last row repeats the last value.
		if(endIsOdd==true){
			doubleM.set(doubleM.getRows()-1, 0, m.get(i,0));
		}
		
		return doubleM;
	}
	
	private static void log(String text) {
        if (shouldLog)
            System.out.println(text);
    }
	

}
