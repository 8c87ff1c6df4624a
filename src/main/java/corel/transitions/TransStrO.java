package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Strip Open

******************************************************************************/

//****************************************************************************
//Class TransStrO														
//(Special Transition Effect Open Stripes)
//****************************************************************************


public class TransStrO extends TransAct {


//*** Methode DoActualTransition (swtich method)
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds,
									  int direction, int slant, long plytime) {
		// init helpers desire start increment
		int increment = m_Transition.CalculateMoveValue(iWd, iHg) * 2;
		int nIncrement = increment;
		// init whith window grap offsets
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// start position of the strip
		int nIncXmin;
		// default value
		switch (direction) {
			case Transition.m_iConstTransitionDirectionHorizontal:// vertical strip
				// The strip starts one increment wide around the centre. The horizontal constant
				// opens a vertical strip across the width; any other value opens a horizontal one
				// across the height.
				nIncXmin = nWd / 2 - increment / 2;
				break;

			default:// horizontal
				nIncXmin = nHg / 2 - increment / 2;
				break;
		}
		// source image
		Image cima = m_Transition.CropImage(image, nLeft, nTop, nWd, nHg, panel);
		// loop
		for (int i = 0; true; i++) {
			// opendoor image
			Graphics mg = g.create(nLeft, nTop, nWd, nHg);
			// auto panic
			if (i % 5 == 0) {
				if (!m_Transition.WaitTransitionTime(plytime)) {
					mg.dispose();
					return false;
				}
			}
			// test on width
			switch (direction) {
				case Transition.m_iConstTransitionDirectionHorizontal:// vertical strip
					mg.clipRect(nIncXmin, 0, nIncrement, nHg);
					mg.drawImage(cima, nIncXmin, 0, nIncrement, nHg, panel);
					// test in one block
					if (nWd == nIncrement) {
						mg.dispose();
						return true;
					}
					nIncrement = Math.min(nIncrement + increment, nWd);
					break;

				default:// horizontal
					mg.clipRect(0, nIncXmin, nWd, nIncrement);
					mg.drawImage(cima, 0, nIncXmin, nWd, nIncrement, panel);
					// test in one block
					if (nHg == nIncrement) {
						mg.dispose();
						return true;
					}
					nIncrement = Math.min(nIncrement + increment, nHg);
					break;
			}
			// new start pos
			nIncXmin = Math.max(nIncXmin - increment / 2, 0);
			// frees
			mg.dispose();
			mg.finalize();
		}
	}

}
