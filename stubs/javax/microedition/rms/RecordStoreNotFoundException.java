/* Stand-in for the MIDP-on-Android layer, which is not in this repository. */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException
{
	public RecordStoreNotFoundException(String message)
	{
		super(message);
	}
}
