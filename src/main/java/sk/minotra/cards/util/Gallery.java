/*
 * Keeps one unlocked flag per gallery picture in a fixed-size boolean array and stores it through
 * the RMSHandler callbacks. save writes one boolean per picture in index order, load reads them
 * back in that order into the existing array, and setDefault writes the same number of false
 * values. No length is written, so load lines up only when the picture count matches the count
 * used when the data was saved; rmsName is not used by any of the three.
 */
package sk.minotra.cards.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.cards.rms.RMSHandler;

public class Gallery implements RMSHandler
{
    private boolean[] picUnlocked = null;

    
    // constructor
    
    public Gallery(int galleryItemsCount)
    {
        // create arrays
        picUnlocked = new boolean[galleryItemsCount];
    }
    
    // get-er/set-ers
    
    public int getPicturesCount()
    {
        return picUnlocked.length;
    }
    
    /**
     * picIdx must be in 0..getPicturesCount()-1, or the array access throws.
     */
    public boolean isPictureUnlocked(int picIdx)
    {
        return picUnlocked[picIdx];
    }
    
    public void setPictureUnlocked(int picIdx, boolean unlocked)
    {
        picUnlocked[picIdx] = unlocked;
    }
    
    public void save(DataOutputStream dos, String rmsName)
        throws IOException
    {
        final int clPicUnlocked = picUnlocked.length;
        for(int i=0; i < clPicUnlocked; i++)
        {
            dos.writeBoolean(picUnlocked[i]);
        }
    }
    public void load(DataInputStream dis, String rmsName)
        throws IOException
    {
        // The array length set in the constructor decides how many booleans are read.
        final int clPicUnlocked = picUnlocked.length;
        for(int i=0; i < clPicUnlocked; i++)
        {
            picUnlocked[i] = dis.readBoolean();
        }
    }
    
    public void setDefault(DataOutputStream dos, String rmsName)throws IOException
    {
        final int clPicUnlocked = picUnlocked.length;
        for(int i=0; i < clPicUnlocked; i++)
        {
            dos.writeBoolean(false);
        }

    }
}
