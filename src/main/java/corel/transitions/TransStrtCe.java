package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Class represents Spiral center transition.
 * This class also extends the TransAct class.
 */

public class TransStrtCe extends TransAct
{
	/**
	* This is the default constructor of the class TransStrtCe. It does nothing.
	*
	*/
	public TransStrtCe()
	{
		;
	}

	/**
	* This method is responsible for getting the previous page
	* cropping it properly and then starting the transition
	* process.
	* At first variable values are initialized then pixel values
	* are generated, followed by actual processing of the transition.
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
		// Draws the new page as a ring of four strips that steps inward by one move value per
		// pass. Meanwhile the previous page is scaled into the shrinking box left inside the ring.
		// Strip 0 is the top, 1 the left, 2 the bottom and 3 the right, each one move value thick.
		boolean bStatus = false;
		int nLeft = graphicsRect.x;
		int nTop = graphicsRect.y;
		int nRealWidth = graphicsRect.width;
		int nRealHeight = graphicsRect.height;
		int nRight = nLeft + nRealWidth;
		int nBottom = nTop + nRealHeight;
		int nCenterWidth = nLeft + nRealWidth / 2;
		int nCenterHeight = nTop + nRealHeight / 2;

		int[] nLefts = new int[4];
		int[] nTops = new int[4];
		int[] nWidths = new int[4];
		int[] nHeights = new int[4];
		int[] nMoveValues = new int[2];
		int nMoveWidth = 0;
		int nMoveHeight = 0;

		bStatus = ((nLefts != null) && (nTops != null) && (nWidths != null) && (nHeights != null) && (nMoveValues != null));
		//grafiklerin alinabilmesi ve timer islemleri
		//icin gerekli kaynaklarin varligi dogrulaniyor.....................
		if (bStatus == false)
			return false;

		// The two step sizes read here set both the strip thickness and how far the ring moves
		// inward on each pass.
		m_Transition.CalculateMoveXAndYValues (nRealWidth, nRealHeight, 0.5, nMoveValues);
		nMoveWidth = nMoveValues[0];
		nMoveHeight = nMoveValues[1];

		//sub image width values
		nWidths[0] = nRealWidth;
		// These sizes make the strips tile the outer frame without gaps: the left strip runs from
		// below the top strip to the bottom edge, and the bottom strip runs from right of the left
		// strip to the right edge.
		nWidths[3] = nWidths[1] = nMoveWidth;
		nWidths[2] = nRealWidth - nMoveWidth;
		//sub image height values
		nHeights[2] = nHeights[0] = nMoveHeight;
		nHeights[1] = nRealHeight - nMoveHeight;
		nHeights[3] = nRealHeight - 2 * nMoveHeight;
		//sub image top values
		nTops[0] = nTop; nTops[1] = nTop + nMoveHeight; nTops[2] = nBottom - nMoveHeight; nTops[3] = nTop + nMoveHeight;
		//sub image left values
		nLefts[0] = nLeft; nLefts[1] = nLeft; nLefts[2] = nLeft + nMoveWidth; nLefts[3] = nRight - nMoveWidth;  

		//crop the previous image
		Image croppedImage = m_Transition.CropImage(m_Transition.GetPreviousPageImage(), nLeft, nTop, nRealWidth, nRealHeight, panel);
		// Waits only when i is a multiple of 5 (0, 5, 10, ...), so five rings are painted per
		// wait. A false from the wait ends the loop.
		for (int i = 0; (i % 5) != 0 || (m_Transition.WaitTransitionTime(timePeriod)); i++)
		{
			for (int nCurrentImage = 0; nCurrentImage < 2; nCurrentImage++)
			{
				// Pass 0 paints the previous page inside the ring and pass 1 paints the ring from
				// the new page. Both use the positions from before this pass's update.
				if (nCurrentImage % 2 != 0)	//bu kod yeni sayfa
				{
					for (int nStrtItem = 0; nStrtItem < 4; nStrtItem++)
					{
						//draw the image on the clipping rectangle
						Graphics gsStrt = gs.create ();
						gsStrt.clipRect (nLefts[nStrtItem], nTops[nStrtItem], nWidths[nStrtItem], nHeights[nStrtItem]);
						//draw the image on the graphics context
						gsStrt.drawImage (image, 0, 0, panel);
						//destroy the graphics context
						gsStrt.dispose ();
						gsStrt.finalize ();

						// Checked after each strip, so the method can return partway through the
						// four strips. The sizes tested are the ones the switch shrinks, each
						// clamped at zero.
						if ((nWidths[0] == 0) && (nWidths[2] == 0) && (nHeights[1] == 0) && (nHeights[3] == 0))
						{
							//draw the image on the clipping rectangle
							gsStrt = gs.create ();
							// Paints a box nine move steps wide and high around the center from
							// the new page. For example, with a move width of 10 it spans from
							// center-40 to center+50.
							gsStrt.clipRect (nCenterWidth - (4 * nMoveWidth), nCenterHeight - (4 * nMoveHeight), 
								4 * nMoveWidth + 5 * nMoveWidth, 4 * nMoveHeight + 5 * nMoveHeight);
							//draw the image on the graphics context
							gsStrt.drawImage (image, 0, 0, panel);
							//destroy the graphics context
							gsStrt.dispose ();
							gsStrt.finalize ();

							return true;
						}

						switch (nStrtItem)
						{
						case 0:
							// Each strip moves one step toward the center, and the strips spanning
							// the width or height lose two steps. For example, strip 0 of width
							// 200 with a move width of 10 becomes 180 wide and starts 10 further
							// right and down. Positions clamp at the center so strips never cross
							// it.
							nWidths[nStrtItem] = Math.max (nWidths[nStrtItem] - 2 * nMoveWidth, 0);
							nLefts[nStrtItem] = Math.min (nLefts[nStrtItem] + nMoveWidth, nCenterWidth);
							nTops[nStrtItem] = Math.min (nTops[nStrtItem] + nMoveHeight, nCenterHeight);
							break;
						case 1:
							nHeights[nStrtItem] = Math.max (nHeights[nStrtItem] - 2 * nMoveHeight, 0);
							nLefts[nStrtItem] = Math.min (nLefts[nStrtItem] + nMoveWidth, nCenterWidth);
							nTops[nStrtItem] = Math.min (nTops[nStrtItem] + nMoveHeight, nCenterHeight);
							break;
						case 2:
							nWidths[nStrtItem] = Math.max (nWidths[nStrtItem] - 2 * nMoveWidth, 0);
							nLefts[nStrtItem] = Math.min (nLefts[nStrtItem] + nMoveWidth, nCenterWidth);
							nTops[nStrtItem] = Math.max (nTops[nStrtItem] - nMoveHeight, nCenterHeight);
							break;
						case 3:
							nHeights[nStrtItem] = Math.max (nHeights[nStrtItem] - 2 * nMoveHeight, 0);
							nLefts[nStrtItem] = Math.max (nLefts[nStrtItem] - nMoveWidth, nCenterWidth);
							nTops[nStrtItem] = Math.min (nTops[nStrtItem] + nMoveHeight, nCenterHeight);
							break;
						}
					}
				}
				else
				{
					if (croppedImage != null)
					{
						//this is the clipping rectangle...
						int nJustLeft = nLefts[1] + nMoveWidth;
						int nJustTop = nTops[0] + nMoveHeight;
						int nJustWidth = nLefts[3] - nLefts[1] - nMoveWidth;
						int nJustHeight = nTops[2] - nTops[0] - nMoveHeight;

						//draw the image on the clipping rectangle
						Graphics gsStrt = gs.create ();
						gsStrt.clipRect (nJustLeft, nJustTop, nJustWidth, nJustHeight);
						//draw the image on the graphics context
						gsStrt.drawImage (croppedImage, nJustLeft, nJustTop, nJustWidth, nJustHeight, panel);
						//destroy the graphics context
						gsStrt.dispose ();
						gsStrt.finalize ();
					}
				}
			}
		}
		// Reached only when a wait on a fifth pass returns false.
		return false;
	}
}
