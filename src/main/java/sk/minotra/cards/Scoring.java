/*
 * Tracks a player's experience points, rank, win streaks, achievement flags and jokers across five
 * card games, and persists them through connection slot 1 of RMSObjects. evaluate is the main
 * path: it loads the stored record (or zeroes everything), picks a score multiplier, applies a win
 * or loss, then checks rank-ups, a random joker, the first-joker and all-games achievements, and
 * saves. The public fields are the shared state that every step reads and updates in turn. The
 * other load and add methods each open slot 1, create it if absent, load it, act directly on the
 * stored scores, save if needed and free the slot.
 */
package sk.minotra.cards;

import sk.minotra.cards.util.RandomNum;

/**
 * The public fields mirror ScoresItem one to one. A new persisted field must be added to
 * loadScores, saveScores and initScores together, or it will be lost or keep stale values between
 * evaluations.
 */
public class Scoring {
	public static final byte GAME_HEARTS = 0;
	public static final byte GAME_SPADES = 1;
	public static final byte GAME_GIN_RUMMY = 2;
	public static final byte GAME_EUCHRE = 3;
	public static final byte GAME_BELOTE = 4;
	
	public static final byte TYPE_HAND = 0;
	public static final byte TYPE_GAME = 1;
	
	public static final byte POINTS_WIN = 2;
	public static final byte POINTS_PLAY = 1;
	public static final byte POINTS_2_CONCURRENT_WINS = 2;
	/**
	 * Each streak tier is worth one more than the one before, so the 3, 4 and 5 tiers come to 3, 4
	 * and 5 points.
	 */
	public static final byte POINTS_3_CONCURRENT_WINS = POINTS_2_CONCURRENT_WINS + 1;
	public static final byte POINTS_4_CONCURRENT_WINS = POINTS_3_CONCURRENT_WINS + 1;
	public static final byte POINTS_5_CONCURRENT_WINS = POINTS_4_CONCURRENT_WINS + 1;
	public static final byte POINTS_MORE_CONCURRENT_WINS = 1;
	
	public static final byte POINTS_ACHIEVEMENT_FIRST_WIN = 5;
	public static final byte POINTS_ACHIEVEMENT_JACK_OF_ALL_TRADES = 10;
	public static final byte POINTS_ACHIEVEMENT_RANK_1 = 5;
	public static final byte POINTS_ACHIEVEMENT_RANK_5 = 10;
	public static final byte POINTS_ACHIEVEMENT_RANK_8 = 10;
	public static final byte POINTS_ACHIEVEMENT_RANK_10 = 25;
	
	public static final byte POINTS_ACHIEVEMENT_FIRST_JOKER = 5;
	
	public static final byte POINTS_ACHIEVEMENT_FIRST_2_CONCURRENT_WINS = 5;
	public static final byte POINTS_ACHIEVEMENT_FIRST_3_CONCURRENT_WINS = 10;
	public static final byte POINTS_ACHIEVEMENT_FIRST_4_CONCURRENT_WINS = 15;
	public static final byte POINTS_ACHIEVEMENT_FIRST_5_CONCURRENT_WINS = 20;
	public static final byte POINTS_ACHIEVEMENT_FIRST_6_CONCURRENT_WINS = 50;
	
	public byte rank;
	/**
	 * Per-game joker state copied from the stored record; initScoreMultiplier only reacts to the
	 * value 2, and loadUsedJoker only reacts to the value 1.
	 */
	public byte usedJokerHearts, usedJokerSpades, usedJokerGinRummy, usedJokerEuchre, usedJokerBelote;
	public int xpTotal, xpHearts, xpSpades, xpGinRummy, xpEuchre, xpBelote;

	/**
	 * Recomputed at the start of every evaluate and never written to the stored record.
	 */
	public int scoreMultiplier;
	
	public boolean isRank1, isRank5, isRank8, isRank10;
	public boolean isFirstWin, isJackOfAllTrades;
	public boolean isFirst2ConcurrentWins, isFirst3ConcurrentWins;
	public boolean isFirst4ConcurrentWins, isFirst5ConcurrentWins;
	public boolean isFirst6ConcurrentWins;
	public boolean isFirstJoker;
	
	public int timeTotal;
	public int timeHearts, timeSpades, timeGinRummy, timeEuchre, timeBelote;
	
	/**
	 * Current run of consecutive wins per game; win increments it before scoring, and loss resets
	 * it to zero.
	 */
	public int concurrentWinsHearts, concurrentWinsSpades, concurrentWinsGinRummy,
			concurrentWinsEuchre, concurrentWinsBelote;
	/**
	 * Highest run each game has reached; bestConcurrentWins holds the highest of these across all
	 * games.
	 */
	public int bestConcurrentWinsHearts, bestConcurrentWinsSpades, bestConcurrentWinsGinRummy,
			bestConcurrentWinsEuchre, bestConcurrentWinsBelote;
	public int bestConcurrentWins;

	public int handsWonHearts, handsWonSpades, handsWonGinRummy, handsWonEuchre, handsWonBelote;
	public int gamesWonHearts, gamesWonSpades, gamesWonGinRummy, gamesWonEuchre, gamesWonBelote;
	
	public int jokers;

	/**
	 * Indexed by rank: reaching REQUIRED_XP[r] total XP earns rank r, so entry 0 is the starting
	 * rank and the last index, 10, is the highest rank.
	 */
	public static final int REQUIRED_XP[] =
	{
		0,
		10,
		100,
		200,
		400,
		750,
		1000,
		2500,
		5000,
		10000,
		25000
	};

	/**
	 * Fields start at Java defaults; evaluate fills them from storage before using them.
	 */
	public Scoring()
	{
	}
	
	public void evaluate(int game, boolean win)
	{
		// Must run before initScoreMultiplier, which reads the usedJoker fields restored here; a
		// missing or unreadable record falls back to all zeros.
		if (!loadScores())
		{
			initScores();
		}
		initScoreMultiplier(game);
		if (win)
		{
			win(game);
		}
		else
		{
			loss(game);
		}
		// The achievement checks after the win or loss each add bonus XP to xpTotal, so a bonus
		// earned here can help reach a later rank only on a following evaluate, except for the
		// rank bonuses, which checkNewRank counts within its own loop.
		checkNewRank();
		checkWinJoker(win);
		checkFirstJoker();
		checkJackOfAllTrades();
		saveScores();
	}
	
	public void win(int game)
	{
		// Base award of 3: 1 for playing plus 2 for winning. Worked example for a third straight
		// Hearts win at multiplier 1: the streak becomes 3, the bonus is 5, and 8 XP goes to both
		// xpHearts and xpTotal.
		int xp = POINTS_PLAY + POINTS_WIN;
		switch (game)
		{
		case GAME_HEARTS: 
			// Incrementing before scoring makes the current win count toward the streak bonus.
			concurrentWinsHearts++;
			xp += getConcurrentWinsPoints(concurrentWinsHearts);
			xp *= scoreMultiplier;
			xpHearts += xp;
			break;
		case GAME_SPADES: 
			concurrentWinsSpades++;
			xp += getConcurrentWinsPoints(concurrentWinsSpades);
			xp *= scoreMultiplier;
			xpSpades += xp; 
			break;
		case GAME_GIN_RUMMY:
			concurrentWinsGinRummy++;
			xp += getConcurrentWinsPoints(concurrentWinsGinRummy);
			xp *= scoreMultiplier;
			xpGinRummy += xp; 
			break;
		case GAME_EUCHRE: 
			concurrentWinsEuchre++;
			xp += getConcurrentWinsPoints(concurrentWinsEuchre);
			xp *= scoreMultiplier;
			xpEuchre += xp; 
			break;
		case GAME_BELOTE: 
			concurrentWinsBelote++;
			xp += getConcurrentWinsPoints(concurrentWinsBelote);
			xp *= scoreMultiplier;
			xpBelote += xp; 
			break;
		}
		// For a game value outside the five constants, no per-game field changes and only the
		// unmultiplied 3 reaches xpTotal.
		xpTotal += xp;
		checkFirstWins(game);
		addHandsWon(game);
	}

	public void loss(int game)
	{
		int xp = POINTS_PLAY;
		// A loss earns 1 XP times the multiplier and ends that game's streak; other games' streaks
		// are kept.
		xp *= scoreMultiplier;
		switch (game)
		{
		case GAME_HEARTS: 
			concurrentWinsHearts = 0;
			xpHearts += xp; 
			break;
		case GAME_SPADES: 
			concurrentWinsSpades = 0;
			xpSpades += xp; 
			break;
		case GAME_GIN_RUMMY:
			concurrentWinsGinRummy = 0;
			xpGinRummy += xp; 
			break;
		case GAME_EUCHRE: 
			concurrentWinsEuchre = 0;
			xpEuchre += xp; 
			break;
		case GAME_BELOTE: 
			concurrentWinsBelote = 0;
			xpBelote += xp; 
			break;
		}
		xpTotal += xp;
	}
	
	public void addHandsWon(int game)
	{
		switch (game)
		{
		case GAME_HEARTS: 
			handsWonHearts++;
			break;
		case GAME_SPADES: 
			handsWonSpades++;
			break;
		case GAME_GIN_RUMMY:
			handsWonGinRummy++;
			break;
		case GAME_EUCHRE: 
			handsWonEuchre++;
			break;
		case GAME_BELOTE: 
			handsWonBelote++;
			break;
		}
	}

	/**
	 * Returns the cumulative streak bonus for a run length: 0 below 2, then 2, 5, 9 and 14 for
	 * runs of 2 to 5.
	 */
	public int getConcurrentWinsPoints(int concurrentWins)
	{
		int points = 0;
		if (concurrentWins >= 2)
		{
			points += POINTS_2_CONCURRENT_WINS;
			if (concurrentWins >= 3)
			{
				points += POINTS_3_CONCURRENT_WINS;
				if (concurrentWins >= 4)
				{
					points += POINTS_4_CONCURRENT_WINS;
					if (concurrentWins >= 5)
					{
						points += POINTS_5_CONCURRENT_WINS;
						if (concurrentWins >= 6)
						{
							// From 6 on, the sum is replaced by 14 plus one point per win beyond
							// 5: a run of 6 gives 15 and a run of 8 gives 17.
							points = (concurrentWins - POINTS_5_CONCURRENT_WINS) * POINTS_MORE_CONCURRENT_WINS 
									+ (POINTS_2_CONCURRENT_WINS + POINTS_3_CONCURRENT_WINS 
											+ POINTS_4_CONCURRENT_WINS + POINTS_5_CONCURRENT_WINS);
						}
					}
				}
			}
		}
		return points;
	}
	
	public void checkNewRank()
	{
		// Does nothing once rank sits at the last index of REQUIRED_XP.
		if (rank < REQUIRED_XP.length - 1)
		{
			// The loop does not stop at the first threshold that is not met, and rank rises by one
			// per threshold met, so one call can climb several ranks. Example: at rank 0 with 12
			// XP, the threshold of 10 is met, rank becomes 1 and the bonus of 5 lifts XP to 17,
			// which is still short of 100.
			for (int i = rank + 1; i < REQUIRED_XP.length; i++)
			{
				if (xpTotal >= REQUIRED_XP[i])
				{
					rank++;
					// Rewards per new rank: 1 and 5 set a flag and add XP; 2, 4 and 6 grant a
					// joker; 8 and 10 do both; 3, 7 and 9 give nothing extra.
					switch (rank)
					{
					case 1:
						isRank1 = true;
						xpTotal += POINTS_ACHIEVEMENT_RANK_1;
						break;
					case 2:
					case 4:
					case 6:
						addJoker();
						break;
					case 5:
						isRank5 = true;
						xpTotal += POINTS_ACHIEVEMENT_RANK_5;
						break;
					case 8:
						isRank8 = true;
						xpTotal += POINTS_ACHIEVEMENT_RANK_8;
						addJoker();
						break;
					case 10:
						isRank10 = true;
						xpTotal += POINTS_ACHIEVEMENT_RANK_10;
						addJoker();
						break;
					}
				}
			}
		}
	}
	
	public void addJoker()
	{
		jokers++;
	}

	public void checkFirstWins(int game)
	{
		// The first win of any game is rewarded once and then blocked by the persisted flag.
		if (!isFirstWin)
		{
			isFirstWin = true;
			xpTotal += POINTS_ACHIEVEMENT_FIRST_WIN;
		}

		switch (game)
		{
		case GAME_HEARTS: 
			// Each per-game best only ever grows, and the overall best is raised only when a
			// per-game best passes it.
			if (concurrentWinsHearts > bestConcurrentWinsHearts)
			{
				bestConcurrentWinsHearts = concurrentWinsHearts;
				if (bestConcurrentWinsHearts > bestConcurrentWins)
				{
					bestConcurrentWins = bestConcurrentWinsHearts;
				}
			}
			break;
		case GAME_SPADES: 
			if (concurrentWinsSpades > bestConcurrentWinsSpades)
			{
				bestConcurrentWinsSpades = concurrentWinsSpades;
				if (bestConcurrentWinsSpades > bestConcurrentWins)
				{
					bestConcurrentWins = bestConcurrentWinsSpades;
				}
			}
			break;
		case GAME_GIN_RUMMY:
			if (concurrentWinsGinRummy > bestConcurrentWinsGinRummy)
			{
				bestConcurrentWinsGinRummy = concurrentWinsGinRummy;
				if (bestConcurrentWinsGinRummy > bestConcurrentWins)
				{
					bestConcurrentWins = bestConcurrentWinsGinRummy;
				}
			}
			break;
		case GAME_EUCHRE: 
			if (concurrentWinsEuchre > bestConcurrentWinsEuchre)
			{
				bestConcurrentWinsEuchre = concurrentWinsEuchre;
				if (bestConcurrentWinsEuchre > bestConcurrentWins)
				{
					bestConcurrentWins = bestConcurrentWinsEuchre;
				}
			}
			break;
		case GAME_BELOTE: 
			if (concurrentWinsBelote > bestConcurrentWinsBelote)
			{
				bestConcurrentWinsBelote = concurrentWinsBelote;
				if (bestConcurrentWinsBelote > bestConcurrentWins)
				{
					bestConcurrentWins = bestConcurrentWinsBelote;
				}
			}
			break;
		}
		
		// The else-if chain grants at most one streak tier per call, from lowest to highest. If
		// bestConcurrentWins is already 4 while no flags are set, this call awards only the 2-win
		// tier, and later wins award 3, then 4.
		if (!isFirst2ConcurrentWins)
		{
			if (bestConcurrentWins >= 2)
			{
				isFirst2ConcurrentWins = true;
				xpTotal += POINTS_ACHIEVEMENT_FIRST_2_CONCURRENT_WINS;
			}
		}
		else if (!isFirst3ConcurrentWins)
		{
			if (bestConcurrentWins >= 3)
			{
				isFirst3ConcurrentWins = true;
				xpTotal += POINTS_ACHIEVEMENT_FIRST_3_CONCURRENT_WINS;
			}
		}
		else if (!isFirst4ConcurrentWins)
		{
			if (bestConcurrentWins >= 4)
			{
				isFirst4ConcurrentWins = true;
				xpTotal += POINTS_ACHIEVEMENT_FIRST_4_CONCURRENT_WINS;
			}
		}
		else if (!isFirst5ConcurrentWins)
		{
			if (bestConcurrentWins >= 5)
			{
				isFirst5ConcurrentWins = true;
				xpTotal += POINTS_ACHIEVEMENT_FIRST_5_CONCURRENT_WINS;
			}
		}
		else if (!isFirst6ConcurrentWins)
		{
			if (bestConcurrentWins >= 6)
			{
				isFirst6ConcurrentWins = true;
				xpTotal += POINTS_ACHIEVEMENT_FIRST_6_CONCURRENT_WINS;
			}
		}
	}

	public void checkWinJoker(boolean win)
	{
		if (win)
		{
			// A joker is added only when RandomNum.getRandomUInt(101) returns exactly 100, and
			// only after a win.
			if (RandomNum.getRandomUInt(100 - 0 + 1) == 100)
			{
				addJoker();
			}
		}
	}
	
	public void checkFirstJoker()
	{
		// Runs after checkNewRank and checkWinJoker in evaluate, so a joker gained in the same
		// evaluation already counts here.
		if (!isFirstJoker && jokers > 0)
		{
			isFirstJoker = true;
			xpTotal += POINTS_ACHIEVEMENT_FIRST_JOKER;
		}
	}
	
	public void checkJackOfAllTrades()
	{
		if (!isJackOfAllTrades)
		{
			// Requires at least 50 XP in every one of the five games; the bonus itself goes only
			// to xpTotal, not to any per-game total.
			if (xpHearts >= 50 && xpSpades >= 50 && xpGinRummy >= 50
				&& xpEuchre >= 50 && xpBelote >= 50)
			{
				isJackOfAllTrades = true;
				xpTotal += POINTS_ACHIEVEMENT_JACK_OF_ALL_TRADES;
			}
		}
	}
	
	public void initScoreMultiplier(int game)
	{
		// Defaults to 1, so XP is unchanged unless the chosen game's usedJoker value is exactly 2.
		scoreMultiplier = 1;
		int usedJoker = 0;
		switch (game)
		{
		case GAME_HEARTS: 
			usedJoker = usedJokerHearts;
			break;
		case GAME_SPADES: 
			usedJoker = usedJokerSpades;
			break;
		case GAME_GIN_RUMMY:
			usedJoker = usedJokerGinRummy;
			break;
		case GAME_EUCHRE: 
			usedJoker = usedJokerEuchre;
			break;
		case GAME_BELOTE: 
			usedJoker = usedJokerBelote;
			break;
		}
		if (usedJoker == 2)
		{
			// The random result is offset by 1 so it cannot be 0.
			scoreMultiplier = RandomNum.getRandomUInt(5) + 1;
		}
	}

	public boolean loadScores()
	{
		// Returns false when the stored record cannot be loaded or holds no scores item; in that
		// case no field is changed.
		boolean loaded = true;
        ScoresItem scoreItem = null;
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	scoreItem = RMSObjects.scores.loadScores();
        }
        // The slot is freed before the fields are copied; the copy works only from the local
        // scoreItem.
        RMSObjects.freeRMSConnect(1);
		if (scoreItem != null)
		{
			rank = scoreItem.rank;
			usedJokerHearts = scoreItem.usedJokerHearts;
			usedJokerSpades = scoreItem.usedJokerSpades;
			usedJokerGinRummy = scoreItem.usedJokerGinRummy;
			usedJokerEuchre = scoreItem.usedJokerEuchre;
			usedJokerBelote = scoreItem.usedJokerBelote;
			xpTotal = scoreItem.xpTotal;
			xpHearts = scoreItem.xpHearts;
			xpSpades = scoreItem.xpSpades;
			xpGinRummy = scoreItem.xpGinRummy;
			xpEuchre = scoreItem.xpEuchre;
			xpBelote = scoreItem.xpBelote;
			timeTotal = scoreItem.timeTotal;
			timeHearts = scoreItem.timeHearts;
			timeSpades = scoreItem.timeSpades;
			timeGinRummy = scoreItem.timeGinRummy;
			timeEuchre = scoreItem.timeEuchre;
			timeBelote = scoreItem.timeBelote;
			concurrentWinsHearts = scoreItem.concurrentWinsHearts;
			concurrentWinsSpades = scoreItem.concurrentWinsSpades;
			concurrentWinsGinRummy = scoreItem.concurrentWinsGinRummy;
			concurrentWinsEuchre = scoreItem.concurrentWinsEuchre;
			concurrentWinsBelote = scoreItem.concurrentWinsBelote;
			bestConcurrentWins = scoreItem.bestConcurrentWins;
			bestConcurrentWinsHearts = scoreItem.bestConcurrentWinsHearts;
			bestConcurrentWinsSpades = scoreItem.bestConcurrentWinsSpades;
			bestConcurrentWinsGinRummy = scoreItem.bestConcurrentWinsGinRummy;
			bestConcurrentWinsEuchre = scoreItem.bestConcurrentWinsEuchre;
			bestConcurrentWinsBelote = scoreItem.bestConcurrentWinsBelote;
			handsWonHearts = scoreItem.handsWonHearts;
			handsWonSpades = scoreItem.handsWonSpades;
			handsWonGinRummy = scoreItem.handsWonGinRummy;
			handsWonEuchre = scoreItem.handsWonEuchre;
			handsWonBelote = scoreItem.handsWonBelote;
			gamesWonHearts = scoreItem.gamesWonHearts;
			gamesWonSpades = scoreItem.gamesWonSpades;
			gamesWonGinRummy = scoreItem.gamesWonGinRummy;
			gamesWonEuchre = scoreItem.gamesWonEuchre;
			gamesWonBelote = scoreItem.gamesWonBelote;
			jokers = scoreItem.jokers;
			isRank1 = scoreItem.isRank1;
			isRank5 = scoreItem.isRank5;
			isRank8 = scoreItem.isRank8;
			isRank10 = scoreItem.isRank10;
			isFirstWin = scoreItem.isFirstWin;
			isFirst2ConcurrentWins = scoreItem.isFirst2ConcurrentWins;
			isFirst3ConcurrentWins = scoreItem.isFirst3ConcurrentWins;
			isFirst4ConcurrentWins = scoreItem.isFirst4ConcurrentWins;
			isFirst5ConcurrentWins = scoreItem.isFirst5ConcurrentWins;
			isFirst6ConcurrentWins = scoreItem.isFirst6ConcurrentWins;
			isFirstJoker = scoreItem.isFirstJoker;
			isJackOfAllTrades = scoreItem.isJackOfAllTrades;
		}
		else
		{
			loaded = false;
		}
		
		return loaded;
	}
	
	public void saveScores()
	{
		// Builds a full snapshot from the current fields, including the time fields as they were
		// loaded. Times added with addTime after that load and before this save are therefore
		// overwritten.
		ScoresItem scoreItem = new ScoresItem();
		scoreItem.rank = rank;
		scoreItem.usedJokerHearts = usedJokerHearts;
		scoreItem.usedJokerSpades = usedJokerSpades;
		scoreItem.usedJokerGinRummy = usedJokerGinRummy;
		scoreItem.usedJokerEuchre = usedJokerEuchre;
		scoreItem.usedJokerBelote = usedJokerBelote;
		scoreItem.xpTotal = xpTotal;
		scoreItem.xpHearts = xpHearts;
		scoreItem.xpSpades = xpSpades;
		scoreItem.xpGinRummy = xpGinRummy;
		scoreItem.xpEuchre = xpEuchre;
		scoreItem.xpBelote = xpBelote;
		scoreItem.timeTotal = timeTotal;
		scoreItem.timeHearts = timeHearts;
		scoreItem.timeSpades = timeSpades;
		scoreItem.timeGinRummy = timeGinRummy;
		scoreItem.timeEuchre = timeEuchre;
		scoreItem.timeBelote = timeBelote;
		scoreItem.concurrentWinsHearts = concurrentWinsHearts;
		scoreItem.concurrentWinsSpades = concurrentWinsSpades;
		scoreItem.concurrentWinsGinRummy = concurrentWinsGinRummy;
		scoreItem.concurrentWinsEuchre = concurrentWinsEuchre;
		scoreItem.concurrentWinsBelote = concurrentWinsBelote;
		scoreItem.bestConcurrentWins = bestConcurrentWins;
		scoreItem.bestConcurrentWinsHearts = bestConcurrentWinsHearts;
		scoreItem.bestConcurrentWinsSpades = bestConcurrentWinsSpades;
		scoreItem.bestConcurrentWinsGinRummy = bestConcurrentWinsGinRummy;
		scoreItem.bestConcurrentWinsEuchre = bestConcurrentWinsEuchre;
		scoreItem.bestConcurrentWinsBelote = bestConcurrentWinsBelote;
		scoreItem.handsWonHearts = handsWonHearts;
		scoreItem.handsWonSpades = handsWonSpades;
		scoreItem.handsWonGinRummy = handsWonGinRummy;
		scoreItem.handsWonEuchre = handsWonEuchre;
		scoreItem.handsWonBelote = handsWonBelote;
		scoreItem.gamesWonHearts = gamesWonHearts;
		scoreItem.gamesWonSpades = gamesWonSpades;
		scoreItem.gamesWonGinRummy = gamesWonGinRummy;
		scoreItem.gamesWonEuchre = gamesWonEuchre;
		scoreItem.gamesWonBelote = gamesWonBelote;
		scoreItem.jokers = jokers;
		scoreItem.isRank1 = isRank1;
		scoreItem.isRank5 = isRank5;
		scoreItem.isRank8 = isRank8;
		scoreItem.isRank10 = isRank10;
		scoreItem.isFirstWin = isFirstWin;
		scoreItem.isFirst2ConcurrentWins = isFirst2ConcurrentWins;
		scoreItem.isFirst3ConcurrentWins = isFirst3ConcurrentWins;
		scoreItem.isFirst4ConcurrentWins = isFirst4ConcurrentWins;
		scoreItem.isFirst5ConcurrentWins = isFirst5ConcurrentWins;
		scoreItem.isFirst6ConcurrentWins = isFirst6ConcurrentWins;
		scoreItem.isFirstJoker = isFirstJoker;
		scoreItem.isJackOfAllTrades = isJackOfAllTrades;
		
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        // Unlike the load paths, this does not call load first; the item is handed to the scores
        // store and written straight away.
        RMSObjects.scores.saveScores(scoreItem);
        RMSObjects.rmsConnects[1].save();
        RMSObjects.freeRMSConnect(1);
	}
	
	/**
	 * Resets the player's progress and makes the reset permanent at once.
	 */
	public void initAllScores()
	{
		initScores();
		saveScores();
	}

	public void initScores()
	{
		rank = 0;
		usedJokerHearts = 0;
		usedJokerSpades = 0;
		usedJokerGinRummy = 0;
		usedJokerEuchre = 0;
		usedJokerBelote = 0;
		xpTotal = 0;
		xpHearts = 0;
		xpSpades = 0;
		xpGinRummy = 0;
		xpEuchre = 0;
		xpBelote = 0;
		timeTotal = 0;
		timeHearts = 0;
		timeSpades = 0;
		timeGinRummy = 0;
		timeEuchre = 0;
		timeBelote = 0;
		concurrentWinsHearts = 0;
		concurrentWinsSpades = 0;
		concurrentWinsGinRummy = 0;
		concurrentWinsEuchre = 0;
		concurrentWinsBelote = 0;
		bestConcurrentWins = 0;
		bestConcurrentWinsHearts = 0;
		bestConcurrentWinsSpades = 0;
		bestConcurrentWinsGinRummy = 0;
		bestConcurrentWinsEuchre = 0;
		bestConcurrentWinsBelote = 0;
		handsWonHearts = 0;
		handsWonSpades = 0;
		handsWonGinRummy = 0;
		handsWonEuchre = 0;
		handsWonBelote = 0;
		gamesWonHearts = 0;
		gamesWonSpades = 0;
		gamesWonGinRummy = 0;
		gamesWonEuchre = 0;
		gamesWonBelote = 0;
		jokers = 0;
		isRank1 = false;
		isRank5 = false;
		isRank8 = false;
		isRank10 = false;
		isFirstWin = false;
		isFirst2ConcurrentWins = false;
		isFirst3ConcurrentWins = false;
		isFirst4ConcurrentWins = false;
		isFirst5ConcurrentWins = false;
		isFirst6ConcurrentWins = false;
		isFirstJoker = false;
		isJackOfAllTrades = false;
	}
	
	public void initUsedJokers(int game)
	{
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	// Acts only on the stored record, not on the fields of this object; nothing is saved
        	// if the load fails.
        	RMSObjects.scores.initUsedJokers(game);
            RMSObjects.rmsConnects[1].save();
        }
        RMSObjects.freeRMSConnect(1);
	}
	
	public boolean loadUsedJoker(int game)
	{
		boolean isUsed = false;
		int usedJoker = 0;
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	usedJoker = RMSObjects.scores.getUsedJoker(game);
        }
        // Only a stored value of exactly 1 counts as used. In that case setBeforeMultiplyingScore
        // is applied for the game and persisted before the slot is freed.
        if (usedJoker == 1)
        {
        	isUsed = true;
            RMSObjects.scores.setBeforeMultiplyingScore(game);
            RMSObjects.rmsConnects[1].save();
        }
        RMSObjects.freeRMSConnect(1);
        return isUsed;
	}

	public int loadRank()
	{
		int rank = 0;
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	ScoresItem scoresItem = RMSObjects.scores.loadScores();
        	// An empty store gets a fresh default item, so getRank has a record to read. The
        	// method returns 0 if the load fails.
        	if (scoresItem == null)
        	{
        		ScoresItem newScoresItem = new ScoresItem();
        		RMSObjects.scores.saveScores(newScoresItem);
        		RMSObjects.rmsConnects[1].save();
        	}
        	rank = RMSObjects.scores.getRank();
        }
        RMSObjects.freeRMSConnect(1);
        return rank;
	}
	
	public int loadXpTotal()
	{
		int xpTotal = 0;
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	ScoresItem scoresItem = RMSObjects.scores.loadScores();
        	// Same first-use handling as loadRank, so getTotalXP never reads an empty store.
        	if (scoresItem == null)
        	{
        		ScoresItem newScoresItem = new ScoresItem();
        		RMSObjects.scores.saveScores(newScoresItem);
        		RMSObjects.rmsConnects[1].save();
        	}
        	xpTotal = RMSObjects.scores.getTotalXP();
        }
        RMSObjects.freeRMSConnect(1);
        return xpTotal;
	}
	
	public void addTime(int game, int timeInSec)
	{
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].isExist())
        {
        	RMSObjects.rmsConnects[1].create();
        }
        if (RMSObjects.rmsConnects[1].load()) 
        {
        	// Time goes straight into the stored record and is saved only when the load succeeds;
        	// the time fields of this object are not updated.
        	RMSObjects.scores.addTime(game, timeInSec);
            RMSObjects.rmsConnects[1].save();
        }
        RMSObjects.freeRMSConnect(1);
	}
}
