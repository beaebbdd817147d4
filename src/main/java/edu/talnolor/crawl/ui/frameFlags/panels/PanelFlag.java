package edu.talnolor.crawl.ui.frameFlags.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import javax.swing.JCheckBox;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.PanelColor;
import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * Panel for toggling a particular flag filter.
 */
public class PanelFlag extends AbstractPanel implements RestorableView {

	/** Enable or disable flag for listing. */
	public JCheckBox enabled;

	/** User friendly text label. */
	public JLabelHTML label;

	/** Color representation. */
	private PanelColor color;

	/** This flag. */
	private final int flag;

	/**
	 * Construct a new {@link PanelFlag}.
	 * 
	 * @param parent
	 *            The main frame notified on toggles, or {@code null}.
	 * @param flag
	 *            The flag this panel represents.
	 */
	public PanelFlag(FrameMain parent, int flag) {
		super(300, 25);
		this.flag = flag;
		setFlag(parent);
	}

	/**
	 * Does nothing, so the flag PanelMain's setEnabled leaves every check box usable.
	 */
	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void validate() {
	}

	@Override
	public void restoreView() {
		// The key includes the flag index, e.g. flag 2 uses "lastFlagFilter2". A missing setting
		// keeps the box checked as created.
		final String lastFlag = Main.readSetting("lastFlagFilter" + flag);
		if (lastFlag != null)
			enabled.setSelected(Boolean.parseBoolean(lastFlag));
	}

	@Override
	public void saveView() {
		// Stored as "True"/"False". Boolean.parseBoolean ignores case, so restoreView reads both
		// back correctly.
		Main.writeSetting("lastFlagFilter" + flag, enabled.isSelected() ? "True"
				: "False");
	}

	/** Layout {@link #enabled}, {@link #label}, and {@link #color}. */
	private void setFlag(FrameMain parent) {

		// Get flag names
		final String flagText = Resources.__("mainFlag" + flag + "NoHTML");

		// Enabled
		enabled = createCheckBox(null, true);
		enabled.setToolTipText(HTML.wrap(Resources.__("mainFlagToggleTT", flagText)));
		// With a null parent, toggling the box notifies no frame.
		if (parent != null)
			enabled.addActionListener(new FlagToggleListener(parent));
		layout("West", enabled, 5, "West", panel);
		layout("North", enabled, 5, "North", panel);
		add(enabled);

		// Label
		label = createLabel(null, null);
		label.setText(HTML.wrap(Resources.__("mainFlagToggle", flagText)));
		// The label shares the check box tooltip, so hovering either shows the same text.
		label.setToolTipText(enabled.getToolTipText());
		layout("West", label, 5, "East", enabled);
		layout("North", label, 5, "North", panel);
		add(label);

		// Color
		color = createColorPanel(PanelFiles.getFlagColor(flag),
				50, 20, 3, "mainFlagColorTT");
		layout("East", color.panel, -5, "East", panel);
		layout("North", color.panel, 5, "North", panel);
		add(color.panel);

	}

}
