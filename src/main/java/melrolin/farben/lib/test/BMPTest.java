/*
 * Command-line check that opens the BMP file named by the first argument, prints its MD5 checksum,
 * and then prints the offsets, lengths and decoded fields of each chunk the parser found. main
 * only validates the argument and passes the path to the constructor, which does all the work
 * inside one try block. The first IOException therefore stops the run and prints a stack trace.
 * The DIB header, color palette and bitmap data may each be null and are then reported as absent,
 * while the file header is read without a null check.
 */
package melrolin.farben.lib.test;

import java.io.IOException;

import melrolin.farben.lib.chunk.bmp.BitmapData;
import melrolin.farben.lib.chunk.bmp.ColorPalette;
import melrolin.farben.lib.chunk.bmp.DIBHeader;
import melrolin.farben.lib.file.BMPFile;

public class BMPTest {
	
	public static void main(String[]args){
        // Without a path there is nothing to open, so the program exits with status 1 before
        // touching any file.
        if(args.length < 1){
            System.out.println("Please include a path to a file to test");
            System.exit(1);
        }
        String fileString = args[0];
        new BMPTest(fileString);
    }

    public BMPTest(String fileToTest){
		try{
			System.out.println("Creating BMPFile object for file: " + fileToTest);
			BMPFile bmpFile = new BMPFile(fileToTest);
			// This line is printed only once the BMPFile constructor has returned without
			// throwing.
			System.out.println("File confirmed to be BMP file.");

			System.out.println("Calculating file checksum...");
			String fileCheck = bmpFile.getMD5Checksum();
			System.out.println("MD5 checksum for file is " + fileCheck);
			
			//print out all best known chunk info
			System.out.println("File Header Information:");
			System.out.println("\tStart Byte: " + bmpFile.getBMPFileChunk().getBMPFileHeader().getStartByte());
			System.out.println("\tLength: " + bmpFile.getBMPFileChunk().getBMPFileHeader().getLength());
			System.out.println("\tFile length: " + bmpFile.getBMPFileChunk().getBMPFileHeader().getFileLength());
			System.out.println("\tOffset to pixel data: " + bmpFile.getBMPFileChunk().getBMPFileHeader().getDataOffset());
			
			System.out.println("DIB Header Information:");
			DIBHeader dib = bmpFile.getBMPFileChunk().getDIBHeader();
			if(dib == null){
				System.out.println("NO DIB HEADER");
			} else {
				System.out.println("\tStart Byte: " + dib.getStartByte());
				System.out.println("\tChunk Length: " + dib.getLength());
				System.out.println("\tImage Width: " + dib.getWidth());
				System.out.println("\tImage Height: " + dib.getHeight());
				System.out.println("\tNumber of Planes: " + dib.getColorPlanes());
				System.out.println("\tBits Per Pixel: " + dib.getBitsPerPixel());
				// A 12-byte DIB header is the oldest core form and holds only width, height,
				// planes and bit depth. Only longer headers carry compression, image size,
				// resolution and color counts, so those getters are called only for them.
				if(dib.getLength() > 12){
					System.out.println("\tCompression: " + dib.getCompression());
					System.out.println("\tImage Size: " + dib.getImageSize());
					System.out.println("\tX Resolution: " + dib.getXResolution());
					System.out.println("\tY Resolution: " + dib.getYResolution());
					System.out.println("\tNumber of Colors: " + dib.getNumColors());
					System.out.println("\tNumber of Important Colors: " + dib.getNumImportantColors());
				}
			}
			
			System.out.println("Color Palette Information:");
			ColorPalette cp = bmpFile.getBMPFileChunk().getColorPalette();
			if(cp == null){
				System.out.println("\tNO COLOR PALETTE CHUNK");
			} else {
				System.out.println("\tStart Byte: " + cp.getStartByte());
				System.out.println("\tChunk Length: " + cp.getLength());
			}
			
			System.out.println("Bitmap Data Information:");
			BitmapData bd = bmpFile.getBMPFileChunk().getBitmapData();
			if(bd == null){
				System.out.println("\tNO BITMAP DATA CHUNK");
			} else {
				System.out.println("\tStart Byte: " + bd.getStartByte());
				System.out.println("\tChunk Length: " + bd.getLength());
			}
		} catch (IOException err){
			System.out.println("Error!");
			err.printStackTrace();
		}
    
	}
}
