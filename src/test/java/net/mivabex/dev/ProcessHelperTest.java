/*
 * Expects ProcessHelper.run to return null, within the timeout, for a command printing a million
 * bytes.
 */
package net.mivabex.dev;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProcessHelperTest {

	@Test(timeout = 20000)
	public void aCommandThatPrintsMuchEnds() {
		assertEquals(null, ProcessHelper.run("failed", "head -c 1000000 /dev/zero"));
	}
}
