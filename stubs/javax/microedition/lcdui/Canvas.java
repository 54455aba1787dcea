/* Stand-in for the MIDP-on-Android layer, which is not in this repository. The canvas has the
 * size chosen by InlogicMidletActivity.chooseResolution; repaint() paints it at once into an
 * off-screen bitmap of that size, which the Android view draws scaled to itself. Touches are
 * mapped back to canvas coordinates. As in MIDP, key and pointer events never run while paint
 * does. */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas
{
	private final int width, height;
	private final Bitmap frame;
	private final Graphics graphics;
	private View view;

	protected Canvas()
	{
		DisplayMetrics dm = InlogicMidletActivity.DEFAULT_ACTIVITY.getResources().getDisplayMetrics();
		int[] size = InlogicMidletActivity.chooseResolution(dm.widthPixels, dm.heightPixels);
		width = size[0];
		height = size[1];
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		graphics = new Graphics(new android.graphics.Canvas(frame));
	}

	/**
	 * Ignored here, unlike MIDP, where it switches the canvas into or out of full-screen mode.
	 */
	public void setFullScreenMode(boolean mode)
	{
	}

	/**
	 * Paints at once on the calling thread, whereas MIDP only requests a later paint. So
	 * serviceRepaints, which in MIDP waits for pending paints, has an empty body here.
	 */
	public void repaint()
	{
		synchronized (frame)
		{
			graphics.setClip(0, 0, width, height);
			paint(graphics);
		}
		if (view != null)
			view.postInvalidate();
	}

	public void serviceRepaints()
	{
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode)
	{
	}

	protected void keyReleased(int keyCode)
	{
	}

	protected void pointerPressed(int x, int y)
	{
	}

	protected void pointerDragged(int x, int y)
	{
	}

	protected void pointerReleased(int x, int y)
	{
	}

	/** Called when the last finger leaves the screen. */
	protected void allPointersReleased()
	{
	}

	protected void showNotify()
	{
	}

	protected void hideNotify()
	{
	}

	/** Key codes from the hosting activity. */
	public void dispatchKey(int keyCode, boolean pressed)
	{
		synchronized (frame)
		{
			if (pressed)
				keyPressed(keyCode);
			else
				keyReleased(keyCode);
		}
	}

	View getView(Context context)
	{
		if (view == null)
			view = new CanvasView(context);
		return view;
	}

	private class CanvasView extends View
	{
		CanvasView(Context context)
		{
			super(context);
			setFocusable(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c)
		{
			synchronized (frame)
			{
				c.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			synchronized (frame)
			{
				pointerEvent(e);
			}
			return true;
		}

		private void pointerEvent(MotionEvent e)
		{
			int i = e.getActionIndex();
			int x = (int) (e.getX(i) * width / getWidth());
			int y = (int) (e.getY(i) * height / getHeight());
			switch (e.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					for (int p = 0; p < e.getPointerCount(); p++)
						pointerDragged((int) (e.getX(p) * width / getWidth()), (int) (e.getY(p) * height / getHeight()));
					break;
				case MotionEvent.ACTION_POINTER_UP:
					pointerReleased(x, y);
					break;
				case MotionEvent.ACTION_UP:
					pointerReleased(x, y);
					allPointersReleased();
					break;
				case MotionEvent.ACTION_CANCEL:
					allPointersReleased();
					break;
			}
		}
	}
}
