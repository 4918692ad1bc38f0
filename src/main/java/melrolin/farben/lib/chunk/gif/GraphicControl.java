package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

public class GraphicControl extends GIFChunk {
	
	private GIFFileChunk parentChunk;
	private int disposalMethod;
	private boolean userInputFlag;
	private boolean transparentColorFlag;
	private int delayTime;
	private int transparentColorIndex;
	
	public static final int DISPOSAL_NONE_SPECIFIED = 0x00;
	public static final int DISPOSAL_DO_NOT_DISPOSE = 0x01;
	public static final int DISPOSAL_RESTORE_BACKGROUND_COLOR = 0x02;
	public static final int DISPOSAL_RESTORE_TO_PREVIOUS = 0x03;
	
	public GraphicControl(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		if(length!=8) throw new IOException("Incorrect number of bytes");
		raf.seek(startByte+3);
		int packed = raf.read1ByteInt(false);
		disposalMethod = (packed & 0x1C) >> 2;
		userInputFlag = ((packed & 0x02) >> 1) != 0;
		transparentColorFlag = (packed & 0x01) != 0;
		delayTime = raf.read2ByteInt(false, false);
		transparentColorIndex = raf.read1ByteInt(false);
	}
	
	/**
	 * Returns the non-zero disposal method, if one exists (otherwise, 0 is returned)
	 */
	public int getDisposalMethod() { return disposalMethod; }
	
	/**
	 * Returns true if user input is expected
	 */
	public boolean getUserInputFlag() { return userInputFlag; }
	
	/**
	 * Returns true if the transparent color is being used
	 */
	public boolean getTransparentColorFlag() { return transparentColorFlag; }
	
	/**
	 * Returns the delay time for the chunk
	 */
	public int getDelayTime() { return delayTime; }
	
	/**
	 * Returns the transparent color index
	 */
	public int getTransparentColorIndex() { return transparentColorIndex; }
	
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
