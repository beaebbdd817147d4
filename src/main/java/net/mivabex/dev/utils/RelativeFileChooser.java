package net.mivabex.dev.utils;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import net.mivabex.dev.Resources;

/**
 * {@link JFileChooser} that overrides any paths to be from the current directory "." rather than repositioning it relative to other files.
 * 用于打开文件夹浏览器的相对路径类
 */
public class RelativeFileChooser extends JFileChooser {

	private static final long serialVersionUID = 6973172865577057876L;

	/**
	 * Creates a {@link RelativeFileChooser} pointing to the current directory ".".
	 */
	private RelativeFileChooser() {
		// Every constructor ends by moving to ".", which resolves against the process working
		// directory and overrides any directory passed in.
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	/**
	 * Creates a {@link RelativeFileChooser} pointing to the current directory ".".
	 * @param fsv Filesystem interface.
	 */
	private RelativeFileChooser(FileSystemView fsv) {
		super(fsv);
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	/**
	 * Creates a {@link RelativeFileChooser}; the given directory is replaced by the current directory ".".
	 * @param currentDirectory The file passed to the parent chooser.
	 */
	private RelativeFileChooser(File currentDirectory) {
		// currentDirectory only reaches the parent constructor; the next line replaces it.
		super(currentDirectory);
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	/**
	 * Creates a {@link RelativeFileChooser}; the given directory is replaced by the current directory ".".
	 * @param currentDirectory The file passed to the parent chooser.
	 * @param fsv Filesystem interface.
	 */
	private RelativeFileChooser(File currentDirectory, FileSystemView fsv) {
		super(currentDirectory, fsv); // 构造器链式调用
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	/**
	 * Creates a {@link RelativeFileChooser}; the given directory is replaced by the current directory ".".
	 * @param currentDirectoryPath A {@link String} giving the path to a file or directory.
	 */
	private RelativeFileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	/**
	 * Creates a {@link RelativeFileChooser}; the given directory is replaced by the current directory ".".
	 * @param currentDirectoryPath A {@link String} giving the path to a file or directory.
	 * @param fsv Filesystem interface.
	 */
	private RelativeFileChooser(String currentDirectoryPath, FileSystemView fsv) {
		super(currentDirectoryPath, fsv);
		setCurrentDirectory(new File(".")); // (".")为相对路径
	}
	
	/**
	 * Creates a directory {@link JFileChooser} panel using the specified user i18N title. 
	 * @param promptKey i18N title.
	 * @param width Width (pixels).
	 * @return Readied {@link JFileChooser} object.
	 */
	public static RelativeFileChooser build(String promptKey, int width, boolean multiSelect) {
		// Builds a folder chooser with no file filter. The shorter overload passes -1, which keeps
		// the default size.
		return build(promptKey, width, JFileChooser.DIRECTORIES_ONLY, null, multiSelect);
	}
	/**
	 * Creates a directory {@link JFileChooser} panel using the specified user i18N title. 
	 * @param promptKey i18N title.
	 * @return Readied {@link JFileChooser} object.
	 */
	public static RelativeFileChooser build(String promptKey, boolean multiSelect) {
		return build(promptKey, -1, multiSelect);
	}
	
	/**
	 * Creates a {@link JFileChooser} panel using the specified user i18N title and filters by file type. 
	 * @param promptKey i18N title.
	 * @param fileExt File extension type (without the prefix stop).
	 * @param minimumWidth Width (pixels).
	 * @return Readied {@link JFileChooser} object.
	 */
	public static RelativeFileChooser build(String promptKey, String fileExt, int minimumWidth, boolean multiSelect) {
		// Builds a chooser that accepts files only, filtered by the type for fileExt.
		return build(promptKey, minimumWidth, JFileChooser.FILES_ONLY, Resources.fileType(fileExt), multiSelect);
	}
	/**
	 * Creates a {@link JFileChooser} panel using the specified user i18N title and filters by file type. 
	 * @param promptKey i18N title.
	 * @param fileExt File extension type (without the prefix stop).
	 * @return Readied {@link JFileChooser} object.
	 */
	public static RelativeFileChooser build(String promptKey, String fileExt, boolean multiSelect) {
		return build(promptKey, fileExt, -1, multiSelect);
	}
	
	/**
	 * Creates a file chooser dialogue {@link JFileChooser}.
	 * @param promptKey i18N key for the prompt.
	 * @param minimumWidth Minimum, preferred and maximum width (pixels), ignored if not positive.
	 * @param mode File selection mode.
	 * @param filter Prefers selection of a specific type of file.
	 * @param multiSelectionEnabled Allows multiple selections at once.
	 * @return Readied {@link JFileChooser} object.
	 */
	 public static RelativeFileChooser build(String promptKey, int minimumWidth, int mode, FileFilter filter, boolean multiSelectionEnabled) {
		// The constructors are private, so build is the only way to get an instance.
		RelativeFileChooser chooser = new RelativeFileChooser();
		chooser.setDialogTitle(Resources.__(promptKey));
		if (minimumWidth > 0) {
			// A positive width pins the minimum, preferred and maximum widths to the same value
			// and keeps each default height. For example, 600 sets all three widths to 600.
			chooser.setMinimumSize(new Dimension(minimumWidth, chooser.getMinimumSize().height));
			chooser.setPreferredSize(new Dimension(minimumWidth, chooser.getPreferredSize().height));
			chooser.setMaximumSize(new Dimension(minimumWidth, chooser.getMaximumSize().height));
		}
		chooser.setFileSelectionMode(mode);
		if (filter != null) {
			// A null filter leaves the chooser's default filter in place.
			chooser.setFileFilter(filter);
		}
		chooser.setMultiSelectionEnabled(multiSelectionEnabled);
		return chooser;
	}
	
}
