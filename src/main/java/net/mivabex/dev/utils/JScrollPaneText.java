package net.mivabex.dev.utils;

import javax.swing.JScrollPane;

import net.mivabex.dev.utils.textPane.JTextPaneMarkup;

/**
 * A simple {@link JScrollPane} for a {@link JTextPaneMarkup}.
 */
public class JScrollPaneText extends JScrollPane {

	private static final long serialVersionUID = -5557033749831915297L;

	private final JTextPaneMarkup textPane;
	
	/**
	 * Creates a new text scroll pane.
	 * @param textPane Text pane to associate as a view port.
	 * @param scrollH Horizontal scroll.
	 * @param scrollV Vertical scroll.
	 */
	public JScrollPaneText(JTextPaneMarkup textPane, boolean scrollH, boolean scrollV) {
		super(textPane);
		this.textPane = textPane;
		// A disabled direction uses NEVER, so content past that edge is cut off instead of
		// scrolled.
		if (scrollV) {
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
		} else {
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
		}
		if (scrollH) {
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} else {
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The viewport child is enabled together with the scroll pane, so typing follows the outer
		// state.
		textPane.setEnabled(enabled);
	}
	
	//====GETTERS====
	
	public JTextPaneMarkup getPane() {
		return textPane;
	}
	
	
	//====TEXT PANE DELEGATES====
	
	public String getText() {
		return textPane.getText();
	}
	public void setText(String text) {
		textPane.setText(text);
	}
	
	
}
