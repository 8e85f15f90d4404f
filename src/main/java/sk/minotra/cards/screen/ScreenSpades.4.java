package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenSpades implements IScreen
{
	MainCanvas mainCanvas;

	Sprite sprStatusBarWindow; 
	Image imgStatusBar;
	
	Image imgControlsBarNew;
	GFont fontWhite;
	GFont fontWhiteBig;
	GFont fontPurple;
	private int nextScreen;

	private int textShift;

	private byte[] CARDS;
	
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;

	private int selectedCard;
	private int selectedCardPosition;
	
	private int mode;
	
	private byte[]	HEARTS_COUNT;
	private byte[]	CLUBS_COUNT;
	private byte[]	DIAMONDS_COUNT;
	private byte[]	SPADES_COUNT;
	
	private byte[] EXCHANGING_CARDS_POSITIONS;
	private byte[]	EXCHANGING_CARDS;

	private byte[] ACTIVE_CARDS;
	private byte[] PLAYED_CARDS;

	private int maxCardsCount;

	private int leader; // leading player
	
	boolean isBrokenSpades;
	boolean isHiddenCards;
	boolean isExchangingCardsChecked;
	
	private int scoreInfoHeight;
	Sprite sprCircles;
	
	boolean isSlidingOut;
	boolean isSlidingIn;
	boolean isSlidingAllOut;
	boolean isSlidingAllIn;
	
	boolean isWaitingForPlayer;

	//for new game and new round quit with counter
	private int quitCounter;
	
	private int selectedButton;
	
	private Rectangle rectControls;
	private Rectangle rectProfileBtn;

	private Rectangle[] rectCards;
	private Rectangle[] rectBtn;
	
	private int fontHeight;
	private int scrollerWidth;

	boolean isRulesScoring;
	Dialog rulesScoringDialog;
	private String rulesScoringText;
	private PreparedText preparedTextRulesScoring;
	private Rectangle rectPreparedTextRulesScoring;

	private int firstPlay;
	private int firstOpenTrick;
	private int firstWin;
	private int firstTeamBags;
	private int firstNilBidFailed;
	private int firstOpponentsBagging;
	private int firstOpponentsBidding;

	Image imgCardShadowMedium;
	Image imgCardShadowSmall;
	
	private int shadowShiftSmallX;
	private int shadowShiftSmallY;
	private int shadowShiftMediumX;
	private int shadowShiftMediumY;
	
	boolean isPressed;
	boolean isPressedProfile;
	
	public void pointerPressed(int x, int y)
	{
		if (!isPressed && !isSlidingAllOut)
		{
			if (rectControls.contains(x,y))
			{
				isPressed = true;
				playSoundControls();
				switchScreen(0);
			}
			else if (rectProfileBtn.contains(x, y))
			{
				playSoundConfirm();
				isPressed = true;
				isPressedProfile = true;
			}
			else
			{
				if (isRulesScoring)
				{
					if (rectBtn[0].contains(x,y))
					{
						playSoundConfirm();
						rulesScoring();
					}
				}
				else if (!isSlidingOut)
				{
					if (isWaitingForPlayer)
					{
						if (rectBtn[0].contains(x,y))
						{
							playSoundConfirm();
							selectedButton = 0;
							rulesScoring();
						}
						else
						{
							// mode: 1 bidding, 2 exchanging cards, 3/4 tricks before/after broken spades, 6 end of round, 7 end of game
							switch (mode) {
								
								case 1: pointerPressedModeBidding(x, y); break;
								case 2: pointerPressedModeExchangingCards(x, y); break;
								case 3: pointerPressedModeTricksBeforeBS(x, y); break;
								case 4: pointerPressedModeTricksAfterBS(x, y); break;
								case 6: pointerPressedModeEndOfRound(x, y); break;
								case 7: pointerPressedModeEndOfGame(x, y); break;
								
							}
						}
					}
					else
					{
						speedUp();
					}
				}
			}
			
		}
	}

	public void pointerPressedModeBidding(int x, int y)
	{
		if (isHiddenCards) {
			if (rectBtn[2].contains(x,y)) {
				playSoundConfirm();
				selectedButton = 2;
				doubleNil(true); //DOUBLE NIL
			}
			else if (rectBtn[1].contains(x,y)) {
				playSoundConfirm();
				selectedButton = 1;
				doubleNil(false); //SINGLE NIL
			}						
		}
		else if (rectBtn[1].contains(x,y)) {
			playSoundConfirm();
			selectedButton = 1;
			initSelectBidCounter(); //SELECTED BID TABLE
		}
		else if (rectBtn[2].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 2;
			isPressed = true;
			bidPlus(); //+
		}
		else if (rectBtn[3].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 3;
			isPressed = true;
			bidMinus(); //-
		}		
	}
	
	public void pointerPressedModeExchangingCards(int x, int y)
	{
		boolean exists;
		int j,freeCount;
		CARDS_SPADES: {
			for (int i=maxCardsCount-1;i>=0;i--)
			{
				if (ACTIVE_CARDS[i]==ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						exists=false;
						for (j=0;j<3;j++)
						{
							if (EXCHANGING_CARDS[j]==CARDS[i])
							{
								playSoundSelectCard();
								exists=true;
								EXCHANGING_CARDS[j]=INT_NULL;
								EXCHANGING_CARDS_POSITIONS[j]=INT_NULL;
								break;
							}
						}
						if (!exists)
						{
							freeCount=0;
							for (j=0;j<3;j++)
							{
								if (EXCHANGING_CARDS[j]==INT_NULL)
								{
									playSoundSelectCard();
									EXCHANGING_CARDS[j]=CARDS[i];
									EXCHANGING_CARDS_POSITIONS[j]=(byte)i;
									freeCount++;
									break;
								}
							}
							if (freeCount==0)
							{
								playSoundBadMove();
							}
						}
						isExchangingCardsChecked = checkExchangingCards();
						break CARDS_SPADES;
					}
				}
			}
		}
		if (rectBtn[1].contains(x,y))
		{
			if (isExchangingCardsChecked)
			{
				playSoundConfirm();
				selectedButton = 1;
				beforeExchangingCards();
				playSoundMoveCard();
			} 
			else
			{
				playSoundBadMove();
			}
		}
	}
	
	public void pointerPressedModeTricksBeforeBS(int x, int y)
	{
		// suits: 0 spades, 1 clubs, 2 hearts, 3 diamonds
		int pom = 0;
		if (leader==0)
		{
			if (HEARTS_COUNT[0] == 0 && CLUBS_COUNT[0] == 0 && DIAMONDS_COUNT[0] == 0)
			{
				pom = 1;				
			}
			SWITCH_1: switch (pom)
			{
				case 0:
					CARDS_1: for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i])==0)
								{
									playSoundBadMove();
									break CARDS_1;
								}
								else
								{
									playSoundSelectCard();	
								}
								if (selectedCard==CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
								}
								break CARDS_1;
							}
						}
					}
					break;
				
				case 1:
					for (int i=maxCardsCount-1;i>=0;i--){
						if (ACTIVE_CARDS[i]==ACTIVE){
							if (rectCards[i].contains(x, y)){
								playSoundSelectCard();								
								
								if (selectedCard==CARDS[i])	{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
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
			int leadingSuit=getSuit(PLAYED_CARDS[leader]);
			FIRST_CARD: {
				if (
						(leadingSuit == 2 && HEARTS_COUNT[0] == 0) ||
						(leadingSuit == 1 && CLUBS_COUNT[0] == 0) ||
						(leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ||
						(leadingSuit == 0 && SPADES_COUNT[0] == 0)
					)
				{
					pom = 1;				
				}
				SWITCH_1: switch (pom)
				{
					case 0:
						for (int i=maxCardsCount-1;i>=0;i--)
						{
							if (ACTIVE_CARDS[i]==ACTIVE)
							{
								if (rectCards[i].contains(x, y))
								{
									if (getSuit(CARDS[i])==leadingSuit)
									{
										playSoundSelectCard();
										if (selectedCard==CARDS[i])
										{
											initSelectedCard();
										}
										else
										{
											selectedCard=CARDS[i];
											selectedCardPosition=i;
										}
									}
									else
									{
										playSoundBadMove();
									}
									break FIRST_CARD;
								}
							}
						}
						break;
					
					case 1:
						for (int i=maxCardsCount-1;i>=0;i--){
							if (ACTIVE_CARDS[i]==ACTIVE){
								if (rectCards[i].contains(x, y)){
									playSoundSelectCard();
									if (selectedCard==CARDS[i]){
										initSelectedCard();
									}
									else
									{
										selectedCard=CARDS[i];
										selectedCardPosition=i;
									}
									break FIRST_CARD;
								}
							}
						}
						break;
					}
			}
		}
		if (rectBtn[1].contains(x,y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				if(getSuit(selectedCard)==0)
				{
					breakingSpades();
				}
				useCard(0, selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}		
	}
	
	public void pointerPressedModeTricksAfterBS(int x, int y)
	{
		if (leader==0)
		{
			CARDS_2: for (int i=maxCardsCount-1;i>=0;i--)
			{
				if (ACTIVE_CARDS[i]==ACTIVE)
				{
					if (rectCards[i].contains(x, y))
					{
						playSoundSelectCard();
						if (selectedCard==CARDS[i])
						{
							initSelectedCard();
						} 
						else
						{
							selectedCard=CARDS[i];
							selectedCardPosition=i;
						}
						break CARDS_2;
					}
				}
			}
		}
		else
		{
			int leadingSuit=getSuit(PLAYED_CARDS[leader]);
			int pom = 0;
			if (
					(leadingSuit == 0 && SPADES_COUNT[0] == 0) ||
					(leadingSuit == 1 && CLUBS_COUNT[0] == 0) ||
					(leadingSuit == 3 && DIAMONDS_COUNT[0] == 0) ||
					(leadingSuit == 2 && HEARTS_COUNT[0] == 0)					
			)
			{
				pom = 1;				
			}
				
			SWITCH_2: switch (pom)
			{
				case 0:
					for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								if (getSuit(CARDS[i])==leadingSuit)
								{
									playSoundSelectCard();
									if (selectedCard==CARDS[i])
									{
										initSelectedCard();
									}
									else
									{
										selectedCard=CARDS[i];
										selectedCardPosition=i;
									}
								}
								else
								{
									playSoundBadMove();
								}
								break SWITCH_2;
							}
						}
					}
					break;
				
				case 1:
					for (int i=maxCardsCount-1;i>=0;i--)
					{
						if (ACTIVE_CARDS[i]==ACTIVE)
						{
							if (rectCards[i].contains(x, y))
							{
								playSoundSelectCard();
								if (selectedCard==CARDS[i])
								{
									initSelectedCard();
								}
								else
								{
									selectedCard=CARDS[i];
									selectedCardPosition=i;
								}
								break SWITCH_2;
							}
						}
					}
					break;
				}
		}
		if (rectBtn[1].contains(x,y))
		{
			if (selectedCard != INT_NULL)
			{
				playSoundConfirm();
				selectedButton = 1;
				useCard(0,selectedCardPosition);
			}
			else
			{
				playSoundBadMove();
			}
		}
	}

	public void pointerPressedModeEndOfRound(int x, int y)
	{
		if (rectBtn[1].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewRoundCounter();			
		}
	}
	
	public void pointerPressedModeEndOfGame(int x, int y)
	{
		if (rectBtn[1].contains(x,y))
		{
			playSoundConfirm();
			selectedButton = 1;
			initNewGameCounter();			
		}
	}
	
	public void profile()
	{
		saveGame();
		mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 1, 0));	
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

	public void initRulesScoringDialog()
	{
		rulesScoringDialog = new Dialog();
		int top = rectBtn[0].getBottom() + fontHeight;
		int height = MainCanvas.HEIGHT -imgControlsBarNew.getHeight() -rectBtn[0].getBottom() -(fontHeight<<1);
		int i= MainCanvas.WIDTH<MainCanvas.HEIGHT ?	MainCanvas.WIDTH >>4	:	(MainCanvas.WIDTH - MainCanvas.HEIGHT >>1) +	(MainCanvas.HEIGHT>>4);
		int width = (MainCanvas.WIDTH - (i<<1)) - (scrollerWidth + (scrollerWidth>>2));
		rulesScoringDialog.set(width, height, top);
		int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH/60;
		top += MainCanvas.HEIGHT/80;
		width -= MainCanvas.WIDTH/12;
		height -= MainCanvas.HEIGHT/40;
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
	
	public void breakingSpades()
	{
		mode = 4;
		isBrokenSpades=true;
	}
	
	public void pointerDragged(int x, int y)
	{
		if (isPressed) {
			if (isPressedProfile) {
				if (!rectProfileBtn.contains(x,y)) {
					isPressed = false;
					isPressedProfile = false;
				}
			}
			else if (selectedButton > -1) {
				if (!rectBtn[selectedButton].contains(x, y)) {
					isPressed = false;
				}				
			}
		} 
		if (isRulesScoring) {
			if (rectPreparedTextRulesScoring.contains(x,y)) {
				int pom = MainCanvas.lastPointerPressedY - y;
				if (textShift > 0) {
					if (pom > 0) {
						textShift += pom;
					}
					else if (pom < 0) {
						textShift = pom;						
					}
				}
				else if (textShift < 0) {
					if (pom < 0) {
						textShift += pom;
					}
					else if (pom > 0) {
						textShift = pom;						
					}					
				}
				else {
					textShift = pom;
				}
				MainCanvas.lastPointerPressedY = y;				
			} 
		}
	}
	
	public void pointerReleased(int x, int y)
	{
		if (isPressed)
		{
			isPressed = false;
			if (isPressedProfile)
			{
				switchScreen(1);
			}
		}
	}
	
	public void switchScreen(int newScreen)
	{
		nextScreen = newScreen;
		quitCounter = 1;
		closeRulesScoringDialog();
		isSlidingAllIn = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isSlidingAllOut = true;
	}

	public void afterHide()
	{
		MainCanvas.soundManager.Stop();
	}
	
	boolean isLoading;
	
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
		if (!loadSavedGame()) {
			initTutorial();
			initAll();			
			initOther();
			newRound();
		}
		else {
			initOther();
			initUpdates();
			if (loadUsedJoker()) {
				redealCards();
			}
		}
		if (!mainCanvas.isInterrupted()) {
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_GAME,-1);
		}
		isLoading = false;
	}
	
	StatusBar statusBar;

	public void initShadowShift()
	{
		shadowShiftSmallX = imgCardShadowSmall.getWidth()>>5;
		shadowShiftSmallY = imgCardShadowSmall.getHeight()>>5;
		shadowShiftMediumX = imgCardShadowMedium.getWidth()>>5;
		shadowShiftMediumY = imgCardShadowMedium.getHeight()>>5;
		if (shadowShiftSmallX < 1) {
			shadowShiftSmallX = 1;
		}
		if (shadowShiftSmallY < 1)
		{
			shadowShiftSmallY = 1;
		}
		if (shadowShiftMediumX < 1) {
			shadowShiftMediumX = 1;
		}
		if (shadowShiftMediumY < 1)
		{
			shadowShiftMediumY = 1;
		}
	}

	public void initScroller()
	{
		scrollerWidth = MainCanvas.WIDTH *5/240;
	}
	
	public void initTutorial() 
	{
		firstPlay = 0;
		firstOpenTrick = 0;
		firstWin = 0;
		firstTeamBags = 0;
		firstNilBidFailed = 0;
		firstOpponentsBagging = 0;
		firstOpponentsBidding = 0;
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
		int fontHeight;
		if(this.fontHeight>sprCircles.getHeight())
		{
			fontHeight=this.fontHeight;
		}
		else
		{
			fontHeight=sprCircles.getHeight();
		}
		scoreInfoHeight=(fontHeight>>1) + fontHeight;
	}

	public void initStatusBar()
	{
		statusBar = new StatusBar(1, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
	}
}
