/*
 * Stacks one PanelTime per time attribute (created, modified, accessed) in a one-column grid, and
 * forwards enable, validate, restore and save calls to each of them in array order.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.crawl.RestorableView;

import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelOptionsTime extends AbstractPanel implements RestorableView {
	public PanelTime[] modes;
	
	public PanelOptionsTime(PanelMain parent) {
		super(230, 243);
		// setModes places the sub-panels between start and end, so the grid must be opened first
		// and closed after.
		layoutGrid.start(1, 0, 0, panel, panel);
		
		setModes(parent);
		
		layoutGrid.end();
	}
	
	public void setEnabled(boolean enabled) {
		for (int i = 0; i < modes.length; i++) {
			modes[i].setEnabled(enabled);
		}
	}
	
	public void validate() {
		for (int i = 0; i < modes.length; i++) {
			modes[i].validate();
		}
	}
	
	public void restoreView() {
		for (int i = 0; i < modes.length; i++) {
			modes[i].restoreView();
		}
	}

	public void saveView() {
		for (int i = 0; i < modes.length; i++) {
			modes[i].saveView();
		}
	}
	
	private void setModes(PanelMain parent) {
		// The loop index becomes each sub-panel's mode, which picks its border title and its
		// settings key prefix.
		modes = new PanelTime[PanelTime.NUM_MODES];
		for (int i = 0; i < PanelTime.NUM_MODES; i++) {
			modes[i] = new PanelTime(parent, i);
			layoutGrid.place(modes[i].panel);
		}
	}
}
