package sk.minotra.zombiechase.animations;

import java.io.DataInputStream;

/**
 * This class is used to read the CPL files.	
 */
public class MCPLReader
{

	/**
	* This function is used to read the CPL file and returns the short matrix containing all the values read from the file.  	
	 */
	public static short[][] readCplFile( String cplFile) throws Exception
	{			
		DataInputStream dstrm = null;
		// The resource is looked up through String's class, so a path without a leading slash
		// resolves relative to that class's package.
		try
		{
			/*To read the file using the inputStream*/
			dstrm = new DataInputStream(String.class.getResourceAsStream(cplFile));

			/*To read the file identifier*/
			dstrm.readInt();
			/*To read the byteflag */
			byte byteFlag = dstrm.readByte();
			/* To read the number of clips. */
			int iNoOfClips = dstrm.readShort();
			
			// Each of the four low flag bits that is set adds one short per clip. For example, a
			// flag of 0x05 gives two columns.
			int options = 0;
			if((byteFlag & 0x04) != 0) options++;
			if((byteFlag & 0x01) != 0) options++;
			if((byteFlag & 0x02) != 0) options++;
			if((byteFlag & 0x08) != 0) options++;
			
			
			/*Matrix of short format */
			short cordinatesTable[][] = new short[iNoOfClips][options];
			
		
			for(int iCounter = 0; iCounter < iNoOfClips; iCounter++)
			{				
				for(int iTemp = 0 ; iTemp < options ; iTemp++)
				{
					cordinatesTable[iCounter][iTemp] = dstrm.readShort();
				}			
			}
			return cordinatesTable;
		}
		finally
		{
			// Closes the stream on every path, an exception's too.
			if(dstrm != null)
				dstrm.close();
		}
	}
}
