/*
 * Tree node whose color comes from a per-path flag held through Main. A flag set by hand wins;
 * otherwise the size descriptor from Main.query() yields the warning or error flag. setColor
 * stores or removes the hand-set flag, so getColor reads the change straight back, and
 * excludeFromTree hides file nodes whose flag's filter checkbox is unchecked.
 */
package edu.talnolor.crawl.ui.popup;

import edu.talnolor.Main;
import edu.talnolor.crawl.Query;
import edu.talnolor.crawl.ui.panels.PanelFiles;
import edu.talnolor.crawl.ui.tree.AbstractFileNode;

import java.awt.Color;

/** Implementation for the color-hash system */
public class ColorHashFileNode extends AbstractFileNode {
	private static final long serialVersionUID = -3368228857693840499L;
	
	
	/** Construct a new node with arbitrary data
	 *    @param path - the path represented by this node, starting at root, null if not formal file
	 *    @param contents - informational data */
	public ColorHashFileNode(String path, Object contents) {
		super(path, contents);
	}
	
	
	@Override
	public Color getColor() {
		return PanelFiles.getFlagColor(this.getFlagForPath(getFilePath()));
	}
	
	
	@Override
	public void setColor(Color color) {
		if (getFilePath() != null) {
			if (color == null)
				Main.removeFlag(getFilePath());
			else {
				// A color that matches no flag gives -1 and leaves the stored flag unchanged.
				byte chosenFlag = (byte) PanelFiles.indexOf(color);
				if (chosenFlag != -1)
					Main.setFlag(getFilePath(), chosenFlag);
			}
		}
	}
	
	
	@Override
	public ColorHashFileNode create(String path, Object contents) {
		return new ColorHashFileNode(path, contents);
	}
	
	
	@Override
	public boolean excludeFromTree() {
		if (getFilePath() != null) {
			Color color = getColor();
			// An uncolored file is filtered as FLAG_OKAY.
			int index = color == null ? PanelFiles.FLAG_OKAY : PanelFiles.indexOf(color);
			if (index != -1 && !Main.frameMain.flags().main().flags[index].enabled.isSelected())
				return true;
		}
		return false;
	}
	
	
	@Override
	public int getFlagForPath(String filePath) {
		if (filePath == null)
			return -1;
		else {
			int sizeFlag = Main.query().getSizeDescriptor(filePath);
			Byte flag = Main.getFlag(filePath);
			// A missing stored flag (null) becomes -1, meaning none was set by hand, so the size
			// descriptor decides.
			byte setFlag = flag == null ? -1 : flag;
			if (setFlag == -1 && sizeFlag == Query.SIZE_OKAY)
				return -1;
			else if (setFlag == -1)
				switch (sizeFlag) {
					case Query.SIZE_WARNING:	return PanelFiles.FLAG_WARNING;
					case Query.SIZE_ERROR:		return PanelFiles.FLAG_ERROR;
					default:	return -1;
				}
			else
				return setFlag;
		}
	}
	
	
}
