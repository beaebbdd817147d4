package net.mivabex.dev.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import net.mivabex.dev.AbstractFrame;

/**
 * Attaches action listeners to JButtons that hide one frame and show another.
 */
public class ButtonHideShow {

	/** Attached button. */
	private final JButton button;
	/** Frame to hide. */
	private final AbstractFrame hide;
	/** Frame to show. */
	private final AbstractFrame show;
	/** Component to hide. */
	private final Component hideComponent;
	/** Component to show. */
	private final Component showComponent;
	
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hide Frame to hide.
	 * @param show Frame to show.
	 */
	public ButtonHideShow(JButton button, AbstractFrame hide, AbstractFrame show) {
		// No action listener is attached here, so the caller decides when to call show().
		this(button, hide, show, false, false);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hide Frame to hide.
	 * @param show Frame to show.
	 * @param listenerHide Hide the frame when the listener is triggered.
	 */
	public ButtonHideShow(JButton button, AbstractFrame hide, AbstractFrame show, boolean listenerHide) {
		// Attaches a listener that shows the target on every click and hides the source only when
		// listenerHide is true.
		this(button, hide, show, true, listenerHide);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hideComponent Component to hide.
	 * @param showComponent Component to show.
	 */
	public ButtonHideShow(JButton button, Component hideComponent, Component showComponent) {
		this(button, hideComponent, showComponent, false, false);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hideComponent Component to hide.
	 * @param showComponent Component to show.
	 * @param listenerHide Hide the component when the listener is triggered.
	 */
	public ButtonHideShow(JButton button, Component hideComponent, Component showComponent, boolean listenerHide) {
		this(button, hideComponent, showComponent, true, listenerHide);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hide Frame to hide.
	 * @param show Frame to show.
	 * @param listener Attach an action listener.
	 * @param listenerHide Hide the frame when the listener is triggered.
	 */
	private ButtonHideShow(JButton button, AbstractFrame hide, AbstractFrame show, boolean listener, boolean listenerHide) {
		// Frame mode: both component fields stay null, which show(boolean) uses to pick this mode.
		this(button, hide, show, null, null, listener, listenerHide);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hideComponent Component to hide.
	 * @param showComponent Component to show.
	 * @param listener Attach an action listener.
	 * @param listenerHide Hide the component when the listener is triggered.
	 */
	private ButtonHideShow(JButton button, Component hideComponent, Component showComponent, boolean listener, boolean listenerHide) {
		// Component mode: both frame fields stay null, and show(boolean) works on the components
		// instead.
		this(button, null, null, hideComponent, showComponent, listener, listenerHide);
	}
	/**
	 * Creates the button toggle.
	 * @param button Attached button.
	 * @param hide Frame to hide.
	 * @param show Frame to show.
	 * @param hideComponent Component to hide.
	 * @param showComponent Component to show.
	 * @param listener Attach an action listener.
	 * @param listenerHide Hide frame/component if the listener is triggered.
	 */
	private ButtonHideShow(JButton button, AbstractFrame hide, AbstractFrame show, Component hideComponent, Component showComponent, boolean listener, boolean listenerHide) {
		// Through the public constructors only one pair of targets is non-null. show(boolean)
		// treats the instance as frame based whenever both components are null.
		this.button = button;
		this.hide = hide;
		this.show = show;
		this.hideComponent = hideComponent;
		this.showComponent = showComponent;
		if (listener) {
			button.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// listenerHide is fixed when the instance is built. The ActionEvent is not
					// used.
					ButtonHideShow.this.show(listenerHide);
				}
			});
		}
	}
	
	/**
	 * @return Attached button.
	 */
	public JButton getButton() {
		return button;
	}
	
	/**
	 * Show the associated frame/component and hide the attached parent frame/component.
	 */
	public void show() {
		// The no-argument form always hides the source.
		show(true);
	}
	/**
	 * Show the associated frame/component.
	 * @param hide Hide the attached parent frame/component.
	 */
	public void show(boolean hide) {
		// frame based,框架型
		if (showComponent == null && hideComponent == null) {
			// The source is hidden before the target is shown. A null side is skipped, so either
			// side may be left out.
			if (this.hide != null && hide) {
				this.hide.hide();
			}
			if (show != null) {
				show.show();
			}
		} 
		// component based,组件型
		else {
			// Components are switched with setVisible, not with the frame hide and show calls.
			if (hideComponent != null && hide) {
				hideComponent.setVisible(false);
			}
			if (showComponent != null) {
				showComponent.setVisible(true);
			}
		}
	}

}
