package melrolin.farben.lib.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * A file that Farben reads and edits. Besides being a java.io.File, it
 * computes checksums over its bytes and deletes or inserts bytes in place:
 * the file on disk is changed directly, with everything after the change
 * shifted.
 */
public class FarbenFile extends File {

	/**
	 * Size of the buffer used when moving bytes within the file
	 */
	private static final int BUFFER_SIZE = 65536;

	/**
	 * Constructs this object using the path in a string
	 * @param pathname path to file
	 */
	public FarbenFile(String pathname) {
		super(pathname);
	}

	/**
	 * Constructs this object using the parent path and the file name
	 * @param parent Parent file path
	 * @param child name of (child) file
	 */
	public FarbenFile(String parent, String child) {
		super(parent, child);
	}

	/**
	 * Constructs this object using the parent directory and the file name
	 * @param parent Directory containing file
	 * @param child name of (child) file
	 */
	public FarbenFile(File parent, String child) {
		super(parent, child);
	}

	/**
	 * Returns the CRC-32 of the bytes from start to end (including start, not including end),
	 * the checksum that PNG chunks carry
	 * @param start Absolute position of the first byte
	 * @param end Absolute position just after the last byte
	 * @throws IOException if the range is not within the file
	 */
	public long getCRCFor(long start, long end) throws IOException {
		checkRange(start, end);
		CRC32 crc = new CRC32();
		FarbenRAF raf = new FarbenRAF(this, "r");
		try {
			raf.seek(start);
			byte[] buf = new byte[BUFFER_SIZE];
			long remaining = end - start;
			while (remaining > 0) {
				int count = (int) Math.min(buf.length, remaining);
				raf.readFully(buf, 0, count);
				crc.update(buf, 0, count);
				remaining -= count;
			}
		} finally {
			raf.close();
		}
		return crc.getValue();
	}

	/**
	 * Returns the MD5 checksum of the whole file, as lowercase hexadecimal
	 * @throws IOException if the file cannot be read
	 */
	public String getMD5Checksum() throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException err) {
			throw new IOException("MD5 is not available");
		}
		FarbenRAF raf = new FarbenRAF(this, "r");
		try {
			byte[] buf = new byte[BUFFER_SIZE];
			int count;
			while ((count = raf.read(buf)) > 0) {
				md.update(buf, 0, count);
			}
		} finally {
			raf.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md.digest()) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * Deletes the bytes from start to end (including start, not including end) from the file,
	 * moving the bytes after them down
	 * @param start Absolute position of the first byte to delete
	 * @param end Absolute position just after the last byte to delete
	 * @throws IOException if the range is not within the file or the file cannot be written
	 */
	public void deleteFromFile(long start, long end) throws IOException {
		checkRange(start, end);
		FarbenRAF raf = new FarbenRAF(this, "rw");
		try {
			long fileLength = raf.length();
			byte[] buf = new byte[BUFFER_SIZE];
			for (long from = end; from < fileLength; from += buf.length) {
				int count = (int) Math.min(buf.length, fileLength - from);
				raf.seek(from);
				raf.readFully(buf, 0, count);
				raf.seek(from - (end - start));
				raf.write(buf, 0, count);
			}
			raf.setLength(fileLength - (end - start));
		} finally {
			raf.close();
		}
	}

	/**
	 * Inserts bytes into the file at a position, moving the bytes after it up
	 * @param data Bytes to insert
	 * @param position Absolute position the first inserted byte will have
	 * @throws IOException if the position is not within the file or the file cannot be written
	 */
	public void insertIntoFile(byte[] data, long position) throws IOException {
		insertBlankBytes(position, data.length);
		FarbenRAF raf = new FarbenRAF(this, "rw");
		try {
			raf.seek(position);
			raf.write(data);
		} finally {
			raf.close();
		}
	}

	/**
	 * Inserts the whole contents of another file into this file at a position, moving the
	 * bytes after it up
	 * @param source File whose bytes are inserted
	 * @param position Absolute position the first inserted byte will have
	 * @throws IOException if the position is not within the file or either file cannot be used
	 */
	public void insertIntoFile(FarbenFile source, long position) throws IOException {
		insertIntoFile(Files.readAllBytes(source.toPath()), position);
	}

	/**
	 * Inserts zero bytes into the file at a position, moving the bytes after it up
	 * @param position Absolute position the first inserted byte will have
	 * @param count Number of bytes to insert
	 * @throws IOException if the position is not within the file or the file cannot be written
	 */
	public void insertBlankBytes(long position, long count) throws IOException {
		checkRange(position, position);
		if (count < 0) {
			throw new IOException("Cannot insert a negative number of bytes");
		}
		FarbenRAF raf = new FarbenRAF(this, "rw");
		try {
			long fileLength = raf.length();
			raf.setLength(fileLength + count);
			byte[] buf = new byte[BUFFER_SIZE];
			//move the tail up, last block first, so nothing is overwritten before it is moved
			for (long to = fileLength; to > position; to -= buf.length) {
				int size = (int) Math.min(buf.length, to - position);
				raf.seek(to - size);
				raf.readFully(buf, 0, size);
				raf.seek(to - size + count);
				raf.write(buf, 0, size);
			}
			raf.seek(position);
			byte[] zeros = new byte[(int) Math.min(buf.length, count)];
			for (long remaining = count; remaining > 0; remaining -= zeros.length) {
				raf.write(zeros, 0, (int) Math.min(zeros.length, remaining));
			}
		} finally {
			raf.close();
		}
	}

	//checks that start to end is a range within the file
	private void checkRange(long start, long end) throws IOException {
		if (start < 0 || end < start || end > length()) {
			throw new IOException("Range " + start + " to " + end + " is not within the file");
		}
	}

}
