package melrolin.farben.lib.chunk.bmp;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/** 
 * Head 14 bytes of the file
 */
public class BMPFileHeader extends Chunk {
	
	private BMPFileChunk parentChunk; 
	
	private long fileLength;
	private long offsetToData;
	
	public BMPFileHeader(FarbenFile parentFile, long startByte, long length, BMPFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(length != 14) throw new IOException("Chunk does not have correct number of bytes");
		if(parentFile.length() < (startByte + length)) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		byte[] magicByte = new byte[2];
		raf.read(magicByte);
		String magic = new String(magicByte,"UTF-8");
		if (!magic.equals("BM")) {
			throw new IOException("Incorrect magic number");
		}
		fileLength = raf.read4ByteInt(false,false);
		//skip the next four bytes; ignore them
		raf.skipBytes(4);
		offsetToData = raf.read4ByteInt(false,false);
		return;
	}

        /**
         * returns offset in bytes to the actual beginning of color/image data
         * @return
         */
	public long getDataOffset() {
		return offsetToData;
	}

        /**
         * returns declared total length of the file
         * @return
         */
	public long getFileLength() {
		return fileLength;
	}
	
        /**
         * returns parent chunk containing this section
         * @return
         */
        public BMPFileChunk getParentChunk() {
		return parentChunk;
	}
}
