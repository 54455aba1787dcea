/*
 * Plays game audio from the app's "sfx/" asset folder in two ways. Music plays through a
 * MediaPlayer playlist, where each track is chosen by its position in the list. Short effects play
 * through a SoundPool, and each loaded sample ID is cached by file name. Both paths check the
 * static bSoundsOn flag, and turning sound off pauses the playlist. The players array is static,
 * so every SoundManager instance shares one playlist, and loading a new list releases the old
 * players.
 */
package sk.minotra.zombiechase.fx;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class SoundManager
{
	/**
	 * Checked by Play and playSfx. Nothing plays while it is false, which is its starting value.
	 */
	public static boolean  		bSoundsOn = false;
	
	/**
	 * A slot stays null when its file is not a mid/mp3 or failed to load or prepare, and Play
	 * skips null slots.
	 */
	private static MediaPlayer[]	apPlayers = null;
	private boolean[]				abPaused = null;
	
	
	//////////////////////////////////////////////////////////////////////////////////
	
	
	// SFX
    static HashMap<String, Integer>		mapSfxIds = new HashMap<String, Integer>();
    /**
     * Plays at most 10 streams at once on the music stream. It is shared by playSfx and
     * loadSounds.
     */
    static SoundPool					pSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);     
    
    
	/**
	 * Each position in asSoundFiles becomes the sound ID that Play takes. The previous players are
	 * released first so their native resources are freed before new ones are created.
	 */
	public void loadPlayList(String[] asSoundFiles)
	{
		// -
		// reset
		// -
		if (apPlayers != null)
		{
			for (int i = 0; i < apPlayers.length; i++)
			{
				if (apPlayers[i] != null)
				{
					apPlayers[i].release();
				}
			}
		}
		apPlayers = null;
		System.gc();
		
		
		// -
		// load new playlist
		// -
		apPlayers = new MediaPlayer[asSoundFiles.length];
		abPaused = new boolean[asSoundFiles.length];
		
		
		for(int i = 0; i < asSoundFiles.length; i++)
		{	
			abPaused[i] = false;
			
			// Any other extension leaves the slot null, so Play ignores that ID.
			if (asSoundFiles[i].endsWith("mid") || asSoundFiles[i].endsWith("mp3"))
			{
				try
				{					
					String sAudioFile = asSoundFiles[i];
					apPlayers[i] = new MediaPlayer();
					
					// A leading slash is dropped, so "/theme.mp3" and "theme.mp3" both open
					// "sfx/theme.mp3".
					if (sAudioFile.startsWith("/"))
					{
						sAudioFile = sAudioFile.substring(1);
					}
					
					AssetFileDescriptor descriptor = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + sAudioFile);
					
					apPlayers[i].reset();
					apPlayers[i].setDataSource( descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength() );
					descriptor.close();
					// prepare() is synchronous, so the track is ready when Play calls start().
					apPlayers[i].prepare();
				}
				catch (Exception e)
				{
					apPlayers[i] = null;
					e.printStackTrace();
				}
			}			
		}
	}
	
	public void Stop()
	{
		pauseAll();		
	}
	
	/**
	 * A MediaPlayer must be prepared again after stop() before it can start, which is why prepare
	 * follows stop. A player that fails to prepare is dropped to null.
	 */
	public void pauseAll()
	{		
		if (apPlayers != null)
		{
			for (int i = 0; i < apPlayers.length; i++)
			{
				if (apPlayers[i] != null && apPlayers[i].isPlaying())
				{
					abPaused[i] = true;
					apPlayers[i].stop();
					try
					{
						apPlayers[i].prepare();
					}
					catch (Exception e)
					{
						apPlayers[i] = null;
						e.printStackTrace();
					}
				}
			}
		}		
	}
	
	public boolean IsSoundOn() { return bSoundsOn; }
	
	public void SetSoundOn(boolean val) 
	{ 
		bSoundsOn = val; 
		if (!val) { Stop(); } 
	}
	
	// iLoops < 0  - loop
	// iLoops >= 0 - play once
	public void Play(int iSoundID, int iLoops)
	{		
		if (bSoundsOn)
		{
			if (apPlayers != null)
			{
				if (apPlayers[iSoundID] != null)
				{
					boolean bLoop = false;
					if (iLoops < 0)
					{
						bLoop = true;
					}
					
					try
					{
						apPlayers[iSoundID].setLooping(bLoop);	
						apPlayers[iSoundID].seekTo(0);
						apPlayers[iSoundID].start();
						abPaused[iSoundID] = false;
						apPlayers[iSoundID].setVolume(1.0f, 1.0f);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}			
			}
		}
	}
	
	
		
    //////////////////////////////////////////////////////////////////////////////
    // SFX
	public static void playSfx(String strFileName)
	{		
		playSfx(strFileName, 1f);
	}
	
	/**
	 * On first use, a file is loaded into the pool and its ID is cached. fRate is passed as the
	 * playback rate, and the sound plays once at priority 1.
	 */
	public static void playSfx(String strFileName, float fRate)
	{
		if (bSoundsOn)
		{
			Integer pID = null;
			
			if (mapSfxIds.containsKey(strFileName))
			{
				pID = mapSfxIds.get(strFileName);
			}
			else
			{
				try
				{
					AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + strFileName);
					pID = pSoundPool.load(pAFD, 1);
					// The ID is cached only after a successful load. A file that fails is tried
					// again on the next call.
					mapSfxIds.put(strFileName, pID);
					pAFD.close();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
			// the sound could not be loaded
			if (pID != null)
			{
				pSoundPool.play(pID, 1.0f, 1.0f, 1, 0, fRate);
			}
		}
	}
	
	/**
	 * Preloads effects so playSfx finds their IDs cached. An exception stops the loop, and any
	 * later names are loaded lazily by playSfx instead.
	 */
	public static void loadSounds(String[] strFileNames)
	{		
		try
		{
			for(String strFileName : strFileNames)
			{
			    AssetFileDescriptor pAFD = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().openFd("sfx/" + strFileName);
			    Integer pID = pSoundPool.load(pAFD, 1);
			    mapSfxIds.put(strFileName, pID);
			    pAFD.close();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
