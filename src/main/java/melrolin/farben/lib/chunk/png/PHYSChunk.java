package melrolin.farben.lib.chunk.png;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

public class PHYSChunk extends Chunk {
	
	private PNGChunk parentChunk;
	private long xPixPerUnit;
	private long yPixPerUnit;
	private int unitSpecifier;
	
	public static final int UNIT_SPECIFIER_UNKNOWN = 0;
	public static final int UNIT_SPECIFIER_METER = 1;
	
	public PHYSChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(length != 9) throw new IOException("Chunk does not have correct number of bytes");
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		xPixPerUnit = raf.read4ByteInt(false, true);
		yPixPerUnit = raf.read4ByteInt(false, true);
		unitSpecifier = raf.read1ByteInt(false);
	}
	
	/**
	 * The pixels per unit, X axis
	 */
	public long getXPixPerUnit() { return xPixPerUnit; }
	
	/**
	 * The pixels per unit, Y axis
	 */
	public long getYPixPerUnit() { return yPixPerUnit; }
	
	/**
	 * The unit specifier in use
	 */
	public long getUnitSpecifier() { return unitSpecifier; }

	/**
	 * Gives the parent chunk of this chunk, which should be a PNGChunk
	 * Can return null if this chunk is at the top level.
	 * @return PNGChunk
	 */
	public PNGChunk getParentChunk() { return parentChunk; }

}
