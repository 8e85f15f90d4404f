package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen {
	/*CARDS FIELDS
	CARDS and ACTIVE_CARDS:
	These are most important fields.
	CARDS = cards of all players, maxCardsCount cards per player;
	cards of player mPlayer start at CARDS[mPlayer * maxCardsCount];
	ACTIVE_CARDS - if card is active or not (not yet played).
	CARD_SUITS - card suits.
	PLAYED_CARDS - card played by every player, if not then value INT_NULL.

	MODES and PROCEDURES
	0 - new round/dealing;
	1 - first bidding;
	2 - second bidding;
	5 - playing cards;
	6 - after end of trick;
	7 - after end of round;
	8 - after end of game.
	*/
	private byte[] CARDS, ACTIVE_CARDS, CARD_SUITS, PLAYED_CARDS, TAKEN,
			PLAYING_PLAYERS;
	private byte INT_NULL = -128, ACTIVE = 1, INACTIVE = 0;

	GFont fontWhite;
	Sprite sprIcons, sprCardSuits, sprCardSuitsSelected;
	Scoring scoring;
	Dialog dialog;

	Image imgControlsBarNew;

	private PreparedText preparedText;

	private int actualPlayer, bid, buttonsWidth,
			rightBower, leftBower;

	private String
			chooseTrumpSuitText, potentialTrumpText,
			tutorialText1,tutorialText2,tutorialText3,tutorialText4,
			tutorialText5,tutorialText6,tutorialText7,tutorialText8,
			tutorialText9;

	private Rectangle rectPreparedText, rectStock, rectControls;

	private Rectangle[] rectCards, rectCardSuits;
	private int controlsY, controlsX2Out, controlsX2In;
	boolean isWaitingForPlayer, isRulesScoring, isAfterAccepting, isLoser;
	private int mode;

	private int[] ROUND_SCORE, TOTAL_SCORE;
	private int makers, winner, loser,round;
	private int  players, teams, leader, dealer, firstTrumpSuit, maxCardsCount, trick, trumpSuit, firstPlay, firstSecondBidding, firstSelectCard;
	private int startingStep,endMessage, endSite, tutorialCounter;
	boolean isTutorial1Counting,isTutorial2Counting,isTutorial3Counting,isTutorial4Counting,isTutorial5Counting,
					isTutorial6Counting,isTutorial7Counting,isTutorial8Counting,isTutorial9Counting;
	private int fontHeight,statusBarHeight;
	private int dialogCenterY,dialogCenterY2;

	public int  getHighestCard(int mPlayer) {
		int cardPosition = INT_NULL;
		byte[] leadingSuitCards = getLeadingSuitCards();

		if (existsCardFromLeadingSuit(leader, mPlayer)) {
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if (ACTIVE_CARDS[i] == ACTIVE) {
					for (int j = 0; j < leadingSuitCards.length; j++) {
						if (CARDS[i] == leadingSuitCards[j]) {
							if (cardPosition == INT_NULL) {
								cardPosition = i;
							} else {
								// keep the card placed later in the leading suit order
								for (int k = 0; k < leadingSuitCards.length; k++) {
									if (CARDS[cardPosition] == leadingSuitCards[k]) {
										if (j > k) {
											cardPosition = i;
										}
										break;
									}
								}
							}
							break;
						}
					}
				}
			}
		} else {
			for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE && getSuitAcceptTrumpSuit(CARDS[i]) == trumpSuit) {
					if (CARDS[i] == rightBower) {
						cardPosition = i;
						break;
					} else if (CARDS[i] == leftBower) {
						cardPosition = i;
					} else if (cardPosition == INT_NULL) {
						cardPosition = i;
					} else if (compareCards(CARDS[i], CARDS[cardPosition]) == 1) {
						cardPosition = i;
					}
				}
			}
		}
		if (cardPosition == INT_NULL) {
			// no leading suit or trump card: take the lowest active card
			cardPosition = mPlayer * maxCardsCount;
			while (ACTIVE_CARDS[cardPosition] == INACTIVE &&
					cardPosition < (mPlayer * maxCardsCount + maxCardsCount - 1)) {
				cardPosition++;
			}
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
				if (ACTIVE_CARDS[i] == ACTIVE && compareCards(CARDS[i], CARDS[cardPosition]) == -1) {
					cardPosition = i;
				}
			}
			return cardPosition;
		} else {
			return cardPosition;
		}
	}

	public void nextPlayer()
	{
		initAnimation();
		initSelectedCard();

		actualPlayer++;
		if (actualPlayer == players)
			actualPlayer = 0;

		boolean isLastPlayer = false;
		if (actualPlayer == leader)
			isLastPlayer = true;

		while(PLAYING_PLAYERS[actualPlayer] == INT_NULL) {
			actualPlayer++;
			if (actualPlayer == players)
				actualPlayer = 0;
			if (actualPlayer == leader)
				isLastPlayer = true;
		}

		if (isLastPlayer) {
			switch (mode) {
				case 1:
					initAfterBiddingCounter();
					break;
				case 2:
					if (trumpSuit != INT_NULL) {
						initAfterBiddingCounter();
					} else {
						mode = 7;
						initPlayersTurn();
					}
					break;
				default:
					endOfTrick();
			}
		} else {
			switch (mode) {
				case 1:
				case 2:
					initStartBiddingCounter();
					break;
				case 5:
					if (actualPlayer == 0) {
						initPlayersTurn();
					} else {
						findCard();
					}
			}
		}
	}


	public void initPlayersTurn() {
		if (!isRulesScoring)
		   initCursor();
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}
	
	
	public void initTutorialCounter(int tutorial) {
		setDialog(2, 2, 0);
		prepareTutorialText(tutorial);
		openDialog();
		tutorialCounter = 300;
		switch(tutorial) {
			case 1:
				firstPlay = 1;
				isTutorial1Counting = true;
				break;
			case 2:
				isTutorial2Counting = true;
				break;
			case 3:
				isTutorial3Counting = true;
				break;
			case 4:
				isTutorial4Counting = true;
				break;
			case 5:
				isTutorial5Counting = true;
				break;
			case 6:
				firstSelectCard = 1;
				isTutorial6Counting = true;
				break;
			case 7:
				firstSecondBidding = 1;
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
		} else {
			closeDialog();
			if (isTutorial1Counting) {
				isTutorial1Counting = false;
				firstPlay = 2;
				initTutorialCounter(2);
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				initTutorialCounter(3);
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				initTutorialCounter(4);
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				initTutorialCounter(5);
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				initStartBiddingCounter();
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				firstSelectCard = 2;
				initPlayersTurn();
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstSecondBidding = 2;
				initTutorialCounter(8);
			} else if (isTutorial8Counting) {
				isTutorial8Counting = false;
				setButtons();
				initOtherCardSuits();
				initStartBiddingCounter();
			} else if (isTutorial9Counting) {
				isTutorial9Counting = false;
				firstTrumpSuit = 2;
				checkNextPlayer();
			}
		}
	}

	public void prepareTutorialText(int tutorial) {
		int height, centerX;
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		int top = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch(tutorial) {
			case 1:
				  preparedText.prepareText(tutorialText1, rectPreparedText.width);
				  break;
			case 2:
				  preparedText.prepareText(tutorialText2, rectPreparedText.width);
				  break;
			case 3:
				  preparedText.prepareText(tutorialText3, rectPreparedText.width);
				  break;
			case 4:
				  preparedText.prepareText(tutorialText4, rectPreparedText.width);
				  break;
			case 5:
				  preparedText.prepareText(tutorialText5, rectPreparedText.width);
				  break;
			case 6:
				  preparedText.prepareText(tutorialText6, rectPreparedText.width);
				  break;
			case 7:
				  preparedText.prepareText(tutorialText7, rectPreparedText.width);
				  break;
			case 8:
				  preparedText.prepareText(tutorialText8, rectPreparedText.width);
				  break;
			case 9:
				  preparedText.prepareText(tutorialText9, rectPreparedText.width);
				  break;
		}
		int textHeight = preparedText.getTextHeight();
		height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int pomHeight = MainCanvas.HEIGHT - statusBarHeight -
			imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1);
		if (height > pomHeight) {
			height = pomHeight;
		}
		top = dialogCenterY - (height >> 1);
		centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top);
		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(
			dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	public void endOfTrick()
	{
		mode = 6;
		if (actualPlayer == 0) {
			isWaitingForPlayer = false;
			initSlidingOut();
		}

		winner = getWinnerOfTrick();

		TAKEN[winner % 2]++;
		leader = winner;
		actualPlayer = leader;
	
		initAfterEndOfTrickCounter();
	}

	public void afterEndOfTrick() {
		initPlayedCards();
		int pomTrick = trick;
		pomTrick++;
		if (pomTrick == maxCardsCount) {
			initEndOfRoundCounter();
		} else {
			initNewTrickCounter();
		}
	}

	public int getWinnerOfTrick()
	{
		int leadingSuit = getSuitAcceptTrumpSuit(PLAYED_CARDS[leader]);

		int winner = leader,
			suitWinner;
		boolean isTrump = false;
		for (int i = 0; i < players; i++)
		{
			if (PLAYED_CARDS[i] == INT_NULL)
				continue;

			if (PLAYED_CARDS[i] == rightBower)
			{
				winner = i;
				break;
			} else if (PLAYED_CARDS[i] == leftBower) {
				winner = i;
				continue;
			} else if (PLAYED_CARDS[winner] == leftBower) {
				continue;
			} else {
				suitWinner = getSuitAcceptTrumpSuit(PLAYED_CARDS[i]);
				if (suitWinner == trumpSuit)
				{
					if (!isTrump)
					{
						isTrump = true;
						winner = i;
					} else {
						if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
							winner = i;
						}
					}
				} else if (suitWinner == leadingSuit) {
					if (!isTrump && compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
			}
		}
		return winner;
	}

	public void addRoundPoints() {
		for (int i = 0; i < teams; i++) {
			int id1 = i, id2 = i + 2;
			// team i consists of players i and i + 2

			boolean isMakers, isGoAlone;
			if (makers == i) {
				isMakers = true;
			}
			else {
				isMakers = false;
			}
			isGoAlone = false;
			if (PLAYING_PLAYERS[id1] == INT_NULL || PLAYING_PLAYERS[id2] == INT_NULL) {
				isGoAlone = true;
			}
			if (isMakers) {
				if (TAKEN[i] == 5) {
					if (isGoAlone)
						ROUND_SCORE[i] = 4;
					else
						ROUND_SCORE[i] = 2;
				} else if (TAKEN[i] >= 3) {
					ROUND_SCORE[i] = 1;
				} else {
					ROUND_SCORE[i] = 0;
				}
			} else {
				if (TAKEN[i] == 5) {
					if (isGoAlone)
						ROUND_SCORE[i] = 4;
					else
						ROUND_SCORE[i] = 2;
				} else if (TAKEN[i] >= 3) {
					ROUND_SCORE[i] = 2;
				} else {
					ROUND_SCORE[i] = 0;
				}
			}
		}

		for (int i = 0; i < teams; i++)
		{
			TOTAL_SCORE[i] += ROUND_SCORE[i];
		}
	}

	public void initRoundPoints()
	{
		for (int i = 0; i < teams; i++)
		{
			ROUND_SCORE[i] = 0; 
		}
	}

	public void newTrick() {
		initUsedJokers();
		mode = 5;
		trick++;
		if (trick == maxCardsCount) {
			initEndOfRoundCounter();
		} else if (leader == 0) {
			initPlayersTurn();
		} else {
		   findLeadingCard();
		}
	}

	public void endOfRound()
	{
		mode = 7;
		addRoundPoints();
		evaluateScore();
		boolean isEnd = false;
		for (int i = 0; i < teams; i++)
			if (TOTAL_SCORE[i] >= 10 && TOTAL_SCORE[0] != TOTAL_SCORE[1]) {
				isEnd = true;
				break;
			}
		if (isEnd) {
			endOfGame();
		} else {
			initAfterEndOfRoundCounter();
		}
	}

	public void evaluateScore() {
		int worstScore = ROUND_SCORE[0];
		for (int i = 0; i < teams; i++) {
			if (ROUND_SCORE[i] < worstScore) {
				worstScore = ROUND_SCORE[i];
			}
		}
		isLoser = true;
		if (ROUND_SCORE[0] != worstScore)
			isLoser = false;

		scoring.evaluate(3, !isLoser);
	}

	public void addGamesWon() {
		isLoser = true;
		if (winner == 0) {
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist()) {
				RMSObjects.rmsConnects[1].create();
			}
			if (RMSObjects.rmsConnects[1].load()) {
				RMSObjects.scores.addGamesWon(3);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	public void endOfGame()
	{
		mode = 8;
		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) {
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) {
			winner = 1;
			loser = 0;
		}
		endSite = 0;
		// win / loss management
		addGamesWon();
		
		initAfterEndOfGameCounter();
	}

	public void afterEndOfGame()
	{
		endSite = 1;
		initAfterEndOfGameCounter();
	}


	public void initDealerAndLeader() {
		dealer = 2;
		leader = 3;
		actualPlayer = leader;
	}
	
	public void nextDealer() {
		dealer = ((dealer + 1) % players);
		leader = ((dealer + 1) % players);
		actualPlayer = leader;
	}


	public void newRound() {
		mode = 0;
		initUsedJokers();
		initDialog();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initPlayingPlayers();

		nextDealer();

		isWaitingForPlayer = false;
		isRulesScoring = false;
		isAfterAccepting = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;

		round++;
		trick = 0;
		dealCards();
		orderCards();

		initStartDealingCounter();
	}


	public void initPlayedCards() {
		PLAYED_CARDS = new byte[players];
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
		}
	}

	public void initPlayingPlayers() {
		PLAYING_PLAYERS = new byte[players];
		for (int i = 0; i < players; i++)
			PLAYING_PLAYERS[i] = 1;
	}

	public void startDealing() {
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	public void afterDealing() {
		setButtons();
		initCursor();
		startingStep = 2;
		mode = 1;
		initAnimation();
		if (round == 0 && firstPlay == 0) {
			initTutorialCounter(1);
		} else {
			initStartBiddingCounter();
		}
	}

	public void startBidding() {
		if (startingStep < 3)
			startingStep = 3;
		if (actualPlayer == 0) {
			bid = 0;
			if (trumpSuit == INT_NULL) {
				switch (mode) {
					case 1:
						openFirstBiddingDialog();
						break;
					case 2:
						openSecondBiddingDialog();
						break;
				}
			}
			initPlayersTurn();
		} else {
			isWaitingForPlayer = false;
			selectBid();
		}
	}

	public void openFirstBiddingDialog()
	{
		setDialog(0, 2, 1);
		prepareText(0);
		openDialog();
	}

	public void openSecondBiddingDialog() {
		setDialog(0, 6, 1);
		prepareText(1);
		initCardSuits();
		openDialog();
	}

	public void prepareText(int mode) {
		int height, top, centerX;
		int width = (MainCanvas.WIDTH >> 1);
		top = dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
			case 0:
				preparedText.prepareText(potentialTrumpText, rectPreparedText.width);
				break;
			case 1:
				preparedText.prepareText(chooseTrumpSuitText, rectPreparedText.width);
				break;
		}
		int textHeight = preparedText.getTextHeight();

		if (mode == 0) {
			height = textHeight + (fontHeight >> 1);
			top = dialogCenterY2 - (height >> 1);
		} else {
			height = sprCardSuitsSelected.getHeight() + textHeight
				+ (sprCardSuitsSelected.getHeight() >> 1);
			top = dialogCenterY - (height >> 1);
		}
		if (textHeight == fontHeight) {
			height += fontHeight;
			top -= (fontHeight >> 1);
		}

		if (top + height > rectCards[0].y - (fontHeight >> 1)) {
			top = rectCards[0].y - (fontHeight >> 1) - height;
		}

		centerX = rectStock.getCenterX();
		if (centerX + (width >> 1) > MainCanvas.WIDTH - buttonsWidth - 6) {
			centerX = MainCanvas.WIDTH - buttonsWidth - 6 - (width >> 1);
		}

		dialog.set(centerX, width, height, top);

		int textTop = 0;
		if (mode == 0)
			textTop = dialog.getCenterY() - (textHeight >> 1);
		else
			textTop = dialog.getTop() + (fontHeight >> 1);

		rectPreparedText = new Rectangle(
			dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	public void initControls() {
		int controlsWidth = sprIcons.getWidth(),
				controlsHeight = sprIcons.getHeight();
		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - controlsWidth;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1) - (sprIcons.getHeight() >> 1);
		rectControls = new Rectangle(
				controlsX2Out, controlsY, controlsWidth, controlsHeight);
	}

	public void initCardSuits()
	{
		int x, y, size;
		x = dialog.getCenterX() - (sprCardSuits.getWidth() << 1);
		y = dialog.getTop() + dialog.getHeight() - (sprCardSuitsSelected.getHeight()
			+ (sprCardSuitsSelected.getHeight() >> 3));
		size = sprCardSuits.getHeight() + (sprCardSuits.getHeight() >> 2)
			+ (sprCardSuits.getHeight() >> 4);

		rectCardSuits = new Rectangle[3];
		for (int i = 0; i < CARD_SUITS.length; i++) {
			rectCardSuits[i] = new Rectangle(x, y, size, size);
			x += sprCardSuits.getWidth() + (sprCardSuits.getWidth() >> 1);
		}
	}
}
