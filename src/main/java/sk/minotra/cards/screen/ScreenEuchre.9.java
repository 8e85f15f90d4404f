package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen
{

	private byte INT_NULL						= Byte.MIN_VALUE;

	Sprite	   		   sprBtn;
	Sprite	   		   sprBtnSelected;
	Sprite	   		   sprBtnInactive;
	Sprite	   		   sprBtnInactiveSelected;
	Image	   		   imgRulesScoringBtn;
	Image	   		   imgProfile;
	Image	   		   imgStatusBar;
	GFont	   		   fontWhite;

	String[]		   WIN_TEXTS;
	String[]		   LOSE_TEXTS;

	private int[]	   BUTTONS_Y;

	private int		   players;

	private byte[]	   PLAYING_PLAYERS;

	private int		   maxCardsCount;
	private Rectangle  rectProfileBtn;
	private Rectangle  rectCards[];
	private int		   statusBarHeight;
	private Rectangle  rectScoreInfos[];

	private int		   actualPlayer;
	private int		   mode;
	private int		   trumpSuit;
	private int		   dealer;
	private int		   acceptingPlayer;
	private int		   winner;
	private int		   endSite;
	boolean    		   isLoser;
	private int		   firstTrumpSuit;

	private int	   	   tutorialCounter;
	private int	   	   round;

	Button	   		   btn;
	private int  	   buttonsWidth;
	private int 	   dialogCenterY;
	private int 	   endOfRoundCounter;
	private int 	   endOfTrickCounter;
	private int  	   leader;
	private int  	   startDealingCounter;
	private int  	   afterDealingCounter;
	private int  	   startBiddingCounter;
	private int  	   selectBidCounter;
	private int  	   afterBiddingCounter;
	private int  	   exchangeCardCounter;
	private int  	   afterExchangeCardCounter;
	private int  	   beforeTricksCounter;
	private int  	   leadingCardCounter;
	private int  	   nextPlayerCounter;
	private int  	   newGameCounter;
	private int  	   newRoundCounter;
	private int  	   newTrickCounter;
	private int        afterEndOfTrickCounter;
	private int        afterEndOfRoundCounter;
	private int        afterEndOfGameCounter;
	private int        endMessageCounter;
	Dialog			   dialog;
	private int		   startingStep;
	private int        selectedGoAlone;
	private int        fontHeight;
	private PreparedText preparedTextEndMessage;
	private Rectangle  rectEndMessage;
	private int        endMessage;
	private String[]   buttonsText;
	private Rectangle  rectBtn[];
	private int        rectBtnInX;
	private int        rectBtnOutX;
	private int        rectRulesScoringBtnInX;
	boolean    isAfterAccepting;
	boolean    isStartDealingCounting;
	boolean    isAfterDealingCounting;
	boolean    isStartBiddingCounting;
	boolean    isSelectBidCounting;
	boolean    isAfterBiddingCounting;
	boolean    isExchangeCardCounting;
	boolean    isAfterExchangeCardCounting;
	boolean    isBeforeTricksCounting;
	boolean    isLeadingCardCounting;
	boolean    isNextPlayerCounting;
	boolean    isEndOfTrickCounting;
	boolean    isEndOfRoundCounting;
	boolean    isNewTrickCounting;
	boolean    isNewRoundCounting;
	boolean    isNewGameCounting;
	boolean    isWaitingForPlayer;
	boolean    isAfterEndOfTrickCounting;
	boolean    isAfterEndOfRoundCounting;
	boolean    isAfterEndOfGameCounting;
	boolean    isEndMessageCounting;
	boolean    isTutorial1Counting;
	boolean    isTutorial2Counting;
	boolean    isTutorial3Counting;
	boolean    isTutorial4Counting;
	boolean    isTutorial5Counting;
	boolean    isTutorial6Counting;
	boolean    isTutorial7Counting;
	boolean    isTutorial8Counting;
	boolean    isTutorial9Counting;
	private String winnerText;
	private String loserText;
	boolean	   isSlidingAllIn;
	boolean	   isSlidingAllOut;
	boolean	   isSlidingIn;
	boolean	   isSlidingOut;

	public void initButtons()
	{
		int w, h, x;

		w = buttonsWidth + (buttonsWidth >> 1);
		h = sprBtn.getHeight();

		x = MainCanvas.WIDTH - buttonsWidth;

		int rsbW = imgRulesScoringBtn.getWidth();
		int rsbH = imgRulesScoringBtn.getHeight();

		int startBtnY = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3);
		int y[] = new int[4];
		y[0] = startBtnY;

		int pomBottomY;
		if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
		{
			pomBottomY = rectCards[(players - 1) * maxCardsCount].getBottom();
		} else
		{
			pomBottomY = rectScoreInfos[players - 1].getBottom();
		}
		int pomTopY = rectCards[0].y;

		int space = h >> 3;
		if (space < 1)
		{
			space = 1;
		}
		int startY;

		int steps = ((h * 3) + h + (space << 1));
		int dy = pomTopY - pomBottomY;

		if (dy >= steps)
		{
			startY = ((dy - (h * 3) - (space << 1)) >> 1);
			y[1] = pomBottomY + startY;
			y[2] = y[1] + space + h;
			y[3] = y[2] + space + h;

		} else
		{
			y[3] = pomTopY - ((h >> 1) + h);
			y[2] = y[3] - space - h;
			y[1] = y[2] - space - h;

		}

		BUTTONS_Y = new int[4];
		for (int i = 0; i < BUTTONS_Y.length; i++)
		{
			BUTTONS_Y[i] = y[i];
		}

		rectBtnInX = x;
		rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
		rectRulesScoringBtnInX = MainCanvas.WIDTH - rsbW;

		rectBtn = new Rectangle[4];
		rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rsbW, rsbH);
		for (int i = 1; i < rectBtn.length; i++)
		{
			rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], w, h);
		}

		buttonsText = new String[4];
		for (int i = 0; i < 4; i++)
		{
			buttonsText[i] = "";
		}

		initGameButtons();
		initProfileButton();
		setButtons();
	}

	public void initGameButtons()
	{
		btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive, sprBtnInactiveSelected);
	}

	public void initProfileButton()
	{
		int pbX = MainCanvas.WIDTH - imgProfile.getWidth();
		int pbY = 0;
		if (imgProfile.getHeight() < imgStatusBar.getHeight())
		{
			pbY = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
		}
		int w = imgProfile.getWidth();
		int h = imgProfile.getHeight();
		rectProfileBtn = new Rectangle(pbX, pbY, w, h);
	}

	public void setButtons()
	{
		switch (mode)
		{
		case 1:
		case 2:
			if (trumpSuit == INT_NULL)
			{
				rectBtn[1].y = BUTTONS_Y[1];
				rectBtn[2].y = BUTTONS_Y[2];
				rectBtn[3].y = BUTTONS_Y[3];
			} else
			{
				rectBtn[1].y = BUTTONS_Y[2];
				rectBtn[2].y = BUTTONS_Y[3];
			}
			break;
		case 3:
			if (acceptingPlayer == 0 && dealer == 0)
			{
				rectBtn[1].y = BUTTONS_Y[2];
			} else
			{
				rectBtn[1].y = BUTTONS_Y[2];
				rectBtn[2].y = BUTTONS_Y[3];
			}
			break;
		default:
			int h;
			h = sprBtn.getHeight();
			int y;
			int pomBottomY;
			if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
			{
				pomBottomY = rectCards[(players - 1) * maxCardsCount].getBottom();
			} else
			{
				pomBottomY = rectScoreInfos[players - 1].getBottom();
			}
			int pomTopY = rectCards[0].y;
			int space = (pomTopY - pomBottomY - h) / 3;
			y = pomBottomY + space;

			if (y + h > pomTopY - rectCards[0].height / 3)
			{
				y = pomTopY - rectCards[0].height / 3 - h;
			}

			rectBtn[1].y = y;
			break;
		}
		setButtonsText();
	}

	public void initParams()
	{
		startDealingCounter = 0;
		afterDealingCounter = 0;
		startBiddingCounter = 0;
		selectBidCounter = 0;
		afterBiddingCounter = 0;
		exchangeCardCounter = 0;
		afterExchangeCardCounter = 0;
		beforeTricksCounter = 0;
		leadingCardCounter = 0;
		nextPlayerCounter = 0;
		endOfTrickCounter = 0;
		endOfRoundCounter = 0;
		newTrickCounter = 0;
		newRoundCounter = 0;
		afterEndOfTrickCounter = 0;
		afterEndOfRoundCounter = 0;
		afterEndOfGameCounter = 0;
		endMessageCounter = 0;
		tutorialCounter = 0;
		isStartDealingCounting = false;
		isAfterDealingCounting = false;
		isStartBiddingCounting = false;
		isSelectBidCounting = false;
		isAfterBiddingCounting = false;
		isExchangeCardCounting = false;
		isAfterExchangeCardCounting = false;
		isBeforeTricksCounting = false;
		isLeadingCardCounting = false;
		isNextPlayerCounting = false;
		isEndOfTrickCounting = false;
		isEndOfRoundCounting = false;
		isNewTrickCounting = false;
		isNewRoundCounting = false;
		isAfterEndOfTrickCounting = false;
		isAfterEndOfRoundCounting = false;
		isAfterEndOfGameCounting = false;
		isEndMessageCounting = false;
		isTutorial1Counting = false;
		isTutorial2Counting = false;
		isTutorial3Counting = false;
		isTutorial4Counting = false;
		isTutorial5Counting = false;
		isTutorial6Counting = false;
		isTutorial7Counting = false;
		isTutorial8Counting = false;
		isTutorial9Counting = false;
	}

	public void checkNextPlayer()
	{
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		initParams();

		int actualPlayerPom = actualPlayer;

		actualPlayerPom++;
		if (actualPlayerPom == players)
		{
			actualPlayerPom = 0;
		}

		if (actualPlayerPom == leader || actualPlayerPom != 0)
		{
			initNextPlayerCounter();
		} else
		{
			initNextPlayerCounter();
			nextPlayerCounter = (nextPlayerCounter >> 1);
		}
	}

	public void initStartDealingCounter()
	{
		startDealingCounter = 20;
		isStartDealingCounting = true;
	}

	public void calculateStartDealingCounter()
	{
		if (startDealingCounter > 0)
		{
			startDealingCounter--;
		} else
		{
			isStartDealingCounting = false;
			startDealing();
		}
	}

	public void initAfterDealingCounter()
	{
		afterDealingCounter = 20;
		isAfterDealingCounting = true;
	}

	public void calculateAfterDealingCounter()
	{
		if (afterDealingCounter > 0)
		{
			afterDealingCounter--;
		} else
		{
			isAfterDealingCounting = false;
			afterDealing();
		}
	}

	public void initNextPlayerCounter()
	{
		switch (mode)
		{
		case 1:
		case 2:
			if (trumpSuit == INT_NULL)
			{
				nextPlayerCounter = 20;
			} else
			{
				closeDialog();
				nextPlayerCounter = 1;
			}
			break;
		default:
			nextPlayerCounter = 20;
			break;
		}
		isNextPlayerCounting = true;
	}

	public void calculateNextPlayerCounter()
	{
		if (nextPlayerCounter > 0)
		{
			nextPlayerCounter--;
		} else
		{
			isNextPlayerCounting = false;
			nextPlayer();
		}
	}

	public void initStartBiddingCounter()
	{
		if (actualPlayer == leader)
		{
			startBiddingCounter = 20;
		} else
		{
			startBiddingCounter = 5;
		}
		isStartBiddingCounting = true;
	}

	public void calculateStartBiddingCounter()
	{
		if (startBiddingCounter > 0)
		{
			startBiddingCounter--;
		} else
		{
			isStartBiddingCounting = false;
			startBidding();
		}
	}

	public void initSelectBidCounter()
	{
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		if (startingStep < 4)
		{

			if (PLAYING_PLAYERS[(actualPlayer + 2) % players] == INT_NULL)
			{
				setDialog(2, 4, 0);
			} else
			{
				setDialog(2, 2, 0);
			}
			openDialog();
			selectBidCounter = 100;
		} else
		{
			selectBidCounter = 2;
		}
		isSelectBidCounting = true;
	}

	public void calculateSelectBidCounter()
	{
		if (selectBidCounter > 0)
		{
			selectBidCounter--;
			if (selectBidCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			if (trumpSuit != INT_NULL)
			{
				if (startingStep < 4)
				{
					startingStep++;
				}
				if (!isAfterAccepting)
				{
					isAfterAccepting = true;
				}
			}
			if (selectedGoAlone != INT_NULL)
			{
				selectedGoAlone = INT_NULL;
			}

			isSelectBidCounting = false;
			if (round == 0 && firstTrumpSuit == 1)
			{
				initTutorialCounter(9);
			} else
			{
				checkNextPlayer();
			}
		}
	}

	public void initAfterBiddingCounter()
	{
		afterBiddingCounter = 5;
		isAfterBiddingCounting = true;
	}

	public void calculateAfterBiddingCounter()
	{
		if (afterBiddingCounter > 0)
		{
			afterBiddingCounter--;
		} else
		{
			isAfterBiddingCounting = false;
			afterBidding();
		}
	}

	public void initExchangeCardCounter()
	{
		if (dealer != 0)
		{
			setDialog(1, 2, 0);
			openDialog();
		}
		exchangeCardCounter = 100;
		isExchangeCardCounting = true;
	}

	public void calculateExchangeCardCounter()
	{
		if (exchangeCardCounter > 0)
		{
			exchangeCardCounter--;
			if (dealer != 0 && exchangeCardCounter == 10)
			{
				closeDialog();
			}
		} else
		{
			if (dealer != 0)
			{
				closeDialog();
			}
			isExchangeCardCounting = false;
			exchangeCard();
		}
	}

	public void initAfterExchangeCardCounter()
	{
		afterExchangeCardCounter = 50;
		isAfterExchangeCardCounting = true;
	}

	public void calculateAfterExchangeCardCounter()
	{
		if (afterExchangeCardCounter > 0)
		{
			afterExchangeCardCounter--;
		} else
		{
			isAfterExchangeCardCounting = false;
			afterExchangeCard();
		}
	}

	public void initBeforeTricksCounter()
	{
		beforeTricksCounter = 20;
		isBeforeTricksCounting = true;
	}

	public void calculateBeforeTricksCounter()
	{
		if (beforeTricksCounter > 0)
		{
			beforeTricksCounter--;
		} else
		{
			isBeforeTricksCounting = false;
			beforeTricks();
		}
	}

	public void initLeadingCardCounter()
	{
		leadingCardCounter = 20;
		isLeadingCardCounting = true;
	}

	public void calculateLeadingCardCounter()
	{
		if (leadingCardCounter > 0)
		{
			leadingCardCounter--;
		} else
		{
			isLeadingCardCounting = false;
			findLeadingCard();
		}
	}

	public void initEndOfTrickCounter()
	{
		endOfTrickCounter = 5;
		isEndOfTrickCounting = true;
		if (actualPlayer == 0)
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
	}

	public void calculateEndOfTrickCounter()
	{
		if (endOfTrickCounter > 0)
		{
			endOfTrickCounter--;
		} else
		{
			isEndOfTrickCounting = false;
			endOfTrick();
		}
	}

	public void initAfterEndOfTrickCounter()
	{
		winnerText = getWinnerText();
		setDialog(2, 2, 0);
		openDialog();
		afterEndOfTrickCounter = 300;
		isAfterEndOfTrickCounting = true;
	}

	public void calculateAfterEndOfTrickCounter()
	{
		if (afterEndOfTrickCounter > 0)
		{
			afterEndOfTrickCounter--;
			if (afterEndOfTrickCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfTrickCounting = false;
			afterEndOfTrick();
		}
	}

	public void initEndOfRoundCounter()
	{
		endOfRoundCounter = 5;
		isEndOfRoundCounting = true;
	}

	public void calculateEndOfRoundCounter()
	{
		if (endOfRoundCounter > 0)
		{
			endOfRoundCounter--;
		} else
		{
			isEndOfRoundCounting = false;
			endOfRound();
		}
	}

	public void initAfterEndOfRoundCounter()
	{
		setDialog(2, 11, 0);
		openDialog();
		afterEndOfRoundCounter = 300;
		isAfterEndOfRoundCounting = true;
	}

	public void calculateAfterEndOfRoundCounter()
	{
		if (afterEndOfRoundCounter > 0)
		{
			afterEndOfRoundCounter--;
			if (afterEndOfRoundCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfRoundCounting = false;
			selectEndMessage();

			initEndMessageCounter();
		}
	}

	public void initAfterEndOfGameCounter()
	{
		winnerText = getWinnerText();
		loserText = getLoserText();
		if (endSite == 0)
		{
			setDialog(2, 4, 0);
		} else
		{
			setDialog(2, 3, 0);
		}
		openDialog();
		if (endSite == 1)
		{
			if (winner == 0)
			{
				Particles.init(dialog.getCenterX(), dialog.getCenterY());
				playSoundWin();
			} else
			{
				playSoundOver();
			}
		}
		afterEndOfGameCounter = 300;
		isAfterEndOfGameCounting = true;
	}

	public void calculateAfterEndOfGameCounter()
	{
		if (afterEndOfGameCounter > 0)
		{
			afterEndOfGameCounter--;
			if (afterEndOfGameCounter == 5)
			{
				closeDialog();
			}
		} else
		{
			closeDialog();
			isAfterEndOfGameCounting = false;
			if (endSite == 0)
			{
				afterEndOfGame();
			} else
			{
				initPlayersTurn();
			}
		}
	}

	public void selectEndMessage()
	{
		endMessage = INT_NULL;
		if (!isLoser)
		{
			endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
		} else
		{
			endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
		}
	}

	public void openEndMessage()
	{
		int dialogCenterX, w, h, y;
		dialogCenterX = (MainCanvas.WIDTH >> 1);
		w = (MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3));
		h = (fontHeight << 1) + fontHeight;
		y = dialogCenterY - (h >> 1);

		rectEndMessage = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), 0);

		String pomText;
		pomText = "";
		if (!isLoser)
		{
			pomText = WIN_TEXTS[endMessage];
		} else
		{
			pomText = LOSE_TEXTS[endMessage];
		}

		preparedTextEndMessage = new PreparedText(fontWhite);
		preparedTextEndMessage.prepareText(pomText, rectEndMessage.width);
		int textHeight = preparedTextEndMessage.getTextHeight();
		h = textHeight + fontHeight;

		if (textHeight == fontHeight)
		{
			h += fontHeight;
		}
		dialog.set(dialogCenterX, w, h, y);
		y = dialog.getCenterY() - (textHeight >> 1);
		rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), y, w - (MainCanvas.WIDTH >> 5), textHeight);
		openDialog();
	}

	public void initEndMessageCounter()
	{
		openEndMessage();

		if (!isLoser)
		{
			Particles.init(dialog.getCenterX(), dialog.getCenterY());
			playSoundWin();
		} else
		{
			playSoundOver();
		}
		endMessageCounter = 100;
		isEndMessageCounting = true;
	}

	public void calculateEndMessageCounter()
	{
		if (endMessageCounter > 0)
		{
			endMessageCounter--;
		} else
		{
			closeDialog();
			isEndMessageCounting = false;
			initPlayersTurn();
		}
	}

	public void initNewTrickCounter()
	{
		newTrickCounter = 5;
		isNewTrickCounting = true;
	}

	public void calculateNewTrickCounter()
	{
		if (newTrickCounter > 0)
		{
			newTrickCounter--;
		} else
		{
			isNewTrickCounting = false;
			newTrick();
		}
	}

	public void initNewGameCounter()
	{
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		initScores();
		round = -1;
		newGameCounter = 5;
		isNewGameCounting = true;
	}

	public void calculateNewGameCounter()
	{
		if (newGameCounter > 0)
		{
			newGameCounter--;
		} else
		{
			isNewGameCounting = false;
			newRound();
		}
	}

	public void initNewRoundCounter()
	{
		isWaitingForPlayer = false;
		closeDialog();
		initSlidingOut();
		newRoundCounter = 5;
		isNewRoundCounting = true;
	}

	public void calculateNewRoundCounter()
	{
		if (newRoundCounter > 0)
		{
			newRoundCounter--;
		} else
		{
			isNewRoundCounting = false;
			newRound();
		}
	}

	public void initSlidingIn()
	{
		if (!isSlidingAllOut)
		{
			isSlidingOut = false;
			isSlidingIn = true;
		}
	}

	public void initSlidingOut()
	{
		if (!isSlidingAllIn)
		{
			isSlidingIn = false;
			isSlidingOut = true;
		}
	}

}
