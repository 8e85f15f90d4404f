package sk.minotra.cards.screen;
import sk.minotra.cards.GameItemEuchre;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.Scoring;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.fx.SoundManager;

public class ScreenEuchre implements IScreen {

    private byte INT_NULL = Byte.MIN_VALUE;
    Scoring scoring;
    private int time;
    private int pomTime;
    private int endSite;
    private int startingStep;
    boolean isWaitingForPlayer, isRulesScoring,
            isStartDealingCounting, isAfterDealingCounting,
            isStartBiddingCounting, isSelectBidCounting, isAfterBiddingCounting,
            isLeadingCardCounting, isNextPlayerCounting, isEndOfTrickCounting,
            isEndOfRoundCounting, isAfterEndOfTrickCounting,
            isAfterEndOfRoundCounting, isAfterEndOfGameCounting,
            isNewTrickCounting, isNewRoundCounting, isNewGameCounting,
            isExchangeCardCounting, isAfterExchangeCardCounting,
            isBeforeTricksCounting, isEndMessageCounting,
            isTutorial1Counting, isTutorial2Counting, isTutorial3Counting,
            isTutorial4Counting, isTutorial5Counting, isTutorial6Counting,
            isTutorial7Counting, isTutorial8Counting, isTutorial9Counting, isAfterAccepting, isLoser;
    private int mode;
    private int teams;//kolko tímov?
    private int dealer;// kto miešal?
    private int actualPlayer;
    private int firstPlay, firstSelectCard, firstSecondBidding, firstTrumpSuit;
    private int cursorPosition, selectedButton, selectedSuit, selectedCard,
            selectedCardPosition;
    private int trumpSuit, round, trick, players, leader;
    private int winner, loser;
    private int xpTotal;
    //SCORE
    private int[] TOTAL_SCORE, ROUND_SCORE;
    //team
    private int[] TAKEN;
    private int makers;
    private int rightBower,
            leftBower,
            stockCounter, // počet odložených kariet
            selectedGoAlone,
            bid;
    private int exchangingCard, exchangingCardPosition, exchangedCard;
    private int rank, maxCardsCount;
    private int acceptingPlayer;
    private int endMessage;
    private byte[] STOCK;
    private byte[] ALL_CARDS, CARDS, ACTIVE_CARDS, PLAYING_PLAYERS,
            PLAYED_CARDS, CARDS_COUNT, SPADES_COUNT, CLUBS_COUNT, 
            HEARTS_COUNT, DIAMONDS_COUNT, CARD_SUITS, CARDS_ORDER_TRUMP_SUIT;

    public void saveGame() {
        addTime();
        GameItemEuchre gi = new GameItemEuchre();
        gi.count4 = 4;
        gi.count3 = 3;
        gi.count7 = 7;
        gi.players = players;
        gi.teams = teams;
        gi.dealer = dealer;
        gi.leader = leader;
        gi.actualPlayer = actualPlayer;
        gi.maxCardsCount = maxCardsCount;
        gi.trick = trick;
        gi.round = round;
        gi.mode = mode;
        gi.selectedCard = selectedCard;
        gi.selectedCardPosition = selectedCardPosition;
        gi.startingStep = startingStep;
        gi.winner = winner;
        gi.loser = loser;
        gi.cursorPosition = cursorPosition;
        gi.selectedButton = selectedButton;
        gi.selectedSuit = selectedSuit;
        gi.trumpSuit = trumpSuit;
        gi.rightBower = rightBower;
        gi.leftBower = leftBower;
        gi.makers = makers;
        gi.stockCounter = stockCounter;
        gi.bid = bid;
        gi.endSite = endSite;
        gi.acceptingPlayer = acceptingPlayer;
        gi.selectedGoAlone = selectedGoAlone;
        gi.exchangingCard = exchangingCard;
        gi.exchangingCardPosition = exchangingCardPosition;
        gi.exchangedCard = exchangedCard;
        gi.endMessage = endMessage;
        gi.firstPlay = firstPlay;
        gi.firstSelectCard = firstSelectCard;
        gi.firstSecondBidding = firstSecondBidding;
        gi.firstTrumpSuit = firstTrumpSuit;
        gi.isStartDealingCounting = isStartDealingCounting;
        gi.isAfterDealingCounting = isAfterDealingCounting;
        gi.isStartBiddingCounting = isStartBiddingCounting;
        gi.isSelectBidCounting = isSelectBidCounting;
        gi.isAfterBiddingCounting = isAfterBiddingCounting;
        gi.isExchangeCardCounting = isExchangeCardCounting;
        gi.isAfterExchangeCardCounting = isAfterExchangeCardCounting;
        gi.isBeforeTricksCounting = isBeforeTricksCounting;
        gi.isLeadingCardCounting = isLeadingCardCounting;
        gi.isNextPlayerCounting = isNextPlayerCounting;
        gi.isEndOfTrickCounting = isEndOfTrickCounting;
        gi.isEndOfRoundCounting = isEndOfRoundCounting;
        gi.isNewTrickCounting = isNewTrickCounting;
        gi.isNewRoundCounting = isNewRoundCounting;
        gi.isNewGameCounting = isNewGameCounting;
        gi.isAfterEndOfTrickCounting = isAfterEndOfTrickCounting;
        gi.isAfterEndOfRoundCounting = isAfterEndOfRoundCounting;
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
        gi.isAfterAccepting = isAfterAccepting;
        gi.isLoser = isLoser;
        gi.TOTAL_SCORE = new int[teams];
        gi.ROUND_SCORE = new int[teams];
        //POLE HRACICH KARIET -> players * maxCardsCount
        gi.ALL_CARDS = new byte[players * maxCardsCount + 4];
        gi.CARDS = new byte[players * maxCardsCount];
        gi.ACTIVE_CARDS = new byte[players * maxCardsCount];
        gi.PLAYED_CARDS = new byte[players];
        gi.CARDS_COUNT = new byte[players];
        gi.SPADES_COUNT = new byte[players];
        gi.CLUBS_COUNT = new byte[players];
        gi.HEARTS_COUNT = new byte[players];
        gi.DIAMONDS_COUNT = new byte[players];
        gi.PLAYING_PLAYERS = new byte[players];
        //POLE ZOBRATYCH -> teams
        gi.TAKEN = new byte[teams];
        gi.STOCK = new byte[4];
        gi.CARD_SUITS = new byte[3];
        gi.CARDS_ORDER_TRUMP_SUIT = new byte[7];
        for (int i = 0; i < teams; i++) {
            gi.TOTAL_SCORE[i] = TOTAL_SCORE[i];
            gi.ROUND_SCORE[i] = ROUND_SCORE[i];
        }
        for (int i = 0; i < ALL_CARDS.length; i++) {
            gi.ALL_CARDS[i] = ALL_CARDS[i];
        }
        for (int i = 0; i < players * maxCardsCount; i++) {
            gi.CARDS[i] = CARDS[i];
            gi.ACTIVE_CARDS[i] = ACTIVE_CARDS[i];
        }
        for (int i = 0; i < players; i++) {
            gi.PLAYED_CARDS[i] = PLAYED_CARDS[i];
            gi.CARDS_COUNT[i] = CARDS_COUNT[i];
            gi.SPADES_COUNT[i] = SPADES_COUNT[i];
            gi.CLUBS_COUNT[i] = CLUBS_COUNT[i];
            gi.HEARTS_COUNT[i] = HEARTS_COUNT[i];
            gi.DIAMONDS_COUNT[i] = DIAMONDS_COUNT[i];
            gi.PLAYING_PLAYERS[i] = PLAYING_PLAYERS[i];
        }
        for (int i = 0; i < gi.teams; i++) {
            gi.TAKEN[i] = TAKEN[i];
        }
        for (int i = 0; i < gi.STOCK.length; i++) {
            gi.STOCK[i] = STOCK[i];
        }
        for (int i = 0; i < gi.CARD_SUITS.length; i++) {
            gi.CARD_SUITS[i] = CARD_SUITS[i];
        }
        for (int i = 0; i < gi.CARDS_ORDER_TRUMP_SUIT.length; i++) {
            gi.CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_TRUMP_SUIT[i];
        }
        RMSObjects.createRMSConnect(5);
        if (!RMSObjects.rmsConnects[5].isExist()) {
            RMSObjects.rmsConnects[5].create();
        }
        RMSObjects.gameEuchre.saveGame(gi);
        RMSObjects.rmsConnects[5].save();
        RMSObjects.freeRMSConnect(5);
    }

    public void deleteSavedGame() {
        RMSObjects.createRMSConnect(5);
        RMSObjects.rmsConnects[5].delete();
        RMSObjects.freeRMSConnect(5);
    }

    public void addTime() {
        scoring.addTime(3, pomTime * 1000 + (time + 500) / 1000);
    }

    public void initScoring() {
        scoring = new Scoring();
        loadScores();
    }

    public void loadScores() {
        rank = scoring.loadRank();
        xpTotal = scoring.loadXpTotal();
    }

    public boolean loadUsedJoker() {
        return scoring.loadUsedJoker(3);
    }

    public void initUsedJokers() {
        scoring.initUsedJokers(3);
    }

    public void initUpdates() {
        if (isWaitingForPlayer) {
            if (actualPlayer == 0 && trumpSuit == INT_NULL) {
                switch (mode) {
                    case 1:
                        openFirstBiddingDialog();
                        break;
                    case 2:
                        openSecondBiddingDialog();
                        break;
                }
            }
            setButtons();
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
        if (isStartBiddingCounting) {
            initStartBiddingCounter();
        }
        if (isSelectBidCounting) {
            initSelectBidCounter();
        }
        if (isAfterBiddingCounting) {
            initAfterBiddingCounter();
        }
        if (isExchangeCardCounting) {
            initExchangeCardCounter();
        }
        if (isAfterExchangeCardCounting) {
            initAfterExchangeCardCounter();
        }
        if (isBeforeTricksCounting) {
            initBeforeTricksCounter();
        }
        if (isLeadingCardCounting) {
            initLeadingCardCounter();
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
        if (isAfterEndOfTrickCounting) {
            initAfterEndOfTrickCounter();
        }
        if (isAfterEndOfRoundCounting) {
            initAfterEndOfRoundCounter();
        }
        if (isAfterEndOfGameCounting) {
            initAfterEndOfGameCounter();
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
        if (!isWaitingForPlayer && !isRulesScoring && !isStartDealingCounting && !isAfterDealingCounting && !isStartBiddingCounting && !isSelectBidCounting && !isAfterBiddingCounting && !isExchangeCardCounting && !isAfterExchangeCardCounting && !isBeforeTricksCounting && !isLeadingCardCounting && !isNextPlayerCounting && !isEndOfTrickCounting && !isEndOfRoundCounting && !isAfterEndOfTrickCounting && !isAfterEndOfRoundCounting && !isAfterEndOfGameCounting && !isNewTrickCounting && !isNewRoundCounting && !isNewGameCounting && !isEndMessageCounting && !isTutorial1Counting && !isTutorial2Counting && !isTutorial3Counting && !isTutorial4Counting && !isTutorial5Counting && !isTutorial6Counting && !isTutorial7Counting && !isTutorial8Counting && !isTutorial9Counting) {
            checkNextPlayer();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="SOUNDS">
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
    // </editor-fold>
}
