/*
 * Records a span of a GIF file as image data with its GIFFileChunk parent. No bytes are read, even
 * though a reader is passed in.
 */
package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

public class ImageDataChunk extends GIFChunk {
	
	private GIFFileChunk parentChunk;
	
	public ImageDataChunk(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		// Throws if the span would run past the end of the file.
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
	}
	
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
