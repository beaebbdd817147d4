package net.mivabex.dev;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * A helper class for images.
 * Contains methods for finding instances of an image in another.
 */
public final class ImageTools {
	
	// static class
	
	private ImageTools() {
		
		throw new AssertionError();
		
	}
	
	/**
	 * Compares two images.
	 *
	 * @param	first 	The image to compare to the second image.
	 * @param	second 	The image to compare to the first image.
	 *
	 * @return	true if both images are identical, otherwise false.
	 */
	public static boolean isEqual(BufferedImage first, BufferedImage second){
		
		int width1 = first.getWidth();
		int width2 = second.getWidth();
		int height1 = first.getHeight();
		int height2 = second.getHeight();
		
		// Sizes are checked first because getRGB on the smaller image would be out of range.
		if (width1 != width2 || height1 != height2) {
			
			return false;
			
		}

		for (int x = 0; x < width1; x++) {
			
			for (int y = 0; y < height1; y++) {
				
				// getRGB returns packed ARGB, so pixels that differ only in alpha also count as
				// different.
				if (first.getRGB(x, y) != second.getRGB(x, y)) {
					
					return false;
					
				}
				
			}
			
		}
		
		return true;
		
	}
	
	/**
	 * Searches for several images inside another image.
	 * If <code>requireAll</code> is true, all images must be found, otherwise any one of them is enough.
	 *
	 * @see	#findInImage
	 */
	public static boolean findInImage(BufferedImage[] toFind, BufferedImage toSearch, Point result, boolean requireAll) {
		
		for (int i = 0; i < toFind.length; i++) {
			
			// Every call resets result and may overwrite it. With requireAll, result ends holding
			// the last image's centre; otherwise it holds the first one found.
			if (!requireAll && findInImage(toFind[i], toSearch, result)) {
				
				return true;
				
			}
			
			if (requireAll && !findInImage(toFind[i], toSearch, result)) {
				
				return false;
				
			}
			
			
		}
		
		// With requireAll, this is reached only after every image matched. An empty array gives
		// true when all are required and false when any one is enough.
		return requireAll;
		
	}
	
	/**
	 * Searches for the specified image inside another image.
	 * If <code>result</code> is not null, it is set to the coordinates of the center of where the searched image was found,
	 * just like using the Robot class. If the searched image was not found, the <code>x</code> and <code>y</code> fields
	 * of the result <code>Point</code> are set to -1.
	 *
	 * @param	toFind 	The image to search for.
	 * @param	toSearch 	The image to search inside.
	 * @param	result 	The <code>Point</code> that will contain the result. May be null.
	 *
	 * @return	true if the searched image was found, otherwise false.
	 */
	public static boolean findInImage(BufferedImage toFind, BufferedImage toSearch, Point result) {
		
		int findWidth = toFind.getWidth();
		int findHeight = toFind.getHeight();
		int searchWidth = toSearch.getWidth();
		int searchHeight = toSearch.getHeight();
		
		if (result != null) {
			
			result.x = -1;
			result.y = -1;
			
		}
		
		BufferedImage subimage;
		
		if (findWidth > searchWidth || findHeight > searchHeight) {
			
			return false;
			
		}
		
		for (int y = 0; y < searchHeight; y++) {
			
			for (int x = 0; x < searchWidth; x++) {
				
				// Only offsets where the whole image fits are compared. Rows are scanned top to
				// bottom, so the top-most, then left-most match wins.
				if (x + findWidth <= searchWidth && y + findHeight <= searchHeight) {

					// getSubimage shares the pixel data of toSearch rather than copying it.
					subimage = toSearch.getSubimage(x, y, findWidth, findHeight);
					
					if (isEqual(toFind, subimage)) {
						
						if (result != null) {
						
							// Division rounds down: a 5x4 image found at (10, 20) gives (12, 22).
							result.x = x + findWidth / 2;
							result.y = y + findHeight / 2;
							
						}
						
						return true;
						
					}
				}
				
			}
			
		}

		return false;
		
	}
	
}
