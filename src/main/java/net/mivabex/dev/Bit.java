package net.mivabex.dev;

/**
 * This class performs a few bitwise operations.
 */
public final class Bit {

	private Bit() {
		// Throwing here also blocks instantiation through reflection.
		throw new AssertionError(); // prevents instantiation
	}

	/**
	 * Sets the bit to 1 at the specified position.
	 * 
	 * @param number
	 *            Number used in the operation.
	 * @param positionToSet
	 *            Position to set the bit, between 0 and 31.
	 * @return New value of the integer.
	 */
	public static int set(int number, int positionToSet) {
		// Java masks shift distances to 5 bits, so position 33 acts on bit 1.
		number |= 1 << positionToSet;
		return number;
	}

	/**
	 * Sets the bit to 0 at the specified position.
	 * 
	 * @param number
	 *            Number used in the operation.
	 * @param positionToSet
	 *            Position to set the bit, between 0 and 31.
	 * @return New value of the integer.
	 */
	public static int unSet(int number, int positionToSet) {
		number &= ~(1 << positionToSet);
		return number;
	}

	/**
	 * Get a bit in the number.
	 * 
	 * @param number
	 *            Number to get specified bit.
	 * @param positionToGet
	 *            Position to return bit, between 0 and 31.
	 * @return Specified bit, either 0 or 1.
	 */
	public static int get(int number, int positionToGet) {
		// Comparing with the mask, not with zero, also works for bit 31, the sign bit.
		if ((number & (1 << positionToGet)) == (1 << positionToGet))
			return 1;
		else
			return 0;
	}

	/**
	 * Check if the bit in the number in the given position is set.
	 * 
	 * @param number
	 *            Number to check bits of.
	 * @param positionToGet
	 *            Position to return bit, between 0 and 31.
	 * @return True if the bit is 1, false otherwise.
	 */
	public static boolean isSet(int number, int positionToGet) {
		if (Bit.get(number, positionToGet) == 1)
			return true;
		else
			return false;
	}

	/**
	 * Count the bits set to 1 in the number.
	 * 
	 * @param number
	 *            Number to get sum of bits for.
	 * @return Number of 1 bits.
	 */
	public static int getSum(int number) {
		return Integer.bitCount(number);
	}

	/**
	 * Convert bytes to a string of hexadecimal digits.
	 * 
	 * @param bytes
	 *            Bytes to convert.
	 * @return Hexadecimal string.
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The byte is sign-extended by >>, so & 0xF keeps one nibble; byte -1 gives "ff".
			// Output has two lowercase digits per byte.
			buffer.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
			buffer.append(Character.forDigit((bytes[i] & 0xF), 16));
		}

		return buffer.toString();
	}

	/**
	 * Parse a string of hexadecimal digits and convert them to bytes.
	 * 
	 * @param hex
	 *            Hexadecimal string to parse.
	 * @param destination
	 *            A byte array. The hex value will be parsed here.
	 */
	public static void toBytes(String hex, byte[] destination) {
		if (hex == null || destination == null)
			throw new RuntimeException(
					"cannot convert hex to bytes; source string or destination array is null");
		// The string must have exactly two characters per destination byte, so its length must be
		// even.
		if (hex.length() != destination.length * 2)
			throw new RuntimeException(
					"cannot convert hex to bytes; source string has invalid length "
							+ hex.length()
							+ "(should be "
							+ destination.length * 2
							+ "; are you sure you made the destination byte array the correct size?)");
		for (int i = 0; i < hex.length(); i += 2) {
			// Each pair becomes one byte, high nibble first: "a5" gives 0xA5.
			destination[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
					.digit(hex.charAt(i + 1), 16));
		}
	}

}
