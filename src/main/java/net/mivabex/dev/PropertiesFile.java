package net.mivabex.dev;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.mivabex.dev.utils.WordWrap;

/**
 * A wrapper class for <code>Properties</code> objects.
 * <br>
 * Provides a constructor that opens the properties file and acts as a parent class for further subclasses.
 * Subclass this to access and easily handle specialized Properties files, or use this class for a basic management of the properties files.
 */
public class PropertiesFile {
	
	// statics
	
	/**
	 * Represents an unordered list of properties. Values are returned in no particular order.
	 */
	public static final int UNORDERED = 0;
	
	/**
	 * Represents a properties list ordered by key in a natural order.
	 */
	public static final int ORDERED_KEY = 1;
	
	/**
	 * Represents a properties list ordered by value in a natural order.
	 */
	public static final int ORDERED_VALUE = 2;
	
	// members
	
	private File location;
	/**
	 * Null whenever isError is true, like location. Every public method checks isError before
	 * touching either.
	 */
	private EscapedProperties properties;
	/**
	 * When false, add, remove, replace and save do nothing.
	 */
	private boolean allowWrite;
	private boolean isError;
	/**
	 * Expected to be UNORDERED, ORDERED_KEY or ORDERED_VALUE. Any other number leaves getSorted
	 * unsorted.
	 */
	private int type;
	/**
	 * WordWrap type used both when writing values and when reading them back in get.
	 */
	private int wrapType;
	
	/**
	 * Creates a mutable or immutable properties object and loads its values from the specified properties file.
	 * <br>
	 * Using the <code>create</code> and <code>errorIfEmpty</code> parameters, this constructor can be used to let the user
	 * be required to handle the case where a file can not be created for the specified location or if the properties are empty.
	 * <br>
	 * A mutable properties object is held in memory, and is written back to file when saved.
	 * <br>
	 * Backslashes in values are escaped when the file is saved.
	 * <br>
	 * <b>Note</b>: If a properties value is null, it will be ignored at the save and will be removed from the file.
	 * <br>
	 * <b>Warning</b>: Blank lines and comments are removed by the class when the file is saved.
	 *
	 * @param	fullPath 	the full path to the properties file
	 * @param	errorIfEmpty 	If true, instantiating a <code>PropertiesFile</code> object with no properties is considered an error
	 * @param	allowWrite 	If true, creates a mutable properties object that can be saved. If false, creates an immutable and read-only properties object
	 * @param	create 	If true, creates a file at the specified location if none exists. If false, relies on the current file made at that location
	 * @param	errorIfExists 	If true, instantiating a <code>PropertiesFile</code> object with when a file exists at the specified path is considered an error. If the <code>create</code> parameter is true, it should be set to false to avoid an unneeded error
	 * @param	type 	Arranges the properties by key or value if desired. <code>UNORDERED</code> retrieves values in no particular order
	 * @param	wrapType 	Specifies how the values are wrapped: <code>WordWrap.NONE</code>, <code>TEXT</code>, <code>STRING</code> or <code>NEWLINE</code>
	 */
	protected PropertiesFile(String fullPath, boolean errorIfEmpty, boolean allowWrite, boolean create, boolean errorIfExists, int type, int wrapType) {
		
		this.allowWrite = allowWrite;
		this.type = type;
		this.wrapType = wrapType;
		isError = false;
		
		location = new File(fullPath);
		
		// && binds tighter than ||. This is an error if the file is missing and may not be created
		// (create false, read-only, or errorIfEmpty, since a new file would be empty), or if it
		// exists and errorIfExists is set.
		if (!location.exists() && (!create || errorIfEmpty || !allowWrite) || (location.exists() && errorIfExists)) {
			
			// The object is left in the error state, where methods return null, false or zero, or
			// do nothing.
			error();
			return;
			
		}
		
		properties = new EscapedProperties();
		
		try {
			
			// A missing file reaches here only with create and allowWrite set and errorIfEmpty
			// clear.
			if (!location.exists() && create) {
				
				File parent = location.getParentFile();
				
				if (parent != null) {
					
					// The mkdirs result is not checked. If the folder cannot be made,
					// createNewFile throws and the catch below sets the error state.
					parent.mkdirs();
					
				}
				
				location.createNewFile();
				
			}
			
			FileInputStream inputStream = new FileInputStream(location);
			properties.load(inputStream);
			inputStream.close();
			
		} catch (Exception e) {
			
			error();
			return;
			
		}
		
		// Checked after loading, so an existing file with no properties is also an error.
		if (errorIfEmpty && properties.size() == 0) {
			
			error();
			return;
			
		}
		
	}
	
	/**
	 * Returns true if the properties file was not found or could not be loaded when the object was instantiated, or if it was closed.
	 *
	 * @return	A Boolean true if an error occurred, otherwise false
	 */
	public boolean isError() {
		
		return isError;
		
	}
	
	/**
	 * Returns the size of the properties in this <code>PropertiesFile</code>.
	 *
	 * @return	The number of properties as an integer, or zero if an error occurred
	 */
	public int size() {
		
		if (isError) {
			
			return 0;
			
		}
		
		return properties.size();

	}
	
	/**
	 * Deletes the file. Closes the properties object but does not save the file. Acts as the {@link #close} method but deletes the file.
	 * You should prompt the user for confirmation before deleting to avoid user error.
	 *
	 * @return	A Boolean true if the properties file was deleted successfully, otherwise false
	 */
	public boolean delete() {
		
		if (isError) {
			
			return false;
			
		}
		
		// Deleting puts the object in the error state, so later calls do nothing.
		if (location.delete()) {
			
			error();
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Renames the file without the extension. The extension (including the '.') is automatically appended to the new name.
	 *
	 * @param	newName 	the new file name without the extension
	 *
	 * @return	A Boolean true if the properties file was renamed successfully, otherwise false
	 */
	public boolean rename(String newName) {
		
		if (isError) {
			
			return false;
			
		}

		String ext = "";
		// The extension starts at the last dot: "a.b.properties" keeps ".properties", and a name
		// without a dot gets none.
		int indexExt = location.getName().lastIndexOf(".");
		
		if (indexExt != -1) {
			
			ext = location.getName().substring(indexExt);
			
		}
		
		String oldLocation = location.getAbsolutePath();
		Path source = Paths.get(location.getAbsolutePath());
		// resolveSibling keeps the file in the same directory.
		Path newPath = source.resolveSibling(newName + ext);
		
		try {
			
			// Without options, Files.move fails if the target exists. location changes only after
			// a successful move.
			Files.move(source, newPath);
			location = newPath.toFile();
			return true;
		
		} catch (Exception e) {
			
			Prompt.error(Resources.__("appErrorRenameH"), Resources.__("appErrorRenameMsg", oldLocation, newPath.toString()));
			return false;
			
		}
		
	}
	
	/**
	 * Saves the properties in this <code>PropertiesFile</code> if requested and closes the properties object.
	 * Subsequent attempts to use this object will not act on the closed properties.
	 * <br>
	 * Though this object can be reused to reopen the same file (just call the constructor again), it should be considered discarded.
	 *
	 * @param	save 	A Boolean true to save the properties before closing
	 */
	public void close(boolean save) {
		
		if (save) {
			
			save();
			
		}
		
		// The error state is entered even if saving failed, so the object is unusable afterwards
		// either way.
		error();

	}
	
	/**
	 * Sets a property with the specified key if it does not exist, or changes its value if it exists.
	 *
	 * @param	key	The key of the property to set or change (not null)
	 * @param	toSave 	The value of the property to save (not null)
	 */
	public void add(String key, String toSave) {
		
		if (isError || key == null || !allowWrite) {
			
			return;
			
		}
		
		// Values are stored as given; wrapping is applied only when saving.
		properties.setProperty(key, toSave);
		
	}
	
	/**
	 * Gets the property with the specified key in this <code>PropertiesFile</code>.
	 *
	 * @param	key	The key of the property to get (not null)
	 *
	 * @return	The value matching the key as a String, or null if not found
	 */
	public String get(String key) {
		
		if (isError || key == null) {
			
			return null;
			
		}
		
		return WordWrap.unwrap(properties.getProperty(key), wrapType);
		
	}
	
	/**
	 * Removes the property with the specified key in this <code>PropertiesFile</code>, and its value with it.
	 * The properties object is not saved by this method.
	 *
	 * @param	key	The key of the property to remove (not null)
	 */
	public void remove(String key) {
		
		if (isError || key == null || !allowWrite) {
			
			return;
			
		}
		
		properties.remove(key);
		
	}
	
	/**
	 * Finds the property with the specified value and removes it from this <code>PropertiesFile</code>, and its key with it.
	 * The properties object is not saved by this method.
	 *
	 * @param	value	The value of the property to remove (not null)
	 */
	public void removeValue(String value) {
		
		if (isError || value == null || !allowWrite) {
			
			return;
			
		}
		
		// find returns the first match in sort order, so only one of several keys with this value
		// is removed.
		String key = find(value);
		
		if (key != null) {
			
			properties.remove(key);
			
		}
		
	}
	
	/**
	 * Deletes elements from a properties list that has a range of both keys and values, along with a range of numeric values,
	 * and pushes back subsequent elements to fill up the newly freed indices. Method calling assumes the properties list has sequential numerical keys starting at zero; behavior is undefined otherwise.
	 * The properties object is not saved by this method.
	 *
	 * @param	key	The key of the property to remove (not null)
	 */
	public void removeShift(int key) {
		
		removeShift(key, true);
		
	}
	
	/**
	 * @see #removeShift
	 */
	public void removeShiftValue(int value) {
		
		removeShift(value, false);
		
	}
	
	/*
	 * Removes the property with the specified numeric key or value,
	 * and decrements the numeric keys or values of the properties sorted after it.
	 *
	 * @param	remove	The numeric key or value of the property to remove
	 * @param	key	If true, <code>remove</code> is a key, otherwise a value
	 */
	private void removeShift(int remove, boolean key) {
		
		if (isError || !allowWrite) {
			
			return;
			
		}
		
		// Relies on getSorted putting higher numbers later, which needs type to order by the same
		// side that is shifted.
		ArrayList<Map.Entry<Object, Object>> list = getSorted();
		
		ArrayList<String> modKeys = new ArrayList<String>();
		ArrayList<String> modValues = new ArrayList<String>();
		
		int toRemove = -1;

		for (int i = 0; i < list.size(); i++) {
			
	    	if (list.get(i).getValue() == null) {
	    		
	    		continue;
	    		
	    	}
	    	
			// Every entry after the target is queued with its number lowered by one. Entries whose
			// number does not parse are not queued.
			if (toRemove != -1) {
			
				try {
					
					if (key) {
						
						// With keys 0=a, 1=b, 2=c and remove 1, entry 2=c is queued as 1=c.
						modKeys.add("" + (Integer.parseInt((String) list.get(i).getKey()) - 1));
						modValues.add((String) list.get(i).getValue());
						
					}
					
					else {
						
						modValues.add("" + (Integer.parseInt((String) list.get(i).getValue()) - 1));
						modKeys.add((String) list.get(i).getKey());
						
					}
					
				} catch (NumberFormatException e) {}
				
			}
			
			else if ((key && list.get(i).getKey().equals("" + remove)) || (!key && list.get(i).getValue().equals("" + remove))) {
			
				toRemove = i;
				
			}
		    		
	    }
		
		// No entry matched, so nothing changes.
		if (toRemove == -1) {
			
			return;
			
		}
		
		// The target and the last sorted entry are removed, then the queued entries are written
		// back one lower, so the example ends as 0=a, 1=c. If the target is itself last, the
		// second remove finds nothing.
		properties.remove(list.get(toRemove).getKey());
		properties.remove(list.get(list.size() - 1).getKey());
		
		for (int i = 0; i < modKeys.size(); i++) {
			
			properties.setProperty(modKeys.get(i), modValues.get(i));

		}
		
	}
	
	/**
	 * Finds the key matching the specified property value.
	 *
	 * @param	value	The value of the property to find (not null)
	 *
	 * @return	The key of the property as a String, or null if not found
	 */
	public String find(String value) {
		
		if (isError || value == null) {
			
			return null;
			
		}
		
		// The first match in sort order wins; with UNORDERED, which entry that is depends on hash
		// order.
		ArrayList<Map.Entry<Object, Object>> list = getSorted();
		
		for (int i = 0; i < list.size(); i++) {
			
	    	if (list.get(i).getValue() == null) {
	    		
	    		continue;
	    		
	    	}
	    	
	    	if (list.get(i).getValue().equals(value)) {
	    		
	    		return (String) list.get(i).getKey();
	    		
	    	}
	    		
	    }
		
		return null;
		
	}
	
	/**
	 * Finds the property with the specified key in this <code>PropertiesFile</code>, and replaces that key with the new one.
	 * If the specified properties value is null, nothing will happen.
	 * <br>
	 * The properties object is not saved by this method.
	 *
	 * @param	oldKey	The current key of the property (not null)
	 * @param	newKey	The new key of the property (not null)
	 */
	public void replace(String oldKey, String newKey) {
		
		if (isError || oldKey == null || newKey == null || !allowWrite) {
			
			return;
			
		}
		
		// The raw value is moved without unwrapping, and an existing newKey is overwritten.
		String oldValue = properties.getProperty(oldKey);
		
		if (oldValue != null) {
			
			properties.remove(oldKey);
			properties.setProperty(newKey, oldValue);
			
		}
		
	}
	
	/**
	 * Gets all the keys present in the properties list.
	 *
	 * @param	prependIndices 	If true, adds an index prefix to each key, starting at zero. Useful for building user tables. If false, returns only the properties keys
	 * @param	numericOnly 	If true, adds only the keys whose values are numeric. If false, adds all properties
	 *
	 * @return	An array of key strings, or null if an error occurred
	 */
	public String[] getKeys(boolean prependIndices, boolean numericOnly) {
		
		return getEntries(prependIndices, true, numericOnly);
		
	}
	
	/**
	 * Gets the keys whose values are made of the prefix, a sequential index and the suffix,
	 * stopping at the first index that is not found.
	 *
	 * @param	prependIndices 	If true, adds an index prefix to each key, starting at zero. Useful for building user tables. If false, returns only the properties keys
	 * @param	prefix 	The prefix that appears before the index
	 * @param	suffix 	The suffix that appears after the index
	 * @param	start 	The starting index to look for
	 * @param	end 	The ending index
	 *
	 * @return	An array of key strings, or null if no keys found in range, or if an error occurred
	 */
	public String[] getKeysRange(boolean prependIndices, String prefix, String suffix, int start, int end) {
		
		return getEntriesByRange(prependIndices, true, prefix, suffix, start, end);
		
	}
	
	/**
	 * Gets all the values present in the properties list.
	 *
	 * @param	prependIndices 	If true, adds an index prefix to each value, starting at zero. Useful for building user tables. If false, returns only the properties values
	 * @param	numericOnly 	If true, adds only the values whose keys are numeric. If false, adds all properties
	 *
	 * @return	An array of value strings, or null if an error occurred
	 */
	public String[] getValues(boolean prependIndices, boolean numericOnly) {
		
		return getEntries(prependIndices, false, numericOnly);
		
	}
	
	/**
	 * Gets the values whose keys are made of the prefix, a sequential index and the suffix,
	 * stopping at the first index that is not found.
	 *
	 * @param	prependIndices 	If true, adds an index prefix to each value, starting at zero. Useful for building user tables. If false, returns only the properties values
	 * @param	prefix 	The prefix that appears before the index
	 * @param	suffix 	The suffix that appears after the index
	 * @param	start 	The starting index to look for
	 * @param	end 	The ending index
	 *
	 * @return	An array of value strings, or null if no values found in range, or if an error occurred
	 */
	public String[] getValuesRange(boolean prependIndices, String prefix, String suffix, int start, int end) {
		
		return getEntriesByRange(prependIndices, false, prefix, suffix, start, end);
		
	}

	/**
	 * Saves the properties.
	 * It is recommended to use this method only in cases where the properties file must be written before closing.
	 */
	protected void save() {
		
		save(getSorted());
		
	}
	
	private void error() {
		
		// After this, location and properties are null. Only the isError checks keep later calls
		// from using them.
		location = null;
		properties = null;
		isError = true;
		
	}
	
	private ArrayList<Map.Entry<Object, Object> > getSorted() {
		
		// The sort works on a copy of the entries, so it does not reorder the properties
		// themselves.
		Set<Map.Entry<Object, Object>> entries = properties.entrySet();
		ArrayList<Map.Entry<Object, Object> > list = new ArrayList<Map.Entry<Object, Object>>(entries);
		NaturalOrder.ObjectComparator comparator = new NaturalOrder.ObjectComparator();

		switch (type) {
		
			case ORDERED_KEY:
				
				// Keys or values are compared by NaturalOrder on their toString, so "item10"
				// follows "item2".
				list.sort(Map.Entry.comparingByKey(comparator));
				break;
				
			case ORDERED_VALUE:
				
				list.sort(Map.Entry.comparingByValue(comparator));
				break;
				
		}
		
		return list;
		
	}
	
	private void save(ArrayList<Map.Entry<Object, Object> > list) {
		
		// Read-only or closed objects never write, so close(true) on them only closes.
		if (isError || !allowWrite) {
			
			return;
			
		}
		
		try {
			
			// Each save rewrites the whole file in UTF-8, one key=value line per entry in
			// getSorted order.
			BufferedWriter stream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(location), "UTF-8"));
			
			for (int i = 0; i < list.size(); i++) {
				
				if (list.get(i).getValue() == null) {
					
					continue;
					
				}
				
				// Backslashes in values are doubled, so C:\dir is written as C:\\dir. Keys are
				// written as they are.
				String toWrite = list.get(i).getKey() + "=" + list.get(i).getValue().toString().replace("\\", "\\\\");
	
				stream.write(WordWrap.wrap(toWrite, wrapType) + "\n");
				
			}
			
			stream.close();
			
		} catch (IOException e) {
			
			// On failure the user sees a prompt, and the object stays open.
			Prompt.error(Resources.__("appSaveErrorH"), Resources.__("appSaveErrorMsg", location.getAbsolutePath()));
			
		}
		
	}
	
	private String[] getEntriesByRange(boolean prependIndices, boolean keys, String prefix, String suffix, int start, int end) {
		
		if (isError) {
			
			return null;
			
		}
		
		ArrayList<String> entries = new ArrayList<String>();
		String next = null;
		int prependIndex = 0;
		// With prefix "item", suffix "" and start 3, this looks up "item3", then "item4", and so
		// on.
		int currIndex = start;
		
		if (prefix == null) { 
			
			prefix = "";
			
		}
		
		if (suffix == null) { 
			
			suffix = "";
			
		}
		
		do {
			
			if (keys) {
						
				// In key mode the lookup is by value: find returns the key holding "item3". In
				// value mode, get reads the value under key "item3".
				next = find(prefix + currIndex + suffix);
						
			}
					
			else {
						
				next = get(prefix + currIndex + suffix);
						
			}
			
			// Stops at the first index with no match, so a gap ends the run.
			if (next != null) {
				
				if (prependIndices) {
					
					// The prepended index counts from 0 whatever start is.
					entries.add(Resources.__("appStringIndex", prependIndex, next));
					
				}
				
				else {
					
					entries.add(next);
					
				}
				
				prependIndex++;
				currIndex++;
				
			}
			
		// end is exclusive; an end not above start sets no limit.
		} while (next != null && (end <= start || currIndex < end));
		
		// No match returns null rather than an empty array.
		if (entries.size() == 0) {
			
			return null;
			
		}
		
		String[] toReturn = new String[entries.size()];
		entries.toArray(toReturn);
		
		return toReturn;
		
	}
	
	private String[] getEntries(boolean prependIndices, boolean keys, boolean numericOnly) {
		
		if (isError) {
			
			return null;
			
		}
		
		ArrayList<Map.Entry<Object, Object> > list = getSorted();
		// Sized for every entry and trimmed at the end if some were skipped.
		String[] toReturn = new String[list.size()];
		String toPut, toParse;
	    int length = 0;
	    
		for (int i = 0; i < list.size(); i++) {
			
	    	if (list.get(i).getValue() == null) {
	    		
	    		continue;
	    		
	    	}
	    	
	    	toPut = (String) list.get(i).getKey();
	    	toParse = (String) list.get(i).getValue();
	    	
    		// toPut is what gets returned, and toParse is the other side that numericOnly tests.
    		// Keys are returned when their values are numeric, values when their keys are.
    		if (!keys) {
    			
    			toParse = toPut;
    			toPut = (String) list.get(i).getValue();
    			
    		}
	    	
	    	if (numericOnly) {
	    		
		    	try {
		    		
		    		// Integer.parseInt accepts a leading sign, so "-3" counts as numeric, while
		    		// numbers beyond int range do not.
		    		Integer.parseInt(toParse);
		    		
		    	} catch (NumberFormatException e) {
		    		
		    		continue;
		    		
		    	}
		    	
	    	}
	    	
    		toReturn[length] = toPut;
    		
    		if (prependIndices) {
				
				// The index is the position in the result, so it stays consecutive when entries
				// are skipped.
				toReturn[length] = Resources.__("appStringIndex", length, toReturn[length]);
				
    		}
			
			length++;
	    		
	    }
		
		// No entries were skipped, so no copy is needed.
		if (length == toReturn.length) {
			
			return toReturn;
			
		}
		
		String[] trimmed = new String[length];
		System.arraycopy(toReturn, 0, trimmed, 0, length);
		
		return trimmed;
		
	}

}
