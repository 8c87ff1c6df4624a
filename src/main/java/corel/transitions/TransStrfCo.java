package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Strip Fill Corner

******************************************************************************/

//****************************************************************************
//Class TransStrfCo														
//(Special Transition Effect Corner Fill Stripes)
//****************************************************************************


public class TransStrfCo extends TransAct {


//*** Methode DoActualTransition (swtich method)
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds,
									  int direction, int slant, long plytime) {
		// init whith window grap offsets
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// block values
		int cl1 = 0;
		int ct1 = 0;
		int cw1 = 0;
		int ch1 = 0;
		// block movement
		int[] moves = new int[2];
		// count blocks
		switch (direction) {
			default:
				m_Transition.CalculateMoveXAndYValues(nWd, nHg, 2.0, moves);
				break;
		}
		int nXMov = moves[0];
		int nYMov = moves[1];
		// set values
		cw1 = nXMov;
		ch1 = nYMov;
		// block offset
		switch (direction) {
			// The block starts in the corner the direction names: left-and-down keeps top-left,
			// left-and-up bottom-left, right-and-down top-right, and any other value bottom-right.
			case Transition.m_iConstTransitionDirectionLeftAndDown: // Top left
				cl1 = 0;
				ct1 = 0;
				break;

			case Transition.m_iConstTransitionDirectionLeftAndUp: // Lower left
				cl1 = 0;
				ct1 = nHg - ch1;
				break;

			case Transition.m_iConstTransitionDirectionRightAndDown:// Upper right
				cl1 = nWd - cw1;
				ct1 = 0;
				break;

			default:// Down right
				cl1 = nWd - cw1;
				ct1 = nHg - ch1;
				break;
		}
		// source area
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
			// show clipped image
			mg.clipRect(cl1, ct1, cw1, ch1);
			mg.drawImage(cima, cl1, ct1, cw1, ch1, panel);
			// frees
			mg.dispose();
			mg.finalize();
			// test area
			if (nWd == cw1 && nHg == ch1) {
				return true;
			}
			// recalculate widht
			cw1 = Math.min(cw1 + nXMov, nWd);
			ch1 = Math.min(ch1 + nYMov, nHg);
			// test equal
			if (nWd == cw1) {
				ch1 = nHg;
			} else if (nHg == ch1) { // test right
				cw1 = nWd;
			}
			// calc new ploe pos
			switch (direction) {
				// Size grows away from the anchored corner. For corners on the right or bottom,
				// the left or top position is recomputed from the new size; the top-left corner
				// never moves.
				case Transition.m_iConstTransitionDirectionLeftAndDown: // Top left
					break;

				case Transition.m_iConstTransitionDirectionLeftAndUp: // Down left
					ct1 = nHg - ch1;
					break;

				case Transition.m_iConstTransitionDirectionRightAndDown: // Up right
					cl1 = nWd - cw1;
					break;

				default:// Down right
					cl1 = nWd - cw1;
					ct1 = nHg - ch1;
					break;
			}
		}
	}

}
