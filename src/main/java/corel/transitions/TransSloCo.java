/*
 * Pushes the old picture diagonally toward one corner of theRect while the new image is uncovered
 * along the two opposite sides. Even steps copy the block that still shows old pixels by xMoveAdj
 * and yMoveAdj; odd steps draw highBitmap at offset zero twice, clipped to a full-width strip and
 * a full-height strip forming an L around that block, then advance xPos and yPos. Steps come from
 * CalculateMoveXAndYValues with factor 0.5; WaitTransitionTime gets half of last_time after each
 * advance, and the result is false on its refusal or true once xPos reaches its end.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

//////////////////////////////////////////////////////////////////////////
//Transition class
public class TransSloCo extends TransAct
{
	////////////////////////////////////////////////////////////////////////
	public boolean DoActualTransition (Graphics g, Panel parent, Image highBitmap,
		int windowWidth, int windowHeight, Rectangle theRect,
		int direction, int size, long last_time)
	{
		int left = theRect.x;
		int top = theRect.y;
		int width = theRect.width;
		int height = theRect.height;
		int right = left + width;
		int bottom = top + height;
		int xPos;
		int yPos;

		int[] moveValues = new int[2];
		if (moveValues == null)
			return (false);
		int xMoveAdj,
		yMoveAdj;
		m_Transition.CalculateMoveXAndYValues (width, height, 0.5D, moveValues);
		xMoveAdj = moveValues[0];
		yMoveAdj = moveValues[1];

		// even steps push the old image aside, odd steps reveal the new one
		switch (direction)
		{
			case Transition.m_iConstTransitionDirectionLeftAndDown:
				xPos = left + xMoveAdj;
				yPos = top + yMoveAdj;
				// Each case loops without a normal exit and leaves only by return, so no case
				// falls through to the next.
				for (int step = 0; ; step++)
				{
					Graphics pp;
					if (step % 2 == 0)
					{
						pp = g.create ();
						// Here the old block is [xPos, right) by [yPos, bottom); the source
						// rectangle starts one step up and left of it, so the previous block moves
						// down and right by one step.
						pp.clipRect (xPos, yPos, right - xPos, bottom - yPos);
						pp.copyArea (xPos - xMoveAdj, yPos - yMoveAdj, right - xPos, bottom - yPos, xMoveAdj, yMoveAdj);
						pp.dispose ();
						pp.finalize ();
					}
					else
					{
						pp = g.create ();
						// The top strip above yPos and the left strip before xPos together cover
						// everything outside the shifted block.
						pp.clipRect (left, top, width, yPos - top);
						pp.drawImage (highBitmap, 0, 0, parent);
						pp.dispose ();
						pp.finalize ();

						pp = g.create ();
						pp.clipRect (left, top, xPos - left, height);
						pp.drawImage (highBitmap, 0, 0, parent);
						pp.dispose ();
						pp.finalize ();

						if (right == xPos)
							return (true);
						else
						{
							// Both axes are clamped, and when one arrives the other is snapped to
							// its end so they finish together; e.g. steps 10 and 30 on a 100 by 60
							// rect start at x 10, y 30, and after one advance y reaches 60 while x
							// is 20, so x jumps to 100.
							xPos = Math.min (xPos + xMoveAdj, right);
							yPos = Math.min (yPos + yMoveAdj, bottom);
							if (right == xPos)
								yPos = bottom;
					
							else 
							if (bottom == yPos)
								xPos = right;

							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return (false);
						}
					}
				}

			case Transition.m_iConstTransitionDirectionRightAndDown:
				xPos = right - xMoveAdj;
				yPos = top + yMoveAdj;
				for (int step = 0; ; step++)
				{
					Graphics pp1;
					if (step % 2 == 0)
					{
						pp1 = g.create ();
						// Mirrored for the top-right start: the block [left, xPos) by [yPos,
						// bottom) moves left and down, and the new image fills the top strip and
						// the strip right of xPos.
						pp1.clipRect (left, yPos, xPos - left, bottom - yPos);
						pp1.copyArea (left, yPos - yMoveAdj, xPos - left, bottom - yPos, -xMoveAdj, yMoveAdj);
						pp1.dispose ();
						pp1.finalize ();
					}
					else
					{
						pp1 = g.create ();
						pp1.clipRect (left, top, width, yPos - top);
						pp1.drawImage (highBitmap, 0, 0, parent);
						pp1.dispose ();
						pp1.finalize ();

						pp1 = g.create ();
						pp1.clipRect (xPos, top, right - xPos, height);
						pp1.drawImage (highBitmap, 0, 0, parent);
						pp1.dispose ();
						pp1.finalize ();

						if (left == xPos)
							return true;
						else
						{
							xPos = Math.max (xPos - xMoveAdj, left);
							yPos = Math.min (yPos + yMoveAdj, bottom);
							if (left == xPos)
								yPos = bottom;
							else
							if (bottom == yPos)
								xPos = left;
							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return false;
						}
					}
				}

			case Transition.m_iConstTransitionDirectionLeftAndUp:
				xPos = left + xMoveAdj;
				yPos = bottom - yMoveAdj;
				for (int step = 0; ; step++)
				{
					Graphics pp2;
					if (step % 2 == 0)
					{
						pp2 = g.create ();
						// Here the block [xPos, right) by [top, yPos) moves right and up, and the
						// new image fills the bottom strip and the strip left of xPos.
						pp2.clipRect (xPos, top, right - xPos, yPos - top);
						pp2.copyArea (xPos - xMoveAdj, top, right - xPos, yPos - top, xMoveAdj, -yMoveAdj);
						pp2.dispose ();
						pp2.finalize ();
					}
					else
					{
						pp2 = g.create ();
						pp2.clipRect (left, yPos, width, bottom - yPos);
						pp2.drawImage (highBitmap, 0, 0, parent);
						pp2.dispose ();
						pp2.finalize ();

						pp2 = g.create ();
						pp2.clipRect (left, top, xPos - left, height);
						pp2.drawImage (highBitmap, 0, 0, parent);
						pp2.dispose ();
						pp2.finalize ();
						if (right == xPos)
							return true;
						else
						{
							xPos = Math.min (xPos + xMoveAdj, right);
							yPos = Math.max (yPos - yMoveAdj, top);
							if (right == xPos)
								yPos = top;
							else
							if (top == yPos)
								xPos = right;
							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return false;
						}
					}
				}

			default:
				xPos = right - xMoveAdj;
				yPos = bottom - yMoveAdj;
				for (int step = 0; ; step++)
				{
					Graphics pp3;
					if (step % 2 == 0)
					{
						pp3 = g.create ();
						// In the default case the block [left, xPos) by [top, yPos) is copied up
						// and left inside its own clip, and the new image fills the bottom strip
						// and the strip right of xPos.
						pp3.clipRect (left, top, xPos - left, yPos - top);
						pp3.copyArea (left, top, xPos - left, yPos - top, -xMoveAdj, -yMoveAdj);
						pp3.dispose ();
						pp3.finalize ();
					}
					else
					{
						pp3 = g.create ();
						pp3.clipRect (left, yPos, width, bottom - yPos);
						pp3.drawImage (highBitmap, 0, 0, parent);
						pp3.dispose ();
						pp3.finalize ();

						pp3 = g.create ();
						pp3.clipRect (xPos, top, right - xPos, height);
						pp3.drawImage (highBitmap, 0, 0, parent);
						pp3.dispose ();
						pp3.finalize ();
						if (left == xPos)
							return (true);
						else
						{
							xPos = Math.max (xPos - xMoveAdj, left);
							yPos = Math.max (yPos - yMoveAdj, top);
							if (left == xPos)
								yPos = top;
							else
							if (top == yPos)
								xPos = left;
							if (!m_Transition.WaitTransitionTime (last_time / 2L))
								return (false);
						}
					}
				}
		}
	}

} ////////////////////////////////////////////////////////////////////////
