package sk.minotra.cards.screen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.util.Rectangle;

public class ScreenEuchre implements IScreen
{
    private int fontHeight;
    // Zobrazenie vysledkov 
    private Rectangle rectScoreInfos[];
    Image imgRulesScoringBtn;
    Image imgControlsBarNew;
    Sprite sprCircles;
	
	// hodnota oznacujuca prazdne miesto (ziadna karta)
    private byte INT_NULL = -128;
    // id pravej a lavej berly
    private int rightBower;
    private int leftBower;
    // POZICIE KARIET
    private Rectangle[] rectCards;
    // POZICIE ZAHRANYCH KARIET
    private Rectangle[] rectPlayedCards;
    private Rectangle rectStock;
    // SPRITY KARIET
    Sprite sprCardsMedium;
    Sprite sprCardsSmall;
    // SPRITA SYMBOLOV KARIET (colors)
    Sprite sprCardSuits;
    // pocet hracov v hre
    private int players;
    private int maxCardsCount;
    // status bar
    private int statusBarHeight;
    private int scoreInfoHeight;
    // centrovanie hry
    private int mainShiftX;
    // stred
    private int centerX;
    private int centerY;
    
    private int buttonsWidth;
    
	public void initScoreInfos()
    {

        // inicializuje rectScoreInfos		

        rectScoreInfos = new Rectangle[players];

        int x, y, width, height;
        // pre ludskeho hraca (score info je pod kartami a siaha takmer cez celu sirku displeja)
        x = MainCanvas.WIDTH / 120;
        width = MainCanvas.WIDTH - (x << 1);
        height = scoreInfoHeight;
        y = (rectCards[0].getBottom()) + (height >> 2);
        rectScoreInfos[0] = new Rectangle(x, y, width, height);
        // pre ostatnych hracov (score info je vycentrovane na kartach hraca)
        width = (MainCanvas.WIDTH >> 2) + (MainCanvas.WIDTH >> 4);
        height = (scoreInfoHeight << 1) + sprCircles.getHeight();
        for (int i = 1; i < players; i++)
        {
            x = rectCards[maxCardsCount * i].x + ((rectCards[maxCardsCount * i + maxCardsCount - 1].x + rectCards[maxCardsCount * i].width - rectCards[maxCardsCount * i].x)
                    >> 1) - (width >> 1);
            if (x < 1)
            {
                x = 1;
            }
            if (x + width > MainCanvas.WIDTH - 1)
            {
                x = MainCanvas.WIDTH - 1 - width;
            }
            y = rectCards[maxCardsCount * i].y + (rectCards[maxCardsCount * i].height / 3);
            rectScoreInfos[i] = new Rectangle(x, y, width, height);
        }
    }

    public void initPlayedCardsPositions()
    {

        // inicializuje rectPlayedCards a rectStock		

        int x, y, cardsDownY, cardsUpY, pomWidth, bottom, referenceX, cardWidth, cardHeight, space, spaceBetweenCardsX, spaceBetweenCardsY;

        centerX = MainCanvas.WIDTH >> 1;
        cardsDownY = rectCards[0].y;
        if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom())
        {
            cardsUpY = rectCards[maxCardsCount * 2].getBottom();
        } else
        {
            cardsUpY = rectScoreInfos[2].getBottom();
        }

        centerY = ((cardsDownY - cardsUpY) >> 1) + cardsUpY;

        referenceX = centerX - (MainCanvas.WIDTH / 24);
        if (MainCanvas.WIDTH >= MainCanvas.HEIGHT)
        {
            referenceX = centerX;
        }

        cardWidth = sprCardsMedium.getWidth();
        cardHeight = sprCardsMedium.getHeight();
        space = fontHeight >> 1;
        spaceBetweenCardsX = cardWidth >> 5;
        spaceBetweenCardsY = cardHeight >> 6;
        if (spaceBetweenCardsX < 1)
        {
            spaceBetweenCardsX = 1;
        }
        if (spaceBetweenCardsY < 1)
        {
            spaceBetweenCardsY = 1;
        }

        // dolna (uz vylozena)
        x = referenceX - (cardWidth >> 1);
        y = centerY + (spaceBetweenCardsY >> 1);
        if (y + cardHeight > rectCards[0].y - space)
        {
            y = rectCards[0].y - space - cardHeight;
        }
        rectPlayedCards[0] = new Rectangle(x, y, cardWidth, cardHeight);
        // lava
        x = referenceX - cardWidth - (cardWidth >> 1) - (spaceBetweenCardsX >> 1);
        y = centerY - (cardHeight >> 1);
        if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom())
        {
            bottom = rectCards[maxCardsCount].getBottom();
        } else
        {
            bottom = rectScoreInfos[1].getBottom();
        }
        if (y < bottom + space - (fontHeight >> 3))
        {
            y = bottom + space - (fontHeight >> 3);
        }
        if (y > rectPlayedCards[0].y - space)
        {
            y = rectPlayedCards[0].y - space;
        }
        if (cardWidth + cardWidth + cardWidth + (spaceBetweenCardsX << 1) < rectScoreInfos[2].width)
        {
            y = centerY - (cardHeight >> 1);
        }
        rectPlayedCards[1] = new Rectangle(x, y, cardWidth, cardHeight);

        // horná (uz vylozena)
        y = centerY - cardHeight - (spaceBetweenCardsY >> 1);
        if (y < cardsUpY + space)
        {
            y = cardsUpY + space;
        }
        rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, cardWidth, cardHeight);

        // pravá (uz vylozena)
        x = referenceX + (cardWidth >> 1) + spaceBetweenCardsX;
        rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, cardWidth, cardHeight);

        // pozicie stock-u
        referenceX = centerX;
        pomWidth = sprCardsMedium.getWidth() + (sprCardsMedium.getWidth() >> 1) + 6;
        if (referenceX + pomWidth > MainCanvas.WIDTH - buttonsWidth)
        {
            referenceX = MainCanvas.WIDTH - buttonsWidth - pomWidth;
        }

        x = referenceX - (cardWidth >> 1);
        pomWidth = (MainCanvas.WIDTH >> 2) + mainShiftX;
        if (referenceX + pomWidth > MainCanvas.WIDTH - buttonsWidth)
        {
            x = MainCanvas.WIDTH - buttonsWidth - pomWidth - (cardWidth >> 1);
        }
        if (x < rectScoreInfos[2].x)
        {
            x = rectScoreInfos[2].x;
        }
        if (x < rectCards[maxCardsCount * 2].x)
        {
            x = rectCards[maxCardsCount * 2].x;
        }
        y = centerY - (cardHeight >> 1) - fontHeight - (fontHeight >> 2);
        if (y < rectScoreInfos[2].getBottom() + space)
        {
            y = rectScoreInfos[2].getBottom() + space;
        }
        rectStock = new Rectangle(x, y, cardWidth, cardHeight);

    }

    public void initCardsPositions()
    {

        // inicializuje rectCards a rectPlayedCards
        rectCards = new Rectangle[players * maxCardsCount];
        rectPlayedCards = new Rectangle[players];

        int[] shiftY = new int[players];
        int[] shiftX = new int[players];
        int[] spaceX = new int[players];

        //pomocne
        int width = MainCanvas.WIDTH;
        int width_DIV_2 = MainCanvas.WIDTH >> 1;
        int width_DIV_3 = MainCanvas.WIDTH / 3;
        int width_DIV_6 = MainCanvas.WIDTH / 6;

        int pomShiftY = scoreInfoHeight + (scoreInfoHeight / 3) + (scoreInfoHeight >> 3);

        int cardWidth = sprCardsSmall.getWidth();
        int cardHeight = sprCardsSmall.getHeight();
        int cardsWidth = cardWidth * maxCardsCount;
        int pom;

        shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - sprCardsSmall.getHeight() - pomShiftY;
        if (width - cardsWidth > 4)
        {
            spaceX[0] = cardWidth;
            shiftX[0] = width_DIV_2 - (cardsWidth >> 1);
        } else
        {
            // karty sa neveju vedla seba, preto sa prekryvaju
            spaceX[0] = (width - cardWidth - 4) / (maxCardsCount - 1);
            shiftX[0] = width_DIV_2 - ((spaceX[0] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[i] = new Rectangle(shiftX[0] + (spaceX[0] * i), shiftY[0], cardWidth, cardHeight);
        }

        if (sprCardSuits.getHeight() > imgRulesScoringBtn.getHeight())
        {
            pom = sprCardSuits.getHeight();
        } else
        {
            pom = imgRulesScoringBtn.getHeight();
        }
        shiftY[1] = statusBarHeight + pom + (pom >> 1);

        if (width_DIV_3 - cardsWidth > 4)
        {
            spaceX[1] = cardWidth;
            shiftX[1] = width_DIV_6 - (cardsWidth >> 1);
        } else
        {
            spaceX[1] = (width_DIV_3 - cardWidth - 4) / (maxCardsCount - 1);
            shiftX[1] = width_DIV_6 - ((spaceX[1] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[maxCardsCount + i] = new Rectangle(shiftX[1] + (spaceX[1] * i), shiftY[1], cardWidth, cardHeight);
        }

        shiftY[2] = statusBarHeight + (sprCardSuits.getHeight() >> 2);
        spaceX[2] = spaceX[1];
        if (width_DIV_3 - cardsWidth > 4)
        {
            shiftX[2] = width_DIV_2 - (cardsWidth >> 1);
        } else
        {
            shiftX[2] = width_DIV_2 - ((spaceX[2] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[(maxCardsCount << 1) + i] = new Rectangle(shiftX[2] + (spaceX[2] * i), shiftY[2], cardWidth, cardHeight);
        }

        shiftY[3] = shiftY[1];
        spaceX[3] = spaceX[1];
        if (width_DIV_3 - cardsWidth > 4)
        {
            shiftX[3] = width - width_DIV_6 - (cardsWidth >> 1);
        } else
        {
            shiftX[3] = (width - width_DIV_6) - ((spaceX[3] * (maxCardsCount - 1)) + cardWidth >> 1);
        }
        for (int i = 0; i < maxCardsCount; i++)
        {
            rectCards[(maxCardsCount * 3) + i] = new Rectangle(shiftX[3] + (spaceX[3] * i), shiftY[3], cardWidth, cardHeight);
        }

    }

    // poradie kariet jednotlivych farieb od najnizsej po najvyssiu
    public static final byte CARDS_ORDER_SPADES[];

    public static final byte CARDS_ORDER_CLUBS[];

    public static final byte CARDS_ORDER_HEARTS[];

    public static final byte CARDS_ORDER_DIAMONDS[];

    private byte CARDS_ORDER_TRUMP_SUIT[];

    /**
     * Checks whether the card is high enough in the order of its suit
     * @param mCard : card to check
     * @return : true if the card's position in its suit order is 7 or more
     */
    public boolean isAcceptableCard(int mCard)
    {
        int cardSuit = getSuit(mCard);
        int cardValue = 0;

        switch (cardSuit)
        {
            case 0:
                for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                {
                    if (CARDS_ORDER_SPADES[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 1:
                for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                {
                    if (CARDS_ORDER_CLUBS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 2:
                for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                {
                    if (CARDS_ORDER_HEARTS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;

            case 3:
                for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                {
                    if (CARDS_ORDER_DIAMONDS[j] == mCard)
                    {
                        cardValue = j;
                        break;
                    }
                }
                break;
        }

        return cardValue >= 7;
    }

    /**
     * Compare cards by their value in the order of the given suit
     * @param mCardSuit : suit whose order is used
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCards(int mCardSuit, int mCard1, int mCard2)
    {

        int[] cards =
        {
            mCard1, mCard2
        };

        // cardValue is the position in the suit order, 0 is the lowest value

        int[] cardValue = new int[2];
        for (int k = 0; k < 2; k++)
        {
            cardValue[k] = 0;
        }

        switch (mCardSuit)
        {

            case 0:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                    {
                        if (CARDS_ORDER_SPADES[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 1:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                    {
                        if (CARDS_ORDER_CLUBS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 2:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                    {
                        if (CARDS_ORDER_HEARTS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }

                break;

            case 3:

                for (int k = 0; k < 2; k++)
                {
                    for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                    {
                        if (CARDS_ORDER_DIAMONDS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                }
                break;
        }

        if (cardValue[0] <= cardValue[1])
        {
            return (cardValue[0] < cardValue[1] ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * Compare cards by their value (from arrays sorted by value of card from lowest to highest)
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCards(int mCard1, int mCard2)
    {
        int[] cards = new int[2];
        int[] cardValue = new int[2];
        int[] cardSuit = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        // cardValue is the position in the suit order, 0 is the lowest value

        cardValue[0] = 0;
        cardValue[1] = 0;

        cardSuit[0] = getSuit(mCard1);
        cardSuit[1] = getSuit(mCard2);

        for (int k = 0; k < 2; k++)
        {
            switch (cardSuit[k])
            {
                case 0:

                    for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
                    {
                        if (CARDS_ORDER_SPADES[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 1:

                    for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
                    {
                        if (CARDS_ORDER_CLUBS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 2:

                    for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
                    {
                        if (CARDS_ORDER_HEARTS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }

                    break;

                case 3:

                    for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
                    {
                        if (CARDS_ORDER_DIAMONDS[j] == cards[k])
                        {
                            cardValue[k] = j;
                            break;
                        }
                    }
                    break;
            }
        }

        if (cardValue[0] <= cardValue[1])
        {
            return ((cardValue[0] < cardValue[1]) ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * Compare cards by their value (from trump suit)
     * @param mCard1 : first card
     * @param mCard2 : second card
     * @return : -1 if first card is lower, 0 if they are equal, 1 if second card is lower
     */
    public int compareCardsFromTrumpSuit(int mCard1, int mCard2)
    {
        int[] cards = new int[2];
        int[] cardValue = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        // cardValue is the position in the trump order, 0 is the lowest value

        cardValue[0] = 0;
        cardValue[1] = 0;

        for (int k = 0; k < 2; k++)
        {
            for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++)
            {
                if (CARDS_ORDER_TRUMP_SUIT[j] == cards[k])
                {
                    cardValue[k] = j;
                    break;
                }
            }
        }

        if (cardValue[0] <= cardValue[1])
        {
            return (cardValue[0] < cardValue[1] ? -1 : 0);
        } else
        {
            return 1;
        }
    }

    /**
     * get suit from card
     * @param mCard : card from whom we want to get the suit
     * @return : suit from card
     */
    public int getSuit(int mCard)
    {
        return mCard / 13;
    }

    /**
     * get suit from card in euchre, where the left bower belongs to the trump suit
     * @param mCard : card from whom we want to get the suit
     * @return : suit from card
     */
    public int getSuitAcceptTrumpSuit(int mCard)
    {
        int suit = mCard / 13;

        if (mCard == leftBower)
        {
            suit = trumpSuit;
        }

        return suit;
    }

    public int getLeftBowerOriginalSuit()
    {
        //id / suit size
        return leftBower / 13;
    }

    /**
     * return highest card in the trick
     * @param mLeader : player who starts another trick
     * @return : card played by the current winner of the trick
     */
    public int getHighestPlayedCard(int mLeader)
    {

        int actualWinner = getWinnerOfTrick();

        int highestPlayedCard = PLAYED_CARDS[actualWinner];

        return highestPlayedCard;
    }

    // CARDS ARRAY
    private byte[] CARDS;
    // CARDS COUNT ARRAY
    private byte[] CARDS_COUNT;
    // HEARTS COUNT ARRAY
    private byte[] HEARTS_COUNT;
    // DIAMONDS COUNT ARRAY
    private byte[] DIAMONDS_COUNT;
    // SPADES COUNT ARRAY
    private byte[] SPADES_COUNT;
    // CLUBS COUNT ARRAY
    private byte[] CLUBS_COUNT;
    // PLAYED CARDS ARRAY
    private byte[] PLAYED_CARDS;
    // ACTIVE CARDS ARRAY
    private byte[] ACTIVE_CARDS;
    // INACTIVE VALUE
    private byte INACTIVE = 0;
    // ACTIVE VALUE
    private byte ACTIVE = 1;

    private int trumpSuit;

    public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer)
    {

        boolean result = true;

        int leadingSuit = getSuitAcceptTrumpSuit(PLAYED_CARDS[mLeader]);

        for (int i = mPlayer * maxCardsCount; i < maxCardsCount * mPlayer + maxCardsCount; i++)
        {
            if (ACTIVE_CARDS[i] == ACTIVE)
            {
                if (CARDS[i] != leftBower)
                {
                    if (getSuit(CARDS[i]) == leadingSuit)
                    {
                        return result;
                    }
                } else
                {

                    // left bower belongs to the suit of the same color
                    int leftBowerSuit = getSuit(leftBower);
                    switch (leftBowerSuit)
                    {

                        case 1:

                            if (leadingSuit == 0)
                            {
                                return result;
                            }

                            break;

                        case 0:

                            if (leadingSuit == 1)
                            {
                                return result;
                            }

                            break;

                        case 3:

                            if (leadingSuit == 2)
                            {
                                return result;
                            }

                            break;

                        case 2:

                            if (leadingSuit == 3)
                            {
                                return result;
                            }

                            break;
                    }
                }
            }
        }
        return false;
    }

    //Moves card to playedCards[]
    //mPlayer : player who plays the card
    //mCardPosition : play card which is put at this position in whole array CARDS[].
    public void useCard(int mPlayer, int mCardPosition)
    {

        ACTIVE_CARDS[mCardPosition] = INACTIVE;
        PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];

        CARDS_COUNT[mPlayer]--;

        switch (getSuit(PLAYED_CARDS[mPlayer]))
        {

            case 0:
                SPADES_COUNT[mPlayer]--;
                break;

            case 1:
                CLUBS_COUNT[mPlayer]--;
                break;

            case 2:
                HEARTS_COUNT[mPlayer]--;
                break;

            case 3:
                DIAMONDS_COUNT[mPlayer]--;
                break;
        }

        playSoundMoveCard();

        orderCards(mPlayer);

        checkNextPlayer();
    }
    
  //Order cards of mPlayer: other suits first, then trump suit, left bower and right bower.

        public void orderCardsAcceptTrumpSuit(int mPlayer)
        {

            byte[] ORDERED_SUIT = new byte[maxCardsCount];
            byte[] TRUMP_SUIT = new byte[maxCardsCount];
            byte[] OTHER_SUITS = new byte[maxCardsCount];

            byte rBower = INT_NULL, lBower = INT_NULL;

            int orderedSuitCounter = 0;
            int trumpSuitCounter = 0;
            int otherSuitsCounter = 0;

            int j;

            // default status
            for (j = 0; j < maxCardsCount; j++)
            {
                ORDERED_SUIT[j] = INT_NULL;
                TRUMP_SUIT[j] = INT_NULL;
                OTHER_SUITS[j] = INT_NULL;
            }

            // add cards in hand of player to all arrays
            for (j = mPlayer * maxCardsCount; j < maxCardsCount * mPlayer + maxCardsCount; j++)
            {

                if (ACTIVE_CARDS[j] == ACTIVE && CARDS[j] != INT_NULL)
                {

                    if (CARDS[j] == rightBower)
                    {

                        rBower = CARDS[j];

                    } else if (CARDS[j] == leftBower)
                    {

                        lBower = CARDS[j];

                    } else if (getSuitAcceptTrumpSuit(CARDS[j]) == trumpSuit)
                    {

                        TRUMP_SUIT[trumpSuitCounter] = CARDS[j];
                        trumpSuitCounter++;

                    } else
                    {

                        OTHER_SUITS[otherSuitsCounter] = CARDS[j];
                        otherSuitsCounter++;

                    }
                }
            }

            // add to ORDERED_SUIT
            if (otherSuitsCounter > 0)
            {

                for (j = 0; j < otherSuitsCounter; j++)
                {

                    ORDERED_SUIT[orderedSuitCounter] = OTHER_SUITS[j];
                    orderedSuitCounter++;
                }
            }

            if (trumpSuitCounter > 0)
            {
                for (j = 0; j < trumpSuitCounter; j++)
                {

                    ORDERED_SUIT[orderedSuitCounter] = TRUMP_SUIT[j];
                    orderedSuitCounter++;
                }
            }

            if (lBower != INT_NULL)
            {

                ORDERED_SUIT[orderedSuitCounter] = lBower;
                orderedSuitCounter++;

            }

            if (rBower != INT_NULL)
            {

                ORDERED_SUIT[orderedSuitCounter] = rBower;
                orderedSuitCounter++;

            }

            // add to CARDS all cards in the correct order
            for (j = 0; j < orderedSuitCounter; j++)
            {
                CARDS[(maxCardsCount * mPlayer) + j] = ORDERED_SUIT[j];
            }

        }

    /**
     * Orders all players' cards.
     */
    public void orderCards()
    {
            for (int i = 0; i < players; i++)
            {
                orderCards(i);
            }
    }

	}
