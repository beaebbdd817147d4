package net.mivabex.dev.utils.comboBox;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Extends {@link JComboBox} to provide some advanced features such as fixing the
 * reference problem when the item count is 0 and a selection is made, as well
 * as adding ability to select options without firing any action listeners
 * 
 * @param <T> The data type of this <code>ExtendableJComboBox</code>
 */
public class ExtendableJComboBox<T> extends JComboBox<T> {
	
	private static final long serialVersionUID = -9131202364832045647L;
	
	/** 
	 * The PopupMenuListener of this combo box
	 */
	private ExtendablePopupMenuListener boxListener;

	/**
	 * Simply creates an empty combo box
	 */
	public ExtendableJComboBox() {
		initialize();
	}

	/**
	 * Creates a new <code>ExtendableJComboBox</code> with the 
	 * specified items
	 * 
	 * @param items The items for the combo box
	 */
	public ExtendableJComboBox(T[] items) {
		super(items);
		
		initialize();
	}

	/**
	 * Creates a new <code>ExtendableJComboBox</code> with the
	 * specified vector of items
	 * 
	 * @param items The items for the combo box
	 */
	public ExtendableJComboBox(Vector<T> items) {
		super(items);
		
		initialize();
	}

	/**
	 * Creates a new <code>ExtendableJComboBox</code> with the
	 * specified {@link ComboBoxModel} aModel
	 * 
	 * @param aModel The model for the combo box
	 */
	public ExtendableJComboBox(ComboBoxModel<T> aModel) {
		super(aModel);
		
		initialize();
	}

	/**
	 * Sets the selected item in the combo box display area to the object in 
	 * the specified index. Selecting index 0 in an empty box clears the selection.
	 * 
	 * @param anIndex The index of the item to select
	 */
	@Override
	public void setSelectedIndex(int anIndex) {
		// JComboBox.setSelectedIndex rejects 0 when the box is empty but accepts -1, which clears
		// the selection.
		if(anIndex == 0 && getItemCount() == 0) {	// The reference problem on a 0 item count and update
			anIndex = -1;
		}
		
		super.setSelectedIndex(anIndex);
	}

	/**
	 * Selects the index without any action listener being fired
	 * 
	 * @param index The index of the item to select without
	 * 		action listeners being notified
	 */
	public void setSelectedIndexNoAction(int index) {
		// Returns early, so the listeners are left untouched when nothing would change.
		if(getSelectedIndex() == index) {		// No changes to be made
			return;
		}
		
		// Get a reference to all the action listeners
		ActionListener[] listeners = this.getActionListeners();
		
		// Remove each action listener one by one
		for(int i=0; i<listeners.length; i++) {
			// Every action listener is detached so the selection change below notifies none of
			// them.
			this.removeActionListener(listeners[i]);
		}
		
		this.setSelectedIndex(index);
		
		// Add each action listener one by one to keep with the original list
		for(int i=0; i<listeners.length; i++) {
			// Re-added in the same array order so their relative order is kept.
			this.addActionListener(listeners[i]);
		}
	}
	
	/**
	 * Removes the plain space bar key stroke that pops up the combo box,
	 * and instead uses Shift-Space or Ctrl-Space
	 */
	private void initialize() {
		// Remove the space bar key stroke
        InputMap map = this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The edits go to this box's own map, which hides the look and feel's shared parent map:
        // "none" names no action, so plain space does nothing here and stays in other boxes.
        map.put(KeyStroke.getKeyStroke("pressed SPACE"), "none");

        // Move the key stroke to Shift-Space and Ctrl-Space
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.SHIFT_DOWN_MASK), "spacePopup");
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK), "spacePopup");

		if(boxListener == null) {
			// Add the PopupMenuListener
			addPopupMenuListener(new ExtendablePopupMenuListener());
		}
	}
}
