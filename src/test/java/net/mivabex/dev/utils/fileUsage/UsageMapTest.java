/*
 * Checks that a UsageMap with natural ordering returns a non-null entry from removeEntry for each
 * ID added through addFile or clearAndSet.
 */
package net.mivabex.dev.utils.fileUsage;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class UsageMapTest {

	@Test
	public void filesAndEntriesAreKeptByTheirID() {
		UsageMap map = new UsageMap(false, UsageMap.NATURAL_ORDER);
		map.addFile("pre_a", "pre_", "one.txt");
		assertNotNull(map.removeEntry("pre_a"));
		// The IDs given here share the "pre_" prefix passed first, and each must be removable
		// afterwards.
		map.clearAndSet("pre_", "pre_b", "pre_c");
		assertNotNull(map.removeEntry("pre_b"));
		assertNotNull(map.removeEntry("pre_c"));
	}
}
