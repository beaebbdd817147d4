package edu.talnolor.crawl.ui.frameDeveloper;

import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.frameDeveloper.panels.PanelMain;
import net.mivabex.dev.AbstractSubFrame;

/**
 * Developer options: buffer, chunk and header sizes, and the root of the results.
 */
public class FrameDeveloper extends AbstractSubFrame implements RestorableView {
	
	/** Built in the constructor, as AbstractFrame's constructor runs before field initialisers. */
	private PanelMain main;
	
	public FrameDeveloper(FrameMain parent) {
		super("mainDeveloperH", 400, 320);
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
