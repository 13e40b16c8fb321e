/*
 * Builds the titled "Log" strip: a read-only text area in a small monospaced font, inside a scroll
 * pane, to which the controllers append one message per line.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BottomPanel extends JPanel{
	JTextArea log;
	
	public BottomPanel(){
		
		super(new BorderLayout());
	
		setPreferredSize(new Dimension(1201, 150));
		log=new JTextArea();
		log.setEditable(false);
		log.setAutoscrolls(true);
		
		Font font = new Font("Monaco", Font.PLAIN, 11);
		log.setFont(font);
		
		JScrollPane pane=new JScrollPane(log);
		
		setBorder(BorderFactory.createTitledBorder("Log"));
		
		add(pane, BorderLayout.CENTER);
	}
	
	public void appendLogText(String s, Color c){
		log.append(s+"\n");
		// The foreground is set on the whole text area, so every line shown takes the colour of
		// the latest message.
		log.setForeground(c);
	}
}
