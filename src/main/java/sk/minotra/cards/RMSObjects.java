/*
 * Keeps one lazily created connection for each of seven stored items: settings, scores and five
 * saved games. Each connection is tied to a static data object and a fixed name. Indexes are the
 * RMS_ constants, and TOTAL_RMSS sizes the array, so it must stay one above the largest index.
 */
package sk.minotra.cards;

import sk.minotra.cards.rms.RMSConnect;

public class RMSObjects
{
	public static final int RMS_SETTINGS		= 0;
	public static final int RMS_SCORES			= 1;
	public static final int RMS_GAME_HEARTS		= 2;
	public static final int RMS_GAME_SPADES		= 3;
	public static final int RMS_GAME_GIN_RUMMY	= 4;
	public static final int RMS_GAME_EUCHRE		= 5;
	public static final int RMS_GAME_BELOTE		= 6;
	
	public static final int TOTAL_RMSS			= 7;
	
	public static RMSConnect rmsConnects[] = new RMSConnect[TOTAL_RMSS];
	public static Settings settings = new Settings();
	public static SavedScores scores = new SavedScores();
	public static SavedGameHearts gameHearts = new SavedGameHearts();
	public static SavedGameSpades gameSpades = new SavedGameSpades();
	public static SavedGameGinRummy gameGinRummy = new SavedGameGinRummy();
	public static SavedGameEuchre gameEuchre = new SavedGameEuchre();
	public static SavedGameBelote gameBelote = new SavedGameBelote();
	
	public static void createRMSConnect(int rmsIdx)
	{
		// A second call for an index that already has a connection keeps the existing one. An
		// index outside 0 to 6 throws ArrayIndexOutOfBoundsException at this check.
		if(rmsConnects[rmsIdx]==null)
		{
			switch(rmsIdx)
			{
				case RMS_SETTINGS: rmsConnects[rmsIdx] = new RMSConnect("settings.conf", settings);
				break;
				case RMS_SCORES: rmsConnects[rmsIdx] = new RMSConnect("scores.conf", scores);
				break;
				case RMS_GAME_HEARTS: rmsConnects[rmsIdx] = new RMSConnect("gameHearts.conf", gameHearts);
				break;
				case RMS_GAME_SPADES: rmsConnects[rmsIdx] = new RMSConnect("gameSpades.conf", gameSpades);
				break;
				case RMS_GAME_GIN_RUMMY: rmsConnects[rmsIdx] = new RMSConnect("gameGinRummy.conf", gameGinRummy);
				break;
				case RMS_GAME_EUCHRE: rmsConnects[rmsIdx] = new RMSConnect("gameEuchre.conf", gameEuchre);
				break;
				case RMS_GAME_BELOTE: rmsConnects[rmsIdx] = new RMSConnect("gameBelote.conf", gameBelote);
				break;
			}
		}
	}
	public static void freeRMSConnect(int rmsIdx)
	{
		// The static data objects remain, so a later createRMSConnect builds a new connection
		// around the same object.
		rmsConnects[rmsIdx] = null;
		System.gc();
	}
}
