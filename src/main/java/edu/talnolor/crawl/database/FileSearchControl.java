package edu.talnolor.crawl.database;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Interface to determine the rules for searching over the directory structure. 
 *
 */
public interface FileSearchControl extends Serializer<FileSearchControl> {
	/**
	 * Separates the fields inside a search hash string, so a field value must not contain this
	 * text.
	 */
	static final String HASH_DELIMITER = "__FileSearchControlQueryHash__";
	
	/**
	 * Determines if a file is searchable, i.e. has met all the criteria to be added to the search set. 
	 * @param path Canonical path being searched.
	 * @param attributes Attributes of file.
	 * @return True if this file should be indexed by the database, false otherwise. If false, this file will never be indexed
	 * by the database.
	 */
	boolean isSearchable(String path, BasicFileAttributes attributes);
	
	/**
	 * Returns the root path of this search control. No files higher up than this should ever be indexed.
	 * @return Absolute path to root path for this control.
	 */
	Path root();
	
	/**
	 * Some searches are necessarily restricted to specific directory depth ranges, i.e. if it's designed for usage in a 
	 * project in that tree structure. This method should return the number of levels below the root that will be searched
	 * (1 meaning just the files from the root itself, 2 meaning the files within it, etc.).
	 * @return The maximum number of levels this search will go. 
	 */
	int numLevels();
	
	/**
	 * Clear any properties that are specific to the directory we were searching.
	 * @param toClear Directory to clear.
	 */
	void clear(File toClear);
	
	/**
	 * Update this control to reflect any changes made in the UI.
	 */
	void update();
	
	/**
	 * Load a query hash into this search control. Used for instantiating from a file.
	 * @param hash Properly formatted query hash, with fields separated by HASH_DELIMITER.
	 */
	void loadSearchHash(String hash);
	/**
	 * Returns the query hash that is currently stored by this search control.
	 * @return The current query hash, @see FileSearchControl#loadSearchHash.
	 */
	String getSearchHash();
	/**
	 * Creates a new query control.
	 * @return The new query control.
	 */
	FileSearchControl create();
	
	// Doc in superinterface
	@Override
	default void serialize(DataOutput output, FileSearchControl instance) throws IOException {
		// The whole control is persisted as its search hash alone; anything not captured by
		// `getSearchHash` is not saved.
		output.writeUTF(instance.getSearchHash());
	}
	
	// doc in superinterface
	@Override
	default FileSearchControl deserialize(DataInput input) throws IOException {
		// The receiver acts only as a factory. `create` gives a new instance of the implementing
		// type, and the stored hash is loaded into that instance.
		FileSearchControl toReturn = create();
		toReturn.loadSearchHash(input.readUTF());
		return toReturn;
	}

}
