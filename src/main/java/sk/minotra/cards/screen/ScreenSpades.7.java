package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.util.Rectangle;

public class ScreenSpades implements IScreen {

	public static final byte[]	CARDS_ORDER_SPADES;

	public static final byte[]	CARDS_ORDER_CLUBS;

	public static final byte[]	CARDS_ORDER_HEARTS;

	public static final byte[]	CARDS_ORDER_DIAMONDS;

	private Rectangle[]			rectCards;

	private Rectangle			rectControls;

	private Rectangle[]			rectScoreInfos;

	private Rectangle[]			rectPlayedCards;

	private int					players;

	private int					teams;

	private int					maxCardsCount;

	private int					winner;

	private int					actualPlayer;

	private int					dealer;

	private int					leader;

	private int					loser;

	private int					selectedButton;

	private int					round;

	private int					trick;

	private int					mode;

	private int					pomMode;

	private int					startingStep;

	private int					biddingStep;

	private byte				INT_NULL				= -128;

	private byte				ACTIVE					= 1;

	private byte				INACTIVE				= 0;

	private byte[]				ACTIVE_CARDS;

	private int[]				BAGS_OVERFLOW;

	private byte[]				BID;

	private byte[]				CARDS;

	private byte[]				CARDS_COUNT;

	private byte[]				CLUBS_COUNT;

	private byte[]				DIAMONDS_COUNT;

	private byte[]				DOUBLE_NIL;

	private byte[]				EXCHANGE;

	private byte[]				EXCHANGED_CARDS;

	private byte[]				EXCHANGING_CARDS;

	private byte[]				EXCHANGING_CARDS_POSITIONS;

	private byte[]				HEARTS_COUNT;

	private byte[]				PLAYED_CARDS;

	private byte[]				SPADES_COUNT;

	private byte[]				TAKEN;

	boolean						isRulesScoring;

	boolean						isHiddenCards;

	boolean						isExchangingCardsChecked;

	boolean						isBrokenSpades;

	boolean						isAfterBidding;

	boolean						isWaitingForPlayer;

	boolean						isLoser;

	private int					endSite;

	private int					endMessage;

	private int					fontHeight;

	private int					statusBarHeight;

	private int					scoreInfoHeight;

	private int					centerX;

	private int					centerY;

	private int					controlsX2In, controlsX2Out;

	private int					controlsY;

	Image						imgControlsBarNew;

	Image						imgRulesScoringBtn;

	Sprite						sprSpades;

	Sprite						sprCardsMedium;

	Sprite						sprCardsSmall;

	Sprite						sprIcons;

	Sprite						sprCircles;

	public void initAll() {
		players = 4;
		teams = 2;
		maxCardsCount = 13;
		trick = 0;
		round = 0 - 1;
		mode = 0;
		pomMode = 0;
		startingStep = 0;
		biddingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		endSite = 0;
		endMessage = INT_NULL;
		selectedButton = 0;
		initBagsOverflow();
		initBid();
		initCursor();
		initDealerAndLeader();
		initSelectedCard();
		initScores();
		initArrays();
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isHiddenCards = true;
		isExchangingCardsChecked = false;
		isBrokenSpades = false;
		isAfterBidding = false;
		isLoser = false;
	}

	public void initBagsOverflow() {
		BAGS_OVERFLOW = new int[teams];
		for (int i = 0; i < teams; i++)
			BAGS_OVERFLOW[i] = INT_NULL;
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
		BID = new byte[players];
		TAKEN = new byte[players];
		DOUBLE_NIL = new byte[players];
		EXCHANGING_CARDS = new byte[players * 3];
		EXCHANGING_CARDS_POSITIONS = new byte[players * 3];
		EXCHANGED_CARDS = new byte[players * 3];
		EXCHANGE = new byte[teams];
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
			BID[i] = INT_NULL;
			TAKEN[i] = 0;
			DOUBLE_NIL[i] = INT_NULL;
		}
		for (int i = 0; i < players * 3; i++) {
			EXCHANGING_CARDS[i] = INT_NULL;
			EXCHANGING_CARDS_POSITIONS[i] = INT_NULL;
			EXCHANGED_CARDS[i] = INT_NULL;
		}
		for (int i = 0; i < teams; i++)
			EXCHANGE[i] = INT_NULL;
	}

	public void initDealerAndLeader() {
		dealer = 2;
		leader = 3;
		actualPlayer = leader;
	}

	public void nextDealer() {
		dealer = (dealer + 1) % players;
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}

	public void newRound() {
		mode = 0;
		initUsedJokers();
		initDialog();
		initRoundPoints();
		initBagsOverflow();
		initSelectedCard();
		nextDealer();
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
		round++;
		trick = 0;
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	public void afterDealing() {
		startingStep = 2;
		initStartBiddingCounter();
	}

	public void startBidding() {
		startingStep = 3;
		mode = 1;
		setDialog(0, 4, 1);
		initAnimation();
		if (actualPlayer == 0) {
			initBid();
			openBiddingDialog();
			initPlayersTurn();
		} else {
			isWaitingForPlayer = false;
			selectBid();
		}
	}

	public void openBiddingDialog() {
		if (biddingStep == 0) {
			setDialog(0, 4, 1);
			prepareText(0);
		} else {
			playSoundFlipCard();
			isHiddenCards = false;
			setDialog(0, 4, 1);
			prepareText(1);
		}
		openDialog();
	}

	public void initControls() {
		int controlsWidth = sprIcons.getWidth();
		int controlsHeight = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - controlsWidth;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(controlsX2Out, controlsY, controlsWidth,
				controlsHeight);
	}

	public void initScoreInfos() {
		rectScoreInfos = new Rectangle[players];
		int x = MainCanvas.WIDTH / 120;
		int y;
		int width = MainCanvas.WIDTH - (x << 1);
		int height = scoreInfoHeight;
		y = rectCards[0].getBottom() + (height >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, width, height);
		width = MainCanvas.WIDTH / 3 - MainCanvas.WIDTH / 60;
		height = scoreInfoHeight + (scoreInfoHeight >> 1)
				+ (sprCircles.getHeight() << 1);
		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x
					+ (((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount
							* i].width) - rectCards[maxCardsCount * i].x) >> 1)
					- (width >> 1);
			if (x < 1)
				x = 1;
			if (x + width > MainCanvas.WIDTH - 1)
				x = MainCanvas.WIDTH - 1 - width;
			y = rectCards[maxCardsCount * i].y + rectCards[maxCardsCount * i].height
					/ 3;
			rectScoreInfos[i] = new Rectangle(x, y, width, height);
		}
	}

	public void initPlayedCardsPositions() {
		centerX = MainCanvas.WIDTH >> 1;
		int cardsDownY = rectCards[0].y;
		int cardsUpY;
		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2]
				.getBottom())
			cardsUpY = rectCards[maxCardsCount * 2].getBottom();
		else
			cardsUpY = rectScoreInfos[2].getBottom();
		centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY;
		int referenceX = centerX - MainCanvas.WIDTH / 24;
		if ((MainCanvas.WIDTH >= MainCanvas.HEIGHT))
			referenceX = centerX;
		int cardWidth = sprCardsMedium.getWidth();
		int cardHeight = sprCardsMedium.getHeight();
		int space = fontHeight >> 1;
		int spaceBetweenCardsX = cardWidth >> 5;
		int spaceBetweenCardsY = cardHeight >> 6;
		if (spaceBetweenCardsX < 1)
			spaceBetweenCardsX = 1;
		if (spaceBetweenCardsY < 1)
			spaceBetweenCardsY = 1;
		int x = referenceX - (cardWidth >> 1);
		int y = centerY + (spaceBetweenCardsY >> 1);
		if (y + cardHeight > rectCards[0].y - space)
			y = rectCards[0].y - space - cardHeight;
		rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);
		x = referenceX - cardWidth - (cardWidth >> 1)
				- (spaceBetweenCardsX >> 1);
		y = centerY - (cardHeight >> 1);
		int bottom;
		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom())
			bottom = rectCards[maxCardsCount].getBottom();
		else
			bottom = rectScoreInfos[1].getBottom();
		if (y < bottom + space - (fontHeight >> 3))
			y = bottom + space - (fontHeight >> 3);
		if (y > rectPlayedCards[0].y - space)
			y = rectPlayedCards[0].y - space;
		if (cardWidth + (cardWidth << 1) + (spaceBetweenCardsX << 1) < rectScoreInfos[2].width)
			y = centerY - (cardHeight >> 1);
		rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);
		y = centerY - cardHeight - (spaceBetweenCardsY >> 1);
		if (y < cardsUpY + space)
			y = cardsUpY + space;
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth,
				cardHeight);
		x = (cardWidth >> 1) + referenceX + spaceBetweenCardsX;
		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth,
				cardHeight);
	}

	public void initCardsPositions() {
		rectCards = new Rectangle[players * maxCardsCount];
		rectPlayedCards = new Rectangle[players];
		int[] shiftY = new int[players];
		int[] shiftX = new int[players];
		int[] spaceX = new int[players];
		int width = MainCanvas.WIDTH;
		int width1_2 = MainCanvas.WIDTH >> 1;
		int width1_3 = MainCanvas.WIDTH / 3;
		int width1_6 = MainCanvas.WIDTH / 6;
		int pom;
		int pomShiftY = scoreInfoHeight + scoreInfoHeight / 3
				+ (scoreInfoHeight >> 3);
		int cardWidth = sprCardsSmall.getWidth();
		int cardHeight = sprCardsSmall.getHeight();
		int cardsWidth = cardWidth * maxCardsCount;
		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight()
				- sprCardsSmall.getHeight() - pomShiftY;
		if (width - cardsWidth > 4) {
			spaceX[0] = cardWidth;
			shiftX[0] = width1_2 - (cardsWidth >> 1);
		} else {
			spaceX[0] = (width - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[0] = width1_2
					- ((spaceX[0] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[i] = new Rectangle(shiftX[0] + spaceX[0] * i, shiftY[0],
					cardWidth, cardHeight);
		if (sprSpades.getHeight() > imgRulesScoringBtn.getHeight())
			pom = sprSpades.getHeight();
		else
			pom = imgRulesScoringBtn.getHeight();
		shiftY[1] = statusBarHeight + pom + (pom >> 1);
		if (width1_3 - cardsWidth > 4) {
			spaceX[1] = cardWidth;
			shiftX[1] = width1_6 - (cardsWidth >> 1);
		} else {
			spaceX[1] = (width1_3 - cardWidth - 4) / (maxCardsCount - 1);
			shiftX[1] = width1_6
					- ((spaceX[1] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + spaceX[1]
					* i, shiftY[1], cardWidth, cardHeight);
		shiftY[2] = statusBarHeight + (sprSpades.getHeight() >> 2);
		spaceX[2] = spaceX[1];
		if (width1_3 - cardsWidth > 4) {
			shiftX[2] = width1_2 - (cardsWidth >> 1);
		} else {
			shiftX[2] = width1_2
					- ((spaceX[2] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[(maxCardsCount << 1) + i] = new Rectangle(shiftX[2]
					+ spaceX[2] * i, shiftY[2], cardWidth, cardHeight);
		shiftY[3] = shiftY[1];
		spaceX[3] = spaceX[1];
		if (width1_3 - cardsWidth > 4) {
			shiftX[3] = width - width1_6 - (cardsWidth >> 1);
		} else {
			shiftX[3] = width - width1_6
					- ((spaceX[3] * (maxCardsCount - 1) + cardWidth) >> 1);
		}
		for (int i = 0; i < maxCardsCount; i++)
			rectCards[maxCardsCount * 3 + i] = new Rectangle(shiftX[3]
					+ spaceX[3] * i, shiftY[3], cardWidth, cardHeight);
	}

	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		int[] cards = new int[] { mCard1, mCard2 };
		int[] cardValue = new int[2];
		for (int i = 0; i < 2; i++)
			cardValue[i] = 0;
		switch (mCardSuit) {
		case 0:
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_SPADES[i] == cards[j])
						cardValue[j] = i;
			break;
		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_CLUBS[i] == cards[j])
						cardValue[j] = i;
			break;
		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_HEARTS[i] == cards[j])
						cardValue[j] = i;
			break;
		case 3:
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++)
				for (int j = 0; j < 2; j++)
					if (CARDS_ORDER_DIAMONDS[i] == cards[j])
						cardValue[j] = i;
			break;
		}
		return cardValue[0] <= cardValue[1] ? ((cardValue[0] < cardValue[1]) ? -1
				: 0)
				: 1;
	}

	public int compareCards(int mCard1, int mCard2) {
		int[] cards = new int[2];
		int[] cardValue = new int[2];
		int[] cardSuit = new int[2];
		cards[0] = mCard1;
		cards[1] = mCard2;
		cardValue[0] = 0;
		cardValue[1] = 0;
		cardSuit[0] = getSuit(mCard1);
		cardSuit[1] = getSuit(mCard2);
		for (int i = 0; i < 2; i++)
			switch (cardSuit[i]) {
			case 0:
				for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
					if (CARDS_ORDER_SPADES[j] == cards[i])
						cardValue[i] = j;
				break;
			case 1:
				for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
					if (CARDS_ORDER_CLUBS[j] == cards[i])
						cardValue[i] = j;
				break;
			case 2:
				for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
					if (CARDS_ORDER_HEARTS[j] == cards[i])
						cardValue[i] = j;
				break;
			case 3:
				for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
					if (CARDS_ORDER_DIAMONDS[j] == cards[i])
						cardValue[i] = j;
				break;
			}
		return cardValue[0] <= cardValue[1] ? ((cardValue[0] < cardValue[1]) ? -1
				: 0)
				: 1;
	}

	// Suits: 0 = spades, 1 = clubs, 2 = hearts, 3 = diamonds
	public int getSuit(int mCard) {
		return (mCard / 13);
	}

	public int getHighestPlayedCard(int mLeadingPlayer) {
		int leadingCard = PLAYED_CARDS[mLeadingPlayer];
		int leadingSuit = getSuit(leadingCard);
		int highestPlayedCard = leadingCard;
		boolean isSpades = false;
		for (int i = 0; i < players; i++) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				if (getSuit(PLAYED_CARDS[i]) == 0) {
					if (!isSpades) {
						isSpades = true;
						highestPlayedCard = PLAYED_CARDS[i];
					} else if (compareCards(PLAYED_CARDS[i], highestPlayedCard) == 1) {
						highestPlayedCard = PLAYED_CARDS[i];
						winner = i;
					}
				}
				if (!isSpades
						&& (getSuit(PLAYED_CARDS[i]) == leadingSuit && compareCards(
								PLAYED_CARDS[i], highestPlayedCard) == 1))
					highestPlayedCard = PLAYED_CARDS[i];
			}
		}
		return highestPlayedCard;
	}

	public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer) {
		int leadingSuit = getSuit(PLAYED_CARDS[mLeader]);
		for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer
				+ maxCardsCount; i++)
			if (ACTIVE_CARDS[i] == ACTIVE)
				if (getSuit(CARDS[i]) == leadingSuit)
					return true;
		return false;
	}

	public void useCard(int mPlayer, int mCardPosition) {
		closeDialog();
		ACTIVE_CARDS[mCardPosition] = INACTIVE;
		PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];
		CARDS_COUNT[mPlayer]--;
		int suit = getSuit(PLAYED_CARDS[mPlayer]);
		if ((mode == 3) && (suit == 0)) {
			breakingSpades();
		}
		switch (suit) {
		case 0:
			SPADES_COUNT[mPlayer]--;
			break;
		case 1:
			CLUBS_COUNT[mPlayer]--;
			break;
		case 2:
			HEARTS_COUNT[mPlayer]--;
			break;
		case 3:
			DIAMONDS_COUNT[mPlayer]--;
			break;
		}
		playSoundMoveCard();
		orderCards(mPlayer);
		checkNextPlayer();
	}

	public void orderCards() {
		for (int i = 0; i < players; i++)
			orderCards(i);
	}
}
