package net.mivabex.dev.utils.layout;

import java.awt.Component;

/**
 * This layout provides standard two column layout in which you add two components,
 * one into each column. The layout will layout the input columns,
 * lining them up in alignment, in consistent paddings.
 *
 */
public class SpringColumnLayout extends AbstractSpringLayout {	
	/**
	 * Whether right components are anchored to the right anchor (true) instead of
	 * following their left component
	 */
	private boolean justified;
	
	/**
	 * Standard padding to apply to tops of columns 
	 */
	private int padTop;
	
	/**
	 * Standard padding to apply to edge of column horizontally
	 */
	private int padEdge;
	
	/**
	 * Standard padding to apply between consecutive rows
	 */
	private int padRow;
	
	/**
	 * Stores the standard padding to apply between consecutive componentss
	 */
	private int padTab;
	
	/**
	 * Sprite to attach all initial lefts of objects to
	 */
	private Component anchorLeft;
	
	/**
	 * Sprite to attach all initial tops of objects to
	 */
	private Component anchorTop;
	
	/**
	 * Sprite to attach all right sprites of columns to
	 */
	private Component anchorRight;
	
	/**
	 * The component that last row started at. Used to maintain height and align columns
	 * to the right component.
	 */
	private Component previousRow;
	
	/**
	 * Initializes a new panel with the given metadata.
	 * @param panel    the panel to layout the components for
	 */
	protected SpringColumnLayout(AbstractPanel panel) {
		super(panel);
	}

	@Override
	protected void place(Component component) {
		// Single components are not placed by this layout; rows go through place(left, right).
		return;
	}
	
	/**
	 * Ends the column lay out completing the two column required arrangement.
	 */
	@Override
	public void end() {
		super.end();
		
		this.justified = false;
		// -1 marks the paddings as unset until a start method supplies them.
		this.padTop = -1;
		this.padEdge = -1;
		this.padRow = -1;
		this.padTab = -1;
		this.anchorLeft = null;
		this.anchorTop = null;
		this.anchorRight = null;
		this.previousRow = null;
	}
	
	
	/**
	 * Returns the preferred width for this layout.
	 * @return       the preferred width for this layout.
	 */
	@Override
	public int getPreferredWidth() {
		// A justified layout takes its width from its anchors, so it reports no width of its own.
		if (!this.justified) {
			return this.preferredWidth;
		} else {
			return 0;
		}
	}
	
	/**
	 * Returns the preferred height for this layout.
	 * @return       the preferred height for this layout.
	 */
	@Override
	public int getPreferredHeight() {
		return this.preferredHeight;
	}
	
	/**
	 * Lays out the input components at the next row
	 * @param left		the component to anchor on the left
	 * @param right		the object to attach on the right
	 */
	public void place(Component left, Component right) {
		// Rows are only accepted between start and end; otherwise an error line is printed and
		// nothing is added.
		if (!layout) {
			System.err.println("cannot layout component; start() was not yet called");
			return;
		}
		
		// Without justification the right component hangs off left's east edge, so left is
		// required.
		if (!this.justified && left == null) {
			System.err.println("left component cannot be null unless a justified layout is used");
			return;
		}
		
		int leftWidth = 0, leftHeight = 0;
		if (left != null) {
			this.constrainLeft(left, this.anchorLeft, this.padEdge);
			// The first row sits padTop below anchorTop; later rows sit padRow below the previous
			// row's component.
			if (this.previousRow == this.anchorTop) {
				this.constrainTop(left, this.anchorTop, this.padTop);
			} else {
				this.panel.layout(AbstractPanel.NORTH, left, this.padRow, AbstractPanel.SOUTH, this.previousRow);
			}
			leftWidth = left.getPreferredSize().width;
			leftHeight = left.getPreferredSize().height;
			
			this.panel.add(left);
		}
		
		int rightWidth = 0, rightHeight = 0; 
		if (right != null) {
			if (this.justified) {
				this.constrainRight(right, this.anchorRight, this.padEdge);
			} else {
				this.panel.layout(AbstractPanel.WEST, right, this.padTab, AbstractPanel.EAST, left);
			}
			
			if (this.previousRow == this.anchorTop) {
				this.constrainTop(right, this.anchorTop, this.padTop);
			} else {
				this.panel.layout(AbstractPanel.NORTH, right, this.padRow, AbstractPanel.SOUTH, this.previousRow);
			}
			rightWidth = right.getPreferredSize().width;
			rightHeight = right.getPreferredSize().height;
			
			this.panel.add(right);
		}
		
		if (!justified) {
			// Example: padEdge 5, left 80 wide, padTab 10, right 120 wide gives 2 * 5 + 80 + 10 +
			// 120 = 220, kept if it is the widest row so far.
			this.preferredWidth = Math.max(this.preferredWidth, 2 * this.padEdge + leftWidth + this.padTab + rightWidth);
		}
		
		// The first row adds an extra padRow; e.g. padRow 4 with heights 20 and 25 gives 4 + 4 +
		// 25 = 33, then a row 20 high brings it to 57.
		if (this.preferredHeight == 0) {
			this.preferredHeight = this.padRow;
		}
		this.preferredHeight += this.padRow + Math.max(leftHeight, rightHeight);
		
		// The next row goes below the right component when there is one, even if the left one is
		// taller.
		if (right != null) {
			this.previousRow = right;
		} else if (left != null) {
			this.previousRow = left;
		}
	}
	
	/**
	 * Begins the column lay out anchoring the first row to this top and this anchor
	 * of this panel. Initially the row anchors are set to this top. 
	 * @param padTop  		the padding to apply to this top
	 * @param padEdge	      the padding to apply from the anchor to left components
	 * @param padRow		  the padding to apply between consecutive rows
	 * @param padTab	      the padding to apply between two consecutive columns
	 * @param anchorLeft  the sprite to attach all left columns to, given the left column
	 *                    contains an entry
	 * @param anchorTop		the anchor to attach all tops of the rows
	 */
	public void start(int padTop, int padEdge, int padRow, int padTab, Component anchorLeft, Component anchorTop) {
		this.start();
		
		this.padTop = padTop;
		this.padEdge = padEdge;
		this.padRow = padRow;
		this.padTab = padTab;
		this.anchorLeft = anchorLeft;
		this.anchorTop = anchorTop;
		// Starting previousRow at anchorTop is what marks the first row in place().
		this.previousRow = anchorTop;
	}
	
	/**
	 * Begins a justified column lay out anchoring the first row to this top and this anchor
	 * of this panel. Initially the row anchors are set to this top. 
	 * @param padTop  		  the padding to apply to this top
	 * @param padEdge	      the padding to apply from the anchors to the left and right components
	 * @param padRow		  the padding to apply between consecutive rows
	 * @param anchorLeft    the sprite to attach all left columns to, given the left column
	 *                      contains an entry
	 * @param anchorTop		  the anchor to attach all tops of the rows
	 * @param anchorRight   the sprite to attach all right columns to
	 */
	public void start(int padTop, int padEdge, int padRow, Component anchorLeft, Component anchorTop, Component anchorRight) {
		this.start();
		// justified is set after start(), since start() calls end(), which clears it.
		this.justified = true;
		
		this.padTop = padTop;
		this.padEdge = padEdge;
		this.padRow = padRow;
		this.anchorLeft = anchorLeft;
		this.anchorTop = anchorTop;
		this.anchorRight = anchorRight;
		this.previousRow = anchorTop;
	}
}
