package sk.minotra.cards.screen;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import sk.minotra.cards.Dialog;
import sk.minotra.cards.MainCanvas;
import sk.minotra.cards.graphics.GFont;
import sk.minotra.cards.text.PreparedText;
import sk.minotra.cards.util.Rectangle;

public class ScreenHearts  implements IScreen{
	
	public static final byte[] CARDS_ORDER_SPADES;
	public static final byte[] CARDS_ORDER_CLUBS;
	public static final byte[] CARDS_ORDER_HEARTS;
	public static final byte[] CARDS_ORDER_DIAMONDS;
	
	private byte[] ACTIVE_CARDS;
	
	private byte[] CARDS;
			
	private byte[] PLAYED_CARDS;
	
	private int players;

	private int maxCardsCount;

	private Rectangle[] rectCards;
	private Rectangle[] rectPlayedCards;
		
	private int statusBarHeight;
	private int scoreInfoHeight;
	
	private Rectangle[] rectScoreInfos;
	private Rectangle rectControls;
		
	private int dialogCenterY;

	Image imgControlsBarNew;
	
	Image imgRulesScoringBtn;
	
	 
	private int controlsX2Out;
	private int controlsX2In;
	private int controlsY;
	
	private int fontHeight;
	
	private int centerX;
	private int centerY;
	
	private byte INT_NULL=(byte)0x80;
	private byte ACTIVE=1;
		
	Dialog dialog;
	private PreparedText preparedText;
	private Rectangle rectPreparedText;
	
	GFont fontWhite;
	
	private String tutorialText1;
	private String tutorialText2;
	private String tutorialText3;
	private String tutorialText4;
	private String tutorialText5;
	private String tutorialText6;
	private String tutorialText7;
	private String tutorialText8;
	private String tutorialText9;
			
	Sprite sprHearts;
	Sprite sprCardsSmall; 
	Sprite sprCardsMedium;
	Sprite sprIcons;
	

	public void prepareTutorialText(int tutorial) {
		int w=MainCanvas.WIDTH-(MainCanvas.WIDTH>>3);
		dialog.getTop();
		
		rectPreparedText=new Rectangle(0, 0, w-(MainCanvas.WIDTH>>5), 0);
		preparedText=new PreparedText(fontWhite);
		switch (tutorial) {		
		
		case 1:
			preparedText.prepareText(tutorialText1, rectPreparedText.width);
			break;
		case 2:
			preparedText.prepareText(tutorialText2, rectPreparedText.width);
			break;
		case 3:
			preparedText.prepareText(tutorialText3, rectPreparedText.width);		
			break;
		case 4:
			preparedText.prepareText(tutorialText4, rectPreparedText.width);			
			break;
		case 5:
			preparedText.prepareText(tutorialText5, rectPreparedText.width);
			break;
		case 6:
			preparedText.prepareText(tutorialText6, rectPreparedText.width);
			break;
		case 7:
			preparedText.prepareText(tutorialText7, rectPreparedText.width);
			break;
		case 8:
			preparedText.prepareText(tutorialText8, rectPreparedText.width);
			break;		
		case 9:
			preparedText.prepareText(tutorialText9, rectPreparedText.width);
			break;				
		}
		
		int textH=preparedText.getTextHeight();
		int h=textH+fontHeight;
		// a single line of text gets one extra line of padding
		if (textH==fontHeight) h+=fontHeight;
		int y=dialogCenterY-(h>>1);
		int x=MainCanvas.WIDTH>>1;
		dialog.set(x, w, h, y);
		
		y=dialog.getCenterY()-(textH>>1);
		rectPreparedText=new Rectangle(
				dialog.getOpenedLeft()+(MainCanvas.WIDTH>>6), 
				y,
				w-(MainCanvas.WIDTH>>5), textH
				);
	}

	public void initControls() {
		int w = sprIcons.getWidth();
		int h = sprIcons.getHeight();

		controlsX2Out = MainCanvas.WIDTH;
		controlsX2In = MainCanvas.WIDTH - w;
		controlsY = MainCanvas.HEIGHT - (imgControlsBarNew.getHeight() >> 1)
				- (sprIcons.getHeight() >> 1);

		rectControls = new Rectangle(controlsX2Out, controlsY, w, h);

	}
		
	public void initScoreInfos() {
		int x, y;
		int w, h;

		rectScoreInfos = new Rectangle[players];

		x = MainCanvas.WIDTH / 120;
		w = MainCanvas.WIDTH - (x << 1);
		h = scoreInfoHeight;
		y = rectCards[0].getBottom() + (h >> 2);
		rectScoreInfos[0] = new Rectangle(x, y, w, h);

		w = MainCanvas.WIDTH / 3 - MainCanvas.WIDTH / 60; 

		h = (scoreInfoHeight << 1) - (scoreInfoHeight >> 2);

		for (int i = 1; i < players; i++) {
			x = rectCards[maxCardsCount * i].x + (rectCards[maxCardsCount * i
					+ maxCardsCount - 1].x
					+ rectCards[maxCardsCount * i].width - rectCards[maxCardsCount
					* i].x >> 1)
					- (w >> 1);

			if (x < 1)
				x = 1;
			if (x + w > MainCanvas.WIDTH - 1)
				x = MainCanvas.WIDTH - 1 - w;

			y = rectCards[maxCardsCount * i].getCenterY();
			
			if (y + h > rectCards[maxCardsCount * i].getBottom()
					- (fontHeight >> 1))
				y = rectCards[maxCardsCount * i].getBottom() - (fontHeight >> 1)
						- h;

			if (y < rectCards[maxCardsCount * i].y
					+ rectCards[maxCardsCount * i].height / 3)
				y = rectCards[maxCardsCount * i].y
						+ rectCards[maxCardsCount * i].height / 3;

			rectScoreInfos[i] = new Rectangle(x, y, w, h);

		}
	}
	
	public void initPlayedCardsPositions() {

		int x, y, y1, y2, y3, w, h;

		centerX = MainCanvas.WIDTH >> 1;

		y1 = rectCards[0].y;

		if (rectCards[maxCardsCount * 2].getBottom() > rectScoreInfos[2].getBottom()) {
			y2 = rectCards[maxCardsCount * 2].getBottom();
		} else {
			y2 = rectScoreInfos[2].getBottom();
		}
		
		centerY = (y1 - y2 >> 1) + y2;
		
		int refX = centerX - MainCanvas.WIDTH/24;
		
		if (MainCanvas.WIDTH>=MainCanvas.HEIGHT)
			refX=centerX;
		
		w = sprCardsMedium.getWidth();
		h = sprCardsMedium.getHeight();		
		int sm=fontHeight>>1;
		
		int shiftX = w >> 5; 
		int shiftY = h >> 6;
		
		if (shiftX<1)
			shiftX=1;
				
		if (shiftY<1)
			shiftY=1;

		x = refX - (w >> 1);
		y = centerY + (shiftY >> 1);

		if (y + h > rectCards[0].y - sm)
			y = rectCards[0].y - sm - h;

		rectPlayedCards[0] = new Rectangle(x, y, w, h);

		x = refX - w - (w >> 1) - (shiftX >> 1);
		y = centerY - (h >> 1); 

		if (rectCards[maxCardsCount].getBottom() > rectScoreInfos[1].getBottom()) {
			y3 = rectCards[maxCardsCount].getBottom();
		} else {
			y3 = rectScoreInfos[1].getBottom();
		}

		
		if (y<y3+sm-(fontHeight>>3))
			y=y3+sm-(fontHeight>>3);
		
		if (y > rectPlayedCards[0].y-sm)
			y=rectPlayedCards[0].y-sm;
		
		if ((w<<1)+w+(shiftX<<1) < rectScoreInfos[2].width)
			y=centerY - (h >> 1); 

		rectPlayedCards[1] = new Rectangle(x, y, w, h);

		y = centerY-h-(shiftY >> 1);

		if (y<y2+sm)
			y=y2+sm;
		
		rectPlayedCards[2] = new Rectangle(rectPlayedCards[0].x, y, w, h);

		x = (w >> 1) + refX + shiftX;

		rectPlayedCards[3] = new Rectangle(x, rectPlayedCards[1].y, w, h);

	}
	
	public void initCardsPositions() {

		rectCards = new Rectangle[players * maxCardsCount];
		rectPlayedCards = new Rectangle[players];
		
		
		int shiftX[]=new int[players];
		int shiftY[]=new int[players];
		int spaceX[]=new int[players];
		
		int pom1;
		int w = MainCanvas.WIDTH;
		int w2 = MainCanvas.WIDTH >> 1;
		int w3 = MainCanvas.WIDTH / 3;
		int w6 = MainCanvas.WIDTH / 6;		
		int pomY=scoreInfoHeight + scoreInfoHeight / 3 + (scoreInfoHeight >> 3);
		int cardW=sprCardsSmall.getWidth(); 
		int cardH=sprCardsSmall.getHeight();
		
		int cardsW=cardW*maxCardsCount;

		shiftY[0] = MainCanvas.HEIGHT - imgControlsBarNew.getHeight() - 
			sprCardsSmall.getHeight() - pomY;
						
		if (w-cardsW>4){
			spaceX[0]=cardW;
			shiftX[0] = w2 - (cardsW >> 1);
		}else{
			spaceX[0]=(w-cardW-4)/(maxCardsCount-1);
			shiftX[0] = w2 - (((spaceX[0])*(maxCardsCount-1)+cardW)>>1);
		} 
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[i] = new Rectangle(shiftX[0]+spaceX[0]*i, shiftY[0],
					cardW, cardH);
		}

		if (sprHearts.getHeight() > imgRulesScoringBtn.getHeight()){
			pom1= sprHearts.getHeight();
		}else{
			pom1=imgRulesScoringBtn.getHeight();
		}

		shiftY[1] = statusBarHeight + pom1 +(pom1>>1);

		if (w3-cardsW>4){
			spaceX[1]=cardW;
			shiftX[1] = w6 - (cardsW >> 1);
		}else{
			spaceX[1]=(w3-cardW-4)/(maxCardsCount-1);
			shiftX[1] = w6 - (((spaceX[1])*(maxCardsCount-1)+cardW)>>1);
		}

		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount+i] = new Rectangle(shiftX[1]+spaceX[1]*i,
					shiftY[1], cardW, cardH);
		}

		shiftY[2] = statusBarHeight + (sprHearts.getHeight() >> 2); 
		spaceX[2]=spaceX[1];
		if (w3-cardsW>4){
			shiftX[2] = w2 - (cardsW >> 1);
		}else{
			shiftX[2] = w2 - (((spaceX[2])*(maxCardsCount-1)+cardW)>>1);
		}
		
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[(maxCardsCount<<1)+i] = new Rectangle(shiftX[2]+spaceX[2]*i,
					shiftY[2], cardW, cardH);
		}

		shiftY[3] = shiftY[1]; 
		spaceX[3]=spaceX[1];
		if (w3-cardsW>4){
			shiftX[3] = w- w6 - (cardsW >> 1);
		}else{
			shiftX[3] = w- w6 - (((spaceX[3])*(maxCardsCount-1)+cardW)>>1);
		}
						
		for (int i = 0; i < maxCardsCount; i++) {
			rectCards[maxCardsCount*3+i] = new Rectangle(shiftX[3]+spaceX[3]*i,
					shiftY[3], cardW, cardH);
		}

	}
	
	public int compareCards(int mCardSuit, int mCard1, int mCard2) {
		int[] cards = new int[2];
		int[] cardValue = new int[2];
						
		cards[0] = mCard1;
		cards[1] = mCard2;
		
		for (int i = 0; i < 2; i++) {
			cardValue[i] = 0; 
		}
		

		switch (mCardSuit) {

		case 0: 
			for (int i = 0; i < CARDS_ORDER_SPADES.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_SPADES[i] == cards[j])
						cardValue[j] = i;
				}
			}
			break;

		case 1:
			for (int i = 0; i < CARDS_ORDER_CLUBS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_CLUBS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		case 2:
			for (int i = 0; i < CARDS_ORDER_HEARTS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_HEARTS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		case 3:  
			for (int i = 0; i < CARDS_ORDER_DIAMONDS.length; i++) {
				for (int j = 0; j < 2; j++) {
					if (CARDS_ORDER_DIAMONDS[i] == cards[j])
						cardValue[j] = i; 
				}
			}
			break;

		}
	
		if (cardValue[0] > cardValue[1])
			return 1;
		if (cardValue[0] < cardValue[1])
			return -1;

		return 0;
	}
	
	public int compareCards(int mCard1, int mCard2) {
		int[] cards = new int[2]; 
		int[] cardValue = new int[2]; //cards value 
		int[] cardSuit = new int[2]; 

		cards[0] = mCard1;
		cards[1] = mCard2;
		
		cardValue[0] = 0;
		cardValue[1] = 0;

		cardSuit[0] = getSuit(mCard1);
		cardSuit[1] = getSuit(mCard2);

		for (int i = 0; i < 2; i++) {
			
			switch (cardSuit[i]) {

			case 0: 
				for (int j = 0; j < CARDS_ORDER_SPADES.length; j++)
					if (CARDS_ORDER_SPADES[j] == cards[i])
						cardValue[i] = j;				
				break;

			case 1:
				for (int j = 0; j < CARDS_ORDER_CLUBS.length; j++)
					if (CARDS_ORDER_CLUBS[j] == cards[i])
						cardValue[i] = j;				
				break;

			case 2:
				for (int j = 0; j < CARDS_ORDER_HEARTS.length; j++)
					if (CARDS_ORDER_HEARTS[j] == cards[i])
						cardValue[i] = j;				
				break;

			case 3:  
				for (int j = 0; j < CARDS_ORDER_DIAMONDS.length; j++)
					if (CARDS_ORDER_DIAMONDS[j] == cards[i])
						cardValue[i] = j;				
				break;

			} 

		}

		if (cardValue[0] > cardValue[1])
			return 1;
		if (cardValue[0] < cardValue[1])
			return -1;

		return 0;
	}
	
	public int getSuit(int mCard){
		return (int)mCard/13;
	}
	
	public int getHighestPlayedCard(int mLeadingPlayer){
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);		
		int zvysok=prvaKarta;
		
		for (int i=0;i < PLAYED_CARDS.length;i++){
			if ( PLAYED_CARDS[i]== INT_NULL) continue;
			if ((getSuit(PLAYED_CARDS[i]) == suit)&&
					(compareCards(PLAYED_CARDS[i], zvysok) == 1))
				zvysok = PLAYED_CARDS[i];
		} 
		return zvysok;
	}

	public int getHigherCardFirstTrick(int mPlayer,int mCardPosition){
    	
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE) && 
                ((CARDS[i] < 26||CARDS[i] > 38)&&
                (CARDS[i] != 11))&&
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               ){
                 vysledok = i;
            }
        return vysledok;

    }
	
	public int getHigherCard(int mLeadingPlayer,int mPlayer,int mHighestPlayedCard,int mCardPosition){
    	int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);

		int positionHands;
		int vysledok=mCardPosition;
		
		boolean jePrebitaKarta=false;
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  		  if (
		  			(ACTIVE_CARDS[i] == ACTIVE)&&
		  			(getSuit(CARDS[i]) == suit)&&
		  			(compareCards(CARDS[i], mHighestPlayedCard) == 1)
		  			  ){
		  			  vysledok = i;
		  			  jePrebitaKarta=true;
		  			  break;
		  		   		
		  		  } 
		  	if (jePrebitaKarta == true){
		  		   for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			   if (
		  				(ACTIVE_CARDS[i] == ACTIVE)&&
		  				(getSuit(CARDS[i]) == suit)&&
		  				(compareCards(CARDS[i], mHighestPlayedCard) == 1)&&
		  				(compareCards(CARDS[i], CARDS[vysledok]) == -1)
		  				) { 
		  				   vysledok = i;
		  				   
		  		   		} 
		  		return vysledok;  
		  	}else{
		  		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			if (
		  						(ACTIVE_CARDS[i] == ACTIVE)&&
		  						(getSuit(CARDS[i]) == suit)&&
		  						(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  						)
		  				vysledok = i;		  		
		  		return vysledok;
		  	}
		  	
		  }
	
	public int getSmallerCard(int mLeadingPlayer,int mPlayer,int mHighestPlayedCard,int mCardPosition){
		
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);
				
		int positionHands;
		int vysledok=mCardPosition;
		boolean jePrebitaKarta=false;
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  		  if (
		  			(ACTIVE_CARDS[i] == ACTIVE)&&
		  			(getSuit(CARDS[i]) == suit)&&
		  			(compareCards(CARDS[i], mHighestPlayedCard) == -1)
		  			  ){
		  			  vysledok = i;
		  			  jePrebitaKarta=true;
		  			  break;
		  		   		
		  		  } 
		  	if (jePrebitaKarta == true){	
		  		   for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			   
		  			   if (
		  				(ACTIVE_CARDS[i] == ACTIVE)&&
		  				(getSuit(CARDS[i]) == suit)&&
		  				(compareCards(CARDS[i], mHighestPlayedCard) == -1)&&
		  				(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  				) {
		  				   vysledok = i;
		  				   
		  		   		} 
		  		return vysledok;  
		  	}else{
		  			  
		  		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		  			if (
		  						(ACTIVE_CARDS[i] == ACTIVE)&&
		  						(getSuit(CARDS[i]) == suit)&&
		  						(compareCards(CARDS[i], CARDS[vysledok]) == 1)
		  						)
		  				vysledok = i;		  		
		  		return vysledok;  
		  	}
		 
	  }
	
	public int getHighestCardBeforeBH(int mPlayer,int mCardPosition){
    	
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE)&&           
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               )
                 vysledok = i;

        return vysledok;

    }

	
	public int getHighestCardAfterBH(int mPlayer,int mCardPosition){
    	
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
        for (int i = positionHands; i < positionHands+maxCardsCount;i++)
            if(
                (ACTIVE_CARDS[i] == ACTIVE)&&
                (compareCards(CARDS[i], CARDS[vysledok]) == 1)
               )
                 vysledok = i;
        return vysledok;

    }

	
	public int getLowestCardBeforeBH(int mPlayer,int mCardPosition){
    	
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
	       for (int i = positionHands; i < positionHands+maxCardsCount;i++)
	                if(
                            (ACTIVE_CARDS[i] == ACTIVE)&&
                            (getSuit(CARDS[i]) != 2)&&
                            (compareCards(CARDS[i], CARDS[vysledok]) == -1)
                           )
	                   vysledok = i;
		   return vysledok;
	      }

	
	public int getLowestCardAfterBH(int mPlayer,int mCardPosition){
    	
		int positionHands;
		int vysledok=mCardPosition;

		positionHands=mPlayer*maxCardsCount;
				
	       for (int i = positionHands; i < positionHands+maxCardsCount;i++)
	                if(
	                         (ACTIVE_CARDS[i] == ACTIVE)&&
	                         (compareCards(CARDS[i], CARDS[vysledok]) == -1)
	                        )
	                   vysledok = i;
		   return vysledok;
	      }

	
	public boolean existsCardFromLeadingSuit(int mLeadingPlayer,int mPlayer){
		int prvaKarta=PLAYED_CARDS[mLeadingPlayer];
		int suit=getSuit(prvaKarta);

		int positionHands;
		boolean vysledok=false;
		
		positionHands=mPlayer*maxCardsCount;
		
		for (int i = positionHands; i < positionHands+maxCardsCount;i++)
		   if (
		   		(ACTIVE_CARDS[i] == ACTIVE)&&
		   		(getSuit(CARDS[i])== suit)
		   	)
		  		vysledok = true;
						              
		  		return vysledok;
	      }


}
