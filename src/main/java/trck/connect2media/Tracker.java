/*
 * Holds tracking state in static fields that initId fills once from the device's network,
 * telephony and settings services and from string resources. Tracker instances share that state,
 * expose it through getters and pass themselves to TMessage to send start and finish reports.
 * initId must run before any other call, because getProperty and getPackageName use the stored
 * activity. Sending is enabled only when the "property.C2M-Tracker" resource starts with "true".
 */
package trck.connect2media;

import android.app.Activity;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tracker {
	private static String param_aID;
	private static String param_sID;
	private static String param_ch;
	private static String param_g;
	private static String param_Imei;
	private static String param_opID;
	private static String param_opN;
	private static String param_t;
	private static boolean debugOn = false;
	private static String sPackageName;
	private static Activity sActivity;
	private static String sAddressBase = null;
	
	private static boolean sbTrackerIsOn = false;
	
	public Tracker()
	{ debug("created");}
    
	/**
	 * Returns false and stops early when there is no connected network; in that case the
	 * properties are not read, the tracker stays off and the address stays null.
	 */
	public static boolean initId(Activity act, boolean isdb)
	{	
		debugOn = isdb;
		
		sActivity = act;
		if(sActivity == null)
			debug("activity null");
		
		ConnectivityManager cm = (ConnectivityManager)act.getSystemService(act.CONNECTIVITY_SERVICE);
		if(cm == null)
		{
			debug("cm not created");
			return false;
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if(ni == null || ni.isConnected() == false)
		{
			debug("ni not created");
			return false;
		}
		else
		{	
			if(getPackageName() != null)
			{	
				// A package "c2ma.android.foo.bar" gives the game name "foo", and
				// "c2ma.android.foo" also gives "foo". Any other package name is used whole.
				if(getPackageName().startsWith("c2ma.android."))
				{
					String temp = getPackageName().substring("c2ma.android.".length(), getPackageName().length());
					if(temp.indexOf(".") > 0)
					{	
						param_g = temp.substring(0, temp.indexOf("."));
						debug("packnm is " + temp);}
					else
					{
						param_g = temp;
						debug("packnm is" + temp);
					}
				}
				else
				{
					param_g = getPackageName();
					debug("packnm default");
				}
			}
			else
			{
				debug("packname null");
			}
			try{
				String strTemp = getProperty("property.C2M-Tracker");
				debug("c2m tr " + strTemp);
				if(strTemp != null && strTemp.length() > 0)
				{
					// The comparison ignores case, so "TRUE" and "true1" both turn tracking on.
					// Nothing outside the catch block turns it off again.
					if(strTemp.toLowerCase().startsWith("true"))
						sbTrackerIsOn = true;
					debug("c2m tr " + sbTrackerIsOn);
				}
			
				// A non-empty game resource replaces the name taken from the package.
				strTemp = getProperty("property.C2M-Game");
				if(strTemp != null && strTemp.length() > 0)
					param_g = strTemp;
				debug("c2m gm " + param_g);
				
				
				strTemp = getProperty("property.C2M-Address");
				if(strTemp != null && strTemp.length() > 0)
					sAddressBase = strTemp;
				else
					sAddressBase = "http://tracker.example/shp/download";
				debug("c2m adrb " + sAddressBase);
				
				strTemp = getProperty("property.C2M-Channel");
				if(strTemp != null && strTemp.length() > 0)
					param_ch = strTemp;
				else
					param_ch = "default";
				debug("c2m ch " + param_ch);
			}
			catch(Exception e)
			{
				debug("oops ");
				sAddressBase = "http://tracker.example/shp/download";
				param_ch = "default";
				sbTrackerIsOn = false;
				return false;
			}
			
			// A failure here returns false after the properties are set, so tracking can be on
			// while the device fields are still null.
			TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(sActivity.TELEPHONY_SERVICE);
			if(tm != null)
				debug("c2m tm OK ");
			else
			{
				debug("c2m tm FAIL");
				return false;
			}
			param_Imei = tm.getDeviceId();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// The session value is the local time when init ran, for example "20240101_093000".
			param_sID = sdf.format(new Date());
			
			param_opID = tm.getNetworkOperator();
			param_opN = tm.getNetworkOperatorName();
			param_t = tm.getNetworkCountryIso();
			
			param_aID = Settings.Secure.getString(act.getApplicationContext().getContentResolver(),
			                                        Settings.Secure.ANDROID_ID);

		}
		debug("initDone");
		return true;
	}
	
	public static void setChannel(String strChannel)
	{ param_ch = strChannel; }
	
	public static void setGameName(String strGameName)
	{ param_g = strGameName; }
	
	private static String getProperty(String name) 
	{
        // "property.C2M-Tracker" is looked up as the string resource "property.C2M_Tracker". An
        // identifier of 0 means the resource is absent, and null is returned.
        name = name.replace('-', '_');
        Resources res = sActivity.getResources();
        int id = res.getIdentifier(name, "string", sActivity.getPackageName());
        if(id == 0) return null;
        return res.getString(id);
	}
	
	/**
	 * Caches the name from the first call, so later initId calls with a different activity reuse
	 * it.
	 */
	private static String getPackageName()
	{
        if(sPackageName == null)
            sPackageName = sActivity.getPackageName();
        return sPackageName;
	}
	public String get_param_aID()
	{
		return param_aID;
	}

	public String get_param_sID()
	{
		return param_sID;
	}

	public String get_param_ch()
	{
		return param_ch;
	}

	public String get_param_t()
	{
		return param_t;
	}

	public String get_param_opID()
	{
		return param_opID;
	}
	
	public String get_param_opN()
	{
		return param_opN;
	}

	public String get_param_g()
	{
		return param_g;
	}
	
	public String get_param_Imei()
	{
		return param_Imei;
	}

	/**
	 * Does nothing unless initId turned tracking on. The request runs on the calling thread.
	 */
	public void sendMessageStart()
	{
		debug("smes 1");
		if(sbTrackerIsOn)
		{
			debug("smes 1a");
			TMessage t = new TMessage(this,TMessage.MSG_START,sAddressBase);
			debug("smes 1b");
			t.run();
			debug("smes 1c");
		}
	}
	public void sendMessageEnd()
	{
		debug("smes 2");
		if(sbTrackerIsOn)
		{
			debug("smes 2a");
			TMessage t = new TMessage(this,TMessage.MSG_FINISH,sAddressBase);
			debug("smes 2b");
			t.run();	
			debug("smes 2c");		
		}
	}

	/**
	 * Prints only after initId has been called with debugging on.
	 */
	public static void debug(String str)
	{
  		if(debugOn)
  			System.out.println(str);
  	}
}
