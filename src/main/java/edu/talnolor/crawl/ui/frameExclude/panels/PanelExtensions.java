package edu.talnolor.crawl.ui.frameExclude.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import javax.swing.JButton;

import net.mivabex.dev.utils.JScrollPaneText;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;

/**
 * The file extensions section of the exclude from crawl panel.
 */
public class PanelExtensions extends AbstractPanel implements
		RestorableView {

	/** Tokens to split user entered file extensions on. */
	private static final String DELIMITERS = "[ \t\n,]+";

	/** Scrollable text box containing excluded file extensions. */
	public JScrollPaneText fileTypes;

	/** Button to fill {@link #fileTypes} with common non-text file types. */
	public JButton excludeNonText;

	/**
	 * Construct the file extension panel for the Exclude From Crawl window.
	 */
	public PanelExtensions() {
		super("mainExcludeExtensionsBdr", 200, 125);
		// setExclude must run before setTypes. The text box is laid out against excludeNonText,
		// which would still be null otherwise.
		setExclude();
		setTypes();
	}

	@Override
	public void setEnabled(boolean enabled) {
		excludeNonText.setEnabled(enabled);
		fileTypes.setEnabled(enabled);
	}

	@Override
	public void validate() {
		String text = fileTypes.getText().trim();
		// Whitespace-only text is cleared to "", so getExcludedTypes returns null rather than an
		// array.
		if (text.length() == 0) {
			fileTypes.setText("");
			return;
		}

		String[] types = text.split(DELIMITERS);
		StringBuilder validated = new StringBuilder();
		for (int i = 0; i < types.length; i++) {
			// Every dot is removed before one leading dot is added. For example, "gif, .JPG
			// ..tar.gz" becomes ".gif .JPG .targz". Case is kept.
			String validatedType = new StringBuilder(".").append(types[i].replace(".", "")).toString();
			validated.append(validatedType + " ");
		}

		// The trim removes the trailing space added after the last extension.
		fileTypes.setText(validated.toString().trim());
	}

	@Override
	public void restoreView() {
		String[] ext = Main.excludeList().getExt();
		if (ext != null) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < ext.length; i++) {
				builder.append(ext[i] + " ");
			}
			// The trailing space is harmless because String.split drops trailing empty tokens.
			fileTypes.setText(builder.toString());
		} else {
			fileTypes.setText("");
		}
	}

	@Override
	public void saveView() {
		Main.excludeList().setExt(getExcludedTypes());
	}

	/** @return The user excluded file extensions. */
	public String[] getExcludedTypes() {
		final String text = fileTypes.getText();
		// Empty text yields null, not an empty array. Leading whitespace would produce an empty
		// first token unless validate has trimmed the text first.
		return text.length() == 0 ? null : text
				.split(DELIMITERS);
	}

	/** Layout {@link #excludeNonText}. */
	private void setExclude() {
		excludeNonText = createButton("mainExcludeNonText",
				"mainExcludeNonTextTT", -1, -1);
		excludeNonText.addActionListener(new ExcludeNonTextListener(this));
		layout("East", excludeNonText, -5, "East", panel);
		layout("North", excludeNonText, 5, "North", panel);
		add(excludeNonText);
	}

	/** Layout {@link #fileTypes}. */
	private void setTypes() {
		fileTypes = createScrollText(0, null,
				"mainExcludeExtensionsTT",
				4, 5, true, true, false, true,
				this.borderWidth() - this.left() - this.right(), this
						.borderHeight()
						- this.top() - this.bottom());
		fileTypes.getPane().addFocusListener(new ValidateFocusListener(this));
		// Validation runs both when focus changes and through the key listener.
		fileTypes.getPane().addKeyListener(new ValidateKeyListener(this));
		layoutFill(fileTypes, 5, excludeNonText, panel, panel, panel);
		add(fileTypes);
	}

}
