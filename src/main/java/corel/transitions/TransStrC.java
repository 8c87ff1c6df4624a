package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Strip Center

******************************************************************************/

//****************************************************************************
//Class TransStrC														
//(Special Transition Effect Center Stripes)
//****************************************************************************


public class TransStrC extends TransAct {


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
		// helpers
		int nWdHalf = nWd / 2;
		int nHgHalf = nHg / 2;
		// prev values
		int nPrev2 = increment;
		// nPrev1 is the revealed size of the first half and nPrev2 that of the second. Both start
		// at one increment.
		int nPrev1 = increment;
		// source image
		Image cima = null;
		Image cimb = null;
		// size of the second half
		int nMax2;
		// test direction
		switch (direction) {
			// The horizontal constant splits the area into left and right halves; any other value
			// splits it into top and bottom.
			case Transition.m_iConstTransitionDirectionHorizontal://left and right halves
				cima = m_Transition.CropImage(image, nLeft, nTop, nWdHalf, nHg, panel);
				cimb = m_Transition.CropImage(image, nLeft + nWdHalf, nTop, nWd - nWdHalf, nHg, panel);
				// The second half takes the odd pixel, so nMax2 can be one more than the first
				// half. For example, 101 splits into 50 and 51.
				nMax2 = nWd - nWdHalf;
				break;

			default://horztal
				cima = m_Transition.CropImage(image, nLeft, nTop, nWd, nHgHalf, panel);
				cimb = m_Transition.CropImage(image, nLeft, nTop + nHgHalf, nWd, nHg - nHgHalf, panel);
				nMax2 = nHg - nHgHalf;
				break;
		}
		// loop, waiting every fifth step
		for (int i = 0; i % 5 != 0 || m_Transition.WaitTransitionTime(plytime); i++) {
			// opendoor image
			Graphics mg = null;
			// test on width
			switch (direction) {
				case Transition.m_iConstTransitionDirectionHorizontal://left and right halves
					// clip screen
					mg = g.create(nLeft, nTop, nWdHalf, nHg);
					// show clipped image
					mg.clipRect(0, 0, nPrev1, nHg);
					mg.drawImage(cima, 0, 0, nPrev1, nHg, panel);
					// frees
					mg.dispose();
					mg.finalize();
					// second half image
					mg = g.create(nLeft + nWdHalf, nTop, nMax2, nHg);
					// clip screen
					mg.clipRect(nMax2 - nPrev2, 0, nPrev2, nHg);
					// The first half is revealed from its outer edge and the second from its far
					// edge. Both close in toward the centre line, with each crop scaled into its
					// strip.
					mg.drawImage(cimb, nMax2 - nPrev2, 0, nPrev2, nHg, panel);
					// test results
					if (nWdHalf == nPrev1) {
						mg.dispose();
						return true;
					}
					// new values
					nPrev1 = Math.min(nPrev1 + increment, nWdHalf);
					nPrev2 = Math.min(nPrev2 + increment, nMax2);
					// test equal
					if (nWdHalf == nPrev1) {
						// When one half completes, the other is forced complete so both end on the
						// same frame. With halves 50 and 51 and increment 25, the second step
						// gives 50 and 50, and nPrev2 is pushed to 51.
						nPrev2 = nMax2;
					} else if (nMax2 == nPrev2) { // test equal
						nPrev1 = nWdHalf;
					}
					break;

				default://horztal
					mg = g.create(nLeft, nTop, nWd, nHgHalf);
					// clip screen
					mg.clipRect(0, 0, nWd, nPrev1);
					mg.drawImage(cima, 0, 0, nWd, nPrev1, panel);
					// frees
					mg.dispose();
					mg.finalize();
					// second half image
					mg = g.create(nLeft, nTop + nHgHalf, nWd, nMax2);
					// clip screen
					mg.clipRect(0, nMax2 - nPrev2, nWd, nPrev2);
					mg.drawImage(cimb, 0, nMax2 - nPrev2, nWd, nPrev2, panel);
					// test results
					if (nHgHalf == nPrev1) {
						mg.dispose();
						return true;
					}
					// new values
					nPrev1 = Math.min(nPrev1 + increment, nHgHalf);
					nPrev2 = Math.min(nPrev2 + increment, nMax2);
					// test equal
					if (nHgHalf == nPrev1) {
						nPrev2 = nMax2;
					} else if (nMax2 == nPrev2) { // test equal
						nPrev1 = nHgHalf;
					}
					break;
			}
			// frees
			mg.dispose();
			mg.finalize();
		}
		// This is reached only when a wait, made every fifth step, returns false.
		return false;
	}

}
