/*
 * Command-line check that loads the PNG named by the first argument and exercises chunk editing.
 * It verifies that the first chunk is IHDR with a matching CRC, renames it and expects the stored
 * CRC to follow, adds a test chunk and empties it, and creates and removes a text chunk. Finally
 * it requires the file's MD5 to match the starting value. Every failed check is thrown as an
 * IOException, so the run stops at the first problem and prints a stack trace.
 */
package melrolin.farben.lib.test;

import java.io.IOException;

import melrolin.farben.lib.chunk.png.IHDRChunk;
import melrolin.farben.lib.chunk.png.PNGChunk;
import melrolin.farben.lib.chunk.png.TextChunk;
import melrolin.farben.lib.file.PNGFile;

/**
 * Test PNG File functions
 *
 */
public class PNGTest {

	public static void main(String[]args){
        if(args.length < 1){
            System.out.println("Please include a path to a file to test");
            System.exit(1);
        }
        String fileString = args[0];
        new PNGTest(fileString);
    }

    public PNGTest(String fileToTest){
		try{
			System.out.println("Creating PNGFile object for file: " + fileToTest);
			PNGFile pngFile = new PNGFile(fileToTest);
			System.out.println("File confirmed to be PNG file.");

			System.out.println("Calculating file checksum...");
			String fileCheck = pngFile.getMD5Checksum();
			System.out.println("MD5 checksum for file is " + fileCheck);

			//check IHDR chunk
			System.out.println("File contains " + pngFile.getPNGFileChunk().getPNGChunks().size() + " chunks");
			// An empty chunk list would make get(0) below throw, so it is rejected first.
			if(!(pngFile.getPNGFileChunk().getPNGChunks().size() > 0)){
				throw new IOException("File does not contain chunks");
			}
			PNGChunk ihdrChunk = pngFile.getPNGFileChunk().getPNGChunks().get(0);
			if(!(ihdrChunk.getChunkName().equals("IHDR"))){
				throw new IOException("File does not contain IHDR chunk");
			}
			// The range starts 4 bytes past the chunk start and ends 4 bytes before the chunk end.
			// In the PNG layout this skips the length field and the stored CRC, leaving the type
			// and data that the CRC covers.
			long ihdrCheck = pngFile.getCRCFor(ihdrChunk.getStartByte()+4, ihdrChunk.getStartByte()+ihdrChunk.getLength()-4);
			long ihdrInFile = ihdrChunk.getChunkChecksum();
			if(!(ihdrCheck==ihdrInFile)){
				throw new IOException("Original IHDR checksum not correct");
			}
			System.out.println("IHDR checksum verified");
			IHDRChunk insideChunk = (IHDRChunk)ihdrChunk.getChunkData();
			System.out.println("Image height: " + insideChunk.getPixelHeight());
			System.out.println("Image width: " + insideChunk.getPixelWidth());

			//change IHDR and verify checksum
			ihdrChunk.setChunkName("zzzz");
			ihdrCheck = pngFile.getCRCFor(ihdrChunk.getStartByte()+4, ihdrChunk.getStartByte()+ihdrChunk.getLength()-4);
			ihdrInFile = ihdrChunk.getChunkChecksum();
			if(!(ihdrCheck==ihdrInFile)){
				throw new IOException("New IHDR checksum not correct");
			}
			System.out.println("IHDR checksum verified");
			ihdrChunk.setChunkName("IHDR");

			//add empty chunk and change contents
			pngFile.getPNGFileChunk().addEmptyChunk("test", 1);
			if(!(pngFile.getPNGFileChunk().getPNGChunks().get(1).getChunkName().equals("test"))){
				throw new IOException("Error adding test chunk");
			}
			System.out.println("Successfully added new PNG chunk");
			pngFile.getPNGFileChunk().getPNGChunks().get(1).setChunkData(new byte[3]);
			// The data is set and then cleared, so the chunk ends up with no data. Its checksum is
			// then compared with a fixed expected value.
			pngFile.getPNGFileChunk().getPNGChunks().get(1).setChunkData(null);
			if(!(pngFile.getPNGFileChunk().getPNGChunks().get(1).getChunkChecksum()==3632233996l)){
				throw new IOException("Checksum of test chunk not correct");
			}
			System.out.println("Checksum of test chunk verified");
			pngFile.getPNGFileChunk().removeChunk(1);

			//add text chunk
			pngFile.getPNGFileChunk().createNewTextChunk("Test","This is a test", false);
			// The new text chunk is looked up second from the end, so the test expects it to be
			// inserted just before the final chunk.
			PNGChunk textChunk = pngFile.getPNGFileChunk().getPNGChunks().get(pngFile.getPNGFileChunk().getPNGChunks().size() - 2);
			if(!(textChunk.getChunkData() instanceof TextChunk)){
				throw new IOException("Error creating text chunk");
			}
			if(!(((TextChunk)textChunk.getChunkData()).getValue().equals("This is a test"))){
				throw new IOException("Error verifying text chunk");
			}
			System.out.println("Successfully created text chunk");
			pngFile.getPNGFileChunk().removeChunk(textChunk);

			//verify checksum
			String fileCheck2 = pngFile.getMD5Checksum();
			if(!fileCheck.equals(fileCheck2)){
				throw new IOException("Error comparing final checksums!");
			}

			System.out.print("All tests complete.");
		} catch (IOException err){
			System.out.println("Error!");
			err.printStackTrace();
		}

	}
	
}
