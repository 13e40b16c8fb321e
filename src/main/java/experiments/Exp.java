package experiments;

import cede.Matrix;

import java.io.IOException;

//Ebből a classból példányosítok egy-egy kísérletet, hogy meglássam, mit ad vissza a program.
public class Exp 
{
	/**
	 * Stays null when testTS or form is outside the handled values, and RecoverShiftedTS then
	 * receives null.
	 */
	Matrix datamatrix; // Az első oszlopban mindenképpen a reference idősor van, a 2 oszloptól jöhetnek a testTS  oszlopok
	
	int lengthOfShift;// az aktuális experimentben mennyi a shift
	boolean longHistory;// itt ez ezt jelzi a konstruktor alapján, hogy hosszabb vagy rövidebb idősorra akarunk-e kísérletet 
	int testTS; //a testTS-k számát adja meg a user
	int factors;
	int ampl;
	int form;
	boolean extremePeak;
	int rowNum;
	int cutStart,cutEnd;
	int plotXRangeLower,plotXRangeUpper;
	int numberOfIteration=50;
	int plotYRangeLower,plotYRangeUpper;
	float amplREF;
	float amplTEST;
	
	public Exp(int lengthOfShift,boolean longHistory,int testTS, int factors,int ampl,int form,boolean extremePeak) throws IOException
	{
		this.lengthOfShift=lengthOfShift;
		this.longHistory=longHistory;
		this.testTS=testTS;
		this.factors=factors;
		this.ampl=ampl;
		this.extremePeak=extremePeak;
		this.form=form;
		
		// Both cut windows end 25 rows before the series end and are 100 rows long, one full sine
		// period.
		if (longHistory)
		{
			this.rowNum=2000;
			this.cutStart=1875;
			this.cutEnd=1975;
			this.plotXRangeLower=1500;
			this.plotXRangeUpper=2000;
		}
		
		else
		{
			this.rowNum=500;
			this.cutStart=375;
			this.cutEnd=475;
			this.plotXRangeLower=0;
			this.plotXRangeUpper=500;
		}
		// Peaked reference reaches about 4*amplREF+3, so the y range is widened to 8; the plain
		// case spans only ±amplitude.
		if (this.extremePeak)
		{
			this.plotYRangeLower=-3;
			this.plotYRangeUpper=8;
			
		}
		else
		{
			this.plotYRangeLower=-3;
			this.plotYRangeUpper=3;
		}
		
		Creator c=new Creator(rowNum);
		// An ampl value outside 0..2 leaves both amplitudes at 0, giving flat columns.
		if (ampl==0)
		{
			this.amplREF=1;
			this.amplTEST=1;
		}
		else if (ampl==1)
		{
			this.amplREF=1;
			this.amplTEST=2;
		}
		else if (ampl==2)
		{
			this.amplREF=2;
			this.amplTEST=1;
		}
		if (testTS==1)
		{
			if (form==0)
			{
				this.datamatrix=c.exp_2shiftedSine(lengthOfShift,amplREF, amplTEST, extremePeak);
			}
			else if (form==1)
			{
				this.datamatrix=c.exp_2shiftedSineTriangle(lengthOfShift,amplREF, amplTEST,extremePeak);
			}
			else if (form==2)
			{
				this.datamatrix=c.exp_2shiftedSineSquare(lengthOfShift,amplREF, amplTEST,extremePeak);
			}
		}
			
		if (testTS==2)
		{
			if (extremePeak) this.datamatrix=c.exp_3testTsExtremePeak(lengthOfShift,amplREF, amplTEST);
			else this.datamatrix=c.exp_3testTs(lengthOfShift,amplREF, amplTEST);
		}
		if (testTS==3)
		{
			if (extremePeak) this.datamatrix=c.exp_4testTsExtremePeak(lengthOfShift,amplREF, amplTEST);
			else this.datamatrix=c.exp_4testTs(lengthOfShift,amplREF, amplTEST);
		}
		
		// Runs the recovery synchronously inside the constructor, so the calling thread is busy
		// until it finishes.
		RecoverShiftedTS rs=new RecoverShiftedTS(datamatrix,cutStart,cutEnd,plotXRangeLower,plotXRangeUpper,this.plotYRangeLower,this.plotYRangeUpper,factors);
		rs.recoverShifted(numberOfIteration); 
	}
}
