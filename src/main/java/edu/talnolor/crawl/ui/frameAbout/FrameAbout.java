package edu.talnolor.crawl.ui.frameAbout;

import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameAbout.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * A window about the program.
 */
public class FrameAbout extends AbstractSubFrame {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameAbout(FrameMain parent) {
		super("mainAboutH", 600, 500);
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
