package sk.minotra.cards.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenBelote implements IScreen {

    private byte INT_NULL = -128;
    private int DARK_PURPLE = 0x7841A5;
    MainCanvas mainCanvas;
    private int selectedButton;
    private int fontHeight;
    private int selectedCard;
    private int selectedCardPosition;
    Image imgRulesScoringBtn, imgRulesScoringBtnSelected;
    Dialog dialog, rulesScoringDialog;
    private int mode;
    private int actualPlayer;
    private int resultAfterRound;
    private int centerX, centerY;
    private int declarers;
    private PreparedText preparedText;
    private int[] TOTAL_SCORE;
    GFont fontWhite;
    private int[] ROUND_SCORE;
    private int winner;
    private int loser;
    private int endSite;
    private int endMessage;
    boolean isWaitingForPlayer;
    boolean isBeloteRebelote;
    boolean isEndMessageCounting;
    boolean isMeld;
    boolean isTutorial1Counting;
    boolean isTutorial2Counting;
    boolean isTutorial3Counting;
    boolean isTutorial4Counting;
    boolean isTutorial5Counting;
    boolean isTutorial6Counting;
    boolean isPressed;
    boolean isPressedProfile;
    private int beloteMeldCount;
    private int trumpSuit;
    Sprite sprCardSuits, sprCardSuitsSelected;
    private int selectedSuit;
    private byte[] CARD_SUITS;
    private Rectangle[] rectCardSuits;
    private PreparedText preparedTextEndMessage;
    private String winnerText;
    private String loserText;
    private PreparedText preparedTextRulesScoring;
    private int frozenPoints;
    private String drawText;
    private String madeContractText;
    private String failedContractText;
    private String playerText;
    private String partnerText;
    private String rivalText;
    private String takesTrickText;
    private String acceptsText;
    private String passedText;
    private String meldText;
    private String beloteText;
    private String rebeloteText;
    private String roundPointsText;
    private String totalPointsText;
    private String frozenPointsText;
    private String winTheGameText;
    private String scoreSummaryText;
    private int scrollerWidth;
    private Rectangle[] rectBtn;
    private Rectangle rectEndMessage;
    private Rectangle rectPreparedText;
    private Rectangle rectPreparedTextRulesScoring;

    public void paintDialog(Graphics g) {
        if (dialog != null && dialog.isActive) {
            dialog.paint(g);

            String playersName = "";
            switch (actualPlayer) {
                case 0:
                    playersName = playerText;
                    break;
                case 1:
                    playersName = rivalText + " 1";
                    break;
                case 2:
                    playersName = partnerText;
                    break;
                case 3:
                    playersName = rivalText + " 2";
                    break;
            }
            switch (mode) {
                case 1:
                    if (isTutorial1Counting || isTutorial2Counting || isTutorial3Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else {
                        if (trumpSuit != INT_NULL) {
                            fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            if (actualPlayer == 0 && isWaitingForPlayer) {
                                preparedText.drawText(g, rectPreparedText, 80);
                            } else {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        }
                    }
                    break;

                case 2:
                    if (isTutorial5Counting || isTutorial6Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else {
                        if (actualPlayer == 0) {
                            if (trumpSuit == INT_NULL) {
                                if (isWaitingForPlayer) {
                                    preparedText.drawText(g, rectPreparedText, 80);
                                    for (int i = 0; i < CARD_SUITS.length; i++) {
                                        if (selectedSuit == i) {
                                            int pomX = rectCardSuits[i].x + (sprCardSuits.getWidth() >> 1) - (sprCardSuitsSelected.getWidth() >> 1);
                                            int pomY = rectCardSuits[i].y + (sprCardSuits.getHeight() >> 1) - (sprCardSuitsSelected.getHeight() >> 1);
                                            sprCardSuitsSelected.setFrame(CARD_SUITS[i]);
                                            sprCardSuitsSelected.setPosition(pomX, pomY);
                                            sprCardSuitsSelected.paint(g);
                                        }
                                        sprCardSuits.setFrame(CARD_SUITS[i]);
                                        sprCardSuits.setPosition(rectCardSuits[i].x, rectCardSuits[i].y);
                                        sprCardSuits.paint(g);
                                    }
                                } else {
                                    fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                    fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                                }
                            } else {
                                fontWhite.drawString(g, playerText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        } else {
                            if (trumpSuit != INT_NULL) {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, acceptsText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            } else {
                                fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                                fontWhite.drawString(g, passedText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            }
                        }
                    }
                    break;

                case 4:
                    if (isTutorial4Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else if (isBeloteRebelote && isMeld) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1), 80);
                        fontWhite.drawString(g, meldText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        }
                    } else if (isBeloteRebelote) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        }
                    } else if (isMeld) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        fontWhite.drawString(g, meldText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                    }
                    break;

                case 5:
                    if (isTutorial4Counting) {
                        preparedText.drawText(g, rectPreparedText, 80);
                    } else if (isBeloteRebelote) {
                        fontWhite.drawString(g, playersName.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        if (beloteMeldCount == 1) {
                            fontWhite.drawString(g, beloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        } else {
                            fontWhite.drawString(g, rebeloteText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                        }
                    }
                    break;

                case 6:
                    fontWhite.drawString(g, ("" + ((Resources.langCode == "es") ? "¡" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                    fontWhite.drawString(g, takesTrickText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                    break;

                case 7:
                    if (endMessage == INT_NULL && !isEndMessageCounting) {
                        String pom = "";
                        switch (resultAfterRound) {
                            case 0:
                                pom = drawText;
                                break;
                            case 1:
                                pom = madeContractText;
                                break;
                            case 2:
                                pom = failedContractText;
                                break;
                        }
                        fontWhite.drawString(g, ((declarers == 0) ? (playerText + " & " + partnerText) : (rivalText + " 1 & " + rivalText + " 2")).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 2) - (fontHeight << 1), 80);
                        fontWhite.drawString(g, pom.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 2) - fontHeight, 80);
                        fontWhite.drawString(g, (playerText + " & " + partnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1) - fontHeight, 80);
                        fontWhite.drawString(g, (roundPointsText + ": " + ROUND_SCORE[0]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight << 1), 80);
                        fontWhite.drawString(g, (totalPointsText + ": " + TOTAL_SCORE[0]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                        fontWhite.drawString(g, (rivalText + " 1 & " + rivalText + " 2").toCharArray(), dialog.getCenterX(), dialog.getCenterY() + fontHeight, 80);
                        fontWhite.drawString(g, (roundPointsText + ": " + ROUND_SCORE[1]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 1), 80);
                        fontWhite.drawString(g, (totalPointsText + ": " + TOTAL_SCORE[1]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 1) + fontHeight, 80);
                        fontWhite.drawString(g, (frozenPointsText + ": " + frozenPoints).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight << 2) + fontHeight, 80);
                    } else {
                        preparedTextEndMessage.drawText(g, rectEndMessage, 80);
                    }
                    break;

                case 8:
                    switch (endSite) {
                        case 0:
                            fontWhite.drawString(g, scoreSummaryText.toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight - (fontHeight >> 1), 80);
                            fontWhite.drawString(g, (winnerText + " = " + TOTAL_SCORE[winner]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - (fontHeight >> 1), 80);
                            fontWhite.drawString(g, (loserText + " = " + TOTAL_SCORE[loser]).toCharArray(), dialog.getCenterX(), dialog.getCenterY() + (fontHeight >> 1), 80);
                            break;

                        case 1:
                            fontWhite.drawString(g, ("" + ((Resources.langCode == "es") ? "¡" : "") + winnerText).toCharArray(), dialog.getCenterX(), dialog.getCenterY() - fontHeight, 80);
                            fontWhite.drawString(g, winTheGameText.toCharArray(), dialog.getCenterX(), dialog.getCenterY(), 80);
                            break;
                    }
                    break;
            }
        }
    }

    public void paintRulesScoringDialog(Graphics g) {
        if (rulesScoringDialog != null && rulesScoringDialog.isActive) {
            g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
            boolean isSelected = (selectedButton == 0 && (!isWaitingForPlayer || (isPressed && !isPressedProfile)));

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
        // pocet pikselov v sirke jednotlivych ramcekov okolo front/backscroll a countera
        int count = MainCanvas.WIDTH * 1 / 240;
        if (count < 1) {
            count = 1;
        }

        int scrollerX = (MainCanvas.WIDTH - (rectPreparedTextRulesScoring.x + x) >> 1) - (count >> 1);
        int fh = rectPreparedTextRulesScoring.height - (count << 1);

        x += scrollerX;
        y += count;

        g.setColor(DARK_PURPLE);
        int scrollerHeight = (fh >> 1) - count;
        for (int h = 0; h < count; h++) {
            g.drawRect(x + h, y + h, scrollerWidth - (h << 1) - 1, fh - (h << 1) - 1);
        }

        int maxOffset = preparedTextRulesScoring.getTextHeight() - rectPreparedTextRulesScoring.height;
        if (maxOffset > 0) {
            int offset = preparedTextRulesScoring.getTextOffsetY();
            if (offset < 0) {
                offset = 0;
            }
            int scrollOffset = (fh - scrollerHeight - (count << 1)) * offset / maxOffset;
            g.fillRect(x, y + count + scrollOffset, scrollerWidth, scrollerHeight);

        }
    }

    public void initSelectedCard() {
        selectedCard = INT_NULL;
        selectedCardPosition = INT_NULL;
    }

    @Override
    public void keyPressed(int keyCode) {

    }

    public String getWinnerText() {
        String ret = "";
        switch (mode) {
            case 7:
            case 8:
                if (winner == 0) {
                    ret = playerText + " & " + partnerText;
                } else {
                    ret = rivalText + " 1 & " + rivalText + " 2";
                }
                break;
            default:
                if (winner == 0) {
                    ret = playerText;
                } else if (winner == 1) {
                    ret = rivalText + " 1";
                } else if (winner == 2) {
                    ret = partnerText;
                } else if (winner == 3) {
                    ret = rivalText + " 2";
                }
                break;
        }
        return ret;
    }

    public String getLoserText() {
        String ret;
        if (loser == 0) {
            ret = playerText + " & " + partnerText;
        } else {
            ret = rivalText + " 1 & " + rivalText + " 2";
        }
        return ret;
    }

    public void pause() {
        saveGame();
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 9, 4, 0));
    }
}
