/*
 * Menu action that opens the main window's clear frame by calling show on it whenever the item
 * fires.
 */
package edu.talnolor.crawl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClearListener implements ActionListener {

	private FrameMain parent;
	
	protected ClearListener(FrameMain parent) {
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.clear.show();
	}

}
