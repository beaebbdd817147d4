package net.mivabex.dev.utils.comboBox;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * A renderer that multiplexes together multiple 
 * <code>AbstractMultiplexableRenderer</code>s. The order of nested components
 * runs in direct correspondence with the renderers' index.
 */
public class MultiplexRenderer extends BasicComboBoxRenderer {
	
	private static final long serialVersionUID = -7061094859113315819L;
	
	/** The renderers backing this renderer, in nesting order */
	private AbstractMultiplexableRenderer[] renderers;
	
	/**
	 * Creates a new <code>MultiplexRenderer</code> with the specified
	 * JComboBox and renderers
	 * 
	 * @param box						The combo box to apply this 
	 * 		<code>MultiplexRenderer</code> onto
	 * @param renderers					The ordered list of 
	 * 		<code>AbstractMultiplexableRenderer</code>s to nest in this
	 * 		renderer
	 */
	public MultiplexRenderer(ExtendableJComboBox box, AbstractMultiplexableRenderer... renderers) {
		// The array is kept, not copied, so later changes to it alter the chain.
		this.renderers = renderers;
		box.setRenderer(this);
	}
	

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		// Just call super renderer if no custom ones are set
		if(renderers == null || renderers.length == 0) {
			// Null or empty renderers fall back to plain rendering.
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		
		// Multiplex all the renderers to act on callbacks from each other
		Component next = renderers[0].getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		for(int i=1; i<renderers.length; i++) {
			renderers[i].setComponent(next);
			next = renderers[i].getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
		
		return next;	// Return properly rendered component
	}
	
	/**
	 * Sets the list of renderers to form a nested series of
	 * rendering callbacks
	 * 
	 * @param renderers						The ordered list of 
	 * 		<code>AbstractMultiplexableRenderer</code>s to nest in this
	 * 		renderer
	 */
	public void setRenderers(AbstractMultiplexableRenderer... renderers) {
		this.renderers = renderers;
	}
	
	/**
	 * Retrieves the <code>AbstractMultiplexableRenderer</code> at the selected 
	 * index. Use when you need access to a renderer stored in this nested chain
	 * 
	 * @param index				The index of the renderer to grab
	 * @return					The renderer at the given index, or
	 * 		<code>null</code> if no renderer is found
	 */
	public AbstractMultiplexableRenderer getRenderer(int index) {
		if(renderers != null) {
			if(renderers.length > 0) {
				// An out-of-range index gives null instead of throwing.
				if(index < renderers.length && index >= 0) {
					return renderers[index];
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The list of <code>AbstractMultiplexableRenderer</code>s currently
	 * stored in this <code>MultiplexRenderer</code>
	 * 
	 * @return					The array of renderers stored in this
	 * 		<code>MultiplexRenderer</code>
	 */
	public AbstractMultiplexableRenderer[] getRenderers() {
		return renderers;
	}
}
