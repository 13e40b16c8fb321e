package cede;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Formatter;

/**
 * A matrix class that overrides most essential operations for the Centroid
 * Decomposition. In addition, allows appending matrices to one another and
 * writing the matrix out to a text file.
 * 
 * It also has convenience methods such as #sgn() as an alias to Math.signum().
 */
public class Matrix implements Serializable {

	public float[][] matrix;
	int rows;
	int cols;
	private boolean transposed = false;
	private static final long serialVersionUID = -4908840437987432589L;

	// A special constructor to initialise a matrix to given value.
	// used especially in z vector.
	public Matrix(int rows, int cols, float initValue) {
		this(rows, cols);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++)
				set(r, c, initValue);

		}
	}

	// The copy constructor
	public Matrix(Matrix copyFrom) {
		this(copyFrom.rows, copyFrom.cols);
		// Copies the flag so a clone matches its source in every field.
		this.transposed = copyFrom.transposed;
		for (int r = 0; r < this.rows; r++) {
			for (int c = 0; c < cols; c++) {
				this.set(r, c, copyFrom.get(r, c));
			}
		}
	}

	// The default constructor
	public Matrix(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		matrix = new float[rows][cols];
	}

	// Set an index in Matrix as @value
	public void set(int r, int c, float value) {
		matrix[r][c] = value;
	}
	
	// return value at index [r][c]
	public float get(int r, int c) {
		return matrix[r][c];
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	// Makes a deep copy
	@Override
	public Matrix clone() {
		return new Matrix(this);
	}

	// like Math.signum(), but returns false if the element value is negative
	// and true otherwise
	public boolean sgn(int row, int col) {
		// Zero counts as positive, so it returns true for 0 and also for -0.0f.
		if (get(row, col) < 0f) {
			return false;
		} else {
			return true;
		}
	}

	// attach a matrix to right of this matrix
	public Matrix appendRight(Matrix a) {
		// first check that the dimensions match
		if (rows != a.rows) {
			throw new RuntimeException(
					"Dimension mismatch when trying to attach matrices.");
		}
		Matrix attached = new Matrix(rows, cols + a.cols);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				attached.set(r, c, get(r, c));
			}
			for (int c = 0; c < a.cols; c++) {
				attached.set(r, cols + c, a.get(r, c));
			}
		}
		return attached;
	}

	// attach a matrix below this matrix
	public Matrix appendAfter(Matrix a) {
		// first check that the dimensions match
		if (cols != a.cols) {
			throw new RuntimeException(
					"Dimension mismatch when trying to attach matrices.");
		}
		Matrix attached = new Matrix(rows + a.rows, cols);
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				attached.matrix[r][c] = matrix[r][c];
			}
			for (int r = 0; r < a.rows; r++) {
				attached.matrix[rows + r][c] = a.matrix[r][c];
			}
		}
		return attached;
	}
	
	// Appends a matrix after this matrix in reversed row order.
	public Matrix appendReversed(Matrix a) {
		// first check that the dimensions match
		if (cols != a.cols) {
			throw new RuntimeException(
					"Dimension mismatch when trying to attach matrices.");
		}
		Matrix attached = new Matrix(rows + a.rows, cols);
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				attached.matrix[r][c] = matrix[r][c];
			}
			for (int r = a.rows - 1; r >= 0; r--) {
				// Element r of a lands at position a.rows-1-r, so a's last row comes straight
				// after this matrix's rows.
				attached.matrix[rows + a.rows - 1 - r][c] = a.matrix[r][c];
			}
		}
		return attached;
	}

	// saves a matrix to given file path.
	public void save(String filename) throws FileNotFoundException,
			IOException {
		try (ObjectOutputStream objstream = new ObjectOutputStream(
				new FileOutputStream(filename))) {
			objstream.writeObject(this);
		}
	}

	// loads a matrix
	public static Matrix load(String filename) throws IOException,
			ClassNotFoundException {
		try (ObjectInputStream objstream = new ObjectInputStream(new FileInputStream(
				filename))) {
			return (Matrix) objstream.readObject();
		}
	}

	// returns a matrix whose elements multiplied by a
	public Matrix times(float a) {
		Matrix prod = clone();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				prod.set(r, c, get(r, c) * a);

			}
		}
		return prod;
	}
	
	// calculates initial wi for sign vector z.
	public Matrix computeInitialWiByStandardizedData() {
		Matrix wi = new Matrix(this.getRows(), 1);
		// FIND M BARRED
		float[] sumOfRows = new float[this.getCols()]; // this matrix type
														// 1*colSize;
		for (int c = 0; c < this.getCols(); c++) {
			float temp = 0;
			for (int r = 0; r < this.getRows(); r++) {
				temp += matrix[r][c];
			}
			sumOfRows[c] = temp;
		}
		for (int r = 0; r < wi.getRows(); r++) {
			float[] rowi = this.matrix[r];
			float temp = 0f;
			for (int c = 0; c < this.getCols(); c++) {
				temp += rowi[c] * sumOfRows[c];
			}
			// Unlike computeInitialWi, this subtracts a constant 1 instead of each row's own
			// squared norm, which equals the self product only when every row has unit length.
			wi.matrix[r][0] = temp - 1f;
		}
		return wi;
	}

	// calculates initial wi for sign vector z, leaving out each row's
	// product with itself.
	public Matrix computeInitialWi() {
		Matrix wi = new Matrix(this.getRows(), 1);
		// FIND M BARRED
		float[] sumOfRows = new float[this.getCols()]; // this matrix type
														// 1*colSize;
		for (int c = 0; c < this.getCols(); c++) {
			float temp = 0;
			for (int r = 0; r < this.getRows(); r++) {
				temp += matrix[r][c];
			}
			sumOfRows[c] = temp;
		}
		for (int r = 0; r < wi.getRows(); r++) {
			float[] rowi = this.matrix[r];
			float temp = 0f;
			float substract = 0f;
			for (int c = 0; c < this.getCols(); c++) {
				temp += rowi[c] * sumOfRows[c];
				substract += (rowi[c] * rowi[c]);
			}
			// Removes the self term: for row r with entries (1, 2) and column sums (4, 6), the
			// result is 1*4 + 2*6 - (1 + 4) = 11.
			temp = temp - substract;
			wi.matrix[r][0] = temp;
		}
		return wi;
	}

	// Minus the matrix A is multiplied by a vector from its right side
	public void minuscolP(Matrix a, int k) {
		// Reads row k of a, so k must be a valid row index of a and this vector must have as many
		// rows as a.
		float[] rowk = a.matrix[k];
		for (int r = 0; r < rows; r++) {
			float substract = 0f;
			for (int c = 0; c < a.cols; c++) {
				substract += a.matrix[r][c] * rowk[c];
			}

			// The factor 2 reflects z[k] moving from +1 to -1 or back, a change of size 2 in the
			// product A times z.
			matrix[r][0] -= 2 * substract;
		}
	}

	// Multiply Transpose of matrix by another matrix z (assuming proper
	// dimensions preserved)
	public Matrix transposeTimesZ(Matrix Z) {
		Matrix C = new Matrix(cols, 1); // colSize of A x 1 reverted for Z
		for (int c = 0; c < cols; c++) {
			float s = 0; // we want to calculate
			for (int r = 0; r < rows; r++) {
				s += get(r, c) * Z.get(r, 0);
			}
			C.set(c, 0, s); // we set row c in the result equal to this value
		}
		return C;
	}

	// Calculates norm of given matrix. Iterates over the vector and returns the
	// square root of total sum.
	public float norm() {
		// Uses only column 0, so this is the Euclidean norm of a column vector; any other columns
		// are ignored.
		float norm = 0;
		for (int i = 0; i < rows; i++) {
			norm += get(i, 0) * get(i, 0);
		}
		norm = (float) Math.sqrt(norm);
		return norm;

	}

	// multiply a matrix by a vector from its right side and
	// returns a calculated vector.
	public Matrix timesVi(Matrix Vi) {
		// We want a result vector of dimensions R x 1,
		// where R is number of rows in this matrix
		Matrix Bi = new Matrix(rows, 1);
		for (int r = 0; r < rows; r++) {
			float s = 0; // we want to calculate
			for (int c = 0; c < cols; c++) {
				s += get(r, c) * Vi.get(c, 0);
			}
			Bi.set(r, 0, s); // we set row r in the result equal to this value
		}
		return Bi;

	}

	// Performs the operation A - Bi x ViT ********
	public Matrix MinusBitimesViTranspose(Matrix Bi, Matrix Vi) {
		// this matrix is updated in place and returned

		for (int r = 0; r < Bi.rows; r++) {
			float s = 0;
			for (int c = 0; c < Vi.rows; c++) {
				// s is overwritten rather than summed, so each element loses exactly bi[r] *
				// vi[c]; this must stay an assignment.
				s = Bi.get(r, 0) * Vi.get(c, 0);
				set(r, c, get(r, c) - s);
			}
		}
		return this;
	}

	/*
	 * ------------------------OTHER UTILITY METHODS -------------------------
	 */

	@Override
	public String toString() {
		Formatter f = new Formatter();
		for (int r = 0; r < rows; r++) {
			f.format("[");
			for (int c = 0; c < cols; c++) {
				f.format("% 12.3f ", get(r, c));
				if (c == cols - 1)
					f.format("]%n");
			}
		}
		return f.toString();
	}

	public void writeInTxt(String filename) throws IOException {
		FileWriter fw = new FileWriter(filename);
		PrintWriter pw = new PrintWriter(fw);

		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				pw.print(get(r, c) + "\t");
			}
			pw.print("\n");
		}
		pw.close();
		if (pw.checkError())
			throw new IOException("Writing " + filename + " failed.");
	}

	public Matrix getRow(int row) {
		return subMatrix(row, row + 1, 0, cols);
	}

	public Matrix getCol(int col) {
		return subMatrix(0, rows, col, col + 1);
	}

	public Matrix subMatrix(int startRow, int endRow, int startCol, int endCol) {
		checkDimensions(startRow, startCol);
		// Checks the inclusive end corner, so end indices are exclusive; an empty range fails here
		// or in the test below.
		checkDimensions(endRow - 1, endCol - 1);

		if (startRow < endRow && startCol < endCol) {
			Matrix subMatrix = new Matrix(endRow - startRow, endCol - startCol);
			for (int r = startRow; r < endRow; r++) {
				for (int c = startCol; c < endCol; c++) {
					subMatrix.matrix[r - startRow][c - startCol] = matrix[r][c];
				}
			}
			return subMatrix;
		} else {
			throw new RuntimeException(
					"Invalid sub-matrix indexing: trying to extract zero rows or columns.");
		}
	}
	
	// check for index out of bound
	private void checkDimensions(int r, int c) {
		if ((r >= rows || r < 0) || (c < 0 || c >= cols)) {
			throw new RuntimeException("Invalid indexing: r=" + r + ", c=" + c
					+ " in a matrix with " + rows + " rows and " + cols
					+ " columns.");
		}
	}

	public Matrix createHighNMatrix() {
		// Integer division drops rows past the last full block of 5000; fewer than 5000 rows
		// returns the 1x1 placeholder. Each block keeps columns 0 to 3 only, so there must be at
		// least 4.
		int m = rows / 5000;
		Matrix dataMatrix = new Matrix(1, 1);

		for (int i = 0; i < m; i++) {
			Matrix dataMatrixTEMP = this.subMatrix(0 + (i * 5000),
					0 + ((i + 1) * 5000), 0, 4);
			if (i == 0) {
				dataMatrix = dataMatrixTEMP;
			} else {
				dataMatrix = dataMatrix.appendRight(dataMatrixTEMP);
			}
		}
		return dataMatrix;

	}

	public Matrix transpose() {
		Matrix transposed = new Matrix(cols, rows);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++)
				transposed.matrix[c][r] = matrix[r][c];
		}
		return transposed;
	}

	public Matrix times(Matrix a) {
		if (a.rows != cols) {
			throw new IllegalArgumentException(
					"Matrix inner dimensions must agree.");
		}
		Matrix p = new Matrix(rows, a.cols);
		float[] Mcolj = new float[a.rows];
		for (int j = 0; j < a.cols; j++) {
			for (int k = 0; k < cols; k++) {
				// Copies column j once into a contiguous buffer so the inner loop reads a flat
				// array.
				Mcolj[k] = a.matrix[k][j];
			}

			for (int i = 0; i < rows; i++) {
				float[] rowi = matrix[i];
				float s = 0;
				for (int k = 0; k < cols; k++) {
					s += rowi[k] * Mcolj[k];
				}
				p.matrix[i][j] = s;
			}
		}
		return p;
	}

	public double frobNorm() {
		double frobNorm = 0d;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Each product is done in float before it is added to the double sum.
				frobNorm = frobNorm + (get(i, j) * get(i, j));
			}
		}
		frobNorm = Math.sqrt(frobNorm);
		return frobNorm;
	}
	
	// returns mean value of a column vector (only for vectors)
	public double average() {
		if (this.cols != 1) {
			throw new RuntimeException(
					"Average can be calculated only on a vector!");
		}
		double sum = 0;
		for (int i = 0; i < this.rows; i++) {
			sum = sum + matrix[i][0];
		}
		// An empty vector gives 0/0, that is NaN.
		return sum / this.rows;
	}
	

	// Covariance Coefficient between this matrix - a column vector -
	// and @y - other column vector (only for vectors)
	public double covCoef(Matrix y) {
		if (!(this.cols == 1 && y.getCols() == 1 && this.rows == y.getRows())) {
			throw new RuntimeException(
					"covCoef can be calculated only on a vector, and the two vector has to be the same size!");
		}
		double averageX = this.average();
		double averageY = y.average();
		double sum = 0d;

		for (int i = 0; i < rows; i++) {
			double tempX = matrix[i][0] - averageX;
			double tempY = y.matrix[i][0] - averageY;
			sum = sum + (tempX * tempY);
		}
		// Returns the raw sum of products with no division by the count.
		return sum;
	}

	public double devCoef() {
		if (cols != 1) {
			throw new RuntimeException(
					"covCoef can be calculated only on a vector!");
		}
		double average = this.average();
		double sum = 0d;
		for (int i = 0; i < rows; i++) {
			double temp = matrix[i][0] - average;
			sum = sum + (temp * temp);
		}
		return sum;
	}

	// Calculates Pearson Correlation Coefficient Between this two column vector
	public double pearsonCorrelationAbs(Matrix y) {
		double up = this.covCoef(y);
		double down = Math.sqrt(this.devCoef()) * Math.sqrt(y.devCoef());
		// Either vector being constant makes down zero, which yields NaN or infinity.
		return Math.abs(up / down);
	}

	public static void main(String args[]) {
		Matrix x = new Matrix(10, 1, 1);
		x.set(0, 0, 1);
		x.set(1, 0, 3);
		x.set(2, 0, 5);
		x.set(3, 0, 6);
		x.set(4, 0, 8);
		x.set(5, 0, 9);
		x.set(6, 0, 6);
		x.set(7, 0, 4);
		x.set(8, 0, 3);
		x.set(9, 0, 2);
		System.out.println("The original matrix: \n" + x + "\n\n");

		Matrix y = new Matrix(10, 1, 2);
		y.set(0, 0, 2);
		y.set(1, 0, 5);
		y.set(2, 0, 6);
		y.set(3, 0, 6);
		y.set(4, 0, 7);
		y.set(5, 0, 7);
		y.set(6, 0, 5);
		y.set(7, 0, 3);
		y.set(8, 0, 1);
		y.set(9, 0, 1);
		System.out.println("The original matrix: \n" + y + "\n\n");

		double pearson = x.pearsonCorrelationAbs(y);
		System.out.println("A pearson corr: " + pearson);
	}

}
