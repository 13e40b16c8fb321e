/*
 * Runs an experiment that writes a log, data columns and gnuplot scripts into the working
 * directory, then checks the cut rows, the logged error and the scripts. The names listed before
 * each test let the after step delete only the files that test created. Other tests check a
 * generated test matrix and how the panel's factor choice follows the number of test series.
 */
package experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cede.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An experiment writes its files into the working directory; the test removes what it added.
 */
public class ExpTest {

	private HashSet<String> before;

	@Before
	public void listTheWorkingDirectory() {
		// Any name missing from this set after the test counts as written by the test.
		before = new HashSet<String>(Arrays.asList(new File(".").list()));
	}

	@After
	public void removeTheWrittenFiles() {
		for (File f : new File(".").listFiles())
			if (!before.contains(f.getName()))
				f.delete();
	}

	private static List<String> lines(String file) throws IOException {
		return Files.readAllLines(new File(file).toPath());
	}

	private static float value(String line) {
		return Float.parseFloat(line.trim());
	}

	@Test
	public void aShortHistoryWithoutShiftIsRecoveredClosely() throws IOException {
		// 500 rows, rows 375 to 475 cut, one sine test series, one factor
		new Exp(0, false, 1, 1, 0, 0, false);

		String mse = lines("log.txt").get(4);
		assertTrue(mse.startsWith("Mean squarred error: "));
		// The prefix before the number is 21 characters long. Replacing " *10^{" with "E" and
		// dropping "}" turns text such as "1.5 *10^{-4}" into "1.5E-4", which Float.parseFloat
		// reads.
		float error = Float.parseFloat(mse.substring(21).replace(" *10^{", "E").replace("}", ""));
		assertTrue(error < 1e-3);

		List<String> original = lines("RefTS.txt"), cut = lines("RefTS_missing.txt");
		assertEquals(value(original.get(375)), value(cut.get(375)), 0f);
		assertEquals(value(original.get(475)), value(cut.get(475)), 0f);
		// The cut rows 376 to 474 must lie on the straight line between the kept rows 375 and 475,
		// which are 100 steps apart.
		float step = (value(original.get(475)) - value(original.get(375))) / 100;
		for (int i = 376; i < 475; i++)
			assertEquals(value(original.get(375)) + (i - 375) * step, value(cut.get(i)), 1e-4);

		// the logged error is the mean over the 99 cut rows of the last plotted iteration
		List<String> recovered = lines("RefTS_recovered_49th.txt");
		float sum = 0;
		for (int i = 376; i < 475; i++) {
			float e = value(original.get(i)) - value(recovered.get(i));
			sum = sum + e * e;
		}
		assertTrue(sum > 0);
		// The tolerance is relative: one thousandth of the logged error.
		assertEquals(sum / 99, error, error * 1e-3);

		for (String script : new String[] {"scriptCD_0th.plt", "scriptRecoveryResult_0th.plt"}) {
			assertTrue(lines(script).contains("set style data lines"));
			// Each script must use the word order "set style data lines", not the other order.
			assertFalse(lines(script).contains("set data style lines"));
		}
	}

	@Test
	public void shiftedTriangleAndSquareKeepTheirWaveToTheLastRow() {
		Matrix m = new Creator(500).exp_4testTs(10, 1, 1);
		// The triangle and square columns must have the same value at rows 399 and 499, 100 rows
		// apart.
		for (int c = 2; c < 4; c++)
			assertEquals(m.get(399, c), m.get(499, c), 0f);
	}

	@Test
	public void theFactorChoiceFollowsTheNumberOfTestSeries() {
		ExpPanel panel = new ExpPanel();
		// With three test series and the third factor choice, factors is 3. Dropping to two series
		// leaves only two factor entries, and factors then follows the selected index.
		panel.comboNumberOfTS.setSelectedIndex(2);
		panel.comboNumberOfFactors.setSelectedIndex(2);
		assertEquals(3, panel.factors);

		panel.comboNumberOfTS.setSelectedIndex(1);
		assertEquals(2, panel.comboNumberOfFactors.getItemCount());
		assertEquals(panel.comboNumberOfFactors.getSelectedIndex() + 1, panel.factors);

		panel.comboNumberOfFactors.setSelectedIndex(1);
		panel.comboNumberOfTS.setSelectedIndex(0);
		assertEquals(1, panel.comboNumberOfFactors.getItemCount());
		assertEquals(1, panel.factors);
	}
}
