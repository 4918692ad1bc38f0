package melrolin.farben.lib.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * 
 * This class has two primary functions - first, from the
 * command line we can get a guess at a file type based on the 
 * "magic number" contents of the file.
 * In addition, this class also helps return common 
 * file extensions that are associated with a file type. 
 * For example, "JPEG" is related to "jpeg", "jpg", etc.
 * 
 */

public class FileGuesser {

	/**
	 * Private constructor - class is all static methods
	 */
	private FileGuesser(){
		
	}
	
	/**
	 * Command line implementation - run with path to a file 
	 * as first parameter
	 * @param args
	 */
	public static void main(String[] args) {
		if(args.length < 1){
			System.out.println("Please include a path to a file to test");
			System.exit(1);
		}
		String fileString = args[0];
		File theFile = new File(fileString);
		try{
			String theFileType = guessFileType(theFile);
			System.out.println("File type is "+theFileType);
			System.out.print("Common file extensions: ");
			Vector<String> strings = getCommonExtensionsFor(theFileType);
			if(strings.size() == 0){
				System.out.println("None known");
			}else{
				for(int counter = 0; counter < strings.size(); counter++){
					System.out.print(strings.get(counter)+" ");
				}
			}
			System.out.println();
		}catch(IOException err){
			System.out.println("Error attempting to read file");
			err.printStackTrace();
		}
	}
	
	/**
	 * Returns a vector of common extensions for a given file type
	 * @param fileType - type of file ("FILETYPE_GIF87A", etc. - see guessFileType)
	 * @return vector of extensions (not including inital ".")
	 */
	public static Vector<String> getCommonExtensionsFor(String fileType){
		Vector<String> strings = new Vector<String>();
		if(fileType.equals("FILETYPE_PNG")){
			strings.add("png");
		}else if(fileType.equals("FILETYPE_BMP")){
			strings.add("bmp"); strings.add("dib");
		}else if(fileType.equals("FILETYPE_BMP_OS2_BITMAP_ARRAY")){
			strings.add("bmp");strings.add("ico");
		}else if(fileType.equals("FILETYPE_BMP_OS2_COLOR_ICON")){
			strings.add("ico");
		}else if(fileType.equals("FILETYPE_BMP_OS2_COLOR_POINTER")){
			strings.add("ptr");
		}else if(fileType.equals("FILETYPE_BMP_OS2_ICON")){
			strings.add("ico");
		}else if(fileType.equals("FILETYPE_BMP_OS2_POINTER")){
			strings.add("ptr");
		}else if(fileType.equals("FILETYPE_PORTABLE_BITMAP_ASCII")){
			strings.add("pbm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_PORTABLE_GRAYMAP_ASCII")){
			strings.add("pgm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_PORTABLE_PIXMAP_ASCII")){
			strings.add("ppm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_PORTABLE_BITMAP_BINARY")){
			strings.add("pbm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_PORTABLE_GRAYMAP_BINARY")){
			strings.add("pgm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_PORTABLE_PIXMAP_BINARY")){
			strings.add("ppm");strings.add("pnm");
		}else if(fileType.equals("FILETYPE_GIF87A")){
			strings.add("gif");
		}else if(fileType.equals("FILETYPE_GIF89A")){
			strings.add("gif");
		}else if(fileType.equals("FILETYPE_WAV")){
			strings.add("wav"); strings.add("bwav"); strings.add("bwf");
		}else if(fileType.equals("FILETYPE_WAV_RIFX")){
			strings.add("wav"); strings.add("bwav");strings.add("bwf");
		}else if(fileType.equals("FILETYPE_AVI")){
			strings.add("avi");
		}else if(fileType.equals("FILETYPE_ANIMATED_CURSOR")){
			strings.add("ani");
		}else if(fileType.equals("FILETYPE_MICROSOFT_RIFF_MIDI")){
			strings.add("rmi");
		}else if(fileType.equals("FILETYPE_CORELDRAW_VECTOR_GRAPHICS")){
			strings.add("cdr");
		}else if(fileType.equals("FILETYPE_AIFF")){
			strings.add("aiff"); strings.add("aif");
		}else if(fileType.equals("FILETYPE_AIFC")){
			strings.add("aiff"); strings.add("aif");strings.add("aifc");
		}else if(fileType.equals("FILETYPE_INTERLEAVED_BITMAP")){
			strings.add("lbm"); strings.add("ilbm"); strings.add("iff");
		}else if(fileType.equals("FILETYPE_INTERLEAVED_BITMAP_PBM")){
			strings.add("lbm"); strings.add("ilbm"); strings.add("iff");
		}else if(fileType.equals("FILETYPE_FLASH_VIDEO")){
			strings.add("flv");
		}else if(fileType.equals("FILETYPE_PDF")){
			strings.add("pdf");
		}else if(fileType.equals("FILETYPE_XML")){
			strings.add("xml");strings.add("xhtml");strings.add("xht");
			strings.add("html");strings.add("htm");strings.add("rss");
			strings.add("xsl");strings.add("xslt");strings.add("svg"); 
			strings.add("svgz");strings.add("xsd");strings.add("xul");
		}else if(fileType.equals("FILETYPE_HTML")){
			strings.add("html");strings.add("xhtml");strings.add("htm");
		}else if(fileType.equals("FILETYPE_PHP")){
			strings.add("php");
		}else if(fileType.equals("FILETYPE_JPG")){
			strings.add("jpg");strings.add("jpeg");strings.add("jfif");strings.add("jpe");
		}else if(fileType.equals("FILETYPE_ASF")){
			strings.add("asf");strings.add("wmv");strings.add("wma");
		}else if(fileType.equals("FILETYPE_MP4_3GP")){
			strings.add("3gp");strings.add("3gg");strings.add("3g2"); strings.add("mp4");
		}else if(fileType.equals("FILETYPE_APPLE_AAC_AUDIO")){
			strings.add("m4a");strings.add("mp4");strings.add("m4r");
		}else if(fileType.equals("FILETYPE_APPLE_AAC_AUDIOBOOK")){
			strings.add("m4b");strings.add("mp4");
		}else if(fileType.equals("FILETYPE_APPLE_M4V_VIDEO")){
			strings.add("m4v");strings.add("mp4");
		}else if(fileType.equals("FILETYPE_MPEG_21")){
			strings.add("mp4");strings.add("m4v"); strings.add("m4a");
		}else if(fileType.equals("FILETYPE_MP4_V1")){
			strings.add("mp4");strings.add("m4v"); strings.add("m4a");
		}else if(fileType.equals("FILETYPE_MP4_V2")){
			strings.add("mp4");strings.add("m4v"); strings.add("m4a");
		}else if(fileType.equals("FILETYPE_MP4_WITH_MPEG7_METADATA")){
			strings.add("mp4");strings.add("m4v"); strings.add("m4a");
		}else if(fileType.equals("FIETYPE_SUN_AU")){
			strings.add("snd");strings.add("au");
		}		
		return strings;
	}
	
	/**
	 * Will read the header to find the file type. The name of the file is not
	 * used in determining its type.<br/>
	 * <br/>
	 * There are a variety of "magic numbers" and keywords that are used to determine a 
	 * file type. In addition to file magic numbers (which are usually at the head of the file), 
	 * other information could conceivably be checked for, such as:<br/>
	 * * Spotlight info in osx extended attributes<br/>
	 * * Extended attributes in other OSes (eg *nix) - are there any attributes that define type?<br/>
	 * * Strings within data stream on windows for MBR and MFT<br/>
	 * * ID3 information within MP3 metadata<br/>
	 * * metadata within OOXML: docProps/app.xml<br/>
	 * * metadata within OOXML: docProps/core.xml<br/>
	 * * (others)<br/>
	 * <br/>
	 * <b>Returns:</b><br/>
	 * * FILETYPE_UNKNOWN - file type not known<br/>
	 * * FILETYPE_ASF - Advanced Systems Format (Windows Media Audio, etc.)<br/>
	 * * FILETYPE_XML - SVG and other non OOXML XML files<br/>
	 * * FILETYPE_PHP - PHP code (ASCII text)<br/>
	 * * FILETYPE_FLASH_VIDEO - Flash video<br/>
	 * * FIETYPE_SUN_AU - Original Sun audio format<br/>
	 * * FILETYPE_GENERIC_RIFF - some other RIFF format (or could be corrupted AVI, WAV, etc.)<br/>
	 * * FILETYPE_WAV - RIFF wave file<br/>
	 * * FILETYPE_WAV_RIFX - RIFF big-endian wave file<br/>
	 * * FILETYPE_AVI - Microsoft RIFF AVI format file<br/>
	 * * FILETYPE_ANIMATED_CURSOR - Microsoft Windows Animated Cursor<br/>
	 * * FILETYPE_MICROSOFT_RIFF_MIDI - Microsoft RIFF MIDI<br/>
	 * * FILETYPE_GENERIC_IFF - some other iff format (or could be corrupted AIFF, ILBM, etc.)<br/>
	 * * FILETYPE_AIFF - Audio Interchange File Format (AIFF)<br/>
	 * * FILETYPE_AIFC - Audio Interchange File Format Compressed (AIFC / AIFF-C)<br/>
	 * * FILETYPE_INTERLEAVED_BITMAP - Interleaved bitmapped graphic file (ILBM)<br/>
	 * * FILETYPE_INTERLEAVED_BITMAP_PBM - PBM variant of interleaved bitmapped graphic file (ILBM)<br/>
	 * * FILETYPE_CORELDRAW_VECTOR_GRAPHICS - Coreldraw vector graphics (RIFF)<br/>
	 * * FILETYPE_PDF - PDF file<br/>
	 * * FILETYPE_JPG - JPG format file<br/>
	 * * FILETYPE_MP4_3GP - 3g video file<br/>
	 * * FILETYPE_APPLE_AAC_AUDIO - Apple AAC Audio file<br/>
	 * * FILETYPE_APPLE_AAC_AUDIOBOOK - Apple AAC Audiobook file<br/>
	 * * FILETYPE_APPLE_M4V_VIDEO - Apple M4V Video file<br/>
	 * * FILETYPE_MPEG_21 - MPEG 21<br/>
	 * * FILETYPE_MP4_V1 - MP4 Version 1<br/>
	 * * FILETYPE_MP4_V2 - MP4 Version 2<br/>
	 * * FILETYPE_MP4_WITH_MPEG7_METADATA - MP4 with MPEG7 metadata<br/>
	 * * FILETYPE_HTML - html file (ASCII)<br/>
	 * * FILETYPE_BMP - bitmap image<br/>
	 * * FILETYPE_BMP_OS2_BITMAP_ARRAY - OS/2 BMP bitmap array<br/>
	 * * FILETYPE_BMP_OS2_COLOR_ICON - OS/2 BMP color icon format<br/>
	 * * FILETYPE_BMP_OS2_COLOR_POINTER - OS/2 BMP color pointer format<br/>
	 * * FILETYPE_BMP_OS2_ICON - OS/2 BMP icon format<br/>
	 * * FILETYPE_BMP_OS2_POINTER - OS/2 BMP pointer format<br/>
	 * * FILETYPE_PORTABLE_BITMAP_ASCII - Portable bitmap (ASCII)<br/>
	 * * FILETYPE_PORTABLE_GRAYMAP_ASCII - Portable graymap (ASCII)<br/>
	 * * FILETYPE_PORTABLE_PIXMAP_ASCII - Portable pixmap (ASCII)<br/>
	 * * FILETYPE_PORTABLE_BITMAP_BINARY - Portable bitmap (binary)<br/>
	 * * FILETYPE_PORTABLE_GRAYMAP_BINARY - Portable graymap (binary)<br/>
	 * * FILETYPE_PORTABLE_PIXMAP_BINARY - Portable pixmap (binary)<br/>
	 * * FILETYPE_GIF87A - GIF87a format image<br/>
	 * * FILETYPE_GIF89A - GIF89a format image<br/>
	 * <br/>
	 * @param theFile - the file to retrieve type from
	 * @return file type string
	 * @throws IOException
	 */
	public static String guessFileType(File theFile) throws IOException{
		if(!theFile.exists()){
			throw new IOException("File does not exist");
		}
		if(!theFile.isFile()){
			throw new IOException("File is a directory");
		}
		if(!theFile.canRead()){
			throw new IOException("File cannot be read");
		}
		if(theFile.length() < 1){
			return "FILETYPE_UNKNOWN";
		}
		//read in header
		byte[] buf = new byte[16];
		RandomAccessFile raf = new RandomAccessFile(theFile, "r");
		raf.read(buf);
		raf.close();
		String header = new String(buf,"ASCII");
		/** 
		 * Advanced Systems Format (Windows Media Audio, etc.)
		 * Checking against the first 16 bytes is sufficient
		 */
		if(buf[0] == (byte) 0x30 && buf[1] == (byte) 0x26 && buf[2] == (byte) 0xB2 && buf[3] == (byte) 0x75 && buf[4] == (byte) 0x8E && buf[5] == (byte) 0x66 && buf[6] == (byte) 0xCF && buf[7] == (byte) 0x11 && buf[8] == (byte) 0xA6 && buf[9] == (byte) 0xD9 && buf[10] == (byte) 0x00 && buf[11] == (byte) 0xAA && buf[12] == (byte) 0x00 && buf[13] == (byte) 0x62 && buf[14] == (byte) 0xCE && buf[15] == (byte) 0x6C){
			return "FILETYPE_ASF";
		}
		//is file an ASCII HTML file?
		//The only real attribute that we can look for here is a header in which there is 
		//"<!DOCTYPE html>"
		if(header.toLowerCase().startsWith("<!doctype html")){
			return "FILETYPE_HTML";
		}
		//are the first bytes characteristic of PNG files?
		if(buf[0] == (byte) 0x89 && buf[1] == (byte) 0x50 && buf[2] == (byte) 0x4E && buf[3] == (byte) 0x47 && buf[4] == (byte) 0x0D && buf[5] == (byte) 0x0A && buf[6] == (byte) 0x1A && buf[7] == (byte) 0x0A){
			return "FILETYPE_PNG";
		}
		//MPEG-21
		if(header.substring(4).startsWith("ftypmp21")){
			return "FILETYPE_MPEG_21";
		}
		//MP4 Version 1
		if(header.substring(4).startsWith("ftypmp41")){
			return "FILETYPE_MP4_V1";
		}
		//MP4 Version 2
		if(header.substring(4).startsWith("ftypmp42")){
			return "FILETYPE_MP4_V2";
		}
		//MP4 with MPEG7 metadata
		if(header.substring(4).startsWith("ftypmp71")){
			return "FILETYPE_MP4_WITH_MPEG7_METADATA";
		}
		//MPEG AAC Audio file
		if(header.substring(4).startsWith("ftypm4a")){
			return "FILETYPE_APPLE_AAC_AUDIO";
		}
		//MPEG AAC Audiobook file
		if(header.substring(4).startsWith("ftypm4b")){
			return "FILETYPE_APPLE_AAC_AUDIOBOOK";
		}
		//MPEG-4 M4V video
		if(header.substring(4).startsWith("ftypm4v")){
			return "FILETYPE_APPLE_M4V_VIDEO";
		}
		//are the first 6 characters the text "GIF87a"?
		if(header.startsWith("GIF87a")){
			return "FILETYPE_GIF87A";
		}
		//are the first 6 characters the text "GIF89a"?
		if(header.startsWith("GIF89a")){
			return "FILETYPE_GIF89A";
		}
		//is file an ASCII/UTF8 HTML file?
		if(header.toLowerCase().startsWith("<html>")){
			return "FILETYPE_HTML";
		}
		//3g video format
		if(header.substring(4).startsWith("ftyp3g")){
			return "FILETYPE_MP4_3GP";
		}
		//is file an ASCII/UTF8 XML file?
		if(header.startsWith("<?xml")){
			return "FILETYPE_XML";
		}
		//is file an ASCII/UTF8 PHP file?
		if(header.startsWith("<?php")){
			return "FILETYPE_PHP";
		}
		//Original Sun audio format
		if(header.startsWith(".snd")){
			return "FIETYPE_SUN_AU";
		}
		//is file a PDF?
		if(header.startsWith("%PDF")){
			return "FILETYPE_PDF";
		}
		//is file a Flash video file?
		if(header.startsWith("FLV") && buf[3] == 0x01){
			return "FILETYPE_FLASH_VIDEO";
		}
		//is file an IFF container format?
		if(header.startsWith("FORM")){
			String formType = new String(buf,8,4);
			if(formType.equals("AIFF")){
				return "FILETYPE_AIFF";
			}else if(formType.equals("AIFC")){
				return "FILETYPE_AIFC";
			}else if(formType.equals("ILBM")){
				return "FILETYPE_INTERLEAVED_BITMAP";
			}else if(formType.equals("PBM ")){
				return "FILETYPE_INTERLEAVED_BITMAP_PBM";
			}else{
				return "FILETYPE_GENERIC_IFF";
			}
		}
		//is file a wave file or other RIFF type?
		if(header.startsWith("RIFF")){
			String formType = new String(buf,8,4);
			if(formType.equals("WAVE")){
				return "FILETYPE_WAV";
			}else if(formType.equals("AVI ")){
				return "FILETYPE_AVI";
			}else if(formType.equals("ACON")){
				return "FILETYPE_ANIMATED_CURSOR";
			}else if(formType.equals("RMID")){
				return "FILETYPE_MICROSOFT_RIFF_MIDI";
			}else if(formType.equals("CDRA")){
				return "FILETYPE_CORELDRAW_VECTOR_GRAPHICS";
			}else{
				return "FILETYPE_GENERIC_RIFF";
			}
		}
		if(header.startsWith("RIFX")){
			String formType = new String(buf,8,4);
			if(formType.equals("WAVE")){
				return "FILETYPE_WAV_RIFX";
			}
		}
		//is file a JPG format file?
		if(buf[0] == (byte) 0xFF && buf[1] == (byte) 0xD8 && buf[2] == (byte) 0xFF ){
			return "FILETYPE_JPG";
		}
		//is file a portable image format file?
		if(header.startsWith("P1")){
			return "FILETYPE_PORTABLE_BITMAP_ASCII";
		}else if(header.startsWith("P2")){
			return "FILETYPE_PORTABLE_GRAYMAP_ASCII";
		}else if(header.startsWith("P3")){
			return "FILETYPE_PORTABLE_PIXMAP_ASCII";
		}else if(header.startsWith("P4")){
			return "FILETYPE_PORTABLE_BITMAP_BINARY";
		}else if(header.startsWith("P5")){
			return "FILETYPE_PORTABLE_GRAYMAP_BINARY";
		}else if(header.startsWith("P6")){
			return "FILETYPE_PORTABLE_PIXMAP_BINARY";
		}
		//is file a standard BMP type file?
		if(header.startsWith("BM")){
			return "FILETYPE_BMP";
		}else if(header.startsWith("BA")){
			return "FILETYPE_BMP_OS2_BITMAP_ARRAY";
		}else if(header.startsWith("CI")){
			return "FILETYPE_BMP_OS2_COLOR_ICON";
		}else if(header.startsWith("CP")){
			return "FILETYPE_BMP_OS2_COLOR_POINTER";
		}else if(header.startsWith("IC")){
			return "FILETYPE_BMP_OS2_ICON";
		}else if(header.startsWith("PT")){
			return "FILETYPE_BMP_OS2_POINTER";
		}	
		//when all else fails....
		return "FILETYPE_UNKNOWN";
	}
	
	
}
