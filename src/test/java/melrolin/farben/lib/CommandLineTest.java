/*
 * Runs the command-line mains and the PNG, GIF and BMP test classes on small image files that
 * TestFiles writes into a temporary folder, then checks the text returned by TestFiles.output for
 * the lines each one should print. Each case asserts with the whole output as its message, so a
 * failure shows what was printed. The files are made fresh in each test, and the PNG and GIF test
 * runs are also checked to leave the file's bytes unchanged.
 */
package melrolin.farben.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrolin.farben.lib.file.BMPFile;
import melrolin.farben.lib.file.FileGuesser;
import melrolin.farben.lib.file.GIFFile;
import melrolin.farben.lib.file.PNGFile;
import melrolin.farben.lib.test.BMPTest;
import melrolin.farben.lib.test.GIFTest;
import melrolin.farben.lib.test.PNGTest;

/**
 * The command-line mains, run on files made with javax.imageio
 */
public class CommandLineTest {

	/**
	 * JUnit gives each test its own empty folder and deletes it afterwards, so tests can reuse
	 * names such as a.gif without clashing.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileGuesserPrintsTypeAndExtensions() throws Exception {
		File gif = TestFiles.gif(tmp.getRoot(), "a.gif", null, -1);
		String out = TestFiles.output(FileGuesser::main, gif.getPath());
		assertTrue(out, out.contains("File type is FILETYPE_GIF89A"));
		assertTrue(out, out.contains("Common file extensions: gif"));
	}

	@Test
	public void fileGuesserWithoutFileAsksForOne() throws Exception {
		// FileGuesser is started in a separate JVM with the same java binary and class path, so
		// that its exit status can be checked. Merging stderr into stdout catches the message
		// whichever stream it is written to.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), FileGuesser.class.getName()).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so the child cannot block on a full pipe
		// while the test waits for it to exit.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(1, process.waitFor());
		assertEquals("Please include a path to a file to test", out.trim());
	}

	@Test
	public void pngFilePrintsEachChunk() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		String out = TestFiles.output(PNGFile::main, png.getPath());
		assertTrue(out, out.contains("Chunk Name: IHDR") && out.contains("Pixel Width: 8") && out.contains("Pixel Height: 6"));
		assertTrue(out, out.contains("Text Chunk Type: tEXt\n\tKeyword: Title\n\tValue: Plain title"));
		assertTrue(out, out.contains("Text Chunk Type: zTXt\n\tKeyword: Comment\n\tValue: Compressed comment"));
		// The iTXt value holds non-ASCII letters, so this checks that UTF-8 text reads back intact
		// along with the language tag and translated keyword.
		assertTrue(out, out.contains("Text Chunk Type: iTXt\n\tKeyword: Author\n\tValue: J\u00fcrgen Gr\u00fc\u00df\n\tLanguage Tag: de-DE\n\tTranslated Keyword: Autor"));
		assertTrue(out, out.contains("Year: 2024\n\tMonth: 2\n\tDay: 29\n\tHour: 13\n\tMinute: 45\n\tSecond: 7"));
		assertTrue(out, out.contains("Chunk Name: IEND"));
	}

	@Test
	public void gifFilePrintsHeaderColorTableAndBlocks() throws Exception {
		File gif = TestFiles.gif(tmp.getRoot(), "a.gif", "Hello GIF", 3);
		String out = TestFiles.output(GIFFile::main, gif.getPath());
		assertTrue(out, out.contains("File type: GIF89a\n\tWidth: 8\n\tHeight: 6"));
		assertTrue(out, out.contains("COMMENT BLOCK FOUND") && out.contains("Comment: Hello GIF"));
		assertTrue(out, out.contains("Application Identifier: NETSCAPE\n\tNumber of loops: 3"));
		assertTrue(out, out.contains("LOCAL IMAGE DESCRIPTOR BLOCK FOUND") && out.contains("IMAGE DATA BLOCK FOUND"));
	}

	@Test
	public void bmpFilePrintsHeadersPaletteAndBitmap() throws Exception {
		File bmp = TestFiles.bmp(tmp.getRoot(), "a.bmp", BufferedImage.TYPE_BYTE_INDEXED);
		String out = TestFiles.output(BMPFile::main, bmp.getPath());
		assertTrue(out, out.contains("Image Width: 8\n\tImage Height: 6\n\tNumber of Planes: 1\n\tBits Per Pixel: 8"));
		// For 8 bits per pixel the palette starts after the 14-byte file header and the 40-byte
		// info header (54), and holds 256 entries of 4 bytes (1024). The bitmap then starts at 54
		// + 1024 = 1078 and has 6 rows of 8 one-byte pixels. Each row is already a multiple of 4
		// bytes, so there is no padding: 48 bytes.
		assertTrue(out, out.contains("Color Palette Information:\n\tStart Byte: 54\n\tChunk Length: 1024"));
		assertTrue(out, out.contains("Bitmap Data Information:\n\tStart Byte: 1078\n\tChunk Length: 48"));
		String out24 = TestFiles.output(BMPFile::main, TestFiles.bmp(tmp.getRoot(), "b.bmp", BufferedImage.TYPE_3BYTE_BGR).getPath());
		assertTrue(out24, out24.contains("Bits Per Pixel: 24") && out24.contains("NO COLOR PALETTE CHUNK"));
	}

	@Test
	public void cutOrWrongFilesEndInInvalidLine() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", false);
		File gif = TestFiles.gif(tmp.getRoot(), "a.gif", null, -1);
		File bmp = TestFiles.bmp(tmp.getRoot(), "a.bmp", BufferedImage.TYPE_3BYTE_BGR);
		// Cut files, and a GIF given to the PNG reader, must end in the reader's invalid-file line
		// rather than in an uncaught exception.
		assertTrue(TestFiles.output(PNGFile::main, TestFiles.truncated(png, 6).getPath()).contains("Input file is invalid or is not a PNG"));
		assertTrue(TestFiles.output(PNGFile::main, gif.getPath()).contains("Input file is invalid or is not a PNG"));
		assertTrue(TestFiles.output(GIFFile::main, TestFiles.truncated(gif, 10).getPath()).contains("Input file is invalid or is not a GIF file"));
		assertTrue(TestFiles.output(BMPFile::main, TestFiles.truncated(bmp, 10).getPath()).contains("Input file is invalid or is not a BMP file"));
	}

	@Test
	public void pngTestEndsCompleteAndLeavesFileAsItWas() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		// Keeping the bytes from before the run lets the final assert show that PNGTest undid
		// every change it made to the file.
		byte[] before = Files.readAllBytes(png.toPath());
		String out = TestFiles.output(args -> new PNGTest(args[0]), png.getPath());
		assertTrue(out, out.endsWith("All tests complete."));
		assertArrayEquals(before, Files.readAllBytes(png.toPath()));
	}

	@Test
	public void gifTestEndsCompleteAndLeavesFileAsItWas() throws Exception {
		File gif = TestFiles.gif(tmp.getRoot(), "a.gif", "Old comment", 0);
		byte[] before = Files.readAllBytes(gif.toPath());
		String out = TestFiles.output(args -> new GIFTest(args[0]), gif.getPath());
		assertTrue(out, out.endsWith("All tests complete."));
		assertArrayEquals(before, Files.readAllBytes(gif.toPath()));
	}

	@Test
	public void bmpTestPrintsChecksumAndFigures() throws Exception {
		File bmp = TestFiles.bmp(tmp.getRoot(), "a.bmp", BufferedImage.TYPE_3BYTE_BGR);
		String out = TestFiles.output(args -> new BMPTest(args[0]), bmp.getPath());
		assertTrue(out, out.contains("MD5 checksum for file is ") && !out.contains("Error!"));
		// With 24 bits per pixel there is no palette, so pixel data starts at 54. Each row is 8 ×
		// 3 = 24 bytes, a multiple of 4 with no padding, and 6 rows make 144 bytes.
		assertTrue(out, out.contains("Offset to pixel data: 54") && out.contains("Bits Per Pixel: 24") && out.contains("Chunk Length: 144"));
	}

}
