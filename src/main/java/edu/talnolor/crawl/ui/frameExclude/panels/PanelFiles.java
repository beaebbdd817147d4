/*
 * Edits the files to exclude from a crawl as one path per line in a scrollable text box. Losing
 * focus runs validate, which rewrites each line as its canonical path; restoreView fills the box
 * from Main.excludeList() and saveView stores the split lines back there.
 */
package edu.talnolor.crawl.ui.frameExclude.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import java.io.File;
import java.io.IOException;

import net.mivabex.dev.utils.JScrollPaneText;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;

/**
 * The files section of the exclude from crawl panel.
 */
public class PanelFiles extends AbstractPanel implements RestorableView {

	/** Tokens to split user entered files on. */
	private static final String DELIMITERS = "[\n]+";

	/** Scrollable text box containing excluded files. */
	public JScrollPaneText files;

	/**
	 * Construct the files panel for the Exclude From Crawl window.
	 */
	public PanelFiles() {
		super("mainExcludeFilesBdr", 200, 100);
		setFiles();
	}

	@Override
	public void setEnabled(boolean enabled) {
		files.setEnabled(enabled);
	}

	@Override
	public void validate() {
		final String text = this.files.getText();
		// An empty box has nothing to rewrite, so it is left as is.
		if (text.length() == 0)
			return;

		// Runs of newlines count as one separator, so "a\n\nb" gives two entries and blank lines
		// vanish.
		String[] files = text.split(DELIMITERS);
		StringBuilder validated = new StringBuilder();
		for (int i = 0; i < files.length; i++) {
			String validatedFile;
			// A line whose canonical path throws IOException is dropped from the box rather than
			// kept.
			try {
				validatedFile = new File(files[i]).getCanonicalPath();
			} catch (IOException e) {
				continue;
			}
			validated.append(validatedFile + "\n");
		}

		this.files.setText(validated.toString());
	}

	@Override
	public void restoreView() {
		String[] files = Main.excludeList().getFiles();
		if (files != null) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < files.length; i++) {
				builder.append(files[i] + "\n");
			}
			this.files.setText(builder.toString());
		} else {
			this.files.setText("");
		}
	}

	@Override
	public void saveView() {
		Main.excludeList().setFiles(getExcludedFiles());
	}

	/** @return The user excluded files. */
	public String[] getExcludedFiles() {
		final String text = files.getText();
		// An empty box yields null; the trailing newline that validate and restoreView leave adds
		// no empty entry, because String.split drops trailing empty strings.
		return text.length() == 0 ? null : text
				.split(DELIMITERS);
	}

	/** Layout files. */
	private void setFiles() {
		files = createScrollText(0, null,
				"mainExcludeFilesTT", 4,
				5, true, false, false, true, this
						.borderWidth()
						- this.left() - this.right(), this.borderHeight()
						- this.top() - this.bottom());
		files.getPane().addFocusListener(new ValidateFocusListener(this));
		layoutFill(files, 5, panel, panel, panel, panel);
		add(files);
	}

}
