package sk.minotra.cards.screen;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;

public class ScreenEuchre implements IScreen{
	
	private byte[] PLAYING_PLAYERS;
	private int teams;
	private int players;
	private int round;
	
	private int bid;
	private int acceptingPlayer;
	
	private int trumpSuit;
	private int rightBower;
	private int leftBower;
	private int makers;
	
	private int leader;
	private int actualPlayer;
	
	private byte INT_NULL=-128;
	private byte ACTIVE=1;	
	private byte INACTIVE=0;

	private int selectedCardPosition;
	private int selectedCard;
	private int exchangingCard;
	private int exchangedCard;
	private int exchangingCardPosition;
	
	private int dealer;
	private int maxCardsCount;
	private int stockCounter;
	
	// Fonts
	GFont fontPurple;
	GFont fontRed;
	GFont fontWhite;
	GFont fontWhiteBig;
	private int fontHeight;
	
	// Status bar
	private int statusBarHeight;
	
	// Graphics
	Image imgBg;
	Image imgProfile;
	Image imgProfileSelected;
	Image imgCardShadowSmall;
	Image imgCardBlueSmall;
	Image imgCardShadowMedium;
	Image imgCardBlueMedium;
	Image imgDealer;
	Image imgStatusBar;
	Image imgControlsBar;
	Image imgRulesScoringBtn;
	Image imgRulesScoringBtnSelected;
	
	Image imgBgNew;
	Image imgControlsBarNew;
	
	Sprite sprCardsSmall;
	Sprite sprCardbacksSmall;
	Sprite sprCardsMedium;
	Sprite sprCardbacksMedium;
	Sprite sprIcons;
	Sprite sprCardSuits;
	Sprite sprCardSuitsSelected;
	Sprite sprCircles;
	Sprite sprStatusBarWindow;
	Sprite sprBtn;
	Sprite sprBtnSelected;
	Sprite sprBtnInactive;
	Sprite sprBtnInactiveSelected;
	
	// Buttons
	private int buttonsWidth;
	private int buttonsWidthSpace;
	
	// Tutorial
	private int firstSecondBidding;
	private int firstSelectCard;
	
	boolean isWaitingForPlayer;
	
	// Scores
	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	
	// Other
	private int mode;

	private byte[] CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] HEARTS_COUNT;
	
	private byte[] STOCK;
	
	private byte[] CARD_SUITS;
	
	public void orderCards(int mPlayer){
		int[] POM= new int [maxCardsCount];
		byte[] ORDERED_POM= new byte [maxCardsCount];
			
		int pointer=0;
		int[] CARDS_FROM_SUIT;
		int pom;
		
		for (int i=0; i<maxCardsCount; i++){
			ORDERED_POM[i]=INT_NULL;
		}
		
		for(int j=0; j<maxCardsCount; j++){
			if (ACTIVE_CARDS[mPlayer * maxCardsCount + j]==ACTIVE) POM[j]=CARDS[mPlayer * maxCardsCount + j];
			else POM[j]=INT_NULL;
		}
		
		if (CLUBS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[CLUBS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[CLUBS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==1) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}
		}
	
		if (DIAMONDS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[DIAMONDS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[DIAMONDS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==3) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}	
		}
		
		if (SPADES_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[SPADES_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[SPADES_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==0) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}			
		}	
	
		if (HEARTS_COUNT[mPlayer]>0){
			CARDS_FROM_SUIT= new int[HEARTS_COUNT[mPlayer]];
			int ORDERED_CARDS_FROM_SUIT[]= new int[HEARTS_COUNT[mPlayer]];
			pom=0;
			for (int j=0; j<maxCardsCount; j++){
				if (getSuit(POM[j])==2) {
					CARDS_FROM_SUIT[pom]=POM[j];
					pom++;
				}
			}
			ORDERED_CARDS_FROM_SUIT=order(CARDS_FROM_SUIT);
			for (int j=0; j<pom; j++) {
				ORDERED_POM[pointer]=(byte) ORDERED_CARDS_FROM_SUIT[j];
				pointer++;	
			}							
		}	
		
		for(int i=0; i<maxCardsCount; i++){
			CARDS[maxCardsCount * mPlayer + i]=ORDERED_POM[i];
			if (ORDERED_POM[i]!=INT_NULL) ACTIVE_CARDS[maxCardsCount * mPlayer + i]=ACTIVE;
			else ACTIVE_CARDS[maxCardsCount * mPlayer + i]=INACTIVE;
		}
			
		if (trumpSuit!=INT_NULL) orderCardsAcceptTrumpSuit(mPlayer);	
	}
	
	public int[] order(int[] array){
		int pom=0;
		boolean isChanged=true;
		
		while (isChanged==true){
			isChanged=false;
			for (int i=0; i<array.length-1; i++){
				if (compareCards(array[i], array[i+1])==1) {
					pom=array[i+1];
					array[i+1]=array[i];
					array[i]=pom;
					isChanged=true;
				}
			}
		}
		return array; 
	}	
	
	public void selectBid(){
		int pom=0;
		int possibleRightBower=0;
		int possibleLeftBower=0;
		int possibleTrumpSuit;
		int trumpCardsCount;
		int partner=(actualPlayer+2)%players;
		
		switch (mode){
		case 1:
			if (trumpSuit == INT_NULL) {
				possibleTrumpSuit = getSuit(STOCK[stockCounter-1]);
				switch (possibleTrumpSuit){
				case 0:
					possibleRightBower=10;
					possibleLeftBower=23;
					break;
				case 1:
					possibleRightBower=23;
					possibleLeftBower=10;
					break;
				case 2:
					possibleRightBower=36;
					possibleLeftBower=49;
					break;
				case 3:
					possibleRightBower=49;
					possibleLeftBower=36;	
					break;
				default:
					break;					
				}
			}
			else {
				possibleTrumpSuit=trumpSuit;
				possibleRightBower=rightBower;
				possibleLeftBower=leftBower;
			}
			
			trumpCardsCount=0;
			pom=actualPlayer*maxCardsCount;
			while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
				if (CARDS[pom]==possibleRightBower || CARDS[pom]==possibleLeftBower || getSuit(CARDS[pom])==possibleTrumpSuit) trumpCardsCount++;	
				pom++;
			}
			if (trumpCardsCount>=3) {
				if (trumpCardsCount>=4){
					if (partner!=0) PLAYING_PLAYERS[partner]=INT_NULL;
				}	
				bid=1;
			}
			if (trumpSuit == INT_NULL && bid == 1) {
				trumpSuit=possibleTrumpSuit;
				setTrumpSuit();
			}
			break;
		case 2:
			if (trumpSuit == INT_NULL) {
				int spadesCount=0;
				int clubsCount=0;
				int heartsCount=0;
				int diamondsCount=0;
				pom=actualPlayer*maxCardsCount;					
				while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
					switch (getSuit(CARDS[pom])){
					case 0:
						spadesCount++;
						if (CARDS[pom]==10) clubsCount++;
						break;
					case 1:
						clubsCount++;
						if (CARDS[pom]==23) spadesCount++;
						break;
					case 2:
						heartsCount++;
						if (CARDS[pom]==36) diamondsCount++;
						break;
					case 3:
						diamondsCount++;
						if (CARDS[pom]==49) heartsCount++;
						break;
					default:
						break;
					}
					pom++;						
				}
				if (spadesCount>=3) {
					if (partner!=0 && spadesCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;
					trumpSuit=0;
					setTrumpSuit();
				}
				else if (clubsCount>=3) {
					if (partner!=0 && clubsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;					
					trumpSuit=1;
					setTrumpSuit();
				}
				else if (heartsCount>=3) {
					if (partner!=0 && heartsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;					
					trumpSuit=2;
					setTrumpSuit();
				}
				else if (diamondsCount>=3) {
					if (partner!=0 && diamondsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;						
					trumpSuit=3;
					setTrumpSuit();
				}
			}
			else {
				trumpCardsCount=0;
				pom=actualPlayer*maxCardsCount;					
				while (pom<actualPlayer*maxCardsCount+maxCardsCount) {
					if (getSuitAcceptTrumpSuit(CARDS[pom])==trumpSuit) trumpCardsCount++;
					pom++;						
				}
				if (partner!=0 && trumpCardsCount>=4) PLAYING_PLAYERS[partner]=INT_NULL;
			}
			break;
		default:
			break;
		}
		initSelectBidCounter();
	}
	
	public void setLeader(){
		int playingPlayersCount=0;
		for (int i=0; i<PLAYING_PLAYERS.length; i++) {
			if (PLAYING_PLAYERS[i]!= INT_NULL) playingPlayersCount++;	
		}
		switch (playingPlayersCount){
		case 2:
			for (int i=0; i<PLAYING_PLAYERS.length; i++) {
				if (PLAYING_PLAYERS[i]!= INT_NULL)
					if (i%2!=makers) {
						leader=i;
						break;
					}
			}
			break;
		case 3:
			for (int i=0; i<PLAYING_PLAYERS.length; i++) {
				if (PLAYING_PLAYERS[i]== INT_NULL){
					leader=(i+1)%players;
					break;
				}
			}
			break;
		case 4:
			leader=(dealer+1)%players;
			break;
		default:
			break;			
		}
		actualPlayer=leader;
	}
		
	public void selectCardForExchange(){
		int trumpCardsCount;
		boolean isExchanging=false;
				
		if (PLAYING_PLAYERS[dealer]!= INT_NULL) {
			exchangingCardPosition=dealer*maxCardsCount;
			
			trumpCardsCount=0;
			for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
				if (getSuitAcceptTrumpSuit(CARDS[i])==trumpSuit) trumpCardsCount++;
			}
				
			if (acceptingPlayer==dealer) {
				if (trumpCardsCount==maxCardsCount) {
					while (ACTIVE_CARDS[exchangingCardPosition]==INACTIVE && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}					
				}
				else {
					while ((ACTIVE_CARDS[exchangingCardPosition]==INACTIVE || getSuitAcceptTrumpSuit(CARDS[exchangingCardPosition]) == trumpSuit) && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (getSuitAcceptTrumpSuit(CARDS[i]) != trumpSuit && compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}				
				}
				isExchanging=true;
			}	
			else {
				if (trumpCardsCount<maxCardsCount) {
					while ((ACTIVE_CARDS[exchangingCardPosition]==INACTIVE || getSuitAcceptTrumpSuit(CARDS[exchangingCardPosition]) == trumpSuit) && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
					for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
						if (getSuitAcceptTrumpSuit(CARDS[i]) != trumpSuit && compareCards(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
					}
							
					if (getSuitAcceptTrumpSuit(STOCK[stockCounter-1]) == trumpSuit) {
						isExchanging=true;
					}
					else {
						if (compareCards(CARDS[exchangingCardPosition], STOCK[stockCounter-1]) == -1) {
							isExchanging=true;
						}
					}
				}
				else {
					if (getSuitAcceptTrumpSuit(STOCK[stockCounter-1]) == trumpSuit) {
						while (ACTIVE_CARDS[exchangingCardPosition]==INACTIVE && exchangingCardPosition<dealer*maxCardsCount+maxCardsCount-1) exchangingCardPosition++;
						for (int i=dealer*maxCardsCount; i<dealer*maxCardsCount+maxCardsCount; i++) {
							if (compareCardsFromTrumpSuit(CARDS[i], CARDS[exchangingCardPosition]) == -1) exchangingCardPosition=i;
						}
						if (compareCardsFromTrumpSuit(CARDS[exchangingCardPosition], STOCK[stockCounter-1]) == -1) {
							isExchanging=true;
						}
					}
				}
			}	
		}
		
		if (isExchanging){
			mode=3;
			selectedCardPosition=exchangingCardPosition;
			selectedCard=CARDS[selectedCardPosition];
			initExchangeCardCounter();
			
		}
		else{
			afterExchangeCard();
		}
	}
	
	public void exchangeCard(){
		if (dealer==0) {
			isWaitingForPlayer=false;
			initSlidingOut();
		}
		
		exchangingCardPosition=selectedCardPosition;
		exchangingCard=selectedCard;
		CARDS[exchangingCardPosition]=STOCK[stockCounter-1];
		STOCK[stockCounter-1]=(byte) exchangingCard;
		exchangedCard=CARDS[exchangingCardPosition];

		switch (getSuit(exchangingCard)){
		case 0:
			SPADES_COUNT[dealer]--;
			break;
		case 1:
			CLUBS_COUNT[dealer]--;
			break;
		case 2:
			HEARTS_COUNT[dealer]--;
			break;
		case 3:
			DIAMONDS_COUNT[dealer]--;
			break;
		default:
			break;
		}	
		
		switch (getSuit(exchangedCard)){
		case 0:
			SPADES_COUNT[dealer]++;
			break;
		case 1:
			CLUBS_COUNT[dealer]++;
			break;
		case 2:
			HEARTS_COUNT[dealer]++;
			break;
		case 3:
			DIAMONDS_COUNT[dealer]++;
			break;
		default:
			break;
		}
		
		orderCards(dealer);
		
		initAfterExchangeCardCounter();
		
	}
	
	public void afterExchangeCard(){
		mode=4;
		
		if (dealer==0) {
			isWaitingForPlayer=false;
			initSlidingOut();
		}
	
		initBeforeTricksCounter();		
	}
	
	public void beforeTricks() {
		setDialog(1, 2, 0);
		initSelectedCard();		
		mode=5;
		setButtons();
		
		setLeader();		

		if (leader==0){
			if (round==0 && firstSelectCard==0) initTutorialCounter(6);
			else initPlayersTurn();
		}
		else initLeadingCardCounter();		
	}
	
// After bidding	
	public void afterBidding() {
		if (trumpSuit!=INT_NULL) {
			if (dealer==0){
				mode=3;
				initPlayersTurn();
			}
			else selectCardForExchange();
		}
		else {
			mode=2;
			
			if (round==0 && firstSecondBidding==0) {				
				initTutorialCounter(7);
			}
			else {
				setButtons();
				initOtherCardSuits();
				initStartBiddingCounter();					
			}
		}		
	}

	public void initOtherCardSuits(){
		CARD_SUITS=new byte [3];
		
		switch (getSuit(STOCK[stockCounter-1])){
		case 0:
			CARD_SUITS[0]=3;
			CARD_SUITS[1]=1;
			CARD_SUITS[2]=2;
			break;
		case 1:
			CARD_SUITS[0]=3;
			CARD_SUITS[1]=0;
			CARD_SUITS[2]=2;
			break;
		case 2:
			CARD_SUITS[0]=1;
			CARD_SUITS[1]=3;
			CARD_SUITS[2]=0;
			break;
		case 3:
			CARD_SUITS[0]=1;
			CARD_SUITS[1]=2;
			CARD_SUITS[2]=0;
			break;
		default:
			break;
		}
	}
	
	public void initScores() {
		TOTAL_SCORE=new int[teams];
		ROUND_SCORE=new int[teams];
		
		for(int i=0; i<teams; i++){
			TOTAL_SCORE[i]=0;
			ROUND_SCORE[i]=0;
		}
	}
	
	public void initFonts(){
		fontPurple=Resources.resGFonts[0];
		fontRed=Resources.resGFonts[1];
		fontWhite=Resources.resGFonts[2];
		fontWhiteBig=Resources.resGFonts[3];
		
		fontHeight=fontPurple.getHeight();
		
		statusBarHeight=imgStatusBar.getHeight();
		String s="0000000000";
		if (MainCanvas.WIDTH>=MainCanvas.HEIGHT){
			s="000000000000";
		}
		buttonsWidth=fontPurple.stringWidth(s.toCharArray());
		buttonsWidthSpace=fontPurple.stringWidth("   ".toCharArray());
	}

	public void initGraphics() {
		imgCardShadowSmall=Resources.resImgs[7];
		imgCardBlueSmall=Resources.resImgs[13];
		imgCardShadowMedium=Resources.resImgs[8];
		imgCardBlueMedium=Resources.resImgs[14];
		imgBg=Resources.resImgs[6];
		imgProfile=Resources.resImgs[16];		
		imgProfileSelected=Resources.resImgs[17];		
		imgDealer=Resources.resImgs[18];
		imgStatusBar=Resources.resImgs[20];
		imgControlsBar=Resources.resImgs[19];
		imgRulesScoringBtn=Resources.resImgs[21];
		imgRulesScoringBtnSelected=Resources.resImgs[22];
		
		imgBgNew=Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
		Graphics g=imgBgNew.getGraphics();
		int pomWidth=imgBg.getWidth();
		int pomHeight=imgBg.getHeight();
		for (int i=0; i<MainCanvas.WIDTH; i+=pomWidth){
			for (int j=0; j<MainCanvas.HEIGHT; j+=pomHeight){
				g.drawImage(imgBg, i, j, 0);
			}
		}
		
		Image.setImageConfig(Bitmap.Config.ARGB_8888);
		imgControlsBarNew=Image.createImage(MainCanvas.WIDTH, imgControlsBar.getHeight());
		Graphics g1=imgControlsBarNew.getGraphics();
		pomWidth=imgControlsBar.getWidth();
		pomHeight=imgControlsBar.getHeight();
		for (int i=0; i<MainCanvas.WIDTH; i+=pomWidth){
			for (int j=0; j<MainCanvas.HEIGHT; j+=pomHeight){
				g1.drawImage(imgControlsBar, i, j, 0);
			}
		}
		Image.setImageConfig(Bitmap.Config.ARGB_4444);
		
		sprCardsSmall=Resources.resSprs[7];
		sprCardbacksSmall=Resources.resSprs[10];
		sprCardsMedium=Resources.resSprs[8];
		sprCardbacksMedium=Resources.resSprs[11];		
		sprIcons=Resources.resSprs[0];
		sprCardSuits=Resources.resSprs[14];
		sprCardSuitsSelected=Resources.resSprs[15];
		sprCircles=Resources.resSprs[18];
		sprStatusBarWindow=Resources.resSprs[19];
		sprBtn=Resources.resSprs[20];
		sprBtnSelected=Resources.resSprs[21];
		sprBtnInactive=Resources.resSprs[22];
		sprBtnInactiveSelected=Resources.resSprs[23];
	}	
}
