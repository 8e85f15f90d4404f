package sk.minotra.cards.screen;
import sk.minotra.cards.GameItemBelote;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.fx.SoundManager;

public class ScreenBelote implements IScreen{

	private int mode;

	private int players;
	private int teams;

	private int selectedSuit;
	private int selectedCard;
	private int selectedCardPosition;
	private int maxCardsCount;
	private int maxCardsCountBeforeBidding;
	private int actualPlayer;
	private int declarers;
	private int leader;
	private int dealer;
	private int trumpSuit;
	
	private int cursorPosition;
	private int selectedButton;

	private int pomTime;


	private int time;


	private int round;
	private int startingStep;

	private int stockCounter;	

	private int bid;

	private int winner;

	private int loser;

	private int frozenPoints;

	private int resultAfterRound;

	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	private int[] TRICKS_POINTS;
	private int[] BONUS_POINTS;
	private int[] MELD_POINTS;
	private int[] BELOTE_REBELOTE_POINTS;
	private int[] HIGHEST_CARD;

	private int endSite;


	private byte INT_NULL = -128;
	private byte[] CARDS;
	private byte[] CARDS_COUNT;
	private byte[] ALL_CARDS;
	private byte[] ACTIVE_CARDS;
	private byte[] STOCK;
	private byte[] TAKEN;
	private byte[] HEARTS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] PLAYED_CARDS;
	private byte[] CARD_SUITS;
	private byte[] CARDS_ORDER_TRUMP_SUIT;
	
	private int beloteMeldCount;
	private int belotePlayer;
	private int beloteK;
	private int beloteQ;
	private int meldTextType;
	private int endMessage;
	private int trick;
	private int firstPlay;
	private int firstSelectCard;
	private int firstSecondBidding;
	private int xpTotal;
	private int rank;

	boolean isStartDealingCounting;
	boolean isAfterDealingCounting;
	boolean isStartBiddingCounting;
	boolean isSelectBidCounting;
	boolean isAfterBiddingCounting;
	boolean isAfterFirstTrickCounting;
	boolean isBeforeTricksCounting;
	boolean isNextPlayerCounting;
	boolean isEndOfTrickCounting;
	boolean isEndOfRoundCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isAfterEndOfGameCounting;
	boolean isEndMessageCounting;

	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;

	boolean isWaitingForPlayer;
	boolean isMeld;
	boolean isBeloteRebelote;
	boolean isRulesScoring;
	boolean isLoser;
	

	Scoring scoring;

	public void saveGame() {
		addTime();
		GameItemBelote gameItem = new GameItemBelote();

		gameItem.count1 = 1;

		gameItem.count3 = 3;

		gameItem.count13 = 13;

		gameItem.players = players;

		gameItem.teams = teams;

		gameItem.dealer = dealer;

		gameItem.leader = leader;

		gameItem.actualPlayer = actualPlayer;

		gameItem.maxCardsCount = maxCardsCount;

		gameItem.maxCardsCountBeforeBidding = maxCardsCountBeforeBidding;

		gameItem.trick = trick;

		gameItem.round = round;

		gameItem.mode = mode;

		gameItem.selectedCard = selectedCard;

		gameItem.selectedCardPosition = selectedCardPosition;

		gameItem.startingStep = startingStep;

		gameItem.winner = winner;
		gameItem.loser = loser;

		gameItem.cursorPosition = cursorPosition;

		gameItem.selectedButton = selectedButton;
		gameItem.selectedSuit = selectedSuit;

		gameItem.trumpSuit = trumpSuit;
		gameItem.declarers = declarers;

		gameItem.stockCounter = stockCounter;

		gameItem.bid = bid;

		gameItem.endSite = endSite;

		gameItem.frozenPoints = frozenPoints;

		gameItem.resultAfterRound = resultAfterRound;
		gameItem.beloteMeldCount = beloteMeldCount;
		gameItem.belotePlayer = belotePlayer;
		gameItem.beloteK = beloteK;
		gameItem.beloteQ = beloteQ;

		gameItem.meldTextType = meldTextType;
		gameItem.endMessage = endMessage;

		gameItem.firstPlay = firstPlay;
		gameItem.firstSelectCard = firstSelectCard;

		gameItem.firstSecondBidding = firstSecondBidding;

		gameItem.isStartDealingCounting = isStartDealingCounting;
		gameItem.isAfterDealingCounting = isAfterDealingCounting;
		gameItem.isStartBiddingCounting = isStartBiddingCounting;
		gameItem.isSelectBidCounting = isSelectBidCounting;
		gameItem.isAfterBiddingCounting = isAfterBiddingCounting;
		gameItem.isAfterFirstTrickCounting = isAfterFirstTrickCounting;
		gameItem.isBeforeTricksCounting = isBeforeTricksCounting;
		gameItem.isNextPlayerCounting = isNextPlayerCounting;
		gameItem.isEndOfTrickCounting = isEndOfTrickCounting;
		gameItem.isEndOfRoundCounting = isEndOfRoundCounting;
		gameItem.isNewTrickCounting = isNewTrickCounting;
		gameItem.isNewRoundCounting = isNewRoundCounting;
		gameItem.isNewGameCounting = isNewGameCounting;
		gameItem.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
		gameItem.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;
		gameItem.isAfterEndOfGameCounting = isAfterEndOfGameCounting;
		gameItem.isEndMessageCounting = isEndMessageCounting;

		gameItem.isTutorial1Counting = isTutorial1Counting;
		gameItem.isTutorial2Counting = isTutorial2Counting;
		gameItem.isTutorial3Counting = isTutorial3Counting;
		gameItem.isTutorial4Counting = isTutorial4Counting;
		gameItem.isTutorial5Counting = isTutorial5Counting;
		gameItem.isTutorial6Counting = isTutorial6Counting;

		gameItem.isWaitingForPlayer = isWaitingForPlayer;
		gameItem.isMeld = isMeld;
		gameItem.isBeloteRebelote = isBeloteRebelote;
		gameItem.isRulesScoring = false;
		gameItem.isLoser = isLoser;

		gameItem.TOTAL_SCORE = new int[teams];
		gameItem.ROUND_SCORE = new int[teams];
		gameItem.TRICKS_POINTS = new int[teams];
		gameItem.BONUS_POINTS = new int[teams];
		gameItem.MELD_POINTS = new int[teams];
		gameItem.BELOTE_REBELOTE_POINTS = new int[teams];
		gameItem.HIGHEST_CARD = new int[teams];

		gameItem.ALL_CARDS = new byte[players*maxCardsCount];
		gameItem.CARDS = new byte[players*maxCardsCount];
		gameItem.ACTIVE_CARDS = new byte[players*maxCardsCount];
		gameItem.PLAYED_CARDS = new byte[players];
		gameItem.CARDS_COUNT = new byte[players];
		gameItem.SPADES_COUNT = new byte[players];
		gameItem.CLUBS_COUNT = new byte[players];
		gameItem.HEARTS_COUNT = new byte[players];
		gameItem.DIAMONDS_COUNT = new byte[players];
		gameItem.TAKEN = new byte[teams];
		gameItem.STOCK = new byte[1];

		gameItem.CARD_SUITS = new byte[3];

		gameItem.CARDS_ORDER_TRUMP_SUIT = new byte[13];

		int i;
		for(i=0;i<teams;i++) {

			gameItem.TOTAL_SCORE[i] = TOTAL_SCORE[i];

			gameItem.ROUND_SCORE[i] = ROUND_SCORE[i];

			gameItem.TRICKS_POINTS[i] = TRICKS_POINTS[i];

			gameItem.BONUS_POINTS[i] = BONUS_POINTS[i];

			gameItem.MELD_POINTS[i] = MELD_POINTS[i];

			gameItem.BELOTE_REBELOTE_POINTS[i] = BELOTE_REBELOTE_POINTS[i];

			gameItem.HIGHEST_CARD[i] = HIGHEST_CARD[i];
		}

		for(i=0;i<players*maxCardsCount;i++) {

			gameItem.ALL_CARDS[i] = ALL_CARDS[i];

			gameItem.CARDS[i] = CARDS[i];

			gameItem.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
		}

		for(i=0;i<players;i++) {

			gameItem.PLAYED_CARDS[i] = PLAYED_CARDS[i];

			gameItem.CARDS_COUNT[i] = CARDS_COUNT[i];

			gameItem.SPADES_COUNT[i] = SPADES_COUNT[i];

			gameItem.CLUBS_COUNT[i] = CLUBS_COUNT[i];

			gameItem.HEARTS_COUNT[i] = HEARTS_COUNT[i];

			gameItem.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
		}

		for(i=0;i<gameItem.teams;i++) {

			gameItem.TAKEN[i] = TAKEN[i];
		}

		for(i=0;i<gameItem.STOCK.length;i++) {
			gameItem.STOCK[i] = STOCK[i];
		}

		for(i=0;i<gameItem.CARD_SUITS.length;i++) {

			gameItem.CARD_SUITS[i] = CARD_SUITS[i];
		}

		for(i=0;i<gameItem.CARDS_ORDER_TRUMP_SUIT.length/1;i++) {

			gameItem.CARDS_ORDER_TRUMP_SUIT[i*1+0] = CARDS_ORDER_TRUMP_SUIT[i*1+0];
		}

		RMSObjects.createRMSConnect(6);

		if (!RMSObjects.rmsConnects[6].isExist()) {
			RMSObjects.rmsConnects[6].create();
		}

		RMSObjects.gameBelote.saveGame(gameItem);

		RMSObjects.rmsConnects[6].save();

		RMSObjects.freeRMSConnect(6);

	}

	public void deleteSavedGame() {

		RMSObjects.createRMSConnect(6);

		RMSObjects.rmsConnects[6].delete();

		RMSObjects.freeRMSConnect(6);

	}
	public void addTime(){
		scoring.addTime(4, pomTime * 1000 + (time + 500)	/ 1000);
	}

	public void initScoring(){
		scoring = new Scoring();
	}

	public void loadScores(){
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}

	public boolean loadUsedJoker(){
		return scoring.loadUsedJoker(4);
	}

	public void initUsedJokers(){
		scoring.initUsedJokers(4);
	}

	public void initUpdates(){
		if(isWaitingForPlayer){
			if(actualPlayer == 0 && trumpSuit == INT_NULL){
				switch(mode){
				case 1:
					openFirstBiddingDialog();
					break;
				case 2:
					openSecondBiddingDialog();
					break;
				default:
					break;
				}
			}
			setButtons();
			initSlidingIn();
		}
		if(isRulesScoring) {
			openRulesScoringDialog();
		}
		if(isStartDealingCounting) {
			initStartDealingCounter();
		}
		if(isAfterDealingCounting) {
			initAfterDealingCounter();
		}
		if(isStartBiddingCounting) {
			initStartBiddingCounter();
		}
		if(isSelectBidCounting) {
			initSelectBidCounter();
		}
		if(isAfterBiddingCounting) {
			initAfterBiddingCounter();
		}
		if(isAfterFirstTrickCounting) {
			initAfterFirstTrickCounter();
		}
		if(isBeforeTricksCounting) {
			initBeforeTricksCounter();
		}
		if(isNextPlayerCounting) {
			initNextPlayerCounter();
		}
		if(isEndOfTrickCounting) {
			initEndOfTrickCounter();
		}
		if(isEndOfRoundCounting) {
			initEndOfRoundCounter();
		}		
		if(isAfterEndOfTrickCounting) {
			initAfterEndOfTrickCounter();
		}
		if(isAfterEndOfRoundCounting) {
			initAfterEndOfRoundCounter();
		}
		if(isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
		}
		if(isNewTrickCounting) {
			initNewTrickCounter();
		}
		if(isNewRoundCounting) {
			initNewRoundCounter();
		}
		if(isNewGameCounting) {
			initNewGameCounter();
		}

		if(isEndMessageCounting) {
			initEndMessageCounter();
		}
		if(isTutorial1Counting) {
			initTutorialCounter(1);
		}
		if(isTutorial2Counting) {
			initTutorialCounter(2);
		}		
		if(isTutorial3Counting) {
			initTutorialCounter(3);
		}
		if(isTutorial4Counting) {
			initTutorialCounter(4);
		}		
		if(isTutorial5Counting) {
			initTutorialCounter(5);
		}
		if(isTutorial6Counting) {
			initTutorialCounter(6);
		}

		if(!isWaitingForPlayer
				&& !isRulesScoring
				&& !isStartDealingCounting
				&& !isAfterDealingCounting
				&& !isStartBiddingCounting
				&& !isSelectBidCounting
				&& !isAfterBiddingCounting
				&& !isAfterFirstTrickCounting
				&& !isBeforeTricksCounting
				&& !isNextPlayerCounting
				&& !isEndOfTrickCounting
				&& !isEndOfRoundCounting
				&& !isAfterEndOfTrickCounting
				&& !isAfterEndOfRoundCounting
				&& !isAfterEndOfGameCounting
				&& !isNewTrickCounting
				&& !isNewRoundCounting
				&& !isNewGameCounting
				&& !isEndMessageCounting
				&& !isTutorial1Counting
				&& !isTutorial2Counting
				&& !isTutorial3Counting
				&& !isTutorial4Counting
				&& !isTutorial5Counting
				&& !isTutorial6Counting
				){

			if(isBeloteRebelote || isMeld){
				initAfterFirstTrickCounter();
			}else{
				checkNextPlayer();
			}
		}
	}

	public void playSoundControls() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);		
	}

	public void playSoundTextIn() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);		
	}

	public void playSoundTextOut() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);		
	}

	public void playSoundBadMove() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);		
	}

	public void playSoundConfirm() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);		
	}

	public void playSoundFlipCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_FLIP_CARD]);		
	}

	public void playSoundMoveCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);		
	}

	public void playSoundWin() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);		
	}

	public void playSoundOver() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);		
	}

	
}
