package edu.talnolor.crawl.ui.frameExclude.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import java.awt.Color;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTextField;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;

/**
 * The regex section of the exclude from crawl panel.
 */
public class PanelRegex extends AbstractPanel implements RestorableView {

	/** Text field background color for bad regex. */
	private static final Color BAD_PATTERN = new Color(255, 200, 200);

	/** Text field background color for good regex. */
	private static final Color GOOD_PATTERN = new JTextField("")
			.getBackground();

	/** Text field entry for a regex pattern. */
	public JTextField regex;

	/** Label informing user of a bad pattern in {@link #regex}. */
	public JLabelHTML badPattern;

	/**
	 * Construct the regex panel for the Exclude From Crawl window.
	 */
	public PanelRegex() {
		super("mainExcludeRegexBdr", 200, 75);
		setRegex();
	}

	@Override
	public void setEnabled(boolean enabled) {
		regex.setEnabled(enabled);
	}

	@Override
	public void validate() {

		// Check pattern validity
		regex.setBackground(GOOD_PATTERN);
		badPattern.setVisible(false);

		if (!regex.isEnabled() || !regex.isEditable()) {
			// A disabled or read-only field is emptied, which leads to a null stored pattern
			// below.
			regex.setText("");
		} else {
			try {
				// The compile result is discarded here; it only tests syntax. A failure is
				// signalled through the visible label.
				Pattern.compile(regex.getText());
			} catch (PatternSyntaxException e) {
				regex.setBackground(BAD_PATTERN);
				if (badPattern != null)
					badPattern.setVisible(true);
			}
		}

		// Set pattern
		if (regex.getText().trim().length() == 0
				|| badPattern.isVisible() == true) {
			// Empty text or a pattern flagged invalid stores no pattern. Otherwise the compiled
			// pattern is stored immediately.
			Main.excludeList().setPattern(null);
		} else {
			Main.excludeList().setPattern(Pattern.compile(regex.getText()));
		}

	}

	@Override
	public void restoreView() {
		String pattern = Main.excludeList().getPattern();
		if (pattern != null) {
			regex.setText(pattern);
		} else {
			regex.setText("");
		}
	}

	@Override
	public void saveView() {

		// The old pattern is cleared first, so every early return below leaves no pattern stored.
		Main.excludeList().setPattern(null);

		// Only store a non-empty, valid pattern
		try {
			if (regex.getText().trim().length() == 0
					|| badPattern.isVisible() == true)
				return;
			Main.excludeList().setPattern(Pattern.compile(regex.getText()));
		} catch (PatternSyntaxException e) {
			return;
		}

	}

	/**
	 * @return The pattern to exclude from the Crawler, or {@code null} for no
	 *         pattern.
	 */
	public Pattern getRegex() {
		// Unlike validate, this does not trim, so whitespace-only text compiles to a pattern.
		// Invalid text throws PatternSyntaxException.
		return regex.getText().length() == 0 ? null : Pattern
				.compile(regex.getText());
	}

	/** Layout {@link #regex} and {@link #badPattern}. */
	private void setRegex() {

		// Regex
		regex = createTextField(null, 25, "mainExcludeRegexTT");
		regex.addFocusListener(new ValidateFocusListener(this));
		regex.addKeyListener(new ValidateKeyListener(this));
		layout("West", regex, 5, "West", panel);
		layout("North", regex, 5, "North", panel);
		layout("East", regex, -5, "East", panel);
		add(regex);

		// Bad pattern label
		badPattern = createLabel("mainPanelOptionsPatternBad", null);
		badPattern.setForeground(new Color(255, 0, 0));
		layout("East", badPattern, -5, "East", panel);
		layout("North", badPattern, 5, "South", regex);
		add(badPattern);

	}

}
