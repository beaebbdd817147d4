/*
 * Small file-reading helpers. One hex-encodes a byte array; the other loads a UTF-8 text file into
 * a list of lines and can drop the empty lines at its end.
 */
package net.mivabex.dev;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ReaderTools {
	
	private ReaderTools() {
		throw new AssertionError();
	}
	
	//Constants
	private static final char[] HEX_CHARS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	
	/**
	 * Each byte becomes two lowercase hex digits, high nibble first. The mask after the shift
	 * discards sign bits, so byte -85 (0xAB) yields "ab".
	 */
	public static String toHex(byte[] input) {
		char[] buf = new char[input.length * 2];
		int x = 0;
		for(int i = 0 ; i < input.length ; i++) {
			buf[x++] = HEX_CHARS[(input[i] >>> 4) & 0xf];
			buf[x++] = HEX_CHARS[input[i] & 0xf];
		}
		return new String(buf);
	}
	
	public static ArrayList<String> readAllLines(File input, boolean noTrailing) throws Exception {
		return readAllLines(input, noTrailing, new ArrayList<String>());
	}
	
	/**
	 * The given list is cleared, refilled and returned, so a caller can reuse one list.
	 */
	public static ArrayList<String> readAllLines(File input, boolean noTrailing, ArrayList<String> lines) throws Exception {
		lines.clear();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(input), "UTF-8"));
		String next = reader.readLine();
		while(next != null) {
			lines.add(next);
			next = reader.readLine();
		}
		
		if(noTrailing) {
			// Walks back from the end and removes empty lines until the first non-empty one. Lines
			// holding only spaces are kept.
			for(int i = lines.size() - 1 ; i >= 0 ; i--) {
				if(lines.get(i).length() == 0) {
					lines.remove(i);
				} else {
					break;
				}
			}
		}
		
		reader.close();
		
		return lines;
	}
}
