/*
 * Reveals the image chunk by chunk in a serpentine order. The rectangle is divided into square
 * cells of the move value, and cells are paired into chunks two cells long across the direction of
 * travel. Chunks are painted one line at a time, and each line runs the opposite way to the one
 * before. Lines advance from the top, from the bottom or from the left, and any other direction
 * code advances from the right. There is a pause every 20 chunks.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class for Blocks transition.
 */
public class TransBlocks extends TransAct
{
    public boolean DoActualTransition (Graphics g, Panel p, Image image, int width, int height,
            Rectangle rect, int direction, int size, long delay)
    {
        int excessPixels;
        boolean contOk = true;

        // This value is not clamped, so the divisions below need CalculateMoveValue to return a
        // positive number.
        int nMoveValue = m_Transition.CalculateMoveValue (width, height);

        int left = rect.x;
        int top  = rect.y;
        int w    = rect.width;
        int h    = rect.height;

        int right  = left + w;
        int bottom = top  + h;

        // Cell counts are rounded up so a partial cell at the right or bottom edge is still
        // painted.
        int dw = w / nMoveValue;
        int dh = h / nMoveValue;
        excessPixels = h % nMoveValue;
        if (excessPixels != 0)
            dh++;
        excessPixels = w % nMoveValue;
        if (excessPixels != 0)
            dw++;

        int numRows, numCols, numChunks, chunkWidth, chunkHeight;
        switch (direction)
        {
        case Transition.m_iConstTransitionDirectionTopToBottom:
        case Transition.m_iConstTransitionDirectionBottomToTop:
            // For vertical travel a line is a row of chunks two cells wide. The cell count across
            // is rounded up to even before halving, so 9 cells become 5 chunks that overhang the
            // width by one cell; 10 cells also give 5 chunks.
            numRows = dh;
            if (dw % 2 != 0)
                dw++;
            dw /= 2;
            numCols = dw;

            chunkWidth  = nMoveValue*2;
            chunkHeight = nMoveValue;
            break;
        default:
            numRows = dw;
            if (dh % 2 != 0)
                dh++;
            dh /= 2;
            numCols = dh;

            chunkWidth  = nMoveValue;
            chunkHeight = nMoveValue*2;
            break;
        }
        // For example w 100, h 60, move value 10, top-to-bottom gives 6 lines of 5 chunks each, 20
        // by 10 pixels, so 30 chunks in all.
        numChunks = numRows * numCols;

        int seqNo;
        for (int reg = 0, chunkNo = 0; reg < numRows; )
        {
            // Pauses come at chunks 0, 20, 40 and so on. delay/2*2 rounds an odd delay down to
            // even, so 7 becomes 6.
            if ((chunkNo % 20) == 0)
            {
                contOk = m_Transition.WaitTransitionTime (delay/2*2);
                if (contOk == false)
                    break;
            }

// Position of the next chunk
            int procRows, procCols;
            switch (direction)
            {
            case Transition.m_iConstTransitionDirectionLeftToRight:
                // chunkNo / numCols picks the line, here a column, and chunkNo % numCols picks the
                // place within it; even lines run top down and odd lines bottom up.
                procCols = left + ((chunkNo / numCols) * chunkWidth);
                if (reg % 2 == 0)
                    procRows = top  + ((chunkNo % numCols) * chunkHeight);
                else
                    procRows = bottom - ((chunkNo % numCols) * chunkHeight) - chunkHeight;
                break;
            case Transition.m_iConstTransitionDirectionTopToBottom:
                if (reg % 2 == 0)
                    procCols = left + ((chunkNo % numCols) * chunkWidth);
                else
                    procCols = right - ((chunkNo % numCols) * chunkWidth) - chunkWidth;
                procRows = top  + ((chunkNo / numCols) * chunkHeight);
                break;
            case Transition.m_iConstTransitionDirectionBottomToTop:
                if (reg % 2 == 1)
                    procCols = left + ((chunkNo % numCols) * chunkWidth);
                else
                    procCols = right - ((chunkNo % numCols) * chunkWidth) - chunkWidth;
                procRows = bottom - ((chunkNo / numCols) * chunkHeight) - chunkHeight;
                break;
            default:
                procCols = right - ((chunkNo / numCols) * chunkWidth) - chunkWidth;
                if (reg % 2 == 1)
                    procRows = top  + ((chunkNo % numCols) * chunkHeight);
                else
                    procRows = bottom - ((chunkNo % numCols) * chunkHeight) - chunkHeight;
                break;
            }

            Graphics gTemp = g.create ();

            gTemp.clipRect (procCols, procRows, chunkWidth, chunkHeight);
            gTemp.drawImage (image, 0, 0, p);

            gTemp.dispose ();
            gTemp.finalize ();

            chunkNo++;

            // reg steps each time a line fills, so it stays equal to chunkNo / numCols; the loop
            // ends after numRows * numCols chunks.
            seqNo = chunkNo % numCols;

            if (seqNo == 0)
                reg++;
        }
        // false only when a pause reported an interruption.
        return contOk;
    }
}
