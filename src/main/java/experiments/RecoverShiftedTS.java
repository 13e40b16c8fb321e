package experiments;

import cede.CentroidDecomposition;
import cede.Matrix;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class RecoverShiftedTS {
	//Input data
	Matrix dataMatrix;
	//Copy of the reference time series before any values are replaced
	Matrix original;
	//Start timestamp of missing values
	int cutStart;
	//End timestamp of missing values
	int cutEnd;
	//For plotting - Lower bound of x axis
	int xLower;
	//For plotting - Upper bound of x axis
	int xUpper;
	//For plotting - Lower bound of y axis
	int yLower;
	//For plotting - Upper bound of y axis
	int yUpper;
	//Number of centroid factors/trends in CD
	int factnum;
	//Mean Squarred error
	float meansquarrederror = 0.f;

	float correlation;
	
	Plotter plotter;

	

	/**
	 * plotStart and plotEnd are the plot's x range.
	 */
	public RecoverShiftedTS(Matrix dataMatrix, int cutStart, int cutEnd,
			int plotStart, int plotEnd, int yLower, int yUpper, int factnum){

		this.dataMatrix = dataMatrix;
		this.original = new Matrix(dataMatrix.getCol(0));
		this.cutStart = cutStart;
		this.cutEnd = cutEnd;
		this.xLower = plotStart;
		this.xUpper = plotEnd;
		this.yLower = yLower;
		this.yUpper = yUpper;
		this.factnum = factnum;

		plotter = new Plotter();
	}


	/**
	 * Recovers particular ranges of a time series in a set of time series.
	 * 
	 * @param iteration : the number of CD iterations until convergence.
	 * @throws IOException
	 */
	public void recoverShifted(int iteration) throws IOException {
		
		//Write a copy 
		//Reference time series (i.e. Time series for which some values will be missing)
		dataMatrix.getCol(0).writeInTxt("RefTS.txt");
		//Other time series
		for (int i = 1; i < dataMatrix.getCols(); i++){
			 dataMatrix.getCol(i).writeInTxt("TestTS_" + i + ".txt");
		}

		//linear interpolation between two reference points
		float val_start = dataMatrix.matrix[cutStart][0];
		// Rows cutStart and cutEnd are the known anchors and are never overwritten. Only the rows
		// strictly between them are treated as missing.
		float val_end = dataMatrix.matrix[cutEnd][0];

		// Example: cutStart 10 holding 2 and cutEnd 14 holding 6 give 3, 4 and 5 for rows 11 to
		// 13.
		Matrix interpol = linearInterpol(cutStart, val_start, cutEnd, val_end);
		//Write interpolated values in dataMatrix
		for (int i = 0; i< interpol.getRows(); i++){
			dataMatrix.set(cutStart+i+1, 0, interpol.get(i, 0));
		}
		//Write reference time series with interpolated missing values
		dataMatrix.getCol(0).writeInTxt("RefTS_missing.txt");
		System.out.println("Number of rows of datamatrix: " + dataMatrix.getRows());
		
		//Iterate to convergence
		for (int j = 0; j < iteration; j++) {
			//Do centroid decomposition
			doCDandRewriteMissingValsWithPlotting(j);
			
			//running create scripts calls time consuming call to gnuplot
			//we only do this when j is low or j % 10 == 9
			if (j < 5 || j % 10 == 9){
				//Calculate quality of estimation
				goodness();
				//Plot
				plotter.createCDScript(this.xLower, this.xUpper, this.yLower, this.yUpper, j);
				// This test must stay identical to the one in
				// doCDandRewriteMissingValsWithPlotting, because the CD script reads the files
				// written only under it.
				plotter.plot("scriptCD_" + j + "th.plt");
				//delete unnecessary .txt files
				
				deleteFactorTxt(j);
				dataMatrix.getCol(0).writeInTxt("RefTS_recovered_" + j + "th.txt");
				plotter.createRecoveryResultScript(this.xLower, this.xUpper, this.yLower, this.yUpper, j, floatToString(meansquarrederror));
				plotter.plot("scriptRecoveryResult_" + j +"th.plt");
			}


		}
		// meansquarrederror is only updated on plotted iterations, so the log reports the last one
		// of those.
		createLog(this.cutStart, this.cutEnd, iteration);
		deleteTestTStxt();
		
	}



	//Calculate mean squarred error.
	public void goodness() {
		float sum = 0.f;
		// Only the rows strictly between the anchors cutStart and cutEnd were missing.
		for (int i = this.cutStart+1; i < this.cutEnd; i++) {
			System.out.println("i: " + i);
			System.out.println("original.get(i, 0)" + original.get(i, 0));
			System.out.println("preProcessedData.get(i, 0)" + dataMatrix.getCol(0).get(i, 0));
			float error = original.get(i, 0) - dataMatrix.get(i, 0);
			System.out.println("Error " + error);
			float squarrederror = error * error;
			sum = sum + squarrederror;
			meansquarrederror = sum / (this.cutEnd - this.cutStart - 1);
		}
	}


	//Shuffle the whole input data table. The missing block is unchanged.
	public void shuffle() {
		Matrix m = this.dataMatrix;
		Matrix shuffled = new Matrix(m.getRows(), m.getCols());
		ArrayList<Integer> list = new ArrayList<Integer>();


		for(int i=0; i < m.getRows(); ++i) {
			// Rows cutStart and cutEnd take part in the shuffle, and only rows strictly inside the
			// cut keep their positions.
			if (i <= this.cutStart || i >= this.cutEnd)
				list.add(i);
		}

		for(int i=0; i < m.getRows(); ++i) {
			int ii=-1;
			if (i > this.cutStart && i < this.cutEnd)
				ii = i;
			else
				ii = list.remove(new Random().nextInt(list.size()));
			for(int j=0; j < m.getCols(); j++) {
				shuffled.set(i, j, m.get(ii, j));
			}
		}
		// Replace dataMatrix with shuffled
		this.dataMatrix = shuffled;
	}

	
	//Centroid Decomposition with Plotting
	public void doCDandRewriteMissingValsWithPlotting(int j) throws IOException{
		CentroidDecomposition cd = new CentroidDecomposition();
		// Decomposing a clone means dataMatrix changes only in the loop below.
		Matrix clone = dataMatrix.clone();

		//Write data into TXT files before the CD
		if (j < 5 || j % 10 == 9){
			clone.getCol(0).writeInTxt("REFTS_missing_" + j + "th.txt");
		}

		//Call CD
		cd.decompose(clone, factnum);
		//Write factors into txt file after CD
		if (j < 5 || j % 10 == 9){
			for (int i = 0; i < factnum; i++){
				cd.v.writeInTxt("V_" + j + "th.txt");
				cd.b.getCol(i).writeInTxt("CentroidFactor_" + i + "_" + j + "th.txt");
			}
		}

		//Get estimate using trend(s).
		Matrix approx = cd.getApprox();
		//Replace only value of first time series to "approx"
		for (int i = this.cutStart+1; i < this.cutEnd; i++) {
			float val = approx.get(i, 0);
			this.dataMatrix.set(i, 0, val);
		}
	}
	

	//Process for linear interpolation between two timestamps(start_timestamp, end_timestamp)
	public Matrix linearInterpol(int start_timestamp, float val_start, int end_timestamp, float val_end){
		// For timestamps 10 and 14 this gives 3 missing rows with a step of (val_end-val_start)/4.
		// The endpoints themselves are not included.
		int missingObsNum = end_timestamp - start_timestamp -1;
		float increment = (val_end-val_start)/(missingObsNum+1);
		Matrix m = new Matrix(missingObsNum, 1);
		for (int i = 0; i < missingObsNum; i++){
			m.set(i, 0, val_start + (i + 1)*increment);
		}
		return m;
	}
	
	//Randomly create values in matrix of size(missingObsNum*1)
	public Matrix randomInterpol(int start_timestamp, float val_start, int end_timestamp, float val_end){
		int missingObsNum = end_timestamp - start_timestamp -1;
		Matrix m = new Matrix(missingObsNum, 1);
		for (int i = 0; i < missingObsNum; i++){
			m.set(i, 0, (float)Math.random());
		}
		return m;
	}
	
	//Write log file
	public void createLog(int startTs, int endTs, int iteration) throws IOException{
		FileWriter fw = new FileWriter("log.txt");
		PrintWriter pw = new PrintWriter(fw);
		pw.println("Size of input matrix: " + dataMatrix.getRows() +" X " + dataMatrix.getCols());
		pw.println("Cut starts at: " + startTs);
		pw.println("Cut ends at: " + endTs);
		pw.println("CD iterations: " + iteration);
		pw.println("Mean squarred error: " + floatToString(meansquarrederror));
		pw.close();

	}

	public String floatToString(float fl){
		DecimalFormat df = new DecimalFormat("0.000E0");
		// Example: 0.00123 becomes "1.230 *10^{-3}", which the enhanced gnuplot label renders as a
		// power of ten.
		return df.format(fl).replace("E", " *10^{") + "}";
	}
	
	private void deleteTestTStxt(){
		if (dataMatrix.getCols() == 3){
			//delete TestTS_2.txt
			File f1 = new File("TestTS_2" + ".txt");
			f1.delete();
		}	
		if (dataMatrix.getCols() == 4){
			//delete TestTS_2.txt and TestTS_3.txt
			File f2 = new File("TestTS_2" + ".txt");
			f2.delete();
			File f3 = new File("TestTS_3" + ".txt");
			f3.delete();
		}
	}

	private void deleteFactorTxt(int j){
		if (this.factnum == 2){
			File f1 = new File("CentroidFactor_" + 1 + "_" + j + "th.txt");
			f1.delete();
		}
		if (this.factnum == 3){
			File f2 = new File("CentroidFactor_" + 1 + "_" + j + "th.txt");
			f2.delete();
			File f3 = new File("CentroidFactor_" + 2 + "_" + j + "th.txt");
			f3.delete();
		}
	}
}
