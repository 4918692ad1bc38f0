/*
 * Command-line check that loads the GIF named by the first argument and prints its header fields
 * and chunk count. It then round-trips an edit: it adds a long comment, confirms the comment reads
 * back, removes it, and requires the file's MD5 to match the value taken before the edit. The
 * steps run in order inside one try block. Any failed check is thrown as an IOException, which
 * ends the run with a stack trace instead of the final success line.
 */
package melrolin.farben.lib.test;

import java.io.IOException;
import java.util.Vector;

import melrolin.farben.lib.chunk.gif.GIFChunk;
import melrolin.farben.lib.chunk.gif.GIFComment;
import melrolin.farben.lib.chunk.gif.GIFFileHeader;
import melrolin.farben.lib.chunk.gif.GlobalColorTable;
import melrolin.farben.lib.file.GIFFile;

/**
 * Test GIF File functions
 *
 */
public class GIFTest {
	
	public static void main(String[]args){
        if(args.length < 1){
            System.out.println("Please include a path to a file to test");
            System.exit(1);
        }
        String fileString = args[0];
        new GIFTest(fileString);
    }

    public GIFTest(String fileToTest){
		try{
			System.out.println("Creating GIFFile object for file: " + fileToTest);
			GIFFile gifFile = new GIFFile(fileToTest);
			System.out.println("GIF format verified");

			System.out.println("Calculating file checksum...");
			String fileCheck = gifFile.getMD5Checksum();
			System.out.println("MD5 checksum for file is " + fileCheck);
			
			System.out.println("File is a total of " + gifFile.length() + " bytes");
			
			//print GIF file chunk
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
			
			//print global color table
			GlobalColorTable gct = gifFile.getGIFFileChunk().getGlobalColorTable();
			if(gct == null){
				System.out.println("Global Color Table: NONE");
			} else {
				System.out.println("Global Color Table:");
				System.out.println("\tStart Byte: " + gct.getStartByte());
				System.out.println("\tLength: " + gct.getLength());
			}
			
			//count regular chunks
			Vector<GIFChunk> gifChunks = gifFile.getGIFFileChunk().getGIFChunks();
			System.out.println();
			
			// The count is taken before any edit so it can be compared with the count after the
			// comment is removed.
			int numChunks = gifChunks.size();
			System.out.println("Looking for regular GIF chunks: " + numChunks + " found");
			System.out.println();
			
			//write long comment
			String longString = "this is a long block of text";
			//lengthen greatly
			longString = longString+longString+longString+longString;
			// The 28-character seed is quadrupled twice, giving 448 characters. That is more than
			// the 255 bytes a single GIF data sub-block can hold, so the comment has to be split
			// across sub-blocks.
			longString = longString+longString+longString+longString;
			gifFile.getGIFFileChunk().createComment(longString, false);
			Vector<GIFChunk> chunks = gifFile.getGIFFileChunk().getGIFChunks();
			// This check assumes createComment appends the new extension as the last chunk in the
			// list.
			GIFChunk comChunk = chunks.get(chunks.size()-1);
			if(!(comChunk instanceof GIFComment)){
				throw new IOException("comment chunk was not added properly");
			}
			if(!(((GIFComment)comChunk).getComment().equals(longString))){
				throw new IOException("GIFComment not written properly");
			}
			// The chunk is removed by the same last index where the comment was found, after which
			// the chunk count must be back to numChunks.
			gifFile.getGIFFileChunk().removeExtensionChunk(chunks.size()-1);
			if(numChunks != gifFile.getGIFFileChunk().getGIFChunks().size()){
				throw new IOException("Chunk was not deleted properly");
			}
			//verify checksum
			String fileCheck2 = gifFile.getMD5Checksum();
			// The add and remove are expected to leave the file's bytes unchanged, so this MD5
			// must equal the one taken at the start.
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
