/*
 * Reveals imageTemp over the paint bounds as many small rounded blobs drawn in a shuffled order.
 * Each blob is a stack of horizontal strips maxm pixels high, clipped from the full image. The
 * bounds are cut into square cells 11*maxm pixels wide. Each cell has four blob positions: its own
 * spot, and copies shifted down, up or right by 6*maxm. Every position is one entry of a pair
 * array that QuickSort puts in drawing order. WaitTransitionTime runs every 20 blobs, and a failed
 * wait ends the effect with false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

public class TransCir extends TransAct
{
	/**
	 * movement is not passed on, so only size and time change the effect.
	 */
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
								Rectangle rectPaintBounds, int movement, int size, long time)
	{
		return DoTransitionWithCirclesWork ( grphPaintImage, panelImage, imageTemp, width, height, rectPaintBounds, size, time);
	}

	private final boolean DoTransitionWithCirclesWork ( Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, Rectangle rectPaintBounds, int size, long time)
    	{	
		Graphics grp;
		int startimagepointx = rectPaintBounds.x, startimagepointy = rectPaintBounds.y, 
			  rectwidth = rectPaintBounds.width, rectheight = rectPaintBounds.height;
		int i,temp, actx = startimagepointx, acty = startimagepointy;
		int maxm = 0;
		// maxm is the unit in pixels: a quarter of the move value for the small size and half
		// otherwise, never below 1, so maxm*11 below is never zero.
		if (size == Transition.m_iConstTransitionSizeSmall)
		{
			maxm = Math.max( m_Transition.CalculateMoveValue(width,height) / 4, 1 );
		}
		else
		{
			maxm = Math.max( m_Transition.CalculateMoveValue(width,height) / 2, 1 );
		}
		// Cells per row and column round up so a partial cell at the right or bottom still gets
		// blobs; e.g. width 100 with maxm 2 gives 22-pixel cells, 100/22 = 4 remainder 12, so xno
		// = 5.
		int xno = ( rectwidth ) / (maxm * 11);
		int yno = (rectheight / (maxm * 11));
		if (rectwidth % (maxm*11) != 0)
		{
			xno++;
		}
		if (rectheight % (maxm*11) != 0)
		{
			yno++;
		}
		int xy = xno * yno;
		// each cell is drawn four times, once per offset
		xy = xy * 4;
  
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
		
		// Column 0 holds the position index to draw and column 1 a value from
		// GenerateRandomNumber(xy); the column-0 order left by QuickSort is the drawing order.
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
            
			grp = grphPaintImage.create();
          
			// The index splits into a cell number and an offset choice: with xno 5 and yno 3, xy
			// is 60 and xy/4 is 15, so index 37 gives cell 7 (column 2, row 1) and ind 2, the copy
			// shifted up by 6*maxm.
			temp = random_array[i][0] % (xy / 4);
            
			int ind = random_array[i][0]/(xy/4);
			       
			int x = temp % xno;
	    	int y = temp / xno;
            
            int offsety = 0, offsetx = 0;
            switch(ind)
            {
            	case 0:
	            		offsetx = 0;
	            		offsety = 0;
	            	break;
            	case 1:
            			offsetx = 0;
            			offsety = 6*maxm;
            		break;
            	case 2:
            			offsetx = 0;
            			offsety = -(6*maxm);
            		break;
            	case 3:
            			offsetx = 6*maxm;
            			offsety = 0;
            		break;
            }                
	    		
	        // Top-left of the blob's middle strip, which spans the full 11*maxm cell width.
	        int actx1 = actx + x * 11 * maxm + offsetx;
			int acty1 = acty + y * 11 * maxm + offsety;

			int length = 11 * maxm, width1 = maxm, len1 = 9 * maxm, len2 = 7*maxm, len3 = 5*maxm;
			
			// Each strip uses its own Graphics copy so its clip narrows neither grphPaintImage nor
			// the next strip.
			grp.clipRect(actx1,acty1,length,width1);
			grp.drawImage(imageTemp,0,0, panelImage );
			grp.dispose();
			grp.finalize();
			
			for (int z = 0; z < 4; z ++)
			{
				grp = grphPaintImage.create();
				// z = 0..3 gives row offsets -1, +1, -2, +2 units, all full width.
				grp.clipRect(actx1,acty1+ (z % 2 == 0 ? -((z / 2) + 1) : (z / 2)+1) * maxm, length, width1);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
				grp.finalize();
			}

			// The outer rows narrow: rows ±3 are 9 units wide from 1 unit in, ±4 are 7 wide from 2
			// in, ±5 are 5 wide from 3 in, so a blob spans 11 rows from -5 to +5.
			for (int z = 0; z < 2; z ++)
			{
				grp = grphPaintImage.create();
				grp.clipRect(actx1+ maxm,acty1+ (z == 0 ? -3 : 3) * maxm, len1, width1 );
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
				grp.finalize();
			}

			for (int z = 0; z < 2; z ++)
			{
				grp = grphPaintImage.create();
				grp.clipRect(actx1+2*maxm,acty1+ (z == 0 ? -4 : 4) * maxm, len2, width1);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
				grp.finalize();
			}

			for (int z = 0; z < 2; z ++)
			{
				grp = grphPaintImage.create();
				grp.clipRect(actx1+3*maxm,acty1+ (z == 0 ? -5 : 5) * maxm, len3, width1);
				grp.drawImage(imageTemp,0,0, panelImage);
				grp.dispose();
				grp.finalize();
			}
	}
	return true;
  }  
}
