package melrolin.farben.lib.chunk.png;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;
import melrolin.farben.lib.util.FarbenUtil;

/**
 * Text chunk in PNG file
 */
public class TextChunk extends Chunk {

	/**
	 * Parent chunk to this one
	 */
	private PNGChunk parentChunk;
	
	/**
	 * Keyword for the chunk
	 */
	private String keyword;
	
	/**
	 * Value of the chunk
	 */
	private String value = "";
	
	/**
	 * Chunk Type (of CHUNK_TYPE grouping constants)
	 */
	private int chunkType;
	
	/**
	 * Language tag of the chunk
	 */
	private String languageTag = "";
	
	/**
	 * Translated keyword of the chunk
	 */
	private String translatedKeyword = "";
	
	/**
	 * If chunk is compressed
	 */
	private boolean compressed = false;
	
	/**
	 * Chunk types
	 */
	public static final int CHUNK_TYPE_TEXT = 0;
	public static final int CHUNK_TYPE_ZTXT = 1;
	public static final int CHUNK_TYPE_ITXT = 2;
	
	/**
	 * Constructor for TextChunk
	 */
	public TextChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf, int chunkType) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if (chunkType < CHUNK_TYPE_TEXT || chunkType > CHUNK_TYPE_ITXT) {
			throw new IOException("Invalid chunk type");
		}
		this.chunkType = chunkType;
		if (parentFile.length() < startByte + length) {
			throw new IOException ("Chunk is truncated, and does not have enough bytes");
		}
		raf.seek(startByte);
		keyword = raf.readNullTerminatedString("ISO-8859-1", startByte + length, true);
		if (keyword.length() > 79) {
			throw new IOException("Keyword is too long");
		}
		if (chunkType == CHUNK_TYPE_TEXT) {
			byte[] val = new byte[(int)(length - (raf.getFilePointer() - startByte))];
			raf.read(val);
			value = new String(val, "ISO-8859-1");
			compressed = false;
		}
		else if (chunkType == CHUNK_TYPE_ZTXT) {
			int compressionmethod = raf.read1ByteInt(false);
			if (compressionmethod != 0) {
				throw new IOException("Unknown compression type");
			}
			byte[] val = new byte[(int)(length - (raf.getFilePointer() - startByte))];
			raf.read(val);
			byte[] result = FarbenUtil.decompress(val);
			value = new String(result, "ISO-8859-1");
			compressed = true;
		}
		else if (chunkType == CHUNK_TYPE_ITXT) {
			int zflag = raf.read1ByteInt(false);
			if (zflag == 0) {
				compressed = false;
			}
			else {
				compressed = true;
			}
			int compressionmethod = raf.read1ByteInt(false);
			if (compressed && compressionmethod != 0) {
				throw new IOException("Unknown compression method");
			}
			languageTag = raf.readNullTerminatedString("ISO-8859-1", startByte + length, true);
			translatedKeyword = raf.readNullTerminatedString("UTF-8", startByte + length, true);
			byte[] val = new byte[(int)(length - (raf.getFilePointer() - startByte))];
			raf.read(val);
			if (compressed) {
				byte[] result = FarbenUtil.decompress(val);
				value = new String(result, "UTF-8");
			}
			else {
				value = new String(val, "UTF-8");
			}
		}
		else {
			throw new IOException("Unknown chunk type");
		}
	}
	
	/**
	 * Create a new text chunk
	 * @param keyword Keyword for chunk (1-79 characters)
	 * @param value Text for the chunk
	 * @param compress Set true to compress chunk
	 * @throws IOException
	 */
	public static byte[] createTextChunk(String keyword, String value, boolean compress) throws IOException {
		if (keyword.length() < 1 || keyword.length() > 79) {
			throw new IOException("Incorrect length for keyword string");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		bos.write(keyword.getBytes("ISO-8859-1"));
		bos.write(0); //null terminated
		if (compress) {
			bos.write(0); //compression type 0
			bos.write(FarbenUtil.compress(value.getBytes("ISO-8859-1")));
		}
		else {
			bos.write(value.getBytes("ISO-8859-1"));
		}
		return bos.toByteArray();
	}
	
	/**
	 * Create a new UTF-8 text chunk
	 * @param keyword Keyword for chunk (1-79 characters)
	 * @param value Text for the chunk
	 * @param compress Set true to compress chunk
	 * @throws IOException
	 */
	public static byte[] createUTF8TextChunk(String keyword, String value, boolean compress) throws IOException {
		if (keyword.length() < 1 || keyword.length() > 79) {
			throw new IOException("Incorrect length for keyword string");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		bos.write(keyword.getBytes("ISO-8859-1"));
		bos.write(0); //null terminated
		if (compress) {
			bos.write(1); //compression flag is set
		}
		else {
			bos.write(0); //compression flag not set
		}
		bos.write(0); //compression type 0
		bos.write(0); //language tag null terminator
		bos.write(0); //translated keyword null terminator
		if (compress) {
			bos.write(FarbenUtil.compress(value.getBytes("UTF-8")));
		}
		else {
			bos.write(value.getBytes("UTF-8"));
		}
		return bos.toByteArray();
	}
	
	/**
	 * Create a new UTF-8 text chunk
	 * @param keyword Keyword for chunk (1-79 characters)
	 * @param value Text for the chunk
	 * @param compress Set true to compress chunk
	 * @param language Language tag (such as "en-US"); null for empty
	 * @param translatedKeyword Translated keyword; null for empty
	 * @throws IOException
	 */
	public static byte[] createUTF8TextChunk(String keyword, String value, boolean compress, String language, String translatedKeyword) throws IOException {
		if (keyword.length() < 1 || keyword.length() > 79) {
			throw new IOException("Incorrect length for keyword string");
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		bos.write(keyword.getBytes("ISO-8859-1"));
		bos.write(0); //null terminated
		if (compress) {
			bos.write(1); //compression flag is set
		}
		else {
			bos.write(0); //compression flag not set
		}
		bos.write(0); //compression type 0
		if (language != null && !language.equals("")) {
			bos.write(language.getBytes("ISO-8859-1"));
		}
		bos.write(0); //language tag null terminator
		if (translatedKeyword != null && !translatedKeyword.equals("")) {
			bos.write(translatedKeyword.getBytes("UTF-8"));
		}
		bos.write(0); //translated keyword null terminator
		if (compress) {
			bos.write(FarbenUtil.compress(value.getBytes("UTF-8")));
		}
		else {
			bos.write(value.getBytes("UTF-8"));
		}
		return bos.toByteArray();
	}

	/**
	 * Returns a chunk type (one of the CHUNK_TYPE values above)
	 */
	public int getChunkType() {
		return chunkType;
	}
	
	/**
	 * Returns keyword for the chunk
	 */
	public String getKeyword() {
		return keyword;
	}
	
	/**
	 * Returns if compressed
	 */
	public boolean getCompressed() {
		return compressed;
	}
	
	/**
	 * Returns language tag, if any
	 */
	public String getLanguageTag() {
		return languageTag;
	}
	
	/**
	 * Returns translated keyword, if any
	 */
	public String getTranslatedKeyword() {
		return translatedKeyword;
	}
	
	/**
	 * Returns value of the text chunk
	 * @return String for value (empty if there is none)
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Returns parent chunk
	 */	
	public PNGChunk getParentChunk() {
		return parentChunk;
	}
	
}
