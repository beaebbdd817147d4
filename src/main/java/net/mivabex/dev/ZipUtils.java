/*
 * Reads ZIP archives in two ways. extract writes every entry under an output directory and creates
 * folders as needed. invoke hands each file entry's stream to a caller-supplied ZipInvokable until
 * it reports that it is done. Extraction copies through one shared static buffer and output
 * stream.
 */
package net.mivabex.dev;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

	private ZipUtils() {
		throw new AssertionError();
	}
	
	//Class methods
	
	public static void extract(File input, File outputDir) throws Exception {
		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(input));
		ZipEntry entry = zipIn.getNextEntry();
		while(entry != null) {
			String name = entry.getName();
			// Compares canonical paths, so an entry such as ../x that resolves above outputDir
			// fails the check.
			if(!isInside(outputDir, name)) {
				//Skip entries that would land outside the output directory
				entry = zipIn.getNextEntry();
				continue;
			}
			if(entry.isDirectory()) {
				mkdirs(outputDir, name);
			} else {
				String dir = getParentDir(name);
				if(dir != null) {
					mkdirs(outputDir, dir);
				}

				// Copies from the stream's current position, which is the body of the entry that
				// getNextEntry just returned.
				extractFile(zipIn, outputDir, name);
			}
			entry = zipIn.getNextEntry();
		}
		zipIn.close();
	}
	
	public static boolean invoke(File input, ZipInvokable invokable) throws Exception {
		// start runs once, before the archive is opened. Directory entries are never passed on,
		// and the first true from invoke closes the archive and returns true.
		invokable.start();
		
		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(input));
		ZipEntry entry = zipIn.getNextEntry();
		while(entry != null) {
			String name = entry.getName();
			if(!entry.isDirectory()) {
				if(invokable.invoke(zipIn, name)) {
					zipIn.close();
					return true;
				}
			}
			entry = zipIn.getNextEntry();
		}
		zipIn.close();
		return false;
	}
	
	//Private data
	
	private static final byte[] BUFFER = new byte[8192];
	private static BufferedOutputStream output;

	private static void extractFile(ZipInputStream zipIn, File outputDir, String name) throws Exception {
		clearBuffer();
		
		output = new BufferedOutputStream(new FileOutputStream(new File(outputDir, name)));
		
		// Only the count bytes just read are written, so leftover buffer content never reaches the
		// file.
		int count = zipIn.read(BUFFER);

		while(count != -1) {
			output.write(BUFFER, 0, count);
			count = zipIn.read(BUFFER);
		}

		output.close();
	}

	private static void clearBuffer() {
		for(int i = 0 ; i < BUFFER.length ; i++) {
			BUFFER[i] = 0;
		}
	}

	private static void mkdirs(File outputDir, String path) {
		File f = new File(outputDir, path);
		if(!f.exists()) {
			f.mkdirs();
		}
	}

	private static boolean isInside(File outputDir, String name) throws Exception {
		// The trailing separator makes a sibling such as /out2 fail the check for /out. An entry
		// that resolves to outputDir itself also fails.
		String base = outputDir.getCanonicalPath() + File.separator;
		return new File(outputDir, name).getCanonicalPath().startsWith(base);
	}

	private static String getParentDir(String name) {
		// Backslash is checked first, so "a/b\c.txt" yields "a/b". A name with neither separator
		// has no parent.
		int index = name.lastIndexOf("\\");
		if(index == -1) {
			index = name.lastIndexOf("/");
			if(index == -1) {
				return null;
			}
		}
		return name.substring(0, index);
	}
	
	//Subclasses

	public interface ZipInvokable {
		public void start();
		public boolean invoke(ZipInputStream zipIn, String name) throws Exception;
	}
}
