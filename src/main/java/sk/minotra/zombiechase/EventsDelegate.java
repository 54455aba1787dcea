/*
 * Callback through which EventsManager reports each fired event's type code.
 */
package sk.minotra.zombiechase;

public interface EventsDelegate 
{
	public void eventFired(int type);
}
