/*
 * Reveals imageTemp as a staggered wave of strips in one of four directions, picked by movement.
 * Each outer pass advances every band in the window from j to rowno by one strip. rowno reaches
 * one band further each pass, so later bands start later, while j moves past bands as they finish.
 * Each strip is drawn through its own Graphics copy, and WaitTransitionTime runs when the band
 * counter is a multiple of 5. A failed wait returns false; true is returned once the last band in
 * the sweep direction finishes.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransLSwp extends TransAct
{
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
								Rectangle rectPaintBounds, int movement, int size, long time)
	  	{
		int startimagepointx = rectPaintBounds.x, startimagepointy = rectPaintBounds.y, rectwidth = rectPaintBounds.width, rectheight = rectPaintBounds.height;
	
		int xl = m_Transition.CalculateMoveValue(width,height);
		int ns = 5;
		// For any positive move value, (xl*5)/5 is xl, so m equals the move value and xl then
		// becomes five times it; e.g. a move of 4 gives 4-pixel strips and 20-pixel bands.
		int m = Math.max( (xl * ns)/ns, 1 );
	
		int i,j,rowno,actx1,acty1,y=0,x=0;
	
		xl = xl * ns;
		actx1 = startimagepointx;
		acty1 = startimagepointy;
	
		int[] random_array= null;
  
		// each band of xl pixels is revealed m pixels at a time; random_array holds how far each band has progressed
		switch (movement)
		{
			// Bottom to top: counter i runs from j down to rowno and works on band i-1, so rowno
			// starting at y and never going below 1 keeps i-1 inside the array; each strip starts
			// at band i-1's lower edge, i*xl, and climbs by m.
			case Transition.m_iConstTransitionDirectionBottomToTop:
				y = rectheight/xl;
				if (rectheight % xl != 0)
			    	y = y + 1;
				random_array = new int[y];
			  	rowno = y;
			  	j = y;
				// The loop ends only through a return, so no case falls through into the next.
				while (true)
				{
					for (i = j; i >= rowno; i--)
					{
						if (i%5 == 0)
						{
							if (!m_Transition.WaitTransitionTime(time))
							{
								return false;
							}
						}
					
						Graphics grp = grphPaintImage.create();
						grp.clipRect(actx1, acty1 + i*xl - random_array[i-1], rectwidth, m); 
						grp.drawImage(imageTemp,0,0, panelImage);
						grp.dispose();
                		grp.finalize();
						// The strip is drawn before this check, so a band is drawn at offsets 0
						// through xl, one strip more than in the forward cases; band 0 (i = 1)
						// finishing ends the sweep.
						if ((i == 1) && (random_array[i-1] == xl))
							return true;
						if (xl == random_array[i-1])
							j = i-1;
						random_array[i-1] +=m;
					}
					// When rowno drops to 0 the window restarts from j, the counter of the next
					// unfinished band.
					rowno--;
					if (rowno == 0)
						rowno = j;
				}
				
			// Top to bottom works on bands 0 to y-1 from the top edge, skips finished bands, and
			// ends when band y-1 reaches xl.
			case Transition.m_iConstTransitionDirectionTopToBottom:
			  	// The band count rounds up, e.g. height 100 with xl 20 gives 5 bands and height
			  	// 110 gives 6.
			  	y = rectheight/xl;
			  	if (rectheight % xl != 0)
			    	y = y + 1;
			  	random_array = new int[y];
			  	rowno = 0;
			 	j = 0;
				while(true)
  			    { 
			    	// With 5 bands and 4-pixel strips, the passes draw band 0, then bands 0-1,
			    	// then 0-2 and so on; on the fifth pass band 0 reaches 20, so j becomes 1.
			    	for (i = j; i <= rowno; i++)
				    {
						if (xl != random_array[i])
				   		{
				     		if (i%5 == 0)
					     	{
        	           	   		if (!m_Transition.WaitTransitionTime(time))
                    	       	{
        	  		               	return false;
                      	       	}
				     		}
			     			Graphics grp = grphPaintImage.create();
				     		grp.clipRect(actx1, acty1 + i*xl + random_array[i],  rectwidth, m);
				     		grp.drawImage(imageTemp, 0,0, panelImage);
				     		grp.dispose();
                            grp.finalize();
				   			random_array[i] += m;
				     		if ((y-1 == i) && (random_array[i] == xl))
				     			return true;
				     		if (xl == random_array[i])
				     			j = i+1;
				   		}
				 	}
					rowno++;
					// Resetting before rowno equals y keeps i below the array length; later passes
					// restart the window at j.
					if (rowno == y)
					   	rowno = j;
			  	}
		
			// Left to right mirrors top to bottom with columns: strips m wide and full height,
			// moving right inside each band.
			case Transition.m_iConstTransitionDirectionLeftToRight:
			  	x = rectwidth/xl;
			  	if (rectwidth % xl != 0)
			    	x = x + 1;
			  	random_array = new int[x];
			  	rowno = 0;
			 	j = 0;
				while(true)
  			    { 
			    	for (i = j; i <= rowno; i++)
				    {
						if (xl != random_array[i])
				   		{
				     		if (i%5 == 0)
					     	{
        	           	   		if (!m_Transition.WaitTransitionTime(time))
                    	       	{
        	  		               	return false;
                      	       	}
				     		}
			     			Graphics grp = grphPaintImage.create();
				     		grp.clipRect(actx1 + i*xl + random_array[i], acty1, m, rectheight);
				     		grp.drawImage(imageTemp, 0,0, panelImage);
				     		grp.dispose();
                            grp.finalize();
				   			random_array[i] += m;
				     		if ((x-1 == i) && (random_array[i] == xl))
				     			return true;
				     		if (xl == random_array[i])
				     			j = i+1;
				   		}
				 	}
					rowno++;
					if (rowno == x)
					   	rowno = j;
			  	}
			// Any other movement sweeps right to left, mirroring the bottom-to-top case with
			// columns.
			default:
			  	x = rectwidth/xl;
			  	if (rectwidth % xl != 0)
			    	x = x + 1;
		      	random_array = new int[x];
			  	rowno = x;
			  	j = x;
			  	while (true)
			  	{
			      	for (i = j; i >= rowno; i--)
			    	{
						if ( (i%5 == 0) )
						{
							if (!m_Transition.WaitTransitionTime(time))
							{
                            	return false;
                            }
						}
						Graphics grp  = grphPaintImage.create();
						grp.clipRect(actx1 + i*xl - random_array[i-1], acty1, m, rectheight);
						grp.drawImage(imageTemp, 0,0, panelImage);
						grp.dispose();
                        grp.finalize();

						if ((i == 1) && (xl == random_array[i-1]))
						{
							return true;	
						}
						if (xl == random_array[i-1])
						{
							j = i-1;
                    	}
						random_array[i-1] +=m;
			    	}
			    	rowno--;
			    	if (rowno == 0)
			    	{
			      		rowno = j;
			    	}
				}
		}
  }
}
