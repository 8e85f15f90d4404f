package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.GameItemBelote;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.RMSObjects;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {
    private byte[] ACTIVE_CARDS;
    private byte[] ALL_CARDS;
    private int[] BELOTE_REBELOTE_POINTS;
    private int[] BONUS_POINTS;
    private byte[] CARDS;
    private byte[] CARDS_COUNT;
    private byte[] CARDS_ORDER_TRUMP_SUIT;
    private byte[] CARD_SUITS;
    private byte[] CLUBS_COUNT;
    private byte[] DIAMONDS_COUNT;
    private byte[] HEARTS_COUNT;
    private int[] HIGHEST_CARD;
    private int[] MELD_POINTS;
    private byte[] PLAYED_CARDS;
    private int[] ROUND_SCORE;
    private byte[] SPADES_COUNT;
    private byte[] STOCK;
    private byte[] TAKEN;
    private int[] TOTAL_SCORE;
    private int[] TRICKS_POINTS;
    private String acceptText;
    private int actualPlayer;
    private int beloteK;
    private int beloteMeldCount;
    private int belotePlayer;
    private int beloteQ;
    private int bid;
    private String[] buttonsText;
    private String confirmText;
    private int controlsX2In;
    private int controlsX2Out;
    private int cursorPosition;
    private int dealer;
    private int declarers;
    Dialog dialog;
    private int dialogCenterY;
    private int dialogCenterY2;
    private int endMessage;
    private int endSite;
    private int firstPlay;
    private int firstSecondBidding;
    private int firstSelectCard;
    private int fontHeight;
    private int frozenPoints;
    Image imgControlsBarNew;
    boolean isAfterBiddingCounting;
    boolean isAfterDealingCounting;
    boolean isAfterEndOfGameCounting;
    boolean isAfterEndOfRoundCounting;
    boolean isAfterEndOfTrickCounting;
    boolean isAfterFirstTrickCounting;
    boolean isBeforeTricksCounting;
    boolean isBeloteRebelote;
    boolean isEndMessageCounting;
    boolean isEndOfRoundCounting;
    boolean isEndOfTrickCounting;
    boolean isLoser;
    boolean isMeld;
    boolean isNewGameCounting;
    boolean isNewRoundCounting;
    boolean isNewTrickCounting;
    boolean isNextPlayerCounting;
    boolean isRulesScoring;
    boolean isSelectBidCounting;
    boolean isStartBiddingCounting;
    boolean isStartDealingCounting;
    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isWaitingForPlayer;
    private int leader;
    private int loser;
    private int maxCardsCount;
    private int maxCardsCountBeforeBidding;
    private int meldTextType;
    private int mode;
    private String newGameText;
    private String newHandText;
    private int nextScreen;
    private String passText;
    private int players;
    private int quitCounter;
    private Rectangle[] rectBtn;
    private int rectBtnInX;
    private int rectBtnOutX;
    private Rectangle rectControls;
    private int rectRulesScoringBtnInX;
    private Rectangle rectStock;
    private int resultAfterRound;
    private int round;
    Dialog rulesScoringDialog;
    private int scoreInfoHeight;
    private int selectedButton;
    private int selectedCard;
    private int selectedCardPosition;
    private int selectedSuit;
    private int startingStep;
    private int statusBarHeight;
    private int stockCounter;
    private int teams;
    private int trick;
    private int trumpSuit;
    private int winner;
    private byte INT_NULL = -128;
    private byte ACTIVE = 1;
    private int mainShiftX;
    private int speed;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    boolean isSlidingIn;
    boolean isSlidingOut;

    public void calculateSlidingIn() {
        int buttonsCount = 0;
        if (this.isRulesScoring) {
            buttonsCount = 1;
        } else {
            switch (this.mode) {
                case 1:
                case 2:
                    buttonsCount = 3;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    buttonsCount = 2;
                    break;
            }
        }
        int pomSpeed = MainCanvas.WIDTH >> 4;
        int pom = this.rectBtn[0].x - this.rectRulesScoringBtnInX >> 1;
        if (pom > pomSpeed) {
            this.rectBtn[0].x -= pom;
        } else {
            this.rectBtn[0].x = this.rectRulesScoringBtnInX;
        }
        if (!this.isRulesScoring) {
            int pomWidth = this.rectBtnOutX - this.rectBtnInX >> 1;
            for (int i = 1; i < buttonsCount; i++) {
                if (i == 1 || (i > 1 && this.rectBtn[i - 1].x - this.rectBtnInX < pomWidth)) {
                    int pom1 = this.rectBtn[i].x - this.rectBtnInX >> 1;
                    if (pom1 > pomSpeed) {
                        this.rectBtn[i].x -= pom1;
                    } else {
                        this.rectBtn[i].x = this.rectBtnInX;
                    }
                }
            }
        }
        boolean isOK = true;
        int i = 0;
        while (true) {
            if (i >= buttonsCount) {
                break;
            }
            if ((i != 0 || this.rectBtn[i].x == this.rectRulesScoringBtnInX) && (i <= 0 || this.rectBtn[i].x == this.rectBtnInX)) {
                i++;
            } else {
                isOK = false;
                break;
            }
        }
        if (isOK) {
            this.isSlidingIn = false;
        }
    }

    public boolean calculateSlidingOut() {
        boolean isOK = true;
        int point = 0;
        if (this.isRulesScoring) {
            point = 1;
        }
        int buttonsCount = 0;
        switch (this.mode) {
            case 1:
            case 2:
                buttonsCount = 3;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                buttonsCount = 2;
                break;
        }
        int pomSpeed = MainCanvas.WIDTH >> 4;
        if (!this.isRulesScoring) {
            int pom = (this.rectBtn[0].x + pomSpeed) - this.rectRulesScoringBtnInX;
            if (this.rectBtnOutX - this.rectBtn[0].x > pom) {
                this.rectBtn[0].x += pom;
            } else {
                this.rectBtn[0].x = this.rectBtnOutX;
            }
        }
        int pomWidth = this.rectBtnOutX - this.rectBtnInX >> 2;
        for (int i = buttonsCount - 1; i >= point; i--) {
            if (i == buttonsCount - 1 || (i < buttonsCount - 1 && this.rectBtn[i + 1].x - this.rectBtnInX > pomWidth)) {
                int pom = (this.rectBtn[i].x + pomSpeed) - this.rectBtnInX;
                if (this.rectBtnOutX - this.rectBtn[i].x > pom) {
                    this.rectBtn[i].x += pom;
                } else {
                    this.rectBtn[i].x = this.rectBtnOutX;
                }
            }
        }
        int i = point;
        while (true) {
            if (i >= buttonsCount) {
                break;
            } else if (this.rectBtn[i].x != this.rectBtnOutX) {
                isOK = false;
                break;
            } else {
                i++;
            }
        }
        if (isOK) {
            this.isSlidingOut = false;
        }
        return isOK;
    }

    public void calculateSlidingAllIn() {
        if (calculateControlsSlidingIn()) {
            this.isSlidingAllIn = false;
        }
    }

    public void calculateSlidingAllOut() {
        if (calculateControlsSlidingOut() && calculateSlidingOut() && (this.rulesScoringDialog == null || !this.rulesScoringDialog.isActive)) {
            if (quitCounter()) {
                this.isSlidingAllOut = false;
                if (this.nextScreen == 0) {
                    pause();
                } else {
                    profile();
                }
            }
        }
    }

    public boolean quitCounter() {
        if (this.quitCounter > 0) {
            this.quitCounter--;
            return false;
        }
        return true;
    }

    public boolean calculateControlsSlidingIn() {
        boolean isSet = true;
        if (this.rectControls.x - this.speed > this.controlsX2In) {
            isSet = false;
            this.rectControls.x -= this.speed;
        } else {
            this.rectControls.x = this.controlsX2In;
        }
        return isSet;
    }

    public boolean calculateControlsSlidingOut() {
        boolean isSet = true;
        if (this.rectControls.x + this.speed < this.controlsX2Out) {
            isSet = false;
            this.rectControls.x += this.speed;
        } else {
            this.rectControls.x = this.controlsX2Out;
        }
        return isSet;
    }

    public void initCursor() {
        this.cursorPosition = 0;
        switch (this.mode) {
            case 4:
            case 5:
                this.selectedButton = -1;
                break;
            default:
                this.selectedButton = 1;
                break;
        }
        this.selectedSuit = 0;
    }

    public void selectedSuitLeft() {
        if (this.trumpSuit == this.INT_NULL) {
            if (this.selectedSuit > 0) {
                this.selectedSuit--;
            } else {
                this.selectedSuit = 2;
            }
        }
    }

    public void selectedSuitRight() {
        if (this.trumpSuit == this.INT_NULL) {
            if (this.selectedSuit < 2) {
                this.selectedSuit++;
            } else {
                this.selectedSuit = 0;
            }
        }
    }

    public void cursorLeft() {
        if (this.cursorPosition <= 0) {
            for (int i = this.maxCardsCount - 1; i >= 0; i--) {
                if (this.ACTIVE_CARDS[i] == this.ACTIVE) {
                    this.cursorPosition = i;
                    return;
                }
            }
            return;
        }
        this.cursorPosition--;
    }

    public void cursorRight() {
        if (this.cursorPosition < this.maxCardsCount - 1 && this.ACTIVE_CARDS[this.cursorPosition + 1] == this.ACTIVE) {
            this.cursorPosition++;
        } else {
            this.cursorPosition = 0;
        }
    }

    public void cursorUp() {
        int end = 0;
        switch (this.mode) {
            case 4:
            case 5:
                end = -1;
                break;
        }
        if (this.selectedButton > end) {
            this.selectedButton--;
            return;
        }
        switch (this.mode) {
            case 1:
            case 2:
                this.selectedButton = 2;
                return;
            case 3:
            default:
                return;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                this.selectedButton = 1;
                return;
        }
    }

    public void cursorDown() {
        int end = 0;
        switch (this.mode) {
            case 4:
            case 5:
                end = -1;
                break;
        }
        switch (this.mode) {
            case 1:
            case 2:
                if (this.selectedButton < 2) {
                    this.selectedButton++;
                    return;
                } else {
                    this.selectedButton = end;
                    return;
                }
            case 3:
            default:
                return;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (this.selectedButton < 1) {
                    this.selectedButton++;
                    return;
                } else {
                    this.selectedButton = end;
                    return;
                }
        }
    }

    public void initDialog() {
        this.dialog = new Dialog();
        this.dialogCenterY = this.statusBarHeight + ((((MainCanvas.HEIGHT - this.statusBarHeight) - this.imgControlsBarNew.getHeight()) >> 1) - 0);
        this.dialogCenterY2 = this.rectStock.getBottom() + this.fontHeight + (this.fontHeight >> 1);
    }

    public void setDialog(int size, int lines, int shiftX) {
        int height = (this.fontHeight * lines) + this.fontHeight;
        if (lines == 1) {
            height += this.fontHeight;
        }
        int top = this.dialogCenterY - (height >> 1);
        if (top < this.statusBarHeight + (this.fontHeight >> 1)) {
            top = (this.dialogCenterY + (this.scoreInfoHeight >> 1)) - (height >> 1);
        }
        int width = MainCanvas.WIDTH >> 1;
        if (size == 1) {
            width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
        } else if (size == 2) {
            width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
        }
        int centerX = MainCanvas.WIDTH >> 1;
        if (shiftX > 0) {
            centerX -= this.mainShiftX;
        }
        this.dialog.set(centerX, width, height, top);
    }

    public void openDialog() {
        if (this.dialog != null) {
            this.dialog.setOpened();
            playSoundTextIn();
        }
    }

    public void closeDialog() {
        if (this.dialog != null && this.dialog.isActive) {
            this.dialog.close();
            playSoundTextOut();
        }
    }

    public void setButtonsText() {
        this.buttonsText[0] = "";
        switch (this.mode) {
            case 1:
            case 2:
                this.buttonsText[2] = this.passText;
                this.buttonsText[1] = this.acceptText;
                return;
            case 3:
            default:
                this.buttonsText[1] = this.confirmText;
                return;
            case 4:
            case 5:
            case 6:
                this.buttonsText[1] = this.confirmText;
                return;
            case 7:
                this.buttonsText[1] = this.newHandText;
                return;
            case 8:
                this.buttonsText[1] = this.newGameText;
                return;
        }
    }

    public boolean loadSavedGame() {
        GameItemBelote gameItem = null;
        RMSObjects.createRMSConnect(6);
        if (!RMSObjects.rmsConnects[6].isExist()) {
            RMSObjects.rmsConnects[6].create();
        }
        if (RMSObjects.rmsConnects[6].load()) {
            gameItem = RMSObjects.gameBelote.loadSavedGame();
        }
        RMSObjects.freeRMSConnect(6);
        if (gameItem == null) {
            return false;
        }
        int count1 = gameItem.count1;
        int count3 = gameItem.count3;
        int count13 = gameItem.count13;
        this.players = gameItem.players;
        this.teams = gameItem.teams;
        this.dealer = gameItem.dealer;
        this.leader = gameItem.leader;
        this.actualPlayer = gameItem.actualPlayer;
        this.maxCardsCount = gameItem.maxCardsCount;
        this.maxCardsCountBeforeBidding = gameItem.maxCardsCountBeforeBidding;
        this.trick = gameItem.trick;
        this.round = gameItem.round;
        this.mode = gameItem.mode;
        this.selectedCard = gameItem.selectedCard;
        this.selectedCardPosition = gameItem.selectedCardPosition;
        this.startingStep = gameItem.startingStep;
        this.winner = gameItem.winner;
        this.loser = gameItem.loser;
        this.cursorPosition = gameItem.cursorPosition;
        this.selectedButton = gameItem.selectedButton;
        this.selectedSuit = gameItem.selectedSuit;
        this.trumpSuit = gameItem.trumpSuit;
        this.declarers = gameItem.declarers;
        this.stockCounter = gameItem.stockCounter;
        this.bid = gameItem.bid;
        this.endSite = gameItem.endSite;
        this.frozenPoints = gameItem.frozenPoints;
        this.resultAfterRound = gameItem.resultAfterRound;
        this.beloteMeldCount = gameItem.beloteMeldCount;
        this.belotePlayer = gameItem.belotePlayer;
        this.beloteK = gameItem.beloteK;
        this.beloteQ = gameItem.beloteQ;
        this.meldTextType = gameItem.meldTextType;
        this.endMessage = gameItem.endMessage;
        this.firstPlay = gameItem.firstPlay;
        this.firstSelectCard = gameItem.firstSelectCard;
        this.firstSecondBidding = gameItem.firstSecondBidding;
        this.isStartDealingCounting = gameItem.isStartDealingCounting;
        this.isAfterDealingCounting = gameItem.isAfterDealingCounting;
        this.isStartBiddingCounting = gameItem.isStartBiddingCounting;
        this.isSelectBidCounting = gameItem.isSelectBidCounting;
        this.isAfterBiddingCounting = gameItem.isAfterBiddingCounting;
        this.isAfterFirstTrickCounting = gameItem.isAfterFirstTrickCounting;
        this.isBeforeTricksCounting = gameItem.isBeforeTricksCounting;
        this.isNextPlayerCounting = gameItem.isNextPlayerCounting;
        this.isEndOfTrickCounting = gameItem.isEndOfTrickCounting;
        this.isEndOfRoundCounting = gameItem.isEndOfRoundCounting;
        this.isNewTrickCounting = gameItem.isNewTrickCounting;
        this.isNewRoundCounting = gameItem.isNewRoundCounting;
        this.isNewGameCounting = gameItem.isNewGameCounting;
        this.isAfterEndOfTrickCounting = gameItem.isAfterEndOfTrickCounting;
        this.isAfterEndOfRoundCounting = gameItem.isAfterEndOfRoundCounting;
        this.isAfterEndOfGameCounting = gameItem.isAfterEndOfGameCounting;
        this.isEndMessageCounting = gameItem.isEndMessageCounting;
        this.isTutorial1Counting = gameItem.isTutorial1Counting;
        this.isTutorial2Counting = gameItem.isTutorial2Counting;
        this.isTutorial3Counting = gameItem.isTutorial3Counting;
        this.isTutorial4Counting = gameItem.isTutorial4Counting;
        this.isTutorial5Counting = gameItem.isTutorial5Counting;
        this.isTutorial6Counting = gameItem.isTutorial6Counting;
        this.isWaitingForPlayer = gameItem.isWaitingForPlayer;
        this.isMeld = gameItem.isMeld;
        this.isBeloteRebelote = gameItem.isBeloteRebelote;
        this.isRulesScoring = gameItem.isRulesScoring;
        this.isLoser = gameItem.isLoser;
        this.TOTAL_SCORE = new int[this.teams];
        this.ROUND_SCORE = new int[this.teams];
        this.TRICKS_POINTS = new int[this.teams];
        this.BONUS_POINTS = new int[this.teams];
        this.MELD_POINTS = new int[this.teams];
        this.BELOTE_REBELOTE_POINTS = new int[this.teams];
        this.HIGHEST_CARD = new int[this.teams];
        this.ALL_CARDS = new byte[this.players * this.maxCardsCount];
        this.CARDS = new byte[this.players * this.maxCardsCount];
        this.ACTIVE_CARDS = new byte[this.players * this.maxCardsCount];
        this.PLAYED_CARDS = new byte[this.players];
        this.CARDS_COUNT = new byte[this.players];
        this.SPADES_COUNT = new byte[this.players];
        this.CLUBS_COUNT = new byte[this.players];
        this.HEARTS_COUNT = new byte[this.players];
        this.DIAMONDS_COUNT = new byte[this.players];
        this.TAKEN = new byte[this.teams];
        this.STOCK = new byte[count1];
        this.CARD_SUITS = new byte[count3];
        this.CARDS_ORDER_TRUMP_SUIT = new byte[count13];
        for (int i = 0; i < this.teams; i++) {
            this.TOTAL_SCORE[i] = gameItem.TOTAL_SCORE[i];
            this.ROUND_SCORE[i] = gameItem.ROUND_SCORE[i];
            this.TRICKS_POINTS[i] = gameItem.TRICKS_POINTS[i];
            this.BONUS_POINTS[i] = gameItem.BONUS_POINTS[i];
            this.MELD_POINTS[i] = gameItem.MELD_POINTS[i];
            this.BELOTE_REBELOTE_POINTS[i] = gameItem.BELOTE_REBELOTE_POINTS[i];
            this.HIGHEST_CARD[i] = gameItem.HIGHEST_CARD[i];
        }
        for (int i = 0; i < this.players * this.maxCardsCount; i++) {
            this.ALL_CARDS[i] = gameItem.ALL_CARDS[i];
            this.CARDS[i] = gameItem.CARDS[i];
            this.ACTIVE_CARDS[i] = gameItem.ACTIVE_CARDS[i];
        }
        for (int i = 0; i < this.players; i++) {
            this.PLAYED_CARDS[i] = gameItem.PLAYED_CARDS[i];
            this.CARDS_COUNT[i] = gameItem.CARDS_COUNT[i];
            this.SPADES_COUNT[i] = gameItem.SPADES_COUNT[i];
            this.CLUBS_COUNT[i] = gameItem.CLUBS_COUNT[i];
            this.HEARTS_COUNT[i] = gameItem.HEARTS_COUNT[i];
            this.DIAMONDS_COUNT[i] = gameItem.DIAMONDS_COUNT[i];
        }
        for (int i = 0; i < this.teams; i++) {
            this.TAKEN[i] = gameItem.TAKEN[i];
        }
        for (int i = 0; i < this.STOCK.length; i++) {
            this.STOCK[i] = gameItem.STOCK[i];
        }
        for (int i = 0; i < this.CARD_SUITS.length; i++) {
            this.CARD_SUITS[i] = gameItem.CARD_SUITS[i];
        }
        for (int i = 0; i < this.CARDS_ORDER_TRUMP_SUIT.length; i++) {
            this.CARDS_ORDER_TRUMP_SUIT[i] = gameItem.CARDS_ORDER_TRUMP_SUIT[i];
        }
        return true;
    }
}
