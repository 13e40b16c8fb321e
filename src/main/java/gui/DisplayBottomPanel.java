/*
 * Empty panel that only holds a DisplayController reference and adds no components.
 */
package gui;

import javax.swing.JPanel;

public class DisplayBottomPanel extends JPanel{
	DisplayController dc;
}
