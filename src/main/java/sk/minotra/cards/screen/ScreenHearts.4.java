package sk.minotra.cards.screen;

import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.util.RandomNum;

public class ScreenHearts implements IScreen {
	private byte INT_NULL = Byte.MIN_VALUE;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;

	private int mode, pomMode, tutorialCounter;
	private int leader, players, trick, round;
	private int trickPoints, startingStep, trickWinner, endMessage, maxCardsCount;
	private int actualPlayer;
	
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] PLAYED_CARDS;
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT, CLUBS_COUNT, HEARTS_COUNT, DIAMONDS_COUNT;
	private byte[] SPADES_Q, LOWEST_CLUB;
	private byte[] PASSING_CARDS, PASSING_CARDS_POSITIONS, PASSED_CARDS;
	private int[] TOTAL_SCORE, ROUND_SCORE;

	private byte[] WINNER;
	private byte[] LOSER;

	private int selectedButton;

	Scoring scoring;
	
	private int firstPlay;
	private int firstSelectCard;
	private int firstOpenTrick;
	private int firstHearts;
	private int firstQueenOfSpades;
	
	boolean isRulesScoring;
	boolean isWaitingForPlayer;
	boolean isPassingCardsChecked;
	boolean isLoser;
	boolean isBrokenHearts;
	
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
	
	public void dealCards() {
		initArrays();
		int randPlayer;
		
		for (int i = 0; i < 52; i++) {
			// pick a random player; if the hand is full, move on to the next one
			randPlayer = RandomNum.getRandomUInt(players);
			while (CARDS_COUNT[randPlayer] == maxCardsCount) 
				randPlayer = (randPlayer + 1) % players;
			
			CARDS[randPlayer * maxCardsCount + CARDS_COUNT[randPlayer]] = (byte)i;
			CARDS_COUNT[randPlayer] ++;
			
			switch (getSuit(i)) {
			case 0:
				SPADES_COUNT[randPlayer]++; break;
			case 1:
				CLUBS_COUNT[randPlayer]++; break;
			case 2:
				HEARTS_COUNT[randPlayer]++; break;
			case 3:
				DIAMONDS_COUNT[randPlayer]++; break;
			default:
				break;
			}
		}
	}
	
	
	// FIND LEADING PLAYER AND LEADING CARD FUNCTIONS
	public void findLeadingCardFirstTrick() {
		leader = LOWEST_CLUB[0];
		actualPlayer = leader;
		int actualCardPosition = LOWEST_CLUB[1];
		if (leader > 0)
			useCard(actualPlayer, actualCardPosition);
		else 
			initTutorialCounter(4);
	}

	public void findLeadingCardBeforeBH() {
		int actualCardPosition;
		
		if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
			breakingHearts();
		
		if (mode != 4) {
			actualCardPosition = actualPlayer * maxCardsCount;
			
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) == 2)
					&& actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
			
			actualCardPosition = getLowestCardBeforeBH(actualPlayer, actualCardPosition);
			
			useCard(actualPlayer, actualCardPosition);
		}
		else
			findLeadingCardAfterBH();
	}

	public void findLeadingCardAfterBH() {
		int actualCardPosition;
		actualCardPosition = actualPlayer * maxCardsCount;
		while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1) actualCardPosition++;
		
		actualCardPosition = getLowestCardAfterBH(actualPlayer, actualCardPosition);
		
		useCard(actualPlayer, actualCardPosition);
	}
	
	public void findCardForPlayerFirstTrick() {
		int actualCardPosition;
		int highestPlayedCard;
		
		actualCardPosition = actualPlayer * maxCardsCount;
		
		if (CLUBS_COUNT[actualPlayer] > 0) {
			highestPlayedCard = getHighestPlayedCard(leader);
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != 1) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
				actualCardPosition ++;
			
			actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			useCard(actualPlayer, actualCardPosition);
		}
		// if player does not have any club
		else {
			
			if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
				breakingHearts();
			
			if (mode != 4) {
				// must avoid the queen of spades (11) and hearts
				while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || CARDS[actualCardPosition] == 11 || getSuit(CARDS[actualCardPosition]) == 2) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				actualCardPosition = getHigherCardFirstTrick(actualPlayer, actualCardPosition);
				
				if (getSuit(CARDS[actualCardPosition]) == 2) breakingHearts();
				
				useCard(actualPlayer, actualCardPosition);
			}
			else
				findCardForPlayerAfterBH();
		}
	}

	public void findCardForPlayerBeforeBH() {
		int actualCardPosition;
		int highestPlayedCard;
		int leadingSuit;
		
		actualCardPosition = actualPlayer * maxCardsCount;
		
		if (SPADES_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0 && DIAMONDS_COUNT[actualPlayer] == 0)
			breakingHearts();
		
		if (mode == 4) {
			findCardForPlayerAfterBH();
		}
		else {
			// player must follow suit
			if (existsCardFromLeadingSuit(leader, actualPlayer)) {
				highestPlayedCard = getHighestPlayedCard(leader);
				leadingSuit = getSuit(PLAYED_CARDS[leader]);
				while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != leadingSuit) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				// if SPADES_Q was played plays smaller
				if (isPlayedSpadesQ())
					actualCardPosition = getSmallerCard(leader, actualPlayer, highestPlayedCard, actualCardPosition); 
				else 
					actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			}
			// if player does not have suit
			else {

				if (SPADES_Q[0] == actualPlayer && ACTIVE_CARDS[SPADES_Q[1]] == ACTIVE)
					actualCardPosition = SPADES_Q[1];
				else {
					// discard
					while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
						actualCardPosition ++;
					
					
					actualCardPosition = getHighestCardBeforeBH(actualPlayer, actualCardPosition);
				}
			}

			if (getSuit(CARDS[actualCardPosition]) == 2) breakingHearts();

			useCard(actualPlayer, actualCardPosition);
		}
	}
	
	public void findCardForPlayerAfterBH() {
		int actualCardPosition;
		int highestPlayedCard;
		int leadingSuit;

		actualCardPosition = actualPlayer * maxCardsCount;
	
		// player must follow suit
		if (existsCardFromLeadingSuit(leader, actualPlayer)) {
			highestPlayedCard = getHighestPlayedCard(leader);
			leadingSuit = getSuit(PLAYED_CARDS[leader]);
			while ((ACTIVE_CARDS[actualCardPosition] == INACTIVE || getSuit(CARDS[actualCardPosition]) != leadingSuit) && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
				actualCardPosition ++;
			
			
			// if SPADES_Q or Heart was played plays smaller
			if (isPlayedSpadesQ() || isPlayedHeart()) actualCardPosition = getSmallerCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
			else actualCardPosition = getHigherCard(leader, actualPlayer, highestPlayedCard, actualCardPosition);
		}
		// if player does not have suit
		else {
			if ((SPADES_Q[0] == actualPlayer && ACTIVE_CARDS[SPADES_Q[1]] == ACTIVE))
				actualCardPosition = SPADES_Q[1];
			else {
				// discard
				while (ACTIVE_CARDS[actualCardPosition] == INACTIVE && actualCardPosition < actualPlayer * maxCardsCount + CARDS_COUNT[actualPlayer] - 1)
					actualCardPosition ++;
				
				actualCardPosition = getHighestCardAfterBH(actualPlayer, actualCardPosition);
			}
		}

		useCard(actualPlayer, actualCardPosition);
	}
	
	public void nextPlayer() {
		initAnimation();
		
		actualPlayer ++;
		if (actualPlayer == players) actualPlayer = 0;
		
		if (actualPlayer == leader) {
			endOfTrick();
		}
		else if (actualPlayer == 0) {
			if (round == 0 && firstSelectCard == 0)
				initTutorialCounter(5);
			else
				initPlayersTurn();
		}
		else {

			switch (mode) {
			case 2:
				findCardForPlayerFirstTrick(); break;
			case 3:
				findCardForPlayerBeforeBH(); break;
			case 4:
				findCardForPlayerAfterBH(); break;
			default: break;
			}
		}
	}
	
	public void endOfTrick() {

		pomMode = mode;
		mode = 5;

		trickWinner = getWinnerOfTrick();
		addTrickPoints(trickWinner);
		
		leader = trickWinner;
		actualPlayer = leader;

		initAfterEndOfTrickCounter();
	}
	
	public void afterEndOfTrick() {
		initPlayedCards();

		int pomTrick = trick;
		pomTrick ++;

		if (pomTrick == maxCardsCount)
			initEndOfRoundCounter();
		else
			initNewTrickCounter();
	}
	
	public int getWinnerOfTrick() {
		int winningPlayer = leader;
		int leadingSuit;
		
		leadingSuit = getSuit(PLAYED_CARDS[leader]);
		
		for (int i = 0; i < players; i++) {
			if (getSuit(PLAYED_CARDS[i]) == leadingSuit)
			if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winningPlayer]) == 1)
				winningPlayer = i;
		}
		
		return winningPlayer;
	}
	
	public void addTrickPoints(int mWinner) {
		trickPoints = 0;

		for (int i = 0; i < players; i++) {
			
			if (getSuit(PLAYED_CARDS[i]) == 2) {
				if (mWinner == 0 && firstHearts == 0) {
					if (ROUND_SCORE[0] == 0 || (ROUND_SCORE[0] == 13 && (firstQueenOfSpades == 1 || firstQueenOfSpades == 2)))
						firstHearts = 1;
				}

				ROUND_SCORE[mWinner]++;
				trickPoints++;
			}
			
			if (PLAYED_CARDS[i] == 11) {
				if (mWinner == 0 && firstQueenOfSpades == 0)
					firstQueenOfSpades = 1;
				ROUND_SCORE[mWinner] += 13;
				trickPoints += 13;
			}
		}
	}
	
	// ROUND SCORE FUNCTIONS
	public void addRoundPoints() {
		boolean isShootTheMoon = false;

		for (int i = 0; i < players; i++) {
			if (ROUND_SCORE[i] == 26) {
				isShootTheMoon = true;
				for (int j = 0; j < players; j++)
					if (j != i) TOTAL_SCORE[j] += 26;
				break;
			}
		}

		if (!isShootTheMoon)
			for (int i = 0; i < players; i++)
				TOTAL_SCORE[i] += ROUND_SCORE[i];
	}
	
	
	// NEW TRICK FUNCTIONS
	public void initPlayedCards() {
		for (int i = 0; i < players; i++)
			PLAYED_CARDS[i] = INT_NULL;
	}
	
	public void newTrick() {
		initUsedJokers();
		if (pomMode == 2) mode = 3;
		else mode = pomMode;
		
		trick ++;
		if (trick == maxCardsCount)
			initEndOfRoundCounter();
		else {
			if (leader == 0) {
				if (round == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else {
				switch (mode) {
				case 3:
					findLeadingCardBeforeBH(); break;
				case 4:
					findLeadingCardAfterBH(); break;
				default: break;
				}
			}
		}
	}	
	
	// END OF ROUND FUNCTIONS
	public void endOfRound() {
		boolean isEnd = false;

		mode = 6;
		
		addRoundPoints();
		evaluateScore();
		int bestScore = 0;
		int i;
		
		for (i = 0; i < players; i++)
			if (TOTAL_SCORE[i] >= 100 && TOTAL_SCORE[i] > bestScore) bestScore = TOTAL_SCORE[i];
		
		int count = 0;
		if (bestScore >= 100) {
			for (i = 0; i < players; i++)
				if (TOTAL_SCORE[i] == bestScore) count ++;
		}
		
		if (count == 1) isEnd = true;
		
		if (isEnd)
			endOfGame();
		else {
			selectEndMessage();
			initEndMessageCounter();
		}
	}
	
	public void evaluateScore() {
		boolean isShootTheMoon = false;
		int worstScore = ROUND_SCORE[0];
		
		int i = 0;

		for (i = 0; i < players; i++) {
			if (ROUND_SCORE[i] == 26) {
				isShootTheMoon = true;
				break;
			}
			else if (ROUND_SCORE[i] > worstScore) worstScore = ROUND_SCORE[i];
		}

		isLoser = true;
		if (isShootTheMoon) {
			if (ROUND_SCORE[0] == 26) isLoser = false;
		}
		else {
			if (ROUND_SCORE[0] != worstScore) isLoser = false;
		}
		
		scoring.evaluate(0, !isLoser);
		loadScores();
	}
	
	public void addGamesWon() {
		isLoser = true;
		if (WINNER[0] == 1) {
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist())
				RMSObjects.rmsConnects[1].create();

			if (RMSObjects.rmsConnects[1].load()) {
				RMSObjects.scores.addGamesWon(0);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}
	
	public void endOfGame() {
		int i;
		
		mode = 7;
		int winnerPom = 0, loserPom = 0;
		for (i = 0; i < players; i++) {
			if (TOTAL_SCORE[i] < TOTAL_SCORE[winnerPom]) winnerPom = i;
			if (TOTAL_SCORE[i] > TOTAL_SCORE[loserPom]) loserPom = i;
		}	
		
		for (i = 0; i < players; i++) {
			if (TOTAL_SCORE[i] == TOTAL_SCORE[winnerPom]) WINNER[i] = 1;
			if (TOTAL_SCORE[i] == TOTAL_SCORE[loserPom]) LOSER[i] = 1;
		}
		
		addGamesWon();
		
		initAfterEndOfGameCounter();
	}
	
	
	// INIT FUNCTIONS
	public void initAll() {
		players = 4;
		leader = INT_NULL;
		actualPlayer = 0;
		maxCardsCount = 52 / players;
		trick = 0;
		round = -1; // init round -> first round in newRound()
		mode = 0;
		pomMode = 0;
		trickPoints = 0;
		startingStep = 0;
		trickWinner = INT_NULL;
		endMessage = INT_NULL;
		selectedButton = 0;

		initCursor();
		initSelectedCard();
		initAllScores();

		initArrays();
		
		isWaitingForPlayer = false;
		isRulesScoring= false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
	}
	
	public void initArrays() {
		CARDS = new byte[players * maxCardsCount];
		ACTIVE_CARDS = new byte[players * maxCardsCount];
		PLAYED_CARDS = new byte[players];
		CARDS_COUNT = new byte[players];
		SPADES_COUNT = new byte[players];
		CLUBS_COUNT = new byte[players];
		HEARTS_COUNT = new byte[players];
		DIAMONDS_COUNT = new byte[players];
		SPADES_Q = new byte[2];
		LOWEST_CLUB = new byte[2];
		PASSING_CARDS = new byte[players * 3];
		PASSING_CARDS_POSITIONS = new byte[players * 3];
		PASSED_CARDS = new byte[3];
		

		for (int i = 0; i < CARDS.length; i++) {
			CARDS[i] = INT_NULL;
			ACTIVE_CARDS[i] = ACTIVE;
		}
		
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
			CARDS_COUNT[i] = 0;
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
		}
		
		for (int i = 0; i < 2; i++){
			SPADES_Q[i] = INT_NULL;
			LOWEST_CLUB[i] = INT_NULL;
		}
		
		for (int i = 0; i < players * 3; i++) {
			PASSING_CARDS[i] = INT_NULL;
			PASSING_CARDS_POSITIONS[i] = INT_NULL;
		}
		
		for (int i = 0; i < 3; i++) PASSED_CARDS[i] = INT_NULL;
	}
	
	public void newRound() {
		mode = 0;

		initUsedJokers();
		initDialog();
		initScores();
		initParams();
		initRoundPoints();
		initSelectedCard();
		
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
		endMessage = INT_NULL;
		actualPlayer = 0;
		startingStep = 0;

		round++;	
		trick = 0;
		
		dealCards();

		orderCards();

		initStartDealingCounter();
	}
	
	public void initRoundPoints() {
		for (int i = 0; i < players; i++) 
			ROUND_SCORE[i] = 0;
	}
	
	public void startDealing() {
		playSoundMoveCard();
		
		startingStep = 1;
		initAfterDealingCounter();
	}
	
	public void afterDealing() {
		startingStep = 2;
		if (round == 0) initStartPassingCounter();
		else 			startPassing();
	}
	
	public void startPassing() {
		initAnimation();
		
		if (
				((players == 2 && round % 2 < 1) ||
						(players == 3 && round % 3 < 2) ||
						(players >=4 && players <= 6 && round % 4 < 3))) {
			
			mode = 1;
			selectCardsForPassing();	
						
			initTutorialCounter(1);
		} else {
			mode = 2;
			initFirstTrickCounter();
		}
	}
	
	public void initPlayersTurn() {
		if (!isRulesScoring) initCursor();

		setButtonsText();
		isWaitingForPlayer = true;		
		initSlidingIn();
	}
	
	public void initTutorialCounter(int tutorial) {
		setDialog(1);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			isTutorial1Counting = true;
			break;
		case 2:
			firstPlay = 1;
			isTutorial2Counting = true;
			break;			
		case 3:
			isTutorial3Counting = true;
			break;
		case 4:
			isTutorial4Counting = true;
			break;
		case 5:
			firstSelectCard = 1;
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstOpenTrick = 1;
			isTutorial7Counting = true;
			break;
		case 8:
			isTutorial8Counting = true;
			break;
		case 9:
			isTutorial9Counting = true;
			break;
		}
	}

	public void calculateTutorialCounter() {
		if (tutorialCounter > 0) {
			tutorialCounter--;
			if (tutorialCounter == 5) {
				closeDialog();
			}
		}
		else {
			closeDialog();
			if (isTutorial1Counting) {
				isTutorial1Counting = false;
				if (round == 0 && firstPlay == 0) initTutorialCounter(2);
				else initPlayersTurn();
			}
			else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstPlay = 2;
				initPlayersTurn();
			}			
			else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				afterPassing();
			}
			else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				if (round == 0 && firstSelectCard == 0) initTutorialCounter(5);
				else if (round == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				firstSelectCard = 2;
				initTutorialCounter(6);
			}
			else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				if (leader == 0 && firstOpenTrick == 0) initTutorialCounter(7);
				else initPlayersTurn();
			}
			else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstOpenTrick = 2;
				initPlayersTurn();
			}
			else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				firstHearts = 2;
				if (firstQueenOfSpades == 1) initTutorialCounter(9);
				else afterEndOfTrick();
			}
			else if (isTutorial9Counting) {
				isTutorial9Counting = false;
				firstQueenOfSpades = 2;
				if (firstHearts == 1) initTutorialCounter(8);
				else afterEndOfTrick();
			}
		}
		
	}
}
