/*
 * Parses a fixed 10-byte GIF image descriptor and stores the results for the getters. After a 0x2C
 * separator it reads four 2-byte position and size values, then unpacks one flag byte into three
 * flags and a table size.
 */
package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

public class LocalImageDescriptor extends GIFChunk {
	
	private GIFFileChunk parentChunk;
	private int left;
	private int top;
	private int width;
	private int height;
	private boolean localColorTableFlag;
	private boolean interlaceFlag;
	private boolean sortFlag;
	private int localColorTableSize;
	
	public LocalImageDescriptor(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		// The length check runs before the file-size check, so a wrong length throws even when the
		// file is also too short.
		if(length!=10) throw new IOException("Chunk does not have correct number of bytes");
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		// The first byte must be the separator 0x2C, or construction fails before any field is
		// set.
		if(raf.read1ByteInt(false) != 0x2C) throw new IOException("Incorrect separator");
		left = raf.read2ByteInt(false, false);
		top = raf.read2ByteInt(false, false);		
		width = raf.read2ByteInt(false, false);
		height = raf.read2ByteInt(false, false);
		int packedByte = raf.read1ByteInt(false);
		if((packedByte & 0x80) != 0) localColorTableFlag = true;
		else localColorTableFlag = false;
		if((packedByte & 0x40) != 0) interlaceFlag = true;
		else interlaceFlag = false;
		if((packedByte & 0x20) != 0) sortFlag = true;
		else sortFlag = false;
		// The size is 2 shifted left by the low three bits, so bits 011 give 2 << 3 = 16 entries.
		// It is computed even when the table flag is clear.
		localColorTableSize = 2 << (packedByte & 0x07);
	}
	
	public int getLeft() { return left; }
	public int getTop() { return top; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public boolean getLocalColorTableFlag() { return localColorTableFlag; }
	public boolean getInterlaceFlag() { return interlaceFlag; }
	public boolean getSortFlag() { return sortFlag; }
	public int getLocalColorTableSize() { return localColorTableSize; }
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
