/*
 * Pushes the old picture out of theRect while the new image is uncovered behind it, alternating
 * two kinds of step. Even steps shift the pixels already on screen by moverate with copyArea; odd
 * steps draw highBitmap at offset zero, clipped to the uncovered strip, and then advance pos. The
 * step is half of CalculateMoveValue but at least 1. WaitTransitionTime is called only after odd
 * steps, with half of last_time, and the method returns true once pos reaches the far edge or
 * false when that call reports false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

////////////////////////////////////////////////////////////////////////
//Transition class
public class TransSlo extends TransAct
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
		int right = left + width;
		int bottom = top + height;
		int pos;

		// even steps push the old image aside, odd steps reveal the new one
		switch (direction)
		{
			case Transition.m_iConstTransitionDirectionLeftToRight:
				pos = left + moverate;
				// The loop exits only through its returns, so control never falls out of this case
				// into the next one.
				for (int step = 0; ; step++)
				{
					Graphics pp;
					if (step % 2 == 0)
					{
						pp = g.create ();
						pp.clipRect (pos, top, right - pos, height);
						// The copy source starts moverate to the left of pos, so old pixels in
						// [pos - moverate, right - moverate) land on [pos, right); the clip keeps
						// them from spilling past the rect.
						pp.copyArea (pos - moverate, top, right - pos, height, moverate, 0);
						pp.dispose ();
						pp.finalize ();
					}
					else
					{
						pp = g.create ();
						pp.clipRect (left, top, pos - left, height);
						pp.drawImage (highBitmap, 0, 0, parent);
						pp.dispose ();
						pp.finalize ();
						// With left 0, width 100 and moverate 30, pos takes 30, 60, 90, 100; on
						// the step pair for 100 the copy has width 0 and the draw fills the whole
						// rect, so this returns true.
						if (right == pos)
							return (true);
						pos = Math.min (pos + moverate, right);
						if (!m_Transition.WaitTransitionTime (last_time / 2L))
							return (false);
					}
				}

			case Transition.m_iConstTransitionDirectionTopToBottom:
				pos = top + moverate;
				for (int step = 0; ; step++)
				{
					Graphics pp2;
					if (step % 2 == 0)
					{
						pp2 = g.create ();
						pp2.clipRect (left, pos, width, bottom - pos);
						pp2.copyArea (left, pos - moverate, width, bottom - pos, 0, moverate);
						pp2.dispose ();
						pp2.finalize ();
					}
					else
					{
						pp2 = g.create ();
						pp2.clipRect (left, top, width, pos - top);
						pp2.drawImage (highBitmap, 0, 0, parent);
						pp2.dispose ();
						pp2.finalize ();
						if (bottom == pos)
							return (true);
						pos = Math.min (pos + moverate, bottom);
						if (!m_Transition.WaitTransitionTime (last_time / 2L))
							return false;
					}
				}

			case Transition.m_iConstTransitionDirectionBottomToTop:
				pos = bottom - moverate;
				for (int step = 0; ; step++)
				{
					Graphics pp3;
					if (step % 2 == 0)
					{
						pp3 = g.create ();
						pp3.clipRect (left, top, width, pos - top);
						// Here the old pixels above pos are shifted up by moverate, and the clip
						// keeps the result between top and pos.
						pp3.copyArea (left, top, width, pos - top, 0, -moverate);
						pp3.dispose ();
						pp3.finalize ();
					}
					else
					{
						pp3 = g.create ();
						pp3.clipRect (left, pos, width, bottom - pos);
						pp3.drawImage (highBitmap, 0, 0, parent);
						pp3.dispose ();
						pp3.finalize ();
						if (top == pos)
							return (true);
						pos = Math.max (pos - moverate, top);
						if (!m_Transition.WaitTransitionTime (last_time / 2L))
							return (false);
					}
				}

			default:
				pos = right - moverate;
				for (int step = 0; ; step++)
				{
					Graphics pp4;
					if (step % 2 == 0)
					{
						pp4 = g.create ();
						pp4.clipRect (left, top, pos - left, height);
						pp4.copyArea (left, top, pos - left, height, -moverate, 0);
						pp4.dispose ();
						pp4.finalize ();
					}
					else
					{
						pp4 = g.create ();
						pp4.clipRect (pos, top, right - pos, height);
						pp4.drawImage (highBitmap, 0, 0, parent);
						pp4.dispose ();
						pp4.finalize ();
						if (left == pos)
							return (true);
						pos = Math.max (pos - moverate, left);
						if (!m_Transition.WaitTransitionTime (last_time / 2L))
							return (false);
					}
				}
		}
	}

} ////////////////////////////////////////////////////////////////////////
