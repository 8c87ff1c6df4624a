package corel.af.advgraphics;

import java.awt.Graphics;
import java.util.Vector;

/**
 * Keeps edges in a Vector sorted by current x. Spans come back as int arrays ended by
 * m_nErrorPoint.
 */
public class SEdgeLt {		// Active Edge Table
  SEdgeLt() {
    // A fresh table draws nothing until processScanLine runs.
    m_nIntersectionPoints[0] = m_nErrorPoint;
  }


	protected Vector m_acActiveEdgeList = new Vector();
	private int m_nIntersectionIndex = 0;
	private int[] m_nIntersectionPoints = new int[1];
	/**
	 * Integer.MIN_VALUE ends the span list, so no x coordinate may take that value.
	 */
	private static final int m_nErrorPoint = 0x80000000;


	private void appendIntersectionPoints(int x1, int x2)
	{
		// Each call copies into an array two longer: after two calls it is [a, b, c, d, end],
		// length 5. A new array each time leaves arrays already returned unchanged.
		int[] nTempArrayList = new int[m_nIntersectionIndex + 3];
		for (int i=0; m_nIntersectionPoints[i] != m_nErrorPoint; i++) {
			nTempArrayList[i] = m_nIntersectionPoints[i]; }
		m_nIntersectionPoints = nTempArrayList;
		m_nIntersectionPoints[m_nIntersectionIndex++] = x1;
		m_nIntersectionPoints[m_nIntersectionIndex++] = x2;
		m_nIntersectionPoints[m_nIntersectionIndex] = m_nErrorPoint;
	}
  //========================================================================
  // debugScanList
  //
  // Passes every edge in the ScanList to its debug hook
  //========================================================================
  public void debugScanList() {
    SEdge e;
 		if (m_acActiveEdgeList.isEmpty())
			return;
		else {
		  for(int i=0;i<m_acActiveEdgeList.size();i++) {
        e = (SEdge)m_acActiveEdgeList.elementAt(i);
        e.debugScanEdge(new String("CCCDEBUG SCAN LIST "+i+" has values: "));
  	  }
	  }
  }

	//========================================================================
	//	insertNewEdgesIntoAET
	//
	//	Adds all edges of the given table to the AET.
	//========================================================================
	protected void insertNewEdgesIntoAET(SEdgeLt PeT)	{
		for (int i=0; i < PeT.m_acActiveEdgeList.size(); i++)	{
			SEdge e = (SEdge)PeT.m_acActiveEdgeList.elementAt(i);
			// The same SEdge objects are shared, so stepping them here also moves them in PeT.
			insertEdgeIntoAET(e); }
	}

	//========================================================================
	//	insertEdgeIntoAET
	//
	//	Insert an Edge into the AET keeping the list sorted by x value.
	//========================================================================
	protected void insertEdgeIntoAET(SEdge Edge)	{
		int nPosition;
		if (m_acActiveEdgeList.isEmpty())	{
			m_acActiveEdgeList.insertElementAt(Edge, 0);
			return;
		}
		nPosition = -1;
		int i = 0;
    int size = m_acActiveEdgeList.size();
		int next = i;
		SEdge current = null;
		if (next < size) current = (SEdge) m_acActiveEdgeList.elementAt(i);
		// Stops at the first edge whose x is not below the new one, so ties go before existing
		// edges: 5 into [1, 5] lands at index 1.
		while (i < size && Edge.m_nScanx > current.m_nScanx && next!=size)  {
			i = next;
		  next++;
		  if (next < size) current = (SEdge) m_acActiveEdgeList.elementAt(next);
    	nPosition++;
		}
		if (nPosition == -1)	{
	  	m_acActiveEdgeList.insertElementAt(Edge, 0);
	  	return;
		}
		if (Edge.m_nScanx > current.m_nScanx)
			m_acActiveEdgeList.insertElementAt(Edge, i + 1);
		else
			m_acActiveEdgeList.insertElementAt(Edge, next);
	}

	//========================================================================
	//	removeZeroScanLine
	//
	//	class SEdgeLt
	//	Extract edges that have zero scans from Active Edge Table.
	//========================================================================
	protected void removeZeroScanLine() {
    boolean flag = true;
    while (flag)	{
			flag = false;
      int i = 0;
      int j = m_acActiveEdgeList.size();
      // A removal shifts later indices, so the scan restarts from the front after each one.
      for (;i != j && !flag; i++)	{
				SEdge e = (SEdge)m_acActiveEdgeList.elementAt(i);
				if (e.m_nScanDy <= 0)	{
		  		flag = true;
		  		m_acActiveEdgeList.removeElementAt(i);
				}
      }
    }
	}

	//========================================================================
	//	interchangeScanxs
	//
	//	Sorting of sections by increasing x order.
	//========================================================================
	protected void interchangeScanxs()	{
    if (m_acActiveEdgeList.isEmpty()) return;
    if (m_acActiveEdgeList.size() <= 1) return;
		for (int i=0;
          i < m_acActiveEdgeList.size()-1;
          i++) {
	 		SEdge e = (SEdge)m_acActiveEdgeList.elementAt(i);
	 		SEdge x = (SEdge)m_acActiveEdgeList.elementAt(i+1);
			// Edges can cross between scan lines. Swapping and stepping back re-sorts them: [5, 3,
			// 1] ends as [1, 3, 5].
			if (e.m_nScanx > x.m_nScanx)	{
			  m_acActiveEdgeList.setElementAt(x, i);
			  m_acActiveEdgeList.setElementAt(e, i+1);
			  if (i > 0) i -= 2;	// step back to compare the moved edge with the one before
			}
		}
	}

	//========================================================================
	//	Process the scan line and return a list of points along the scan line
	//  that require filling of pixels.
	//========================================================================
	protected int[] processScanLine(int nScanLine) {
		m_nIntersectionIndex = 0;
		m_nIntersectionPoints = new int[1];
		m_nIntersectionPoints[0] = m_nErrorPoint;
    if (m_acActiveEdgeList.isEmpty()) return m_nIntersectionPoints;
    // Edges pair up in x order as span ends, so the list must hold an even number; an odd count
    // throws on elementAt(k+1). Spans are read before both edges step to the next line.
    for (int k=0; k < m_acActiveEdgeList.size(); k+=2) {
    	SEdge s1 = (SEdge)m_acActiveEdgeList.elementAt(k);
    	SEdge s2 = (SEdge)m_acActiveEdgeList.elementAt(k+1);
    	appendIntersectionPoints(s1.m_nScanx, s2.m_nScanx);
    	s1.getBresemhamPoint();
    	s2.getBresemhamPoint();
    	m_acActiveEdgeList.setElementAt(s1,k);
    	m_acActiveEdgeList.setElementAt(s2,k+1);
    }
		return(m_nIntersectionPoints);
	}

	//========================================================================
	//	Draw the spans stored from the last processed scan line at y.
	//========================================================================
	protected void drawIntersectionEdges(int nScanLine, Graphics g) {
		// drawLine includes both ends, so each span covers x1 through x2.
		for (int k=0; m_nIntersectionPoints[k] != m_nErrorPoint; k+=2) {
			g.drawLine(m_nIntersectionPoints[k], nScanLine,
					m_nIntersectionPoints[k+1], nScanLine);
		}
	}

	//========================================================================
	//	Draw the given spans at y.
	//========================================================================
	protected void drawIntersectionEdges(int[] nPoints, int nScanLine, Graphics g) {
		for (int k=0; nPoints[k] != m_nErrorPoint; k+=2) {
			g.drawLine(nPoints[k], nScanLine, nPoints[k+1], nScanLine);
		}
	}
}
