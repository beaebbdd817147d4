/*
 * Calls panel.validate() on focus events, with two flags choosing whether gaining focus, losing
 * focus, or both trigger it.
 */
package net.mivabex.dev.utils.layout;

import java.awt.event.FocusEvent;

public class ValidateFocusListener extends AbstractFocusListener {
	private AbstractPanel panel;

	private boolean focusGained;
	private boolean focusLost;

	public ValidateFocusListener(final AbstractPanel panel) {
		// Defaults to validating only when focus is lost, never when it is gained.
		this(panel, false, true);
	}

	public ValidateFocusListener(final AbstractPanel panel, final boolean focusGained, final boolean focusLost) {
		this.panel = panel;
		this.focusGained = focusGained;
		this.focusLost = focusLost;
	}

	@Override
	public void gainFocus(final FocusEvent e) {
		if (this.focusGained) {
			this.panel.validate();
		}
	}

	@Override
	public void loseFocus(final FocusEvent e) {
		if (this.focusLost) {
			this.panel.validate();
		}
	}
}
