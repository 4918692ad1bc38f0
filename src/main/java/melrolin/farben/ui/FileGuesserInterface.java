package melrolin.farben.ui;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import melrolin.farben.lib.file.FileGuesser;

/**
 * Functionality that is common to interfaces using the FileGuesser library
 *
 */
public class FileGuesserInterface {

	private FileGuesserInterface(){
		
	}
	
	/**
	 * Return the file description for a File object
	 */
	public static String getDescriptionFor(File file){
		String rawFileType = getRawFileTypeFor(file);
		String fileType = getFileTypeStringFor(file);
		if(rawFileType.equals("FILETYPE_UNKNOWN")){
			return "\"" + file.getPath() + "\" " + FarbenStrings.getStringFor("FG_TEXT_UNKNOWN_TYPE");
		} 
		//formatted return string
		String returnString = "\"" + file.getPath() + "\" " + FarbenStrings.getStringFor("FG_TEXT_IS_TYPE") + " " + fileType;
		Vector<String> exts = FileGuesser.getCommonExtensionsFor(rawFileType);
		if(exts.size() > 0){
			returnString += " {";
			for(int counter = 0 ; counter < exts.size() ; counter++){
				String ext = exts.get(counter);
				returnString += ("." + ext);
				if(counter < (exts.size()-1)){
					returnString += ",";
				}
			}
			returnString += "}";
		}
		return returnString;
	}
	
	/**
	 * Get raw file type for file (returns FILETYPE_UNKNOWN if not known)
	 */
	public static String getRawFileTypeFor(File file){
		String rawFileType = "";
		try{
			rawFileType = FileGuesser.guessFileType(file);
		}catch(IOException err){
			err.printStackTrace();
			rawFileType = "FILETYPE_UNKNOWN";
		}
		return rawFileType;
	}

	/**
	 * Get string for file type of this file
	 * @param file the file to examine
	 * @return the string for the file type
	 */
	public static String getFileTypeStringFor(File file){
		String rawFileType = getRawFileTypeFor(file);
		String fileType = FarbenStrings.getStringFor(rawFileType);
		if(fileType.equals("")){
			fileType = rawFileType;
		}
		return fileType;
	}
	
	/**
	 * Get file extensions for a File object
	 * @param file the file to get the extensions for
	 * @return a Vector, with each entry being a single extension
	 */
	public static Vector<String> getFileExtsFor(File file){
		return FileGuesser.getCommonExtensionsFor(getRawFileTypeFor(file));
	}
	
}
