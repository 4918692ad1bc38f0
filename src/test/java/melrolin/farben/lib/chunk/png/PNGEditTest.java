/*
 * Tests that PNG chunks are edited through PNGFileChunk and PNGChunk. Each test starts from a
 * small PNG written by TestFiles and edits it in place. The result is checked by a fresh PNGFile
 * parse, and by ImageIO's native metadata tree or the raw bytes on disk. The helpers at the end
 * compare decoded text chunks, pull attributes out of ImageIO's tree, and compute a CRC-32 over
 * byte ranges on disk. Refused edits must leave the file untouched, and truncated or corrupt input
 * must be rejected or read as an unknown chunk.
 */
package melrolin.farben.lib.chunk.png;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Vector;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrolin.farben.lib.TestFiles;
import melrolin.farben.lib.chunk.UnknownChunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;
import melrolin.farben.lib.file.PNGFile;

/**
 * Chunks added, changed and removed through PNGFileChunk and PNGChunk, read back both
 * by a fresh PNGFile and by javax.imageio
 */
public class PNGEditTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textChunksOfEachKindAreWrittenAndReadBack() throws Exception {
		// The PNG has no text chunks yet, so each text chunk found later is one added here.
		File file = TestFiles.png(tmp.getRoot(), "a.png", false);
		PNGFileChunk png = new PNGFile(file.getPath()).getPNGFileChunk();
		// The boolean picks compression: false should give tEXt and true zTXt. The é has to
		// survive the round trip as a single character.
		png.createNewTextChunk("Title", "Caf\u00e9 au lait", false);
		png.createNewTextChunk("Comment", "squeezed", true);
		png.createNewITXTChunk("Author", "Zo\u00eb \u2713", true, "de-DE", "Verfasser\u00df");
		// Null language and translated keyword are expected to read back as empty strings, as the
		// last assertText call shows.
		png.createNewITXTChunk("Source", "plain", false, null, null);

		// The four new chunks are expected in call order, directly before IEND, which stays last.
		// That is why they are at size-5 through size-2.
		Vector<PNGChunk> chunks = new PNGFile(file.getPath()).getPNGFileChunk().getPNGChunks();
		assertEquals("IEND", chunks.lastElement().getChunkName());
		assertText(chunks.get(chunks.size() - 5), TextChunk.CHUNK_TYPE_TEXT, false, "Title", "Caf\u00e9 au lait", "", "");
		assertText(chunks.get(chunks.size() - 4), TextChunk.CHUNK_TYPE_ZTXT, true, "Comment", "squeezed", "", "");
		assertText(chunks.get(chunks.size() - 3), TextChunk.CHUNK_TYPE_ITXT, true, "Author", "Zo\u00eb \u2713", "de-DE", "Verfasser\u00df");
		assertText(chunks.get(chunks.size() - 2), TextChunk.CHUNK_TYPE_ITXT, false, "Source", "plain", "", "");

		// ImageIO must accept the edited file and find the same text. This checks that the
		// encoding and compression follow the PNG format, and not only this library's own reader.
		IIOMetadataNode md = imageioMetadata(file);
		assertEquals("Caf\u00e9 au lait", attribute(md, "tEXtEntry", "value"));
		assertEquals("squeezed", attribute(md, "zTXtEntry", "text"));
		// item(0) in attribute() picks the first iTXtEntry. That is the Author chunk, because it
		// was written before the Source chunk.
		assertEquals("Zo\u00eb \u2713", attribute(md, "iTXtEntry", "text"));
		assertEquals("Verfasser\u00df", attribute(md, "iTXtEntry", "translatedKeyword"));
	}

	@Test
	public void timeChunkIsWrittenAndReadBack() throws Exception {
		File file = TestFiles.png(tmp.getRoot(), "a.png", false);
		// The second may be 60, because the PNG tIME chunk allows a leap second.
		new PNGFile(file.getPath()).getPNGFileChunk().createNewTimeChunk(2025, 12, 31, 23, 59, 60);
		Vector<PNGChunk> chunks = new PNGFile(file.getPath()).getPNGFileChunk().getPNGChunks();
		// The new tIME chunk is expected just before IEND.
		TIMEChunk time = (TIMEChunk) chunks.get(chunks.size() - 2).getChunkData();
		assertEquals("2025-12-31 23:59:60", time.getYear() + "-" + time.getMonth() + "-" + time.getDay() + " "
				+ time.getHour() + ":" + time.getMinute() + ":" + time.getSecond());
		assertEquals("2025", attribute(imageioMetadata(file), "tIME", "year"));
	}

	@Test
	public void chunkNameAndDataAreSetInPlaceAndRemovedAgain() throws Exception {
		File file = TestFiles.png(tmp.getRoot(), "a.png", false);
		byte[] original = Files.readAllBytes(file.toPath());
		PNGFileChunk png = new PNGFile(file.getPath()).getPNGFileChunk();
		// Index 1 places the empty chunk directly after IHDR.
		png.addEmptyChunk("teSt", 1);
		PNGChunk added = png.getPNGChunks().get(1);
		added.setChunkName("abCd");
		// After the rename, the chunk is taken from the list again and not reused from the old
		// reference, so the next edit works on the object the list holds now.
		added = png.getPNGChunks().get(1);
		added.setChunkData("1234".getBytes(StandardCharsets.US_ASCII));
		File data = tmp.newFile("data.bin");
		Files.write(data.toPath(), "from a file".getBytes(StandardCharsets.US_ASCII));
		// The data from the file, 11 bytes, replaces the earlier "1234", so the chunk's size must
		// change a second time.
		png.getPNGChunks().get(1).setChunkDataFromFile(new FarbenFile(data.getPath()));

		PNGChunk reread = new PNGFile(file.getPath()).getPNGFileChunk().getPNGChunks().get(1);
		assertEquals("abCd", reread.getChunkName());
		// 23 is 4 length bytes + 4 type bytes + 11 data bytes + 4 CRC bytes, so getLength counts
		// the whole chunk.
		assertEquals(23, reread.getLength());
		// The CRC covers the type and data, 4 + 11 = 15 bytes, starting 4 bytes after the chunk's
		// start. The recomputed value must match the stored one.
		assertEquals(crcOnDisk(file, reread.getStartByte() + 4, 15), reread.getChunkChecksum());
		assertEquals("from a file", new String(bytesOnDisk(file, reread.getStartByte() + 8, 11), StandardCharsets.US_ASCII));
		assertNotNull(ImageIO.read(file));

		png.removeChunk(png.getPNGChunks().get(1));
		// Removing the chunk must restore the original file byte for byte.
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
		// An index equal to the list size is accepted and appends at the end. The int overload of
		// removeChunk then takes that chunk out again.
		png.addEmptyChunk("teSt", png.getPNGChunks().size());
		png.removeChunk(png.getPNGChunks().size() - 1);
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void badNamesPositionsAndKeywordsAreRefused() throws Exception {
		File file = TestFiles.png(tmp.getRoot(), "a.png", false);
		byte[] original = Files.readAllBytes(file.toPath());
		PNGFileChunk png = new PNGFile(file.getPath()).getPNGFileChunk();
		// A name longer than four characters must be refused.
		try { png.getPNGChunks().get(0).setChunkName("IHDRX"); fail(); } catch (IOException expected) { }
		// Index 9 is past the end of this small file's chunk list, so it must be refused, as must
		// removing at 9.
		try { png.addEmptyChunk("teSt", 9); fail(); } catch (IOException expected) { }
		try { png.removeChunk(9); fail(); } catch (IOException expected) { }
		// An empty keyword must be refused.
		try { png.createNewTextChunk("", "no keyword", false); fail(); } catch (IOException expected) { }
		// None of the refused calls may have written anything.
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
		// Six bytes are shorter than the 8-byte PNG signature, so opening the file must fail.
		try { new PNGFile(TestFiles.truncated(file, 6).getPath()); fail(); } catch (IOException expected) { }
	}

	@Test
	public void pngAfterOtherDataIsParsedFromItsStart() throws Exception {
		File png = TestFiles.png(tmp.getRoot(), "a.png", true);
		byte[] bytes = Files.readAllBytes(png.toPath());
		File file = tmp.newFile("wrapped.bin");
		// The PNG is written after 100 zero bytes, so it can only be found by starting at offset
		// 100.
		Files.write(file.toPath(), new byte[100]);
		Files.write(file.toPath(), bytes, StandardOpenOption.APPEND);
		FarbenFile parent = new FarbenFile(file.getPath());
		Vector<PNGChunk> chunks;
		try (FarbenRAF raf = new FarbenRAF(parent, "r")) {
			// The constructor takes the parent file, the offset, the length and an open read-only
			// FarbenRAF. The chunks are read while the RAF is open, and it is closed after the try
			// block.
			chunks = new PNGFileChunk(parent, 100, bytes.length, raf).getPNGChunks();
		}
		// The same PNG parsed on its own gives the expected names and lengths.
		Vector<PNGChunk> expected = new PNGFile(png.getPath()).getPNGFileChunk().getPNGChunks();
		assertEquals(expected.size(), chunks.size());
		for (int counter = 0; counter < chunks.size(); counter++) {
			assertEquals(expected.get(counter).getChunkName(), chunks.get(counter).getChunkName());
			assertEquals(expected.get(counter).getLength(), chunks.get(counter).getLength());
		}
	}

	@Test
	public void textChunkWithBadCompressedDataIsReadAsUnknown() throws Exception {
		File file = TestFiles.png(tmp.getRoot(), "a.png", false);
		PNGFileChunk png = new PNGFile(file.getPath()).getPNGFileChunk();
		png.addEmptyChunk("zTXt", 1);
		// The data holds the keyword, a NUL separator, compression method byte 0, and then bytes
		// that are not a zlib stream.
		png.getPNGChunks().get(1).setChunkData("Comment\0\0not zlib".getBytes(StandardCharsets.US_ASCII));
		// A fresh parse must not throw. It should fall back to UnknownChunk for this chunk.
		assertTrue(new PNGFile(file.getPath()).getPNGFileChunk().getPNGChunks().get(1).getChunkData() instanceof UnknownChunk);
	}

	private static void assertText(PNGChunk chunk, int type, boolean compressed, String keyword, String value,
			String language, String translated) {
		// The cast fails the test if the chunk did not decode as a TextChunk.
		TextChunk text = (TextChunk) chunk.getChunkData();
		assertEquals(type, text.getChunkType());
		assertEquals(compressed, text.getCompressed());
		assertEquals(keyword, text.getKeyword());
		assertEquals(value, text.getValue());
		assertEquals(language, text.getLanguageTag());
		assertEquals(translated, text.getTranslatedKeyword());
	}

	private static IIOMetadataNode imageioMetadata(File file) throws IOException {
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
			reader.setInput(in);
			// The image metadata of image 0 is returned as ImageIO's native PNG tree, where text
			// entries and tIME appear as elements.
			return (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0");
		}
	}

	private static String attribute(IIOMetadataNode md, String element, String name) {
		// This picks the first element with the tag. If the tag is absent, item(0) is null and the
		// call throws a NullPointerException.
		return ((IIOMetadataNode) md.getElementsByTagName(element).item(0)).getAttribute(name);
	}

	private static byte[] bytesOnDisk(File file, long start, int count) throws IOException {
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			byte[] bytes = new byte[count];
			raf.seek(start);
			// readFully throws EOFException if fewer than count bytes remain after start.
			raf.readFully(bytes);
			return bytes;
		}
	}

	private static long crcOnDisk(File file, long start, int count) throws IOException {
		// java.util.zip.CRC32 uses the same CRC-32 that PNG chunks store, so its value can be
		// compared directly with getChunkChecksum.
		CRC32 crc = new CRC32();
		crc.update(bytesOnDisk(file, start, count));
		return crc.getValue();
	}

}
