package edu.talnolor.crawl.ui.frameJoin;

import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameJoin.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * Joins several snapshots into one.
 */
public class FrameJoin extends AbstractSubFrame {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameJoin(FrameMain parent) {
		super("mainJoinH", 620, 520);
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
