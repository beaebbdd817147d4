/*
 * Edits the list of file extensions to crawl in a scrolling text area, where * means all files.
 * Every focus or key event revalidates the whole main panel, and this validate rewrites the text
 * as a space-separated list of dotted extensions. getValidTypes splits that text back into an
 * array, or returns null for all files. The text round-trips through the lastFileTypes setting.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import net.mivabex.dev.utils.JScrollPaneText;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;

public class PanelOptionsFiles extends AbstractPanel implements RestorableView {
	/**
	 * Runs of spaces, tabs, newlines or commas separate entries, so "txt, .java" splits into two.
	 */
	public static final String DELIMITERS = "[ \t\n,]+";
	public static final String ALL_FILES = "*";
	
	public JScrollPaneText fileTypes;

	public PanelOptionsFiles(PanelMain parent) {
		super("mainPanelOptionsFilesBdr", 230, 75);
		setTypes(parent);
	}
	
	@Override
	public void setEnabled(boolean status) {
		fileTypes.setEnabled(status);
	}

	@Override
	public void validate() {
		String text = fileTypes.getText();
		
		if (text.length() == 0) { // If no filetypes are present
			fileTypes.setText(ALL_FILES);
		} else { // Validate the filetypes
			String[] types = text.split(DELIMITERS);
			
			StringBuilder validated = new StringBuilder();
			for (int i = 0; i < types.length; i++) {
				// Any entry containing * anywhere, such as "*.txt", collapses the whole list to *.
				if (types[i].contains(ALL_FILES)) { // If they are checking all files, then set everything to *
					fileTypes.setText(ALL_FILES);
					return;
				} else { // If they actually type out the file or ".file", then add a dot to the beginning
					// Every dot is removed before one is prefixed: "txt", ".txt" and "t.xt" all
					// become ".txt". E.g. "txt, .java" becomes ".txt .java " with a trailing
					// space.
					String validatedType = "." + (types[i].replace(".", ""));
					validated.append(validatedType + " ");
				}
			}
			
			fileTypes.setText(validated.toString());
		}
	}

	@Override
	public void restoreView() {
		String lastFiles = Main.readSetting("lastFileTypes");
		
		if (lastFiles != null) {
			fileTypes.setText(lastFiles);
		}
	}
	
	@Override
	public void saveView() {
		Main.writeSetting("lastFileTypes", fileTypes.getText());
	}
	
	public String[] getValidTypes() {
		String text = fileTypes.getText();
		
		// Only the exact text * means all files; validate collapses any entry holding * to that
		// text.
		if (text.equals(ALL_FILES)) { // Return null if we want all files
			return null;
		} else {
			// The trailing space added by validate yields no empty last element, because
			// String.split drops trailing empty strings.
			return text.split(PanelOptionsFiles.DELIMITERS);
		}
	}
	
	private void setTypes(PanelMain parent) {
		fileTypes = createScrollText(0, null, "mainPanelOptionsFilesTT",
				4, 5, true, true, false, true, borderWidth() - left() - right(),
				borderHeight() - top() - bottom());
		fileTypes.setText(ALL_FILES);
		fileTypes.getPane().addFocusListener(new ValidateFocusListener(parent));
		fileTypes.getPane().addKeyListener(new ValidateKeyListener(parent));
		layoutFill(fileTypes, 5, panel, panel, panel, panel);
		add(fileTypes);
	}
}
