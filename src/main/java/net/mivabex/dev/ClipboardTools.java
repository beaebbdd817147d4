package net.mivabex.dev;

import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/**
 * Access to the system clipboard.
 */
public final class ClipboardTools {
	private ClipboardTools() {
		throw new AssertionError();
	}
	
	/**
	 * Places the contents on the system clipboard. A clipboard that is busy
	 * is left as it is.
	 * @param contents		the contents to store
	 */
	public static void store(Transferable contents) {
		ClipboardOwner owner = contents instanceof ClipboardOwner ? (ClipboardOwner) contents : null;
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, owner);
		} catch (IllegalStateException e) {
			// The clipboard is in use by another application.
		}
	}
}
