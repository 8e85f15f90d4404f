package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;

public class ScreenBelote implements IScreen {

	//Graphics
	private int fontHeight;
	private int statusBarHeight;
	private int buttonsWidth;
	private int buttonsWidthSpace;
	Image imgBg;
	Image imgBgNew;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgDealer;
	Image imgCardShadowSmall;
	Image imgCardShadowMedium;
	Image imgCardBlueSmall;
	Image imgCardBlueMedium;
	Image imgStatusBar;
	Image imgControlsBar;
	Image imgControlsBarNew;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	Sprite sprCardsSmall;
	Sprite sprCardsMedium;
	Sprite sprCardbacksSmall;
	Sprite sprCardbacksMedium;
	Sprite sprIcons;
	Sprite sprCardSuits;
	Sprite sprCardSuitsSelected;
	Sprite sprStatusBarWindow;
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;
	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;

	//Card decks
	private byte INT_NULL = -128;
	private byte ACTIVE = 1;
	private byte INACTIVE = 0;
	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] STOCK;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;

	private byte[] CARD_SUITS;  // Suits order for table card
	private byte[] CARDS_ORDER_TRUMP_SUIT; // Card orders in trump suit
	private int maxCardsCount;

	//Players
	private int players;
	private int teams;
	private int actualPlayer;
	private int firstSelectCard;

	//Game rules
	private int mode;
	private int trumpSuit;
	private int round;
	private int leader;
	private int bid;
	private int stockCounter;
	private int firstSecondBidding;

	//Scores
	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	private int[] TRICKS_POINTS;
	private int[] BONUS_POINTS;
	private int[] MELD_POINTS;
	private int[] BELOTE_REBELOTE_POINTS;
	private int[] HIGHEST_CARD;
	private int frozenPoints;

	/*
	 * Suits (0 spades 1 clubs 2 hearts 3 diamonds)
	 */

	public int getSetPoints(int mCard)
	{

		int points=0;
		// meld points for a card rank: jacks 200, nines 150, aces and some other ranks 100
		if(mCard == 10||mCard == 23||mCard == 36||mCard == 49) 			points=200;
		else if(mCard == 8||mCard == 21||mCard == 34||mCard == 47)	points=150;
		else if(mCard == 0||mCard == 13||mCard == 26||mCard == 39)
			points=100;
		else if(mCard == 12||mCard == 25||mCard == 38||mCard == 51)
			points=100;
		else if(mCard == 11||mCard == 24||mCard == 37||mCard == 50)
			points=100;
		else if(mCard == 9||mCard == 22||mCard == 35||mCard == 48)
			points=100;

		return points;
	}

	public void orderCardsAcceptTrumpSuit(int mPlayer){
		byte[] ORDERED_SUIT = new byte[maxCardsCount];
		byte[] TRUMP_SUIT = new byte[maxCardsCount];
		byte[] OTHER_SUITS = new byte[maxCardsCount];
		int orderedSuitCounter = 0, trumpSuitCounter = 0, otherSuitsCounter = 0;
		int j;
		for(j = 0; j < maxCardsCount; j++ ){
			ORDERED_SUIT[j] = INT_NULL;
			TRUMP_SUIT[j] = INT_NULL;
			OTHER_SUITS[j] = INT_NULL;
		}

		for(j = mPlayer * maxCardsCount; j < mPlayer*maxCardsCount + maxCardsCount; j++){
			if(ACTIVE_CARDS[j] == ACTIVE && CARDS[j] != INT_NULL ){
				if(getSuit(CARDS[j]) == trumpSuit){
					TRUMP_SUIT[trumpSuitCounter] = CARDS[j];
					trumpSuitCounter++;
				}else{
					OTHER_SUITS[otherSuitsCounter] = CARDS[j];
					otherSuitsCounter++;
				}

			}
		}

		if(otherSuitsCounter > 0){
			//order active in side suit
			for(j = 0; j < otherSuitsCounter; j++){
				ORDERED_SUIT[orderedSuitCounter] = OTHER_SUITS[j];
				orderedSuitCounter++;
			}
		}

		if(trumpSuitCounter > 0){
			//order active trump suit in any case
			byte[] ORDERED_TRUMP_SUIT = orderTrumpSuit(TRUMP_SUIT);

			if(trumpSuitCounter > 0){
				for(j = 0; j < trumpSuitCounter; j++){
					ORDERED_SUIT[orderedSuitCounter] = ORDERED_TRUMP_SUIT[j];
					orderedSuitCounter++;
				}
			}
		}

		for(j = 0; j < maxCardsCount; j++)
		{
			CARDS[mPlayer*maxCardsCount+j] = ORDERED_SUIT[j];
		}
	}

	public byte[] orderTrumpSuit(byte[] POM){

		byte[] ORDERED_TRUMP_SUIT = new byte[POM.length];
		int pointer = 0;
		int i, j;

		for(i = 0; i < POM.length; i++){
			ORDERED_TRUMP_SUIT[i] = INT_NULL;
		}

		for(i = 0; i < CARDS_ORDER_TRUMP_SUIT.length; i++){
			for(j = 0; j < POM.length; j++)
			{
				if(POM[j] != INT_NULL)
				{
					if(POM[j] == CARDS_ORDER_TRUMP_SUIT[i])
					{
						ORDERED_TRUMP_SUIT[pointer] = POM[j];
						pointer++;
						break;
					}
				}
			}

		}

		return ORDERED_TRUMP_SUIT;
	}

	public void orderCards()
	{
		for(int i=0; i<players; i++)
		{
			orderCards(i);
		}
	}

	public void orderCards(int mPlayer)
	{
		int[] POM = new int[maxCardsCount];
		int[] CARDS_FROM_SUIT;
		int[] ORDERED_CARDS_FROM_SUIT;
		byte[] ORDERED_POM = new byte[maxCardsCount];
		int pointer = 0;

		int i, j;

		for(i = 0; i < maxCardsCount; i++){
			ORDERED_POM[i] = INT_NULL;
		}

		/*
		 * copy active cards for player
		 * if card deactivated (played, not dealed) put there INT_NULL
		 */
		for(j=0; j<maxCardsCount; j++)
		{
			if(ACTIVE_CARDS[mPlayer*maxCardsCount+j] == ACTIVE)
			{
				POM[j] = CARDS[mPlayer*maxCardsCount+j];
			}else{
				POM[j] = INT_NULL;
			}
		}

		int index = 0;

		if(CLUBS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[CLUBS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 1)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);


			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}

		if(DIAMONDS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[DIAMONDS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 3)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}

		}

		if(SPADES_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[SPADES_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 0)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}


		if(HEARTS_COUNT[mPlayer] > 0)
		{
			CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			ORDERED_CARDS_FROM_SUIT = new int[HEARTS_COUNT[mPlayer]];
			index = 0;

			for(j=0; j<maxCardsCount; j++)
			{
				if(getSuit(POM[j]) == 2)
				{
					CARDS_FROM_SUIT[index] = POM[j];
					index++;
				}
			}
			ORDERED_CARDS_FROM_SUIT = order(CARDS_FROM_SUIT);

			for(j = 0; j < index; j++)
			{
				ORDERED_POM[pointer] = (byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;

			}
		}

		for(i = 0; i < maxCardsCount; i++){
			CARDS[mPlayer*maxCardsCount+i] = ORDERED_POM[i];
			if(ORDERED_POM[i] != INT_NULL ){
				ACTIVE_CARDS[mPlayer*maxCardsCount+i] = ACTIVE;
			}else{
				ACTIVE_CARDS[mPlayer*maxCardsCount+i] = INACTIVE;
			}

		}

		// after distribution of cards and trump suit was chosen
		if(trumpSuit != INT_NULL)
		{
			orderCardsAcceptTrumpSuit(mPlayer);
		}
	}

	public int[] order(int[] POM)
	{
		boolean isChanged = true;
		int i, pom;

		while(isChanged){
			isChanged = false;
			for(i=0; i<POM.length-1; i++)
			{
				if(compareCards(POM[i],POM[i+1])==1)
				{
					pom = POM[i+1];
					POM[i+1]=POM[i];
					POM[i]=pom;
					isChanged = true;
				}
			}

		}

		return POM;
	}

	public void selectBid() {
		int possibleTrumpSuit;
		switch (mode){
			case 1:
				if(trumpSuit == INT_NULL)
				{
					possibleTrumpSuit = getSuit(STOCK[stockCounter-1]);
				}else
				{
					possibleTrumpSuit = trumpSuit;
				}
				int trumpsCount = 0;
				boolean isTrumpJ = false, isTrump9 = false, isOtherA = false;
				byte trumpJ = INT_NULL, trump9 = INT_NULL, OTHER_A[] = new byte[3];
				switch(possibleTrumpSuit)
				{
					case 0:
						// SPADES
						trumpJ = 10;
						trump9 = 8;
						OTHER_A[0] = 13;
						OTHER_A[1] = 26;
						OTHER_A[2] = 39;
						break;
					case 1:
						// CLUBS
						trumpJ = 23;
						trump9 = 21;
						OTHER_A[0] = 0;
						OTHER_A[1] = 26;
						OTHER_A[2] = 39;
						break;
					case 2:
						// HEARTS
						trumpJ = 36;
						trump9 = 34;
						OTHER_A[0] = 00;
						OTHER_A[1] = 13;
						OTHER_A[2] = 39;
						break;
					case 3:
						// DIAMONDS
						trumpJ = 49;
						trump9 = 47;
						OTHER_A[0] = 0;
						OTHER_A[1] = 13;
						OTHER_A[2] = 26;
						break;
				}

				for(int i=actualPlayer*maxCardsCount; i<actualPlayer*maxCardsCount + maxCardsCount; i++)
				{
					// if i have any active card
					if(ACTIVE_CARDS[i] == ACTIVE)
					{
						//if it is of same suite
						if(getSuit(CARDS[i]) == possibleTrumpSuit)
						{
							//increment trumps count
							trumpsCount++;
						}

						if(CARDS[i] == trumpJ)
						{
							isTrumpJ = true;
						}else if(CARDS[i] == trump9)
						{
							isTrump9 = true;
						}else if(isOtherA == false)
						{
							for(int j = 0; j < 3; j++)
							{
								if(CARDS[i] == OTHER_A[j])
								{
									isOtherA = true;
									break;
								}
							}
						}
					}
				}

				if(trumpsCount >= 3)
				{
					if(isTrumpJ || isTrump9 || isOtherA)
					{
						bid = 1;
					}
				}
				if(trumpSuit == INT_NULL)
				{
					if(bid == 1)
					{
						trumpSuit = possibleTrumpSuit;
					}
				}

				break;

			case 2:
				if(trumpSuit == INT_NULL){
					if(SPADES_COUNT[actualPlayer] >= 3){
						trumpSuit = 0;
					}else if(CLUBS_COUNT[actualPlayer] >= 3){
						trumpSuit = 1;
					}else if(HEARTS_COUNT[actualPlayer] >= 3){
						trumpSuit = 2;
					}else if(DIAMONDS_COUNT[actualPlayer] >= 3){
						trumpSuit = 3;
					}
				}

				break;

		}

		if(trumpSuit == INT_NULL){
			// no trump suit chosen yet - continue bidding
			initSelectBidCounter();
		}else{
			setTrumpSuit();
		}

	}

	public void beforeTricks() {
		setDialog(1, 2, 0);
		initSelectedCard();

		mode = 4;
		setButtons();
		if(leader == 0)
		{
			if(round == 0 && firstSelectCard == 0)
			{
				initTutorialCounter(4);
			}else
			{
				initPlayersTurn();
			}
		}else
		{
			findLeadingCard();
		}
	}

	public void afterBidding()
	{
		// if trump suit was selected then trumpSuit != INT_NULL
		// else trump suit not select (trumpSuit == INT_NULL) =>  go to second bidding
		if(trumpSuit != INT_NULL){

			mode = 3;

			dealOtherCards();

			orderCards();
			setLeader();
			initSelectedCard();
			initBeforeTricksCounter();
		}else{
			mode = 2;
			setButtons();

			CARD_SUITS = new byte[3];
			switch(getSuit(STOCK[stockCounter-1])){
				case 0: //spade
					CARD_SUITS[0] = 3; //diamonds
					CARD_SUITS[1] = 1; //clubs
					CARD_SUITS[2] = 2; //hearts
					break;

				case 1: //clubs
					CARD_SUITS[0] = 3; //diamonds
					CARD_SUITS[1] = 0; //spade
					CARD_SUITS[2] = 2; //hearts
					break;
				case 2: //hearts
					CARD_SUITS[0] = 1; //clubs
					CARD_SUITS[1] = 3; //diamonds
					CARD_SUITS[2] = 0; //spade
					break;
				case 3: //diamonds
					CARD_SUITS[0] = 1; //clubs
					CARD_SUITS[1] = 2; //hearts
					CARD_SUITS[2] = 0; //spade
					break;
			}

			if(round == 0 && firstSecondBidding == 0) {
				initTutorialCounter(5);
			}else
			{
				initStartBiddingCounter();
			}
		}
	}


	public void initAllScores(){

		TOTAL_SCORE = new int[teams];
		ROUND_SCORE = new int[teams];
		frozenPoints = 0;
		//init scores
		int i;
		for(i=0; i<teams; i++)
		{
			TOTAL_SCORE[i] = 0;
			ROUND_SCORE[i] = 0;
		}

		initScores();

	}


	public void initScores(){
		TRICKS_POINTS = new int[teams];
		BONUS_POINTS = new int[teams];
		MELD_POINTS = new int[teams];
		BELOTE_REBELOTE_POINTS = new int[teams];
		HIGHEST_CARD = new int[teams];
		int i;
		for(i=0; i<teams; i++)
		{
			TRICKS_POINTS[i] = 0;
			BONUS_POINTS[i] = 0;
			MELD_POINTS[i] = 0;
			BELOTE_REBELOTE_POINTS[i] = 0;
			HIGHEST_CARD[i] = INT_NULL;
		}
	}

	public void initFonts()
	{
		fontPurple = Resources.resGFonts[0];
		fontRed = Resources.resGFonts[1];
		fontWhite = Resources.resGFonts[2];
		fontWhiteBig = Resources.resGFonts[3];
		fontHeight = fontPurple.getHeight();
		statusBarHeight = imgStatusBar.getHeight();
		String s = "0000000000";
		if(MainCanvas.WIDTH >= MainCanvas.HEIGHT){
			s = "000000000000";
		}
		buttonsWidth = fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace =  fontPurple.stringWidth("   ".toCharArray());
	}

	public void initGraphics(){

		imgCardShadowSmall = Resources.resImgs[7];
		imgCardBlueSmall = Resources.resImgs[13];
		imgCardShadowMedium = Resources.resImgs[8];
		imgCardBlueMedium = Resources.resImgs[14];
		imgBg = Resources.resImgs[6];
		imgProfile = Resources.resImgs[16];
		imgProfileSelected = Resources.resImgs[17];
		imgDealer = Resources.resImgs[18];
		imgStatusBar = Resources.resImgs[20];
		imgControlsBar = Resources.resImgs[19];
		imgRulesScoringBtn = Resources.resImgs[21];
		imgRulesScoringBtnSelected = Resources.resImgs[22];

		imgBgNew = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics imgBgNewG = imgBgNew.getGraphics();
		int pomWidth = imgBg.getWidth();
		int pomHeight = imgBg.getHeight();
		int i, j;
		for(i = 0; i < MainCanvas.WIDTH; i+=pomWidth){
			for(j = 0; j < MainCanvas.HEIGHT; j+=pomHeight){
				imgBgNewG.drawImage(imgBg, i, j, 0);
			}
		}
	    Image.setImageConfig(Bitmap.Config.ARGB_8888);
        imgControlsBarNew = Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
        Graphics imgControlsBarG = imgControlsBarNew.getGraphics();
        pomWidth = imgControlsBar.getWidth();
		pomHeight = imgControlsBar.getHeight();
		for(i = 0; i < MainCanvas.WIDTH; i+=pomWidth){
			for(j = 0; j < MainCanvas.HEIGHT; j+=pomHeight){
				imgControlsBarG.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		sprCardsSmall = Resources.resSprs[7];
		sprCardbacksSmall = Resources.resSprs[10];
		sprCardsMedium= Resources.resSprs[8];
		sprCardbacksMedium = Resources.resSprs[11];

		sprIcons = Resources.resSprs[0];

		sprCardSuits = Resources.resSprs[14];
		sprCardSuitsSelected = Resources.resSprs[15];
		sprStatusBarWindow = Resources.resSprs[19];

		sprBtn = Resources.resSprs[20];
		sprBtnSelected = Resources.resSprs[21];
		sprBtnInactive = Resources.resSprs[22];
		sprBtnInactiveSelected = Resources.resSprs[23];
	}


}
