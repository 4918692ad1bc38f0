/*
 * Wraps a file path as a PNG and, during construction, parses the whole file into a PNGFileChunk
 * that holds its list of chunks. Each constructor calls the parent constructor and then
 * readPNGFile. readPNGFile opens a read-only FarbenRAF, parses from byte 0 to length(), and closes
 * the reader whether the parse succeeds or throws an IOException. The main method is a
 * command-line check that prints the chunk count, then each chunk's name, position, length and
 * checksum, plus extra fields when its data part is one of six recognised types.
 */
package melrolin.farben.lib.file;

import java.io.File;
import java.io.IOException;

import melrolin.farben.lib.chunk.png.GAMAChunk;
import melrolin.farben.lib.chunk.png.IHDRChunk;
import melrolin.farben.lib.chunk.png.PHYSChunk;
import melrolin.farben.lib.chunk.png.PNGChunk;
import melrolin.farben.lib.chunk.png.PNGFileChunk;
import melrolin.farben.lib.chunk.png.SRGBChunk;
import melrolin.farben.lib.chunk.png.TIMEChunk;
import melrolin.farben.lib.chunk.png.TextChunk;

/**
 * Class that represents a PNG file
 *
 */
public class PNGFile extends FarbenFile {

	/**
	 * Test routine for this format
	 * @param args
	 */
	public static void main(String[] args) {
		
		// Exits with status 1 when no path is given, so args[0] below always exists.
		if((args.length < 1)) {
			System.out.println("Please include a path to a file to test");
			System.exit(1);
		}
		String fileString = args[0];	
		
		try {
		
		// Construction parses the file eagerly, so the following lines run only if the parse threw
		// nothing.
		PNGFile pngFile = new PNGFile(fileString);
		System.out.println("Magic number verified - file is PNG format");
		System.out.println("File is a total of " + (pngFile.length()) + " bytes");
		System.out.println("This PNG file has " + pngFile.getPNGFileChunk().getPNGChunks().size() + " chunks.");
		// The chunk list is fetched again through the getter chain on every pass. Printing count +
		// 1 gives 1-based numbering, so index 0 is shown as Chunk #1.
		for(int count=0; count < pngFile.getPNGFileChunk().getPNGChunks().size(); count++) {
			PNGChunk pChunk = pngFile.getPNGFileChunk().getPNGChunks().get(count);
			System.out.println();
			System.out.println("Chunk #" + (count + 1) + ":");
			System.out.println("Chunk Name: " + pChunk.getChunkName());
			System.out.println("Chunk byte start: " + pChunk.getStartByte());
			System.out.println("Chunk length: " + pChunk.getLength());
			System.out.println("Checksum value: " + pChunk.getChunkChecksum());
			System.out.print("Data sub-chunk length: ");
			// A chunk with no data part is reported as length 0 and skips all the type-specific
			// details.
			if(pChunk.getChunkData() == null) {
				System.out.println("0");
			}
			else {
				System.out.println(pChunk.getChunkData().getLength());
				if(pChunk.getChunkData() instanceof IHDRChunk) {
					IHDRChunk ihdr = (IHDRChunk) pChunk.getChunkData();
					System.out.println("\tIHDR Chunk Found:");
					System.out.println("\tPixel Width: " +ihdr.getPixelWidth());
					System.out.println("\tPixel Height: " +ihdr.getPixelHeight());
					System.out.println("\tBit Depth: " +ihdr.getBitDepth());
					System.out.println("\tColor Type: " +ihdr.getColorType());
					System.out.println("\tCompression Type: " +ihdr.getCompressionType());
					System.out.println("\tFilter Method: " +ihdr.getFilterMethod());
					System.out.println("\tInterlace Method: " +ihdr.getInterlaceMethod());
				}
				else if(pChunk.getChunkData() instanceof GAMAChunk) {
					GAMAChunk gama = (GAMAChunk) pChunk.getChunkData();
					System.out.println("\tgAMA Chunk Found:");
					System.out.println("\tImage Gamma: " + gama.getImageGamma());
				}
				else if(pChunk.getChunkData() instanceof SRGBChunk) {
					SRGBChunk srgb = (SRGBChunk) pChunk.getChunkData();
					System.out.println("\tsRGB Chunk Found:");
					System.out.println("\tRendering Intent: " + srgb.getRenderingIntent());
				}
				else if(pChunk.getChunkData() instanceof PHYSChunk) {
					PHYSChunk phys = (PHYSChunk) pChunk.getChunkData();
					System.out.println("\tpHYs Chunk Found:");
					System.out.println("\tPixels per Unit (X): " + phys.getXPixPerUnit());
					System.out.println("\tPixels per Unit (Y): " + phys.getYPixPerUnit());
					System.out.println("\tUnit Specifier: " + phys.getUnitSpecifier());
				}
				else if(pChunk.getChunkData() instanceof TIMEChunk) {
					TIMEChunk time = (TIMEChunk) pChunk.getChunkData();
					System.out.println("\ttIMEChunk Found:");
					System.out.println("\tYear: " + time.getYear());
					System.out.println("\tMonth: " + time.getMonth());
					System.out.println("\tDay: " + time.getDay());
					System.out.println("\tHour: " + time.getHour());
					System.out.println("\tMinute: " + time.getMinute());
					System.out.println("\tSecond: " + time.getSecond());
				}
				else if(pChunk.getChunkData() instanceof TextChunk) {
					TextChunk text = (TextChunk) pChunk.getChunkData();
					System.out.println("\tText Chunk Found: ");
					System.out.print("\tText Chunk Type: ");
					// The chunk type is matched by == against three constants, and each match
					// prints the corresponding PNG chunk name.
					if(text.getChunkType() == TextChunk.CHUNK_TYPE_ITXT) {
						System.out.println("iTXt");
					}
					else if(text.getChunkType() == TextChunk.CHUNK_TYPE_ZTXT) {
						System.out.println("zTXt");						
					}
					else if(text.getChunkType() == TextChunk.CHUNK_TYPE_TEXT) {
						System.out.println("tEXt");						
					}					
					System.out.println("\tKeyword: " + text.getKeyword());
					System.out.println("\tValue: " + text.getValue());
					// The language tag and translated keyword are printed only when they are not
					// the empty string.
					if(!(text.getLanguageTag().equals(""))) {
						System.out.println("\tLanguage Tag: " + text.getLanguageTag());
					}
					if(!(text.getTranslatedKeyword().equals(""))) {
						System.out.println("\tTranslated Keyword: " + text.getTranslatedKeyword());
					}
				}
			}
		}
		} catch(Exception err) {
			err.printStackTrace();
			System.out.println("Input file is invalid or is not a PNG - " + err.getMessage());
		}
	}


	/** data chunk object for this file */
	private PNGFileChunk pngChunk;

	/**
	 * Constructs this object using the path in a string
	 * @param pathname path of the form "/users/bob/file.ext"
	 * @throws IOException 
	 */
	public PNGFile(String pathname) throws IOException {
		super(pathname);
		// Runs after the parent constructor has set the path. An IOException from the parse
		// propagates out, so no half-built object is returned.
		readPNGFile();
	}

	/**
	 * Constructs this object using the path in a string plus the file separately
	 * Path of the form:
	 * Parent should look like "/users/bob"
	 * Child should not start with a /
	 */
	public PNGFile(String parent, String child) throws IOException {
		super(parent, child);
		readPNGFile();
	}

	/** constructor on File, with child path in string */
	public PNGFile(File parent, String child) throws IOException {
		super(parent, child);
		readPNGFile();
	}
					
	/**
	 * Returns the PNG data chunk object for this file
	 * @return object with data chunk info
	 */
	public PNGFileChunk getPNGFileChunk() {
		// Returns the chunk built during construction. It is non-null once a constructor has
		// returned, because readPNGFile either assigns it or throws.
		return pngChunk;
	}
	
	/** reads PNG chunk metadata out of file */
	private void readPNGFile() throws IOException 
	{
		FarbenRAF raf;
		try 
		{
			raf = new FarbenRAF(this, "r");
		} 
		catch (Exception err) 
		{
			// Any failure while opening the reader becomes a plain IOException with this fixed
			// message, and the original message is not carried over.
			throw new IOException("Error creating RAF object");
		}
		try 
		{
			// Parses from offset 0 across all length() bytes, so the chunk list covers the entire
			// file.
			pngChunk = new PNGFileChunk(this, 0, length(), raf);
		} 
		catch(IOException err) 
		{
			// Closes the reader before rethrowing, so a failed parse does not leave the file
			// handle open.
			raf.close();
			throw err;
		}
		// On success the reader is also closed, so it is used only within this method.
		raf.close();
	}

	
}
