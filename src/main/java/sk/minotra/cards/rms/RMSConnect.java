package sk.minotra.cards.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Binds one record store name to a handler. The store is used as a single record, namely the first
 * id the enumeration returns.
 */
public class RMSConnect {
    
    /** ID zaznamu v RMS */    
    private int rmsId = -1;
    
    /** nazov RMS */
    private String rmsName;
    
    /** handler pre nacitanie a ulozenie zaznamu */
    private RMSHandler handler;
    
    /**
     * Inicializacia pre manipulaciu - ulozenie - nacitanie dat z RMS
     * @param rmsName Meno RMS
     * @param handler Handler ktori obsluhuje operacie save/load/setDefault
     */
    public RMSConnect (String rmsName, RMSHandler handler) {
        this.rmsName = rmsName;
        this.handler = handler;        
    }

    /**
     * Ulozenie dat do RMS
     */
    public void save () {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(rmsName, true);
            
            // ziskanie aktualneho rmsId zaznamu pre daný RMS
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            // save only overwrites an existing record through setRecord and never adds one, so
            // create must have run first. On an empty store nextRecordId throws, the exception is
            // printed and nothing is written.
            rmsId = re.nextRecordId();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);            
            
            // pomocou rozhrania RMSHandler sa definuju ulozene data
            handler.save(dos, rmsName);
            
            rs.setRecord(rmsId, bos.toByteArray(), 0, bos.toByteArray().length);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Throwable ex1) {
            }
        }
    }    

    /**
     * Nacitanie dat z RMS
     * @return vracia true ak sa nacitanie podarilo
     */
    public boolean load () {
        boolean noErr = false;
        RecordStore rs = null;
        try {
            // With false a missing store throws RecordStoreNotFoundException instead of being
            // created, so load returns false for it.
            rs = RecordStore.openRecordStore(rmsName, false);
            
            // ziskanie aktualneho rmsId zaznamu pre daný RMS
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            rmsId = re.nextRecordId();
            
            byte[] ret = rs.getRecord(rmsId);
            ByteArrayInputStream bis = new ByteArrayInputStream(ret);
            DataInputStream dis = new DataInputStream(bis);

            // pomocou rozhrania RMSHandler sa definuju nacitane data
            handler.load(dis, rmsName);            

            rs.closeRecordStore();
            // Set only after the handler has read all its data, so any read or parse failure makes
            // load return false.
            noErr = true;
            
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Throwable ex1) {
            }
        }
        return noErr;
    }

    /**
     * Vytvori novy zaznam v RMS a nacita prednastavene hodnoty.
     */
    public final void create() {
        try {
            // Deleting first leaves getNumRecords at 0 below, so the defaults become the only
            // record. A missing store is ignored here.
            RecordStore.deleteRecordStore(rmsName); // vymazanie predchadzajuceho zaznamu
        } catch (Exception ex) {
        }

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(rmsName, true);

            if (rs.getNumRecords() == 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);

                // pomocou rozhrania RMSHandler sa definuju ulozene data
                handler.setDefault(dos, rmsName);
                // rmsId keeps the id of the new default record.
                rmsId = rs.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Vymazanie dat v RMS
     * @return vracia true ak sa vymazanie podarilo
     */
    public boolean delete () {
        try {
            // A store that does not exist counts as deleted and returns true; any other
            // RecordStoreException returns false.
            RecordStore.deleteRecordStore(rmsName);
        } catch (RecordStoreNotFoundException rsne) {
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Vracia true ak sa dany RMS nachadza na pamati
     */    
    public boolean isExist () {
        boolean back = false;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(rmsName, false);
            back = true;
        } catch (RecordStoreNotFoundException rsne) {
        } catch (Exception ex) {
            // Any failure other than not-found still reports the store as existing.
            back = true;
        } finally {
            try {
              rs.closeRecordStore();            
            } catch (Throwable th) {
            }
        }
        return back;
    }
}
