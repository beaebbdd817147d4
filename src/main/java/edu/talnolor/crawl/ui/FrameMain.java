/*
 * Builds the main window and its menu bar, with one listener per menu item; each listener holds
 * this object so it can reach the sub-frames in the protected fields. The constructor makes
 * listeners, then menu items, then the main panel and sub-frames, and restores saved view state
 * only after that, because restoreView touches those items and frames. modify and save switch an
 * unsaved flag and the title, and windowClosing reads that flag to ask whether to save before
 * passing the chosen file to Main.quit.
 */
package edu.talnolor.crawl.ui;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.frameAbout.FrameAbout;
import edu.talnolor.crawl.ui.frameClear.FrameClear;
import edu.talnolor.crawl.ui.frameDeveloper.FrameDeveloper;
import edu.talnolor.crawl.ui.frameExclude.FrameExclude;
import edu.talnolor.crawl.ui.frameFlags.FrameFlags;
import edu.talnolor.crawl.ui.frameJoin.FrameJoin;
import edu.talnolor.crawl.ui.frameRegex.FrameRegex;
import edu.talnolor.crawl.ui.panels.PanelMain;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import net.mivabex.dev.AbstractFrame;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.RelativeFileChooser;
import net.mivabex.dev.utils.layout.Validate;

public class FrameMain implements WindowListener, RestorableView {
	
	/**
	 * Built by setMenuListeners; they read the sub-frame fields only when fired, so they can exist
	 * before the frames do.
	 */
	protected LoadListener loadListener;
	protected SaveListener saveListener;
	protected ClearListener clearListener;
	protected JoinListener joinListener;
	protected CloseListener closeListener;
	protected ToggleListener toggleListener;
	protected ExcludeListener excludeListener;
	protected DeveloperModeListener developerModeListener;
	protected DeveloperListener developerListener;
	protected RegexListener regexListener;
	protected AboutListener aboutListener;
	
	/**
	 * menuDeveloperMode and menuDeveloper are used after construction: the first is cast to
	 * JCheckBoxMenuItem in restoreView and DeveloperModeListener, the second is shown or hidden to
	 * follow developer mode.
	 */
	protected JMenuItem
			menuClear,
			menuFlags,
			menuExclude,
			menuDeveloperMode,
			menuDeveloper;
	
	protected FrameClear clear;
	protected FrameJoin join;
	protected FrameExclude exclude;
	protected FrameRegex regex;
	protected FrameAbout about;
	protected FrameFlags flags;
	protected FrameDeveloper developer;
	
	/**
	 * Menu bar item with no listener whose text updateView sets to the current snapshot's
	 * canonical path or clears.
	 */
	private JMenuItem database;
	
	/**
	 * Set by modify and cleared by save; windowClosing prompts to save only while it is true.
	 */
	private boolean unsaved;
	
	/**
	 * Save dialog for windowClosing, built with the .find extension that windowClosing also
	 * appends to chosen names.
	 */
	private RelativeFileChooser fileChooser;
	private PanelMain panelMain;
	private JFrame frame = new JFrame(Resources.__("mainTitleNoHTML"));
	
	public FrameMain() {
		frame.setMinimumSize(new Dimension(620, 699));
		frame.setLayout(new GridLayout(0, 1));
		// The frame does not close on its own; windowClosing decides what happens and hands off to
		// Main.quit.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(this);
		
		// Listeners must exist before setMenuItems passes them to the menu items; swapping these
		// two calls would register null listeners.
		setMenuListeners();
		setMenuItems();
		
		fileChooser = RelativeFileChooser.build("mainChooseSnapshotH", ".find", false);
		
		panelMain = new PanelMain();
		frame.add(panelMain.panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		
		// restoreView below calls into flags, exclude and developer, so every sub-frame has to be
		// built before it.
		clear = new FrameClear(this);
		join = new FrameJoin(this);
		exclude = new FrameExclude(this);
		regex = new FrameRegex(this);
		about = new FrameAbout(this);
		flags = new FrameFlags(this);
		developer = new FrameDeveloper(this);
		
		// Validation stays off for the whole restore and is turned back on before the single
		// panelMain.validate call that follows.
		Validate.disable();
        
        // Restore view
        restoreView();
        
        Validate.enable();
        
        // Make sure subviews match the size of this layout
        panelMain.validate();
	}
	
	/* Implementations */
	
	@Override
	public void windowIconified(WindowEvent e) {
        /* Stub */
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
        /* Stub */
	}

	@Override
	public void windowActivated(WindowEvent e) {
        /* Stub */
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
        /* Stub */
	}

	@Override
	public void windowClosing(WindowEvent e) {
		File snapshot = null;
		
	 	// Any first prompt answer other than yes leaves the loop with `snapshot` null, so
	 	// `Main.quit` receives null.
	 	int choice;
	 	String path;
	 	
		if (unsaved) {
			while (true) {
				choice = Prompt.show(Resources.__("mainResultsSaveH"), Resources.__("mainResultsSaveMsg"));
				
				if (choice != JOptionPane.YES_OPTION) break;
				
				if (Main.currSnapshot() != null) {
					fileChooser.setCurrentDirectory(Main.currSnapshot());
				}
				
				choice = fileChooser.showSaveDialog(frame); 
			
				// Cancelling the file dialog goes back to the save prompt instead of quitting.
				if (choice != JFileChooser.APPROVE_OPTION) continue; // let the loop repeat
				
				snapshot = fileChooser.getSelectedFile();
				
				path = snapshot.getAbsolutePath();
				
				// A chosen name such as "notes" becomes "notes.find"; a name already ending in
				// .find is kept as is.
				if (!path.endsWith(".find")) {
					snapshot = new File(path + ".find");
				}
				
				// Overwriting an existing file needs confirmation; declining drops the choice and
				// starts the loop again at the save prompt.
				if (snapshot.exists()) {
					choice = Prompt.show(
							Resources.__("mainResultsSaveConfirmH"), 
							Resources.__("mainResultsSaveConfirmMsg", snapshot.getAbsolutePath()));
					
					if (choice != JOptionPane.YES_OPTION) {
						snapshot = null;
						continue;
					}
				}
				
				break;
			}
			
			// Runs whatever the answers were, clearing the unsaved flag and restoring the plain
			// title.
			save();
		}
		
		// Gets the confirmed file, or null when the user declined to save or nothing was unsaved.
		Main.quit(snapshot);
	}

	@Override
	public void windowOpened(WindowEvent e) {
        /* Stub */
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
        /* Stub */
	}
	
	@Override
	public void restoreView() {
		// DeveloperModeListener writes "True" or "False"; parseBoolean ignores case and treats any
		// other text as false.
		String developerMode = Resources.readUserSetting("developerMode");
		
		// With no stored setting, the check box and the developer item stay as setMenuItems built
		// them.
		if (developerMode != null) {
			boolean enable = Boolean.parseBoolean(developerMode);
			
			((JCheckBoxMenuItem)menuDeveloperMode).setSelected(enable);
			
			// setSelected does not fire the action listener, so apply the mode here
			Main.database().setDeveloperMode(enable);
			
			menuDeveloper.setVisible(enable);
		}
		
        panelMain.restoreView();
        flags.restoreView();
        exclude.restoreView();
        developer.restoreView();
	}

	@Override
	public void saveView() {
		panelMain.saveView();
		flags.saveView();
		exclude.saveView();
		developer.saveView();
	}
	
	/* Visibility */
	
	public void show(File currSnapshot) {
		frame.setVisible(true);
		
		updateView(currSnapshot);
		
		Prompt.setMessageComponent(frame);
	}
	
	public void hide() {
		frame.setVisible(false);
		
		clear.hide();
		join.hide();
		exclude.hide();
		regex.hide();
		about.hide();
		flags.hide();
		developer.hide();
	}
	
	/* Properties */
	
	public PanelMain main() {
		return panelMain;
	}
	
	public FrameFlags flags() {
		return flags;
	}
	
	public FrameExclude exclude() {
		return exclude;
	}
	
	public FrameDeveloper developer() {
		return developer;
	}
	
	/* Callables */
	
	public void validate() {
		// Validates each sub-frame's main part and the main panel last; updateView calls this once
		// after validation is turned back on.
		clear.main().validate();
		join.main().validate();
		exclude.main().validate();
		regex.main().validate();
		about.main().validate();
		flags.main().validate();
		developer.main().validate();
		
		panelMain.validate();
	}
	
	/**
	 * Called by show with the snapshot to display; it also reapplies the saved view state.
	 */
	public void updateView(File currSnapshot) {
    	Validate.disable();
    	
    	restoreView();
		
		if (currSnapshot != null) {
			try {
				// getCanonicalPath can throw IOException; the exception is swallowed, so the label
				// keeps its previous text.
				database.setText(Resources.__("mainMenuDatabase", currSnapshot.getCanonicalPath()));
			} catch (Exception e) {
				// Ignore something went horribly wrong ...
			}
		} else {
			database.setText("");
		}
		
		Validate.enable();
		
		validate();
	}
	
	/**
	 * After this, windowClosing will ask to save; the title switches to its modified form.
	 */
	public void modify() {
		unsaved = true;
		
		frame.setTitle(Resources.__("mainTitleNoHTMLModified"));
	}
	
	public void save() {
		unsaved = false;
		
		frame.setTitle(Resources.__("mainTitleNoHTML"));
	}
	
	/* Privates */
	
	private void setMenuListeners() {
		// Main menuBar
		loadListener = new LoadListener(this);
		saveListener = new SaveListener(this);
		clearListener = new ClearListener(this);
		joinListener = new JoinListener(this);
		closeListener = new CloseListener(frame);
		toggleListener = new ToggleListener(this);
		excludeListener = new ExcludeListener(this);
		developerModeListener = new DeveloperModeListener(this);
		developerListener = new DeveloperListener(this);
		regexListener = new RegexListener(this);
		aboutListener = new AboutListener(this);
	}
	
	private void setMenuItems() {
		JMenuBar menuBar = new JMenuBar();
		JMenu file, options;
		
		file = AbstractFrame.createJMenu("mainMenuFile", null, true);
		
		{
			AbstractFrame.setJMenuItem(file,
					"mainMenuFileLoad",
					"mainMenuFileLoadTT",
					loadListener, true, false,
					KeyEvent.VK_O,
					false, false, true);
			
			AbstractFrame.setJMenuItem(file,
					"mainMenuFileSave",
					"mainMenuFileSaveTT",
					saveListener, true, false,
					KeyEvent.VK_S,
					false, false, true);
			
			// Only menuClear, menuFlags, menuExclude, menuDeveloperMode and menuDeveloper keep the
			// returned item; the other calls discard theirs.
			menuClear = AbstractFrame.setJMenuItem(file,
					"mainMenuFileClear",
					"mainMenuFileClearTT",
					clearListener, true, false,
					KeyEvent.VK_F5,
					false, false, false);
			
			AbstractFrame.setJMenuItem(file,
					"mainMenuFileJoin",
					"mainMenuFileJoinTT",
					joinListener, true, false,
					KeyEvent.VK_J,
					false, false, true);
			
			AbstractFrame.setJMenuItem(file,
					"mainMenuFileClose",
					"mainMenuFileCloseTT",
					closeListener, true, false,
					KeyEvent.VK_Q,
					false, false,  true);
		}
		
		menuBar.add(file);
		
		options = AbstractFrame.createJMenu("mainMenuOptions", null, true);
			
		menuFlags = AbstractFrame.setJMenuItem(options,
					"mainMenuOptionsToggle",
					"mainMenuOptionsToggleTT",
					toggleListener, true, false,
					KeyEvent.VK_T,
					false, false, true);
		
		menuExclude = AbstractFrame.setJMenuItem(options,
				"mainMenuOptionsExclude",
				"mainMenuOptionsExcludeTT",
				excludeListener, true, false,
				KeyEvent.VK_E,
				false, false, true);
		
		// The only item passing true as the sixth argument; restoreView and DeveloperModeListener
		// cast it to JCheckBoxMenuItem.
		menuDeveloperMode = AbstractFrame.setJMenuItem(options,
				"mainMenuOptionsDeveloper",
				"mainMenuOptionsDeveloperTT",
				developerModeListener, true, true,
                KeyEvent.VK_F12,
                false, false, false);
		
		menuDeveloper = AbstractFrame.setJMenuItem(options,
				"mainMenuOptionsDeveloperOpt",
				"mainMenuOptionsDeveloperOptTT",
				developerListener, true, false,
				KeyEvent.VK_F8,
				false, false, false);
		
		AbstractFrame.setJMenuItem(options,
				"mainMenuOptionsRegex",
				"mainMenuOptionsRegexTT",
				regexListener, true, false,
				KeyEvent.VK_F3,
				false, false, false);
		
		AbstractFrame.setJMenuItem(options,
	            "mainMenuOptionsAbout",
	            "mainMenuOptionsAboutTT",
	            aboutListener, true, false,
                KeyEvent.VK_F1,
                false, false, false);
		
		menuBar.add(options);
		
		// Added straight to the menu bar with no listener or tooltip; updateView fills in its text
		// later.
		database = AbstractFrame.setJMenuItem(menuBar,
				"mainMenuDatabaseSlug",
				null,
				null, false, false,
                0, false, false, false);
		
		frame.setJMenuBar(menuBar);
	}
	
}
