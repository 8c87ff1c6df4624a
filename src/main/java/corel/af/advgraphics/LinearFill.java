package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/////////////////////////////////////////////////////////////////////////////
//
//      Linear (fountain) fill.
//
//      -setOptionalParameters calls setFillColors to set linear fill colors in the FillSpec class
//       (see FillSpec for explanation of use)
//
/////////////////////////////////////////////////////////////////////////////

public class LinearFill extends FillSpec {

/////////////////////////////////////////////////////////////////////////////

//                              GLOBAL STATIC CONSTANTS

/////////////////////////////////////////////////////////////////////////////
  public static final int  NO_XORS = 2;                 // a flag: do not use xor mode

/////////////////////////////////////////////////////////////////////////////

//                          PUBLIC METHODS 
/////////////////////////////////////////////////////////////////////////////
 
  /**
   * Specifies fill parameters (other than the default ones) to be used in fill.
   *
   *@param nSpreadAngle  integer angle in degrees along which the linear fill
   *                     color progression runs.
   *@param nSteps        number of color stripes; zero or values at or above the
   *                     maximum select the maximum, others are raised to at least two.
   *@param nEdgePad      integer distance from the edge of the object to be filled, in
   *                     percent of the object extent. The padded area is drawn with
   *                     the end colors of the fill.
   */
  public void setOptionalParameters(  int 	nNumColors,
                               Color	lFillColor[],
                               int 	lFillColorPosition[],
                               int 	nCentreXOffset,
			       int   	nCentreYOffset,
			       int    	nSpreadAngle,
                               int   	nSteps,
			       int    	nEdgePad)
  { 
    setFillColors(nNumColors, lFillColor, lFillColorPosition);
    
    //------  populate class global values indicating nature of fill
    m_nXOffset = 0;
    m_nYOffset = 0;

    // Negates the angle and folds it into 0..359; the +360 is needed because Java's % keeps the
    // sign of the dividend. For example, 90 becomes 270, and -450 becomes 90.
    m_nAngle = (-nSpreadAngle % 360 + 360) % 360;
    // Radians form of m_nAngle, read by the bounding box and matrix rotation.
    m_dAngle = ((double)m_nAngle * Math.PI) / 180.0 ;

    m_nSteps = nSteps;
    // Zero and values at or above m_nMaxSteps become m_nMaxSteps - 1; one and negative values
    // become 2.
    if((m_nSteps == 0)||(m_nSteps>=m_nMaxSteps)) // steps outside of allowable limits:
      m_nSteps = m_nMaxSteps - 1;
    else if(m_nSteps<2) m_nSteps = 2; // minimum number of stripes for fountain

    // Stored unclamped; drawLinearFountainStripes limits it to 0..100 percent.
    m_nEdgePad = nEdgePad;
  }

/*******************************************************************************
*******************************************************************************/
 
  public void drawFill(      Graphics  rLGraphics,
                      Rectangle rcBounds,
                      boolean   bUseXOR)
  {
    // Flags 0 lets drawLinearFountainStripes use XOR mode.
    drawFill( rLGraphics,  rcBounds,   bUseXOR,  0);
    return;
  }

  public void drawFill(      Graphics  rLGraphics,
                      Rectangle rcBounds,
                      boolean   bUseXOR,
                      int       nFlags)
  {
    double dAngle;
    Point  linePoint[] 					= new Point[4];
    Rectangle	rcExtent  = new Rectangle();
    Rectangle	rcDrawExtentOut = new Rectangle();
    Point    rcStraightBw[]     = new Point[4];
    int      nEdgeOffset;

    // m_dAngle is saved here and written back after drawing.
    dAngle = m_dAngle;

	int [] nRangeFill = new int[2];

    // Corners in order top-left, bottom-left, bottom-right, top-right; these are the points whose
    // extent sets the stripe range.
    linePoint[0]     = new Point( rcBounds.x, rcBounds.y );
    linePoint[1]     = new Point( rcBounds.x, rcBounds.y + rcBounds.height );
    linePoint[2]     = new Point( rcBounds.x + rcBounds.width, rcBounds.y + rcBounds.height );
    linePoint[3]     = new Point( rcBounds.x + rcBounds.width, rcBounds.y );

    // these rectangles keep the right and bottom edges in width and height
    rcExtent.x              = rcBounds.x;
    rcExtent.y              = rcBounds.y;

    // Right edge, not width: x 10 and width 100 give 110.
    rcExtent.width          = rcBounds.x + rcBounds.width;
    rcExtent.height         = rcBounds.y + rcBounds.height;

    // Integer percent of the width only, e.g. width 200 and pad 10 give 20.
    nEdgeOffset = rcBounds.width * m_nEdgePad / 100;

    rcDrawExtentOut.x       = rcBounds.x + nEdgeOffset;
    rcDrawExtentOut.y       = rcBounds.y;
    rcDrawExtentOut.width   = rcBounds.x + rcBounds.width - 2 * nEdgeOffset;
    rcDrawExtentOut.height  = rcBounds.y + rcBounds.height;

    // computeFountainRange writes into these points without allocating them, so they must exist
    // first.
    for (int i = 0; i < 4; i++)
      rcStraightBw[i] = new Point(0, 0);

    // Returns the start and end of the drawn range in thousandths of the fountain extent;
    // rcStraightBw receives the rotated fill corners.
    int [] nRangeStops = computeFountainRange( linePoint, 4, rcExtent, rcDrawExtentOut, rcStraightBw, nRangeFill );

    // False only when no color buffer could be made; nothing is drawn then.
    if(!drawLinearFountainStripes( rLGraphics, rcStraightBw, nRangeStops[0], nRangeStops[1], nFlags))
      nFlags |= NO_XORS ;
   m_dAngle = dAngle;

} // end drawfill

/*****************************************************************************
 * Computes the range (0 to 1000) of the fountain to draw and the rotated
 * corner points of the fill area.
******************************************************************************/
  private int[] computeFountainRange(          Point p_fp[],
                                       final   int nCount,
                                       Rectangle rcExtent,
                                       Rectangle rcDrawExtentOut,
                                       Point     p_pFillPoints[],
                                       int[]     deltastops)
  {  // we have a polygon with a count of points nCount.
    Point   rcStraightBw[]     = new Point[4];
    Point   rcPadRect[] = new Point[4];
    Point 	pRotateCent = new Point(0,0);
    Rectangle   rcFountainWaldoRect = new Rectangle(); // bounds for the whole extent
    Rectangle   rcDeltaStopRect = new Rectangle();     // bounds for the fill points
	Matrix 		Mat = new Matrix();
  	int         nFountainFillWidth;
    int[]       nStops;
    int i;

    for (i = 0; i < 4; i++)
      rcStraightBw[i] = new Point(0, 0);

	// Unrotated extent corners, enlarged by 2 on the right and bottom: 0 bottom-left, 1 top-left,
	// 2 top-right, 3 bottom-right.
	rcStraightBw[1].x = rcStraightBw[0].x = rcExtent.x;
	rcStraightBw[0].y = rcStraightBw[3].y = rcExtent.height +2;
	rcStraightBw[2].x = rcStraightBw[3].x = rcExtent.width +2;
	rcStraightBw[1].y = rcStraightBw[2].y = rcExtent.y;

	// Rotation centre, one past the midpoint: left 10 and right 110 give 10 + 50 + 1 = 61.
	pRotateCent.x = rcExtent.x + ((rcExtent.width  - rcExtent.x) / 2 + 1);
	pRotateCent.y = rcExtent.y + ((rcExtent.height - rcExtent.y) / 2 + 1);

    // find the smallest fountain rectangle around the whole extent
    if( m_nAngle == 0 )
      getWaldoBoundingBox( rcStraightBw,4, rcFountainWaldoRect );
    else
      getRotatedBoundngBox( rcStraightBw,4, m_dAngle, pRotateCent, rcFountainWaldoRect );

    for (i = 0; i < 4; i++)
      rcPadRect[i] = new Point(0, 0);

    // With no points the pad rectangle supplies the range; with points their own extent does.
    if(nCount <= 0) {
        rcPadRect[0].x = rcPadRect[1].x = rcDrawExtentOut.x;
        rcPadRect[0].y = rcPadRect[3].y = rcDrawExtentOut.height;
        rcPadRect[2].x = rcPadRect[3].x = rcDrawExtentOut.width;
        rcPadRect[2].y = rcPadRect[1].y = rcDrawExtentOut.y;

        if( m_nAngle == 0 )
          getWaldoBoundingBox( rcPadRect, 4,rcDeltaStopRect );
        else
          getRotatedBoundngBox( rcPadRect,4, m_dAngle, pRotateCent, rcDeltaStopRect );
    } else {
        if( m_nAngle == 0 )
          getWaldoBoundingBox( p_fp,nCount, rcDeltaStopRect );
        else
          getRotatedBoundngBox( p_fp,nCount, m_dAngle, pRotateCent, rcDeltaStopRect );
	}

        // At least 1 so the divisions below cannot divide by zero when the box has no x extent.
        nFountainFillWidth = Math.max(1, rcFountainWaldoRect.width - rcFountainWaldoRect.x);

        nStops = new int[2];
        // Converts positions to thousandths of the box width. For a box from -10 to 190 and points
        // from 0 to 180: start 1000*10/200 = 50, end 1000*190/200 = 950.
        nStops[0] = 1000 * ( rcDeltaStopRect.x - rcFountainWaldoRect.x ) / nFountainFillWidth;
        nStops[1] = 1000 * ( rcDeltaStopRect.width - rcFountainWaldoRect.x ) / nFountainFillWidth;
        nStops[0] = Math.min(1000, Math.max(0, nStops[0]));
        // The end is raised by one and kept within 1..1000, so the example's 950 becomes 951.
        nStops[1] = Math.min(1000, Math.max(1, nStops[1] + 1));

        Rectangle rcOut = new Rectangle();
        rcOut.y = rcDeltaStopRect.y;
        rcOut.height = rcDeltaStopRect.height;

    //now fill in the object coords
    // before rotation
    p_pFillPoints[1].x = p_pFillPoints[0].x = rcFountainWaldoRect.x;
    p_pFillPoints[0].y = p_pFillPoints[3].y = rcFountainWaldoRect.height;

    p_pFillPoints[2].x = p_pFillPoints[3].x = rcFountainWaldoRect.width;
    p_pFillPoints[1].y = p_pFillPoints[2].y = rcFountainWaldoRect.y;

    // rotate the four corners around the centre
    Mat.rotateMatrixAround (m_dAngle, pRotateCent.x, pRotateCent.y);
    Mat.transformPoint(p_pFillPoints, 4);

    return(nStops);
} // end of computeFountainRange();



    boolean GREEK_FILLS = true;

  /*******************************************************************************************/
  /* Draws the fountain stripes over the fill area rcStraightBw, limited to the range
     nSpreadStart to nSpreadUsed (0 to 1000). */
  /*******************************************************************************************/
  private boolean drawLinearFountainStripes(      
                                            Graphics  rLGraphics,
                                            Point     rcStraightBw[],
                                            int       nSpreadStart,
                                            int       nSpreadUsed,
                                            int       nFlags )
  {
    int nFillStops, nEdgeSpread, nPadX, nPadY;
    int i, j, nWidth, nHeight;
    int nLowX, nLowY, nHighX, nHighY;
    int nPrevStop, nStop;
    double      fdx, fdy, fdStop;
    double      fLowx,fLowy;
    double      fHighx,fHighy;
    double      flStop;
	Color	stripe[];
    boolean bUseXOR = (nFlags &  NO_XORS) == 0;
    Point  rcPointSFP[]                      = new Point[5];         // four corners of a stripe, plus the first again to close it
    Polygon fillPoly;

    // Components of the edge from corner 0 to corner 3, i.e. the stripe advance direction; they
    // can be negative after rotation.
    nWidth = rcStraightBw[3].x - rcStraightBw[0].x;
    nHeight = rcStraightBw[3].y - rcStraightBw[0].y;

    // edge pad in thousandths of the fill extent
    nEdgeSpread     = Math.max(0, Math.min(1000,  m_nEdgePad * 10 ));

    // For example, a spread of 100 with nWidth 400 gives nPadX 40, leaving nWidth 320 for the
    // stripes.
    nPadX    	=  nEdgeSpread * nWidth  	/ 1000;
    nPadY 	    =  nEdgeSpread * nHeight 	/ 1000;
    nWidth   	   -=  (nPadX 			* 2);
    nHeight  	   -=  (nPadY 		* 2);

    // Start edge of the first stripe: corners 0 and 1 moved inward by the pad.
    nLowX  = rcStraightBw[0].x + nPadX;
    nLowY  = rcStraightBw[0].y + nPadY;
    nHighX = rcStraightBw[1].x + nPadX;
    nHighY = rcStraightBw[1].y + nPadY;

    nFillStops = m_nSteps;

    if (GREEK_FILLS) {
      Point greekPoints[] = new Point[2];
      greekPoints[0] = new Point(0, 0);
      greekPoints[1] = new Point(nWidth, nHeight);
      Point greekCopy[] = new Point[2];
      greekCopy[0] = new Point(greekPoints[0].x, greekPoints[0].y);
      greekCopy[1] = new Point(greekPoints[1].x, greekPoints[1].y);
      int nGreekDistance = (int) distance(greekCopy[1].x - greekCopy[0].x, greekCopy[1].y - greekCopy[0].y, 0.0, 0.0);
    }

    createColorMapping(nFillStops, 0, 0, nFillStops);
    // The buffer holds nFillStops colors, indexed 0..nFillStops-1. It is checked before XOR mode
    // is set, so a null buffer leaves the Graphics mode unchanged.
    stripe = makeColorLevelBuffer( nFillStops, bUseXOR );
    if(stripe == null)
      return false;

          if( bUseXOR )
            rLGraphics.setXORMode(Color.white);

          for ( i = 0; i < 5; i++ )
            rcPointSFP[i] = new Point(0, 0);

           // Each quad runs 0, 1, 2, 3 and back to 0 through slot 4; slots 3 and 2 hold the edge a
           // piece ends on.
           rcPointSFP[3].x = nLowX;
           rcPointSFP[3].y = nLowY;

           rcPointSFP[2].x = nHighX;
           rcPointSFP[2].y = nHighY;

         // low edge pad, drawn with the first color
         if( nSpreadStart <= nEdgeSpread ) {

            rcPointSFP[0].x = rcStraightBw[0].x;
            rcPointSFP[0].y = rcStraightBw[0].y;
            rcPointSFP[1].x = rcStraightBw[1].x;
            rcPointSFP[1].y = rcStraightBw[1].y;

            rcPointSFP[4].x = rcPointSFP[0].x; // complete the quad
            rcPointSFP[4].y = rcPointSFP[0].y;

            fillPoly = new Polygon();
            for ( i = 0; i < 5; i++ ){

              fillPoly.addPoint(rcPointSFP[i].x, rcPointSFP[i].y);

          }

          if( bUseXOR ) {
                // The current color ends as black, so in XOR mode only inverseColor(stripe[0])
                // decides how pixels change.
                rLGraphics.setColor(stripe[0]);
                rLGraphics.setXORMode(inverseColor(stripe[0]));
                rLGraphics.setColor(Color.black);
          }
          else {
            rLGraphics.setColor(stripe[0]);
          }
          rLGraphics.fillPolygon(fillPoly);
         }


          // The padded start edge becomes the first stripe's start edge.
          rcPointSFP[0].x = rcPointSFP[3].x;
          rcPointSFP[0].y = rcPointSFP[3].y;
          rcPointSFP[1].x = rcPointSFP[2].x;
          rcPointSFP[1].y = rcPointSFP[2].y;

          nPrevStop = nEdgeSpread;

          // Per-stripe steps are kept in doubles so truncation does not accumulate. For example,
          // nWidth 320 over 8 stripes gives 40, and the stop step (1000 - 200) / 8 gives 100.
          fdx    = (double)nWidth / nFillStops;
          fdy    = (double)nHeight / nFillStops;
          fdStop = (double)(1000 - 2 * nEdgeSpread) / nFillStops;

          fLowx  = rcPointSFP[3].x;
          fLowy  = rcPointSFP[3].y;
          fHighx = rcPointSFP[2].x;
          fHighy = rcPointSFP[2].y;
          flStop = nEdgeSpread;

	for (j=1; j<=nFillStops; j++) {

          rcPointSFP[3].x = (int)(fLowx += fdx);
          rcPointSFP[3].y = (int)(fLowy += fdy);

          rcPointSFP[2].x = (int)(fHighx += fdx);
          rcPointSFP[2].y = (int)(fHighy += fdy);

          nStop = (int)(flStop += fdStop);

          rcPointSFP[4].x = rcPointSFP[0].x;
          rcPointSFP[4].y = rcPointSFP[0].y;

          // only stripes inside the requested range are drawn
          if( nSpreadStart <= nStop && nSpreadUsed >= nPrevStop) {

            fillPoly = new Polygon();
            for ( i = 0; i < 5; i++ ){

              fillPoly.addPoint(rcPointSFP[i].x, rcPointSFP[i].y);

        }
        if( bUseXOR ) {
              // Stripe j takes color j - 1.
              rLGraphics.setColor(stripe[j - 1]);
              rLGraphics.setXORMode(inverseColor(stripe[j - 1]));
              rLGraphics.setColor(Color.black);
        }
        else {
          rLGraphics.setColor(stripe[j - 1]);
        }
        rLGraphics.fillPolygon(fillPoly);
      }
      nPrevStop = nStop;

      // After the last stripe, slots 0 and 1 hold the far padded edge, where the high pad begins.
      rcPointSFP[0].x = rcPointSFP[3].x; // make next segment
      rcPointSFP[0].y = rcPointSFP[3].y;
      rcPointSFP[1].x = rcPointSFP[2].x;
      rcPointSFP[1].y = rcPointSFP[2].y;
    }

    // high edge pad, drawn with the last color
    if( nSpreadUsed >= 1000 - nEdgeSpread ) {
        rcPointSFP[3].x = rcStraightBw[3].x;
        rcPointSFP[3].y = rcStraightBw[3].y;
        rcPointSFP[2].x = rcStraightBw[2].x;
        rcPointSFP[2].y = rcStraightBw[2].y;
        rcPointSFP[4].x = rcPointSFP[0].x;
        rcPointSFP[4].y = rcPointSFP[0].y;

    fillPoly = new Polygon();

    for ( i = 0; i < 5; i++ ){

      fillPoly.addPoint(rcPointSFP[i].x, rcPointSFP[i].y);

    }
    if( bUseXOR ) {
          rLGraphics.setColor(stripe[nFillStops - 1]);
          rLGraphics.setXORMode(inverseColor(stripe[nFillStops - 1]));
          rLGraphics.setColor(Color.black);
        }
        else {
          rLGraphics.setColor(stripe[nFillStops - 1]);
        }
        rLGraphics.fillPolygon(fillPoly);
    }
    // Restores paint mode after any XOR drawing above.
    if( bUseXOR )
      rLGraphics.setPaintMode();

	return true;
} // end draw


/////////////////////////////////////////////////////////////////////////////
// returns bounding box for the points: x and width hold the smallest and
// largest x, height and y hold the smallest and largest y
/////////////////////////////////////////////////////////////////////////////
  private void getWaldoBoundingBox(
                                             Point       p_point[],
                                  int nCount,
                                   Rectangle rcFountainWaldoRect)

  {
  	int 		nPointCount 	= 0;

	// The box is seeded from the first point, so p_point must hold at least one point.
	rcFountainWaldoRect.x = rcFountainWaldoRect.width = p_point[0].x;
	rcFountainWaldoRect.y = rcFountainWaldoRect.height = p_point[0].y;

    while( --nCount != 0 ) {

	    if (p_point[nPointCount].x < rcFountainWaldoRect.x )
    	    rcFountainWaldoRect.x = p_point[nPointCount].x;

	    if (p_point[nPointCount].x > rcFountainWaldoRect.width )
    	    rcFountainWaldoRect.width = p_point[nPointCount].x;

    	if (p_point[nPointCount].y < rcFountainWaldoRect.height )
        	rcFountainWaldoRect.height = p_point[nPointCount].y;

    	if (p_point[nPointCount].y > rcFountainWaldoRect.y )
        	rcFountainWaldoRect.y = p_point[nPointCount].y;

	    nPointCount++;
	}

  }


  /*
     Rotates the points around transformCenter by dAngle and returns their
     bounding box in the same layout as getWaldoBoundingBox.
  */
  private void getRotatedBoundngBox(     // input region
                                         Point pRotatedIn[],
                                   int  nCount,
                                   final double dAngle, Point transformCenter,
                             // out region
                             Rectangle rcFountainOut)

  {
    double       dCosOfA, dSinOfA;
    double       dRowY1, dRowY2;
    Point        rotPoint = new Point(0, 0);
	boolean      bFirst = true;
	int          nPointCount = 0;

 dCosOfA = Math.cos(dAngle);
 dSinOfA = Math.sin(dAngle);

    // When cosine and sine share a sign, the rows rotate by -dAngle; otherwise the y row is
    // negated.
    if (dCosOfA <= 0.0 && dSinOfA <= 0.0 || dCosOfA >= 0.0 && dSinOfA >= 0.0) {
      dRowY1 = -dSinOfA;
      dRowY2 = dCosOfA;
    } else {
      dRowY1 = dSinOfA;
      dRowY2 = -dCosOfA;
    }

    // With nCount at or below zero, rcFountainOut is left unchanged.
    for( ; nCount > 0; nCount-- ) {
      // The (int) cast truncates toward zero.
      rotPoint.x = (int)((pRotatedIn[nPointCount].x - transformCenter.x) * dCosOfA
                       + (pRotatedIn[nPointCount].y - transformCenter.y) * dSinOfA + transformCenter.x);
      rotPoint.y = (int)((pRotatedIn[nPointCount].x - transformCenter.x) * dRowY1
                       + (pRotatedIn[nPointCount].y - transformCenter.y) * dRowY2 + transformCenter.y);

      if (bFirst) {
        bFirst = false;
        rcFountainOut.x = rcFountainOut.width = rotPoint.x;
        rcFountainOut.y = rcFountainOut.height = rotPoint.y;
      } else {
        if (rotPoint.x < rcFountainOut.x)
          rcFountainOut.x = rotPoint.x;

        if (rotPoint.x > rcFountainOut.width)
          rcFountainOut.width = rotPoint.x;

        if (rotPoint.y < rcFountainOut.height)
          rcFountainOut.height = rotPoint.y;

        if (rotPoint.y > rcFountainOut.y)
          rcFountainOut.y = rotPoint.y;
      }
      nPointCount++;
    }
}



} // end of class
