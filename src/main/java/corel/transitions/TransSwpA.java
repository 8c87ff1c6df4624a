/*
 * Reveals an image on a Graphics target one square tile at a time, with a sweep that turns around
 * the middle of the clip area, clockwise or counter-clockwise. DoActualTransition picks the
 * direction from the action value and passes the other arguments to one of two private routines
 * that mirror each other. Each routine lays a tile grid over the clip area, widened by one tile on
 * every side, and then turns two opposite hands through four triangle phases. Between the phases
 * it paints the tiles along the axes directly. A tile is painted when its top-left corner falls
 * inside a hand's triangle, and a boolean array indexed by m_Transition.CalculateRectNum records
 * painted tiles so later steps skip them. Calls to m_Transition.WaitTransitionTime separate the
 * visible steps.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * 回転系処理を行うクラス
 */
public class TransSwpA extends TransAct {
	/**
	 * @see TransAct#DoActualTransition(Graphics, Panel, Image, int, int, Rectangle, int, int, long)
	 */
	public boolean DoActualTransition(
										Graphics dst, Panel window, Image image, 
										int width, int height, Rectangle clip, 
										int action, int mode, long milliseconds) {
		// Only the clockwise constant selects the clockwise sweep; every other action value,
		// including unknown ones, goes to the counter-clockwise sweep.
		switch (action) {
		case Transition.m_iConstTransitionDirectionClockwise:
			return DoTransitionWithSweepAroundClockwise(dst, window, image, 
													width, height, clip, 
													mode, milliseconds);
		default:
			return DoTransitionWithSweepAroundCounterClockwise(dst, window, image, 
															width, height, clip, 
															mode, milliseconds);
		}
	}

	/**
	 * SweepAroundCWをする。
	 * @param	dst	描画対象
	 * @param	window	ウィンドウ
	 * @param	image	描画元
	 * @param	width	ウィンドウの幅
	 * @param	height	ウィンドウの高さ
	 * @param	clip	クリッピングエリア
	 * @param	mode	モード
	 * @param	milliseconds	特殊効果の時間
	 * @return	true = 正常に終了した場合
	 *			false = エラーが起きた場合
	 */
	private final boolean DoTransitionWithSweepAroundClockwise(
											Graphics dst, Panel window, Image image, 
											int width, int height, 
											Rectangle clip, int mode, long milliseconds) {
		// Tile edge in pixels is half of CalculateMoveValue, but at least 1, so every loop below
		// advances and the divisions by move never divide by zero. Example: a value of 20 gives
		// move = 10, and a value of 1 gives 1/2 = 0, which is raised to 1.
		int move = Math.max(m_Transition.CalculateMoveValue(width, height) / 2, 1);
		// The grid extends one tile past the clip on every side. With clip (0, 0, 100, 60) and
		// move = 10 this gives left = -10, top = -10, right = 110 and bottom = 70.
		int left = clip.x - move;
		int top = clip.y - move;
		int right = clip.x + clip.width + move;	// 描画に使用しない粒も考慮する
		int bottom = clip.y + clip.height + move;	// size based
		// horizontalCount divides the widened height by move and verticalCount divides the widened
		// width: 80/10 = 8 and 120/10 = 12 in the example.
		int horizontalCount = (bottom - top) / move;
		int verticalCount = (right - left) / move;
		// Pivot of the sweep, the middle of the widened area: centerX = -10 + 60 = 50 and centerY
		// = -10 + 40 = 30 in the example, with integer division rounding down for odd spans.
		int centerX = left + (right - left) / 2;
		int centerY = top + (bottom - top) / 2;
		// n and maxnum go into every CalculateRectNum call. In the example n = 12 and maxnum = 96,
		// so rc has 97 flags, and any index CalculateRectNum returns must lie in 0..96, or marking
		// it throws ArrayIndexOutOfBoundsException.
		int n = Math.max(verticalCount, horizontalCount);
		int maxnum = verticalCount * horizontalCount;
		// tiles already drawn
		boolean[] rc = new boolean[maxnum + 1];
		// Cursors shared by all phases: index 0 drives the first hand and index 1 the opposite
		// hand, and each phase resets the entries it uses before its loop.
		int[] nSizeX = new int[2];
		int[] nSizeY = new int[2];
		// triangle vertices: [0] = x coordinates, [1] = y coordinates
		int[][] nPoints01 = new int[2][3];
		// Vertex 0 of both triangles is the center in every phase; each phase rewrites the outer
		// vertices before its loop and then moves one coordinate of vertex 2 per step.
		int[][] nPoints02 = new int[2][3];
		int hsize;
		int vsize;
		int nRectNum;
		
		if (rc == null || nSizeX == null || nSizeY == null || 
			nPoints01 == null || nPoints02 == null) {
			return false;
		}
	
		// at first, draw center rect
		// prev up
		nSizeY[0] = centerY - move;
		// First frame paints a vertical line through the pivot: the column at centerX from just
		// above the center up to the top row here, then the column at centerX - move from the
		// center row down.
		while (nSizeY[0] >= top) {
			// Each tile is drawn through a copy of dst clipped to the tile square, and the whole
			// image is drawn at the origin, so only that square of the image reaches the target;
			// disposing the copy keeps the clip from reaching dst or later tiles.
			Graphics graphics = dst.create();
			graphics.clipRect(centerX, nSizeY[0], move, move);
			graphics.drawImage(image, 0, 0, window);
			graphics.dispose();
			graphics.finalize();
			// Marking the tile makes the triangle sweeps skip it; unlike the sweeps, this loop
			// marks index 0 too.
			nRectNum = m_Transition.CalculateRectNum(centerX, nSizeY[0], move, n, maxnum);
			rc[nRectNum] = true;
			nSizeY[0] -= move;
		}
		// next down
		nSizeY[1] = centerY;
		// The lower half of the line uses the column left of centerX, while the upper half uses
		// centerX itself; the counter-clockwise routine swaps these two columns.
		nSizeX[1] = centerX - move;
		while (nSizeY[1] < bottom) {
			Graphics graphics = dst.create();
			graphics.clipRect(nSizeX[1], nSizeY[1], move, move);
			graphics.drawImage(image, 0, 0, window);
			graphics.dispose();
			graphics.finalize();
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], nSizeY[1], move, n, maxnum);
			rc[nRectNum] = true;
			nSizeY[1] += move;
		}
		// Ends the first frame before the hands start to turn.
		m_Transition.WaitTransitionTime(milliseconds);
	
		// setting the size box
		// [0]	::	NorthEast
		// [1]	::	SouthWest
		nPoints01[0][0] = nPoints01[0][1] = centerX;
		// Phase one: hand one has vertices at the center, at (centerX, top) and at (nSizeX[0],
		// top), a wedge above the center whose third vertex slides east along the top edge; hand
		// two mirrors it below, sliding west along the bottom edge.
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = nPoints01[1][2] = top;
	
		nPoints02[0][0] = nPoints02[0][1] = centerX;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = nPoints02[1][2] = bottom;
	
		// clockwise from north toward east and from south toward west
		nSizeX[0] = centerX;
		// Both hands start at centerX, so on the first step all three vertices share one x and the
		// triangle contains no tile.
		nSizeX[1] = centerX;	// renew size definer
		// Runs until a hand passes one tile beyond the widened edge. In the example nSizeX[0]
		// takes 50, 60, ..., 120 and nSizeX[1] takes 50, 40, ..., -20, eight frames.
		while (nSizeX[0] <= right + move && nSizeX[1] >= left - move) {
			// renew triangle
			nPoints01[0][2] = nSizeX[0];
			nPoints02[0][2] = nSizeX[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// upper right quadrant
			for (hsize = centerX; hsize <= nSizeX[0] + move; hsize += move) {
				// Scans the upper-right block column by column, from centerX to one tile past the
				// moving vertex, and each column from the center row up to the top row inclusive.
				nSizeY[0] = centerY;
				while (nSizeY[0] >= top) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[0], move, n, maxnum);
					// A tile is painted when its top-left corner is inside the current triangle
					// and it is not yet marked. Index 0 never counts as painted, so a tile mapped
					// to 0 is drawn again on every step that covers it.
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(hsize, nSizeY[0])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[0], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[0] -= move;
				}
			}
			// lower left quadrant
			for (hsize = centerX; hsize >= nSizeX[1] - move; hsize -= move) {
				// Mirror scan for hand two over the lower-left block: columns from centerX
				// leftward past the moving vertex, rows from the center row down to the bottom row
				// inclusive.
				nSizeY[1] = centerY;
				while (nSizeY[1] <= bottom) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[1], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(hsize, nSizeY[1])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[1], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[1] += move;
				}
			}
			// Both wedges are painted before this pause, so the two hands move in the same frame.
			m_Transition.WaitTransitionTime(milliseconds);
			// Each hand's vertex moves one tile width per frame along its edge.
			nSizeX[0] += move;
			nSizeX[1] -= move;
		}
		
		// setting the size box
		// [0]	::	North East
		// [1]	::	South West
		nPoints01[0][0] = centerX;
		// Phase two: the fixed outer vertex moves to the corner (right, top) for hand one and
		// (left, bottom) for hand two, and vertex 2 now slides down the right edge and up the left
		// edge, turning the hands toward the horizontal axis.
		nPoints01[0][1] = nPoints01[0][2] = right;
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = top;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = nPoints02[0][2] = left;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = bottom;
	
		// clockwise from north east to east and from south west to west
		nSizeY[0] = top;
		nSizeY[1] = bottom;	// renew size definer
		// In the example nSizeY[0] takes -10, 0, ..., 40 and nSizeY[1] takes 70, 60, ..., 20, six
		// frames that each stop one tile past centerY.
		while (nSizeY[0] <= centerY + move && nSizeY[1] >= centerY - move) {
			// renew triangle
			nPoints01[1][2] = nSizeY[0];
			nPoints02[1][2] = nSizeY[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// upper right quadrant
			for (vsize = centerY; vsize >= nSizeY[0] - move; vsize -= move) {
				// Scans the upper-right block row by row: rows from the center row up to one tile
				// above the moving vertex, each row from centerX east to the right edge.
				nSizeX[0] = centerX;
				while (nSizeX[0] <= right) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[0], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(nSizeX[0], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[0], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[0] += move;
				}
			}
			// lower left quadrant
			for (vsize = centerY; vsize <= nSizeY[1] + move; vsize += move) {
				// Mirror scan over the lower-left block: rows from the center row down, each row
				// from centerX west to the left edge.
				nSizeX[1] = centerX;
				while (nSizeX[1] >= left) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[1], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(nSizeX[1], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[1], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[1] -= move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeY[0] += move;
			nSizeY[1] -= move;
		}
	
		// draw center position
		// upper row, east
		nSizeX[0] = centerX - move;
		// With the hands on the horizontal axis, the two tile rows beside it are painted without
		// triangle tests. These loops ignore rc, repaint any tile whose index is non-zero and skip
		// index 0. In the example the row above the center covers x = 40, 50, ..., 100, seven
		// tiles.
		nSizeY[0] = centerY - move;
		while (nSizeX[0] < right) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], nSizeY[0], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[0], nSizeY[0], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[0] += move;
		}
		// center row, west
		nSizeX[1] = centerX - move;
		// Hand two's half of the first axis frame: the center row from centerX - move west to the
		// left edge.
		while (nSizeX[1] >= left) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], centerY, move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[1], centerY, move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[1] -= move;
		}
		// The axis is crossed in two frames, and this pause ends the first.
		m_Transition.WaitTransitionTime(milliseconds);
		// center row, east
		nSizeX[0] = centerX;
		// Second axis frame: the center row east from centerX and the upper row west from centerX,
		// the halves the first frame did not reach.
		while (nSizeX[0] < right) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], centerY, move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[0], centerY, move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[0] += move;
		}
		// upper row, west
		nSizeX[1] = centerX;
		nSizeY[1] = centerY - move;
		while (nSizeX[1] >= left) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], nSizeY[1], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[1], nSizeY[1], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[1] -= move;
		}
		// Ends the second axis frame; the triangle phases resume below the axis.
		m_Transition.WaitTransitionTime(milliseconds);
	
		// setting the size box
		// [0]	::	East South
		// [1]	::	West North
		nPoints01[0][0] = centerX;
		// Phase three: both triangles start flat on the axis, with vertex 1 at (right, centerY) or
		// (left, centerY), and vertex 2 slides down the right edge for hand one and up the left
		// edge for hand two.
		nPoints01[0][1] = nPoints01[0][2] = right;
		nPoints01[1][0] = nPoints01[1][1] = centerY;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = nPoints02[0][2] = left;
		nPoints02[1][0] = nPoints02[1][1] = centerY;
	
		// clockwise from east to south
		nSizeY[0] = centerY;
		nSizeY[1] = centerY;	// renew size definer
		// Example: nSizeY[0] takes 30, 40, ..., 80 and nSizeY[1] takes 30, 20, ..., -20, six
		// frames ending one tile beyond the widened bottom and top.
		while (nSizeY[0] <= bottom + move && nSizeY[1] >= top - move) {
			// renew triangle
			nPoints01[1][2] = nSizeY[0];
			nPoints02[1][2] = nSizeY[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// clockwise from east to southeast
			for (vsize = centerY; vsize <= nSizeY[0] + move; vsize += move) {
				// Lower-right block by rows: from the center row down to one tile past the moving
				// vertex, each row from centerX east to the right edge.
				nSizeX[0] = centerX;
				while (nSizeX[0] <= right) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[0], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(nSizeX[0], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[0], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[0] += move;
				}
			}
			// clockwise from west to northwest
			for (vsize = centerY; vsize >= nSizeY[1] - move; vsize -= move) {
				// Upper-left block for hand two: rows from the center row up, each row from
				// centerX west to the left edge.
				nSizeX[1] = centerX;
				while (nSizeX[1] >= left) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[1], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(nSizeX[1], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[1], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[1] -= move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeY[0] += move;
			nSizeY[1] -= move;
		}
	
		// setting the size box
		// [0]	::	South East
		// [1]	::	North West
		nPoints01[0][0] = centerX;
		// Phase four: the fixed vertices sit at the corners (right, bottom) and (left, top), and
		// the moving vertices slide along the bottom edge from right and along the top edge from
		// left toward centerX, bringing the hands to the vertical axis.
		nPoints01[0][1] = right;
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = nPoints01[1][2] = bottom;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = left;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = nPoints02[1][2] = top;
	
		// clockwise from south east to south and from north west to north
		nSizeX[0] = right;
		nSizeX[1] = left;	// renew size definer
		// Example: nSizeX[0] takes 110, 100, ..., 40 and nSizeX[1] takes -10, 0, ..., 60, eight
		// frames ending one tile past centerX.
		while (nSizeX[0] >= centerX - move && nSizeX[1] <= centerX + move) {
			// renew triangle
			nPoints01[0][2] = nSizeX[0];
			nPoints02[0][2] = nSizeX[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// lower right quadrant
			for (hsize = centerX; hsize <= nSizeX[0] + move; hsize += move) {
				// Lower-right block by columns: from centerX to one tile past the moving vertex,
				// each column from the center row down to the bottom row.
				nSizeY[0] = centerY;
				while (nSizeY[0] <= bottom) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[0], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(hsize, nSizeY[0])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[0], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[0] += move;
				}
			}
			// upper left quadrant
			for (hsize = centerX; hsize >= nSizeX[1] - move; hsize -= move) {
				// Upper-left block for hand two: columns from centerX leftward, each from the
				// center row up to the top row.
				nSizeY[1] = centerY;
				while (nSizeY[1] >= top) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[1], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(hsize, nSizeY[1])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[1], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[1] -= move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeX[0] -= move;
			nSizeX[1] += move;
		}
	
		// draw center position
		// south
		nSizeY[0] = centerY;
		// Closing step, painted without triangle tests, with index 0 skipped and rc ignored: the
		// column at centerX from the center row down. No pause follows before the routine returns
		// true.
		while (nSizeY[0] < bottom) {
			nRectNum = m_Transition.CalculateRectNum(centerX, nSizeY[0], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(centerX, nSizeY[0], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeY[0] += move;
		}
		// north
		nSizeY[1] = centerY - move;
		// The upper closing column is centerX - move, the reverse of the first frame, which used
		// centerX above and centerX - move below.
		nSizeX[1] = centerX - move;
		while (nSizeY[1] >= top) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], nSizeY[1], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[1], nSizeY[1], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeY[1] -= move;
		}
	
		// over.
		return true;
	}

	/**
	 * SweepAroundCCWをする。
	 * @param	dst	描画対象
	 * @param	window	ウィンドウ
	 * @param	image	描画元
	 * @param	width	ウィンドウの幅
	 * @param	height	ウィンドウの高さ
	 * @param	clip	クリッピングエリア
	 * @param	mode	モード
	 * @param	milliseconds	特殊効果の時間
	 * @return	true = 正常に終了した場合
	 *			false = エラーが起きた場合
	 */
	private final boolean DoTransitionWithSweepAroundCounterClockwise(
										Graphics dst, Panel window, Image image, 
										int width, int height, 
										Rectangle clip, int mode, long milliseconds) {
		// Same tile size, widened grid and pivot as the clockwise routine. With clip (0, 0, 100,
		// 60) and a move value of 20, the grid again runs from (-10, -10) to (110, 70) around
		// center (50, 30).
		int move = Math.max(m_Transition.CalculateMoveValue(width, height) / 2, 1);
		int left = clip.x - move;
		int top = clip.y - move;
		int right = clip.x + clip.width + move;	// 描画に使用しない粒も考慮する
		int bottom = clip.y + clip.height + move;	// size based
		int horizontalCount = (bottom - top) / move;
		int verticalCount = (right - left) / move;
		int centerX = left + (right - left) / 2;
		int centerY = top + (bottom - top) / 2;
		int n = Math.max(verticalCount, horizontalCount);
		int maxnum = verticalCount * horizontalCount;
		// tiles already drawn
		boolean[] rc = new boolean[maxnum + 1];
		int[] nSizeX = new int[2];
		int[] nSizeY = new int[2];
		// triangle vertices: [0] = x coordinates, [1] = y coordinates
		int[][] nPoints01 = new int[2][3];
		int[][] nPoints02 = new int[2][3];
		int hsize;
		int vsize;
		int nRectNum;
		
		if (rc == null || nSizeX == null || nSizeY == null || 
			nPoints01 == null || nPoints02 == null) {
			return false;
		}
	
		// at first, draw center rect
		// prev up
		nSizeY[0] = centerY - move;
		// Starting line mirrored from the clockwise routine: the upper half uses the column at
		// centerX - move and the lower half the column at centerX.
		nSizeX[0] = centerX - move;
		while (nSizeY[0] >= top) {
			Graphics graphics = dst.create();
			graphics.clipRect(nSizeX[0], nSizeY[0], move, move);
			graphics.drawImage(image, 0, 0, window);
			graphics.dispose();
			graphics.finalize();
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], nSizeY[0], move, n, maxnum);
			rc[nRectNum] = true;
			// next step
			nSizeY[0] -= move;
		}
		// next down
		nSizeY[1] = centerY;
		while (nSizeY[1] < bottom) {
			Graphics graphics = dst.create();
			graphics.clipRect(centerX, nSizeY[1], move, move);
			graphics.drawImage(image, 0, 0, window);
			graphics.dispose();
			graphics.finalize();
			nRectNum = m_Transition.CalculateRectNum(centerX, nSizeY[1], move, n, maxnum);
			rc[nRectNum] = true;
			// next step
			nSizeY[1] += move;
		}
		// First frame ends with the vertical line in place.
		m_Transition.WaitTransitionTime(milliseconds);
	
		// setting the size box
		// [0]	::	NorthWest
		// [1]	::	SouthEast
		nPoints01[0][0] = nPoints01[0][1] = centerX;
		// Phase one: hand one's vertex 2 slides west along the top edge and hand two's slides east
		// along the bottom edge, so the hands turn counter-clockwise from north and south.
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = nPoints01[1][2] = top;
	
		nPoints02[0][0] = nPoints02[0][1] = centerX;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = nPoints02[1][2] = bottom;
	
		// counter clockwise from north toward west and from south toward east
		nSizeX[0] = centerX;
		nSizeX[1] = centerX;	// renew size definer
		// Example: nSizeX[0] takes 50, 40, ..., -20 and nSizeX[1] takes 50, 60, ..., 120, eight
		// frames, and the first has zero-width triangles.
		while (nSizeX[0] >= left - move && nSizeX[1] <= right + move) {
			// renew triangle
			nPoints01[0][2] = nSizeX[0];
			nPoints02[0][2] = nSizeX[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// upper left quadrant
			for (hsize = centerX; hsize >= nSizeX[0] - move; hsize -= move) {
				// Upper-left block by columns, from centerX west to one tile past the moving
				// vertex, each column from the center row up to the top row. The paint test
				// matches the clockwise one, and index 0 never counts as painted.
				nSizeY[0] = centerY;
				while (nSizeY[0] >= top) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[0], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(hsize, nSizeY[0])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[0], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[0] -= move;
				}
			}
			// lower right quadrant
			for (hsize = centerX; hsize <= nSizeX[1] + move; hsize += move) {
				// Lower-right block for hand two: columns from centerX east, each from the center
				// row down to the bottom row.
				nSizeY[1] = centerY;
				while (nSizeY[1] <= bottom) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[1], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(hsize, nSizeY[1])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[1], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[1] += move;
				}
			}
			// Both hands advance by one tile after this pause.
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeX[0] -= move;
			nSizeX[1] += move;
		}
		
		// setting the size box
		// [0]	::	NorthWest
		// [1]	::	South East
		nPoints01[0][0] = centerX;
		// Phase two: the fixed vertices sit at (left, top) and (right, bottom), and the moving
		// vertices slide down the left edge and up the right edge toward the horizontal axis.
		nPoints01[0][1] = nPoints01[0][2] = left;
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = top;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = nPoints02[0][2] = right;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = bottom;
	
		// counter clockwise from north west to west and from south east to east
		nSizeY[0] = top;
		nSizeY[1] = bottom;	// renew size definer
		// Six frames in the example: nSizeY[0] from -10 to 40 and nSizeY[1] from 70 to 20.
		while (nSizeY[0] <= centerY + move && nSizeY[1] >= centerY - move) {
			// renew triangle
			nPoints01[1][2] = nSizeY[0];
			nPoints02[1][2] = nSizeY[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// upper left quadrant
			for (vsize = centerY; vsize >= nSizeY[0] - move; vsize -= move) {
				// Upper-left block by rows, each row from centerX west to the left edge.
				nSizeX[0] = centerX;
				while (nSizeX[0] >= left) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[0], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(nSizeX[0], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[0], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[0] -= move;
				}
			}
			// lower right quadrant
			for (vsize = centerY; vsize <= nSizeY[1] + move; vsize += move) {
				// Lower-right block for hand two, each row from centerX east to the right edge.
				nSizeX[1] = centerX;
				while (nSizeX[1] <= right) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[1], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(nSizeX[1], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[1], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[1] += move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeY[0] += move;
			nSizeY[1] -= move;
		}
	
		// draw center position
		// upper row, west
		nSizeX[0] = centerX - move;
		// Axis frames mirrored from the clockwise routine. The first frame paints the upper row
		// west from centerX - move and the center row east from centerX. The second paints the
		// center row west and the upper row east. All of them skip index 0 and ignore rc.
		nSizeY[0] = centerY - move;
		while (nSizeX[0] >= left) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], nSizeY[0], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[0], nSizeY[0], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[0] -= move;
		}
		// center row, east
		nSizeX[1] = centerX;
		while (nSizeX[1] < right) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], centerY, move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[1], centerY, move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[1] += move;
		}
		m_Transition.WaitTransitionTime(milliseconds);
		// center row, west
		nSizeX[0] = centerX;
		// Second axis frame, painting the halves the first frame left out.
		while (nSizeX[0] >= left) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], centerY, move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[0], centerY, move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[0] -= move;
		}
		// upper row, east
		nSizeX[1] = centerX;
		nSizeY[1] = centerY - move;
		while (nSizeX[1] < right) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[1], nSizeY[1], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[1], nSizeY[1], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeX[1] += move;
		}
		m_Transition.WaitTransitionTime(milliseconds);
	
		// setting the size box
		// [0]	::	West South
		// [1]	::	East North
		nPoints01[0][0] = centerX;
		// Phase three: both triangles start flat on the axis, and the moving vertices slide down
		// the left edge and up the right edge.
		nPoints01[0][1] = nPoints01[0][2] = left;
		nPoints01[1][0] = nPoints01[1][1] = centerY;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = nPoints02[0][2] = right;
		nPoints02[1][0] = nPoints02[1][1] = centerY;
	
		// counter clockwise from west to south and from east to north
		nSizeY[0] = centerY;
		nSizeY[1] = centerY;	// renew size definer
		// Six frames in the example, ending one tile beyond the widened bottom and top.
		while (nSizeY[0] <= bottom + move && nSizeY[1] >= top - move) {
			// renew triangle
			nPoints01[1][2] = nSizeY[0];
			nPoints02[1][2] = nSizeY[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// counter clockwise from west to southwest
			for (vsize = centerY; vsize <= nSizeY[0] + move; vsize += move) {
				// Lower-left block by rows, each row from centerX west to the left edge.
				nSizeX[0] = centerX;
				while (nSizeX[0] >= left) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[0], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(nSizeX[0], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[0], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[0] -= move;
				}
			}
			// counter clockwise from east to northeast
			for (vsize = centerY; vsize >= nSizeY[1] - move; vsize -= move) {
				// Upper-right block for hand two, each row from centerX east to the right edge.
				nSizeX[1] = centerX;
				while (nSizeX[1] <= right) {
					nRectNum = m_Transition.CalculateRectNum(nSizeX[1], vsize, move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(nSizeX[1], vsize)) {
						Graphics graphics = dst.create();
						graphics.clipRect(nSizeX[1], vsize, move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeX[1] += move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeY[0] += move;
			nSizeY[1] -= move;
		}
	
		// setting the size box
		// [0]	::	South West
		// [1]	::	North East
		nPoints01[0][0] = centerX;
		// Phase four: the fixed vertices sit at (left, bottom) and (right, top), and the moving
		// vertices slide along the bottom edge from left and along the top edge from right toward
		// centerX.
		nPoints01[0][1] = left;
		nPoints01[1][0] = centerY;
		nPoints01[1][1] = nPoints01[1][2] = bottom;
	
		nPoints02[0][0] = centerX;
		nPoints02[0][1] = right;
		nPoints02[1][0] = centerY;
		nPoints02[1][1] = nPoints02[1][2] = top;
	
		// counter clockwise from south west to south and from north east to north
		nSizeX[0] = left;
		nSizeX[1] = right;	// renew size definer
		// Eight frames in the example: nSizeX[0] from -10 to 60 and nSizeX[1] from 110 to 40.
		while (nSizeX[0] <= centerX + move && nSizeX[1] >= centerX - move) {
			// renew triangle
			nPoints01[0][2] = nSizeX[0];
			nPoints02[0][2] = nSizeX[1];
			Polygon p01 = new Polygon(nPoints01[0], nPoints01[1], 3);
			Polygon p02 = new Polygon(nPoints02[0], nPoints02[1], 3);
			// draw on clip area
			// lower left quadrant
			for (hsize = centerX; hsize >= nSizeX[0] - move; hsize -= move) {
				// Lower-left block by columns, each column from the center row down to the bottom
				// row.
				nSizeY[0] = centerY;
				while (nSizeY[0] <= bottom) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[0], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p01.inside(hsize, nSizeY[0])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[0], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[0] += move;
				}
			}
			// upper right quadrant
			for (hsize = centerX; hsize <= nSizeX[1] + move; hsize += move) {
				// Upper-right block for hand two, each column from the center row up to the top
				// row.
				nSizeY[1] = centerY;
				while (nSizeY[1] >= top) {
					nRectNum = m_Transition.CalculateRectNum(hsize, nSizeY[1], move, n, maxnum);
					if ((nRectNum == 0 || rc[nRectNum] != true) && p02.inside(hsize, nSizeY[1])) {
						Graphics graphics = dst.create();
						graphics.clipRect(hsize, nSizeY[1], move, move);
						graphics.drawImage(image, 0, 0, window);
						graphics.dispose();
						graphics.finalize();
						rc[nRectNum] = true;
					}
					nSizeY[1] -= move;
				}
			}
			m_Transition.WaitTransitionTime(milliseconds);
			nSizeX[0] += move;
			nSizeX[1] -= move;
		}
	
		// draw center position
		// south
		nSizeY[0] = centerY;
		// Closing columns, painted without triangle tests and with no pause before returning:
		// centerX - move below the center, then centerX above it, skipping index-0 tiles.
		nSizeX[0] = centerX - move;
		while (nSizeY[0] < bottom) {
			nRectNum = m_Transition.CalculateRectNum(nSizeX[0], nSizeY[0], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(nSizeX[0], nSizeY[0], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeY[0] += move;
		}
		// north
		nSizeY[1] = centerY - move;
		while (nSizeY[1] > top) {
			nRectNum = m_Transition.CalculateRectNum(centerX, nSizeY[1], move, n, maxnum);
			if (nRectNum != 0) {
				Graphics graphics = dst.create();
				graphics.clipRect(centerX, nSizeY[1], move, move);
				graphics.drawImage(image, 0, 0, window);
				graphics.dispose();
				graphics.finalize();
				rc[nRectNum] = true;
			}
			nSizeY[1] -= move;
		}
	
		// over.
		return true;
	}

}
