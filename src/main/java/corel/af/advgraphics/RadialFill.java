package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Radial fill drawn as concentric bands from the outer radius inward, each band one colour from
 * the level buffer.
 */
public class RadialFill extends FillSpec {

    public static final int RING_METHOD = 0;
    public static final int CIRCLE_METHOD = 1;
    public static final int NO_XORS = 2;

    public void setOptionalParameters(
            int fills,
            Color[] fillcolors,
            int[] fdist,
            int nXOffset,
            int nYOffset,
            int nAngle,
            int nSteps,
            int nEdgePad
    ) {
        setFillColors(fills, fillcolors, fdist);
        m_nXOffset = nXOffset; m_nYOffset = nYOffset;
        // Only the upper bound is clamped; negative offsets are kept as given.
        if (m_nXOffset >= MAXIMUM_OFFSET_PERCENTAGE)
            m_nXOffset = 199;
        if (m_nYOffset >= MAXIMUM_OFFSET_PERCENTAGE)
            m_nYOffset = 199;
        m_nAngle = 0;
        m_dAngle = 0.0;
        m_nSteps = nSteps;
        // Steps end up in 2 to m_nMaxSteps-1. A count of 0 asks for the most steps, while 1 or a
        // negative count becomes 2.
        if (m_nSteps == 0 || m_nSteps >= m_nMaxSteps) {
            m_nSteps = m_nMaxSteps-1;
        } else if (m_nSteps < 2)  {
            m_nSteps = 2;
        }
        m_nEdgePad = nEdgePad;
    }

    public void drawFill(Graphics g, Rectangle rc, boolean bInverse) {
        drawFill(g, rc, bInverse, 0);
    }

    /**
     * nFlags may combine CIRCLE_METHOD and NO_XORS; 0 gives rings drawn with XOR.
     */
    public void drawFill(Graphics g, Rectangle rc, boolean bInverse, int nFlags) {
        //
        //  Center of the rectangle
        //
        int nXO = rc.x + rc.width/2;
        int nYO = rc.y + rc.height/2;
        //
        // Normalize the rectangle to even width and height
        //
        int nWidth = rc.width;
        int nHeight = rc.height;
        // Adding one and rounding up to even makes nWidth/2 exact: width 10 becomes 12, and width
        // 9 becomes 10.
        nWidth++; nHeight++;
        if((nWidth % 2) == 1) { nWidth++; }
        if((nHeight % 2) == 1) { nHeight++; }
        // Now we can be guaranteed that we have an even integer
        //
        double dXOffset,dYOffset;
        // Offsets are percent of the normalized size, and y is negated so a positive m_nYOffset
        // moves the center up. m_nXOffset 25 with nWidth 12 shifts the center 3 pixels right.
        dXOffset = (((double)(m_nXOffset * nWidth)) / 100.0);
        dYOffset = (((double)(-m_nYOffset * nHeight)) / 100.0);
        nXO += (int)dXOffset;
        nYO += (int)dYOffset;
        //
        //  Find longest scanline we will be doing
        //
        double dscan = distance(nWidth/2+Math.abs(nXO-(rc.x+rc.width/2)),
                      nHeight/2+Math.abs(nYO-(rc.y+rc.height/2)),
                      0.0, 0.0);
        //
        int nScan = (int)dscan;
        // Truncating and then adding one keeps nScan at least dscan. dscan's arguments are the
        // half size grown by how far the center moved, so the reach allows for the offset.
        nScan = nScan + 1;
        //
        drawRadialFountainStripes(g, nScan, nXO, nYO, nFlags);
    }

    boolean GREEK_FILLS = true;
    boolean bClipActive = false;
    static final int MAXPAGESIZE = 1280;
    static final int MAX_BEZIERLINES = 32;
    static final int MIN_BEZIERLINES = 2;

    //
    // Paint the radial fill as concentric bands around (nX, nY)
    //
    private boolean drawRadialFountainStripes(
            Graphics g,
            int nRadius,
            int nX,
            int nY,
            int nFlags
            ) {
        int i;

        //
        //  See if they want the fill done the old way using a ring
        //  or the new way using a circle. When in doubt, fall-back
        //  on the old ring method.
        //
        int nMethod = (nFlags & CIRCLE_METHOD)==0?
            RING_METHOD : CIRCLE_METHOD;
        //
        //  Determine if we are going to use XORs or draw all color
        //
        boolean bUseXors = (nFlags & NO_XORS)==0;
        //
        int nRing = nRadius;
        //
        // Radius left once the edge pad has been taken off

        int nFountainRadius = Math.max(
                0,
                Math.min(
                    nRadius-((2*m_nEdgePad*nRadius)/100),
                    nRadius
                    )
                );

        int nSteps = m_nSteps;
        
        if(nSteps==0) nSteps = m_nSteps; 

        // nDy equals nRing, the outer radius in pixels. With radius 5 and 40 steps only 5 bands
        // are drawn, and never fewer than 2.
        if(GREEK_FILLS) {
            // Don't use more steps than there are pixels along the radius
            Point[] tas = new Point[2];
            tas[0] = new Point(0,0);
            tas[1] = new Point(0,nRing);

            Point[] s = new Point[2]; s[0] = new Point(0,0);
            s[1] = new Point(0,nRing);

            int nDy = Math.abs(s[0].y - s[1].y);
            boolean bMoreStepsThanPixels = (nDy < nSteps);
            if(bMoreStepsThanPixels) {
                nSteps = Math.max(2,nDy);
            }
        }

        int nNewRadius;
        double dt,dl;

        //
        //
        createColorMapping(nSteps,0,0,nSteps);
        //
        Color[] ColorBuffer = makeColorLevelBuffer(nSteps,bUseXors);

        // This return comes before XOR mode is set, so the caller's Graphics stays in paint mode.
        if(ColorBuffer==null) {
            return(false);
        }

        Polygon polygon = new Polygon();

        int nOffset = 0;

        if(bUseXors) {
            g.setXORMode(Color.white);
        }

        // Bands split the padded radius evenly, and the first band also covers the edge pad, which
        // is taken twice as a percent. With nRadius 100, m_nEdgePad 10 and 4 steps,
        // nFountainRadius is 80 and dt is 20, so the bands run 100-60, 60-40, 40-20 and 20-0. A
        // pad above 50 leaves 0, and a negative pad is capped at nRadius.
        dt = (double)nFountainRadius / (double)nSteps;
        dl = nFountainRadius;
        //
        for(i = 1; i <= nSteps; ++i) {
            dl -= dt;
            nNewRadius = (int)dl;
            //
            //
            if(bUseXors) {
                // Drawing black in XOR mode changes each pixel by the mode colour alone, so
                // painting the same band again restores what was there.
                g.setColor(ColorBuffer[i-1]);
                g.setXORMode(inverseColor(ColorBuffer[i-1]));
                g.setColor(Color.black);
            }
            else {
                g.setColor(ColorBuffer[i-1]);
            }

            switch(nMethod) {

                case(RING_METHOD): default: {
                    //Draw a doughnut-ish sort of ring fill
                    polygon = new Polygon();
                    // The second radius passed is the band width, not the inner radius. makeRing
                    // subtracts it from nRing to get nNewRadius back as the hole's radius.
                    makeRing(polygon, nRing+nOffset, nRing-nNewRadius+nOffset,
                            nX, nY, i==nSteps);
                    //Fill the ring
                    g.fillPolygon(polygon);
                    break;
                }

                case(CIRCLE_METHOD): {
                    //Draw these bad boys as a circle
                    int nLeftX = nX-nRing-nOffset;
                    int nTopY  = nY-nRing-nOffset;
                    int nRadX  = nX+nRing+nOffset;
                    int nRadY  = nY+nRing+nOffset;

                    // Each step fills a whole disc of radius nRing; smaller discs drawn later
                    // cover its middle.
                    g.fillOval(nLeftX,nTopY, nRadX-nLeftX, nRadY-nTopY);
                }
            }
            // This band's inner edge becomes the next band's outer edge, so bands meet without
            // gaps.
            nRing = nNewRadius;
            //
        }
        if(bUseXors) {
            // Restores normal painting so later drawing on g is not XORed.
            g.setPaintMode();
        }
        return(true);
    }


    // ------------------------------------------------------------------
    //     Produce a "ring" polygon between inner and outer radii.
    // ------------------------------------------------------------------

    private int makeRing(
        Polygon ringPolygon,
        int outerRadius,
        int innerRadius,
        int centerX,
        int centerY,
        boolean bLastRing) {

        int    outerRad, innerRad, h, bezPoints, nFactor;
        int    nRad;
        Point[]  cp;

        // Radii are halved until the outer one is under MAXPAGESIZE, and nFactor records the
        // scale: 3000 becomes 750 with nFactor 4. Points are scaled back about the center at the
        // end.
        nFactor   = 1;

        outerRad  = outerRadius;
        innerRad  = innerRadius;
        // Rescale radii that would exceed our page size
        while(Math.abs(outerRad) >= MAXPAGESIZE) {
            nFactor += nFactor;             // these two are multiplied by 2
            outerRad /= 2;                  // these two are divided by 2
            innerRad /= 2;
        }

        // 37/67 approximates the Bezier circle constant (about 0.5523)

        h = 0;
        cp = new Point[4];
        for(int b=0; b<4; b++)
            cp[b] = new Point(0,0);
        // Each pass builds a closed circle out of 4 quarter-arc
        // Bezier segments: first the outer one, then the inner one


        int seg = 1;
        // The outer circle is always traced, and the inner one only when a hole remains. Both go
        // into one point list, and fillPolygon's even-odd rule turns the inner circle into a hole.
        for(int i=0; i==0 || (i==1 && outerRad>innerRad); i++) {
            if (i == 1) {
                // On the last ring the inner circle collapses to the center point, so the band
                // fills to the middle.
                if(bLastRing)
                    nRad = 0;
                else
                    nRad = outerRad-innerRad; }
            else {
                nRad = outerRad; }
            // Truncates: nRad 100 gives 55.
            bezPoints = 37 * nRad / 67;
            // 1st quarter arc, from +x over to +y
            cp[0].x = cp[1].x = nRad+centerX;
            cp[0].y = centerY;
            cp[1].y = bezPoints+centerY;
            cp[2].x = bezPoints+centerX;
            cp[3].x = centerX;
            cp[3].y = cp[2].y = nRad+centerY;
            // A divisor of 1 leaves the size-based segment count unreduced.
            h += makePolyline(cp, ringPolygon, seg);

            // 2nd quarter arc, from +y over to -x
            cp[0].x = cp[3].x;
            cp[0].y = cp[3].y;
            cp[1].x = -bezPoints+centerX;
            cp[1].y = nRad+centerY;
            cp[3].x = cp[2].x = -nRad+centerX;
            cp[2].y = bezPoints+centerY;
            cp[3].y = centerY;
            h += makePolyline(cp, ringPolygon, seg);

            // 3rd quarter arc, from -x over to -y
            cp[0].x = cp[3].x;
            cp[0].y = cp[3].y;
            cp[1].x = -nRad+centerX;
            cp[1].y = -bezPoints+centerY;
            cp[2].x = -bezPoints+centerX;
            cp[3].y = cp[2].y = -nRad+centerY;
            cp[3].x = centerX;
            h += makePolyline(cp, ringPolygon, seg);

            // 4th quarter arc, from -y back to +x
            cp[0].x = cp[3].x;
            cp[0].y = cp[3].y;
            cp[1].x = bezPoints+centerX;
            cp[1].y = -nRad+centerY;
            cp[3].x = cp[2].x = nRad+centerX;
            cp[2].y = -bezPoints+centerY;
            cp[3].y = centerY;
            h += makePolyline(cp, ringPolygon, seg);
            h ++; } // back to origin

        // Rescale up if necessary
        if(nFactor > 1) {
            for(int j = 0; j < ringPolygon.npoints; j++) {
                // Scaled coordinates are clamped as absolute values to plus or minus MAXPAGESIZE,
                // not as offsets from the center.
                nRad = (centerX + (ringPolygon.xpoints[j]-centerX)*nFactor);
                if(Math.abs(nRad) > MAXPAGESIZE) {
                    ringPolygon.xpoints[j] = (((nRad>0)?MAXPAGESIZE:-MAXPAGESIZE)); }
                else {
                    ringPolygon.xpoints[j] = nRad; }
                //
                nRad = (centerY + (ringPolygon.ypoints[j]-centerY)*nFactor);
                if(Math.abs(nRad) > MAXPAGESIZE) {
                    ringPolygon.ypoints[j] = (((nRad>0)?MAXPAGESIZE:-MAXPAGESIZE)); }
                else {
                    ringPolygon.ypoints[j] = nRad; }
            }
        }

            return h;
        }

    // ------------------ 
    // Return the number of Bezier segments computed from the control 
    // points passed in cp. Append the segments as a polyline to the 
    // provided object.
    // -------- 
    int makePolyline(Point[] cp, Polygon polylinePath, int desiredSegs)
        {
        int         getBezierSegs;

        // For most cases the size-dependent estimate is good
        getBezierSegs = calculateNumBezierLines(cp, desiredSegs);

        getBezierSegs = bezierToLines(cp,polylinePath,getBezierSegs);

        return getBezierSegs; }

    // ------------------
    // Computes an appropriate number of segments for arcs, given a
    // bounding box size of the object we're arcing.
    // -------- 
    int calculateNumBezierLines(Point[] cp,
                                int     arcDivisor)
        {
            Rectangle boundingBoxArea;
            int arcSize, numSegments;

                boundingBoxArea = bezierBoundingBox(cp);
                arcSize = Math.max(Math.abs(boundingBoxArea.height),
                                   Math.abs(boundingBoxArea.width));
                // Arc size is the larger side of the control-point box. A quarter arc of radius
                // 100 gets 8 lines; radius 650 or more gets 32.
                if(arcSize >= 650) {
                    numSegments = MAX_BEZIERLINES;
                }else if(arcSize >= 160) {
                    numSegments = MAX_BEZIERLINES/2;
                }else if(arcSize >= 30)  {
                    numSegments = MAX_BEZIERLINES/4;
                } else {
                    numSegments = MAX_BEZIERLINES/8;
                }

                // adjust by arcDivisor when appropriate
                if(arcDivisor > 1) {
                    // Each divisor step above 1 halves the count, with a floor of 2: 16 with
                    // divisor 3 gives 4.
                    numSegments = numSegments >> (arcDivisor-1);
                    if(numSegments < MIN_BEZIERLINES)
                        numSegments = MIN_BEZIERLINES; }

                return numSegments; }

    // ----------------
    // Computes a bounding rectangle from the four Bezier control points
    // -------- 
    Rectangle bezierBoundingBox(Point[] cp)
        {
            Rectangle r;

            r = new Rectangle();

            // compute width from x values of Bezier pointset
            r.x = cp[0].x;
            if(cp[1].x < r.x) r.x = cp[1].x;
            if(cp[2].x < r.x) r.x = cp[2].x;
            if(cp[3].x < r.x) r.x = cp[3].x;
            // Width and height are max minus min with no extra pixel, so points in a vertical line
            // give width 0.
            r.width = cp[0].x-r.x;    // width is the difference of x's
            if(cp[1].x > (r.x+r.width)) r.width = cp[1].x-r.x;
            if(cp[2].x > (r.x+r.width)) r.width = cp[2].x-r.x;
            if(cp[3].x > (r.x+r.width)) r.width = cp[3].x-r.x;

            // compute height from y values of Bezier pointset
            r.y = cp[0].y;
            if(cp[1].y < r.y) r.y = cp[1].y;
            if(cp[2].y < r.y) r.y = cp[2].y;
            if(cp[3].y < r.y) r.y = cp[3].y;
            r.height = cp[0].y-r.y;    // height is the difference of y's
            if(cp[1].y > (r.y+r.height)) r.height = cp[1].y-r.y;
            if(cp[2].y > (r.y+r.height)) r.height = cp[2].y-r.y;
            if(cp[3].y > (r.y+r.height)) r.height = cp[3].y-r.y;

            //return bounding rectangle
            return r; }

    // ------------------------------------------------------------------
    // bezPointCount is the number of line segments into which to break
    // the Bezier segment; bezPointCount+1 points are appended to the
    // polygon and bezPointCount is returned.
    // ------------------------------------------------------------------

    private int bezierToLines(Point[] cp, Polygon ringPoly, int bezPointCount)
        {
            // bezPointCount must be a power of two and at least 1. The buffers hold 3*n+1 control
            // points and each pass doubles the piece count, so any other count overruns X and Y.
            // calculateNumBezierLines only returns powers of two.
            int i, j, k, m;
            int[] X, Y;

            // subdivision buffers for the control points
            X = new int[bezPointCount*3+1];
            Y = new int[bezPointCount*3+1];
            X[0] = cp[0].x;
            X[1] = cp[1].x;
            X[2] = cp[2].x;
            X[3] = cp[3].x;

            Y[0] = cp[0].y;
            Y[1] = cp[1].y;
            Y[2] = cp[2].y;
            Y[3] = cp[3].y;

            // each pass halves every Bezier piece; i is the piece count plus one
            for(i=2, j=4; i <= bezPointCount; i = j/3 + 1)
                {
                // Double all control point between the relative points
                for(k=j-1; k>0; k--)
                    { X[2*k] = X[k]; Y[2*k] = Y[k]; }
                // Each pass is a de Casteljau split at t = 1/2 of every piece: P0 P1 P2 P3 becomes
                // P0, P01, P012, M, P123, P23, P3. Halving with integer division truncates, so
                // output points can sit slightly off the true curve.
                j = 2*j-1;
                // Compute former relative points positions
                for(k=j-2; k>0; k=k-2)
                    { X[k] = (X[k-1] + X[k+1])/2;
                    Y[k] = (Y[k-1] + Y[k+1])/2; }
                // Compute common lines control points
                for(k=j-3; k>0; k=k-2)
                    if((k%6) != 0)
                        {X[k] = (X[k-1] + X[k+1])/2;
                        Y[k] = (Y[k-1] + Y[k+1])/2; }
                // Compute bisecting lines control points
                for(k=j-4; k>0; k=k-6)
                    { X[k] = (X[k-1] + X[k+1])/2;
                    Y[k] = (Y[k-1] + Y[k+1])/2; }
                }

            // Copy outputs to Polygon
            for(m=0; m<=bezPointCount; m++)
                { k=3*m;
                // Every third entry is a piece endpoint, so n+1 points on the curve are added,
                // both ends included.
                ringPoly.addPoint(X[k], Y[k]); }

            return bezPointCount; }



}
