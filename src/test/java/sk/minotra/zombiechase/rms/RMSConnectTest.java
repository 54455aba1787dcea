/*
 * Checks RMSConnect against a handler that keeps four star bytes in "mainRms" and a sound flag in
 * "sounds": create writes defaults that a new handler loads, save overwrites and load restores,
 * and loading a store that was never created leaves the handler unchanged. Before each test a
 * fresh Robolectric activity becomes the default activity that hosts the stores.
 */
package sk.minotra.zombiechase.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sk.minotra.zombiechase.MidpTestRunner;

import inlogic.android.app.InlogicMidletActivity;

@RunWith(MidpTestRunner.class)
public class RMSConnectTest
{
	/** The two stores of MainCanvas: "mainRms" holds the stars, "sounds" the sound flag. */
	static class State implements RMSHandler
	{
		byte[] stars = new byte[4];
		boolean soundOn = false;

		public void save(DataOutputStream dos, String rms) throws IOException
		{
			// Any name other than "mainRms" is treated as the sound store.
			if (rms.equals("mainRms"))
				dos.write(stars);
			else
				dos.writeBoolean(soundOn);
		}

		public void load(DataInputStream dis, String rms) throws IOException
		{
			// readFully needs exactly as many bytes as stars holds, four here.
			if (rms.equals("mainRms"))
				dis.readFully(stars);
			else
				soundOn = dis.readBoolean();
		}

		public void setDefault(DataOutputStream dos, String rms) throws IOException
		{
			// Sets the defaults in memory and then writes them, so after create the handler and
			// the store hold the same values.
			if (rms.equals("mainRms"))
				stars = new byte[] { 0, -1, -1, -1 };
			else
				soundOn = true;
			save(dos, rms);
		}
	}

	@Before
	public void host()
	{
		// The third test expects no store left over from earlier tests.
		InlogicMidletActivity.DEFAULT_ACTIVITY = Robolectric.setupActivity(Activity.class);
	}

	@Test
	public void createWritesDefaultsThatASecondStartLoads()
	{
		State state = new State();
		RMSConnect main = new RMSConnect("mainRms", state);
		RMSConnect sounds = new RMSConnect("sounds", state);
		// A store does not exist until create runs.
		assertFalse(main.exist());
		main.create();
		sounds.create();
		assertTrue(main.exist());
		assertArrayEquals(new byte[] { 0, -1, -1, -1 }, state.stars);
		assertTrue(state.soundOn);

		// A new handler starts with zero stars and sound off, so the values checked can only come
		// from the stores.
		State restarted = new State();
		new RMSConnect("mainRms", restarted).load();
		new RMSConnect("sounds", restarted).load();
		assertArrayEquals(new byte[] { 0, -1, -1, -1 }, restarted.stars);
		assertTrue(restarted.soundOn);
	}

	@Test
	public void saveOverwritesTheRecordAndLoadRestoresIt()
	{
		State state = new State();
		RMSConnect main = new RMSConnect("mainRms", state);
		RMSConnect sounds = new RMSConnect("sounds", state);
		main.create();
		sounds.create();
		state.stars = new byte[] { 3, 2, 0, -1 };
		state.soundOn = false;
		main.save();
		sounds.save();
		// Overwrites memory so that only load can bring back the saved values.
		state.stars = new byte[4];
		state.soundOn = true;
		main.load();
		sounds.load();
		assertArrayEquals(new byte[] { 3, 2, 0, -1 }, state.stars);
		assertFalse(state.soundOn);
	}

	@Test
	public void loadOfAMissingStoreLeavesTheStateAlone()
	{
		State state = new State();
		state.stars = new byte[] { 1, 1, 1, 1 };
		new RMSConnect("mainRms", state).load();
		new RMSConnect("sounds", state).load();
		assertArrayEquals(new byte[] { 1, 1, 1, 1 }, state.stars);
		assertFalse(state.soundOn);
		// load does not create the store.
		assertFalse(new RMSConnect("sounds", state).exist());
	}
}
