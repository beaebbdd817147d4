/*
 * Keeps the application's global state in static fields and resolves files against it. init loads
 * the required settings and editor language tables, an optional per-user settings file and
 * fallback language, and then restores the last main and external directories. The __ method looks
 * up display text in those tables and formats it. The file helpers build paths under the main or
 * external directory, open them, and show a localized error dialog through Prompt when opening
 * fails. The lookup and file methods read these fields directly, so init and the directory setters
 * must have run first.
 */
package net.mivabex.dev;

import java.io.File;

import javax.swing.ToolTipManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.mivabex.dev.utils.WordWrap;

public final class Resources {
	private Resources() {
		throw new AssertionError();
	}
	
	//Constants
	
	public static final String APP = "/app/";
	
	public static final String APP_SETTINGS = APP + "settings.cfg";
	public static final String APP_IMAGES = APP + "images/";
	public static final String APP_LANG = APP + "lang/";
	
	private static final String NO_SETTINGS_HEADER = "Missing Settings File";
	private static final String NO_SETTINGS_MESSAGE = "<html>This application's primary settings file is missing or could not be read.<br><br>The application will now close.</html>";
	
	private static final String NO_LANG_HEADER = "Missing Language File";
	private static final String NO_LANG_MESSAGE = "<html>This application's primary language file is missing or could not be read.<br><br>The application will now close.</html>";
	
	//System data
	private static boolean initialized = false;
	
	/**
	 * Set by init. While it is non-null, later init calls skip loading.
	 */
	private static File appDir;
	private static PropertiesFile settings;
	/**
	 * Per-user settings under the home directory. It stays null when the file can't be opened, and
	 * the user-setting methods then do nothing.
	 */
	private static PropertiesFile userSettings;
	
	//String data
	private static PropertiesFile editorText;
	/**
	 * Consulted by __ only when editorText lacks a key. It is null when unset, equal to the editor
	 * language, or unreadable.
	 */
	private static PropertiesFile fallbackText;
	
	/**
	 * Created by the first setMainDirectory call, so dictionaries() returns null until a main
	 * directory is set.
	 */
	private static Dictionaries dictionaries;
	
	/**
	 * Base directories for resolvePath, getRelativePath and trimFullPath. Each is null until it is
	 * restored by init or set through its setter.
	 */
	private static File mainDir;
	private static File extDir;
	
	public static boolean init(String dir, String appName) {
		// Tooltip timings are applied on every call, even when loading is skipped.
		ToolTipManager.sharedInstance().setDismissDelay(8000);
		ToolTipManager.sharedInstance().setInitialDelay(500);
		ToolTipManager.sharedInstance().setReshowDelay(1000);
		
		// Loading runs only while appDir is unset, so a repeated call just marks the class
		// initialized and returns true.
		if(appDir == null) {
			appDir = new File(dir);
			
			settings = new PropertiesFile(dir + APP_SETTINGS, true, true, false, false, PropertiesFile.UNORDERED, WordWrap.NONE);
			// The main settings file is required. A failed read shows a fixed English message,
			// because no language table is loaded yet, and init returns false.
			if(settings.isError()) {
				Prompt.error(NO_SETTINGS_HEADER, NO_SETTINGS_MESSAGE);
				return false;
			}
			
			String homeDir = System.getProperty("user.home");
			if(homeDir != null && appName != null) {
				// Resolves to <home>/temp/app/<appName>.cfg. It is skipped when either the home
				// property or appName is null.
				userSettings = new PropertiesFile(new File(homeDir, "temp" + APP + appName + ".cfg").getAbsolutePath(), false, true, true, false, PropertiesFile.UNORDERED, WordWrap.NONE);
				if(userSettings.isError()) {
					userSettings = null;
				}
			}
			
			String editorLang = settings.get("editorLang");
			editorText = new PropertiesFile(dir + APP_LANG + editorLang + ".cfg", true, false, false, false, PropertiesFile.UNORDERED, WordWrap.NONE);
			if(editorText.isError()) {
				Prompt.error(NO_LANG_HEADER, NO_LANG_MESSAGE);
				return false;
			}
			
			String fallbackLang = settings.get("fallbackLang");
			// A fallback identical to the editor language would add nothing, so it is not loaded.
			// A failed read only leaves it null.
			if(fallbackLang != null && !fallbackLang.equals(editorLang)) {
				fallbackText = new PropertiesFile(dir + APP_LANG + fallbackLang + ".cfg", true, false, false, false, PropertiesFile.UNORDERED, WordWrap.NONE);
				if(fallbackText.isError()) {
					fallbackText = null;
				}
			}
			
			String lastDirMain = settings.get("lastDirMain");
			String lastDirExt = settings.get("lastDirExternal");
			
			// Directories are restored only as a pair. Each setter writes its path back to
			// settings and saves.
			if(lastDirMain != null && lastDirExt != null) {
				setMainDirectory(new File(lastDirMain));
				setExternalDirectory(new File(lastDirExt));
			}
		}
		
		initialized = true;
		return true;
	}
	
	public static boolean initialized() {
		return initialized;
	}
	
	//Accessors
	
	public static Dictionaries dictionaries() {
		return dictionaries;
	}
	
	//Methods
	
	public static String __(String key, Object... args) {
		// Looks in the editor table, then the fallback. Null and empty keys come back unchanged
		// with no lookup. A missing key prints the key and a stack trace to stderr and returns an
		// empty string. Found text is a String.format pattern filled from args.
		if(key == null) {
			return null;
		}
		if(key.length() == 0) {
			return key;
		}
		
		String toFormat = editorText.get(key);
		if(toFormat == null && fallbackText != null) {
			toFormat = fallbackText.get(key);
		}
		if(toFormat == null) {
			System.err.println("Key '" + key + "' could not be found in the string table");
			Thread.dumpStack();
			return "";
		}
		
		return String.format(toFormat, args);
	}
	
	public static File getAppImage(String imageName) {
		return new File(appDir + APP_IMAGES + imageName + ".png");
	}
	
	public static File getAppFile(String fileName) {
		return new File(appDir + APP + "/" + fileName);
	}
	
	public static String readSetting(String setting) {
		return settings.get(setting);
	}
	
	public static void writeSetting(String setting, String value) {
		// Every write saves the whole settings file at once.
		settings.add(setting, value);
		settings.save();
	}
	
	public static String readUserSetting(String setting) {
		return userSettings == null ? null : userSettings.get(setting);
	}
	
	public static void writeUserSetting(String setting, String value) {
		if(userSettings != null) {
			userSettings.add(setting, value);
			userSettings.save();
		}
	}
	
	public static void removeUserSetting(String setting) {
		if(userSettings != null) {
			userSettings.remove(setting);
			userSettings.save();
		}
	}
	
	public static File getRelativePath(String relativePath) {
		return new File(mainDir.getAbsolutePath() + "/" + relativePath);
	}
	
	public static String trimFullPath(String fullPath) {
		// The main directory is checked before the external one, and the +1 drops the separator.
		// With mainDir /a/b, "/a/b/c/d.txt" becomes "c/d.txt". Paths under neither directory come
		// back unchanged.
		if(fullPath.startsWith(mainDir.getAbsolutePath() + File.separator)) {
			return fullPath.substring(mainDir.getAbsolutePath().length() + 1);
		}
		if(fullPath.startsWith(extDir.getAbsolutePath() + File.separator)) {
			return fullPath.substring(extDir.getAbsolutePath().length() + 1);
		}
		return fullPath;
	}
	
	public static FileNameExtensionFilter fileType(String extension) {
		String raw = Ext.noDot(extension);
		return new FileNameExtensionFilter(__("appFileFilter", raw.toUpperCase(), Ext.wild(extension)), raw);
	}
	
	//File inputs
	
	public static BinaryFile getBinary(String path, int offsetSize, boolean external, boolean allowWrite) {
		// Opens with create set and errorIfExists cleared, and shows the not-found dialog on
		// failure.
		BinaryFile toReturn = getBinaryNoMessage(path, offsetSize, external, allowWrite, true, false);
		if(toReturn == null) {
			notFound(path, external);
		}
		return toReturn;
	}
	
	public static BinaryFile getBinary(String path, String editorKey, boolean external, boolean allowWrite) {
		// Opens without create and with offset size 0. On failure the dialog includes the text
		// that __ returns for editorKey.
		BinaryFile toReturn = getBinaryNoMessage(path, 0, external, allowWrite, false, false);
		if(toReturn == null) {
			useEditor(path, __(editorKey), external);
		}
		return toReturn;
	}
	
	public static PropertiesFile getProps(String path, boolean errorIfEmpty, boolean external, boolean allowWrite, int type, int wrapType) {
		// The dialog is chosen by errorIfEmpty: the empty-file message when it is set, the
		// not-found message otherwise.
		PropertiesFile toReturn = getPropsNoMessage(path, errorIfEmpty, external, allowWrite, false, false, type, wrapType);
		if(toReturn == null) {
			if(errorIfEmpty) {
				empty(path, external);
			} else {
				notFound(path, external);
			}
		}
		return toReturn;
	}
	
	public static PropertiesFile getProps(String path, boolean errorIfEmpty, String editorKey, boolean external, boolean allowWrite, int type, int wrapType) {
		PropertiesFile toReturn = getPropsNoMessage(path, errorIfEmpty, external, allowWrite, false, false, type, wrapType);
		if(toReturn == null) {
			useEditor(path, __(editorKey), external);
		}
		return toReturn;
	}
	
	public static PropertiesFile getProps(String path, String startKey, String startValue, boolean external, boolean create, int type, int wrapType) {
		// Always opened writable. When the file has no entries, startKey is added with startValue;
		// nothing is saved here.
		PropertiesFile toReturn = getPropsNoMessage(path, false, external, true, create, false, type, wrapType);
		if(toReturn == null) {
			empty(path, external);
		} else if(toReturn.size() == 0) {
			toReturn.add(startKey, startValue);
		}
		return toReturn;
	}
	
	//No-message methods
	
	public static BinaryFile getBinaryNoMessage(String path, int offsetSize, boolean external, boolean allowWrite, boolean create, boolean errorIfExists) {
		// The path is relative to the directory chosen by external. A result reporting an error
		// becomes null, and the callers above use that null to detect failure.
		BinaryFile toReturn = new BinaryFile(resolvePath(external) + path, offsetSize, allowWrite, create, errorIfExists);
		if(toReturn.isError()) {
			return null;
		}
		return toReturn;
	}
	
	public static PropertiesFile getPropsNoMessage(String path, boolean errorIfEmpty, boolean external, boolean allowWrite, boolean create, boolean errorIfExists, int type, int wrapType) {
		PropertiesFile toReturn = new PropertiesFile(resolvePath(external) + path, errorIfEmpty, allowWrite, create, errorIfExists, type, wrapType);
		if(toReturn.isError()) {
			return null;
		}
		return toReturn;
	}
	
	//Error messages
	
	public static void notFound(String path, boolean external) {
		// Dialog titles and messages come from the string table and show the full resolved path.
		Prompt.error(__("appErrorLoadH"), __("appNotFoundMsg", resolvePath(external) + path));
	}
	
	public static void empty(String path, boolean external) {
		Prompt.error(__("appErrorLoadH"), __("appEmptyMsg", resolvePath(external) + path));
	}
	
	public static void useEditor(String path, String use, boolean external) {
		Prompt.error(__("appErrorLoadH"), __("appUseEditorMsg", resolvePath(external) + path, use));
	}
	
	public static void notCreated(String path, boolean external) {
		Prompt.error(__("appErrorCreateH"), __("appNotCreatedMsg", resolvePath(external) + path));
	}
	
	//Mutators
	
	public static void setMainDirectory(File mainDir) {
		// The field is set before the settings write, so the new directory is used even if storing
		// its path fails.
		Resources.mainDir = mainDir;
		try {
			// The regex matches one backslash, so C:\x\y is stored as C:/x/y.
			settings.add("lastDirMain", mainDir.getAbsolutePath().replaceAll("\\\\", "/"));
			settings.save();
		} catch(Exception e) {
			// If storing throws, the old entry is removed and saved, so a later init does not
			// restore a previous directory.
			settings.remove("lastDirMain");
			settings.save();
		}
		
		if(dictionaries == null) {
			dictionaries = new Dictionaries();
		}
	}
	
	public static void setExternalDirectory(File extDir) {
		Resources.extDir = extDir;
		settings.add("lastDirExternal", extDir.getAbsolutePath().replaceAll("\\\\", "/"));
		settings.save();
	}
	
	//Helpers
	
	private static String resolvePath(boolean external) {
		// The result always ends in "/" so callers can append a relative path.
		if(external) {
			return extDir.getAbsolutePath() + "/";
		}
		return mainDir.getAbsolutePath() + "/";
	}
}
