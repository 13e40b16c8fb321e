/*
 * Swing panel that lets the user set the parameters of one experiment and start it. Each combo box
 * and the shift slider update a field of the panel as soon as they change. The Start button passes
 * the current field values to a new Exp. Combo events come to actionPerformed, which tells the
 * boxes apart by the action command set when each box was created. Choosing the number of test
 * series also hides or shows the form box and replaces the list of factor counts.
 */
package experiments;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ExpPanel extends JPanel implements ActionListener, ChangeListener //A panel, amin a paraméterezést lehet elvégezni
{
	/**
	 * These defaults match the index-0 entry of every combo box and the slider's start value.
	 * Pressing Start before any change therefore runs with long history, one test series, one
	 * factor, equal amplitudes, sine form and no extreme peak.
	 */
	int lengthOfShift=0;// shift hossz, a sliderről állítva
	boolean longHistory=true;// itt eldöntik, hogy hosszabb vagy rövidebb idősorra akarunk-e kísérletet 
	int testTS=1;//a testTS-k számát adja meg a user
	int factors = 1;
	int ampl=0; //a referencia és a teszt idősor amplitúdóinak viszonya
	/**
	 * Exp reads form only when testTS is 1, which is why the form box is hidden for 2 or 3 test
	 * series.
	 */
	int form=0; 
	boolean extremePeak=false;
	
	JLabel labelHistory;
	JLabel labelExperiments;
	JLabel labelNumberOfTS;
	JLabel labelNumberOfFactors;
	JLabel labelShift;
	JLabel labelExtremePeak;
	JLabel labelLengthOfShift;
	JLabel labelAmplitudes;
	JLabel labelForm;
	JSlider shift;
	JButton button;
	JComboBox comboHist;
	JComboBox comboNumberOfTS;
  	JComboBox comboNumberOfFactors;
  	JComboBox comboExtremePeak;
  	JComboBox comboAmplitudes;
  	JComboBox comboForm;
  	JPanel pan2;
	
	public ExpPanel()
	{
		// The 7x2 grid receives 13 components, so the button sits alone in the left cell of the
		// last row.
		super(new GridLayout(7,2));
		this.setPreferredSize(new Dimension(500,400));
		
		// Shift ranges from 0 to 50 rows. With Exp's rowNum of 500 or 2000, shift+rowNum never
		// exceeds 2*rowNum, so Creator's shifted windows stay within their buffers.
		shift=new JSlider(JSlider.HORIZONTAL, 0, 50,0);
		shift.setMajorTickSpacing(1);
		shift.setPaintTicks(true);
		shift.addChangeListener(this);
			
		labelHistory =new JLabel("Length of history: ");
		labelExperiments =new JLabel("Experiments: ");
		labelNumberOfTS=new JLabel("Number of test time series: ");
		labelNumberOfFactors=new JLabel("Number of factos: ");
		labelShift=new JLabel("Length of shift: ");
		labelLengthOfShift=new JLabel("0");
		labelExtremePeak=new JLabel("Extreme peak: ");
		labelAmplitudes=new JLabel("Aplitudes: ");
		labelForm=new JLabel("Form");
		
		// Each action command must equal the key passed to createComboBox, because actionPerformed
		// dispatches on that string.
		comboHist = this.createComboBox("hist");
		comboHist.setActionCommand("hist");
		comboNumberOfTS = this.createComboBox("testTS");
		comboNumberOfTS.setActionCommand("testTS");
		comboNumberOfFactors = this.createComboBox("fact");
		comboNumberOfFactors.setActionCommand("fact");
		comboExtremePeak = this.createComboBox("extreme");
		comboExtremePeak.setActionCommand("extreme");
		comboAmplitudes = this.createComboBox("ampl");
		comboAmplitudes.setActionCommand("ampl");
		comboForm = this.createComboBox("form");
		comboForm.setActionCommand("form");
		
		
		button=new JButton("Start experiment!");
		// An anonymous listener is used here, not this panel, so the panel's actionPerformed only
		// ever receives events from combo boxes, where the cast to JComboBox holds.
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				try {
					// The Exp constructor builds the data and runs recoverShifted with 50
					// iterations before it returns. This happens on the event thread, so the panel
					// waits until the run ends.
					new Exp(lengthOfShift,longHistory,testTS,factors,ampl,form,extremePeak);
				} catch (IOException e1) {
					e1.printStackTrace();
				} 
				
			}
	      });
		
		JPanel pan=new JPanel(new FlowLayout());
		pan.add(labelLengthOfShift);
		pan.add(shift);
		
		this.add(labelShift);
		this.add(pan);
		
		this.add(labelHistory);
		this.add(comboHist);		
		this.add(labelNumberOfTS);
		
		pan2=new JPanel(new FlowLayout());
		pan2.add(comboNumberOfTS);
		pan2.add(labelForm);
		pan2.add(comboForm);
		this.add(pan2);
		
		this.add(labelNumberOfFactors);
		this.add(comboNumberOfFactors);
		this.add(labelExtremePeak);
		this.add(comboExtremePeak);
		this.add(labelAmplitudes);
		this.add(comboAmplitudes);
		
		this.add(button);
		          

	}
	//kreálunk egy comboboxot az adott paraméter beállításához
	public JComboBox createComboBox (String type)
	{
		// Only the six keys below produce a box, and every call in the constructor passes one of
		// them.
		JComboBox combo = null;
		//döntöm el, hogy melyik paraméterezés, ahhoz megfelelő comboboxot kreálok..
		if ("hist".equals(type))   
		 {
			 String[] elements={"long","short"};
			 combo = new JComboBox(elements); 
		 }
		 else if ("testTS".equals(type))
		 {
			 String[] elements={"1","2","3"};
			 combo = new JComboBox(elements); 
		 }
		 else if ("fact".equals (type))
		 {
			 String[] elements={"1"};
			 combo = new JComboBox(elements); 
		 }
		 else if ("extreme".equals (type))
		 {
			 String[] elements={"no","yes"}; 
			 combo = new JComboBox(elements); 
		 }
		 else if ("ampl".equals (type))
		 {
			 String[] elements={"Same","Test TS higher","Reference TS higher"}; 
			 combo = new JComboBox(elements); 
		 }
		 else if ("form".equals (type))
		 {
			 String[] elements={"Sine","Triangle","Square"}; 
			 combo = new JComboBox(elements); 
		 }
		 // Index 0 is selected before the panel is added as listener, so building a box fires no
		 // event, and the field defaults already match index 0.
		 combo.setSelectedIndex(0);
		 combo.addActionListener(this);
		 return combo;
	}

	/**
	 * Each branch maps the selected index of the sending box onto the matching field and prints
	 * the new value to the console.
	 */
	public void actionPerformed(ActionEvent e) {
		JComboBox cb = (JComboBox)e.getSource(); //melyik comboból jön a szignál
		
	
	    if ("hist".equals(e.getActionCommand()))
		{
			if (cb.getSelectedIndex()==0)
			{
				longHistory = true;
				
			}
			else
			{
				longHistory = false;
				
			}
			System.out.println("Long history is equal to:"+longHistory);
		}
	    else if ("testTS".equals(e.getActionCommand()))
		{
			if (cb.getSelectedIndex()==0)
			{
				this.testTS = 1;
				labelForm.setVisible(true);
				comboForm.setVisible(true);
				String[] s={"1"};
				// setModel swaps only the list, so the box keeps its listener and its fact action
				// command; the throwaway JComboBox just supplies a model.
				comboNumberOfFactors.setModel(new JComboBox(s).getModel());
				this.factors = 1;
			}
			else if (cb.getSelectedIndex()==1)
			{
				this.testTS = 2;
				labelForm.setVisible(false);
				comboForm.setVisible(false);
				String[] s={"1","2"};
				// A new factor list shows its first entry, so factors goes back to 1 with it.
				comboNumberOfFactors.setModel(new JComboBox(s).getModel());
				this.factors = 1;
			}
			else 
			{
				 this.testTS = 3;
				 labelForm.setVisible(false);
				 comboForm.setVisible(false);
				 String[] s={"1","2","3"};
				 comboNumberOfFactors.setModel(new JComboBox(s).getModel());
				 this.factors = 1;
			}
			System.out.println("Number of test time series is equal to:"+testTS);
		}
	    
	    else if ("fact".equals(e.getActionCommand()))
		{
	    	// Index 2 can only be chosen when the three-entry factor list is shown, which requires
	    	// three test series.
	    	if (cb.getSelectedIndex()==0)
			{
	    		this.factors = 1;
				
			}
			else if (cb.getSelectedIndex()==1)
			{
				this.factors = 2;
				
			}
			else 
			{
				this.factors = 3;
				
			}
			System.out.println("Number of factors time series is equal to:"+factors);
		}
	    else if ("extreme".equals(e.getActionCommand()))
		{
			if (cb.getSelectedIndex()==0)
			{
				this.extremePeak=false;
			}
			else
			{
				this.extremePeak=true;
			}
			System.out.println("ExtremePeak is equal to:"+extremePeak);
		}
		else if ("ampl".equals(e.getActionCommand()))
		{
			if (cb.getSelectedIndex()==0)
			{
				this.ampl=0;
			}
			else if (cb.getSelectedIndex()==1)
			{	
				this.ampl=1;
			}
			else
			{
				this.ampl=2;
			}
			System.out.println("Ampl: "+this.ampl);
		}
		else if ("form".equals(e.getActionCommand()))
		{
			if (cb.getSelectedIndex()==0)
			{
				this.form=0;
			}
			else if (cb.getSelectedIndex()==1)
			{	
				this.form=1;
			}
			else
			{
				this.form=2;
			}
			System.out.println("Form: "+this.form);
		}
		
	}
	/**
	 * The slider reports every change while it is dragged, and each change copies the current
	 * value into lengthOfShift and the label next to the slider.
	 */
	public void stateChanged(ChangeEvent arg0) {
		
		lengthOfShift=shift.getValue();
		labelLengthOfShift.setText(Integer.toString(lengthOfShift));
		
	}

}
