package melrolin.farben.ui;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Get strings from bundle
 *
 */
public class FarbenStrings {

	private FarbenStrings(){
		
	}
	
	private static Locale defaultLocale = new Locale("en", "US");
	private static ResourceBundle messages = ResourceBundle.getBundle("melrolin.farben.ui.MessagesBundle", defaultLocale);

	/**
	 * Get a string from the message bundle
	 * @param key the key to get
	 * @return the string value of the key
	 */
	public static String getStringFor(String key){
		String returnval = "";
		try{
			returnval = messages.getString(key);
		}catch(Exception err){
			return "";
		}
		return returnval;
	}
	
}
