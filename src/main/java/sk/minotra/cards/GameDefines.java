/*
 * Gathers byte constants for the four suits, the 52 card identifiers, and frame indices for
 * circle, icon and card-back sprites. The class has no behaviour; the rest of the code reads these
 * values as shared numbering, so changing one value changes how every stored card or frame is
 * read.
 */
package sk.minotra.cards;

public class GameDefines
{
	
    /**
     * Each card identifier is suit * 13 + rank index, with ace 0 through king 12 and the suits in
     * the order of the four suit constants. So id / 13 gives the suit and id % 13 the rank:
     * CARD_HEARTS_7 is 2 * 13 + 6 = 32 and CARD_DIAMONDS_K is 3 * 13 + 12 = 51. Suit values and
     * card ids overlap on 0–3, and CARD_SPADES and CARD_SPADES_A are both 0. A bare byte therefore
     * does not say which kind of value it holds; the field or array it sits in has to tell.
     */
    public static final byte    CARD_SPADES                   =   0, /*piky*/
                                CARD_CLUBS                    =   1,
                                CARD_HEARTS                   =   2, /*srdce*/
                                CARD_DIAMONDS                 =   3, /*kocky*/
                                CARD_SPADES_A                 =   0,
                                CARD_SPADES_2                 =   1,
                                CARD_SPADES_3                 =   2,
                                CARD_SPADES_4                 =   3,
                                CARD_SPADES_5                 =   4,
                                CARD_SPADES_6                 =   5,
                                CARD_SPADES_7                 =   6,
                                CARD_SPADES_8                 =   7,
                                CARD_SPADES_9                 =   8,
                                CARD_SPADES_10                =   9,
                                CARD_SPADES_J                 =  10,
                                CARD_SPADES_Q                 =  11,
                                CARD_SPADES_K                 =  12,
                                CARD_CLUBS_A                  =  13,
                                CARD_CLUBS_2                  =  14,
                                CARD_CLUBS_3                  =  15,
                                CARD_CLUBS_4                  =  16,
                                CARD_CLUBS_5                  =  17,
                                CARD_CLUBS_6                  =  18,
                                CARD_CLUBS_7                  =  19,
                                CARD_CLUBS_8                  =  20,
                                CARD_CLUBS_9                  =  21,
                                CARD_CLUBS_10                 =  22,
                                CARD_CLUBS_J                  =  23,
                                CARD_CLUBS_Q                  =  24,
                                CARD_CLUBS_K                  =  25,
                                CARD_HEARTS_A                 =  26,
                                CARD_HEARTS_2                 =  27,
                                CARD_HEARTS_3                 =  28,
                                CARD_HEARTS_4                 =  29,
                                CARD_HEARTS_5                 =  30,
                                CARD_HEARTS_6                 =  31,
                                CARD_HEARTS_7                 =  32,
                                CARD_HEARTS_8                 =  33,
                                CARD_HEARTS_9                 =  34,
                                CARD_HEARTS_10                =  35,
                                CARD_HEARTS_J                 =  36,
                                CARD_HEARTS_Q                 =  37,
                                CARD_HEARTS_K                 =  38,
                                CARD_DIAMONDS_A               =  39,
                                CARD_DIAMONDS_2               =  40,
                                CARD_DIAMONDS_3               =  41,
                                CARD_DIAMONDS_4               =  42,
                                CARD_DIAMONDS_5               =  43,
                                CARD_DIAMONDS_6               =  44,
                                CARD_DIAMONDS_7               =  45,
                                CARD_DIAMONDS_8               =  46,
                                CARD_DIAMONDS_9               =  47,
                                CARD_DIAMONDS_10              =  48,
                                CARD_DIAMONDS_J               =  49,
                                CARD_DIAMONDS_Q               =  50,
                                CARD_DIAMONDS_K               =  51;

    /**
     * Circle frame indices run from 0 to 4; the two plain circle names both resolve to frame 1.
     */
    public static final byte    CIRCLE_ORANGE_POINT           =   0,
                                CIRCLE_ORANGE                 =   1,
                                CIRCLE_PURPLE                 =   1,
                                CIRCLE_PURPLE_POINT           =   2,
                                CIRCLE_ORANGE_COMPLETE        =   3,
                                CIRCLE_PURPLE_COMPLETE        =   4;

    /**
     * Icon frame indices cover 0 to 7, each used exactly once. They are listed by name, not in
     * frame order, so the frame layout can be read only from the values.
     */
    public static final byte    ICON_BACK                     =   0,
                                ICON_MENU                     =   7,
                                ICON_NO                       =   1,
                                ICON_PAUSE                    =   4,
                                ICON_QUIT                     =   3,
                                ICON_SOUND_OFF                =   6,
                                ICON_SOUND_ON                 =   5,
                                ICON_YES                      =   2;

	/**
	 * Equals 4 suits × 13 ranks and is one past the highest identifier, 51, so it works both as a
	 * deck array length and as an exclusive loop bound over all ids. At 52 it fits easily in a
	 * byte.
	 */
	public static final byte 	TOTAL_CARDS					  =   52;
	
	/*
	 * SPRITE FRAMES
	 */
	public static final byte 	CARDBACK_C2M				  =   0;

}
