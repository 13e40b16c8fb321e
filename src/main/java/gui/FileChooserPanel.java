/*
 * Body of the decomposition tab. The user picks an input text file, then presses Decompose, which
 * hands that file to DecompositionController, and the controller fills the two read-only matrix
 * areas here. The chosen file is kept in a field between the two button presses. A single
 * actionPerformed serves both buttons by checking the event source. All children are placed with
 * absolute bounds on a null layout.
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileChooserPanel extends JPanel
                             implements ActionListener {

	private static final String newline = "\n";
	DecompositionController dc;

	/**
	 * Holds the last approved selection: a cancelled dialog leaves it unchanged, and it is null
	 * until the first approval.
	 */
	File file;
	JLabel label;
	JTextArea instructions;
	JTextArea factorMatrix;
	JTextArea loadingMatrix;
	JLabel label_factorMatrix;
	JLabel label_loadingMatrix;
	JButton openButton;
	JButton decomposeButton;
    JFileChooser fc;
    

	public FileChooserPanel(DecompositionController dc) {
		super.setLayout(null);
		this.dc=dc;

		fc = new JFileChooser();
		
		label=new JLabel("Browse for your input matrix!");
		label.setForeground(Color.BLUE);
		
		instructions=new JTextArea();
		Font font = new Font("Monaco", Font.PLAIN, 11);
		instructions.setFont(font);
		instructions.append("Constraints: \n");
		instructions.append("1) The input matrix should be stored as a \".txt\" file. \n");
		instructions.append("2) The first line of the matrix contains the number of rows and number of columns separated by a comma.\n");
		instructions.append("3) Starting from the second line you can populate your matrix.\n");
		instructions.append("4) Each row of the matrix should be inserted as a new line. Columns should be separated by a comma.\n");
		label_factorMatrix=new JLabel("Obtained matrix R: ");
		label_loadingMatrix=new JLabel("Obtained matrix L: ");
		
		// Filled by DecompositionController.decomp with the text of one result matrix, and
		// loadingMatrix with the other.
		factorMatrix = new JTextArea();
		factorMatrix.setEditable(false);
		loadingMatrix = new JTextArea();
		loadingMatrix.setEditable(false);
		
		//Create the open button
		openButton = new JButton("Open a File...");
		openButton.addActionListener(this);
		
		decomposeButton= new JButton("Decompose");
		decomposeButton.addActionListener(this);
		
		add(label);label.setBounds(10, 40, 280, 20);
		add(openButton);openButton.setBounds(300, 40, 100, 20);
		add(decomposeButton);decomposeButton.setBounds(420, 40, 100, 20);
		add(instructions);instructions.setBounds(0, 70, 1101, 90);
		
		add(label_factorMatrix);label_factorMatrix.setBounds(10, 170, 400, 20);
		add(label_loadingMatrix);label_loadingMatrix.setBounds(560, 170, 400, 20);
		
		JScrollPane scrollPaneFactor=new JScrollPane(factorMatrix);
		add(scrollPaneFactor);
		scrollPaneFactor.setBounds(5, 200, 540, 400);
		
		JScrollPane scrollPaneLoading=new JScrollPane(loadingMatrix);
		add(scrollPaneLoading);
		scrollPaneLoading.setBounds(555, 200, 540, 400);

	}

	public void actionPerformed(ActionEvent e) {
		//Handle open button action.
		if (e.getSource() == openButton) {
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				file = fc.getSelectedFile();
				// The newline here plus the one that appendLogText adds leaves a blank line after
				// each message.
				dc.log("Input file " + file.getName() + " is loaded." + newline, Color.BLUE);
			} else {
				dc.log("Open command cancelled by user." + newline, Color.BLUE);
			}
			//Handle decompose button action.
		} else if (e.getSource() == decomposeButton) {
			// Passes the current file field as it is, so pressing Decompose before any approved
			// Open passes null.
			dc.decomp(file);
		}
	}

		

	
}
