package sk.minotra.zombiechase;

/**
 * Accumulates elapsed milliseconds across update() calls and fires the delegate once, when the
 * elapsed time reaches duration. A duration of -1 never expires.
 */
public class Timer
{
	private boolean started = false;
	private boolean destroyed = false;
	private int duration = 0;
	private long elapsedTime = 0;
	private long lastTime = 0;
	private TimerDelegate delegate = null;
	private int tag = -1;
	private boolean reverse = false;
	private boolean paused = false;
	
	/**
	 * konstruktor
	 *
	 * @param pDuration dlzka casovaca v ms
	 */
	public Timer(int pDuration)
	{
		duration = pDuration;
	}
	
	/**
	 * konstruktor
	 *
	 * @param pDuration dlzka casovaca v ms
	 * @param pDelegate delegat pre akciu po vyprsani
	 */
	public Timer(int pDuration, TimerDelegate pDelegate)
	{
		duration = pDuration;
		delegate = pDelegate;
	}
	
	/**
	 * konstruktor
	 *
	 * @param pDuration dlzka casovaca v ms
	 * @param pDelegate objekt delegata
	 * @param pTag parameter, ktora bude poslaý ako parameter metodke delegata
	 */
	public Timer(int pDuration, TimerDelegate pDelegate, int pTag)
	{
		duration = pDuration;
		delegate = pDelegate;
		tag = pTag;
	}
	
	/**
	 * konstruktor
	 *
	 * @param pDuration dlzka casovaca v ms
	 * @param pDelegate objekt delegata
	 * @param pTag tag poslany delegatovi
	 * @param pReverted - ci sa ma pri kalkulacii casu pocitat smerom nadol
	 * ak je true, tak vrati hodnotu zostavajuceho casu
	 */
	public Timer(int pDuration, TimerDelegate pDelegate, int pTag,
		boolean pReverted)
	{
		duration = pDuration;
		delegate = pDelegate;
		tag = pTag;
		reverse = pReverted;
	}
	
	long now()
	{
		return System.currentTimeMillis();
	}
	
	public void start()
	{
		started = true;
	}
	
	public void pause()
	{
		paused = true;
	}
	
	public void resume()
	{
		paused = false;
	}
	
	/**
	 * Updatuje vnutorny cas,
	 * aby ak je nastavena hranica, vedel zsignalizovat koniec
	 */
	public boolean update()
	{
		boolean result = false;
		if(!destroyed)
		{
			if(started)
			{
				// The first update after start only records lastTime. While paused, time is not
				// added, but lastTime is still refreshed, so the paused span is never counted
				// after resume.
				if ((lastTime != 0) && (!paused))
					elapsedTime += now() - lastTime;
				lastTime = now();
				if (duration != -1 &&
					elapsedTime >= duration)
				{
					// The timer is marked destroyed before the delegate runs, so it cannot fire
					// twice. Later update calls return false.
					destroyed = true;
					started = false;
					if (delegate != null)
					delegate.fireTimer(tag);
				}
			}
			// This is true whenever the timer is not destroyed, even before start and on the call
			// that fires.
			result = true;
		}
		return result;
	}
	
	/**
	 * vrati cas v sekundach
	 */
	public int getSeconds()
	{
		// In reverse mode this returns the remaining whole seconds. For example, duration 5000
		// with 1200 elapsed gives 3.
		if (!reverse)
		return (int) (elapsedTime/1000);
		else
		return (int) ((duration-elapsedTime)/1000);
	}
	
	/**
	 * vrati cas v minutach
	 */
	public int getMinutes()
	{
		return getSeconds() / 60;
	}
	
	/**
	 * vrati hodnotu, ci sa casovac znicil
	 */
	public boolean isDestroyed()
	{
		return destroyed;
	}
}
