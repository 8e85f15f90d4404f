package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen
{

	private byte INT_NULL = -128;
	public static final byte[] CARDS_ORDER_SPADES;
	public static final byte[] CARDS_ORDER_CLUBS;
	public static final byte[] CARDS_ORDER_HEARTS;
	public static final byte[] CARDS_ORDER_DIAMONDS;
	public static final byte[] TRUMP_SUIT_ORDER;
	public static final byte[] TRUMP_SUIT_POINTS;
	public static final byte[] OTHER_SUITS_POINTS;
	
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;

	private byte[] CARDS;
	private byte[] PLAYED_CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] CARDS_ORDER_TRUMP_SUIT;
	private byte[] TAKEN;
	
	private int[] ROUND_SCORE;
	private int[] TOTAL_SCORE;
	private int[] BONUS_POINTS;
	private int[] TRICKS_POINTS;
	private int[] MELD_POINTS;
	private int[] BELOTE_REBELOTE_POINTS;
	private int round;
	private int players;
	private int teams;
	private int dealer;
	private int leader;
	private int actualPlayer;
	private int trick;
	private int winner;
	private int loser;
	private int maxCardsCount;
	private int mode;
	private int startingStep;
	private int bid;
	private int trumpSuit;
	private int declarers;
	private int endMessage;
	private int resultAfterRound;
	private int frozenPoints;
	private int endSite;
	
	Image imgControlsBarNew;
	
	boolean isBeloteRebelote;
	boolean isLoser;
	boolean isRulesScoring;
	boolean isWaitingForPlayer;
	boolean isMeld;
	
	private int firstSelectCard;
	private int firstPlay;
	private int firstSecondBidding;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	private int tutorialCounter;
	
	Dialog dialog;
	private int dialogCenterY;
	GFont fontWhite;
	private int fontHeight;
	private int statusBarHeight;
	private PreparedText preparedText;
	private Rectangle rectPreparedText;
	private String tutorialText1,tutorialText2,tutorialText3,tutorialText4,tutorialText5,tutorialText6;
	
	Scoring scoring;
	
	public int getHighestCard(int mPlayer) 
	{
		int cardPosition = INT_NULL;

		byte[] LEADING_SUIT = getLeadingSuitCards();
		
		if (existsCardFromLeadingSuit(leader, mPlayer)) 
		{
			for (int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++) 
			{
				if(ACTIVE_CARDS[i]==ACTIVE)
				{
					for (int j = 0; j < LEADING_SUIT.length; j++) 
					{

						if (CARDS[i] == LEADING_SUIT[j]) 
						{
							if ( cardPosition == INT_NULL ) 
							{
								cardPosition = i;
								break;
							} else 
							{
								for (int k = 0; k < LEADING_SUIT.length; k++) 
								{
									if (CARDS[cardPosition] == LEADING_SUIT[k]) 
									{
										if ( j > k ) 
										{
											cardPosition = i;
										}
										break;
									}
								}
								break;
							}
						}
					}
				}
			}
		} else 
		{
			for( int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++ )
			{

				if (ACTIVE_CARDS[i]==ACTIVE && getSuit(CARDS[i]) == trumpSuit) 
				{
					if (cardPosition == INT_NULL) 
					{
						cardPosition = i;
					} else if (compareCards(CARDS[i], CARDS[cardPosition])==1) 
					{
						cardPosition = i;
					}
				}
			}
		}

		if (cardPosition == INT_NULL) 
		{
			cardPosition= mPlayer * maxCardsCount;
			while ( (ACTIVE_CARDS[cardPosition] == INACTIVE) && (cardPosition < (mPlayer * maxCardsCount) + maxCardsCount-1) ) 
			{
				cardPosition++;
			}

			for( int i = mPlayer * maxCardsCount; i < (mPlayer * maxCardsCount) + maxCardsCount; i++ ) 
			{

				if ( ACTIVE_CARDS[i]==ACTIVE && compareCards(CARDS[i],CARDS[cardPosition])==-1 ) 
				{
					cardPosition = i;
				}
			}
			return cardPosition;
		}
		return cardPosition;
	}
	
	public void nextPlayer()
	{
		initAnimation();
		switch( mode )
		{
			case 1:
			case 2:
				actualPlayer = (actualPlayer - 1);
				if( actualPlayer < 0 )
					actualPlayer = players - 1;
				break;

			default:
				actualPlayer++;
				if( actualPlayer == players )
					actualPlayer = 0;
				break;
		}

		boolean isLastPlayer = false;
		if(actualPlayer==leader)
			isLastPlayer = true;

		// bidding ends as soon as a trump suit has been chosen
		if(!isLastPlayer)
		{
			switch( mode )
			{
				case 1:
				case 2:
					if(trumpSuit != INT_NULL)
						isLastPlayer = true;
					break;
			}
		}

		if(isLastPlayer)
		{
			switch( mode )
			{
				case 1:
					initAfterBiddingCounter();
					break;

				case 2:
					if(trumpSuit != INT_NULL)
					{
						initAfterBiddingCounter();
						break;
					}
					mode = 7;
					initPlayersTurn();
					break;

				default:
					endOfTrick();
					break;
			}
		}
		else
		{
			switch( mode )
			{
				case 1:
				case 2:
					initStartBiddingCounter();
					break;

				case 4:
				case 5:
					if(actualPlayer==0)
						initPlayersTurn();
					else
						findCard();
					break;
			}
		}
	}
	
	public void initPlayersTurn() 
	{
		if(!isRulesScoring)
			initCursor();
		setButtons();
		isWaitingForPlayer = true;
		initSlidingIn();
	}
	
	public void initTutorialCounter(int tutorialCount)
	{
		setDialog(2,2,0);
		prepareTutorialText(tutorialCount);
		openDialog();
		tutorialCounter = 300;
		switch(tutorialCount)
		{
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
				firstSelectCard = 1;
				isTutorial4Counting = true;
				break;
			case 5:
				firstSecondBidding = 1;
				isTutorial5Counting = true;
				break;
			case 6:
				isTutorial6Counting = true;
				break;
		}
	}
	
	public void calculateTutorialCounter()
	{
		if(tutorialCounter > 0 )
		{
			tutorialCounter--;
			if(tutorialCounter == 5)
				closeDialog();
		}
		else
		{
			closeDialog();
			if(isTutorial1Counting)
			{
				isTutorial1Counting = false;
				firstPlay = 2;
				initTutorialCounter(2);
			}
			else if(isTutorial2Counting)
			{
				isTutorial2Counting = false;
				initTutorialCounter(3);
			}
			else if(isTutorial3Counting)
			{
				isTutorial3Counting = false;
				initStartBiddingCounter();
			}
			else if(isTutorial4Counting)
			{
				isTutorial4Counting = false;
				firstSelectCard = 2;
				initPlayersTurn();
			}
			else if(isTutorial5Counting)
			{
				isTutorial5Counting = false;
				firstSecondBidding = 2;
				initTutorialCounter(6);
			}
			else if(isTutorial6Counting)
			{
				isTutorial6Counting = false;
				initStartBiddingCounter();
			}
		}
	}
	
	public void prepareTutorialText(int step)
	{
		int width = MainCanvas.WIDTH -(MainCanvas.WIDTH >> 3);
		dialog.getTop();
		
		rectPreparedText = new Rectangle(0,0,width - (MainCanvas.WIDTH >> 5),0);
		preparedText = new PreparedText(fontWhite);			
		switch(step)
		{
			case 1:
				preparedText.prepareText(tutorialText1,rectPreparedText.width);
				break;
			case 2:
				preparedText.prepareText(tutorialText2,rectPreparedText.width);
				break;
			case 3:
				preparedText.prepareText(tutorialText3,rectPreparedText.width);
				break;
			case 4:
				preparedText.prepareText(tutorialText4,rectPreparedText.width);
				break;
			case 5:
				preparedText.prepareText(tutorialText5,rectPreparedText.width);
				break;
			case 6:
				preparedText.prepareText(tutorialText6,rectPreparedText.width);
				break;
		}
		int height = preparedText.getTextHeight();
		height += fontHeight;
		if (preparedText.getTextHeight() == fontHeight ) 
			height += fontHeight;

		height = MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1) > height ? height : MainCanvas.HEIGHT - statusBarHeight - imgControlsBarNew.getHeight() - fontHeight - (fontHeight >> 1);

		dialog.set(MainCanvas.WIDTH >> 1, width,height, dialogCenterY - (height >> 1));
		rectPreparedText = new Rectangle( dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), dialog.getCenterY() - (preparedText.getTextHeight() >> 1),width - (MainCanvas.WIDTH >> 5), preparedText.getTextHeight());
	}
	
	public void endOfTrick() 
	{
		mode = 6;
		if( actualPlayer==0 )
		{
			isWaitingForPlayer = false;
			initSlidingOut();
		}
		winner = getWinnerOfTrick();
		addTrickPoints();
		leader = winner;
		actualPlayer = leader;
		initAfterEndOfTrickCounter();
	}

	public void afterEndOfTrick()
	{
		initPlayedCards();

		// the trick counter itself is advanced in newTrick()
		if ( trick + 1 == maxCardsCount ) 
			initEndOfRoundCounter();
		else 
			initNewTrickCounter();
	}

	public int getTrickPoints() 
	{
		int points = 0;
		for (int i = 0; i < players; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int cardSuit = getSuit(PLAYED_CARDS[i]);
				if (cardSuit == trumpSuit) 
				{

					for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) 
					{
						if (PLAYED_CARDS[i] == CARDS_ORDER_TRUMP_SUIT[j])
							points += TRUMP_SUIT_POINTS[TRUMP_SUIT_ORDER[j]];
						else
							continue;

						break;
					}
				} else 
				{
					
						switch (cardSuit) 
						{
							case 0: {
								for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_SPADES[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;

									break;
								}
								break;
							}
	
							case 1: {
								for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_CLUBS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 2: {
								for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_HEARTS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
								break;
							}
	
							case 3: {
								for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_DIAMONDS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
								break;
							}
						}
				}
			}
		}
		return points;
	}
	
	public int getWinnerOfTrick() 
	{
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		int winner = leader;
		boolean isTrump = false;

		for (int i = 0; i < players; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int suit = getSuit(PLAYED_CARDS[i]);

				if (suit == trumpSuit) 
				{
					if (!isTrump) 
					{
						isTrump = true;
						winner = i;
					} else if(compareCards(PLAYED_CARDS[i],PLAYED_CARDS[winner])==1) 
					{
						winner = i;
					}
				} else if (suit == leadingSuit && !isTrump && compareCards(PLAYED_CARDS[i],PLAYED_CARDS[winner])==1)
					winner = i;
			}
		}
		return winner;
	}

	public void addTrickPoints() 
	{
		TAKEN[winner % 2]++;
		int points = 0;
		for (int i = 0; i < PLAYED_CARDS.length; i++) 
		{
			if (PLAYED_CARDS[i] != INT_NULL) 
			{
				int suit = getSuit(PLAYED_CARDS[i]);
				if (suit == trumpSuit) 
				{

					for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) 
					{
						if (PLAYED_CARDS[i] == CARDS_ORDER_TRUMP_SUIT[j])
							points += TRUMP_SUIT_POINTS[j];
						else
							continue;

						break;
					}
				} else 
				{

						switch (suit) {
							case 0: {
								for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_SPADES[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;

									break;
								}
	
								break;
							}
	
							case 1: {
								for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_CLUBS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 2: {
								for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_HEARTS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
	
							case 3: {
								for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) 
								{
									if (PLAYED_CARDS[i] == CARDS_ORDER_DIAMONDS[j])
										points += OTHER_SUITS_POINTS[j];
									else
										continue;
	
									break;
								}
	
								break;
							}
						}
				}
			}
		}
		TRICKS_POINTS[winner % 2] += points;
	}
	
	public void addRoundPoints()
	{
		BONUS_POINTS[winner % teams] += 10;
		
		if (TAKEN[0] == maxCardsCount) 
			BONUS_POINTS[0] += 90;
		else if (TAKEN[1] == maxCardsCount)
			BONUS_POINTS[1] += 90;

		for (int i = 0; i < teams; i++) 
			ROUND_SCORE[i] = TRICKS_POINTS[i] + BONUS_POINTS[i] + MELD_POINTS[i] + BELOTE_REBELOTE_POINTS[i];
		
		if ( ROUND_SCORE[0] == 81 && ROUND_SCORE[1] == 81)
		{
			// a tie freezes the points until the next decided round
			ROUND_SCORE[declarers] = 0;
			ROUND_SCORE[(declarers + 1) % teams] = 81;
			frozenPoints += 81;
			resultAfterRound = 0;
		}
		else
		{
			if ( ROUND_SCORE[declarers] >= 82)
			{
				ROUND_SCORE[declarers] += frozenPoints;
				resultAfterRound = 1;
			}
			else
			{
				ROUND_SCORE[(declarers + 1) % teams] += (ROUND_SCORE[declarers] - BELOTE_REBELOTE_POINTS[declarers]) + frozenPoints;
				ROUND_SCORE[declarers] = BELOTE_REBELOTE_POINTS[declarers];
				resultAfterRound = 2;
			}
			
			frozenPoints = 0;
		}

		for (int i = 0; i < teams; i++) 
			TOTAL_SCORE[i] += ROUND_SCORE[i];
	}
	
	public void initRoundPoints()
	{
		for (int i = 0; i < teams; i++) 
				ROUND_SCORE[i] = 0;
	}
	
	public void newTrick() 
	{		
		initUsedJokers();
		mode = 5;
		trick++;
		if (trick == maxCardsCount) 
			initEndOfRoundCounter();
		else if(leader==0)
			initPlayersTurn();
		else
			findLeadingCard();
	}

	public void endOfRound() 
	{
		mode = 7;
		addRoundPoints();
		evaluateScore();
		initAfterEndOfRoundCounter();
	}

	public void evaluateScore() 
	{

		int worstScore = ROUND_SCORE[0];//horsie body
		for (int i = 0; i < teams; i++)
			if (ROUND_SCORE[i] < worstScore)
				worstScore = ROUND_SCORE[i];

		isLoser = true;
		if (ROUND_SCORE[0] != worstScore)
			isLoser = false;


		scoring.evaluate(4, isLoser ? false : true);
	}

	public void addGamesWon() 
	{
		isLoser = true;
		if (winner == 0)
		{
			isLoser = false;
			RMSObjects.createRMSConnect(1);
			if (!RMSObjects.rmsConnects[1].isExist()) 
				RMSObjects.rmsConnects[1].create();
			if (RMSObjects.rmsConnects[1].load()) 
			{
				RMSObjects.scores.addGamesWon(4);
				RMSObjects.rmsConnects[1].save();
			}

			RMSObjects.freeRMSConnect(1);
		}
	}
	public void checkEndOfGame() 
	{

		boolean isEnd = false;
		for (int i = 0; i < teams; i++)
		if (TOTAL_SCORE[i] >= 1000 && TOTAL_SCORE[0] != TOTAL_SCORE[1])
		{
			isEnd = true;
			break;
		}
		if (isEnd) 
			endOfGame();
		else
		{
			selectEndMessage();
			initEndMessageCounter();
		}
	}

	public void endOfGame() 
	{
		mode = 8;
		if (TOTAL_SCORE[0] > TOTAL_SCORE[1]) 
		{
			winner = 0;
			loser = 1;
		} else if (TOTAL_SCORE[1] > TOTAL_SCORE[0]) 
		{
			winner = 1;
			loser = 0;
		}
			
		endSite = 0;
		addGamesWon();
		initAfterEndOfGameCounter();
	}

	public void afterEndOfGame()
	{
		endSite = 1;
		initAfterEndOfGameCounter();
	}
	
	public void initDealerAndLeader()
	{
		dealer = 0;
		leader = 3;
		actualPlayer = leader;
	}
	
	public void setLeader()
	{
		leader = (dealer + 1) % players;
		actualPlayer = leader;
	}
	
	public void nextDealer() 
	{
		dealer = (dealer + 1) % players;
		leader = (dealer - 1);
		if( leader < 0 )
			leader = players - 1;
		actualPlayer = leader;
	}
	
	public void newRound()
	{
		mode = 0;
		initUsedJokers();
		initDialog();
		initScores();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initBeloteRebelote();
		nextDealer();
		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
		isRulesScoring = false;
		isLoser = false;
		endMessage = INT_NULL;
		startingStep = 0;
		round++;
		trick = 0;

		dealCards();
		orderCards();
		
		initStartDealingCounter();
	}
	
	
	public void initPlayedCards()
	{
		PLAYED_CARDS = new byte[players];
		for( int i = 0; i <players; i++ )
		{
				PLAYED_CARDS[i] = INT_NULL;
		}
	}
	
	public void startDealing() 
	{
		playSoundMoveCard();
		startingStep = 1;
		initAfterDealingCounter();
	}

	public void afterDealing()
	{
		setButtons();
		initCursor();
		startingStep = 2;
		mode = 1;
		initAnimation();
		if(round== 0 && firstPlay == 0)
		{
			initTutorialCounter(1);
		}
		else
		{
			initStartBiddingCounter();
		}
	}

	public void startBidding() 
	{
		if(startingStep < 3)
			startingStep = 3;
		if (actualPlayer == 0) 
		{
			bid = 0;
			if ( trumpSuit == INT_NULL) 
			{
				switch (mode) 
				{
					case 1:
						openFirstBiddingDialog();
						break;
					case 2:
						openSecondBiddingDialog();
						break;
				}
			} 

			initPlayersTurn();
		} else 
		{
			isWaitingForPlayer = false;
			selectBid();
		}
	}


}
