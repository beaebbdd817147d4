package edu.talnolor;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import edu.talnolor.crawl.ui.tree.FileDisplayTree;

/**
 * Starts the program's window once per test run, as Main does, and waits for it.
 */
public final class GuiHarness {
	private GuiHarness() {
	}

	/** Starts the program, if it is not running, and waits for its main window. */
	public static synchronized void start() throws Exception {
		if (Main.frameMain == null) {
			Main.main(new String[0]);
		}
		waitShown();
	}

	/** Waits until the main window shows. */
	public static void waitShown() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (Main.frameMain == null || !Main.frameMain.main().panel.isShowing()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the main window did not show");
			}
			Thread.sleep(50);
		}
		Thread.sleep(200);
	}

	/**
	 * Runs the program with arguments in its own process, from the given folder, as the README
	 * starts it.
	 * @return what it printed
	 */
	public static String cli(File workingDir, String... args) throws Exception {
		String[] command = new String[args.length + 5];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-Duser.home=" + System.getProperty("user.home");
		command[2] = "-cp";
		command[3] = System.getProperty("java.class.path");
		command[4] = "edu.talnolor.Main";
		System.arraycopy(args, 0, command, 5, args.length);
		Process process = new ProcessBuilder(command).directory(workingDir).redirectErrorStream(true).start();
		String printed = new String(process.getInputStream().readAllBytes(), "UTF-8");
		if (process.waitFor() != 0) {
			throw new AssertionError(printed);
		}
		return printed;
	}

	/**
	 * Loads a snapshot into the running program's database.
	 * @return the snapshot's results
	 */
	public static FileDisplayTree load(File snapshot) throws Exception {
		start();
		if (!Main.database().loadSearchResults(snapshot)) {
			throw new AssertionError("could not load " + snapshot);
		}
		return Main.database().results().resultTree();
	}

	/** Makes a folder of files with the given names and contents. */
	public static File folder(String... namesAndContents) throws IOException {
		File dir = Files.createTempDirectory("crawl").toFile();
		for (int i = 0; i < namesAndContents.length; i += 2) {
			File file = new File(dir, namesAndContents[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), namesAndContents[i + 1].getBytes("UTF-8"));
		}
		return dir;
	}

	/** @return the first component of the given type below the container */
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
