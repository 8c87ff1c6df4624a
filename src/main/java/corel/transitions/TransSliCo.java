/*
 * Slides the new image in diagonally from one corner of theRect. The covered region is a rectangle
 * pinned to that corner whose free x and y edges advance each frame, and highBitmap is drawn
 * offset so it travels with those edges. The per-axis steps come from CalculateMoveXAndYValues on
 * the rect size with factor 2.0, read from moveValues as x then y. Each frame is preceded by
 * WaitTransitionTime; the result is true once the image lies at offset zero over the whole rect,
 * false when WaitTransitionTime reports false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

////////////////////////////////////////////////////////////////////////
// Transition class
public class TransSliCo extends TransAct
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
		int xMoveAdj,
		yMoveAdj;
		m_Transition.CalculateMoveXAndYValues (width, height, 2.0, moveValues);
		xMoveAdj = moveValues[0];
		yMoveAdj = moveValues[1];

		switch (direction)
		{
			case Transition.m_iConstTransitionDirectionLeftAndDown:

				// This branch pins the clip to the top-left corner; the image offset xPos - right,
				// yPos - bottom stays negative until both edges reach the far corner, where it
				// becomes 0, 0.
				for (xPos = left + xMoveAdj, yPos = top + yMoveAdj; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (left, top, xPos - left, yPos - top);
					myGraphics.drawImage (highBitmap, xPos - right, yPos - bottom, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (right == xPos)
						return (true);
					else
					{
						// Each axis is clamped separately, and once one axis arrives the other is
						// forced to its end, so both finish on the same frame; e.g. steps 40 and
						// 20 on a 200 by 60 rect start at x 40, y 20, and after two advances y
						// hits 60 while x is only 120, so x is snapped to 200.
						xPos = Math.min (xPos + xMoveAdj, right);
						yPos = Math.min (yPos + yMoveAdj, bottom);
						if (right == xPos)
							yPos = bottom;
						else
						if (bottom == yPos)
							xPos = right;
					}
				}

				return (false);

			case Transition.m_iConstTransitionDirectionRightAndDown:

				// Pinned to the top-right corner: xPos counts down to left while yPos counts up to
				// bottom, and the x offset xPos - left reaches zero at the end.
				for (xPos = right - xMoveAdj, yPos = top + yMoveAdj; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (xPos, top, right - xPos, yPos - top);
					myGraphics.drawImage (highBitmap, xPos - left, yPos - bottom, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (left == xPos)
						return (true);
					else
					{
						xPos = Math.max (xPos - xMoveAdj, left);
						yPos = Math.min (yPos + yMoveAdj, bottom);
						if (left == xPos)
							yPos = bottom;
						else
						if (bottom == yPos)
							xPos = left;
					}
				}

				return (false);

			case Transition.m_iConstTransitionDirectionLeftAndUp:

				// The last two branches pin the clip to the bottom-left and bottom-right corners,
				// mirroring the clamps and snapping above.
				for (xPos = left + xMoveAdj, yPos = bottom - yMoveAdj; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (left, yPos, xPos - left, bottom - yPos);
					myGraphics.drawImage (highBitmap, xPos - right, yPos - top, parent);
					myGraphics.dispose();
					myGraphics.finalize();

					if (right == xPos)
						return (true);
					else
					{
						xPos = Math.min (xPos + xMoveAdj, right);
						yPos = Math.max (yPos - yMoveAdj, top);
						if (right == xPos)
							yPos = top;
						else
						if (top == yPos)
							xPos = right;
					}
				}

				return (false);

			default:

				for (xPos = right - xMoveAdj, yPos = bottom - yMoveAdj; m_Transition.WaitTransitionTime (last_time);)
				{
					Graphics myGraphics = g.create();
					myGraphics.clipRect (xPos, yPos, right - xPos, bottom - yPos);
					myGraphics.drawImage (highBitmap, xPos - left, yPos - top, parent);
					myGraphics.dispose();
					myGraphics.finalize();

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
					}
				}

				return (false);
		}
	}

} ////////////////////////////////////////////////////////////////////////
