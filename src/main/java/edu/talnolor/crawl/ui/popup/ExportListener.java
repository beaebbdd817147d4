package edu.talnolor.crawl.ui.popup;

import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import net.mivabex.dev.ClipboardTools;

/** Implementation for exporting files to the clipboard */
public class ExportListener implements ActionListener {
	
	
	public static final int ALL = 0;
	public static final int SUB = 1;
	public static final int SINGLE = 2;
	
	
	private final FilePopupMenu menu;
	private final int mode;
	
	
	/**
	 * Construct new listener
	 * @param menu - the context menu
	 * @param mode = one of ALL, SUB, or SINGLE indicating the type of copy process to execute
	 */
	protected ExportListener(FilePopupMenu menu, int mode) {
		
		this.menu = menu;
		this.mode = mode;
		
	}
	
	
	/**
	 * Every mode writes one path per line, each ending in a newline, and then replaces the
	 * clipboard contents.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		StringBuilder builder = new StringBuilder();
		
		// ALL ignores the selection and lists every path of the whole tree.
		if (mode == ALL) {
			
			// Special case
			// Absolute paths
			String[] paths = menu.getTree().getPaths();
			for (int i = 0; i < paths.length; i++)
				builder.append(paths[i] + "\n");
			
		} else if (mode == SINGLE) {
			
			// SINGLE lists only selected file nodes. Folders add nothing.
			for (int i = 0; i < menu.currNodes().length; i++) {
				String nodePath = menu.currNodes()[i].getFilePath();
				if (nodePath != null)
					builder.append(new File(nodePath).getAbsoluteFile() + "\n");
			}
			
		} else {
			
			// SUB adds the selected files plus every path beneath each selected folder.
			for (int i = 0; i < menu.currNodes().length; i++) {
				String nodePath = menu.currNodes()[i].getFilePath();
				File f = menu.currNodes()[i].getNodePathAsFile(menu.isFlat());
				if (nodePath != null)
					builder.append(new File(nodePath).getAbsoluteFile() + "\n");
				else if (f != null) {
					FileDisplayTree tree = menu.getTree().getTree(menu.currNodes()[i].getPath());
					String[] paths = tree.getPaths();
					for (int j = 0; j < paths.length; j++)
						builder.append(paths[j] + "\n");
				}
			}
			
		}
		
		// Store export
		ClipboardTools.store(new StringSelection(builder.toString()));
		
	}
	
	
}
