package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * An application extension block of a GIF file: the introducer 0x21, the label 0xFF,
 * a block of 11 bytes (8-byte application identifier, 3-byte authentication code),
 * then data sub-blocks. The NETSCAPE2.0 block holds the number of times an animation loops.
 */
public class Application extends GIFChunk {
	
	private GIFFileChunk parentChunk;
	private String identifier;
	private String authenticationCode;
	private int numLoops = -1;
	
	public Application(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		if(length<15) throw new IOException("Incorrect number of bytes");
		raf.seek(startByte+3);
		byte[] id = new byte[8];
		raf.readFully(id);
		identifier = new String(id, "ISO-8859-1");
		byte[] auth = new byte[3];
		raf.readFully(auth);
		authenticationCode = new String(auth, "ISO-8859-1");
		//NETSCAPE loop sub-block: size 3, sub-block id 1, loop count (little-endian)
		if(isNetscape() && length >= 19 && raf.read1ByteInt(false) == 3 && raf.read1ByteInt(false) == 1) {
			numLoops = raf.read2ByteInt(false, false);
		}
	}
	
	/**
	 * Returns the 8-character application identifier (such as "NETSCAPE")
	 */
	public String getIdentifier() { return identifier; }
	
	/**
	 * Returns true if this is the NETSCAPE2.0 block that controls looping
	 */
	public boolean isNetscape() { return identifier.equals("NETSCAPE") && authenticationCode.equals("2.0"); }
	
	/**
	 * Returns the number of loops of a NETSCAPE2.0 block (0 means loop forever),
	 * or -1 if the block holds no loop count
	 */
	public int getNumLoops() { return numLoops; }
	
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
