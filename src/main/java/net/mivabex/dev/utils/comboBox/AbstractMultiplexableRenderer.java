package net.mivabex.dev.utils.comboBox;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Represents an <code>AbstractMultiplexableRenderer</code> that allows for
 * modification of the internally used component and can be chained, by
 * nesting different renderers together
 */
public abstract class AbstractMultiplexableRenderer extends BasicComboBoxRenderer {
	
	private static final long serialVersionUID = 3401008991321490501L;
	
	/** The internally used component, used for multiplexing */
	private Component useComponent = null;
	
	/**
	 * Simple empty, protected constructor for this class
	 */
	protected AbstractMultiplexableRenderer() { }
	
	/**
	 * Subclasses call super and then decorate the result, so with a component set they act on the
	 * previous renderer's output.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// If we have an overriding super-component, return that instead
		if(useComponent != null) {
			return useComponent;
		}
		
		// Otherwise render with the standard Swing renderer
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
	
	/**
	 * Sets the super-component, for allowing for nested rendering of components
	 * 
	 * @param c				the super-component to use in place of
	 * 						internal rendering
	 */
	protected void setComponent(Component c) {
		// Null makes this renderer render the cell itself again.
		useComponent = c;
	}

}
