/*
 * Wraps a file path as a GIF and, during construction, parses the whole file into a GIFFileChunk
 * that is kept for later reads. Each constructor first calls the parent constructor and then
 * readGIFFile. readGIFFile opens a read-only FarbenRAF, hands it to the GIFFileChunk parser over
 * the byte range from 0 to length(), and closes it, so a parse failure makes construction throw an
 * IOException and no object is produced. The main method is a command-line check that builds a
 * GIFFile from the first argument and prints the header, the global color table, and each child
 * block, choosing what to print from the block's runtime type.
 */
package melrolin.farben.lib.file;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import melrolin.farben.lib.chunk.gif.Application;
import melrolin.farben.lib.chunk.gif.GIFChunk;
import melrolin.farben.lib.chunk.gif.GIFComment;
import melrolin.farben.lib.chunk.gif.GIFFileChunk;
import melrolin.farben.lib.chunk.gif.GIFFileHeader;
import melrolin.farben.lib.chunk.gif.GlobalColorTable;
import melrolin.farben.lib.chunk.gif.GraphicControl;
import melrolin.farben.lib.chunk.gif.ImageDataChunk;
import melrolin.farben.lib.chunk.gif.LocalColorTable;
import melrolin.farben.lib.chunk.gif.LocalImageDescriptor;
import melrolin.farben.lib.chunk.gif.PlainText;

/**
 * Class that represents a GIF file and interfaces with the GIF-specific data within the file
 *
 */
public class GIFFile extends FarbenFile {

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
		
		// Any exception from construction or printing is caught below, where the stack trace and
		// message are printed and main returns normally.
		try {
		
		// Construction parses the file eagerly, so reaching the next line means the parse threw
		// nothing.
		GIFFile gifFile = new GIFFile(fileString);
		
		System.out.println("GIF format verified");
		System.out.println("File is a total of " + (gifFile.length()) + " bytes");
		GIFFileHeader fileHeader = gifFile.getGIFFileChunk().getGIFFileHeader();
		System.out.println("GIF File Header:");
		System.out.println("\tFile type: " + fileHeader.getFileType());
		System.out.println("\tWidth: " + fileHeader.getScreenWidth());
		System.out.println("\tHeight: " + fileHeader.getScreenHeight());
		System.out.println("\tGlobal Color Table Flag: " + fileHeader.getGCTFlag());
		System.out.println("\tColor Resolution: " + fileHeader.getColorResolution());
		System.out.println("\tGlobal Color Table Size: " + fileHeader.getGCTSize());
		System.out.println("\tColor Table Sort Flag: " + fileHeader.getCTSortFlag());
		System.out.println("\tBackground Color: " + fileHeader.getBackgroundColor());			
		System.out.println("\tAspect Ratio: " + fileHeader.getAspectRatio());
		
		GlobalColorTable gct = gifFile.getGIFFileChunk().getGlobalColorTable();
		// A null table from the parsed chunk prints NONE, and its start byte and length are then
		// not read.
		if(gct == null) {
			System.out.println("Global Color Table: NONE");
		}
		else {
			System.out.println("Global Color Table:");
			System.out.println("\tStart Byte: " + gct.getStartByte());
			System.out.println("\tLength: " + gct.getLength());
		}
		
		Vector<GIFChunk> gifChunks =  gifFile.getGIFFileChunk().getGIFChunks();
		System.out.println();
		System.out.println("Looking for regular GIF chunks: " + gifChunks.size() + " found");
		System.out.println();
		// Blocks are printed in the order the Vector holds them, and the first matching instanceof
		// branch wins. A block matching none of the listed types prints nothing.
		for(int counter=0; counter < gifChunks.size(); counter++) {
			GIFChunk chunk = gifChunks.get(counter);
			if(chunk instanceof LocalImageDescriptor) {
				LocalImageDescriptor lid = (LocalImageDescriptor)chunk;
				System.out.println("LOCAL IMAGE DESCRIPTOR BLOCK FOUND");
				System.out.println("\tStart byte: " + lid.getStartByte());
				System.out.println("\tLength: " + lid.getLength());
				System.out.println("\tLeft: " + lid.getLeft());
				System.out.println("\tTop: " + lid.getTop());
				System.out.println("\tWidth: " + lid.getWidth());
				System.out.println("\tHeight: " + lid.getHeight());
				System.out.println("\tLocal Color Table Flag: " + lid.getLocalColorTableFlag());
				System.out.println("\tInterlace Flag: " + lid.getInterlaceFlag());
				System.out.println("\tSort Flag: " + lid.getSortFlag());
				System.out.println("\tLocal Color Table Size: " + lid.getLocalColorTableSize());					
			}
			else if(chunk instanceof LocalColorTable) {
				System.out.println("LOCAL COLOR TABLE BLOCK FOUND");
				System.out.println("\tStart byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());					
			}			
			else if(chunk instanceof ImageDataChunk) {
				System.out.println("IMAGE DATA BLOCK FOUND");
				System.out.println("\tStart byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());					
			}	
			else if(chunk instanceof GIFComment) {
				System.out.println("COMMENT BLOCK FOUND");
				GIFComment com = (GIFComment)chunk;
				System.out.println("\tStart Byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());		
				System.out.println("\tComment: " + com.getComment());					
			}
			else if(chunk instanceof GraphicControl) {
				System.out.println("GRAPHIC CONTROL EXTENSION BLOCK FOUND");
				System.out.println("\tStart Byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());	
				GraphicControl gc = (GraphicControl) chunk;
				System.out.println("\tDisposal Method: " + gc.getDisposalMethod());
				System.out.println("\tUser Input Flag: " + gc.getUserInputFlag());
				System.out.println("\tTransparent Color Flag: " + gc.getTransparentColorFlag());
				System.out.println("\tDelay Time: " + gc.getDelayTime());
				System.out.println("\tTransparent Color Index: " + gc.getTransparentColorIndex());			
			}
			else if(chunk instanceof PlainText) {
				System.out.println("PLAIN TEXT EXTENSION BLOCK FOUND");
				System.out.println("\tStart Byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());					
			}
			else if(chunk instanceof Application) {
				System.out.println("APPLICATION EXTENSION BLOCK FOUND");
				System.out.println("\tStart Byte: " + chunk.getStartByte());
				System.out.println("\tLength: " + chunk.getLength());		
				Application app = (Application) chunk;
				System.out.println("\tApplication Identifier: " + app.getIdentifier());		
				// The loop count is printed only for application blocks for which isNetscape
				// returns true.
				if(app.isNetscape()) {
					System.out.println("\tNumber of loops: " + app.getNumLoops());		
				}
			}
			
		}
		
		} catch(Exception err) {
			err.printStackTrace();
			System.out.println("Input file is invalid or is not a GIF file - " + err.getMessage());
		}
		
	}

	/** data chunk object for this file */
	private GIFFileChunk gifChunk;
	
	/**
	 * Constructor using pathname as a string
	 * @param pathname
	 * @throws IOException
	 */
	public GIFFile(String pathname) throws IOException {
		super(pathname);
		// Runs after the parent constructor has set the path. An IOException from the parse
		// propagates out, so the constructor fails instead of returning an object with no chunk.
		readGIFFile();
	}

	/**
	 * Constructor using a parent and file as strings
	 * @param parent
	 * @param child
	 * @throws IOException
	 */
	public GIFFile(String parent, String child) throws IOException {
		super(parent, child);
		readGIFFile();
	}

	/**
	 * Constructor from another parent file and a string
	 * @param parent
	 * @param child
	 * @throws IOException
	 */
	public GIFFile(File parent, String child) throws IOException {
		super(parent, child);
		readGIFFile();
	}

	/**
	 * Returns the GIF data chunk object for this file
	 * @return object with data chunk info
	 */
	public GIFFileChunk getGIFFileChunk() {
		// Returns the chunk built during construction. It is non-null once a constructor has
		// returned, because readGIFFile either assigns it or throws.
		return gifChunk;
	}
	
	/** reads GIF chunk metadata out of file */
	private void readGIFFile() throws IOException 
	{
		FarbenRAF raf;
		try 
		{
			raf = new FarbenRAF(this, "r");
		} 
		catch (Exception err) 
		{
			// Any failure while opening the reader, checked or unchecked, becomes a plain
			// IOException with this fixed message. The original message and cause are not carried
			// over.
			throw new IOException("Error creating RAF object");
		}
		try 
		{
			// Parses from offset 0 across all length() bytes, so the resulting chunk spans the
			// entire file.
			gifChunk = new GIFFileChunk(this, 0, length(), raf);
		} 
		catch(IOException err) 
		{
			// Closes the reader before rethrowing, so a failed parse does not leave the file
			// handle open.
			raf.close();
			throw err;
		}
		// On success the reader is also closed, so it lives only for the duration of this method.
		raf.close();
	}

	
}
