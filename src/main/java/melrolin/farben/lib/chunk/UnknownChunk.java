package melrolin.farben.lib.chunk;

import java.io.IOException;

import melrolin.farben.lib.file.FarbenFile;

/**
 * A chunk whose contents are unknown or could not be parsed
 */
public class UnknownChunk extends Chunk {

	public UnknownChunk(FarbenFile parentFile, long startByte, long length) throws IOException {
		super(parentFile, startByte, length);
	}

}
