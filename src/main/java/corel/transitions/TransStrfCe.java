package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Strip Fill Center

******************************************************************************/

//****************************************************************************
//Class TransStrfCe														
//(Special Transition Effect Center Fill Stripes)
//****************************************************************************


public class TransStrfCe extends TransAct {


//*** Methode DoActualTransition (swtich method)
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds,
									  int direction, int slant, long plytime) {
		// init whith window grap offsets
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// helpers
		int nWdHalf = nWd / 2;
		int nHalfHeight = nHg / 2;
		// tile movement
		int[] moves = new int[2];
		// count blocks
		switch (direction) {
			default:
				m_Transition.CalculateMoveXAndYValues(nWd, nHg, 2.0, moves);
				break;
		}
		// moves[0] and moves[1] are taken as the x and y step. The rectangle starts about one step
		// in size around the centre and grows by one step on each side per frame.
		int nXMov = moves[0];
		int nYMov = moves[1];
		// tile position and max-size
		int left1 = nWdHalf - nXMov / 2;
		int right1 = nWdHalf + nXMov / 2;
		int top1 = nHalfHeight - nYMov / 2;
		int bottom1 = nHalfHeight + nYMov / 2;
		// source area
		Image cima = m_Transition.CropImage(image, nLeft, nTop, nWd, nHg, panel);
		// default loop counter
		int i = 0;
		// main loop
		do {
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
			mg.clipRect(left1, top1, right1 - left1, bottom1 - top1);
			mg.drawImage(cima, left1, top1, right1 - left1, bottom1 - top1, panel);
			// frees
			mg.dispose();
			mg.finalize();
			// test area
			if (left1 == 0 && nWd == right1 && top1 == 0 && nHg == bottom1) {
				return true;
			}
			// recalculate area
			switch (direction) {
				default:
					left1 -= nXMov;
					left1 = Math.max(left1, 0);
					top1 -= nYMov;
					top1 = Math.max(top1, 0);
					right1 += nXMov;
					right1 = Math.min(right1, nWd);
					bottom1 += nYMov;
					bottom1 = Math.min(bottom1, nHg);
					break;
			}
			// ausgleichen
			if (left1 == 0) {
				// Edges are paired, left with top and right with bottom. When one edge of a pair
				// hits the border, the other is snapped there too, so both sides finish on the
				// same frame.
				top1 = 0;
			} else if (top1 == 0) {
				left1 = 0;
			}

			if (nWd == right1) {
				bottom1 = nHg;
			} else if (nHg == bottom1) {
				right1 = nWd;
			}
			i++;
		}
		while (true);
	}

}
