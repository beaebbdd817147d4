package edu.talnolor.crawl.ui.frameExclude.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.mivabex.dev.Resources;

/**
 * Listener for {@link PanelExtensions#excludeNonText}.
 */
public class ExcludeNonTextListener implements ActionListener {

	/** The containing {@link PanelExtensions}. */
	private final PanelExtensions parent;

	/**
	 * Construct a new {@link ExcludeNonTextListener} for the given parent.
	 * 
	 * @param parent
	 *            The {@link PanelExtensions}.
	 */
	protected ExcludeNonTextListener(PanelExtensions parent) {
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The setting is read on every click, so its current value is used each time. A missing
		// setting leaves the text box unchanged.
		String text = Resources.readSetting("excludeNonText");
		if (text != null)
			parent.fileTypes.setText(text);
	}

}
