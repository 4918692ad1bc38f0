package melrolin.farben.lib.chunk.bmp;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * Contains all the data from the BMP file
 */
public class BMPFileChunk extends Chunk {


	private BMPFileHeader fileHeader;
	private DIBHeader dibHeader = null;
	private ColorPalette cp = null;
	private BitmapData bd = null;
	
	public BMPFileChunk(FarbenFile parentFile, long startByte, long length, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		parseChunk(raf);
	}

        /**
         * returns an object representing the file header section
         * @return
         */
	public BMPFileHeader getBMPFileHeader() {
		return fileHeader;
	}

        /**
         * returns an object representing the DIB header section
         * @return
         */
	public DIBHeader getDIBHeader() {
		return dibHeader;
	}
	
        /**
         * returns an object representing the color palette section
         * @return
         */
	public ColorPalette getColorPalette() {
		return cp;
	}
	
        /**
         * returns an object representing the bitmap data section
         * @return
         */
	public BitmapData getBitmapData() {
		return bd;
	}
	
	//method that knows how to organize and store contents of chunk
	private void parseChunk(FarbenRAF raf) throws IOException {
		fileHeader = new BMPFileHeader(getParentFile(), getStartByte(), 14, this, raf);
		if (getLength() < 18) {
			//fail gracefully...
			return;
		}
		raf.seek(getStartByte() + 14);
		long dibsize = raf.read4ByteInt(false, false);
		//if too large, try to make the best out of it
		if (dibsize > (getLength() - 14)) {
			dibsize = (getLength() - 14);
		}
		try {
			dibHeader = new DIBHeader(getParentFile(), 14, dibsize, this, raf);
		} catch (IOException err) {
			dibHeader = null;
			return;
		}
		if ((dibsize + 14) < fileHeader.getDataOffset()) {
			long cpsize = (fileHeader.getDataOffset() - (14 + dibsize));
			boolean noBP = false;
			//make the best of what we have if the color palette is cut off (will produce error when looking at fileheader)
			if ((cpsize + 14 + dibsize) > getLength()) {
				cpsize = (getLength() - (14 + dibsize));
				noBP = true;
			}
			cp = new ColorPalette(getParentFile(), (14 + dibsize), cpsize, this);
			if (!noBP) {
				long bpsize = (getLength() - fileHeader.getDataOffset());
				bd = new BitmapData(getParentFile(), fileHeader.getDataOffset(), bpsize, this);
			}
		} else {
			long bpsize = (getLength() - fileHeader.getDataOffset());
			if (bpsize > 0) {
				bd = new BitmapData(getParentFile(), fileHeader.getDataOffset(), bpsize, this);
			}
		}
	}

	
}
