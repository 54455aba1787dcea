/*
 * Splits a string on an exact delimiter substring, not on single characters, and keeps empty
 * pieces. With ",", "a,,b" gives "a", "", "b".
 */
package sk.minotra.zombiechase.graphics;

public class StringTokenizer
{
	private String string, delim;
	
	public StringTokenizer(String string, String delim)
	{
		this.string = string;
		this.delim = delim;
	}
	
	public boolean hasMoreTokens()
	{
		return string != null;
	}
	
	public String nextToken()
	{
		int index = string.indexOf( delim );
		String result;
		if(index != -1)
		{
			result = string.substring( 0, index );
			string = string.substring( index + delim.length() );
		}
		else
		{
			result = string;
			// A null string ends iteration, so the text after the last delimiter is always
			// returned as the final token.
			string = null;
		}
		
		return result;
	}
}
