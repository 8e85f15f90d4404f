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

public class ScreenSpades implements IScreen
{

    private byte INT_NULL                = -128;

    private int actualPlayer, leader, firstOpponentsBidding, winner;

    private int teams;
    private int players;
    private int round;                                                            // round number
    private int mode;
    private int bid;
    private byte[] BID;
    private int[] TOTAL_SCORE;
    private int buttonsWidth, fontHeight;
    String[] WIN_TEXTS, LOSE_TEXTS;
    private int dialogCenterY, maxCardsCount;
    boolean isWaitingForPlayer;
    boolean isLoser;
    boolean isHiddenCards;

    Sprite sprBtn;
    Sprite sprBtnSelected;
    Sprite sprBtnInactive;
    Sprite sprBtnInactiveSelected;

    Image imgStatusBar;
    Image imgProfile;
    Image imgRulesScoringBtn;

    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;

    Button btn;

    Dialog dialog;
    
    GFont fontWhite;

    private Rectangle rectProfileBtn;

    private Rectangle[] rectCards;
    private Rectangle[] rectScoreInfos;
    private Rectangle[] rectBtn;
    private Rectangle rectEndMessage;

    private int[] BUTTONS_Y;
    private int rectBtnInX, rectBtnOutX, rectRulesScoringBtnInX;
    private int[] BAGS_OVERFLOW;
    private String[] buttonsText;
    private PreparedText preparedTextEndMessage;

    private int statusBarHeight;

    private int endMessage, endMessageCounter;

    boolean isStartDealingCounting, isAfterDealingCounting;
    boolean isStartBiddingCounting, isSelectBidCounting, isAfterBiddingCounting;
    boolean isBeforeExchangeCardsCounting, isExchangeCardsCounting, isAfterExchangeCardsCounting;
    boolean isNextPlayerCounting;
    boolean isEndOfTrickCounting, isEndOfRoundCounting;
    boolean isNewTrickCounting, isNewRoundCounting;
    boolean isAfterEndOfTrickCounting, isAfterEndOfRoundCounting, isAfterEndOfGameCounting;
    boolean isBagsOverflowCounting;
    boolean isEndMessageCounting;
    boolean isNewGameCounting;
    boolean isTutorial1Counting, isTutorial2Counting, isTutorial3Counting, isTutorial4Counting, isTutorial5Counting, isTutorial6Counting,
            isTutorial7Counting;

    private int startDealingCounter, afterDealingCounter;
    private int startBiddingCounter, selectBidCounter, afterBiddingCounter;
    private int beforeExchangeCardsCounter, exchangeCardsCounter, afterExchangeCardsCounter;
    private int nextPlayerCounter;
    private int endOfTrickCounter, endOfRoundCounter;
    private int newTrickCounter, newRoundCounter;
    private int afterEndOfTrickCounter, afterEndOfRoundCounter, afterEndOfGameCounter;
    private int bagsOverflowCounter;
    private int newGameCounter;
    private int tutorialCounter;
    private String winnerText;
    private int endSite;
    boolean isAfterBidding;

    public void initButtons()
    {
        // create game buttons
        int width = buttonsWidth + (buttonsWidth >> 1);
        int height = sprBtn.getHeight();
        int x = MainCanvas.WIDTH - buttonsWidth;
        int rulesScoringWidth = imgRulesScoringBtn.getWidth();
        int rulesScoringHeight = imgRulesScoringBtn.getHeight();
        int[] y = new int[4];
        // rules scoring button
        y[0] = statusBarHeight + (imgRulesScoringBtn.getHeight() >> 3);
        // free space between the top player's area and the own cards
        int pomUpY;
        if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
        {
            // card space
            pomUpY = rectCards[(players - 1) * maxCardsCount].getBottom();
        }
        else
        {
            // score info space
            pomUpY = rectScoreInfos[players - 1].getBottom();
        }
        int pomDownY = rectCards[0].y;
        int spaceY = height >> 3;
        if (spaceY < 1)
        {
            spaceY = 1;
        }
        // room for four button heights and two gaps
        int pom = (height * 3) + height + (spaceY << 1);

        int pomHeight = pomDownY - pomUpY;
        if (pomHeight >= pom)
        {
            int shiftUp = pomHeight - (height * 3) - (spaceY << 1);
            shiftUp = shiftUp >> 1;
            y[1] = pomUpY + shiftUp;
            y[2] = y[1] + spaceY + height;
            y[3] = y[2] + spaceY + height;
        }
        // not enough room: stack the buttons upward from the own cards
        else
        {
            y[3] = pomDownY - ((height >> 1) + height);
            y[2] = y[3] - spaceY - height;
            y[1] = y[2] - spaceY - height;
        }
        BUTTONS_Y = new int[4];
        for (int i = 0; i < BUTTONS_Y.length; i++)
        {
            BUTTONS_Y[i] = y[i];
        }
        rectBtnInX = x;
        rectBtnOutX = MainCanvas.WIDTH + (MainCanvas.WIDTH >> 3);
        rectRulesScoringBtnInX = MainCanvas.WIDTH - rulesScoringWidth;
        rectBtn = new Rectangle[4];
        // rules scoring button
        rectBtn[0] = new Rectangle(rectBtnOutX, BUTTONS_Y[0], rulesScoringWidth, rulesScoringHeight);
        // game buttons
        for (int i = 1; i < rectBtn.length; i++)
        {
            rectBtn[i] = new Rectangle(rectBtnOutX, BUTTONS_Y[i], width, height);
        }
        buttonsText = new String[4];
        for (int i = 0; i < 4; i++)
        {
            buttonsText[i] = "";
        }
        initGameButtons();
        initProfileButton();
        setButtons();
    }

    public void initGameButtons()
    {
        btn = new Button(buttonsWidth + (buttonsWidth >> 1), sprBtn, sprBtnSelected, sprBtnInactive,
                sprBtnInactiveSelected);
    }

    public void initProfileButton()
    {
        int x = MainCanvas.WIDTH - imgProfile.getWidth();
        int y = 0;
        if (imgProfile.getHeight() < imgStatusBar.getHeight())
        {
            y = (imgStatusBar.getHeight() >> 1) - (imgProfile.getHeight() >> 1);
        }
        int width = imgProfile.getWidth(), height = imgProfile.getHeight();
        rectProfileBtn = new Rectangle(x, y, width, height);
    }

    public void setButtons()
    {
        switch (mode)
        {
        case 1:
            if (isHiddenCards)
            {
                rectBtn[1].y = BUTTONS_Y[2];
                rectBtn[2].y = BUTTONS_Y[3];
            }
            else
            {
                rectBtn[1].y = BUTTONS_Y[1];
                rectBtn[2].y = BUTTONS_Y[2];
            }
            break;
        default:
            int height = sprBtn.getHeight();
            int bottom;
            if (rectCards[(players - 1) * maxCardsCount].getBottom() > rectScoreInfos[players - 1].getBottom())
            {
                bottom = rectCards[(players - 1) * maxCardsCount].getBottom();
            }
            else
            {
                bottom = rectScoreInfos[players - 1].getBottom();
            }
            int pomDownY = rectCards[0].y;
            int pomHeight = (pomDownY - bottom - height) / 3;
            int y = bottom + pomHeight;
            if (y + height > pomDownY - (rectCards[0].height / 3))
            {
                y = pomDownY - (rectCards[0].height / 3) - height;
            }
            rectBtn[1].y = y;
            break;
        }
        // set button texts
        setButtonsText();
    }

    public void initParams()
    {
        startDealingCounter = 0;
        afterDealingCounter = 0;
        // bidding
        startBiddingCounter = 0;
        selectBidCounter = 0;
        afterBiddingCounter = 0;
        // exchange cards
        beforeExchangeCardsCounter = 0;
        exchangeCardsCounter = 0;
        afterExchangeCardsCounter = 0;
        nextPlayerCounter = 0;
        // after round
        endOfTrickCounter = 0;
        endOfRoundCounter = 0;
        newTrickCounter = 0;
        newRoundCounter = 0;
        afterEndOfTrickCounter = 0;
        afterEndOfRoundCounter = 0;
        afterEndOfGameCounter = 0;
        bagsOverflowCounter = 0;
        endMessageCounter = 0;
        tutorialCounter = 0;
        isStartDealingCounting = false;
        isAfterDealingCounting = false;
        // bidding
        isStartBiddingCounting = false;
        isSelectBidCounting = false;
        isAfterBiddingCounting = false;
        // exchange cards
        isBeforeExchangeCardsCounting = false;
        isExchangeCardsCounting = false;
        isAfterExchangeCardsCounting = false;
        isNextPlayerCounting = false;
        // after round
        isEndOfTrickCounting = false;
        isEndOfRoundCounting = false;
        isNewTrickCounting = false;
        isNewRoundCounting = false;
        isAfterEndOfTrickCounting = false;
        isAfterEndOfRoundCounting = false;
        isAfterEndOfGameCounting = false;
        isBagsOverflowCounting = false;
        isEndMessageCounting = false;
        isTutorial1Counting = false;
        isTutorial2Counting = false;
        isTutorial3Counting = false;
        isTutorial4Counting = false;
        isTutorial5Counting = false;
        isTutorial6Counting = false;
        isTutorial7Counting = false;
    }

    public void checkNextPlayer()
    {
        if (actualPlayer == 0)
        {
            isWaitingForPlayer = false;
            initSlidingOut();
            if (isHiddenCards)
            {
                playSoundFlipCard();
                isHiddenCards = false;
                setButtons();
            }
            initSelectedCard();
        }
        initParams();
        int actualPlayerPom = actualPlayer;
        actualPlayerPom++;
        if (actualPlayerPom == players)
        {
            actualPlayerPom = 0;
        }
        // shorter wait when the human player comes next but does not lead
        if (actualPlayerPom != leader && actualPlayerPom == 0)
        {
            initNextPlayerCounter();
            nextPlayerCounter = nextPlayerCounter >> 1;
        }
        else
        {
            initNextPlayerCounter();
        }
    }

    public void initStartDealingCounter()
    {
        startDealingCounter = 20;
        isStartDealingCounting = true;
    }

    public void calculateStartDealingCounter()
    {
        if (startDealingCounter > 0)
        {
            startDealingCounter--;
        }
        else
        {
            isStartDealingCounting = false;
            startDealing();
        }
    }

    public void initAfterDealingCounter()
    {
        afterDealingCounter = 20;
        isAfterDealingCounting = true;
    }

    public void calculateAfterDealingCounter()
    {
        if (afterDealingCounter > 0)
        {
            afterDealingCounter--;
        }
        else
        {
            isAfterDealingCounting = false;
            afterDealing();
        }
    }

    public void initNextPlayerCounter()
    {
        nextPlayerCounter = 20;
        isNextPlayerCounting = true;
    }

    public void calculateNextPlayerCounter()
    {
        if (nextPlayerCounter > 0)
        {
            nextPlayerCounter--;
        }
        else
        {
            isNextPlayerCounting = false;
            nextPlayer();
        }
    }

    public void initStartBiddingCounter()
    {
        startBiddingCounter = 5;
        isStartBiddingCounting = true;
    }

    public void calculateStartBiddingCounter()
    {
        if (startBiddingCounter > 0)
        {
            startBiddingCounter--;
        }
        else
        {
            isStartBiddingCounting = false;
            startBidding();
        }
    }

    public void initSelectBidCounter()
    {
        if (actualPlayer == 0)
        {
            closeDialog();
            initSlidingOut();
            // store the human player's bid
            BID[0] = (byte) bid;
            isWaitingForPlayer = false;
            isAfterBidding = true;
        }
        setDialog(2, 2, 0);
        openDialog();
        selectBidCounter = 100;
        isSelectBidCounting = true;
    }

    public void calculateSelectBidCounter()
    {
        if (selectBidCounter > 0)
        {
            selectBidCounter--;
            if (selectBidCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isSelectBidCounting = false;
            // tutorial
            if (actualPlayer == 0 && round == 0 && firstOpponentsBidding == 0)
            {
                initTutorialCounter(7);
            }
            else
            {
                checkNextPlayer();
            }
        }
    }

    public void initAfterBiddingCounter()
    {
        afterBiddingCounter = 5;
        isAfterBiddingCounting = true;
    }

    public void calculateAfterBiddingCounter()
    {
        if (afterBiddingCounter > 0)
        {
            afterBiddingCounter--;
        }
        else
        {
            isAfterBiddingCounting = false;
            afterBidding();
        }
    }

    public void initBeforeExchangeCardsCounter()
    {
        openExchangeDialog();
        beforeExchangeCardsCounter = 300;
        isBeforeExchangeCardsCounting = true;
    }

    public void calculateBeforeExchangeCardsCounter()
    {
        if (beforeExchangeCardsCounter > 0)
        {
            beforeExchangeCardsCounter--;
            if (beforeExchangeCardsCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            isBeforeExchangeCardsCounting = false;
            closeDialog();
            initCursor();
            setButtons();
            isWaitingForPlayer = true;
            initSlidingIn();
        }
    }

    public void initExchangeCardsCounter()
    {
        exchangeCardsCounter = 5;
        isExchangeCardsCounting = true;
    }

    public void calculateExchangeCardsCounter()
    {
        if (exchangeCardsCounter > 0)
        {
            exchangeCardsCounter--;
        }
        else
        {
            isExchangeCardsCounting = false;
            exchangeCards();
        }
    }

    public void initAfterExchangeCardsCounter()
    {
        openAfterExchangeDialog();
        afterExchangeCardsCounter = 50;
        isAfterExchangeCardsCounting = true;
    }

    public void calculateAfterExchangeCardsCounter()
    {
        if (afterExchangeCardsCounter > 0)
        {
            afterExchangeCardsCounter--;
        }
        else
        {
            isAfterExchangeCardsCounting = false;
            afterExchangeCards();
        }
    }

    public void initEndOfTrickCounter()
    {
        endOfTrickCounter = 5;
        isEndOfTrickCounting = true;
        if (actualPlayer == 0)
        {
            isWaitingForPlayer = false;
            initSlidingOut();
        }
    }

    public void calculateEndOfTrickCounter()
    {
        if (endOfTrickCounter > 0)
        {
            endOfTrickCounter--;
        }
        else
        {
            isEndOfTrickCounting = false;
            endOfTrick();
        }
    }

    public void initAfterEndOfTrickCounter()
    {
        winnerText = getWinnerText();
        setDialog(2, 2, 0);
        openDialog();
        afterEndOfTrickCounter = 300;
        isAfterEndOfTrickCounting = true;
    }

    public void calculateAfterEndOfTrickCounter()
    {
        if (afterEndOfTrickCounter > 0)
        {
            afterEndOfTrickCounter--;
            if (afterEndOfTrickCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isAfterEndOfTrickCounting = false;
            afterEndOfTrick();
        }
    }

    public void initEndOfRoundCounter()
    {
        endOfRoundCounter = 5;
        isEndOfRoundCounting = true;
    }

    public void calculateEndOfRoundCounter()
    {
        if (endOfRoundCounter > 0)
        {
            endOfRoundCounter--;
        }
        else
        {
            isEndOfRoundCounting = false;
            endOfRound();
        }
    }

    public void initAfterEndOfRoundCounter()
    {
        setDialog(2, 9, 0);
        openDialog();
        afterEndOfRoundCounter = 300;
        isAfterEndOfRoundCounting = true;
    }

    public void calculateAfterEndOfRoundCounter()
    {
        if (afterEndOfRoundCounter > 0)
        {
            afterEndOfRoundCounter--;
            if (afterEndOfRoundCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isAfterEndOfRoundCounting = false;
            selectEndMessage();
            initEndMessageCounter();
        }
    }

    public void initAfterEndOfGameCounter()
    {
        winnerText = getWinnerText();
        setButtons();
        if (endSite == 0)
        {
            setDialog(2, 4, 0);
        }
        else
        {
            setDialog(2, 3, 0);
        }
        openDialog();
        if (winner == 0)
        {
            Particles.init(dialog.getCenterX(), dialog.getCenterY());
            playSoundWin();
        }
        else
        {
            playSoundOver();
        }
        afterEndOfGameCounter = 300;
        isAfterEndOfGameCounting = true;
    }

    public void calculateAfterEndOfGameCounter()
    {
        if (afterEndOfGameCounter > 0)
        {
            afterEndOfGameCounter--;
            if (afterEndOfGameCounter == 10)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isAfterEndOfGameCounting = false;
            if (endSite == 0)
            {
                afterEndOfGame();
            }
            else
            {
                initPlayersTurn();
            }
        }
    }

    public void selectEndMessage()
    {
        endMessage = INT_NULL;
        if (!isLoser)
        {
            endMessage = RandomNum.getRandomUInt(WIN_TEXTS.length);
        }
        else
        {
            endMessage = RandomNum.getRandomUInt(LOSE_TEXTS.length);
        }
    }

    public void openEndMessage()
    {
        int centerX = MainCanvas.WIDTH >> 1, width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3), height = (fontHeight << 1)
                + fontHeight, top = dialogCenterY - (height >> 1);
        rectEndMessage = new Rectangle(0, 0, width - (MainCanvas.WIDTH >> 5), 0);
        String s = !isLoser ? WIN_TEXTS[endMessage] : LOSE_TEXTS[endMessage];
        preparedTextEndMessage = new PreparedText(fontWhite);
        preparedTextEndMessage.prepareText(s, rectEndMessage.width);
        int textHeight = preparedTextEndMessage.getTextHeight();
        height = textHeight + fontHeight;
        if (textHeight == fontHeight)
        {
            height += fontHeight;
        }
        dialog.set(centerX, width, height, top);
        int textTop = dialog.getCenterY() - (textHeight >> 1);
        rectEndMessage = new Rectangle(dialog.getOpenedLeft() + (MainCanvas.WIDTH >> 6), textTop, width
                - (MainCanvas.WIDTH >> 5), textHeight);
        openDialog();
    }

    public void initEndMessageCounter()
    {
        openEndMessage();
        if (!isLoser)
        {
            Particles.init(dialog.getCenterX(), dialog.getCenterY());
            playSoundWin();
        }
        else
        {
            playSoundOver();
        }
        endMessageCounter = 100;
        isEndMessageCounting = true;
    }

    public void calculateEndMessageCounter()
    {
        if (endMessageCounter > 0)
        {
            endMessageCounter--;
        }
        else
        {
            closeDialog();
            isEndMessageCounting = false;
            initPlayersTurn();
        }
    }

    public void initNewTrickCounter()
    {
        newTrickCounter = 5;
        isNewTrickCounting = true;
    }

    public void calculateNewTrickCounter()
    {
        if (newTrickCounter > 0)
        {
            newTrickCounter--;
        }
        else
        {
            isNewTrickCounting = false;
            newTrick();
        }
    }

    public void initNewRoundCounter()
    {
        isWaitingForPlayer = false;
        closeDialog();
        initSlidingOut();
        newRoundCounter = 5;
        isNewRoundCounting = true;
    }

    public void calculateNewRoundCounter()
    {
        if (newRoundCounter > 0)
        {
            newRoundCounter--;
        }
        else
        {
            isNewRoundCounting = false;
            newRound();
        }
    }

    public void initNewGameCounter()
    {
        isWaitingForPlayer = false;
        closeDialog();
        initSlidingOut();
        initScores();
        round = -1;
        newGameCounter = 5;
        isNewGameCounting = true;
    }

    public void calculateNewGameCounter()
    {
        if (newGameCounter > 0)
        {
            newGameCounter--;
        }
        else
        {
            isNewGameCounting = false;
            newRound();
        }
    }

    public void initBagsOverflowCounter()
    {
        int lines = 7;
        if (BAGS_OVERFLOW[0] != INT_NULL && BAGS_OVERFLOW[1] != INT_NULL)
        {
            lines += 4;
        }
        else if (BAGS_OVERFLOW[0] != INT_NULL)
        {
            lines += 2;
        }
        else if (BAGS_OVERFLOW[1] != INT_NULL)
        {
            lines += 2;
        }
        setDialog(2, lines, 0);
        openDialog();
        bagsOverflowCounter = 500;
        isBagsOverflowCounting = true;
    }

    public void calculateBagsOverflowCounter()
    {
        if (bagsOverflowCounter > 0)
        {
            bagsOverflowCounter--;
            if (bagsOverflowCounter == 250)
            {
                updateTotalScore();
            }
            if (bagsOverflowCounter == 5)
            {
                closeDialog();
            }
        }
        else
        {
            closeDialog();
            isBagsOverflowCounting = false;
            initBagsOverflow();
            boolean isEnd = false;
            for (int i = 0; i < teams; i++)
            {
                if (TOTAL_SCORE[i] >= 500 || TOTAL_SCORE[i] <= -500)
                {
                    if (TOTAL_SCORE[0] != TOTAL_SCORE[1])
                    {
                        isEnd = true;
                        break;
                    }
                }
            }
            // check if game ended
            if (isEnd)
            {
                endOfGame();
            }
            else
            {
                selectEndMessage();
                initEndMessageCounter();
            }
        }
    }

    public void initSlidingIn()
    {
        if (!isSlidingAllOut)
        {
            isSlidingOut = false;
            isSlidingIn = true;
        }
    }

    public void initSlidingOut()
    {
        if (!isSlidingAllIn)
        {
            isSlidingIn = false;
            isSlidingOut = true;
        }
    }

}
