package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen
{
	private static final byte BTN_CONFIRM = 1;
	private static final byte BTN_NEW_HAND = 1;
	private static final byte BTN_ACCEPT = 1;
	private static final byte BTN_EXCHANGE = 1;
	private static final byte BTN_NEW_GAME = 1;

	private static final byte BTN_NONE = -1;
	private static final byte BTN_RULES_SCORING = 0;
	private static final byte BTN_GO_ALONE_CONFIRM = 2;
	private static final byte BTN_PASS = 2;
	private static final byte BTN_GO_ALONE = 3;
	private static final byte MODE_DEALING = 0;
	private static final byte MODE_FIRST_BIDDING = 1;
	private static final byte MODE_SECOND_BIDDING = 2;
	private static final byte MODE_EXCHANGE = 3;
	private static final byte MODE_AFTER_EXCHANGE = 4;
	private static final byte MODE_TRICKS = 5;
	private static final byte MODE_END_OF_TRICK = 6;
	private static final byte MODE_END_OF_ROUND = 7;
	private static final byte MODE_END_OF_GAME = 8;
	private byte INT_NULL = -128;

	public static final byte[] CARDS_ORDER_SPADES =
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0 };
	public static final byte[] CARDS_ORDER_CLUBS =
	{ 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 13 };
	public static final byte[] CARDS_ORDER_HEARTS =
	{ 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26 };
	public static final byte[] CARDS_ORDER_DIAMONDS =
	{ 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 39 };

	private byte[] CARDS_ORDER_TRUMP_SUIT;
	public static final byte[] TRUMP_SUIT_ORDER =
	{ 7, 8, 10, 11, 12, 9, 9 };
	private byte[] PLAYING_PLAYERS;
	private byte[] CARDS;
	private byte[] ALL_CARDS;
	private byte[] CARD_SUITS;
	private byte[] CARDS_COUNT;
	private byte[] PLAYED_CARDS;
	private byte[] STOCK;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] TAKEN;
	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	private Rectangle[] rectPlayedCards;
	private Rectangle[] rectCards;
	private Rectangle[] rectScoreInfos;
	private Rectangle[] rectCardSuits;
	private int maxCardsCount;
	private int scoreInfoHeight;
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	private int fontHeight;
	private int xpTotal;
	private int rank;
	private int season;
	private int animX;
	private int animStep;
	private int animWidth;
	private int animCounter;
	boolean isWaitingForPlayer;
	private int loser;
	private int leader;
	private int players;
	private int cursorPosition;
	private int winner;
	private int mainShiftX;
	private int statusBarHeight;
	private int selectedSuit;
	private int trumpSuit;
	private int acceptingPlayer;
	private int actualPlayer;
	private int selectedCard;
	private int selectedButton;
	private int exchangingCard;
	private int exchangedCard;
	private int exchangingCardPosition;
	private int selectedCardPosition;
	private int selectedGoAlone;
	private int rightBower;
	private int leftBower;
	private int teams;
	private int[] BUTTONS_Y;
	private int rectBtnOutX;
	private int rectBtnInX;
	private int rectRulesScoringBtnInX;
	private int mode;
	private int dealer;
	private int trick;
	private int endSite;
	private byte[] ACTIVE_CARDS;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
	private int DARK_PURPLE = 7881125;
	private int pomTime;
	private int controlsX2Out;
	private int controlsX2In;
	private int controlsY;
	private int round;
	private int endMessageCounter;
	private int firstSelectCard;
	private int newTrickCounter;
	private int newRoundCounter;
	private int newGameCounter;
	private int nextPlayerCounter;
	private int endOfTrickCounter;
	private int afterEndOfTrickCounter;
	private int afterEndOfRoundCounter;
	private int afterEndOfGameCounter;
	private int beforeTricksCounter;
	private int leadingCardCounter;
	private int endOfRoundCounter;
	private int exchangeCardCounter;
	private int afterExchangeCardCounter;
	private int selectBidCounter;
	private int afterBiddingCounter;
	private int startBiddingCounter;
	private int afterDealingCounter;
	private int startDealingCounter;
	private int tutorialCounter;
	private int startingStep;
	private int speed;
	private int firstTrumpSuit;
	private int firstSecondBidding;
	private int firstPlay;
	private int quitCounter;
	private int textShift;
	private int step;
	private int endMessage;
	private int bid;
	private int buttonsWidthSpace;
	private int buttonsWidth;
	private int centerY;
	private int centerX;
	private int makers;
	private int time;
	private long lastTime;
	private int stockCounter;
	private int dialogCenterY2;
	private int dialogCenterY;
	private int nextScreen;
	private String totalPointsText;
	private String confirmText;
	private String scoreSummaryText;
	private String buttonsText[];
	private String winTheGameText;
	private String newGameText;
	private String partnerText;
	private String rivalText;
	private String potentialTrumpText;
	private String acceptText;
	private String goAloneText;
	private String assistText;
	private String totalText;
	private String roundPointsText;
	private String orderItUpText;
	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;
	private String tutorialText9;
	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isStartBiddingCounting;
	boolean isSelectBidCounting;
	boolean isAfterBiddingCounting;
	boolean isExchangeCardCounting;
	boolean isAfterExchangeCardCounting;
	boolean isBeforeTricksCounting;
	boolean isLeadingCardCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isEndMessageCounting;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isTutorial8Counting;
	boolean isTutorial9Counting;
	boolean isAfterAccepting;

	MainCanvas mainCanvas;

	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;

	Image imgBg;
	Image imgBgNew;
	Image imgControlsBar;
	Image imgControlsBarNew;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgCardBlueMedium;
	Image imgCardBlueSmall;
	Image imgStatusBar;
	Image imgCardShadowMedium;
	Image imgCardShadowSmall;
	Image imgDealer;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;

	Sprite sprCardsMedium;
	Sprite sprCardsSmall;
	Sprite sprCardbacksMedium;
	Sprite sprCardbacksSmall;
	Sprite sprCardSuits;
	Sprite sprCardSuitsSelected;
	Sprite sprStatusBarWindow;
	Sprite sprCircles;
	Sprite sprIcons;

	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;

	StatusBar statusBar;
	Scoring scoring;

	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;

	private Rectangle[] rectBtn;

	private Rectangle rectProfileBtn;
	private Rectangle rectStock;
	private Rectangle rectControls;
	private Rectangle rectEndMessage;
	private Rectangle rectPreparedText;
	private Rectangle rectPreparedTextRulesScoring;

	Button btn;

	private PreparedText preparedText;
	private PreparedText preparedTextEndMessage;
	private PreparedText preparedTextRulesScoring;

	Dialog dialog;
	Dialog rulesScoringDialog;

	private String rulesScoringText;

	private String takesTrickText;
	private String playerText;
	private String tricksText;

	private String passText;
	private String passedText;
	private String makersText;
	private String ordersItUpText;
	private String defendersText;
	private String dealerText;
	private String chooseTrumpSuitText;
	private String assistsText;
	private String acceptsText;
	private String newHandText;
	private String exchangeText;
	private String exchangesCardText;
	private String goesAloneText;
	private String loserText;
	private String winnerText;

	private int scrollerWidth;

	boolean isSlidingAllIn;
	boolean isSlidingAllOut;
	boolean isSlidingIn;
	boolean isSlidingOut;
	boolean isPressed;
	boolean isPressedProfile;
	boolean isLoading;
	boolean isPainting;
	boolean isLoser;
	boolean isRulesScoring;

	public ScreenEuchre(MainCanvas pMainCanvas)
	{
		mainCanvas = pMainCanvas;
		mainShiftX = MainCanvas.WIDTH >> 3;
		if (MainCanvas.WIDTH >= MainCanvas.HEIGHT)
		{
			mainShiftX = 0;
		}
		speed = MainCanvas.WIDTH / 40;
		season = 0;
		textShift = 0;
		step = MainCanvas.WIDTH / 24;
		winnerText = "";
		loserText = "";

		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isPainting = false;
	}

	public void update(long lastRunLength)
	{
		if (rulesScoringDialog != null && rulesScoringDialog.isActive)
		{
			if (rulesScoringDialog.isOpening || rulesScoringDialog.isClosing)
			{
				rulesScoringDialog.update();
			}
			if (rulesScoringDialog.isOpened)
			{
				updateText();
			}
		}
		if (dialog != null && dialog.isActive)
		{
			if (dialog.isOpening || dialog.isClosing)
				dialog.update();
		}
		if (isSlidingAllIn)
		{
			calculateSlidingAllIn();
		} else if (isSlidingAllOut)
		{
			calculateSlidingAllOut();
		} else if (isSlidingIn)
		{
			calculateSlidingIn();
		} else if (isSlidingOut)
		{
			calculateSlidingOut();
		} else
		{
			if (isStartDealingCounting)
			{
				calculateStartDealingCounter();
			}
			if (isAfterDealingCounting)
			{
				calculateAfterDealingCounter();
			}
			if (isStartBiddingCounting)
			{
				calculateStartBiddingCounter();
			}
			if (isSelectBidCounting)
			{
				calculateSelectBidCounter();
			}
			if (isAfterBiddingCounting)
			{
				calculateAfterBiddingCounter();
			}
			if (isExchangeCardCounting)
			{
				calculateExchangeCardCounter();
			}
			if (isAfterExchangeCardCounting)
			{
				calculateAfterExchangeCardCounter();
			}
			if (isBeforeTricksCounting)
			{
				calculateBeforeTricksCounter();
			}
			if (isLeadingCardCounting)
			{
				calculateLeadingCardCounter();
			}
			if (isNextPlayerCounting)
			{
				calculateNextPlayerCounter();
			}
			if (isEndOfTrickCounting)
			{
				calculateEndOfTrickCounter();
			}
			if (isAfterEndOfTrickCounting)
			{
				calculateAfterEndOfTrickCounter();
			}
			if (isAfterEndOfRoundCounting)
			{
				calculateAfterEndOfRoundCounter();
			}
			if (isAfterEndOfGameCounting)
			{
				calculateAfterEndOfGameCounter();
			}
			if (isEndOfRoundCounting)
			{
				calculateEndOfRoundCounter();
			}
			if (isNewTrickCounting)
			{
				calculateNewTrickCounter();
			}
			if (isNewRoundCounting)
			{
				calculateNewRoundCounter();
			}
			if (isNewGameCounting)
			{
				calculateNewGameCounter();
			}
			if (isEndMessageCounting)
			{
				calculateEndMessageCounter();
			}

			if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting || isTutorial9Counting)
			{
				calculateTutorialCounter();
			}
		}
		updateAnimation();
		updateTime();
		Particles.update();
		if (!isPainting)
			mainCanvas.repaint();
	}

	public void initAnimation()
	{
		animStep = 0;
		animX = 0;
		animWidth = MainCanvas.WIDTH >> 1;
		animCounter = 0;
	}

	public void updateAnimation()
	{
		switch (animStep)
		{
		case 0:
			if (animX < MainCanvas.WIDTH >> 2)
			{
				animX += step;
				return;
			}
			animStep = 1;
			animX = 0;
			animWidth = 0;
			return;
		case 1:
			if (animWidth < MainCanvas.WIDTH >> 2)
			{
				animWidth += step;
				break;
			}
			animStep = 2;
			break;
		default:
			break;
		}
		animCounter++;
		if (animCounter == 30)
			initAnimation();
	}

	private void updateText()
	{

		if (textShift < 0)
		{
			preparedTextRulesScoring.setTextOffsetY(preparedTextRulesScoring.getTextOffsetY() + textShift);
			textShift -= textShift / 3;
			if (textShift > -4)
				textShift = 0;
		}
		if (textShift > 0)
		{
			int y = preparedTextRulesScoring.getTextOffsetY() + textShift;
			int bottom = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
			if (bottom < 0)
				bottom = 0;
			if (y > bottom)
				y = bottom;
			preparedTextRulesScoring.setTextOffsetY(y);
			textShift -= textShift / 3;
			if (textShift < 4)
				textShift = 0;
		}
		if (preparedTextRulesScoring.getTextOffsetY() < 0)
		{
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
		}
	}

	public void paint(Graphics g)
	{

		isPainting = true;
		paintBg(g);
		statusBar.paint(g, xpTotal, rank);
		paintControlsBar(g);
		paintCards(g);
		paintScoreInfos(g);
		paintDealerChip(g);
		paintTrumpSuit(g);
		paintButtons(g);
		paintProfileButton(g);
		Particles.paint(g);
		paintDialog(g);
		paintRulesScoringDialog(g);
		isPainting = false;
	}

	public void paintBg(Graphics g)
	{
		// background
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.drawImage(imgBgNew, 0, 0, 0);

		// controlsBar
		g.drawImage(imgControlsBarNew, 0, MainCanvas.HEIGHT, Graphics.LEFT | Graphics.VCENTER);
	}

	public void paintControlsBar(Graphics g)
	{
		sprIcons.setFrame(4);
		sprIcons.setPosition(rectControls.x, rectControls.y);
		sprIcons.paint(g);
	}

	public void paintCards(Graphics g)
	{
		if (startingStep > 0)
		{
			int shadowShiftX;
			int shadowShiftY;

			// Cards in stock
			if (stockCounter > 0)
				switch (mode)
				{
				case MODE_FIRST_BIDDING:
				case MODE_EXCHANGE:

					g.drawImage(imgCardShadowMedium, rectStock.x + shadowShiftMediumX, rectStock.y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
					for (int i = 0; i < stockCounter; i++)
					{
						// once revealed, only the top card of the stock is shown face up
						if (startingStep > 1 && !(startingStep > 1 && i < stockCounter - 1))
						{
							sprCardsMedium.setFrame(STOCK[i]);
							sprCardsMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
							sprCardsMedium.paint(g);
						} else
						{
							sprCardbacksMedium.setFrame(season);
							sprCardbacksMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
							sprCardbacksMedium.paint(g);
						}
					}
					break;
				case MODE_SECOND_BIDDING:
				case MODE_AFTER_EXCHANGE:
					g.drawImage(imgCardShadowMedium, rectStock.x + shadowShiftMediumX, rectStock.y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
					for (int i = 0; i < stockCounter; i++)
					{
						sprCardbacksMedium.setFrame(season);
						sprCardbacksMedium.setPosition(rectStock.x - (sprCardbacksMedium.getWidth() * i >> 7), rectStock.y - (sprCardbacksMedium.getHeight() * i >> 7));
						sprCardbacksMedium.paint(g);
					}
					break;
				}

			// played cards
			for (int i = players - 1; i >= 0; i--)
			{
				if (PLAYED_CARDS[i] != INT_NULL)
				{
					g.drawImage(imgCardShadowMedium, rectPlayedCards[i].x + shadowShiftMediumX, rectPlayedCards[i].y + shadowShiftMediumY, Graphics.LEFT | Graphics.TOP);
				}
			}
			for (int i = players - 1; i >= 0; i--)
			{
				if (PLAYED_CARDS[i] != INT_NULL)
				{
					sprCardsMedium.setFrame(PLAYED_CARDS[i]);
					sprCardsMedium.setPosition(rectPlayedCards[i].x, rectPlayedCards[i].y);
					sprCardsMedium.paint(g);
				}
			}

			// small cards of actual player / selected card
			for (int i = 0; i < maxCardsCount; i++)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					boolean isCardSelected = false;
					boolean isSelectCardAgain = false;
					switch (mode)
					{
					case MODE_FIRST_BIDDING:
					case MODE_SECOND_BIDDING:
					case MODE_EXCHANGE:
						if (dealer == 0)
						{
							if (isWaitingForPlayer && selectedCard != INT_NULL && selectedCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
							if (exchangingCard != INT_NULL && exchangingCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
							if (exchangedCard != INT_NULL && exchangedCard == CARDS[i])
							{
								isCardSelected = true;
								isSelectCardAgain = true;
							}
						}
						break;
					case MODE_TRICKS:
						if (isWaitingForPlayer && selectedCard != INT_NULL && selectedCard == CARDS[i])
						{
							isCardSelected = true;
							isSelectCardAgain = true;
						}
						break;
					}
					sprCardsSmall.setFrame(CARDS[i]);
					if (isCardSelected)
					{
						shadowShiftX = rectCards[i].x + shadowShiftSmallX;
						shadowShiftY = rectCards[i].y + shadowShiftSmallY - (rectCards[i].height >> 2);
						g.drawImage(imgCardShadowSmall, shadowShiftX, shadowShiftY, Graphics.LEFT | Graphics.TOP);
						sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y - (rectCards[i].height >> 2));
						sprCardsSmall.paint(g);
						if (isSelectCardAgain)
						{
							int pomX = rectCards[i].getCenterX() - (imgCardBlueSmall.getWidth() >> 1);
							int pomY = rectCards[i].getCenterY() - (imgCardBlueSmall.getHeight() >> 1) - (rectCards[i].height >> 2);
							g.drawImage(imgCardBlueSmall, pomX, pomY, Graphics.LEFT | Graphics.TOP);
						}
					} else
					{
						g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.LEFT | Graphics.TOP);
						sprCardsSmall.setPosition(rectCards[i].x, rectCards[i].y);
						sprCardsSmall.paint(g);
					}
				}
			}

			// small cardbacks
			for (int j = 1; j < players; j++)
			{
				if (PLAYING_PLAYERS[j] != INT_NULL)
				{
					for (int i = j * maxCardsCount; i < maxCardsCount * j + maxCardsCount; i++)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							g.drawImage(imgCardShadowSmall, rectCards[i].x + shadowShiftSmallX, rectCards[i].y + shadowShiftSmallY, Graphics.LEFT | Graphics.TOP);
							sprCardbacksSmall.setFrame(season);
							sprCardbacksSmall.setPosition(rectCards[i].x, rectCards[i].y);
							sprCardbacksSmall.paint(g);
						}

					}
				}
			}
		}
	}
}
