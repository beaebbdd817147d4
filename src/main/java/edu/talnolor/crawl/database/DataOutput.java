package edu.talnolor.crawl.database;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes primitive values to an OutputStream, similar to the DataOutputStream class,
 * but can be given a different OutputStream for each use.
 * <br>
 * For usage, see {@link java.io.DataOutputStream}.
 */
public class DataOutput {
	// The OutputStream to use
	private OutputStream output;
	// Facilitate ease of use
	private long bytesWritten;
	
	/**
	 * @return number of bytes written to the stream
	 */
	public long bytesWritten() {
		return bytesWritten;
	}
	// Byte and char I/O
	public void write(byte[] bytes) throws IOException {
		output.write(bytes);
		bytesWritten += bytes.length;
	}
	public void write(byte[] bytes, int offset, int length) throws IOException {
		output.write(bytes, offset, length);
		bytesWritten += length;
	}
	public void writeByte(int value) throws IOException {
		output.write(value);
		bytesWritten += 1;
	}
	public void writeBoolean(boolean value) throws IOException {
		writeByte(value ? 1 : 0);
	}
	public void writeShort(short value) throws IOException {
		// High byte first, matching DataInput.readShort.
		writeByte(0xFF & (value >> 8));
		writeByte(0xFF & value);
	}
	public void writeChar(char value) throws IOException {
		writeByte(value >>> 8);
		writeByte(value);
	}
	public void writeInt(int value) throws IOException {
		packInt(value);
	}
	public void writeLong(long value) throws IOException {
		packLong(value);
	}
	public void writeFloat(float value) throws IOException {
		writeInt(Float.floatToIntBits(value));
	}
	public void writeDouble(double value) throws IOException {
		writeLong(Double.doubleToLongBits(value));
	}

	public void writeUTF(String value) throws IOException {
		int length = value.length();
		// The length comes first, then each char packed. Chars below 128 take one byte each.
		packInt(length);
		for(int i = 0; i < length; i++) {
			packInt(value.charAt(i));
		}
	}
	
	/**
	 * Sets the new OutputStream to use.
	 * @param output to write to
	 */
	protected void setOutput(OutputStream output) {
		this.output = output;
		bytesWritten = 0;
	}
	
	/**
	 * Closes the current stream. 
	 * @throws IOException if stream closing errors occur
	 */
	protected void close() throws IOException {
		if(output != null) output.close();
	}
	
	// Variable length number I/O; 7 bits per byte, last byte has the high bit set
	private void packInt(int value) throws IOException {
		// This only tests whether the value needs more than 7 bits. Values 0 to 127 skip to the
		// single final byte.
		int shift = value & ~0x7F;
        if (shift != 0) {
            // The highest set bit is rounded down to a multiple of 7 to find the first group. For
            // 133 the shift is 7, so the bytes are 0x01, 0x85. Negative ints take five bytes.
            shift =  31-Integer.numberOfLeadingZeros(value);
            shift -= shift % 7; // round down to a multiple of 7
            while(shift != 0) {
                writeByte((value >>> shift) & 0x7F);
                shift -= 7;
            }
        }
        // The set high bit marks the last byte for the reader.
        writeByte((value & 0x7F) | 0x80);
	}
	private void packLong(long value) throws IOException {
		// For 0 the shift is -1, and -1 % 7 leaves 0, so only the final byte is written. Negative
		// longs take ten bytes.
		int shift = 63-Long.numberOfLeadingZeros(value);
        shift -= shift % 7; // round down to a multiple of 7
        while(shift != 0) {
            writeByte((byte) ((value >>> shift) & 0x7F));
            shift -= 7;
        }
        writeByte((byte)((value & 0x7F) | 0x80));
	}
	
}
