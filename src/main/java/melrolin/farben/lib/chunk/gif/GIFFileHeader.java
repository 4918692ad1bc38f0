package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * The header of a GIF file
 */
public class GIFFileHeader extends Chunk {
	
	private GIFFileChunk parentChunk;
	
	private String fileType;
	private int screenWidth;
	private int screenHeight;
	private boolean gctFlag;
	private int colorResolution;
	private boolean ctSortFlag;
	private int gctSize;
	private int backgroundColor;
	private int aspectRatio;
	
	public GIFFileHeader(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(length!=13) throw new IOException("Chunk does not have correct number of bytes");
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		byte[] magicByte = new byte[6];
		raf.read(magicByte);
		fileType = new String(magicByte,"UTF-8");
		if(!(fileType.equals("GIF89a") || fileType.equals("GIF87a"))) throw new IOException("Incorrect magic number");
		screenWidth = raf.read2ByteInt(false, false);
		screenHeight = raf.read2ByteInt(false, false);
		int packedByte = raf.read1ByteInt(false);
		if((packedByte & 0x80) != 0) gctFlag = true;
		else gctFlag = false;
		colorResolution = ((packedByte & 0x70) >> 4) + 1;
		if((packedByte & 0x08) != 0) ctSortFlag = true;
		else ctSortFlag = false;
		gctSize = 2 << (packedByte & 0x07);
		backgroundColor = raf.read1ByteInt(false);
		aspectRatio = raf.read1ByteInt(false);
	}
	
	/**
	 * Returns the file type in the header, which should be GIF89a or GIF87a
	 */
	public String getFileType() { return fileType; }
	
	/**
	 * Gives the width of the logical screen
	 */
	public int getScreenWidth() { return screenWidth; }
	
	/**
	 * Gives the height of the logical screen
	 */
	public int getScreenHeight() { return screenHeight; }
	
	/**
	 * Returns true if the global color table does exist (if false, then local
	 * color tables are used)
	 */
	public boolean getGCTFlag() { return gctFlag; }
	
	/**
	 * True if the global color table is in order of decreasing importance
	 */
	public boolean getCTSortFlag() { return ctSortFlag; }
	
	/**
	 * The number of bits of color resolution
	 */
	public int getColorResolution() { return colorResolution; }
	
	/**
	 * The size of the global color table
	 */
	public int getGCTSize() { return gctSize; }
	
	/**
	 * The background color in the global color table
	 */
	public int getBackgroundColor() { return backgroundColor; }
	
	/**
	 * The aspect ratio of the image
	 */
	public int getAspectRatio() { return aspectRatio; }
	
	/**
	 * Gives the parent chunk of this chunk, which should be a GIFFileChunk.
	 * Can return null if this chunk is at the top level.
	 * @return GIFFileChunk
	 */
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
