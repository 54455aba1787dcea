/*
 * Holds one scheduled event: a Timer armed at construction according to its Events timing kind.
 * update polls that timer, reports firing and re-arms random and repeating timers.
 */
package sk.minotra.zombiechase;

public class Event
{
	int timingType;
	int type;
	int randomTime = 0;
	int timeInMillis = 0;
	boolean destroyed = false;
	
	Timer timer = null;
	
	public Event(int timingType, int type, int timeInMillis)
	{
		createEvent(timingType, type, timeInMillis);
	}
	
	/**
	 * A random event's first delay is Common.getRandomUInt(timeInMillis) alone; timeInMillis is
	 * stored only for the kinds that re-arm.
	 */
	private void createEvent(int timingType, int type, int timeInMillis)
	{
		switch(timingType)
		{
			case Events.TYPE_TIMED_EVENT:
			{
				timer = new Timer(timeInMillis);
				timer.start();
			}
			break;
			case Events.TYPE_RANDOM_IN_TIME_EVENT:
			{
				this.timeInMillis = timeInMillis;
				randomTime = Common.getRandomUInt(timeInMillis);	
				timer = new Timer(randomTime);
				timer.start();
			}
			break;
			case Events.TYPE_REPEATING_EVENT:
			{
				this.timeInMillis = timeInMillis;
				timer = new Timer(timeInMillis);
				timer.start();
			}
			break;
		}
		this.timingType = timingType;
		this.type = type;
		destroyed = false;
	}
	
	// returns false when the event fires
	public boolean update()
	{
		boolean eventExists = false;
		
		if(!destroyed)
		{
			// A true result from the timer keeps the event pending, so update returns true.
			if(timer.update()==true)	// pokial je timer true
			{
				destroyed = false;
				eventExists = true;
			}
			else
			{
				if(timingType==Events.TYPE_TIMED_EVENT)
				{
					// A timed event fires once; after that, update returns false without polling
					// the timer.
					destroyed = true;
				}
				else if(timingType==Events.TYPE_RANDOM_IN_TIME_EVENT)
				{
					// Later random delays add a base: 1700 up to level 5 and 1200 beyond, or 1200
					// in pack 1 and 900 on its level 15. For example, pack 0, level 3 and
					// timeInMillis 2000 give 1700 plus Common.getRandomUInt(2000).
					if(Levels.currentLevel>5)
						randomTime = 1200;
					else
						randomTime = 1700;
					if(Levels.currentPack == 1)
					{
						
						randomTime = 1200;
						if(Levels.currentLevel == 15)
						{
							randomTime = 900;
						}
					}
					randomTime += Common.getRandomUInt(timeInMillis);	
					timer = new Timer(randomTime);
					timer.start();
				}
				else if(timingType==Events.TYPE_REPEATING_EVENT)
				{
					timer = new Timer(timeInMillis);
					timer.start();
				}
				else
				{
					eventExists = true;
				}
			}
		}
		return eventExists;
	}
}
