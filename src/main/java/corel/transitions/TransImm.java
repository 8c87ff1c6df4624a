/*
 * Shows imageTemp in one step once WaitTransitionTime succeeds. It clips the caller's Graphics
 * itself rather than a copy, so that clip stays on grphPaintImage after the return; a failed wait
 * draws nothing and returns false.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransImm extends TransAct
{
	
	public boolean DoActualTransition (	Graphics grphPaintImage, Panel panelImage, Image imageTemp, int width, int height, 
							Rectangle rectPaintBounds, int movement, int size, long time)
	{
		if (m_Transition.WaitTransitionTime(time))
		{
			grphPaintImage.clipRect(rectPaintBounds.x, rectPaintBounds.y, rectPaintBounds.width, rectPaintBounds.height);
			grphPaintImage.drawImage(imageTemp, 0, 0, panelImage);
			return true;
		}
		
		return false;
	}
}
