package net.mivabex.dev.utils.layout;

import java.awt.event.KeyEvent;
import java.util.Timer;
import java.util.TimerTask;

public class ValidateKeyDelayListener extends AbstractKeyListener {

	private AbstractPanel panel;

	private Timer timer;

	private int delay;
	/**
	 * Delay in milliseconds, as java.util.Timer uses it.
	 */
	private final static int DEFAULT_DELAY = 250;

	public ValidateKeyDelayListener(final AbstractPanel panel) {
		this(panel, DEFAULT_DELAY);
	}

	public ValidateKeyDelayListener(final AbstractPanel panel, final int delay) {
		this.panel = panel;
		this.delay = delay;

		// Daemon timers, so a timer left waiting keeps no thread from ending the program.
		this.timer = new Timer(true);
	}

	@Override
	public void typeKey(final KeyEvent e) {
	}

	@Override
	public void pressKey(final KeyEvent e) {
		// Holding keys down cancels the pending validation.
		this.timer.cancel();
	}

	@Override
	public void releaseKey(final KeyEvent e) {
		this.timer.cancel();

		// Validate only once typing has paused for the delay
		this.timer = new Timer(true);
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				panel.validate();
			}
		}, this.delay);
	}

}
