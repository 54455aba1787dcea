/* Stand-in for the MIDP-on-Android layer, which is not in this repository: a record store kept
 * as one file in the app's files folder, so records survive a restart. */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import inlogic.android.app.InlogicMidletActivity;

public class RecordStore
{
	private final File file;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file)
	{
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException
	{
		File dir = new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), "rms");
		// Each open builds a fresh store from the file, unlike MIDP, where opening an already open
		// name returns the same RecordStore object.
		RecordStore store = new RecordStore(new File(dir, name));
		try
		{
			if (store.file.exists())
			{
				DataInputStream in = new DataInputStream(new FileInputStream(store.file));
				try
				{
					for (int n = in.readInt(); n > 0; n--)
					{
						byte[] record = new byte[in.readInt()];
						in.readFully(record);
						store.records.add(record);
					}
				}
				finally
				{
					in.close();
				}
			}
			else if (createIfNecessary)
			{
				dir.mkdirs();
				store.write();
			}
			else
			{
				throw new RecordStoreNotFoundException(name);
			}
		}
		catch (IOException e)
		{
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	private void write() throws IOException
	{
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try
		{
			out.writeInt(records.size());
			for (byte[] record : records)
			{
				out.writeInt(record.length);
				out.write(record);
			}
		}
		finally
		{
			out.close();
		}
	}

	public int getNumRecords()
	{
		return records.size();
	}

	/** Record ids start at 1. */
	public byte[] getRecord(int recordId) throws RecordStoreException
	{
		if (recordId < 1 || recordId > records.size())
			throw new RecordStoreException("Invalid record id " + recordId);
		return records.get(recordId - 1).clone();
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException
	{
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return records.size();
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException
	{
		if (recordId < 1 || recordId > records.size())
			throw new RecordStoreException("Invalid record id " + recordId);
		records.set(recordId - 1, Arrays.copyOfRange(newData, offset, offset + numBytes));
		save();
	}

	private void save() throws RecordStoreException
	{
		try
		{
			write();
		}
		catch (IOException e)
		{
			throw new RecordStoreException(e.toString());
		}
	}

	/**
	 * Does nothing, so the store stays usable. MIDP closes it, and later calls throw
	 * RecordStoreNotOpenException.
	 */
	public void closeRecordStore() throws RecordStoreException
	{
	}
}
