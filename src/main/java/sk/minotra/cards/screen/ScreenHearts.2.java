package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.cards.Button;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenHearts implements IScreen
{
    Image imgProfileSelected;
    Image imgProfile;
    Dialog dialog;
    Dialog rulesScoringDialog;
    Button btn;
    Image imgRulesScoringBtn;
    Image imgRulesScoringBtnSelected;
    Sprite sprHearts;
    Sprite sprBtn;
    Sprite sprArrow;
    MainCanvas mainCanvas;
    GFont fontRed;
    GFont fontWhite;
    private int startingStep;
    private byte INT_NULL = -128;
    private int maxCardsCount;
    boolean isPassingCardsChecked;
    private byte[] CARDS;
    private byte[] PASSING_CARDS;
    private byte[] ACTIVE_CARDS;
    private byte ACTIVE = 1;
    private byte[] PASSING_CARDS_POSITIONS;
    private byte[] WINNER;
    private byte[] LOSER;
    private String winnerText;
    private String loserText;
    private int DARK_PURPLE = 0x7841A5;
    private Rectangle rectControls;
    private Rectangle rectBtn[];
    private Rectangle rectPreparedText;
    private Rectangle rectPreparedTextRulesScoring;
    
    private Rectangle rectEndMessage;
    private PreparedText preparedText;
    private PreparedText preparedTextRulesScoring;
    
    private PreparedText preparedTextEndMessage;
    private String playerText;
    private String pointText;
    private String pointsText;
    private String rivalText;
    private String takesTrickText;
    private String winsText;
    private String losesText;
    private String buttonText;
    boolean isRulesScoring;
    boolean isPressed;
    boolean isPressedProfile;
    private int arrowShift;
    private int selectedCard;
    private int fontHeight;
    private int selectedCardPosition;
    private int selectedButton;
    private int centerX;
    private int centerY;
    private Rectangle rectProfileBtn;
    private int buttonsWidth;
    boolean isSlidingAllOut;
    boolean isSlidingOut;
    boolean isWaitingForPlayer;
    private int buttonsWidthSpace;
    
    private int mode;
    private int actualPlayer;
    private int tutorialCounter;
    boolean isNewTrickCounting;
    boolean isAfterPassingCounting;
    boolean isEndOfRoundCounting;
    boolean isAfterEndOfTrickCounting;
    boolean isAfterEndOfGameCounting;
    boolean isEndMessageCounting;
    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isTutorial7Counting;
    boolean isTutorial8Counting;
    boolean isTutorial9Counting;
    
    private int newTrickCounter;
    private int afterPassingCounter;
    private int endOfRoundCounter;
    private int afterEndOfTrickCounter;
    private int afterEndOfGameCounter;
    private int endMessageCounter;
    boolean isBrokenHearts;
    
    private Rectangle[] rectCards;
    private int round;
    private int trickPoints;
    private int trickWinner;
	private int endMessage;
    private int scrollerWidth;
    private int statusBarHeight;

    // Finds the space at which the button text is wrapped into two lines.
    public int getIndex(String s) {

        int width = buttonsWidth - buttonsWidthSpace;
        int index = s.lastIndexOf(' ');
        String pomS = s.substring(0, index);
        if (fontWhite.stringWidth(pomS.toCharArray()) > (width) && pomS.lastIndexOf(' ') >= 0) {
            index = pomS.lastIndexOf(' ');
            pomS = pomS.substring(0, index);
            if (fontWhite.stringWidth(pomS.toCharArray()) > (width)) {

                index = pomS.lastIndexOf(' ');
                pomS = pomS.substring(0, index);
                if (fontWhite.stringWidth(pomS.toCharArray()) > (width)) {
                    index = pomS.lastIndexOf(' ');
                }
            }
        }
        return index;
    }

    public void paintRulesScoringButton(Graphics g) {

        boolean isSelected = false;
        if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
            isSelected = true;
        }
        if (isSelected) {
            g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void paintButtons(Graphics g) {
        if ((rectBtn[0].x <= MainCanvas.WIDTH || rectBtn[1].x <= MainCanvas.WIDTH) && startingStep > 1) {
            paintRulesScoringButton(g);
            int buttonsCount = 2;
            int type = 0;
            String s1 = "";
            String s2 = "";
            int width = 0;
            boolean isWide = false;
            if (fontRed.stringWidth(buttonText.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                if (buttonText.indexOf(" ") < 0) {
                    int pomWidth = fontRed.stringWidth(buttonText.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                    if (pomWidth > width) {
                        width = pomWidth;
                        isWide = true;
                    }
                } else {
                    int index = getIndex(buttonText);
                    s1 = buttonText.substring(0, index);
                    s2 = buttonText.substring(index + 1, buttonText.length());
                    int pomWidth;
                    if (fontRed.stringWidth(s1.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                        pomWidth = fontRed.stringWidth(s1.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                        if (pomWidth > width) {
                            width = pomWidth;
                            isWide = true;
                        }
                    }
                    if (fontRed.stringWidth(s2.toCharArray()) > buttonsWidth - buttonsWidthSpace) {
                        pomWidth = fontRed.stringWidth(s2.toCharArray()) + buttonsWidthSpace - (buttonsWidthSpace >> 2);
                        if (pomWidth > width) {
                            width = pomWidth;
                            isWide = true;
                        }
                    }
                    type = 1;
                }
            }
            for (int i = 1; i < buttonsCount; i++) {
                int x = rectBtn[i].x;
                if (isWide) {
                    x -= width - buttonsWidth;
                }
                boolean active = true;
                if (isWaitingForPlayer) {
                    if (i == 1) {
                        switch (mode) {
                            case 1:
                                if (!isPassingCardsChecked) {
                                    active = false;
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                                if (selectedCard == INT_NULL) {
                                    active = false;
                                }
                                break;
                        }
                    }
                }
                boolean isSelected = false;
                if (i == this.selectedButton && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
                    isSelected = true;
                }
                if (isSelected) {
                    if (active) {
                        btn.paint(g, x, rectBtn[i].y, 1);
                    } else {
                        btn.paint(g, x, rectBtn[i].y, 3);
                    }
                } else {
                    if (active) {
                        btn.paint(g, x, rectBtn[i].y, 0);
                    } else {
                        btn.paint(g, x, rectBtn[i].y, 2);
                    }
                }
                x = rectBtn[i].getRight() - (buttonsWidth >> 1);
                switch (type) {
                    case 1:
                        int y1 = rectBtn[i].getCenterY() - (rectBtn[i].height >> 2) - (fontHeight >> 1) + 1;
                        int y2 = rectBtn[i].getCenterY() + (rectBtn[i].height >> 2) - (fontHeight >> 1) - 1;
                        if (fontHeight == 9 && sprBtn.getHeight() < 18) {
                            y1--;
                            y2++;
                        }
                        fontRed.drawString(g, (s1 + " ").toCharArray(), x, y1, 24);
                        fontRed.drawString(g, (s2 + " ").toCharArray(), x, y2, 24);
                        break;
                    default:
                        fontRed.drawString(g, (buttonText + " ").toCharArray(), x, rectBtn[i].getCenterY() - (fontHeight >> 1), 24);
                }
            }
        }
    }

    public void paintProfileButton(Graphics g) {
        int x = rectProfileBtn.x;
        int y = rectProfileBtn.y;
        if (isPressed && isPressedProfile) {
            g.drawImage(imgProfileSelected, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(imgProfile, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void paintArrow(Graphics g) {
        if (isWaitingForPlayer && startingStep == 2) {
            // The passing direction changes every round; every fourth round has no passing.
            switch (round % 4) {
                case 0:
                    paintArrow(g, 0);
                    break;
                case 1:
                    paintArrow(g, 1);
                    break;
                case 2:
                    paintArrow(g, 2);
                    break;
            }
        }
    }

    public void paintArrow(Graphics g, int type) {
        int x = centerX - (sprArrow.getWidth() >> 1);
        if (type == 2) {
            x = centerX - (sprArrow.getHeight() >> 1);
        }
        int y = centerY;
        int pomShift = arrowShift / 3;
        sprArrow.setFrame(0);
        switch (type) {
            case 0:
                sprArrow.setTransform(Sprite.TRANS_NONE);

                x += pomShift;
                break;
            case 1:
                sprArrow.setTransform(Sprite.TRANS_ROT180);
                x += pomShift;
                break;
            case 2:
                sprArrow.setTransform(Sprite.TRANS_MIRROR_ROT270);

                y -= pomShift;
                break;
        }
        sprArrow.setPosition(x, y);
        sprArrow.paint(g);
    }

    public void paintHeart(Graphics g) {
        switch (mode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                int x = sprHearts.getWidth() >> 2;
                int y = statusBarHeight + (sprHearts.getHeight() >> 2);
                if (!isBrokenHearts) {
                    sprHearts.setFrame(0);
                } else {
                    sprHearts.setFrame(1);
                }
                sprHearts.setPosition(x, y);
                sprHearts.paint(g);
                break;
        }
    }

    public void paintDialog(Graphics g) {
        if (this.dialog != null && this.dialog.isActive) {
            this.dialog.paint(g);

            switch (mode) {
                case 1:
                    preparedText.drawText(g, rectPreparedText, 80);
                    break;
                case 2:
                case 3:
                case 4:
                    preparedText.drawText(g, rectPreparedText, 80);
                    break;
                case 5:
                case 6:
                    if (!isTutorial8Counting && !isTutorial9Counting) {
                        if (endMessage == INT_NULL && !isEndMessageCounting) {
                            fontWhite.drawString(g, ((Resources.langCode == "es" ? "¡" : "") + winnerText + " " + takesTrickText).toCharArray(),
                                    dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            fontWhite.drawString(g, (winnerText + " +" + trickPoints + " " + (trickPoints == 1 ? pointText : pointsText)).toCharArray(),
                                    dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            preparedTextEndMessage.drawText(g, rectEndMessage, 80);
                        }
                    } else {
                        preparedText.drawText(g, rectPreparedText, 80);
                    }
                    break;
                case 7:
                    fontWhite.drawString(g, ((Resources.langCode == "es" ? "¡" : "") + winnerText + " " + winsText).toCharArray(),
                            dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                    fontWhite.drawString(g, (loserText + " " + losesText).toCharArray(),
                            dialog.getCenterX(), dialog.getCenterY(), 80);
                    break;
            }
        }
    }

    public void paintRulesScoringDialog(Graphics g) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            boolean isSelected = false;
            if (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile))) {
                isSelected = true;
            }
            if (isSelected) {
                g.drawImage(imgRulesScoringBtnSelected, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(imgRulesScoringBtn, rectBtn[0].x, rectBtn[0].y, Graphics.TOP | Graphics.LEFT);
            }
            rulesScoringDialog.paint(g);
            preparedTextRulesScoring.drawText(g, rectPreparedTextRulesScoring, Graphics.TOP | Graphics.LEFT);
            if (preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height > 0) {
                paintScroller(g, rectPreparedTextRulesScoring.getRight() + (scrollerWidth >> 1), rectPreparedTextRulesScoring.y);
            }
        }
    }

    private void paintScroller(Graphics g, int x, int y) {
        int lineWidth = MainCanvas.WIDTH * 1 / 240;
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        int scrollerX = ((MainCanvas.WIDTH - ((rectPreparedTextRulesScoring.x + x)) >> 1) - (lineWidth >> 1));
        x += scrollerX;
        y += lineWidth;
        int width = scrollerWidth;
        int height = rectPreparedTextRulesScoring.height - (lineWidth << 1);

        g.setColor(DARK_PURPLE);
        int sliderHeight = (height >> 1) - lineWidth;

        for (int lineIndex = 0; lineIndex < lineWidth; lineIndex++) {
            g.drawRect(x + lineIndex, y + lineIndex, width - (lineIndex << 1) - 1, height - (lineIndex << 1) - 1);
        }
        int maxOffset = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
        if (maxOffset > 0) {
            int textOffset = preparedTextRulesScoring.getTextOffsetY();
            if (textOffset < 0) {
                textOffset = 0;
            }
            int scrollOffset = (height - sliderHeight - (lineWidth << 1)) * textOffset / (maxOffset);
            g.fillRect(x, (y + lineWidth) + scrollOffset, width, sliderHeight);
        }
    }

    public void initSelectedCard() {
        selectedCard = INT_NULL;
        selectedCardPosition = INT_NULL;
        isPassingCardsChecked = false;
    }

    public String getWinnerOfTrickText() {
        String winnerText = null;
        switch (trickWinner) {
            case 0:
                winnerText = playerText;
                break;
            default:
                winnerText = rivalText + " " + trickWinner;
        }
        return winnerText;
    }

    public String getWinnerText() {
        String winnerText = "";
        int count = 0;
        for (int i = 0; i < WINNER.length; i++) {
            if (WINNER[i] != INT_NULL) {
                String pomText = null;
                switch (i) {
                    case 0:
                        pomText = playerText;
                        break;
                    default:
                        pomText = rivalText + " " + i;
                }
                count++;
                if (count > 1) {
                    winnerText += ", ";
                }
                winnerText += pomText;
            }
        }
        return winnerText;
    }

    public String getLoserText() {
        String loserText = "";
        int count = 0;
        for (int i = 0; i < LOSER.length; i++) {
            if (LOSER[i] != INT_NULL) {
                String pomText = null;
                switch (i) {
                    case 0:
                        pomText = playerText;
                        break;
                    default:
                        pomText = rivalText + " " + i;
                }
                count++;
                if (count > 1) {
                    loserText += ", ";
                }
                loserText += pomText;
            }
        }
        return loserText;
    }

    @Override
    public void keyPressed(int keyCode) {
    }

    public void pause() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 0, 0));
    }

    public void speedUp() {
        if (isAfterPassingCounting) {
            closeDialog();
            if (afterPassingCounter > 5) {
                afterPassingCounter = 5;
            }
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
        if (isAfterEndOfGameCounting) {
            closeDialog();
            if (afterEndOfGameCounter > 5) {
                afterEndOfGameCounter = 5;
            }
        }
        if (isEndMessageCounting && endMessageCounter < 95 ) {
            closeDialog();
            if (endMessageCounter > 5) {
                endMessageCounter = 5;
            }
        }
        if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting || isTutorial4Counting ||
            isTutorial5Counting || isTutorial6Counting || isTutorial7Counting || isTutorial8Counting || isTutorial9Counting) {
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

    @Override
    public void pointerPressed(int x, int y) {
        if (!isPressed && !isSlidingAllOut) {
            if (rectControls.contains(x, y)) {
                isPressed = true;
                playSoundControls();
                switchScreen(0);
            } else if (rectProfileBtn.contains(x, y)) {
                playSoundConfirm();
                isPressed = true;
                isPressedProfile = true;
            } else if (isRulesScoring) {
                if (rectBtn[0].contains(x, y)) {
                    playSoundConfirm();
                    rulesScoring();
                }
            } else if (!isSlidingOut) {
                if (isWaitingForPlayer) {
                    if (rectBtn[0].contains(x, y)) {
                        playSoundConfirm();
                        selectedButton = 0;
                        rulesScoring();
                    } else {
                        switch (mode) {
                            case 1:
                                pointerPressedModePassing(x, y);
                                break;
                            case 2:
                                pointerPressedModeFirstTrick(x, y);
                                break;
                            case 3:
                                pointerPressedModeTricksBeforeBH(x, y);
                                break;
                            case 4:
                                pointerPressedModeTricksAfterBH(x, y);
                                break;
                            case 6:
                                pointerPressedModeEndOfRound(x, y);
                                break;
                            case 7:
                                pointerPressedModeEndOfGame(x, y);
                                break;
                        }
                    }
                } else {
                    speedUp();
                }
            }
        }
    }

    public void pointerPressedModePassing(int x, int y) {

        for (int i = maxCardsCount - 1; i >= 0; i--) {
            if (ACTIVE_CARDS[i] == ACTIVE && rectCards[i].contains(x, y)) {
                boolean exists = false;
                for (int j = 0; j < 3; j++) {
                    if (PASSING_CARDS_POSITIONS[j] == i) {
                        playSoundSelectCard();
                        exists = true;
                        PASSING_CARDS[j] = INT_NULL;
                        PASSING_CARDS_POSITIONS[j] = INT_NULL;
                        break;
                    }
                }
                if (!exists) {
                    int freeCount = 0;
                    for (int j = 0; j < 3; j++) {
                        if (PASSING_CARDS[j] == INT_NULL) {
                            playSoundSelectCard();
                            PASSING_CARDS[j] = CARDS[i];
                            PASSING_CARDS_POSITIONS[j] = (byte) i;
                            freeCount++;
                            break;
                        }
                    }
                    if (freeCount == 0) {
                        playSoundBadMove();
                    }
                }
                isPassingCardsChecked = checkPassingCards();
                break;
            }
        }
        if (rectBtn[1].contains(x, y)) {
            if (isPassingCardsChecked) {
                playSoundConfirm();
                selectedButton = 1;
                beforeExecutePassing();
                playSoundMoveCard();
            } else {
                playSoundBadMove();
            }
        }
    }
}
