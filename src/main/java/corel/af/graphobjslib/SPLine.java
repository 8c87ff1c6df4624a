/*
 * Represents an open polyline with optional arrow ends, built from coordinate arrays or parsed
 * from an applet parameter. It is drawn through drawLine and hit-tested with pointOnPolyLine. It
 * is never filled, and the arrow codes are applied to the shape just before each draw.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Polygon;
import java.util.StringTokenizer;

public class SPLine extends ShapeObj {

    private Polygon m_cPolyLine;
    private int m_iNoPts;
    private int m_iPtx;
    private int m_iPty;
    private int m_iStarrhead;
    private int m_iEnarrhead;

    /**
     * Leaves the polyline null, so the getters need Read to have built it first.
     */
    SPLine() {
        m_cPolyLine = null;
        m_iNoPts = 0;
        m_iPtx = 0;
        m_iPty = 0;
    }

    public SPLine(int nPolyX[], int nPolyY[], int nCount, int nStarrhead, int nEnarrhead) {
        m_cPolyLine = new Polygon();
        for (int nCntX = 0; nCntX < nCount; nCntX++) {
            m_cPolyLine.addPoint(nPolyX[nCntX], nPolyY[nCntX]);
        }
        m_iStarrhead = nStarrhead;
        m_iEnarrhead = nEnarrhead;
    }

    /**
     * Returns the Polygon's own array, which can be longer than the point count; only the first
     * getNoOfPolyLinePts entries are points.
     */
    public int[] getXOfPolyLinePts() {

        return (m_cPolyLine.xpoints);
    }

    public int[] getYOfPolyLinePts() {

        return (m_cPolyLine.ypoints);
    }

    public int getNoOfPolyLinePts() {

        return (m_cPolyLine.npoints);
    }

    public void setBoundingBox(int nX, int nY, int nWidth, int nHeight) {
    }

    public boolean mouseEnter(Event evtEvent, int nX, int nY) {

        return (pointInsideShape(nX, nY));
    }

    /**
     * Returns true when the point is off the line, the inverse of mouseEnter.
     */
    public boolean mouseExit(Event evtEvent, int nX, int nY) {
        return (!pointInsideShape(nX, nY));
    }

    public boolean mouseDown(Event evtEvent, int nX, int nY) {
        return (pointInsideShape(nX, nY));
    }

    public boolean pointInsideShape(int nX, int nY) {
        return (pointOnPolyLine(m_cPolyLine, nX, nY));
    }

    /**
     * Reads the parameter named by the component name plus S as two arrow codes, a point count and
     * that many x y pairs offset by the graph object's position, then returns the superclass
     * read's result. Example: "0 1 2 5 5 15 5" with the object at (100,50) gives points (105,55)
     * and (115,55). A missing parameter returns false with the line unchanged; too few or
     * non-numeric tokens throw.
     */
    boolean Read(AppletStub appStub, String strComponentName, GraphObj cGraphObject) {

        if ((strComponentName == null) || (cGraphObject == null)) {
            return (false);
        }

        int nGraObjX;
        int nGraObjY;

        nGraObjX = cGraphObject.x;
        nGraObjY = cGraphObject.y;

        String strPropertyName = strComponentName + "S";
        String strPropertyValue = appStub.getParameter(strPropertyName);

        try {
            boolean bValue;
            if (strPropertyValue != null) {

                StringTokenizer stControlPointDelimeter = new StringTokenizer(strPropertyValue);

                m_iStarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());
                m_iEnarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());

                m_iNoPts = Integer.parseInt(stControlPointDelimeter.nextToken());

                m_cPolyLine = new Polygon();

                for (int nCount = 0; nCount < m_iNoPts; nCount++) {
                    m_iPtx = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                    m_iPty = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;

                    m_cPolyLine.addPoint(m_iPtx, m_iPty);
                }

                bValue = super.Read(appStub, strComponentName, cGraphObject);
                if (bValue == true) {
                    return (true);
                } else {
                    return (false);
                }
            } else {
                return (false);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * A polyline is never filled, so this returns false.
     */
    public boolean shapeFill(AdvGraphics advGrapObject, Fill cFillObject) {

        return (false);
    }

    /**
     * Returns true whatever drawLine reports.
     */
    public boolean shapeOutLine(AdvGraphics advGrapObject) {
        setArrowHead(m_iStarrhead);
        setArrowTail(m_iEnarrhead);
        advGrapObject.drawLine(m_cPolyLine,this);
        return (true);
    }
}
