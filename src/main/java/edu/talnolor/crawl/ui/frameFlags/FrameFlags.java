package edu.talnolor.crawl.ui.frameFlags;

import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameFlags.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * The flag filters of the results tree, and trimming the results to them.
 */
public class FrameFlags extends AbstractSubFrame implements RestorableView {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameFlags(FrameMain parent) {
		super("mainFlagH", 340, 360);
		main = new PanelMain(parent);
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

	@Override
	public void restoreView() {
		main.restoreView();
	}
	
	@Override
	public void saveView() {
		main.saveView();
	}

}
