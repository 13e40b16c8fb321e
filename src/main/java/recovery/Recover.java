package recovery;

import cede.CentroidDecomposition;
import cede.Matrix;
import cede.TimeWatch;

import db.DataInserter;
import db.DataLoader;
import db.DataTransformer;
import db.Database;

import gui.Controller;

import java.awt.Color;
import java.util.ArrayList;

import model.MeasurePearson;
import model.Observation;

import preprocessing.FindCorrelated;
import preprocessing.PreProcessor;

/**
 * Public class responsible for recovering all possible types of recovery variations
 */

public class Recover {

	//recovery time series
	int ts_id_recov;
	//start of the recovery window
	int windowStart;
	//end of the recovery window
	int windowEnd;
	//last time stamp of the recovery time series
	int lastTS;
	//granularity of the recovery time series
	int gran;

	//set of correlated time serieses
	int[] testTimeSeries;
	//the granularities of the test time serieses 
	int[] granTestTimeSeries;

	//pairs of updated time stamps and indexes
	ArrayList<Observation> missingIndecesANDTimeStamps;
	//union of recovered and correlated time series
	Matrix preProcessedData;

	//instance for database operation
	private Database db;
	private DataLoader loader;
	private DataInserter inserter;
	private DataTransformer transformer;

	//boolean value for logging
	public static boolean shouldLog = true;
	/**
	 * Shared by all instances because it is static.
	 */
	public static StringBuffer logtext = new StringBuffer();

	//controller instance to call logger function
	Controller controller;

	/**
	 * Constructor if time series ts and the correlated time serieses are given
	 * 
	 * @param recovery time series
	 * @param start of the recovery window
	 * @param end of the recovery window
	 * @param the given correlated time serieses
	 * @param instance to log the messages
	 */
	public Recover(int ts_id_recov, int windowStart, int windowEnd, int[] otherTimeSeries, Controller controller){

		this.ts_id_recov = ts_id_recov;
		this.controller = controller;

		this.windowStart = windowStart;
		this.windowEnd = windowEnd;

		//fills test time serieses
		testTimeSeries = otherTimeSeries;

		//initialize db
		this.initDB();

		//print the correlated time serieses
		this.printCorrelatedTS();

		fillGranularities();
	}

	
	
	/**
	 * Constructor if we want to search the correlated time serieses with Pearson coefficient 
	 * 
	 * @param recovery time series
	 * @param start of the recovery window
	 * @param end of the recovery window
	 * @param instance to log the messages
	 */
	public Recover(int ts_id_recov, int windowStart, int windowEnd,Controller controller){
		this.ts_id_recov = ts_id_recov;
		
		this.controller = controller;
		//initialize db
		this.initDB();
		this.windowStart = windowStart;
		this.windowEnd = windowEnd;
		//finds the correlated time serieses
		this.findCorrelatedTS(3);

		//print the correlated time serieses
		this.printCorrelatedTS();
		fillGranularities();
	}
	
	/**
	 * Constructor if we want to set the recovery window automatically
	 * Constructor if the correlated time serieses are given
	 * 
	 * @param recovery time series
	 * @param the given correlated time serieses
	 * @param instance to log the messages
	 */
	public Recover(int ts_id_recov, int[] otherTimeSeries, Controller controller){
		this.ts_id_recov = ts_id_recov;
		this.controller = controller;
		this.initDB();

		//automatically setting the recovery window
		this.windowStart = 0;
		this.windowEnd = this.loader.getLastTS(ts_id_recov);

		//fills test time serieses
		testTimeSeries = otherTimeSeries;

		//print the correlated time serieses
		this.printCorrelatedTS();
		fillGranularities();

	}

	/**
	 * Constructor if we want to set the recovery window automatically and the 
	 * correlated time serieses are searched with Pearson
	 * 
	 * @param recovery time series
	 * @param instance to log the messages
	 */

	public Recover(int ts_id_recov,Controller controller){				
		this.ts_id_recov = ts_id_recov;
		this.controller = controller;
		this.initDB();

		//automatically setting the recovery window
		this.windowStart = 0;
		this.windowEnd = this.loader.getLastTS(ts_id_recov);

		//finds the correlated time serieses
		this.findCorrelatedTS(3);

		//print the correlated time serieses
		this.printCorrelatedTS();
		fillGranularities();			
	}


	/**
	 * Initializes the static classes for database
	 * 
	 * Initializes the granularity of the recovery time series
	 * 
	 */
	public void initDB(){
		this.db = Database.getInstance();
		db.connectionTest();
		this.loader = DataLoader.getInstance();
		this.inserter = DataInserter.getInstance();
		this.transformer = new DataTransformer();
		// gran is read here because the constructors call initDB before anything needs the
		// recovery series granularity.
		this.gran = this.loader.queryingForGranularity(ts_id_recov);
	}
	
	//test time series ids below 179 have a granularity of 2, the others of 1
	public void fillGranularities(){
		
		this.granTestTimeSeries = new int[testTimeSeries.length];
		for (int i=0; i<testTimeSeries.length;i++){
			int gr = -1;
			if (testTimeSeries[i] < 179) gr = 2;
			else gr = 1;
			granTestTimeSeries[i] = gr;
		}
		
	}

	/**
	 * Calls {@link FindCorrelated#findCorreletedTS(int,int,Controller)}
	 */
	public void findCorrelatedTS(int number){
		FindCorrelated fc = new FindCorrelated();
		testTimeSeries = fc.findCorreletedTS(ts_id_recov, number,controller);
	}
	

	/**
	 * Call the preprocessing of recovery and all the test time serieses
	 * 
	 * {@link PreProcessor#preprocessing() }
	 */
	public void preprocessing(){

		log("Preprocessing of reference timeseries "+ts_id_recov+" starts...", Color.BLUE);
		//cleans the missing values table
		inserter.cleanMissingValueTable();	

		//preprocess recovery time series
		PreProcessor pp = new PreProcessor(ts_id_recov, windowStart, windowEnd,controller);
		missingIndecesANDTimeStamps = pp.preprocessing();

		log("Preprocessing of reference timeseries "+ts_id_recov+" is done.", Color.BLUE);
		//preprocess all other time serieses
		for (int i=0; i<testTimeSeries.length; i++){
			log("Preprocessing of test timeseries "+testTimeSeries[i]+" starts...", Color.BLUE);
			// A test series with no time stamps in the window throws from the constructor and
			// stops the whole run.
			pp = new PreProcessor(testTimeSeries[i], windowStart, windowEnd,controller);
			pp.preprocessing();
			log("Preprocessing of test timeseries "+testTimeSeries[i]+" done.", Color.BLUE);
		}
	}

	/**
	 * Creates the {@link Matrix} object that will be used to compute centroid decomposition and fill the missing values
	 * 
	 * Linearly interpolates the missing values in each time series
	 * Loads the recovery time series 
	 * Transforms all test time series into one {@link Matrix} object
	 */
	public void createPreProcessedDataMatrix(){

		log("Creating preprocessed datamatrix starts ... ", Color.BLUE);
		//creates the recovery data matrix
		Matrix recov_matrix = null;
		//creates the data matrix of all other time serieses
		Matrix temp = null;
		preprocessing();

		//checks the granularity constellation
		String s = granCheck();

		if ("normal".equals(s)){
			recov_matrix = loader.loadPreprocessedTimeSeries(ts_id_recov, windowStart, windowEnd);
			temp = transformer.createMatrixFromCorrelatedTS(testTimeSeries, windowStart, windowEnd);
		}
		else if ("testTScorrection".equals(s)){
			recov_matrix = loader.loadPreprocessedTimeSeries(ts_id_recov, windowStart, windowEnd);
			temp = transformer.createMatrixFromCorrelatedTSWithCorrections(testTimeSeries, windowStart, windowEnd);
		}
		else if ("refTScorrection".equals(s)){
			recov_matrix = transformer.loadPreprocessedTimeSeriesWithCorrection(ts_id_recov, windowStart, windowEnd);
			temp = transformer.createMatrixFromCorrelatedTS(testTimeSeries, windowStart, windowEnd);
			// A granularity-2 reference is corrected onto a finer grid, so each missing index
			// doubles, e.g. row 5 becomes row 10.
			for (Observation mo : this.missingIndecesANDTimeStamps)
				mo.setIndex(2*mo.getIndex());
		}
		else if ("testANDrefTScorrection".equals(s)){
			recov_matrix = transformer.loadPreprocessedTimeSeriesWithCorrection(ts_id_recov, windowStart, windowEnd);
			temp = transformer.createMatrixFromCorrelatedTSWithCorrections(testTimeSeries, windowStart, windowEnd);
			for (Observation mo : this.missingIndecesANDTimeStamps)
				mo.setIndex(2*mo.getIndex());
		}

		// Both matrices must have the same number of rows for the append.
		this.preProcessedData = recov_matrix.appendRight(temp); 
		log("Preprocessed datamatrix is done. ", Color.BLUE);

	}

	/**
	 * Recovers the missing values in the time serieses
	 * 
	 * Performs Centroid decomposition for {@link Matrix} object "preProcessedData"
	 */
	public void recover(){
		log("Recovery starts... ", Color.BLUE);

		// The timing covers only the decomposition loop, not the database insert.
		TimeWatch watch = TimeWatch.start();
		
		doCDandRewriteMissingVals();
		
		log("Recovery is done in : "+watch.time()+"ms", Color.BLUE);

		for (Observation mo :this.missingIndecesANDTimeStamps) {
			int index = mo.getIndex();
			// Reads column 0, the recovery series, at each missing row after the loop has replaced
			// those rows.
			float recovVal = this.preProcessedData.get(index, 0);
			mo.setValue(recovVal);
		}
		inserter.insertRecoveredValue(ts_id_recov, missingIndecesANDTimeStamps);

		log("Recovered values are inserted in the DB, displaying starts... ", Color.BLUE);
	}

	/**
	 * Performs the centroid decomposition
	 * 
	 * Updates the missing values automatically
	 */
	public void doCDandRewriteMissingVals(){
		
		double difference = Double.MAX_VALUE;

		//do the centroid decomposition while the difference is still high and the iteration limit is not reached
		for (int i=0; difference > Math.pow(10, -4) && i<50;i++){
			System.out.println("Doing centroid decomposition at : "+i+"th time.");

			CentroidDecomposition cd = new CentroidDecomposition();
			// The decomposition gets a clone so preProcessedData keeps its values until the
			// missing rows are written back.
			Matrix clone = this.preProcessedData.clone();
			Matrix prevState = this.preProcessedData.getCol(0).clone();

			// Decomposes with one column fewer than the matrix has.
			cd.decompose(clone,this.preProcessedData.getCols()-1);

			Matrix approx = cd.getApprox();

			// In the first round this compares data with approximation; from the second round the
			// check below replaces it with the change from the previous state.
			difference = Math.abs(this.preProcessedData.getCol(0).frobNorm() - approx.getCol(0).frobNorm());

			for (Observation mo :this.missingIndecesANDTimeStamps) {
				int index = mo.getIndex();
				float val = approx.get(index, 0);
				this.preProcessedData.set(index, 0, val);
			}
			
			//after an iteration set the difference
			if (i > 0)
				difference = Math.abs(this.preProcessedData.getCol(0).frobNorm() - prevState.frobNorm());

		}
		
	}
	
	/**
	 * Checks the granularity constellation of the recovery time series and test time serieses
	 * 
	 * @return the type of granularity
	 */
	public String granCheck(){
		
		// The mean of the test granularities is 1.0 or 2.0 only when all are equal; any mix falls
		// into differentGran.
		String granCheck = "";
		boolean sameGran1 = false;
		boolean sameGran2 = false;
		boolean differentGran = false;
		
		
		double sum = 0.0;
		for (int i=0; i<this.granTestTimeSeries.length; i++) 
			sum = sum + this.granTestTimeSeries[i];
		
		//all the selected time serieses has the same 1 min granularity
		if (sum / this.testTimeSeries.length == 1.0){
			sameGran1 = true;
		}
		//all the selected time serieses has the same 2 min granularity
		else if (sum / this.testTimeSeries.length == 2.0){
			sameGran2 = true;
		}
		//the granularities of the selected time serieses differ from each other 
		else{
			differentGran = true;
		}
		
		// A reference granularity other than 1 or 2 leaves the result empty, which
		// createPreProcessedDataMatrix does not match.
		if (this.gran == 1){
			if (sameGran1){
				granCheck = "normal";
			}
			else if(sameGran2){
				granCheck = "testTScorrection";
			}
			else if (differentGran){
				granCheck = "testTScorrection";
			}
		}
		else if (this.gran == 2){
			if (sameGran1){
				granCheck = "refTScorrection";
			}
			else if(sameGran2){
				granCheck = "normal";
			}
			else if (differentGran){
				granCheck = "testANDrefTScorrection";
			}
		}
		return granCheck;		
	}

	/**
	 * Logs the message through the controller
	 * 
	 * @param message
	 * @param color
	 */
	private void log(String text, Color color){
		if(shouldLog )
			controller.log(text, color);
	}

	/**
	 * Prints out the elements of an arraylist containing objects of type {@link Observation}
	 * 
	 * @param list Arraylist of {@link Observation} 
	 */
	public void printListMO(ArrayList<Observation> list){
		for (Observation mo : list)
			System.out.println("-Index: "+mo.getIndex()+" -TimeStamp: "+ mo.getTimeStamp()+" -Value: "+mo.getValue());
	}
	
	/**
	 * Prints out the elements of an arraylist containing objects of type {@link MeasurePearson}
	 * 
	 * @param list Arraylist of {@link MeasurePearson} 
	 */
	public void printListMeasure(ArrayList<MeasurePearson> list){
		for (MeasurePearson m : list)
			System.out.println("-TS_ID: "+m.getTs_id()+" -Correlation: "+ m.getPearson());
	}

	/**
	 * Gives the selected correlated time series to the log panel
	 */
	public void printCorrelatedTS(){
		log("The most correlated time serieses are: ", Color.BLUE);
		for(int i=0; i<testTimeSeries.length; i++){
			log(Integer.toString(testTimeSeries[i]), Color.BLUE);
		}
	}
	
	public int[] getCorrelatedTimeSeries(){
		return this.testTimeSeries;
	}
	
	public int getTs_id_recov() {
		return ts_id_recov;
	}

	public void setTs_id_recov(int ts_id_recov) {
		this.ts_id_recov = ts_id_recov;
	}

	public int getWindowStart() {
		return windowStart;
	}

	public void setWindowStart(int windowStart) {
		this.windowStart = windowStart;
	}

	public int getWindowEnd() {
		return windowEnd;
	}

	public void setWindowEnd(int windowEnd) {
		this.windowEnd = windowEnd;
	}
}
