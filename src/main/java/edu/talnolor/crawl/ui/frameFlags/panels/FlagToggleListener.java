/*
 * On a flag checkbox toggle, re-validates the flag panel, then redraws the results tree and marks
 * the main frame modified only when redraw returns true.
 */
package edu.talnolor.crawl.ui.frameFlags.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.FrameMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FlagToggleListener implements ActionListener {

	private final FrameMain parent;

	protected FlagToggleListener(FrameMain parent) {
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		parent.flags().main().validate();
		if (parent.main().list.tree.redraw())
			Main.frameMain.modify();
	}

}
