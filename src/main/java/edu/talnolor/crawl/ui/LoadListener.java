/*
 * Menu action that lets the user pick a snapshot file and hands it to Main.loadSnapshot, skipping
 * the load when that file is the one already open.
 */
package edu.talnolor.crawl.ui;

import edu.talnolor.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import net.mivabex.dev.utils.RelativeFileChooser;

public class LoadListener implements ActionListener {

	private final FrameMain parent;
	private final RelativeFileChooser fileChooser;
	
	protected LoadListener(FrameMain parent) {
		this.parent = parent;
		// Built with the same title key and .find extension as FrameMain's chooser, but it is a
		// separate instance.
		this.fileChooser = RelativeFileChooser.build("mainChooseSnapshotH", ".find", false);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int choice;
		
		if (Main.currSnapshot() != null) {
			fileChooser.setCurrentDirectory(Main.currSnapshot());
		}
		
		choice = fileChooser.showOpenDialog(parent.main().panel);
		
		if (choice == JFileChooser.APPROVE_OPTION) {
			File toLoad = fileChooser.getSelectedFile();
			
			// File.equals compares paths as written, so the same file reached by a different path
			// is loaded again.
			if (Main.currSnapshot() != null && Main.currSnapshot().equals(toLoad)) {
				return;
			}
			
			Main.loadSnapshot(toLoad, null);
		}
	}

}
