/*
 * Builds a report of device and session values read from a Tracker, pads it to a multiple of 3
 * characters and encodes it with Boxsprt. It then sends one HTTP GET to the base address followed
 * by the encoded report and "start" or "finish". The call to prepareMessages must come before
 * getFullPathForDatFile, because the path uses the encoded report it stores.
 */
package trck.connect2media;

import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TMessage implements Runnable{
	public final static int MSG_START = 0;
	public final static int MSG_FINISH = 1;
	private Tracker mTrack = null;
	private String mStrAddress = null;
	
	private String mDecodedMessage = null;
	private String mEncodedMessage = null;
	private int mCurrentMessage;

	public TMessage(Tracker t, int msgtype, String address)
	{
		mStrAddress = address;
		mTrack = t;
		mCurrentMessage = msgtype;
	}
	
	/**
	 * Runs on whatever thread calls it; Tracker calls it directly rather than starting a new
	 * thread.
	 */
	public void run()
	{
		prepareMessages();
		postData(mCurrentMessage);
	}
	
	private void postData( int msg ) 
	{
		// Create a new HttpClient and GET request
		HttpClient httpclient = new DefaultHttpClient();

		// Any type other than MSG_FINISH is reported as "start".
		String message = "start";
		if(msg == MSG_FINISH)
			message = "finish";
		
		Tracker.debug("c2m req " + message);
		
		HttpGet request = new HttpGet();
		String address = getFullPathForDatFile();
		Tracker.debug("c2m req " + message  + " " + address);
		try
		{
			// With a null address nothing is sent. Request errors are caught and printed, and the
			// response is never read, so the caller gets no sign that sending failed.
			if(address != null && address.length() > 0)
			{
				request.setURI( new URI(address+"/"+message) );
				if(request == null)
					Tracker.debug("c2m req = null");
				else
					Tracker.debug("c2m req = ok");
				httpclient.execute(request);
			}
		}catch(Exception e) {
			Tracker.debug("c2m exception");
		    e.printStackTrace();
		}
	}
	
	/**
	 * Every value comes from the Tracker's static fields. A field that initId never set appears as
	 * the text "null".
	 */
	private void prepareMessages()
	{
		mDecodedMessage = "aID=" + mTrack.get_param_aID() 
		+ "|imei=" + mTrack.get_param_Imei()
		+ "|sID=" + mTrack.get_param_sID()
		+ "|g=" + mTrack.get_param_g()
		+ "|ch=" + mTrack.get_param_ch()
		+ "|t=" + mTrack.get_param_t()
		+ "|opID=" + mTrack.get_param_opID()
		+ "|opN=" + mTrack.get_param_opN();
		
		mEncodedMessage = encode(mDecodedMessage);
	}
	
	public String getFullPathForDatFile() {
		return mStrAddress != null ? mStrAddress + "/" + mEncodedMessage : null;
	}
	
    /**
     * An 80-character report has 80 % 3 = 2, so one "t" is added to reach 81; a 79-character one
     * gets "bp".
     */
    private String encode(String strMessage)
    {
    	String strToCode = strMessage;
        int intLen = strToCode.length();
        // pad the text to a multiple of 3 characters before encoding
        int m3 = intLen % 3;
        if(m3 == 1)
        	strToCode = strToCode + "bp";
        else if(m3 == 2)
        	strToCode = strToCode + "t";

        return Boxsprt.encode64(strToCode);
    }
}
