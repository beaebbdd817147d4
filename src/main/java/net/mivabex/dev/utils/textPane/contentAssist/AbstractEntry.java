/*
 * Base for one content-assist row: a panel of the given size holding a clickable
 * LabelContentSelect, with enabling and validation turned into no-ops.
 */
package net.mivabex.dev.utils.textPane.contentAssist;

import net.mivabex.dev.utils.layout.AbstractPanel;

public abstract class AbstractEntry extends AbstractPanel
{
	public final LabelContentSelect label;
	
	protected AbstractEntry(final int width, final int height)
	{
		super(null, width, height);
		// Runs the subclass hook during construction, before the subclass's own fields are
		// initialised.
		label = setLabel();
		add(label.label);
	}
	
	protected abstract LabelContentSelect setLabel();
	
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
	
	public abstract void setToolTip(final String toolTip);
}
