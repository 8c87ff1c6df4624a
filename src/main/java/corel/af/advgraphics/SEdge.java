package corel.af.advgraphics;

/**
 * Walks one polygon edge a scan line at a time with Bresenham steps, from its higher-y end toward
 * the lower one.
 */
public class SEdge {
	SEdge() {}
               
	public int m_nScanDy;	   		// scan lines left on this edge
	public int m_nScanx;			// x where the scan line passes the edge
	public int m_nScany;			// y of the current scan line on the edge
	private int m_nScand;			// Bresenham decision value
	private int m_nScanIncrement1;	// decision increment without minor step
	private int m_nScanIncrement2;	// decision increment with minor step
	private int m_nScanType;  		// 0/1: shallow/steep, x decreasing
										// 2/3: shallow/steep, x increasing
	public void debugScanEdge(String s) { // debugging hook, does nothing
}


	//	===================================================================
	//	initializeScanEdge
	//
	//	class SEdge
	//	===================================================================
	protected void initializeScanEdge(int x1, int y1, int x2, int y2)	{
		int dx, dy;					// Int modified slope information
		int nSign, adx, ady;

		dx = x2 - x1;
		dy = y2 - y1;
		adx = dx < 0 ? -dx : dx;  ady = dy < 0 ? -dy : dy;
		m_nScanDy = ady;
		// For (0,0) to (6,2): d is -2, the increments are 4 and -8, the type is 0, and the walk
		// starts at (6,2) with 2 scan lines.
		if (adx > ady)	{		// line slope < 1
			m_nScand = (ady << 1) - adx;  m_nScanIncrement1 = ady << 1;
			m_nScanIncrement2 = (ady - adx) << 1;  m_nScanType = 0;
		}	else	{		// line slope > or = 1
			m_nScand = (adx << 1) - ady;  m_nScanIncrement1 = adx << 1;
			m_nScanIncrement2 = (adx - ady) << 1;  m_nScanType = 1;
		}
		//Determine figure quadrant
		nSign = (dx < 0? 1 : 0) + (dy < 0? 1 : 0);
		// Bit 2 marks x rising as y falls, which happens when exactly one of dx and dy is
		// negative.
		if (nSign == 1) m_nScanType |= 2;
		//Fill the starting point coordinates
		if (y1 > y2)	{ m_nScanx = x1; m_nScany = y1; }
		else 			{ m_nScanx = x2; m_nScany = y2; }
	}


	//	===================================================================
	//	updateBresemhamPoint
	//
	//	class SEdge
	//	===================================================================
	protected void updateBresemhamPoint()	{
		switch (m_nScanType)	{
		//Shallow, x decreasing
		case 0:		--m_nScanx;
					if (m_nScand < 0)
						{ m_nScand += m_nScanIncrement1; } 
					else { --m_nScany;  m_nScand += m_nScanIncrement2; }
					break;
		//Steep, x decreasing
		case 1:		--m_nScany;
					if (m_nScand < 0)
						{ m_nScand += m_nScanIncrement1; } 
					else {--m_nScanx;  m_nScand += m_nScanIncrement2; }
					break;
		//Shallow, x increasing
		case 2:		++m_nScanx;
					if (m_nScand < 0)
						{ m_nScand += m_nScanIncrement1;} 
					else {--m_nScany;  m_nScand += m_nScanIncrement2; }
					break;
		//Steep, x increasing
		case 3:		--m_nScany;
					if (m_nScand < 0)
						{ m_nScand += m_nScanIncrement1; } 
					else {++m_nScanx;  m_nScand += m_nScanIncrement2; }
					break;
		}	//end switch
	}

	//	===================================================================
	//	getBresemhamPoint
	//
	//	class SEdge
	//	Steps along the edge until it reaches the next scan line.
	//	===================================================================
	protected void getBresemhamPoint()	{
		// Only call this while m_nScanDy is above 0. A horizontal edge never changes y, so the
		// loop would not end; removeZeroScanLine drops such edges.
		--m_nScanDy;			// one scan line fewer left
		int nScanPreviousY = m_nScany;
		do
			updateBresemhamPoint();
		while (m_nScany == nScanPreviousY);
	}
}
