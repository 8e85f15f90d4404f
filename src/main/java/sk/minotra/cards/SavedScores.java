/*
 * Keeps the player's statistics as a single ScoresItem in a Vector and stores it through the
 * RMSHandler methods load, save and setDefault. Each update method takes element 0 and changes the
 * one per-game field picked by a GAME_ constant. It does nothing when no record is held, so
 * saveScores or load must fill the Vector first. load and save handle the same fixed field order,
 * led by a record count that setDefault writes as 0.
 */
package sk.minotra.cards;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.cards.rms.RMSHandler;

public class SavedScores implements RMSHandler {
	
	/**
	 * Game codes passed as the int game argument of every per-game method; a value outside 0 to 4
	 * matches no case, so no per-game field changes.
	 */
	public static final byte GAME_HEARTS 	= 0;		
	public static final byte GAME_SPADES 	= 1;		
	public static final byte GAME_GIN_RUMMY = 2;		
	public static final byte GAME_EUCHRE 	= 3;		
	public static final byte GAME_BELOTE 	= 4;		
	
	/**
	 * Holds zero or one ScoresItem: saveScores and load clear it before adding, and every reader
	 * looks only at element 0.
	 */
	private Vector scores = null;
	
	public SavedScores() {
		scores = new Vector();
	}
	
	/**
	 * Resets the current win streak of one game and leaves the best-streak fields untouched;
	 * unlike the other updaters it also skips a null element.
	 */
	public void initConcurrentWins(int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			if (item!=null){
				switch (game){
				case GAME_HEARTS:
					item.concurrentWinsHearts = 0;
					break;
				case GAME_SPADES:
					item.concurrentWinsSpades = 0;
					break;
				case GAME_GIN_RUMMY:
					item.concurrentWinsGinRummy = 0;
					break;
				case GAME_EUCHRE:
					item.concurrentWinsEuchre = 0;
					break;
				case GAME_BELOTE:
					item.concurrentWinsBelote = 0;
					break;
				}
				// The item was changed in place, so this puts the same reference back at index 0;
				// the other updaters end the same way.
				scores.setElementAt(item, 0);
			}
		}
	}
	
	/**
	 * Counts one hand won for the chosen game; addGamesWon below does the same for whole games.
	 */
	public void addHandsWon(int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			switch (game){
			case GAME_HEARTS:
				item.handsWonHearts++;
				break;
			case GAME_SPADES:
				item.handsWonSpades++;
				break;
			case GAME_GIN_RUMMY:
				item.handsWonGinRummy++;
				break;
			case GAME_EUCHRE:
				item.handsWonEuchre++;
				break;
			case GAME_BELOTE:
				item.handsWonBelote++;
				break;
			}
			scores.setElementAt(item, 0);
		}
	}
	
	public void addGamesWon(int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			switch (game){
			case GAME_HEARTS:
				item.gamesWonHearts++;
				break;
			case GAME_SPADES:
				item.gamesWonSpades++;
				break;
			case GAME_GIN_RUMMY:
				item.gamesWonGinRummy++;
				break;
			case GAME_EUCHRE:
				item.gamesWonEuchre++;
				break;
			case GAME_BELOTE:
				item.gamesWonBelote++;
				break;
			}
			scores.setElementAt(item, 0);
		}
	}
	
	
	/**
	 * Adds time both to the chosen game and to timeTotal, and timeTotal grows even for an unknown
	 * code, so addTime(7, 30) raises only timeTotal, by 30.
	 */
	public void addTime(int game, int time){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			switch (game){
			case GAME_HEARTS:
				item.timeHearts += time;
				break;
			case GAME_SPADES:
				item.timeSpades += time;
				break;
			case GAME_GIN_RUMMY:
				item.timeGinRummy += time;
				break;
			case GAME_EUCHRE:
				item.timeEuchre += time;
				break;
			case GAME_BELOTE:
				item.timeBelote += time;
				break;
			}
			item.timeTotal += time;
			scores.setElementAt(item, 0);
		}
	}
	
	/**
	 * Overwrites the profile-wide joker count rather than adding to it, and does so even when the
	 * game code matches no case; the game's usedJoker value becomes 1.
	 */
	public void setUsedJoker(int jokers, int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			item.jokers = jokers;
			switch (game){
			case GAME_HEARTS:
				item.usedJokerHearts = 1;
				break;
			case GAME_SPADES:
				item.usedJokerSpades = 1;
				break;
			case GAME_GIN_RUMMY:
				item.usedJokerGinRummy = 1;
				break;
			case GAME_EUCHRE:
				item.usedJokerEuchre = 1;
				break;
			case GAME_BELOTE:
				item.usedJokerBelote = 1;
				break;
			}
			scores.setElementAt(item, 0);
		}
	}
	
	/**
	 * Sets the game's usedJoker value to 2, the state after 0 from initUsedJokers and 1 from
	 * setUsedJoker, without checking the current value first.
	 */
	public void setBeforeMultiplyingScore(int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			switch (game){
			case GAME_HEARTS:
				item.usedJokerHearts = 2;
				break;
			case GAME_SPADES:
				item.usedJokerSpades = 2;
				break;
			case GAME_GIN_RUMMY:
				item.usedJokerGinRummy = 2;
				break;
			case GAME_EUCHRE:
				item.usedJokerEuchre = 2;
				break;
			case GAME_BELOTE:
				item.usedJokerBelote = 2;
				break;
			}
			scores.setElementAt(item, 0);
		}
	}
	
	public void initUsedJokers(int game){
		if (scores.size()>0){
			ScoresItem item = (ScoresItem)scores.elementAt(0);
			switch (game){
			case GAME_HEARTS:
				item.usedJokerHearts = 0;
				break;
			case GAME_SPADES:
				item.usedJokerSpades = 0;
				break;
			case GAME_GIN_RUMMY:
				item.usedJokerGinRummy = 0;
				break;
			case GAME_EUCHRE:
				item.usedJokerEuchre = 0;
				break;
			case GAME_BELOTE:
				item.usedJokerBelote = 0;
				break;
			}
			scores.setElementAt(item, 0);
		}
	}
	
	/**
	 * Returns 0 both when nothing is saved and when the code is unknown, the same value a reset
	 * game has, so a caller cannot tell these cases apart.
	 */
	public byte getUsedJoker(int game){
		byte used = 0;
		if (scores.size()>0){
			switch (game){
			case GAME_HEARTS:
				used = ((ScoresItem)scores.elementAt(0)).usedJokerHearts;
				break;
			case GAME_SPADES:
				used = ((ScoresItem)scores.elementAt(0)).usedJokerSpades;
				break;
			case GAME_GIN_RUMMY:
				used = ((ScoresItem)scores.elementAt(0)).usedJokerGinRummy;
				break;
			case GAME_EUCHRE:
				used = ((ScoresItem)scores.elementAt(0)).usedJokerEuchre;
				break;
			case GAME_BELOTE:
				used = ((ScoresItem)scores.elementAt(0)).usedJokerBelote;
				break;
			}
		}
		return used;
	}
	
	/**
	 * These getters return 0 instead of failing when no record is held.
	 */
	public int getRank(){
		return scores.size()>0 ? ((ScoresItem)scores.elementAt(0)).rank : 0;		
	}	
	
	public int getTotalXP(){
		return scores.size()>0 ? ((ScoresItem)scores.elementAt(0)).xpTotal : 0;
	}
	
	public int getJokers(){
		return scores.size()>0 ? ((ScoresItem)scores.elementAt(0)).jokers : 0;
	}
	
	public boolean isSavedScores(){
		return scores.size()>0;
	}
	
	/**
	 * Returns the stored object itself, so changes made by the caller and by the add methods are
	 * seen on both sides.
	 */
	public ScoresItem loadScores(){
		return scores.size()>0 ? (ScoresItem)scores.firstElement() : null;
	}
	
	/**
	 * Replaces any held record with item, keeping the Vector at one element; item is kept by
	 * reference.
	 */
	public void saveScores(ScoresItem item){
		scores.removeAllElements();
		scores.addElement(item);
	}
	
	public void deleteScores(){
		scores.removeAllElements();
	}

	/**
	 * Clears first, so a count of 0 or less leaves no record, while any positive count reads
	 * exactly one record. Fields come in the order save writes them: 6 bytes, 34 ints and 12
	 * booleans, so a full record with its count is 4 + 6 + 136 + 12 = 158 bytes.
	 */
	public void load(DataInputStream dis, String rms) throws IOException {			
		scores.removeAllElements();
		if (dis.readInt() > 0){
			ScoresItem item = new ScoresItem();
			// readByte is signed, so rank comes back in the range -128 to 127, matching what
			// writeByte stored.
			item.rank = dis.readByte();
			item.usedJokerHearts = dis.readByte();
			item.usedJokerSpades = dis.readByte();
			item.usedJokerGinRummy = dis.readByte();
			item.usedJokerEuchre = dis.readByte();
			item.usedJokerBelote = dis.readByte();
			item.xpTotal = dis.readInt();
			item.xpHearts = dis.readInt();
			item.xpSpades = dis.readInt();
			item.xpGinRummy = dis.readInt();
			item.xpEuchre= dis.readInt();
			item.xpBelote = dis.readInt();
			item.timeTotal = dis.readInt();
			item.timeHearts = dis.readInt();
			item.timeSpades = dis.readInt();
			item.timeGinRummy = dis.readInt();
			item.timeEuchre= dis.readInt();
			item.timeBelote = dis.readInt();
			item.concurrentWinsHearts = dis.readInt();
			item.concurrentWinsSpades = dis.readInt();
			item.concurrentWinsGinRummy = dis.readInt();
			item.concurrentWinsEuchre= dis.readInt();
			item.concurrentWinsBelote = dis.readInt();
			item.bestConcurrentWins = dis.readInt();
			item.bestConcurrentWinsHearts = dis.readInt();
			item.bestConcurrentWinsSpades = dis.readInt();
			item.bestConcurrentWinsGinRummy = dis.readInt();
			item.bestConcurrentWinsEuchre= dis.readInt();
			item.bestConcurrentWinsBelote = dis.readInt();
			item.handsWonHearts = dis.readInt();
			item.handsWonSpades = dis.readInt();
			item.handsWonGinRummy = dis.readInt();
			item.handsWonEuchre= dis.readInt();
			item.handsWonBelote = dis.readInt();
			item.gamesWonHearts = dis.readInt();
			item.gamesWonSpades = dis.readInt();
			item.gamesWonGinRummy = dis.readInt();
			item.gamesWonEuchre= dis.readInt();
			item.gamesWonBelote = dis.readInt();
			item.jokers = dis.readInt();
			item.isRank1 = dis.readBoolean();
			item.isRank5 = dis.readBoolean();
			item.isRank8 = dis.readBoolean();
			item.isRank10 = dis.readBoolean();
			item.isFirstWin = dis.readBoolean();
			item.isFirst2ConcurrentWins = dis.readBoolean();
			item.isFirst3ConcurrentWins = dis.readBoolean();
			item.isFirst4ConcurrentWins = dis.readBoolean();
			item.isFirst5ConcurrentWins = dis.readBoolean();
			item.isFirst6ConcurrentWins = dis.readBoolean();
			item.isFirstJoker = dis.readBoolean();
			item.isJackOfAllTrades = dis.readBoolean();
			scores.addElement(item);
		}
	}

	/**
	 * Always writes a count of 1 and then the first record; firstElement throws
	 * NoSuchElementException when the Vector is empty, so a record must be held before saving. Any
	 * change to the field order here must be made in load too, or every later field is read from
	 * the wrong offset.
	 */
	public void save(DataOutputStream dos, String rms) throws IOException {	
		dos.writeInt(1);				
		ScoresItem item = (ScoresItem)scores.firstElement();
		dos.writeByte(item.rank);	
		dos.writeByte(item.usedJokerHearts);	
		dos.writeByte(item.usedJokerSpades);	
		dos.writeByte(item.usedJokerGinRummy);
		dos.writeByte(item.usedJokerEuchre);	
		dos.writeByte(item.usedJokerBelote);
		dos.writeInt(item.xpTotal);	
		dos.writeInt(item.xpHearts);	
		dos.writeInt(item.xpSpades);	
		dos.writeInt(item.xpGinRummy);
		dos.writeInt(item.xpEuchre);	
		dos.writeInt(item.xpBelote);
		dos.writeInt(item.timeTotal);	
		dos.writeInt(item.timeHearts);	
		dos.writeInt(item.timeSpades);	
		dos.writeInt(item.timeGinRummy);
		dos.writeInt(item.timeEuchre);	
		dos.writeInt(item.timeBelote);
		dos.writeInt(item.concurrentWinsHearts);	
		dos.writeInt(item.concurrentWinsSpades);	
		dos.writeInt(item.concurrentWinsGinRummy);
		dos.writeInt(item.concurrentWinsEuchre);	
		dos.writeInt(item.concurrentWinsBelote);
		dos.writeInt(item.bestConcurrentWins);	
		dos.writeInt(item.bestConcurrentWinsHearts);	
		dos.writeInt(item.bestConcurrentWinsSpades);	
		dos.writeInt(item.bestConcurrentWinsGinRummy);
		dos.writeInt(item.bestConcurrentWinsEuchre);	
		dos.writeInt(item.bestConcurrentWinsBelote);
		dos.writeInt(item.handsWonHearts);	
		dos.writeInt(item.handsWonSpades);	
		dos.writeInt(item.handsWonGinRummy);
		dos.writeInt(item.handsWonEuchre);	
		dos.writeInt(item.handsWonBelote);
		dos.writeInt(item.gamesWonHearts);	
		dos.writeInt(item.gamesWonSpades);	
		dos.writeInt(item.gamesWonGinRummy);
		dos.writeInt(item.gamesWonEuchre);	
		dos.writeInt(item.gamesWonBelote);
		dos.writeInt(item.jokers);	
		dos.writeBoolean(item.isRank1);
		dos.writeBoolean(item.isRank5);
		dos.writeBoolean(item.isRank8);
		dos.writeBoolean(item.isRank10);
		dos.writeBoolean(item.isFirstWin);
		dos.writeBoolean(item.isFirst2ConcurrentWins);
		dos.writeBoolean(item.isFirst3ConcurrentWins);
		dos.writeBoolean(item.isFirst4ConcurrentWins);
		dos.writeBoolean(item.isFirst5ConcurrentWins);
		dos.writeBoolean(item.isFirst6ConcurrentWins);
		dos.writeBoolean(item.isFirstJoker);
		dos.writeBoolean(item.isJackOfAllTrades);		
	}

	/**
	 * Writes only a record count of 0, which load turns into an empty store.
	 */
	public void setDefault(DataOutputStream dos, String rms) throws IOException {			
		dos.writeInt(0);		
	}

}
