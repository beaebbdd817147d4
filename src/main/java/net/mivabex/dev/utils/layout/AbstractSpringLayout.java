package net.mivabex.dev.utils.layout;

import java.awt.Component;

/**
 * Base class for spring layout helpers that place components on an
 * AbstractPanel using constraints relative to other components or the
 * panel itself. start() must be called before placing components and
 * end() once the layout is complete.
 *
 */
public abstract class AbstractSpringLayout {	
	/**
	 * Determines if layout has been started yet 
	 */
	protected boolean layout;
	
	/**
	 * The panel to layout components for
	 */
	protected AbstractPanel panel;
	
	/**
	 * The preferred width for the window, if any
	 */
	protected int preferredWidth;
	
	/**
	 * The preferred height for the window, if any
	 */
	protected int preferredHeight;
	
	/**
	 * Initializes a new panel with the given metadata.
	 * @param panel    the panel to layout the components for
	 */
	protected AbstractSpringLayout(AbstractPanel panel) {
		this.panel = panel;
		this.preferredWidth = 0;
		this.preferredHeight = 0;
		// end() is overridable and runs here before the subclass constructor body; subclasses rely
		// on it to reset their fields, and a field initializer in a subclass would run afterwards
		// and overwrite those values.
		this.end();
	}
	
	/**
	 * Abstract handler alerting subclasses to align the given
	 * component for their particular positioning. 
	 * @param component	the component to place
	 */
	protected abstract void place(Component component);
	
	/**
	 * Returns the preferred width for the columns, if any
	 * @return					the preferred width for the columns, if any
	 */
	protected abstract int getPreferredWidth();
	
	/**
	 * Returns the preferred height for the columns, if any
	 * @return					the preferred height for the columns, if any
	 */
	protected abstract int getPreferredHeight();
	
	/**
	 * <b>Must</b> be called at the start of any layout.
	 */
	protected void start() {
		// Closing first discards any unfinished layout's anchors and paddings; subclasses must set
		// their own state after calling this.
		this.end();
		
		this.layout = true;
		this.preferredWidth = 0;
		this.preferredHeight = 0;
	}
	
	/**
	 * MUST be called at end of layout. No more columns can be added after this
	 * call is made.
	 */
	protected void end() {
		this.layout = false;
	}
	
	/**
	 * Constrains the component's location relative to the input sprite and panel.
	 * Component must have size properties. If a sprite is the point of reference and
	 * a constraint field is set, the constraint is made between the component and sprite.
	 * @param component					the component to constrain
	 * @param topSprite					the reference for top
	 * @param rightSprite				the reference for right
	 * @param bottomSprite			the reference for bottom
	 * @param leftSprite				the reference for left
	 * @param padTop						the padding for top
	 * @param padRight					the padding for right
	 * @param padBottom					the padding for bottom
	 * @param padLeft						the padding for left
	 */
	protected void constrainAll(Component component, Component topSprite, Component rightSprite, Component bottomSprite, Component leftSprite, int padTop, int padRight, int padBottom, int padLeft) {
		// A null sprite for a side leaves that side unconstrained while the others are still
		// applied.
		this.constrainTop(component, topSprite, padTop);
	  this.constrainRight(component, rightSprite, padRight);
	  this.constrainBottom(component, bottomSprite, padBottom);
	  this.constrainLeft(component, leftSprite, padLeft);
	}
	
	/**
	 * Constrains the component's 'top' relative to the input sprite.
	 * Component must have size properties that is not null. If a sprite
	 * is the point of reference and a constraint field is set, the constraint is made
	 * between the component and sprite.
	 * @param component		the component to constrain
	 * @param sprite			the reference for top
	 * @param pad					the padding for top
	 */
	protected void constrainTop(Component component, Component sprite, int pad) {
		if (component == null) {
			return;
		}
		// Against the panel the top edges align; against another component the top goes below that
		// component's bottom. A null sprite adds nothing and a null component is ignored.
		if (sprite == this.panel.panel) {
			this.panel.layout(AbstractPanel.NORTH, component, pad, AbstractPanel.NORTH, sprite);
		} else if (sprite != null) {
			this.panel.layout(AbstractPanel.NORTH, component, pad, AbstractPanel.SOUTH, sprite);
		}
	}
	
	/**
	 * Constrains the component's 'right' relative to the input sprite.
	 * Component must have size properties that is not null. If a sprite
	 * is the point of reference and a constraint field is set, the constraint is made
	 * between the component and sprite.
	 * @param component		the component to constrain
	 * @param sprite			the reference for right
	 * @param pad					the padding for right
	 */
	protected void constrainRight(Component component, Component sprite, int pad) {
		if (component == null) {
			return;
		}
		if (sprite == this.panel.panel) {
			// The pad is negated so a positive value leaves an inward gap, e.g. pad 5 puts the
			// right edge 5 pixels left of the reference.
			this.panel.layout(AbstractPanel.EAST, component, -pad, AbstractPanel.EAST, sprite);
		} else if (sprite != null) {
			this.panel.layout(AbstractPanel.EAST, component, -pad, AbstractPanel.WEST, sprite);
		}
	}
	
	/**
	 * Constrains the component's 'bottom' relative to the input sprite.
	 * Component must have size properties that is not null. If a sprite
	 * is the point of reference and a constraint field is set, the constraint is made
	 * between the component and sprite.
	 * @param component		the component to constrain
	 * @param sprite			the reference for bottom
	 * @param pad					the padding for bottom
	 */
	protected void constrainBottom(Component component, Component sprite, int pad) {
		if (component == null) {
			return;
		}
		if (sprite == this.panel.panel) {
			// Same negation as constrainRight: a positive pad keeps the bottom above the reference
			// edge.
			this.panel.layout(AbstractPanel.SOUTH, component, -pad, AbstractPanel.SOUTH, sprite);
		} else if (sprite != null) {
			this.panel.layout(AbstractPanel.SOUTH, component, -pad, AbstractPanel.NORTH, sprite);
		}
	}
	
	/**
	 * Constrains the component's 'left' relative to the input sprite.
	 * Component must have size properties that is not null. If a sprite
	 * is the point of reference and a constraint field is set, the constraint is made
	 * between the component and sprite.
	 * @param component		the component to constrain
	 * @param sprite			the reference for left
	 * @param pad					the padding for left
	 */
	protected void constrainLeft(Component component, Component sprite, int pad) {
		if (component == null) {
			return;
		}
		if (sprite == this.panel.panel) {
			this.panel.layout(AbstractPanel.WEST, component, pad, AbstractPanel.WEST, sprite);
		} else if (sprite != null) {
			this.panel.layout(AbstractPanel.WEST, component, pad, AbstractPanel.EAST, sprite);
		}
	}
}
