package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents swipe from center transition.
 * This class also extends the TransAct class.
 */

public class TransSwpfCe extends TransAct
{
	/**
	* This is the default constructor of the class TransSwpfCe. It does nothing.
	*
	*/
	public TransSwpfCe()
	{
		;
	}

	/**
	* This method performs the transition process.
	* At first variable values are initialized, followed by
	* actual processing of the transition.
	*
	* @param gs The graphics object on which the image will be drawn.
	* @param panel The panel this transition to be created on
	* @param image The image represents the next page
	* @param nWidth The width of the panel
	* @param nHeight The height of the panel
	* @param graphicsRect The rectangle for the graphics object gs.
	* @param type The type of the transition to be created.
	* @param subtype The subtype of the transition to be created.
	* @param timePeriod The time period of the transition
	* 
	* @return True if processing is succesfull, false otherwise 
	*
	*/
	public boolean DoActualTransition(Graphics gs, Panel panel, Image image, int nWidth, int nHeight, Rectangle graphicsRect, final int type, final int subType, long timePeriod)
	{
		// Grows a centered box of the new page by one step on every side per pass until it fills
		// the area.
		int nLeft = graphicsRect.x;
		int nTop = graphicsRect.y;
		int nRealWidth = graphicsRect.width;
		int nRealHeight = graphicsRect.height;
		int nCenterWidth = nLeft + nRealWidth / 2;
		int nCenterHeight = nTop + nRealHeight / 2;

		int nActualWidth = 0;
		int nActualHeight = 0;
		int nLeftmostCorner = 0;
		int nTopmostCorner = 0;
		int[] nMoveValues = new int[2];
		int nMoveWidth = 0;
		int nMoveHeight = 0;

		//coordinates
		m_Transition.CalculateMoveXAndYValues (nRealWidth, nRealHeight, 0.5, nMoveValues);
		nMoveWidth = nMoveValues[0];
		nMoveHeight = nMoveValues[1];
		nActualWidth = nMoveWidth;
		nActualHeight = nMoveHeight;
		// The first box is one step wide and high, centered on the middle of the area.
		nLeftmostCorner = nCenterWidth - nActualWidth / 2;
		nTopmostCorner = nCenterHeight - nActualHeight / 2;

		while (true)
		{
			//create a copy of the graphics context
			Graphics gsSwpC = gs.create ();
			//wait for the transition event
			if ((m_Transition.WaitTransitionTime (timePeriod)) == false)
			{
				gsSwpC.dispose ();
				return false;	
			}

			//do the clipping operation to the correct rectangle
			gsSwpC.clipRect (nLeftmostCorner, nTopmostCorner, nActualWidth, nActualHeight);
			//draw the image on the clipping rectangle
			gsSwpC.drawImage (image, 0, 0, panel);
			//destroy the graphics context
			gsSwpC.dispose ();
			gsSwpC.finalize ();

			// Tested after drawing, so the full-size box is painted once before returning.
			if (nRealWidth == nActualWidth)
				return true;

			//do the calculations to increase the number of swiped blocks
			nActualWidth = Math.min (nActualWidth + 2 * nMoveWidth, nRealWidth);
			nActualHeight = Math.min (nActualHeight + 2 * nMoveHeight, nRealHeight);
			// Once one axis is full, the other is snapped to full so the last pass covers the
			// whole area. The corner snapping below does the same for the position.
			if (nRealWidth == nActualWidth)
			{
				nActualHeight = nRealHeight;
			}
			else
				if (nRealHeight == nActualHeight)
					nActualWidth = nRealWidth;

			//recalculate nLeftmostCorner and nTopmostCorner values
			//why ? we increased the Width and Height values.
			nLeftmostCorner = Math.max (nLeftmostCorner - nMoveWidth, nLeft);
			nTopmostCorner = Math.max (nTopmostCorner - nMoveHeight, nTop);
			if (nLeft == nLeftmostCorner)
			{
				nTopmostCorner = nTop;
			}
			else
				if (nTop == nTopmostCorner)
				{
					nLeftmostCorner = nLeft;
				}
		}
	}
}
