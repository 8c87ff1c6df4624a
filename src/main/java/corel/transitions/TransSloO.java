/*
 * Splits the old picture at the middle of theRect and pushes both halves outward while the new
 * image appears in a growing central band. Even steps shift the part beyond each side of the band
 * outward by moverate with copyArea; odd steps draw highBitmap at offset zero clipped to the band
 * and widen it by moverate per side. The step is a quarter of CalculateMoveValue but at least 1.
 * WaitTransitionTime gets half of last_time after each widening; the method returns false on its
 * refusal, or true once the band reaches the near edge.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

////////////////////////////////////////////////////////////////////////

public class TransSloO extends TransAct
{
	////////////////////////////////////////////////////////////////////////
	public boolean DoActualTransition (Graphics g, Panel parent, Image highBitmap,
		int windowWidth, int windowHeight, Rectangle theRect,
		int direction, int size, long last_time)
	{
		int moverate = Math.max (m_Transition.CalculateMoveValue (windowWidth, windowHeight) / 4, 1);

		int left = theRect.x;
		int top = theRect.y;
		int width = theRect.width;
		int height = theRect.height;
		int right = left + width;
		int bottom = top + height;
		int center;

		// even steps push the old image outwards, odd steps reveal the new one in the middle
		switch (direction)
		{
			// The default label is listed first, yet Java takes it only for directions that match
			// no case, so the vertical direction still reaches its own branch; in both branches
			// the loop leaves only by return.
			default:
				center = left + width / 2;
				int lo = center - moverate;
				int hi = center + moverate;
				for (int step = 0; ; step++)
				{
					Graphics pp;
					if (step % 2 == 0)
					{
						pp = g.create ();
						pp.clipRect (left, top, lo - left, height);
						pp.copyArea (left, top, lo - left, height, -moverate, 0);
						pp.dispose ();
						pp.finalize ();

						pp = g.create ();
						pp.clipRect (hi - moverate, top, right - hi + moverate, height);
						// The right-hand copy moves [hi - moverate, right - moverate) to [hi,
						// right), and the clip starts one step left of hi so the destination stays
						// inside it.
						pp.copyArea (hi - moverate, top, right - hi, height, moverate, 0);
						pp.dispose ();
						pp.finalize ();
					}
					else
					{
						pp = g.create ();
						pp.clipRect (lo, top, hi - lo, height);
						pp.drawImage (highBitmap, 0, 0, parent);
						pp.dispose ();
						pp.finalize ();

						if (left == lo)
							return (true);
						else
						{
							// Example: left 0, width 101, moverate 10 give center 50 and a band
							// from 40 to 60; after four widenings lo is 0 while hi is 100, so hi
							// is snapped to 101 and the next draw covers the whole rect.
							lo = Math.max (lo - moverate, left);
							hi = Math.min (hi + moverate, right);
							if (left == lo)
								hi = right;
							else
							if (right == hi)
								lo = left;
							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return (false);
						}
					}
				}

			case Transition.m_iConstTransitionDirectionVertical:
				// The vertical band spans rows upper to lower around center, the strips above and
				// below are shifted up and down, and the branch ends once upper reaches top.
				center = top + height / 2;
				int upper = center - moverate;
				int lower = center + moverate;
				for (int step = 0; ; step++)
				{
					Graphics pp1;
					if (step % 2 == 0)
					{
						pp1 = g.create ();
						pp1.clipRect (left, top, width, upper - top);
						pp1.copyArea (left, top, width, upper - top, 0, -moverate);
						pp1.dispose ();
						pp1.finalize ();
		
						pp1 = g.create ();
						pp1.clipRect (left, lower - moverate, width, (bottom - lower) + moverate);
						pp1.copyArea (left, lower - moverate, width, bottom - lower, 0, moverate);
						pp1.dispose ();
						pp1.finalize ();
					}
					else
					{
						pp1 = g.create ();
						pp1.clipRect (left, upper, width, lower - upper);
						pp1.drawImage (highBitmap, 0, 0, parent);
						pp1.dispose ();
						pp1.finalize ();

						if (top == upper)
							return (true);
						else
						{
							upper = Math.max (upper - moverate, top);
							lower = Math.min (lower + moverate, bottom);
							if (top == upper)
								lower = bottom;
							else
							if (bottom == lower)
								lower = top;
							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return (false);
						}
					}
				}
		}
	}

}
