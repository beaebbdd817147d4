package edu.talnolor.crawl.database;

import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * Class for storing all results information. This class does not do any of the actual filesystem crawl;
 * it is only responsible for storing values produced by the crawl, which includes the file metadata and information
 * about the codified constraints that were imposed on the search. Is also in charge of serializing this data.
 *
 */
public class Results implements Serializable, Serializer<Results> {

	private static final long serialVersionUID = 5365148610698773172L;

	/**
	 * Serializer handle. Its `searchControlSerializer` is used for both writing and reading,
	 * whatever instance is passed in.
	 */
	public static final Results INSTANCE = new Results();
	
	/**
	 * Sentinel written after all sections. Reading it back detects a stream whose sections were
	 * read with different lengths or order.
	 */
	private static final String  FOOTER = "FileCrawlerResultsSuffixTotalBytesFollows";
	
	/**
	 * Static, so every `Results` shares one control; each `deserialize` replaces it for all
	 * instances.
	 */
	protected static FileSearchControl searchControl;
	
	/**
	 * Must be set on `INSTANCE` before any serialize or deserialize call, because both read it
	 * from `INSTANCE`, not from the instance given.
	 */
	protected Serializer<FileSearchControl> searchControlSerializer;
	
	private FileDisplayTree resultTree = new FileDisplayTree(null);
	
	private HashMap<String, String> settings = new HashMap<String, String>();
	
	private ExcludeList excludeList = new ExcludeList();
	
	private HashMap<String, Byte> flags = new HashMap<String, Byte>();
	
	protected Results() { }
	
	/**
	 * Order must match `deserialize` exactly: control, tree, settings, flags, exclude list,
	 * footer, byte count.
	 */
	@Override
	public void serialize(DataOutput output, Results instance) throws IOException {
		// write the search control
		INSTANCE.searchControlSerializer.serialize(output, searchControl);
		// write the result set
		FileDisplayTree.INSTANCE.serialize(output, instance.resultTree);
		// write the settings map
		output.writeInt(instance.settings.size());
		Set<String> settingsKeySet = instance.settings.keySet();
		for(String setting : settingsKeySet) {
			output.writeUTF(setting);
			String value = instance.settings.get(setting);
			// The presence flag before each value lets null settings round-trip as keys with no
			// value.
			output.writeBoolean(value != null);
			if(value != null) output.writeUTF(value);
		}
		// write the flags map
		Set<String> flagsKeySet = instance.flags.keySet();
		output.writeInt(flagsKeySet.size());
		for(String path : flagsKeySet) {
			output.writeUTF(path);
			// Unboxing cannot hit null here, since `setFlag` only stores primitive bytes.
			output.writeByte(instance.flags.get(path));
		}
		// write the exclude settings if we have any
		ExcludeList.INSTANCE.serialize(output, instance.excludeList);
		// write file footer symbol
		output.writeUTF(FOOTER);
		// write total bytes written, checked against the bytes read on deserialization
		output.writeLong(output.bytesWritten());
	}

	@Override
	public Results deserialize(DataInput input) throws IOException {
		// The new instance gets the tree, settings, flags and exclude list; the search control
		// goes to the static field instead.
		Results toReturn = new Results();
		// read the search control
		searchControl = INSTANCE.searchControlSerializer.deserialize(input);
		// read the result set
		toReturn.resultTree = FileDisplayTree.INSTANCE.deserialize(input);
		// read the settings
		int numSettings = input.readInt();
		for(int i = 0;i<numSettings;++i) {
			String setting = input.readUTF();
			String value = null;
			if(input.readBoolean()) { // see if a value was written for this setting
				value = input.readUTF();
			}
			toReturn.settings.put(setting, value);
		}
		// read the flags
		int numFlags = input.readInt();
		for(int i = 0;i<numFlags;++i) {
			String path = input.readUTF();
			byte flag = input.readByte();
			toReturn.flags.put(path, flag);
		}
		// read the exclude list
		toReturn.excludeList = ExcludeList.INSTANCE.deserialize(input);
		// read the file footer
		String footer = input.readUTF();
		// A wrong footer means the preceding sections consumed a different number of bytes than
		// were written.
		if(!footer.equals(FOOTER)) {
			throw new IOException("expected file footer "+FOOTER+", got "+footer);
		}
		// read the byte count and make sure it matched what we read
		long bytesRead = input.bytesRead();
		// `bytesRead` was sampled before this `readLong`, just as the writer took its count before
		// writing the long, so both exclude it.
		long expectedBytesRead = input.readLong();
		if(bytesRead != expectedBytesRead) {
			throw new IOException("expected "+expectedBytesRead+" bytes, read "+bytesRead);
		}
		// all is ok, return
		return toReturn;
	}
	
	/**
	 * Returns the result tree for this directory.
	 * @return The file tree holding the results.
	 */
	public FileDisplayTree resultTree() {
		return resultTree;
	}
	
	/**
	 * Returns the file search control. This is a description of the search that <i>was</i> done, not
	 * one that is currently configured. So, changing any of the properties in this object will affect pretty much
	 * nothing in the result set.
	 * @return The file search control.
	 */
	public FileSearchControl searchControl() {
		// This is the static shared control, the same for every `Results` instance.
		return searchControl;
	}
	
	/**
	 * Returns the exclude list of this search.
	 * @return The list of things excluded from the search.
	 */
	public ExcludeList excludeList() {
		return excludeList;
	}
	
	/**
	 * Reads a setting from settings.
	 * @param setting Setting to read the value of
	 * @return The value of the setting, or null if it is not defined in this results set.
	 */
	public String readSetting(String setting) {
		return settings.get(setting);
	}
	
	/**
	 * Stores a setting in this instance, to be serialized when the results are.
	 * @param setting Setting to write.
	 * @param value Value of the setting. If the setting already has a value, it will be overwritten with this one. Null values
	 * are stored as settings without a value.
	 */
	public void writeSetting(String setting, String value) {
		settings.put(setting, value);
	}
	
	/**
	 * Returns the flag associated with this path in the flags data set.
	 * @param path Path of file to return flag for.
	 * @return The flag associated with this path, or null if the path is not represented in the flag set.
	 */
	public Byte getFlag(String path) {
		return flags.get(path);
	}
	
	/**
	 * Sets a flag on a file in the result set. This will result in overwriting any flags currently on this path.
	 * @param path Path of file on which to store flag.
	 * @param flag Flag value associated with this file. Overwrites any existing value.
	 */
	public void setFlag(String path, byte flag) {
		flags.put(path, flag);
	}
	
	/**
	 * Removes the flag associated with a path.
	 * @param path Path of file for which to remove flag.
	 */
	public void removeFlag(String path) {
		flags.remove(path);
	}
	
	/**
	 * Removes all the flags set for the current result set.
	 */
	public void removeAllFlags() {
		flags.clear();
	}
}
