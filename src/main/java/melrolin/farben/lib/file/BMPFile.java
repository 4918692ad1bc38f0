package melrolin.farben.lib.file;

import java.io.File;
import java.io.IOException;

import melrolin.farben.lib.chunk.bmp.BMPFileChunk;
import melrolin.farben.lib.chunk.bmp.BitmapData;
import melrolin.farben.lib.chunk.bmp.ColorPalette;
import melrolin.farben.lib.chunk.bmp.DIBHeader;

/**
 * 
 * This is the core class for working with BMP (bitmap) files. 
 * 
 * Usage of the core classes is rather simple. For example, here<br/>
 * is how to access the xResolution of the base device context of<br/>
 * a BMP file:<br/>
 * <br/>
 * <code>
 * 	try{<br/>
 * 		BMPFile bmpFile = new BMPFile("pathToBMPFile.bmp");<br/>
 * 		int xRes = bmpFile.getBMPFileChunk().getDIBHeader().getXResolution();<br/>
 * 		long sizeInBytes = bmpFile.getBMPFileChunk().getBitmapData().getLength();<br/>
 * 		System.out.println("XRES = "+xRes+", BITMAP SIZE IS "+sizeInBytes+" BYTES");<br/>
 * 	}catch(IOException err){<br/>
 * 		err.printStackTrace();<br/>
 * 	}<br/>
 * </code>
 * <br/>
 * Documentation:<br/>
 * <br/>
 * Bitmap format:<br/>
 * <a href="http://en.wikipedia.org/wiki/BMP_file_format">http://en.wikipedia.org/wiki/BMP_file_format</a><br/>
 * <br>
 * 
 */

public class BMPFile extends FarbenFile {

	/**
	 * Main file chunk BMP
	 */
	private BMPFileChunk bmpChunk;
	
	/**
	 * Constructor for a bmpFile. May throw an IOException either during<br/>
	 * read if file is not found, is not readable, cannot be verified as a BMP file, has<br/>
	 * invalid data, etc. A BMPFile by definition has a single chunk.<br/>
	 * <br/>
	 * @param parent Parent file path
	 * @param child name of (child) file
	 * @throws IOException
	 */
	public BMPFile(String parent, String child) throws IOException {
		super(parent, child);
		readBMPFile();
	}
	
	/**
	 * Constructor for a bmpFile. May throw an IOException either during<br/>
	 * read if file is not found, is not readable, cannot be verified as a BMP file, has<br/>
	 * invalid data, etc. A BMPFile by definition has a single chunk.<br/>
	 * <br/>
	 * @param pathname path to file
	 * @throws IOException
	 */
	public BMPFile(String pathname) throws IOException {
		super(pathname);
		readBMPFile();
	}
	
	/**
	 * Constructor for a bmpFile. May throw an IOException either during<br/>
	 * read if file is not found, is not readable, cannot be verified as a BMP file, has<br/>
	 * invalid data, etc. A BMPFile by definition has a single chunk.<br/>
	 * <br/>
	 * @param parent Directory containing file
	 * @param child name of (child) file
	 * @throws IOException
	 */
	public BMPFile(File parent, String child) throws IOException{
		super(parent, child);
		readBMPFile();
	}
	
	/**
	 * Gets main chunk BMP
	 * @return main chunk
	 */
	public BMPFileChunk getBMPFileChunk(){
		return bmpChunk;
	}
	
	//read the BMP, from beginning to end
	private void readBMPFile() throws IOException{
		//open a read/only RAF
		FarbenRAF raf;
		try{
			raf = new FarbenRAF(this, "r");
		}catch(Exception err){
			throw new IOException("Error creating RAF object");
		}
		/**
		 * Read the chunk. May throw IOException either during creation
		 * of chunk or when reading chunk data from file
		 */
		try {
			bmpChunk = new BMPFileChunk(this, 0, this.length(), raf);
		} catch (IOException err) {
			raf.close();
			throw err;
		}
		//close raf
		raf.close();
	}
	

	/**
	 * This is just a command line app for testing the BMP class
	 * @param args
	 */
	public static void main(String[] args) {
		if(args.length < 1){
			System.out.println("Please include a path to a file to test");
			System.exit(1);
		}
		String fileString = args[0];
		try{
			BMPFile bmpFile = new BMPFile(fileString);
			System.out.println("BMP format verified");
			System.out.println("File is a total of "+bmpFile.length()+" bytes");
			System.out.println("File Header Information:");
			System.out.println("\tStart Byte: "+bmpFile.getBMPFileChunk().getBMPFileHeader().getStartByte());
			System.out.println("\tLength: "+bmpFile.getBMPFileChunk().getBMPFileHeader().getLength());
			System.out.println("\tFile length: "+bmpFile.getBMPFileChunk().getBMPFileHeader().getFileLength());
			System.out.println("\tOffset to pixel data: "+bmpFile.getBMPFileChunk().getBMPFileHeader().getDataOffset());
			System.out.println("DIB Header Information:");
			DIBHeader dib = bmpFile.getBMPFileChunk().getDIBHeader();
			if(dib == null){
				System.out.println("\tNO DIB HEADER");
			}else{
				System.out.println("\tStart Byte: "+dib.getStartByte());
				System.out.println("\tChunk Length: "+dib.getLength());
				System.out.println("\tImage Width: "+dib.getWidth());
				System.out.println("\tImage Height: "+dib.getHeight());
				System.out.println("\tNumber of Planes: "+dib.getColorPlanes());
				System.out.println("\tBits Per Pixel: "+dib.getBitsPerPixel());
				if(dib.getLength() > 12){ 
					System.out.println("\tCompression: "+dib.getCompression());
					System.out.println("\tImage Size: "+dib.getImageSize());
					System.out.println("\tX Resolution: "+dib.getXResolution());
					System.out.println("\tY Resolution: "+dib.getYResolution());
					System.out.println("\tNumber of Colors: "+dib.getNumColors());
					System.out.println("\tNumber of Important Colors: "+dib.getNumImportantColors());
				}
			}
			System.out.println("Color Palette Information:");
			ColorPalette cp = bmpFile.getBMPFileChunk().getColorPalette();
			if(cp == null){
				System.out.println("\tNO COLOR PALETTE CHUNK");
			}else{
				System.out.println("\tStart Byte: "+cp.getStartByte());
				System.out.println("\tChunk Length: "+cp.getLength());
			}
			System.out.println("Bitmap Data Information:");
			BitmapData bd = bmpFile.getBMPFileChunk().getBitmapData();
			if(bd == null){
				System.out.println("\tNO BITMAP DATA CHUNK");
			}else{
				System.out.println("\tStart Byte: "+bd.getStartByte());
				System.out.println("\tChunk Length: "+bd.getLength());
			}
		}catch(Exception err){
			err.printStackTrace();
			System.out.println("Input file is invalid or is not a BMP file - "+err.getMessage());
		}
	}
}
