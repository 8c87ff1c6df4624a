/*
 * Models an axis-aligned oval by the top-left corner, width and height of its bounding box. The
 * framework can fill it, outline it and test mouse positions against it. The same four stored ints
 * feed both the ellipse test and the Rectangle passed to the AdvGraphics fill and draw calls, so
 * setBoundingBox is the one place that changes the geometry.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Rectangle;

public class SOval extends ShapeObj {

    private int m_nStartOvalX;
    private int m_nStartOvalY;
    private int m_nOvalWidth;
    private int m_nOvalHeight;

    SOval() {
    }

    public SOval(int nStartOvalX, int nStartOvalY, int nOvalWidth, int nOvalHeight) {

        setBoundingBox(nStartOvalX, nStartOvalY, nOvalWidth, nOvalHeight);
    }

    public void setBoundingBox(int nStartOvalX, int nStartOvalY, int nOvalWidth, int nOvalHeight) {

        m_nStartOvalX = nStartOvalX;
        m_nStartOvalY = nStartOvalY;
        m_nOvalWidth = nOvalWidth;
        m_nOvalHeight = nOvalHeight;
    }

    public int getOvalX() {

        return (m_nStartOvalX);
    }

    public int getOvalY() {

        return (m_nStartOvalY);
    }

    public int getOvalWidth() {

        return (m_nOvalWidth);
    }

    public int getOvalHeight() {

        return (m_nOvalHeight);
    }

    public boolean mouseEnter(Event evtEvent, int nX, int nY) {
        return (pointInsideShape(nX, nY));
    }

    /**
     * Returns true when the point lies outside the oval, the inverse of mouseEnter.
     */
    public boolean mouseExit(Event evtEvent, int nX, int nY) {
        return (!pointInsideShape(nX, nY));
    }

    public boolean mouseDown(Event evtEvent, int nX, int nY) {
        return (pointInsideShape(nX, nY));
    }

    /**
     * Keeps the ellipse test in integers by multiplying through by both squared semi-axes:
     * a*a*(x-cx)^2 + b*b*(y-cy)^2 <= a*a*b*b, where a is half the height and b half the width. Odd
     * sizes round down, so a width of 21 gives b = 10.
     */
    public boolean pointInsideShape(int nX, int nY) {
        int nXCor;
        int nYCor;
        int nA;
        int nB;
        long iValue;
        boolean bValue;

        nA = m_nOvalHeight / 2;
        nB = m_nOvalWidth / 2;
        nXCor = m_nStartOvalX + nB;                           // x of origin
        nYCor = m_nStartOvalY + nA;                           // y of origin
        // Example: box (0,0,20,10) gives b = 10, a = 5 and centre (10,5). Point (15,5) yields
        // 25*25 + 0 - 100*25 = -1875, so it is inside; (10,11) yields 0 + 100*36 - 2500 = 1100, so
        // it is outside. A result of exactly 0 lies on the edge and counts as inside.
        iValue = ((long) (nA * nA) * ((nX - nXCor) * (nX - nXCor))) +
                ((long) (nB * nB) * ((nY - nYCor) * (nY - nYCor))) - ((long) (nB * nB) * (nA * nA));
        if (iValue <= 0) {
            bValue = true;
        } else {
            bValue = false;
        }
        return (bValue);
    }

    boolean Read(AppletStub appStub, String strComponentName, GraphObj cGraphObject) {
        boolean bRead;

        bRead = false;
        if ((strComponentName == null) || (cGraphObject == null)) {
            bRead = false;
        } else {
            try {
                bRead = super.Read(appStub, strComponentName, cGraphObject);
                if (bRead == true) {
                    bRead = true;
                } else {
                    bRead = false;
                }
            } catch (RuntimeException E) {


                throw E;
            }
        }

        return (bRead);
    }

    /**
     * Returns false without drawing if either argument is null; otherwise returns what fillOval
     * reports for the stored box.
     */
    public boolean shapeFill(AdvGraphics advGrapObject, Fill cFillObject) {

        boolean bValue = false;

        if ((advGrapObject == null) || (cFillObject == null)) {
            bValue = false;
        } else {
            bValue = advGrapObject.fillOval(new Rectangle(m_nStartOvalX, m_nStartOvalY, m_nOvalWidth, m_nOvalHeight), cFillObject);
        }
        return (bValue);
    }

    public boolean shapeOutLine(AdvGraphics advGrapObject) {

        boolean bValue = false;

        if (advGrapObject == null) {
            bValue = false;
        } else {
            bValue = advGrapObject.drawOval(new Rectangle(m_nStartOvalX, m_nStartOvalY, m_nOvalWidth, m_nOvalHeight), this);
        }
        return (bValue);
    }
}
