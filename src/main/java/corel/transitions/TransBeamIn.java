/*
 * Reveals the new image as a beam sweeping in from one edge of the target rectangle. Each pass
 * smears one strip-wide slice of the image across the still-unfinished part, then shrinks that
 * part by one strip, so the finished region grows from the far edge back toward the start edge.
 * DoActualTransition overrides the TransAct hook and uses the Transition set by Initialize for the
 * strip size and for the pacing waits. The switch chooses left-to-right, top-to-bottom or
 * bottom-to-top, and any other direction code runs right-to-left.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class for BeamIn transition.
 */
public class TransBeamIn extends TransAct
{
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle rect, int direction, int size, long delay)
    {
        // Strips are a quarter of the move value, raised to at least 1 so every loop advances; a
        // move value of 3 gives 3/4 = 0, which becomes 1.
        int nMoveValue = m_Transition.CalculateMoveValue (width, height);
        nMoveValue = Math.max (nMoveValue/4, 1);   // Speed up transitions.

        int left = rect.x;
        int top  = rect.y;
        int w    = rect.width;
        int h    = rect.height;
        int right  = left + w;
        int bottom = top  + h;

// Set up start and finishing positions of moving part.
        int nStart, nEnd;

        switch (direction)
        {
        case Transition.m_iConstTransitionDirectionLeftToRight:
            nStart = left;
            nEnd   = right - nMoveValue;

            // Each outer loop leaves only through a return, so no case falls through into the
            // next.
            while (true) {
               for (int n = nStart; ; n = Math.min (n + nMoveValue, nEnd))
                {
                    Graphics gTemp         = g.create ();
                    Rectangle newRect      = new Rectangle (n,top,nMoveValue,h);
                    gTemp.clipRect (
                            newRect.x, newRect.y, newRect.width, newRect.height);

                    // Shifting the image left by nEnd - n makes every strip from nStart to nEnd
                    // show the same image columns, nEnd to nEnd + nMoveValue. Only the last strip,
                    // at n == nEnd, lands in its true place. With left 0, width 100 and strip 10,
                    // the first pass paints columns 90-99 into all ten strips from 0 to 99.
                    gTemp.drawImage (image, -(nEnd - n), 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    if (nEnd == n)
                        break;
                }
                // One pause per pass; a false result means the transition was interrupted, and
                // that is passed back to the caller.
                if (m_Transition.WaitTransitionTime (delay/2) == false)
                    return false;
                if (left == nEnd)
                    return true;
                // Everything from nEnd rightward is now final, so the next pass stops one strip
                // earlier, but never before left; the pass that ends at left returns true.
                nEnd = Math.max (nEnd - nMoveValue, left);
            }

        case Transition.m_iConstTransitionDirectionTopToBottom:
            nStart = top;
            nEnd   = bottom - nMoveValue;

            while (true) {
               for (int n = nStart; ; n = Math.min (n + nMoveValue, nEnd))
                {
                    Graphics gTemp = g.create ();
                    Rectangle newRect = new Rectangle (left,n,w,nMoveValue);
                    gTemp.clipRect (
                            newRect.x, newRect.y, newRect.width, newRect.height);

                    // Same scheme along y: each strip shows image rows nEnd to nEnd + nMoveValue
                    // until the strip at nEnd is placed correctly.
                    gTemp.drawImage (image, 0, -(nEnd - n), p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    if (nEnd == n)
                        break;
                }
                if (m_Transition.WaitTransitionTime (delay/2) == false)
                    return false;
                if (top == nEnd)
                    return true;
                nEnd = Math.max (nEnd - nMoveValue, top);
            }

        case Transition.m_iConstTransitionDirectionBottomToTop:
            nStart = top;
            nEnd   = bottom - nMoveValue;

            while (true) {
               // Here strips run upward from nEnd to nStart. The image is shifted down by n -
               // nStart, so every strip shows rows nStart to nStart + nMoveValue, and only the
               // strip at nStart is correctly placed.
               for (int n = nEnd; ; n = Math.max (n - nMoveValue, nStart))
                {
                    Graphics gTemp = g.create ();
                    Rectangle newRect = new Rectangle (left,n,w,nMoveValue);
                    gTemp.clipRect (
                            newRect.x, newRect.y, newRect.width, newRect.height);

                    gTemp.drawImage (image, 0, n - nStart, p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    if (nStart == n)
                        break;
                }
                if (m_Transition.WaitTransitionTime (delay/2) == false)
                    return false;
                if (nEnd == nStart)
                    return true;
                // Rows above nStart are final, so the next pass starts one strip lower; the pass
                // that starts at nEnd completes the rectangle.
                nStart = Math.min (nStart + nMoveValue, nEnd);
            }

        default:
            // Any other direction code runs right to left, mirroring the bottom-to-top case along
            // x.
            nStart = left;
            nEnd   = right - nMoveValue;

            while (true) {
               for (int n = nEnd; ; n = Math.max (n - nMoveValue, nStart))
                {
                    Graphics gTemp = g.create ();
                    Rectangle newRect = new Rectangle (n,top,nMoveValue,h);
                    gTemp.clipRect (
                            newRect.x, newRect.y, newRect.width, newRect.height);

                    gTemp.drawImage (image, n - nStart, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    if (nStart == n)
                        break;
                }
                if (m_Transition.WaitTransitionTime (delay/2) == false)
                    return false;
                if (nEnd == nStart)
                    return true;
                nStart = Math.min (nStart + nMoveValue, nEnd);
            }
        }
    }
}
