package net.mivabex.dev;

import net.mivabex.dev.utils.dictionary.AbstractDictionary;

/**
 * Protected constructor to avoid the class being instantiated directly.
 */
public class Dictionaries {
	
	/**
	 * Constant used to refer to no special update mode
	 */
	public static final int MODE_NONE = -1;
	/**
	 * Constant used to refer to the color update mode
	 */
	public static final int MODE_COLOR = 1;
	
	/**
	 * Protected so only subclasses and this package create instances; update does nothing unless a
	 * subclass overrides it.
	 */
	protected Dictionaries() {
	}
	
	/**
	 * For any specific updating of entries to include special logic where applicable.
	 *
	 * @param dictionary the dictionary to update
	 */
	public void update(AbstractDictionary dictionary) {
	}
}
