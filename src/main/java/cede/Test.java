/*
 * Builds a data matrix through DataTransformer, loads a serialized matrix from a fixed file, then
 * times a three-factor centroid decomposition of it and prints the elapsed milliseconds.
 */
package cede;

import db.DataTransformer;

import java.io.IOException;

public class Test {

	public static void main(String[] args) throws IOException,
			ClassNotFoundException {
		DataTransformer dt = new DataTransformer();
		int rows = 30000;
		int[] ts_id_array = { 169, 179, 180 };

		dt.createDataMatrix(rows, ts_id_array);

		Matrix m = Matrix
				.load("dat-files/m-30000-rows-4-cols-181-191-187-192-189-190-188-201.dat");

		CentroidDecomposition cd = new CentroidDecomposition();

		System.out.println("Decomposition starts.....");
		TimeWatch watch = TimeWatch.start();
		// Reduces m in place; afterwards cd.getB() and cd.getV() each hold three columns.
		cd.decompose(m, 3);
		System.out.println("Centroid Decomposition is end in : " + watch.time()
				+ " millisecs.");
	}
}
