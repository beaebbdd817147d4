/*
 * Copies the names of the selected nodes to the clipboard, separated by single spaces. A file node
 * gives the last segment of its file path, and a folder node gives the name of the File from
 * getNodeFile, which depends on flat mode.
 */
package edu.talnolor.crawl.ui.popup;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import net.mivabex.dev.ClipboardTools;

/** Implementation for copying a file's name to the clipboard */
public class CopyNameListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	
	
	/** Construct new listener */
	public CopyNameListener(FilePopupMenu menu) {
		this.menu = menu;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		StringBuilder builder = new StringBuilder();
		
		for (int i = 0; i < menu.currNodes().length; i++) {
			String nodePath = menu.currNodes()[i].getFilePath();
			File f = menu.currNodes()[i].getNodeFile(menu.isFlat());
			// Nodes with neither a path nor a File are skipped.
			if (nodePath != null)
				builder.append(new File(nodePath).getName());
			else if (f != null)
				builder.append(f.getName());
			else
				continue;
			if (i < menu.currNodes().length - 1)
				builder.append(" ");
		}
		
		ClipboardTools.store(new StringSelection(builder.toString()));
		
	}
	
	
}
