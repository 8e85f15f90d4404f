package sk.minotra.cards.screen;

import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.util.RandomNum;

public class ScreenBelote implements IScreen
{
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;

	private String takesTrickText;
	private String totalPointsText;
	private String roundPointsText;
	private String playerText;
	private String partnerText;
	private String rivalText;
	private String confirmText;
	private String newHandText;
	private String newGameText;
	private String winTheGameText;
	private String scoreSummaryText;
	private String passedText;
	private String acceptsText;
	private String frozenPointsText;
	private String acceptText;
	private String passText;
	private String beloteText;
	private String rebeloteText;
	private String drawText;
	private String madeContractText;
	private String failedContractText;
	private String setOfFourText;
	private String quintText;
	private String quartText;
	private String tierceText;
	private String potentialTrumpText;
	private String chooseTrumpSuitText;
    private String rulesScoringText;
    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;

	private int actualPlayer;

	private int trick;
	private int round;

	private int mode;
	private int players;
	private int teams;
	private int maxCardsCount;
	private int maxCardsCountBeforeBidding;
	private int declarers;
	private int stockCounter;
	private int trumpSuit;
	private int leader;
	private int winner;
	private int loser;
	private int bid;
	private int startingStep;
	private int endSite;
	private int resultAfterRound;
	private int meldTextType;
	private int endMessage;

	private long lastTime;
	private int time;
	private int pomTime;

	private byte[] ALL_CARDS;
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] PLAYED_CARDS;
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] TAKEN;
	private byte[] STOCK;
	private byte[] CARD_SUITS;
	private byte[] CARDS_ORDER_TRUMP_SUIT;

	String[] WIN_TEXTS;
	String[] LOSE_TEXTS;

	MainCanvas mainCanvas;

	boolean isSlidingAllIn;
	boolean isSlidingAllOut;
	boolean isSlidingIn;
	boolean isSlidingOut;
	boolean isPressed;
	boolean isPressedProfile;
	boolean isWaitingForPlayer;
	boolean isMeld;
	boolean isBeloteRebelote;
    boolean isRulesScoring;
    boolean isLoser;

	public void initTexts()
	{
		totalPointsText = Resources.resTexts[0].getHashedString(116);
		roundPointsText = Resources.resTexts[0].getHashedString(118);
		playerText = Resources.resTexts[0].getHashedString(70);
		partnerText = Resources.resTexts[0].getHashedString(80);
		rivalText = Resources.resTexts[0].getHashedString(71);
		confirmText = Resources.resTexts[0].getHashedString(72);
		newHandText = Resources.resTexts[0].getHashedString(73);
		newGameText = Resources.resTexts[0].getHashedString(74);
		acceptText = Resources.resTexts[0].getHashedString(112);
		passText = Resources.resTexts[0].getHashedString(96);
		frozenPointsText = Resources.resTexts[0].getHashedString(128);
		takesTrickText = Resources.resTexts[0].getHashedString(75);
		winTheGameText = Resources.resTexts[0].getHashedString(82);
		scoreSummaryText = Resources.resTexts[0].getHashedString(83);
		passedText = Resources.resTexts[0].getHashedString(109);
		acceptsText = Resources.resTexts[0].getHashedString(119);
		beloteText = Resources.resTexts[0].getHashedString(129);
		rebeloteText = Resources.resTexts[0].getHashedString(130);
		drawText = Resources.resTexts[0].getHashedString(131);
		madeContractText = Resources.resTexts[0].getHashedString(132);
		failedContractText = Resources.resTexts[0].getHashedString(133);
		setOfFourText = Resources.resTexts[0].getHashedString(134);
		quintText = Resources.resTexts[0].getHashedString(135);
		quartText = Resources.resTexts[0].getHashedString(136);
		tierceText = Resources.resTexts[0].getHashedString(137);
		potentialTrumpText = Resources.resTexts[0].getHashedString(126);
		chooseTrumpSuitText = Resources.resTexts[0].getHashedString(127);
		tutorialText1 = Resources.resTexts[0].getHashedString(259);
		tutorialText2 = Resources.resTexts[0].getHashedString(260);
		tutorialText3 = Resources.resTexts[0].getHashedString(262);
		tutorialText4 = Resources.resTexts[0].getHashedString(222);
		tutorialText5 = Resources.resTexts[0].getHashedString(265);
		tutorialText6 = Resources.resTexts[0].getHashedString(266);
		
		rulesScoringText = Resources.resTexts[0].getHashedString(193) + "\n\n" + Resources.resTexts[0].getHashedString(187) + "\n\n" + Resources.resTexts[0].getHashedString(195) + "\n\n" + Resources.resTexts[0].getHashedString(196) + "\n\n" + Resources.resTexts[0].getHashedString(197) + "\n\n" + Resources.resTexts[0].getHashedString(198) + "\n\n" + Resources.resTexts[0].getHashedString(199) + "\n\n" + Resources.resTexts[0].getHashedString(200) + "\n\n" + Resources.resTexts[0].getHashedString(201) + "\n\n" + Resources.resTexts[0].getHashedString(202) + "\n\n" + Resources.resTexts[0].getHashedString(203) + "\n\n" + Resources.resTexts[0].getHashedString(204) + "\n\n" + Resources.resTexts[0].getHashedString(205);
		
		String[] W_TEXTS =
		{
			Resources.resTexts[0].getHashedString(300),
			Resources.resTexts[0].getHashedString(301),
			Resources.resTexts[0].getHashedString(302),
			Resources.resTexts[0].getHashedString(303),
			Resources.resTexts[0].getHashedString(304),
			Resources.resTexts[0].getHashedString(305),
			Resources.resTexts[0].getHashedString(306),
			Resources.resTexts[0].getHashedString(307),
			Resources.resTexts[0].getHashedString(308),
			Resources.resTexts[0].getHashedString(309),
			Resources.resTexts[0].getHashedString(310),
		};

		WIN_TEXTS = new String[W_TEXTS.length];
		for(int i = 0; i < W_TEXTS.length; i++)
		{
			WIN_TEXTS[i] = W_TEXTS[i];
		}

		String[] L_TEXTS =
		{
			Resources.resTexts[0].getHashedString(311),
			Resources.resTexts[0].getHashedString(312),
			Resources.resTexts[0].getHashedString(313),
		};

		LOSE_TEXTS = new String[L_TEXTS.length];
		for(int i = 0; i < L_TEXTS.length; i++)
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
		long currentTime = System.currentTimeMillis();
		time = (int) (time + (currentTime - lastTime));
		if(time > 1000000)
		{
			pomTime++;
			time = time - 1000000;
		}
		lastTime = currentTime;
	}


	public void initAll()
	{
		players = 4;
		teams = 2;
		maxCardsCount = 8;
		maxCardsCountBeforeBidding = 5;
		trick = 0;
		round = -1;
		mode = 0;
		startingStep = 0;
		winner = INT_NULL;
		loser = INT_NULL;
		endSite = 0;
		bid = 0;
		resultAfterRound = 0;
		meldTextType = 0;
		endMessage = INT_NULL;

		initCursor();
		initDealerAndLeader();
		initSelectedCard();
		initPlayedCards();
		initBeloteRebelote();
		initAllScores();
		initArrays();
		initTrumpAndCounters();

		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
        isRulesScoring = false;
	}

	public void initArrays()
	{
		ALL_CARDS = new byte[players * maxCardsCount];
		CARDS = new byte[players * maxCardsCount];
		ACTIVE_CARDS = new byte[players * maxCardsCount];
		PLAYED_CARDS = new byte[players];
		CARDS_COUNT = new byte[players];
		SPADES_COUNT = new byte[players];
		CLUBS_COUNT = new byte[players];
		HEARTS_COUNT = new byte[players];
		DIAMONDS_COUNT = new byte[players];
		TAKEN = new byte[teams];
		STOCK = new byte[1];
		CARD_SUITS = new byte[3];
		CARDS_ORDER_TRUMP_SUIT = new byte[13];

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			ALL_CARDS[i] = INT_NULL;
		}

		for(int i = 0; i < CARDS.length; i++)
		{
			CARDS[i] = INT_NULL;
			ACTIVE_CARDS[i] = INACTIVE;
		}

		for(int i = 0; i < players; i++)
		{
			PLAYED_CARDS[i] = INT_NULL;
			CARDS_COUNT[i] = 0;
			SPADES_COUNT[i] = 0;
			CLUBS_COUNT[i] = 0;
			HEARTS_COUNT[i] = 0;
			DIAMONDS_COUNT[i] = 0;
		}

		for(int i = 0; i < teams; i++)
		{
			TAKEN[i] = 0;
		}

		for(int i = 0; i < STOCK.length; i++)
		{
			STOCK[i] = INT_NULL;
		}

		for(int i = 0; i < CARD_SUITS.length; i++)
		{
			CARD_SUITS[i] = INT_NULL;
		}

		for(int i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++)
		{
			CARDS_ORDER_TRUMP_SUIT[i] = INT_NULL;
		}
	}

	public void initTrumpAndCounters()
	{
		trumpSuit = INT_NULL;
		declarers = INT_NULL;
		stockCounter = 0;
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

	public void redealCards()
	{
		mode = 0;

		initDialog();
		initScores();
		initRoundPoints();
		initPlayedCards();
		initSelectedCard();
		initBeloteRebelote();
		isSlidingAllIn = true;
		isSlidingAllOut = false;
		isSlidingIn = false;
		isSlidingOut = false;
		isPressed = false;
		isPressedProfile = false;
		isWaitingForPlayer = false;
		isMeld = false;
		isBeloteRebelote = false;
        isRulesScoring = false;
        isLoser = false;

		endMessage = INT_NULL;
		startingStep = 0;

		trick = 0;
		actualPlayer = leader;

		closeRulesScoringDialog();

		dealCards();
		orderCards();

		initStartDealingCounter();
	}

	public void dealCards()
	{
		initArrays();
		initTrumpAndCounters();
		selectAcceptableCards();
		shuffleCards();

		for(int i = 0; i < players * maxCardsCountBeforeBidding; i++)
		{
			int player = i % players;
			int pom = maxCardsCount * player + CARDS_COUNT[player];
			CARDS[pom] = ALL_CARDS[i];
			ACTIVE_CARDS[pom] = ACTIVE;
			CARDS_COUNT[player]++;
			switch(getSuit(ALL_CARDS[i]))
			{
				case 0:
					SPADES_COUNT[player]++;
					break;

				case 1:
					CLUBS_COUNT[player]++;
					break;

				case 2:
					HEARTS_COUNT[player]++;
					break;

				case 3:
					DIAMONDS_COUNT[player]++;
					break;

				default:
					break;
			}
		}
		initStock();
	}

	public void dealOtherCards()
	{
		int player = 0;
		for(int i = players * maxCardsCountBeforeBidding + 1; i < players * maxCardsCount; i++)
		{
			while(CARDS_COUNT[player] == maxCardsCount)
			{
				player++;
				if(player == players)
				{
					player = 0;
				}
			}

			int pom = maxCardsCount * player + CARDS_COUNT[player];
			CARDS[pom] = ALL_CARDS[i];
			ACTIVE_CARDS[pom] = ACTIVE;
			CARDS_COUNT[player]++;

			switch(getSuit(ALL_CARDS[i]))
			{
				case 0:
					SPADES_COUNT[player]++;
					break;

				case 1:
					CLUBS_COUNT[player]++;
					break;

				case 2:
					HEARTS_COUNT[player]++;
					break;

				case 3:
					DIAMONDS_COUNT[player]++;
					break;

				default:
					break;
			}
		}
	}

	public void initStock()
	{
		STOCK[stockCounter] = ALL_CARDS[players * maxCardsCountBeforeBidding];
		stockCounter++;
	}

	public void selectAcceptableCards()
	{
		int counter = 0;
		for(int i = 0; i < 52; i++)
		{
			if(isAcceptableCard(i))
			{
				ALL_CARDS[counter] = (byte) i;
				counter++;
			}
		}
	}

	public void shuffleCards()
	{
		int[] POM = new int[ALL_CARDS.length];

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			POM[i] = INT_NULL;
		}

		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			int rand = RandomNum.getRandomUInt(ALL_CARDS.length);

			while(POM[rand] != INT_NULL)
			{
				if(rand == ALL_CARDS.length - 1)
				{
					rand = 0;
				}
				else
				{
					rand++;
				}
			}

			POM[rand] = ALL_CARDS[i];
			ALL_CARDS[i] = INT_NULL;
		}
		for(int i = 0; i < ALL_CARDS.length; i++)
		{
			ALL_CARDS[i] = (byte) POM[i];
		}
	}

	public void findLeadingCard()
	{
		int cardPosition = getBestLeadingCard(actualPlayer);
		useCard(actualPlayer, cardPosition);
	}

	public boolean isPartnersCardHighest(int mPlayer)
	{
		int partner = (mPlayer + 2) % players;

		return getWinnerOfTrick() == partner;
	}

	public void findCard()
	{
		int cardPosition;

		if(isPartnersCardHighest(actualPlayer))
		{
			cardPosition = getLowestCard(actualPlayer);
		}
		else
		{
			cardPosition = getHighestCard(actualPlayer);
		}
		useCard(actualPlayer, cardPosition);
	}

	public int getBestLeadingCard(int mPlayer)
	{
		int cardPosition = mPlayer * maxCardsCount;

		while(ACTIVE_CARDS[cardPosition] == INACTIVE && cardPosition < mPlayer * maxCardsCount + maxCardsCount - 1)
		{
			cardPosition++;
		}

		for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
		{
			if(ACTIVE_CARDS[i] == ACTIVE)
			{
				if(compareCards(CARDS[i], CARDS[cardPosition]) == 1)
				{
					cardPosition = i;
				}
			}
		}

		return cardPosition;
	}


	public byte[] getLeadingSuitCards()
	{
		int leadingSuit = getSuit(PLAYED_CARDS[leader]);
		byte[] LEADING_SUIT = {};

		if(leadingSuit == trumpSuit)
		{
			LEADING_SUIT = new byte[CARDS_ORDER_TRUMP_SUIT.length];

			for(int i = 0; i < LEADING_SUIT.length; i++)
			{
				LEADING_SUIT[i] = CARDS_ORDER_TRUMP_SUIT[i];
			}

			return LEADING_SUIT;
		}
		else
		{
			switch(leadingSuit)
			{
				case 0:
					byte[] LEADING_SUIT_1 = {6, 7, 8, 9, 10, 11, 12, 0};
					LEADING_SUIT = new byte[LEADING_SUIT_1.length];

					for(int i = 0; i < LEADING_SUIT_1.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_1[i];
					}
					break;

				case 1:
					byte[] LEADING_SUIT_2 = {19, 20, 21, 22, 23, 24, 25, 13};
					LEADING_SUIT = new byte[LEADING_SUIT_2.length];

					for(int i = 0; i < LEADING_SUIT_2.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_2[i];
					}

					break;

				case 2:
					byte[] LEADING_SUIT_3 = {32, 33, 34, 35, 36, 37, 38, 26};
					LEADING_SUIT = new byte[LEADING_SUIT_3.length];

					for(int i = 0; i < LEADING_SUIT_3.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_3[i];
					}

					break;

				case 3:
					byte[] LEADING_SUIT_4 = {45, 46, 47, 48, 49, 50, 51, 39};
					LEADING_SUIT = new byte[LEADING_SUIT_4.length];

					for(int i = 0; i < LEADING_SUIT_4.length; i++)
					{
						LEADING_SUIT[i] = LEADING_SUIT_4[i];
					}

					break;

				default:
					break;
			}
		}

		return LEADING_SUIT;
	}

	public int getLowestCard(int mPlayer)
	{
		int cardPosition = INT_NULL;

		byte[] LEADING_SUIT = getLeadingSuitCards();

		/* ak hrac ma v ruke kartu z leading_suit */
		if(existsCardFromLeadingSuit(leader, mPlayer))
		{
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE)
				{
					for(int j = 0; j < LEADING_SUIT.length; j++)
					{
						if(CARDS[i] == LEADING_SUIT[j])
						{
							if(cardPosition == INT_NULL)
							{
								cardPosition = i;
								break;
							}
							else
							{
								for(int k = 0; k < LEADING_SUIT.length; k++)
								{
									if(CARDS[cardPosition] == LEADING_SUIT[k])
									{
										if(j < k)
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
		}
		/* ak hrac nema kartu z rovnakej farby/ z farby trumfov */
		else
		{
			/* najskor hlada najmensiu kartu v inej ako trumfovej farbe */
			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE && getSuit(CARDS[i]) != trumpSuit)
				{
					if(cardPosition == INT_NULL)
					{
						cardPosition = i;
					}
					else if(compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					{
						cardPosition = i;
					}
				}
			}
		}

		/* ak sa nenasla ziadna vhodna karta, hlada najmensiu kartu */
		if(cardPosition == INT_NULL)
		{
			cardPosition = mPlayer * maxCardsCount;

			while(ACTIVE_CARDS[cardPosition] == INACTIVE && cardPosition < mPlayer * maxCardsCount + maxCardsCount - 1)
			{
				cardPosition++;
			}


			for(int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++)
			{
				if(ACTIVE_CARDS[i] == ACTIVE)
				{
					if(compareCards(CARDS[i], CARDS[cardPosition]) == -1)
					{
						cardPosition = i;
					}
				}
			}
		}

		return cardPosition;
	}
}
