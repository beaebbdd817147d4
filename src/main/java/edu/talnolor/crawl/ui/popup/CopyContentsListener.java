package edu.talnolor.crawl.ui.popup;

import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.mivabex.dev.ClipboardTools;

public class CopyContentsListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	
	
	protected CopyContentsListener(FilePopupMenu menu) {
		this.menu = menu;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Were we called incorrectly?
		if (menu.currNodes().length > 1)
			return;
		if (menu.currNodes()[0].getFilePath() == null)
			return;
		
		// Copy contents to string
		String contents = null;
		try {
			byte[] bytes = Files.readAllBytes(Paths.get(menu.currNodes()[0].getFilePath()));
			contents = new String(bytes, "UTF-8");
			contents = contents.replace("\u0000", "");
		} catch (IOException ex) {
			return;
		}
		
		ClipboardTools.store(new StringSelection(contents));
		
	}
	
	
}
