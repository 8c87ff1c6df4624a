package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents swipe from corner swap top bottom transitions.
 * This class also extends the TransAct class.
 */

public class TransSwpCo extends TransAct
{
	/**
	* This is the default constructor of the class TransSwpCo. It does nothing.
	*
	*/
	public TransSwpCo()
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
		// Grows a block of the new page from one corner until it fills the area. Corner offsets
		// are relative to graphicsRect and are added to nLeft and nTop only when clipping.
		int nRealWidth = graphicsRect.width;
		int nRealHeight = graphicsRect.height;
		int nLeft = graphicsRect.x;
		int nTop = graphicsRect.y;
		int nMovingCornerLeft = 0, nMovingCornerTop = 0;
		int nActualWidth = 0, nActualHeight = 0;
		int[] nMoveValues = new int[2];
		int nMoveWidth = 0;
		int nMoveHeight = 0;

		//coordinates
		m_Transition.CalculateMoveXAndYValues (nRealWidth, nRealHeight, 1.0, nMoveValues);
		nMoveWidth = nMoveValues[0];
		nMoveHeight = nMoveValues[1];

		//00 & 03 & 02 & 01
		switch (type)
		{
		case Transition.m_iConstTransitionDirectionLeftAndDown:		//00
			nMovingCornerLeft = 0;
			nMovingCornerTop = 0;
			nActualWidth = nMoveWidth;
			nActualHeight = nMoveHeight;
			break;
		case Transition.m_iConstTransitionDirectionRightAndDown:		//01
			// Corners anchored on the right or bottom start one step in from that edge, so the
			// first block touches it.
			nMovingCornerLeft = nRealWidth - nMoveWidth;
			nMovingCornerTop = 0;
			nActualWidth = nMoveWidth;
			nActualHeight = nMoveHeight;
			break;
		case Transition.m_iConstTransitionDirectionLeftAndUp:		//02
			nMovingCornerLeft = 0;
			nMovingCornerTop = nRealHeight - nMoveHeight;
			nActualWidth = nMoveWidth;
			nActualHeight = nMoveHeight;
			break;
		default:	//03
			nMovingCornerLeft = nRealWidth - nMoveWidth;
			nMovingCornerTop = nRealHeight - nMoveHeight;
			nActualWidth = nMoveWidth;
			nActualHeight = nMoveHeight;
		}

		int nStepNumber = 0;
		while (true)
		{
			//create a copy of the graphics context
			Graphics gsSwpC = null;
			gsSwpC = gs.create ();
			// Waits only on even steps, so two growth steps are painted per wait.
			if ((nStepNumber % 2) == 0)
			{
				//wait for the transition event
				if ((m_Transition.WaitTransitionTime (timePeriod)) == false)
				{
					gsSwpC.dispose ();
					return false;	
				}
			}

			//do the clipping operation to the correct rectangle
			gsSwpC.clipRect (nLeft + nMovingCornerLeft, nTop + nMovingCornerTop, 
				nActualWidth, nActualHeight);
			//draw the image on the clipping rectangle
			gsSwpC.drawImage (image, 0, 0, panel);
			//destroy the graphics context
			gsSwpC.dispose ();
			gsSwpC.finalize ();

			// Tested after drawing, so the full-size block is painted once before returning.
			if (nRealWidth == nActualWidth)
				return true;

			//do the calculations to increase the number of swiped blocks
			nActualWidth = Math.min (nActualWidth + nMoveWidth, nRealWidth);
			nActualHeight = Math.min (nActualHeight + nMoveHeight, nRealHeight);
			// When one side reaches full size first, the other is snapped to full as well, so the
			// last pass always covers the whole area.
			if (nRealWidth == nActualWidth)
			{
				nActualHeight = nRealHeight;
			}
			else
				if (nRealHeight == nActualHeight)
					nActualWidth = nRealWidth;

			//recalculate nMovingCornerLeft and nMovingCornerTop values
			//why ? we increased the Width and Height values.
			switch (type)
			{
			case Transition.m_iConstTransitionDirectionLeftAndDown:		//00
				break;
			case Transition.m_iConstTransitionDirectionRightAndDown:		//01
				// Right- and bottom-anchored offsets move back by the growth so the block stays
				// against its edge. The default case steps back and clamps at 0, snapping both
				// offsets to 0 together to match the size snapping above.
				nMovingCornerLeft = nRealWidth - nActualWidth;
				break;
			case Transition.m_iConstTransitionDirectionLeftAndUp:		//02
				nMovingCornerTop = nRealHeight - nActualHeight;
				break;
			default:	//03
				nMovingCornerLeft = Math.max (nMovingCornerLeft - nMoveWidth, 0);
				nMovingCornerTop = Math.max (nMovingCornerTop - nMoveHeight, 0);
				if (nMovingCornerLeft == 0)
				{
					nMovingCornerTop = 0;
					nMovingCornerLeft = 0;
				}
				else
					if (nMovingCornerTop == 0)
					{
						nMovingCornerTop = 0;
						nMovingCornerLeft = 0;
					}
			}
			nStepNumber++;
		}
	}
}
