/* Stand-in for the MIDP-on-Android layer, which is not in this repository. */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display
{
	private static Display display;
	private final MIDlet midlet;
	private Canvas current;

	private Display(MIDlet midlet)
	{
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet)
	{
		if (display == null || display.midlet != midlet)
			display = new Display(midlet);
		return display;
	}

	public Canvas getCurrent()
	{
		return current;
	}

	/** Puts the canvas on the MIDlet's activity. */
	public void setCurrent(final Canvas canvas)
	{
		// Takes only a Canvas, unlike MIDP, which takes any Displayable.
		current = canvas;
		midlet.getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				midlet.getActivity().setContentView(canvas.getView(midlet.getActivity()));
			}
		});
	}
}
