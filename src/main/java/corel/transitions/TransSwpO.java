package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents swipe from outside swap horizontal and vertical transitions.
 * This class also extends the TransAct class.
 */
public class TransSwpO extends TransAct
{
	/**
	* This is the default constructor of the class TransSwpO. It does nothing.
	*
	*/
	public TransSwpO()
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
		// Paints two strips of the new page that move outward from the middle to the two edges.
		// For the TB type nActualLeft and the reverse values hold y positions and nActualTop holds
		// x.
		int nSizeParam = 0;	//extent of the swiped strips across the moving direction
		int nMoveParam = 0;	//adim uzunlugu..........
		int nLeft = graphicsRect.x;
		int nTop = graphicsRect.y;
		int nRealWidth = graphicsRect.width;
		int nRealHeight = graphicsRect.height;
		int nRight = 0;
		int nActualLeft = 0, nActualTop = 0;
		int nReverseActualLeft = 0;
		int nReverseRight = 0;
		int nCenter = 0;

		//calculate the values
		nMoveParam = m_Transition.CalculateMoveValue (nWidth, nHeight);
		nMoveParam = Math.max (nMoveParam / 2, 1);

		//select type
		switch (type)
		{
		case Transition.m_iConstTransitionDirectionHorizontal:	//LR
			nRight = nLeft;
			// The near strip stops at the near edge, or one pixel past it for an odd size. The far
			// strip stops one step in from the far edge.
			nCenter = nLeft + nRealWidth / 2;
			nReverseRight = nLeft + nRealWidth - nMoveParam;
			if ((nRealWidth % 2) != 0)
				nRight--;

			nActualTop = nTop;
			nSizeParam = nRealHeight;
			break;
		default:		//TB
			nRight = nTop;
			nCenter = nTop + nRealHeight / 2;
			nReverseRight = nTop + nRealHeight - nMoveParam;
			if ((nRealHeight % 2) != 0)
				nRight--;

			nActualTop = nLeft;
			nSizeParam = nRealWidth;
			break;
		}
		//one strip moves outward on each side of the center
		nActualLeft = nCenter - nMoveParam;
		nReverseActualLeft = nCenter;

		while (true)
		{
			Graphics gsSwp = null;

			//create a copy of the graphics context
			gsSwp = gs.create ();
			// One wait covers both strips of a pass.
			if ((m_Transition.WaitTransitionTime (timePeriod)) == false)
			{
				gsSwp.dispose ();
				return false;	
			}

			//initiate the clipping operation
			switch (type)
			{
			case Transition.m_iConstTransitionDirectionHorizontal:	//LR
				gsSwp.clipRect (nActualLeft, nActualTop, nMoveParam, nSizeParam);
				break;
			default:		//TB
				gsSwp.clipRect (nActualTop, nActualLeft, nSizeParam, nMoveParam); 
				break;
			}
			//draw the image on the clipping rectangle
			gsSwp.drawImage (image, 0, 0, panel);
			//destroy the graphics context
			gsSwp.dispose ();
			gsSwp.finalize ();

			//initiate the clipping operation for the second rectangle
			gsSwp = gs.create ();
			switch (type)
			{
			case Transition.m_iConstTransitionDirectionHorizontal:	//LR
				gsSwp.clipRect (nReverseActualLeft, nActualTop, nMoveParam, nSizeParam);
				break;
			default:		//TB
				gsSwp.clipRect (nActualTop, nReverseActualLeft, nSizeParam, nMoveParam);
				break;
			}
			//draw the image on the clipping rectangle
			gsSwp.drawImage (image, 0, 0, panel);
			//destroy the graphics context
			gsSwp.dispose ();
			gsSwp.finalize ();

			// Tested after drawing, so the final pair is painted once before returning.
			if (nRight == nActualLeft)
				return true;

			//change the values
			nActualLeft = Math.max (nActualLeft - nMoveParam, nRight);
			nReverseActualLeft = Math.min (nReverseActualLeft + nMoveParam, nReverseRight);
			// Snapping the other strip to its end when one arrives first makes both finish on the
			// same pass.
			if (nRight == nActualLeft)
				nReverseActualLeft = nReverseRight;
			else
				if (nReverseRight == nReverseActualLeft)
					nActualLeft = nRight;
		}
	}
}
