package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 *  A square fountain fill, drawn as a series of concentric squares.
 */
public class SquareFill extends FillSpec {
    /**
     * These are bit flags that can be combined. POLYGON_METHOD means no flag is set.
     */
    public static final int POLYGON_METHOD = 0;
    public static final int RECTANGLE_METHOD = 1;
    public static final int NO_XORS = 2;    

    /**
     Set optional parameters such as the color levels, fill center offset, angle
     and number of internal steps.
     @see FillSpec#setFillColors
     @param nColorLevels number of color levels to differentiate
     @param colors array of the color levels
     @param levelLocs locations of the color levels
     @param nXOffset X offset of the fill center relative to the center of the bounds,
     as a percentage of the width. Values of 200 or more are clamped to 199.
     @param nYOffset Y offset of the fill center relative to the center of the bounds,
     as a percentage of the height. Values of 200 or more are clamped to 199.
     @param nAngle the angle of the fill in degrees.
     @param nSteps number of internal fill steps (at least 2).
     A value of 0 means use the default number of steps.
     @param nEdgePad amount to scale the object down when computing color levels, expressed
     as a percentage
     */
    public void setOptionalParameters(int nColorLevels,
                                      Color colors[],
                                      int levelLocs[],
                                      int nXOffset,
                                      int nYOffset,
                                      int nAngle,
                                      int nSteps,
                                      int nEdgePad) {
        setFillColors(nColorLevels,colors,levelLocs);
        m_nXOffset = nXOffset;
        m_nYOffset = nYOffset;
        if (m_nXOffset >= MAXIMUM_OFFSET_PERCENTAGE)
            m_nXOffset = 199;
        if (m_nYOffset >= MAXIMUM_OFFSET_PERCENTAGE)
            m_nYOffset = 199;
        m_nAngle = nAngle;
        // Normalize the angle to the [0..360) range
        m_nAngle = ((m_nAngle % 360) + 360) % 360;
        m_dAngle = Math.PI * (double)m_nAngle/180;  
        m_nSteps = nSteps;
        // A value of 0 or any value at or above m_nMaxSteps selects m_nMaxSteps - 1. Values of 1
        // or less are raised to 2.
        if (m_nSteps == 0 || m_nSteps >= m_nMaxSteps)
            m_nSteps = m_nMaxSteps - 1; // Use the default number of steps.
        else if (m_nSteps < 2)
            m_nSteps = 2;
        m_nEdgePad = nEdgePad;
    }

    /**
     Draw a square fill inside a rectangular boundary using the currently set parameters.
     @param g graphics context to draw into
     @param r the boundary of the fill
     @param bEvenEasy not used by this fill
     */
    public void drawFill(Graphics g, Rectangle r, boolean bEvenEasy) {
        drawFill(g,r,bEvenEasy,0);
    }
    
    /**
     Draw a square fill inside a rectangular boundary using the currently set parameters.
     @param g graphics context to draw into
     @param r the boundary of the fill
     @param bEvenEasy not used by this fill
     @param nFlags flags indicating special fill modes. Valid flag bits are:
     RECTANGLE_METHOD: draws each stripe as a whole square;
     NO_XORS: draws without XOR mode
     */
    public void drawFill(Graphics g, Rectangle r, boolean bEvenEasy, int nFlags) {
        // Compute the center.
        int nXCenter = r.x + r.width/2;
        int nYCenter = r.y + r.height/2;
        // The end position relative to the center/size is specified by the "offset" values.
        int width = r.width;    
        int height = r.height;
        // An odd size is rounded up so that halving is exact. For example, a width of 101 becomes
        // 102, with a half of 51.
        if (width % 2 == 1) // Fix for roundoff problems:(an even # will work better when splitting up)
            ++width;
        if (height % 2 == 1)
            ++height;
        double dXOffset = (m_nXOffset * width / 100.0);
        // The Y offset is negated because y grows downwards, so a positive offset moves the end
        // point up. For example, offset 10 with height 200 gives -20.
        double dYOffset = - (m_nYOffset * height / 100.0);
        int nXOffset = (int)dXOffset;
        int nYOffset = (int)dYOffset;
        int nXEnd = nXCenter + nXOffset;;
        int nYEnd = nYCenter + nYOffset;
        // The box is widened by the end point's distance from the center, so squares centered on
        // the end point still reach the far edge. For example, width 100 with offset 20 gives nrw
        // = 70.
        int nrw = width/2 + Math.abs(nXEnd - nXCenter);
        int nrh = height/2 + Math.abs(nYEnd - nYCenter);

        // Use the angle given as the first start.
        double dFirstAngle = m_dAngle;  
        // Reduce the angle to the first 90 degrees of rotation
        boolean bAngleReduced = false;
        // A square looks the same after each 90 degree turn, so only the angle within [0, 90)
        // matters. This reduces the field itself, and later calls see the reduced angle.
        while (m_nAngle >= 90) {
            m_nAngle -= 90;
            bAngleReduced = true;
        } 
        while (m_nAngle < 0) {
            m_nAngle += 90;
            bAngleReduced = true;
        }
        if (bAngleReduced)
            dFirstAngle = m_dAngle = degreesToRadians(m_nAngle);

        /*
         Compute the half side of the outermost square so that, rotated by the
         reduced angle, it still covers the bounds around the fill center.
        */
        // m_dAngle goes clockwise because the y axis goes down from top
        // to bottom. arctan needs to take (y, x), not (x, y)
        m_dAngle = -m_dAngle;
        int nSideStop = 0;
        if (m_nAngle == 0) 
            nSideStop = Math.max(nrw, nrh);
        else {
            // The outer square must reach the farthest corner of the nrw by nrh box once rotated.
            // Its half side is the corner distance times the cosine of the smallest angle between
            // the corner direction and either square axis. For example, with nrw = nrh = 100 at 45
            // degrees, the corner lies on an axis, so nSideStop = 141.
            double dRadius = distance(nrw, nrh, 0, 0);
            double dStartAngle = Math.atan2(nrh, nrw);
            nSideStop = (int)(dRadius * 
                Math.cos(Math.min(
                Math.abs(dStartAngle - dFirstAngle),
                Math.abs(dStartAngle - (degreesToRadians(90) - dFirstAngle)))));
        }

        drawSquareFountainStripes(g,nSideStop,nXEnd,nYEnd,nFlags);
        // Return m_dAngle to its expected range.
        m_dAngle = -m_dAngle;      
    }
    
    boolean     GREEK_FILLS =true; // If true, the number of steps is limited to the size of the fill
    boolean bClipActive             = false;// If true, stripes smaller than the clip width are drawn whole

    
    /********************************************************************************
     * Draws the square fountain as a series of concentric square stripes,
     * from the outermost square inwards.
     *
     * @param    g          the graphics context to draw into
     * @param    nHalfSide  half the side of the outermost square
     * @param    nXCenter   x coordinate of the fountain center
     * @param    nYCenter   y coordinate of the fountain center
     * @param    flags      fill mode flags (RECTANGLE_METHOD, NO_XORS)
     * @return   always false
     *
     *******************************************************************************/
    
    private boolean drawSquareFountainStripes(Graphics g, int nHalfSide,
        int nXCenter, int nYCenter, int flags) {
      int nCurrentHalfSide = nHalfSide;
     
      // Shrink the max height to account for the space required for the extreme stripes.
      double dEffectiveHalfSide = Math.max(0,
        Math.min(nHalfSide - (double)(m_nEdgePad * 2) * nHalfSide / 100, nHalfSide)); 
        
      int nSteps = m_nSteps;
      int nStepForClip =0;

      if(GREEK_FILLS)
      {
        Point MaxEndPt[] = new Point[2]; 
        MaxEndPt[0] = new Point(0,0);
        MaxEndPt[1] = new Point(0, nCurrentHalfSide);
        Point EndPnts[] = new Point[2];
        int ClipSize = 400; 
        EndPnts[0] = new Point(0,0); 
        EndPnts[1] =  new Point(0,nCurrentHalfSide);

        int nYSize = Math.abs(EndPnts[1].y - EndPnts[0].y);
        // If we have more steps than pixels, set steps
        // to number of pixels.
        if(nYSize < nSteps)
        {
          // There are no more steps than pixels in the half side, and never fewer than 2. For
          // example, a half side of 5 with 50 steps gives 5.
          nSteps = Math.max(2, nYSize);
        }

        // Normalizing points to a horizontal span of the clip size.
        EndPnts[0].x = EndPnts[0].y = EndPnts[1].y = 0;
        EndPnts[1].x = ClipSize;
        MaxEndPt[0] = new Point(EndPnts[0].x, EndPnts[0].y);
        MaxEndPt[1] = new Point(EndPnts[1].x, EndPnts[1].y);
        // This always equals ClipSize. Stripes narrower than that are drawn whole when bClipActive
        // is set.
        nStepForClip = Math.abs(MaxEndPt[1].x - MaxEndPt[0].x);
      }

      int nStepsToRender = nSteps;
      // Create the color mapping.
      createColorMapping(nSteps, 0, 0, nSteps);
      boolean bXorSupported;
      // See if the user requested us to avoid XORs 
      if ((flags & NO_XORS) != 0)
         bXorSupported = false;
      else
         bXorSupported = true;

      // This returns before XOR mode is set, so g's paint mode is left unchanged.
      Color colorLevels[] = makeColorLevelBuffer(nStepsToRender, bXorSupported);
      if(colorLevels == null)
         return false;

      // Make a matrix transform object to handle rotated fills.
      Matrix matRotation = new Matrix();
      matRotation.rotateMatrixAround(m_dAngle, nXCenter, nYCenter);

      int nAccelerator = 0;
      // If set, each stripe is drawn as a whole square instead of a square ring.
      boolean bWholeSquares = (flags & RECTANGLE_METHOD) != 0;

      if (bXorSupported)
         g.setXORMode(Color.white);

      // Space between color stripes
      double dStepSize = dEffectiveHalfSide / nSteps;
      double dNextHalfSide = dEffectiveHalfSide;

      Point pgnTmp[] = new Point[10]; 
      for (int kk = 0; kk < 10; kk++)
         pgnTmp[kk] = new Point(0, 0);

      // Loop from the outermost stripe inwards.
      for (int iStep = 1; iStep <= nSteps; iStep++) {
           // The first outer edge is the full nHalfSide, not the padded span, so the outermost
           // stripe absorbs the pad. For example, half side 100, pad 10 and 4 steps give inner
           // edges at 60, 40, 20 and 0.
           int nNextHalfSide = (int)(dNextHalfSide -= dStepSize);
           // The outer square of the stripe
           pgnTmp[0].x = (pgnTmp[3]).x = nXCenter - (nCurrentHalfSide + nAccelerator);
           pgnTmp[1].x = (pgnTmp[2]).x = nXCenter + (nCurrentHalfSide + nAccelerator);
           pgnTmp[0].y = (pgnTmp[1]).y = nYCenter + (nCurrentHalfSide + nAccelerator);
           pgnTmp[2].y = (pgnTmp[3]).y = nYCenter - (nCurrentHalfSide + nAccelerator);
           // Repeating the first point at the end to close the outer square
           int nCount4 = 4;
           pgnTmp[nCount4].x = pgnTmp[0].x;
           pgnTmp[nCount4++].y = pgnTmp[0].y;
           if (!bWholeSquares && bClipActive && nCurrentHalfSide < nStepForClip)
              bWholeSquares = true;
      
           // Cut out the inner square unless this is the last stripe
           if (!bWholeSquares && iStep != nSteps)
           {
            pgnTmp[nCount4].x = (pgnTmp[nCount4+3].x)  = nXCenter - (nNextHalfSide - nAccelerator);
            pgnTmp[nCount4 + 1].x= (pgnTmp[nCount4 + 2]).x = nXCenter + (nNextHalfSide - nAccelerator);
            pgnTmp[nCount4].y = (pgnTmp[nCount4 + 1]).y = nYCenter + (nNextHalfSide - nAccelerator);
            pgnTmp[nCount4 + 2].y = (pgnTmp[nCount4 + 3]).y = nYCenter - (nNextHalfSide - nAccelerator);
            // Repeating the first point at the end
            pgnTmp[nCount4 + 4].x = pgnTmp[nCount4].x;
            pgnTmp[nCount4 + 4].y = pgnTmp[nCount4].y;
            nCount4 = nCount4 + 5;
           }
           // Apply the transformation for rotated fills.
           if (m_nAngle != 0)
             matRotation.transformPoint(pgnTmp, nCount4);
           // Make a polygon out of the points.
           Polygon pgnClip = new Polygon();
           for (int k = 0; k < nCount4; k++)
             pgnClip.addPoint(pgnTmp[k].x, pgnTmp[k].y);
           
           if(bXorSupported) {
            g.setColor(colorLevels[iStep - 1]);
            g.setXORMode(inverseColor(colorLevels[iStep - 1]));
            g.setColor(Color.black);
           } else
            g.setColor(colorLevels[iStep - 1]);     
           g.fillPolygon(pgnClip);

           nCurrentHalfSide = nNextHalfSide;
      }
      // This restores paint mode so later drawing on g is not XORed.
      if (bXorSupported)
         g.setPaintMode();
    return false;       
    }
     
}
