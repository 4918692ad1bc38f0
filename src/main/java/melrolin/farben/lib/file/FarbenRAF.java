package melrolin.farben.lib.file;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import melrolin.farben.lib.util.FarbenUtil;

/**
 * Random access file with the reads and writes that the chunk parsers use:
 * integers of 1, 2 and 4 bytes in either byte order, four-character codes
 * and null-terminated strings. Reads past the end of the file throw an
 * EOFException.
 */
public class FarbenRAF extends RandomAccessFile {

	/**
	 * Opens a file for random access
	 * @param file File to open
	 * @param mode "r" for reading, "rw" for reading and writing
	 * @throws FileNotFoundException if the file cannot be opened in that mode
	 */
	public FarbenRAF(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}

	/**
	 * Reads a 1-byte integer
	 * @param signed True to read a signed byte (-128 to 127), false for 0 to 255
	 */
	public int read1ByteInt(boolean signed) throws IOException {
		return (int) readInt(1, signed, true);
	}

	/**
	 * Reads a 2-byte integer
	 * @param signed True if the value is signed
	 * @param bigEndian True for big-endian (most significant byte first), false for little-endian
	 */
	public int read2ByteInt(boolean signed, boolean bigEndian) throws IOException {
		return (int) readInt(2, signed, bigEndian);
	}

	/**
	 * Reads a 4-byte integer
	 * @param signed True if the value is signed
	 * @param bigEndian True for big-endian (most significant byte first), false for little-endian
	 */
	public long read4ByteInt(boolean signed, boolean bigEndian) throws IOException {
		return readInt(4, signed, bigEndian);
	}

	/**
	 * Writes a 1-byte integer (0 to 255): the low 8 bits of the value
	 * @param value Value to write
	 */
	public void write1ByteInt(int value) throws IOException {
		write(value);
	}

	/**
	 * Writes a 4-byte integer: the low 32 bits of the value
	 * @param value Value to write
	 * @param signed True if the value is signed, false if unsigned; the bits written are the
	 * same either way
	 * @param bigEndian True for big-endian (most significant byte first), false for little-endian
	 */
	public void write4ByteInt(long value, boolean signed, boolean bigEndian) throws IOException {
		write(FarbenUtil.writeInt(value, 4, bigEndian));
	}

	/**
	 * Reads a four-character code, such as a PNG chunk name
	 */
	public String readFourCC() throws IOException {
		return new String(readBytes(4), "ISO-8859-1");
	}

	/**
	 * Writes a four-character code, such as a PNG chunk name
	 * @param code Four ASCII characters
	 * @throws IOException if the code is not four ASCII characters
	 */
	public void writeFourCC(String code) throws IOException {
		byte[] bytes = code.getBytes("US-ASCII");
		if (bytes.length != 4 || !code.equals(new String(bytes, "US-ASCII"))) {
			throw new IOException("Code must be 4 ASCII characters");
		}
		write(bytes);
	}

	/**
	 * Reads a string ended by a null byte, leaving the file pointer just after the null
	 * @param charset Character set of the string (such as "ISO-8859-1" or "UTF-8")
	 * @param limit Absolute position the string may not reach or pass
	 * @param terminatorRequired If true, throw an IOException when no null byte comes before the
	 * limit; if false, the string then runs up to the limit
	 * @return The string, without its null byte
	 */
	public String readNullTerminatedString(String charset, long limit, boolean terminatorRequired) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (getFilePointer() < limit) {
			int b = read1ByteInt(false);
			if (b == 0) {
				return bos.toString(charset);
			}
			bos.write(b);
		}
		if (terminatorRequired) {
			throw new IOException("String is not null terminated");
		}
		return bos.toString(charset);
	}

	//reads an integer of numBytes bytes
	private long readInt(int numBytes, boolean signed, boolean bigEndian) throws IOException {
		byte[] bytes = readBytes(numBytes);
		long value = 0;
		for (int counter = 0; counter < numBytes; counter++) {
			value = (value << 8) | (bytes[bigEndian ? counter : numBytes - 1 - counter] & 0xFF);
		}
		long signBit = 1L << (8 * numBytes - 1);
		if (signed && (value & signBit) != 0) {
			value -= signBit << 1;
		}
		return value;
	}

	//reads count bytes, or throws an EOFException that says so if the file ends first
	private byte[] readBytes(int count) throws IOException {
		if (getFilePointer() + count > length()) {
			throw new EOFException("Cannot read past the end of the file");
		}
		byte[] bytes = new byte[count];
		readFully(bytes);
		return bytes;
	}

}
