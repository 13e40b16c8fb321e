/*
 * Drives the decomposition job the way its tab builds it. A comma-separated matrix file is
 * decomposed, and the factor and loading matrices printed in the panel are parsed back and
 * multiplied to rebuild the input. The file decomposition.txt must hold the input, and the log
 * must name that file. Each failing input must leave exactly its own message in the log.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class DecompositionJobTest {

	/**
	 * The matrix that the first test writes to the file below a "4,3" line of row and column
	 * counts.
	 */
	private static final float[][] INPUT = {{1, 2, 0.5f}, {3, -1, 2}, {0, 4, 1}, {2, 2, -3}};

	@After
	public void removeTheResultFile() {
		// File.delete removes a folder only when it is empty, which the folder made by the second
		// test is.
		new File("decomposition.txt").delete();
	}

	private static File input(String text) throws IOException {
		File file = File.createTempFile("matrix", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** The rows that Matrix.toString prints, "[ a b c ]" a line, from the given line on. */
	private static ArrayList<float[]> rows(String text, int from) {
		ArrayList<float[]> rows = new ArrayList<float[]>();
		String[] lines = text.split("\n");
		// Reading stops at the first line that does not start with "[", so any text after the rows
		// is skipped.
		for (int i = from; i < lines.length && lines[i].startsWith("["); i++) {
			String[] cells = lines[i].replace("[", "").replace("]", "").trim().split("\\s+");
			float[] row = new float[cells.length];
			for (int c = 0; c < cells.length; c++)
				row[c] = Float.parseFloat(cells[c]);
			rows.add(row);
		}
		return rows;
	}

	@Test
	public void decomposesAFileAndSavesItsInput() throws IOException {
		DecompositionController dc = new Controller().getDecompContr();
		new DecompositionTabPanel(dc);
		dc.decomp(input("4,3\n1,2,0.5\n3,-1,2\n0,4,1\n2,2,-3\n"));

		ArrayList<float[]> r = rows(dc.filechooserPanel.factorMatrix.getText(), 0);
		ArrayList<float[]> l = rows(dc.filechooserPanel.loadingMatrix.getText(), 0);
		assertEquals(3, r.size());
		assertEquals(4, l.size());
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++) {
				float sum = 0;
				for (int k = 0; k < 3; k++)
					sum += l.get(i)[k] * r.get(j)[k];
				assertEquals(INPUT[i][j], sum, 0.02);
			}

		String saved = Files.readString(new File("decomposition.txt").toPath());
		// In the saved file, the input rows start at line index 3, after three lines of other
		// text.
		ArrayList<float[]> savedInput = rows(saved, 3);
		assertEquals(4, savedInput.size());
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++)
				assertEquals(INPUT[i][j], savedInput.get(i)[j], 1e-3);
		assertTrue(dc.bottomPanel.log.getText().contains("\"decomposition.txt\""));
	}

	@Test
	public void aMissingFileAndAnUnwritableResultAreReported() throws IOException {
		DecompositionController dc = new Controller().getDecompContr();
		new DecompositionTabPanel(dc);
		dc.decomp(new File("no-such-matrix.txt"));
		assertEquals("FileNotFoundException\n", dc.bottomPanel.log.getText());

		// a folder in the place of the result file cannot be written
		dc.bottomPanel.log.setText("");
		new File("decomposition.txt").mkdir();
		dc.decomp(input("1,2\n1,2\n"));
		assertTrue(dc.bottomPanel.log.getText().contains("IOEception"));
		assertFalse(dc.bottomPanel.log.getText().contains("is saved"));
	}

	@Test
	public void aMalformedNumberIsReported() throws IOException {
		DecompositionController dc = new Controller().getDecompContr();
		new DecompositionTabPanel(dc);
		dc.decomp(input("2,2\n1,2\n3,x\n"));
		assertEquals("Invalid input format!\n", dc.bottomPanel.log.getText());
	}
}
