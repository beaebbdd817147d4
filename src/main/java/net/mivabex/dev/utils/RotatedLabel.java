package net.mivabex.dev.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Creates a JPanel containing a single JLabel that is set to be rotated
 * at a specified angle. The JPanel will automatically fit the rotated size of
 * the JLabel on the panel.
 */
public class RotatedLabel extends JPanel {
	
	private static final long serialVersionUID = 756382932580674435L;
	
	/** The amount of padding around the label to draw the label more clear */
	private static final int LABEL_PADDING = 2;
	
	/* Internal Components */
	private int rotation;
	private JLabel label;
	private Graphics2D g2d;
	
	/* Offsets */ 
	private int deltaY;
	
	
	/**
	 * Creates a new RotatedLabel with an intial rotation that is
	 * blank.
	 * 
	 * @param rotation		the degrees to rotate clockwise the label
	 */
	public RotatedLabel(int rotation) {
		this.rotation = rotation;
		
		// Make the background transparent
		setOpaque(false);
		
		// Create a moveable label
		label = new JMoveableLabel();
		add(label);
	}
	
	/**
	 * Creates a new RotatedLabel with an initial rotation and text.
	 * 
	 * @param text			the text to display
	 * @param rotation		the degrees to rotate clockwise the label
	 */
	public RotatedLabel(String text, int rotation) {
		this.rotation = rotation;
		
		// Make the background transparent
		setOpaque(false);
		
		// Create a moveable label
		label = new JMoveableLabel();
		
		// Set the text
		label.setText(text);
		
		add(label);
	}
	

	/**
	 * Compute the preferred size of this component that is used to render
	 * the rotated label properly
	 */
	@Override
	public Dimension getPreferredSize() {
		// Padding is added before rotating, so the rotated box also leaves a margin around the
		// text.
		Dimension d = label.getPreferredSize();
        int tempWidth = d.width + LABEL_PADDING;
        int tempHeight = d.height + LABEL_PADDING;
        
        // Compute the new size of the component with rotation
        double radians = Math.toRadians(rotation);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        // The rotated bounding box: a 52x12 padded label at 45 degrees gives (52+12)*0.707 = 45 by
        // 45, and at 90 degrees gives 12 by 52. The casts truncate.
        d.width = (int)(tempWidth * cos + tempHeight * sin);
        d.height = (int)(tempWidth * sin + tempHeight * cos);
        
		// Extra height gained by the rotation, e.g. 52 - 12 = 40 at 90 degrees. It is refreshed
		// only when the preferred size is asked for, and the label's getY reads it.
		deltaY = d.height - tempHeight;
		
        return d;
    }
	
	/**
     * When drawing the component, we have to rotate the graphics context,
     * so the JLabel will be drawn rotated on the screen.
     * 
     * @param g the Graphics object context to use for drawing
     */
	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g2d = (Graphics2D)g;
        // Rotates about the panel center, so the label turns in place. A positive angle turns
        // clockwise because Swing's y axis points down.
        g2d.rotate(Math.toRadians(rotation), getWidth() / 2f, getHeight() / 2f);
    }
	
	/**
	 * Paints the sub components after rotating the graphics context
	 */
	@Override
	public void paintChildren(Graphics g) {
		// Uses the context rotated in paintComponent, not g. This relies on paintComponent running
		// before paintChildren in the same paint pass.
		super.paintChildren(g2d);
	}
	
	/** Changes the text of the displayed JLabel
	 * @param text	the text to set as the JLabel text */
	public void setText(String text) {
		label.setText(text);
	}
	
	/** Used for dynamically adjusting the y-position of the JLabel to align properly */
	private class JMoveableLabel extends JLabel {

		private static final long serialVersionUID = -9205099315237873851L;
		
		/** Computes the y-Position of the JLabel shifted by half of delta Y
		 * @return JMoveableLabel y-coordinate to display */
		public int getY() {
	    	// Shifts the label down by half the added height to center it vertically, e.g. 20
	    	// pixels at 90 degrees.
	    	return super.getY() + deltaY / 2;
	    }
	}
}
