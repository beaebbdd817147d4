package net.mivabex.dev.utils.layout;

import java.awt.Component;

/**
 * Spring layout that places components one after another in a grid, either row
 * by row or column by column.
 */
public class SpringGridLayout extends AbstractSpringLayout {

	/**
	 * @param panel Panel used to layout all components.
	 */
	protected SpringGridLayout(final AbstractPanel panel) {
		super(panel);
	}

	@Override
	public void place(Component c) {
		// Every call is refused until start() has run; end() also turns placing off again.
		if (!this.layout) {
			System.err.println("cannot layout component; start() was not yet called");
			return;
		}

		if (c == null) {
			System.err.println("cannot layout a null component");
			return;
		}

		// Anchors go in before updateBounds(), and updateBounds() must still see the old
		// previous/previousRow, because comparing them to the anchors is how it detects the first
		// cell of a row or column.
		constrainLeft(c, this.previous, this.pad);
		constrainTop(c, this.previousRow, this.pad);

		updateBounds(c.getPreferredSize().width, c.getPreferredSize().height);
		// index is reset only by start(). next() leaves it alone, so the automatic wrap still
		// falls on every width-th (or height-th) component counted from start().
		this.index++;

		// Row mode: after width cells, go back to the left anchor. The next row hangs below c, the
		// last cell of the row just filled. Column mode is the same with the axes swapped.
		if (this.modeRow) {
			this.previous = c;
			if (this.index % this.width == 0) {
				this.previous = this.anchorLeft;
				this.previousRow = c;
			}
		} else {
			this.previousRow = c;
			if (this.index % this.height == 0) {
				this.previous = c;
				this.previousRow = this.anchorTop;
			}
		}

		this.panel.add(c);
	}

	/**
	 * Dereferences any members as well, when done with grid use. Remember to update
	 * this method if members added!
	 */
	@Override
	public void end() {
		// The -1 and null values mark the grid as unused until start() sets them again.
		super.end();
		this.width = -1;
		this.height = -1;
		this.pad = -1;
		this.index = -1;

		this.anchorLeft = null;
		this.anchorTop = null;
		this.previous = null;
		this.previousRow = null;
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
	 * Start a grid upon layout. Subsequent calls to place() will lay out
	 * components in order. Preferred width and height are re-calculated upon each
	 * component placed.
	 * 
	 * @param gridWidth  Number of columns of the grid. If greater than 0, every row
	 *                   will contain at most this many components and the grid is
	 *                   filled row by row; otherwise gridHeight is used and the
	 *                   grid is filled column by column.
	 * @param gridHeight Number of rows of the grid. Only applies if gridWidth is
	 *                   less than or equal to 0.
	 * @param gridPad    Padding between each cell.
	 * @param anchorLeft Anchor for left edge cells.
	 * @param anchorTop  Anchor for top edge cells.
	 */
	public void start(final int gridWidth, final int gridHeight, final int gridPad, final Component anchorLeft,
			final Component anchorTop) {
		// In column mode gridHeight must be greater than 0. A negative value fails the array
		// allocation below, and 0 makes the modulo in updateBounds() divide by zero.
		start();

		this.width = gridWidth;
		this.height = gridHeight;
		this.pad = gridPad;
		this.modeRow = gridWidth > 0;
		this.index = 0;

		this.anchorLeft = anchorLeft;
		this.anchorTop = anchorTop;
		this.previous = anchorLeft;
		this.previousRow = anchorTop;

		this.currWidth = 0;
		this.currHeight = 0;
		if (this.modeRow) {
			// One running total per column (row mode) or per row (column mode). The cursor wraps
			// with the same period as the grid.
			this.prevColumnRow = new int[gridWidth];
		} else {
			this.prevColumnRow = new int[gridHeight];
		}
		this.prevColumnRowIndex = 0;
	}

	/**
	 * Indicate that placing is done on current row/column and new components would
	 * be placed on the next row/column.
	 */
	public void next() {
		// Only one cell is moved to a new row/column here. The counters keep running, so the
		// automatic wrap and the prevColumnRow slot do not restart.
		if (!this.layout) {
			System.err.println("cannot call next(); start() was not yet called");
			return;
		}

		if (this.modeRow) {
			this.previousRow = this.previous;
			this.previous = this.anchorLeft;
		} else {
			this.previous = this.previousRow;
			this.previousRow = this.anchorTop;
		}
	}

	private int width;
	private int height;
	private int index;
	private int pad;

	private int currWidth = 0;
	private int currHeight = 0;

	/**
	 * Anchor component for left margin (e.g. panel or left most component).
	 */
	private Component anchorLeft;
	/**
	 * Anchor component for top margin (e.g. panel or top most component).
	 */
	private Component anchorTop;
	/**
	 * Previous component in current row, used to anchor a newly added component to
	 * on its West.
	 */
	private Component previous;
	/**
	 * Previous row's component used to anchor a newly added component to on its
	 * North.
	 */
	private Component previousRow;

	/**
	 * Accumulated height of each column in a row configuration, or accumulated
	 * width of each row in a column configuration.
	 */
	private int[] prevColumnRow;
	/**
	 * The current index into prevColumnRow, wrapping around for each new
	 * component.
	 */
	private int prevColumnRowIndex;

	/**
	 * True if the grid is filled row by row, false if filled column by column.
	 */
	private boolean modeRow;

	/**
	 * Given the size of a component we are placing, update both preferred
	 * dimensions accordingly.
	 * 
	 * @param cWidth  Current width of component being placed.
	 * @param cHeight Current height of component being placed.
	 */
	private void updateBounds(final int cWidth, final int cHeight) {
		if (this.modeRow) {
			// Row configuration: first cell of a row restarts the width with both edge pads
			if (this.anchorLeft == this.previous) {
				// Example: pad 5 with cells 30 and 40 wide gives 5*2+30 = 40, then 40+5+40 = 85.
				this.currWidth = this.pad * 2 + cWidth;
			} else {
				this.currWidth += this.pad + cWidth;
			}

			this.preferredWidth = Math.max(this.preferredWidth, currWidth);

			if (this.anchorTop == this.previousRow) {
				// A top-row cell starts its column at pad*2+height, so a 20-high cell gives 30
				// with pad 5. A cell of 20 below it gives 30+5+20 = 55.
				this.prevColumnRow[this.prevColumnRowIndex] = this.pad * 2 + cHeight;
			} else {
				this.prevColumnRow[this.prevColumnRowIndex] += this.pad + cHeight;
			}
			this.currHeight = maxColumnRow();

			// Update column index reference accordingly.
			this.prevColumnRowIndex = (this.prevColumnRowIndex + 1) % width;

			// Preferred height is the tallest accumulated column.
			this.preferredHeight = Math.max(this.preferredHeight, this.currHeight);
		} else {
			// Column configuration: track the accumulated width of each row
			if (this.anchorLeft == this.previous) {
				this.prevColumnRow[this.prevColumnRowIndex] = this.pad * 2 + cWidth;
			} else {
				this.prevColumnRow[this.prevColumnRowIndex] += this.pad + cWidth;
			}
			this.currWidth = maxColumnRow();

			this.prevColumnRowIndex = (this.prevColumnRowIndex + 1) % height;

			this.preferredWidth = Math.max(this.preferredWidth, this.currWidth);

			if (this.anchorTop == this.previousRow) { // At beginning of new column, restart height
				this.currHeight = this.pad * 2 + cHeight;
			} else {
				this.currHeight += this.pad + cHeight;
			}

			this.preferredHeight = Math.max(this.preferredHeight, this.currHeight);
		}
	}

	/**
	 * @return The largest value in prevColumnRow.
	 */
	private int maxColumnRow() {
		// The minimum is 0, so an empty array yields 0.
		int max = 0;
		for (int i = 0; i < this.prevColumnRow.length; i++) {
			max = Math.max(max, this.prevColumnRow[i]);
		}
		return max;
	}
}
