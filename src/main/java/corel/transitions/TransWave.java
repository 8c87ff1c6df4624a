package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

/**
 * Class represents wave horizontal and vertical transitions.
 * This class also extends the TransAct class.
 */

public class TransWave extends TransAct
{
	/**
	* This is the default constructor of the class TransWave. It does nothing.
	*
	*/
	public TransWave()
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
		// Paints the new page cell by cell on a moveSize grid, sweeping in bands of six rows or
		// columns with a random order inside each band. moveSize must be positive, or the
		// divisions throw ArithmeticException.
		int moveSize = m_Transition.CalculateMoveValue(nWidth, nHeight);
		int left = graphicsRect.x;
		int top = graphicsRect.y;
		int realWidth = graphicsRect.width; 
		int realHeight = graphicsRect.height;

		// horizontalSteps counts rows and verticalSteps counts columns, rounded up; a cell's index
		// is row * verticalSteps + column.
		int horizontalSteps = realHeight / moveSize;
		int verticalSteps = realWidth / moveSize;

		if ((realHeight % moveSize) != 0) horizontalSteps++;
		if ((realWidth % moveSize) != 0) verticalSteps++;

		//step count
		int numberOfSteps = Math.max (horizontalSteps, verticalSteps);

		//number of graphics
		int numberOfItems = horizontalSteps * verticalSteps;
		int[][] indexValues = null;
		int start, endu;

		// The generator is created once and kept on m_Transition for later calls.
		if (m_Transition.m_Random == null)
		{
			m_Transition.m_Random = new Random ();
			if (m_Transition.m_Random == null)
				return false;
		}

		//ordering the gs operation.....................
		indexValues = new int[numberOfItems][2];
		if (indexValues == null)
			return false;

		// Column 0 keeps the cell index and column 1 holds its sort key.
		for (int startItem = 0; startItem < numberOfItems; startItem++)
		{
			indexValues[startItem][0] = startItem;
			indexValues[startItem][1] = m_Transition.GenerateRandomNumber (numberOfItems);
		}

		switch (type)
		{
		// LeftToRight forms bands by column from the left, TopToBottom by row from the top,
		// BottomToTop by row from the bottom, and the default by column from the right.
		case Transition.m_iConstTransitionDirectionLeftToRight:	//WaveWiLU
			for (int requestedY = 0; requestedY < verticalSteps; requestedY++)
			{
				int randomNumber = requestedY / 6;
				for (int requestedX = 0; requestedX < horizontalSteps; requestedX++)
				{
					int requestedIndex = requestedX * verticalSteps + requestedY;
					// Key = 6 * band + a random remainder of 0 to 5, so all cells of a band rank
					// after those of earlier bands. For example, column 13 is in band 2 and gets
					// keys 12 to 17. A negative random number would give a negative remainder.
					indexValues[requestedIndex][1] = 6 * randomNumber + indexValues[requestedIndex][1] % 6;
				}
			}
			break;
		case Transition.m_iConstTransitionDirectionTopToBottom:	//WaveWiRU
			start = 0;
			for (int requestedY = 0; requestedY < horizontalSteps; requestedY++)
			{
				int requestedIndex = start;
				int randomNumber = requestedY / 6;

				for (int requestedX = 0; requestedX < verticalSteps; requestedX++)
				{
					indexValues[requestedIndex][1] = 6 * randomNumber + indexValues[requestedIndex][1] % 6;
					requestedIndex++;
				}
				start += verticalSteps;
			}
			break;
		case Transition.m_iConstTransitionDirectionBottomToTop:	//WaveWiRD
			endu = numberOfItems - 1;
			for (int requestedY = horizontalSteps - 1; requestedY > -1; requestedY--)
			{
				int requestedIndex = endu;
				int randomNumber = (horizontalSteps - 1 - requestedY) / 6;

				for (int requestedX = 0; requestedX < verticalSteps; requestedX++)
				{
					indexValues[requestedIndex][1] = 6 * randomNumber + indexValues[requestedIndex][1] % 6;
					requestedIndex--;
				}
				endu -= verticalSteps;
			}
			break;
		default:	//WaveWiLD
			for (int requestedX = verticalSteps - 1; requestedX > -1; requestedX--)
			{
				int randomNumber = (verticalSteps - 1 - requestedX) / 6;
				for (int requestedY = 0; requestedY < horizontalSteps; requestedY++)
				{
					int requestedIndex = requestedY * verticalSteps + requestedX;
					indexValues[requestedIndex][1] = 6 * randomNumber + indexValues[requestedIndex][1] % 6;
				}
			}
			break;
		}
		//random ordering
		m_Transition.QuickSort (indexValues, 0, numberOfItems - 1);
		// If numberOfItems is 0, this loop draws nothing and the method returns true.
		for (int currentItem = 0; currentItem < numberOfItems; currentItem++)
		{
			// Waits half the period before every 80 cells, starting with the first.
			if (currentItem % 80 == 0)
			{
				if ((m_Transition.WaitTransitionTime (timePeriod / 2)) == false)
					return false;	
			}

			//draw the content
			Graphics gsWave = gs.create ();

			int realIndex = 0, rSizeA = 0, rSizeB = 0;
			switch (type)
			{
			case Transition.m_iConstTransitionDirectionTopToBottom:
			case Transition.m_iConstTransitionDirectionBottomToTop:
				realIndex = indexValues[currentItem][0];	//RL
				rSizeA = left + realIndex % verticalSteps * moveSize;
				rSizeB = top + (realIndex / verticalSteps) * moveSize;
				break;
			default:
				realIndex = indexValues[currentItem][0];	//LR
				rSizeA = left + realIndex % verticalSteps * moveSize;
				rSizeB = top + (realIndex / verticalSteps) * moveSize;
			}
			gsWave.clipRect (rSizeA, rSizeB, moveSize, moveSize);
			gsWave.drawImage (image, 0, 0, panel);
			gsWave.dispose ();
			gsWave.finalize ();
		}
		return true;
	}
}
