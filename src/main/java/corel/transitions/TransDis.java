/*
 * Reveals imageTemp in square blocks m pixels wide, shown in a shuffled order. Each block is drawn
 * by clipping a fresh Graphics copy and painting the full image at 0,0 through it. Block indices
 * sit in column 0 of a pair array, with values from GenerateRandomNumber in column 1. The order
 * QuickSort leaves is the drawing order.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

public class TransDis extends TransAct
{
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
								Rectangle rectPaintBounds, int movement, int size, long time)
	{
		// The block side is half the move value, at least 1.
		int m = Math.max( m_Transition.CalculateMoveValue(width,height)/2, 1 );
		Graphics grp;
		int i,temp;
  	// Counts round up so edge blocks are included; e.g. width 100 with m 8 gives 12 remainder 4,
  	// so 13 columns.
  	int yno = rectPaintBounds.height/m, xno = rectPaintBounds.width/m;
	
		if(rectPaintBounds.height%m != 0)
		{
			yno++;
		}
		if(rectPaintBounds.width%m != 0)
		{
			xno++;
		}
		int xy = xno*yno;
	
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
	
		m_Transition.QuickSort(random_array,0,xy-1);
		for (i=0; i<xy;i++)
		{
			// pause once for each row's worth of blocks
			if ((i%xno == 0) && !m_Transition.WaitTransitionTime(time))
			{
				return false;
			}
      grp = grphPaintImage.create();
			temp = random_array[i][0];
			// Index to block: column temp % xno, row temp / xno.
			grp.clipRect(rectPaintBounds.x + ((temp%xno)*m), rectPaintBounds.y + ((temp/xno)*m), m, m);
			grp.drawImage(imageTemp,0,0,panelImage);
      grp.dispose();
      grp.finalize();
		}  
	return true;
  }
}
