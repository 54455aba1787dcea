/*
 * Declares the callback a Timer invokes with its tag when it expires.
 */
package sk.minotra.zombiechase;

public interface TimerDelegate
{
	public void fireTimer(int pTag);
}
