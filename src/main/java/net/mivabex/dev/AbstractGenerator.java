package net.mivabex.dev;

import net.mivabex.dev.utils.comboBox.AbstractMultiplexableRenderer;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.comboBox.JComboBoxHelper;
import net.mivabex.dev.utils.comboBox.MultiplexRenderer;
import net.mivabex.dev.utils.comboBox.ToggleableItemRenderer;
import net.mivabex.dev.utils.comboBox.ToolTipRenderer;

/**
 * A parent class for safely generating data to be used in Java's primitive
 * components.
 */
public abstract class AbstractGenerator {
	/**
	 * All three arrays are replaced together by clear(), so entries and toolTips share one length
	 * and each row of enabledEntries has that same length.
	 */
	protected String[] entries;
	protected String[] toolTips;
	protected boolean[][] enabledEntries;

	/** Returns the last set of generated entries. */
	protected String[] lastEntries() {
		return entries;
	}

	/**
	 * Returns the last set of generated tool tips.
	 */
	protected String[] lastToolTips() {
		return toolTips;
	}

	/**
	 * Returns the last set of generated renderer enabling.
	 */
	protected boolean[][] lastEnabledEntries() {
		return enabledEntries;
	}

	/**
	 * Sets the entries in the given combo box to those in the generator and
	 * selects the entry.
	 * 
	 * @param box
	 *            The combo box.
	 * @param lastEntry
	 *            The entry to select.
	 * @param allowResize
	 *            True to limit the width of the combo box to its max prefSize,
	 *            or false to keep it the same size.
	 */
	protected void setEntries(ExtendableJComboBox<String> box,
			String lastEntry, boolean allowResize) {
		// The combo box ends up holding the entries from the last clear() and fill, not a new
		// generation.
		JComboBoxHelper.load(box, entries, lastEntry, allowResize);
	}

	/**
	 * Sets the enabled renderers in the given multiplexed renderer to those in
	 * the generator and enables those indices.
	 * 
	 * @param renderer
	 *            The multiplexed renderer.
	 * @param rendererID
	 *            The renderer to set.
	 * @param generatedID
	 *            The set of enabled renderers from the generator to set.
	 */
	protected void setEnabledEntries(MultiplexRenderer renderer,
			int rendererID, int generatedID) {
		if (renderer.getRenderers() == null)
			return;
		// An out-of-range renderer index falls back to renderer 0 instead of throwing.
		if (rendererID >= renderer.getRenderers().length || rendererID < 0)
			rendererID = 0;
		// enabledEntries must be non-null here; an out-of-range set index falls back to set 0.
		if (generatedID >= enabledEntries.length || generatedID < 0)
			generatedID = 0;

		AbstractMultiplexableRenderer r = renderer.getRenderers()[rendererID];
		// Renderers that are not ToggleableItemRenderer are left unchanged without notice.
		if (r instanceof ToggleableItemRenderer)
			((ToggleableItemRenderer) r).setEntries(enabledEntries[generatedID]);
	}

	/**
	 * Sets the tool tips in the given multiplexed renderer to those in the
	 * generator.
	 * 
	 * @param renderer
	 *            The multiplexed renderer.
	 * @param rendererID
	 *            The renderer to set.
	 */
	protected void setToolTips(MultiplexRenderer renderer, int rendererID) {
		if (renderer.getRenderers() == null)
			return;
		if (rendererID >= renderer.getRenderers().length || rendererID < 0)
			rendererID = 0;

		AbstractMultiplexableRenderer r = renderer.getRenderers()[rendererID];

		// Only a ToolTipRenderer takes the tool tips; any other renderer at that index is skipped.
		if (r instanceof ToolTipRenderer)
			((ToolTipRenderer) r).setToolTips(toolTips);
	}

	/** Clears all generated data. */
	protected void clear(int length, int numSets) {
		// New arrays start with null strings and false flags; arrays handed out earlier keep their
		// old contents.
		entries = new String[length];
		toolTips = new String[length];
		enabledEntries = new boolean[numSets][length];
	}
}
