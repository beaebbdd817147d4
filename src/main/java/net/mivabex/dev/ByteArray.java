package net.mivabex.dev;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Implementation of a custom "stream" for reading and writing to bytes.<br/>
 * <br/>
 * Does not throw checked exceptions, instead it throws runtime exceptions.
 */
public class ByteArray {

	/**
	 * Constant that represents the readable data access mode
	 */
	public static final int MODE_READ = 0;
	/**
	 * Constant that represents the writable data access mode
	 */
	public static final int MODE_WRITE = 1;
	/**
	 * Constant that represents the readable and writable data access mode
	 */
	public static final int MODE_READ_WRITE = 2;
	
	/**
	 * Only the first maxSize bytes are live. The array can be longer after shrink without
	 * allocation or after setArray with a shorter source, and bytes past maxSize are then stale.
	 */
	private byte[] array;
	/**
	 * The current position the IO stream is on
	 */
	private int pointer;
	/**
	 * Whether the stream can be read from
	 */
	private boolean read;
	/**
	 * Whether the stream can be written to
	 */
	private boolean write;
	/**
	 * Reference to the file object given to handle saving and reading
	 */
	private File file;
	/**
	 * Maximum size the array can hold
	 */
	private int maxSize;

	/**
	 * Constructor that reads a file and instantly stores into the internal byte array
	 *
	 * @param file the file to read from
	 */
	public ByteArray(File file) {
		this(file, MODE_READ_WRITE);
	}

	/**
	 * Constructor that reads a file and instantly stores into the internal byte array.
	 * The stream is always readable and writable.
	 *
	 * @param file the file to read from which to get a byte array
	 * @param mode READ, WRITE, READ_WRITE
	 */
	public ByteArray(File file, int mode) {
		this.file = file;
		try {
			// The whole file is loaded at once and its length is cast to int, so it must fit in
			// one array.
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			this.array = new byte[(int) raf.length()];
			raf.read(this.array);
			raf.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		this.maxSize = this.array.length;
		this.pointer = 0;
		// Both flags are set whatever mode is passed, so a file-backed stream is always readable
		// and writable.
		this.read = true;
		this.write = true;
	}

	/**
	 * Constructor that uses a reference to a byte array.<br/>
	 * This array takes its maxSize from the byte array
	 *
	 * @param byteSource the byte array that acts as data storage
	 * @param mode       READ, WRITE, READ_WRITE
	 */
	public ByteArray(byte[] byteSource, int mode) {
		// -1 is only a marker. With a non-null source maxSize comes from its length; with a null
		// source the next constructor throws.
		this(byteSource, -1, mode);
	}

	/**
	 * Constructor that uses a reference to a byte array
	 *
	 * @param byteSource the byte array that acts as data storage
	 * @param maxSize    the size of the created byte array, only used if byteSource is null
	 * @param mode       READ, WRITE, READ_WRITE
	 */
	public ByteArray(byte[] byteSource, int maxSize, int mode) {
		this.maxSize = maxSize;
		// The caller's array is held by reference, not copied, so writes here show up in it and
		// the other way round.
		this.array = byteSource;
		if (byteSource == null) {
			// A null source needs an explicit size; 0 is allowed and gives an empty stream.
			if (maxSize < 0) {
				throw new RuntimeException("received no bytes during construction, but max size was not set");
			}
			this.array = new byte[maxSize];
		} else {
			this.maxSize = byteSource.length;
		}
		this.pointer = 0;
		this.read = (mode == MODE_READ || mode == MODE_READ_WRITE);
		this.write = (mode == MODE_WRITE || mode == MODE_READ_WRITE);
	}

	/**
	 * Dumps contents of internal byte array into the file this stream was created from
	 */
	public void save() {
		// canWrite throws on a read-only stream, so the else branch is reached only when there is
		// no file.
		if (this.file != null && canWrite()) {
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				// A longer file is cut to maxSize so no old bytes follow the written data; a
				// shorter one grows as bytes are written. Example: a 10-byte file saved from a
				// 6-byte stream ends up 6 bytes long.
				if (raf.length() > this.maxSize) {
					raf.setLength(this.maxSize);
				}
				raf.seek(0);
				for (int i = 0; i < this.maxSize; i++) {
					raf.writeByte(this.array[i]);
				}
				raf.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			throw new RuntimeException("file handle is null");
		}
	}

	/**
	 * Sets the pointer of the IO stream to the given value, if the value is outside of the bounds
	 * of the stream, an exception is thrown and no change is made
	 *
	 * @param pos the position to set the location of the pointer to
	 */
	public void seek(int pos) {
		// pos equal to maxSize is rejected although isEnd counts it as the end, so seek cannot
		// move to the end; on an empty stream every seek throws.
		if (pos >= 0 && pos < this.maxSize) {
			this.pointer = pos;
		} else {
			throw new RuntimeException("the given parameter " + pos + " is outside array bounds. The pointer was not changed");
		}
	}

	/**
	 * Checks if the IO pointer is at the end of the data stream
	 *
	 * @return the end of current data stream
	 */
	public boolean isEnd() {
		// The pointer can pass maxSize, for example after shrink, which does not reset it.
		// Anything at or past maxSize counts as the end.
		if (this.pointer >= this.maxSize) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the current pointer position
	 *
	 * @return the pointer location
	 */
	public int getPointer() {
		return this.pointer;
	}

	/**
	 * Use to extend the internal byte array, only works if the new size is larger than the current size
	 *
	 * @param newSize the original array will be extended to this size with trailing 0's
	 * @return whether the operation was successful
	 */
	public boolean extend(int newSize) {
		// canWrite throws on a read-only stream, so false is returned only when newSize is not
		// larger than the current size.
		if (canWrite() && newSize > this.maxSize) {
			// Spare capacity left by an earlier shrink or setArray is reused, and its stale bytes
			// are zeroed so the extension reads as 0; a new array takes only the live bytes.
			if (newSize > this.array.length) {
				byte[] newArray = new byte[newSize];
				for (int i = 0; i < this.maxSize; i++) {
					newArray[i] = this.array[i];
				}
				this.array = newArray;
			} else {
				for (int i = this.maxSize; i < newSize; i++) {
					this.array[i] = 0x00;
				}
			}
			this.maxSize = newSize;
			return true;
		}
		return false;
	}

	/**
	 * Will shrink the array to the given size as long as the size is smaller than the
	 * original size. The remaining elements are overwritten with the given value.
	 *
	 * @param newSize       the original byte array will be changed to this size with trailing
	 *                      elements removed
	 * @param fillBits      the value to fill the remaining elements with
	 * @param allocateSpace whether to allocate a new array of the new size
	 * @return whether the operation was successful
	 */
	public boolean shrink(int newSize, byte fillBits, boolean allocateSpace) {
		// Unlike truncate, the kept bytes are all overwritten with fillBits, so no data survives.
		// Example: shrinking "ABCD" to 2 with fill 0 leaves two zero bytes. The pointer is not
		// reset.
		if (canWrite() && newSize < this.maxSize) {
			if (allocateSpace) {
				byte[] newArray = new byte[newSize];
				for (int i = 0; i < newSize; i++) {
					newArray[i] = fillBits;
				}
				this.array = newArray;
			} else {
				// Without allocation the old array keeps its length, and bytes past newSize stay
				// as spare capacity.
				for (int i = 0; i < newSize; i++) {
					this.array[i] = fillBits;
				}
			}

			this.maxSize = newSize;
			return true;
		}
		return false;
	}

	/**
	 * Resizes the data array to the given size, keeping the existing data. When growing, the new
	 * space is filled with the given value; when shrinking, the pointer is reset to 0.
	 *
	 * @param newSize   the new size of the data array
	 * @param fillBits  the value used to fill newly added space
	 * @return true if the stream is writable
	 */
	public boolean truncate(int newSize, byte fillBits) {
		// Data is kept in both directions. An equal size changes nothing and still returns true.
		if (!canWrite()) {
			return false;
		}
		byte[] newArray = null;
		if (newSize > this.maxSize) {
			newArray = new byte[newSize];
			// Example: size 4 grown to 6 with fillBits 0x7F keeps bytes 0 to 3 and sets bytes 4
			// and 5 to 0x7F.
			System.arraycopy(this.array, 0, newArray, 0, this.maxSize);
			for (int i = this.maxSize; i < newSize; i++) {
				newArray[i] = fillBits;
			}
		} else if (newSize < this.maxSize) {
			newArray = new byte[newSize];
			System.arraycopy(this.array, 0, newArray, 0, newSize);
			// The pointer is reset only when shrinking; growing leaves it where it was.
			this.pointer = 0;
		}
		if (newArray != null) {
			this.array = newArray;
			this.maxSize = newSize;
		}
		return true;
	}

	/**
	 * Return the length of the data this stream is currently reading
	 *
	 * @return the length of the value array
	 */
	public int length() {
		// This is the logical size, which can be smaller than getArray().length.
		return this.maxSize;
	}

	/**
	 * Gets the internal byte array this IO stream is currently using
	 *
	 * @return the current internal byte array
	 */
	public byte[] getArray() {
		// Returns the live array itself, which may be the caller's array; bytes at or past
		// length() may be stale.
		return this.array;
	}

	/**
	 * Checks if the stream actually can read, throwing an exception if not
	 */
	private boolean canRead() {
		// Never returns false; it throws instead, so the "!canRead() ||" guards in callers act
		// only through the exception.
		if (!this.read) {
			throw new RuntimeException("reading is not permitted for this file");
		}
		return this.read;
	}

	/**
	 * Checks if the stream actually can write, throwing an exception if not
	 *
	 * @return true if the stream can be written to
	 */
	private boolean canWrite() {
		// Like canRead, this throws rather than returning false.
		if (!this.write) {
			throw new RuntimeException("writing is not permitted for this file");
		}
		return this.write;
	}

	/**
	 * Checks if an item of the given size at the given position fits within the stream's internal array,
	 * throwing an exception if it does not
	 *
	 * @param pos          the byte position in the value array to check
	 * @param itemByteSize the number of bytes the item occupies
	 */
	private boolean outOfBounds(int pos, int itemByteSize) {
		// Example: with maxSize 10 and a 4-byte item, pos 6 fits (bytes 6 to 9) and pos 7 throws.
		// Because it throws first, this method only ever returns false.
		if (pos > this.maxSize - itemByteSize) {
			throw new RuntimeException("given position " + pos + " is outside array bounds");
		}
		if (pos > this.maxSize - itemByteSize) {
			return true;
		}
		return false;
	}

	/**
	 * Allows fiddling with reference array (setting it)
	 */
	public void setArray(byte[] byteSource, int mode) {
		// A source that fits is copied into the current array, whose tail becomes spare capacity.
		// A larger one is adopted by reference, so later writes go into the caller's array.
		if (byteSource.length <= this.array.length) {
			for (int i = 0; i < byteSource.length; i++) {
				this.array[i] = byteSource[i];
			}
		} else {
			this.array = byteSource;
		}

		this.maxSize = byteSource.length;
		this.pointer = 0;
		this.read = (mode == MODE_READ || mode == MODE_READ_WRITE);
		this.write = (mode == MODE_WRITE || mode == MODE_READ_WRITE);
	}

	/**
	 * Allows fiddling with reference array (setting it)
	 */
	public void setArray(byte[] byteSource, int maxSize, int mode) {
		// Only the first maxSize bytes of byteSource are copied, so it must hold at least that
		// many. The array is reallocated only when too small.
		if (maxSize > this.array.length) {
			this.array = new byte[maxSize];
		}
		for (int i = 0; i < maxSize; i++) {
			this.array[i] = byteSource[i];
		}

		this.maxSize = maxSize;
		this.pointer = 0;
		this.read = (mode == MODE_READ || mode == MODE_READ_WRITE);
		this.write = (mode == MODE_WRITE || mode == MODE_READ_WRITE);
	}

	/**
	 * Reads the status of a particular bit
	 *
	 * @param posToRead  the byte to read from
	 * @param byteSubPos the position of the bit to read from 0 to 7 inclusive
	 * @return 1 if the bit is set and 0 if not set
	 */
	public int readBit(int posToRead, int byteSubPos) {
		// Only the upper bound is checked here; the bit order is whatever Bit.get uses.
		if (byteSubPos >= IO.BITS_IN_BYTE) {
			throw new RuntimeException("cannot read bit; byte position " + byteSubPos + " is greater than number of bits in a byte");
		}
		int b = this.readUnsignedByte(posToRead);
		return Bit.get(b, byteSubPos);
	}

	/**
	 * Reads the status of a particular bit
	 *
	 * @param posToRead  the byte to read from
	 * @param byteSubPos the position of the bit to read from 0 to 7 inclusive
	 * @return true if the bit is set and false if not set
	 */
	public boolean readBitAsBoolean(int posToRead, int byteSubPos) {
		if (this.readBit(posToRead, byteSubPos) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Set or unset bit. Anything greater than 1 is 1
	 *
	 * @param posToWrite the byte to write to
	 * @param byteSubPos the pos to write to
	 * @param bitToSet   whether it should be a 1 or not
	 */
	public void writeBit(int posToWrite, int byteSubPos, int bitToSet) {
		// Any value of 1 or more sets the bit; 0 and negative values clear it.
		this.writeBitAsBoolean(posToWrite, byteSubPos, (bitToSet >= 1));
	}

	/**
	 * Set or unset bit
	 *
	 * @param posToWrite the byte to write to
	 * @param byteSubPos the pos to write to
	 * @param bitToSet   whether it should be a 1 or not
	 */
	public void writeBitAsBoolean(int posToWrite, int byteSubPos, boolean bitToSet) {
		if (byteSubPos >= IO.BITS_IN_BYTE) {
			throw new RuntimeException("cannot write bit; byte position " + byteSubPos + " is greater than number of bits in a byte");
		}

		// This is a read, modify, write, so it needs read permission too: on a write-only stream
		// the read throws.
		int b = this.readUnsignedByte(posToWrite);
		if (bitToSet == true) {
			b = Bit.set(b, byteSubPos);
		}
		if (bitToSet == false) {
			b = Bit.unSet(b, byteSubPos);
		}
		this.writeByte(b, posToWrite);
	}

	/**
	 * Reads the value of the first byte at the given pointer position
	 */
	public int readSignedByte() {
		// The pointer advances only if the read returns; a throw leaves it in place.
		int b = readSignedByte(this.pointer);
		this.pointer += 1;
		return b;
	}

	/**
	 * Reads the value of the first byte at the given position
	 *
	 * @param pos the position at which the byte will be read
	 * @return the byte value
	 */
	public int readSignedByte(int pos) {
		// The byte cast sign-extends: 0xFF reads as -1 here and as 255 from readUnsignedByte.
		return (byte) readUnsignedByte(pos);
	}

	/**
	 * Reads the value of the first byte at the given pointer position
	 */
	public int readUnsignedByte() {
		int b = readUnsignedByte(this.pointer);
		this.pointer += 1;
		return b;
	}

	/**
	 * Reads the value of the first byte at the given position
	 *
	 * @param pos the position at which the byte will be read
	 * @return the byte value
	 */
	public int readUnsignedByte(int pos) {
		if (!canRead() || outOfBounds(pos, 1)) {
			return 0;
		}
		return this.array[pos] & 0xff;
	}

	/**
	 * Writes the unsigned byte to the given pointer position
	 */
	public void writeByte(int b) {
		writeByte(b, this.pointer);
		this.pointer += 1;
	}

	/**
	 * Writes the value of the byte to the given position.<br/>
	 * In order to write any value byte, using this function and the readUnsigned()
	 * function, use 0 and 255, inclusive
	 *
	 * @param b   the value that will be filled with writeByte, must be between -128 and 127
	 *            unless the unsigned functions are used in which case it must be between 0 and 255
	 * @param pos the position at which the byte will be written
	 */
	public void writeByte(int b, int pos) {
		if (!canWrite() || outOfBounds(pos, 1)) {
			return;
		}
		// Only the low 8 bits are kept: 256 stores 0, and -1 stores 0xFF, the same byte as 255.
		this.array[pos] = (byte) (b & 0xff);
	}

	/**
	 * Reads the value of the first bytes in the array at the pointers location
	 */
	public int readSignedShort() {
		int s = readSignedShort(this.pointer);
		this.pointer += 2;
		return s;
	}

	/**
	 * Reads the value of the first bytes in the array at the given position
	 *
	 * @param pos the position at which the short will be read
	 * @return the short value
	 */
	public int readSignedShort(int pos) {
		// Example: bytes 0xFF 0xFE read as 65534 unsigned and as -2 after the short cast.
		return (short) readUnsignedShort(pos);
	}

	/**
	 * Reads the value of the first bytes in the array
	 */
	public int readUnsignedShort() {
		int s = readUnsignedShort(this.pointer);
		this.pointer += 2;
		return s;
	}

	/**
	 * Reads the value of the first bytes in the array
	 *
	 * @param pos the position at which the short will be read
	 * @return the short value
	 */
	public int readUnsignedShort(int pos) {
		if (!canRead() || outOfBounds(pos, 2)) {
			return 0;
		}
		int i = readUnsignedByte(pos);
		int j = readUnsignedByte(pos + 1);
		// Big-endian: bytes 0x12 0x34 give 0x12 * 256 + 0x34 = 4660.
		return ((i * (0xff + 1)) + j);
	}

	/**
	 * Writes the short value to the given pointer position
	 */
	public void writeShort(int s) {
		writeShort(s, this.pointer);
		this.pointer += 2;
	}

	/**
	 * Writes the value of the short to the given position.<br/>
	 * In order to write any value, using this function and the readUnsigned()
	 * function, use 0 and 65535, inclusive
	 *
	 * @param s   the value that will be set with writeShort, must be between -32768 and 32767
	 *            unless the unsigned functions are used in which case it must be between 0 and 65535
	 * @param pos the position at which the bytes will be written
	 */
	public void writeShort(int s, int pos) {
		if (!canWrite() || outOfBounds(pos, 2)) {
			return;
		}
		// High byte first, matching readUnsignedShort. Bits above 16 are dropped, so 65536 writes
		// 0.
		writeByte((s >> 8) & 0xff, pos);
		writeByte((s) & 0xff, pos + 1);
	}

	/**
	 * Reads the value of the bytes at the pointer position for an integer (4 bytes)
	 */
	public int readSignedInt() {
		int i = readSignedInt(this.pointer);
		this.pointer += 4;
		return i;
	}

	/**
	 * Reads the value of the bytes at the given position as an int (4 bytes)
	 *
	 * @param pos the position at which the int will be read
	 * @return the int value
	 */
	public int readSignedInt(int pos) {
		if (!canRead() || outOfBounds(pos, 4)) {
			return 0;
		}
		int i = readUnsignedByte(pos);
		int j = readUnsignedByte(pos + 1);
		int k = readUnsignedByte(pos + 2);
		int l = readUnsignedByte(pos + 3);
		// Shifting the first byte into the top bits makes values from 0x80 upward negative: FF FF
		// FF FE reads as -2.
		return ((i << 24) | (j << 16) | (k << 8) | l);
	}

	/**
	 * Reads the value of the bytes at the pointer position for an integer (4 bytes)
	 */
	public long readUnsignedInt() {
		long i = readUnsignedInt(this.pointer);
		this.pointer += 4;
		return i;
	}

	/**
	 * Reads the value of the bytes at the given position as an int (4 bytes)
	 *
	 * @param pos the position at which the int will be read
	 * @return the int value
	 */
	public long readUnsignedInt(int pos) {
		if (!canRead() || outOfBounds(pos, 4)) {
			return 0;
		}
		long i = readUnsignedByte(pos);
		long j = readUnsignedByte(pos + 1);
		long k = readUnsignedByte(pos + 2);
		long l = readUnsignedByte(pos + 3);
		// Long arithmetic keeps the top bit positive: FF FF FF FF gives 4294967295 here and -1
		// from readSignedInt.
		return (i * 16777216) + (j * 65536) + (k * 256) + l;
	}

	/**
	 * Writes the int value to the given pointer position
	 */
	public void writeInt(int i) {
		writeInt(i, this.pointer);
		this.pointer += 4;
	}

	/**
	 * writes the value of the int to the given position as 4 bytes.<br/>
	 * In order to write any value byte, using this function and the readUnsigned()
	 * function, use 0 and 4294967295, inclusive
	 *
	 * @param i   the value that will be set with writeInt, must be between -2147483648 to 2147483647
	 *            unless the unsigned functions are used, in which case it must be between 0 and 4294967295
	 * @param pos the position at which the bytes will be written
	 */
	public void writeInt(int i, int pos) {
		if (!canWrite() || outOfBounds(pos, 4)) {
			return;
		}
		// High byte first, the order readSignedInt and readUnsignedInt expect.
		writeByte((i >> 24) & 0xff, pos);
		writeByte((i >> 16) & 0xff, pos + 1);
		writeByte((i >> 8) & 0xff, pos + 2);
		writeByte((i) & 0xff, pos + 3);
	}

	/**
	 * Reads the value of the bytes at the given position as a long (8 bytes)
	 */
	public long readSignedLong() {
		long i = readSignedLong(this.pointer);
		this.pointer += 8;
		return i;
	}

	/**
	 * Reads the value of the bytes at the given position as a long (8 bytes)
	 *
	 * @param pos the position at which the long will be read
	 * @return the long value
	 */
	public long readSignedLong(int pos) {
		if (!canRead() || outOfBounds(pos, 8)) {
			return 0;
		}
		// The bytes are widened to long before shifting because an int shift uses only the low 5
		// bits of the count, so an int shifted by 56 would move by 24.
		long i = readUnsignedByte(pos);//first byte from the left
		long j = readUnsignedByte(pos + 1);
		long k = readUnsignedByte(pos + 2);
		long l = readUnsignedByte(pos + 3);
		long m = readUnsignedByte(pos + 4);
		long n = readUnsignedByte(pos + 5);
		long o = readUnsignedByte(pos + 6);
		long p = readUnsignedByte(pos + 7);
		return ((i << 56) | (j << 48) | (k << 40) | (l << 32) | (m << 24) | (n << 16) | (o << 8) | p);
	}

	/**
	 * Writes the long value to the given pointer position
	 */
	public void writeLong(long i) {
		writeLong(i, this.pointer);
		this.pointer += 8;
	}

	/**
	 * writes the value of the long to the given position as 8 bytes.<br/>
	 * the value of i must be less than or equal to signed long max value
	 *
	 * @param i   the value that will be filled with writeLong, must be between -9223372036854775808 and 9223372036854775807
	 * @param pos the position at which the bytes will be written
	 */
	public void writeLong(long i, int pos) {
		if (!canWrite() || outOfBounds(pos, 8)) {
			return;
		}
		// Big-endian like the other writers. The arithmetic shift copies the sign, but masking
		// with 0xff removes it.
		writeByte((int) ((i >> 56) & 0xff), pos);
		writeByte((int) ((i >> 48) & 0xff), pos + 1);
		writeByte((int) ((i >> 40) & 0xff), pos + 2);
		writeByte((int) ((i >> 32) & 0xff), pos + 3);
		writeByte((int) ((i >> 24) & 0xff), pos + 4);
		writeByte((int) ((i >> 16) & 0xff), pos + 5);
		writeByte((int) ((i >> 8) & 0xff), pos + 6);
		writeByte((int) ((i) & 0xff), pos + 7);
	}

	/**
	 * Reads a boolean from the stream from the internal array pointer
	 */
	public boolean readBoolean() {
		boolean b = readBoolean(this.pointer);
		this.pointer += 1;
		return b;
	}

	/**
	 * Reads a boolean from the stream
	 *
	 * @param pos the position at which the boolean will be read
	 * @return true if 1 is found at the given position and false otherwise
	 */
	public boolean readBoolean(int pos) {
		if (!canRead() || outOfBounds(pos, 1)) {
			return false;
		}
		// Only a byte equal to 1 is true; 2 or 0xFF read as false although they are non-zero.
		if (readUnsignedByte(pos) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Writes a boolean to the stream using the internal array pointer
	 */
	public void writeBoolean(boolean b) {
		writeBoolean(b, this.pointer);
		this.pointer += 1;
	}

	/**
	 * Writes a boolean to the stream
	 *
	 * @param pos the position at which the boolean will be written
	 * @param b   if true, 1 will be written to the given position, else, 0 will be written
	 */
	public void writeBoolean(boolean b, int pos) {
		if (!canWrite() || outOfBounds(pos, 1)) {
			return;
		}
		if (b) {
			writeByte(1, pos);
		} else {
			writeByte(0, pos);
		}
	}

	/**
	 * Reads the bytes at the pointer position as characters, one byte per character.
	 * <b>The length must include null bytes if they are present</b>
	 *
	 * @param length the length of the string to read
	 * @return the string at the given position, trimmed in case of leading or ending white-spaces, returns null
	 * if no string could be found given the arguments. If some null bytes are found in the middle,
	 * they will be removed
	 */
	public String read(int length) {
		String toReturn = read(length, pointer);
		// The pointer advances by length even when null is returned.
		this.pointer += length;
		return toReturn;
	}

	/**
	 * Reads the bytes at the given position as characters, one byte per character.
	 * <b>The length must include null bytes if they are present</b>
	 *
	 * @param length the length of the string to read
	 * @param pos    the position at which the string will be read
	 * @return the string at the given position, trimmed in case of leading or ending white-spaces, returns null
	 * if no string could be found given the arguments. If some null bytes are found in the middle,
	 * they will be removed
	 */
	public String read(int length, int pos) {
		if (!canRead() || outOfBounds(pos, length)) {
			return null;
		}
		String toReturn = "";
		for (int i = 0; i < length; i++) {
			// Null bytes are dropped wherever they are, so "A\0B" reads as "AB".
			if (this.array[pos + i] != 0x00) {
				toReturn += (char) this.array[pos + i];
			}
		}
		// Null comes back when length is 0 or every byte was null. All spaces give an empty string
		// after trim, not null. Since null bytes were skipped, the first char is never 0x00.
		if (toReturn.length() == 0 || toReturn.charAt(0) == 0x00) {
			return null;
		}
		return toReturn.trim();
	}

	/**
	 * Writes a string at the pointer position, the pointer is
	 * moved the length of the string
	 */
	public void write(String s) {
		write(s, this.pointer);
		// The pointer moves by s.length(), one byte per char.
		this.pointer += s.length();
	}

	/**
	 * Writes a string to the given position, one byte per character
	 *
	 * @param s   the string to write, written as is including any leading and trailing white-spaces
	 * @param pos the position at which the string will be written
	 */
	public void write(String s, int pos) {
		if (!canWrite() || outOfBounds(pos, s.length())) {
			return;
		}
		for (int i = 0; i < s.length(); i++) {
			writeByte(s.charAt(i), pos + i);
		}
	}

	/**
	 * Reads a float from the file at the given pointer location
	 */
	public float readFloat() {
		// readFloatAsString gives no null here, since canRead and outOfBounds throw instead.
		return Float.parseFloat(readFloatAsString());
	}

	/**
	 * Reads a float from the file at the given position as 4 bytes
	 *
	 * @param pos the position to read the float
	 * @return the 4 bytes as a float
	 */
	public float readFloat(int pos) {
		return Float.parseFloat(readFloatAsString(pos));
	}

	/**
	 * Reads a float as a string from the file at the given pointer location
	 */
	public String readFloatAsString() {
		String toReturn = readFloatAsString(this.pointer);
		this.pointer += 4;
		return toReturn;
	}

	/**
	 * Reads a float from the file at the given position as 4 bytes
	 *
	 * @param pos the position to read the float from
	 * @return the 4 bytes as a string
	 */
	public String readFloatAsString(int pos) {
		if (!canRead() || outOfBounds(pos, 4)) {
			return null;
		}
		// The first byte becomes the integer part and the other three are joined in decimal after
		// the point: bytes 3,1,4,1 give "3.141", and bytes 1,20,3,0 give "1.2030".
		return readUnsignedByte(pos) + "." + readUnsignedByte(pos + 1) + readUnsignedByte(pos + 2) + readUnsignedByte(pos + 3);
	}

	/**
	 * Writes a float as 4 bytes at the pointer position
	 *
	 * @param f the float to write
	 */
	public void writeFloat(float f) {
		writeFloat(f, this.pointer);
		this.pointer += 4;
	}

	/**
	 * Writes a float as 4 bytes, each taken from the first digit of the float formatted
	 * with three decimals
	 *
	 * @param pos the position to write to
	 * @param f   the float to write
	 */
	public void writeFloat(float f, int pos) {
		if (!canWrite() || outOfBounds(pos, 4)) {
			return;
		}
		// Every byte below takes the first character of this string. 3.14159f formats as "3.142",
		// writes 3,3,3,3 and reads back as 3.333. 12.5f writes 1s. A negative value starts with
		// '-', which Integer.parseInt rejects with NumberFormatException.
		String toWrite = String.format("%.3f", f);
		writeByte(Integer.parseInt(String.valueOf(toWrite.charAt(0))), pos);
		writeByte(Integer.parseInt(String.valueOf(toWrite.charAt(0))), pos + 1);
		writeByte(Integer.parseInt(String.valueOf(toWrite.charAt(0))), pos + 2);
		writeByte(Integer.parseInt(String.valueOf(toWrite.charAt(0))), pos + 3);
	}

	/**
	 * Reads the value of the structure at the pointers location as a byte array, with length bytes read
	 *
	 * @param length the number of elements to read
	 */
	public byte[] readBytes(int length) {
		byte[] toReturn = readBytes(length, this.pointer);
		this.pointer += length;
		return toReturn;
	}

	/**
	 * Reads length bytes at the pointers location into the given array
	 *
	 * @param length the number of elements to read
	 * @param toFill the array which will be filled with the number of elements defined by length,
	 *               if you are unsure if the array will contain elements or a certain set of the elements,
	 *               fill the array with 0x00
	 */
	public void readBytesInto(int length, byte[] toFill) {
		readBytesInto(length, toFill, this.pointer);
		// The pointer advances even when nothing was copied because toFill was null or too short.
		this.pointer += length;
	}

	/**
	 * Reads the value of the structure at the given position as a byte array, with length bytes read
	 *
	 * @param pos    the position to start reading from
	 * @param length the number of elements to read
	 */
	public byte[] readBytes(int length, int pos) {
		if (!canRead() || outOfBounds(pos, length)) {
			return null;
		}
		// The result is a new array; changing it does not touch this stream.
		byte[] toReturn = new byte[length];
		for (int i = 0; i < length; i++) {
			toReturn[i] = this.array[pos + i];
		}
		return toReturn;
	}

	/**
	 * Reads length bytes at the given position into the given array
	 *
	 * @param pos    the position to start reading from
	 * @param length the number of elements to read
	 * @param toFill the array which will be filled with the number of elements defined by length,
	 *               if you are unsure if the array will contain elements or a certain set of the elements,
	 *               fill the array with 0x00
	 */
	public void readBytesInto(int length, byte[] toFill, int pos) {
		// A null or too short toFill returns silently without copying, while bounds errors throw.
		if (!canRead() || toFill == null || outOfBounds(pos, length) || length > toFill.length) {
			return;
		}
		for (int i = 0; i < length; i++) {
			toFill[i] = this.array[pos + i];
		}
	}

	/**
	 * Writes a byte array to the stream's internal array at the pointer
	 *
	 * @param bytes the bytes to write
	 */
	public void writeBytes(byte[] bytes) {
		writeBytes(bytes, this.pointer);
		this.pointer += bytes.length;
	}

	/**
	 * Same as writeBytes but this time using an offset set to the given position
	 *
	 * @param start the position from which to start copying the bytes, note that the
	 *              bytes will be copied from source starting at 0 regardless so,
	 *              if you wish to start copying the source at a different positions,
	 *              make sure to trim the source
	 * @param bytes the bytes to write
	 */
	public void writeBytes(byte[] bytes, int start) {
		if (!canWrite() || outOfBounds(start, bytes.length)) {
			return;
		}
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is widened to int and masked back in writeByte, so negative bytes are
			// stored unchanged.
			writeByte(bytes[i], start + i);
		}
	}

	/**
	 * Writes a byte array to the stream including a given offset
	 *
	 * @param bytes    the byte array to write
	 * @param offset   the offset at which to start reading the byte array
	 * @param numBytes the number of bytes to read and write to the stream's internal array
	 */
	public void writeBytes(byte[] bytes, int offset, int numBytes) {
		writeBytes(bytes, offset, numBytes, this.pointer);
		this.pointer += numBytes;
	}

	/**
	 * Same as writeBytes but this time using an offset set to the given position
	 *
	 * @param bytes    the byte array to write
	 * @param offset   the offset at which to start reading the byte array
	 * @param numBytes the number of bytes to read and write to the stream's internal array
	 * @param start    the position in this stream at which to start writing the bytes
	 */
	public void writeBytes(byte[] bytes, int offset, int numBytes, int start) {
		if (!canWrite() || outOfBounds(start, numBytes)) {
			return;
		}
		// offset + numBytes must not exceed bytes.length; only the destination range is checked
		// above.
		for (int i = 0; i < numBytes; i++) {
			writeByte(bytes[i + offset], start + i);
		}
	}

	/**
	 * Copies length number of bytes
	 *
	 * @param otherStream original stream to copy
	 * @param posToRead   the position in the original stream to start copying from
	 * @param posToWrite  the position to start pasting the bytes that will be copied
	 * @param length      the number of bytes to copy
	 */
	public void copyBytes(ByteArray otherStream, int posToRead, int posToWrite, int length) {
		// The destination is checked before the source, and both permissions are enforced by
		// exception.
		if (!canWrite() || outOfBounds(posToWrite, length)) {
			return;
		}
		if (!otherStream.canRead() || otherStream.outOfBounds(posToRead, length)) {
			return;
		}
		// Bytes are copied forward one at a time, so copying a stream onto itself with posToWrite
		// inside the source range repeats data: A B C D copied from 0 to 1 with length 3 gives A A
		// A A.
		for (int i = 0; i < length; i++) {
			writeByte(otherStream.getArray()[posToRead + i], posToWrite + i);
		}
	}

	/**
	 * Fills the stream with the given elements
	 *
	 * @param numElements the length of padding to write to the stream from the internal byte array pointer
	 * @param fillBit     the bits to use to fill the space
	 */
	public void fill(int numElements, byte fillBit) {
		fill(numElements, fillBit, this.pointer);
		this.pointer += numElements;
	}

	/**
	 * Fills the stream starting from the given position with the given numElements elements
	 *
	 * @param numElements the length of padding to write to the stream
	 * @param fillBit     the bits to use to fill the space
	 * @param pos         the position to start writing the padding bits
	 */
	public void fill(int numElements, byte fillBit, int pos) {
		if (!canWrite() || outOfBounds(pos, numElements)) {
			return;
		}
		for (int i = 0; i < numElements; i++) {
			writeByte(fillBit, pos + i);
		}
	}
}
