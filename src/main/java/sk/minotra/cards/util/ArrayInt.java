package sk.minotra.cards.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ArrayInt {
	
    /**
     * Marks an empty slot in every int array handled here, so this value can never be stored as
     * real data. New Java int arrays hold zeros, not this marker, so they need resetArray first.
     */
    public static final int INT_NULL = -9999999;
	
    /**
     *  Reseteuje pole hodnot typu INT
     *  
     *  @param values hodnoty
     */
    public static void resetArray(int [] values)
    {
        for (int i = 0; i < values.length; i ++)
        {
            values[i] = INT_NULL;
        }
    }
    /**
     *  Posunie hodnoty v poli, aby vsetky nenulove hodnoty boli na zaciatku pola a nulove hodnoty(INT_NULL) na konci pola.
     *  
     *  @param values hodnoty
     */
    public static void splitArray(int [] values)
    {
        // pos is the next slot to fill, and values keep their order. Example: [5, N, 7, N, 9]
        // becomes [5, 7, 9, N, N], where N is INT_NULL.
        int pos = 0;
        for (int i = 0; i < values.length; i ++)
        {
            if (values[i] != INT_NULL)
            {
                // Without this test, a value already in place would be copied onto itself and then
                // erased.
                if (pos != i)
                {
                    values[pos] = values[i];
                    values[i] = INT_NULL;
                }
                pos ++;
            }
        }
    }
    /**
     *  Vrati index prvky, ktora obsahuje v poli hodnotu value. Ak sa hodnota value v poli nenachadza vracia -1.
     *  
     *  @param values pole
     *  @param value hladana hodnota
     *  
     *  @return index nadjenej hodnoty, ak nenasla, vracia -1
     */
    public static int getIndexOfValue(int [] values, int value)
    {
        // Only the first match is returned. Searching for INT_NULL yields the first free slot.
        int index = -1;
        
        for (int i = 0; i < values.length; i ++)
        {
            if (values[i] == value)
            {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     *  Overi, ci pole obsahuje aspon 1 prvok obsahujuci hodnotu value. Ak nie, vrati false.
     *  
     *  @param values pole
     *  @param value hodnota
     *  
     *  
     *  @return true ak pole obsahuje zadanu hodnotu
     */
    public static boolean existValue(int [] values, int value)
    {
        return getIndexOfValue(values, value) != -1;
    }
    /**
     *  Prida zadanu hodnotu do prvej volnej pozicie, ak sa hodnota v poli este nenachadza.
     *  
     *  @param values pole
     *  @param value pridavana hodnota
     */
    public static void addUniqueValue(int [] values, int value)
    {
        if (!existValue(values, value))
        {
            addValue(values, value);
        }
    }
    /**
     *  Prida zadanu hodnotu do prvej volnej pozicie pola. Ak sa nenasiel volny priestor, pole sa nezmeni.
     *  
     *  @param values pole
     *  @param value pridavana hodnota
     */
    public static void addValue(int [] values, int value)
    {
        // When no slot holds INT_NULL, the array is left unchanged and nothing reports it.
        for (int i = 0; i < values.length; i ++)
        {
            if (values[i] == INT_NULL)
            {
                values[i] = value;
                break;
            }
        }
    }
    

    /**
     *  Vymaze vsetky vyskyty zadanej hodnoty z pola.
     *  
     *  @param values pole
     *  @param value mazana hodnota
     *  @return pocet vymazanych prvkov
     */
    public static int removeValue(int [] values, int value)
    {
        // Holes are left where values were removed, and nothing is compacted.
        int deleted = 0;
        for (int i = 0; i < values.length; i ++)
        {
            if (values[i] == value)
            {
                values[i] = INT_NULL;
		deleted ++;
            }
        }
        return deleted;
    }

	public static int getNonNullValuesCount(int[] values) {
		int count = 0;
		
        for(int i=0;i<values.length;i++)
        {
			if(values[i] != ArrayInt.INT_NULL)
				count ++;
        }
        return count;
	}
        
        public static void swapIntArrayVals(int[] intArray, int idx1, int idx2)
        {
            // swap values
            int pom = intArray[idx1];
            intArray[idx1] = intArray[idx2];
            intArray[idx2] = pom;
        }
        
        /**
         * pos must not be negative, and a pos past the end is ignored. Example: inserting 9 at pos
         * 1 of [1, 2, 3] gives [1, 9, 2].
         */
        public static void addIntArrayOnPos(int[] intArray, int intVal, int pos)
        {
            // is pos inside the array?
            if (intArray.length -1 >= pos)
            {
                // move all vals from 'pos' one step to right (last one is dropped)
                for (int i= intArray.length -2 ; i >= pos; i --)
                {
                    intArray[i + 1] = intArray[i];
                }
                // and set val value on desired pos
                intArray[pos] = intVal;
            }
        }
        
    /**
     * Prepise v danom poli vsetky prazdne hodnoty na koniec pola.
     * Poradie nenulovychp hodnot je zachovane.
     * @param intArray
     */
    public static void shiftEmptyValuesToEnd(int[] intArray)
    {
        // temp
        int pos = 0;
        int val = 0;
        
        final int clValsLength = intArray.length;
        for(int i=0;i<clValsLength;i++)
        {
            // get val
            val = intArray[i];
            // non-empty val?
            if (val != ArrayInt.INT_NULL)
            {
                // overwrite
                if (pos != i)
                {
                    // move to first free pos and overwrite old value by null
                    intArray[pos] = val;
                    intArray[i] = ArrayInt.INT_NULL;
                }
                // val set valid, move to next value
                pos++;
            }
        }
    }
    
    public static int getLastNonEmptyValue(int[] intArray)
    {
        // temps
        int maxVal = ArrayInt.INT_NULL;
        
        final int clLen = intArray.length;
        // for all values in array (we need last one)
        for(int i=clLen-1; i >=0 ;i--)
        {
            // is value valid?
            if (intArray[i] != ArrayInt.INT_NULL)
            {
                // 'last' found (we already searches from end)
                maxVal = intArray[i];
                break;
            }
        }
        // return found value or INT_NULL if fail
        return maxVal;
    }
	
	/**
	 * Callers must compare with INT_NULL, not -1 as for getIndexOfValue.
	 */
	public static int getLastNonEmptyValueIdx(int[] intArray)
	{
		// temps
        int maxIdx = ArrayInt.INT_NULL;
        
        final int clLen = intArray.length;
        // for all values in array (we need last one)
        for(int i=clLen-1; i >=0 ;i--)
        {
            // is value valid?
            if (intArray[i] != ArrayInt.INT_NULL)
            {
                // 'last' found (we already searches from end)
                maxIdx = i;
                break;
            }
        }
        // return found idx or INT_NULL if fail
        return maxIdx;
		
	}


	/**
	 * reset array to specified value
         * @param intArray
         * @param value 
	 */
        public static void resetArrayToValue(int[] intArray, int value)
        {
		int len = intArray.length;
		
        for(int i=0;i<len;i++)
        {
            // reset value
            intArray[i] = value;
        }
        }

    /**
     * Writes exactly length ints with no count ahead of them, so the reader must supply an array
     * of the same length.
     */
    public static void saveIntArrayValues(int [] intArray, DataOutputStream data)
        throws IOException
    {
        final int clIntArrayLength = intArray.length;
        // for all values
        for (int i = 0; i < clIntArrayLength; i++)
        {
            // save value
            data.writeInt(intArray[i]);
        }
    }

    /**
     * Reads one int per slot. A shorter stream ends in an EOFException from readInt.
     */
    static final void loadIntArrayValues(int [] intArray, DataInputStream data)
        throws IOException
    {
        final int clIntArrayLength = intArray.length;
        // for all values
        for (int i = 0; i < clIntArrayLength; i++)
        {
            // load value
            intArray[i] = data.readInt();
        }

    }
    
    
    
}
