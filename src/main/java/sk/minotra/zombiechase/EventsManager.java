/*
 * Static registry that polls every queued Event on each update and passes the type of each fired
 * event to every registered delegate. The counts mirror the Vector sizes.
 */
package sk.minotra.zombiechase;

import java.util.Vector;

public class EventsManager 
{
	private static Vector delegates = new Vector();
	private static int delegatesCount = 0;
	private static Vector events = new Vector();
	private static int eventsCount = 0;
	public static void addDelegate(EventsDelegate delegate)
	{
		// Duplicates are ignored, so a delegate hears each fired event once.
		if(!delegates.contains(delegate))
		{
			delegates.addElement(delegate);
			delegatesCount = delegates.size();
		}
	}
	public static void addEvent(Event event)
	{
		events.addElement(event);
		eventsCount = events.size();
	}
	public static void deleteAllEvents()
	{
		events.removeAllElements();
		// Delegates are cleared too and must register again after this call.
		delegates.removeAllElements();
		eventsCount = 0;
		delegatesCount = 0;
	}
	public static void update()
	{
		int i;
		int j;
		for(i=0;i<eventsCount;i++)
		{
			if(((Event)(events.elementAt(i))).update()==false)
			{
				for(j=0;j<delegatesCount;j++)
				{
					((EventsDelegate)(delegates.elementAt(j))).eventFired(((Event)(events.elementAt(i))).type);
				}
				// random and repeating events stay in the list
				if(((Event)(events.elementAt(i))).timingType==Events.TYPE_RANDOM_IN_TIME_EVENT ||((Event)(events.elementAt(i))).timingType == Events.TYPE_REPEATING_EVENT)
				{
					continue;
				}
				
				// A fired timed event is removed once its delegates have been notified.
				events.removeElementAt(i);
				eventsCount--;
			}
		}
	}
}
