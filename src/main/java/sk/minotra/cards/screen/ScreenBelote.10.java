package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Particles;
import sk.minotra.cards.util.RandomNum;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {

    private int mode;

    private int startingStep;
    private int round;
    private int beforeTricksCounter;
    private int afterDealingCounter;
    private int[] BUTTONS_Y;
    private int fontHeight;
    private int statusBarHeight;
    private int players;
    private int trumpSuit;
    private byte INT_NULL = -128;
    private int leader;
    private int actualPlayer;
    private int dialogCenterY;

    /* images and buttons variables */
    Image imgStatusBar;
    Image imgRulesScoringBtn;
    private int rectRulesScoringBtnInX;
    private Rectangle[] rectScoreInfos;
    Image imgProfile;
    private Rectangle rectProfileBtn;
    private Rectangle[] rectCards;
    Dialog dialog;
    private Rectangle rectEndMessage;
    Button btn;
    private int rectBtnInX;
    private int rectBtnOutX;
    private Rectangle[] rectBtn;
    GFont fontWhite;
    Sprite sprBtn;
    Sprite sprBtnSelected;
    Sprite sprBtnInactive;
    Sprite sprBtnInactiveSelected;
    private int buttonsWidth;
    private int maxCardsCount;
    private String[] buttonsText;

    /* phase countdown counters */
    private int afterFirstTrickCounter;
    private int afterBiddingCounter;
    private int afterEndOfTrickCounter;
    private int afterEndOfRoundCounter;
    private int afterEndOfGameCounter;
    private int selectBidCounter;
    private int startDealingCounter;
    private int endOfRoundCounter;
    private int startBiddingCounter;
    private int nextPlayerCounter;
    private int newGameCounter;
    private int newRoundCounter;
    private int newTrickCounter;
    private int endOfTrickCounter;
    private int endMessageCounter;
    private int tutorialCounter;
    private PreparedText preparedTextEndMessage;

    /* texts */
    String[] WIN_TEXTS;

    String[] LOSE_TEXTS;
    private String meldText;
    private String setOfFourText;
    private String quintText;
    private String quartText;
    private String tierceText;
    private String winnerText;
    private String loserText;

    /* actions */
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
    boolean isAfterEndOfTrickCounting;
    boolean isAfterEndOfRoundCounting;
    boolean isAfterEndOfGameCounting;
    boolean isNewGameCounting;
    boolean isNewRoundCounting;
    boolean isNewTrickCounting;
    boolean isEndMessageCounting;
    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;

    /* sliding related things */
    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;

    /* end message */
    private int endMessage;

    private int winner;
    private int endSite;

    boolean isBeloteRebelote;
    private int meldTextType;
    boolean isLoser;
    boolean isMeld;

    boolean isWaitingForPlayer;

    public void initButtons() {
        int x;
        int w, h, pomUpY, pomDownY, pomHeight;
        w = buttonsWidth + (buttonsWidth >> 1);
        h = sprBtn.getHeight();
        x = MainCanvas.WIDTH - buttonsWidth;

        int rulesScoringWidth = imgRulesScoringBtn.getWidth();
        int rulesScoringHeight = imgRulesScoringBtn.getHeight();

        int[] y1 = new int[3];

        pomHeight = imgRulesScoringBtn.getHeight();
        y1[0] = statusBarHeight + (pomHeight >> 3);

        if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
            pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
        } else {
            pomUpY = rectScoreInfos[players - 1].getBottom();
        }
        pomDownY = rectCards[0].y;

        int spaceY = (h >> 3);
        if (spaceY < 1) {
            spaceY = 1;
        }
        int pom = h + h + h + (spaceY << 1);

        pomHeight = pomDownY - pomUpY;

        if (pomHeight < pom) {
            y1[2] = pomDownY - (h << 1);
            y1[1] = y1[2] - spaceY - h;
        } else {
            int shiftUp = pomHeight - (h + h) - (spaceY << 1);
            shiftUp = shiftUp >> 1;

            y1[1] = pomUpY + shiftUp;
            y1[2] = y1[1] + spaceY + h;
        }

        BUTTONS_Y = new int[3];
        for (int i = 0; i < BUTTONS_Y.length; i++) {
            BUTTONS_Y[i] = y1[i];
        }

        rectBtnInX = x;
        rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);

        rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;

        rectBtn = new Rectangle[3];
        rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
        for (int i = 1; i < rectBtn.length; i++) {
            rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], w, h);
        }

        buttonsText = new String[3];
        for (int i = 0; i < buttonsText.length; i++) {
            buttonsText[i] = "";
        }

        initGameButtons();
        initProfileButton();

        setButtons();
    }

    public void initGameButtons() {
        btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive,
                sprBtnInactiveSelected);
    }

    public void initProfileButton() {
        int x = MainCanvas.WIDTH - imgProfile.getWidth();
        int y = 0;
        if (imgProfile.getHeight() < imgStatusBar.getHeight()) {
            y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
        }
        int w, h;
        w = imgProfile.getWidth();
        h = imgProfile.getHeight();
        rectProfileBtn = new Rectangle(x, y, w, h);
    }

    public void setButtons() {
        int pomupY, pomdownY, pomHeight;
        switch (mode) {
        case 1:
        case 2:
            rectBtn[1].y = BUTTONS_Y[1];
            break;

        default:
            int h;
            h = sprBtn.getHeight();
            if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom()) {
                pomupY = rectCards[(players - 1) * maxCardsCount].getBottom();
            } else {
                pomupY = rectScoreInfos[players - 1].getBottom();
            }
            pomdownY = rectCards[0].y;

            pomHeight = (pomdownY - pomupY - h) / 3;
            int y = pomupY + pomHeight;
            if (y + h > pomdownY - (rectCards[0].height / 3)) {
                y = pomdownY - (rectCards[0].height / 3) - h;
            }
            rectBtn[1].y = y;
            break;
        }

        setButtonsText();
    }

    public void initParams() {
        startDealingCounter = 0;
        afterDealingCounter = 0;
        startBiddingCounter = 0;
        selectBidCounter = 0;
        afterBiddingCounter = 0;
        afterFirstTrickCounter = 0;
        beforeTricksCounter = 0;
        nextPlayerCounter = 0;
        endOfTrickCounter = 0;
        endOfRoundCounter = 0;
        newTrickCounter = 0;
        newRoundCounter = 0;
        afterEndOfTrickCounter = 0;
        afterEndOfRoundCounter = 0;
        afterEndOfGameCounter = 0;
        endMessageCounter = 0;
        tutorialCounter = 0;

        isStartDealingCounting = false;
        isAfterDealingCounting = false;
        isStartBiddingCounting = false;
        isSelectBidCounting = false;
        isAfterBiddingCounting = false;
        isAfterFirstTrickCounting = false;
        isBeforeTricksCounting = false;
        isNextPlayerCounting = false;
        isEndOfTrickCounting = false;
        isEndOfRoundCounting = false;
        isNewTrickCounting = false;
        isNewRoundCounting = false;
        isAfterEndOfTrickCounting = false;
        isAfterEndOfRoundCounting = false;
        isAfterEndOfGameCounting = false;
        isEndMessageCounting = false;
        isTutorial1Counting = false;
        isTutorial2Counting = false;
        isTutorial3Counting = false;
        isTutorial4Counting = false;
        isTutorial5Counting = false;
        isTutorial6Counting = false;

        isBeloteRebelote = false;
        isMeld = false;
    }

    public void checkNextPlayer() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
            initSelectedCard();
        }

        initParams();

        int nextPlayer = actualPlayer;

        // modes 1 and 2 go round the table the other way
        switch (mode) {
        case 1:
        case 2:
            nextPlayer--;
            if (nextPlayer < 0) {
                nextPlayer = players - 1;
            }
            break;
        default:
            nextPlayer++;
            if (nextPlayer == players) {
                nextPlayer = 0;
            }
            break;
        }

        if (nextPlayer != leader && nextPlayer == 0) {
            initNextPlayerCounter();
            nextPlayerCounter >>= 1;
        } else {
            initNextPlayerCounter();
        }
    }

    public void initStartDealingCounter() {
        startDealingCounter = 20;
        isStartDealingCounting = true;
    }

    public void calculateStartDealingCounter() {
        if (startDealingCounter > 0) {
            startDealingCounter--;
        } else {
            isStartDealingCounting = false;
            startDealing();
        }
    }

    public void initAfterDealingCounter() {
        afterDealingCounter = 20;
        isAfterDealingCounting = true;
    }

    public void calculateAfterDealingCounter() {
        if (afterDealingCounter > 0) {
            afterDealingCounter--;
        } else {
            isAfterDealingCounting = false;
            afterDealing();
        }
    }

    public void initNextPlayerCounter() {
        switch (mode) {
        case 1:
        case 2:
            if (trumpSuit == INT_NULL) {
                nextPlayerCounter = 20;
            } else {
                closeDialog();
                nextPlayerCounter = 1;
            }
            break;
        default:
            nextPlayerCounter = 20;
            break;
        }

        isNextPlayerCounting = true;
    }

    public void calculateNextPlayerCounter() {
        if (nextPlayerCounter > 0) {
            nextPlayerCounter--;
        } else {
            isNextPlayerCounting = false;
            nextPlayer();
        }
    }

    public void initStartBiddingCounter() {
        if (actualPlayer == leader) {
            startBiddingCounter = 20;
        } else {
            startBiddingCounter = 5;
        }
        isStartBiddingCounting = true;
    }

    public void calculateStartBiddingCounter() {
        if (startBiddingCounter > 0) {
            startBiddingCounter--;
        } else {
            isStartBiddingCounting = false;
            startBidding();
        }
    }

    public void initSelectBidCounter() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
        }

        if (startingStep < 4) {
            setDialog(1, 2, 0);
            openDialog();
            selectBidCounter = 100;
        } else {
            selectBidCounter = 2;
        }

        isSelectBidCounting = true;
    }

    public void calculateSelectBidCounter() {
        if (selectBidCounter > 0) {
            selectBidCounter--;
            if (selectBidCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            if (trumpSuit != INT_NULL) {
                if (startingStep < 4) {
                    startingStep++;
                }
            }
            isSelectBidCounting = false;
            checkNextPlayer();
        }
    }

    public void initAfterBiddingCounter() {
        if (trumpSuit != INT_NULL) {
            setDialog(1, 2, 0);
            openDialog();
        }

        if (trumpSuit == INT_NULL) {
            afterBiddingCounter = 20;
        } else {
            afterBiddingCounter = 100;
        }

        isAfterBiddingCounting = true;
    }

    public void calculateAfterBiddingCounter() {
        if (afterBiddingCounter > 0) {
            afterBiddingCounter--;
            if (afterBiddingCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterBiddingCounting = false;
            afterBidding();
        }
    }

    public void initBeforeTricksCounter() {
        beforeTricksCounter = 20;
        isBeforeTricksCounting = true;
    }

    public void calculateBeforeTricksCounter() {
        if (beforeTricksCounter > 0) {
            beforeTricksCounter--;
        } else {
            isBeforeTricksCounting = false;
            beforeTricks();
        }
    }

    public void initAfterFirstTrickCounter() {
        if (isMeld) {
            meldText = "";
            switch (meldTextType) {
            case 0:
                meldText = setOfFourText;
                break;
            case 1:
                meldText = quintText;
                break;
            case 2:
                meldText = quartText;
                break;
            case 3:
                meldText = tierceText;
                break;
            default:
                break;
            }
        }

        if (isBeloteRebelote && isMeld) {
            setDialog(1, 4, 0);
        } else {
            setDialog(1, 2, 0);
        }
        openDialog();

        afterFirstTrickCounter = 100;
        isAfterFirstTrickCounting = true;
    }

    public void calculateAfterFirstTrickCounter() {
        if (afterFirstTrickCounter > 0) {
            afterFirstTrickCounter--;
            if (afterFirstTrickCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterFirstTrickCounting = false;
            checkNextPlayer();
        }
    }

    public void initEndOfTrickCounter() {
        if (actualPlayer == 0) {
            isWaitingForPlayer = false;
            initSlidingOut();
        }

        endOfTrickCounter = 5;
        isEndOfTrickCounting = true;
    }

    public void calculateEndOfTrickCounter() {
        if (endOfTrickCounter > 0) {
            endOfTrickCounter--;
        } else {
            isEndOfTrickCounting = false;
            endOfTrick();
        }
    }

    public void initAfterEndOfTrickCounter() {
        winnerText = getWinnerText();

        setDialog(2, 2, 0);
        openDialog();

        afterEndOfTrickCounter = 300;
        isAfterEndOfTrickCounting = true;
    }

    public void calculateAfterEndOfTrickCounter() {
        if (afterEndOfTrickCounter > 0) {
            afterEndOfTrickCounter--;
            if (afterEndOfTrickCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterEndOfTrickCounting = false;
            afterEndOfTrick();
        }
    }

    public void initEndOfRoundCounter() {
        endOfRoundCounter = 5;
        isEndOfRoundCounting = true;
    }

    public void calculateEndOfRoundCounter() {
        if (endOfRoundCounter > 0) {
            endOfRoundCounter--;
        } else {
            isEndOfRoundCounting = false;
            endOfRound();
        }
    }

    public void initAfterEndOfRoundCounter() {
        setDialog(2, 13, 0);
        openDialog();

        afterEndOfRoundCounter = 300;
        isAfterEndOfRoundCounting = true;
    }

    public void calculateAfterEndOfRoundCounter() {
        if (afterEndOfRoundCounter > 0) {
            afterEndOfRoundCounter--;
            if (afterEndOfRoundCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterEndOfRoundCounting = false;
            checkEndOfGame();
        }
    }

    public void initAfterEndOfGameCounter() {
        winnerText = getWinnerText();
        loserText = getLoserText();

        if (endSite == 0) {
            setDialog(2, 4, 0);
        } else {
            setDialog(2, 3, 0);
        }
        openDialog();

        if (endSite == 1) {
            if (winner == 0) {
                Particles.init(dialog.getCenterX(), dialog.getCenterY());
                playSoundWin();
            } else {
                playSoundOver();
            }
        }

        afterEndOfGameCounter = 300;
        isAfterEndOfGameCounting = true;
    }

    public void calculateAfterEndOfGameCounter() {
        if (afterEndOfGameCounter > 0) {
            afterEndOfGameCounter--;
            if (afterEndOfGameCounter == 5) {
                closeDialog();
            }
        } else {
            closeDialog();
            isAfterEndOfGameCounting = false;
            if (endSite == 0) {
                afterEndOfGame();
            } else {
                initPlayersTurn();
            }
        }
    }

    public void selectEndMessage() {
        endMessage = INT_NULL;

        if (!isLoser) {
            endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
        } else {
            endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
        }
    }

    public void openEndMessage() {
        int x, w, h, y;
        x = MainCanvas.WIDTH >> 1;
        w = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);

        h = (fontHeight << 1) + fontHeight;

        y = dialogCenterY - (h >> 1);

        rectEndMessage = new Rectangle(0, 0, w - (MainCanvas.WIDTH >> 5), 0);
        String text = "";
        if (!isLoser) {
            text = WIN_TEXTS[endMessage];
        } else {
            text = LOSE_TEXTS[endMessage];
        }
        preparedTextEndMessage = new PreparedText(fontWhite);
        preparedTextEndMessage.prepareText(text, rectEndMessage.width);

        int th = preparedTextEndMessage.getTextHeight();

        h = th + fontHeight;
        if (th == fontHeight) {
            h += fontHeight;
        }

        dialog.set(x, w, h, y);

        y = dialog.getCenterY() - (th >> 1);
        rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), y, w
                - (MainCanvas.WIDTH >> 5), th);

        openDialog();
    }

    public void initEndMessageCounter() {
        openEndMessage();

        if (!isLoser) {
            Particles.init(dialog.getCenterX(), dialog.getCenterY());
            playSoundWin();
        } else {
            playSoundOver();
        }

        endMessageCounter = 100;
        isEndMessageCounting = true;
    }

    public void calculateEndMessageCounter() {
        if (endMessageCounter > 0) {
            endMessageCounter--;
        } else {
            closeDialog();
            isEndMessageCounting = false;
            initPlayersTurn();
        }
    }

    public void initNewTrickCounter() {
        newTrickCounter = 5;
        isNewTrickCounting = true;
    }

    public void calculateNewTrickCounter() {
        if (newTrickCounter > 0) {
            newTrickCounter--;
        } else {
            isNewTrickCounting = false;
            newTrick();
        }
    }

    public void initNewGameCounter() {
        isWaitingForPlayer = false;
        closeDialog();
        initSlidingOut();
        initAllScores();
        round = -1;
        newGameCounter = 5;
        isNewGameCounting = true;
    }

    public void calculateNewGameCounter() {
        if (newGameCounter > 0) {
            newGameCounter--;
        } else {
            isNewGameCounting = false;
            newRound();
        }
    }

    public void initNewRoundCounter() {
        isWaitingForPlayer = false;
        closeDialog();
        initSlidingOut();
        newRoundCounter = 5;
        isNewRoundCounting = true;
    }

    public void calculateNewRoundCounter() {
        if (newRoundCounter > 0) {
            newRoundCounter--;
        } else {
            isNewRoundCounting = false;
            newRound();
        }
    }

    public void initSlidingIn() {
        if (!isSlidingAllOut) {
            isSlidingOut = false;
            isSlidingIn = true;
        }
    }

    public void initSlidingOut() {
        if (!isSlidingAllIn) {
            isSlidingIn = false;
            isSlidingOut = true;
        }
    }

}
