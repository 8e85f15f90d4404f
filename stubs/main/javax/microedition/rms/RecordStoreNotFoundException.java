// Stands in for the J2ME error of a record store that doesn't exist.
package javax.microedition.rms;

/**
 * Unlike J2ME, this stub has no constructor without a message.
 */
public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
