/*
 * Shows the regex help text from the resource key mainRegexHelp in a borderless scroll pane laid
 * out to fill the panel. setEnabled and validate do nothing, so the help pane is never disabled or
 * rechecked.
 */
package edu.talnolor.crawl.ui.frameRegex.panels;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelMain extends AbstractPanel {
	public JTextPane instructions;
	private JScrollPane scrollPane;

	public PanelMain() {
		setInstructions();
	}
	
	@Override
	public void setEnabled(boolean status) { 
		
	}
	
	@Override
	public void validate() {
		
	}
	
	private void setInstructions() {
		instructions = createHTMLPane("mainRegexHelp", null);

		scrollPane = new JScrollPane(instructions);
		scrollPane.setBorder(null);
		scrollPane.setPreferredSize(new Dimension(100, 100));
		layoutFill(scrollPane, 5, panel, panel, panel, panel);
		add(scrollPane);
	}

}
