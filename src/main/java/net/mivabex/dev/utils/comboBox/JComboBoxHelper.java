package net.mivabex.dev.utils.comboBox;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Houses some helper methods used when dealing with a <code>JComboBox</code>
 */
public final class JComboBoxHelper {
	
	/** Simply have the constructor private so it cannot be easily instantiated */
	private JComboBoxHelper() {
		throw new AssertionError();
	}
	
	/**
	 * Loads the list of entries into the <code>JComboBox</code> box,
	 * optionally maintaining its preferred size
	 * 
	 * @param box			the <code>JComboBox</code> to load
	 * @param entries		String[] to load the box with
	 * @param lastEntry		an extra item to append after the entries, or <code>null</code>
	 * @param allowResize	<code>false</code> to keep the old preferred size
	 */
	public static void load(JComboBox<String> box, String[] entries, String lastEntry, boolean allowResize) {
		// Null entries leave the box unchanged. An empty array gives an empty box.
		if(entries == null) {
			return;
		}
		
		// Maintain the preferred size of the combo box
		Dimension d = box.getPreferredSize();
		
		// The temporary box only serves to build a model from the array; that model is then handed
		// to box.
		JComboBox<String> newBox = new JComboBox<String>(entries); 	// Build a whole new box
		box.setModel(newBox.getModel());							// Get the same model
		
		if(lastEntry != null) {										// Append the extra entry
			box.addItem(lastEntry);
		}
		
		if(!allowResize) {
			// An explicit preferred size stays fixed, so later loads will not resize the box
			// either until it is cleared.
			box.setPreferredSize(d);								// Maintain old preferred size
		}
	}
	
	/**
	 * Loads the list of entries into the <code>JComboBox</code> box,
	 * optionally maintaining its preferred size
	 * 
	 * @param box			the <code>JComboBox</code> to load
	 * @param allowResize	<code>false</code> to keep the old preferred size
	 * @param entries		the combo box options to load
	 */
	public static void load(JComboBox<String> box, boolean allowResize, String... entries) {
		load(box, entries, null, allowResize);
	}
	
	/**
	 * Loads the <code>JComboBox</code> box with entries that are each
	 * their numeric index, optionally maintaining its preferred size
	 * 
	 * @param box			the <code>JComboBox</code> to load
	 * @param numEntries	the number of entries to load
	 * @param allowResize	<code>false</code> to keep the old preferred size
	 */
	public static void load(JComboBox<String> box, int numEntries, boolean allowResize) {
		String[] entries = new String[numEntries];
		for(int i=0; i<numEntries; i++) {
			// Items are "0" to numEntries-1, e.g. 3 gives "0", "1", "2". A negative count throws
			// NegativeArraySizeException.
			entries[i] = i + "";
		}
		
		load(box, allowResize, entries);
	}
}
