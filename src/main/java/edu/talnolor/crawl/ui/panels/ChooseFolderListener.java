package edu.talnolor.crawl.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import net.mivabex.dev.utils.RelativeFileChooser;

public class ChooseFolderListener implements ActionListener {
	private final PanelOptions parent;
	private final RelativeFileChooser fileChooser;
	
	protected ChooseFolderListener(PanelOptions parent, RelativeFileChooser fileChooser) {
		this.parent = parent;
		this.fileChooser = fileChooser;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Check if process with files only or directories
		if (parent.recurse.getSelectedIndex() == PanelOptions.RECURSE_FILE) {
			// RECURSE_FILE processes a single file, so only files can be picked. Every other
			// recurse index expects a folder.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		} else {
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		
		// Set path of folder
		if (parent.folder.getText().length() > 0) {
			// The chooser starts at the current path only when one is set. An empty field leaves
			// it where it last was.
			fileChooser.setCurrentDirectory(new File(parent.folder.getText()));
		}
		
		// Show dialog
		int choice = fileChooser.showOpenDialog(parent.panel);
		
		// If approved, then set the text box to the selected path
		if (choice == JFileChooser.APPROVE_OPTION) {
			parent.folder.setText(fileChooser.getSelectedFile().getAbsolutePath());
			// Moving the caret to the end keeps the tail of a long path in view.
			parent.folder.getCaret().setDot(parent.folder.getText().length());
			// Revalidating lets the process button react to the new path.
			parent.validate();
		}
	}
	
}
