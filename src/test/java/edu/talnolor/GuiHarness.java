package edu.talnolor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import edu.talnolor.crawl.ui.panels.PanelMain;
import edu.talnolor.crawl.ui.panels.PanelOptions;
import edu.talnolor.crawl.ui.panels.PanelOptionsSize;
import edu.talnolor.crawl.ui.panels.PanelTime;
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
			// Each run starts as a new user, with no per-user settings.
			new File(System.getProperty("user.home"), "temp/app/fileCrawler.cfg").delete();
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

	/** Runs on the event thread and waits for it. */
	public static void edt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Clicks a button as the user does; the click may open a modal dialog. */
	public static void click(final AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(() -> button.doClick());
		edt(() -> {});
	}

	/** Clicks a button that hides the main window, and waits until it shows again. */
	public static void clickAndWait(AbstractButton button) throws Exception {
		click(button);
		edt(() -> {});
		waitShown();
	}

	/** @return the menu item of the main window's menu bar whose text holds the given text */
	public static JMenuItem menu(String text) {
		JMenuBar bar = SwingUtilities.getRootPane(Main.frameMain.main().panel).getJMenuBar();
		return item(bar.getSubElements(), text);
	}

	/** @return the item below the given menu elements whose text holds the given text */
	public static JMenuItem item(MenuElement[] elements, String text) {
		for (MenuElement element : elements) {
			if (element instanceof JMenuItem && ((JMenuItem) element).getText().contains(text)) {
				return (JMenuItem) element;
			}
			JMenuItem found = item(element.getSubElements(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a dialog holding a component of the given type. */
	private static <T> T dialog(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				T found = window instanceof JDialog && window.isShowing() ? find((JDialog) window, type) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName() + " showed");
	}

	/**
	 * Answers the question or message that shows, as the user does, with the button of that
	 * text.
	 * @return the message shown
	 */
	public static String answer(String buttonText) throws Exception {
		JOptionPane pane = dialog(JOptionPane.class);
		for (Component c : pane.getComponents()) {
			AbstractButton button = c instanceof Container ? findButton((Container) c, buttonText) : null;
			if (button != null) {
				Object message = pane.getMessage();
				if (message instanceof JLabel) {
					message = ((JLabel) message).getText();
				} else if (message instanceof Container) {
					JTextComponent text = find((Container) message, JTextComponent.class);
					message = text.getDocument().getText(0, text.getDocument().getLength());
				}
				click(button);
				return String.valueOf(message);
			}
		}
		throw new AssertionError("no button " + buttonText);
	}

	private static AbstractButton findButton(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			AbstractButton found = c instanceof Container ? findButton((Container) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Chooses the files in the file chooser that shows, as the user does. */
	public static void choose(final File... files) throws Exception {
		final JFileChooser chooser = dialog(JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			if (chooser.isMultiSelectionEnabled()) {
				chooser.setSelectedFiles(files);
			} else {
				chooser.setSelectedFile(files[0]);
			}
			chooser.approveSelection();
		});
		edt(() -> {});
	}

	/** @return the text on the system clipboard */
	public static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/** @return the results tree of the main window */
	public static JTree tree() {
		return find(Main.frameMain.main().list.panel, JTree.class);
	}

	/**
	 * Runs the action with System.exit refused, as the program would end there.
	 * @return the exit status asked for, or null
	 */
	@SuppressWarnings("removal")
	public static Integer exitStatus(ThrowingRunnable action) throws Exception {
		final Integer[] status = new Integer[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
			long end = System.currentTimeMillis() + 10000;
			while (status[0] == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}

	/** An action that may throw. */
	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	/**
	 * Sets the main window's options to search the whole folder with no filter, lets the setup
	 * change them, chooses the folder and presses Process.
	 * @return the paths found, relative to the folder and sorted
	 */
	public static String[] search(final File dir, final Runnable setup) throws Exception {
		return search(dir, setup, 0);
	}

	/**
	 * As search, answering the given number of messages that the search shows (developer mode
	 * shows its timing) with OK.
	 */
	public static String[] search(final File dir, final Runnable setup, int messages) throws Exception {
		start();
		edt(() -> {
			PanelMain main = Main.frameMain.main();
			main.size.mode.setSelectedIndex(PanelOptionsSize.NONE);
			main.options.duplicate.setSelectedIndex(PanelOptions.NO_DUPLICATE);
			main.options.patternName.setText("");
			main.options.patternContent.setText("");
			main.files.fileTypes.setText("*");
			for (PanelTime time : main.time.modes) {
				time.enabled.setSelected(false);
			}
			main.options.recurse.setSelectedIndex(PanelOptions.RECURSE_INFINITE);
			if (setup != null) {
				setup.run();
			}
		});
		click(Main.frameMain.main().options.chooseFolder);
		choose(dir);
		edt(() -> Main.frameMain.validate());
		click(Main.frameMain.main().options.process);
		for (int i = 0; i < messages; i++) {
			answer("OK");
		}
		edt(() -> {});
		waitShown();
		return relative(dir, Main.frameMain.main().list.tree.getTree());
	}

	/** @return the paths of the tree relative to the folder, sorted; none for no tree */
	public static String[] relative(File dir, FileDisplayTree tree) {
		String[] paths = tree == null ? new String[0] : tree.getPaths();
		for (int i = 0; i < paths.length; i++) {
			paths[i] = paths[i].substring(dir.getPath().length() + 1);
		}
		Arrays.sort(paths);
		return paths;
	}

	/** @return the row of the results tree whose node has the given text, expanding its parents */
	public static int row(String... path) throws Exception {
		final JTree tree = tree();
		final int[] row = new int[1];
		edt(() -> {
			TreePath treePath = tree.getPathForRow(0);
			for (String key : path) {
				tree.expandPath(treePath);
				TreeNode node = (TreeNode) treePath.getLastPathComponent();
				TreeNode child = null;
				for (int i = 0; i < node.getChildCount(); i++) {
					if (key.equals(node.getChildAt(i).toString())) {
						child = node.getChildAt(i);
					}
				}
				treePath = treePath.pathByAddingChild(child);
			}
			row[0] = tree.getRowForPath(treePath);
		});
		return row[0];
	}

	/**
	 * Selects the rows and right-clicks the first, as the user does.
	 * @return the popup menu that shows
	 */
	public static JPopupMenu rightClick(final int... rows) throws Exception {
		final JTree tree = tree();
		edt(() -> {
			tree.setSelectionRows(rows);
			Rectangle bounds = tree.getRowBounds(rows[0]);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					bounds.x + 5, bounds.y + bounds.height / 2, 1, true, MouseEvent.BUTTON3));
		});
		MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
		return (JPopupMenu) shown[0];
	}

	/** Clicks the item of the popup menu found by the texts of its submenus and its own. */
	public static void popupClick(JPopupMenu popup, String... texts) throws Exception {
		MenuElement[] elements = popup.getSubElements();
		JMenuItem item = null;
		for (String text : texts) {
			item = item(elements, text);
			elements = item.getSubElements();
		}
		MenuSelectionManager.defaultManager().clearSelectedPath();
		click(item);
	}

	/** Presses a key with modifiers on the results tree, as the user does. */
	public static void press(final int keyCode, final int modifiers) throws Exception {
		final JTree tree = tree();
		edt(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	/** @return the number of files in each duplicate group of the results, by group; none for no results */
	public static Map<String, Integer> groups() {
		FileDisplayTree tree = Main.frameMain.main().list.tree.getTree();
		Map<String, Integer> groups = new HashMap<String, Integer>();
		if (tree != null) {
			if (!tree.isFlat()) {
				throw new AssertionError("the results are no duplicate groups");
			}
			for (Map.Entry<String, FileDisplayTree> group : tree.getChildren().entrySet()) {
				groups.put(group.getKey(), group.getValue().size());
			}
		}
		return groups;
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
