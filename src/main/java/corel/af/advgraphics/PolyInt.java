/*
 * Builds a scan-line edge table for a polygon, then reports its crossings one scan line at a time.
 * scanPolygonInitialize must run first: it fills y-indexed buckets with the non-horizontal edges
 * and records the polygon's y range. intersectionPointsforShape then merges the bucket for the
 * requested line into the shared active edge list, which carries over between calls.
 */
package corel.af.advgraphics;

import java.awt.Polygon;

public class PolyInt {
    public static final int m_nErrorPoint = Integer.MIN_VALUE;
    private static final int m_nMaxYResolution = 2049; // default user resolution
    private int m_nYResolution = m_nMaxYResolution;

    SEdgeLt m_YBuckets[];
    SEdgeLt m_ActiveEdgeList;
    int yMinimum, yMaximum;

    public void scanPolygonInitialize(Polygon p_polygon, int nYRes) {
        // Zero selects the default 2049 buckets; any other value gives nYRes + 1 buckets. For
        // example, 480 gives 481 buckets, so index 480 is valid.
        m_nYResolution = (nYRes == 0) ? m_nMaxYResolution : (nYRes + 1);
        m_YBuckets = new SEdgeLt[m_nYResolution];
        m_ActiveEdgeList = new SEdgeLt();

        for (int i = 0; i < m_nYResolution; ++i)
            m_YBuckets[i] = new SEdgeLt();

        int nHoldX, nHoldY;
        yMaximum = yMinimum = p_polygon.ypoints[0];

        for (int i = 0; i < p_polygon.npoints; ++i) {
            // The last vertex pairs with vertex 0, which closes the outline.
            if (i < p_polygon.npoints - 1) {
                nHoldX = p_polygon.xpoints[i + 1];
                nHoldY = p_polygon.ypoints[i + 1];
            } else {
                nHoldX = p_polygon.xpoints[0];
                nHoldY = p_polygon.ypoints[0];
            }

            if (nHoldY < yMinimum)
                yMinimum = nHoldY;

            if (nHoldY > yMaximum)
                yMaximum = nHoldY;

            // An edge whose two ends have the same y is skipped and never enters a bucket.
            if (p_polygon.ypoints[i] != nHoldY) {
                SEdge tempptr = new SEdge();
                tempptr.initializeScanEdge(p_polygon.xpoints[i], p_polygon.ypoints[i], nHoldX, nHoldY);
                m_YBuckets[tempptr.m_nScany].m_acActiveEdgeList.insertElementAt(tempptr, 0);
            }
        }
    }
    /****************************************************************************************/

    public int[] intersectionPointsforShape(int nYVal) {
        int[] array = null;

        if ((yMinimum <= nYVal) && (nYVal <= yMaximum)) {
            m_ActiveEdgeList.insertNewEdgesIntoAET(m_YBuckets[nYVal]);
            m_ActiveEdgeList.removeZeroScanLine();
            m_ActiveEdgeList.interchangeScanxs();
            array = m_ActiveEdgeList.processScanLine(nYVal);

            // A first entry equal to Integer.MIN_VALUE, the same value as m_nErrorPoint, turns the
            // result into null. A y outside the recorded range also gives null.
            if (array[0] == Integer.MIN_VALUE)
                array = null;
        }

        return array;
    }

}
