/*
 * Splits on the whole delim string rather than on a set of characters; the text after the last
 * delim is the final token, so adjacent delimiters give empty tokens.
 */
package sk.minotra.cards.text;

public class StringTokenizer {
	private String string;
	private String delim;
	
	public StringTokenizer(String _string, String _delim) {
		string = _string;
		delim = _delim;
	}
	
	public boolean hasMoreTokens() {
		return string != null ? true : false;
	}
	
	public String nextToken() {
		String result = "";
		int index = string.indexOf(delim);
		if (index != -1) {
			result = string.substring(0, index);
			string = string.substring(index + delim.length());
		} else {
			result = string;
			string = null;
		}
		return result;
	}
}
