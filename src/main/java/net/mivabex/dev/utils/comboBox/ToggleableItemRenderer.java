package net.mivabex.dev.utils.comboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JList;
import javax.swing.UIManager;

import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.layout.AbstractActionListener;

/**
 * Toggles off individual selectable options by greying them out. Best applied
 * on an <code>JComboBox</code> using <code>MultiplexRenderer</code>. The list
 * of boolean values represents which values succeed and which fail - i.e.
 * "true" values are colored as being valid, and "false" ones are colored as
 * being invalid and non-selectable
 * 
 * @param <T> The data type of this <code>ToggleableItemRenderer</code>
 */
public class ToggleableItemRenderer<T> extends AbstractMultiplexableRenderer {
	
	private static final long serialVersionUID = 8317954982945648235L;
	
	/**
	 * A restrictive ActionListener that only allows for proper selection
	 */
	private BoxListener<T> boxListener;
	
	/**
	 * <true> for proper entries, <false> for faulty entries -
	 * <index> in this list is in correspondence with the combo box items
	 */
	private boolean[] entries;
	
	/**
	 * Creates a new <code>ToggleableItemRenderer</code> with the given
	 * <code>box</code> and <code>errorMessageKey</code>
	 * 
	 * @param box 
	 * 		The <code>ExtendableJComboBox</code> to apply this
	 * 		<code>ToggleableItemRenderer</code> on
	 * @param errorMessageKey 
	 * 		The error message to display for invalid optional entries
	 */
	public ToggleableItemRenderer(ExtendableJComboBox<T> box, String errorMessageKey) {
		// The listener is attached to the box here, so every selection on it is checked against
		// entries.
		boxListener = new BoxListener<T>(box, errorMessageKey);
		box.addActionListener(boxListener);
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		// Entries must hold one value per item; a shorter array throws for higher indexes. Index
		// -1 is the closed box's display area and is never greyed.
		if(entries != null && index != -1 && !entries[index]) {
			c.setForeground(Color.lightGray);
			if(isSelected) {
				// A disabled item under the cursor keeps the normal background so it does not look
				// selected.
				c.setBackground(UIManager.getColor("ComboBox.background"));
			} else {
				c.setBackground(super.getBackground());
			}
		} else {
			// Colors are reset for valid items too, because one component is reused for every
			// cell. They come from the list, as c may be an earlier renderer's component.
			c.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			c.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		}
		
		return c;
	}
	
	/**
	 * Used to force proper selection behavior in <code>JList</code>s
	 * 
	 * @param index The index to check for
	 * @return <code>true</code> if this index is in the list of
	 * 		usable <code>ToggleableItemRenderer</code> indexes
	 */
	public boolean isSelectable(int index) {
		// Null entries mean every index is selectable. An index beyond entries throws.
		if(entries != null && !entries[index]) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Gets the optional entries available in this list
	 * 
	 * @return The optional entries available in this list.
	 */
	public boolean[] getEntries() {
		return entries;
	}
	
	/**
	 * Sets the optional entries available in this list
	 * 
	 * @param entries The optional entries to use for this list
	 */
	public void setEntries(boolean[] entries) {
		this.entries = entries;
	}
	
	/**
	 * Checks to make sure that the current selection is valid
	 */
	public void validateIndex() {
		// Silent check: falls back to a valid entry without showing the error.
		boxListener.validateIndex(false);
	}
	
	private class BoxListener<E> extends AbstractActionListener {
		
		/**
		 * The box to apply this <code>BoxListener</code> on
		 */
		private final ExtendableJComboBox<E> box;
		
		/**
		 * The error message to display when an invalid index is
		 * selected.
		 */
		private final String errorMessageKey;
		
		/**
		 * Creates a new <code>BoxListener</code> with the given
		 * <code>box</code> for this
		 * 
		 * @param box 
		 * 		The <code>ExtendableJComboBox</code> to apply this
		 * 		<code>BoxListener</code> on
		 * @param errorMessageKey 
		 * 		The error message to display for optional entries
		 * 		that are not applicable
		 */
		private BoxListener(ExtendableJComboBox<E> box, String errorMessageKey) {
			this.box = box;
			this.errorMessageKey = errorMessageKey;
		}
		
		public void performAction(ActionEvent e) {
			validateIndex(true);
		}
		
		private void validateIndex(boolean showError) {
			// With no selection, index -1, there is nothing to check.
			if(entries == null || box.getSelectedIndex() == -1) {
				return;
			}
			
			if(!entries[box.getSelectedIndex()]) {
				if(showError) {
					if(errorMessageKey != null && errorMessageKey.length() > 0) {
						// The selected item is passed as the message argument. A null or empty key
						// skips the dialog but still falls back.
						Prompt.error(Resources.__("appSelectErrorH"), Resources.__(errorMessageKey, box.getSelectedItem()));
					}
				}
				
				// Fall back to the first valid entry, or the first entry if none are valid
				boolean foundEntry = false;
				for(int i=0; i<entries.length; i++) {
					if(entries[i]) {
						// Selecting fires this listener again, and it stops there because the new
						// selection is valid.
						box.setSelectedIndex(i);
						foundEntry = true;
						break;
					}
				}
				
				if(!foundEntry) {
					box.setSelectedIndex(0);
				}
			}
		}
	}
}
