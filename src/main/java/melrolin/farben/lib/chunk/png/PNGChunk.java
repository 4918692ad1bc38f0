package melrolin.farben.lib.chunk.png;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.chunk.UnknownChunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * A chunk in a PNG file
 */
public class PNGChunk extends Chunk {
	
	private String chunkName;
	private long checksum;
	private Chunk chunkData = null;
	private PNGFileChunk parentChunk;

	public PNGChunk(FarbenFile parentFile, long startByte, long maxlength, FarbenRAF raf, PNGFileChunk parentChunk) throws IOException {
		super(parentFile, startByte, maxlength);
		this.parentChunk = parentChunk;
		if(maxlength < 12) {
			throw new IOException("Chunk is not long enough to be valid");
		}
		raf.seek(startByte);
		long datasize = raf.read4ByteInt(false, true);
		if(maxlength < (datasize+12)) {
			setLength(maxlength);
		} else {
			setLength(datasize+12);
		}
		chunkName = raf.readFourCC();
		if(getLength() > 12) {
			if(chunkName.equals("IHDR")) {
				try {
					chunkData = new IHDRChunk(parentFile, startByte + 8, getLength() - 12, this, raf);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}
			} else if(chunkName.equals("gAMA")) {
				try {
					chunkData = new GAMAChunk(parentFile, startByte + 8, getLength() - 12, this, raf);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}				
			} else if(chunkName.equals("sRGB")) {
				try {
					chunkData = new SRGBChunk(parentFile, startByte + 8, getLength() - 12, this, raf);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}				
			} else if(chunkName.equals("pHYs")) {
				try {
					chunkData = new PHYSChunk(parentFile, startByte + 8, getLength() - 12, this, raf);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}				
			} else if(chunkName.equals("tIME")) {
				try {
					chunkData = new TIMEChunk(parentFile, startByte + 8, getLength() - 12, this, raf);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}			
			} else if(chunkName.equals("tEXt")) {
				try {
					chunkData = new TextChunk(parentFile, startByte + 8, getLength() - 12, this, raf, TextChunk.CHUNK_TYPE_TEXT);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}			
			} else if(chunkName.equals("zTXt")) {
				try {
					chunkData = new TextChunk(parentFile, startByte + 8, getLength() - 12, this, raf, TextChunk.CHUNK_TYPE_ZTXT);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}
			} else if(chunkName.equals("iTXt")) {
				try {
					chunkData = new TextChunk(parentFile, startByte + 8, getLength() - 12, this, raf, TextChunk.CHUNK_TYPE_ITXT);
				} catch (IOException err) {
					chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
				}
			} else { 
				chunkData = new UnknownChunk(parentFile, startByte + 8, getLength() - 12);
			}
		}
		raf.seek(getStartByte() + getLength() - 4);
		checksum = raf.read4ByteInt(false, true);
	}
	
	/**
	 * Gives the chunk data if available; if no chunk data in this chunk will
	 * return null. Data chunks can be IHDRChunk, GAMAChunk, SRGBChunk, PHYSChunk,
	 * TIMEChunk, TextChunk, or UnknownChunk.
	 */
	public Chunk getChunkData() { return chunkData; }
	
	/**
	 * The chunk name
	 */
	public String getChunkName() { return chunkName; }
	
	/**
	 * The chunk checksum
	 */
	public long getChunkChecksum() { return checksum; }
	
	/**
	 * Set a new chunk name; throws exception if refused (name isn't allowed
	 * by format) or an I/O error occurs. Name must be four characters.
	 */
	public void setChunkName(String newName) throws IOException {
		if((newName.length()!=4) || (newName.getBytes().length!=4)) {
			throw new IOException("Chunk name must be 4 ASCII characters");
		}
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"rw");
			raf.seek(this.getStartByte() + 4);
			raf.writeFourCC(newName);
			this.chunkName = newName;
			this.checksum = getParentFile().getCRCFor(getStartByte() + 4, getStartByte() + getLength() - 4);
			raf.seek(getStartByte() + getLength() - 4);
			raf.write4ByteInt(checksum, false, true);
			raf.close();
		} catch (IOException err) {
			if(raf != null) raf.close();
			throw err;
		}
	}
	
	/**
	 * Set the chunk's data. Note that attempting to set the chunk data to null will 
	 * result in zero-length chunk data (rather than no chunk data). Will throw IOException if 
	 * unsuccessful (due to I/O error or illegal action)
	 */
	public void setChunkData(byte[] newData) throws IOException {
		long newlength = this.getParentChunk().getLength();
		if(chunkData != null) {
			newlength = newlength - chunkData.getLength();
			getParentFile().deleteFromFile(chunkData.getStartByte(),chunkData.getStartByte()+chunkData.getLength());
		}
		if(newData != null) {
			newlength = newlength + newData.length;
			getParentFile().insertIntoFile(newData, this.getStartByte() + 8);
		}
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"rw");
			raf.seek(this.getStartByte());
			if(newData == null) {
				raf.write4ByteInt(0, false, true);
				raf.seek(getStartByte()+8);
				raf.write4ByteInt(getParentFile().getCRCFor(getStartByte()+4, getStartByte()+8), false, true);
			} else {
				raf.write4ByteInt(newData.length, false, true);
				raf.seek(getStartByte()+8+newData.length);
				raf.write4ByteInt(getParentFile().getCRCFor(getStartByte()+4, getStartByte()+8+newData.length), false, true);
			}
			raf.close();
		} catch (IOException err) {
			if(raf != null) raf.close();
			throw err;
		}
		getParentChunk().reparse(newlength);
	}
	
	/**
	 * Set the chunk's data from another farben file. 
	 * Will throw IOException if 
	 * unsuccessful (due to I/O error or illegal action)
	 */
	public void setChunkDataFromFile(FarbenFile dataFile) throws IOException {
		long newlength = this.getParentChunk().getLength();
		if(chunkData != null) {
			newlength = newlength - chunkData.getLength();
			getParentFile().deleteFromFile(chunkData.getStartByte(),chunkData.getStartByte()+chunkData.getLength());
		}
		newlength = newlength + dataFile.length();
		getParentFile().insertIntoFile(dataFile, this.getStartByte() + 8);
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"rw");
			raf.seek(this.getStartByte());
			raf.write4ByteInt(dataFile.length(), false, true);
			raf.seek(getStartByte()+8+dataFile.length());
			raf.write4ByteInt(getParentFile().getCRCFor(getStartByte()+4, getStartByte()+8+dataFile.length()), false, true);
			raf.close();
		} catch (IOException err) {
			if(raf != null) raf.close();
			throw err;
		}
		getParentChunk().reparse(newlength);
	}
	
	/**
	 * Gives the parent chunk of this chunk, which should be a PNGFileChunk
	 * Can return null if this chunk is at the top level.
	 * @return PNGFileChunk
	 */
	public PNGFileChunk getParentChunk() { return parentChunk; }

}
