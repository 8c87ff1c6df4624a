/*
 * Slides the new image into theRect from one edge: each frame clips a fresh Graphics to the part
 * already covered and draws highBitmap offset so that it moves with that edge. The step per frame
 * is twice CalculateMoveValue, and WaitTransitionTime is called before each frame. The method
 * returns true once the image sits at offset zero over the whole rect, or false as soon as
 * WaitTransitionTime reports false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

////////////////////////////////////////////////////////////////////////
// Transition class
public class TransSli extends TransAct
{
	////////////////////////////////////////////////////////////////////////
	public boolean DoActualTransition (Graphics g, Panel parent, Image highBitmap,
		int windowWidth, int windowHeight, Rectangle theRect,
		int direction, int size, long last_time)
	{
		int moverate = m_Transition.CalculateMoveValue (windowWidth, windowHeight) * 2;

		int left = theRect.x;
		int top = theRect.y;
		int width = theRect.width;
		int height = theRect.height;
		int limit;

		switch (direction)
		{
			case Transition.m_iConstTransitionDirectionLeftToRight:

				// limit is the last leading position; e.g. left 0, width 100 and moverate 10 give
				// limit 90, so pos runs 0, 10 up to 90, the clip grows from 10 to 100 wide, and
				// the image x goes from -90 to 0.
				limit = left + width - moverate;
				for (int pos = left; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (left, top, (pos - left) + moverate, height);
					myGraphics.drawImage (highBitmap, pos - limit, 0, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					// Math.min clamps pos to limit, so this equality is reached even when the
					// width is not a multiple of moverate.
					if (limit == pos)
						return (true);
					else
						pos = Math.min (pos + moverate, limit);
				}
				return (false);

			case Transition.m_iConstTransitionDirectionTopToBottom:

				limit = top + height - moverate;
				for (int pos = top; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (left, top, width, (pos - top) + moverate);
					myGraphics.drawImage (highBitmap, 0, pos - limit, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (limit == pos)
						return (true);
					else
						pos = Math.min (pos + moverate, limit);
				}
				return (false);

			case Transition.m_iConstTransitionDirectionBottomToTop:

				// The upward and leftward slides start pos one step inside the far edge and count
				// it down to top or left, where the image offset pos - top or pos - left becomes
				// zero.
				limit = top + height;
				for (int pos = limit - moverate; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (left, pos, width, limit - pos);

					myGraphics.drawImage (highBitmap, 0, pos - top, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (top == pos)
						return (true);
					else
						pos = Math.max (pos - moverate, top);
				}
				return (false);

			default:

				limit = left + width;
				for (int pos = limit - moverate; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (pos, top, limit - pos, height);
					myGraphics.drawImage (highBitmap, pos - left, 0, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (left == pos)
						return (true);
					else
						pos = Math.max (pos - moverate, left);
				}
				return (false);
		}
	}

}
