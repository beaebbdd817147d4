/*
 * Text helpers: one renders a byte count in the largest fitting unit through the string table, the
 * other finds the prefix shared by all given strings.
 */
package net.mivabex.dev;

public final class StringUtils {
	private StringUtils() {
		throw new AssertionError();
	}
	
	//Class methods
	
	public static String getFormattedBytes(long toConvert) {
		double bytes = toConvert;
		double kb = bytes / 1024;
		double mb = bytes / 1024 / 1024;
		double gb = bytes / 1024 / 1024 / 1024;
		
		// Units step by 1024 and the largest that reaches 1 wins: 1536 bytes gives kb 1.5 and mb
		// below 1, so mainSizeKB gets 1.5.
		if(gb >= 1) {
			return Resources.__("mainSizeGB", (float) gb);
		} else if(mb >= 1) {
			return Resources.__("mainSizeMB", (float) mb);
		} else if(kb >= 1) {
			return Resources.__("mainSizeKB", (float) kb);
		} else {
			return Resources.__("mainSizeBytes", (int) bytes);
		}
	}
	
	public static String longestCommonPrefix(String ... strings) {
		if(strings == null || strings.length == 0) {
			return null;
		}
		if(strings.length == 1) {
			return strings[0];
		}
		
		int commonPrefix = 0;
		// Grows while every string has the same char there: "abc" and "abd" stop at 2, giving
		// "ab".
		while(matches(strings, commonPrefix)) {
			commonPrefix++;
		}
		
		return strings[0].substring(0, commonPrefix);
	}
	
	private static boolean matches(String[] strings, int position) {
		for(String s : strings) {
			if(s.length() <= position) {
				return false;
			}
			if(s.charAt(position) != strings[0].charAt(position)) {
				return false;
			}
		}
		
		return true;
	}
}
