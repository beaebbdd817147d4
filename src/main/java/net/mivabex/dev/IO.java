package net.mivabex.dev;

public final class IO {
	
	/**
	 * SIZE_BYTE to SIZE_LONG are the largest values of each signed and unsigned type.
	 */
	public static final int SIZE_BYTE = 127;
	public static final int SIZE_U_BYTE = 255;
	public static final int SIZE_SHORT = 32767;
	public static final int SIZE_U_SHORT = 65535;
	public static final int SIZE_INT = 2147483647;
	public static final long SIZE_U_INT = 4294967295L;
	public static final long SIZE_LONG = 9223372036854775807l;
	public static final long SIZE_D_LONG = 9999999999999L;
	
	public static final int BITS_IN_BYTE = 8;
	public static final int BITS_IN_SHORT = 16;
	public static final int BITS_IN_INT = 32;
	public static final int BITS_IN_LONG = 64;
	
	private IO() {
		throw new AssertionError();
	}
	
	/**
	 * Method to normalize an array of integers, each element becoming the running sum up to it.
	 * @see IO#byteDenormalize
	 * @param toNormalize the values to normalize
	 * @return the running sums of the given values
	 */
	public static int[] byteNormalize(int... toNormalize) {
		int[] normalized = new int[toNormalize.length];
		// An empty array throws here. Example: 3, 4, 5 become 3, 7, 12. Sums wrap on int overflow.
		normalized[0] = toNormalize[0];
		for(int i = 1; i < toNormalize.length; i++) {
			normalized[i] = toNormalize[i] + normalized[i-1];
		}
		return normalized;
	}
	
	public static int byteDenormalize(int toDenormalize, int precedingNumber) {
		// Undoes one step of byteNormalize: 7 with preceding 3 gives back 4.
		return toDenormalize - precedingNumber;
	}
}
