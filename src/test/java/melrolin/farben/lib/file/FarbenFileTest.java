/*
 * Tests FarbenFile's checksums and its in-place byte edits on temporary files. Offsets are used as
 * start and exclusive end pairs. Insertions and deletions must shift the rest of the file and keep
 * every other byte. Ranges outside the file must throw IOException without changing anything.
 */
package melrolin.farben.lib.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checksums and in-place edits of FarbenFile
 */
public class FarbenFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A helper that writes the content into a new temporary file and wraps it as a FarbenFile.
	 */
	private FarbenFile file(String name, byte[] content) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content);
		return new FarbenFile(f.getPath());
	}

	@Test
	public void crcAndMd5HaveTheKnownValues() throws Exception {
		FarbenFile f = file("a", "xxIENDabc".getBytes(StandardCharsets.US_ASCII));
		// The second argument is an exclusive end offset: 2 to 6 covers exactly "IEND", not
		// "IENDab".
		assertEquals(0xAE426082L, f.getCRCFor(2, 6)); //CRC of an IEND chunk
		assertEquals(0xD87F7E0CL, file("b", "test".getBytes(StandardCharsets.US_ASCII)).getCRCFor(0, 4));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", file("c", "abc".getBytes(StandardCharsets.US_ASCII)).getMD5Checksum());
	}

	@Test
	public void deleteAndInsertShiftTheRestInPlace() throws Exception {
		byte[] original = new byte[200000]; //larger than one buffer
		// A fixed seed makes the random content the same on every run.
		new Random(7).nextBytes(original);
		FarbenFile f = file("big", original);
		// This inserts 70000 zero bytes at offset 100, growing the file from 200000 to 270000
		// bytes.
		f.insertBlankBytes(100, 70000);
		byte[] grown = Files.readAllBytes(f.toPath());
		assertEquals(270000, grown.length);
		assertArrayEquals(Arrays.copyOfRange(original, 0, 100), Arrays.copyOfRange(grown, 0, 100));
		assertArrayEquals(new byte[70000], Arrays.copyOfRange(grown, 100, 70100));
		assertArrayEquals(Arrays.copyOfRange(original, 100, 200000), Arrays.copyOfRange(grown, 70100, 270000));
		// The range 100 to 70100 is exactly the inserted block, so deleting it must restore the
		// original.
		f.deleteFromFile(100, 70100);
		assertArrayEquals(original, Files.readAllBytes(f.toPath()));

		FarbenFile small = file("small", "0123456789".getBytes(StandardCharsets.US_ASCII));
		small.insertIntoFile("ab".getBytes(StandardCharsets.US_ASCII), 10);
		small.insertIntoFile(file("src", "XYZ".getBytes(StandardCharsets.US_ASCII)), 0);
		small.deleteFromFile(5, 8);
		// Traced: "0123456789" plus "ab" at the end gives "0123456789ab". "XYZ" at 0 gives
		// "XYZ0123456789ab". Deleting offsets 5 to 8 removes "234", which leaves "XYZ0156789ab".
		assertEquals("XYZ0156789ab", new String(Files.readAllBytes(small.toPath()), StandardCharsets.US_ASCII));
	}

	@Test
	public void rangesOutsideTheFileAreRefused() throws Exception {
		FarbenFile f = file("a", "0123456789".getBytes(StandardCharsets.US_ASCII));
		// An end of 11 is past the last byte of a 10-byte file.
		try { f.deleteFromFile(5, 11); fail(); } catch (IOException expected) { }
		// Position 11 lies beyond the end at 10.
		try { f.insertBlankBytes(11, 1); fail(); } catch (IOException expected) { }
		// A start after the end must be refused.
		try { f.getCRCFor(6, 2); fail(); } catch (IOException expected) { }
		assertEquals("0123456789", new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII));
	}

}
