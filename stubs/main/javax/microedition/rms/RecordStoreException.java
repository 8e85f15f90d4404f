// Stands in for the J2ME record store error.
package javax.microedition.rms;

/**
 * Unlike J2ME, this stub has no constructor without a message.
 */
public class RecordStoreException extends Exception {

	public RecordStoreException(String message) {
		super(message);
	}
}
