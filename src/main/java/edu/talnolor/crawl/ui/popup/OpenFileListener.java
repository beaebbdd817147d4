package edu.talnolor.crawl.ui.popup;

import edu.talnolor.crawl.ui.tree.AbstractFileNode;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class OpenFileListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	
	
	protected OpenFileListener(FilePopupMenu menu) {
		this.menu = menu;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		openFiles(menu.currNodes());
		
	}
	
	
	/** A function for other classes to access, to cover the flat, multiple, and single cases */
	public static void openFiles(AbstractFileNode[] nodes) {
		
		for (int i = 0; i < nodes.length; i++) {
			try {
				String nodePath = nodes[i].getFilePath();
				if (nodePath != null)
					Desktop.getDesktop().open(new File(nodePath));
			} catch (Exception ex) {
				// A file that fails to open is ignored, and the rest are still opened
			}
		}
		
	}
	
	
}
