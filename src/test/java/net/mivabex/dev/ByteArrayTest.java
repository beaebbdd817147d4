/*
 * Checks the in-memory ByteArray and the file-backed BinaryFile: bytes beyond the data read as
 * zeros after an extend, and fillRegion can cover a file from its first to its last byte.
 */
package net.mivabex.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ByteArrayTest {

	@Test
	public void extendingPastTheArrayReadsAsZeros() {
		ByteArray bytes = new ByteArray(new byte[] {1, 2, 3, 4}, ByteArray.MODE_READ_WRITE);
		bytes.shrink(2, (byte) 9, false);
		bytes.extend(6);
		// After shrink(2, 9, false) the two kept bytes read as 9, and extend(6) adds four zeros.
		assertArrayEquals(new byte[] {9, 9, 0, 0, 0, 0}, bytes.readBytes(6, 0));
	}

	@Test(timeout = 20000)
	public void theWholeFileCanBeFilled() throws Exception {
		File file = File.createTempFile("binary", ".bin");
		Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
		BinaryFile binary = new BinaryFile(file.getPath(), 0, true, false, false);
		assertTrue(binary.fillRegion(0, 4, (byte) 7));
		binary.close(true);
		assertArrayEquals(new byte[] {7, 7, 7, 7}, Files.readAllBytes(file.toPath()));
	}
}
