package edu.talnolor.crawl.ui.frameClear;

import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameClear.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * Clears the flags of the results.
 */
public class FrameClear extends AbstractSubFrame {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameClear(FrameMain parent) {
		super("mainClearH", 400, 200);
		main = new PanelMain();
		frame.add(main.panel);
		pack();
	}
	
	@Override
	public PanelMain main() {
		return main;
	}
	
	@Override
	protected void setFrame() {
	}

}
