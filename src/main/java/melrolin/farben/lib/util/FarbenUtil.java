package melrolin.farben.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Static helpers for the byte formats that the chunks write: integers of
 * a given size and byte order, and the zlib streams that compressed PNG
 * text chunks (zTXt, iTXt) hold.
 */
public class FarbenUtil {

	/**
	 * Private constructor - class is all static methods
	 */
	private FarbenUtil() {

	}

	/**
	 * Compress data into a zlib stream
	 * @param data Bytes to compress
	 * @return zlib stream holding the data
	 */
	public static byte[] compress(byte[] data) {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length + 64);
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			bos.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		return bos.toByteArray();
	}

	/**
	 * Decompress a zlib stream
	 * @param data zlib stream
	 * @return Bytes held in the stream
	 * @throws IOException if the stream is not valid zlib data or is cut off
	 */
	public static byte[] decompress(byte[] data) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 2 + 64);
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buf);
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new IOException("Compressed data is cut off");
				}
				bos.write(buf, 0, count);
			}
		} catch (DataFormatException err) {
			throw new IOException("Compressed data is not valid: " + err.getMessage());
		} finally {
			inflater.end();
		}
		return bos.toByteArray();
	}

	/**
	 * Returns a 1-byte integer as bytes: the low 8 bits of the value
	 * @param value Value to write
	 * @param signed True if the value is a signed byte (-128 to 127), false for 0 to 255;
	 * the bits written are the same either way
	 */
	public static byte[] write1ByteInt(int value, boolean signed) {
		return writeInt(value, 1, true);
	}

	/**
	 * Returns a 2-byte integer as bytes: the low 16 bits of the value
	 * @param value Value to write
	 * @param signed True if the value is signed, false if unsigned; the bits written are the
	 * same either way
	 * @param bigEndian True for big-endian (most significant byte first), false for little-endian
	 */
	public static byte[] write2ByteInt(int value, boolean signed, boolean bigEndian) {
		return writeInt(value, 2, bigEndian);
	}

	/**
	 * Returns the low numBytes bytes of a value
	 * @param value Value to write
	 * @param numBytes Number of bytes (1 to 8)
	 * @param bigEndian True for big-endian (most significant byte first), false for little-endian
	 */
	public static byte[] writeInt(long value, int numBytes, boolean bigEndian) {
		byte[] bytes = new byte[numBytes];
		for (int counter = 0; counter < numBytes; counter++) {
			int shift = bigEndian ? 8 * (numBytes - 1 - counter) : 8 * counter;
			bytes[counter] = (byte) (value >> shift);
		}
		return bytes;
	}

}
