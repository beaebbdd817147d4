/*
 * Copies the absolute paths of the selected nodes to the clipboard, separated by single spaces. A
 * file node uses its file path, and a folder node uses the File from getNodePathAsFile, which
 * depends on flat mode.
 */
package edu.talnolor.crawl.ui.popup;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import net.mivabex.dev.ClipboardTools;

/** Implementation for copying a file's path to the clipboard */
public class CopyPathListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	
	
	/** Construct new listener */
	protected CopyPathListener(FilePopupMenu menu) {
		this.menu = menu;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0; i < menu.currNodes().length; i++) {
			String nodePath = menu.currNodes()[i].getFilePath();
			File f = menu.currNodes()[i].getNodePathAsFile(menu.isFlat());
			if (nodePath != null)
				builder.append(new File(nodePath).getAbsolutePath().replace("\n", ""));
			else if (f != null)
				builder.append(f.getAbsolutePath().replace("\n", ""));
			else
				continue;
			if (i < menu.currNodes().length - 1)
				builder.append(" ");
		}
		
		ClipboardTools.store(new StringSelection(builder.toString()));
		
	}
	
	
}
