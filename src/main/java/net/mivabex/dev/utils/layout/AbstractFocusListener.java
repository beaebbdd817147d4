package net.mivabex.dev.utils.layout;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Abstract focus listener class to extend out when performing
 * an action when a component gains (e.g. JTextField clicked)
 * and/or loses focus (e.g. JTextField exits)
 *
 */
public abstract class AbstractFocusListener implements FocusListener {
	/**
	 * Event to perform when the component gains focus.
	 * @param e		the focus event
	 */
	public abstract void gainFocus(FocusEvent e);
	
	/**
	 * Event to perform when the component loses focus.
	 * @param e		the focus event
	 */
	public abstract void loseFocus(FocusEvent e);
	
	/**
	 * Gain and loss are checked separately, so a subclass can get gainFocus without a matching
	 * loseFocus if Validate.isEnabled() changes in between.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		// Focus still moves in Swing either way; only the callback is skipped.
		if (Validate.isEnabled()) {
			gainFocus(e);
		}
	}

	@Override	
	public void focusLost(FocusEvent e) {
		if (Validate.isEnabled()) {
			loseFocus(e);
		}
	}
}
