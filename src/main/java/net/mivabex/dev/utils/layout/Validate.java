package net.mivabex.dev.utils.layout;

import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.Locale;

import javax.swing.JTextField;

import net.mivabex.dev.utils.JScrollPaneText;
import net.mivabex.dev.utils.JTextAreaRestricted;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;

/**
 * Static helpers that constrain and format the contents of text fields and
 * combo boxes. Callers are expected to invoke these, e.g. from
 * panel.validate(), whenever a field may have changed.
 * 
 * The enabled flag is a global static and is not thread safe.
 */
public final class Validate {

	private Validate() {
		// Blocks instantiation, including through reflection.
		throw new AssertionError();
	}

	private static boolean isEnabled = true;

	/**
	 * Sets the global enabled flag.
	 */
	public static void enable() {
		isEnabled = true;
	}

	/**
	 * Clears the global enabled flag.
	 */
	public static void disable() {
		isEnabled = false;
	}

	public static boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Constraints a JTextField's input to always be power of two. If the field does
	 * not contain a power of 2, this text field will contain the highest power of
	 * two that is less than the value of the field, with a minimum of 2.
	 * 
	 * @param field The JTextField to be validated.
	 */
	public static void textConstrainPOT(JTextField field) {
		String text = field.getText();

		// Text that is not an integer falls back to 2.
		int value = 2;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException e) {
		}

		// Values of 0, 1 and negatives are raised to 2. The check below uses value & -value, which
		// keeps only the lowest set bit and equals value only for powers of two.
		value = Math.max(2, value);
		if ((value > 1) && ((value & -value) == value)) {
			// already a power of two
			return;
		}

		// Round up to the next power of two, then halve it
		value--;
		// Copy the highest set bit into every lower bit. Example: 100 becomes 99, spreads to 127,
		// +1 gives 128, and the shift gives 64.
		value |= value >> 1;
		value |= value >> 2;
		value |= value >> 4;
		value |= value >> 8;
		value |= value >> 16;
		value += 1;
		// Unsigned, as the 2^31 that a value above 2^30 rounds up to wraps to the sign bit.
		value >>>= 1;

		field.setText(value + "");
	}

	/**
	 * Constrains a JTextField to a maximum chunk of text. If the text of the field
	 * exceeds the maximum string length, the string will be clipped to the maximum
	 * length.
	 * 
	 * @param field    The JTextField to validate.
	 * @param numChars The maximum number of chars that this field can be (lowest
	 *                 index is 1).
	 */
	public static void textConstrainLength(JTextField field, final int numChars) {
		String text = field.getText();

		// Clip all chars after numChars length, if numChars is even valid of course
		if (text.length() > numChars && numChars > 0) {
			field.setText(text.substring(0, numChars));
		}
	}

	/**
	 * Constrains a JScrollPaneText to a maximum chunk of text. If the text exceeds
	 * the maximum string length, the string will be clipped to the maximum length.
	 * 
	 * @param scrollText The JScrollPaneText to validate.
	 * @param numChars   The maximum number of chars that this field can be (lowest
	 *                   index is 1).
	 */
	public static void textConstrainLength(JScrollPaneText scrollText, final int numChars) {
		String text = scrollText.getText();

		// Clip all chars after numChars length, if numChars is even valid of course
		if (text.length() > numChars && numChars > 0) {
			scrollText.setText(text.substring(0, numChars));
		}
	}

	public static void textConstrainLength(JTextAreaRestricted textArea, final int numChars) {
		String text = textArea.getText();

		// Clip all chars after numChars length, if numChars is even valid of course
		if (text.length() > numChars && numChars > 0) {
			textArea.setText(text.substring(0, numChars));
		}
	}

	/**
	 * Constrains a JTextField's input to always be in a bounded integer range,
	 * inclusively. If the field does not contain an integer value, this field will
	 * contain the lower bound, else it will be bounded.
	 * 
	 * @param field The JTextField to be validated.
	 * @param lower The lower bound of the field.
	 * @param upper The upper bound of the field.
	 */
	public static void textConstrainInt(JTextField field, final int lower, final int upper) {
		String text = field.getText();

		int value;
		try {
			value = Integer.parseInt(text);
			// If lower > upper, min is applied last and the result is upper. Text is always
			// rewritten, so "+5" or "007" becomes "5" or "7".
			value = Math.min(upper, Math.max(value, lower));
		} catch (NumberFormatException e) {
			value = lower;
		}
		field.setText(value + "");
	}

	/**
	 * Constrains a JTextField's input to always be a pure integer, bounded on the
	 * determined side by the bound. If the field does not contain an integer value,
	 * this field will contain 0 for an upper bound, else the bound.
	 * 
	 * @param field The JTextField to be validated.
	 * @param bound The bound of a pure integer, inclusive.
	 * @param upper True if bound is the maximum bound, else minimum bound.
	 */
	public static void textConstrainInt(JTextField field, final int bound, final boolean upper) {
		String text = field.getText();

		int value;
		try {
			value = Integer.parseInt(text);
			if (upper) {
				value = Math.min(bound, value);
			} else { // Lower bound
				value = Math.max(bound, value);
			}
		} catch (NumberFormatException e) {
			// With an upper bound, text that is not a number becomes 0 even when 0 is greater than
			// bound.
			value = upper ? 0 : bound;
		}
		field.setText(value + "");
	}

	/**
	 * Constrains a JTextField's input to always be in a bounded float range,
	 * inclusively. If the field does not contain a float value, this field will
	 * contain the lower bound, else it will be bounded.
	 * 
	 * @param field The JTextField to be validated.
	 * @param lower The lower bound of the field.
	 * @param upper The upper bound of the field.
	 */
	public static void textConstrainFloat(JTextField field, final float lower, final float upper) {
		String text = field.getText();

		float value;
		try {
			value = Float.parseFloat(text);
			value = Math.min(upper, Math.max(value, lower));
		} catch (NumberFormatException e) {
			value = lower;
		}
		// Float.toString output, so "3" is rewritten as "3.0".
		field.setText(value + "");
	}

	/**
	 * Constrains a JTextField's input to always be a pure float, bounded on the
	 * determined side by the bound. If the field does not contain a float value,
	 * this field will contain 0 for an upper bound, else the bound.
	 * 
	 * @param field The JTextField to be validated.
	 * @param bound The bound of a pure float.
	 * @param upper True if bound is the maximum bound, else minimum bound.
	 */
	public static void textConstrainFloat(JTextField field, final float bound, final boolean upper) {
		String text = field.getText();

		float value;
		try {
			value = Float.parseFloat(text);
			if (upper) {
				value = Math.min(bound, value);
			} else { // Lower bound
				value = Math.max(bound, value);
			}
		} catch (NumberFormatException e) {
			value = upper ? 0f : bound;
		}
		field.setText(value + "");
	}

	/**
	 * Constraints a JTextField to accept legal paths. Only the syntax of the path
	 * is checked, not if the file actually exists. An illegal path clears the
	 * field.
	 * 
	 * @param field    The JTextField to validate.
	 * @param noSpaces True if spaces are removed from the path.
	 */
	public static void textConstrainPath(JTextField field, final boolean noSpaces) {
		String text = field.getText();

		if (text.length() == 0) {
			return;
		}

		try {
			// Only the syntax is checked, against the default file system, so what passes depends
			// on the platform.
			Paths.get(text);
		} catch (InvalidPathException e) {
			field.setText("");
			return;
		}

		// Spaces are removed only after the path has been checked with them in it.
		if (noSpaces) {
			field.setText(text.replace(" ", ""));
		}
	}

	/**
	 * Method formats the int value so it is a minimum of n characters long by
	 * padding with leading zeros. This is useful for MM/DD/YY type situations.
	 * 
	 * @param field  The JTextField to convert
	 * @param digits The number of digits minimum to enforce.
	 */
	public static void textFormatInt(JTextField field, final int digits) {
		String text = field.getText();

		int value;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			value = 0;
		}

		final int numPad = digits - String.valueOf(value).length();
		if (numPad > 0) {
			// "%0Nd" applied to 0 prints N zeros, and then the value follows. Example: digits 3
			// and value 7 give numPad 2 and "007".
			field.setText(String.format("%0" + numPad + "d%d", 0, value));
		} else {
			field.setText(value + "");
		}
	}

	/**
	 * Method formats the float value with a fixed number of digits after the
	 * decimal point.
	 * 
	 * @param field       The JTextField to convert
	 * @param digitsAfter The number of digits after the decimal point.
	 */
	public static void textFormatFloat(JTextField field, final int digitsAfter) {

		String text = field.getText();

		float value;
		try {
			value = Float.parseFloat(text);
		} catch (NumberFormatException e) {
			value = 0;
		}
		// Example: digitsAfter 2 turns "3.14159" into "3.14". Text that is not a number becomes 0
		// with that many decimals.
		// Locale.ROOT writes a decimal point, which Float.parseFloat reads back.
		field.setText(String.format(Locale.ROOT, "%." + digitsAfter + "f", value));
	}

	/**
	 * Constrains a JTextField to contain a hex color, RGB or RGBA.
	 * 
	 * @param field      The JTextField to contain the hex color.
	 * @param allowAlpha True if the color has an alpha byte.
	 */
	public static void textFormatColor(JTextField field, final boolean allowAlpha) {
		// RGB is 3 bytes, or 6 hex characters; RGBA is 4 bytes, or 8 characters.
		final int size = allowAlpha ? 4 : 3;
		textFormatHex(field, size);
	}

	/**
	 * Constrains a JTextField to always be hex of a set number of bytes. The text
	 * is padded with 0s or clipped to the required length, and illegal hex
	 * characters are replaced by 00 for that byte. Each 2 characters indicate a
	 * byte, so n bytes is the same as 2n hex characters.
	 * 
	 * @param field The JTextField to contain the hex, it will maintain a set number
	 *              of bytes.
	 * @param bytes The number of bytes of the field.
	 */
	public static void textFormatHex(JTextField field, final int bytes) {
		String text = field.getText();

		int requiredLength = bytes * 2;
		// Pad on the right, then clip. Example: with bytes 2, "A" becomes "A000".
		while (text.length() < requiredLength) {
			text += "0";
		}
		if (text.length() > requiredLength) {
			text = text.substring(0, requiredLength);
		}

		// Each pair is checked separately, so "ZZ12" becomes "0012". The result is upper-cased
		// last.
		for (int i = 0; i < requiredLength; i += 2) {
			try {
				// parseInt takes a leading sign, which is no hex digit.
				if (text.charAt(i) == '+' || text.charAt(i) == '-') throw new NumberFormatException();
				Integer.parseInt(text.substring(i, i + 2), 16);
			} catch (NumberFormatException e) {
				text = text.substring(0, i) + "00" + text.substring(i + 2);
			}
		}

		field.setText(text.toUpperCase());
	}

	/**
	 * Constrains the enabled fields so that each holds an integer between 0 and
	 * fieldMax and their sum does not exceed max. Disabled fields are ignored.
	 * 
	 * @param fields     The array of JTextFields that hold the values.
	 * @param fieldMax   The maximum value of each field.
	 * @param max        The maximum summation of all enabled fields.
	 * @param requireMax If true and the sum is less than max, the remainder is
	 *                   added to the fields starting from the last one.
	 * @return True if the sum of the enabled fields equals max.
	 */
	public static boolean textSum(JTextField[] fields, final int fieldMax, final int max, final boolean requireMax) {
		int currSum = 0;

		for (int i = 0; i < fields.length; i++) {

			if (!fields[i].isEnabled()) {
				continue;
			}

			int value = 0;
			try {
				value = Integer.parseInt(fields[i].getText());
			} catch (NumberFormatException e) {
				value = 0;
			}

			// Each value is clamped to [0, fieldMax] first, then cut so the running sum stays at
			// most max. Example: fieldMax 10, max 15 and inputs 8 and 9 become 8 and 7.
			if (value > fieldMax) {
				value = fieldMax;
			}
			if (value < 0) {
				value = 0;
			}

			// Clip so the running sum never exceeds max
			if (currSum + value > max) {
				value -= currSum + value - max;
			}

			fields[i].setText(value + "");
			currSum += value;
		}

		// When filling happens, true is returned only if the fill reaches max.
		int remainder = max - currSum;

		if (remainder == 0) {
			return true;
		}

		if (remainder != 0 && requireMax) {

			// Add the remainder in reverse order
			for (int i = fields.length - 1; i >= 0; i--) {
				if (!fields[i].isEnabled()) {
					continue;
				}

				// This cannot throw: the first loop rewrote every enabled field as an integer.
				int value = Integer.parseInt(fields[i].getText());
				// Fill from the last enabled field back, topping each up to fieldMax. Any
				// remainder left after the first field stays unfilled.
				if (value + remainder <= fieldMax) {
					fields[i].setText((value + remainder) + "");
					remainder = 0;
					break;
				}

				fields[i].setText(fieldMax + "");
				remainder -= fieldMax - value;
			}
		}

		return remainder == 0;
	}

	/**
	 * Constrains the integer fields to be in order, starting from the first field.
	 * 
	 * @param fields          Array of fields to constrain in order.
	 * @param bound           Value used for the first field if it is forced or not
	 *                        an integer.
	 * @param forceStartBound True if the first field is always set to bound.
	 * @param strict          True if there are no ties allowed between fields.
	 * @param ascending       True if values increase along the fields, false if
	 *                        they decrease.
	 */
	public static void textNumericOrder(JTextField[] fields, final int bound, final boolean forceStartBound,
			final boolean strict, final boolean ascending) {

		// fields must hold at least one element. Field 0 ends up an integer, and every later field
		// is an integer once its iteration finishes, so the parse of fields[i - 1] cannot throw.
		if (forceStartBound) {
			fields[0].setText(bound + "");
		}

		try {
			Integer.parseInt(fields[0].getText());
		} catch (NumberFormatException e) {
			fields[0].setText(bound + "");
		}

		int curr = 0;
		for (int i = 1; i < fields.length; i++) {

			int prev = Integer.parseInt(fields[i - 1].getText());
			try {
				curr = Integer.parseInt(fields[i].getText());
			} catch (NumberFormatException e) {
				// Not an integer: pick a value out of order so it gets replaced below
				if (ascending) {
					curr = prev - 1;
				} else {
					curr = prev + 1;
				}
			}

			// Values are pushed only in the order's direction, and no limit is applied. Example:
			// ascending, strict, with "3", "3", "1" gives 3, 4, 5.
			if (ascending) {
				if (strict && curr <= prev) {
					fields[i].setText((prev + 1) + ""); // Fill with as close as possible
					continue;
				}

				if (!strict && curr < prev) {
					fields[i].setText(prev + "");
					continue;
				}

				continue;
			}

			// Otherwise descending
			if (strict) {
				if (curr >= prev) {
					fields[i].setText((prev - 1) + "");
					continue;
				}
			} else {
				if (curr > prev) {
					fields[i].setText(prev + "");
					continue;
				}
			}
		}
	}

	/**
	 * Constrains the integer fields to be in order and within the range [min, max].
	 * Does nothing if max is not greater than min, or if strict ordering of all
	 * fields cannot fit in the range.
	 * 
	 * @param fields    Array of fields to constrain in order.
	 * @param min       The smallest value allowed.
	 * @param max       The largest value allowed.
	 * @param strict    True if repeated values are not allowed.
	 * @param ascending True if values increase along the fields, false if they
	 *                  decrease.
	 */
	public static void textNumericOrder(JTextField[] fields, final int min, final int max, final boolean strict,
			final boolean ascending) {

		if (max <= min) {
			return;
		}

		// A strict order needs one distinct value per field, and [min, max] holds max-min+1 of
		// them.
		if (fields.length > max - min + 1 && strict) {
			return; // Case where it is impossible to order fields by these constraints.
		}

		// Replace any non integer values, and raise (ascending) or lower (descending) values
		// before the start of the range to it; the passes below move no value back past it
		for (int i = 0; i < fields.length; i++) {
			try {
				int value = Integer.parseInt(fields[i].getText());
				if (ascending && value < min) {
					fields[i].setText(min + "");
				} else if (!ascending && value > max) {
					fields[i].setText(max + "");
				}
			} catch (NumberFormatException e) {
				if (ascending) {
					fields[i].setText(min + "");
				} else {
					fields[i].setText(max + "");
				}
			}
		}

		// Order forward
		int curr = 0;
		// The forward pass may push values past the range; the backward pass brings them back.
		for (int i = 1; i < fields.length; i++) {
			int prev = Integer.parseInt(fields[i - 1].getText());
			curr = Integer.parseInt(fields[i].getText());

			if (ascending) {
				if (curr <= prev && strict) {
					fields[i].setText((prev + 1) + ""); // Fill with as close as possible
				} else if (curr < prev) {
					fields[i].setText(prev + "");
				}
				continue;
			}

			if (curr >= prev && strict) {
				fields[i].setText((prev - 1) + ""); // Fill with as close as possible
			} else if (curr > prev) {
				fields[i].setText(prev + "");
			}
		}

		// Clip to the range and order backward from the last field
		for (int i = fields.length - 1; i >= 0; i--) {
			// Ascending values are clipped only against max here, and descending values only
			// against min; the other end was applied before the forward pass. Example: ascending,
			// strict, min 1, max 5 with 4, 4, 9: the forward pass gives 4, 5, 6, and this pass
			// gives 3, 4, 5.
			curr = Integer.parseInt(fields[i].getText());
			if (ascending && curr > max) {
				fields[i].setText(max + "");
			} else if (!ascending && curr < min) {
				fields[i].setText(min + "");
			}

			if (i >= fields.length - 1) {
				continue;
			}

			int prev = Integer.parseInt(fields[i + 1].getText());
			curr = Integer.parseInt(fields[i].getText());

			if (ascending) {
				if (curr >= prev && strict) {
					fields[i].setText((prev - 1) + ""); // Fill with as close as possible
				} else if (curr > prev) {
					fields[i].setText(prev + "");
				}
			} else {
				if (curr <= prev && strict) {
					fields[i].setText((prev + 1) + ""); // Fill with as close as possible
				} else if (curr < prev) {
					fields[i].setText(prev + "");
				}
			}
		}
	}

	/**
	 * Makes JComboBox indices illegal, replacing a selected illegal index with a
	 * default.
	 * 
	 * @param box            The JComboBox to restrict.
	 * @param defaultIndex   The index selected if an illegal index was found.
	 * @param illegalIndices Indices of items that are not allowed.
	 */
	public static void boxRestrictIndices(ExtendableJComboBox<String> box, final int defaultIndex, final int... illegalIndices) {
		// Nothing is done when defaultIndex is at or past the item count, or when no indices are
		// given.
		if (illegalIndices == null || illegalIndices.length == 0 || defaultIndex >= box.getItemCount()) {
			return;
		}

		// The default itself must not be illegal
		for (int i = 0; i < illegalIndices.length; i++) {
			if (defaultIndex == illegalIndices[i]) {
				return;
			}
		}

		// Only the selection is changed; the illegal items stay in the box.
		for (int i = 0; i < illegalIndices.length; i++) {
			if (box.getSelectedIndex() == illegalIndices[i]) {
				box.setSelectedIndex(defaultIndex);
				break;
			}
		}
	}
	
}
