/*
 * Tests that GIF comment extensions are written and removed through GIFFileChunk. Each test makes
 * a GIF with TestFiles, edits it, then checks the result three ways: against the raw bytes on
 * disk, by reading it back with a fresh GIFFile, and by decoding it with ImageIO. Refused edits
 * must leave the file byte for byte as it was. Files cut short must fail to open.
 */
package melrolin.farben.lib.chunk.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import melrolin.farben.lib.TestFiles;
import melrolin.farben.lib.file.GIFFile;

/**
 * Comments added to and blocks removed from GIF files through GIFFileChunk
 */
public class GIFEditTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void longCommentIsWrittenInSubBlocksAndReadBack() throws Exception {
		// The GIF has no comment and no loop extension, so the new comment is the only comment in
		// the file.
		File file = TestFiles.gif(tmp.getRoot(), "a.gif", null, -1);
		// The text is 600 characters, which is more than one 255-byte sub-block can hold, so it
		// has to be split.
		String text = "0123456789".repeat(60);
		new GIFFile(file.getPath()).getGIFFileChunk().createComment(text, false);
		Vector<GIFChunk> chunks = new GIFFile(file.getPath()).getGIFFileChunk().getGIFChunks();
		// The comment is expected as the last chunk that a fresh parse finds.
		assertEquals(text, ((GIFComment) chunks.lastElement()).getComment());
		//introducer, label, sub-blocks of 255, 255 and 90 bytes, terminator, trailer
		byte[] bytes = Files.readAllBytes(file.toPath());
		// The comment block takes 2 + (1+255) + (1+255) + (1+90) + 1 = 606 bytes, and the trailer
		// adds 1, so the block starts 607 bytes before the end. The size bytes then sit at offsets
		// 2, 258 and 514, the terminator at 605 and the trailer at 606.
		int at = bytes.length - 607;
		assertArrayEquals(new byte[] {0x21, (byte) 0xFE, (byte) 255}, Arrays.copyOfRange(bytes, at, at + 3));
		assertEquals((byte) 255, bytes[at + 258]);
		assertEquals(90, bytes[at + 514]);
		assertArrayEquals(new byte[] {0, 0x3B}, Arrays.copyOfRange(bytes, at + 605, at + 607));
		assertNotNull(ImageIO.read(file));
	}

	@Test
	public void commentIsAppendedToGifWithoutTrailer() throws Exception {
		File whole = TestFiles.gif(tmp.getRoot(), "a.gif", null, -1);
		// Cutting one byte drops the final 0x3B trailer that ImageIO writes.
		File file = TestFiles.truncated(whole, (int) whole.length() - 1);
		byte[] original = Files.readAllBytes(file.toPath());
		new GIFFile(file.getPath()).getGIFFileChunk().createComment("appended", false);
		// Every byte that was already there must stay in place, so the comment and a trailer are
		// only appended after them.
		assertArrayEquals(original, Arrays.copyOf(Files.readAllBytes(file.toPath()), original.length));
		Vector<GIFChunk> chunks = new GIFFile(file.getPath()).getGIFFileChunk().getGIFChunks();
		assertEquals("appended", ((GIFComment) chunks.lastElement()).getComment());
		assertNotNull(ImageIO.read(file));
	}

	@Test
	public void commentOnGif87aNeedsTheUpgrade() throws Exception {
		File file = TestFiles.gif87(tmp.getRoot(), "a.gif");
		byte[] original = Files.readAllBytes(file.toPath());
		GIFFileChunk gif = new GIFFile(file.getPath()).getGIFFileChunk();
		// The third argument is false, so the comment must be refused on a GIF87a. It is true in
		// the next call, which upgrades the file.
		try { gif.createComment("refused", false); fail(); } catch (IOException expected) { }
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
		// The same GIFFileChunk is used again after the refusal, so a failed call must leave it
		// usable.
		gif.createComment("upgraded", true);
		GIFFileChunk reread = new GIFFile(file.getPath()).getGIFFileChunk();
		assertEquals("GIF89a", reread.getGIFFileHeader().getFileType());
		assertEquals("upgraded", ((GIFComment) reread.getGIFChunks().lastElement()).getComment());
	}

	@Test
	public void onlyExtensionBlocksAreRemoved() throws Exception {
		// A loop count of 0 adds the NETSCAPE application extension, so the file has an extension
		// block before the image.
		File file = TestFiles.gif(tmp.getRoot(), "a.gif", null, 0);
		byte[] original = Files.readAllBytes(file.toPath());
		GIFFileChunk gif = new GIFFile(file.getPath()).getGIFFileChunk();
		gif.createComment("temporary", false);
		gif.removeExtensionChunk(gif.getGIFChunks().lastElement());
		// Adding a comment and then removing it must give back the original bytes exactly.
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
		for (int counter = 0; counter < gif.getGIFChunks().size(); counter++) {
			if (gif.getGIFChunks().get(counter) instanceof LocalImageDescriptor) {
				// Removing by index must refuse an image descriptor, because only extension blocks
				// may be removed.
				try { gif.removeExtensionChunk(counter); fail(); } catch (IOException expected) { }
			}
		}
		// This text differs from the comments that were accepted only by the é, which is outside
		// ASCII, and it must be refused.
		try { gif.createComment("caf\u00e9", false); fail(); } catch (IOException expected) { }
		assertArrayEquals(original, Files.readAllBytes(file.toPath()));
		// The application extension is still at index 1, so the refused calls did not change the
		// chunk list in memory either.
		assertTrue(gif.getGIFChunks().get(1) instanceof Application);
		// Ten bytes hold the 6-byte header and only part of the 7-byte logical screen descriptor,
		// so opening the file must fail.
		try { new GIFFile(TestFiles.truncated(file, 10).getPath()); fail(); } catch (IOException expected) { }
	}

}
