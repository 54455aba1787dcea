/* Stand-in for the MIDP-on-Android layer, which is not in this repository. */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception
{
}
