/*
 * Wraps a file on disk as a ByteArray, opened read-only or writable, optionally created, and
 * padded to a minimum size. A failed open puts the object in an error state that drops the path
 * and buffer, after which the other methods return null or false or do nothing. Region edits warn
 * the user and refuse a bad range, and getEntries reads fixed-size records, pulling a byte, short
 * or int index from each and returning the numbers or mapping them to strings. Calling close saves
 * only when saving is requested and writing is allowed.
 */
package net.mivabex.dev;

import static net.mivabex.dev.Resources.__;

import java.io.File;

public class BinaryFile {

	// constants
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INTEGER = 2;

	// vars

	private File location;
	private ByteArray file;
	private boolean allowWrite;
	private boolean isError;


	protected BinaryFile(String fullPath, int offsetSize, boolean allowWrite, boolean create, boolean errorIfExists) {
		this.allowWrite = allowWrite;
		isError = false;
		location = new File(fullPath);
		// Fails when the file is missing and cannot be created (creation also needs allowWrite),
		// or when it exists and errorIfExists is set.
		if (!(location.exists() || (create && allowWrite)) || (location.exists() && errorIfExists)) {error(); return;}
		try {
		    if (!location.exists() && create){ 
		    	location.getParentFile().mkdirs();
			location.createNewFile();
			file = new ByteArray(location);
			file.extend(offsetSize);
			return;
		    }
			
			if (allowWrite)
				file = new ByteArray(location);
			else 
				file = new ByteArray(location, ByteArray.MODE_READ);
			// An existing file shorter than offsetSize is extended and zero bytes are written to
			// it.
			if (offsetSize > 0 && file.length()<offsetSize){
				file.extend(offsetSize);
				for (int i = 0; i < offsetSize; i++){
					file.writeByte(0);
				}
				return;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			error();
			
		}
	}
	
	public boolean isError(){ 
		return isError;
	}
	
	public ByteArray getFile(){
		if (isError)return null;
		return file;
	}
	
	/**
	 * A failed save returns before error(), so the object stays open and close can be tried again.
	 */
	public void close (boolean save){
		if (isError)return;
		if (save && allowWrite){
			try {
				file.save();
			} catch (Exception e) {
				Prompt.error(__("appSaveErrorH"), __("appSaveErrorMsg", location.getAbsolutePath()));
				return;
			} 
		}
		error();
	}
	
	public void add ( int numBytes){
		if (isError)return;
		file.truncate(file.length() + numBytes, (byte) 0);
	}
	
	public boolean fillRegion (int offset, int length, byte value){
		if (isError)return false;
		// Rejects a length of zero and a region that does not lie wholly inside the file.
		if (length <=0 || offset < 0 || length+offset > file.length()){
			Prompt.warning(__("appBinaryIllegalFillH"), __("appBinaryIllegalFillMsg", location.getAbsolutePath()));
			return false;
		}
		file.fill(length, value, offset);
		return true;
	}
	
	public boolean deleteRegion (int offset, int length){
		if (isError)return false;
		if (length <=0 || offset < 0 || length+offset > file.length()){
			Prompt.warning(__("appBinaryIllegalDeleteH"), __("appBinaryIllegalDeleteMsg", location.getAbsolutePath()));
			return false;
		}
		// Deleting the whole file is done with a single truncate to zero.
		if (length + offset == file.length() && offset ==0){//special case
			file.truncate(0, (byte) 0);
			return true;
		}
		// Copies the bytes before and after the region, shrinks the file, then rewrites both from
		// the start. For example, with a length of 10, offset 2 and length 3, 2 bytes are kept
		// before and 5 bytes from offset 5, and the file becomes 7 bytes.
		byte[] before = null, after = null;
		if (offset >0){
			before = file.readBytes(offset, 0);
		}
		int afterNumBytes = file.length() - (offset+length);
		if (afterNumBytes >0){
			after = file.readBytes(afterNumBytes, offset+length);
		}
		file.truncate(file.length() - length, (byte) 0);
		file.seek(0);
		if (before != null)file.writeBytes(before);
		if (after != null)file.writeBytes(after);
		return true;
	}
	
	public String[] getEntries (PropertiesFile stringFile, int offset, int entryLength, int entryOffset, boolean prependIndices, int type){
		if (isError)return null;
		// Record count is (length - offset) / entryLength, with any partial tail ignored; e.g.
		// 100, 4 and 8 give 12 records, and zero records gives null.
		String[] entries = new String [(file.length()-offset)/entryLength];
		if (entries.length==0)return null;
		for (int i = 0; i < entries.length; i++){
			file.seek(i*entryLength+entryOffset+offset);
			int entryIndex;
			switch (type) { 
				case BYTE:entryIndex = file.readUnsignedByte(); break; 
				case SHORT: entryIndex = file.readUnsignedShort(); break;
				// INTEGER reads a signed value, and an unknown type falls back to one unsigned
				// byte.
				case INTEGER:  entryIndex = file.readSignedInt(); break;
				default: entryIndex = file.readUnsignedByte(); break;
			}
			
			// The key is the index in decimal, and one missing key makes the whole call return
			// null.
			entries[i] =stringFile.get(""+entryIndex);
			if (entries[i] ==null)return null;
			if (prependIndices){
				entries[i] = __("appStringIndex", i, entries[i]);
			}
			
		}
		return entries;
		
	}
	public int[] getEntries (int offset, int entryLength, int entryOffset, int type){
		if (isError)return null;
		int[] entries = new int [(file.length()-offset)/entryLength];
		if (entries.length==0)return null;
		for (int i = 0; i < entries.length; i++){
			file.seek(i*entryLength+entryOffset+offset);
			switch (type) { 
				case BYTE:entries[i] = file.readUnsignedByte(); break; 
				case SHORT:entries[i] = file.readUnsignedShort(); break;
				case INTEGER: entries[i] = file.readSignedInt(); break;
				default:entries[i] = file.readUnsignedByte(); break;
			}
		}
		return entries;
		
	}
	
	private void error(){
		location = null;
		file = null;
		isError = true;
	}
	
}
