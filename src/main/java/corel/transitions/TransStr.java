package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Strip

******************************************************************************/

//****************************************************************************
//Class TransStr															 
//(Special Transition Effect Stripes)
//****************************************************************************


public class TransStr extends TransAct {


//*** Methode DoActualTransition (swtich method)
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds,
									  int direction, int slant, long plytime) {
		// init helpers desire start increment
		int increment = m_Transition.CalculateMoveValue(iWd, iHg) * 2;
		// init whith window grap offsets
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// current edge of the visible strip
		int clip_pos;
		// grow towards the end value or shrink towards it
		boolean add;
		int inc = increment;
		int test;
		// start and end points
		switch (direction) {
			// Left-to-right and top-to-bottom grow clip_pos up to the full size. Bottom-to-top and
			// every other value shrink it down to 0, revealing from the far edge.
			case Transition.m_iConstTransitionDirectionLeftToRight:// left
				add = true;
				clip_pos = increment;
				test = nWd;
				break;

			case Transition.m_iConstTransitionDirectionTopToBottom: // Up
				add = true;
				clip_pos = increment;
				test = nHg;
				break;

			case Transition.m_iConstTransitionDirectionBottomToTop: // Down
				add = false;
				inc = -increment;
				clip_pos = nHg - increment;
				test = 0;
				break;

			default:// Right
				add = false;
				inc = -increment;
				clip_pos = nWd - increment;
				test = 0;
				break;
		}
		// source image cut
		Image cima = m_Transition.CropImage(image, nLeft, nTop, nWd, nHg, panel);
		// main loop
		for (int i = 0; true; i++) {
			// opendoor image
			Graphics mg = g.create(nLeft, nTop, nWd, nHg);
			// auto panic
			if (i % 5 == 0) {
				if (!m_Transition.WaitTransitionTime(plytime)) {
					// mg is disposed here because the dispose below is skipped on abort.
					mg.dispose();
					return false;
				}
			}
			// show source image parts
			switch (direction) {
				// mg's origin is the bounds' corner, so these coordinates are relative to rbnds.
				// The whole cropped image is scaled into the strip, so it stretches as the strip
				// grows.
				case Transition.m_iConstTransitionDirectionLeftToRight:// Left and right
					mg.clipRect(0, 0, clip_pos, nHg);
					mg.drawImage(cima, 0, 0, clip_pos, nHg, panel);
					break;

				case Transition.m_iConstTransitionDirectionTopToBottom:// Up and down
					mg.clipRect(0, 0, nWd, clip_pos);
					mg.drawImage(cima, 0, 0, nWd, clip_pos, panel);
					break;

				case Transition.m_iConstTransitionDirectionBottomToTop:// Down and up
					mg.clipRect(0, clip_pos, nWd, nHg - clip_pos);
					mg.drawImage(cima, 0, clip_pos, nWd, nHg - clip_pos, panel);
					break;

				default://Right and left
					mg.clipRect(clip_pos, 0, nWd - clip_pos, nHg);
					mg.drawImage(cima, clip_pos, 0, nWd - clip_pos, nHg, panel);
					break;
			}
			// frees
			mg.dispose();
			mg.finalize();
			// test match
			if (test == clip_pos) {
				// The min/max clamps land clip_pos exactly on test, so this is the only exit
				// besides an abort. For example, width 100 and increment 30 draw 30, 60, 90, then
				// 100.
				return true;
			}
			// enable ?
			if (add) {
				clip_pos = Math.min(clip_pos + inc, test);
			} else {
				clip_pos = Math.max(clip_pos + inc, test);
			}
		}
	}

}
