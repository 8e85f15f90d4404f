/*
 * Looks up strings by numeric id in the resource "/assets" + filename, and caches found values in
 * hashedStrings under the id's decimal text.
 */
package sk.minotra.cards.text;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class ResourceBundle {
	private Hashtable hashedStrings = null;
	private String filename;
	private MIDlet midlet;

	public ResourceBundle(MIDlet _midlet, String _filename) {
		filename = _filename;
		midlet = _midlet;
		hashedStrings = new Hashtable();
	}
	
	public String getHashedString(int id) {
		String value = "";
		
		String strId = String.valueOf(id);
		if (hashedStrings.containsKey(strId)) {
			value = (String)hashedStrings.get(strId);
		} else {
			value = getString(strId);
			// Only found values are cached, so a missing id re-reads the file on every call and
			// returns null.
			if (value != null) {
				hashedStrings.put(strId, value);
			}
		}
		return value;
	}
	
	public String getString(String id) {
	    InputStream in = null;
	    try {
	    	in = midlet.getClass().getResourceAsStream("/assets" + filename);
	    	DataInputStream din = new DataInputStream(in);
			
	    	// The file holds an int count followed by that many key/value pairs written as UTF;
	    	// the scan stops at the first matching key and returns its value trimmed.
	    	int stringsCount = din.readInt(); // number of strings
	    	while (stringsCount > 0) {
	    		String key = din.readUTF();
	    		String value = din.readUTF();
	    		if (key.equals(id)) {
	    			return value.trim();
	    		}
	    		stringsCount--;
	    	}
	    } catch (Throwable e) {
	    	System.out.println(Thread.currentThread() + ": ResourceBundle.getString() - EXCEPTION: " + e.getMessage());
	    	e.printStackTrace();
	    	return null;
	    } finally {
	   		if (in != null) {
	   			try {
	   				in.close();
	   			} catch (Exception e) {
	   			}
	   		}
	   	}
	    return null;
	}
}
