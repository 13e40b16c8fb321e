/*
 * Builds synthetic single-column time series of rowNum rows as cede Matrix objects, and joins them
 * into experiment matrices whose first column is usually a reference series and whose later
 * columns are test series. Most generators sample a wave at PI/50 radians per row, so one period
 * spans 100 rows. The triangle and square forms also repeat every 100 rows, in step with the
 * sine's sign. Shifted variants fill a longer buffer and return the rowNum-row window that starts
 * at row shift, so the test column runs shift rows ahead of an unshifted one. The exp_ methods
 * pick a reference generator, add test columns with appendRight and return the joined matrix. cut
 * and linearInterpol overwrite a stretch of a column with a straight line.
 */
package experiments;

import cede.Matrix;

import java.io.IOException;

//Szintetikus idősorokat (referencia és teszt oszlopokat) előállító osztály a kísérletekhez.
public class Creator 
{
	int rowNum = 2000; // number of observations
	/**
	 * Set only by the three-argument constructor; cut takes its bounds as arguments instead.
	 */
	int cutStart, cutEnd;
	
	/**
	 * rowNum fixes the length of every column the generators return, so all columns joined by an
	 * exp_ method have the same row count.
	 */
	public Creator (int rowNum)
	{
		super();
		this.rowNum=rowNum; // An observation number has to be given to the function
	}
	public Creator (int rowNum, int cutStart, int cutEnd)
	{
		super();
		this.rowNum=rowNum;
		this.cutStart=cutStart;	
		this.cutEnd=cutEnd;
	}
	
	/**
	 * Left column is the reference: a plain sine, or the sine with the raised peak when extreme is
	 * true, scaled by amplREF. Right column is a sine scaled by amplTEST and shifted by shift
	 * rows.
	 */
	public Matrix exp_2shiftedSine (int shift,float amplREF, float amplTEST,boolean extreme)
	{
		Matrix m;
		if (extreme)
		{
			m=this.createSineColWithBiggerPeak(amplREF);
		}
		else
		{
			m=this.createSineCols(amplREF);
		}
		Matrix m1=this.createShiftedSineCol(amplTEST, shift);
		return m.appendRight(m1);
	}
	
	/**
	 * Same reference choice as exp_2shiftedSine, but the test column is the shifted triangle wave.
	 */
	public Matrix exp_2shiftedSineTriangle (int shift,float amplREF, float amplTEST,boolean extreme)
	{
		Matrix m;
		if (extreme)
		{
			m=this.createSineColWithBiggerPeak(amplREF);
		}
		else
		{
			m=this.createSineCols(amplREF);
		}
		Matrix m1=this.createShiftedTriangleFormCol(amplTEST, shift);
		return m.appendRight(m1);
	}
	
	/**
	 * Same reference choice again, with the shifted square wave as the test column.
	 */
	public Matrix exp_2shiftedSineSquare (int shift,float amplREF, float amplTEST,boolean extreme)
	{
		Matrix m;
		if (extreme)
		{
			m=this.createSineColWithBiggerPeak(amplREF);
		}
		else
		{
			m=this.createSineCols(amplREF);
		}
		Matrix m1=this.createShiftedSquareFormCol(amplTEST, shift);
		return m.appendRight(m1);
	}
	
	/**
	 * Three columns in order: plain reference sine, shifted sine, shifted triangle; both test
	 * columns use amplTEST and the same shift.
	 */
	public Matrix exp_3testTs (int shift,float amplREF, float amplTEST)
	{
		Matrix m=this.createSineCols(amplREF);
		Matrix m1=this.createShiftedSineCol(amplTEST, shift);
		Matrix m2=this.createShiftedTriangleFormCol(amplTEST, shift);
		return m.appendRight(m1).appendRight(m2);
	}
	
	/**
	 * Like exp_3testTs, but the reference column carries the raised peak.
	 */
	public Matrix exp_3testTsExtremePeak (int shift,float amplREF, float amplTEST)
	{
		Matrix m=this.createSineColWithBiggerPeak(amplREF);
		Matrix m1=this.createShiftedSineCol(amplTEST, shift);
		Matrix m2=this.createShiftedTriangleFormCol(amplTEST, shift);
		return m.appendRight(m1).appendRight(m2);
	}
	
	/**
	 * Four columns in order: reference sine, then shifted sine, triangle and square test columns.
	 */
	public Matrix exp_4testTs (int shift,float amplREF, float amplTEST)
	{
		Matrix m=this.createSineCols(amplREF);
		Matrix m1=this.createShiftedSineCol(amplTEST, shift);
		Matrix m2=this.createShiftedTriangleFormCol(amplTEST, shift);
		Matrix m3=this.createShiftedSquareFormCol(amplTEST, shift);
		return m.appendRight(m1).appendRight(m2).appendRight(m3);
	}
	
	public Matrix exp_4testTsExtremePeak (int shift,float amplREF, float amplTEST)
	{
		Matrix m=this.createSineColWithBiggerPeak(amplREF);
		Matrix m1=this.createShiftedSineCol(amplTEST, shift);
		Matrix m2=this.createShiftedTriangleFormCol(amplTEST, shift);
		Matrix m3=this.createShiftedSquareFormCol(amplTEST, shift);
		return m.appendRight(m1).appendRight(m2).appendRight(m3);
	}
	
	/**
	 * Column order is reversed here: the shifted sine is on the left and the raised-peak sine is
	 * on the right.
	 */
	public Matrix exp_2shiftedonebigpeak (int shift,float ampl1, float ampl2)
	{
		Matrix m=this.createSineColWithBiggerPeak(ampl1);
		Matrix m1=this.createShiftedSineCol(ampl2, shift);
		return m1.appendRight(m);
	}
	
	public Matrix createSineColWithBiggerPeak (float ampl) //szinusz, amelyben a vége előtt egy megemelt, nagyobb csúcs található
	{
		Matrix m=new Matrix(rowNum,1);
		double inc = Math.PI/50;  
		double val = 0;
		for (int i = 0; i < rowNum; i++) 
        {	
			// The raised stretch covers rows rowNum-325 to rowNum-226, exactly 100 rows or one
			// period. For example, with rowNum 2000 and ampl 1, row 1725 gives sin(34.5*PI)=1, so
			// the value is 4*1+3=7 instead of 1.
			if(i>=rowNum-325 && i<rowNum-225)
			{
				val = ampl*4*Math.sin(inc*i)+3;
			}
			else
			{
				val = ampl*Math.sin(inc*i);  
			}
	          	  
			m.set(i,0,(float)val);
        }
		return m;
	}
	/**
	 * Takes the value from pearsonCorrelationAbs of the two columns and writes it as a 1x1 matrix
	 * to correlation.txt.
	 */
	public void measureCorr(Matrix a,Matrix b) throws IOException
	{
		float corr=(float) a.pearsonCorrelationAbs(b);
		Matrix m=new Matrix(1,1);
		m.set(0, 0, corr);
		m.writeInTxt("correlation.txt");
	}

	public Matrix createSineCols (float consMult) //referencia szinusz oszlop
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;  
	    for (int i = 0; i < rowNum; i++) 
	    {	
	    	double val = consMult*Math.sin(inc*i);  
	          	
	    	m.set(i,0,(float)val);
	    }
	    // Prints the row count to the console as a check; it always equals rowNum.
	    System.out.println("A reference sine sorainak száma: "+m.getRows());
	    return m;
	}
	
	/**
	 * Repeats 200-row blocks: rows 0-99 hold one full sine period (a positive hump, then a
	 * negative one), and rows 100-199 hold a flat line at -1.
	 */
	public Matrix createSinePeaksWithLine(float consMult)
	{
		Matrix m=new Matrix(rowNum,1);
		double inc = Math.PI/50;  // a szögváltozás nagysága radiánban mérve
		
		// rowNum/200 is integer division, so with rowNum 500 only two blocks are written and rows
		// 400-499 are not set here.
		for (int j=0;j<rowNum/200;j++)
		{
			for (int i = 0; i < 200; i++) 
		    {	
			    if (i<100)
			    {
			       	m.set(j*200+i,0,(float)(consMult*Math.sin(inc*i)));
			    }
			    else if (i>=100 && i<200)
			    {
			       	m.set(j*200+i,0,-1);
			    }
		    }
		}
		return m;
	}
	
	/**
	 * Same 200-row block layout as createSinePeaksWithLine, but the first 100 rows are a triangle.
	 * It rises 0.04*consMult per row to its peak at row 25, falls to 0 at row 50, reaches
	 * -consMult at row 75 and climbs back toward 0.
	 */
	public Matrix createTrianglePeaksWithLine(float consMult)
	{
		Matrix m=new Matrix(rowNum,1);
		
		for (int j=0;j<rowNum/200;j++)
		{
			for (int i = 0; i < 200; i++) 
	  		{	
			   if (i<25)
			   {
				   m.set(j*200+i,0,consMult*i*0.04F);
			   }
			   else if (i>=25 && i<50)
			   {
				   m.set(j*200+i,0,consMult*(1-(i-25)*0.04F));
			   }
			   else if (i>=50&& i<75)
			   {
			       m.set(j*200+i,0,-1*consMult*(i-50)*0.04F);
			   }
			   else if (i>=75&& i<100)
			   {
				   m.set(j*200+i,0,-1*consMult*(1-(i-75)*0.04F));
			   }
			   else if (i>=100 && i<200)
			   {
				   m.set(j*200+i,0,-1);
			   }
	  		}
		}
		return m;	
	}
	
	/**
	 * Two copies of the peaks-with-line column are joined with appendAfter, and the window from
	 * row shift, rowNum rows long, is taken. The pattern therefore continues past the end of a
	 * single copy.
	 */
	public Matrix createShiftedPeaksWithLine(float consMult,int shift)
	{
		Matrix a=this.createSinePeaksWithLine(consMult);
		Matrix b=this.createSinePeaksWithLine(consMult);
		Matrix m=a.appendAfter(b);
		return m.subMatrix(shift, shift+rowNum, 0, 1);
	}
	
	/**
	 * Math.random lies in [0,1), so every value lies in [-constmult/2, constmult/2). For example,
	 * constmult 4 gives values in [-2, 2).
	 */
	public Matrix createRandomValues(int constmult)
	{
		Matrix m=new Matrix(rowNum,1);
		for (int i = 0; i < rowNum; i++)
		{	
		    double val = Math.random(); 	
		    m.set(i,0,(float)(constmult*(val-0.5)));
		}
	   
		return m;
	}
	
	public Matrix createShiftedSineCol (float consMult,int shift) // a paraméterben megadott mértékkel eltolt szinusz oszlop
	{
		// The buffer holds rowNum+10*shift rows, which is at least shift+rowNum for any shift of 0
		// or more. For example, shift 5 with rowNum 500 fills 550 rows, and the window starts at
		// row 5.
		Matrix m=new Matrix(rowNum+10*shift,1);
		double inc = Math.PI/50;  // a szögváltozás nagysága radiánban mérve

		for (int i = 0; i < rowNum+10*shift; i++) 
		{	
		    double val = consMult*Math.sin(inc*i);  
	        m.set(i,0,(float)val);
		}
		// Window row i holds consMult*sin(PI/50*(i+shift)). A shift of 25 (a quarter period)
		// therefore turns it into a cosine, and a shift of 100 repeats the unshifted column.
		Matrix shiftedCol=m.subMatrix(shift, shift+rowNum, 0, 1);
		System.out.println("Shifted sine sorok száma: "+shiftedCol.getRows());
		
		
		return shiftedCol;
	}
	
	//szinusz, egy szakaszon mínusz szinusz völggyel
	public Matrix createSineColWithValley (float consMult)
	{
		Matrix m=new Matrix(rowNum,1);
		double inc = Math.PI/50;  // a szögváltozás nagysága radiánban mérve
		double val = 0;
		for (int i = 0; i < rowNum; i++) 
		{	
			// The valley rows 275-374 are fixed indices, not tied to rowNum. For example, at row
			// 325, sin(6.5*PI)=1, so with consMult 1 the value is -1-2=-3 instead of 1.
			if(i>=275 && i<375)
			{
				val = -1*consMult*Math.sin(inc*i)-2;
			}
			else
			{
				val = consMult*Math.sin(inc*i);  
			}
		    	    	
		    	m.set(i,0,(float)val);
		}
		
		return m;
	}
	
	/**
	 * Mirror image of createSineCols: every value has its sign flipped.
	 */
	public Matrix createMinusSineCols (float consMult)
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;  // a szögváltozás nagysága radiánban mérve
	    for (int i = 0; i < rowNum; i++) 
	    {	
	    	double val = -1*consMult*Math.sin(inc*i);  
	          	
	    	m.set(i,0,(float)val);
	    }
	    
	    return m;
	}
	
	
	
	/**
	 * Taking the absolute value halves the period to 50 rows; for consMult of 0 or more, no value
	 * is negative.
	 */
	public Matrix createSineAbsCols (float consMult)
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;  
	    for (int i = 0; i < rowNum; i++) 
	    {	
	    	double val = consMult*Math.abs(Math.sin(inc*i));	          	
	    	m.set(i,0,(float)val);
	    }
	    
	    return m;
	}
	
	/**
	 * Equals createSineCols shifted 25 rows ahead, since cos(x)=sin(x+PI/2) and PI/2 is 25 steps
	 * of PI/50.
	 */
	public Matrix createCosineCols (float consMult)
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;  
	    for (int i = 0; i < rowNum; i++) {	
	    	
	    	double val = consMult*Math.cos(inc*i);  
	          	
	    	m.set(i,0,(float)val);
	    }
	   
	    return m;
	}
	
	
	
	
	/**
	 * Sign-flipped cosine; it equals the sine shifted 75 rows ahead.
	 */
	public Matrix createMinusCosineCols (float consMult)
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;
	    for (int i = 0; i < rowNum; i++) 
	    {
	    	double val = -1*consMult*Math.cos(inc*i);	          	  
	    	m.set(i,0,(float)val);
	    }
	    
	    return m;
	}
	
	/**
	 * Absolute cosine, again with a 50-row period.
	 */
	public Matrix createCosineAbsCols(float consMult)
	{
	    Matrix m=new Matrix(rowNum,1);
	    double inc = Math.PI/50;  // a szögváltozás nagysága radiánban mérve
	    for (int i = 0; i < rowNum; i++)
	    {
	    	double val = consMult*Math.abs(Math.cos(inc*i));
	    	m.set(i,0,(float)val);
	    }
	    
	    return m;
	}
	
	public Matrix createShiftedTriangleFormCol (float consMult,int shift) //olyan testTS ahol háromszög szerű a tesztidősor
	{
		// Buffer of 2*rowNum rows, filled for (2*rowNum/100)*100 of them, so the window from row
		// shift holds the wave throughout. A shift larger than rowNum would read past the buffer.
		Matrix m=new Matrix(2*rowNum,1);
		
		for (int j=0;j<2*rowNum/100;j++)
		{
			for (int i = 0; i < 100; i++) 
	  		{	
			   // Each 100-row period peaks at row 25 with consMult and bottoms at row 75 with
			   // -consMult, the same rows where the sine peaks and bottoms. Only the shape differs
			   // from the sine, not the phase.
			   if (i<25)
			   {
				   m.set(j*100+i,0,consMult*i*0.04F);
			   }
			   else if (i>=25 && i<50)
			   {
				   m.set(j*100+i,0,consMult*(1-(i-25)*0.04F));
			   }
			   else if (i>=50&& i<75)
			   {
			       m.set(j*100+i,0,-1*consMult*(i-50)*0.04F);
			   }
			   else if (i>=75&& i<100)
			   {
				   m.set(j*100+i,0,-1*consMult*(1-(i-75)*0.04F));
			   }
			}
		}
		
		Matrix m1=m.subMatrix(shift, shift+rowNum, 0, 1);
		System.out.println("Triangle sorok száma: "+m1.getRows());
		return m1;
	}
	
	public Matrix createTriangleFormColWithValley (float consMult) // csak egy üres oszlopot ad vissza
	{
		return new Matrix(rowNum,1);
	}
	
	public Matrix createShiftedSquareFormCol (float consMult,int shift) //négyzet szerű testTS
	{
		// Same buffer layout as the triangle form: filled for (2*rowNum/100)*100 rows, sliced from
		// row shift.
		Matrix m=new Matrix(2*rowNum,1);
		
		for (int j=0;j<2*rowNum/100;j++)
		{
			for (int i = 0; i < 100; i++) 
	  		{	
			   // Rows 0-49 of each period hold +consMult and rows 50-99 hold -consMult, so the
			   // sign flips at row 50, where the sine crosses zero downward.
			   if (i<25)
			   {
				   m.set(j*100+i,0,consMult*1);
			   }
			   else if (i>=25 && i<50)
			   {
				   m.set(j*100+i,0,consMult*1);
			   }
			   else if (i>=50&& i<75)
			   {
			       m.set(j*100+i,0,-1*consMult);
			   }
			   else if (i>=75&& i<100)
			   {
				   m.set(j*100+i,0,-1*consMult);
			   }
			}
		}
		
		Matrix m1=m.subMatrix(shift, shift+rowNum, 0, 1);
		System.out.println("Square sorok száma: "+m1.getRows());
		return m1;
	}

	
	
	public Matrix cut (Matrix m,int cutstart, int cutend) // lineáris interpolációval kicseréli az idősor az adott intervallumon
	{
		// The endpoint values at cutstart and cutend are kept, and only the rows strictly between
		// them are replaced. For example, cutstart 10 with value 0 and cutend 14 with value 4
		// rewrite rows 11, 12 and 13 to 1, 2 and 3.
		Matrix interpol = this.linearInterpol(cutstart,m.get(cutstart, 0), cutend,m.get(cutend,0));
		for (int i=0;i<interpol.getRows();i++)
		{
			// The +1 is needed because row 0 of interpol is the first missing row after cutstart.
			// The column m is changed in place and the same object is returned.
			m.set(cutstart+i+1,0,interpol.get(i, 0));
		}
		return m;
	}
	
	
	

	
	public Matrix linearInterpol (int index_start,float val_start, int index_end, float val_end)
	{
		// Expects index_end greater than index_start. The gap is divided into missingObsNum+1
		// equal steps, so the last written value falls one step short of val_end.
		int missingObsNum=(index_end-index_start)-1;
		float increment=(val_end-val_start)/(missingObsNum+1);
		Matrix m=new Matrix(missingObsNum,1);
		for (int i=0;i<missingObsNum;i++)
		{
			m.set(i, 0, val_start+(i+1)*increment);
		}
		
		return m;
		
	}
    

}
