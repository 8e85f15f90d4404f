/*
 * Holds the music, sound and message flags in static fields shared by the whole program, and reads
 * and writes them as three booleans in one fixed order.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.cards.rms.RMSHandler;

public class Settings implements RMSHandler {
	
	public static boolean musicOn;
	public static boolean soundsOn;
	
	public static boolean trackerSentMessages;
		
	public void load(DataInputStream dis, String rms) throws IOException {
		musicOn = dis.readBoolean();		
		soundsOn = dis.readBoolean();		
		trackerSentMessages = dis.readBoolean();		
	}

	public void save(DataOutputStream dos, String rms) throws IOException {
		dos.writeBoolean(musicOn);		
		dos.writeBoolean(soundsOn);
		dos.writeBoolean(trackerSentMessages);		
	}

	/**
	 * Defaults turn music and sounds on and the message flag off, in the order load reads them.
	 */
	public void setDefault(DataOutputStream dos, String rms) throws IOException {
		dos.writeBoolean(true);
		dos.writeBoolean(true);
		dos.writeBoolean(false);
		
	}
	
}
