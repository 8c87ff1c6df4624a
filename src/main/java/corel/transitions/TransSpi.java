package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/*

	Transition Effects Spiral

******************************************************************************/

//****************************************************************************
//Class TransSpi															 
//(Special Transition Effect Spiral)
//****************************************************************************


public class TransSpi extends TransAct {


//*** Method DoActualTransition (swtich method)
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds, int direction,
									  int slant, long plytime) {
		// calc spin distance from scrren size
		int spindist = Math.max(
			m_Transition.CalculateMoveValue(iWd, iHg) / 3 + 1
		, 1);
		// switch method
		switch (direction) {
			// clock wise
			case Transition.m_iConstTransitionDirectionClockwise:
				// spindist is the spiral's unit in pixels and is never below 1. For example, a
				// move value of 30 gives 30 / 3 + 1 = 11. Only the clockwise constant turns
				// clockwise; any other direction value runs the counter-clockwise spiral.
				return DoTransitionWithSpiralClockwise(g, panel, image, iWd, iHg, rbnds, slant, plytime, spindist);
			// counter clock wise
			default:
				return DoTransitionWithSpiralCounterClockwise(g, panel, image, iWd, iHg, rbnds, slant, plytime, spindist);
		}
	}


//*** Methode DoTransitionWithSpiralClockwise
//***

	private final boolean DoTransitionWithSpiralClockwise(Graphics g, Panel panel, Image image, int iWd, int iHg,
														  Rectangle rbnds, int slant, long plytime, int spindist) {
		// init rect value
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// array grapg offsets
		int[] gstx = new int[2];
		int[] gsty = new int[2];
		int[] gdly = new int[2];
		int[] gsdy = new int[2];

		// verify array
		if (gstx == null || gsty == null || gdly == null || gsdy == null) {
			return false;
		}
		// basic x,y coords
		int x = nLeft + nWd / 2;
		int y = nTop + nHg / 2;
		// start point
		int spx = x - 3 * spindist / 2;
		// The first square is 3 x 3 units, centred on the bounds. For bounds 0,0,640,480 and
		// spindist 10: spx = 305, spy = 235, and the square covers x 305..335 and y 225..255.
		int spy = y - spindist / 2;
		// new clip rect graph
		Graphics clipg = g.create();
		clipg.clipRect(spx, spy - spindist, 3 * spindist, 3 * spindist);
		clipg.drawImage(image, 0, 0, panel);
		// frees
		clipg.dispose();
		clipg.finalize();
		// init to grap offset
		gstx[0] = spx;
		// Index 0 tracks the bands above and right of the square, index 1 those below and left.
		// All values are pixel positions derived from spx and spy.
		gsty[0] = spy - spindist;
		gstx[1] = spx;
		gsty[1] = spy + 2 * spindist;
		gdly[0] = spx + 3 * spindist;
		gsdy[0] = spy - spindist;
		gdly[1] = spx;
		// init vals (in units of spindist)
		int w = 2;
		// Sizes count in spindist units and grow each round. w and h grow by 2; sw grows by w,
		// plus 1 after the first step; sh grows by shinc, which itself grows by 2. So sw takes 6,
		// 8, 13 and sh takes 7, 11, 17.
		int sw = 6;
		int sh = 7;
		int h = 3;
		int shinc = 4;

		// 30 steps
		for (int p = 0; p < 30; p++) {
			// auto panic
			if (!m_Transition.WaitTransitionTime(plytime)) {
				// A false wait stops the spiral part way and returns false. Otherwise all 30 steps
				// are drawn and true is returned.
				return false;
			}
			// set new clip rect
			Graphics cg = null;
			// even steps: horizontal bands
			if ((p % 2) == 0) {
				// test up / down or down / up
				cg = g.create();
				// turn
				if (((p / 2) % 2) == 0) {
					// When p / 2 is even the band goes above, otherwise below. The top band moves
					// up by its own height before it is clipped, so it sits directly above the
					// previous one.
					gsty[0] -= (w * spindist);
					cg.clipRect(gstx[0], gsty[0], sw * spindist, w * spindist);
				} else {
					gstx[1] -= (h * spindist);
					cg.clipRect(gstx[1], gsty[1], sw * spindist, w * spindist);
					// This moves after the clip, so the next bottom band starts just below this
					// one.
					gsty[1] += (w * spindist);
				}
				// show clipped image
				cg.drawImage(image, 0, 0, panel);
				sw += w;
				if (p != 0) {
					sw++;
				}
				w += 2;
			} else {
				// test right ot left / left to right
				cg = g.create();
				// turn
				if (((p / 2) % 2) == 0) {
					// The band is drawn at the current x first; x then moves right by this band's
					// width for the next right band.
					cg.clipRect(gdly[0], gsdy[0], h * spindist, sh * spindist);
					gdly[0] += (h * spindist);
					// The next right band starts at the top of the latest top band.
					gsdy[0] = gsty[0];
				} else {
					// gstx[0] takes the left band x before that x moves, so the next top band
					// starts there.
					gstx[0] = gdly[1];
					gdly[1] -= (h * spindist);
					gsdy[1] = gsty[0] - (w * spindist);
					cg.clipRect(gdly[1], gsdy[1], h * spindist, sh * spindist);
				}
				// show clipped image
				cg.drawImage(image, 0, 0, panel);
				h += 2;
				sh += shinc;
				shinc += 2;
			}
			// frees
			cg.dispose();
			cg.finalize();
		}

		return true;
	}


//*** Methode DoTransitionWithSpiralCounterClockwise
//***

	private final boolean DoTransitionWithSpiralCounterClockwise(Graphics g, Panel panel, Image image, int iWd, int iHg,
																 Rectangle rbnds, int slant, long plytime, int spindist) {
		// init rect value
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// array grapg offsets
		int[] gstx = new int[2];
		int[] gsty = new int[2];
		int[] gdly = new int[2];
		int[] gsdy = new int[2];

		// verify array
		if (gstx == null || gsty == null || gdly == null || gsdy == null) {
			return false;
		}
		// basic x,y coords
		int x = nLeft + nWd / 2;
		int y = nTop + nHg / 2;
		// Start point
		int spx = x - 3 * spindist / 2;
		int spy = y - spindist / 2;
		// new clip rect graph
		Graphics clipg = g.create();
		clipg.clipRect(spx, spy - spindist, 3 * spindist, 3 * spindist);
		clipg.drawImage(image, 0, 0, panel);
		// frees
		clipg.dispose();
		clipg.finalize();
		// init to grap offset
		gstx[0] = spx;
		gsty[0] = spy - spindist;
		gstx[1] = spx;
		gsty[1] = spy + 2 * spindist;
		gsdy[0] = spy - spindist;
		// Here gdly[1] starts at the square's right edge and gdly[0] is set from gstx[0] on each
		// left step. So, unlike the clockwise order, index 0 covers the left bands and index 1 the
		// right ones.
		gdly[1] = spx + 3 * spindist;
		// init vals (in units of spindist)
		int w = 2;
		int sw = 6;
		int sh = 7;
		int h = 3;
		int shinc = 4;

		// 30 steps
		for (int p = 0; p < 30; p++) {
			// auto panic
			if (!m_Transition.WaitTransitionTime(plytime)) {
				return false;
			}
			// set new clip rect
			Graphics cg = null;
			// even steps: horizontal bands
			if ((p % 2) == 0) {
				// test up / down or down / up
				cg = g.create();
				if (((p / 2) % 2) == 0) { // turn
					// The top band shifts left and up before it is clipped, so each one starts
					// above and left of the last.
					gstx[0] -= (h * spindist);
					gsty[0] -= (w * spindist);
					cg.clipRect(gstx[0], gsty[0], sw * spindist, w * spindist);
				} else {
					cg.clipRect(gstx[1], gsty[1], sw * spindist, w * spindist);
					// After drawing, the next bottom band is aligned with the latest top band's
					// left edge and placed below this one.
					gstx[1] = gstx[0];
					gsty[1] += (w * spindist);
				}
				// show clipped image
				cg.drawImage(image, 0, 0, panel);
				sw += w;
				if (p != 0) {
					sw++;
				}
				w += 2;
			} else {
				// test right ot left / left to right
				cg = g.create();
				if (((p / 2) % 2) == 0) {
					// turn
					gdly[0] = gstx[0];
					// The left band starts at the x where the latest top band starts.
					cg.clipRect(gdly[0], gsdy[0], h * spindist, sh * spindist);
					gsdy[0] = gsty[0];
				} else {
					gsdy[1] = gsty[0] - (w * spindist);
					cg.clipRect(gdly[1], gsdy[1], h * spindist, sh * spindist);
					// The right band is drawn first; x then moves right by its width for the next
					// one.
					gdly[1] += (h * spindist);
				}
				// show clipped image
				cg.drawImage(image, 0, 0, panel);
				h += 2;
				sh += shinc;
				shinc += 2;
			}
			// frees
			cg.dispose();
			cg.finalize();
		}

		return true;
	}

}
