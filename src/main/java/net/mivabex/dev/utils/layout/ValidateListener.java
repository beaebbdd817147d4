/*
 * Calls panel.validate() for every action event, ignoring the event itself, so each action
 * re-validates the whole panel.
 */
package net.mivabex.dev.utils.layout;

import java.awt.event.ActionEvent;

public class ValidateListener extends AbstractActionListener {

	private AbstractPanel panel;

	public ValidateListener(final AbstractPanel panel) {
		this.panel = panel;
	}

	@Override
	public void performAction(final ActionEvent e) {
		this.panel.validate();
	}
}
