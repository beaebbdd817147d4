package net.mivabex.dev.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.mivabex.dev.utils.popup.FramePopup;

/**
 * Toggles the visibility of a component on a JButton's action.
 */
public class ButtonToggle {

	/** Attached button. */
	private final JButton button;
	/** Component to toggle. */
	private final Component toggle;
	/** Component to toggle as a popup. */
	private final FramePopup togglePopup;
	
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param toggle Component to toggle.
	 */
	public ButtonToggle(JButton button, Component toggle) {
		this(button, toggle, null);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param togglePopup Component to toggle.
	 */
	public ButtonToggle(JButton button, FramePopup togglePopup) {
		this(button, null, togglePopup);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param toggle Component to toggle.
	 * @param togglePopup Component to toggle.
	 */
	private ButtonToggle(JButton button, Component toggle, FramePopup togglePopup) {
		// Only one of toggle and togglePopup is set. In toggle() the component takes precedence
		// when it is non-null.
		this.button = button;
		this.toggle = toggle;
		this.togglePopup = togglePopup;
		// Every click flips visibility, so the button works as an open/close switch.
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ButtonToggle.this.toggle();
			}
		});
	}
	
	/**
	 * @return Attached button.
	 */
	public JButton getButton() {
		return button;
	}
	
	/**
	 * Toggle the component's visibility.
	 */
	public void toggle() {
		if (toggle != null) {
			toggle.setVisible(!toggle.isVisible());
		} else {
			// Popups are switched with their own hide and show rather than with setVisible.
			if (togglePopup.isVisible()) {
				togglePopup.hide();
			} else {
				togglePopup.show();
			}
		}
	}

}
