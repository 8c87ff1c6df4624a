/*
 * Reveals the new image from both outer edges of theRect toward its middle. Each frame draws two
 * clipped strips, one grown from the near edge and one from the far edge, with highBitmap offset
 * so the strips slide inward until they meet at center. The step is half of CalculateMoveValue but
 * at least 1. The method returns true once the strips meet, or false when WaitTransitionTime
 * reports false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

//Transition class
public class TransSliC extends TransAct
{
	////////////////////////////////////////////////////////////////////////
	public boolean DoActualTransition (Graphics g, Panel parent, Image highBitmap,
		int windowWidth, int windowHeight, Rectangle theRect,
		int direction, int size, long last_time)
	{
		int moverate = Math.max (m_Transition.CalculateMoveValue (windowWidth, windowHeight) / 2, 1);

		int left = theRect.x;
		int top = theRect.y;
		int width = theRect.width;
		int height = theRect.height;
		int center;
		int lo;
		int hi;

		// the transition time is only checked on every fourth frame
		switch (direction)
		{
			case Transition.m_iConstTransitionDirectionVertical:

				center = top + height / 2;
				lo = top + moverate;
				hi = (top + height) - moverate;
				// This loop consults WaitTransitionTime on frames 1, 5, 9 and so on, while the
				// horizontal loop below does so on frames 0, 4, 8, so only the horizontal one can
				// stop before drawing anything.
				for (int frame = 0; frame % 4 != 1 || m_Transition.WaitTransitionTime (last_time); frame++)
				{
					Graphics pp = g.create ();
					pp.clipRect (left, top, width, lo - top);
					// The image is offset by lo - center, so the row just above lo always shows
					// image row center - 1 as the strip grows.
					pp.drawImage (highBitmap, 0, lo - center, parent);
					pp.dispose ();
					pp.finalize ();

					pp = g.create ();
					pp.clipRect (left, hi, width, (top + height) - hi);
					pp.drawImage (highBitmap, 0, hi - center, parent);
					pp.dispose ();
					pp.finalize ();
					if (center == lo)
					{
						return (true);
					}
					else
					{
						lo = Math.min (lo + moverate, center);
						hi = Math.max (hi - moverate, center);
						// Whichever edge reaches center first pulls the other onto it; e.g. top 0,
						// height 101, moverate 20: center 50, lo goes 20, 40, 50 and hi goes 81,
						// 61, 50, so the last frame draws both strips touching at row 50.
						if (center == lo)
						{
							hi = center;
						}
						else
						if (center == hi)
						{
							lo = center;
						}
					}
				}

				return (false);

			default:

				center = left + width / 2;
				lo = left + moverate;
				hi = (left + width) - moverate;
				for (int frame = 0; frame % 4 != 0 || m_Transition.WaitTransitionTime (last_time); frame++)
				{
					Graphics pp1 = g.create ();
					pp1.clipRect (left, top, lo - left, height);
					pp1.drawImage (highBitmap, lo - center, 0, parent);
					pp1.dispose ();
					pp1.finalize ();

					pp1 = g.create ();
					pp1.clipRect (hi, top, (left + width) - hi, height);
					pp1.drawImage (highBitmap, hi - center, 0, parent);
					pp1.dispose ();
					pp1.finalize ();
					if (center == lo)
					{
						return (true);
					}
					else
					{
						lo = Math.min (lo + moverate, center);
						hi = Math.max (hi - moverate, center);
						if (center == lo)
						{
							hi = center;
						}
						else
						if (center == hi)
						{
							lo = center;
						}
					}
				}

				return (false);
		}

	}

}
