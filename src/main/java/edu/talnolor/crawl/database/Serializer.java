package edu.talnolor.crawl.database;

import java.io.IOException;

/**
 * This interface defines an object that has the ability to serialize itself.
 *
 * @param <T> Type of the serializable, must be the same class implementing the interface
 */
public interface Serializer<T> {

	/**
	 * Must be able to consume and serialize itself.
	 * 
	 * @param output stream to write this object upon
	 * @param instance of this object
	 * @throws IOException if error writing
	 */
	public void serialize(DataOutput output, T instance) throws IOException;

	/**
	 * Must be able to deserialize itself from a file.
	 * 
	 * @param input stream to read this object from
	 * @return object deserialized from this stream
	 * @throws IOException if error reading
	 */
	public T deserialize(DataInput input) throws IOException;

}
