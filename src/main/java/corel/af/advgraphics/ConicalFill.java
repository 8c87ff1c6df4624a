package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ConicalFill extends FillSpec {

    public static final int NO_XORS = 2;

    public ConicalFill() {}

	/**
	 *	Sets the colors, offsets, angle and number of bands of the fill.
	 *  @param nSteps - number of colors used in the fill
	 *  @param nMaxBandSteps - number of bands to which to divide the fill
	 */
	public void setOptionalParameters( int nSteps,
							Color[] crColors,
							int[] nitPositions,
							int nXOffset,
							int nYOffset,
							int nAngle,
							int nMaxBandSteps,
							int nEdgePad ) {
		setFillColors(nSteps, crColors, nitPositions);
		m_nXOffset = nXOffset;
		m_nYOffset = nYOffset;

		// Only the upper bound is clamped; negative offsets pass through.
		if (m_nXOffset >= MAXIMUM_OFFSET_PERCENTAGE)
			m_nXOffset = 199;

		if (m_nYOffset >= MAXIMUM_OFFSET_PERCENTAGE)
			m_nYOffset = 199;

		
		m_nAngle = nAngle;
		// Java's % keeps the dividend's sign, so negatives are lifted first. -30 becomes 330, -360
		// becomes 0, and 450 becomes 90.
		if (m_nAngle<0)     // fix negatives
			m_nAngle = (m_nAngle % 360) + 360;
		m_nAngle %= 360;
		m_dAngle = m_nAngle*Math.PI/180;

		m_nSteps = nMaxBandSteps;
		// The result lies in 2..m_nMaxSteps-1. 0 means the maximum, while 1 and negatives become
		// 2.
		if ((m_nSteps == 0) || (m_nSteps >= m_nMaxSteps)) 
			m_nSteps = m_nMaxSteps - 1;
		else if (m_nSteps<2) 
			m_nSteps = 2;

		m_nEdgePad = 0;	//	Not used... NOT inherent with this fill type
	}

	/**
	 Draws the FountFill. It is the top level dispatcher to the workers
	 @param  pDC = the DC to Draw too
	 @param  oFillRect = the rect that contain the stuff
	 @param  bRealFill - when true the fill is drawn as a REAL fill ie with all bands defined
							  when false only the outer and inner bands is drawn
	 */

	public	void drawFill( Graphics pDC, 
									Rectangle oFillRect,
									boolean bRealFill ) {
		drawFill(pDC, oFillRect, bRealFill, 0);
	}

	/**
	 * bRealFill is ignored; every band is always drawn.
	 */
	public void drawFill( Graphics pDC,
                          Rectangle oFillRect,
                          boolean bRealFill,
                          int nNoXorFlag) {

		//	Conical fill always draws real fills
        drawConicalTriangles(pDC, oFillRect, nNoXorFlag);
	}


/*	drawConicalTriangles

	draws the conical fill as bands fanning out from the fill origin,
	rotated by the fill angle
*/

private boolean	drawConicalTriangles(Graphics pDC, Rectangle oFillRect,
                                     int nNoXorFlag)
{

    // The NO_XORS bit turns XOR off. The three-argument drawFill passes 0, so XOR is the default.
    boolean bDoXors = ((nNoXorFlag & ConicalFill.NO_XORS)==0);
    int nCenterX = oFillRect.x+oFillRect.width/2;
    int nCenterY = oFillRect.y+oFillRect.height/2;

	double dIntraDx = (((double)oFillRect.width)*m_nXOffset/100);
	// Offsets are percentages of the rectangle size, and y is negated so a positive offset moves
	// the origin up. With width 200 and offset 50, the origin is 100 pixels right of centre.
	double dIntraDy = (((double)oFillRect.height)*m_nYOffset/-100);
	int nOrgX = nCenterX + (int)dIntraDx;
	int nOrgY = nCenterY + (int)dIntraDy;

	// The arguments are the origin's reach to the farthest corner along each axis. The two added
	// pixels carry the bands past the edge.
	int nRadius = 1 + (int)(1 + 
			distance(oFillRect.width/2 + Math.abs(nOrgX - nCenterX), 
				oFillRect.height/2 + Math.abs(nOrgY - nCenterY), 0, 0));
	
	int i,j;

	if (bDoXors)
		pDC.setXORMode(Color.white);

//	Do the fills. For a 'normal' fill of more than 2 steps we draw triangles,
//	so if the user wants a two-step fill we do the drawing slightly differently

	int nSteps = m_nSteps!=0 ? m_nSteps : m_nMaxSteps;

	createColorMapping(nSteps,0,0,nSteps);
	Color [] pColorArray = makeColorLevelBuffer(nSteps, bDoXors);
	
	Polygon pBand;

	Point [] p = new Point[4];
	for(i=0; i<4; i++) {
		p[i] = new Point(0,0);
	}

	// Two steps means the square of side 2*nRadius about the origin is split through the origin.
	// The right half gets colour 1 and the left half colour 0, both rotated by -m_dAngle.
	if(nSteps==2) {
		// For a 2 step fill we draw 2 rectangles
		// First set up Matrix to rotate corners around origin
		Matrix oMat = new Matrix();
		oMat.rotateMatrixAround(-m_dAngle,nOrgX,nOrgY);

		p[0].x = p[3].x = nOrgX;
		p[0].y = p[1].y = nOrgY + nRadius;
		p[1].x = p[2].x = nOrgX + nRadius;
		p[2].y = p[3].y = nOrgY - nRadius;

		if(m_nAngle != 0) {
			oMat.transformPoint(p,4);
		}

		// Draw first half

		pBand=new Polygon();
		for(i=0; i<4; i++) {
			pBand.addPoint(p[i].x,p[i].y);
		}

		// In XOR mode each pixel is XORed with the current colour and the XOR colour. With black
		// as the current colour, only the XOR colour is applied.
		if(bDoXors) {
			pDC.setColor(pColorArray[1]);
			pDC.setXORMode(inverseColor(pColorArray[1]));
            pDC.setColor(Color.black);
		} else {
			pDC.setColor(pColorArray[1]);
		}

		pDC.fillPolygon(pBand);

		// Draw second half
		p[0].x = p[3].x = nOrgX - nRadius;
		p[0].y = p[1].y = nOrgY + nRadius;
		p[1].x = p[2].x = nOrgX;
		p[2].y = p[3].y = nOrgY - nRadius;

		if(m_nAngle != 0) {
			oMat.transformPoint(p,4);
		}

		pBand=new Polygon();
		for(i=0; i<4; i++) {
			pBand.addPoint(p[i].x,p[i].y);
		}

		if(bDoXors) {
			pDC.setColor(pColorArray[0]);
			pDC.setXORMode(inverseColor(pColorArray[0]));
            pDC.setColor(Color.black);
		} else {
			pDC.setColor(pColorArray[0]);
		}
		pDC.fillPolygon(pBand);
		if(bDoXors)
			pDC.setPaintMode();

		return true;
	}

	// For all values >2 use this code...
    double dBandWidthRadians = degreesToRadians(180) / 
														(nSteps - 1);	
	// Extend the radius so the band polygons fully cover the circle
	double dRealRadius = nRadius / java.lang.Math.cos(dBandWidthRadians / 2);

	Point [] p2 = new Point[4];  // mirrored points for the opposite triangles
	for(i=0; i<4; i++) {
			p2[i] = new Point(0,0);
	}

	// first triangle special case...
	p[0].x=nOrgX; p[0].y=nOrgY;
	// p[3] and the p2 corners sit on the origin, so each four-point polygon is a triangle.
	p[3].x=p2[0].x=p2[3].x=p[0].x;  p[3].y=p2[0].y=p2[3].y=p[0].y;
	// The angle is negated because screen y grows downward. The first band is centred on it.
	double dBandStartRadians=-m_dAngle-dBandWidthRadians/2;
	p[1].x = nOrgX + (int)(dRealRadius * java.lang.Math.cos(dBandStartRadians));
	p[1].y = nOrgY + (int)(dRealRadius * java.lang.Math.sin(dBandStartRadians));
	p2[1].x = 2 * nOrgX - p[1].x;
	p2[1].y = 2 * nOrgY - p[1].y;
	double dBandEndRadians=-m_dAngle+dBandWidthRadians/2;
	Point oPreviousOuterPoint = new Point(0,0);
	oPreviousOuterPoint.x=p[1].x; oPreviousOuterPoint.y=p[1].y;

   for( i = 1; i < nSteps; i++ ) {

        // The last band ends at the mirror of the first band's start. The bands span exactly half
        // a turn, so reusing that point closes the circle without a rounding gap.
        if(i == nSteps - 1) {
	        p[2].x = 2 * nOrgX - oPreviousOuterPoint.x;  // use symmetry
            p[2].y = 2 * nOrgY - oPreviousOuterPoint.y; 
        } else {
	        p[2].x = nOrgX + (int)( dRealRadius * java.lang.Math.cos( dBandEndRadians ));
	        p[2].y = nOrgY + (int)( dRealRadius * java.lang.Math.sin( dBandEndRadians ));
        }
        pBand=new Polygon();
        for(j=0; j<4; j++) {
            pBand.addPoint(p[j].x,p[j].y);
        }
	    if(bDoXors) {
   		    // The colour index runs from nSteps-1 in the band on the fill angle down to 1. The
   		    // mirror side continues from 0 up to nSteps-2, so neighbouring bands differ by one
   		    // index all round the circle.
   		    pDC.setColor(pColorArray[nSteps-i]);
   			pDC.setXORMode(inverseColor(pColorArray[nSteps-i]));
            pDC.setColor(Color.black);
        } else {
            pDC.setColor(pColorArray[nSteps-i]);
        }
        pDC.fillPolygon(pBand);

// now draw the mirrored triangle on the opposite side ...

        p2[1].x = 2 * nOrgX - p[1].x;
        p2[1].y = 2 * nOrgY - p[1].y;
        p2[2].x = 2 * nOrgX - p[2].x;
        p2[2].y = 2 * nOrgY - p[2].y;

        pBand=new Polygon();
        for(j=0; j<4; j++) {
            pBand.addPoint(p2[j].x,p2[j].y);
        }
	    if(bDoXors) {
   		    pDC.setColor(pColorArray[i-1]);
   			pDC.setXORMode(inverseColor(pColorArray[i-1]));
            pDC.setColor(Color.black);
        } else {
            pDC.setColor(pColorArray[i-1]);
        }
        pDC.fillPolygon(pBand);

        dBandEndRadians += dBandWidthRadians;
        p[1].x = p[2].x;    // move outer point info to inner position
        p[1].y = p[2].y;
        p2[1].x = p2[2].x;
        p2[1].y = p2[2].y;
    }
	if(bDoXors)
		pDC.setPaintMode();

	return true;
}
}
