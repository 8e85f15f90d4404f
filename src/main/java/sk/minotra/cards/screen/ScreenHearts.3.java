package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenHearts implements IScreen
{

	private byte INT_NULL = -128;
	private byte ACTIVE = 1;

	private int actualPlayer, leader;
	private int trick;
	private int startingStep;

	private int selectedButton;

	private int shadowShiftSmallX, shadowShiftSmallY;
	private int shadowShiftMediumX, shadowShiftMediumY;

	private int scrollerWidth;
	private int textShift;

	private int mode;
	private int quitCounter;
	private int nextScreen;

	private long lastTime;
	private int time, pomTime;

	private Rectangle rectProfileBtn;

	private Rectangle[] rectBtn;
	private Rectangle[] rectCards;
	private byte[] CARDS, ACTIVE_CARDS, PLAYED_CARDS;
	private byte[] LOWEST_CLUB;
	private byte[] PASSING_CARDS;

	private byte[] SPADES_Q, HEARTS_COUNT, SPADES_COUNT, DIAMONDS_COUNT, CLUBS_COUNT;

	private int selectedCardPosition, selectedCard;

	private int maxCardsCount;

	private int endMessage;

	private int scoreInfoHeight;

	private int firstPlay;
	private int firstSelectCard;
	private int firstOpenTrick;
	private int firstHearts;
	private int firstQueenOfSpades;

	boolean isSlidingAllIn, isSlidingAllOut;
	boolean isSlidingIn, isSlidingOut;
	boolean isWaitingForPlayer;
	boolean isRulesScoring;
	boolean isLoser;
	boolean isBrokenHearts;
	boolean isLoading;
	boolean isPassingCardsChecked;

	boolean isPressed, isPressedProfile;

	private Rectangle rectPreparedTextRulesScoring;
	private PreparedText preparedTextRulesScoring;

	Dialog rulesScoringDialog;

	Image imgStatusBar, imgControlsBarNew, imgCardShadowSmall, imgCardShadowMedium;
	Sprite sprStatusBarWindow;

	MainCanvas mainCanvas;

	GFont fontPurple;
	GFont fontWhiteBig;
	GFont fontWhite;

	private int fontHeight;

	private String winsText;
	private String losesText;
	private String tutorialText1, tutorialText2, tutorialText3, tutorialText4, tutorialText5, tutorialText6, tutorialText7, tutorialText8, tutorialText9;
	private String newGameText;
	private String newHandText;
	private String playerText, rivalText;
	private String pointText, pointsText;
	private String takesTrickText;
	private String exchangeText;
	private String confirmText;
	private String rulesScoringText;

	String[] WIN_TEXTS, LOSE_TEXTS;

	StatusBar statusBar;

	public void initStatusBar()
	{
		statusBar = new StatusBar(0, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
	}

	public void initTexts()
	{
		playerText = Resources.resTexts[0].getHashedString(70);
		rivalText = Resources.resTexts[0].getHashedString(71);
		confirmText = Resources.resTexts[0].getHashedString(72);
		exchangeText = Resources.resTexts[0].getHashedString(81);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		takesTrickText = Resources.resTexts[0].getHashedString(75);
		pointText = Resources.resTexts[0].getHashedString(76);
		pointsText = Resources.resTexts[0].getHashedString(77);
		losesText = Resources.resTexts[0].getHashedString(78);
		winsText = Resources.resTexts[0].getHashedString(79);

		tutorialText1 = Resources.resTexts[0].getHashedString(220);
		tutorialText2 = Resources.resTexts[0].getHashedString(222);
		tutorialText3 = Resources.resTexts[0].getHashedString(223);
		tutorialText4 = Resources.resTexts[0].getHashedString(224);
		tutorialText5 = tutorialText2;
		tutorialText6 = Resources.resTexts[0].getHashedString(226);
		tutorialText7 = Resources.resTexts[0].getHashedString(227);
		tutorialText8 = Resources.resTexts[0].getHashedString(228);
		tutorialText9 = Resources.resTexts[0].getHashedString(229);

		rulesScoringText = Resources.resTexts[0].getHashedString(180) + "\n\n" + Resources.resTexts[0].getHashedString(181);

		String[] W_TEXTS = { Resources.resTexts[0].getHashedString(300), Resources.resTexts[0].getHashedString(301),
			Resources.resTexts[0].getHashedString(302), Resources.resTexts[0].getHashedString(303),
			Resources.resTexts[0].getHashedString(304), Resources.resTexts[0].getHashedString(305),
			Resources.resTexts[0].getHashedString(306), Resources.resTexts[0].getHashedString(307),
			Resources.resTexts[0].getHashedString(308), Resources.resTexts[0].getHashedString(309),
			Resources.resTexts[0].getHashedString(310), Resources.resTexts[0].getHashedString(138) };

		WIN_TEXTS = new String[W_TEXTS.length];
		for (int i = 0; i < W_TEXTS.length; i++)
		{
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		String[] L_TEXTS = { Resources.resTexts[0].getHashedString(311), Resources.resTexts[0].getHashedString(312),
			Resources.resTexts[0].getHashedString(313) };

		LOSE_TEXTS = new String[L_TEXTS.length];
		for (int i = 0; i < L_TEXTS.length; i++)
		{
			LOSE_TEXTS[i] = L_TEXTS[i];
		}
	}

	public void initTime()
	{
		time = 0;
		pomTime = 0;
		lastTime = System.currentTimeMillis();
	}

	public void updateTime()
	{
		long cTime = System.currentTimeMillis();
		time += cTime - lastTime;
		if (time > 1000000)
		{
			pomTime++;
			time -= 1000000;
		}
		lastTime = cTime;
	}

	@Override
	public void beforeInteruption()
	{
		pause();
		MainCanvas.soundManager.pauseAll();
	}

	@Override
	public void afterInteruption()
	{
		if (!mainCanvas.isInterrupted())
		{
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
	}

	@Override
	public void beforeShow()
	{
		isLoading = true;
		initGraphics();
		initFonts();
		initControls();
		initShadowShift();
		initAnimation();
		initTime();
		initTexts();
		initScoring();
		initStatusBar();
		initScroller();
		Particles.resetParticles();

		if (!loadSavedGame())
		{
			initTutorial();
			initAll();
			initOther();
			newRound();
		}
		else
		{
			initOther();
			initUpdates();
			if (loadUsedJoker())
			{
				redealCards();
			}
		}

		if (!mainCanvas.isInterrupted())
		{
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		}
		isLoading = false;
	}

	@Override
	public void afterHide()
	{
		MainCanvas.soundManager.Stop();
	}

	public void redealCards()
	{
		mode = 0;
		initDialog();
		initScores();
		initParams();
		initRoundPoints();
		initSelectedCard();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isRulesScoring = false;
		isPassingCardsChecked = false;
		isBrokenHearts = false;
		isLoser = false;
		endMessage = INT_NULL;
		actualPlayer = 0;
		startingStep = 0;
		trick = 0;
		closeRulesScoringDialog();
		dealCards();
		orderCards();
		initStartDealingCounter();
	}

	public void initShadowShift()
	{
		shadowShiftSmallX = imgCardShadowSmall.getWidth() >> 5;
		shadowShiftSmallY = imgCardShadowSmall.getHeight() >> 5;
		shadowShiftMediumX = imgCardShadowMedium.getWidth() >> 5;
		shadowShiftMediumY = imgCardShadowMedium.getHeight() >> 5;

		if (shadowShiftSmallX < 1)
			shadowShiftSmallX = 1;
		if (shadowShiftSmallY < 1)
			shadowShiftSmallY = 1;
		if (shadowShiftMediumX < 1)
			shadowShiftMediumX = 1;
		if (shadowShiftMediumY < 1)
			shadowShiftMediumY = 1;
	}

	public void initScroller()
	{
		scrollerWidth = MainCanvas.WIDTH * 5 / 240;
	}

	public void initTutorial()
	{
		firstPlay = 0;
		firstSelectCard = 0;
		firstOpenTrick = 0;
		firstHearts = 0;
		firstQueenOfSpades = 0;
	}

	public void initOther()
	{
		initScoreInfoHeight();
		initCardsPositions();
		initScoreInfos();
		initPlayedCardsPositions();
		initButtons();
		initDialog();
		initRulesScoringDialog();
	}

	public void initScoreInfoHeight()
	{
		scoreInfoHeight = fontHeight + (fontHeight >> 1);
	}

	public void initRulesScoringDialog()
	{
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
		int i;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT)
			i = MainCanvas.WIDTH >> 4;
		else
			i = (MainCanvas.WIDTH - MainCanvas.HEIGHT >> 1) + (MainCanvas.HEIGHT >> 4);
		int width = MainCanvas.WIDTH - (i << 1) - (scrollerWidth + (scrollerWidth >> 2));
		rulesScoringDialog.set(width, height, top);
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
		top += MainCanvas.HEIGHT / 80;
		width -= MainCanvas.WIDTH / 12;
		height -= MainCanvas.HEIGHT / 40;
		rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
		preparedTextRulesScoring = new PreparedText(fontWhite);
		preparedTextRulesScoring.prepareText(rulesScoringText, rectPreparedTextRulesScoring.width);
	}

	public void openRulesScoringDialog()
	{
		if (rulesScoringDialog != null)
		{
			textShift = 0;
			preparedTextRulesScoring.setTextOffsetY(0);
			rulesScoringDialog.open();
			playSoundTextIn();
		}
	}

	public void closeRulesScoringDialog()
	{
		if (rulesScoringDialog != null)
		{
			if (rulesScoringDialog.isActive)
			{
				rulesScoringDialog.close();
				playSoundTextOut();
			}
		}
	}

	public boolean checkPassingCards()
	{
		for (int i = 0; i < 3; i++)
		{
			if (PASSING_CARDS[i] == INT_NULL)
				return false;
		}
		return true;
	}

	public void breakingHearts()
	{
		mode = 4;
		isBrokenHearts = true;
	}

	// Suits: 0 spades, 1 clubs, 2 hearts, 3 diamonds; card 11 is the queen of spades
	public void pointerPressedModeFirstTrick(int x, int y)
	{
		if (leader == 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						if (i == LOWEST_CLUB[1])
						{
							playSoundSelectCard();
							if (selectedCard == CARDS[i])
							{
								initSelectedCard();
							}
							else
							{
								selectedCard = CARDS[i];
								selectedCardPosition = i;
							}
						}
						else
						{
							playSoundBadMove();
						}
						break;
					}
				}

			}
		}
		else
		{
			if (CLUBS_COUNT[0] > 0)
			{
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							if (getSuit(CARDS[i]) == 1)
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
							}
							else
							{
								playSoundBadMove();
							}
							break;
						}
					}
				}
			}
			else if ((SPADES_COUNT[0] > 0 && SPADES_Q[0] != 0) || (SPADES_COUNT[0] > 1 && SPADES_Q[0] == 0) || (DIAMONDS_COUNT[0] > 0))
			{
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							if ((getSuit(CARDS[i]) == 0 && CARDS[i] != 11) || getSuit(CARDS[i]) == 3)
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
							}
							else
							{
								playSoundBadMove();
							}
							break;
						}
					}
				}
			}
			else
			{
				for (int i = maxCardsCount - 1; i >= 0; i--)
				{
					if (ACTIVE_CARDS[i] == ACTIVE)
					{
						if (rectCards[i].contains(x, y))
						{
							playSoundSelectCard();
							if (selectedCard == CARDS[i])
							{
								initSelectedCard();
							}
							else
							{
								selectedCard = CARDS[i];
								selectedCardPosition = i;
							}
							break;
						}
					}
				}
			}
		}
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	public void pointerPressedModeTricksBeforeBH(int x, int y)
	{
		if (leader == 0)
		{
			int pom = SPADES_COUNT[0] == 0 && CLUBS_COUNT[0] == 0 && DIAMONDS_COUNT[0] == 0 ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) != 2)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
								break;
							}
						}
					}
					break;
			}
		}
		else
		{
			int leadingSuit = getSuit(PLAYED_CARDS[leader]);
			int pom = (leadingSuit == 0 && SPADES_COUNT[0] == 0) || (leadingSuit == 1 && CLUBS_COUNT[0] == 0) || (leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) == leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
								break;
							}
						}
					}
					break;
			}
		}
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				if (getSuit(selectedCard) == 2)
				{
					breakingHearts();
				}
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	public void pointerPressedModeTricksAfterBH(int x, int y)
	{
		if (leader == 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						playSoundSelectCard();
						if (selectedCard == CARDS[i])
						{
							initSelectedCard();
						}
						else
						{
							selectedCard = CARDS[i];
							selectedCardPosition = i;
						}
						break;
					}
				}
			}
		}
		else
		{
			int leadingSuit = getSuit(PLAYED_CARDS[leader]);
			int pom = (leadingSuit == 0 && SPADES_COUNT[0] == 0) || (leadingSuit == 1 && CLUBS_COUNT[0] == 0)
				|| (leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) || (leadingSuit == 2 && HEARTS_COUNT[0] == 0) ? 1 : 0;
			switch (pom)
			{
				case 0:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i]) == leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard == CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard = CARDS[i];
										selectedCardPosition = i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break;
							}
						}
					}
					break;
				case 1:
					for (int i = maxCardsCount - 1; i >= 0; i--)
					{
						if (ACTIVE_CARDS[i] == ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard == CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard = CARDS[i];
									selectedCardPosition = i;
								}
								break;
							}
						}

					}
					break;
			}
		}
		if (rectBtn[1].contains(x, y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	public void pointerPressedModeEndOfRound(int x, int y)
	{
		if (rectBtn[1].contains(x, y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();
		}
	}

	public void pointerPressedModeEndOfGame(int x, int y)
	{
		if (rectBtn[1].contains(x, y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();
		}
	}

	public void profile()
	{
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 0, 0));
	}

	public void rulesScoring()
	{
		isPressed = true;
		if (!isRulesScoring)
		{
			isRulesScoring = true;
			addTime();
			openRulesScoringDialog();
			initSlidingOut();
		}
		else
		{
			isRulesScoring = false;
			initTime();
			closeRulesScoringDialog();
			initSlidingIn();
		}
	}

	public void switchScreen(int s)
	{
		nextScreen = s;
		quitCounter = 1;
		closeRulesScoringDialog();
		isSlidingAllIn = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isSlidingAllOut = true;
	}

	@Override
	public void pointerReleased(int x, int y)
	{
		if (isPressed)
		{
			isPressed = false;
			if (isPressedProfile)
				switchScreen(1);
		}
	}

	@Override
	public void pointerDragged(int x, int y)
	{
		if (isPressed)
		{
			if (isPressedProfile)
			{
				if (!rectProfileBtn.contains(x, y))
				{
					isPressed = false;
					isPressedProfile = false;
				}
			}
			else if (selectedButton > -1)
			{
				if (!rectBtn[selectedButton].contains(x, y))
					isPressed = false;
			}
		}

		if (isRulesScoring && rectPreparedTextRulesScoring.contains(x, y))
		{
			int pom = MainCanvas.lastPointerPressedY - y;
			if (textShift > 0)
			{
				if (pom > 0)
					textShift += pom;
				else if (pom < 0)
					textShift = pom;
			}
			else if (textShift < 0)
			{
				if (pom < 0)
					textShift += pom;
				else if (pom > 0)
					textShift = pom;
			}
			else
			{
				textShift = pom;
			}
			MainCanvas.lastPointerPressedY = y;
		}
	}

}
