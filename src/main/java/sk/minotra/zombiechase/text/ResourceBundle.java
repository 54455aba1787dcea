/*
 * Reads the whole file once in the constructor into a key map and a list in file order, then
 * answers lookups by key or by position.
 */
package sk.minotra.zombiechase.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Localised strings read from a UTF-8 file of KEY=VALUE lines. Blank lines and lines starting
 * with # are skipped, and \n (backslash, n) in a value is a line break. A missing key or index
 * gives "", and a missing file leaves the bundle empty.
 */
public class ResourceBundle
{
	private Hashtable<String, String> byKey = new Hashtable<String, String>();
	private Vector<String> byIndex = new Vector<String>();

	/**
	 * path is relative to the assets, e.g. "/lang/en/m.csr".
	 */
	public ResourceBundle( MIDlet midlet, String path )
	{
		// The resource is looked up under /assets, so path must start with a slash.
		InputStream is = ResourceBundle.class.getResourceAsStream( "/assets" + path );
		if( is == null )
		{
			System.out.println( "ResourceBundle: missing /assets" + path );
			return;
		}

		try
		{
			BufferedReader reader = new BufferedReader( new InputStreamReader( is, "UTF-8" ) );
			for( String line = reader.readLine(); line != null; line = reader.readLine() )
			{
				// The line is split at the first '=', so a value may itself contain '='; a line
				// without one, blank lines included, is skipped.
				int eq = line.indexOf( '=' );
				if( line.startsWith( "#" ) || eq == -1 )
				{
					continue;
				}
				String value = line.substring( eq + 1 ).replace( "\\n", "\n" );
				// For a repeated key byKey keeps the last value, but each occurrence still takes
				// its own index in byIndex.
				byKey.put( line.substring( 0, eq ), value );
				byIndex.addElement( value );
			}
			reader.close();
		}
		catch( IOException e )
		{
			// Entries read before the error stay in the bundle.
			System.out.println( "ResourceBundle: reading /assets" + path + ": " + e );
		}
	}

	public String getHashedString( String key )
	{
		String result = byKey.get( key );
		return result != null ? result : "";
	}

	/**
	 * The index-th entry in file order, counting from 0.
	 */
	public String getHashedString( int index )
	{
		return index >= 0 && index < byIndex.size() ? byIndex.elementAt( index ) : "";
	}
}
