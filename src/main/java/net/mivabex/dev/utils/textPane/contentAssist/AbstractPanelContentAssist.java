/*
 * Lays out an optional description label above a fixed pool of twenty suggestion rows and
 * refreshes them from a search. Subclasses supply the description, the row factory, the dictionary
 * lookup and per-row filling. updateView shows the matched rows, hides the rest and recomputes the
 * panel height. The description must exist before the rows are built, since the first row is
 * anchored under it.
 */
package net.mivabex.dev.utils.textPane.contentAssist;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.dictionary.AbstractDictionary;
import net.mivabex.dev.utils.layout.AbstractPanel;

public abstract class AbstractPanelContentAssist extends AbstractPanel
{
	private final static int MAX_ENTRIES = 20;
	private JLabelHTML description;
	private AbstractEntry[] entries;
	private int entryHeight;
	
	protected AbstractPanelContentAssist()
	{
		super("mainContentAssistBdr");
		
		description = setDescription();
		if (description != null)
		{
			layout("West", description, 5, "West", panel);
			layout("North", description, 5, "North", panel);
			layout("East", description, -5, "East", panel);
			add(description);
		}
		
		setEntries();
	}
	
	@Override
	public void setEnabled(final boolean enabled)
	{
		/* Intentionally left empty. */
	}
	
	@Override
	public void validate()
	{
		/* Intentionally left empty. */
	}
	
	protected abstract JLabelHTML setDescription();
	
	protected abstract AbstractEntry create();
	
	protected abstract boolean update(final AbstractEntry entry, final int index);
	
	protected abstract AbstractDictionary.SearchResult find(final String text);
	
	protected void requestFocus()
	{
		if (entries[0].isVisible() == true)
			entries[0].label.label.requestFocus();
		else
			panel.requestFocus();
	}
	
	protected boolean updateView(final String text)
	{
		final int descHeight = description == null ? 0 : description.getPreferredSize().height;
		int numEntries = 0, numFound = 0;
		AbstractDictionary.SearchResult result = null;
		boolean disabled = false;
		
		if (text.length() > 0)
			result = find(text);
		disabled = result == null || result.found() == false;
		
		if (disabled == false)
		{
			// The result range is inclusive, so start 3 and end 40 gives 38 matches, clamped to
			// the 20 pooled rows.
			numFound = Math.min((result.end() - result.start()) + 1, entries.length);
			for (int i = 0; i < numFound; ++i)
			{
				// Once update rejects a row, that row and every later one in the range stay
				// hidden.
				if (disabled == false && update(entries[i], result.start() + i) == true)
				{
					entries[i].setVisible(true);
					++numEntries;
				}
				else
				{
					disabled = true;
					entries[i].setVisible(false);
				}
			}
		}
		
		for (int i = numFound; i < entries.length; ++i)
			entries[i].setVisible(false);
		
		// Height stacks the border, the description, a 5 px top gap, the rows and 5 px between
		// rows, so three 20 px rows add 60 + 10.
		setPreferredSize(panel.getPreferredSize().width, borderHeight() + descHeight + 5 + (numEntries * entryHeight) + ((numEntries - 1) * 5));
		
		// True when there is something to show, either rows or a description.
		return numEntries > 0 || description != null;
	}
	
	private void setEntries()
	{
		entries = new AbstractEntry[MAX_ENTRIES];
		for (int i = 0; i < MAX_ENTRIES; ++i)
		{
			entries[i] = create();
			if (i == 0)
			{
				if (description == null)
					layout("North", entries[i].panel, 5, "North", panel);
				else
					layout("North", entries[i].panel, 5, "South", description);
			}
			else
				layout("North", entries[i].panel, 5, "South", entries[i - 1].panel);
			layout("West", entries[i].panel, 5, "West", panel);
			layout("East", entries[i].panel, -5, "East", panel);
			add(entries[i].panel);
		}
		// Row height is measured once from the first row and used for every row in updateView.
		entryHeight = entries[0].panel.getPreferredSize().height;
	}
}
