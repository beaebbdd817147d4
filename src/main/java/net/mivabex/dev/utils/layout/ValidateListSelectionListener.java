/*
 * Forwards every list selection event to panel.validate() without reading the event, so any change
 * in the list re-validates the whole panel.
 */
package net.mivabex.dev.utils.layout;

import javax.swing.event.ListSelectionEvent;

public class ValidateListSelectionListener extends AbstractListSelectionListener {

	private AbstractPanel panel;

	public ValidateListSelectionListener(final AbstractPanel panel) {
		this.panel = panel;
	}

	/**
	 * Validates the panel whenever the list selection changes.
	 */
	@Override
	public void changeValue(final ListSelectionEvent e) {
		this.panel.validate();
	}
}
