/*
 * Reveals the image from the centre outward in a growing burst shape, the reverse of TransBurstIn.
 * Each pass widens the centre band by one cell per side and adds a row to each group, then paints
 * only the strips of each row between its recorded edges and the new ones. pVert holds those edges
 * for each pixel row counted from rect.y; a pair of zeros means the row has not been painted, and
 * then its whole new band is painted. Passes stop once an upper narrowing row has reached the
 * rectangle's top-left corner.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class for BurstOut transition.
 */
public class TransBurstOut extends TransAct
{
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle rect, int direction, int size, long delay)
    {
        int left = rect.x;
        int top  = rect.y;
        int w    = rect.width;
        int h    = rect.height;

        int nMoveValue = m_Transition.CalculateMoveValue (width, height);
        nMoveValue = Math.max (nMoveValue/4, 1);    // Speed up transitions

        int xpos = left + w/2;
        int ypos = top + h/2;

        int rx1 = 0, rx2 = 0;
        int maxImageDim = Math.max (width, height);

        int nObjRows = maxImageDim / nMoveValue;
        // Fixed starting shape: a 15-cell centre band with 3 widening rows and 4 narrowing rows on
        // each side, the same base that TransBurstIn's step count measures from.
        int nObjCols = 15;

        int n1 = 3;
        int n2 = 4;

        int topYPos;
        boolean finished;

        // Moves the centre row to a whole number of steps below top, so rows at topYPos plus or
        // minus k steps line up with top exactly. With h 100 and step 7, 50 % 7 = 1, so topYPos =
        // top + 49.
        topYPos = ypos - (h/2) % nMoveValue;

        int dimension = h;

        int pVert[][];

        pVert = new int[dimension][2];
        if (pVert == null)
            return false;

        finished = false;
        while (finished == false)
        {
            // n1 rises by one per pass from 3, so the first pause comes on the pass where it
            // reaches 20, then every 20 passes after that.
            if ((n1 % 20) == 0)
            {
                // Pause; stop if the transition is interrupted
                boolean contOk = m_Transition.WaitTransitionTime (delay);
                if (contOk == false)
                    return false;
            }

            // This Graphics carries the single clip on a first touch; otherwise it draws the left
            // piece and is replaced by a new one for the right piece.
            Graphics gTemp = g.create ();

            rx2 = xpos - (nObjCols*nMoveValue)/2;
            int ybottom = topYPos - top, realW = nObjCols*nMoveValue;
            Rectangle rect1;
            if ((pVert[ybottom][0] == 0) && (pVert[ybottom][1] == 0))
            {
                // Row not yet drawn: reveal the whole band
                rect1 = new Rectangle (rx2, topYPos, realW, nMoveValue);
                gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
            }
            else
            {
                // Growth pieces run from the new left edge to the old one and from the old right
                // edge to the new one. With xpos 100 and step 4, a 15-cell band spans 70-130 and a
                // 17-cell band spans 66-134, so 66-70 and 130-134 are painted.
                rect1 = new Rectangle (rx2, topYPos, pVert[ybottom][0] - rx2, nMoveValue);
                gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
                gTemp.drawImage (image, 0, 0, p);
                gTemp.dispose ();
                gTemp.finalize ();
                gTemp = g.create ();
                rect1 = new Rectangle (pVert[ybottom][1], topYPos, rx2 + realW - pVert[ybottom][1], nMoveValue);
                gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
            }
            gTemp.drawImage (image, 0, 0, p);
            gTemp.dispose ();
            gTemp.finalize ();
            // The recorded edges become the old edges for the next pass.
            pVert[ybottom][0] = rx2;
            pVert[ybottom][1] = rx2 + realW;

            // Same widening geometry as TransBurstIn: the row i+1 steps out starts i+1 cells left
            // of rx2 and is two cells wider for each step, so it stays centred on xpos.
            for (int i = 0, dx = nObjCols + 2; i < n1; i++, dx+=2)
            {
                rx1 = rx2-( (i+1) * nMoveValue);

                int nCurrentY;

                for (int i1 = 0; i1 < 2; i1++)  // Do both top and bottom
                {
                    int index;

                    if (i1 == 0)
                        nCurrentY = topYPos - ( (i+1) * nMoveValue) ;
                    else
                        nCurrentY = topYPos + ( (i+1) * nMoveValue) ;
                    index = nCurrentY - top;

                    // Only rows inside the rectangle are painted and recorded; nothing here checks
                    // whether x is negative.
                    if (index >= 0 && dimension > index)
                    {
                        int realSize, x2;
                        Rectangle rect2;
                        gTemp = g.create ();

                        realSize = dx*nMoveValue;
                        x2 = rx1 + realSize;
                        if ((pVert[index][0] == 0) && (pVert[index][1] == 0))
                        {
                            // Row not yet drawn: reveal the whole band
                            rect2 = new Rectangle (rx1, nCurrentY, realSize, nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                        }
                        else
                        {
                            rect2 = new Rectangle (rx1, nCurrentY, pVert[index][0] - rx1, nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                            gTemp.drawImage (image, 0, 0, p);
                            gTemp.dispose ();
                            gTemp.finalize ();
                            gTemp = g.create ();
                            rect2 = new Rectangle (pVert[index][1], nCurrentY, x2 - pVert[index][1], nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                        }
                        gTemp.drawImage (image, 0, 0, p);
                        gTemp.dispose ();
                        gTemp.finalize ();
                        pVert[index][0] = rx1;
                        pVert[index][1] = x2;
                    }
                }
            }

            // Narrowing rows start four cells inside rx2 with nObjCols - 8 cells and lose two
            // cells for each further row.
            for (int i2 = 0, dx =  nObjCols-8; i2 < n2; i2++, dx-=2)
            {
                rx1 = rx2 + ( (i2+4) * nMoveValue);

                int nCurrentY;

                for (int i3 = 0; i3 < 2; i3++)  // Do both top and bottom
                {
                    int index;

                    if (i3 == 0)
                        nCurrentY = topYPos - ( (n1 + i2 + 1) * nMoveValue);
                    else
                        nCurrentY = topYPos + ( (n1 + i2 + 1) * nMoveValue);
                    index = nCurrentY - top;

                    if (index >= 0 && dimension > index)
                    {
                        int realSize, x2;
                        Rectangle rect2 = null;
                        gTemp = g.create ();

                        realSize = dx*nMoveValue;
                        x2 = rx1 + realSize;
                        if ((pVert[index][0] == 0) && (pVert[index][1] == 0))
                        {
                            // Row not yet drawn: reveal the whole band
                            rect2 = new Rectangle (rx1, nCurrentY, realSize, nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                        }
                        else
                        {
                            rect2 = new Rectangle (rx1, nCurrentY, pVert[index][0] - rx1, nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                            gTemp.drawImage (image, 0, 0, p);
                            gTemp.dispose ();
                            gTemp.finalize ();
                            gTemp = g.create ();
                            rect2 = new Rectangle (pVert[index][1], nCurrentY, x2 - pVert[index][1], nMoveValue);
                            gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                        }
                        gTemp.drawImage (image, 0, 0, p);
                        gTemp.dispose ();
                        gTemp.finalize ();

                        pVert[index][0] = rx1;
                        pVert[index][1] = x2;
                    }
                    // Only the upper rows are tested. Once one is at or above top and its left
                    // edge is at or left of rect.x, the rest of the pass still runs and then the
                    // loop ends.
                    if (i3 == 0 && rx1 <= left && nCurrentY <= top)
                        finished = true;
                }
            }
            // Grows the shape for the next pass: two more cells in the centre band and one more
            // row in each group.
            nObjCols+=2;  n1++; n2++;
        }
        // true once finished; false comes only from an interrupted pause.
        return true;
    }
}
