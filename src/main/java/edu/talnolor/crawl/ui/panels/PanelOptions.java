/*
 * Collects the crawl inputs: a read-only path filled by a chooser, a recursion choice, name and
 * content regexes, duplicate handling and the process button. Key, focus and combo events call
 * validate, which checks both regexes and drops the current-results choice when no results exist.
 * It also clears a path of the wrong kind, keeps the exact-match box tied to the duplicate mode,
 * and enables Process only when every check passes. restoreView and saveView round-trip every
 * field through string settings, with combo choices stored as their indexes.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.RelativeFileChooser;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;
import net.mivabex.dev.utils.layout.ValidateListener;

public class PanelOptions extends AbstractPanel implements RestorableView {
	/**
	 * Indexes into the recurse combo: 0 is a single file, 7 is unlimited and 8 reuses the current
	 * results, with the numbered options 1 to 6 in between; recurseOptions must keep this order.
	 */
	public static final int RECURSE_FILE = 0;
	public static final int RECURSE_INFINITE = 7;
	public static final int RECURSE_RESULTS = 8;
	
	/**
	 * Indexes into the duplicate combo, in the same order as duplicateOptions.
	 */
	public static final int NO_DUPLICATE = 0;
	public static final int DUPLICATE_NAME = 1;
	public static final int DUPLICATE_CONTENT = 2;
	public static final int DUPLICATE_ALL = 3;
	
	
	// For highlighting when regex isn't compatible
	private static final Color BAD_PATTERN = new Color(255, 200, 200);
	/**
	 * Taken from a fresh text field, so resetting a field restores the look-and-feel default
	 * background.
	 */
	private static final Color GOOD_PATTERN = new JTextField("").getBackground();
	
	// Held here, so we can set status
	public JTextField folder;
	public JButton chooseFolder;
	public ExtendableJComboBox<String> recurse;
	public JTextField patternName;
	public JTextField patternContent;
	public JButton process;
	public ExtendableJComboBox<String> duplicate;
	public JCheckBox duplicateExact;
	
	/**
	 * One warning label serves both pattern fields; validate lets only the first failing field
	 * control it.
	 */
	private JLabelHTML badPattern;
	private RelativeFileChooser fileChooser;

	public PanelOptions() {
		super("mainPanelOptionsBdr", 100, 175);
		setFolder();
		setRecurse();
		setPatternName();
		setPatternContent();
		setProcess();
		setDuplicate();
		setDuplicateExact();
	}
	
	@Override
	public void setEnabled(boolean status) {
		folder.setEnabled(status);
		chooseFolder.setEnabled(status);
		recurse.setEnabled(status);
		patternName.setEnabled(status);
		patternContent.setEnabled(status);
		process.setEnabled(status);
		duplicate.setEnabled(status);
		duplicateExact.setEnabled(status);
	}
	
	@Override
	public void validate() {
		// Validate regex
		validatePattern(patternName, badPattern);
		// If the name pattern already failed, the content check passes null so it cannot hide the
		// warning again, though its own field still turns red. E.g. name "a(" is bad and content
		// "b" is good: the label stays visible.
		if (badPattern.isVisible()) {
			validatePattern(patternContent, null);
		} else {
			validatePattern(patternContent, badPattern);
		}
		
		// The field is empty when they haven't run a process yet.
		int nesting = recurse.getSelectedIndex();
		// Current results only make sense once a process has produced a tree, so before that the
		// choice falls back to a single file; the check is skipped when Main.frameMain is null.
		if (nesting == RECURSE_RESULTS && Main.frameMain != null && Main.frameMain.main().list.tree.getTree() == null) {
			recurse.setSelectedIndex(RECURSE_FILE);
			nesting = RECURSE_FILE;
		}
		
		// Validate file/directory setup
		boolean isFile = new File(folder.getText()).isFile();
		// A file path is valid only with RECURSE_FILE, and a directory or missing path only with
		// the other modes; e.g. switching from index 2 to 0 while a folder is set clears the path,
		// and Process stays off.
		boolean correctFile = ((nesting == RECURSE_FILE && isFile) || (nesting != RECURSE_FILE && !isFile));
		if (!correctFile) { // Reset due to being on the wrong tab
			folder.setText("");
		}
		
		// Validate duplicate clicker
		int mode = duplicate.getSelectedIndex();
		duplicateExact.setEnabled(mode == DUPLICATE_CONTENT || mode == DUPLICATE_ALL);
		// Unchecking the box whenever it is disabled keeps saveView from storing a stale
		// exact-match choice for the no-duplicate or name-only modes.
		if (mode != DUPLICATE_CONTENT && mode != DUPLICATE_ALL) {
			duplicateExact.setSelected(false);
		}
		
		// Validate process enableer
		process.setEnabled(!badPattern.isVisible() && folder.getText().length() > 0 && correctFile);
	}
	
	@Override
	public void restoreView() {
		// Each key is applied only when present, so a first run keeps the constructor defaults.
		// The combo indexes go through Integer.parseInt, so a stored non-number throws
		// NumberFormatException.
		String lastFolder = Main.readSetting("lastFolder");
		String lastPatternName = Main.readSetting("lastPatternName");
		String lastPatternContent = Main.readSetting("lastPatternContent");
		String lastRecurse = Main.readSetting("lastRecurse");
		String lastDuplicate = Main.readSetting("lastDuplicate");
		String lastDuplicateExact = Main.readSetting("lastDuplicateExact");
		
		if (lastFolder != null) {
			folder.setText(lastFolder);
			folder.getCaret().setDot(folder.getText().length());
		}
		if (lastPatternName != null) {
			patternName.setText(lastPatternName);
		}
		if (lastPatternContent != null) {
			patternContent.setText(lastPatternContent);
		}
		if (lastRecurse != null) {
			recurse.setSelectedIndex(Integer.parseInt(lastRecurse));
		}
		if (lastDuplicate != null) {
			duplicate.setSelectedIndex(Integer.parseInt(lastDuplicate));
		}
		if (lastDuplicateExact != null) {
			// Boolean.parseBoolean ignores case, so the "True" and "False" written by saveView
			// read back correctly; any other text reads as false.
			duplicateExact.setSelected(Boolean.parseBoolean(lastDuplicateExact));
		}
	}
	
	@Override
	public void saveView() {
		Main.writeSetting("lastFolder", folder.getText());
		Main.writeSetting("lastPatternName", patternName.getText());
		Main.writeSetting("lastPatternContent", patternContent.getText());
		// Appending "" turns the index into its decimal string, which restoreView parses back.
		Main.writeSetting("lastRecurse", recurse.getSelectedIndex() + "");
		Main.writeSetting("lastDuplicate", duplicate.getSelectedIndex() + "");
		Main.writeSetting("lastDuplicateExact", duplicateExact.isSelected() ? "True" : "False");
	}
	
	/**
	 * The parameter shadows the field, so a caller can pass null to colour the text field without
	 * touching the warning label. A disabled or read-only field is emptied instead of compiled, so
	 * its stale pattern is not kept or saved.
	 */
	private void validatePattern(JTextField pattern, JLabelHTML badPattern)  {
		// Reset default colors
		pattern.setBackground(GOOD_PATTERN);
		
		if (badPattern != null) {
			badPattern.setVisible(false);
		}
		
		// An empty pattern compiles, so a blank field counts as valid.
		if (pattern.isEnabled() && pattern.isEditable()) {
			// Attempt to compile the pattern
			try {
				Pattern.compile(pattern.getText());
			} catch (PatternSyntaxException exception) { // Highlight area
				pattern.setBackground(BAD_PATTERN);
				
				if (badPattern != null) {
					badPattern.setVisible(true);
				}
			}
		} else {
			pattern.setText("");
		}
	}
	
	private void setFolder() {
		JLabelHTML label = createLabel("mainPanelOptionsChoose", "mainPanelOptionsChooseTT");
		layout("West", label, 5, "West", panel);
		layout("North", label, 5, "North", panel);
		add(label);
		
		chooseFolder = createButton("mainPanelOptionsChooseButton", "mainPanelOptionsChooseTT", -1, -1);
		// The selection mode given here is only a start; ChooseFolderListener resets it on every
		// click to match the recurse choice.
		fileChooser = RelativeFileChooser.build("mainPanelOptionsChooseH", -1, JFileChooser.FILES_AND_DIRECTORIES, null, false);
		chooseFolder.addActionListener(new ChooseFolderListener(this, fileChooser));
		layout("East", chooseFolder, -5, "East", panel);
		layout("North", chooseFolder, 5, "North", panel);
		add(chooseFolder);
		
		folder = createTextField(null, 40, "mainPanelOptionsChooseTT");
		// Read-only, so the path changes only through the chooser, restoreView or validate's
		// reset.
		folder.setEditable(false);
		layout("West", folder, 5, "East", label);
		layout("East", folder, -5, "West", chooseFolder);
		layout("North", folder, 5, "North", panel);
		add(folder);
	}
	
	private void setRecurse() {
		String[] recurseOptions = new String[] {
			HTML.wrap(Resources.__("mainPanelOptionsRecurse0")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse1")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse2")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse3")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse4")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse5")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurse6")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurseAll")),
			HTML.wrap(Resources.__("mainPanelOptionsRecurseCurr"))
		};
		
		recurse = createComboBox("mainPanelOptionsRecurseTT", recurseOptions);
		// Picking a recurse option revalidates at once, which may clear a path of the wrong kind.
		recurse.addActionListener(new ValidateListener(this));
		layout("East", recurse, -5, "East", panel);
		layout("North", recurse, 5, "South", chooseFolder);
		add(recurse);
		
		JLabelHTML label = createLabel("mainPanelOptionsRecurse", "mainPanelOptionsRecurseTT");
		layout("East", label, -5, "West", recurse);
		layout("North", label, 5, "South", chooseFolder);
		add(label);
	}
	
	private void setPatternName() {
		JLabelHTML label = createLabel("mainPanelOptionsPatternName", "mainPanelOptionsPatternNameTT");
		layout("West", label, 5, "West", panel);
		layout("North", label, 5, "South", recurse);
		add(label);
		
		patternName = createTextField(null, 50, "mainPanelOptionsPatternNameTT");
		patternName.addFocusListener(new ValidateFocusListener(this));
		patternName.addKeyListener(new ValidateKeyListener(this));
		layout("West", patternName, 5, "East", label);
		layout("East", patternName, -5, "East", panel);
		layout("North", patternName, 5, "South", recurse);
		add(patternName);
		
		// Warning label, shown only when a pattern fails to compile
		badPattern = createLabel("mainPanelOptionsPatternBad", null);
		badPattern.setForeground(new Color(255, 0, 0));
		layout("West", badPattern, 5, "West", panel);
		layout("South", badPattern,-5, "North", patternName);
		add(badPattern);
	}
	
	private void setPatternContent() {
		JLabelHTML label = createLabel("mainPanelOptionsPatternContent", "mainPanelOptionsPatternContentTT");
		layout("West", label, 5, "West", panel);
		layout("North", label, 5, "South", patternName);
		add(label);
		
		patternContent = createTextField(null, 50, "mainPanelOptionsPatternContentTT");
		patternContent.addFocusListener(new ValidateFocusListener(this));
		patternContent.addKeyListener(new ValidateKeyListener(this));
		layout("West", patternContent, 5, "East", label);
		layout("East", patternContent, -5, "East", panel);
		layout("North", patternContent, 5, "South", patternName);
		add(patternContent);
	}
	
	private void setProcess() {
		process = createButton("mainPanelOptionsProcess", "mainPanelOptionsProcessTT", -1, -1);
		process.setPreferredSize(new Dimension(150, process.getPreferredSize().height));
		process.addActionListener(new ProcessListener());
		layout("East", process, -5, "East", panel);
		layout("South", process, -5, "South", panel);
		add(process);
	}
	
	private void setDuplicate() {
		JLabelHTML label = createLabel("mainPanelOptionsDuplicate", "mainPanelOptionsDuplicateTT");
		layout("West", label, 5, "West", panel);
		add(label);
		
		String[] duplicateOptions = new String[] {
			Resources.__("mainPanelOptionsDuplicate0"),
			Resources.__("mainPanelOptionsDuplicate1"),
			Resources.__("mainPanelOptionsDuplicate2"),
			Resources.__("mainPanelOptionsDuplicate3")
		};
		
		duplicate = createComboBox("mainPanelOptionsDuplicateTT", duplicateOptions);
		duplicate.addActionListener(new ValidateListener(this));
		layout("West", duplicate, 5, "East", label);
		layout("South", duplicate, -5, "South", panel);
		add(duplicate);
		
		// The label's top is tied to the combo only now, because the combo must exist first and is
		// itself anchored to the bottom of the panel.
		layout("North", label, 0, "North", duplicate);
	}
	
	private void setDuplicateExact() {
		JLabelHTML label = createLabel("mainPanelOptionsDuplicateExact", "mainPanelOptionsDuplicateExactTT");
		layout("West", label, 5, "East", duplicate);
		layout("North", label, 0, "North", duplicate);
		add(label);
		
		duplicateExact = createCheckBox("mainPanelOptionsDuplicateExactTT", false);
		layout("West", duplicateExact, 5, "East", label);
		layout("North", duplicateExact, 0, "North", duplicate);
		add(duplicateExact);
	}

}
