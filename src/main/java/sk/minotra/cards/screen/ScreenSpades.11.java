package sk.minotra.cards.screen;
import sk.minotra.cards.GameItemSpades;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.fx.SoundManager;

public class ScreenSpades implements IScreen
{
	private int dealer;
	private int leader;
	private int actualPlayer;
	private int cursorPosition;
	private int maxCardsCount;
	private int mode;
	private int firstOpenTrick;
	private int firstTeamBags;
	private int firstNilBidFailed;
	private int firstOpponentsBagging;
	private int firstOpponentsBidding;
	boolean isAfterDealingCounting;
	boolean isAfterExchangeCardsCounting;
	boolean isAfterEndOfRoundCounting;
	boolean isBrokenSpades;
	boolean isNextPlayerCounting;
	boolean isEndOfRoundCounting;
	boolean isWaitingForPlayer;
	boolean isHiddenCards;
	private int xpTotal;
	private int teams;
	private int pomMode;
	private int pomTime;
	boolean isStartDealingCounting;
	boolean isStartBiddingCounting;
	boolean isBeforeExchangeCardsCounting;
	boolean isExchangeCardsCounting;
	boolean isNewTrickCounting;
	boolean isNewRoundCounting;
	boolean isNewGameCounting;
	boolean isAfterEndOfTrickCounting;
	boolean isAfterEndOfGameCounting;
	boolean isExchangingCardsChecked;
	boolean isSelectBidCounting;
	boolean isAfterBiddingCounting;
	boolean isEndOfTrickCounting;
	boolean isBagsOverflowCounting;
	boolean isTutorial1Counting;
	boolean isTutorial2Counting;
	boolean isTutorial3Counting;
	boolean isTutorial4Counting;
	boolean isTutorial5Counting;
	boolean isTutorial6Counting;
	boolean isTutorial7Counting;
	boolean isLoser;
	boolean isAfterBidding;
	boolean isEndMessageCounting;
	boolean isRulesScoring;
	private int players;
	Scoring scoring;
	private byte[] CARDS;
	private byte[] PLAYED_CARDS;
	private byte[] ACTIVE_CARDS;
	private int[] TOTAL_SCORE;
	private int[] ROUND_SCORE;
	private int[] TOTAL_BAGS;
	private int[] BAGS_OVERFLOW;
	private int[] ROUND_BAGS;
	private byte[] CARDS_COUNT;
	private byte[] SPADES_COUNT;
	private byte[] CLUBS_COUNT;
	private byte[] HEARTS_COUNT;
	private byte[] DIAMONDS_COUNT;
	private byte[] BID;
	private byte[] TAKEN;
	private byte[] DOUBLE_NIL;
	private byte[] EXCHANGING_CARDS;
	private byte[] EXCHANGING_CARDS_POSITIONS;
	private byte[] EXCHANGED_CARDS;
	private byte[] EXCHANGE;
	private int time;
	private int bid;
	private int round;
	private int trick;
	private int selectedCard;
	private int selectedCardPosition;
	private int startingStep;
	private int biddingStep;
	private int firstPlay;
	private int firstWin;
	private int winner;
	private int loser;
	private int selectedButton;
	private int endMessage;
	private int rank;
	private int endSite;

	public void saveGame()
	{
		this.addTime();
		GameItemSpades gameItem = new GameItemSpades();
		gameItem.players = this.players;
		gameItem.teams = this.teams;
		gameItem.dealer = this.dealer;
		gameItem.leader = this.leader;
		gameItem.actualPlayer = this.actualPlayer;
		gameItem.maxCardsCount = this.maxCardsCount;
		gameItem.trick = this.trick;
		gameItem.round = this.round;
		gameItem.mode = this.mode;
		gameItem.pomMode = this.pomMode;
		gameItem.selectedCard = this.selectedCard;
		gameItem.selectedCardPosition = this.selectedCardPosition;
		gameItem.cursorPosition = this.cursorPosition;
		gameItem.selectedButton = this.selectedButton;
		gameItem.startingStep = this.startingStep;
		gameItem.biddingStep = this.biddingStep;
		gameItem.bid = this.bid;
		gameItem.winner = this.winner;
		gameItem.loser = this.loser;
		gameItem.endSite = this.endSite;
		gameItem.endMessage = this.endMessage;
		gameItem.firstPlay = this.firstPlay;
		gameItem.firstOpenTrick = this.firstOpenTrick;
		gameItem.firstWin = this.firstWin;
		gameItem.firstTeamBags = this.firstTeamBags;
		gameItem.firstNilBidFailed = this.firstNilBidFailed;
		gameItem.firstOpponentsBagging = this.firstOpponentsBagging;
		gameItem.firstOpponentsBidding = this.firstOpponentsBidding;
		gameItem.isStartDealingCounting = this.isStartDealingCounting;
		gameItem.isAfterDealingCounting = this.isAfterDealingCounting;
		gameItem.isStartBiddingCounting = this.isStartBiddingCounting;
		gameItem.isSelectBidCounting = this.isSelectBidCounting;
		gameItem.isAfterBiddingCounting = this.isAfterBiddingCounting;
		gameItem.isBeforeExchangeCardsCounting = this.isBeforeExchangeCardsCounting;
		gameItem.isExchangeCardsCounting = this.isExchangeCardsCounting;
		gameItem.isAfterExchangeCardsCounting = this.isAfterExchangeCardsCounting;
		gameItem.isNextPlayerCounting = this.isNextPlayerCounting;
		gameItem.isEndOfTrickCounting = this.isEndOfTrickCounting;
		gameItem.isEndOfRoundCounting = this.isEndOfRoundCounting;
		gameItem.isNewTrickCounting = this.isNewTrickCounting;
		gameItem.isNewRoundCounting = this.isNewRoundCounting;
		gameItem.isNewGameCounting = this.isNewGameCounting;
		gameItem.isAfterEndOfTrickCounting = this.isAfterEndOfTrickCounting;
		gameItem.isAfterEndOfRoundCounting = this.isAfterEndOfRoundCounting;
		gameItem.isAfterEndOfGameCounting = this.isAfterEndOfGameCounting;
		gameItem.isBagsOverflowCounting = this.isBagsOverflowCounting;
		gameItem.isEndMessageCounting = this.isEndMessageCounting;
		gameItem.isTutorial1Counting = this.isTutorial1Counting;
		gameItem.isTutorial2Counting = this.isTutorial2Counting;
		gameItem.isTutorial3Counting = this.isTutorial3Counting;
		gameItem.isTutorial4Counting = this.isTutorial4Counting;
		gameItem.isTutorial5Counting = this.isTutorial5Counting;
		gameItem.isTutorial6Counting = this.isTutorial6Counting;
		gameItem.isTutorial7Counting = this.isTutorial7Counting;
		gameItem.isWaitingForPlayer = this.isWaitingForPlayer;
		gameItem.isHiddenCards = this.isHiddenCards;
		gameItem.isRulesScoring = false;
		gameItem.isExchangingCardsChecked = this.isExchangingCardsChecked;
		gameItem.isBrokenSpades = this.isBrokenSpades;
		gameItem.isAfterBidding = this.isAfterBidding;
		gameItem.isLoser = this.isLoser;
		gameItem.TOTAL_SCORE = new int[this.teams];
		gameItem.ROUND_SCORE = new int[this.teams];
		gameItem.TOTAL_BAGS = new int[this.teams];
		gameItem.ROUND_BAGS = new int[this.teams];
		gameItem.BAGS_OVERFLOW = new int[this.teams];
		gameItem.CARDS = new byte[this.players * this.maxCardsCount];
		gameItem.ACTIVE_CARDS = new byte[this.players * this.maxCardsCount];
		gameItem.PLAYED_CARDS = new byte[this.players];
		gameItem.CARDS_COUNT = new byte[this.players];
		gameItem.SPADES_COUNT = new byte[this.players];
		gameItem.CLUBS_COUNT = new byte[this.players];
		gameItem.HEARTS_COUNT = new byte[this.players];
		gameItem.DIAMONDS_COUNT = new byte[this.players];
		gameItem.BID = new byte[this.players];
		gameItem.TAKEN = new byte[this.players];
		gameItem.DOUBLE_NIL = new byte[this.players];
		gameItem.EXCHANGING_CARDS = new byte[this.players * 3];
		gameItem.EXCHANGING_CARDS_POSITIONS = new byte[this.players * 3];
		gameItem.EXCHANGED_CARDS = new byte[this.players * 3];
		gameItem.EXCHANGE = new byte[this.teams];

		int i;
		for(i = 0; i < this.teams; ++i) {
			gameItem.TOTAL_SCORE[i] = this.TOTAL_SCORE[i];
			gameItem.ROUND_SCORE[i] = this.ROUND_SCORE[i];
			gameItem.TOTAL_BAGS[i] = this.TOTAL_BAGS[i];
			gameItem.ROUND_BAGS[i] = this.ROUND_BAGS[i];
			gameItem.BAGS_OVERFLOW[i] = this.BAGS_OVERFLOW[i];
		}

		for(i = 0; i < this.players * this.maxCardsCount; ++i) {
			gameItem.CARDS[i] = this.CARDS[i];
			gameItem.ACTIVE_CARDS[i] = this.ACTIVE_CARDS[i];
		}

		for(i = 0; i < this.players; ++i) {
			gameItem.PLAYED_CARDS[i] = this.PLAYED_CARDS[i];
			gameItem.CARDS_COUNT[i] = this.CARDS_COUNT[i];
			gameItem.SPADES_COUNT[i] = this.SPADES_COUNT[i];
			gameItem.CLUBS_COUNT[i] = this.CLUBS_COUNT[i];
			gameItem.HEARTS_COUNT[i] = this.HEARTS_COUNT[i];
			gameItem.DIAMONDS_COUNT[i] = this.DIAMONDS_COUNT[i];
			gameItem.BID[i] = this.BID[i];
			gameItem.TAKEN[i] = this.TAKEN[i];
			gameItem.DOUBLE_NIL[i] = this.DOUBLE_NIL[i];
		}

		for(i = 0; i < this.players * 3; ++i) {
			gameItem.EXCHANGING_CARDS[i] = this.EXCHANGING_CARDS[i];
			gameItem.EXCHANGING_CARDS_POSITIONS[i] = this.EXCHANGING_CARDS_POSITIONS[i];
			gameItem.EXCHANGED_CARDS[i] = this.EXCHANGED_CARDS[i];
		}

		for(i = 0; i < this.teams; ++i) {
			gameItem.EXCHANGE[i] = this.EXCHANGE[i];
		}

		RMSObjects.createRMSConnect(3);
		if(!RMSObjects.rmsConnects[3].isExist()) {
			RMSObjects.rmsConnects[3].create();
		}

		RMSObjects.gameSpades.saveGame(gameItem);
		RMSObjects.rmsConnects[3].save();
		RMSObjects.freeRMSConnect(3);
	}

	public void deleteSavedGame()
	{
		RMSObjects.createRMSConnect(3);
		RMSObjects.rmsConnects[3].delete();
		RMSObjects.freeRMSConnect(3);
	}

	public void addTime()
	{
		this.scoring.addTime(1, this.pomTime * 1000 + (this.time + 500) / 1000);
	}

	public void initScoring()
	{
		this.scoring = new Scoring();
		this.loadScores();
	}

	public void loadScores()
	{
		this.rank = this.scoring.loadRank();
		this.xpTotal = this.scoring.loadXpTotal();
	}

	public boolean loadUsedJoker()
	{
		return this.scoring.loadUsedJoker(1);
	}

	public void initUsedJokers()
	{
		this.scoring.initUsedJokers(1);
	}

	public void initUpdates()
	{
		if(this.isWaitingForPlayer) {
			if((this.startingStep == 3) && (this.mode == 1) && (this.actualPlayer == 0)) {
				this.openBiddingDialog();
				this.setButtons();
				this.setBidText();
				this.initSlidingIn();
			}
			else{
				this.setButtons();
				this.setBidText();
				this.initSlidingIn();
			}
		}
		if(this.isRulesScoring) {
			this.openRulesScoringDialog();
		}
		if(this.isStartDealingCounting) {
			this.initStartDealingCounter();
		}
		if(this.isAfterDealingCounting) {
			this.initAfterDealingCounter();
		}
		if(this.isStartBiddingCounting) {
			this.initStartBiddingCounter();
		}
		if(this.isSelectBidCounting) {
			this.initSelectBidCounter();
		}
		if(this.isAfterBiddingCounting) {
			this.initAfterBiddingCounter();
		}
		if(this.isBeforeExchangeCardsCounting) {
			this.initBeforeExchangeCardsCounter();
		}
		if(this.isExchangeCardsCounting) {
			this.initExchangeCardsCounter();
		}
		if(this.isAfterExchangeCardsCounting) {
			this.initAfterExchangeCardsCounter();
		}
		if(this.isNextPlayerCounting) {
			this.initNextPlayerCounter();
		}
		if(this.isEndOfTrickCounting) {
			this.initEndOfTrickCounter();
		}
		if(this.isEndOfRoundCounting) {
			this.initEndOfRoundCounter();
		}
		if(this.isNewTrickCounting) {
			this.initNewTrickCounter();
		}
		if(this.isNewRoundCounting) {
			this.initNewRoundCounter();
		}
		if(this.isNewGameCounting) {
			this.initNewGameCounter();
		}
		if(this.isAfterEndOfTrickCounting) {
			this.initAfterEndOfTrickCounter();
		}
		if(this.isAfterEndOfRoundCounting) {
			this.initAfterEndOfRoundCounter();
		}
		if(this.isAfterEndOfGameCounting) {
			this.initAfterEndOfGameCounter();
		}
		if(this.isBagsOverflowCounting) {
			this.initBagsOverflowCounter();
		}
		if(this.isEndMessageCounting) {
			this.initEndMessageCounter();
		}
		if(this.isTutorial1Counting) {
			this.initTutorialCounter(1);
		}
		if(this.isTutorial2Counting) {
			this.initTutorialCounter(2);
		}
		if(this.isTutorial3Counting) {
			this.initTutorialCounter(3);
		}
		if(this.isTutorial4Counting) {
			this.initTutorialCounter(4);
		}
		if(this.isTutorial5Counting) {
			this.initTutorialCounter(5);
		}
		if(this.isTutorial6Counting) {
			this.initTutorialCounter(6);
		}
		if(this.isTutorial7Counting) {
			this.initTutorialCounter(7);
		}
		if(!this.isWaitingForPlayer && !this.isRulesScoring && !this.isStartDealingCounting && !this.isAfterDealingCounting && !this.isStartBiddingCounting && !this.isSelectBidCounting && !this.isAfterBiddingCounting && !this.isBeforeExchangeCardsCounting && !this.isExchangeCardsCounting && !this.isAfterExchangeCardsCounting && !this.isNextPlayerCounting && !this.isEndOfTrickCounting && !this.isEndOfRoundCounting && !this.isNewTrickCounting && !this.isNewRoundCounting && !this.isNewGameCounting && !this.isAfterEndOfTrickCounting && !this.isAfterEndOfRoundCounting && !this.isAfterEndOfGameCounting && !this.isBagsOverflowCounting && !this.isEndMessageCounting && !this.isTutorial1Counting && !this.isTutorial2Counting && !this.isTutorial3Counting && !this.isTutorial4Counting && !this.isTutorial5Counting && !this.isTutorial6Counting && !this.isTutorial7Counting) {
			this.checkNextPlayer();
		}
	}

	public void playSoundControls()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_CONTROLS]);
	}

	public void playSoundTextIn()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_IN]);
	}

	public void playSoundTextOut()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_TEXT_OUT]);
	}

	public void playSoundBadMove()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundFlipCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_FLIP_CARD]);
	}

	public void playSoundMoveCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver()
	{
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}
}
