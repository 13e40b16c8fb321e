/*
 * Checks the centroid decomposition against its defining properties. The loading matrix B times
 * the transposed factor matrix V must rebuild the input, the matrix handed to decompose must be
 * reduced to zeros in place, and each factor column must have unit norm. It also checks that the
 * absolute Pearson correlation ignores sign, and runs one decomposition on a large matrix read
 * from a data file.
 */
package cede;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CentroidDecompositionTest {

	/**
	 * Builds a Matrix from a rectangular array; every row must be as long as the first, whose
	 * length sets the column count.
	 */
	private static Matrix matrix(float[][] rows) {
		Matrix m = new Matrix(rows.length, rows[0].length);
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[0].length; c++)
				m.set(r, c, rows[r][c]);
		return m;
	}

	@Test
	public void allFactorsGiveTheInputBackWithUnitFactorColumns() {
		Matrix input = matrix(new float[][] {{2, -1, 3}, {4, 0, 1}, {-3, 5, 2}, {1, 2, -2}, {0, 3, 4}});
		CentroidDecomposition cd = new CentroidDecomposition();
		Matrix reduced = input.clone();
		// decompose changes the matrix it is given, so it gets a clone and the untouched input
		// stays available for comparison.
		cd.decompose(reduced, 3);

		Matrix product = cd.getB().times(cd.getV().transpose());
		for (int r = 0; r < input.getRows(); r++)
			for (int c = 0; c < input.getCols(); c++) {
				assertEquals(input.get(r, c), product.get(r, c), 1e-4);
				// each rank-one term is taken off once, so nothing of the input is left
				assertEquals(0, reduced.get(r, c), 1e-4);
			}
		for (int c = 0; c < 3; c++)
			assertEquals(1.0, cd.getV().getCol(c).norm(), 1e-5);
	}

	@Test
	public void pearsonOfTheVectorsOfMatrixMain() {
		Matrix x = matrix(new float[][] {{1}, {3}, {5}, {6}, {8}, {9}, {6}, {4}, {3}, {2}});
		Matrix y = matrix(new float[][] {{2}, {5}, {6}, {6}, {7}, {7}, {5}, {3}, {1}, {1}});
		assertEquals(0.8547059824477817, x.pearsonCorrelationAbs(y), 1e-9);
		// Negating y flips the sign of the correlation, and taking the absolute value gives the
		// same result back.
		assertEquals(0.8547059824477817, x.pearsonCorrelationAbs(y.times(-1f)), 1e-9);
	}

	@Test
	public void theMatrixThatCedeTestLoadsDecomposes() throws Exception {
		Matrix m = Matrix.load("dat-files/m-30000-rows-4-cols-181-191-187-192-189-190-188-201.dat");
		assertEquals(30000, m.getRows());
		assertEquals(4, m.getCols());

		CentroidDecomposition cd = new CentroidDecomposition();
		cd.decompose(m, 3);
		assertEquals(30000, cd.getB().getRows());
		assertEquals(3, cd.getB().getCols());
		assertEquals(1.0, cd.getV().getCol(0).norm(), 1e-5);
	}
}
