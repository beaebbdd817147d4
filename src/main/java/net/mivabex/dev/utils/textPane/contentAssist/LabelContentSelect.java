/*
 * Wraps a focusable JLabel that shows one suggestion as underlined HTML, blue normally and green
 * while it holds focus. Clicking the label or pressing Enter on it passes the plain suggestion
 * text to the document's chooseSuggestion. The raw text is kept in its own field because the label
 * itself only holds the markup.
 */
package net.mivabex.dev.utils.textPane.contentAssist;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.textPane.AbstractMarkupDocument;

public class LabelContentSelect
{
	private final static String COLOR_UNSELECT = "<u><font color='blue'>", COLOR_SELECT = "<u><font color='green'>", COLOR_END = "</font></u>";
	
	public final JLabel label;
	/**
	 * Plain suggestion text without markup; the focus listeners rebuild the label from it.
	 */
	private String text;
	
	public LabelContentSelect(final String text, final AbstractMarkupDocument parent)
	{
		label = new JLabel();
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.setFocusable(true);
		setListeners(parent);
		setInputMaps();
		setActionMaps(parent);
		setText(text);
	}
	
	/* Assumes text does not contain HTML. */
	public void setText(final String text)
	{
		this.text = text;
		label.setText(HTML.wrap(COLOR_UNSELECT + text + COLOR_END));
	}
	
	public String getText()
	{
		return text;
	}
	
	private void setListeners(final AbstractMarkupDocument parent)
	{
		label.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(final FocusEvent e)
			{
				// Focus is what marks the current suggestion, since only this listener switches to
				// the green colour.
				label.setText(HTML.wrap(COLOR_SELECT + text + COLOR_END));
			}
			@Override
			public void focusLost(final FocusEvent e)
			{
				label.setText(HTML.wrap(COLOR_UNSELECT + text + COLOR_END));
			}
		});
		label.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(final MouseEvent e)
			{
				// Sends the stored plain text, not the label's HTML.
				parent.chooseSuggestion(getText());
			}
		});
	}
	
	private void setInputMaps()
	{
		// The no-argument getInputMap returns the WHEN_FOCUSED map, so Enter only selects while
		// this label has focus.
		final InputMap inputMap = label.getInputMap();
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectLabel");
		label.setInputMap(JComponent.WHEN_FOCUSED, inputMap);
	}
	
	private void setActionMaps(final AbstractMarkupDocument parent)
	{
		final ActionMap actionMap = label.getActionMap();
		actionMap.put("selectLabel", new AbstractAction()
		{
			private static final long serialVersionUID = -5149378187203760846L;
			
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				parent.chooseSuggestion(getText());
			}
		});
		label.setActionMap(actionMap);
	}
}
