package melrolin.farben.lib.chunk.png;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * Chunk representing the sRGB data of a PNG file
 */
public class SRGBChunk extends Chunk {

	/**
	 * Reference to parent chunk
	 */
	private PNGChunk parentChunk;
	
	/**
	 * Rendering Intent
	 */
	private int renderingIntent;
	
	//rendering intent values
	public static final int RENDERING_INTENT_PERCEPTUAL = 0; //for photographs, etc
	public static final int RENDERING_INTENT_RELATIVE_COLORIMETRIC = 1; //white point matching
	public static final int RENDERING_INTENT_SATURATION = 2; //options for business presentations, etc
	public static final int RENDERING_INTENT_ABSOLUTE_COLORIMETRIC = 3; //match original white point
	
	/**
	 * Constructor for SRGBChunk
	 */
	public SRGBChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if (length != 1) {
			throw new IOException ("Chunk does not have the correct number of bytes");
		}
		if (parentFile.length() < startByte + length) {
			throw new IOException ("Chunk does not have enough bytes");
		}
		raf.seek(startByte);
		renderingIntent = raf.read1ByteInt(false);
	}
	
	/**
	 * Returns the rendering intent
	 */
	public int getRenderingIntent() {
		return renderingIntent;
	}
	
	/**
	 * Returns parent chunk
	 */
	public PNGChunk getParentChunk() {
		return parentChunk;
	}
	
}
