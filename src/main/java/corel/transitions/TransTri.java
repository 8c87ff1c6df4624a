package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents TriBlCross transition. 
 * This class also extends the TransAct class.
 */
public class TransTri extends TransAct
{
	/**
	* This is the default constructor of the class TransTri. It does nothing.
	*
	*/
	public TransTri()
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
		// moveSize must be positive, or the divisions below throw ArithmeticException.
		int moveSize = m_Transition.CalculateMoveValue(nWidth, nHeight);
		int left = graphicsRect.x;
		int top = graphicsRect.y;
		int realWidth = graphicsRect.width; 
		int realHeight = graphicsRect.height;

		// horizontalSteps counts rows and verticalSteps counts columns of moveSize cells, rounded
		// up. For example, width 130 with moveSize 20 gives 7 columns.
		int horizontalSteps = realHeight / moveSize;
		int verticalSteps = realWidth / moveSize;

		if ((realHeight % moveSize) != 0) horizontalSteps++;
		if ((realWidth % moveSize) != 0) verticalSteps++;

		// Each of the 9 passes paints one anti-diagonal of every 5 by 5 block of cells, where
		// column plus row equals startItem. The 9 passes together cover all 25 cells of each
		// block.
		for (int startItem = 0; startItem < 9; startItem++)
		{
			if ((m_Transition.WaitTransitionTime (timePeriod)) == false)
				return false;
			// Steps of 5 visit the top-left cell of each block.
			for (int vItem = 0; vItem < horizontalSteps; vItem += 5)
			{
				for (int hItem = 0; hItem < verticalSteps; hItem += 5)
				{
					int leftItem = left + hItem * moveSize;
					int topItem = top + vItem * moveSize;

					if (startItem < 5)	//individual length
					{
						int repeat = startItem + 1;
						for (int curItem = 0; curItem < repeat; curItem++)
						{
							Graphics gsTri = gs.create ();
							gsTri.clipRect (leftItem + (startItem - curItem) * moveSize, 
								topItem + curItem * moveSize, moveSize, moveSize);
							gsTri.drawImage (image, 0, 0, panel);
							gsTri.dispose ();
							gsTri.finalize ();
						}
					}
					else
					{
						// For passes 5 to 8 the diagonal shortens. For example, pass 6 paints 3
						// cells, at columns 4 to 2 on rows 2 to 4.
						int repeat = 9 - startItem;
						for (int curItem = 0; curItem < repeat; curItem++)
						{
							Graphics gsTri = gs.create ();
							gsTri.clipRect (leftItem + (4 - curItem) * moveSize, 
								topItem + (5 - repeat + curItem) * moveSize, moveSize, moveSize);
							gsTri.drawImage (image, 0, 0, panel);
							gsTri.dispose ();
							gsTri.finalize ();
						}
					}
				}
			}
		}
		return true;
	}
}
