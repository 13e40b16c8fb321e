/*
 * Lays out the display tab's header at fixed pixel positions: a hint label, a label that
 * DisplayController fills with the chosen ids, and Reset and Display buttons wired to the
 * controller.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DisplayTopPanel extends JPanel{
	DisplayController dc;
	
	JLabel label1;
	JLabel label2;
	
	JButton reset;
	JButton display;
	
	public DisplayTopPanel(DisplayController dc){
		// With a null layout, each child is shown only at the bounds given by its setBounds call.
		setLayout(null);
		this.dc=dc;
		dc.setDisplayTopPanel(this);
		setPreferredSize(new Dimension(1201, 100));
			
		label1=new JLabel("Choose one or many time series to display");
		label1.setForeground(Color.BLUE);
		label1.setBounds(20, 40, 350, 20);
		label2=new JLabel();
		label2.setBounds(370, 40, 550, 20);
		
		reset=new JButton("Reset");
		reset.setBounds(850, 40, 80, 20);
		display=new JButton("Display");
		display.setBounds(950, 40, 80, 20);
		
		reset.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				 dc.reset();
			}	
		});
		display.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Logs the start message before opening the chart frame.
				dc.displaylog();
				dc.display();
			}	
		});
		
		add(label1);add(label2);
		add(reset);
		add(display);
	}

}
