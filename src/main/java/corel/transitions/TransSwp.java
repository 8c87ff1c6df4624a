package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents swipe from left, right, up and down transitions.
 * This class also extends the TransAct class.
 */
public class TransSwp extends TransAct 
{
	/**
	* This is the default constructor of the class TransSwp. It does nothing.
	*
	*/
	public TransSwp()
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
		// Moves a one-step strip of the new page across the area until it reaches the far edge.
		// For the vertical types nActualLeft and nRight hold y positions and nActualTop holds x;
		// the clip calls swap them back.
		int nSizeParam = 0;	//extent of the swiped strip across the moving direction
		int nMoveParam = 0;	//adim uzunlugu..........
		int nLeft = graphicsRect.x;
		int nTop = graphicsRect.y;
		int nRealWidth = graphicsRect.width;
		int nRealHeight = graphicsRect.height;
		int nRight = 0;
		int nActualLeft = nLeft, nActualTop = nTop;
		int nReverseMoveParam = 1;

		//calculate the values
		nMoveParam = m_Transition.CalculateMoveValue (nWidth, nHeight);
		// Uses half the move value, never below 1, so the loop always advances; for example, a
		// move value of 9 gives steps of 4.
		nMoveParam = Math.max (nMoveParam / 2, 1);
		//select type
		switch (type)
		{
		case Transition.m_iConstTransitionDirectionLeftToRight:	//left to right
			nActualLeft = nLeft;
			nRight = nActualLeft + nRealWidth;
			nActualTop = nTop;
			nSizeParam = nRealHeight;
			break;
		case Transition.m_iConstTransitionDirectionTopToBottom:		//top to bottom
			nActualLeft = nTop;
			nRight = nActualLeft + nRealHeight;
			nActualTop = nLeft;
			nReverseMoveParam = 1;
			nSizeParam = nRealWidth;
			break;
		case Transition.m_iConstTransitionDirectionBottomToTop:		//bottom to top
			// Reverse directions start one step in from the far edge and use a negative step,
			// which the clip negates back to a positive size. Setting nReverseMoveParam to 0 makes
			// the update clamp with max instead of min.
			nActualLeft = nTop + nRealHeight - nMoveParam;
			nRight = nTop;
			nActualTop = nLeft;
			nReverseMoveParam = 0;
			nSizeParam = nRealWidth;
			nMoveParam = -nMoveParam;
			break;
		default:	//right to left
			nActualLeft = nLeft + nRealWidth - nMoveParam;
			nRight = nLeft;
			nActualTop = nTop;
			nMoveParam = -nMoveParam;
			nReverseMoveParam = 0;
			nSizeParam = nRealHeight;
		}

		int nStepNumber = 0;
		while (true)
		{
			Graphics gsSwp = null;
			//create a copy of the graphics context
			gsSwp = gs.create ();
			// Waits only on even steps, so two strips are painted per wait.
			if ((nStepNumber % 2) == 0)
			{
				//wait for the transition event
				if ((m_Transition.WaitTransitionTime (timePeriod)) == false)
				{
					gsSwp.dispose ();
					return false;	
				}
			}

			//initiate the clipping operation
			switch (type)
			{
			case Transition.m_iConstTransitionDirectionLeftToRight:	//left to right
				gsSwp.clipRect (nActualLeft, nActualTop, nMoveParam, nSizeParam);
				break;
			case Transition.m_iConstTransitionDirectionTopToBottom:	//top to bottom
				gsSwp.clipRect (nActualTop, nActualLeft, nSizeParam, nMoveParam); 
				break;
			case Transition.m_iConstTransitionDirectionBottomToTop:	//bottom to top
				gsSwp.clipRect (nActualTop, nActualLeft, nSizeParam, -nMoveParam); 
				break;
			default:	//right to left
				gsSwp.clipRect (nActualLeft, nActualTop, -nMoveParam, nSizeParam);
				break;
			}
			//draw the image on the clipping rectangle
			gsSwp.drawImage (image, 0, 0, panel);
			//destroy the graphics context
			gsSwp.dispose ();
			gsSwp.finalize ();

			// Tested after drawing, so the strip at the end position is painted once before
			// returning. The clamp below lands exactly on nRight, so this test is reached for any
			// area size.
			if (nRight == nActualLeft)
				return true;

			//change the values
			if (nReverseMoveParam == 1)
				nActualLeft = Math.min (nActualLeft + nMoveParam, nRight);
			else
				nActualLeft = Math.max (nActualLeft + nMoveParam, nRight);
			nStepNumber++;
		}
	}
}
