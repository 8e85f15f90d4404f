/*
 * Packs a device id, game id, timestamp and language into one '|'-separated string and encodes it
 * with Boxsprt, and parses such a string back into four fields that the getters then return. The
 * fields keep their empty or zero defaults until setEncryptedString has parsed a string without
 * error.
 */
package trck.connect2media;

public class Blckbx {
	private String mStrWurflId = "";
	private int miGameId = 0;
	private String mStrMillis = "";
	private String mStrLangId = "";

	public String encode(String wurflId, int gameId, long millis,  String lang)
    {
        String strToCode = wurflId + "|" + gameId + "|" + millis + "|" + lang + "|";
        int length = strToCode.length();
        // pad the text to a multiple of 3 characters before encoding
        int missingLetters = length % 3;
        // With the inputs "abc", 7, 1000 and "en" the text is "abc|7|1000|en|", which is 14
        // characters; 14 % 3 = 2, so one "t" is added to reach 15.
        if(missingLetters == 1)
            strToCode = strToCode + "bp";
        else
        if(missingLetters == 2)
            strToCode = strToCode + "t";
        return Boxsprt.encode64(strToCode);
    }

    public String encode(String s)
    {
        return Boxsprt.encode64(s);
    }

    public String decode(String encoded) throws Exception
    {
        return Boxsprt.decode64(encoded);
    }
	/**
	 * Decodes the string and takes the text before each of the first four '|' characters as device
	 * id, game id, millis and language. Anything after the fourth '|', such as the padding added
	 * by encode, is ignored. If there are fewer than four separators, indexOf returns -1 and
	 * substring throws.
	 */
	public void setEncryptedString(String str) throws Exception
	{
		String decodes = decode(str);
        int firstinddx = decodes.indexOf('|');
        String strwurid = decodes.substring(0, firstinddx);
        int last = decodes.indexOf('|', firstinddx+1);
        String strgameid = decodes.substring(firstinddx+1, last);
        int llast = decodes.indexOf('|', last+1);
        String strmillis = decodes.substring(last + 1, llast);
        int lllast = decodes.indexOf('|', llast+1);
        String langid = decodes.substring(llast+1, lllast);
        
        // The fields are assigned only after every substring call has succeeded. A non-numeric
        // game id still throws from parseInt after the device id has been stored.
        mStrWurflId = strwurid;
        miGameId = Integer.parseInt(strgameid);
        mStrMillis = strmillis;
        mStrLangId = langid;
	}
	public String getWurflId()
	{
		return mStrWurflId;
	}
	public int getGameId()
	{
		return miGameId;
	}
	public String getStrMillis()
	{
		return mStrMillis;
	}

	public String getStrLang()
	{
		return mStrLangId;
	}
}
