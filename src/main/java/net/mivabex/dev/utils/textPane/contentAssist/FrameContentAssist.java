/*
 * Hosts a content-assist panel in an undecorated, always-on-top frame that floats beside an editor
 * document. The frame appears without taking focus and stays dimmed with a grey border while
 * unfocused. When focused it switches to full opacity with an orange border, and focus() also
 * moves focus into the panel's first suggestion. Root-pane key bindings send Ctrl+Space, Escape
 * and Backspace back to the owning document, and updateView refreshes the panel and rebinds it to
 * the scroll pane.
 */
package net.mivabex.dev.utils.textPane.contentAssist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

import net.mivabex.dev.utils.textPane.AbstractMarkupDocument;

public class FrameContentAssist
{
	private final static Border BORDER_FOCUSED = BorderFactory.createCompoundBorder(
	                                               BorderFactory.createMatteBorder(5, 5, 5, 5, new Color(235, 186, 130)),
	                                               BorderFactory.createLoweredBevelBorder());
	private final static Border BORDER_UNFOCUSED = BorderFactory.createCompoundBorder(
	                                                 BorderFactory.createMatteBorder(5, 5, 5, 5, new Color(235, 235, 235)),
	                                                 BorderFactory.createLoweredBevelBorder());
	
	private final JFrame frame;
	private final AbstractPanelContentAssist panelContentAssist;
	private final JScrollPane scrollPane;
	
	public FrameContentAssist(final AbstractMarkupDocument parent, final AbstractPanelContentAssist panelContentAssist, final int width, final int height)
	{
		frame = new JFrame();
		frame.setSize(new Dimension(width, height));
		frame.setUndecorated(true);
		// Swing only lets setOpacity go below 1 on an undecorated frame, so this call must follow
		// setUndecorated.
		setFocus(false);
		frame.setFocusable(true);
		
		this.panelContentAssist = panelContentAssist;
		scrollPane = new JScrollPane(panelContentAssist.panel);
		frame.add(scrollPane);
		
		setListeners();
		setInputMaps();
		setActionMaps(parent);
	}
	
	public boolean isVisible()
	{
		return frame.isVisible();
	}
	
	public void show()
	{
		// Showing the frame while it is not focusable keeps keyboard focus in the editor;
		// focusability is restored afterwards so focus() can still move into the frame.
		frame.setFocusableWindowState(false);
		frame.setVisible(true);
		frame.toFront();
		frame.setAlwaysOnTop(true);
		frame.setFocusableWindowState(true);
	}
	
	public void hide()
	{
		frame.setVisible(false);
	}
	
	public void focus()
	{
		setFocus(true);
		panelContentAssist.requestFocus();
	}
	
	public void setLocation(final int x, final int y)
	{
		frame.setLocation(x, y);
	}
	
	public boolean updateView(final String text)
	{
		final boolean containsEntries = panelContentAssist.updateView(text);
		// Reinstalling the view makes the scroll pane pick up the panel's new preferred size.
		scrollPane.setViewportView(panelContentAssist.panel);
		
		return containsEntries;
	}
	
	private void setFocus(final boolean focus)
	{
		if (focus == true)
		{
			frame.getRootPane().setBorder(BORDER_FOCUSED);
			frame.setOpacity(1.0f);
		}
		else
		{
			frame.getRootPane().setBorder(BORDER_UNFOCUSED);
			frame.setOpacity(0.75f);
		}
	}
	
	private void setListeners()
	{
		frame.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(final FocusEvent e)
			{
				setFocus(true);
			}
			
			@Override
			public void focusLost(final FocusEvent e)
			{
				setFocus(false);
			}
		});
	}
	
	private void setInputMaps()
	{
		InputMap inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_FOCUSED);
		// Applies only while the root pane itself holds focus, and there it takes precedence over
		// the window-wide Ctrl+Space binding below, so the document hides the assist instead of
		// just taking focus back.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "showEditorSuggestionsContentAssist");
		frame.getRootPane().setInputMap(JComponent.WHEN_FOCUSED, inputMap);
		
		inputMap = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		// These fire wherever focus sits inside the frame, including on a suggestion label.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeWindow");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "closeWindow");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), "closeWindow");
		frame.getRootPane().setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
	}
	
	private void setActionMaps(final AbstractMarkupDocument parent)
	{
		ActionMap actionMap = frame.getRootPane().getActionMap();
		actionMap.put("showEditorSuggestionsContentAssist", new AbstractAction()
		{
			private static final long serialVersionUID = 5570945477793652138L;
			
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				parent.hideContentAssist();
			}
		});
		actionMap.put("closeWindow", new AbstractAction()
		{
			private static final long serialVersionUID = -500762139041149084L;
			
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// Only dims the frame and returns focus to the document; the frame stays visible.
				setFocus(false);
				parent.requestFocus();
			}
		});
		frame.getRootPane().setActionMap(actionMap);
	}
}
