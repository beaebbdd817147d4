package edu.talnolor.crawl.ui.popup;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** Implementation for opening a file's parent directory in the file browser */
public class OpenFileLocationListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	
	
	/** Constructs a new listener */
	protected OpenFileLocationListener(FilePopupMenu menu) {
		this.menu = menu;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			
			// A file node opens its parent directory, and a folder node opens its own path as
			// resolved for flat mode. The first exception stops the remaining nodes.
			for (int i = 0; i < menu.currNodes().length; i++) {
				String nodePath = menu.currNodes()[i].getFilePath();
				File f = menu.currNodes()[i].getNodePathAsFile(menu.isFlat());
				if (nodePath != null)
					Desktop.getDesktop().open(new File(nodePath).getParentFile());
				else if (f != null)
					Desktop.getDesktop().open(f);
			}
			
		} catch (Exception ex) {
			// Failures to open are ignored
		}
		
	}
	
	
}
