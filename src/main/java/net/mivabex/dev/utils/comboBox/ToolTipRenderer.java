package net.mivabex.dev.utils.comboBox;

import java.awt.Component;

import javax.swing.JList;

/**
 * Adds custom tool tips, one for each item. When nested into a chain of
 * <code>BasicComboBoxRenderer</code>s, it still displays proper renderings
 * as outlined by the hierarchy
 */
public class ToolTipRenderer extends AbstractMultiplexableRenderer {
	
	private static final long serialVersionUID = -106418108287480218L;
	
	/** Whether the default tool tip should be forced */
	private boolean forceDefault = false;
	
	/** The default tool tip, used if index > supplied arrays */
	private String defaultToolTip;
	
	/** The tool tips, one for each item in a combo box */
	private String[] toolTips;
	
	/**
	 * Creates a default ToolTipRenderer with no tool tips and
	 * no default supplied tool tip
	 */
	public ToolTipRenderer() {
		this(null, null);
	}
	
	/**
	 * Creates a new ToolTipRenderer with the specified custom
	 * tool tips and no supplied default tool tip
	 * 
	 * @param toolTips				the list of tool tips to supply
	 * 								one for each item in a combo box
	 * 								the index of the tool tip correlates
	 * 								with the index of the combo box
	 */
	public ToolTipRenderer(String[] toolTips) {
		this(toolTips, null);
	}
	
	/**
	 * Creates a new ToolTipRenderer with the specified custom
	 * tool tips and the specified sensible default tool tip
	 * 
	 * @param toolTips				the list of tool tips to supply
	 * 								one for each item in a combo box
	 * 								the index of the tool tip correlates
	 * 								with the index of the combo box
	 * @param defaultToolTip		the default tool tip to apply
	 */
	public ToolTipRenderer(String[] toolTips, String defaultToolTip) {
		this.defaultToolTip = defaultToolTip;
		this.toolTips = toolTips;
	}
	
	/**
	 * Intercepts the rendered component to apply the specified
	 * tool tip
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// With a component set by a chain, this returns the previous renderer's output unchanged.
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Falls back to the default for the display area (-1), for an index past the array (e.g. 3
		// tips and index 5), with no array, or when forced. A null default clears the tool tip.
		if(index > -1 && toolTips != null && index < toolTips.length && !forceDefault) {
			list.setToolTipText(toolTips[index]);
		} else {
			list.setToolTipText(defaultToolTip);
		}
		
		return c;

	}
	
	/** Use to set the custom tool tips for this renderer
	 * 
	 * @param toolTips				the custom tool tips for items
	 * 								in a combo box
	 */
	public void setToolTips(String[] toolTips) {
		this.toolTips = toolTips;
	}
	
	/** Use to set a sensible default for items without a custom tool tip
	 * 
	 * @param defaultToolTip		the tool tip for use in indexes
	 * 								that have no meaningful correlation
	 * 								to a preset one
	 */
	public void setDefaultToolTip(String defaultToolTip) {
		this.defaultToolTip = defaultToolTip;
	}
	
	/** Use to tell the renderer to always display the default tool tip
	 * 
	 * @param forceDefault			whether to always show the default tool tip
	 * 								for this renderer 
	 */
	public void forceUseDefault(boolean forceDefault) {
		// When true, the default wins even for items that have their own tool tip.
		this.forceDefault = forceDefault;
	}
}
