/*
 * Menu action that opens the main window's join frame by calling show on it whenever the item
 * fires.
 */
package edu.talnolor.crawl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class JoinListener implements ActionListener {

	private FrameMain parent;
	
	protected JoinListener(FrameMain parent) {
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.join.show();
	}

}
