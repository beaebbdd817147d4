package net.mivabex.dev.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import net.mivabex.dev.ImageCache;

/**
 * JPanel that draws an image, or a region of it. 
 */
public class PanelImage extends JPanel {

	private static final long serialVersionUID = -7475969367975142549L;
	
	private BufferedImage image;
	private ImageCache.BufferedImageData imageData;
	private BufferedImage imageRegion;

	private boolean useRegion;
	
	/**
	 * Creates an instance of a {@link BufferedImage} on a panel.
	 * @param image Image to draw.
	 */
	public PanelImage(BufferedImage image) {
		setOpaque(false);
		// clearRegion also repaints. The image field is set after that call.
		clearRegion();
		this.image = image;
	}

	/**
	 * Creates an instance of a {@link ImageCache.BufferedImageData} on a panel.
	 * @param imageData Image to draw.
	 */
	public PanelImage(ImageCache.BufferedImageData imageData) {
		setOpaque(false);
		clearRegion();
		this.imageData = imageData;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BufferedImage toDraw;
		// Drawing order is the region, then the plain image, then the cached image data.
		if (imageRegion != null) {
			toDraw = imageRegion;
		} else if (useRegion) {
			return;
		} else if (image != null) {
			toDraw = image;
		} else if (imageData != null) {
			// The image data is fetched again on every paint.
			toDraw = imageData.get();
		} else {
			return;
		}
		// centered if smaller
		Dimension d = getPreferredSize();
		// The image is drawn at the origin if either side reaches the preferred size; otherwise it
		// is centred. For example, a 32x16 image on 64x64 is drawn at (16, 24).
		if (toDraw.getWidth() >= d.width || toDraw.getHeight() >= d.height) {
			g.drawImage(toDraw, 0, 0, this);
		} else {
			int x = d.width/2 - toDraw.getWidth()/2;
			int y = d.height/2 - toDraw.getHeight()/2;
			g.drawImage(toDraw, x, y, this);
		}
	}

	//====GETTERS====
	
	/**
	 * @return Image region width.
	 */
	public int getRegionWidth() {
		if (imageRegion != null) {
			return imageRegion.getWidth();
		}
		// 0 means no region is set.
		return 0;
	}
	/**
	 * @return Image region height.
	 */
	public int getRegionHeight() {
		if (imageRegion != null) {
			return imageRegion.getHeight();
		}
		return 0;
	}
	
	//====PUBLIC METHODS====
	
	/**
	 * Sets the image if no image data is set.
	 * @param image Image to set.
	 */
	public void setImage(BufferedImage image) {
		// image and imageData exclude each other. Each setter takes effect only while the other is
		// null, and dispose clears both.
		if (imageData == null) {
			this.image = image;
		}
	}
	/**
	 * Sets the image data if no image is set.
	 * @param imageData Image data to set.
	 */
	public void setImage(ImageCache.BufferedImageData imageData) {
		if (image == null) {
			this.imageData = imageData;
		}
	}
	
	/**
	 * Disposes of this component (frees up memory).
	 */
	public void dispose() {
		clearRegion();
		image = null;
		imageData = null;
	}
	
	/**
	 * Disables the image region so the default image displays.
	 */
	public void clearRegion() {
		useRegion = false;
		imageRegion = null;
		repaint();
	}
	/**
	 * Get sub image from references: (x,y) -> itself.
	 * @param x X position.
	 * @param y Y position.
	 */
	public void setRegion(int x, int y) {
		// Cleared first, so no old region remains when no source is set. getSubimage shares pixels
		// with its source and throws if the rectangle lies outside it.
		clearRegion();
		// 待优化：复制粘贴代码
		if (imageData != null) {
			imageRegion = imageData.get().getSubimage(x, y, imageData.get().getWidth(), imageData.get().getHeight());
		} else if (image != null) {
			imageRegion = image.getSubimage(x, y, image.getWidth(), image.getHeight());
		}
	}
	/**
	 * Set image region manually.
	 * @param x X position.
	 * @param y Y position.
	 * @param width Region width.
	 * @param height Region height.
	 */
	public void setRegion(int x, int y, int width, int height) {
		// Same rule as above, but the caller supplies the rectangle size.
		clearRegion();
		// 待优化：复制粘贴代码
		if (imageData != null) {
			imageRegion = imageData.get().getSubimage(x, y, width, height);
		} else if (image != null) {
			imageRegion = image.getSubimage(x, y, width, height);
		}
	}
	
}
