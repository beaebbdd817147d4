package edu.talnolor.crawl.ui.frameExclude;

import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameExclude.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * The files, folders, extensions and regex excluded from a search.
 */
public class FrameExclude extends AbstractSubFrame implements RestorableView {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameExclude(FrameMain parent) {
		super("mainExcludeH", 350, 420);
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

	@Override
	public void restoreView() {
		main.restoreView();
	}
	
	@Override
	public void saveView() {
		main.saveView();
	}

}
