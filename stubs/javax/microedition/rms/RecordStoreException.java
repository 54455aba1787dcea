/* Stand-in for the MIDP-on-Android layer, which is not in this repository. */
package javax.microedition.rms;

public class RecordStoreException extends Exception
{
	public RecordStoreException(String message)
	{
		super(message);
	}
}
