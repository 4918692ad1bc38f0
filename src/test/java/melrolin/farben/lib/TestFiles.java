package melrolin.farben.lib;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Test helper: writes the image files that the tests read and edit with javax.imageio,
 * and captures what a command-line main prints.
 */
public final class TestFiles {

	private TestFiles() {
	}

	/**
	 * A PNG with IHDR, IDAT and IEND; with text, also a tEXt (Title), a zTXt (Comment),
	 * a compressed iTXt (Author, de-DE, translated keyword Autor) and a tIME chunk
	 */
	public static File png(File dir, String name, boolean withText) throws Exception {
		BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		if (withText) {
			root.appendChild(node("tEXt", node("tEXtEntry", "keyword", "Title", "value", "Plain title")));
			root.appendChild(node("zTXt", node("zTXtEntry", "keyword", "Comment", "text", "Compressed comment",
					"compressionMethod", "deflate")));
			root.appendChild(node("iTXt", node("iTXtEntry", "keyword", "Author", "compressionFlag", "TRUE",
					"compressionMethod", "0", "languageTag", "de-DE", "translatedKeyword", "Autor", "text", "J\u00fcrgen Gr\u00fc\u00df")));
			root.appendChild(node("tIME", "year", "2024", "month", "2", "day", "29", "hour", "13", "minute", "45", "second", "7"));
		}
		return write(img, "png", root, new File(dir, name));
	}

	/**
	 * A GIF89a; with a comment, also a comment extension and, with loops of 0 or more,
	 * a NETSCAPE2.0 application extension holding that loop count
	 */
	public static File gif(File dir, String name, String comment, int loops) throws Exception {
		BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_BYTE_INDEXED);
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_gif_image_1.0");
		if (comment != null) {
			root.appendChild(node("CommentExtensions", node("CommentExtension", "value", comment)));
		}
		if (loops >= 0) {
			IIOMetadataNode app = node("ApplicationExtension", "applicationID", "NETSCAPE", "authenticationCode", "2.0");
			app.setUserObject(new byte[] {1, (byte) loops, (byte) (loops >> 8)});
			root.appendChild(node("ApplicationExtensions", app));
		}
		return write(img, "gif", root, new File(dir, name));
	}

	/**
	 * A GIF87a: a GIF89a of ImageIO's with the version in its header set back
	 */
	public static File gif87(File dir, String name) throws Exception {
		File file = gif(dir, name, null, -1);
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			raf.seek(3);
			raf.writeBytes("87a");
		}
		return file;
	}

	/**
	 * A BMP of the given image type: TYPE_3BYTE_BGR gives 24 bits, TYPE_BYTE_INDEXED
	 * 8 bits with a palette
	 */
	public static File bmp(File dir, String name, int imageType) throws Exception {
		File file = new File(dir, name);
		ImageIO.write(new BufferedImage(8, 6, imageType), "bmp", file);
		return file;
	}

	/**
	 * A copy of the file cut to its first count bytes
	 */
	public static File truncated(File source, int count) throws IOException {
		File file = new File(source.getParentFile(), "cut-" + source.getName());
		try (RandomAccessFile in = new RandomAccessFile(source, "r"); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			byte[] bytes = new byte[count];
			in.readFully(bytes);
			out.write(bytes);
		}
		return file;
	}

	/**
	 * Runs a command-line main and returns what it printed
	 */
	public static String output(Main main, String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			main.run(args);
		} finally {
			System.setOut(old);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	/**
	 * A command-line main
	 */
	public interface Main {
		void run(String[] args) throws Exception;
	}

	//metadata node with attributes given as name, value pairs, or with one child
	private static IIOMetadataNode node(String name, Object... content) {
		IIOMetadataNode node = new IIOMetadataNode(name);
		if (content.length == 1) {
			node.appendChild((IIOMetadataNode) content[0]);
		}
		for (int counter = 0; counter + 1 < content.length; counter += 2) {
			node.setAttribute((String) content[counter], (String) content[counter + 1]);
		}
		return node;
	}

	//writes the image with the metadata tree merged into the writer's default metadata
	private static File write(BufferedImage img, String format, IIOMetadataNode tree, File file) throws Exception {
		ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
		IIOMetadata md = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
		md.mergeTree(tree.getNodeName(), tree);
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.write(new IIOImage(img, null, md));
		}
		writer.dispose();
		return file;
	}

}
