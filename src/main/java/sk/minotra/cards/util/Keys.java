package sk.minotra.cards.util;

import javax.microedition.lcdui.Canvas;

/* Staticka trieda umoznuje jednym volanim zistit stav akejkolvek klavesy a jednym volanim zistit aktualny stav akcie.
 * Je nevyhnutne aby aplikacia odchytila prikazy keyPressed a keyReleased a informacie preposlala do tejto triedy volanim metody.
 */

public class Keys 
{
	public static Canvas canvas;
	
	public static final int KEY_NULL =-9999;
	
	public static final int KEY_NUM0_CODE = 7; // 0
	public static final int KEY_NUM1_CODE = 8; // 1
	public static final int KEY_NUM2_CODE = 9; // 2
	public static final int KEY_NUM3_CODE = 10; // 3
	public static final int KEY_NUM4_CODE = 11; // 4
	public static final int KEY_NUM5_CODE = 12; // 5
	public static final int KEY_NUM6_CODE = 13; // 6
	public static final int KEY_NUM7_CODE = 14; // 7
	public static final int KEY_NUM8_CODE = 15; // 8
	public static final int KEY_NUM9_CODE = 16; // 9
    
	public static final int KEY_STAR_CODE = 17; // *
	
	
	public static final int FK_LEFT_CODE = 18;
	public static final int FK_RIGHT_CODE = 17;
	
	
	
	public static final int FK_CLEAR_CODE = KEY_NULL; 
	public static final int FK_ENTER_CODE = KEY_NULL;
	public static final int FK_BACK_CODE = KEY_NULL;
	
	public static final int ACTION_NULL = 0;
		
	public static final int ACTION_UP = 1;
	public static final int ACTION_DOWN = 2;
	public static final int ACTION_LEFT = 3;
	public static final int ACTION_RIGHT = 4;
	public static final int ACTION_FIRE = 5;
	
	/**
	 * A third key held at the same time finds no free slot in addValue and is ignored.
	 */
	private static final int MAX_PRESSED_KEYS =2;
	/**
	 * Two held keys give at most four actions. For example, keys 1 and 9 together give UP, LEFT,
	 * DOWN and RIGHT.
	 */
	private static final int MAX_PRESSED_ACTIONS =4;
	
	/**
	 * These start as zeros, not INT_NULL, so resetAllPressedKeysAndActions must run before the
	 * first keyPressed, or no key is ever recorded.
	 */
	private static int[] allPressedActions=new int[MAX_PRESSED_ACTIONS];
	private static int[] allPressedKeys=new int[MAX_PRESSED_KEYS];
	
	public static void resetAllPressedKeysAndActions()
	{
		ArrayInt.resetArray(allPressedKeys);
		ArrayInt.resetArray(allPressedActions);
	}
	
	/*
	 * Zaznamena stlacenu klavesu a akcie, ktore generuje.
	 */
	public static void keyPressed(int keyCode)
	{	
		// The same code pressed twice is stored twice. removeValue on release clears both.
		addPressedKey(keyCode);
		addActionsByPressedKey(keyCode); 
	}
	
	/*
	 * Odstrani uvolnenu klavesu a prepocita stlacene akcie.
	 */
	public static void keyReleased(int keyCode)
	{	
		removeReleasedKey(keyCode);
		// Actions are rebuilt from the keys still held rather than removed one by one, because two
		// keys can share an action. With 1 and 3 held, releasing 1 must keep UP.
		actualizeAllPressedActions();
	}
	
	public static boolean isKeyPressed(int keyCode)
	{
		return ArrayInt.existValue(allPressedKeys, keyCode);
	}
	
	public static boolean isActionPressed(int actionType)
	{
		boolean pressed = false;
		if (ArrayInt.existValue(allPressedActions, actionType))
		{
			pressed = true;
		}
		
		return pressed;
	}
	
	/**
	 * Left softkey test.
	 * @param keyCode
	 * @return 
	 */
	public static boolean isFKLeftCode(int keyCode)
	{
		// Math.abs lets both signed forms of the code match.
		return ((Math.abs(keyCode) == Math.abs(FK_LEFT_CODE)));
	}
	
	/**
	 * Right softkey test.
	 * @param keyCode
	 * @return 
	 */
	public static boolean isFKRightCode(int keyCode)
	{
		return ((Math.abs(keyCode) == Math.abs(FK_RIGHT_CODE)) );
	}
	
	public static boolean isActionGeneratedByKey(int actionType, int keyCode) {
		boolean ret = false;
		int gameAction = KEY_NULL;
		// can we get game action?
		if(! (isFKLeftCode(keyCode) || isFKRightCode(keyCode)))
		{
			// Softkeys skip getGameAction. Any exception it throws leaves gameAction at KEY_NULL,
			// so only the numeric codes below can match.
			try
			{
				// fail appears when user pressen button wich dont have game action. for example FK1
				gameAction = canvas.getGameAction(keyCode);
			}
			catch(Exception ex)
			{
				// do nothing, we do not have gaeme action and it's OK
			}
		}

		// game action codes: 19 up, 20 down, 21 left, 22 right, 23 fire
		switch (actionType) {
			case ACTION_UP:
				// Corner keys count for two actions: 1 and 3 give UP here, and also LEFT or RIGHT
				// below.
				if (keyCode == KEY_NUM2_CODE || keyCode == KEY_NUM3_CODE || keyCode == KEY_NUM1_CODE || gameAction == 19) {
					ret = true;
				}
				break;
			case ACTION_DOWN:
				if (keyCode == KEY_NUM8_CODE || keyCode == KEY_NUM9_CODE || keyCode == KEY_NUM7_CODE || gameAction == 20) {
					ret = true;
				}
				break;
			case ACTION_LEFT:
				if (keyCode == KEY_NUM1_CODE || keyCode == KEY_NUM4_CODE || keyCode == KEY_NUM7_CODE || gameAction == 21) {
					ret = true;
				}
				break;
			case ACTION_RIGHT:
				if (keyCode == KEY_NUM3_CODE || keyCode == KEY_NUM6_CODE || keyCode == KEY_NUM9_CODE || gameAction == 22) {
					ret = true;
				}
				break;
			case ACTION_FIRE:
				if (keyCode == KEY_NUM5_CODE || gameAction == 23) {
					ret = true;
				}
				break;
		}

		return ret;
	}
	
	// private helpful methods
	
	/*
	 * Prida kod klavesy do pola tych co su stlacene
	 */
	private static void addPressedKey(int keyCode)
	{
		ArrayInt.addValue(allPressedKeys, keyCode);
	}
	
	
	private static void removeReleasedKey(int keyCode)
	{
		ArrayInt.removeValue(allPressedKeys, keyCode);
	}
	
	
	// sa zavola pri kazdom stlaceni klavesy
	private static void addActionsByPressedKey(int keyCode)
	{
		// move up
		if(isActionGeneratedByKey(ACTION_UP, keyCode))	
		{
			ArrayInt.addUniqueValue(allPressedActions, ACTION_UP);
		}
		// move down
		if(isActionGeneratedByKey(ACTION_DOWN, keyCode) )
		{
			ArrayInt.addUniqueValue(allPressedActions, ACTION_DOWN);
		}
		// move left
		if(isActionGeneratedByKey(ACTION_LEFT, keyCode) )
		{
			ArrayInt.addUniqueValue(allPressedActions, ACTION_LEFT);
		}
		// move right
		if(isActionGeneratedByKey(ACTION_RIGHT, keyCode) )	
		{
			ArrayInt.addUniqueValue(allPressedActions, ACTION_RIGHT);
		}
		
		// fire
		if(isActionGeneratedByKey(ACTION_FIRE, keyCode) )
		{
			ArrayInt.addUniqueValue(allPressedActions, ACTION_FIRE);
		}
		
	}
	
	// prejde cele pole stlacenych klavesy a prida do univerzalneho pola len tie skutocne stlacene.
	private static void actualizeAllPressedActions()
	{
		// Cleared first so that actions of the released key do not survive.
		ArrayInt.resetArray(allPressedActions);
		
		for(int i=0;i<allPressedKeys.length;i++)
		{
			if(allPressedKeys[i]!=ArrayInt.INT_NULL)
			{
				addActionsByPressedKey(allPressedKeys[i]);
			}
		}	
	}
}
