package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.StatusBar;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen {

    boolean isWaitingForPlayer;
    public static final byte[] CARDS_ORDER_SPADES;
    public static final byte[] CARDS_ORDER_CLUBS;
    public static final byte[] CARDS_ORDER_HEARTS;
    public static final byte[] CARDS_ORDER_DIAMONDS;
    public static final byte[] TRUMP_SUIT_ORDER;
    private byte[] ACTIVE_CARDS;
    private byte[] CARDS;
    private byte[] CARDS_ORDER_TRUMP_SUIT;
    private byte[] CARD_SUITS;
    private byte[] PLAYING_PLAYERS;
    private byte[] STOCK;
    private int acceptingPlayer;
    private int actualPlayer;
    private int afterEndOfGameCounter;
    private int afterEndOfRoundCounter;
    private int afterEndOfTrickCounter;
    private int afterExchangeCardCounter;
    private int dealer;
    private int endMessageCounter;
    private int endOfRoundCounter;
    private int exchangeCardCounter;
    private int firstPlay;
    private int firstSecondBidding;
    private int firstSelectCard;
    private int firstTrumpSuit;
    private int fontHeight;
    GFont fontPurple;
    GFont fontWhite;
    GFont fontWhiteBig;
    Image imgCardShadowMedium;
    Image imgCardShadowSmall;
    Image imgControlsBarNew;
    Image imgStatusBar;
    boolean isAfterEndOfGameCounting;
    boolean isAfterEndOfRoundCounting;
    boolean isAfterEndOfTrickCounting;
    boolean isAfterExchangeCardCounting;
    boolean isEndMessageCounting;
    boolean isEndOfRoundCounting;
    boolean isExchangeCardCounting;
    boolean isLoading;
    boolean isNewTrickCounting;
    boolean isRulesScoring;
    boolean isSelectBidCounting;
    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isTutorial7Counting;
    boolean isTutorial8Counting;
    boolean isTutorial9Counting;
    private int leader;
    private int leftBower;
    private int makers;
    private int maxCardsCount;
    private int mode;
    private int newTrickCounter;
    private int nextScreen;
    private PreparedText preparedTextRulesScoring;
    private int quitCounter;
    private Rectangle[] rectBtn;
    private Rectangle[] rectCardSuits;
    private Rectangle[] rectCards;
    private Rectangle rectControls;
    private Rectangle rectPreparedTextRulesScoring;
    private Rectangle rectProfileBtn;
    private int rightBower;
    private int round;
    Dialog rulesScoringDialog;
    private String rulesScoringText;
    private int scoreInfoHeight;
    private int scrollerWidth;
    private int selectBidCounter;
    private int selectedButton;
    private int selectedCard;
    private int selectedCardPosition;
    private int selectedGoAlone;
    private int selectedSuit;
    private int shadowShiftMediumX;
    private int shadowShiftMediumY;
    private int shadowShiftSmallX;
    private int shadowShiftSmallY;
    Sprite sprCircles;
    Sprite sprStatusBarWindow;
    StatusBar statusBar;
    private int stockCounter;
    private int trumpSuit;
    private int tutorialCounter;
    private byte INT_NULL = -128;
    private byte ACTIVE = 1;
    MainCanvas mainCanvas;
    private int textShift;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isPressed;
    boolean isPressedProfile;

    public void speedUp() {
        if (isSelectBidCounting) {
            closeDialog();
            if (selectBidCounter > 5) {
                selectBidCounter = 5;
            }
        }
        if (isExchangeCardCounting) {
            if (dealer != 0) {
                closeDialog();
            }
            if (exchangeCardCounter > 10) {
                exchangeCardCounter = 10;
            }
        }
        if (isAfterExchangeCardCounting && afterExchangeCardCounter > 5) {
            afterExchangeCardCounter = 5;
        }
        if (isNewTrickCounting) {
            closeDialog();
            if (actualPlayer == 0) {
                if (newTrickCounter > 5) {
                    newTrickCounter = 5;
                } else if (newTrickCounter > 50) {
                    newTrickCounter = 50;
                }
            }
        }
        if (isEndOfRoundCounting) {
            closeDialog();
            if (endOfRoundCounter > 5) {
                endOfRoundCounter = 5;
            }
        }
        if (isAfterEndOfTrickCounting) {
            closeDialog();
            if (afterEndOfTrickCounter > 5) {
                afterEndOfTrickCounter = 5;
            }
        }
        if (isAfterEndOfRoundCounting) {
            closeDialog();
            if (afterEndOfRoundCounter > 5) {
                afterEndOfRoundCounter = 5;
            }
        }
        if (isAfterEndOfGameCounting) {
            closeDialog();
            if (afterEndOfGameCounter > 5) {
                afterEndOfGameCounter = 5;
            }
        }
        if (isEndMessageCounting && endMessageCounter < 95) {
            closeDialog();
            if (endMessageCounter > 5) {
                endMessageCounter = 5;
            }
        }
        if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting
                || isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting
                || isTutorial9Counting) {
            closeDialog();
            if (tutorialCounter > 5) {
                tutorialCounter = 5;
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (keyCode == -7) {
            playSoundControls();
            switchScreen(0);
        }
    }

    public void goAlone() {
        if (selectedGoAlone == INT_NULL) {
            selectedGoAlone = 1;
        } else {
            selectedGoAlone = INT_NULL;
        }
    }

    public void accept() {
        if (selectedGoAlone != INT_NULL && PLAYING_PLAYERS[2] != INT_NULL) {
            PLAYING_PLAYERS[2] = INT_NULL;
        }
        switch (mode) {
        case 1: {
            if (trumpSuit == INT_NULL) {
                trumpSuit = getSuit(STOCK[stockCounter-1]);
                setTrumpSuit();
            }
            break;
        }
        case 2: {
            closeDialog();
            if (trumpSuit == INT_NULL) {
                trumpSuit = CARD_SUITS[selectedSuit];
                setTrumpSuit();
            }
            break;
        }
        }
        initSelectBidCounter();
    }

    public void setTrumpSuit() {
        acceptingPlayer = actualPlayer;
        makers = actualPlayer % 2;
        CARDS_ORDER_TRUMP_SUIT = new byte[TRUMP_SUIT_ORDER.length];
        switch (trumpSuit) {
        case 0: {
            rightBower = 10;
            leftBower = 23;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 1: {
            rightBower = 23;
            leftBower = 10;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_CLUBS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_SPADES[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 2: {
            rightBower = 36;
            leftBower = 49;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        case 3: {
            rightBower = 49;
            leftBower = 36;
            for (int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++) {
                if (i != 5) CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_DIAMONDS[TRUMP_SUIT_ORDER[i]];
                else CARDS_ORDER_TRUMP_SUIT[i] = CARDS_ORDER_HEARTS[TRUMP_SUIT_ORDER[i]];
            }
            break;
        }
        }
        orderCards();
        if (round == 0 && firstTrumpSuit == 0) {
            firstTrumpSuit = 1;
        }
    }

    public void pass() {
        closeDialog();
        initSelectBidCounter();
    }

    @Override
    public void pointerPressed(int x, int y) {
        if (isPressed || isSlidingAllOut) {
            return;
        }
        if (rectControls.contains(x, y)) {
            isPressed = true;
            playSoundControls();
            switchScreen(0);
            return;
        }
        if (rectProfileBtn.contains(x, y)) {
            playSoundConfirm();
            isPressed = true;
            isPressedProfile = true;
            return;
        }
        if (isRulesScoring) {
            if (rectBtn[0].contains(x, y)) {
                playSoundConfirm();
                rulesScoring();
            }
            return;
        }
        if (isSlidingOut) {
            return;
        }
        if (isWaitingForPlayer) {
            if (rectBtn[0].contains(x, y)) {
                playSoundConfirm();
                selectedButton = 0;
                rulesScoring();
                return;
            }
            switch (mode) {
            case 1: {
                pointerPressedModeFirstBidding(x, y);
                break;
            }
            case 2: {
                pointerPressedModeSecondBidding(x, y);
                break;
            }
            case 3: {
                pointerPressedModeExchangeCard(x, y);
                break;
            }
            case 5: {
                pointerPressedModeTricks(x, y);
                break;
            }
            case 7: {
                pointerPressedModeEndOfRound(x, y);
                break;
            }
            case 8: {
                pointerPressedModeEndOfGame(x, y);
                break;
            }
            }
        } else {
            speedUp();
        }
    }

    public void pointerPressedModeFirstBidding(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            accept();
            return;
        }
        if (trumpSuit == INT_NULL) {
            if (rectBtn[3].contains(x, y)) {
                playSoundConfirm();
                selectedButton = 3;
                isPressed = true;
                goAlone();
                return;
            }
            if (rectBtn[2].contains(x, y)) {
                if (selectedGoAlone == INT_NULL) {
                    playSoundConfirm();
                    selectedButton = 2;
                    pass();
                } else {
                    playSoundBadMove();
                }
            }
        } else if (rectBtn[2].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 2;
            isPressed = true;
            goAlone();
        }
    }

    public void pointerPressedModeSecondBidding(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            accept();
            return;
        }
        if (trumpSuit == INT_NULL) {
            if (rectBtn[3].contains(x, y)) {
                playSoundConfirm();
                selectedButton = 3;
                isPressed = true;
                goAlone();
                return;
            }
            if (rectBtn[2].contains(x, y)) {
                if (selectedGoAlone == INT_NULL) {
                    playSoundConfirm();
                    selectedButton = 2;
                    pass();
                } else {
                    playSoundBadMove();
                }
                return;
            }
            for (int i=0; i<rectCardSuits.length; i++) {
                 if (rectCardSuits[i].contains(x, y)) {
                     playSoundSelectCard();
                     selectedSuit = i;
                     return;
                 }
            }
        } else if (rectBtn[2].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 2;
            isPressed = true;
            goAlone();
        }
    }

    public void pointerPressedModeExchangeCard(int x, int y) {
        for (int i=maxCardsCount-1; i>=0; i--) {
            if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                playSoundSelectCard();
                if (selectedCard == CARDS[i]) {
                    initSelectedCard();
                } else {
                    selectedCard = CARDS[i];
                    selectedCardPosition = i;
                }
            }
        }
        if (rectBtn[1].contains(x, y)) {
            if (selectedCard != INT_NULL) {
                playSoundConfirm();
                selectedButton = 1;
                exchangeCard();
                return;
            } else {
                playSoundBadMove();
            }
        }
        if (rectBtn[2].contains(x, y)) {
            if (acceptingPlayer != dealer) {
                playSoundConfirm();
                selectedButton = 2;
                afterExchangeCard();
            } else {
                playSoundBadMove();
            }
        }
    }

    public void pointerPressedModeTricks(int x, int y) {
        if (leader == 0) {
            for (int i=maxCardsCount-1; i>=0; i--) {
                if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                    playSoundSelectCard();
                    if (selectedCard == CARDS[i]) {
                        initSelectedCard();
                        break;
                    } else {
                        selectedCard = CARDS[i];
                        selectedCardPosition = i;
                        break;
                    }
                }
            }
        } else {
            int pom = 0;
            if (!existsCardFromLeadingSuit(leader, actualPlayer)) {
                pom = 1;
            }
            switch (pom) {
            case 0: {
                for (int i=maxCardsCount-1; i>=0; i--) {
                    if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                        byte[] LEADING_SUIT = getLeadingSuitCards();
                        int count = 0;
                        for (int j=0; j<LEADING_SUIT.length; j++) {
                            if (CARDS[i] == LEADING_SUIT[j]) {
                                playSoundSelectCard();
                                if (selectedCard == CARDS[i]) {
                                    initSelectedCard();
                                } else {
                                    selectedCard = CARDS[i];
                                    selectedCardPosition = i;
                                }
                                ++count;
                                break;
                            }
                        }
                        if (count == 0) {
                            playSoundBadMove();
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                for (int i=maxCardsCount-1; i>=0; i--) {
                    if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                        playSoundSelectCard();
                        if (selectedCard == CARDS[i]) {
                            initSelectedCard();
                            break;
                        } else {
                            selectedCard = CARDS[i];
                            selectedCardPosition = i;
                            break;
                        }
                    }
                }
                break;
            }
            }
        }
        if (rectBtn[1].contains(x, y)) {
            if (selectedCard != INT_NULL) {
                playSoundConfirm();
                selectedButton = 1;
                useCard(0, selectedCardPosition);
            } else {
                playSoundBadMove();
            }
        }
    }

    public void pointerPressedModeEndOfRound(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            initNewRoundCounter();
        }
    }

    public void pointerPressedModeEndOfGame(int x, int y) {
        if (rectBtn[1].contains(x, y)) {
            playSoundConfirm();
            selectedButton = 1;
            initNewGameCounter();
        }
    }

    public void profile() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenProfile(mainCanvas, true, 0, 3, 0));
    }

    public void rulesScoring() {
        isPressed = true;
        if (!isRulesScoring) {
            isRulesScoring = true;
            addTime();
            openRulesScoringDialog();
            initSlidingOut();
        } else {
            isRulesScoring = false;
            initTime();
            closeRulesScoringDialog();
            initSlidingIn();
        }
    }

    public void initRulesScoringDialog() {
        rulesScoringDialog = new Dialog();
        int top = rectBtn[0].getBottom() + fontHeight;
        int height = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - rectBtn[0].getBottom() - (fontHeight << 1);
        int i = (MainCanvas.WIDTH < MainCanvas.HEIGHT) ? MainCanvas.WIDTH >> 4 : ((MainCanvas.WIDTH - MainCanvas.HEIGHT) >> 1) + (MainCanvas.HEIGHT >> 4);
        int width = MainCanvas.WIDTH - (i << 1) - (scrollerWidth + (scrollerWidth >> 2));
        rulesScoringDialog.set(width, height, top);
        int left = rulesScoringDialog.getOpenedLeft() + MainCanvas.WIDTH / 60;
        top += MainCanvas.HEIGHT / 80;
        width -= MainCanvas.WIDTH / 12;
        height -= MainCanvas.HEIGHT / 40;
        rectPreparedTextRulesScoring = new Rectangle(left, top, width, height);
        preparedTextRulesScoring = new PreparedText(fontWhite);
        preparedTextRulesScoring.prepareText(rulesScoringText, rectPreparedTextRulesScoring.width);
    }

    public void openRulesScoringDialog() {
        if (rulesScoringDialog != null) {
            textShift = 0;
            preparedTextRulesScoring.setTextOffsetY(0);
            rulesScoringDialog.open();
            playSoundTextIn();
        }
    }

    public void closeRulesScoringDialog() {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            rulesScoringDialog.close();
            playSoundTextOut();
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (isPressed) {
            if (isPressedProfile) {
                if (!rectProfileBtn.contains(x, y)) {
                    isPressed = false;
                    isPressedProfile = false;
                }
            } else {
                if (selectedButton > -1 && !rectBtn[selectedButton].contains(x, y)) {
                    isPressed = false;
                }
            }
        }
        if (isRulesScoring && rectPreparedTextRulesScoring.contains(x, y)) {
            int pom = (MainCanvas.lastPointerPressedY - y);
            if (textShift > 0) {
                if (pom > 0) {
                    textShift += pom;
                } else if (pom < 0) {
                    textShift = pom;
                }
            } else if (textShift < 0) {
                if (pom < 0) {
                    textShift += pom;
                } else if (pom > 0) {
                    textShift = pom;
                }
            } else {
                textShift = pom;
            }
            MainCanvas.lastPointerPressedY = y;
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        if (isPressed) {
            isPressed = false;
            if (isPressedProfile) {
                switchScreen(1);
            }
        }
    }

    public void switchScreen(int newScreen) {
        nextScreen = newScreen;
        quitCounter = 1;
        closeRulesScoringDialog();
        isSlidingAllIn = false;
        isSlidingIn = false;
        isSlidingOut = false;
        isSlidingAllOut = true;
    }

    @Override
    public void afterHide() {
        MainCanvas.soundManager.Stop();
    }

    @Override
    public void beforeShow() {
        isLoading = true;
        initGraphics();
        initFonts();
        initControls();
        initShadowShift();
        initAnimation();
        initTime();
        initTexts();
        initScoring();
        initStatusBar();
        initScroller();
        Particles.resetParticles();
        if (loadSavedGame()) {
            initOther();
            initUpdates();
            if (loadUsedJoker()) {
                redealCards();
            }
        } else {
            initTutorial();
            initAll();
            initOther();
            newRound();
        }
        if (!mainCanvas.isInterrupted()) {
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
        }
        isLoading = false;
    }

    public void initShadowShift() {
        shadowShiftSmallX = imgCardShadowSmall.getWidth() >> 5;
        shadowShiftSmallY = imgCardShadowSmall.getHeight() >> 5;
        shadowShiftMediumX = imgCardShadowMedium.getWidth() >> 5;
        shadowShiftMediumY = imgCardShadowMedium.getHeight() >> 5;
        if (shadowShiftSmallX < 1) {
            shadowShiftSmallX = 1;
        }
        if (shadowShiftSmallY < 1) {
            shadowShiftSmallY = 1;
        }
        if (shadowShiftMediumX < 1) {
            shadowShiftMediumX = 1;
        }
        if (shadowShiftMediumY < 1) {
            shadowShiftMediumY = 1;
        }
    }

    public void initScroller() {
        scrollerWidth = MainCanvas.WIDTH * 5 / 240;
        if (scrollerWidth < 3) {
            scrollerWidth = 3;
        }
    }

    public void initTutorial() {
        firstPlay = 0;
        firstSelectCard = 0;
        firstSecondBidding = 0;
        firstTrumpSuit = 0;
    }

    public void initOther() {
        initScoreInfoHeight();
        initCardsPositions();
        initScoreInfos();
        initPlayedCardsPositions();
        initButtons();
        initDialog();
        initRulesScoringDialog();
    }

    public void initScoreInfoHeight() {
        scoreInfoHeight = ((fontHeight > sprCircles.getHeight()) ? fontHeight : sprCircles.getHeight());
        scoreInfoHeight += (scoreInfoHeight >> 1);
    }

    public void initStatusBar() {
        statusBar = new StatusBar(3, imgStatusBar, sprStatusBarWindow, fontWhiteBig, fontWhite, fontPurple);
    }

}
