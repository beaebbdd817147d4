/*
 * Shows a small draggable busy window with animated status text while work runs. It also shows an
 * invisible undecorated frame first and registers that frame as Prompt's message component. start
 * launches a background thread that every 250 ms either copies text from the caller's invokable or
 * grows a trail of dots. stop clears the flag that ends that loop and hides both windows. The
 * flags are volatile because the caller writes them and the animation thread reads them.
 */
package net.mivabex.dev.windowLoad;

import java.awt.Color;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.JLabelHTML;

public class WindowLoad
{
	private final static int MAX_LOADING_LENGTH = 20;
	
	private JWindow window;
	private JFrame frame;
	private final String labelText;
	private final int labelMinLength;
	private JLabelHTML label;
	private volatile boolean isLoading, suppressInvokable;
	
	public WindowLoad()
	{
		if (Resources.initialized())
			labelText = Resources.__("mainProcessing");
		else
			labelText = "";
		// Dot growth is measured against this default text length, even when start is given an
		// override.
		labelMinLength = labelText.length();
		setWindow();
		setLabel();
		setDummyFrame();
	}
	
	public void addKeyListener(final KeyListener listener)
	{
		window.addKeyListener(listener);
		// The dummy frame is shown first and takes the keyboard focus, so it hears the keys too.
		frame.addKeyListener(listener);
	}
	
	public void start(final String textOverride, final WindowLoadInvokable invokable)
	{
		frame.setVisible(true);
		frame.setLocationRelativeTo(null);
		frame.setAlwaysOnTop(true);
		Prompt.setMessageComponent(frame);
		
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		window.toFront();
		window.setAlwaysOnTop(true);
		
		final String startText;
		
		if (textOverride != null)
			startText = textOverride;
		else
			startText = labelText;
		label.setText(startText);
		
		isLoading = true;
		suppressInvokable = false;
		(new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				int length;
				while (isLoading == true)
				{
					if (invokable != null && suppressInvokable == false)
						label.setText(invokable.getText());
					else
					{
						// Each tick adds two characters. With the start text at default length,
						// ten ticks reach 20 extra characters and the eleventh resets, a cycle of
						// about 2.75 s.
						length = label.getTextNoTags().length() - labelMinLength;
						if (length < MAX_LOADING_LENGTH)
							label.setText(label.getTextNoTags() + ". ");
						else
							label.setText(startText);
					}
					
					try
					{
						Thread.sleep(250);
					}
					catch (final InterruptedException e){}
				}
			}
		})).start();
	}
	
	public void stop()
	{
		isLoading = false;
		window.setVisible(false);
		frame.setVisible(false);
	}
	
	public void suppressInvokable(final boolean suppress)
	{
		// When true, the thread animates dots even if an invokable was given.
		suppressInvokable = suppress;
	}
	
	public static interface WindowLoadInvokable
	{
		String getText();
	}
	
	private void setWindow()
	{
		// The owner frame claims to be showing so this window can take focus without a visible
		// owner.
		window = new JWindow(new JFrame("") {
			@Override
			public boolean isShowing() { return true; }
		});
		window.setFocusable(true);
		window.setFocusableWindowState(true);
		window.setLayout(null);
		window.getContentPane().setBackground(new Color(240, 236, 224));
		window.setSize(180, 35);
		window.getRootPane().setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, new Color(25, 25, 25)));
		
		/* Allows the window to move. */
		final WindowDragListener listener = new WindowDragListener(window);
		window.addMouseListener(listener);
		window.addMouseMotionListener(listener);
	}
	
	private void setLabel()
	{
		label = new JLabelHTML(labelText, -1);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setBounds(3, 6, 170, 30);
		window.add(label);
	}
	
	private void setDummyFrame()
	{
		frame = new JFrame();
		frame.setUndecorated(true);
	}
}
