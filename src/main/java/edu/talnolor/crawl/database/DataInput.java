package edu.talnolor.crawl.database;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads primitive values from an InputStream, similar to the DataInputStream class,
 * but can be given a different InputStream for each use.
 * <br>
 * For usage, see {@link java.io.DataInputStream}.
 */
public class DataInput {
	// The InputStream to use
	private InputStream input;
	// Facilitate ease of use
	private long bytesRead;
	
	/**
	 * @return the number of bytes read from the stream
	 */
	public long bytesRead() {
		return bytesRead;
	}
	// Byte and char I/O
	public int read(byte[] buffer) throws IOException {
		int read = input.read(buffer);
		// End of stream throws instead of returning -1. Only bytes actually read are counted.
		if(read == -1) throw new IOException("end of input stream");
		bytesRead += read;
		return read;
	}
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int read = input.read(buffer, offset, length);
		if(read == -1) throw new IOException("end of input stream");
		bytesRead += read;
		return read;
	}
	public byte readByte() throws IOException {
		return (byte) readUnsignedByte();
	}
	public int readUnsignedByte() throws IOException {
		int readByte = input.read();
		if(readByte == -1) throw new IOException("end of input stream");
		int toReturn = readByte & 0xFF;
		bytesRead += 1;
		return toReturn;
	}
	public boolean readBoolean() throws IOException {
		return (readByte()!=0);
	}
	public short readShort() throws IOException {
		return (short) readUnsignedShort();
	}
	public int readUnsignedShort() throws IOException {
		// High byte first; for example, 0x01, 0x02 gives 258.
		return readUnsignedByte() * 256 + readUnsignedByte();
	}
	public char readChar() throws IOException {
		return (char)(readUnsignedByte() << 8 | (readUnsignedByte() & 0xFF));
	}
	public int readInt() throws IOException {
		// Ints and longs use the variable-length format, not DataInputStream's fixed 4 and 8
		// bytes. This must match DataOutput.
		return unpackInt();
	}
	public long readLong() throws IOException {
		return unpackLong();
	}
	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}
	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	public String readUTF() throws IOException {
		// A string is its length followed by each char as a packed int, not modified UTF-8.
		char[] characters = new char[unpackInt()];
		for(int i = 0; i < characters.length; i++) {
			characters[i] = (char) unpackInt(); 
		}
		return new String(characters);
	}
	
	/**
	 * Sets the new InputStream to use.
	 * @param input input to read
	 */
	protected void setInput(InputStream input) {
		this.input = input;
		bytesRead = 0;
	}
	
	/**
	 * Closes the current stream. 
	 * @throws IOException if stream closing errors occur
	 */
	protected void close() throws IOException {
		if(input != null) input.close();
	}
	
	// Variable length number I/O; 7 bits per byte, last byte has the high bit set
	private int unpackInt() throws IOException {
		int toReturn = 0;
		int valueByte;
		do {
			valueByte = readByte();
			toReturn = (toReturn << 7) | (valueByte & 0x7F);
		} while((valueByte & 0x80)==0);
		return toReturn;
	}
	private long unpackLong() throws IOException {
		long toReturn = 0;
		int valueByte;
		do {
			valueByte = readByte();
			toReturn = (toReturn << 7) | (valueByte & 0x7F);
		} while((valueByte & 0x80)==0);
		return toReturn;
	}
	
}
