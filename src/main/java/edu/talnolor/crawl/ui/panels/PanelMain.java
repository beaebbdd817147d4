/*
 * Assembles the main window body: an options panel across the top, the file-type, time and size
 * panels stacked at the right edge below it, and the results list filling the rest. setEnabled,
 * restoreView and saveView each fan the call out to all five children. The set* steps must run in
 * constructor order, because each later panel is laid out against one built before it.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.crawl.RestorableView;

import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelMain extends AbstractPanel implements RestorableView {
	public PanelOptions options;
	public PanelOptionsFiles files;
	public PanelOptionsTime time;
	public PanelOptionsSize size;
	
	public PanelFiles list;
	
	public PanelMain() {
		super();
		
		setOptions();
		setFiles();
		setTime();
		setSize();
		setList();
	}
	
	@Override
	public void setEnabled(boolean status) {
		options.setEnabled(status);
		files.setEnabled(status);
		time.setEnabled(status);
		size.setEnabled(status);
		list.setEnabled(status);
	}
	
	@Override
	public void validate() {
		// The three option panels are checked first and the list last; options.validate reads the
		// results tree through Main.frameMain to decide whether the current-results choice is
		// allowed.
		files.validate();
		time.validate();
		size.validate();
		
		options.validate();
		list.validate();
	}
	
	@Override
	public void restoreView() {
		options.restoreView();
		files.restoreView();
		time.restoreView();
		size.restoreView();
		list.restoreView();
	}
	
	@Override
	public void saveView() {
		options.saveView();
		files.saveView();
		time.saveView();
		size.saveView();
		list.saveView();
	}
	
	private void setOptions() {
		options = new PanelOptions();
		layout("West", options.panel, 5, "West", panel);
		layout("North", options.panel, 5, "North", panel);
		layout("East", options.panel, -5, "East", panel);
		add(options.panel);
	}
	
	private void setFiles() {
		files = new PanelOptionsFiles(this);
		layout("East", files.panel, -5, "East", panel);
		layout("North", files.panel, 5, "South", options.panel);
		add(files.panel);
	}
	
	private void setTime() {
		time = new PanelOptionsTime(this);
		layout("East", time.panel, -5, "East", panel);
		layout("North", time.panel, 5, "South", files.panel);
		add(time.panel);
	}
	
	private void setSize() {
		size = new PanelOptionsSize(this);
		layout("East", size.panel, -5, "East", panel);
		layout("North", size.panel, 5, "South", time.panel);
		add(size.panel);
	}
	
	private void setList() {
		list = new PanelFiles();
		// Built last because its layout refers to both options.panel and files.panel, which must
		// already exist.
		layoutFill(list.panel, 5, options.panel, files.panel, panel, panel);
		add(list.panel);
	}
}
