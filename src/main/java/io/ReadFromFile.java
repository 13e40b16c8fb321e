package io;

import cede.CentroidDecomposition;
import cede.Matrix;

import gui.DecompositionController;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class ReadFromFile {

	DecompositionController decompContr;
	File file;
	CentroidDecomposition cd;
	Matrix m;
	String line;
	BufferedReader inFile;
	FileWriter fw;

	public ReadFromFile (DecompositionController decompContr, File file) {
		this.decompContr = decompContr;
		this.file = file;
	}

	/**
	 * Reads a comma-separated file whose first line is "rows,cols" followed by one line per row,
	 * fills a Matrix and decomposes it with as many columns as the matrix has. Returns false, after
	 * logging it, when the file cannot be opened.
	 */
	public boolean readAndDecompose() {

		try {
			this.inFile = new BufferedReader(new FileReader(this.file));
		}
		catch (FileNotFoundException e)
		{
			decompContr.log("FileNotFoundException", Color.RED);
			return false;
		}
		try
		{
			this.line = inFile.readLine(); 
		}
		catch (IOException e)
		{
			decompContr.log("IOEception", Color.RED);
		}
		// A missing or short header line makes the tokenizer or Integer.parseInt throw; nothing
		// here catches it.
		StringTokenizer firstLineTokens = new StringTokenizer(this.line, ",", false);
		int rows = Integer.parseInt(firstLineTokens.nextToken());
		int cols = Integer.parseInt(firstLineTokens.nextToken());
		this.m = new Matrix(rows,cols);
		for (int r = 0; r < rows; r++)
		{
			try {
				this.line = inFile.readLine();
				
			}
			catch (IOException e)
			{
				decompContr.log("IOEception", Color.RED);
			}
			StringTokenizer st = new StringTokenizer(this.line, ",", false);
			// Each row line must hold at least cols values; extra tokens are ignored, fewer make
			// nextToken throw.
			for (int c = 0; c < cols; c++)
			{
				m.set(r,c,Float.parseFloat(st.nextToken()));
			}
		}
		try {
			this.inFile.close();
		}
		catch (IOException e)
		{
			decompContr.log("IOEception", Color.RED);
		}
		this.cd = new CentroidDecomposition();
		cd.decompose(m.clone(), m.getCols());
		return true;
	}

	/**
	 * Writes to "decomposition.txt" in the working directory; must run after readAndDecompose,
	 * since m and cd are set only there. Returns false, after logging it, when the file cannot be
	 * created.
	 */
	public boolean save() {
		try {
			this.fw = new FileWriter("decomposition.txt");
		} catch (IOException e) {
			decompContr.log("IOEception", Color.RED);
			return false;
		}
		PrintWriter pw = new PrintWriter(fw);
		pw.println("Input matrix: \n\n");
		pw.println(m+"\n\n");
		pw.println("Factor matrix (R): \n\n");
		pw.println(cd.v+"\n\n");
		pw.println("Loading matrix (L): \n\n");
		pw.println(cd.b+"\n\n");
		pw.close();
		return true;
	}
	
	/**
	 * Valid only after readAndDecompose has created cd.
	 */
	public Matrix getFactorMatrix() {
		return cd.v;
	}

	public Matrix getLoadingMatrix() {
		return cd.b;
	}
}
