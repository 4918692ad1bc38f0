package melrolin.farben.lib.chunk.gif;

import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;

/**
 * Abstract superclass of all chunks for GIF files. This class is a Chunk.
 * <p><br>
 */

public abstract class GIFChunk extends Chunk {

        /**
         * Constructor for each GIF chunk.
         * @param parentFile FarbenFile the chunk is contained within
         * @param startByte Defines the location where this chunk starts in the file.
         * This value is an absolute position in the file (within parentFile)
         * @param length Length of this chunk. Value is in bytes and represents all the bytes between the startByte
         * and the endByte (including startByte, not including endByte)
         * @throws IOException 
         */
        public GIFChunk(FarbenFile parentFile, long startByte, long length) throws IOException {
                super(parentFile, startByte, length);
        }
       
}
