/*
 * Reveals imageTemp through diamonds drawn in a shuffled order, in two passes over the same order.
 * The bounds are split into square cells 6*maxm pixels wide. Each diamond is a stack of maxm-high
 * strips clipped from the full image, each strip through its own Graphics copy. The first pass
 * draws a 7-unit diamond over each cell. The second draws a 5-unit diamond on each cell's top-left
 * corner, the spot the first-pass diamonds leave between them. WaitTransitionTime runs every 20
 * diamonds in each pass, and a failed wait returns false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

public class TransDia extends TransAct
{
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
								Rectangle rectPaintBounds, int movement, int size, long time)
	{
			return DoTransitionWithDiamondsWork ( grphPaintImage, panelImage, imageTemp, width, height, rectPaintBounds, movement, size, time);
	}
  
  private final boolean DoTransitionWithDiamondsWork ( Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
						Rectangle rectPaintBounds, int m, int size, long time)
    {
		int startimagepointx = rectPaintBounds.x,startimagepointy = rectPaintBounds.y,rectwidth = rectPaintBounds.width,rectheight = rectPaintBounds.height;
		int maxm, k, x, y, i, temp, actx = startimagepointx, acty = startimagepointy;
		
		// The unit maxm is half the move value for the small size and the full move value
		// otherwise, at least 1.
		if (size == Transition.m_iConstTransitionSizeSmall)
		{
			maxm = Math.max( m_Transition.CalculateMoveValue(width,height)/2, 1 );
		}
		else
		{
			maxm = Math.max( m_Transition.CalculateMoveValue(width,height), 1);
		}

		// A partial cell adds two columns or rows, not one; e.g. width 100 with maxm 3 gives
		// 100/3/6 = 5, and 100 % 18 is 10, so xno = 7.
		int xno = rectwidth/maxm/6;
		int yno = rectheight/maxm/6;
		if (rectwidth % (maxm*6) != 0)
		{
			xno = xno + 2;
		}
		if (rectheight % (maxm*6) != 0)
		{
			yno = yno + 2;
		}

		int xy = xno * yno;
  
		if (m_Transition.m_Random==null)
		{
			if ((m_Transition.m_Random = new Random()) == null)
				return false;
		}
		
		int[][] random_array;
		if ((random_array = new int[xy][2]) == null)
		{
			return false;
		}

		for (i = 0; i < xy ; i++)
		{
			random_array[i][0] = i;
			random_array[i][1] = m_Transition.GenerateRandomNumber(xy);
		}
	
		m_Transition.QuickSort(random_array, 0, xy-1);
	
		for (i = 0; i < xy; i++)
		{
			
			if ( (i%20 == 0) )
			{
				if (!m_Transition.WaitTransitionTime(time))
				{
					return false;
				}
			}
			
			// The index becomes a cell column and row in units; the +3 puts the middle strip at
			// row 6*row+3, the cell's vertical centre.
			temp = random_array[i][0];
	
			x = temp % xno;
			x *= 6;
	    
			y = temp / xno;
			y *= 6;
	    y += 3;
			// This loop runs once and draws the middle strip, 7 units wide from the cell's left
			// edge.
			for (k = 0; k < 1; k++)
			{
				Graphics grp = grphPaintImage.create(); 
				grp.clipRect(actx + x * maxm, acty + y * maxm, 7 * maxm, maxm);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
	      grp.finalize();
			}
      
      int tempval = actx + x*maxm + maxm;
			// Rows ±1 are 5 units wide from 1 unit in, ±2 are 3 wide from 2 in, and ±3 are 1 wide
			// from 3 in, so every row is centred on column 6*col+3.
			for (k = 0; k < 2; k++)
			{
				Graphics grp = grphPaintImage.create();
				grp.clipRect(tempval , acty + y * maxm + (k == 0 ? -1 : 1) * maxm, 5 * maxm, maxm);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
	      grp.finalize();
			}
      
			tempval = actx + x*maxm + 2*maxm;
			for (k = 0; k < 2; k++)
			{
				Graphics grp = grphPaintImage.create();
				grp.clipRect(tempval , acty + y * maxm + (k == 0 ? -2 : 2) * maxm, 3 * maxm, maxm);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
	      grp.finalize();
			}
			
			tempval = actx + x*maxm + 3*maxm ;
			for (k = 0; k < 2; k++)
			{
				Graphics grp = grphPaintImage.create();
				grp.clipRect(tempval , acty + y * maxm + (k == 0 ? -3 : 3) * maxm, maxm, maxm);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
        grp.finalize();
			}
		}
  
	// The second pass reuses the same random order; its diamonds span columns 6*col-2 to 6*col+2
	// and rows 6*row-2 to 6*row+2, centred on a cell corner between four first-pass diamonds.
	for (i = 0; i < xy; i++)
	{
			
		if ( (i%20 == 0) )
		{
			if (!m_Transition.WaitTransitionTime(time))
			{
				return false;
			}
		}
 
		temp = random_array[i][0];
		x = temp % xno;
		x = (x*6)-2;
		y = temp / xno;
		y = y * 6;
			for (k = 0; k < 1; k++)
			{
        Graphics grp = grphPaintImage.create();
				grp.clipRect(actx + x * maxm, acty + y * maxm, 5 * maxm, maxm);
				grp.drawImage(imageTemp,0, 0, panelImage);
        grp.dispose();
        grp.finalize();
			}
			int tempval = actx + x*maxm + 1*maxm;
			for (k = 0; k < 2; k++)
			{
        
        Graphics grp = grphPaintImage.create();
				grp.clipRect(tempval  , acty + y * maxm + (k == 0 ? -1 : 1) * maxm, 3 * maxm, maxm);
				grp.drawImage(imageTemp,0, 0, panelImage);
				grp.dispose();
        grp.finalize();
			}
			tempval = actx + x*maxm + 2*maxm;
			for (k = 0; k < 2; k++)
			{
        Graphics grp = grphPaintImage.create();
				grp.clipRect(tempval , acty + y * maxm + (k == 0 ? -2 : 2) * maxm, 1 * maxm, maxm);
				grp.drawImage(imageTemp,0, 0, panelImage);
				grp.dispose();
        grp.finalize();
			}
		}
  return true;
  } 
}
