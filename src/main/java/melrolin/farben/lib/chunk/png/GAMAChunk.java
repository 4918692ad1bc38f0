package melrolin.farben.lib.chunk.png;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * The data of a gAMA chunk in a PNG file
 */
public class GAMAChunk extends Chunk {
	
	private PNGChunk parentChunk;
	private long imageGamma;
	
	public GAMAChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(length != 4) throw new IOException("Chunk does not have correct number of bytes");
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		imageGamma = raf.read4ByteInt(false, true);
	}
	
	public long getImageGamma() { return imageGamma; }

	/**
	 * Gives the parent chunk of this chunk, which should be a PNGChunk.
	 * Can return null if this chunk is at the top level.
	 * @return PNGChunk
	 */
	public PNGChunk getParentChunk() { return parentChunk; }

}
