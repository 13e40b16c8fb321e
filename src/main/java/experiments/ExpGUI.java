package experiments;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//vezérlő osztály, az csak dekoráció/előkészítés a fő munkához
public class ExpGUI extends JFrame
{
	public ExpGUI(String title)
	{
		super(title);
		this.setSize(500,400);
		this.setContentPane(new ExpPanel());
		// EXIT_ON_CLOSE ends the whole program when this window closes.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public void windowClosing(WindowEvent evt) 
	{
	    // Only disposes this frame; this method is not registered as a listener here.
	    if (evt.getWindow() == this) dispose();     
	}
	
	public static void main (String [] args)
	{
		//scheduling on the Event Dispatching Thread
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ExpGUI expGui=new ExpGUI("Experiments");
				expGui.setVisible(true);
			}
		});
	}
}
