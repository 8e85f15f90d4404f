package sk.minotra.cards.screen;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemHearts;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.fx.SoundManager;

public class ScreenHearts implements IScreen {

	private int								time;
	private int								pomTime;

	// Globals
	private int								mode;
	private int								pomMode;
	private int								trick;
	private int								round;
	boolean									isBrokenHearts;
	boolean									isLoser;
	private byte[]							PLAYED_CARDS;
	private int[]							ROUND_SCORE;
	private byte[]							HEARTS_COUNT;
	private byte[]							CLUBS_COUNT;
	private byte[]							CARDS_COUNT;
	boolean									isNewGameCounting;
	boolean									isStartDealingCounting;
	boolean									isPassingCounting;
	boolean									isAfterPassingCounting;
	boolean									isAfterDealingCounting;
	boolean									isNewRoundCounting;
	boolean									isEndOfTrickCounting;
	boolean									isNextPlayerCounting;
	boolean									isAfterEndOfTrickCounting;
	boolean									isNewTrickCounting;
	boolean									isEndOfRoundCounting;
	boolean									isAfterEndOfGameCounting;
	boolean									isEndMessageCounting;
	boolean									isFirstTrickCounting;
	private byte[]							WINNER;
	private byte[]							LOSER;

	// Players
	private int								players;
	private int								leader;
	private int								actualPlayer;

	// Cards
	private int								maxCardsCount;
	private byte[]							CARDS;
	private byte[]							ACTIVE_CARDS;

	// Scoring
	private int[]							TOTAL_SCORE;
	private byte[]							SPADES_Q;
	private byte[]							LOWEST_CLUB;
	private byte[]							SPADES_COUNT;

	private byte[]							DIAMONDS_COUNT;

	// Passing
	boolean									isStartPassingCounting;
	private byte[]							PASSING_CARDS;
	private byte[]							PASSING_CARDS_POSITIONS;
	private byte[]							PASSED_CARDS;
	boolean									isPassingCardsChecked;

	boolean									isTutorial1Counting;

	boolean									isTutorial2Counting;

	boolean									isTutorial3Counting;

	boolean									isTutorial4Counting;

	boolean									isTutorial5Counting;

	boolean									isTutorial6Counting;

	boolean									isTutorial7Counting;

	boolean									isTutorial8Counting;

	boolean									isTutorial9Counting;

	// Cursor
	private int								cursorPosition;
	private int								selectedCard;

	private int								selectedCardPosition;
	private int								firstPlay;
	private int								firstSelectCard;
	private int								firstOpenTrick;
	private int								firstHearts;
	private int								firstQueenOfSpades;

	private int								trickWinner;
	private int								selectedButton;
	private int								startingStep;

	private int								endMessage;

	private int								trickPoints;

	boolean									isWaitingForPlayer;
	boolean									isRulesScoring;
	private int								rank;
	private int								xpTotal;


	Dialog dialog;
	Scoring scoring;

	public void openDialog() {
		if (dialog != null) {
			dialog.setOpened();
			playSoundTextIn();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isActive) {
			dialog.close();
			playSoundTextOut();
		}
	}

	public boolean loadSavedGame() {
		GameItemHearts gi = null;
		RMSObjects.createRMSConnect(2);
		if (!RMSObjects.rmsConnects[2].isExist())
			RMSObjects.rmsConnects[2].create();
		if (RMSObjects.rmsConnects[2].load())
			gi = RMSObjects.gameHearts.loadSavedGame();
		RMSObjects.freeRMSConnect(2);
		if (gi != null) {
			final int count2 = gi.count2;
			final int count3 = gi.count3;
			players = gi.players;
			leader = gi.leader;
			actualPlayer = gi.actualPlayer;
			maxCardsCount = gi.maxCardsCount;
			trick = gi.trick;
			round = gi.round;
			mode = gi.mode;
			pomMode = gi.pomMode;
			selectedCard = gi.selectedCard;
			selectedCardPosition = gi.selectedCardPosition;
			trickPoints = gi.trickPoints;
			cursorPosition = gi.cursorPosition;
			selectedButton = gi.selectedButton;
			startingStep = gi.startingStep;
			trickWinner = gi.trickWinner;
			endMessage = gi.endMessage;
			firstPlay = gi.firstPlay;
			firstSelectCard = gi.firstSelectCard;
			firstOpenTrick = gi.firstOpenTrick;
			firstHearts = gi.firstHearts;
			firstQueenOfSpades = gi.firstQueenOfSpades;
			isStartDealingCounting = gi.isStartDealingCounting;
			isAfterDealingCounting = gi.isAfterDealingCounting;
			isStartPassingCounting = gi.isStartPassingCounting;
			isPassingCounting = gi.isPassingCounting;
			isAfterPassingCounting = gi.isAfterPassingCounting;
			isNextPlayerCounting = gi.isNextPlayerCounting;
			isEndOfTrickCounting = gi.isEndOfTrickCounting;
			isEndOfRoundCounting = gi.isEndOfRoundCounting;
			isNewTrickCounting = gi.isNewTrickCounting;
			isNewRoundCounting = gi.isNewRoundCounting;
			isNewGameCounting = gi.isNewGameCounting;
			isFirstTrickCounting = gi.isFirstTrickCounting;
			isAfterEndOfTrickCounting = gi.isAfterEndOfTrickCounting;
			isAfterEndOfGameCounting = gi.isAfterEndOfGameCounting;
			isEndMessageCounting = gi.isEndMessageCounting;
			isTutorial1Counting = gi.isTutorial1Counting;
			isTutorial2Counting = gi.isTutorial2Counting;
			isTutorial3Counting = gi.isTutorial3Counting;
			isTutorial4Counting = gi.isTutorial4Counting;
			isTutorial5Counting = gi.isTutorial5Counting;
			isTutorial6Counting = gi.isTutorial6Counting;
			isTutorial7Counting = gi.isTutorial7Counting;
			isTutorial8Counting = gi.isTutorial8Counting;
			isTutorial9Counting = gi.isTutorial9Counting;
			isWaitingForPlayer = gi.isWaitingForPlayer;
			isRulesScoring = gi.isRulesScoring;
			isPassingCardsChecked = gi.isPassingCardsChecked;
			isBrokenHearts = gi.isBrokenHearts;
			isLoser = gi.isLoser;
			TOTAL_SCORE = new int[players];
			ROUND_SCORE = new int[players];
			CARDS = new byte[players * maxCardsCount];
			ACTIVE_CARDS = new byte[players * maxCardsCount];
			PLAYED_CARDS = new byte[players];
			CARDS_COUNT = new byte[players];
			SPADES_COUNT = new byte[players];
			CLUBS_COUNT = new byte[players];
			HEARTS_COUNT = new byte[players];
			DIAMONDS_COUNT = new byte[players];
			SPADES_Q = new byte[count2];
			LOWEST_CLUB = new byte[count2];
			PASSING_CARDS = new byte[players * 3];
			PASSING_CARDS_POSITIONS = new byte[players * 3];
			PASSED_CARDS = new byte[count3];
			WINNER = new byte[players];
			LOSER = new byte[players];
			int i;
			for (i = 0; i < players; i++) {
				TOTAL_SCORE[i] = gi.TOTAL_SCORE[i];
				ROUND_SCORE[i] = gi.ROUND_SCORE[i];
			}
			for (i = 0; i < players * maxCardsCount; i++) {
				CARDS[i] = gi.CARDS[i];
				ACTIVE_CARDS[i] = gi.ACTIVE_CARDS[i];
			}
			for (i = 0; i < players; i++) {
				PLAYED_CARDS[i] = gi.PLAYED_CARDS[i];
				CARDS_COUNT[i] = gi.CARDS_COUNT[i];
				SPADES_COUNT[i] = gi.SPADES_COUNT[i];
				CLUBS_COUNT[i] = gi.CLUBS_COUNT[i];
				HEARTS_COUNT[i] = gi.HEARTS_COUNT[i];
				DIAMONDS_COUNT[i] = gi.DIAMONDS_COUNT[i];
			}
			for (i = 0; i < count2; i++) {
				SPADES_Q[i] = gi.SPADES_Q[i];
				LOWEST_CLUB[i] = gi.LOWEST_CLUB[i];
			}
			for (i = 0; i < players * 3; i++) {
				PASSING_CARDS[i] = gi.PASSING_CARDS[i];
				PASSING_CARDS_POSITIONS[i] = gi.PASSING_CARDS_POSITIONS[i];
			}
			for (i = 0; i < count3; i++)
				PASSED_CARDS[i] = gi.PASSED_CARDS[i];
			for (i = 0; i < players; i++) {
				WINNER[i] = gi.WINNER[i];
				LOSER[i] = gi.LOSER[i];
			}
			return true;
		}

		return false;
	}

	public void saveGame() {
		this.addTime();
		final GameItemHearts gi = new GameItemHearts();
		gi.count2 = 2;
		gi.count3 = 3;
		gi.players = players;
		gi.leader = leader;
		gi.actualPlayer = actualPlayer;
		gi.maxCardsCount = maxCardsCount;
		gi.trick = trick;
		gi.round = round;
		gi.mode = mode;
		gi.pomMode = pomMode;
		gi.selectedCard = selectedCard;
		gi.selectedCardPosition = selectedCardPosition;
		gi.trickPoints = trickPoints;
		gi.cursorPosition = cursorPosition;
		gi.selectedButton = selectedButton;
		gi.startingStep = startingStep;
		gi.trickWinner = trickWinner;
		gi.endMessage = endMessage;
		gi.firstPlay = firstPlay;
		gi.firstSelectCard = firstSelectCard;
		gi.firstOpenTrick = firstOpenTrick;
		gi.firstHearts = firstHearts;
		gi.firstQueenOfSpades = firstQueenOfSpades;
		gi.isStartDealingCounting = isStartDealingCounting;
		gi.isAfterDealingCounting = isAfterDealingCounting;
		gi.isStartPassingCounting = isStartPassingCounting;
		gi.isPassingCounting = isPassingCounting;
		gi.isAfterPassingCounting = isAfterPassingCounting;
		gi.isNextPlayerCounting = isNextPlayerCounting;
		gi.isEndOfTrickCounting = isEndOfTrickCounting;
		gi.isEndOfRoundCounting = isEndOfRoundCounting;
		gi.isNewTrickCounting = isNewTrickCounting;
		gi.isNewRoundCounting = isNewRoundCounting;
		gi.isNewGameCounting = isNewGameCounting;
		gi.isFirstTrickCounting = isFirstTrickCounting;
		gi.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
		gi.isAfterEndOfGameCounting = isAfterEndOfGameCounting;
		gi.isEndMessageCounting = isEndMessageCounting;
		gi.isTutorial1Counting = isTutorial1Counting;
		gi.isTutorial2Counting = isTutorial2Counting;
		gi.isTutorial3Counting = isTutorial3Counting;
		gi.isTutorial4Counting = isTutorial4Counting;
		gi.isTutorial5Counting = isTutorial5Counting;
		gi.isTutorial6Counting = isTutorial6Counting;
		gi.isTutorial7Counting = isTutorial7Counting;
		gi.isTutorial8Counting = isTutorial8Counting;
		gi.isTutorial9Counting = isTutorial9Counting;
		gi.isWaitingForPlayer = isWaitingForPlayer;
		gi.isRulesScoring = false;
		gi.isPassingCardsChecked = isPassingCardsChecked;
		gi.isBrokenHearts = isBrokenHearts;
		gi.isLoser = isLoser;
		gi.TOTAL_SCORE = new int[players];
		gi.ROUND_SCORE = new int[players];
		gi.CARDS = new byte[players * maxCardsCount];
		gi.ACTIVE_CARDS = new byte[players * maxCardsCount];
		gi.PLAYED_CARDS = new byte[players];
		gi.CARDS_COUNT = new byte[players];
		gi.SPADES_COUNT = new byte[players];
		gi.CLUBS_COUNT = new byte[players];
		gi.HEARTS_COUNT = new byte[players];
		gi.DIAMONDS_COUNT = new byte[players];
		gi.SPADES_Q = new byte[2];
		gi.LOWEST_CLUB = new byte[2];
		gi.PASSING_CARDS = new byte[players * 3];
		gi.PASSING_CARDS_POSITIONS = new byte[players * 3];
		gi.PASSED_CARDS = new byte[3];
		gi.WINNER = new byte[players];
		gi.LOSER = new byte[players];
		int i;
		for (i = 0; i < players; i++) {
			gi.TOTAL_SCORE[i] = TOTAL_SCORE[i];
			gi.ROUND_SCORE[i] = ROUND_SCORE[i];
		}
		for (i = 0; i < players * maxCardsCount; i++) {
			gi.CARDS[i] = CARDS[i];
			gi.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
		}
		for (i = 0; i < players; i++) {
			gi.PLAYED_CARDS[i] = PLAYED_CARDS[i];
			gi.CARDS_COUNT[i] = CARDS_COUNT[i];
			gi.SPADES_COUNT[i] = SPADES_COUNT[i];
			gi.CLUBS_COUNT[i] = CLUBS_COUNT[i];
			gi.HEARTS_COUNT[i] = HEARTS_COUNT[i];
			gi.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
		}
		for (i = 0; i < 2; i++) {
			gi.SPADES_Q[i] = SPADES_Q[i];
			gi.LOWEST_CLUB[i] = LOWEST_CLUB[i];
		}
		for (i = 0; i < players * 3; i++) {
			gi.PASSING_CARDS[i] = PASSING_CARDS[i];
			gi.PASSING_CARDS_POSITIONS[i] = PASSING_CARDS_POSITIONS[i];
		}
		for (i = 0; i < 3; i++) {
			gi.PASSED_CARDS[i] = PASSED_CARDS[i];
		}
		for (i = 0; i < players; i++) {
			gi.WINNER[i] = WINNER[i];
			gi.LOSER[i] = LOSER[i];
		}
		RMSObjects.createRMSConnect(2);
		if (!RMSObjects.rmsConnects[2].isExist())
			RMSObjects.rmsConnects[2].create();
		RMSObjects.gameHearts.saveGame(gi);
		RMSObjects.rmsConnects[2].save();
		RMSObjects.freeRMSConnect(2);
	}

	public void deleteSavedGame() {
		RMSObjects.createRMSConnect(2);
		RMSObjects.rmsConnects[2].delete();
		RMSObjects.freeRMSConnect(2);
	}

	public void addTime() {
		scoring.addTime(0, pomTime * 1000 + (time + 500) / 1000);

	}

	public void initScoring() {
		// Scoring initialization
		scoring = new Scoring();
		loadScores();
	}

	public void loadScores() {
		rank = scoring.loadRank();
		xpTotal = scoring.loadXpTotal();
	}

	public boolean loadUsedJoker() {
		return scoring.loadUsedJoker(0);
	}

	public void initUsedJokers() {
		scoring.initUsedJokers(0);
	}
	
	public void initUpdates() {
		if (mode == 1 && startingStep == 2) {
			setDialog(1);
		} else {
			setDialog(0);
		}
		
		if (isWaitingForPlayer) {
			initSlidingIn();
		}

		if (isRulesScoring) {
			openRulesScoringDialog();
		}

		if (isStartDealingCounting) {
			 initStartDealingCounter();
		}
		if (isAfterDealingCounting) {
			initAfterDealingCounter();
		}
		if (isStartPassingCounting) {
			initStartPassingCounter();
		}
		if (isPassingCounting) {
			initPassingCounter();
		}
		if (isNextPlayerCounting) {
			initNextPlayerCounter();
		}
		if (isEndOfTrickCounting) {
			initEndOfTrickCounter();
		}
		if (isEndOfRoundCounting) {
			initEndOfRoundCounter();
		}
		if (isNewTrickCounting) {
			initNewTrickCounter();
		}
		if (isNewRoundCounting) {
			initNewRoundCounter();
		}
		if (isNewGameCounting) {
			initNewGameCounter();
		}
		if (isFirstTrickCounting) {
			initFirstTrickCounter();
		}
		if (isAfterEndOfTrickCounting) {
			initAfterEndOfTrickCounter();
		}
		if (isAfterEndOfGameCounting) {
			initAfterEndOfGameCounter();
		}
		if (isEndMessageCounting) {
			initEndMessageCounter();
		}

		if (isTutorial1Counting) {
			initTutorialCounter(1);
		}

		if (isTutorial2Counting) {
			initTutorialCounter(2);
		}

		if (isTutorial3Counting) {
			initTutorialCounter(3);
		}

		if (isTutorial4Counting) {
			initTutorialCounter(4);
		}

		if (isTutorial5Counting) {
			initTutorialCounter(5);
		}
		if (isTutorial6Counting) {
			initTutorialCounter(6);
		}
		if (isTutorial7Counting) {
			initTutorialCounter(7);
		}
		if (isTutorial8Counting) {
			initTutorialCounter(8);
		}
		if (isTutorial9Counting) {
			initTutorialCounter(9);
		}

		if (!isWaitingForPlayer
				&& !isRulesScoring
				&& !isStartDealingCounting
				&& !isAfterDealingCounting
				&& !isStartPassingCounting
				&& !isPassingCounting
				&& !isNextPlayerCounting
				&& !isEndOfTrickCounting
				&& !isEndOfRoundCounting
				&& !isNewTrickCounting
				&& !isNewRoundCounting
				&& !isNewGameCounting
				&& !isFirstTrickCounting
				&& !isAfterEndOfTrickCounting
				&& !isAfterEndOfGameCounting
				&& !isEndMessageCounting
				&& !isTutorial1Counting
				&& !isTutorial2Counting
				&& !isTutorial3Counting
				&& !isTutorial4Counting
				&& !isTutorial5Counting
				&& !isTutorial6Counting
				&& !isTutorial7Counting
				&& !isTutorial8Counting && !isTutorial9Counting) {
			checkNextPlayer();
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
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_BAD_MOVE]);
	}

	public void playSoundConfirm() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_CONFIRM]);
	}

	public void playSoundMoveCard() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_MOVE_CARD]);
	}

	public void playSoundSelectCard() {
		SoundManager
				.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_SELECT_CARD]);
	}

	public void playSoundWin() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_WIN]);
	}

	public void playSoundOver() {
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SOUND_GAME_OVER]);
	}
}
