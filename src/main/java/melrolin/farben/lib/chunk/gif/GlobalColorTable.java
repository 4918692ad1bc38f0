package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * The global color table of a GIF file
 */
public class GlobalColorTable extends Chunk {
	
	private GIFFileChunk parentChunk;
	
	public GlobalColorTable(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
	}
	
	/**
	 * Gives the parent chunk of this chunk, which should be a GIFFileChunk.
	 * Can return null if this chunk is at the top level.
	 * @return GIFFileChunk
	 */
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
