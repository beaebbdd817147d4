/*
 * Menu action that sends a WINDOW_CLOSING event to the frame, so closing from the menu runs the
 * same windowClosing handler as the title-bar close button.
 */
package edu.talnolor.crawl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class CloseListener implements ActionListener {

	private JFrame parent;
	
	protected CloseListener(JFrame parent) {
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.dispatchEvent(new WindowEvent(parent, WindowEvent.WINDOW_CLOSING));
	}

}
