/*
 * Reveals imageTemp as interleaved strips m pixels thick. Each step draws one strip counted from
 * the near edge and one from the far edge, both moving two strips at a time, so the two sets meet
 * in the middle. Horizontal movement uses full-width rows stepping down and up; any other value
 * uses full-height columns stepping right and left.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransLSkip extends TransAct
{
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
								Rectangle rectPaintBounds, int movement, int size, long time)
  	{
		Graphics grp,trigraphics;
		int m = m_Transition.CalculateMoveValue(width,height), startimagepointx = rectPaintBounds.x, startimagepointy = rectPaintBounds.y, rectwidth = rectPaintBounds.width, rectheight = rectPaintBounds.height;	
		int i,temp,k,actx1,actx2,acty1,acty2;
	
		// Strip thickness is a quarter of the move value, at least 1.
		m = Math.max( m/4, 1 );
	  
		actx1 = startimagepointx;
		acty1 = startimagepointy;
	
		switch (movement)
		{
			case Transition.m_iConstTransitionDirectionHorizontal:
			// Rounds the extent up to a multiple of m so temp counts whole strips; e.g. height 50
			// with m 8 grows to 56, giving 7 strips.
			while (rectheight % m != 0)
			{
				rectheight++;
			}
			temp = rectheight/m;
			break;
		default:
			while (rectwidth % m != 0)
			{
				rectwidth++;
			}
			temp = rectwidth/m;
			break;
		}
  		actx2 = actx1 + rectwidth;
  		acty2 = acty1 + rectheight;  

		// With an even count the far-edge clips move one strip inward so they land on the odd
		// strips: for 4 strips the near side draws strips 0 and 2, and the far side draws acty2-m
		// and acty2-3m, strips 3 and 1.
		k = 0;
		if ((temp % 2) == 0)
			k = m;

		for (i = 0; i < temp; i+=2)
		{
			// i rises by 2, so the wait runs on every fifth step.
			if ( (i%10 == 0) )
			{
				if (!m_Transition.WaitTransitionTime(time))
				{
					return false;
				}
			}
   
			trigraphics = grphPaintImage.create();
			grp = grphPaintImage.create();						
			switch (movement)
			{
			case Transition.m_iConstTransitionDirectionHorizontal:
					trigraphics.clipRect(actx1, acty1 + (i*m), rectwidth, m);
					grp.clipRect(actx1, acty2 - (i*m)-k, rectwidth, m);
				break;
			default:
					trigraphics.clipRect(actx1 + (i*m), acty1, m, rectheight); 
					grp.clipRect(actx2 - (i*m)-k, acty1, m, rectheight);
				break;
			}
			trigraphics.drawImage(imageTemp,0,0, panelImage);
			trigraphics.dispose();
      trigraphics.finalize();
			grp.drawImage(imageTemp,0,0, panelImage);
			grp.dispose();
      grp.finalize();
		}
  return true;
  }
}
