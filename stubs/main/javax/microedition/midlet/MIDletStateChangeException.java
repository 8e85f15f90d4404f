// Stands in for the J2ME exception a MIDlet throws when it can't change state.
package javax.microedition.midlet;

/**
 * Unlike J2ME, this stub has no constructor taking a message.
 */
public class MIDletStateChangeException extends Exception {
}
