package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

/*

	Transition Effects Stars

******************************************************************************/

//****************************************************************************
//Class TransStars														
//(Special Transition Effect stars)
//****************************************************************************


public class TransStars extends TransAct {

//*** Methode DoActualTransition
//***

	public boolean DoActualTransition(Graphics g, Panel panel, Image image, int iWd, int iHg, Rectangle rbnds,
									  int direction, int slant, long plytime) {
		// init helpers desire start increment
		int increment = Math.max(
				m_Transition.CalculateMoveValue(iWd, iHg) / 4
				, 1);
		// init whith window grap offsets
		int nLeft = rbnds.x;
		int nTop = rbnds.y;
		int nWd = rbnds.width;
		int nHg = rbnds.height;
		// init help vars
		int xelem = nWd / (increment * 20);
		// Stars sit on a grid of 20 x 14 increments, and increment is never below 1.
		int yelem = nHg / (increment * 14);
		// test rest and in- / decrement
		if (nWd % (increment * 20) != 0) {
			// A partial cell adds two columns or rows. With width 640 and increment 5 the cell is
			// 100 wide: 6 full cells plus a remainder gives xelem 8.
			xelem += 2;
		}
		// test rest and in- / decrement
		if (nHg % (increment * 14) != 0) {
			yelem += 2;
		}
		// create source dif helpers
		// incr squares * desire incr.
		int count = xelem * yelem * 6;
		// init random engine
		if (m_Transition.m_Random == null) {
			// new random obj
			m_Transition.m_Random = new Random();
			// test results
			if (m_Transition.m_Random == null) {
				return false;
			}
		}
		// create source array
		int[][] ptArray = new int[count][2];
		// test array
		if (ptArray == null) {
			return false;
		}
		// setup array
		for (int p = 0; p < count; p++) {
			// Each row pairs a star number with a random key. count is six per cell, so star
			// numbers 0..count-1 cover every cell with each of the six offsets. The drawing order
			// comes from how QuickSort arranges these rows.
			ptArray[p][0] = p;
			ptArray[p][1] = m_Transition.GenerateRandomNumber(count);
		}
		// shuffle
		m_Transition.QuickSort(ptArray, 0, count - 1);

		// draw transition
		for (int p = 0; p < count; p++) {
			// waiting time
			if (p % 20 == 0) {
				// A wait happens once per 20 stars; a false wait returns false.
				if (!m_Transition.WaitTransitionTime(plytime)) {
					return false;
				}
			}
			// elem
			int npos = ptArray[p][0] % (xelem * yelem);
			// The star number modulo the cell count picks the cell, and the quotient (0 to 5)
			// picks the offset. With 48 cells and xelem 8, star 100 is cell 4 (column 4, row 0)
			// with offset 2.
			int nind = ptArray[p][0] / (xelem * yelem);
			// xy coord
			int xcoord = npos % xelem;
			int ycoord = npos / xelem;
			// Pos
			int xpos = 0;
			int ypos = 0;
			// diagonal elems
			switch (nind) {
				// Offsets are half a cell, 10 by 7 increments. Only the value 5 reaches default,
				// and it shifts both ways.
				default://5
					xpos = 10 * increment;
					ypos = 7 * increment;
					break;

				case 1: // hor right
					xpos = 10 * increment;
					break;

				case 2: // hor left
					xpos = -(10 * increment);
					break;

				case 3: // ver down
					ypos = 7 * increment;
					break;

				case 4: // ver up
					ypos = -(7 * increment);
					break;

				case 0: // hor middle
					break;
			}
			// elem 1: width 15 * incr.
			int star0x = nLeft + (xcoord * 20 * increment + xpos);
			// ypos is subtracted, so a positive ypos moves the star up on screen.
			int star0y = nTop + (ycoord * 14 * increment - ypos);
			// Clip Graphic
			Graphics clipg = g.create();
			// Each star is 15 rows, each one increment high. Rows 1 to 3 above and below widen by
			// one increment per side, up to 21. Rows 4 to 7 narrow to a point. All rows are
			// centred on star0x + 7.5 increments. At 21 by 15 a star overruns its 20 by 14 cell,
			// so neighbours overlap.
			clipg.clipRect(star0x, star0y, increment * 15, increment);
			clipg.drawImage(image, 0, 0, panel);
			// frees
			clipg.dispose();
			clipg.finalize();
			// elem 2: width 17 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x - increment, star0y + ((i == 0) ? -1 : 1) * increment, increment * 17, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 3: width 19 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x - 2 * increment, star0y + ((i == 0) ? -2 : 2) * increment, increment * 19, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 4: width 21 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x - 3 * increment, star0y + ((i == 0) ? -3 : 3) * increment, increment * 21, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 5: width 7 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x + 4 * increment, star0y + ((i == 0) ? -4 : 4) * increment, increment * 7, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 6: width 5 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x + 5 * increment, star0y + ((i == 0) ? -5 : 5) * increment, increment * 5, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 7: width 3 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x + 6 * increment, star0y + ((i == 0) ? -6 : 6) * increment, increment * 3, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
			// elem 8: width 1 * incr.
			for (int i = 0; i < 2; i++) { // top and bottom
				// Clip Graphic
				clipg = g.create();
				clipg.clipRect(star0x + 7 * increment, star0y + ((i == 0) ? -7 : 7) * increment, increment, increment);
				clipg.drawImage(image, 0, 0, panel);
				// frees
				clipg.dispose();
				clipg.finalize();
			}
		}

		return true;
	}
}
