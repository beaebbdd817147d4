package edu.talnolor.crawl.ui.frameFlags.panels;

import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import javax.swing.JButton;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * The main flag filter panel.
 */
public class PanelMain extends AbstractPanel implements RestorableView {

	/** Subpanels to handle different types of filters. */
	public PanelFlag[] flags;

	/** Clear and re-populate results tree without any filtered flags. */
	public JButton trim;

	/** Label to show the user what to do. */
	private JLabelHTML instructions;

	/** General model and controller for the panel. */
	private final FrameMain parent;

	/**
	 * Construct the flag filter panel for the given model and controller.
	 * 
	 * @param parent
	 *            The parent model and controller of the panel.
	 */
	public PanelMain(FrameMain parent) {
		this.parent = parent;
		setInstructions();
		// Instructions anchor the grid, so setInstructions must run first. Every flag panel must
		// be placed between start and end.
		layoutGrid.start(1, 0, 5, panel, instructions);
		setFlags(parent);
		layoutGrid.end();
		// The trim button is laid out after the grid ends, pinned to the bottom left instead of
		// joining the grid.
		setTrim(parent);
	}

	@Override
	public void setEnabled(boolean enabled) {
		for (int i = 0; i < flags.length; i++)
			flags[i].setEnabled(enabled);
	}

	@Override
	public void validate() {
		boolean anyUnchecked = false;
		for (int i = 0; i < flags.length; i++) {
			flags[i].validate();
			// Trim is enabled only when some flag is unchecked, and only when a results tree
			// exists.
			if (!flags[i].enabled.isSelected())
				anyUnchecked = true;
		}
		trim.setEnabled(anyUnchecked && parent.main().list.tree.getTree() != null);
	}

	@Override
	public void restoreView() {
		for (int i = 0; i < flags.length; i++)
			flags[i].restoreView();
	}

	@Override
	public void saveView() {
		for (int i = 0; i < flags.length; i++)
			flags[i].saveView();
	}

	/** Layout {@link #instructions}. */
	private void setInstructions() {
		instructions = createLabel("mainFlagInstructions", null);
		layout("West", instructions, 5, "West", panel);
		layout("North", instructions, 5, "North", panel);
		layout("East", instructions, -5, "East", panel);
		add(instructions);
	}

	/** Layout {@link #flags}. */
	private void setFlags(FrameMain parent) {
		// There is one panel per flag, indexed by flag number, so TrimListener can look up
		// flags[flag] directly.
		flags = new PanelFlag[PanelFiles.getNumFlags()];
		for (int i = 0; i < flags.length; i++) {
			flags[i] = new PanelFlag(parent, i);
			layoutGrid.place(flags[i].panel);
		}
	}

	/** Layout {@link #trim}. */
	private void setTrim(FrameMain parent) {
		trim = createButton("mainFlagTrim", "mainFlagTrimTT", -1, -1);
		trim.addActionListener(new TrimListener(parent));
		layout("West", trim, 5, "West", panel);
		layout("South", trim, -5, "South", panel);
		add(trim);
	}

}
