package sk.minotra.cards.util;

public class ArrayObject {
	
	/**
	 * Get count of objects stored in objArray.
	 * @param objArray
	 * @return obj count
	 */
	static final int objectsInArray(Object[] objArray)
	{
		int counter=0;
		int len=objArray.length;
		for(int i=0;i<len;i++)
			if(objArray[i]!=null)
				counter++;
		return counter;
	}
	
	/**
	 * Get object from obj array on specified position.
	 * 0 position = first object
	 * 1 position = second object
	 * @param objArray
	 * @param position
	 * @return	object, or null if object was not found
	 */
	static final Object objectInArray(Object[] objArray, int position)
	{
		// position counts only non-null entries. Example: for [null, a, null, b], position 1
		// returns b and position 2 returns null.
		int counter=0;
		int len=objArray.length;
		for(int i=0;i<len;i++)
		{
			if(objArray[i]!=null)
			{
				if(counter==position)
					return objArray[i]; // return object
				counter++;
			}
		}
		// non specified object
		return null;
	}
	
	static final void resetObjectsArray(Object[] objArray)
	{
		// A null array is accepted here, unlike in addObjectToArray.
		if(objArray!=null)
		{
			int len=objArray.length;
			for(int i=0;i<len;i++)
				objArray[i]=null;
		}
	}
	
	static final void addObjectToArray(Object[] objArray, Object obj)
	{
		int len=objArray.length;
		for(int i=0;i<len;i++)
		{
			// Does nothing when the array has no null slot.
			if(objArray[i]==null)
			{
				objArray[i]=obj;
				break;
			}
		}		
	}
	
	static final boolean arrayContainsObject(Object[] objArray, Object obj)
	{
		int len=objArray.length;
		for(int i=0;i<len;i++)
		{
			// Compares by identity, not equals.
			if(objArray[i]==obj)
			{
				return true;
			}
		}
		return false;		
	}
	
	static final void freeArray(Object[] objArray)
	{
		// free arr
                if(objArray != null)
                {
                    final int clLen=objArray.length;
                    for(int i=0;i<clLen;i++)
                        objArray[i]=null;
                }
	}
	
}
