/*
 * Top-level chart window whose whole content is a SliderPanel built from the given series IDs,
 * mode string and window bounds.
 */
package gui;

import java.awt.event.WindowEvent;
import java.util.ArrayList;

import org.jfree.ui.ApplicationFrame;

public class SliderFrame extends ApplicationFrame{
	
	private DisplayController dc;
	
	public SliderFrame(String title, ArrayList<Integer> tsID_list, String instruction, int windowStart, int windowEnd){
		super(title);
		setContentPane(new SliderPanel(tsID_list, instruction, windowStart, windowEnd));
	}


    /**
     * Replaces ApplicationFrame's handling, which exits the program, so closing only disposes this
     * frame.
     */
    public void windowClosing(WindowEvent evt) {
        if (evt.getWindow() == this) {
            dispose();
        }
    }
	
}
