package net.mivabex.dev.utils.layout;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Abstract list selection listener class to extend out when performing
 * an action when the value of a JList has changed.
 *
 */
public abstract class AbstractListSelectionListener implements ListSelectionListener {
	/**
	 * Event to perform when the value of a JList has changed.
	 * @param e		the selection list event
	 */
	public abstract void changeValue(ListSelectionEvent e);
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Changes that arrive while Validate.isEnabled() is false are dropped, but the JList
		// selection itself still changes.
		if (Validate.isEnabled()) {
			changeValue(e);
		}
	}
}
