package sk.minotra.cards.screen;

public class ScreenBelote implements IScreen {
    public static final byte CARDS_ORDER_SPADES[];
    public static final byte CARDS_ORDER_CLUBS[];
    public static final byte CARDS_ORDER_HEARTS[];
    public static final byte CARDS_ORDER_DIAMONDS[];
    private int mode;
    private int teams;
    boolean isWaitingForPlayer;
    private int beloteK;
    private int beloteQ;
    private int belotePlayer;
    private int beloteMeldCount;
    private int trumpSuit;
    private byte[] CARDS_COUNT;
    private byte INT_NULL = -128;
    private byte[] ACTIVE_CARDS;
    private byte[] CARDS;
    private byte ACTIVE = 1;
    private byte INACTIVE = 0;
    private int meldTextType;
    private byte[] SPADES_COUNT;
    private byte[] CLUBS_COUNT;
    private byte[] HEARTS_COUNT;
    private byte[] DIAMONDS_COUNT;
    private byte[] PLAYED_CARDS;
    private byte[] CARDS_ORDER_TRUMP_SUIT;
    private int maxCardsCount;
    private int[] BELOTE_REBELOTE_POINTS;
    private int[] MELD_POINTS;
    private int[] HIGHEST_CARD;
    boolean isMeld;
    boolean isBeloteRebelote;


    public int compareCards(int mCard1, int mCard2) {

        int ret = 1;

        int[] cards = new int[2];
        int[] cardValue = new int[2];
        int[] cardSuit = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        cardValue[0] = INT_NULL;
        cardValue[1] = INT_NULL;

        cardSuit[0] = getSuit(mCard1);
        cardSuit[1] = getSuit(mCard2);

        // no trump suit
        if (trumpSuit == INT_NULL) {
            for (int index = 0; index < 2; index++) {
                switch (cardSuit[index]) {
                    case 0:
                        for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) {
                            if (CARDS_ORDER_SPADES[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 1:
                        for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
                            if (CARDS_ORDER_CLUBS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 2:
                        for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
                            if (CARDS_ORDER_HEARTS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
                            if (CARDS_ORDER_DIAMONDS[j] == cards[index]) {
                                cardValue[index] = j;
                                break;
                            }
                        }
                        break;
                }
            }
        }
        else {
            for (int index = 0; index < 2; index++) {
                // if card from trump suit
                if (cardSuit[index] == trumpSuit) {
                    for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) {
                        if (CARDS_ORDER_TRUMP_SUIT[j] == cards[index]) {
                            cardValue[index] = j;
                            break;
                        }
                    }
                }
                // if not trump suit card
                else {
                    switch (cardSuit[index]) {
                        case 0:
                            for (int j = 0; j < CARDS_ORDER_SPADES.length; j++) {
                                if (CARDS_ORDER_SPADES[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 1:
                            for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++) {
                                if (CARDS_ORDER_CLUBS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 2:
                            for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++) {
                                if (CARDS_ORDER_HEARTS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                        case 3:
                            for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++) {
                                if (CARDS_ORDER_DIAMONDS[j] == cards[index]) {
                                    cardValue[index] = j;
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
        }

        if (cardValue[0] <= cardValue[1]) {
            if (cardValue[0] < cardValue[1]) {
                ret = -1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    public int compareCardsFromTrumpSuit(int mCard1, int mCard2) {

        int ret = 1;

        int[] cards = new int[2];
        int[] cardValue = new int[2];

        cards[0] = mCard1;
        cards[1] = mCard2;

        cardValue[0] = 0;
        cardValue[1] = 0;

        for (int index = 0; index < 2; index++) {
            // position of the card in the trump suit order
            for (int j = 0; j < CARDS_ORDER_TRUMP_SUIT.length; j++) {
                if (CARDS_ORDER_TRUMP_SUIT[j] == cards[index]) {
                    cardValue[index] = j;
                    break;
                }
            }
        }

        if (cardValue[0] <= cardValue[1]) {
            if (cardValue[0] < cardValue[1]) {
                ret = -1;
            } else {
                ret = 0;
            }
        }

        return ret;
    }

    public int getSuit(int mCard) {
        return (mCard / 13);
    }

    /**
     * @param mLeader - leader of the trick
     * @return int - highest card in the played trick
     */
    public int getHighestPlayedCard(int mLeader) {

        int highestCard;

        int actualWinner = getWinnerOfTrick();

        highestCard = PLAYED_CARDS[actualWinner];

        return highestCard;
    }

    /**
     * @param mLeader - leader of the trick
     * @param mPlayer - player whose cards are checked
     * @return boolean - true if exists card in arr from the leading suit
     */
    public boolean existsCardFromLeadingSuit(int mLeader, int mPlayer) {

        int leadingSuit = getSuit(PLAYED_CARDS[mLeader]);
        for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
            if (ACTIVE_CARDS[i] == ACTIVE && getSuit(CARDS[i]) == leadingSuit)
                return true;
        }
        return false;
    }

    /**
     * set card as played, delete card from array of cards in hand,
     * test if this card is good for meld
     * test if played King or Queen for belot/rebelot
     *
     * @param mPlayer       - player who played/used card
     * @param mCardPosition - card position in array of cards
     */
    public void useCard(int mPlayer, int mCardPosition) {

        isMeld = false;

        if (mode == 4) {

            int meldPoints;
            int highestCard;

            int setPoints;
            int runPoints;
            int setsCount = 0;
            int runsCount = 0;

            int quintsCount = 0;
            int quartsCount = 0;
            int tiercesCount = 0;

            // get highest card in a set
            int highestCardSets = INT_NULL;
            for (int i = 5; i < 13; i++) {
                int c = 0;
                for (int j = mPlayer * maxCardsCount; j < mPlayer * maxCardsCount + maxCardsCount; j++) {
                    if (CARDS[j] == CARDS_ORDER_SPADES[i] || CARDS[j] == CARDS_ORDER_CLUBS[i] || CARDS[j] == CARDS_ORDER_HEARTS[i] || CARDS[j] == CARDS_ORDER_DIAMONDS[i]) {
                        ++c;
                    }
                }
                if (c == 4) {

                    for (int j = mPlayer * maxCardsCount; j < mPlayer * maxCardsCount + maxCardsCount; j++) {
                        if (CARDS[j] == CARDS_ORDER_SPADES[i] || CARDS[j] == CARDS_ORDER_CLUBS[i] || CARDS[j] == CARDS_ORDER_HEARTS[i] || CARDS[j] == CARDS_ORDER_DIAMONDS[i]) {
                            if (highestCardSets == INT_NULL) {
                                highestCardSets = CARDS[j];
                            } else if (compareCardsSets(CARDS[j], highestCardSets) == 1) {
                                highestCardSets = CARDS[j];
                            }
                            break;
                        }
                    }
                    ++setsCount;
                }
            }

            //----------------------------------
            byte SPADES[] = new byte[8];
            SPADES[0] = 6;
            SPADES[1] = 7;
            SPADES[2] = 8;
            SPADES[3] = 9;
            SPADES[4] = 10;
            SPADES[5] = 11;
            SPADES[6] = 12;

            byte CLUBS[] = new byte[8];
            CLUBS[0] = 19;
            CLUBS[1] = 20;
            CLUBS[2] = 21;
            CLUBS[3] = 22;
            CLUBS[4] = 23;
            CLUBS[5] = 24;
            CLUBS[6] = 25;

            byte HEARTS[] = new byte[8];
            HEARTS[0] = 32;
            HEARTS[1] = 33;
            HEARTS[2] = 34;
            HEARTS[3] = 35;
            HEARTS[4] = 36;
            HEARTS[5] = 37;
            HEARTS[6] = 38;

            byte DIAMONDS[] = new byte[8];
            DIAMONDS[0] = 45;
            DIAMONDS[1] = 46;
            DIAMONDS[2] = 47;
            DIAMONDS[3] = 48;
            DIAMONDS[4] = 49;
            DIAMONDS[5] = 50;
            DIAMONDS[6] = 51;

            SPADES[7] = 0;
            CLUBS[7] = 13;
            HEARTS[7] = 26;
            DIAMONDS[7] = 39;
            //----------------------------------

            // get highest card in a run
            int highestCardRuns = INT_NULL;
            int suit[] = new int[8];   // 0 - seven, 6 - king, 7 - ace

            // -----------------------
            // spades
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 0) { // spades
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == SPADES[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            int countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == SPADES[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == SPADES[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // clubs
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }

            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 1) { // clubs
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == CLUBS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == CLUBS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == CLUBS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // hearts
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 2) { // hearts
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == HEARTS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == HEARTS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == HEARTS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            // -----------------------
            // diamonds
            // -----------------------
            for (int i = 0; i < suit.length; i++) {
                suit[i] = INT_NULL;
            }
            for (int i = mPlayer * maxCardsCount; i < mPlayer * maxCardsCount + maxCardsCount; i++) {
                if (getSuit(CARDS[i]) == 3) { // diamonds
                    for (int j = 0; j < suit.length; j++) {
                        if (CARDS[i] == DIAMONDS[j]) {
                            suit[j] = 1;
                            break;
                        }
                    }
                }
            }

            countCards = 0;
            for (int i = 0; i < suit.length; i++) {
                if (suit[i] != INT_NULL) {
                    ++countCards;
                    if (i == suit.length - 1 && countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == DIAMONDS[i - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                } else {
                    if (countCards >= 3) {
                        for (int j = 0; j < countCards; j++) {
                            for (int k = mPlayer * maxCardsCount; k < mPlayer * maxCardsCount + maxCardsCount; k++) {
                                if (CARDS[k] == DIAMONDS[i - 1 - j]) {

                                    if (highestCardRuns == INT_NULL) {
                                        highestCardRuns = CARDS[k];
                                    } else if (compareCardsRuns(CARDS[k], highestCardRuns) == 1) {
                                        highestCardRuns = CARDS[k];
                                    }
                                    break;
                                }
                            }
                        }

                        if (countCards >= 5) {
                            quintsCount++;
                        } else {
                            if (countCards == 4) {
                                quartsCount++;
                            } else {
                                tiercesCount++;
                            }
                        }

                        ++runsCount;
                    }
                    countCards = 0;
                }
            }

            setPoints = -1;
            runPoints = -1;

            if (setsCount > 0) {
                setPoints = getSetPoints(highestCardSets);
            }

            if (runsCount > 0) {
                if (quintsCount > 0) {
                    runPoints = 100;
                    meldTextType = 1;
                } else if (quartsCount > 0) {
                    runPoints = 50;
                    meldTextType = 2;
                } else {
                    runPoints = 20;
                    meldTextType = 3;
                }
            }

            meldPoints = 0;
            highestCard = INT_NULL;

            if (setPoints >= 0 || runPoints >= 0) {
                if (setPoints >= runPoints) {
                    meldPoints = setPoints;
                    meldTextType = 0;
                    highestCard = highestCardSets;
                } else {
                    meldPoints = runPoints;
                    highestCard = highestCardRuns;
                }

                // meld is claimable
                isMeld = true;

                // check the best meld in each team
                for (int i = 0; i < teams; i++) {
                    // the other team has a better meld, this meld isn't claimable (meld points are higher)
                    if (MELD_POINTS[i] > meldPoints) {
                        isMeld = false;
                        break;
                    }
                    // the other team has a better meld, this meld isn't claimable (meld points are the same, but other has higher card than mine)
                    else if (MELD_POINTS[i] == meldPoints
                            && HIGHEST_CARD[i] != INT_NULL
                            && compareCardsRuns(HIGHEST_CARD[i], highestCard) >= 0) {
                        isMeld = false;
                        break;
                    }
                }
            }

            if (isMeld) {

                int team = mPlayer % teams;
                MELD_POINTS[team] = meldPoints;
                HIGHEST_CARD[team] = highestCard;

                // delete other meld info
                for (int i = 0; i < teams; i++) {
                    if (i != team) {
                        MELD_POINTS[i] = 0;
                        HIGHEST_CARD[i] = INT_NULL;
                    }
                }

            } else {
                // there is no meld which is claimable
                meldPoints = INT_NULL;
            }

        }

        // delete card from array
        // set card as played
        ACTIVE_CARDS[mCardPosition] = INACTIVE;
        PLAYED_CARDS[mPlayer] = CARDS[mCardPosition];

        CARDS_COUNT[mPlayer]--;

        // actualize counters by color (spades, clubs, hearts, diamonds)
        int cardSuit = getSuit(PLAYED_CARDS[mPlayer]);
        switch (cardSuit) {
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

        orderCards(mPlayer);


        isBeloteRebelote = false;
        if (belotePlayer != INT_NULL) {
            if (mPlayer == belotePlayer) {
                if (beloteMeldCount < 2) {

                    if (cardSuit == trumpSuit) {
                        if (PLAYED_CARDS[mPlayer] == beloteK || PLAYED_CARDS[mPlayer] == beloteQ) {
                            beloteMeldCount++;

                            if (beloteMeldCount == 2) {
                                BELOTE_REBELOTE_POINTS[mPlayer % teams] = 20;
                            }

                            isBeloteRebelote = true;
                        }
                    }
                }
            }
        }

        playSoundMoveCard();


        if (isBeloteRebelote || isMeld) {
            initSlidingOut();
            isWaitingForPlayer = false;
            initAfterFirstTrickCounter();
        } else {
            checkNextPlayer();
        }
    }

}
