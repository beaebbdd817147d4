/*
 * Lets the user filter by size: a mode picks no limit, smaller, larger or between, and two
 * amount-plus-unit pairs hold a warning and an error threshold (or a min and max). Every control
 * change goes to a listener built with the parent panel. validate() then enables or clears the
 * controls, forces the amounts to integers, and moves one threshold so the pair fits the mode.
 * restoreView and saveView carry the five values through Main's settings. getWarningBytes and
 * getErrorBytes turn each pair into a byte count.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import javax.swing.JTextField;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.Validate;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;
import net.mivabex.dev.utils.layout.ValidateListener;

public class PanelOptionsSize extends AbstractPanel implements RestorableView {
	/**
	 * These values are the item indexes of the mode combo box, in the order its four resource
	 * strings are added in setMode.
	 */
	public static final int NONE = 0;
	public static final int SMALLER = 1;
	public static final int LARGER = 2;
	public static final int BETWEEN = 3;
	
	public ExtendableJComboBox<String> mode;
	public JTextField warning;
	public ExtendableJComboBox<String> warningUnits;
	public JTextField error;
	public ExtendableJComboBox<String> errorUnits;
	
	// This need to be tracked so we offer different instructions for the size range instead of larger
	// and smaller
	private JLabelHTML warningLabel, errorLabel;
	
	/**
	 * Order matters: the warning row is anchored below mode, and the error row below warningUnits,
	 * so each builder needs the one before it.
	 */
	public PanelOptionsSize(PanelMain parent) {
		super("mainPanelOptionsSizeBdr", 230, 118);
		
		setMode(parent);
		setWarning(parent);
		setError(parent);
	}
	
	public void setEnabled(boolean enabled) {
		mode.setEnabled(enabled);
		warning.setEnabled(enabled);
		warningUnits.setEnabled(enabled);
		error.setEnabled(enabled);
		errorUnits.setEnabled(enabled);
	}
	
	public void validate() {
		// When the whole panel is disabled, everything is reset to "no size limit" and the
		// threshold logic is skipped.
		if (!mode.isEnabled()) {
			mode.setSelectedIndex(NONE);
			warning.setText("");
			error.setText("");
			warningUnits.setSelectedIndex(0);
			errorUnits.setSelectedIndex(0);
			return;
		}
		
		// Under NONE the thresholds mean nothing, so all four inputs are greyed out and cleared
		// below.
		warning.setEnabled(mode.getSelectedIndex() != NONE);
		error.setEnabled(mode.getSelectedIndex() != NONE);
		warningUnits.setEnabled(mode.getSelectedIndex() != NONE);
		errorUnits.setEnabled(mode.getSelectedIndex() != NONE);

		if (mode.getSelectedIndex() == NONE) {
			warning.setText("");
			error.setText("");
			warningUnits.setSelectedIndex(0);
			errorUnits.setSelectedIndex(0);
		}
		
		// Force both fields to hold integers
		Validate.textConstrainInt(warning, 1, false);
		Validate.textConstrainInt(error, 1, false);
		int warningNum = Integer.parseInt(warning.getText());
		int warningSize = warningUnits.getSelectedIndex();
		int errorNum = Integer.parseInt(error.getText());
		int errorSize = errorUnits.getSelectedIndex();
		
		// Process
		long warningAmount = getAmount(warningNum, warningSize);
		long errorAmount = getAmount(errorNum, errorSize);
		// LARGER needs the error strictly above the warning: warning 5 MB and error 3 MB make the
		// error 6 MB, in the warning's unit.
		if (mode.getSelectedIndex() == LARGER && errorAmount <= warningAmount) {
			error.setText(warningNum + 1 + "");
			errorUnits.setSelectedIndex(warningSize);
		} 
		else if (mode.getSelectedIndex() == SMALLER && errorAmount >= warningAmount) {
			// For SMALLER the error threshold must be below the warning, so it first steps down
			// one in the warning's unit.
			if (warningNum > 1) {
				// For example, warning 5 MB and error 8 MB make the error 4 MB.
				error.setText(warningNum - 1 + "");
				errorUnits.setSelectedIndex(warningSize);
			}
			else if (warningSize > 0) {
				// At warning 1 MB, one step down is 1023 KB, which is just under 1024 KB.
				error.setText("1023");
				errorUnits.setSelectedIndex(warningSize - 1);
			}
			else {
				// At warning 1 in the smallest unit nothing is lower, so the warning moves above
				// the error instead: error 1 KB makes the warning 2 KB.
				warning.setText(errorNum + 1 + "");
				warningUnits.setSelectedIndex(errorSize);
			}
		}
		else if (mode.getSelectedIndex() == BETWEEN && errorAmount < warningAmount) {
			error.setText(warningNum + 1 + "");
			errorUnits.setSelectedIndex(warningSize);
		}
		
		// Labels and tooltip text
		if (mode.getSelectedIndex() == BETWEEN) {
			warningLabel.setText(HTML.wrap(Resources.__("mainPanelOptionsSizeMin"))); warningLabel.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMinTT")));
			warningUnits.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMinTT")));
			warning.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMinTT")));
			errorLabel.setText(HTML.wrap(Resources.__("mainPanelOptionsSizeMax"))); errorLabel.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMaxTT")));
			errorUnits.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMaxTT")));
			error.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeMaxTT")));
		}
		else {
			warningLabel.setText(HTML.wrap(Resources.__("mainPanelOptionsSizeWarning"))); warningLabel.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeWarningTT")));
			warningUnits.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeWarningTT")));
			warning.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeWarningTT")));
			errorLabel.setText(HTML.wrap(Resources.__("mainPanelOptionsSizeError"))); errorLabel.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeErrorTT")));
			errorUnits.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeErrorTT")));
			error.setToolTipText(HTML.wrap(Resources.__("mainPanelOptionsSizeErrorTT")));
		}
	}
	
	/**
	 * Writes back the values stored by saveView. Any missing key leaves its control unchanged. The
	 * mode and unit entries are stored as index numbers.
	 */
	public void restoreView() {
		String lastMode = Main.readSetting("lastSizeMode");
		String lastWarning = Main.readSetting("lastSizeWarning");
		String lastWarningUnits = Main.readSetting("lastSizeWarningUnits");
		String lastError = Main.readSetting("lastSizeError");
		String lastErrorUnits = Main.readSetting("lastSizeErrorUnits");
		if (lastMode != null) mode.setSelectedIndex(Integer.parseInt(lastMode));
		if (lastWarning != null) warning.setText(lastWarning);
		if (lastWarningUnits != null) warningUnits.setSelectedIndex(Integer.parseInt(lastWarningUnits));
		if (lastError != null) error.setText(lastError);
		if (lastErrorUnits != null) errorUnits.setSelectedIndex(Integer.parseInt(lastErrorUnits));
	}
	
	/**
	 * Indexes are stored as decimal strings, and the amount text is stored exactly as typed.
	 */
	public void saveView() {
		Main.writeSetting("lastSizeMode", mode.getSelectedIndex() + "");
		Main.writeSetting("lastSizeWarning", warning.getText());
		Main.writeSetting("lastSizeWarningUnits", warningUnits.getSelectedIndex() + "");
		Main.writeSetting("lastSizeError", error.getText());
		Main.writeSetting("lastSizeErrorUnits", errorUnits.getSelectedIndex() + "");
	}
	
	/**
	 * getAmount gives kilobytes, and the extra 1024L gives bytes: 2 MB is 2 * 1024 * 1024 =
	 * 2,097,152. The field must hold integer text, or parseInt throws.
	 */
	public long getWarningBytes() {
		return getAmount(Integer.parseInt(warning.getText()), warningUnits.getSelectedIndex()) * 1024L;
	}
	
	public long getErrorBytes() {
		return getAmount(Integer.parseInt(error.getText()), errorUnits.getSelectedIndex()) * 1024L;
	}
	
	/**
	 * Turns an amount into the smallest unit, multiplying by 1024 per unit index: 3 at index 2
	 * gives 3,145,728. The 1024L operand makes the product long before it can overflow an int. An
	 * index outside 0 to 2 returns the amount unchanged.
	 */
	private long getAmount(int amount, int unitIndex) {
		switch (unitIndex) {
			case 0:
				return amount;
			case 1:
				return amount * 1024L;
			case 2:
				return amount * 1024L * 1024L;
		}
		return amount;
	}
	
	private void setMode(PanelMain parent) {
		JLabelHTML label = createLabel("mainPanelOptionsSizeMode", "mainPanelOptionsSizeModeTT");
		layout("West", label, 5, "West", panel);
		layout("North", label, 5, "North", panel);
		add(label);
		
		// Its item order must match the NONE, SMALLER, LARGER and BETWEEN constants.
		mode = createComboBox("mainPanelOptionsSizeModeTT",
				new String[] { Resources.__("mainPanelOptionsSizeMode0"), Resources.__("mainPanelOptionsSizeMode1"), Resources.__("mainPanelOptionsSizeMode2"), Resources.__("mainPanelOptionsSizeMode3") });
		mode.addActionListener(new ValidateListener(parent));
		layout("East", mode, -5, "East", panel);
		layout("North", mode, 5, "North", panel);
		add(mode);
	}
	
	private void setWarning(PanelMain parent) {
		// Kept in a field because validate() rewrites its text and tooltip for BETWEEN. The width
		// is 100.
		warningLabel = createLabel("mainPanelOptionsSizeWarning", "mainPanelOptionsSizeWarningTT", 100);
		layout("West", warningLabel, 5, "West", panel);
		layout("North", warningLabel, 5, "South", mode);
		add(warningLabel);
		
		warningUnits = createUnits(parent, "mainPanelOptionsSizeWarningTT");
		layout("East", warningUnits, -5, "East", panel);
		layout("North", warningUnits, 5, "South", mode);
		add(warningUnits);
		
		// Sits just left of its units box, on the row below mode.
		warning = createTextField(null, 5, "mainPanelOptionsSizeWarningTT");
		warning.addFocusListener(new ValidateFocusListener(parent));
		warning.addKeyListener(new ValidateKeyListener(parent));
		layout("East", warning, -5, "West", warningUnits);
		layout("North", warning, 5, "South", mode);
		add(warning);
	}
	
	private void setError(PanelMain parent) {
		// Kept in a field for the same min/max relabelling as warningLabel.
		errorLabel = createLabel("mainPanelOptionsSizeError", "mainPanelOptionsSizeErrorTT", 100);
		layout("West", errorLabel, 5, "West", panel);
		layout("North", errorLabel, 5, "South", warningUnits);
		add(errorLabel);
		
		errorUnits = createUnits(parent, "mainPanelOptionsSizeErrorTT");
		layout("East", errorUnits, -5, "East", panel);
		layout("North", errorUnits, 5, "South", warningUnits);
		add(errorUnits);
		
		error = createTextField(null, 5, "mainPanelOptionsSizeErrorTT");
		error.addFocusListener(new ValidateFocusListener(parent));
		error.addKeyListener(new ValidateKeyListener(parent));
		layout("East", error, -5, "West", errorUnits);
		layout("North", error, 5, "South", warningUnits);
		add(error);
	}
	
	/**
	 * Both unit boxes share this item order, and index 0, 1 and 2 must match the cases in
	 * getAmount.
	 */
	private ExtendableJComboBox<String> createUnits(PanelMain parent, String tooltipKey) {
		ExtendableJComboBox<String> units = createComboBox(tooltipKey,
				new String[] { Resources.__("mainPanelOptionsSizeKB"), Resources.__("mainPanelOptionsSizeMB"), Resources.__("mainPanelOptionsSizeGB") });
		units.addActionListener(new ValidateListener(parent));
		return units;
	}
}
