package net.mivabex.dev.utils.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Abstract action listener class to extend out when performing
 * an action on a component (e.g. JButton) click.
 *
 */
public abstract class AbstractActionListener implements ActionListener {
	/**
	 * Event to perform on click of component.
	 * @param e		the action event
	 */
	public abstract void performAction(ActionEvent e);
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Clicks that arrive while Validate.isEnabled() is false are dropped, not queued, so
		// performAction never sees them.
		if (Validate.isEnabled()) {
			performAction(e);
		}
	}
}
