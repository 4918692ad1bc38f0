package melrolin.farben.lib.chunk.gif;

import java.io.IOException;
import java.util.Vector;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;

/**
 * Contains all the data from the GIF file.
 * <p><br>
 */

public class GIFFileChunk extends Chunk {

        //header object
        private GIFFileHeader fileHeader = null;
        //global color table object (may be null)
        private GlobalColorTable gct = null;
        //chunks following the header and global color table
        private Vector<GIFChunk> gifChunks = new Vector<GIFChunk>();
        
        /**
         * Constructor for a Farben GIF file chunk
         * @param parentFile FarbenFile the chunk is contained within
         * @param startByte Defines the location where this chunk starts in the file. This value 
         * is an absolute position in the file (within parentFile)
         * @param length Length of this chunk. Value is in bytes and represents all the bytes between the startByte
         * and the endByte (including startByte, not including endByte)
         * @param raf Farben random access file object for reading the file
         * @throws IOException 
         */
        public GIFFileChunk(FarbenFile parentFile, long startByte, long length, FarbenRAF raf) 
                throws IOException {
                super(parentFile, startByte, length);
                parseChunk(raf);
        }
        

        ///////////////////////////
        // PUBLIC METHODS
        ///////////////////////////
        
        /**
         * Returns the header for the file
         * Will be a valid object unless there's a parsing problem in the file.
         * @return
         */
        public GIFFileHeader getGIFFileHeader() {
                return fileHeader;
        }

        /**
         * Returns the global color table for the file. May be null if no GCT was needed.
         * @return
         */
        public GlobalColorTable getGlobalColorTable() {
                return gct;
        }
        
        /**
         * Returns a vector containing GIFChunk objects representing
         * all the data from the file following the file header and
         * global color table (if present). This information may be
         * useful in situations where you want to do a precise analysis
         * of the GIF file contents that aren't hooked in here.
         * @return
         */
        public Vector<GIFChunk> getGIFChunks() {
                return gifChunks;
        }
        
        /**
         * Removes the object at the specified position in the GIFChunks vector. These are not part
         * of the core GIF structure so they are easy to discard
         * without breaking the file. Only application, comment, plain text and
         * graphic control extension blocks can be removed with this method.
         * @param position Position in the GIFChunks array to remove
         * @throws IOException
         */
        public void removeExtensionChunk(int position) throws IOException {
                GIFChunk g = gifChunks.get(position);
                removeExtensionChunk(g);
        }
        
       
        /**
         * Removes the specified GIFChunk object if it is an extension chunk. Only application, comment,
         * plain text and graphic control extension blocks can be removed with this method.
         * @param g GIFChunk object to remove
         * @throws IOException
         */
        public void removeExtensionChunk(GIFChunk g)
                throws IOException {
                if (!(g instanceof Application) && !(g instanceof GIFComment)
                        && !(g instanceof PlainText) && !(g instanceof GraphicControl)) {
                        throw new IOException("Chunk is not an extension chunk and cannot be deleted");
                }
                getParentFile().deleteFromFile(g.getStartByte(), g.getStartByte() + g.getLength());
                setLength(getLength() - g.getLength());
                FarbenRAF raf = new FarbenRAF(getParentFile(), "rw");
                try {
                        parseChunk(raf); //re-parse
                } catch (IOException err) {
                        raf.close();
                        throw err;
                }
                raf.close();
        }
        
        /**
         * Create a comment chunk at the end of the GIF data. Will fail if the header can't be read,
         * if the file cannot support a comment chunk and shiftVersion isn't specified,
         * or if data isn't ASCII.
         * @param commentText Comment text to add
         * @param shiftVersion If this is false and the file is not GIF89a, throw an IOException;
         * if true, upgrade the file to GIF89a first
         * @throws IOException
         */
        public void createComment(String commentText, boolean shiftVersion)
                throws IOException {
                if (fileHeader == null) {
                        throw new IOException("Can't read header");
                }
                if (!fileHeader.getFileType().equals("GIF89a")) {
                        if (!shiftVersion) {
                                throw new IOException("File type is 87a, and comments cannot be added to this type.");
                        } else{
                                upgradeTo89a();
                        }
                }
                //check ascii
                if (!commentText.equals(new String(commentText.getBytes("ASCII")))) {
                        throw new IOException("String does not appear to be ASCII");
                }
                FarbenRAF raf = new FarbenRAF(getParentFile(), "rw");
                try {
                        raf.seek(this.getStartByte() + this.getLength() - 1);
                        //if EOF byte exists, remove it
                        long pos = raf.getFilePointer();
                        if (raf.read1ByteInt(false) == 0x3B) {
                                getParentFile().deleteFromFile(raf.getFilePointer() - 1,raf.getFilePointer());
                        } else {
                                pos = raf.getFilePointer(); //no trailer: append after the last byte
                        }
                        raf.seek(pos);
                        //write all this
                        raf.write1ByteInt(0x21);
                        raf.write1ByteInt(0xFE);
                        while (commentText.length() >= 255) {
                                raf.write1ByteInt(255);
                                raf.write(commentText.substring(0,255).getBytes("ASCII"));
                                commentText = commentText.substring(255);
                        }
                        if (commentText.length() > 0) {
                                raf.write1ByteInt(commentText.length());
                                raf.write(commentText.getBytes("ASCII"));
                        }
                        raf.write1ByteInt(0);
                        raf.write1ByteInt(0x3B);
                        //re-parse
                        this.setLength(raf.getFilePointer() - this.getStartByte());
                        this.parseChunk(raf);
                } catch (IOException err) {
                        raf.close();
                        throw err;
                }
                raf.close();
        }

        /**
         * Upgrade this file from GIF87a to GIF89a. Should be done before creating a chunk in a file type that doesn't support
         * it (mostly used internally).
         */
        public void upgradeTo89a() throws IOException {
                if (!"GIF89a".equals(fileHeader.getFileType())) {
                        FarbenRAF raf = new FarbenRAF(getParentFile(), "rw");
                        try {
                                raf.seek(this.getStartByte());
                                raf.writeBytes("GIF89a");
                                //re-parse
                                this.parseChunk(raf);
                        } catch (IOException err) {
                                raf.close();
                                throw err;
                        }
                        raf.close();
                }
        }
        
        ///////////////////////////
        // PRIVATE METHODS
        ///////////////////////////

        //method that knows how to organize and store contents of chunk
        private void parseChunk(FarbenRAF raf) throws IOException {
                fileHeader = null;
                gct = null;
                gifChunks = new Vector<GIFChunk>();
                fileHeader = new GIFFileHeader(this.getParentFile(), this.getStartByte(), 13, this, raf);
                if (fileHeader.getGCTFlag()) {
                        try {
                                gct = new GlobalColorTable(this.getParentFile(), this.getStartByte() + 13, fileHeader.getGCTSize() * 3, this, raf);
                        } catch (IOException err) {
                                //can't read CT so abort
                                return;
                        }
                } 
                if (gct != null) {
                        raf.seek(gct.getStartByte() + gct.getLength());
                } else {
                        raf.seek(fileHeader.getStartByte() + fileHeader.getLength());
                }
                while (raf.getFilePointer() < this.getStartByte() + this.getLength()) {
                        long startOfChunk = raf.getFilePointer();
                        int chunkType = raf.read1ByteInt(false);
                        if ((chunkType != 0x21) && (chunkType != 0x2C) && (chunkType != 0x3B)) {
                                break; //unknown chunk type, break
                        } else if (chunkType == 0x3B) {
                                break; //trailer, break
                        } else if (chunkType == 0x2C) { //local image descriptor
                                raf.seek(raf.getFilePointer() - 1);
                                if (raf.getFilePointer() + 10 > (this.getStartByte() + this.getLength() - 1)) {
                                        //abort, data cut off
                                        break;
                                }
                                LocalImageDescriptor lid = new LocalImageDescriptor(this.getParentFile(), raf.getFilePointer(), 10, this, raf);
                                gifChunks.add(lid);
                                long nextbyte =lid.getStartByte() + lid.getLength(); 
                                if (lid.getLocalColorTableFlag()) {
                                        //3 bytes per color entry
                                        int size = lid.getLocalColorTableSize() * 3;
                                        if (nextbyte + size > this.getStartByte() + this.getLength()) {
                                                //abort, data cut off
                                                break;
                                        }
                                        LocalColorTable lct = new LocalColorTable(this.getParentFile(), lid.getStartByte() + lid.getLength(), size, this, raf);
                                        gifChunks.add(lct);
                                        nextbyte = lct.getStartByte() + lct.getLength();
                                }
                                //we have to step through the image data sub-blocks and find the block terminator
                                raf.seek(nextbyte + 1);
                                long length = 1;
                                int amt = 1;
                                while (amt != 0) {
                                        if (raf.getFilePointer() >= this.getStartByte() + this.getLength()) break;
                                        amt = raf.read1ByteInt(false);
                                        length = length + amt + 1;
                                        raf.seek(raf.getFilePointer() + amt);
                                }
                                ImageDataChunk idc = new ImageDataChunk(this.getParentFile(), nextbyte, length, this, raf);
                                gifChunks.add(idc);
                                raf.seek(idc.getStartByte() + idc.getLength());
                        } else { //extension chunk
                                int extensionLabel = raf.read1ByteInt(false);
                                if (extensionLabel == 0xF9) {
                                        //graphic control chunk
                                        if (startOfChunk + 8 > this.getStartByte() + this.getLength() - 1) {
                                                break; //cutoff
                                        }
                                        GraphicControl gc = new GraphicControl(this.getParentFile(), startOfChunk, 8, this, raf);
                                        gifChunks.add(gc);
                                        raf.seek(gc.getStartByte() + gc.getLength());
                                } else if (extensionLabel == 0x01) {
                                        //plain text chunk
                                        if (startOfChunk + 15 > this.getStartByte() + this.getLength()) {
                                                break; //cutoff
                                        }
                                        long length = 15;
                                        raf.skipBytes(13);
                                        int amt = 1;
                                        while (amt != 0) {
                                                if (raf.getFilePointer() >= this.getStartByte() + this.getLength() - 1) break;
                                                amt = raf.read1ByteInt(false);
                                                length = length + amt + 1;
                                                raf.seek(raf.getFilePointer() + amt);
                                        }
                                        PlainText ptx = new PlainText(this.getParentFile(), startOfChunk, length, this, raf);
                                        gifChunks.add(ptx);
                                        raf.seek(ptx.getStartByte() + ptx.getLength());
                                } else if (extensionLabel == 0xFF) {
                                        //application chunk
                                        if (startOfChunk + 14 > this.getStartByte() + this.getLength()) {
                                                break; //cutoff
                                        }
                                        long length = 14;
                                        raf.skipBytes(12);
                                        int amt = 1;
                                        while (amt != 0) {
                                                if (raf.getFilePointer() >= this.getStartByte() + this.getLength() - 1) break;
                                                amt = raf.read1ByteInt(false);
                                                length = length + amt + 1;
                                                raf.seek(raf.getFilePointer() + amt);
                                        }
                                        Application appChunk = new Application(this.getParentFile(), startOfChunk, length, this, raf);
                                        gifChunks.add(appChunk);
                                        raf.seek(appChunk.getStartByte() + appChunk.getLength());
                                } else if (extensionLabel == 0xFE) {
                                        //comment chunk
                                        if (startOfChunk + 2 > this.getStartByte() + this.getLength()) {
                                                break; //cutoff
                                        }
                                        long length = 2;
                                        int amt = 1;
                                        while (amt != 0) {
                                                if (raf.getFilePointer() >= this.getStartByte() + this.getLength() - 1) break;
                                                amt = raf.read1ByteInt(false);
                                                length = length + amt + 1;
                                                raf.seek(raf.getFilePointer() + amt);
                                        }
                                        GIFComment com = new GIFComment(this.getParentFile(), startOfChunk, length, this, raf);
                                        gifChunks.add(com); 
                                        raf.seek(com.getStartByte() + com.getLength());
                                } else {
                                        break; //unknown chunk type, break
                                }
                        }
                }
        }

}
