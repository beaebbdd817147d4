package edu.talnolor.crawl.ui.frameRegex;

import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameRegex.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * Help on the regular expressions of the search.
 */
public class FrameRegex extends AbstractSubFrame {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameRegex(FrameMain parent) {
		super("mainRegexH", 600, 500);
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
