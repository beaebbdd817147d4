/*
 * Holds one file-time filter: a checkbox, an older/newer/between combo, and two date fields in
 * MM/dd/yyyy HH:mm. validate() reads the checkbox and combo to enable or show the fields. It then
 * turns loose typed dates into the fixed format and keeps the max a minute past the min in
 * BETWEEN. Dates are stored in settings as epoch milliseconds, under a prefix chosen by mode. All
 * instances share one static formatter.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;
import net.mivabex.dev.utils.layout.ValidateListener;

public class PanelTime extends AbstractPanel implements RestorableView {
	/**
	 * These values are item indexes of the comparison combo, in the order set in setComparison.
	 */
	public static final int OLDER = 0;
	public static final int NEWER = 1;
	public static final int BETWEEN = 2;
	
	/**
	 * The mode values feed settingPrefix and the border key. NUM_MODES is how many PanelTime
	 * instances PanelOptionsTime builds.
	 */
	public static final int CREATED = 0;
	public static final int MODIFIED = 1;
	public static final int ACCESSED = 2;
	public static final int NUM_MODES = 3;
	
	/**
	 * Matches any run of slash, space, colon, hyphen or period, so "07 - 02" splits like "07/02".
	 */
	private static final String DELIMITERS = "[/ :\\-.]+";
	private static final String DATE_FORMAT_STRING = "MM/dd/yyyy HH:mm";
	/**
	 * SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of failing
	 * to parse.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING);
	private static final String DEFAULT_YEAR_PREFIX = "20";
	
	public JCheckBox enabled;
	public ExtendableJComboBox<String> comparison;
	public JTextField dateMin, dateMax;
	
	public final int mode;
	
	/**
	 * The border key takes the mode as a suffix: mode 1 uses "mainPanelOptionsTimeBdr1".
	 */
	public PanelTime(PanelMain parent, int mode) {
		super("mainPanelOptionsTimeBdr" + mode, 230, 82);
		this.mode = mode;
		
		// This is the private builder overload that takes the parent, not the public
		// setEnabled(boolean). Comparison must exist before the date fields, which are anchored
		// below it.
		setEnabled(parent);
		setComparison(parent);
		setDateMin(parent);
		setDateMax(parent);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled.setEnabled(enabled);
		comparison.setEnabled(enabled);
		dateMin.setEnabled(enabled);
		dateMax.setEnabled(enabled);
	}
	
	public void validate() {
		// Critical components disabled
		if (!enabled.isEnabled()) {
			enabled.setSelected(false);
			comparison.setSelectedIndex(OLDER);
			dateMin.setText("");
			dateMax.setText("");
			return;
		}
		
		// Enable/disable components
		boolean isEnabled = enabled.isSelected();
		comparison.setEnabled(isEnabled);
		// dateMin is only used for BETWEEN. dateMax is the single bound for OLDER and NEWER, so it
		// follows only the checkbox.
		dateMin.setEnabled(isEnabled && comparison.getSelectedIndex() == BETWEEN && comparison.isEnabled());
		dateMax.setEnabled(isEnabled);
		if (!isEnabled) {
			dateMin.setText("");
			dateMax.setText("");
			return;
		}
		
		// Critical components are enabled
		
		// Validate text fields
		dateMin.setVisible(comparison.getSelectedIndex() == BETWEEN && comparison.isEnabled());
		validateDate(dateMax);
		if (dateMin.isVisible()) {
			validateDate(dateMin);
			
			// Check to make sure maximum time is later than minimum time
			try {
				Date d1 = DATE_FORMAT.parse(dateMin.getText());
				Date d2 = DATE_FORMAT.parse(dateMax.getText());
				// Equal times are bumped too: min 05/10/2020 12:00 with max 05/10/2020 11:00 or
				// 12:00 sets max to 05/10/2020 12:01.
				if (d2.getTime() <= d1.getTime()) {
					// Push the maximum one minute past the minimum
					Calendar c = Calendar.getInstance();
					c.setTime(d1);
					c.add(Calendar.MINUTE, 1);
					dateMax.setText(DATE_FORMAT.format(c.getTime()));
				}
			}
			catch (ParseException e) {}
		}
	}
	
	/**
	 * Keys join the prefix and a field name, e.g. "lastTimeCreatedDateMax". A stored time of 0 or
	 * less restores as an empty field.
	 */
	public void restoreView() {
		String time = settingPrefix();
		if (time == null) return;
		
		String lastEnabled = Main.readSetting(time + "Enabled");
		String lastComparison = Main.readSetting(time + "Comparison");
		String lastDateMin = Main.readSetting(time + "DateMin");
		String lastDateMax = Main.readSetting(time + "DateMax");
		// parseBoolean ignores case, so the "True" written by saveView reads back as true.
		if (lastEnabled != null) enabled.setSelected(Boolean.parseBoolean(lastEnabled));
		if (lastComparison != null) comparison.setSelectedIndex(Integer.parseInt(lastComparison));
		if (lastDateMin != null) {
			long dateTime = Long.parseLong(lastDateMin);
			if (dateTime > 0) dateMin.setText(DATE_FORMAT.format(new Date(dateTime)));
			else dateMin.setText("");
		}
		if (lastDateMax != null) {
			long dateTime = Long.parseLong(lastDateMax);
			if (dateTime > 0) dateMax.setText(DATE_FORMAT.format(new Date(dateTime)));
			else dateMax.setText("");
		}
	}
	
	public void saveView() {
		String time = settingPrefix();
		if (time == null) return;
		
		Main.writeSetting(time + "Enabled", enabled.isSelected() ? "True" : "False");
		Main.writeSetting(time + "Comparison", comparison.getSelectedIndex() + "");
		// Text that does not parse is saved as 0 by getTime, which restoreView turns back into an
		// empty field.
		Main.writeSetting(time + "DateMin", getTime(dateMin) + "");
		Main.writeSetting(time + "DateMax", getTime(dateMax) + "");
	}
	
	/**
	 * Returns epoch milliseconds, or 0 on any failure, including empty text.
	 */
	public long getTime(JTextField date) {
		try {
			return DATE_FORMAT.parse(date.getText()).getTime();
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	private String settingPrefix() {
		switch (mode) {
			case CREATED:
				return "lastTimeCreated";
			case MODIFIED:
				return "lastTimeModified";
			case ACCESSED:
				return "lastTimeAccessed";
			default:
				return null;
		}
	}
	
	private void validateDate(JTextField date) {
		// Hand-hold the user if they're trying to use the text field and deleted all the formatted text stuff
		// aka fill the field with the placeholder text
		if (date.isEnabled() && date.getText().length() == 0) {
			date.setText("00/00/0000 00:00");
			return;
		}
		
		// First, since we're more lenient than SimpleDateFormat / Date.parse(), lets see if the users has supplied
		// the data in a way we can clean up for them. So no matter the delimiter or prefix zeros, e.g. 07/02/64 8:15
		// becomes 07/02/2064 08:15. Having no delimiters is OK since it is fairly easy to figure out.
		String rawText = date.getText();
		// Example: "7/2/64 8:15" splits into 7, 2, 64, 8, 15 and is rebuilt as "070220640815".
		// Input with no delimiters gives one token and skips this step.
		String[] leadingZeroTokens = rawText.split(DELIMITERS);
		if (leadingZeroTokens.length > 1) {
			StringBuilder replaceLeadingZeros = new StringBuilder();
			for (int i = 0; i < leadingZeroTokens.length; i++) {
				// Only a two-digit third token gets the "20" prefix. The else-if means a one-digit
				// year is not zero-padded.
				if (i == 2) { // the year portion
					if (leadingZeroTokens[i].length() == 2) replaceLeadingZeros.append(DEFAULT_YEAR_PREFIX);
				}
				else if (leadingZeroTokens[i].length() == 1) {
					replaceLeadingZeros.append("0");
				}
				replaceLeadingZeros.append(leadingZeroTokens[i]);
			}
			rawText = replaceLeadingZeros.toString();
		}
		
		// Now get rid of formatting - the data is there we don't care about formatting now
		String toFormat = rawText.replaceAll(DELIMITERS, "");
		
		// Match up whatever numbers they supplied to the appropriate formatting
		StringBuilder builder = new StringBuilder();
		// Walks at most twelve input characters. The separators go in when the output reaches
		// length 2, 5, 10 and 13, and missing characters become "0". "070220640815" becomes
		// "07/02/2064 08:15", and "0702" becomes "07/02/0000 00:00". Characters past the twelfth
		// are dropped.
		for (int i = 0; i < DATE_FORMAT_STRING.length(); i++) {
			if (builder.length() == 2 || builder.length() == 5) builder.append("/");
			else if (builder.length() == 10) builder.append(" ");
			else if (builder.length() == 13) builder.append(":");
			
			// Only deal with the numbers
			if (i < toFormat.length()) builder.append(toFormat.charAt(i));
			else builder.append("0");
			
			if (builder.length() == DATE_FORMAT_STRING.length()) break;
		}

		String dateText = builder.toString();
		
		// Self-correcting
		try {
			// Anything that still won't parse, such as letters carried through, is replaced by
			// epoch 0 formatted in the local time zone.
			DATE_FORMAT.parse(dateText);
			date.setText(dateText);
		}
		catch (ParseException e) {
			Date recoveryDate = new Date(); recoveryDate.setTime(0);
			date.setText(DATE_FORMAT.format(recoveryDate));
		}
		
		// But since this is user input, lets rebuild the formatting to order it better
		try {
			// The lenient parse then format pass rolls overflowing fields into range, so
			// "13/01/2020 00:00" becomes "01/01/2021 00:00".
			Date resolvedDate = new Date();
			resolvedDate.setTime(DATE_FORMAT.parse(date.getText()).getTime());
			date.setText(DATE_FORMAT.format(resolvedDate));
		}
		catch (Exception e) {}
	}
	
	private void setEnabled(PanelMain parent) {
		JLabelHTML label = createLabel("mainPanelOptionsTimeEnabled", "mainPanelOptionsTimeEnabledTT");
		layout("West", label, 5, "West", panel);
		layout("North", label, 5, "North", panel);
		add(label);
		
		// Start it off unchecked
		enabled = createCheckBox("mainPanelOptionsTimeEnabledTT", false);
		enabled.addActionListener(new ValidateListener(parent));
		layout("West", enabled, 5, "East", label);
		layout("North", enabled, 5, "North", panel);
		add(enabled);
	}
	
	private void setComparison(PanelMain parent) {
		comparison = createComboBox("mainPanelOptionsTimeCompareTT",
				new String[] { Resources.__("mainPanelOptionsTimeCompare0"), Resources.__("mainPanelOptionsTimeCompare1"), Resources.__("mainPanelOptionsTimeCompare2") });
		comparison.addActionListener(new ValidateListener(parent));
		layout("East", comparison, -5, "East", panel);
		layout("North", comparison, 5, "North", panel);
		add(comparison);
	}
	
	private void setDateMin(PanelMain parent) {
		dateMin = createTextField(null, 9, "mainPanelOptionsTimeDateTT");
		dateMin.addFocusListener(new ValidateFocusListener(parent));
		dateMin.addKeyListener(new ValidateKeyListener(parent));
		// Hidden until validate() sees BETWEEN selected.
		dateMin.setVisible(false);
		layout("West", dateMin, 5, "West", panel);
		layout("North", dateMin, 5, "South", comparison);
		add(dateMin);
	}
	
	private void setDateMax(PanelMain parent) {
		dateMax = createTextField(null, 9, "mainPanelOptionsTimeDateTT");
		dateMax.addFocusListener(new ValidateFocusListener(parent));
		dateMax.addKeyListener(new ValidateKeyListener(parent));
		layout("East", dateMax, -5, "East", panel);
		layout("North", dateMax, 5, "South", comparison);
		add(dateMax);
	}
}
