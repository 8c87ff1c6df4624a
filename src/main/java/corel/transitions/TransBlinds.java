/*
 * Reveals the image through evenly spaced blinds that all open together. The rectangle is cut into
 * bands five steps thick, and each step paints the next strip of every band, with a pause before
 * each step. The horizontal direction code lays the bands along x; any other code lays them along
 * y.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class for Blinds transition.
 */
public class TransBlinds extends TransAct
{
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle rect, int direction, int size, long delay)
    {
        int nMoveValue = m_Transition.CalculateMoveValue (width, height);
        nMoveValue /= 2;   // Speed up transitions.
        nMoveValue = Math.max (nMoveValue, 1);  // Prevent nMoveValue being 0.

        int nBlinds, nStart1, nStart2, nStartLen;
        
        // A move value of 9 halves to 4, which gives 20-pixel blinds.
        int nBlindWidth = nMoveValue*5;

        switch (direction)
        {
        default:
            // Rounds up so a partial last blind is still painted: a height of 105 with 20-pixel
            // blinds gives 5 + 1 = 6 blinds.
            nBlinds = rect.height / nBlindWidth;   nBlinds += (rect.height%nBlindWidth) != 0 ? 1 : 0;
            nStart1 = rect.y;
            nStart2 = rect.x;
            nStartLen = rect.width;
            break;
        case Transition.m_iConstTransitionDirectionHorizontal:
            nBlinds = rect.width / nBlindWidth;   nBlinds += (rect.width%nBlindWidth) != 0 ? 1 : 0;
            nStart1 = rect.x;
            nStart2 = rect.y;
            nStartLen = rect.height;
            break;
        }

        int nNewL, nNewT;
        // Start coordinate of each blind along the banding axis, one blind width apart from
        // nStart1.
        int[] pTop = new int[ nBlinds ];

        for (int i = 0, nCurrent = nStart1; i < nBlinds; i++, nCurrent += nBlindWidth)
            pTop[i] = nCurrent;

        // n takes the values 0, nMoveValue and so on up to nBlindWidth inclusive, so 20-pixel
        // blinds with 4-pixel strips take six steps; the strip at n == nBlindWidth starts where
        // the next blind begins.
        for (int n = 0; n <= nBlindWidth; n+=nMoveValue)
        {
            // The pause comes before every step, including the first; false means the transition
            // was interrupted.
            if (m_Transition.WaitTransitionTime (delay) == false)
                return false;

            for (int i = 0; i < nBlinds; i++)
            {
                Graphics gTemp = g.create ();

                switch (direction)
                {
                default:
                    nNewL = nStart2;
                    nNewT = pTop[i] + n;
                    gTemp.clipRect( nNewL, nNewT, nStartLen, nMoveValue );
                    break;
                case Transition.m_iConstTransitionDirectionHorizontal:
                    nNewL = pTop[i] + n;
                    nNewT = nStart2;
                    gTemp.clipRect( nNewL, nNewT, nMoveValue, nStartLen );
                    break;

                }         

                gTemp.drawImage (image, 0, 0, p);

// Clean up.
                gTemp.dispose ();
                gTemp.finalize ();
            }
        }
        return true;
    }
}
