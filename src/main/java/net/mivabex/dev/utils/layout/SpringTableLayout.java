package net.mivabex.dev.utils.layout;

import java.awt.Component;

/**
 * Spring layout that places components in fixed size table cells, with optional
 * column labels above and row labels to the left.
 */
public class SpringTableLayout extends AbstractSpringLayout {

	/**
	 * @param panel Panel used to layout all components.
	 */
	protected SpringTableLayout(final AbstractPanel panel) {
		super(panel);
	}

	/**
	 * Tables place cells only by coordinates through place(c, column, row); this overload does
	 * nothing.
	 */
	@Override
	protected void place(Component c) {
	}

	/**
	 * Dereferences any members as well, when done with table use. Remember to
	 * update this method if members added!
	 */
	@Override
	public void end() {
		super.end();
		// The -1 and null values mark the table as unused until start() sets them again.
		this.columns = -1;
		this.rows = -1;
		this.cellWidth = -1;
		this.cellHeight = -1;
		this.edgePad = -1;
		this.labelPad = -1;
		this.cellPad = -1;
		this.labelWidth = -1;
		this.labelHeight = -1;

		this.anchorLeft = null;
		this.anchorTop = null;
	}

	@Override
	public int getPreferredWidth() {
		return this.preferredWidth;
	}

	@Override
	public int getPreferredHeight() {
		return this.preferredHeight;
	}

	/**
	 * @param c      Component to be layed out.
	 * @param column X table coordinate to be layed out, from 0 to n-1 columns.
	 * @param row    Y table coordinate to be layed out, from 0 to n-1 rows.
	 */
	public void place(Component c, final int column, final int row) {
		if (!this.layout) {
			System.err.println("cannot layout component; start() was not yet called");
			return;
		}

		// Valid coordinates are 0..columns-1 and 0..rows-1. The upper values in the message are
		// exclusive.
		if (column < 0 || row < 0 || column >= this.columns || row >= this.rows) {
			System.err.println(
					"component coordinates (" + column + ", " + row + ") are invalid; must fall between (0, 0) and ("
							+ this.columns + ", " + this.rows + ")");
			return;
		}

		// A null component simply leaves the cell empty, with no message.
		if (c == null) {
			return;
		}

		// Offsets are measured from the anchors' edges. Example: edgePad 4, labelWidth 30,
		// labelPad 2, cellWidth 50, cellPad 3 and column 2 give 4+30+2+100+6 = 142.
		final int left = this.edgePad + this.labelWidth + this.labelPad + column * this.cellWidth + column * this.cellPad;
		final int top = this.edgePad + this.labelHeight + this.labelPad + row * this.cellHeight + row * this.cellPad;

		constrainTop(c, this.anchorTop, top);
		constrainLeft(c, this.anchorLeft, left);
		
		this.panel.add(c);
	}

	/**
	 * Starts laying out a Spring Table Layout. Note that labels can be null, but
	 * the number of labels must match with the provided row/column or the method
	 * will stop layout.
	 * 
	 * @param columns    The number of columns in table.
	 * @param rows       The number of rows in table.
	 * @param cellWidth  The exact width of each cell in every column.
	 * @param cellHeight The exact height of each cell in every row.
	 * @param edgePad    The edge padding.
	 * @param labelPad   The padding between the labels and the cells.
	 * @param cellPad    The cell padding is spacing between each cell.
	 * @param labelsX    The labels of each column, or null for no labels.
	 * @param labelsY    The labels of each row, or null for no labels.
	 * @param anchorLeft Anchor for left edge of table.
	 * @param anchorTop  Anchor for top edge of table.
	 */
	public void start(final int columns, final int rows, final int cellWidth, final int cellHeight, final int edgePad,
			final int labelPad, final int cellPad, final Component[] labelsX, final Component[] labelsY,
			Component anchorLeft, Component anchorTop) {
		// These checks return before start(), so a mismatch leaves the table unstarted and place()
		// will refuse.
		if (labelsX != null && labelsX.length != columns) {
			System.err.println(
					"cannot start layout; number of labels " + labelsX.length + " does not match requested column count "
							+ columns);
			return;
		}

		if (labelsY != null && labelsY.length != rows) {
			System.err.println(
					"cannot start layout; number of labels " + labelsY.length + " does not match requested row count "
							+ rows);
			return;
		}

		start();
		this.columns = columns;
		this.rows = rows;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.edgePad = edgePad;
		this.labelPad = labelPad;
		this.cellPad = cellPad;
		// Row labels sit to the left, so their widest width sets the gutter. Column labels sit on
		// top, so their tallest height sets the header.
		this.labelWidth = getLabelDimension(labelsY, true);
		this.labelHeight = getLabelDimension(labelsX, false);

		this.anchorLeft = anchorLeft;
		this.anchorTop = anchorTop;

		// Only the leading edgePad is counted, and cellPad appears only between cells. Example: 3
		// columns of 50 with cellPad 3 add 150+6.
		this.preferredWidth = edgePad + labelWidth + labelPad + this.columns * cellWidth + (columns - 1) * this.cellPad;
		this.preferredHeight = edgePad + labelHeight + labelPad + this.rows * cellHeight + (rows - 1) * this.cellPad;

		// Labels need labelWidth, labelHeight and the anchors, so they are placed only after all
		// fields are set.
		placeLabelsX(labelsX);
		placeLabelsY(labelsY);
	}

	private int columns;
	private int rows;
	private int cellWidth;
	private int cellHeight;
	private int edgePad;
	private int labelPad;
	private int cellPad;

	private int labelWidth;
	private int labelHeight;

	private Component anchorLeft;
	private Component anchorTop;

	/**
	 * Max Width/Height of any component given an array. If getWidth is true, width
	 * is determined, else height is determined.
	 * 
	 * @param components The array of components.
	 * @param getWidth   True if to get width, false for height.
	 * @return The max width or height of all the components.
	 */
	private int getLabelDimension(final Component[] components, final boolean getWidth) {
		if (components == null) {
			return 0;
		}

		int max = 0;
		for (int i = 0; i < components.length; i++) {
			int curr;
			if (getWidth) {
				// Array elements must be non-null; a null array is handled above.
				curr = components[i].getPreferredSize().width;
			} else { // getHeight
				curr = components[i].getPreferredSize().height;
			}

			max = Math.max(max, curr);
		}

		return max;
	}

	/**
	 * Places the column labels above their columns.
	 * 
	 * @param labels The labels to be added.
	 */
	private void placeLabelsX(final Component[] labels) {
		if (labels == null) {
			return;
		}

		for (int i = 0; i < labels.length; i++) {
			final int left = this.edgePad + this.labelWidth + this.labelPad + i * this.cellWidth + i * this.cellPad;
			final int top = this.edgePad + this.labelHeight;

			// If the panel itself is the anchor, measure from its North edge.
			if (this.anchorTop == this.panel.panel) {
				this.panel.layout("South", labels[i], top, "North", anchorTop);
			} else if (anchorTop != null) {
				this.panel.layout("South", labels[i], top, "South", anchorTop);
			}
			constrainLeft(labels[i], this.anchorLeft, left);
			this.panel.add(labels[i]);
		}
	}

	/**
	 * Places the row labels to the left of their rows.
	 * 
	 * @param labels The labels to be added.
	 */
	private void placeLabelsY(final Component[] labels) {
		if (labels == null) {
			return;
		}

		for (int i = 0; i < labels.length; i++) {
			final int left = this.edgePad + this.labelWidth;
			final int top = this.edgePad + this.labelHeight + this.labelPad + i * this.cellHeight + i * this.cellPad;

			constrainTop(labels[i], this.anchorTop, top);
			// The right edge of each row label is placed at edgePad+labelWidth, so row labels line
			// up on the right. Measure from the panel's West edge, or from the East edge of an
			// anchor component.
			if (this.anchorLeft == this.panel.panel) {
				this.panel.layout("East", labels[i], left, "West", anchorLeft);
			} else if (anchorLeft != null) {
				this.panel.layout("East", labels[i], left, "East", anchorLeft);
			}
			this.panel.add(labels[i]);
		}
	}
}
