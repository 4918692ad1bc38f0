package melrolin.farben.lib.chunk.bmp;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * The header that contains most of the important information about the dimensions/color information of the bitmap
 */
public class DIBHeader extends Chunk {
	
	private BMPFileChunk parentChunk; 
	
	private long width;
	private long height;
	private int colorPlanes;
	private int bitsPerPixel;
	//only present in headers of at least 40 bytes
	private long compression = -1;
	private long imageSize = -1;
	private long xResolution = -1;
	private long yResolution = -1;
	private long numColors = -1;
	private long numImportantColors = -1;
	
	public static final int COMPRESSION_NONE = 0;
	public static final int COMPRESSION_RLE8 = 1;
	public static final int COMPRESSION_RLE4 = 2;
	public static final int COMPRESSION_BITFIELD = 3;
	//jpeg
	public static final int COMPRESSION_JPEG = 4;
	//png
        public static final int COMPRESSION_PNG = 5;
	
	public DIBHeader(FarbenFile parentFile, long startByte, long length, BMPFileChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if(parentFile.length() < (startByte + length)) throw new IOException("Chunk does not have enough bytes");
		raf.seek(startByte);
		if (length < 12) throw new IOException("DIBHeader chunk is too short");
		if (length < 40) parse12Bytes(raf, startByte);
		else {
			parse40Bytes(raf, startByte);
		}
	}

        /**
         * returns declared width
         * @return
         */
	public long getWidth() {
		return width;
	}

        /**
         * returns declared height -- may be negative if top line is listed first
         * @return
         */
	public long getHeight() {
		return height;
	}
	
	/**
	 * returns declared num of color planes
	 * @return
	 */
	public long getColorPlanes() {
		return colorPlanes;
	}
	
        /**
         * returns number of bits per pixel
         * @return
         */
	public long getBitsPerPixel() {
		return bitsPerPixel;
	}
	
        /**
         * returns compression method
         * -1 if not present
         * @return
         */
	public long getCompression() {
		return compression;
	}
	
        /**
         * returns declared number of bytes in bitmap data
         * -1 if not present
         * @return
         */
	public long getImageSize() {
		return imageSize;
	}
	
        /**
         * returns declared number of pixels per meter along x axis
         * @return
         */
	public long getXResolution() {
		return xResolution;
	}
	
        /**
         * returns declared number of pixels per meter along y axis
         * @return
         */
	public long getYResolution() {
		return yResolution;
	}
	
        /**
         * returns declared number of colors in color palette (if present)
         * @return
         */
	public long getNumColors() {
		return numColors;
	}
	
        /**
         * returns declared number of important colors in color palette
         * @return
         */
	public long getNumImportantColors() {
		return numImportantColors;
	}
	
        /**
         * returns parent chunk associated with this object
         * 
         * @return
         */
	public BMPFileChunk getParentChunk() {
		return parentChunk;
	}

	//parse a header shorter than 40 bytes (12 byte OS/2 1.x layout)
	private void parse12Bytes(FarbenRAF raf, long startByte) throws IOException {
		raf.seek(startByte + 4);
		width = raf.read2ByteInt(false,false);
		height = raf.read2ByteInt(false,false);
		colorPlanes = raf.read2ByteInt(false,false);
		bitsPerPixel = raf.read2ByteInt(false,false);
	}

	//parse a header of at least 40 bytes... any fields beyond the first 40 bytes are ignored
	private void parse40Bytes(FarbenRAF raf, long startByte) throws IOException {
		raf.seek(startByte + 4);
		width = raf.read4ByteInt(true,false);
		height = raf.read4ByteInt(true,false);
		colorPlanes = raf.read2ByteInt(false,false);
		bitsPerPixel = raf.read2ByteInt(false,false);
		compression = raf.read4ByteInt(false,false);
                imageSize = raf.read4ByteInt(false,false);
                xResolution = raf.read4ByteInt(false,false);
                yResolution = raf.read4ByteInt(false,false);
                numColors = raf.read4ByteInt(false,false);
                numImportantColors = raf.read4ByteInt(false,false);
	}
	
}
