/*
 * Starts the program and holds the state shared across it: the database, the main frame and the
 * current snapshot file. With arguments, it runs a command-line query and exits; otherwise it
 * shows a loading window while a worker thread reloads the last snapshot and builds the frame. The
 * load, save and quit methods follow one pattern: hide the frame, show the loading window, do the
 * file work on a new thread, then stop the window and show the frame again. The snapshot path is
 * remembered between runs in the "lastSnapshot" user setting.
 */
package edu.talnolor;

import static net.mivabex.dev.Resources.__;

import edu.talnolor.crawl.Query;
import edu.talnolor.crawl.QueryParams;
import edu.talnolor.crawl.database.Database;
import edu.talnolor.crawl.database.ExcludeList;
import edu.talnolor.crawl.ui.FrameMain;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;

public final class Main {

	// Global frame
	public static FrameMain frameMain;

	// Database and output
	private static Database database;
	/**
	 * File the current results were loaded from or last saved to; null when there is none.
	 */
	private static File currSnapshot;

	// Whether escape may close the loading window
	private static boolean allowWindowKill;

	/**
	 * Throwing here stops the class from being created, even through reflection.
	 */
	private Main() {
		throw new AssertionError();
	}

	/**
	 * The three init calls run first because the key listener and the Database constructor below
	 * use what they set up.
	 */
	public static void main(String[] args) {
		Resources.init(".", "fileCrawler");
		Console.init();
		Database.init();

		// Kill window if escape is pressed
		Console.windowLoad.addKeyListener(new WindowKillListener());

		// Initialize database
		database = new Database(new Query(), Query.INSTANCE);

		// Run UI or commands
		if (args.length > 0) {
			commandMode(args);
			// Exiting here keeps command mode from reaching the settings and UI code below.
			System.exit(0);
		}

		// Load user settings
		String developer = Resources.readUserSetting("developerMode");
		// With no stored setting the database keeps its default; any value other than "true" (in
		// any case) parses to false.
		if (developer != null) database.setDeveloperMode(Boolean.parseBoolean(developer));

		// Show loading window
		Console.windowLoad.start(null, null);

		// Load in an actual file with the new thread
		new Thread(new Runnable() {

			// The frame is built only after the snapshot has loaded, so show receives the final
			// value of currSnapshot.
			@Override
			public void run() {
				// Load last view
				String lastSnapshot = Resources.readUserSetting("lastSnapshot");
				if (lastSnapshot != null) {
					currSnapshot = new File(lastSnapshot);
					// The load is tried only if the file exists; on either failure the setting is
					// removed so the next start does not retry it.
					if (!currSnapshot.exists() || !database.loadSearchResults(currSnapshot)) {
						currSnapshot = null;
						Resources.removeUserSetting("lastSnapshot");
					}
				}

				// Create frame
				frameMain = new FrameMain();
				// The loading window is stopped before the frame is shown.
				Console.windowLoad.stop();
				frameMain.show(currSnapshot);
			}

		}).start();
	}

	public static Database database() { return database; }

	/**
	 * The cast relies on the search control held by the results being a Query.
	 */
	public static Query query() { return (Query) database.results().searchControl(); }

	public static File currSnapshot() { return currSnapshot; }

	public static ExcludeList excludeList() { return database.results().excludeList(); }

	/**
	 * Read by WindowKillListener; while false, Escape does nothing.
	 */
	public static void allowWindowKill(boolean allowKill) { allowWindowKill = allowKill; }

	/**
	 * A non-null destination means the current results are saved there before the snapshot is
	 * loaded. frameMain is checked each time because it may still be null.
	 */
	public static void loadSnapshot(final File snapshot, final File destination) {
		if (frameMain != null) frameMain.hide();

		// Start loading into a new file
		Console.windowLoad.start(__("mainStartLoading"), null);

		// Load in an actual file with the new thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Save current data if destination is possible
				if (destination != null && frameMain != null) frameMain.saveView();

				// Get file and run save
				if (destination != null && !database.saveSearchResults(destination)) {
					Prompt.message(__("mainSnapshotSaveErrorH"), __("mainSnapshotSaveErrorMsg", destination.getAbsolutePath()));
				}
				else if (database.loadSearchResults(snapshot)) {
					currSnapshot = snapshot;
					Resources.writeUserSetting("lastSnapshot", currSnapshot.getAbsolutePath());
					if (frameMain != null) frameMain.save();
				}
				else Prompt.message(__("mainSnapshotLoadErrorH"), __("mainSnapshotLoadErrorMsg", snapshot.getAbsolutePath()));

				Console.windowLoad.stop();
				// The frame is shown whatever the outcome; on failure currSnapshot still points at
				// the earlier file.
				if (frameMain != null) frameMain.show(currSnapshot);
			}

		}).start();
	}

	/**
	 * Needs frameMain to be non-null. currSnapshot changes only if the save succeeds; otherwise
	 * the earlier path is written back to the setting.
	 */
	public static void saveSnapshot(final File snapshot) {
		frameMain.hide();
		Console.windowLoad.start(null, null);

		// Save in new thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				frameMain.saveView();
				if (database.saveSearchResults(snapshot)) currSnapshot = snapshot;
				if (currSnapshot != null) Resources.writeUserSetting("lastSnapshot", currSnapshot.getAbsolutePath());
				Console.windowLoad.stop();
				frameMain.save();
				frameMain.show(currSnapshot);
			}

		}).start();
	}

	public static String readSetting(String setting) { return database.results().readSetting(setting); }

	public static void writeSetting(String setting, String value) { database.results().writeSetting(setting, value); }

	public static Byte getFlag(String path) { return database.results().getFlag(path); }

	public static void setFlag(String path, byte flag) { database.results().setFlag(path, flag); }

	public static void removeFlag(String path) { database.results().removeFlag(path); }

	public static void removeAllFlags() { database.results().removeAllFlags(); }

	/**
	 * A null snapshot exits at once, after remembering the current file. Otherwise the frame must
	 * exist, and the save runs on a worker thread before the exit.
	 */
	public static void quit(final File snapshot) {
		if (snapshot == null) {
			// Save current configuration for next use
			if (currSnapshot != null) Resources.writeUserSetting("lastSnapshot", currSnapshot.getAbsolutePath());
			System.exit(0);
		}

		frameMain.hide();
		Console.windowLoad.start(__("mainExitLoading"), null);

		// Save in new thread
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Save current data if destination is possible
				if (snapshot != null) {
					frameMain.saveView();
					if (database.saveSearchResults(snapshot)) currSnapshot = snapshot;
				}

				// Save current configuration for next use
				if (currSnapshot != null) Resources.writeUserSetting("lastSnapshot", currSnapshot.getAbsolutePath());

				Console.windowLoad.stop();
				System.exit(0);
			}

		}).start();
	}

	/**
	 * The query runs only when parse returns true.
	 */
	private static void commandMode(String[] args) {
		QueryParams queryParams = new QueryParams(database);
		if (queryParams.parse(args)) queryParams.run();
	}

	//-------------------------
	// Helper Classes
	//-------------------------

	private static class WindowKillListener implements KeyListener {

		@Override public void keyTyped(KeyEvent e) {}

		@Override
		public void keyPressed(KeyEvent e) {
			// Exits with status 1, and only while allowWindowKill is set.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE && allowWindowKill) System.exit(1);
		}

		@Override public void keyReleased(KeyEvent e) {}

	}

}
