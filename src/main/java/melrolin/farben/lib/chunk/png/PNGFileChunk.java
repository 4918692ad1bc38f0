package melrolin.farben.lib.chunk.png;

import java.io.IOException;
import java.util.Vector;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * This Chunk represents the PNG file itself.
 */
public class PNGFileChunk extends Chunk {

	/**
	 * PNGChunk objects corresponding to associated chunks in file
	 */
	private Vector<PNGChunk> pngChunks = new Vector<PNGChunk>();
	
	/**
	 * Constructor for PNGFileChunk
	 */
	public PNGFileChunk(FarbenFile parentFile, long startByte, long length, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		parseChunk(raf); // parse PNG chunks
	}
	
	/**
	 * Returns all PNGChunk objects
	 */
	public Vector<PNGChunk> getPNGChunks() {
		return pngChunks;
	}
	
	/**
	 * Remove a chunk from file based on object reference
	 * @param chunkToRemove PNGChunk to remove from file
	 * @throws IOException
	 */
	public void removeChunk(PNGChunk chunkToRemove) throws IOException {
		//find correct place in list
		int theOne = -1;
		for (int counter = 0; counter < getPNGChunks().size(); counter++) {
			PNGChunk cand = getPNGChunks().get(counter);
			if (cand.getStartByte() == chunkToRemove.getStartByte() && cand.getLength() == chunkToRemove.getLength()) {
				theOne = counter;
				//delete from parent file
				this.getParentFile().deleteFromFile(chunkToRemove.getStartByte(), chunkToRemove.getStartByte() + chunkToRemove.getLength());
			}
		}
		if (theOne == -1) {
			throw new IOException("Chunk not found in file");
		}
		this.setLength(getLength() - chunkToRemove.getLength()); //reset length
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"r");
			parseChunk(raf); //reparse
			raf.close();
		}
		catch (IOException err) {
			if (raf != null) {
				raf.close();
			}
			throw err;
		}
	}
	
	/**
	 * Remove a chunk from file based on position
	 * @param position Position of chunk to remove (first chunk has position 0)
	 * @throws IOException
	 */
	public void removeChunk(int position) throws IOException {
		if (position >= 0 && position < getPNGChunks().size()) {
			PNGChunk targetChunk = getPNGChunks().get(position);
			this.getParentFile().deleteFromFile(targetChunk.getStartByte(), targetChunk.getStartByte() + targetChunk.getLength());
			this.setLength(getLength() - targetChunk.getLength());
			FarbenRAF raf = null;
			try {
				raf = new FarbenRAF(this.getParentFile(),"r");
				parseChunk(raf);
				raf.close();
			}
			catch (IOException err) {
				if (raf != null) {
					raf.close();
				}
				throw err;
			}
		}
		else {
			throw new IOException("Incorrect position specified");
		}
	}
	
	/**
	 * Create a new empty chunk at a specific location in file
	 * @param newName Name of the new chunk to create
	 * @param position Position in the file of the chunk (first chunk is position 0)
	 * @throws IOException
	 */
	public void addEmptyChunk(String newName, int position) throws IOException {
		//validate
		if (newName.length() != 4 || newName.getBytes().length != 4) {
			throw new IOException("Chunk name must be 4 ASCII characters");
		}
		if (position < 0 || position > getPNGChunks().size()) {
			throw new IOException("Incorrect position specified");
		}
		long placeToShift = 0L;
		if (position == getPNGChunks().size()) {
			placeToShift = this.getStartByte() + this.getLength();
		}
		else {
			placeToShift = getPNGChunks().get(position).getStartByte();
		}
		this.getParentFile().insertBlankBytes(placeToShift, 12L);
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"rw");
			raf.seek(placeToShift);
			raf.write4ByteInt(0L, false, true);
			raf.writeFourCC(newName);
			raf.write4ByteInt(getParentFile().getCRCFor(placeToShift + 4, placeToShift + 8), false, true);
			raf.close();
		}
		catch (IOException err) { 
			if (raf != null) {
				raf.close();
			}
			throw err;
		}
		this.setLength(this.getLength() + 12L);
		raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"r");
			parseChunk(raf);
			raf.close();
		}
		catch (IOException err) { 
			if (raf != null) {
				raf.close();
			}
			throw err;
		}
	}
	
	/**
	 * Creates a new text chunk
	 * @param keyword Keyword for chunk (1-79 characters)
	 * @param value Text for the chunk
	 * @param compressed Set true to compress chunk
	 * @throws IOException
	 */
	public void createNewTextChunk(String keyword, String value, boolean compressed) throws IOException {
		byte[] array = TextChunk.createTextChunk(keyword, value, compressed);
		//put the new array into a new chunk
		if (compressed) {
			this.addEmptyChunk("zTXt", getPNGChunks().size() - 1);
			pngChunks.get(getPNGChunks().size() - 2).setChunkData(array);
		}
		else {
			this.addEmptyChunk("tEXt", getPNGChunks().size() - 1);
			pngChunks.get(getPNGChunks().size() - 2).setChunkData(array);
		}
	}
	
	/**
	 * Create a new UTF-8 international text chunk
	 * @param keyword Keyword in English
	 * @param value Text for the chunk
	 * @param compressed True to use compression
	 * @param language Language to use (such as "en-US"), or leave null to not include
	 * @param translatedKeyword Translated keyword, or leave null to not include
	 * @throws IOException
	 */
	public void createNewITXTChunk(String keyword, String value, boolean compressed, String language, String translatedKeyword) throws IOException {
		if (language == null) {
			language = "";
		}
		if (translatedKeyword == null) {
			translatedKeyword = "";
		}
		byte[] array = TextChunk.createUTF8TextChunk(keyword, value, compressed, language, translatedKeyword);
		this.addEmptyChunk("iTXt", getPNGChunks().size() - 1);
		pngChunks.get(getPNGChunks().size() - 2).setChunkData(array);
	}
	
	/**
	 * Create a new time chunk
	 * @param year Year (full year; 2010, 1992, etc)
	 * @param month Month (integer from 1-12)
	 * @param day Day (integer from 1-31)
	 * @param hour Hour (24-hour clock; integer from 0-23)
	 * @param minute Minute (integer from 0-59)
	 * @param second Second (integer from 0-59; 60 for leap second)
	 * @throws IOException
	 */
	public void createNewTimeChunk(int year, int month, int day, int hour, int minute, int second) throws IOException {
		byte[] array = TIMEChunk.createTimeChunkFor(year, month, day, hour, minute, second);
		this.addEmptyChunk("tIME", getPNGChunks().size() - 1);
		this.getPNGChunks().get(getPNGChunks().size() - 2).setChunkData(array);
	}
	
	/**
	 * Reparse chunks
	 * @param newlength New length of chunk
	 * @throws IOException
	 */
	protected void reparse(long newlength) throws IOException {
		setLength(newlength);
		FarbenRAF raf = null;
		try {
			raf = new FarbenRAF(this.getParentFile(),"r");
			parseChunk(raf);
			raf.close();
		}
		catch (IOException err) {
			if (raf != null) {
				raf.close();
			}
			throw err;
		}
	}
	
	/**
	 * Basic parsing of chunk
	 */
	private void parseChunk(FarbenRAF raf) throws IOException {
		//check magic number
		byte[] buf = new byte[8];
		raf.seek(this.getStartByte());
		raf.read(buf);
		boolean isPNG = false;
		if (buf[0] == (byte) 0x89 && buf[1] == (byte) 0x50 && buf[2] == (byte) 0x4E && buf[3] == (byte) 0x47 &&
				buf[4] == (byte) 0x0D && buf[5] == (byte) 0x0A && buf[6] == (byte) 0x1A && buf[7] == (byte) 0x0A) {
			isPNG = true;		
		}
		if (!isPNG) {
			throw new IOException("Chunk is not a PNG file; magic number incorrect");
		}
		//PNG file has IHDR immediately after magic number
		pngChunks = new Vector<PNGChunk>();
		while (raf.getFilePointer() <= this.getStartByte() + this.getLength() - 12) {
			PNGChunk pChunk = new PNGChunk(getParentFile(), raf.getFilePointer(), getStartByte() + getLength() - raf.getFilePointer(), raf, this);
			pngChunks.add(pChunk);
			raf.seek(pChunk.getStartByte() + pChunk.getLength());
		}
	}
	
}
