package sk.minotra.zombiechase.text;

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
		InputStream is = ResourceBundle.class.getResourceAsStream( "/assets" + path );
		if( is == null )
		{
			System.out.println( "ResourceBundle: missing /assets" + path );
			return;
		}

		StringBuffer text = new StringBuffer();
		try
		{
			InputStreamReader reader = new InputStreamReader( is, "UTF-8" );
			char[] buf = new char[ 1024 ];
			int n;
			while( ( n = reader.read( buf ) ) != -1 )
			{
				text.append( buf, 0, n );
			}
			reader.close();
		}
		catch( Exception e )
		{
			System.out.println( "ResourceBundle: reading /assets" + path + ": " + e );
		}

		int start = 0;
		int length = text.length();
		while( start < length )
		{
			int end = text.indexOf( "\n", start );
			if( end == -1 )
			{
				end = length;
			}
			String line = text.substring( start, end );
			start = end + 1;

			if( line.endsWith( "\r" ) )
			{
				line = line.substring( 0, line.length() - 1 );
			}
			int eq = line.indexOf( '=' );
			if( line.length() == 0 || line.charAt( 0 ) == '#' || eq == -1 )
			{
				continue;
			}

			String value = replaceLineBreaks( line.substring( eq + 1 ) );
			byKey.put( line.substring( 0, eq ), value );
			byIndex.addElement( value );
		}
	}

	private static String replaceLineBreaks( String value )
	{
		int index = value.indexOf( "\\n" );
		while( index != -1 )
		{
			value = value.substring( 0, index ) + "\n" + value.substring( index + 2 );
			index = value.indexOf( "\\n", index + 1 );
		}
		return value;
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
