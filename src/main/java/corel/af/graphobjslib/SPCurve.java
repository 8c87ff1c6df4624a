/*
 * Keeps a path of cubic Bezier and straight segments and turns it into point polygons for drawing,
 * filling and hit testing. The path is either one open or closed path, or several subpaths.
 * Control points come from the constructor or from an applet parameter parsed by Read, which picks
 * the single-path or multi-subpath parser by whether an M occurs in the text. Each Bezier segment
 * is flattened by curveCalculation: it multiplies the static basis matrix by the control points,
 * then walks the cubic with forward differences set up by calcEMatrix. Flags set while reading
 * (closed, multi-subpath, last segment was a line) later decide which AdvGraphics call shapeFill,
 * shapeOutLine and pointInsideShape make.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class SPCurve extends ShapeObj {

    /**
     * Number of steps each Bezier segment is split into; PolyCurveRead may replace the default
     * using the thickness and line style read by the superclass.
     */
    private int precision = 10;
    /**
     * Control points exactly as given to the public constructor and returned by the getters;
     * m_iCount is their number.
     */
    private int[] m_iXPoints;
    private int[] m_iYPoints;
    private int m_iCount;
    /**
     * Flattened points of every subpath laid end to end, filled by NewPolyPolygonRead; iCount
     * holds how many of them belong to each subpath, in order.
     */
    private int[] iXPoints;
    private int[] iYPoints;
    private int[] iCount;
    /**
     * Arrow codes from the first two parameter tokens, passed on through setArrowHead and
     * setArrowTail.
     */
    private int m_iStarrhead;
    private int m_iEnarrhead;
    /**
     * Cubic Bezier basis: multiplied by the four control points it gives the power-form
     * coefficients, rows running from the t cubed term down to the constant.
     */
    private static float bezierMatrix[][] = new float[4][4];
    /**
     * Forward-difference matrix for the current step count, rebuilt by calcEMatrix before each
     * use.
     */
    private float eMatrix[][] = new float[4][4];
    /**
     * Set when the path ends where it starts. A single path is filled only when this is set, and
     * its hit test then uses the enclosed area.
     */
    private boolean m_bCloseCurve = false;
    /**
     * Set by Read when the parameter contains an M; fill, outline and hit test then use the
     * subpath data instead of m_pCurvePolygon.
     */
    private boolean m_bPolyPolygon = false;
    /**
     * All subpath points joined into one polygon, used only by pointInsideShape in multi-subpath
     * mode.
     */
    private Polygon pEntirePolyPolygon;
    /**
     * Flattened single path: the start point, then precision (or 25 from the constructor) points
     * per Bezier segment and one point per line segment.
     */
    private Polygon m_pCurvePolygon;
    /**
     * True when the last segment PolyCurveRead parsed was a line and false after a Bezier; when
     * true, shapeOutLine draws straight edges instead of calling drawCurve.
     */
    private boolean m_bLineNode = false;

    SPCurve() {
        m_pCurvePolygon = new Polygon();
    }

    /**
     * Copies nCount points and flattens them as (nCount - 1) / 3 consecutive cubic segments that
     * share end points, each with 25 steps. For 7 points the segments are points 0-3 and 3-6; with
     * 5 points, point 4 is not used. Both arrays must hold at least nCount entries.
     */
    public SPCurve(int nPolyX[], int nPolyY[], int nCount) {

        int nSegStart;
        m_pCurvePolygon = new Polygon();
        m_iXPoints = new int[nCount];
        m_iYPoints = new int[nCount];
        m_iCount = nCount;
        for (int nCntX = 0; nCntX < nCount; nCntX++) {

            m_iXPoints[nCntX] = nPolyX[nCntX];
            m_iYPoints[nCntX] = nPolyY[nCntX];
        }
        if ((nPolyX != null) && (nPolyY != null) && (nCount > 0)) {


            int nSteps;
            nSteps = 25;
            nSegStart = 0;
            Vector vctControlPoints = new Vector(nCount, nCount + 5);


            // The start point is added first because curveCalculation appends only the points
            // after t = 0.
            m_pCurvePolygon.addPoint(nPolyX[0], nPolyY[0]);

            for (int nCntX = 0; nCntX < ((nCount - 1) / 3); nCntX++) {

                vctControlPoints.addElement(new Point(nPolyX[nSegStart], nPolyY[nSegStart]));
                vctControlPoints.addElement(new Point(nPolyX[nSegStart + 1], nPolyY[nSegStart + 1]));
                vctControlPoints.addElement(new Point(nPolyX[nSegStart + 2], nPolyY[nSegStart + 2]));
                vctControlPoints.addElement(new Point(nPolyX[nSegStart + 3], nPolyY[nSegStart + 3]));
                curveCalculation(vctControlPoints, m_pCurvePolygon, nSteps);
                nSegStart = nSegStart + 3;
                vctControlPoints.removeAllElements();


            } // end of for for both the nCount and the points
        } // end of if
        // Closure is judged on the raw first and last control points, not on the flattened
        // polygon.
        if ((nCount > 0) && (m_iXPoints[0] == m_iXPoints[nCount-1]) &&
        (m_iYPoints[0] == m_iYPoints[nCount-1])){
            m_bCloseCurve = true;
        } 
        m_bPolyPolygon = false;
        // Leaves the path in Bezier mode so shapeOutLine uses drawCurve.
        m_bLineNode = false;
    }

    public int[] getXOfPolyCurvePts() {
        return (m_iXPoints);
    }

    public int[] getYOfPolyCurvePts() {

        return (m_iYPoints);
    }

    public int getNoOfPolyCurvePts() {

        return (m_iCount);
    }

    /**
     * Ignores its arguments; the extent comes only from the points.
     */
    public void setBoundingBox(int nX, int nY, int nWidth, int nHeight) {
    }

    public boolean mouseEnter(Event evtEvent, int nX, int nY) {

        return (pointInsideShape(nX, nY));
    }

    /**
     * Uses the same test as mouseEnter, so it returns true while the point is on the shape.
     */
    public boolean mouseExit(Event evtEvent, int nX, int nY) {
        return (pointInsideShape(nX, nY));
    }

    public boolean mouseDown(Event evtEvent, int nX, int nY) {
        return (pointInsideShape(nX, nY));
    }

    /**
     * Looks up the parameter named by the component name plus S and parses it as one path when it
     * has no M, otherwise as subpaths. Returns true whenever both arguments are non-null, even if
     * the parameter is missing, and does not use the chosen parser's result. Too few tokens or a
     * non-number surface as runtime exceptions, which are rethrown.
     */
    boolean Read(AppletStub appStub, String strComponentName, GraphObj cGraphObject) {

        boolean bRead = false;

        if ((strComponentName == null) || (cGraphObject == null)) {

            bRead = false;
        } else {

            String strPropertyName = strComponentName + "S";
            String strPropertyValue = appStub.getParameter(strPropertyName);

            if (strPropertyValue != null) {

                try {

                    if (strPropertyValue.indexOf("M") == -1) {

                        m_bPolyPolygon = false;
                        PolyCurveRead(appStub, strComponentName, cGraphObject);
                    } else {

                        m_bPolyPolygon = true;
                        NewPolyPolygonRead(appStub, strComponentName, cGraphObject);
                    }
                } catch (RuntimeException e) {

                    throw e;
                }
            }
            bRead = true;
        }
        return (bRead);
    }

    /**
     * Multi-subpath shapes go to fillPolyPolygon with the per-subpath counts; a single path is
     * filled only when closed, so an open curve returns false.
     */
    public boolean shapeFill(AdvGraphics advGrapObject, Fill cFillObject) {
        boolean bValue = false;

        if ((advGrapObject == null) || (cFillObject == null)) {
            bValue = false;
        } else {

            if (m_bPolyPolygon)
            {
                bValue = advGrapObject.fillPolyPolygon(iXPoints, iYPoints, iCount, cFillObject);
            } else if (m_bCloseCurve) {
                bValue = advGrapObject.fillPolygon(m_pCurvePolygon, cFillObject);
            }
            else
                bValue = false;
        }
        return (bValue);
    }

    /**
     * In multi-subpath mode each subpath is drawn through drawPolyPolycurve. A path whose last
     * segment was a line is drawn with straight edges, as a polygon if closed and as a polyline if
     * open. Otherwise the closed flag goes to setCurveEnd just before drawCurve.
     */
    public boolean shapeOutLine(AdvGraphics advGrapObject) {

        boolean bValue = false;
        if (m_bPolyPolygon) {
            bValue = drawPolyPolycurve(advGrapObject, iXPoints, iYPoints, iCount, this);
        } else {
            if(m_bLineNode)
            {
                if (m_bCloseCurve) {
                    bValue = advGrapObject.drawPolygon(m_pCurvePolygon, this);                
                }
                else
                    bValue = advGrapObject.drawLine(m_pCurvePolygon, this);
            }
            else
            {
                advGrapObject.setCurveEnd(m_bCloseCurve);
                bValue = advGrapObject.drawCurve(m_pCurvePolygon, this);
            }
        }

        return (bValue);
    }

    /**
     * Computes res = mat1 x mat2 for a 4x4 mat1 and a 4x2 mat2 whose two columns are x and y,
     * filling only the first two columns of res. The result is zeroed first because the products
     * are summed with +=.
     */
    private final void multMatrix(float mat1[][], float mat2[][], float res[][]) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                res[i][j] = 0f;
            }

        }

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                for (int k = 0; k < 4; k++) {
                    res[i][j] += mat1[i][k] * mat2[k][j];
                }

            }

        }

    }

    /**
     * Builds the matrix that turns power-form coefficients (a, b, c, d of a*t^3 + b*t^2 + c*t + d)
     * into the start value and the first, second and third forward differences for step d = 1 /
     * nSteps. With nSteps = 10 the rows are (0,0,0,1), (0.001, 0.01, 0.1, 0), (0.006, 0.02, 0, 0)
     * and (0.006, 0, 0, 0).
     */
    private final void calcEMatrix(int nSteps) {
        float delta;

        delta = (float) (1. / ((float) nSteps));

        eMatrix[0][0] = 0;
        eMatrix[0][1] = 0;
        eMatrix[0][2] = 0;
        eMatrix[0][3] = 1;
        // Set first because the squared and cubed step entries are derived from it by further
        // multiplication.
        eMatrix[1][2] = delta;
        eMatrix[1][1] = eMatrix[1][2] * delta;
        eMatrix[1][0] = eMatrix[1][1] * delta;
        eMatrix[1][3] = 0;
        // The second difference is 6*a*d^3 + 2*b*d^2; the third, constant for a cubic, is 6*a*d^3.
        eMatrix[2][0] = 6 * eMatrix[1][0];
        eMatrix[2][1] = 2 * eMatrix[1][1];
        eMatrix[2][2] = 0;
        eMatrix[2][3] = 0;
        eMatrix[3][0] = eMatrix[2][0];
        eMatrix[3][1] = 0;
        eMatrix[3][2] = 0;
        eMatrix[3][3] = 0;
    }

    static {
        bezierMatrix[0][0] = -1f;
        bezierMatrix[0][1] = 3f;
        bezierMatrix[0][2] = -3f;
        bezierMatrix[0][3] = 1f;
        bezierMatrix[1][0] = 3f;
        bezierMatrix[1][1] = -6f;
        bezierMatrix[1][2] = 3f;
        bezierMatrix[1][3] = 0f;
        bezierMatrix[2][0] = -3f;
        bezierMatrix[2][1] = 3f;
        bezierMatrix[2][2] = 0f;
        bezierMatrix[2][3] = 0f;
        bezierMatrix[3][0] = 1f;
        bezierMatrix[3][1] = 0f;
        bezierMatrix[3][2] = 0f;
        bezierMatrix[3][3] = 0f;
    }

    /**
     * Multi-subpath shapes test against the joined polygon of all subpaths, closed paths test
     * polygon containment, and open paths go to pointOnPolyLine with the flattened points.
     */
    public boolean pointInsideShape(int nX, int nY) {
        boolean bValue;

        if (m_bPolyPolygon) {
            bValue = pEntirePolyPolygon.inside(nX, nY);
        } else if (m_bCloseCurve) {
            bValue = m_pCurvePolygon.inside(nX, nY);
        } else {
            bValue = pointOnPolyLine(m_pCurvePolygon, nX, nY);
        }

        return (bValue);
    }

    /**
     * Parses the multi-subpath format: two arrow codes, a start x y, then commands L x y (line), M
     * x y (new subpath) and C x1 y1 x2 y2 x3 y3 (cubic), all offset by the graph object's x and y.
     * Finished subpaths are kept in order, their points are copied into iXPoints and iYPoints with
     * iCount per subpath, and the graph object's bounds are set from the joined polygon before the
     * superclass read runs.
     */
    private final boolean NewPolyPolygonRead(AppletStub appStub, String strComponentName, GraphObj cGraphObject) {

        if (cGraphObject == null) {
            return (false);
        }
        try {
            String strPropertyName;
            String strPropertyValue;
            int nMovetoCount;

            int nCurrentPointX;
            int nCurrentPointY;
            int nStartPointX;
            int nStartPointY;

            Polygon pPolygon;
            Vector vctPolygons;

            strPropertyValue = null;
            strPropertyName = null;
            nMovetoCount = 0;

            nCurrentPointX = 0;
            nCurrentPointY = 0;
            nStartPointX = 0;
            nStartPointY = 0;

            int nGraObjX;
            int nGraObjY;

            nGraObjX = cGraphObject.x;
            nGraObjY = cGraphObject.y;

            pPolygon = new Polygon();
            vctPolygons = new Vector();
            // The 20 null slots are pushed right by each insertElementAt, so indexes 0 to
            // nMovetoCount always hold the subpaths in reading order.
            vctPolygons.setSize(20);

            // Build public variable name for retrieving control points
            strPropertyName = strComponentName + "S";

            // Retrieve control points
            strPropertyValue = appStub.getParameter(strPropertyName);

            // Parse control points for display
            if (strPropertyValue != null) {
                StringTokenizer stControlPointDelimeter = new StringTokenizer(strPropertyValue);

                m_iStarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());
                m_iEnarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());
                setArrowHead(m_iStarrhead);
                setArrowTail(m_iEnarrhead);
                nStartPointX = nCurrentPointX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                nStartPointY = nCurrentPointY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                pPolygon.addPoint(nStartPointX, nStartPointY);
                while (stControlPointDelimeter.hasMoreTokens()) {
                    String strCheck;

                    // Tokens other than L, M and C are skipped one at a time.
                    strCheck = stControlPointDelimeter.nextToken();
                    if (strCheck.equals("L")) {

                        nCurrentPointX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                        nCurrentPointY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                        pPolygon.addPoint(nCurrentPointX, nCurrentPointY);
                    }

                    // M stores the current subpath in slot nMovetoCount - 1 and starts a new one
                    // at the given point; later segments continue from there.
                    if (strCheck.equals("M")) {
                        nMovetoCount++;

                        vctPolygons.insertElementAt(pPolygon, nMovetoCount - 1);
                        pPolygon = new Polygon();

                        nCurrentPointX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                        nCurrentPointY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                        pPolygon.addPoint(nCurrentPointX, nCurrentPointY);
                    }

                    // The current point is the curve's first control point and the third parsed
                    // pair becomes the new current point; curveCalculation appends precision
                    // points to the current subpath.
                    if (strCheck.equals("C")) {
                        Point cEndPoint;
                        Vector vctControlPoints;

                        vctControlPoints = new Vector(10, 4);

                        cEndPoint = new Point(nCurrentPointX, nCurrentPointY);
                        vctControlPoints.addElement(cEndPoint);

                        for (int nCount = 0; nCount < 3; nCount++) {
                            int nEndX;
                            int nEndY;

                            Point cEndPoint1;

                            nEndX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                            nEndY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                            cEndPoint1 = new Point(nEndX, nEndY);
                            vctControlPoints.addElement(cEndPoint1);
                            if (nCount == 2) {
                                nCurrentPointX = nEndX;
                                nCurrentPointY = nEndY;
                            }
                        }
                        curveCalculation(vctControlPoints, pPolygon, precision);
                    }
                }
            }
            // The last subpath is stored after the loop, giving nMovetoCount + 1 subpaths.
            // Example: with the graph object at (0,0), "0 0 10 10 L 20 10 M 30 30 L 40 30" gives
            // iCount = {2, 2}, iXPoints = {10, 20, 30, 40} and iYPoints = {10, 10, 30, 30}.
            vctPolygons.insertElementAt(pPolygon, nMovetoCount);
            iCount = new int[nMovetoCount + 1];
            int nTotalNumberOfPoints = 0;
            for (int nIndexCount = 0; nIndexCount <= nMovetoCount; nIndexCount++) {
                Polygon pTmpPolygon = (Polygon) vctPolygons.elementAt(nIndexCount);
                iCount[nIndexCount] = pTmpPolygon.npoints;
                nTotalNumberOfPoints += pTmpPolygon.npoints;
            }
            // Allocate neccessary space for the polypoints
            iXPoints = new int[nTotalNumberOfPoints];
            iYPoints = new int[nTotalNumberOfPoints];

            // Get all the points and insert them in to the Polygon array
            nTotalNumberOfPoints = 0;
            for (int nIndexCount = 0; nIndexCount <= nMovetoCount; nIndexCount++) {
                Polygon pTmpPolygon = (Polygon) vctPolygons.elementAt(nIndexCount);
                for (int nCount = 0; nCount < pTmpPolygon.npoints; nCount++) {
                    iXPoints[nTotalNumberOfPoints] = pTmpPolygon.xpoints[nCount];
                    iYPoints[nTotalNumberOfPoints] = pTmpPolygon.ypoints[nCount];
                    nTotalNumberOfPoints++;
                }
            }
            pEntirePolyPolygon = new Polygon(iXPoints, iYPoints, iXPoints.length);
            pPolygon = null;
            Rectangle rectDynamic = pEntirePolyPolygon.getBoundingBox();

            // Moves the graph object to the top-left of the points' bounding box; the height gets
            // one extra pixel, the width does not.
            cGraphObject.x = rectDynamic.x;
            cGraphObject.y = rectDynamic.y;

            cGraphObject.height = rectDynamic.height + 1;
            cGraphObject.width = rectDynamic.width;

            boolean bRead = super.Read(appStub, strComponentName, cGraphObject);
            if (bRead == true) {
                return (true);
            } else {
                return (false);
            }
        } catch (RuntimeException e) {

            throw e;
        }
    }

    /**
     * Parses the single-path format: two arrow codes, a start x y, then C x1 y1 x2 y2 x3 y3 and L
     * x y commands, offset by the graph object's x and y as they were on entry. The superclass
     * read runs first so the thickness and line style it sets can choose the step count. Points
     * are appended to m_pCurvePolygon, the graph object's bounds are then taken from it, and false
     * is returned on this path.
     */
    private final boolean PolyCurveRead(AppletStub appStub, String strComponentName, GraphObj cGraphObject) {

        if ((strComponentName == null) || (cGraphObject == null)) {
            return (false);
        }
        try {
            String strPropertyName;
            String strPropertyValue;
            int nCurrentPointX;
            int nCurrentPointY;
            int nGraObjX;
            int nGraObjY;

            nGraObjX = cGraphObject.x;
            nGraObjY = cGraphObject.y;

            boolean bRead = super.Read(appStub, strComponentName, cGraphObject);
            if (bRead == true) {
                // Rules apply in turn and later ones win. Thickness 0 with style 0 gives 40.
                // Thickness 7 with style 0 gets 5, then 9. Thickness 20 with style 0 gets 5, then
                // 4. Thickness 7 with another style keeps 5. Thickness 1 with style 0 keeps the
                // previous value.
                if ((getThickness() == 0) && (getLineStyle() == 0)) {
                    precision = 40;
                }
                if (getThickness() >= 5) {
                    precision = 5;
                }
                if ((getThickness() >= 2) && (getThickness() <= 15) && (getLineStyle() == 0)) {
                    precision = 9;
                }
                if ((getThickness() >= 16) && (getLineStyle() == 0)) {
                    precision = 4;
                }
            }

            strPropertyName = null;
            nCurrentPointX = 0;
            nCurrentPointY = 0;


            // Build public variable name for retrieving control points
            strPropertyName = strComponentName + "S";

            // Retrieve control points
            strPropertyValue = appStub.getParameter(strPropertyName);

            calcEMatrix(precision);

            // Parse control points for display

            if (strPropertyValue != null) {
                StringTokenizer stControlPointDelimeter = new StringTokenizer(strPropertyValue);

                m_iStarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());
                m_iEnarrhead = Integer.parseInt(stControlPointDelimeter.nextToken());
                setArrowHead(m_iStarrhead);
                setArrowTail(m_iEnarrhead);

                nCurrentPointX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                nCurrentPointY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                Point cStartPoint = new Point(nCurrentPointX, nCurrentPointY);
                m_pCurvePolygon.addPoint(nCurrentPointX, nCurrentPointY);
                while (stControlPointDelimeter.hasMoreTokens()) {
                    String strCheck;

                    strCheck = stControlPointDelimeter.nextToken();
                    // Each C builds four control points from the current point and three parsed
                    // pairs; the last pair becomes the current point, and the last segment is
                    // marked as a curve.
                    if (strCheck.equals("C")) {


                        Vector vctControlPoints;

                        vctControlPoints = new Vector(10, 4);
                        Point cEndPoint = new Point(nCurrentPointX, nCurrentPointY);
                        vctControlPoints.addElement(cEndPoint);

                        for (int nCount = 0; nCount < 3; nCount++) {
                            int nEndX;
                            int nEndY;

                            Point cEndPoint1;

                            nEndX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                            nEndY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                            cEndPoint1 = new Point(nEndX, nEndY);
                            vctControlPoints.addElement(cEndPoint1);
                            if (nCount == 2) {
                                nCurrentPointX = nEndX;
                                nCurrentPointY = nEndY;
                            }
                        }
                        curveCalculation(vctControlPoints, m_pCurvePolygon, precision);
                        m_bLineNode = false;

                    }
                    // A line adds one point and marks the last segment as a line, which makes
                    // shapeOutLine draw the whole path with straight edges.
                    if (strCheck.equals("L")) {
                        m_bLineNode = true;
                        nCurrentPointX = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjX;
                        nCurrentPointY = Integer.parseInt(stControlPointDelimeter.nextToken()) + nGraObjY;
                        m_pCurvePolygon.addPoint(nCurrentPointX, nCurrentPointY);
                    }
                }



                // The path counts as closed when the final current point matches the start point.
                Point cEndPoint = new Point(nCurrentPointX, nCurrentPointY);
                if ((cStartPoint.x == cEndPoint.x) && (cStartPoint.y == cEndPoint.y)) {
                    m_bCloseCurve = true;
                }
            } // end of if

            Rectangle rectDynamic = m_pCurvePolygon.getBoundingBox();

            cGraphObject.x = rectDynamic.x;
            cGraphObject.y = rectDynamic.y;

            cGraphObject.height = rectDynamic.height + 1;
            cGraphObject.width = rectDynamic.width;

            return (false);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Flattens one cubic Bezier from the first four points in vctControlPoints and appends nSteps
     * points, at t = 1/nSteps up to t = 1, to pCurvePolygon. The t = 0 point is never added, so
     * callers add it first. Example: x controls 0, 0, 30, 30 give x(t) = -60t^3 + 90t^2; with
     * nSteps = 2 the start is 0 and the first, second and third differences are 15, 0 and -45, so
     * the loop yields x = 15, then 30.
     */
    private final void curveCalculation(Vector vctControlPoints, Polygon pCurvePolygon, int nSteps) {

        float helpmatrix[][] = new float[4][2];
        float geometrymx[][] = new float[4][2];
        float coeffs[][] = new float[4][2];
        float px;
        float py;
        float dx;
        float dy;
        float delta2x;
        float delta2y;
        int nCntX;
        int x1;
        int y1;

        for (nCntX = 0; nCntX < 4; nCntX++) {

            Point cStartPoint = (Point) vctControlPoints.elementAt(nCntX);
            helpmatrix[nCntX][0] = cStartPoint.x;
            helpmatrix[nCntX][1] = cStartPoint.y;
        }

        // geometrymx now holds a, b, c, d for x in column 0 and for y in column 1.
        multMatrix(bezierMatrix, helpmatrix, geometrymx);

        calcEMatrix(nSteps);
        multMatrix(eMatrix, geometrymx, coeffs);
        px = coeffs[0][0];
        py = coeffs[0][1];
        dx = coeffs[1][0];
        dy = coeffs[1][1];
        delta2x = coeffs[2][0];
        delta2y = coeffs[2][1];
        // Each step adds every difference into the one above it, in this order, so the values
        // follow the cubic exactly apart from float rounding.
        for (nCntX = 0; nCntX < nSteps; nCntX++) {
            px += dx;
            dx += delta2x;
            delta2x += coeffs[3][0];
            py += dy;
            dy += delta2y;
            delta2y += coeffs[3][1];

            // The cast truncates toward zero, so 14.9 becomes 14.
            x1 = (int) px;
            y1 = (int) py;

            pCurvePolygon.addPoint(x1, y1);
        }
    }

    /**
     * Splits the flat point arrays back into subpaths using cCount and draws each subpath that has
     * more than one point with drawCurve, after passing the closed flag to setCurveEnd. Example:
     * counts {2, 1, 3} over six points draw points 0-1 and 3-5 and skip the single point at index
     * 2. Returns false only when an array or cOutObject is null; otherwise it returns true
     * whatever the drawing calls report.
     */
    public boolean drawPolyPolycurve(AdvGraphics advObject, int pdwXPoints[], int pdwYPoints[], int cCount[], OutLine cOutObject) {
        if ((pdwXPoints == null) ||
                (pdwYPoints == null) ||
                (cCount == null) ||
                (cOutObject == null)) {
            return (false);
        }
        int nNoOfElements = cCount.length;

        Vector vctPolygons;
        vctPolygons = new Vector();
        // Pre-sized with nulls that each insert pushes right, so the first nNumberOfPolygons slots
        // hold the kept subpaths in order.
        vctPolygons.setSize(nNoOfElements + 2);

        Polygon pPolygon = new Polygon();
        int nPolyGroup = 0;
        int nOneGroupPoints = 0;
        int nNumberOfPolygons = 0;

        int nPolygonsIndex = 1;

        for (int nIndexCount = 0; nIndexCount < pdwXPoints.length; nIndexCount++) {
            pPolygon.addPoint(pdwXPoints[nIndexCount], pdwYPoints[nIndexCount]);
            nOneGroupPoints++;
            nPolygonsIndex++;
            if (cCount[nPolyGroup] == nOneGroupPoints) {
                if (cCount[nPolyGroup] > 1) {
                    vctPolygons.insertElementAt(pPolygon, nNumberOfPolygons);
                    nNumberOfPolygons++;
                }
                pPolygon = new Polygon();
                nPolyGroup++;
                nPolygonsIndex = 1;
                nOneGroupPoints = 0;
            }
        }
        for (int nIndexCount = 0; nIndexCount < nNumberOfPolygons; nIndexCount++) {
            advObject.setCurveEnd(m_bCloseCurve);
            advObject.drawCurve((Polygon) vctPolygons.elementAt(nIndexCount), this);
        }
        return (true);
    }
}
