package sk.minotra.cards.screen;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenSpades implements IScreen {

	private byte INT_NULL = -128;

	GFont fontWhite;
	private int fontHeight;
	private Rectangle[] rectCards;
	private Rectangle rectPreparedText;
	private PreparedText preparedText;
	Dialog dialog;
	Scoring scoring;

	private int players;
	private int teams;
	private int maxCardsCount;
	private int centerX;
	private int mainShiftX;
	private int dialogCenterY;

	private int mode;
	private int pomMode;
	private int round;
	private String bidDoubleNilText;
	private String howManyTricksText;

	//Bid
	private byte[] BID;
	private byte[] PLAYED_CARDS;
	private byte[] TAKEN;
	private byte[] DOUBLE_NIL;

	//Score
	private int[] ROUND_SCORE;
	private int[] ROUND_BAGS;
	private int[] TOTAL_SCORE;
	private int[] TOTAL_BAGS;
	private int[] BAGS_OVERFLOW;

	private int actualPlayer;
	private int leader;
	private int trick;

	private int firstPlay;
	private int firstOpenTrick;
	private int firstNilBidFailed;
	private int firstWin;
	private int firstOpponentsBidding;
	private int firstTeamBags; 
	private int firstOpponentsBagging; 

	private int tutorialCounter;
	private int winner;
	private int loser; 
	private int endSite;
	boolean isLoser;
	boolean isRulesScoring;
	boolean isWaitingForPlayer;
	boolean isTutorial1Counting; 
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;

	private String selectCardsToExchangeText;

	public void nextPlayer() { // next player's turn
		initAnimation();
		actualPlayer++;
		if ((actualPlayer) == players) {
			actualPlayer = 0;
		}
		if (actualPlayer == leader) {
			switch (mode) {
			case 1:
				initAfterBiddingCounter();
				break;
			default:
				endOfTrick();
				break;
			}
		} else {
			switch (mode) {
			case 1:
				startBidding();
				break;
			case 3:
			case 4:
				if (actualPlayer == 0) {
					if (round == 0 && firstPlay == 0) {
						initTutorialCounter(1);
					} else {
						initPlayersTurn();
					}
				} else {
					findCard();
				}
				break;
			}
		}
	}

	public void endOfTrick() {
		pomMode = mode;
		mode = 5;
		winner = getWinnerOfTrick();
		TAKEN[winner]++;

		if (firstNilBidFailed == 0 && BID[0] == 0 && TAKEN[0] > 0) {
			firstNilBidFailed = 1;
		}

		leader = winner;
		actualPlayer = leader;
		if (winner == 0 && firstWin == 0) {
			initTutorialCounter(3);
		} else {
			initAfterEndOfTrickCounter();
		}
	}

	public void afterEndOfTrick() {
		initPlayedCards();
		if ((trick + 1) == maxCardsCount) {
			initEndOfRoundCounter();
		} else {
			initNewTrickCounter();
		}
	}

	public int getWinnerOfTrick() {
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int winner = leader;
		boolean isSpades = false;
		for (int i = 0; i < players; i++) {
			if (PLAYED_CARDS[i] != INT_NULL) {
				if (getSuit(PLAYED_CARDS[i]) == 0) {
					if (isSpades == false) {
						isSpades = true;
						winner = i;
					} else if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
				if (!isSpades && getSuit(PLAYED_CARDS[i]) == leadingSuit) {
					if (compareCards(PLAYED_CARDS[i], PLAYED_CARDS[winner]) == 1) {
						winner = i;
					}
				}
			}
		}
		return winner;
	}

	public void addRoundPoints() {
		int id1, id2;
		for (int i = 0; i < teams; i++) {
			id1 = i;
			id2 = i + 2;
			if (BID[id1] == 0 && BID[id2] == 0) { // both players have nil bids
				if (TAKEN[id1] == 0) { // successful nil bid
					if (DOUBLE_NIL[id1] != INT_NULL) { //this one was double nil
						ROUND_SCORE[i] += 200;
					} else {
						ROUND_SCORE[i] += 100;
					}
					if (TAKEN[id2] == 0) { // both were successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // only first player successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];	
					}
				} else { // first player not successful
					if (DOUBLE_NIL[id1] != INT_NULL) { //this one was double nil
						ROUND_SCORE[i] -= 200;
					} else {
						ROUND_SCORE[i] -= 100;
					}
					ROUND_BAGS[i] += TAKEN[id1];
					if (TAKEN[id2] == 0) { // other player successful 
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // both not successful
						if (DOUBLE_NIL[id2] != INT_NULL) { // other one was double nil
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				}
			} else if (BID[id1] == 0 && BID[id2] > 0) { // only first player nil bid
				if (TAKEN[id1] == 0) { // successful nil bid
					if (DOUBLE_NIL[id1] != INT_NULL) { //double
						ROUND_SCORE[i] += 200;
					} else {
						ROUND_SCORE[i] += 100;
					}
					if (TAKEN[id2] < BID[id2]) { // second not fulfilled
						ROUND_SCORE[i] -= BID[id2] * 10;
					} else if (TAKEN[id2] == BID[id2]) {
						ROUND_SCORE[i] += BID[id2] * 10;
					} else {
						ROUND_SCORE[i] += BID[id2] * 10 + (TAKEN[id2] - BID[id2]);
						ROUND_BAGS[i] += (TAKEN[id2] - BID[id2]);
					}
				} else { // nil bid fail
					if (DOUBLE_NIL[id1] != INT_NULL) { //double
						ROUND_SCORE[i] -= 200;
					} else {
						ROUND_SCORE[i] -= 100;
					}
					ROUND_BAGS[i] += TAKEN[id1];
					if (TAKEN[id2] < BID[id2]) { // second not fulfilled
						ROUND_SCORE[i] -= BID[id2] * 10;
					} else if (TAKEN[id2] == BID[id2]) {
						ROUND_SCORE[i] += BID[id2] * 10;
					} else {
						ROUND_SCORE[i] += BID[id2] * 10 + (TAKEN[id2] - BID[id2]);
						ROUND_BAGS[i] += (TAKEN[id2] - BID[id2]);
					}
				}
			} else if (BID[id1] > 0 && BID[id2] == 0) { // only second player nil bid
				if (TAKEN[id1] < BID[id1]) { // first not fulfilled
					ROUND_SCORE[i] -= BID[id1] * 10;

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				} else if (TAKEN[id1] == BID[id1]) {
					ROUND_SCORE[i] += BID[id1] * 10;

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				} else { // first fulfilled and over
					ROUND_SCORE[i] += BID[id1] * 10 + (TAKEN[id1] - BID[id1]);
					ROUND_BAGS[i] += (TAKEN[id1] - BID[id1]);

					if (TAKEN[id2] == 0) { // nil fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] += 200;
						} else {
							ROUND_SCORE[i] += 100;
						}
					} else { // nil not fulfilled
						if (DOUBLE_NIL[id2] != INT_NULL) { //double
							ROUND_SCORE[i] -= 200;
						} else {
							ROUND_SCORE[i] -= 100;
						}
						ROUND_BAGS[i] += TAKEN[id2];
					}
				}
			} else { // both players under normal bids
				if ((TAKEN[id1] + TAKEN[id2]) < (BID[id1] + BID[id2])) { // team not fulfilled
					ROUND_SCORE[i] -= (BID[id1] + BID[id2]) * 10;
				} else if ((TAKEN[id1] + TAKEN[id2]) == (BID[id1] + BID[id2])) { // perfect bid
					ROUND_SCORE[i] += (BID[id1] + BID[id2]) * 10;
				} else { // over bids
					ROUND_SCORE[i] += (BID[id1] + BID[id2]) * 10 + ((TAKEN[id1] + TAKEN[id2]) - (BID[id1] + BID[id2]));
					ROUND_BAGS[i] += (TAKEN[id1] + TAKEN[id2] - (BID[id1] + BID[id2])); 
				}
			}
		}

		// TUTORIAL
		if (firstTeamBags == 0 && TOTAL_BAGS[0] == 0) {
			if (ROUND_BAGS[0] > 0) {
				firstTeamBags = 1;
			}
		}

		if (firstNilBidFailed == 0 && BID[0] == 0 && TAKEN[0] > 0) {
			firstNilBidFailed = 1;
		}

		if (firstOpponentsBagging == 0 && TOTAL_BAGS[1] == 0) {
			if (ROUND_BAGS[1] > 0) {
				firstOpponentsBagging = 1;
			}
		}
		// END OF TUTORIAL

		for (int i = 0; i < teams; i++) {
			TOTAL_SCORE[i] += ROUND_SCORE[i];
			if ((TOTAL_BAGS[i] % 10) + ROUND_BAGS[i] >= 10) {
				BAGS_OVERFLOW[i] = 100;
			}
			TOTAL_BAGS[i] += ROUND_BAGS[i];
		}
	}

	public void updateTotalScore() {
		for (int i = 0; i < teams; i++) {
			if (BAGS_OVERFLOW[i] != INT_NULL) {
				TOTAL_SCORE[i] -= BAGS_OVERFLOW[i];
			}
		}
	}

	public void initRoundPoints() {
		for (int i = 0; i < teams; i++) {
			ROUND_SCORE[i] = 0;
			ROUND_BAGS[i] = 0;
		}
	}

	public void initPlayedCards() {
		for (int i = 0; i < players; i++) {
			PLAYED_CARDS[i] = INT_NULL;
		}
	}

	public void newTrick() {
		initUsedJokers();
		if (pomMode == 1) {
			mode = 3;
		} else {
			mode = pomMode;
		}
		trick++;
		if (trick == maxCardsCount) {
			initEndOfRoundCounter();
		} else if (leader == 0) {
			if (round == 0 && firstPlay == 0) {
				initTutorialCounter(1);
			} else if (round == 0 && firstOpenTrick == 0) {
				initTutorialCounter(2);
			} else {
				initPlayersTurn();
			}
		} else {
			findLeadingCard();
		}
	}

	public void initPlayersTurn() {
		if (!isRulesScoring) {
			initCursor();
		}
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}

	public void initTutorialCounter(int tutorial) {
		setDialog(1, 1, 0);
		prepareTutorialText(tutorial);

		tutorialCounter = 300;
		switch (tutorial) {
		case 1:
			firstPlay = 1;
			isTutorial1Counting = true;
			break;
		case 2:
			firstOpenTrick = 1;
			isTutorial2Counting = true;
			break;
		case 3:
			firstWin = 1;
			isTutorial3Counting = true;
			break;
		case 4:
			isTutorial4Counting = true;
			break;
		case 5:
			isTutorial5Counting = true;
			break;
		case 6:
			isTutorial6Counting = true;
			break;
		case 7:
			firstOpponentsBidding = 1;
			isTutorial7Counting = true;
			break;

		}
		openDialog();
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
				if (leader == 0 && firstOpenTrick == 0) {
					initTutorialCounter(2);
				} else {
					initPlayersTurn();
				}
			} else if (isTutorial2Counting) {
				isTutorial2Counting = false;
				firstOpenTrick = 2; 
				initPlayersTurn();
			} else if (isTutorial3Counting) {
				isTutorial3Counting = false;
				firstWin = 2; 
				if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else {
					afterEndOfTrick();
				}
			} else if (isTutorial4Counting) {
				isTutorial4Counting = false;
				firstTeamBags = 2; 
				if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else if (firstOpponentsBagging == 1) {
					initTutorialCounter(6);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial5Counting) {
				isTutorial5Counting = false;
				firstNilBidFailed = 2; 
				if (mode == 5) {
					afterEndOfTrick();
				} else if (firstTeamBags == 1) {
					initTutorialCounter(4);
				} else if (firstOpponentsBagging == 1) {
					initTutorialCounter(6);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial6Counting) {
				isTutorial6Counting = false;
				firstOpponentsBagging = 2; 
				if (firstTeamBags == 1) {
					initTutorialCounter(4);
				} else if (firstNilBidFailed == 1) {
					initTutorialCounter(5);
				} else {
					initAfterEndOfRoundCounter();
				}
			} else if (isTutorial7Counting) {
				isTutorial7Counting = false;
				firstOpponentsBidding = 2; 
				checkNextPlayer();
			}
		}
	}

	public void prepareTutorialText(int tutorial) {
		int width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch (tutorial) {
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
		}
		int textHeight = preparedText.getTextHeight();
		int height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		int top1 = dialogCenterY - (height >> 1);
		int centerX = MainCanvas.WIDTH >> 1;
		dialog.set(centerX, width, height, top1);

		int textTop = dialog.getCenterY() - (textHeight >> 1);
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	public void prepareText(int mode) {
		int width = MainCanvas.WIDTH >> 1;
		if (mode == 2) {
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		}

		dialog.getTop();
		rectPreparedText = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
		preparedText = new PreparedText(fontWhite);
		switch (mode) {
		case 0:
			preparedText.prepareText(bidDoubleNilText, rectPreparedText.width);
			break;
		case 1:
			preparedText.prepareText(howManyTricksText, rectPreparedText.width);
			break;
		case 2:
			preparedText.prepareText(selectCardsToExchangeText, rectPreparedText.width);
			break;
		}
		int textHeight = preparedText.getTextHeight();
		int height = textHeight + fontHeight;
		if (textHeight == fontHeight) {
			height += fontHeight;
		}
		if (mode == 1) {
			height += fontHeight << 1;
		}

		int top1 = dialogCenterY - (height >> 1);
		if (mode < 2) {
			top1 += height >> 2;
		}

		// keep the dialog above the player's cards
		if (top1 + height > rectCards[0].y - (fontHeight >> 1)) {
			top1 = rectCards[0].y - (fontHeight >> 1) - height;
		}

		int referenceX;
		referenceX = centerX;
		if (MainCanvas.WIDTH <= 240) {
			referenceX = centerX - mainShiftX;
		}

		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT) {
			referenceX = centerX;
		}

		int i;
		if (mode < 2) {
			i = referenceX;
		} else {
			i = centerX;
		}
		dialog.set(i, width, height, top1);

		int textTop = dialog.getCenterY() - (textHeight >> 1);
		if (mode == 1) {
			textTop -= fontHeight;
		}
		rectPreparedText = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width - (MainCanvas.WIDTH >> 5), textHeight);
	}

	public void endOfRound() {
		mode = 6;
		addRoundPoints();
		evaluateScore();

		boolean isEnd = false;
		for (int i = 0; i < teams; i++) {
			if (TOTAL_SCORE[i] >= 500 || TOTAL_SCORE[i] <= -500) {
				if (TOTAL_SCORE[0] != TOTAL_SCORE[1]) {
					isEnd = true;
					break;
				}
			}
		}

		if (isEnd) {
			endOfGame();
		} else if (BAGS_OVERFLOW[0] != INT_NULL || BAGS_OVERFLOW[1] != INT_NULL) {
			initBagsOverflowCounter();
		} else {
			if (firstTeamBags == 1) {
				initTutorialCounter(4);
			} else if (firstNilBidFailed == 1) {
				initTutorialCounter(5);
			} else if (firstOpponentsBagging == 1) {
				initTutorialCounter(6);
			} else {
				initAfterEndOfRoundCounter();
			}
		}
	}

	public void evaluateScore() {
		boolean isPlayerHigher = false;

		int worstScore = ROUND_SCORE[0];
		for (int i = 0; i < teams; i++) {
			if (ROUND_SCORE[i] < worstScore) {
				worstScore = ROUND_SCORE[i];
			}
		}

		if (ROUND_SCORE[0] != worstScore) {
			isPlayerHigher = true;
		}

		isLoser = true;
		if (ROUND_SCORE[0] != worstScore){
			isLoser = false;
		}

		scoring.evaluate(1, isPlayerHigher);
		loadScores();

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
				RMSObjects.scores.addGamesWon(1);
				RMSObjects.rmsConnects[1].save();
			}
			RMSObjects.freeRMSConnect(1);
		}
	}

	public void endOfGame() {
		mode = 7;

		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) {
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) {
			winner = 1;
			loser = 0;
		}
		endSite = 0;

		addGamesWon();
		initAfterEndOfGameCounter();
	}

	public void afterEndOfGame() {
		endSite = 1;
		initAfterEndOfGameCounter();
	}
}
