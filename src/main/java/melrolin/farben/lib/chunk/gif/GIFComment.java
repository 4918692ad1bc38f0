package melrolin.farben.lib.chunk.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * A comment extension block of a GIF file: the introducer 0x21, the label 0xFE,
 * then data sub-blocks holding the ASCII text of the comment
 */
public class GIFComment extends GIFChunk {
	
	private GIFFileChunk parentChunk;
	private String comment;
	
	public GIFComment(FarbenFile parentFile, long startByte, long length, GIFFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(parentFile.length() <  startByte + length) throw new IOException("Chunk does not have enough bytes");
		if(length<3) throw new IOException("Incorrect number of bytes");
		raf.seek(startByte+2);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		int amt = raf.read1ByteInt(false);
		while(amt != 0 && raf.getFilePointer() + amt < startByte + length) {
			byte[] block = new byte[amt];
			raf.readFully(block);
			text.write(block);
			amt = raf.read1ByteInt(false);
		}
		comment = text.toString("ASCII");
	}
	
	/**
	 * Returns the text of the comment, joined from all its data sub-blocks
	 */
	public String getComment() { return comment; }
	
	public GIFFileChunk getParentChunk() { return parentChunk; }

}
