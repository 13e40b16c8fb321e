package cede;

public class CentroidDecomposition {
	public Matrix b;
	public Matrix v;
	public static boolean shouldLog = false;

	/**
	 * The matrix passed in is overwritten, because every reduction step updates it in place.
	 */
	public void decompose(Matrix a, int numberOfFactors) {
		log(("A" + a));

		Matrix bi = new Matrix(1, 1), vi = new Matrix(1, 1), z, c;
		TimeWatch watch;

		int iteration = 0;
		log("Starting decomposition...");

		do {
			log("Iteration " + iteration);

			// also some matrices need to move between iterations;
			// first time, however, they need to be clones

			if (iteration == 1) {
				// Iteration 1 holds the first factor pair, so b and v start as copies of single
				// columns; the 1x1 placeholders from construction are never kept.
				b = bi.clone();
				v = vi.clone();
			} else if (iteration > 1) {
				// Each later pass adds the previous pass's bi and vi as a new column, so after the
				// loop b is N x numberOfFactors and v is R x numberOfFactors.
				b = b.appendRight(bi);
				v = v.appendRight(vi);
			}

			// The final pass (iteration == numberOfFactors) only stores the last columns; no new
			// vectors are computed.
			if (iteration < numberOfFactors) {
				// but below code are omitted for the last
				// iteration, where vectors are calculated

				watch = TimeWatch.start();

				// 1) FIND SIGN OF Z
				log("Computing sign vector z...");
				z = findSignVector(a);
				log("Find sign vector time: " + watch.time());

				// 2) CALCULATE C
				log("Computing c...");
				c = a.transposeTimesZ(z);

				// 3) CALCULATE VI
				log("Computing v...");
				// Scales c to unit length; if every entry of c is zero the norm is zero and vi
				// fills with NaN or infinity.
				vi = c.times(1.0f / (c.norm()));

				// 4) CALCULATE BI
				log("Computing bi...");
				bi = a.timesVi(vi);
			}

			// 5) REDUCE DIMENSIONS OF A
			iteration++;
			log("Computing ai+1 (dimension reduction)...");
			// Each pair is subtracted once, on the pass that computed it; the final pass only stores
			// it. a is changed in place, not copied, so the caller's matrix ends fully reduced.
			if (iteration <= numberOfFactors)
				a = a.MinusBitimesViTranspose(bi, vi);

		} while (iteration <= numberOfFactors);
	}

	/*
	 * ---------- SUB-ROUTINES -------------------------------------------
	 */

	// APPLY THE LOCAL SEARCH HEURISTIC TO MAXIMISE Z
	private Matrix findSignVector(Matrix a) {
		// ALGORITHM 1 to initialise Z;
		TimeWatch watch = TimeWatch.start();
		Matrix z = new Matrix(a.getRows(), 1, 1.0f);
		log("Z initializing is done in : " + watch.time() + " ms.");

		// ALGORITHM 2
		// SET z <- INITIALISED-VECTOR AND COMPUTE A FIRST wi (Nx1) BEFORE
		// ENTERING THE LOOP
		int k = 0;
		int maxvalueIndex = 0;
		double maxvalue = 0.00d;
		watch.reset();

		Matrix wi = a.computeInitialWi();
		log("wi: " + wi);
		log("Calculating the initial wi is done in : " + watch.time()
				+ " ms ");
		watch.reset();

		do {
			if (k > 0) {
				// Flipping z at maxvalueIndex changes wi by twice the product of A with that row,
				// so wi is updated incrementally rather than recomputed.
				wi.minuscolP(a, maxvalueIndex);
			}

			// COMPUTE MAX VALUE, INDEX OF INTEREST
			// AND MODIFY Z ACCORDINGLY
			maxvalueIndex = 0;
			maxvalue = 0;
			for (int i = 0; i < wi.getRows(); i++) {
				double elementZ = z.get(i, 0);
				double elementWi = wi.get(i, 0);
				// Only entries whose sign disagrees with z are candidates; flipping one of them is
				// expected to raise the objective.
				if (elementZ * elementWi < 0) {
					if (maxvalue < Math.abs(elementWi)) {
						maxvalue = Math.abs(elementWi);
						maxvalueIndex = i;
					}
				}
			}
			log("maxvalue:" + maxvalue);
			if (maxvalue != 0.00d) {
				z.set(maxvalueIndex, 0, -1 * z.get(maxvalueIndex, 0));
			}
			k++;
		} while (maxvalue != 0.00d);
		log("Do - While is done in: " + watch.time() + " ms.");
		return z;
	}

	/**
	 * Multiplies b (N x k) by the first row of v as a k x 1 vector, which gives an N x 1 result
	 * rather than the full product b times v transposed.
	 */
	public Matrix getApprox() {
		// b : N x k
		// v : R x k

		return b.times(v.getRow(0).transpose());
	}

	private static void log(String string) {
		if (shouldLog) {
			System.out.println(string);
		}
	}

	/*
	 * --------------------- GETTERS AND SETTERS --------------------------
	 */

	public Matrix getB() {
		return b;
	}

	public Matrix getV() {
		return v;
	}

	public static boolean isShouldLog() {
		return shouldLog;
	}

}
