package sk.minotra.cards.screen;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.Resources;
import sk.minotra.cards.Sounds;
import sk.minotra.cards.util.RandomNum;

/// <summary>
/// Euchre game screen: four players in two teams, five cards are dealt to each player and four cards are left in the stock.
/// </summary>
public class ScreenEuchre implements IScreen
{
    //rules
    private int players;            //=4; number of players
    private int teams;              //=2; number of teams
    private int maxCardsCount;      //=5; number of cards from the deck given to each player
    //active screen
    private int mode;	        //0 while the game is played
    // initial game step
    private int startingStep;    //0; step in initial game time (starting new round)
    //end of round/game
    private int winner;
    private int loser;
    private int endMessage;
    //position of all used data
    private int trick;	            //current trick, 0 at the start of a round
    private int round;	            //current round, -1 before a new game
    private int leader;            //player who leads the trick
    private int actualPlayer;      //player on turn
    //score
    private byte[] TAKEN;
    //whole deck in dealing order
    private byte[] ALL_CARDS;
    // cards in players hands
    private byte[] CARDS;
    //played cards
    private byte[] PLAYED_CARDS;
    //active cards -> 1 or unactive -> 0
    private byte[] ACTIVE_CARDS;
    //cards counter for each player
    private byte[] CARDS_COUNT;
    //spades, clubs, hearts, diamonds counter for each player
    private byte[] SPADES_COUNT;
    private byte[] CLUBS_COUNT;
    private byte[] HEARTS_COUNT;
    private byte[] DIAMONDS_COUNT;
    //cards left after dealing
    private byte[] STOCK;
    private int stockCounter;
    //empty value and card states
    private byte INT_NULL=-128, ACTIVE=1, INACTIVE=0;
    //Others
    private byte[] CARD_SUITS;
    private byte[] CARDS_ORDER_TRUMP_SUIT;
    //trump
    private int rightBower;
    private int leftBower;
    private int trumpSuit;
    private int makers;
    //bid
    private int bid;
    //ends
    private int endSite;
    //id of accepting player
    private int acceptingPlayer;
    boolean isWaitingForPlayer;
    //Texts
    private String totalText;
    private String roundPointsText;
    private String totalPointsText;
    private String playerText;
    private String partnerText;
    private String rivalText;
    private String confirmText;
    private String newHandText;
    private String newGameText;
    private String goAloneText;
    private String goesAloneText;
    private String acceptText;
    private String exchangeText;
    private String orderItUpText;
    private String assistText;
    private String passText;
    private String takesTrickText;
    private String tricksText;
    private String winTheGameText;
    private String scoreSummaryText;
    private String passedText;
    private String acceptsText;
    private String ordersItUpText;
    private String assistsText;
    private String exchangesCardText;
    private String dealerText;
    private String makersText;
    private String defendersText;
    private String potentialTrumpText;
    private String chooseTrumpSuitText;
    private String tutorialText1;
    private String tutorialText2;
    private String tutorialText3;
    private String tutorialText4;
    private String tutorialText5;
    private String tutorialText6;
    private String tutorialText7;
    private String tutorialText8;
    private String tutorialText9;
    private String rulesScoringText;
    String WIN_TEXTS[];
    String LOSE_TEXTS[];
    //Resources
    MainCanvas mainCanvas;
    //Timer
    private long lastTime;
    private int time, pomTime;
    //booleans
    boolean isSlidingAllIn;
    boolean isSlidingAllOut;
    boolean isSlidingIn;
    boolean isSlidingOut;
    boolean isPressed;
    boolean isPressedProfile;
    boolean isRulesScoring;
    boolean isAfterAccepting;
    boolean isLoser;



    /// <summary>
    /// Loads all used texts from the resources
    /// </summary>
    public void initTexts()
    {
        totalText = Resources.resTexts[0].getHashedString(115);
        totalPointsText = Resources.resTexts[0].getHashedString(116);
        roundPointsText = Resources.resTexts[0].getHashedString(118);
        playerText = Resources.resTexts[0].getHashedString(70);
        partnerText = Resources.resTexts[0].getHashedString(80);
        rivalText = Resources.resTexts[0].getHashedString(71);
        confirmText = Resources.resTexts[0].getHashedString(72);
        newHandText = Resources.resTexts[0].getHashedString(73);
        newGameText = Resources.resTexts[0].getHashedString(74);
        goAloneText = Resources.resTexts[0].getHashedString(110); 
        goesAloneText = Resources.resTexts[0].getHashedString(111); 
        acceptText = Resources.resTexts[0].getHashedString(112);
        orderItUpText = Resources.resTexts[0].getHashedString(113);
        assistText = Resources.resTexts[0].getHashedString(114);
        passText = Resources.resTexts[0].getHashedString(96);
        exchangeText = Resources.resTexts[0].getHashedString(81);
        tricksText = Resources.resTexts[0].getHashedString(117); 
        takesTrickText = Resources.resTexts[0].getHashedString(75);
        winTheGameText = Resources.resTexts[0].getHashedString(82);
        scoreSummaryText = Resources.resTexts[0].getHashedString(83);
        passedText = Resources.resTexts[0].getHashedString(109); 
        acceptsText = Resources.resTexts[0].getHashedString(119); 
        ordersItUpText = Resources.resTexts[0].getHashedString(120); 
        assistsText = Resources.resTexts[0].getHashedString(121);
        exchangesCardText = Resources.resTexts[0].getHashedString(122); 
        dealerText = Resources.resTexts[0].getHashedString(123);
        makersText = Resources.resTexts[0].getHashedString(124);
        defendersText = Resources.resTexts[0].getHashedString(125);
        potentialTrumpText = Resources.resTexts[0].getHashedString(126); 
        chooseTrumpSuitText = Resources.resTexts[0].getHashedString(127); 
        // Tutorial
        tutorialText1 = Resources.resTexts[0].getHashedString(248);
        tutorialText2 = Resources.resTexts[0].getHashedString(249);
        tutorialText3 = Resources.resTexts[0].getHashedString(250);
        tutorialText4 = Resources.resTexts[0].getHashedString(251);
        tutorialText5 = Resources.resTexts[0].getHashedString(253);
        tutorialText6 = Resources.resTexts[0].getHashedString(222);
        tutorialText7 = Resources.resTexts[0].getHashedString(256);
        tutorialText8 = Resources.resTexts[0].getHashedString(257);
        tutorialText9 = Resources.resTexts[0].getHashedString(258);
        // Rules and scoring
        rulesScoringText = Resources.resTexts[0].getHashedString(186);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(187);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(188);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(189);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(190);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(191);
        rulesScoringText += "\n\n" + Resources.resTexts[0].getHashedString(192);
        //Texts at the end of round and also the end of game
        String W_TEXTS[] = {Resources.resTexts[0].getHashedString(300),
                            Resources.resTexts[0].getHashedString(301),
                            Resources.resTexts[0].getHashedString(302),
                            Resources.resTexts[0].getHashedString(303),
                            Resources.resTexts[0].getHashedString(304),
                            Resources.resTexts[0].getHashedString(305),
                            Resources.resTexts[0].getHashedString(306),
                            Resources.resTexts[0].getHashedString(307),
                            Resources.resTexts[0].getHashedString(308),
                            Resources.resTexts[0].getHashedString(309),
                            Resources.resTexts[0].getHashedString(310)};
        WIN_TEXTS=new String[W_TEXTS.length];
        for(int i=0; i<W_TEXTS.length; i++)
        {
            WIN_TEXTS[i]=W_TEXTS[i];
        }
        String L_TEXTS[] = {Resources.resTexts[0].getHashedString(311),
                            Resources.resTexts[0].getHashedString(312),
                            Resources.resTexts[0].getHashedString(313)};
        LOSE_TEXTS=new String[L_TEXTS.length];
        for(int i=0; i<L_TEXTS.length; i++)
        {
            LOSE_TEXTS[i]=L_TEXTS[i];
        }
    }
    
    /// <summary>
    /// Init time - time ticker = max 1 000 000 ticks
    /// </summary>
    public void initTime()
    {
        time=0;
        pomTime=0;
        lastTime=System.currentTimeMillis();
    }
    
    /// <summary>
    /// Update time from time ticker
    /// </summary>
    public void updateTime()
    {
        long currentTime=System.currentTimeMillis();
        time+=currentTime-lastTime;
        if(time>1000000)
        {
            pomTime++;
            time-=1000000;
        }
        lastTime=currentTime;
    }

    /// <summary>
    /// All init function are called here
    /// </summary>
    public void initAll()
    {
        players=4;
        teams=2;
        maxCardsCount=5;
        trick=0;
        round=-1;
        mode=0;
        startingStep=0;
        winner=INT_NULL;
        loser=INT_NULL;
        bid=0;
        endSite=0;
        acceptingPlayer=INT_NULL;
        endMessage=INT_NULL;
        initCursor();
        initDealerAndLeader();
        initSelectedCard();
        initPlayedCards();
        initPlayingPlayers();
        initScores();
        initArrays();
        initTrumpAndCounters();
        isWaitingForPlayer=false;
        isRulesScoring=false;
        isAfterAccepting=false;
    }

    /// <summary>
    /// All arrays init function are called here
    /// </summary>
    public void initArrays()
    {
        //arrays
        ALL_CARDS=new byte[players*maxCardsCount+4]; //dealt cards + stock
        CARDS = new byte[players*maxCardsCount];
        ACTIVE_CARDS=new byte[players*maxCardsCount];
        PLAYED_CARDS=new byte[players];
        CARDS_COUNT=new byte[players];
        SPADES_COUNT=new byte[players];
        CLUBS_COUNT=new byte[players];
        HEARTS_COUNT=new byte[players];
        DIAMONDS_COUNT=new byte[players];
        TAKEN=new byte[teams];
        STOCK=new byte[4]; //stock has four cards
        CARD_SUITS=new byte[3];
        CARDS_ORDER_TRUMP_SUIT=new byte[7];
        //init arrays
        for(int i=0; i<ALL_CARDS.length; i++)
        {
            ALL_CARDS[i]=INT_NULL;
        }
        for(int i=0; i<CARDS.length; i++)
        {
            CARDS[i]=INT_NULL;
            ACTIVE_CARDS[i]=ACTIVE;
        }
        for(int i=0; i<players; i++)
        {
            PLAYED_CARDS[i]=INT_NULL;
            CARDS_COUNT[i]=0;
            SPADES_COUNT[i]=0;
            CLUBS_COUNT[i]=0;
            HEARTS_COUNT[i]=0;
            DIAMONDS_COUNT[i]=0;
        }
        for(int i=0; i<teams; i++)
        {
            TAKEN[i]=0;
        }
        for(int i=0; i<4; i++)
        {
            STOCK[i]=INT_NULL;
        }
        for(int i=0; i<3; i++)
        {
            CARD_SUITS[i]=INT_NULL;
        }
        for(int i=0; i<CARDS_ORDER_TRUMP_SUIT.length; i++)
        {
            CARDS_ORDER_TRUMP_SUIT[i]=INT_NULL;
        }
    }

    /// <summary>
    /// Init trump and his counters
    /// </summary>
    public void initTrumpAndCounters()
    {
        trumpSuit=INT_NULL;
        rightBower=INT_NULL;
        leftBower=INT_NULL;
        makers=INT_NULL;
        stockCounter=0;
        isAfterAccepting=false;
    }

    
    /// <summary>
    /// Pauses the game and all sounds on interruption
    /// </summary>
    @Override
    public void beforeInteruption()
    {
        pause();
        MainCanvas.soundManager.pauseAll();
    }

    /// <summary>
    /// Restarts the game music when the interruption is over
    /// </summary>
    @Override
    public void afterInteruption()
    {
        if(!mainCanvas.isInterrupted())
        {
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
        }
    }

    /// <summary>
    /// Redeal cards, init some data
    /// </summary>
    public void redealCards()
    {
        mode=0;
        initDialog();
        initRoundPoints();
        initPlayedCards();
        initSelectedCard();
	initPlayingPlayers();
	isSlidingAllIn=true;
        isSlidingAllOut=false;
        isSlidingIn=false;
        isSlidingOut=false;
        isPressed=false;
        isPressedProfile=false;
        isWaitingForPlayer=false;
        isRulesScoring=false;
        isAfterAccepting=false;
        isLoser=false;
        endMessage=INT_NULL;
        startingStep=0;
        trick=0;
        actualPlayer=leader;
        closeRulesScoringDialog();
        dealCards();
        orderCards();
        initStartDealingCounter();
    }

    /// <summary>
    /// Deals the acceptable cards of the deck to the players and to the stock
    /// </summary>
    public void dealCards()
    {
        initArrays();
        initTrumpAndCounters();
        //cards are ordered according players (4 times 5 cards), next cards are for stock (4 cards)
        selectAcceptableCards();    
        shuffleCards();
        for(int i=0; i<players*maxCardsCount; i++)
        {
            int player=i%players;
            CARDS[maxCardsCount*player+CARDS_COUNT[player]]=ALL_CARDS[i];
            CARDS_COUNT[player]++;
            switch(getSuit(ALL_CARDS[i]))
            {
                case 0:
                    SPADES_COUNT[player]++;
                break;
                case 1:
                    CLUBS_COUNT[player]++;
                break;
                case 2:
                    HEARTS_COUNT[player]++;
                break;
                case 3:
                    DIAMONDS_COUNT[player]++;
                break;
            }
        }
        initStock();
    }
    
    public void initStock()
    {
        for(int i=players*maxCardsCount; i<ALL_CARDS.length; i++)
        {
            STOCK[stockCounter]=ALL_CARDS[i];
            stockCounter++;
        }
    }

    public void selectAcceptableCards()
    {
        int counter=0;
        for(int i=0; i<52; i++)
        {
            if(isAcceptableCard(i))
            {
                ALL_CARDS[counter]=(byte)i;
                counter++;
            }
        }
    }

    public void shuffleCards()
    {
        int POM[]=new int[ALL_CARDS.length];
        for(int i=0; i<ALL_CARDS.length; i++)
        {
            POM[i]=INT_NULL;
        }
        
            for(int i=0; i<ALL_CARDS.length; i++)
            {
                int rand = RandomNum.getRandomUInt(ALL_CARDS.length);
                //find the next free position
                while(POM[rand]!=INT_NULL)
                {
                    if(rand==ALL_CARDS.length-1)
                    {
                        rand=0;
                    }
                    else
                    {
                        rand++;
                    }
                }
                POM[rand]=ALL_CARDS[i];
                ALL_CARDS[i]=INT_NULL;
            }
        for(int i=0; i<ALL_CARDS.length; i++)
            {
                ALL_CARDS[i]=(byte)POM[i];
            }
    }

    public void findLeadingCard()
    {
        int cardPosition=getBestLeadingCard(actualPlayer);
        useCard(actualPlayer, cardPosition);
    }

    /// <summary>
    /// Check if partners card is the highest bid on this trick
    /// </summary>
    public boolean isPartnersCardHighest(int mPlayer)
    {
        int partner=(mPlayer+2)%players;
        return getWinnerOfTrick()==partner;
    }

    /// <summary>
    /// Find card with this given rules:
    /// 1)If partners card is the highest bid on this trick, find the least bid card 
    /// 2)Play the highest card
    /// </summary>
    public void findCard()
    {
        int cardPosition;
        if(isPartnersCardHighest(actualPlayer)) //card is partner's card
        {
            cardPosition=getLowestCard(actualPlayer);
        }
        else
        {
            cardPosition=getHighestCard(actualPlayer);
        }
        useCard(actualPlayer, cardPosition);
    }

    /// <summary>
    /// For leading cart choose highest card from possible cards choices.
    /// 1)If there are no left bower, choose this rules: Ace, king, queen, jack, ten, nine (without right bower)
    /// 2)Jack of the other suit is the next higher card after Ace
    /// 3)Right bower has the highest possible rank
    /// </summary>
    public int getBestLeadingCard(int mPlayer)
    {
        int cardPosition=mPlayer*maxCardsCount;
        while(ACTIVE_CARDS[cardPosition]==INACTIVE && cardPosition<(maxCardsCount*mPlayer+maxCardsCount-1))
        {
            cardPosition++;
        }
        for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
        {
            if(ACTIVE_CARDS[i]==ACTIVE)
            {
                if(CARDS[i]==rightBower)
                {
                    cardPosition=i;
                    return cardPosition;
                }
                if(CARDS[i]==leftBower)
                {
                    cardPosition=i;
                }
                else
                {
                    int compare=compareCards(CARDS[i], CARDS[cardPosition]);
                    if(compare==1)
                    {
                        if(CARDS[cardPosition]!=leftBower) cardPosition=i;
                    }
                }
            }
        }
        return cardPosition;
    }

    /// <summary>
    /// Get List of cards which are in the same suit like first got cards (if default trump) or left bower original suit
    /// </summary>
    public byte[] getLeadingSuitCards()
    {
        int leadingSuit=getSuitAcceptTrumpSuit(PLAYED_CARDS[leader]);
        int leftBowerOriginalSuit=getLeftBowerOriginalSuit();
        byte[] LEADING_SUIT=new byte[0];
        if(leadingSuit==trumpSuit)
        {
            LEADING_SUIT=new byte[CARDS_ORDER_TRUMP_SUIT.length];
            for (int i=0; i<LEADING_SUIT.length; i++)
            {
                LEADING_SUIT[i]=CARDS_ORDER_TRUMP_SUIT[i];
            }
            return LEADING_SUIT;
        }
        if(leadingSuit==leftBowerOriginalSuit)
        {
            switch(leftBowerOriginalSuit)
            {
                case 0:
                    byte LEADING_SUIT1[]={8,9,11,12,0};
                    LEADING_SUIT=new byte[LEADING_SUIT1.length];
                    for (int i=0; i<LEADING_SUIT1.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT1[i];
                    }
                break;
                case 1:
                    byte LEADING_SUIT2[]={21,22,24,25,13};
                    LEADING_SUIT=new byte[LEADING_SUIT2.length];
                    for (int i=0; i<LEADING_SUIT2.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT2[i];
                    }
                break;
                case 2:
                    byte LEADING_SUIT3[]={34,35,37,38,26};
                    LEADING_SUIT=new byte[LEADING_SUIT3.length];
                    for (int i=0; i<LEADING_SUIT3.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT3[i];
                    }
                break;
                case 3:
                    byte LEADING_SUIT4[]={47,48,50,51,39};
                    LEADING_SUIT=new byte[LEADING_SUIT4.length];
                    for (int i=0; i<LEADING_SUIT4.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT4[i];
                    }
                break;
            }
        }
        else
        {
            switch(leadingSuit)
            {
                case 0:
                    byte LEADING_SUIT1[]={8,9,10,11,12,0};
                    LEADING_SUIT=new byte[LEADING_SUIT1.length];
                    for (int i=0; i<LEADING_SUIT1.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT1[i];
                    }
                break;
                case 1:
                    byte LEADING_SUIT2[]={21,22,23,24,25,13};
                    LEADING_SUIT=new byte[LEADING_SUIT2.length];
                    for (int i=0; i<LEADING_SUIT2.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT2[i];
                    }
                break;
                case 2:
                    byte LEADING_SUIT3[]={34,35,36,37,38,26};
                    LEADING_SUIT=new byte[LEADING_SUIT3.length];
                    for (int i=0; i<LEADING_SUIT3.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT3[i];
                    }
                break;
                case 3:
                    byte LEADING_SUIT4[]={47,48,49,50,51,39};
                    LEADING_SUIT=new byte[LEADING_SUIT4.length];
                    for (int i=0; i<LEADING_SUIT4.length; i++)
                    {
                        LEADING_SUIT[i]=LEADING_SUIT4[i];
                    }
                break;
            }
        }
        return LEADING_SUIT;
    }

    /// <summary>
    /// Get the lowest card of the player, from the leading suit if he has one
    /// </summary>
    public int getLowestCard(int mPlayer)
    {
        int cardPosition=INT_NULL;
        byte[] LEADING_SUIT = getLeadingSuitCards(); //ordered from the lowest card
        int compare=0;
        if(existsCardFromLeadingSuit(leader, mPlayer))  //exists card from leading suit
        {
            for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    for(int j=0; j<LEADING_SUIT.length; j++)
                    {
                        if(CARDS[i]==LEADING_SUIT[j])    //is from leading suit 
                        {
                            if(cardPosition==INT_NULL) //first found card is taken
                            {
                                cardPosition=i;
                            }
                            else
                            {               
                                for(int k=0; k<LEADING_SUIT.length; k++)
                                {
                                    if(CARDS[cardPosition]==LEADING_SUIT[k])   //get index of leading card
                                    {
                                        if(j<k)
                                        {
                                            cardPosition=i;
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        else    //get lowest card from other suits
        {   for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    if(getSuitAcceptTrumpSuit(CARDS[i])!=trumpSuit)
                    {
                        if(cardPosition==INT_NULL)
                        {
                            cardPosition=i;
                        }
                        else
                        {
                            compare= compareCards(CARDS[i], CARDS[cardPosition]);
                            if(compare==-1)
                            {
                                cardPosition=i;
                            }
                        }
                    }
                }
            }
        }
        if(cardPosition==INT_NULL) //only trump left -> find the lowest card
        {
            cardPosition=mPlayer*maxCardsCount;
            while(ACTIVE_CARDS[cardPosition]==INACTIVE && cardPosition<(maxCardsCount*mPlayer+maxCardsCount-1))
            {
                cardPosition++;
            }
            for(int i=mPlayer*maxCardsCount; i<(maxCardsCount*mPlayer+maxCardsCount); i++)
            {
                if(ACTIVE_CARDS[i]==ACTIVE) //card is not yet played
                {
                    compare=compareCards(CARDS[i], CARDS[cardPosition]);
                    if(compare==-1)
                    {
                        cardPosition=i;
                    }
                }
            }
        }
        return cardPosition;
    }

}
