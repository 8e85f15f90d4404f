package sk.minotra.cards.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * save, load and setDefault must write and read the same fields in the same order, because load
 * gets back exactly the bytes the last save or setDefault wrote.
 */
public interface RMSHandler {
    
    /**
     * Metoda pre ulozenie dat.
     * @param o definuje postupne data ktore sa ukladaju
     * @param rmsName nazov RMS
     * @throws IOException
     */    
    public void save (DataOutputStream o, String rmsName) throws IOException;
    
    /**
     * Metoda pre nacitanie dat.
     * @param i definuje postupne data ktore sa nacitavaju
     * @param rmsName nazov RMS
     * @throws IOException
     */    
    public void load (DataInputStream i, String rmsName) throws IOException;

    /**
     * Metoda pre prednastavenie dat.
     * @param dos prednastavene data ktore sa postupne ukladaju
     * @param rmsName nazov RMS
     * @throws IOException
     */    
    public void setDefault(DataOutputStream dos, String rmsName) throws IOException;
}
