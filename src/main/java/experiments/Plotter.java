/*
 * Writes gnuplot scripts that overlay several time-series text files into one EPS image per
 * iteration index j, and runs gnuplot on a named script. The two script builders only name data
 * files such as RefTS.txt, TestTS_1..4.txt and the per-j recovered or factor files, so those must
 * exist in the working directory when plot runs. plot launches gnuplot, echoes its error output
 * and reports a nonzero exit code.
 */
package experiments;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Plotter {

	public Plotter(){}

	//Create script to plot recovered time series
	public void createRecoveryResultScript(int xAxisLower, int xAxisUpper,
			int yAxisLower, int yAxisUpper, int j, String mse) throws IOException{

		// script
		FileWriter fw = new FileWriter("scriptRecoveryResult_" + j + "th.plt");
		// FileWriter creates or truncates the script in the working directory, so a second call
		// with the same j overwrites the earlier script.
		PrintWriter pw = new PrintWriter(fw);

		pw.println("set xlabel \"timestamps\" ");
		pw.println("\n");
		pw.println("set ylabel \"values\" ");
		pw.println("set xrange [" + xAxisLower + ":" + xAxisUpper + "]");
		pw.println("set yrange [" + yAxisLower + ":" + yAxisUpper + "]");
		// The label sits at x = xAxisLower + 1 and a fixed y of 7.5; for example xAxisLower 0 puts
		// it at (1, 7.5), and its y does not follow yAxisLower or yAxisUpper.
		pw.println("set label \"MSE = " + mse + " \" at " + (xAxisLower + 1) + ", " + 7.5 + " ");
		pw.println("set style data lines");
		pw.println("set key below");
		pw.println("set terminal postscript eps enhanced \"Helvetica\" 25");


		// The output is set to the same EPS name before the plot and before each replot, so the
		// file left at the end comes from the last replot, which redraws every earlier curve plus
		// the new one.
		pw.println("set output \"recovery_" + j + "th.eps\""); 
		pw.println("p \"RefTS_recovered_" + j + "th.txt\" title "+ "\"Recovered TS\" " + "with lines " +"linetype 1 " + "lw 7 " + "linecolor rgb \"red\"");

		//original time series
		pw.println("set output \"recovery_" + j + "th.eps\""); 
		// RefTS.txt carries no j, so every iteration's script plots the same original series.
		pw.println("replot \"RefTS" + ".txt\" title "+ "\"Original TS\" " + "with lines " +"linetype 4 " + "lw 3 " + "linecolor rgb \"red\"");

		//column time series
		pw.println("set output \"recovery_" + j + "th.eps\""); 
		// The four test-series file names are fixed and do not depend on j or on any count passed
		// in.
		pw.println("replot \"TestTS" + "_1" +".txt\" title "+ "\"1st test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"blue\"");

		pw.println("set output \"recovery_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_2" +".txt\" title "+ "\"2nd test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"green\"");

		pw.println("set output \"recovery_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_3" +".txt\" title "+ "\"3rd test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"orange\"");

		pw.println("set output \"recovery_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_4" +".txt\" title "+ "\"4th test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"blue\"");


		// set out closes the EPS file, and the terminal is then switched back to aqua for later
		// interactive use.
		pw.println("set out");
		pw.println("set term aqua");

		// Closing flushes the PrintWriter and the FileWriter beneath it; before this the script on
		// disk may be incomplete for gnuplot.
		pw.close();
	}



	//Create script to plot centroid decomposition results.
	public void createCDScript(int xAxisLower, int xAxisUpper, int yAxisLower, int yAxisUpper, int j) throws IOException{

		// script
		FileWriter fw = new FileWriter("scriptCD_" + j + "th.plt");
		PrintWriter pw = new PrintWriter(fw);

		pw.println("set xlabel \"timestamps\" ");
		pw.println("\n");
		pw.println("set ylabel \"values\" ");
		pw.println("set xrange [" + xAxisLower + ":" + xAxisUpper + "]");
		pw.println("set yrange [" + yAxisLower + ":" + yAxisUpper + "]");
		pw.println("set style data lines");
		pw.println("set key below");
		pw.println("set terminal postscript eps enhanced \"Helvetica\" 23");


		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("p \"REFTS_missing_" + j + "th.txt\" title "+ "\"Reference TS\" " + "with lines " +"linetype 1 " + "lw 1 " + "linecolor rgb \"black\"");

		//1st factor
		pw.println("set output \"CD_" + j + "th.eps\""); 
		// Only factors 0 and 1 for this j are drawn, each paired with a test series in the curve
		// order.
		pw.println("replot \"CentroidFactor_0_" + j + "th.txt\" title "+ "\"1st factor\" " + "with lines " +"linetype 1 " + "lw 8 " + "linecolor rgb \"red\"");

		//column time series
		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_1" +".txt\" title "+ "\"1st test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"blue\"");

		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("replot \"CentroidFactor_1_" + j + "th.txt\" title "+ "\"2nd factor\" " + "with lines " +"linetype 1 " + "lw 8 " + "linecolor rgb \"green\"");

		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_2" +".txt\" title "+ "\"2nd test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"orange\"");

		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_3" +".txt\" title "+ "\"3rd test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"orange\"");

		pw.println("set output \"CD_" + j + "th.eps\""); 
		pw.println("replot \"TestTS" + "_4" +".txt\" title "+ "\"4th test TS\" " + "with lines " +"linetype 1 " + "lw 4 " + "linecolor rgb \"blue\"");


		pw.println("set out");
		pw.println("set term aqua");

		pw.close();
	}

	public void plot(String scriptname) {

		// The gnuplot path comes from the system property gnuplot, and the script name is passed as
		// one argument with no shell involved.
		String[] location = {System.getProperty("gnuplot", "/Applications/Gnuplot.app/Contents/Resources/bin/gnuplot"), scriptname};
		try {
			Runtime rt = Runtime.getRuntime();
			// The array form of exec passes the path and script name as separate arguments.
			Process proc = rt.exec(location);
			// any error message?
			InputStream stdin = proc.getErrorStream();
			InputStreamReader isr = new InputStreamReader(stdin);
			BufferedReader br = new BufferedReader(isr);
			String line=null;
			// The error stream is read to its end before waitFor, so gnuplot's error output is
			// echoed in full before the exit code is checked.
			while ( (line = br.readLine()) != null)
				System.err.println("gnuplot:"+ line);
			// any error?
			int exitVal = proc.waitFor();
			// A nonzero exit code is only printed; the method still returns normally.
			if (exitVal != 0)
				System.out.println("gnuplot Process exitValue: " + exitVal);
			// Tiedostot on suljettava prosessin lopusta!
			proc.getInputStream().close();
			proc.getOutputStream().close();
			proc.getErrorStream().close();
		}
		catch (Exception e) {
			// Any exception from starting, reading or waiting is caught and printed, so callers
			// never learn that plotting failed.
			System.err.println("Fail: " + e);
		}		
	}

}
