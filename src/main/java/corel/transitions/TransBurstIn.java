/*
 * Reveals the image from the outside inward around a shrinking burst shape centred on the
 * rectangle. Each pass makes the shape one cell narrower on each side and one row shorter at each
 * end, then paints only the pieces of each affected row that lie between the old and new edges.
 * Rows the shape has left are painted in full. pVert holds, for each pixel row counted from
 * rect.y, the band edges last used for that row; a pair of zeros marks a row not yet touched. The
 * loop ends once the centre row's band has closed at the horizontal centre.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class for BurstIn transition.
 */
public class TransBurstIn extends TransAct
{
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle rect, int direction, int size, long delay)
    {
        int left = rect.x;
        int top  = rect.y;
        int w    = rect.width;
        int h    = rect.height;
        int bottom = top + h;

        int nMoveValue = m_Transition.CalculateMoveValue (width, height);
        // A quarter of the move value, but at least 1, so rows and columns are always at least one
        // pixel.
        nMoveValue = Math.max (nMoveValue/4, 1);    // Speed up transitions

        int xpos = left + w/2;
        int ypos = top + h/2;

        int rx1 = 0, rx2 = 0;
        // Last row drawn; carried over between the passes below.
        int nCurrentY = 0;
        int maxImageDim = Math.max (width, height);

        int nObjRows = maxImageDim / nMoveValue;
        // Width of the centre band in cells, made odd; w 200, h 100 and step 5 give max(40, 20) =
        // 40, which becomes 41.
        int nObjCols = Math.max (w / nMoveValue, h / nMoveValue);
        if (nObjCols % 2 == 0)
            nObjCols++;

        // Counts the two-cell shrink steps between nObjCols and 15, the size TransBurstOut starts
        // from. Because nObjCols is odd, 41 gives steps = 13 and n ends at exactly 15.
        int n = nObjCols;
        int steps = 0;
        while (n > 15)
        {
            n-=2;
            steps++;
        }

        // n1 rows on each side of the centre widen outward, and n2 rows beyond them narrow back
        // in. Both start at 3 and 4 plus one per step, so steps 13 gives 16 and 17, and both drop
        // by one each pass together with the width.
        int n1 = steps+3;
        int n2 = steps+4;

        int topYPos;
        boolean finished;

        // The centre row starts half a step above ypos so that it straddles the vertical centre.
        topYPos = ypos - nMoveValue/2;

        int dimension = h;

        int pVert[][];

        // One entry per pixel row of the rectangle; rows are written only at whole steps from
        // topYPos or by the full-row sweep.
        pVert = new int[dimension][2];
        if (pVert == null)
            return false;

        finished = false;
        while (finished == false)
        {
            // n1 falls by one each pass, so this pauses only on passes where n1 is a multiple of
            // 20. With n1 starting at 16, no pause comes before the pass where it reaches 0.
            if ((n1 % 20) == 0)
            {
                // Pause; stop if the transition is interrupted
                boolean contOk = m_Transition.WaitTransitionTime (delay);
                if (contOk == false)
                    return false;
            }

            // Left edge of a centre band nObjCols cells wide and centred on xpos. While rx2 is
            // negative the centre row is skipped this pass.
            rx2 = xpos - (nObjCols*nMoveValue)/2;
            if (rx2 > -1)
            {
                int ybottom = topYPos - top, realW = nObjCols*nMoveValue;
                Rectangle rect1;
                Graphics gTemp;

                // First touch: paint from the left edge up to the band, then a piece of the same
                // width starting at the band's right edge. The band itself keeps the old picture.
                if ((pVert[ybottom][0] == 0) && (pVert[ybottom][1] == 0))
                {
                    // Row not yet drawn: reveal from the left edge
                    rect1 = new Rectangle (left, topYPos, rx2 - left, nMoveValue);
                    gTemp = g.create ();
                    gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();
                    rect1 = new Rectangle (rx2+realW, topYPos, rx2 - left, nMoveValue);
                    gTemp = g.create ();
                    gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();
                }
                else
                {
                    // Reveal from the previous band edge
                    rect1 = new Rectangle (pVert[ybottom][0], topYPos, rx2 - pVert[ybottom][0], nMoveValue);
                    gTemp = g.create ();
                    gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();
                    // The right piece reuses the left piece's width and starts at the new right
                    // edge, so the two newly uncovered strips mirror each other about xpos. Edges
                    // 70-130 shrinking to 74-126 paint 70-74 and 126-130.
                    rect1 = new Rectangle (rx2+realW, topYPos, rx2 - pVert[ybottom][0], nMoveValue);
                    gTemp = g.create ();
                    gTemp.clipRect (rect1.x, rect1.y, rect1.width, rect1.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();
                }
                // The new edges are recorded so the next pass paints only the strips this pass
                // leaves uncovered.
                pVert[ybottom][0] = rx2;
                pVert[ybottom][1] = rx2 + realW;
            }

            // Widening rows: the row i+1 steps above or below the centre starts i+1 cells further
            // left and is 2(i+1) cells wider, so it stays centred on xpos. With nObjCols 41 the
            // first pair is 43 cells wide.
            for (int i = 0, dx = nObjCols + 2; i < n1; i++, dx+=2)
            {
                rx1 = rx2-( (i+1) * nMoveValue);

                // A row whose left edge would be negative is skipped this pass, and nCurrentY
                // keeps its previous value.
                if (rx1 > -1)
                {
                    for (int i1 = 0; i1 < 2; i1++)  // Do both top and bottom
                    {
                        int index;

                        if (i1 == 0)
                            nCurrentY = topYPos - ( (i+1) * nMoveValue) ;
                        else
                            nCurrentY = topYPos + ( (i+1) * nMoveValue) ;
                        index = nCurrentY - top;

                        // index is the row's offset from rect.y; rows above or below the rectangle
                        // are skipped.
                        if (index >= 0 && dimension > index)
                        {
                            int realSize, x2;
                            Rectangle rect2;
                            Graphics gTemp;

                            realSize = dx*nMoveValue;
                            x2 = rx1 + realSize;
                            if ((pVert[index][0] == 0) && (pVert[index][1] == 0))
                            {
                                // Row not yet drawn: reveal from the left edge
                                rect2 = new Rectangle (left, nCurrentY, rx1 - left, nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                                rect2 = new Rectangle (x2, nCurrentY, rx1 - left, nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                            }
                            else
                            {
                                // Reveal from the previous band edge
                                rect2 = new Rectangle (pVert[index][0], nCurrentY, rx1 - pVert[index][0], nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                                rect2 = new Rectangle (x2, nCurrentY, rx1 - pVert[index][0], nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                            }
                            pVert[index][0] = rx1;
                            pVert[index][1] = x2;
                        }
                    }
                }
            }

            // Narrowing rows beyond the first n1: they jump in to start four cells inside rx2 with
            // nObjCols - 8 cells, then lose one cell per side for each further row. They stay
            // centred on xpos, which gives the burst its pointed ends.
            for (int i2 = 0, dx =  nObjCols-8; i2 < n2; i2++, dx-=2)
            {
                rx1 = rx2 + ( (i2+4) * nMoveValue);

                if (rx1 > -1)
                {
                    for (int i3 = 0; i3 < 2; i3++)  // Do both top and bottom
                    {
                        int index;

                        // The row distance continues from n1, so these rows sit just outside the
                        // widening rows.
                        if (i3 == 0)
                            nCurrentY = topYPos - ( (n1 + i2 + 1) * nMoveValue);
                        else
                            nCurrentY = topYPos + ( (n1 + i2 + 1) * nMoveValue);
                        index = nCurrentY - top;

                        if (index >= 0 && dimension > index)
                        {
                            int realSize, x2;
                            Rectangle rect2 = null;
                            Graphics gTemp;

                            realSize = dx*nMoveValue;
                            x2 = rx1 + realSize;
                            if ((pVert[index][0] == 0) && (pVert[index][1] == 0))
                            {
                                // Row not yet drawn: reveal from the left edge
                                rect2 = new Rectangle (left, nCurrentY, rx1 - left, nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                                rect2 = new Rectangle (x2, nCurrentY, rx1 - left, nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                            }
                            else
                            {
                                // Reveal from the previous band edge
                                rect2 = new Rectangle (pVert[index][0], nCurrentY, rx1 - pVert[index][0], nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                                rect2 = new Rectangle (x2, nCurrentY, rx1 - pVert[index][0], nMoveValue);
                                gTemp = g.create ();
                                gTemp.clipRect (rect2.x, rect2.y, rect2.width, rect2.height);
                                gTemp.drawImage (image, 0, 0, p);
                                gTemp.dispose ();
                                gTemp.finalize ();
                            }
                            pVert[index][0] = rx1;
                            pVert[index][1] = x2;
                        }
                    }
                }
            }

            // Sweeps from one step below the last row reached down to bottom. A row whose edges
            // differ still holds an open band outside the shape, so it is painted full width
            // together with its mirror row above ypos, and both edges are then set to xpos so it
            // is skipped later. Untouched rows, whose edges are both zero, are skipped too. The
            // clamp guarantees that nCurrentY reaches bottom.
            for (nCurrentY += nMoveValue; ; nCurrentY = Math.min (nCurrentY + nMoveValue, bottom))
            {
                int index = nCurrentY - top;
                if (index >= 0 && dimension > index && pVert[index][0] != pVert[index][1])
                {
                    Rectangle rect3 = new Rectangle (left, nCurrentY, w, nMoveValue);
                    int x3;
                    Graphics gTemp = g.create ();
                    gTemp.clipRect (rect3.x, rect3.y, rect3.width, rect3.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    // Mirror of the row about ypos: with ypos 50 and step 5, the row 70-75 maps to
                    // 25-30.
                    rect3 = new Rectangle (left, ypos - (nCurrentY-ypos) - nMoveValue, w, nMoveValue);
                    gTemp = g.create ();
                    gTemp.clipRect (rect3.x, rect3.y, rect3.width, rect3.height);
                    gTemp.drawImage (image, 0, 0, p);
                    gTemp.dispose ();
                    gTemp.finalize ();

                    x3 = xpos;  pVert[index][0] = x3;  pVert[index][1] = x3;
                }
                if (bottom == nCurrentY)
                    break;
            }
            // The centre row's left edge reaches xpos once the band has closed. With step 5 and
            // nObjCols at -1, rx2 = xpos - (-5)/2 = xpos + 2. A final strip five steps tall across
            // the centre then paints whatever is left.
            if (pVert[topYPos-top][0] >= xpos)
            {
                Rectangle rect4 = new Rectangle (left, ypos-2*nMoveValue, w, nMoveValue*5);
                Graphics gTemp = g.create ();
                gTemp.clipRect (rect4.x, rect4.y, rect4.width, rect4.height);
                gTemp.drawImage (image, 0, 0, p);
                gTemp.dispose ();
                gTemp.finalize ();
                finished = true;
            }
            // Prepares the next pass: one cell off each side of the centre band and one row off
            // each group.
            nObjCols-=2;  n1--; n2--;
        }
        // Reached only after finishing; an interrupted pause returns false earlier.
        return true;
    }
}
