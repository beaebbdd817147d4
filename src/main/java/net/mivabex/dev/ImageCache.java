package net.mivabex.dev;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * A manager class for caching {@link BufferedImage}s loaded from files,
 * so it doesn't have to load them repeatedly in different locations.
 */
public final class ImageCache {
	
	// static class
	
	private ImageCache() {
		
		// Thrown so that even a reflective call cannot create an instance of this static class.
		throw new AssertionError();
		
	}
	
	// members
	
	private static HashMap<String, BufferedImageData> images = new HashMap<String, BufferedImageData>();
	
	/**
	 * Requests the {@link BufferedImage} represented by the specified file.
	 * If it is not already loaded, it will be loaded and cached.
	 * If the image could not be found or loaded, an error prompt is triggered to the user.
	 *
	 * @param	file 	The file object representing the image to request.
	 *
	 * @return	The {@link BufferedImageData} corresponding to the file. May be null if the image could not be loaded.
	 */
	public static BufferedImageData request(File file) {

		BufferedImageData toReturn = get(file);
		
		if (toReturn == null) {
			
			// The prompt is shown only for a null result from get, which happens when reading the
			// file threw an IOException.
			Prompt.error(Resources.__("appMissingImageH"), Resources.__("appMissingImageMsg", file.getAbsolutePath()));
			
		}
		
		return toReturn;
		
	}
	
	/**
	 * @see	#request
	 */	
	public static BufferedImageData get(File file) {
		
		// Entries are keyed by absolute path, so a relative and an absolute File naming the same
		// file share one entry.
		String key = file.getAbsolutePath();
		BufferedImageData toReturn = images.get(key);
		
		try {
			
			if (toReturn == null) {
				
				// If this first load throws, nothing is stored, so the next request tries the file
				// again.
				toReturn = new BufferedImageData(file);
				images.put(key, toReturn);
				
			}
			
			else {
				
				// If this reload throws, the earlier entry stays in the map, but this call still
				// returns null.
				toReturn.update(file);
				
			}
		
		} catch (IOException e) {
			
			System.err.println("could not load image file '" + file.getAbsolutePath() + "'");
			return null;
			
		}
		
		return toReturn;
		
	}
	
	/**
	 * Removes the {@link BufferedImageData} represented by the specified file from the cache.
	 * All its internal data is discarded, including the {@link BufferedImage}.
	 *
	 * @param	file 	The file object representing the image to remove.
	 *
	 * @return	true if the image was removed, otherwise false.
	 */	
	public static boolean dispose(File file) {
		
		if (images.remove(file.getAbsolutePath()) != null) {
			
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Removes the {@link BufferedImageData} from the cache.
	 * All its internal data is discarded, including the {@link BufferedImage}.
	 *
	 * @param	imageData 	The internal image data to remove.
	 *
	 * @return	true if the image was removed, otherwise false.
	 */
	public static boolean dispose(BufferedImageData imageData) {
		
		// The entry is found by the path recorded at its last load.
		if (images.remove(imageData.file.getAbsolutePath()) != null) {
			
			return true;
			
		}
		
		return false;
		
	}

	/**
	 * Contains the {@link BufferedImage} loaded in the cache,
	 * and offers a method to return it.
	 */
	public static class BufferedImageData {
		
		private File file;
		private BufferedImage image;
		private long lastModified;
		
		/*
		 * @param	file 	The file object representing the image to load.
		 */
		protected BufferedImageData(File file) throws IOException {
			
			update(file);
			
		}
		
		/**
		 * Gets the {@link BufferedImage} represented by the file used when it was created.
		 *
		 * @return	The {@link BufferedImage} represented by the file.
		 */
		public BufferedImage get() {
			
			return image;
			
		}
		
		/*
		 * Loads the image from the file if it was never loaded or has been modified since it was last loaded.
		 *
		 * @param	file 	The file object representing the image to load.
		 */
		private void update(File file) throws IOException {
			
			// Zero marks an entry that was never loaded, so the constructor always reads the file.
			// After that, a reload happens only when the file's time is strictly newer than the
			// stored one.
			if (lastModified == 0 || (file.lastModified() > lastModified && lastModified != 0)) {
				
				this.file = file;
				// ImageIO.read returns null instead of throwing when no installed reader
				// recognises the file; that fails as an unreadable file does, so request prompts.
				image = ImageIO.read(file);
				if (image == null) throw new IOException("no reader for " + file);
				lastModified = file.lastModified();
				
			}
			
		}
		
	}

}
