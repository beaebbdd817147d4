package net.mivabex.dev;

import java.io.File;
import java.util.Comparator;

/**
 * A comparator class for strings and files that properly order numbers depending on their magnitude, rather than sequentially.
 * <br>
 * Example: for string "file10" and "file2", the order would be: file2, file10 (instead of the contrary).
 */
public final class NaturalOrder {
	
	// static class
	
	private NaturalOrder() {
		
		throw new AssertionError();
		
	}

	// members
	
	/*
	 * Compares two strings using a natural order algorithm,
	 * and returns an integer explaning the relationship between the two operands.
	 * <br>
	 * The return value is less than zero if <code>s1</code> sorts before <code>s2</code>,
	 * is zero if they are equal, and larger than zero if <code>s1</code> sorts after <code>s2</code>.
	 *
	 * @param	s1	The first string to compare.
	 * @param	s2	The second string to compare.
	 *
	 * @return	An integer explaining the relationship between the two operands.
	 */
	public static int compare(String s1, String s2) {
		
		// An empty string sorts before any non-empty one.
		if (s1.isEmpty() && s2.isEmpty()) {
			
			return 0;
			
		}
		
		if (s1.isEmpty()) {
			
			return -1;
			
		}
		
		if (s2.isEmpty()) {
			
			return 1;
			
		}
		
		char c1 = s1.charAt(0);
		char c2 = s2.charAt(0);
		boolean b1 = Character.isDigit(c1);
		boolean b2 = Character.isDigit(c2);
		
		// When exactly one string starts with a digit, plain String.compareTo decides, so "2a" and
		// "a2" keep code-point order.
		if ((b1 && !b2) || (!b1 && b2)) {
			
			return s1.compareTo(s2);
			
		}
		
		int len1 = s1.length();
		int len2 = s2.length();
		int pos1 = 0, pos2 = 0;

		boolean bIsDigit = b1;
		
		while (true) {

			if (bIsDigit) {
				
				long n1 = 0;

				long n2 = 0;

				do {
					
					c1 = s1.charAt(pos1);
					b1 = Character.isDigit(c1);
					
					if (b1) {
						
						// A digit run is read as its value, so leading zeros are ignored and "007"
						// equals "7" here. A run longer than 18 digits may exceed the long range.
						n1 = n1 * 10 + (c1 - '0');
						
					}
					
				} while (b1 && ++pos1 < len1);

				do {
					
					c2 = s2.charAt(pos2);
					b2 = Character.isDigit(c2);
					
					if (b2) {
						
						n2 = n2 * 10 + (c2 - '0');
						
					}
					
				} while (b2 && ++pos2 < len2);

				if (n1 < n2) {
					
					return -1;
					
				}
				
				else if (n1 > n2) {
					
					return 1;
					
				}
				
				else if (pos1 == len1 && pos2 == len2) {
					
					return 0;
					
				}
				
			}
			
			else {
				
				do {
					
					c1 = s1.charAt(pos1);
					c2 = s2.charAt(pos2);
					b1 = !Character.isDigit(c1);
					b2 = !Character.isDigit(c2);
					
					// Differing text characters return their char difference, so case matters: "B"
					// sorts before "a".
					if (b1 && b2 && c1 != c2) {
						
						return c1 - c2;
						
					}
					
					else if (b1 && !b2) {
						
						return c1 - c2;
						
					}
					
					else if (!b1 && b2) {
						
						return c1 - c2;
						
					}
					
					pos1++;
					pos2++;
				
				} while (b1 && b2 && pos1 < len1 && pos2 < len2);
				
				if (b1 && pos1 == len1 && pos2 == len2) {
					
					return 0;
					
				}
				
			}
			
			// Once one string is used up, the one with the shorter total length sorts first. A digit
			// that the text loop stopped on is not used up: it starts the next run.
			if (pos1 == len1 && len1 < len2 && (bIsDigit || b1)) {
				
				return -1;
				
			}
			
			else if (pos2 == len2 && len2 < len1 && (bIsDigit || b2)) {
				
				return 1;
				
			}
			
			if (!bIsDigit) {
				
				// The text loop advances past the first digit it reads, so both positions step
				// back to start the next digit run on that digit.
				pos1--;
				pos2--;
				
			}
			
			// Runs alternate between text and digits, since a difference in kind between the
			// strings has already returned.
			bIsDigit = !bIsDigit; 
			
		}
		
	}
	
	/**
	 * A comparator that uses the {@link #compare} method for {@link Object}s.
	 */
	public static class ObjectComparator implements Comparator<Object> {
		
		@Override
		public int compare(Object o1, Object o2) {
			
			// toString is called on both operands, so null elements throw NullPointerException.
			return NaturalOrder.compare(o1.toString(), o2.toString());
			
		}
	
	}		

	/**
	 * A comparator that uses the {@link #compare} method for {@link String}s.
	 */
	public static class StringComparator implements Comparator<String> {
		
		@Override
		public int compare(String o1, String o2) {
			
			return NaturalOrder.compare(o1, o2);
			
		}
	
	}
	
	/**
	 * A comparator that uses the {@link #compare} method for {@link File}s.
	 * Is based on the path of the files.
	 */
	public static class FilePathComparator implements Comparator<File> {
		
		@Override
		public int compare(File o1, File o2) {
			
			// The whole absolute path is compared, so directory names decide the order before file
			// names do.
			return NaturalOrder.compare(o1.getAbsolutePath(), o2.getAbsolutePath());
			
		}
	
	}	
	
	/**
	 * A comparator that uses the {@link #compare} method for {@link File}s.
	 * Is based on the name of the files.
	 */
	public static class FileNameComparator implements Comparator<File> {
		
		@Override
		public int compare(File o1, File o2) {
			
			return NaturalOrder.compare(o1.getName(), o2.getName());
			
		}
	
	}
	
}
