package sk.minotra.cards.screen;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.util.RandomNum;

public class ScreenSpades implements IScreen {

	MainCanvas mainCanvas;
	private int mode;
	private int maxCardsCount;
	private byte[] CARDS;
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] PLAYED_CARDS;
	private byte[] BID;
	private byte[] TAKEN;
	private byte ACTIVE_CARDS[];

	private byte ACTIVE = 1, INACTIVE = 0;

	// panel steps
	private int startingStep;
	private int biddingStep;

	// game variables
	private int players;
	private int trick; // number of the next trick
	private int leader;
	private int actualPlayer;

	// dialog conditions
	boolean isSlidingIn;
	boolean isSlidingOut;
	boolean isSlidingAllOut;
	boolean isSlidingAllIn;
	boolean isPressed;
	boolean isPressedProfile;
	boolean isWaitingForPlayer;
	boolean isRulesScoring;
	boolean isHiddenCards;
	boolean isExchangingCardsChecked;
	boolean isBrokenSpades;
	boolean isAfterBidding;
	boolean isLoser;

	// Texts
	private String yesText;
	private String noText;
	private String confirmText;
	private String newHandText;
	private String newGameText;
	private String playerText;
	private String partnerText;
	private String rivalText;
	private String takesTrickText;
	private String winTheGameText;
	private String totalScoreText;
	private String roundScoreText;
	private String scoreSummaryText;
	private String nilText;
	private String doubleNilText;
	private String bidDoubleNilText;
	private String bidsText;
	private String howManyTricksText;
	private String bagsText;
	private String tenBagsReachedText;
	private String youLosePointsText;
	private String rivalsLosePointsText;
	private String selectCardsToExchangeText;
	private String exchangeText;

	private String rulesScoringText;

	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;

	private byte INT_NULL = Byte.MIN_VALUE;

	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;

	private long lastTime;
	private int time;
	private int pomTime;
	private int endMessage;

	public void initTexts() {
		// Init texts
		totalScoreText = Resources.resTexts[0]
				.getHashedString(89);
		roundScoreText = Resources.resTexts[0]
				.getHashedString(90);
		playerText = Resources.resTexts[0]
				.getHashedString(70);
		partnerText = Resources.resTexts[0]
				.getHashedString(80);
		rivalText = Resources.resTexts[0]
				.getHashedString(71);
		confirmText = Resources.resTexts[0]
				.getHashedString(72);
		newHandText = Resources.resTexts[0]
				.getHashedString(73);
		newGameText = Resources.resTexts[0]
				.getHashedString(74);
		yesText = Resources.resTexts[0]
				.getHashedString(6);
		noText = Resources.resTexts[0]
				.getHashedString(7);
		exchangeText = Resources.resTexts[0]
				.getHashedString(81);
		takesTrickText = Resources.resTexts[0]
				.getHashedString(75);
		winTheGameText = Resources.resTexts[0]
				.getHashedString(82);
		scoreSummaryText = Resources.resTexts[0]
				.getHashedString(83);
		nilText = Resources.resTexts[0]
				.getHashedString(84);
		doubleNilText = Resources.resTexts[0]
				.getHashedString(85);
		bidDoubleNilText = Resources.resTexts[0]
				.getHashedString(86);
		bidsText = Resources.resTexts[0]
				.getHashedString(87);
		howManyTricksText = Resources.resTexts[0]
				.getHashedString(88);
		bagsText = Resources.resTexts[0]
				.getHashedString(91);
		tenBagsReachedText = Resources.resTexts[0]
				.getHashedString(92);
		youLosePointsText = Resources.resTexts[0]
				.getHashedString(93);
		rivalsLosePointsText = Resources.resTexts[0]
				.getHashedString(94);
		selectCardsToExchangeText = Resources.resTexts[0]
				.getHashedString(95);

		tutorialText1 = Resources.resTexts[0]
				.getHashedString(222);
		tutorialText2 = Resources.resTexts[0]
				.getHashedString(227);
		tutorialText3 = Resources.resTexts[0]
				.getHashedString(233);
		tutorialText4 = Resources.resTexts[0]
				.getHashedString(234);
		tutorialText5 = Resources.resTexts[0]
				.getHashedString(235);
		tutorialText6 = Resources.resTexts[0]
				.getHashedString(236);
		tutorialText7 = Resources.resTexts[0]
				.getHashedString(237);
		tutorialText8 = Resources.resTexts[0]
				.getHashedString(223);

		rulesScoringText = Resources.resTexts[0]
				.getHashedString(182)
				+ "\n\n"
				+ Resources.resTexts[0]
						.getHashedString(183);

		// init win game texts
		String[] W_TEXTS = {
				Resources.resTexts[0]
						.getHashedString(300),
				Resources.resTexts[0]
						.getHashedString(301),
				Resources.resTexts[0]
						.getHashedString(302),
				Resources.resTexts[0]
						.getHashedString(303),
				Resources.resTexts[0]
						.getHashedString(304),
				Resources.resTexts[0]
						.getHashedString(305),
				Resources.resTexts[0]
						.getHashedString(306),
				Resources.resTexts[0]
						.getHashedString(307),
				Resources.resTexts[0]
						.getHashedString(308),
				Resources.resTexts[0]
						.getHashedString(309),
				Resources.resTexts[0]
						.getHashedString(310) };

		WIN_TEXTS = new String[W_TEXTS.length];
		int i;
		for (i = 0; i < W_TEXTS.length; i++) {
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		// init lose game texts
		String[] L_TEXTS = {
				Resources.resTexts[0]
						.getHashedString(311),
				Resources.resTexts[0]
						.getHashedString(312),
				Resources.resTexts[0]
						.getHashedString(313) };

		LOSE_TEXTS = new String[L_TEXTS.length];
		for (i = 0; i < L_TEXTS.length; i++) {
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
	}

	public void initTime() {
		time = 0;
		pomTime = 0;
		lastTime = System.currentTimeMillis();
	}

	public void updateTime() {
		long currentTime = System.currentTimeMillis();
		time += currentTime - lastTime;
		if (time > 1000000) {
			pomTime++;
			time -= 1000000;
		}
		lastTime = currentTime;
	}

	@Override
	public void beforeInteruption() {
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	@Override
	public void afterInteruption() {
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

	public void redealCards() {
		mode = 0;

		initParams();
		initBid();
		initArrays();

		initDialog();
		initRoundPoints();
		initBagsOverflow();
		initSelectedCard();

		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isHiddenCards = true;
		isExchangingCardsChecked = false;
		isBrokenSpades = false;
		isAfterBidding = false;
		isLoser = false;
		endMessage = INT_NULL;

		biddingStep = 0;
		startingStep = 0;

		trick = 0;
		actualPlayer = leader;

		closeRulesScoringDialog();

		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	public void dealCards() {
		initArrays();

		// random distribution of cards to players
		for (int i = 0; i < 52; i++) {
			int randPlayer = RandomNum.getRandomUInt(players);
			while (CARDS_COUNT[randPlayer] == maxCardsCount) {
				randPlayer = (randPlayer + 1) % players;
			}

			CARDS[maxCardsCount * randPlayer + CARDS_COUNT[randPlayer]] = (byte) i;
			CARDS_COUNT[randPlayer]++;

			switch (getSuit(i)) {
			case 0:
				SPADES_COUNT[randPlayer]++;
				break;
			case 1:
				CLUBS_COUNT[randPlayer]++;
				break;
			case 2:
				HEARTS_COUNT[randPlayer]++;
				break;
			case 3:
				DIAMONDS_COUNT[randPlayer]++;
				break;
			default:
				break;
			}
		}
	}

	public void findLeadingCard() {
		if (HEARTS_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0
				&& DIAMONDS_COUNT[actualPlayer] == 0)
			breakingSpades();

		int cardPosition;
		int partner = (actualPlayer + 2) % players;
		if (BID[actualPlayer] == 0) {// playerBid = 0
			cardPosition = getLowestLeadingCard(actualPlayer);
			// actualPlayer has to take as less as he can
		} else if (BID[partner] == 0) {// playerBid != 0 && partnerBid = 0
			if (TAKEN[actualPlayer] < BID[actualPlayer]) {
				cardPosition = getHighestLeadingCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestLeadingCard(actualPlayer);
			}
		} else {
			if (TAKEN[actualPlayer] + TAKEN[partner] < BID[actualPlayer]
					+ BID[partner]) {
				cardPosition = getHighestLeadingCard(actualPlayer);
				// actualPlayer has to take
			} else {
				cardPosition = getLowestLeadingCard(actualPlayer);
				// take nothing
			}
		}

		useCard(actualPlayer, cardPosition);

	}

	public boolean partnersCardHighest(int mPlayer) {
		int partner = (mPlayer + 2) % players;
		return (getWinnerOfTrick() == partner);
	}

	public void findCard() {
		if (HEARTS_COUNT[actualPlayer] == 0 && CLUBS_COUNT[actualPlayer] == 0
				&& DIAMONDS_COUNT[actualPlayer] == 0)
			breakingSpades();

		int cardPosition;
		int partner = (actualPlayer + 2) % players;
		if (BID[actualPlayer] == 0) {// playerBid = 0
			cardPosition = getLowestCard(actualPlayer);
			// actualPlayer has to take as less as he can
		} else if (BID[partner] == 0) {// playerBid != 0 && partnerBid = 0
			if (TAKEN[actualPlayer] < BID[actualPlayer]) {
				cardPosition = getHigherCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestCard(actualPlayer);
			}
		} else {
			if (TAKEN[actualPlayer] + TAKEN[partner] < BID[actualPlayer]
					+ BID[partner]) {
				if (partnersCardHighest(actualPlayer))
					cardPosition = getLowestCard(actualPlayer);
				else
					cardPosition = getHigherCard(actualPlayer);
				// actualPlayer has to take
			} else { // take nothing
				cardPosition = getLowestCard(actualPlayer);
			}
		}

		useCard(actualPlayer, cardPosition);
	}

	public int getLowestLeadingCard(int mPlayer) {
		int cardPosition = mPlayer * maxCardsCount;

		switch (mode) {
		case 3:
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			// select not spade card
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) != 0
						&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					cardPosition = i;
			}
			break;
		case 4:
			// if exists only spades left
			if (CLUBS_COUNT[mPlayer] <= 0 && HEARTS_COUNT[mPlayer] <= 0
					&& DIAMONDS_COUNT[mPlayer] <= 0) {
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				// select spade card
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			} else { // select not spade card
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) != 0
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
			break;
		default:
			break;
		}
		return cardPosition;
	}

	public int getHighestLeadingCard(int mPlayer) {
		int cardPosition = mPlayer * maxCardsCount;
		int i;
		switch (mode) {
		case 3:
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			// if exists not spades
			for (i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) != 0
						&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
					cardPosition = i;
			}
			break;
		case 4:
			while (ACTIVE_CARDS[cardPosition] == INACTIVE
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			for (i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
					cardPosition = i;
			}
			break;
		default:
			break;
		}
		return cardPosition;
	}

	public int getLowestCard(int mPlayer) {
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int cardPosition = mPlayer * maxCardsCount;

		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
					&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
							- 1)
				cardPosition++;
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
					+ maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE
						&& getSuit(CARDS[i]) == leadingSuit
						&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)

					cardPosition = i;
			}
		} else {
			if (CLUBS_COUNT[mPlayer] > 0 || HEARTS_COUNT[mPlayer] > 0
					|| DIAMONDS_COUNT[mPlayer] > 0) {
				// if has cards other than spades
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) != 0
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			} else {
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		}
		return cardPosition;
	}

	public int getHigherCard(int mPlayer) {
		int highestPlayedCard = getHighestPlayedCard(leader);
		int highestPlayedCardSuit = getSuit(highestPlayedCard);
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int cardPosition = mPlayer * maxCardsCount;

		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			if (highestPlayedCardSuit == leadingSuit) {
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer
						* maxCardsCount + maxCardsCount; i++) {
					// select highest card with leading suit
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) == leadingSuit
							&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
						cardPosition = i;
				}
				if (compareCards(CARDS[cardPosition], highestPlayedCard) == -1) {
					// if higher card can not be played then play the lowest
					// card with leading suit
					cardPosition = mPlayer * maxCardsCount;
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						// select lowest card with leading suit
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == leadingSuit
								&& compareCards(CARDS[i],
										CARDS[cardPosition]) == -1)
							cardPosition = i;
					}
				}
			} else {
				// actual player cant take the hand, play the lowest card with
				// leading suit
				while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != leadingSuit)
						&& cardPosition < mPlayer * maxCardsCount
								+ maxCardsCount - 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer
						* maxCardsCount + maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& getSuit(CARDS[i]) == leadingSuit
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		} else {
			// doesnt have leading suit
			if (SPADES_COUNT[mPlayer] > 0) {
				if (highestPlayedCardSuit == 0) {
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != 0)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						// select higher spade
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == 0
								&& compareCards(CARDS[i],
										CARDS[cardPosition]) == 1)
							cardPosition = i;
					}
					if (compareCards(CARDS[cardPosition], highestPlayedCard) == -1) {
						// actual player cant take the hand
						// play the lowest card
						cardPosition = mPlayer * maxCardsCount;
						if (CLUBS_COUNT[mPlayer] > 0
								|| HEARTS_COUNT[mPlayer] > 0
								|| DIAMONDS_COUNT[mPlayer] > 0) {
							// if has cards other than spades, play the lowest
							// of them
							while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) == 0)
									&& cardPosition < mPlayer * maxCardsCount
											+ maxCardsCount - 1)
								cardPosition++;
							for (int i = mPlayer * maxCardsCount; i < mPlayer
									* maxCardsCount + maxCardsCount; i++) {
								if (ACTIVE_CARDS[i] == ACTIVE
										&& getSuit(CARDS[i]) != 0
										&& compareCards(CARDS[i],
												CARDS[cardPosition]) == -1)
									cardPosition = i;
							}
						} else {
							// if has only spades left
							while (ACTIVE_CARDS[cardPosition] == INACTIVE
									&& cardPosition < mPlayer * maxCardsCount
											+ maxCardsCount - 1)
								cardPosition++;
							for (int i = mPlayer * maxCardsCount; i < mPlayer
									* maxCardsCount + maxCardsCount; i++) {
								if (ACTIVE_CARDS[i] == ACTIVE
										&& compareCards(CARDS[i],
												CARDS[cardPosition]) == -1)
									cardPosition = i;
							}
						}
					}
				} else {
					// actual player can cut, cut with the highest spade
					while ((ACTIVE_CARDS[cardPosition] == INACTIVE || getSuit(CARDS[cardPosition]) != 0)
							&& cardPosition < mPlayer * maxCardsCount
									+ maxCardsCount - 1)
						cardPosition++;
					for (int i = mPlayer * maxCardsCount; i < mPlayer
							* maxCardsCount + maxCardsCount; i++) {
						if (ACTIVE_CARDS[i] == ACTIVE
								&& getSuit(CARDS[i]) == 0
								&& compareCards(CARDS[i], CARDS[cardPosition]) == 1)
							cardPosition = i;
					}
				}
			} else {
				// doesnt have spades and leading suit
				// play the lowest card
				while (ACTIVE_CARDS[cardPosition] == INACTIVE
						&& cardPosition < mPlayer * maxCardsCount + maxCardsCount
								- 1)
					cardPosition++;
				for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount
						+ maxCardsCount; i++) {
					if (ACTIVE_CARDS[i] == ACTIVE
							&& compareCards(CARDS[i], CARDS[cardPosition]) == -1)
						cardPosition = i;
				}
			}
		}
		return cardPosition;
	}

}
