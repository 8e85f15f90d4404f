package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemSpades;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.util.Rectangle;

public class ScreenSpades implements IScreen
{
	// players
	private int players;
	private int teams;
	private int dealer;
	private int leader;
	private int actualPlayer;
	private int winner;
	private int loser;

	// rounds and tricks
	private int maxCardsCount;
	private int trick;
	private int round;

	private int mode;
	private int pomMode;

	private int bid;
		
	private byte ACTIVE = 1;

	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	
	private int[] TOTAL_BAGS;
	private int[] ROUND_BAGS;
	
	private int[] BAGS_OVERFLOW;
	
	// arrays bidding and counting
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	
	private byte[] PLAYED_CARDS;
	
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	
	private byte[] BID;
	private byte[] TAKEN;
	
	private byte[] DOUBLE_NIL;

	// exchanging cards
	private byte[] EXCHANGING_CARDS;
	private byte[] EXCHANGING_CARDS_POSITIONS;
	private byte[] EXCHANGED_CARDS;
	private byte[] EXCHANGE;
	private int selectedCard;
	private int selectedCardPosition;
	private int cursorPosition;
	private int selectedButton;
	
	private int endSite;
	private int endMessage;
	
	// first conditions
	private int firstPlay;
	private int firstOpenTrick;
	private int firstWin;
	private int firstTeamBags;
	private int firstNilBidFailed;
	private int firstOpponentsBagging;
	private int firstOpponentsBidding;
	
	// time anim
	private int startingStep;
	private int biddingStep;

	// stop windows
	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isStartBiddingCounting;
	boolean isSelectBidCounting;
	boolean isAfterBiddingCounting;
	boolean isWaitingForPlayer;
	boolean isBeforeExchangeCardsCounting;
	boolean isAfterExchangeCardsCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isBagsOverflowCounting;
	boolean isEndMessageCounting;

	boolean isExchangeCardsCounting;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	
	Dialog dialog;
	Dialog rulesScoringDialog;
	
	private String yesText;
	private String noText;
	
	private String[] buttonsText;
	private String exchangeText;
	private String confirmText;
	private String newHandText;
	private String newGameText;
	
	private int dialogCenterY;
	
	private int statusBarHeight;
	private int fontHeight;
	private int scoreInfoHeight;
	
	private int quitCounter;
	private int nextScreen;
	
	private Rectangle[] rectBtn;
	private Rectangle rectControls;
	
	private int rectBtnInX;
	private int rectBtnOutX;
	
	private int rectRulesScoringBtnInX;

	// screen variables
	private int mainShiftX;
	
	private int controlsX2In;
	private int controlsX2Out;
	
	boolean isHiddenCards;
	boolean isRulesScoring;
	boolean isExchangingCardsChecked;
	boolean isBrokenSpades;
	boolean isAfterBidding;
	boolean isLoser;
	
	private int speed;
	
	boolean isSlidingAllIn;
	boolean isSlidingAllOut;
	
	boolean isSlidingIn;
	boolean isSlidingOut;
	
	Image imgControlsBarNew;
	
	public void calculateSlidingIn()
	{
		int buttonsCount;
		if (isRulesScoring)
		{
			buttonsCount = 1;
		}
		else
		{
			switch(mode)
			{
				default:
					buttonsCount = 2;
				break;
				
				case 1:
					if (isHiddenCards)
					{
						buttonsCount = 3;
					}
					else
					{
						buttonsCount = 4;
					}
				break;
			}
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		
		int pom = (rectBtn[0].x - rectRulesScoringBtnInX) >> 1;
		if (pom > pomSpeed)
		{
			rectBtn[0].x -= pom;
		}
		else
		{
			rectBtn[0].x = rectRulesScoringBtnInX;
		}
		
		if (!isRulesScoring)
		{
			int pomWidth = (rectBtnOutX - rectBtnInX) >> 1; 
			for (int i = 1; i < buttonsCount; i++)
			{
				if (i == 1 || (i > 1 && (rectBtn[i - 1].x - rectBtnInX) < pomWidth))
				{
					int pom1 = (rectBtn[i].x - rectBtnInX) >> 1;
					if (pom1 > pomSpeed)
					{
						rectBtn[i].x -= pom1;
					}
					else
					{
						rectBtn[i].x = rectBtnInX;
					}
				}
			}
		}

		// check all
		boolean isOK = true;
		for (int i = 0; i < buttonsCount; i++)
		{
			if ((i == 0 && rectBtn[i].x != rectRulesScoringBtnInX)
					|| (i > 0 && rectBtn[i].x != rectBtnInX))
			{
				isOK = false;
				break;
			}
		}
		
		if (isOK)
		{
			isSlidingIn = false;
		}
	}
	
	public boolean calculateSlidingOut()
	{
		boolean isOK = true;
		
		int point = 0;
		if (isRulesScoring)
		{
			point = 1;
		}

		int buttonsCount;
		switch(mode)
		{
			default:
				buttonsCount = 2;
			break;
			
			case 1:
				if (isHiddenCards)
				{
					buttonsCount = 3;
				}
				else
				{
					buttonsCount = 4;
				}
			break;
		}

		int pomSpeed = MainCanvas.WIDTH >> 4;
		
		if (!isRulesScoring)
		{
			int pom = rectBtn[0].x + pomSpeed - rectRulesScoringBtnInX;
			if ((rectBtnOutX - rectBtn[0].x) > pom)
			{
				rectBtn[0].x += pom;
			}
			else
			{
				rectBtn[0].x = rectBtnOutX;
			}
		}
		
		int pomWidth = (rectBtnOutX - rectBtnInX) >> 2;
		for (int i = (buttonsCount - 1); i >= point; i--)
		{
			if (i == (buttonsCount - 1) || (i < (buttonsCount - 1) && (rectBtn[i + 1].x - rectBtnInX) > pomWidth))
			{
				int pom = rectBtn[i].x + pomSpeed - rectBtnInX;
				if ((rectBtnOutX - rectBtn[i].x) > pom)
				{
					rectBtn[i].x += pom;
				}
				else
				{
					rectBtn[i].x = rectBtnOutX;
				}
			}
		}
		
		// check all
		for (int i = point; i < buttonsCount; i++)
		{
			if (rectBtn[i].x != rectBtnOutX)
			{
				isOK = false;
				break;
			}
		}

		if (isOK)
		{
			isSlidingOut = false;
			
			return true;
		}
		else
		{
			return false;
		}
		
	}

	public void calculateSlidingAllIn()
	{
		if (calculateControlsSlidingIn())
		{
			isSlidingAllIn = false;
		}
	}
	
	public void calculateSlidingAllOut()
	{
		if (calculateControlsSlidingOut()
				&& calculateSlidingOut()
				&& (rulesScoringDialog == null || !rulesScoringDialog.isActive)
				&& quitCounter())
		{
			isSlidingAllOut = false;

			if (nextScreen == 0)
			{
				pause();
			}
			else
			{
				profile();
			}
		}
	}
	public boolean quitCounter()
	{
		boolean isSet;
		
		if (quitCounter > 0)
		{
			isSet = false;
			
			quitCounter--;
		}
		else
		{
			isSet = true;
		}
		
		return isSet;
	}

	public boolean calculateControlsSlidingIn()
	{
		boolean isSet = true;
		
		if ((rectControls.x - speed) > controlsX2In)
		{
			isSet = false;
			
			rectControls.x -= speed;
		}
		else
		{
			rectControls.x = controlsX2In;
		}

		return isSet;
	}
	
	public boolean calculateControlsSlidingOut()
	{
		boolean isSet = true;
		
		if ((rectControls.x + speed) < controlsX2Out)
		{
			isSet = false;
			
			rectControls.x += speed;
		}
		else
		{
			rectControls.x = controlsX2Out;
		}

		return isSet;
	}	

	public void initCursor()
	{
		cursorPosition = 0;
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				selectedButton = -1;
			break;
			
			default:
				selectedButton = 1;
			break;
		}
	}
	
	public void cursorLeft()
	{
		if (cursorPosition <= 0)
		{
			for (int i = maxCardsCount - 1; i >= 0; i--)
			{
				if (ACTIVE_CARDS[i] == ACTIVE)
				{
					cursorPosition = i;
					break;
				}
			}
		}
		else
		{
			cursorPosition--;
		}
	}
	
	public void cursorRight()
	{
		if (cursorPosition < (maxCardsCount - 1) && ACTIVE_CARDS[cursorPosition + 1] == ACTIVE)
		{
			cursorPosition++;
		}
		else
		{
			cursorPosition = 0;
		}
	}
	
	public void cursorUp()
	{
		int end = 0;
		
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				end = -1;
			break;
		}
		
		if (selectedButton > end)
		{
			selectedButton--;
		}
		else
		{
			switch(mode)
			{
				case 1:
					if (isHiddenCards)
					{
						selectedButton = 2;
					}
					else
					{
						selectedButton = 3;
					}
				break;
				
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					selectedButton = 1;
				break;
			}
		}
	}
	
	public void cursorDown()
	{
		int end = 0;
		
		switch(mode)
		{
			case 2:
			case 3:
			case 4:
				end = -1;
			break;
		}
		
		switch(mode)
		{
			case 1:
				if (isHiddenCards)
				{
					if (selectedButton < 2)
					{
						selectedButton++;
					}
					else
					{
						selectedButton = end;
					}
				}
				else
				{
					if (selectedButton < 3)
					{
						selectedButton++;
					}
					else
					{
						selectedButton = end;
					}
				}
			break;
			
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				if (selectedButton < 1)
				{
					selectedButton++;
				}
				else
				{
					selectedButton = end;
				}
			break;
		}
	}
	
	public void initDialog()
	{
		dialog = new Dialog();
		dialogCenterY = statusBarHeight + ((MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - scoreInfoHeight) >> 1);
	}
	
	public void setDialog(int size, int lines, int shiftX)
	{
		int height = (fontHeight * lines) + fontHeight;
		if (lines == 1)
			height += fontHeight;

		int width = MainCanvas.WIDTH >> 1;
		if (size == 1)
		{
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
		}
		else if (size == 2)
		{
			width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
			
			if (mode == 6)
			{
				width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 5);
			}
		}
		
		int centerX = MainCanvas.WIDTH >> 1;
		if (shiftX > 0)
		{
			centerX -= mainShiftX;
		}
		
		int top = dialogCenterY - (height >> 1);
		if (top < (statusBarHeight + (fontHeight >> 1)))
		{
			top = dialogCenterY + (scoreInfoHeight >> 1) - (height >> 1);
		}
		
		dialog.set(centerX, width, height, top);
	}
	
	public void openDialog()
	{
		if (dialog != null)
		{
			dialog.setOpened();
			
			playSoundTextIn();
		}
	}
	
	public void closeDialog()
	{
		if (dialog != null && dialog.isActive)
		{
			dialog.close();
			
			playSoundTextOut();
		}
	}
	
	public void setButtonsText()
	{
		buttonsText[0] = "";
		
		switch(mode)
		{
			case 1:
				if (isHiddenCards)
				{
					buttonsText[1] = noText;
					buttonsText[2] = yesText;
				}
				else
				{
					buttonsText[1] = confirmText;
					buttonsText[2] = "+";
					buttonsText[3] = "-";
				}
			break;
			
			case 2:
				buttonsText[1] = exchangeText;
			break;
			
			case 6:
				buttonsText[1] = newHandText;
			break;
			
			case 7:
				buttonsText[1] = newGameText;
			break;
			
			case 3:
			case 4:
			case 5:
			default:
				buttonsText[1] = confirmText;
			break;
		}
	}
	
	public boolean loadSavedGame()
	{
		GameItemSpades gameItem = null;
		RMSObjects.createRMSConnect(3);
		if (!RMSObjects.rmsConnects[3].isExist())
		{
			RMSObjects.rmsConnects[3].create();
		}
		
		if (RMSObjects.rmsConnects[3].load())
		{
			gameItem = RMSObjects.gameSpades.loadSavedGame();
		}
		RMSObjects.freeRMSConnect(3);

		// load game data
		if (gameItem != null)
		{
			players = gameItem.players;
			teams = gameItem.teams;
	
			dealer = gameItem.dealer;
			leader = gameItem.leader;
			actualPlayer = gameItem.actualPlayer;
	
			maxCardsCount = gameItem.maxCardsCount;

			trick = gameItem.trick;
			round = gameItem.round;

			mode = gameItem.mode;
			pomMode = gameItem.pomMode;
			selectedCard = gameItem.selectedCard;
			selectedCardPosition = gameItem.selectedCardPosition;
			cursorPosition = gameItem.cursorPosition;
			selectedButton = gameItem.selectedButton;
			
			startingStep = gameItem.startingStep;
			biddingStep = gameItem.biddingStep;

			bid = gameItem.bid;

			winner = gameItem.winner;
			loser = gameItem.loser;
			endSite = gameItem.endSite;
			endMessage = gameItem.endMessage;
			
			firstPlay = gameItem.firstPlay;
			firstOpenTrick = gameItem.firstOpenTrick;
			firstWin = gameItem.firstWin;
			firstTeamBags = gameItem.firstTeamBags;
			firstNilBidFailed = gameItem.firstNilBidFailed;
			firstOpponentsBagging = gameItem.firstOpponentsBagging;
			firstOpponentsBidding = gameItem.firstOpponentsBidding;
			
			isStartDealingCounting = gameItem.isStartDealingCounting;
			isAfterDealingCounting = gameItem.isAfterDealingCounting;
			isStartBiddingCounting = gameItem.isStartBiddingCounting;
			isSelectBidCounting = gameItem.isSelectBidCounting;
			isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
			isBeforeExchangeCardsCounting = gameItem.isBeforeExchangeCardsCounting;
			isExchangeCardsCounting = gameItem.isExchangeCardsCounting;
			isAfterExchangeCardsCounting = gameItem.isAfterExchangeCardsCounting;
			isNextPlayerCounting = gameItem.isNextPlayerCounting;
			isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
			isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
			isNewTrickCounting = gameItem.isNewTrickCounting;
			isNewRoundCounting = gameItem.isNewRoundCounting;
			isNewGameCounting = gameItem.isNewGameCounting;
			isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
			isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
			isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
			isBagsOverflowCounting = gameItem.isBagsOverflowCounting;
			isEndMessageCounting = gameItem.isEndMessageCounting;
			
			isTutorial1Counting = gameItem.isTutorial1Counting;
			isTutorial2Counting = gameItem.isTutorial2Counting;
			isTutorial3Counting = gameItem.isTutorial3Counting;
			isTutorial4Counting = gameItem.isTutorial4Counting;
			isTutorial5Counting = gameItem.isTutorial5Counting;
			isTutorial6Counting = gameItem.isTutorial6Counting;
			isTutorial7Counting = gameItem.isTutorial7Counting;

			isWaitingForPlayer = gameItem.isWaitingForPlayer;
			isHiddenCards = gameItem.isHiddenCards;
			isRulesScoring = gameItem.isRulesScoring;
			isExchangingCardsChecked = gameItem.isExchangingCardsChecked;
			isBrokenSpades = gameItem.isBrokenSpades;
			isAfterBidding = gameItem.isAfterBidding;
			isLoser = gameItem.isLoser;
			
			TOTAL_SCORE = new int[teams];
			ROUND_SCORE = new int[teams];
			
			TOTAL_BAGS = new int[teams];
			ROUND_BAGS = new int[teams];
			
			BAGS_OVERFLOW = new int[teams];
			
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
			
			// exchanging cards
			EXCHANGING_CARDS = new byte[players * 3];
			EXCHANGING_CARDS_POSITIONS = new byte[players * 3];
			EXCHANGED_CARDS = new byte[players * 3];

			EXCHANGE = new byte[teams];
			
			for (int i = 0; i < teams; i++)
			{
				TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
				
				TOTAL_BAGS[i] = gameItem.TOTAL_BAGS[i];
				ROUND_BAGS[i] = gameItem.ROUND_BAGS[i];
				
				BAGS_OVERFLOW[i] = gameItem.BAGS_OVERFLOW[i];
			}
			
			for (int i = 0; i < (players * maxCardsCount); i++)
			{
				CARDS[i] = gameItem.CARDS[i];
				ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
			}
			
			for (int i = 0; i < players; i++)
			{
				PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
				
				CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
				SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
				
				BID[i] = gameItem.BID[i];
				TAKEN[i] = gameItem.TAKEN[i];
				
				DOUBLE_NIL[i] = gameItem.DOUBLE_NIL[i];
			}
			
			for (int i = 0; i < (players * 3); i++)
			{
				EXCHANGING_CARDS[i] = gameItem.EXCHANGING_CARDS[i];
				EXCHANGING_CARDS_POSITIONS[i] = gameItem.EXCHANGING_CARDS_POSITIONS[i];
				EXCHANGED_CARDS[i] = gameItem.EXCHANGED_CARDS[i];
			}
			
			for (int i = 0; i < teams; i++)
			{
				EXCHANGE[i] = gameItem.EXCHANGE[i];
			}
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
}
