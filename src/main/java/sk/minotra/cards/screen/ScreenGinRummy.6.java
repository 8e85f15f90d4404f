package sk.minotra.cards.screen;

/**
 * Gin Rummy game screen: card comparison, deadwood counting, meld detection
 * and ordering of a player's hand.
 */
public class ScreenGinRummy implements IScreen {
	public static final byte CARDS_ORDER_SPADES[];
	public static final byte CARDS_ORDER_CLUBS[];
	public static final byte CARDS_ORDER_HEARTS[];
	public static final byte CARDS_ORDER_DIAMONDS[];
	
	private byte INT_NULL = Byte.MIN_VALUE;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
	
	private byte[] ACTIVE_CARDS;
	private byte[] CARDS;
	private byte[] MELDS;
	private byte[] ORDERED_CARDS;
	private int[] RUNS;
	private int[] SETS;
	
	private int melds;
	private int maxCardsCount;
	private int players;
	
	private int orderedCardsPointer;

	public int compareCards (int mCardSuit, int mCard1, int mCard2) {
		int cards[] = {mCard1, mCard2};
		int[] cardValue = new int[2];
		for (int i = 0; i < 2; i++) {
			cardValue[i] = 0;
		}
		switch (mCardSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_SPADES[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_CLUBS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_HEARTS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
				for (int k = 0; k < 2; k++) {
					if (CARDS_ORDER_DIAMONDS[i] == cards[k]) {
						cardValue[k] = i;
					}
				}
			}
			break;
		}	
		return (cardValue[0] <= cardValue[1]) ? 
						(cardValue[0] < cardValue[1]) ? -1 : 0
						: 1;
	}
	
	public int compareCards (int mCard1, int mCard2) {
		int[] cards = new int[2];
		int[] cardValue = new int[2];
		int[] cardSuit = new int[2];
		cards[0] = mCard1;
		cards[1] = mCard2;
		cardValue[0] = 0;
		cardValue[1] = 0;
		
		cardSuit[0] = getSuit(mCard1);
		cardSuit[1] = getSuit(mCard2);
		
		for (int i = 0; i < 2; i++) {
			switch (cardSuit[i]) {
			case 0:
				for (int k = 0; k < CARDS_ORDER_SPADES.length; k++) {
					if (CARDS_ORDER_SPADES[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 1:
				for (int k = 0; k < CARDS_ORDER_CLUBS.length; k++) {
					if (CARDS_ORDER_CLUBS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 2:
				for (int k = 0; k < CARDS_ORDER_HEARTS.length; k++) {
					if (CARDS_ORDER_HEARTS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			case 3:
				for (int k = 0; k < CARDS_ORDER_DIAMONDS.length; k++) {
					if (CARDS_ORDER_DIAMONDS[k] == cards[i]) {
						cardValue[i] = k;
					}
				}
				break;
			}	
		}
		return (cardValue[0] <= cardValue[1]) ? 
				(cardValue[0] < cardValue[1]) ? -1 : 0
				: 1;
	}
	
	public int getSuit(int mCard) {
		return mCard / 13;
	}
	
	public int getDeadwood(int[] POM) {
		int deadwood = 0;
		for (int i = 0; i < POM.length; i++) {
			if (POM[i] != INT_NULL && SETS[i] == INT_NULL && RUNS[i] == INT_NULL) {
				deadwood = deadwood + getDeadwoodPoints(POM[i]);
			}
		}
		return deadwood;
	}
	
	public int getOrderMethod(int mPlayer) {
		int[] BEST_DEADWOOD = new int[3];
		for (int i = 0; i < BEST_DEADWOOD.length; i++) {
			BEST_DEADWOOD[i] = 1000;
		}
		int[] POM = new int[maxCardsCount];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[maxCardsCount * mPlayer + i];
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		int toReturn = 0;
		boolean fixed = false;
		melds = 0;
		//SETS FIRST
		SETS = findAllSets(POM, true);
		RUNS = findAllRuns(POM, false);
		BEST_DEADWOOD[0] = getDeadwood(POM);
		if (BEST_DEADWOOD[0] == 0) {
			fixed = true;
			toReturn = 0;
		}
		
		//RUNS FIRST
		if (!fixed) {
			melds = 0;
			RUNS = findAllRuns(POM, true);
			SETS = findAllSets(POM, false);
			BEST_DEADWOOD[1] = getDeadwood(POM);
			if (BEST_DEADWOOD[1] == 0) {
				fixed = true;
				toReturn = 1;
			}
		}
		
		//SETS AND RUNS TOGETHER, THEN RESOLVE SHARED CARDS
		if (!fixed) {
			melds = 0;
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, true);
			resolveConflicts(POM);
			BEST_DEADWOOD[2] = getDeadwood(POM);
			if (BEST_DEADWOOD[2] == 0) {
				fixed = true;
				toReturn = 2;
			}
		}
		if (!fixed) {
			for (int i = 0; i < BEST_DEADWOOD.length; i++) {
				if (BEST_DEADWOOD[i] < BEST_DEADWOOD[toReturn]) {
					toReturn = i;
				}
			}
		}
		return toReturn;
	}


	public void resolveConflicts(int[] POM) {
		
		int conflicts = 0;
		for (int i = 0; i < maxCardsCount; i++) {
			if (SETS[i] != INT_NULL && RUNS[i] != INT_NULL) {
				conflicts++;
			}
		}
		if (conflicts > 0) {
			for (int i = 0; i < maxCardsCount; i++) {
				if (SETS[i] != INT_NULL && RUNS[i] != INT_NULL) {
					
					int CMS = SETS[i];
					int CMR = RUNS[i];
					int CMS_count = 0;
					int CMR_count = 0;
					
					boolean compare = false;
					for (int k = 0; k < maxCardsCount; k++) {
						if (SETS[k] == CMS) {
							CMS_count++;
						}
						if (RUNS[k] == CMR) {
							CMR_count++;
						}
					}
					if (CMS_count > 3) {
						SETS[i] = INT_NULL;
					}
					else if (CMR_count > 3) {
						int[] RUN = new int[CMR_count];
						int RUN_INDEX = 0;
						for (int k = 0; k < maxCardsCount; k++) {
							if (RUNS[k] == CMR) {
								RUN[RUN_INDEX] = POM[k];
								RUN_INDEX++;
							}
						}
						int[] ORDERED_RUN = orderRun(RUN);
						int COMBO_POSITION = 0;
						for (int k = 0; k < RUN_INDEX; k++) {
							if (ORDERED_RUN[k] == POM[i]) {
								COMBO_POSITION = k;
								break;
							}
						}
						//cards of the run before and after the shared card
						CMS_count = COMBO_POSITION;
						CMR_count = RUN_INDEX - 1 - COMBO_POSITION;
						if (COMBO_POSITION != 0 && COMBO_POSITION != (RUN_INDEX - 1)) {
							if (CMS_count >= 3 && CMR_count >= 3) {
								RUNS[i] = INT_NULL;
								for (int k = CMS_count + 1; k < RUN_INDEX; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (RUNS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = melds;
										}
									}
								}
								melds++;
							}
							else if (CMS_count >= 3 && CMR_count < 3) {
								RUNS[i] = INT_NULL;
								for (int k = CMS_count + 1; k < RUN_INDEX; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (RUNS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = INT_NULL;
										}
									}
								}
							}
							else if (CMS_count < 3 && CMR_count >= 3) {
								RUNS[i] = INT_NULL;
								for (int k = 0; k < CMS_count; k++) {
									for (int l = 0; l < maxCardsCount; l++) {
										if (CARDS[l] != INT_NULL && POM[l] == ORDERED_RUN[k]) {
											RUNS[l] = INT_NULL;
											break;
										}
									}
								}
							}
							else {
								compare = true;
							}
						}
						else {
							RUNS[i] = INT_NULL;
						}
					}
					else {
						compare = true;
					}
					
					if (compare) {
						int[] CONFLICT_DEADWOODS = new int[2];
						for (int k = 0; k < 2; k++) {
							CONFLICT_DEADWOODS[k] = 0;
						}
						for (int k = 0; k < maxCardsCount; k++) {
							
							if (SETS[k] != CMS) { //SELECT DEADWOODS WITHOUT SET
								CONFLICT_DEADWOODS[0] = CONFLICT_DEADWOODS[0] + getDeadwoodPoints(POM[k]);
								
							}
							if (RUNS[k] != CMR) { //SELECT DEADWOODS WITHOUT RUN
								CONFLICT_DEADWOODS[1] = CONFLICT_DEADWOODS[1] + getDeadwoodPoints(POM[k]);
							}
						}
						if (CONFLICT_DEADWOODS[0] <= CONFLICT_DEADWOODS[1]) { //REMOVE RUN, FIX SET
							for (int k = 0; k < maxCardsCount; k++) {
								if (RUNS[k] == CMR) {
									RUNS[k] = INT_NULL;
								}
								if (RUNS[k] > CMR) {
									RUNS[k]--;
								}
								if (SETS[k] > CMR) {
									SETS[k]--;
								}
							}
						}
						else {																											//REMOVE SET, FIX RUN
							for (int k = 0; k < maxCardsCount; k++) {
								if (SETS[k] == CMS) {
									SETS[k] = INT_NULL;
								}
								if (SETS[k] > CMS) {
									SETS[k]--;
								}
								if (RUNS[k] > CMS) {
									RUNS[k]--;
								}
							}
						}
						
						melds--;
					}			
				}
			}
		}
	}
	
	public int[] orderRun(int[] POM) {
		int[] ORDERED_RUN = new int[POM.length];
		int orderedRunCounter = 0;
		int suit = getSuit(POM[0]);
		switch (suit) {
		case 0:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_SPADES[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}

			break;
		case 1:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_CLUBS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		case 2:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_HEARTS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		case 3:
			for (int i = 0; i < 13; i++) {
				for (int k = 0; k < POM.length; k++) {
					if (POM[k] == CARDS_ORDER_DIAMONDS[i]) {
						ORDERED_RUN[orderedRunCounter] = POM[k];
						orderedRunCounter++;
						break;
					}
				}
			}
			break;
		}
		return ORDERED_RUN;
	}
	
	public int[] findAllSets(int[] POM, boolean ignoreRuns) {
		
		//3 or more cards of the same rank form a set
		int SETS[] = new int[maxCardsCount];
		for (int i = 0; i < SETS.length; i++) {
			SETS[i] = INT_NULL;
		}
		for (int i = 0; i < 13; i++) {
			int setLength = 0;
			for (int k = 0; k < maxCardsCount; k++) {
				if (ignoreRuns || (!ignoreRuns && RUNS[k] == INT_NULL)) {
					if (POM[k] == CARDS_ORDER_SPADES[i] ||
							POM[k] == CARDS_ORDER_CLUBS[i] ||
							POM[k] == CARDS_ORDER_HEARTS[i] ||
							POM[k] == CARDS_ORDER_DIAMONDS[i]) {
						setLength++;
					}
				}
			}
			if (setLength >= 3) {
				for (int k = 0; k < maxCardsCount; k++) {
					if (ignoreRuns || (!ignoreRuns && RUNS[k] == INT_NULL)) {
						if (POM[k] == CARDS_ORDER_SPADES[i] ||
								POM[k] == CARDS_ORDER_CLUBS[i] ||
								POM[k] == CARDS_ORDER_HEARTS[i] ||
								POM[k] == CARDS_ORDER_DIAMONDS[i]) {
							SETS[k] = melds;
						}
					}
				}
				melds++;
			}

		}
		return SETS;
	}
	
	public int[] findAllRuns(int[] POM, boolean ignoreSets) {

		//3 or more consecutive cards of one suit form a run
		int[] RUNS = new int[maxCardsCount];
		for (int i = 0; i < RUNS.length; i++) {
			RUNS[i] = INT_NULL;
		}
		int[] SUIT = new int[13];
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		int runLength = 0;

		//SPADES
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 0) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_SPADES[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_SPADES[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_SPADES[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//CLUBS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 1) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_CLUBS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_CLUBS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_CLUBS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//HEARTS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 2) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_HEARTS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_HEARTS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_HEARTS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		//DIAMONDS
		for (int i = 0; i < SUIT.length; i++) {
			SUIT[i] = INT_NULL;
		}
		for (int i = 0; i < maxCardsCount; i++) {
			if (ignoreSets || (!ignoreSets && SETS[i] == INT_NULL)) {
				int suit = getSuit(POM[i]);
				if (suit == 3) {
					for (int k = 0; k < SUIT.length; k++) {
						if (POM[i] == CARDS_ORDER_DIAMONDS[k]) {
							SUIT[k] = 1;
							break;
						}
					}
				}
			}
		}
		runLength = 0;
		for (int i = 0; i < SUIT.length; i++) {
			if (SUIT[i] != INT_NULL) {
				runLength++;
				if (i == SUIT.length - 1) {
					if (runLength >= 3) {
						for (int k = 0; k < runLength; k++) {
							for (int l = 0; l < maxCardsCount; l++) {
								if (POM[l] == CARDS_ORDER_DIAMONDS[i - k]) {
									RUNS[l] = melds;
									break;
								}
							}
						}
						melds++;
					}
				}
			}
			else {
				if (runLength >= 3) {
					for (int k = 0; k < runLength; k++) {
						for (int l = 0; l < maxCardsCount; l++) {
							if (POM[l] == CARDS_ORDER_DIAMONDS[i - 1 - k]) {
								RUNS[l] = melds;
								break;
							}
						}
					}
					melds++;
				}
				runLength = 0;
			}
		}
		
		return RUNS;
	}
	
	public void orderCards() {

		for (int i = 0; i < players; i++) {
			orderCards(i);
		}

	}
	
	public void orderCards(int mPlayer) {

		int[] POM = new int[maxCardsCount];
		ORDERED_CARDS = new byte[maxCardsCount];
		SETS = new int[maxCardsCount];
		RUNS = new int[maxCardsCount];
		for (int i = 0; i < maxCardsCount; i++) {
			POM[i] = CARDS[maxCardsCount * mPlayer + i];
			ORDERED_CARDS[i] = INT_NULL;
			SETS[i] = INT_NULL;
			RUNS[i] = INT_NULL;
		}
		
		int method = getOrderMethod(mPlayer);
		orderedCardsPointer = 0;
		melds = 0;
		switch (method) {
		case 0:
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, false);
			break;
		case 1:
			RUNS = findAllRuns(POM, true);
			SETS = findAllSets(POM, false);
			break;
		case 2:
			SETS = findAllSets(POM, true);
			RUNS = findAllRuns(POM, true);
			resolveConflicts(POM);
			break;
		}
		orderMeldedCards(POM, mPlayer);
		orderUnmeldedCards(POM, mPlayer);
		for (int i = 0; i < maxCardsCount; i++) {
			CARDS[maxCardsCount * mPlayer + i] = ORDERED_CARDS[i];
			if (ORDERED_CARDS[i] != INT_NULL) {
				ACTIVE_CARDS[maxCardsCount * mPlayer + i] = ACTIVE;
			}
			else {
				ACTIVE_CARDS[maxCardsCount * mPlayer + i] = INACTIVE;
			}
		}
		updateCardsPositions();
	}

	public void orderUnmeldedCards(int[] POM, int mPlayer) {
		int unmeldedCardsCount = 0;
		for (int i = 0; i < maxCardsCount; i++) {
			if (SETS[i] == INT_NULL && RUNS[i] == INT_NULL && POM[i] != INT_NULL) {
				unmeldedCardsCount++;
			}
		}
		if (unmeldedCardsCount > 0) {
			int[] UNMELDED_CARDS = new int[unmeldedCardsCount];
			unmeldedCardsCount = 0;
			for (int i = 0; i < maxCardsCount; i++) {
				if (SETS[i] == INT_NULL && RUNS[i] == INT_NULL && POM[i] != INT_NULL) {
					UNMELDED_CARDS[unmeldedCardsCount] = POM[i];
					unmeldedCardsCount++;
				}
			}
			int[] ORDERED_UNMELDED_CARDS = orderUnmeld(UNMELDED_CARDS);
			for (int i = 0; i < ORDERED_UNMELDED_CARDS.length; i++) {
				ORDERED_CARDS[orderedCardsPointer] = (byte) ORDERED_UNMELDED_CARDS[i];
				MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = INT_NULL;
				orderedCardsPointer++;
			}
		}
		
		for (int i = 0; i < maxCardsCount; i++) {
			if (POM[i] == INT_NULL) {
				ORDERED_CARDS[orderedCardsPointer] = INT_NULL;
				MELDS[maxCardsCount * mPlayer + orderedCardsPointer] = INT_NULL;
				orderedCardsPointer++;
			}
		}

	}
	
}
