/*
 * Reveals an image on a panel in a windmill pattern. The image rectangle, padded by one cell on
 * each side, is split into square cells, and each cell is painted by clipping a copy of the
 * Graphics to it and drawing the whole image. DoActualTransition picks the clockwise sweep for the
 * clockwise direction constant and the counterclockwise sweep for any other value. Both sweeps run
 * the same four stages: a pinwheel of four one-cell arms from the centre, a pass where four
 * triangular blades turn from the axes toward the corners, a pass where they turn from the corners
 * back to the axes, and a final repaint of the rows and columns beside the centre. A RectVisited
 * array made fresh on each call, indexed by the number m_Transition.CalculateRectNum gives a cell,
 * lets the blade passes skip painted cells, and m_Transition.WaitTransitionTime is called with
 * TransitionSpeed after the pinwheel and after each blade step.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;

// *********************************** Transición Windmill *****************************************************

public class TransWM extends TransAct
{
	/**
	 * Returns whatever the chosen sweep returns. rect is the area to reveal, and SCREEN_WIDTH and
	 * SCREEN_HEIGHT only feed the cell-size calculation in the sweeps.
	 */
	public boolean DoActualTransition(Graphics g, Panel panel, Image img, int SCREEN_WIDTH, int SCREEN_HEIGHT, 
	   											Rectangle rect, int NumTrans, int NumSize, long TransitionSpeed)
	{
		// Only the clockwise constant selects the clockwise sweep; every other NumTrans value,
		// including unknown ones, falls through to the counterclockwise sweep.
		switch(NumTrans)
		{
			case Transition.m_iConstTransitionDirectionClockwise:
				return DoTransitionWithWindmillClockwise(g,panel,img,SCREEN_WIDTH,SCREEN_HEIGHT, rect, NumSize, TransitionSpeed);
			default:
				return DoTransitionWithWindmillCounterClockwise(g,panel,img,SCREEN_WIDTH,SCREEN_HEIGHT, rect, NumSize, TransitionSpeed);
		}
	}
	
	//--------------------------------- Private Methods --------------------------------------------------------
	
	// Transición en forma de molino: las aspas barren la imagen en sentido horario desde el centro.
	private final boolean DoTransitionWithWindmillClockwise(Graphics g, Panel panel, Image img, int SCREEN_WIDTH, 
							int SCREEN_HEIGHT, Rectangle rect, int NumSize, long TransitionSpeed)
	{
		// Cells are half the step returned by CalculateMoveValue, clamped to at least 1 so that
		// the divisions and loop steps below never use zero. For example, a step of 20 gives
		// 10-pixel cells, and a step of 0 or 1 gives 1-pixel cells.
		int MoveValue = Math.max(m_Transition.CalculateMoveValue(SCREEN_WIDTH,SCREEN_HEIGHT)/2, 1);
		
		// The bounds grow rect by one cell on every side, so that blades scanned from the centre
		// reach past the image edges. With rect (0,0,100,80) and MoveValue 10 this gives left -10,
		// upper -10, right 110 and bottom 90.
		int left = rect.x - MoveValue;
		int upper = rect.y - MoveValue;
		int rwidth = rect.width;
		int rheight = rect.height;
		int right = rect.x + rwidth + MoveValue;
		int bottom = rect.y + rheight + MoveValue;
		
		// Integer division drops any partial cell. nhorizontal counts cells down the height and
		// nvertical counts them across the width: 100/10 = 10 and 120/10 = 12 in the example.
		int nhorizontal = (bottom-upper)/MoveValue; 
		int nvertical = (right-left)/MoveValue;
		// cright and cbottom are the pivot shared by every arm and triangle: 50 and 40 in the
		// example.
		int cright = left + (right-left)/2;  
		int cbottom = upper + (bottom-upper)/2;
		// nrectangles (12 in the example) and numrectangles (120) are passed to CalculateRectNum
		// on every lookup, together with the cell's top-left corner.
		int nrectangles = Math.max(nhorizontal,nvertical);
		
		int numrectangles = nhorizontal*nvertical;
		
		// There is one flag per cell number plus one, so a number equal to numrectangles still
		// indexes in range. The flags start false and live only for this call.
		boolean[] RectVisited = new boolean[numrectangles + 1];
		int[] Limit = new int[4]; // Límite hasta donde van los contadores.
		int[] Counter = new int[4]; // Contadores.
		int [][] XPoint = new int[4][3]; // Puntos de los diferentes polígonos.
		int [][] YPoint = new int[4][3];
		int NumPoints = 3; // Número de puntos de los polígonos.
		Graphics g1;
		Polygon Poly;
		
		if(RectVisited == null || Limit == null || Counter == null || XPoint == null || 
			 YPoint == null)
			return false;
		
		// Cuadrante 1:
		for(Counter[0] = cbottom - MoveValue; Counter[0] >= upper; Counter[0] -= MoveValue)
		{
			// First stage: four one-cell arms leave the centre. They run up along column cright,
			// down along column cright - MoveValue, right along row cbottom and left along row
			// cbottom - MoveValue, so the offsets form a pinwheel. This loop walks the up arm from
			// cbottom - MoveValue to upper.
			g1 = g.create();
			// Painting a cell means clipping a copy of g to the MoveValue square at the cell
			// corner, so the original g keeps its clip.
			g1.clipRect(cright, Counter[0], MoveValue, MoveValue);
			// Drawing at (0,0) makes image pixels line up with panel coordinates, so only the
			// image's own pixels inside the clipped cell appear. panel serves as the image
			// observer.
			g1.drawImage(img,0,0,panel);
			// The copy is released after every cell; a new one is created for the next cell.
			g1.dispose();
			g1.finalize();
			// Marking the arm cells lets the blade passes below skip them.
			RectVisited[m_Transition.CalculateRectNum(cright,Counter[0], MoveValue, nrectangles, numrectangles)] = true;
		}

		// Cuadrante 2:
		for(Counter[1] = cbottom, Limit[1] = cright - MoveValue; Counter[1] < bottom; Counter[1] += MoveValue)
		{
			// The down arm sits one column left of the up arm and runs from cbottom to the last
			// row before bottom.
			g1 = g.create();
			g1.clipRect(Limit[1], Counter[1], MoveValue, MoveValue);
			g1.drawImage(img,0,0,panel);
			g1.dispose();
			g1.finalize();
			RectVisited[m_Transition.CalculateRectNum(Limit[1],Counter[1],MoveValue, nrectangles, numrectangles)] = true;
		}

		// Cuadrante 3:
		for(Limit[0] = cright; Limit[0] < right; Limit[0] += MoveValue)
		{
			// The right arm runs along row cbottom. In this arm and the left arm, a cell numbered
			// 0 is neither painted nor marked.
			int num = m_Transition.CalculateRectNum(Limit[0],cbottom,MoveValue, nrectangles, numrectangles);
			
			if (num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[0], cbottom, MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}

		// Cuadrante 4:
		for(Limit[1] = cright, Counter[1] = cbottom - MoveValue; Limit[1] >= left; Limit[1] -= MoveValue)
		{
			// The left arm runs along row cbottom - MoveValue from cright to left. Its first cell,
			// at cright, was already painted by the up arm.
			int num = m_Transition.CalculateRectNum(Limit[1],Counter[1], MoveValue, nrectangles, numrectangles);
			if (num != 0)
			{ 
				g1 = g.create();
				g1.clipRect(Limit[1], Counter[1], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}

		// WaitTransitionTime is called once after all four arms and before any blade is drawn.
		m_Transition.WaitTransitionTime(TransitionSpeed);
		
		// ------------------------------------------- *********************** ---------------------------------------------
		
		// Crea los polígonos de los diferentes cuadrantes:
		
		// Triángulo cuadrante 1:
		XPoint[0][0] = XPoint[0][1] = cright; // Vértices 1 y 2.
		// Each blade keeps vertex 0 at the centre and vertex 1 where an axis meets the padded
		// border, here (cright, upper). Vertex 2 starts at the same point and slides along that
		// border, here to the right, so the triangle opens clockwise from the axis toward the
		// corner.
		YPoint[0][0] = cbottom; // Vértice 1.
		YPoint[0][NumPoints-2] = YPoint[0][NumPoints-1] = upper; // Vértices 2 y 3.
		
		// Triángulo cuadrante 2:
		XPoint[1][0] = XPoint[1][1] = cright; // Vértices 1 y 2.
		YPoint[1][0] = cbottom; // Vértice 1.
		// The down blade starts at (cright, bottom), and its free vertex slides left along bottom.
		YPoint[1][NumPoints-2] = YPoint[1][NumPoints-1] = bottom; // Vértices 2 y 3.
		
		// Triángulo cuadrante 3:
		XPoint[2][0] = cright; // Vértice 1.
		XPoint[2][NumPoints-2] = XPoint[2][NumPoints-1] = right; // Vértices 2 y 3.
		// The right blade pivots at (right, cbottom) with its free vertex moving down the right
		// edge. The left blade below pivots at (left, cbottom) with its free vertex moving up the
		// left edge.
		YPoint[2][0] = YPoint[2][1] = cbottom; // Vértices 1 y 2.
		
		// Triángulo cuadrante 4:
		XPoint[3][0] = cright; // Vértice 1.
		XPoint[3][NumPoints-2] = XPoint[3][NumPoints-1] = left; // Vértices 2 y 3.
		YPoint[3][0] = YPoint[3][1] = cbottom; // Vértices 1 y 2.
		
		// Dibujar los polígonos:
		for(Limit[0] = Limit[1] = cright, Counter[0] = Counter[1] = cbottom; 
				Limit[0] <= right + MoveValue || Limit[1] >= left - MoveValue || 
				Counter[0] <= bottom + MoveValue || Counter[1] >= upper - MoveValue; )
		{
			// El tercer vértice de cada triángulo avanza con su contador.
			XPoint[0][NumPoints-1] = Limit[0];
			// All four free vertices start at the centre coordinates and move one cell per step.
			// The loop runs until every one is more than a cell past its border. In the example
			// Limit[0] runs 50..120 and Limit[1] runs 50..-20, so there are 8 steps, while the
			// vertical counters need only 7.
			XPoint[1][NumPoints-1] = Limit[1];
			YPoint[2][NumPoints-1] = Counter[0];
			YPoint[3][NumPoints-1] = Counter[1];
			
			// Cuadrante 1:
			Poly = new Polygon(XPoint[0], YPoint[0], NumPoints);   
			// The upper-right blade scans columns from cright to one cell past its free vertex,
			// and in each column it scans rows from cbottom up to upper.
			for(int x = cright; x <= Limit[0] + MoveValue; x += MoveValue)
			{
				for (Counter[2] = cbottom; Counter[2] >= upper; Counter[2] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[2], MoveValue, nrectangles, numrectangles);
					
					// A cell with a nonzero number is painted at most once across the blade
					// passes. A cell numbered 0 is painted whenever its corner falls inside the
					// blade.
					if (num == 0 || !RectVisited[num]) 
					{
						// Only the cell's top-left corner is tested, so a cell the blade covers
						// partly is not painted until its corner lies inside the triangle.
						if(Poly.inside(x, Counter[2])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[2], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();	
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// Cuadrante 2:
			Poly = new Polygon(XPoint[1], YPoint[1], NumPoints);
			// The lower-left blade scans columns leftward from cright to one cell past its free
			// vertex, and rows from cbottom down to bottom.
			for(int x = cright; x >= Limit[1] - MoveValue; x -= MoveValue)
			{
				for (Counter[3] = cbottom; Counter[3] <= bottom; Counter[3] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[3], MoveValue, nrectangles, numrectangles);

					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[3]))
						{
							g1 = g.create();
							g1.clipRect(x, Counter[3], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// Cuadrante 3:
			Poly = new Polygon(XPoint[2], YPoint[2], NumPoints);
			// For the side blades the loops swap roles. The outer loop walks rows to one cell past
			// the moving y vertex, and the inner loop walks each row from cright out to the
			// border.
			for(int y = cbottom; y <= Counter[0] + MoveValue; y += MoveValue)
			{
				for (Limit[2] = cright; Limit[2] <= right; Limit[2] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[2],y,MoveValue, nrectangles, numrectangles);

					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[2], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[2], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// Cuadrante 4
			Poly = new Polygon(XPoint[3], YPoint[3], NumPoints); 
			// The left blade walks rows upward from cbottom and scans each row leftward from
			// cright to left.
			for(int y = cbottom; y >= Counter[1] - MoveValue; y -= MoveValue)
			{
				for (Limit[3] = cright; Limit[3] >= left; Limit[3] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[3],y, MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[3], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[3], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// There is one wait per blade step, after all four triangles of that step are drawn.
			m_Transition.WaitTransitionTime(TransitionSpeed);
			
			// Each free vertex moves one cell further from the centre, so all four blades turn at
			// the same cell rate.
			Limit[0] += MoveValue; 
			Limit[1] -= MoveValue; 
			
			Counter[0] += MoveValue; 
			Counter[1] -= MoveValue; 
		}

		// -------------------------------- *********************** -----------------------------------------
		
		// Crea los polígonos de los diferentes cuadrantes.

		// Triángulo cuadrante 1:
		XPoint[0][0] = cright; // Vértice 1.
		// Second sweep: vertex 1 now sits in a corner, and the free vertex slides from that corner
		// toward the axis, so each blade covers the other half of its quadrant. The upper-right
		// blade starts at (right, upper) and moves down the right edge.
		XPoint[0][NumPoints-2] = XPoint[0][NumPoints-1] = right; // Vértices 2 y 3.
		YPoint[0][0] = cbottom; // Vértice 1.
		YPoint[0][NumPoints-2] = upper; // Vértice 2.

		// Triángulo cuadrante 2:
		XPoint[1][0] = cright; // Vértice 1.
		// The lower-left blade pivots on (left, bottom), and its free vertex rises along the left
		// edge.
		XPoint[1][NumPoints-2] = XPoint[1][NumPoints-1] = left; // Vértices 2 y 3.
		YPoint[1][0] = cbottom; // Vértice 1.
		YPoint[1][NumPoints-2] = bottom; // Vértice 2.

		// Triángulo cuadrante 3:
		XPoint[2][0] = cright; // Vértice 1.
		XPoint[2][NumPoints-2] = right; // Vértice 2.
		YPoint[2][0] = cbottom; // Vértice 1.
		// The lower-right blade's free vertex moves left along bottom from (right, bottom). The
		// upper-left blade's free vertex moves right along upper from (left, upper).
		YPoint[2][NumPoints-2] = YPoint[2][NumPoints-1] = bottom; // Vértices 2 y 3.

		// Triángulo cuadrante 4:
		XPoint[3][0] = cright; // Vértice 1.
		XPoint[3][NumPoints-2] = left; // Vértice 2.
		YPoint[3][0] = cbottom; // Vértice 1.
		YPoint[3][NumPoints-2] = YPoint[3][NumPoints-1] = upper; // Vértices 2 y 3.
		
		// Dibujar los polígonos:
		for(Counter[0] = upper, Counter[1] = bottom, Limit[0] = right, Limit[1] = left;
				Counter[0] <= cbottom + MoveValue || Counter[1] >= cbottom - MoveValue || 
				Limit[0] >= cright - MoveValue || Limit[1] <= cright + MoveValue; )
		{
			// El tercer vértice de cada triángulo avanza con su contador.
			YPoint[0][NumPoints-1] = Counter[0];
			// The counters start at the borders and move toward the centre, stopping once all are
			// more than a cell past it. In the example Counter[0] runs -10..50 and Limit[0] runs
			// 110..40, giving 8 steps.
			YPoint[1][NumPoints-1] = Counter[1];
			XPoint[2][NumPoints-1] = Limit[0];
			XPoint[3][NumPoints-1] = Limit[1];
			
			// Cuadrante 1:
			Poly = new Polygon(XPoint[0], YPoint[0], NumPoints);   
			// The upper-right blade scans rows from cbottom up to one cell beyond its free vertex,
			// and each row from cright to right. Cells with a nonzero number already painted by
			// the first sweep are skipped through their flags.
			for(int y = cbottom; y >= Counter[0] - MoveValue; y -= MoveValue)
			{
				for (Limit[2] = cright; Limit[2] <= right; Limit[2] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[2],y, MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[2], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[2], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// Cuadrante 2:
			Poly = new Polygon(XPoint[1], YPoint[1], NumPoints);
			// The lower-left blade scans rows downward from cbottom, and each row leftward to
			// left.
			for(int y = cbottom; y <= Counter[1] + MoveValue; y += MoveValue)
			{
				for (Limit[3] = cright; Limit[3] >= left; Limit[3] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[3],y, MoveValue, nrectangles, numrectangles);

					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[3], y))
						{
							g1 = g.create();
							g1.clipRect(Limit[3], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}

			// Cuadrante 3:
			Poly = new Polygon(XPoint[2], YPoint[2], NumPoints);
			// The lower-right blade scans columns from cright to one cell past its free vertex,
			// and in each column rows from cbottom to bottom.
			for(int x = cright; x <= Limit[0] + MoveValue; x += MoveValue)
			{
				for (Counter[2] = cbottom; Counter[2] <= bottom; Counter[2] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[2],MoveValue, nrectangles, numrectangles);

					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[2])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[2], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}

			// Cuadrante 4
			Poly = new Polygon(XPoint[3], YPoint[3], NumPoints); 
			// The upper-left blade scans columns leftward from cright, and in each column rows
			// upward from cbottom to upper.
			for(int x = cright; x >= Limit[1] - MoveValue; x -= MoveValue)
			{
				for (Counter[3] = cbottom; Counter[3] >= upper; Counter[3] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[3], MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[3])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[3], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// There is one wait after each second-sweep step.
			m_Transition.WaitTransitionTime(TransitionSpeed);
			
			// The vertical counters close in toward cbottom and the horizontal ones toward cright,
			// one cell each.
			Counter[0] += MoveValue;
			Counter[1] -= MoveValue;
			Limit[0] -= MoveValue;
			Limit[1] += MoveValue;
		}

		// ------------------------------------ *********************** -------------------------------------------------
		// Cuadrante 1:
		for(Limit[0] = cright - MoveValue, Counter[0] = cbottom - MoveValue; Limit[0] < right; Limit[0] += MoveValue)
		{
			// Final stage: the rows and columns beside the centre are repainted, skipping cell
			// number 0 and ignoring the visited flags, so these cells are drawn again even if a
			// blade painted them. This row is cbottom - MoveValue, from cright - MoveValue to
			// right.
			int num = m_Transition.CalculateRectNum(Limit[0],Counter[0], MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[0], Counter[0], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 2:
		for(Limit[1] = cright - MoveValue; Limit[1] >= left; Limit[1] -= MoveValue)
		{
			// Row cbottom, from cright - MoveValue leftward to left.
			int num = m_Transition.CalculateRectNum(Limit[1],cbottom, MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[1], cbottom, MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 3:
		for(Counter[0] = cbottom; Counter[0] < bottom; Counter[0] += MoveValue)
		{
			// Column cright, from cbottom down to the last row before bottom.
			int num = m_Transition.CalculateRectNum(cright,Counter[0], MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(cright, Counter[0], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 4:
		for(Counter[1] = cbottom - MoveValue, Limit[1] = cright - MoveValue; 
						Counter[1] >= upper; Counter[1] -= MoveValue)
		{
			// Column cright - MoveValue, from cbottom - MoveValue up to upper.
			int num = m_Transition.CalculateRectNum(Limit[1],Counter[1], MoveValue, nrectangles, numrectangles);

			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[1], Counter[1], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		
		// No wait follows the final stage; the method returns as soon as it is drawn.
		return true;
	}
	
	// Transición en forma de molino: las aspas barren la imagen en sentido antihorario desde el centro.
	private final boolean DoTransitionWithWindmillCounterClockwise(Graphics g, Panel panel, Image img, 
							int SCREEN_WIDTH, int SCREEN_HEIGHT, Rectangle rect, int NumSize, long TransitionSpeed)
	{
		// Cell size, padded bounds, grid counts and centre are computed exactly as in the
		// clockwise sweep, so both directions cover the same grid.
		int MoveValue = Math.max(m_Transition.CalculateMoveValue(SCREEN_WIDTH,SCREEN_HEIGHT)/2, 1);
		
		int left = rect.x - MoveValue;
		int upper = rect.y - MoveValue;
		int rwidth = rect.width;
		int rheight = rect.height;
		int right = rect.x + rwidth + MoveValue;
		int bottom = rect.y + rheight + MoveValue;
		int nhorizontal = (bottom-upper)/MoveValue;
		int nvertical = (right-left)/MoveValue;
		int cright = left + (right-left)/2;
		int cbottom = upper + (bottom-upper)/2;
		int nrectangles = Math.max(nhorizontal,nvertical);
		int numrectangles = nhorizontal*nvertical;
		
		// The visited flags are fresh for this call, and all start false.
		boolean[] RectVisited = new boolean[numrectangles + 1];
		int[] Limit = new int[4]; // Límite hasta donde van los contadores.
		int[] Counter = new int[4]; // Contadores.
		int [][] XPoint = new int[4][3]; // Puntos de los diferentes polígonos.
		int [][] YPoint = new int[4][3];
		int NumPoints = 3; // Número de puntos de los polígonos.
		Graphics g1;
		Polygon Poly;
		
		if(RectVisited == null || Limit == null || Counter == null || XPoint == null || 
			 YPoint == null)
			return false;
		
		// Cuadrante 1:
		for(Counter[0] = cbottom - MoveValue, Limit[0] = cright - MoveValue; Counter[0] >= upper; 
																									Counter[0] -= MoveValue)
		{
			// The pinwheel arms mirror the clockwise ones: up along column cright - MoveValue,
			// down along column cright, left along row cbottom and right along row cbottom -
			// MoveValue. None of these arm loops skips a cell numbered 0.
			g1 = g.create();
			g1.clipRect(Limit[0], Counter[0], MoveValue, MoveValue);
			g1.drawImage(img,0,0,panel);
			g1.dispose();
			g1.finalize();
			RectVisited[m_Transition.CalculateRectNum(Limit[0],Counter[0],MoveValue, nrectangles, numrectangles)] = true;
		}
		
		// Cuadrante 2:
		for(Counter[1] = cbottom; Counter[1] < bottom; Counter[1] += MoveValue)
		{
			// The down arm runs on column cright, from cbottom to the last row before bottom.
			g1 = g.create();
			g1.clipRect(cright, Counter[1], MoveValue, MoveValue);
			g1.drawImage(img,0,0,panel);
			g1.dispose();
			g1.finalize();
			RectVisited[m_Transition.CalculateRectNum(cright,Counter[1],MoveValue, nrectangles, numrectangles)] = true;
		}
		// Cuadrante 3:
		for(Limit[0] = cright; Limit[0] >= left; Limit[0] -= MoveValue)
		{
			// The left arm runs along row cbottom, starting at the centre cell, which the down arm
			// already painted.
			g1 = g.create();
			g1.clipRect(Limit[0], cbottom, MoveValue, MoveValue);
			g1.drawImage(img,0,0,panel);
			g1.dispose();
			g1.finalize();
			RectVisited[m_Transition.CalculateRectNum(Limit[0],cbottom,MoveValue, nrectangles, numrectangles)] = true;
		}
		
		// Cuadrante 4:
		for(Limit[1] = cright, Counter[1] = cbottom - MoveValue; Limit[1] < right; Limit[1] += MoveValue)
		{
			// The right arm runs along row cbottom - MoveValue, from cright to the last column
			// before right.
			g1 = g.create();
			g1.clipRect(Limit[1], Counter[1], MoveValue, MoveValue);
			g1.drawImage(img,0,0,panel);
			g1.dispose();
			g1.finalize();
			RectVisited[m_Transition.CalculateRectNum(Limit[1],Counter[1],MoveValue,nrectangles, numrectangles)] 
						= true;
		}
		
		// There is a single wait after the whole pinwheel.
		m_Transition.WaitTransitionTime(TransitionSpeed);
		
		// --------------------------------------- *********************** -------------------------------------------
		
		// Crea los polígonos de los diferentes cuadrantes.

		// Triángulo cuadrante 1:
		XPoint[0][0] = XPoint[0][1] = cright; // Vértices 1 y 2.
		// The pivots match the clockwise first sweep, but the up blade's free vertex slides left
		// along upper and the down blade's slides right along bottom, opening counterclockwise.
		YPoint[0][0] = cbottom; // Vértice 1.
		YPoint[0][NumPoints-2] = YPoint[0][NumPoints-1] = upper; // Vértices 2 y 3.
		
		// Triángulo cuadrante 2:
		XPoint[1][0] = XPoint[1][1] = cright; // Vértices 1 y 2.
		YPoint[1][0] = cbottom; // Vértice 1.
		YPoint[1][NumPoints-2] = YPoint[1][NumPoints-1] = bottom; // Vértices 2 y 3.
		
		// Triángulo cuadrante 3:
		XPoint[2][0] = cright; // Vértice 1.
		// The left blade pivots at (left, cbottom) with its free vertex moving down. The right
		// blade pivots at (right, cbottom) with its free vertex moving up.
		XPoint[2][NumPoints-2] = XPoint[2][NumPoints-1] = left; // Vértices 2 y 3.
		YPoint[2][0] = YPoint[2][1] = cbottom; // Vértices 1 y 2.
		
		// Triángulo cuadrante 4:
		XPoint[3][0] = cright; // Vértice 1.
		XPoint[3][NumPoints-2] = XPoint[3][NumPoints-1] = right; // Vértices 2 y 3.
		YPoint[3][0] = YPoint[3][1] = cbottom; // Vértices 1 y 2.
		
		// Dibujar los polígonos:
		for(Limit[0] = Limit[1] = cright, Counter[0] = Counter[1] = cbottom; 
				Limit[0] >= left - MoveValue || Limit[1] <= right + MoveValue || 
				Counter[0] <= bottom + MoveValue || Counter[1] >= upper - MoveValue; )
		{
			// El tercer vértice de cada triángulo avanza con su contador.
			XPoint[0][NumPoints-1] = Limit[0];
			// The loop ends once every free vertex is more than a cell past its border. The
			// horizontal vertices move in the opposite directions from the clockwise sweep.
			XPoint[1][NumPoints-1] = Limit[1];
			YPoint[2][NumPoints-1] = Counter[0];
			YPoint[3][NumPoints-1] = Counter[1];
			
			// Cuadrante 1:
			Poly = new Polygon(XPoint[0], YPoint[0], NumPoints);   
			// The upper-left blade scans columns leftward from cright to one cell past its free
			// vertex, and rows from cbottom up to upper. It uses the same visited rule as the
			// clockwise scans.
			for(int x = cright; x >= Limit[0] - MoveValue; x -= MoveValue)
			{
				for (Counter[2] = cbottom; Counter[2] >= upper; Counter[2] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[2],MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[2])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[2], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// Cuadrante 2:
			Poly = new Polygon(XPoint[1], YPoint[1], NumPoints);
			// The lower-right blade scans columns rightward from cright, and rows from cbottom
			// down to bottom.
			for(int x = cright; x <= Limit[1] + MoveValue; x += MoveValue)
			{
				for (Counter[3] = cbottom; Counter[3] <= bottom; Counter[3] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x,Counter[3],MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[3])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[3], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// Cuadrante 3:
			Poly = new Polygon(XPoint[2], YPoint[2], NumPoints);
			// The lower-left blade scans rows down from cbottom to a cell past its free vertex,
			// each one leftward to left.
			for(int y = cbottom; y <= Counter[0] + MoveValue; y += MoveValue)
			{
				for (Limit[2] = cright; Limit[2] >= left; Limit[2] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[2],y, MoveValue, nrectangles, numrectangles);

					if(num == 0 || !RectVisited[num]) 
					{
						if(Poly.inside(Limit[2], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[2], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// Cuadrante 4:
			Poly = new Polygon(XPoint[3], YPoint[3], NumPoints); 
			// The upper-right blade scans rows up from cbottom, each one rightward to right.
			for(int y = cbottom; y >= Counter[1] - MoveValue; y -= MoveValue)
			{
				for (Limit[3] = cright; Limit[3] <= right; Limit[3] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[3], y, MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[3], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[3], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			
			// There is one wait per blade step.
			m_Transition.WaitTransitionTime(TransitionSpeed);
			
			// Each free vertex moves one cell away from the centre.
			Limit[0] -= MoveValue;
			Limit[1] += MoveValue;
			Counter[0] += MoveValue;
			Counter[1] -= MoveValue;
		}
		
		// -------------------------------- *********************** ---------------------------------------------------------------
		// Crea los polígonos de los diferentes cuadrantes.

		// Triángulo cuadrante 1:
		XPoint[0][0] = cright; // Vértice 1.
		// The second sweep pivots at corners: (left, upper), with the free vertex moving down the
		// left edge, and (right, bottom), with it moving up the right edge.
		XPoint[0][NumPoints-2] = XPoint[0][NumPoints-1] = left; // Vértices 2 y 3.
		YPoint[0][0] = cbottom; // Vértice 1.
		YPoint[0][NumPoints-2] = upper; // Vértice 2.
		
		// Triángulo cuadrante 2:
		XPoint[1][0] = cright; // Vértice 1.
		XPoint[1][NumPoints-2] = XPoint[1][NumPoints-1] = right; // Vértices 2 y 3.
		YPoint[1][0] = cbottom; // Vértice 1.
		YPoint[1][NumPoints-2] = bottom; // Vértice 2.
		
		// Triángulo cuadrante 3:
		XPoint[2][0] = cright; // Vértice 1.
		// It also pivots at (left, bottom), with the free vertex moving right along bottom, and at
		// (right, upper), with it moving left along upper.
		XPoint[2][NumPoints-2] = left; // Vértice 2.
		YPoint[2][0] = cbottom; // Vértice 1.
		YPoint[2][NumPoints-2] = YPoint[2][NumPoints-1] = bottom; // Vértices 2 y 3.

		// Triángulo cuadrante 4:
		XPoint[3][0] = cright; // Vértice 1.
		XPoint[3][NumPoints-2] = right; // Vértice 2.
		YPoint[3][0] = cbottom; // Vértice 1.
		YPoint[3][NumPoints-2] = YPoint[3][NumPoints-1] = upper; // Vértices 2 y 3.
		
		// Dibujar los polígonos:
		for(Counter[0] = upper, Counter[1] = bottom, Limit[0] = left, Limit[1] = right;
				Counter[0] <= cbottom + MoveValue || Counter[1] >= cbottom - MoveValue || 
				Limit[0] <= cright + MoveValue || Limit[1] >= cright - MoveValue; )
		{
			// El tercer vértice de cada triángulo avanza con su contador.
			YPoint[0][NumPoints-1] = Counter[0];
			// The counters start at the borders and move toward the centre until all have passed
			// it by more than a cell.
			YPoint[1][NumPoints-1] = Counter[1];
			XPoint[2][NumPoints-1] = Limit[0];
			XPoint[3][NumPoints-1] = Limit[1];
			
			// Cuadrante 1
			Poly = new Polygon(XPoint[0], YPoint[0], NumPoints); 
			// The upper-left blade scans rows from cbottom up to a cell past its free vertex, each
			// one leftward.
			for(int y = cbottom; y >= Counter[0] - MoveValue; y -= MoveValue)
			{
				for (Limit[2] = cright; Limit[2] >= left; Limit[2] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[2], y, MoveValue, nrectangles, numrectangles);

					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[2], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[2], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// Cuadrante 2:
			Poly = new Polygon(XPoint[1], YPoint[1], NumPoints);
			// The lower-right blade scans rows down from cbottom, each one rightward to right.
			for(int y = cbottom; y <= Counter[1] + MoveValue; y += MoveValue)
			{
				for (Limit[3] = cright; Limit[3] <= right; Limit[3] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(Limit[3],y, MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(Limit[3], y)) 
						{
							g1 = g.create();
							g1.clipRect(Limit[3], y, MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}	
			// Cuadrante 3:
			Poly = new Polygon(XPoint[2], YPoint[2], NumPoints);
			// The lower-left blade scans columns leftward from cright, and rows from cbottom down
			// to bottom.
			for(int x = cright; x >= Limit[0] - MoveValue; x -= MoveValue)
			{
				for (Counter[2] = cbottom; Counter[2] <= bottom; Counter[2] += MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x, Counter[2], MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[2])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[2], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// Cuadrante 4 
			Poly = new Polygon(XPoint[3], YPoint[3], NumPoints); 
			// The upper-right blade scans columns rightward from cright, and rows from cbottom up
			// to upper.
			for(int x = cright; x <= Limit[1] + MoveValue; x += MoveValue)
			{
				for (Counter[3] = cbottom; Counter[3] >= upper; Counter[3] -= MoveValue)
				{
					int num = m_Transition.CalculateRectNum(x, Counter[3], MoveValue, nrectangles, numrectangles);
					
					if (num == 0 || !RectVisited[num])
					{
						if(Poly.inside(x, Counter[3])) 
						{
							g1 = g.create();
							g1.clipRect(x, Counter[3], MoveValue, MoveValue);
							g1.drawImage(img,0,0,panel);
							g1.dispose();
							g1.finalize();
							RectVisited[num] = true;
						}
					}
				}
			}
			// There is one wait per second-sweep step.
			m_Transition.WaitTransitionTime(TransitionSpeed);
			
			// The vertical counters close in toward cbottom and the horizontal ones toward cright.
			Counter[0] += MoveValue;
			Counter[1] -= MoveValue;
			Limit[0] += MoveValue;
			Limit[1] -= MoveValue;
		}

		// ------------------------------------ *********************** ---------------------------------------------
		// Cuadrante 1
		for(Limit[0] = cright - MoveValue, Counter[0] = cbottom - MoveValue; Limit[0] >= left; Limit[0] -= MoveValue)
		{	
			// The cells beside the centre are repainted without the visited check, skipping number
			// 0. This row is cbottom - MoveValue, from cright - MoveValue leftward to left.
			int num = m_Transition.CalculateRectNum(Limit[0],Counter[0], MoveValue, nrectangles, numrectangles);

			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[0], Counter[0], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 2
		for(Limit[1] = cright; Limit[1] < right; Limit[1] += MoveValue)
		{
			// Row cbottom, from cright to the last column before right.
			int num = m_Transition.CalculateRectNum(Limit[1],cbottom, MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[1], cbottom, MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 3
		for(Counter[0] = cbottom, Limit[0] = cright - MoveValue; Counter[0] < bottom; Counter[0] += MoveValue)
		{
			// Column cright - MoveValue, from cbottom down to the last row before bottom.
			int num = m_Transition.CalculateRectNum(Limit[0],Counter[0], MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(Limit[0], Counter[0], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		// Cuadrante 4
		for(Counter[1] = cbottom - MoveValue; Counter[1] > upper; Counter[1] -= MoveValue)
		{
			// Column cright, from cbottom - MoveValue upward. Its test is strictly greater than
			// upper, so it stops before the row at upper.
			int num = m_Transition.CalculateRectNum(cright,Counter[1], MoveValue, nrectangles, numrectangles);
			
			if(num != 0)
			{
				g1 = g.create();
				g1.clipRect(cright, Counter[1], MoveValue, MoveValue);
				g1.drawImage(img,0,0,panel);
				g1.dispose();
				g1.finalize();
				RectVisited[num] = true;
			}
		}
		
		// The method returns true right after the final stage, with no wait.
		return true;
	}
}
