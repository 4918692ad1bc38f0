package melrolin.farben.lib.chunk;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;

/**
 * Abstract superclass of all chunks: a run of bytes within a FarbenFile,
 * given by where it starts and how long it is.
 */
public abstract class Chunk {

	/**
	 * File the chunk is contained within
	 */
	private FarbenFile parentFile;

	/**
	 * Absolute position of the first byte of the chunk in the file
	 */
	private long startByte;

	/**
	 * Number of bytes in the chunk
	 */
	private long length;

	/**
	 * Constructor for each chunk.
	 * @param parentFile FarbenFile the chunk is contained within
	 * @param startByte Defines the location where this chunk starts in the file.
	 * This value is an absolute position in the file (within parentFile)
	 * @param length Length of this chunk. Value is in bytes and represents all the bytes between the startByte
	 * and the endByte (including startByte, not including endByte)
	 * @throws IOException if the start or the length is negative
	 */
	public Chunk(FarbenFile parentFile, long startByte, long length) throws IOException {
		if (startByte < 0 || length < 0) {
			throw new IOException("Chunk cannot have a negative start or length");
		}
		this.parentFile = parentFile;
		this.startByte = startByte;
		this.length = length;
	}

	/**
	 * Returns the file the chunk is contained within
	 */
	public FarbenFile getParentFile() {
		return parentFile;
	}

	/**
	 * Returns the absolute position of the first byte of the chunk in the file
	 */
	public long getStartByte() {
		return startByte;
	}

	/**
	 * Returns the number of bytes in the chunk
	 */
	public long getLength() {
		return length;
	}

	/**
	 * Sets the number of bytes in the chunk, after the file has been changed
	 * @param length New length in bytes
	 */
	public void setLength(long length) {
		this.length = length;
	}

}
