package melrolin.farben.lib.chunk.png;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

public class IHDRChunk extends Chunk {
	
	private PNGChunk parentChunk;
	private long pixelWidth;
	private long pixelHeight;
	private int bitDepth;
	private int colorType;
	private int compressionType;
	private int filterMethod;
	private int interlaceMethod;
	
	public static final int COLOR_TYPE_GREYSCALE = 0;
	public static final int COLOR_TYPE_TRUECOLOR = 2;
	public static final int COLOR_TYPE_INDEXED_COLOR = 3;
	public static final int COLOR_TYPE_GREYSCALE_WITH_ALPHA = 4;
	public static final int COLOR_TYPE_TRUECOLOR_WITH_ALPHA = 6;
	public static final int COMPRESSION_TYPE_DEFLATE = 0;
	public static final int FILTER_METHOD_ADAPTIVE_FILTERING = 0;
	public static final int INTERLACE_METHOD_NONE = 0;
	public static final int INTERLACE_METHOD_ADAM7 = 1;
	
	public IHDRChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(length != 13) throw new IOException("Chunk does not have the correct number of bytes");
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		pixelWidth = raf.read4ByteInt(false, true);
		pixelHeight = raf.read4ByteInt(false, true);
		bitDepth = raf.read1ByteInt(false);
		colorType = raf.read1ByteInt(false);
		compressionType = raf.read1ByteInt(false);
		filterMethod = raf.read1ByteInt(false);
		interlaceMethod = raf.read1ByteInt(false);
	}
	
	/**
	 * Returns the width in pixels of the image
	 */
	public long getPixelWidth() { return pixelWidth; }
	
	/**
	 * Returns the height in pixels of the image
	 */
	public long getPixelHeight() { return pixelHeight; }
	
	/**
	 * Returns the bit depth of the image
	 */
	public int getBitDepth() { return bitDepth; }
	
	/**
	 * Returns the compression type
	 */
	public int getCompressionType() { return compressionType; }
	
	/**
	 * Returns the color type
	 */
	public int getColorType() { return colorType; }
	
	/**
	 * Returns the filter method
	 */
	public int getFilterMethod() { return filterMethod; }
	
	/**
	 * Returns the interlace method
	 */
	public int getInterlaceMethod() { return interlaceMethod; }

	/**
	 * Gives the parent chunk of this chunk, which should be a PNGChunk
	 * Can return null if this chunk is at the top level.
	 * @return PNGChunk
	 */
	public PNGChunk getParentChunk() { return parentChunk; }

}
