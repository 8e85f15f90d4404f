package sk.minotra.cards.util;

import java.util.Random;

/**
 * Randomer Generator
 * 
 *
 */

public class RandomNum
{
	static final Random randGenerator =new Random(); 


	public final static int barValue(int value, int maxValue, int stretchVal) {
			// Scales value / maxValue onto 0 to stretchVal, keeping 8 fractional bits. Example: 3,
			// 4, 100 gives 75. value must stay below 32768, or value << 16 overflows.
			return (((((value<<8)<<8)/(maxValue<<8))*(stretchVal<<8))>>8)>>8;
		}
		
	/**
	 * <b>Vrati nahodne cislo typu INT</b>
	 * <br>
	 *	vrati nahodne cislo z rozsahu <b>-(|max|-1) ... |max|-1 </b>
	 * 
	 * @param  max - urcuje hranicu nahodneho cisla
	 * @return nahodne cislo z intervalu (-|max|,|max|)
	 * 
	 */
	public final static int getRandomInt(int max)
	{
		// Java % keeps the sign of nextInt(), which gives the negative half of the range. A max of
		// 0 throws ArithmeticException.
		return (randGenerator.nextInt() % max);
	}

	/**
	 * Vrati nahodne cislo posunute o min od nuly (kladne o +min, ostatne o -min)
	 * @param max - horne || dolne okraj 
	 * @param min - posun nahodneho cisla 
	 * @return nahodne cislo
	 */
	public final static int getRandomInt(int max, int min)
	{
		int rozptyl = (max-min);
		int p = randGenerator.nextInt() % rozptyl;
                
                // A zero draw goes to the negative side. Example: max 10 and min 3 give 4 to 9 or
                // -9 to -3. max must differ from min.
                if (p > 0)
                    p+=min;
                else
                    p-=min;
		
                return p;
	}

	/**
	 *
	 * Vrati nahodne cislo z rozsahu 0 do max-1
	 * @param  max - horny rozsah
	 * @return nahodne cislo z rozsahu 0 do max-1               
	 */
	public final static int getRandomUInt(int max)
	{
		return (max==1)?0:(Math.abs((randGenerator.nextInt()) % max));
	}
	
	/**
	 * 
	 * 
	 * Vrati byte z rozsahu 0 do max-1
	 * @param max interval
	 * @return nahodny byte num [0,max)
	 */
	public final static byte getRandomByte(int max) {
		// Results above 127 wrap when cast to byte, so max should not exceed 128.
		return(byte) Math.abs(getRandomInt(max));
	}
}
