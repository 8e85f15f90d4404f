/*
 * Turns a string's bytes in the platform default charset into Base64 without line breaks, and
 * back.
 */
package trck.connect2media;

import android.util.Base64;

public class Boxsprt {
	public static String encode64(String str)
	{
		return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
	}

	public static String decode64(String str)
	{
		return new String(Base64.decode(str, Base64.DEFAULT));
	}
}
