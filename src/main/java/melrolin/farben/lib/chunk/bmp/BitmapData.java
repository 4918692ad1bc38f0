/*
 * Marks the pixel-data region of a BMP as a chunk tied to its enclosing BMPFileChunk, which
 * creates it at the file header's data offset and runs it to that chunk's end.
 */
package melrolin.farben.lib.chunk.bmp;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;

/**
 * The pixel data section of a BMP file
 */
public class BitmapData extends Chunk {
	
	private BMPFileChunk parentChunk;

	public BitmapData(FarbenFile parentFile, long startByte, long length, BMPFileChunk parentChunk) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		// Throws when the region would run past the parent file's end; super has already run by
		// then.
		if(parentFile.length() < (startByte + length)) throw new IOException("Chunk does not have enough bytes");
	}

	public BMPFileChunk getParentChunk() {
		return parentChunk;
	}
	
	
}
