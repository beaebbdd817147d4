package edu.talnolor.crawl.ui.frameExclude.panels;

import edu.talnolor.crawl.RestorableView;

import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * The main exclude from crawl panel, holding the regex, extension and file
 * sections.
 */
public class PanelMain extends AbstractPanel implements RestorableView {

	/** Panel containing regex controls. */
	public PanelRegex regex;

	/** Panel containing files to exclude. */
	public PanelFiles files;

	/** Panel containing file extensions to exclude. */
	public PanelExtensions extensions;

	/**
	 * Construct the exclude from crawl panel.
	 */
	public PanelMain() {
		// Order matters: extensions is placed below regex.panel, and files below extensions.panel,
		// so each section must exist before the next is laid out.
		setRegex();
		setExtensions();
		setFiles();
	}

	@Override
	public void setEnabled(boolean enabled) {
		regex.setEnabled(enabled);
		files.setEnabled(enabled);
		extensions.setEnabled(enabled);
	}

	@Override
	public void validate() {
		// Validating the regex section also writes the pattern to the exclude list, not only to
		// the view.
		regex.validate();
		files.validate();
		extensions.validate();
	}

	@Override
	public void restoreView() {
		regex.restoreView();
		files.restoreView();
		extensions.restoreView();
	}

	@Override
	public void saveView() {
		// Each section replaces its own part of the exclude list. Regex, files and extensions are
		// saved independently.
		regex.saveView();
		files.saveView();
		extensions.saveView();
	}

	/** Layout {@link #regex}. */
	private void setRegex() {
		regex = new PanelRegex();
		layout("West", regex.panel, 5, "West", panel);
		layout("North", regex.panel, 5, "North", panel);
		layout("East", regex.panel, -5, "East", panel);
		add(regex.panel);
	}

	/** Layout {@link #extensions}. */
	private void setExtensions() {
		extensions = new PanelExtensions();
		layout("West", extensions.panel, 5, "West", panel);
		layout("North", extensions.panel, 5, "South", regex.panel);
		layout("East", extensions.panel, -5, "East", panel);
		add(extensions.panel);
	}

	/** Layout {@link #files}. */
	private void setFiles() {
		files = new PanelFiles();
		layoutFill(files.panel, 5, extensions.panel, panel, panel, panel);
		add(files.panel);
	}

}
