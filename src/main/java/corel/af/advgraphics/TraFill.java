package corel.af.advgraphics;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.util.StringTokenizer;

// This is the base implementation for TransparentFill.
// Class implements methods to create an array of pixels with the given 
// color, width and height. These functions are used by drawTransparentFill.
// This class also provides a public interface to access the created Fill
// Image when it is called from the paint method of a component.
//
// It uses methods to fill the color in the area required.

public	class	TraFill    extends	FillSpec
{
	// Define the values for the Selected Transparency level
	public static final int    MIN_TRANSP  = 50;
	/**
	 * Each value is the share of pixels painted, in percent: 50 paints every second pixel, 25
	 * paints one in four, and 12 paints two in sixteen (12.5%).
	 */
	public static final int    MED_TRANSP  = 25;
	public static final int    MAX_TRANSP  = 12;

private Polygon             	m_pTransFillPoly;
/**
 * These hold the corner ellipse size of the rounded rectangle, set through setRoundRectParam.
 */
private int                     m_iRRectWidth;
private int                     m_iRRectHeight;

// These are the definition of the area, when the image is to be created
private int                     m_nX, m_nY, m_nWidth, m_nHeight;

private                         AppletStub m_Applet;
private 			Image	m_TransFillImage;
private				ColorModel m_cColorModel = ColorModel.getRGBdefault();

    // Variables used for the polygon scan and the arc points calculations
    PolyInt     m_cScanPolygon;
    public int m_iArcStx, m_iArcSty;
    public int m_iArcEndx, m_iArcEndy;
    /**
     * Angles are in degrees; the arc runs from m_iArcStang over m_iArcIncang, counterclockwise
     * when the increment is positive.
     */
    public int m_iArcStang, m_iArcIncang;

/**
 * With no stub, setApplet must be called before an image is built.
 */
protected	TraFill()
{
    m_Applet = null;
    m_TransFillImage = null;
}

TraFill(AppletStub an_Applet)
{
    m_Applet = an_Applet;
    m_TransFillImage = null;
}

// Functions to set and get the Applet 
public void setApplet(AppletStub an_Applet)
{
    m_Applet = an_Applet;
}

public	AppletStub getApplet()
{
    return m_Applet;
}

// Method to set the TransFillImage object
public void setTransFillImage(Image p_Image)
{
	m_TransFillImage = p_Image;
}

// Method to get the TransFillImage object
public Image getTransFillImage()
{
	return m_TransFillImage;
}

public	void	setPercentage(int an_Percentage)
{
    m_nPercentage = an_Percentage;
}

public	int	getPercentage()
{
    return m_nPercentage;
}

/**
 * setOptionalParameters()
 * Empty method - not used by the transparent fill
 */
public void setOptionalParameters(int an_HatchStyle, Color[] ap_Color, 
									int[] ap_BItem, 
									int a_iPColumns, int an_PWidth,
									int a_iPRows, int a_iPHeight,
									int an_ShadeLevel)
{
}

/**
 * readOptionalParameters()
 * This method reads the html file optional parameters and sets
 * the color and percentage of this fill.
 * return void
 */
public	void readOptionalParameters(AppletStub an_applet, StringTokenizer optionalParams)
{
	m_cColor = new Color[1];
	// Tokens are read in order, the colour first as hexadecimal RGB and then the percentage. A
	// missing token throws NoSuchElementException, and a malformed one throws
	// NumberFormatException.
	m_cColor[0] = new Color(Integer.parseInt(optionalParams.nextToken(), 16));				
	
	//Percentage value should be 50 or 25 or 12 
	// otherwise it can be the default value 50%
	int nPercentage = Integer.parseInt(optionalParams.nextToken());
	// Any value other than 50, 25 or 12 falls back to 50.
	m_nPercentage = (	nPercentage == MIN_TRANSP ||
			 			nPercentage == MED_TRANSP ||
			 			nPercentage == MAX_TRANSP 	)
					?	nPercentage : MIN_TRANSP;
}

// Method which draws the Transparent Fill image on the object being sent to it
public void drawFillImage(Graphics g)
{
	g.drawImage(	m_TransFillImage, m_nX, m_nY, 
					m_nWidth, m_nHeight, null);
}

// This is called from the TransparentFill method to newImage - ImageCreation
// Method to create the Transparent fill image 
// int an_newX - Defines the X value of the Image
// int an_newY - Defines the Y value of the Image
// int an_newWidth - Defines the Width of the Image
// int an_newHeight - Defines the Height of the Image
// int[] an_IntArray - Defines the IntArray which is of BitMap type
public void newImage(	int an_newX, int an_newY, 
		     			int an_newWidth, int an_newHeight,
		     			int[] an_IntArray					
						)
{
// m_Applet must be an Applet instance, or the cast throws ClassCastException.
m_TransFillImage = ((Applet)m_Applet).createImage(	getFillImage(
								an_newWidth, an_newHeight, an_IntArray));
	m_nX = an_newX;
	m_nY = an_newY;
	m_nWidth = an_newWidth;
	m_nHeight = an_newHeight;
}

/**
 * Draws a pixel at specified screen coordinates using the given color value.
 *
 * @param an_xCoord The x coordinate
 * @param an_yCoord The y coordinate
 * @param a_nSCrColor The color value
 * @param a_dst_buf The pixel buffer
 * @param a_nWidth The width of a buffer row
 */
public static final void setPixel(	
									int an_xCoord, int an_yCoord, 
									int a_nSCrColor,  int[] a_dst_buf, 
									int a_nWidth
								)
{
	// The buffer is row-major: (3, 2) in a row of width 10 is index 23.
	a_dst_buf[an_xCoord + an_yCoord * a_nWidth] = a_nSCrColor;
}

protected MemoryImageSource getFillImage(int an_Width, int an_Height,	int[] an_IntArray)
{
	// The array is read row by row from index 0 with a scan width of an_Width, so it needs at
	// least an_Width * an_Height entries.
	return new MemoryImageSource( 	an_Width, an_Height, m_cColorModel,   
									an_IntArray, 0, an_Width);
}

//
// The drawTransparentFill has three parts. The first part is the implementation
// of the Transparency. The second part deals with loading the Image fill when
// it is called. The third part covers the intersection points to excise the parts 
// defined by the fill.
//
public void drawTransparentFill(	Graphics g,
									Rectangle cRect, 
		   							int		  an_ShapeType)
{
	// The image is built once and then reused on every call, whatever cRect is passed. Setting it
	// to null with setTransFillImage forces a rebuild.
	if (m_TransFillImage == null)
	{
		int nRed = m_cColor[0].getRed();
		int nGreen = m_cColor[0].getGreen();
		int nBlue = m_cColor[0].getBlue();
		int nColor = createColor(nRed, nGreen, nBlue, 255);

		int                     sx, sy, w, h;
    
		// The rectangle is one row taller while the pattern and spans are computed, so the bottom
		// edge row is filled. The caller's cRect is given back its height below.
		cRect.height += 1;
    
		// Part 1 covering Tansparency values
    	switch(m_nPercentage)
    	{
		// Only the three constants build an image; any other m_nPercentage leaves m_TransFillImage
		// null.
		case TraFill.MAX_TRANSP:
	    	w = cRect.width;
	    	h = cRect.height; 
	    	// Entries never painted stay 0, which the default RGB colour model reads as fully
	    	// transparent.
	    	int[]			nTransFill = new int[w*h];
	    
	    
	    	// Rows repeat in fours. Row 0 paints x = 0, 4, 8..., row 2 paints x = 2, 6, 10..., and
	    	// rows 1 and 3 stay empty, so 2 of every 16 pixels carry the colour.
	    	for (int i = 0,	j = 0, k = 2; i < h; i++)
		{
		    for ( int i1 = 0; i1 < w; i1++ )
			{
		    	if ( j == 0 )
			    	if ((i1 % 4) == 0)
			    	{
			    		setPixel(	i1, i, nColor,               
				 					nTransFill, w);
			    	}
			   		else
			    	;
		    	else if ((j != 1) && (j != 3))
		    	{
					if (i1 == 0)
				    	;
		    	    else if (i1 == 1)
						;
					else if (i1 == k)
		    	    {
			    		setPixel(	i1, i, nColor,
				     				nTransFill, w);
			    	    k += 4;
			    	}
		    	}
		    }
		    
		    // k is restarted each row because it steps through x = 2, 6, 10... in step with i1.
		    k = 2;
		    if (++j == 4)
			j = 0;
		}
	    
    	sx = cRect.x; sy = cRect.y;

    	// The polygon scan must be set up, with the bottom row sy + h, before the masking pass
    	// asks it for spans.
    	if (an_ShapeType == POLYGON_OBJ)
			// Polygon
			if (m_pTransFillPoly != null)
				polyHasIntersectionPointsforShape(m_pTransFillPoly, sy + h);
	    
	
    	intersectionShapeFillBitMap(
					nTransFill, sx, sy, sx + w, sy + h, an_ShapeType, cRect);
	
    	newImage(sx, sy, w, h, nTransFill);
		
    	break;
 
		case TraFill.MED_TRANSP:
	    	w = cRect.width;
	    	h = cRect.height;
	    
	    	int[] nTransFillMed = new int[w*h];
	    
	    	// Even rows paint x = 0, 4, 8... and odd rows paint x = 2, 6, 10..., giving 1 pixel in
	    	// 4.
	    	for (int i = 0,	k = 2; i < h; i++)
	    	{
				for ( int i1 = 0; i1 < w; i1++ )
		    	{
					if ((i % 2) == 0)
			    	{
						if ((i1 % 4) == 0)
				    	setPixel(	i1, i, nColor,
				 					nTransFillMed, w);
				    	else
		    	        ;
					}
					else
					{
						if (i1 == 0)
				    		;
						else if (i1 == 1)
							;
						else if (i1 == k)
						{
							setPixel(	i1, i, nColor,
				     					nTransFillMed, w);
							k += 4;
						}
					}
				}
				
				k = 2;
			}
            
			sx = cRect.x; sy = cRect.y;
			if (an_ShapeType == POLYGON_OBJ)
				// Polygon
				if (m_pTransFillPoly != null)
				 	polyHasIntersectionPointsforShape(m_pTransFillPoly, sy + h);
				 	
			intersectionShapeFillBitMap(
					nTransFillMed, 
					sx, sy, sx + w, sy + h, 
					an_ShapeType, cRect);
				
			newImage(sx, sy, w, h, nTransFillMed);
			break;

		case TraFill.MIN_TRANSP:
	    	w = cRect.width;
	    	h = cRect.height; 
	    	int[] nTransFillMin = new int[w*h];
			// This is a checkerboard: even rows paint even x and odd rows paint odd x, so half the
			// pixels carry the colour.
			for (int i = 0; i < h; i++)
			{
				for ( int i1 = 0; i1 < w; i1++ )
				{
					if ((i % 2) == 0)
			    	{
						if ((i1 % 2) == 0)
				    		setPixel(	i1, i, nColor,
				 						nTransFillMin, w);
				    	else
		    	        ;
					}
					else if ((i1 % 2) != 0)
				   		setPixel(	i1, i, nColor,
				     				nTransFillMin, w);
				}
			}
			
			sx = cRect.x; sy = cRect.y;
			if (an_ShapeType == POLYGON_OBJ)
				// Polygon
				if (m_pTransFillPoly != null)
				 	polyHasIntersectionPointsforShape(m_pTransFillPoly, sy + h);
				
			intersectionShapeFillBitMap(
					nTransFillMin, sx, sy, sx + w, sy + h, an_ShapeType, cRect);
		
			newImage (sx, sy, w, h, nTransFillMin);
			break;
		}
    
		cRect.height -= 1;

		drawFillImage(g);
	}
	else
	{
		drawFillImage(g);
		return;
	}
}

// Part 3 
// This is the part which picks off the appropriate shape values based
// on whether something is a shape or not and once the shape has been 
// excised the color is used for populating the area of use
//
public void intersectionShapeFillBitMap(
		int[]	an_IArr, 
		int an_sx, int an_sy, int an_ex, int an_ey,
		int an_ShapeType, Rectangle cRect)
{
    int		i, j, k, m, iLclStart;
    int[]  		PShape;
    
    // Rows are walked bottom to top. Each row keeps the pattern only inside the spans returned for
    // it, and every other pixel becomes FillSpec.nColorTransparent. A null span list clears the
    // whole row. With an_sx 10, an_ex 30 and an_sy 5, row 7 starts at (7 - 5) * 20 = 40.
    for ( i = an_ey - 1; i >= an_sy; i-- )
    {
        // Offset of the row start in the pixel buffer
        iLclStart = (i - an_sy) * (an_ex - an_sx);
        if ( iLclStart < 0 ) iLclStart = 0;
        PShape = null;
        switch ( an_ShapeType )
        {
            case RECT_OBJ:		// Rectangle
                PShape = rectIntersectionPointsforShape(
                    i, cRect);
                break;
            case OVAL_OBJ:		// Circle
                PShape = circleIntersectionPointsforShape(
                    i, cRect);
                break;
            case POLYGON_OBJ:		// Polygon
                PShape = polygonIntersectionPointsforShape(
                    i, m_pTransFillPoly);
                break;
            case ROUNDRECT_OBJ:		// RoundRectangle
                PShape = roundRectIntersectionPointsforShape(
                    i, cRect);
        	    break;
        	case ARC_OBJ:		// Arc
        		PShape = arcIntersectionPointsforShape(
        			i,cRect);	
        		break;
            default:
                break;
        }
        if ( PShape != null )
        {
            // A span list holds start/end pairs with exclusive ends, closed by
            // FillSpec.errorPoint(). Span x values must lie between an_sx and an_ex, because
            // iLclStart only counts forward within the row. This loop clears from an_sx up to the
            // first start.
            for (k = an_sx; 
                    k < PShape[0]; k++ )		// Start
                an_IArr[ iLclStart++ ] = FillSpec.nColorTransparent;
            for ( j = 0; 
		PShape[j] != FillSpec.errorPoint(); 
                    j += 2 )
            {
                for ( k = PShape[j]; 
                    k < PShape[j+1]; k++ )	// Seperation
                    iLclStart++;
                // A start with no end clears from that start to the row end.
                if ( PShape[j+1] == 
                         FillSpec.errorPoint() )
                {
                    for ( k = PShape[j]; 
                            k < an_ex; k++ ) // End
                        an_IArr[ iLclStart++ ] = 
                            FillSpec.nColorTransparent;
                    break;
                }
                // The gap from this end to the next start, or to an_ex after the last pair, is
                // cleared.
                m = PShape[j + 2];
                if ( m == FillSpec.errorPoint() ) 
                    m = an_ex;
                for ( k = PShape[j+1]; k < m; k++ )
                    an_IArr[ iLclStart++ ] = 
                        FillSpec.nColorTransparent;
            }
        }
        else
        {	
            for ( k = an_sx; k < an_ex; k++ )
	                an_IArr[ iLclStart++ ] = 
                    FillSpec.nColorTransparent;
        }
        }
}

// Subpart 1 of Part 3
// Points of intersection for Circles 
public 	int[] circleIntersectionPointsforShape( 
		int an_IValue, Rectangle cRect)
{
    int		x, w;

    int[]   IntPointsArray = null;

    if (( cRect.y <= an_IValue ) &&
	( ( cRect.y + cRect.height ) > an_IValue ) )
    {
		if ((	x = circleXIntersectionPoints(
			an_IValue, cRect.y, 
			cRect.x, cRect.width, 
			cRect.height)) != Integer.MIN_VALUE )
		{
	    	// w is the centre x. The span runs from w - x to w + x, widened by one to make the end
	    	// exclusive unless that would pass the right edge. With x 0, y 0, width 20 and height
	    	// 20, row 4 has half width 8, giving [2, 19).
	    	w = cRect.x + cRect.width / 2;
	    	IntPointsArray = new int[3];
	    	IntPointsArray[0] = w - x;
	    	IntPointsArray[1] = w + x;
	
	    	if (IntPointsArray[1] < cRect.x + cRect.width )
				++IntPointsArray[1];
	    	IntPointsArray[2] = Integer.MIN_VALUE;
		}
    }

    return IntPointsArray;

}

// Subpart 2 of Part 3
// Points of intersection for Rectangles 
public 	int[] rectIntersectionPointsforShape( 
		int an_IValue, Rectangle cRect)
{
    int[]   IntPointsArray = null;

    if ( (cRect.y <= an_IValue) &&
	(( cRect.y + cRect.height ) > an_IValue )
       )
    {
        IntPointsArray = new int[3];
        IntPointsArray[0] = cRect.x;
        IntPointsArray[1] = cRect.x + cRect.width;
        IntPointsArray[2] = Integer.MIN_VALUE;
    }
    return IntPointsArray;
}

// Subpart 3 of Part 3
// Points of intersection for Round Rectangles 
public 	int[] roundRectIntersectionPointsforShape( 
		int an_IValue, Rectangle cRect)
{
    int		x, w;

    int[]   IntPointsArray = null;

    // Rows between the corner bands span the full width. Rows in the top or bottom band use an
    // ellipse of the corner size placed in that corner box, and its half width is added outside
    // the corner centres.
    if ( (cRect.y + (m_iRRectHeight / 2) <= an_IValue ) && 
	((cRect.y + (cRect.height - 
                         (m_iRRectHeight / 2 ))) > an_IValue)
       )
    {
        IntPointsArray = new int[3];
        IntPointsArray[0] = cRect.x;
        IntPointsArray[1] = cRect.x + cRect.width;
        IntPointsArray[2] = Integer.MIN_VALUE;
    }
    else 
	if ((x = circleXIntersectionPoints(
                 an_IValue, 
                 (an_IValue < 
                     (cRect.y + (m_iRRectHeight / 2))) ? 
                         cRect.y : 
                         ((cRect.y + cRect.height) - 
                             m_iRRectHeight), 
                 cRect.x, m_iRRectWidth, 
                 m_iRRectHeight )) != Integer.MIN_VALUE )
    {
        IntPointsArray = new int[3];
		IntPointsArray[0] = 
            (cRect.x + (m_iRRectWidth / 2)) - x;
    	IntPointsArray[1] = 
            (cRect.x + cRect.width - 
                 (m_iRRectWidth / 2 )) + x;

	if (IntPointsArray[1] < (cRect.x + cRect.width))
	    ++IntPointsArray[1];

	IntPointsArray[2] = Integer.MIN_VALUE;
    }
    return IntPointsArray;
}


// Half width of the ellipse within the given box on the line an_LineY,
// or Integer.MIN_VALUE when the line misses the box
protected 
int circleXIntersectionPoints( 
int an_LineY, int an_SrcY, 
int an_SrcX, int an_SrcWidth, int an_SrcHeight )
{
int		height, width;
int		yc;

    if ( ( an_SrcY <= an_LineY ) && 
         ( ( an_SrcY + an_SrcHeight ) > an_LineY ) )
    {
	height = (an_SrcHeight / 2);
	width = (an_SrcWidth / 2);
	yc = an_SrcY + (an_SrcHeight / 2);

	// This is the ellipse half width at the line, width * sqrt(1 - (dy / height)^2), truncated.
	// The squares width * width and height * height are formed in int before widening, so half
	// sizes must stay at or below 46340.
	return (int) Math.sqrt(
         ((long)(width * width) * (height * height) - 
                   (long)(width * width) * 
                   (an_LineY - yc) * (an_LineY - yc)) / 
                   (height * height) );
        
    }
    else return Integer.MIN_VALUE;
}

// Subpart 3 of Part 3
// Points of intersection for Polygon 
public boolean polyHasIntersectionPointsforShape(Polygon a_poly, int a_nY)
{
	m_cScanPolygon = new PolyInt();
	m_cScanPolygon.scanPolygonInitialize(a_poly, a_nY);
	return true;
}

public int[] polygonIntersectionPointsforShape( 
		int an_IValue, Polygon poly )
{
    	return m_cScanPolygon.intersectionPointsforShape(an_IValue);

}
    
// SubPart 4 of Part 3
// Used here for setting the height and width of the RoundRect for the Intersection
// points
public	void	setRoundRectParam(
                int an_RRectHeight, 
                int an_RRectWidth )
{
    // The arguments come in the order height, then width.
    m_iRRectWidth = an_RRectWidth;
    m_iRRectHeight = an_RRectHeight;
}

// SubPart 4 of Part 3
// Used here for setting the start and increment angles of the Arc for the Intersection
// points
public	void	setArcParam(
                int an_ArcStang, 
                int an_ArcIncang )
{
	m_iArcStang = an_ArcStang;
	m_iArcIncang = an_ArcIncang;
}

// SubPart 4 of Part 3
// Used here for setting the Polygon for the Intersection
// points
public void setPolygonParam(		Polygon poly)
{
	m_pTransFillPoly = new Polygon();
	// The caller's polygon is kept by reference, so later changes to it alter the spans.
	m_pTransFillPoly = poly;
}

// SubPart 5 of Part 3 for Arc shape
protected int arcXEndPoint(int cenX, int an_IRadius,  int an_Angle)
{
// The angle is negated because screen y grows downward, so angles run counterclockwise on screen.
// With centre (50, 50), radius 10 and angle 90, the point is (50, 40).
int newX = (int)((an_IRadius * Math.cos((double) -1*an_Angle * Math.PI/180))+ cenX); 
return newX;
}

// SubPart 5 of Part 3 for Arc shape
protected int arcYEndPoint(int cenY, int an_IRadius, int an_Angle)
{
int newY = (int)(an_IRadius* Math.sin((double) -1*an_Angle * Math.PI/180) + cenY);
return newY;
}	

// SubPart 5 of Part 3 for Arc shape
// True when the arc spans less than 180 degrees and its normalised
// start angle lies before its end angle
protected boolean pieShapeCircle(int endAngle)
{

	// Sweeps of 180 degrees or more are never a pie. A single 360 step normalises the angles:
	// start 30 plus 90 gives 30 < 120 and returns true, while start 300 plus 90 ends at 390,
	// becomes 30, and returns false.
	if (Math.abs(m_iArcIncang) >= 180)
		return false;
	
    	int iStartAngle = m_iArcStang;
    	int iEndAngle = endAngle;
    	if (iStartAngle < 0)
        	iStartAngle += 360;
    	else if (iStartAngle >=360)
        	iStartAngle -= 360;
    	if (iEndAngle < 0)
        	iEndAngle += 360;
    	else if (iEndAngle >= 360)
        	iEndAngle -= 360;
        
    	if (m_iArcIncang < 0)
    	{
        	int iTmp = iStartAngle;
        	iStartAngle = iEndAngle;
        	iEndAngle = iTmp;
    	}
    
    	if (iStartAngle < iEndAngle)
		return true;
	else
    		return false;
}
	
//SubPart 5 of Part 3 for Arc shape  
//x where the horizontal line y crosses the line from the centre
//to the end point (xend_axis, yend_axis), or Integer.MIN_VALUE
protected 
int xIntersectionWithLine(int y, int centreX, int centreY, 
int xend_axis, int yend_axis)
{
	//a horizontal line has no single intersection
	if (centreY == yend_axis)
		return Integer.MIN_VALUE;
		
	int yMin=centreY;
	int yMax=yend_axis;
		
	if (centreY>yend_axis)
	{
		yMin=yend_axis;
		yMax=centreY;
	}
		
	
	// Integer division truncates toward zero: centre (0, 0), end (10, 20) and y 5 give 0 + 5 * 10
	// / 20 = 2.
	if ((yMin<=y)&&( y<=yMax))	
		return centreX+((y-centreY)*(xend_axis-centreX)/(yend_axis-centreY));
	else
		return Integer.MIN_VALUE;
}

// SubPart 5 of Part 3 for Arc shape
public int[] arcIntersectionPointsforShape( 
		int an_IValue, Rectangle cRect)
{
	// These public fields are overwritten from cRect on every call.
	m_iArcStx = cRect.x; 
	m_iArcSty = cRect.y; 
	m_iArcEndx= cRect.width; 
	m_iArcEndy = cRect.height; 
		
    	// Arc points param 
    	int centreX = m_iArcStx + m_iArcEndx / 2;
	int centreY = m_iArcSty + m_iArcEndy / 2;
	int endAngle= m_iArcStang+m_iArcIncang;
	
	    
	int		x, w;

	int[]   IntPointsArray = null; 
	
	//If points intersect cicle which contains sector
    if (( m_iArcSty <= an_IValue ) &&
	( ( m_iArcSty + m_iArcEndy ) > an_IValue ) )
    {	
		if ((x = circleXIntersectionPoints(
			an_IValue, m_iArcSty, 
			m_iArcStx, m_iArcEndx, 
			m_iArcEndy)) != Integer.MIN_VALUE )
	{
		w = m_iArcStx + m_iArcEndx / 2;
			
		// Points from y_axis line intersection with sector lines
		int iEndX = arcXEndPoint(centreX, m_iArcEndx/2, m_iArcStang);
		int iEndY = arcYEndPoint(centreY, m_iArcEndy/2, m_iArcStang);
		int x1 = xIntersectionWithLine(an_IValue, centreX, centreY, iEndX, iEndY );
		int iEndX0 = arcXEndPoint(centreX, m_iArcEndx/2, endAngle);
		int iEndY0 = arcYEndPoint(centreY, m_iArcEndy/2, endAngle);
		int x2 = xIntersectionWithLine(an_IValue, centreX, centreY, iEndX0, iEndY0 );
		
		//Flag if both end points lie on the same side of the centre line
		boolean semiPiece=((centreY-iEndY)>0 && (centreY-iEndY0)>0 )
			||((centreY-iEndY)<0 && (centreY-iEndY0)<0);
		//Removing intersection points from case when y_axis intersect y_centre 
		if (x1 != Integer.MIN_VALUE)
			if (an_IValue == centreY)
				if (semiPiece)
					x1 = Integer.MIN_VALUE;
		
		// On the centre row both radii meet at centreX. x2 is always dropped there, and x1 is
		// dropped too when both end points lie on the same side of the centre row, so the shared
		// point is not listed twice.
		if (x2 != Integer.MIN_VALUE)
			if (an_IValue == centreY)
				x2 = Integer.MIN_VALUE;
		
		//x1 should be less than x2 
		if (x1 != Integer.MIN_VALUE)
			if (x2<x1)
			{
				// The end point rows are swapped as well, so iEndY stays paired with x1.
				int x2New=x2; x2=x1; x1=x2New;
				int y2New=iEndY; iEndY =iEndY0; iEndY0=y2New;
			} 
			
		int spc_points = 0;
		boolean pieShapeCircle=pieShapeCircle( endAngle);
		//an end point lies on the scan line, so its line point is dropped
		if ((an_IValue == iEndY)&&( !semiPiece))
			x1=Integer.MIN_VALUE;

		if ((an_IValue == iEndY0)&&( !semiPiece))
			x2=Integer.MIN_VALUE; 
			
		// PIE SHAPE sector 
		if (pieShapeCircle)
		{
			// A pie row yields one span at most. Its start comes from x1 or the left ellipse edge,
			// its end from x2 or the right ellipse edge, and the result is null unless both are
			// found.
			IntPointsArray = new int[3];
			int[] sector = new int[3];
			// Calculate the start-draw point
			if (x1!=Integer.MIN_VALUE)	
			{
				sector[spc_points++]= x1;
			} 
			else if (pointInsideShape(w-x, an_IValue,
				centreX,centreY,endAngle))
				sector[spc_points++]= w-x;

			if (x2!=Integer.MIN_VALUE)
			{
				sector[spc_points++]= x2;
			}
		
			// Calculate the end-draw point
			if ((spc_points == 1)&&(pointInsideShape(w+x, 
					an_IValue,centreX,centreY,endAngle)))
			{
				sector[spc_points]= w+x;
				if (sector[spc_points]<		(m_iArcStx +m_iArcEndx))
							++sector[spc_points];
				spc_points++;
			}
			//if fewer than two points were found, return null
			if ((spc_points!=0)&&(spc_points!=1))
			{
				sector[spc_points++]=Integer.MIN_VALUE;
				return sector;
			}
			else return null;
		}
		// Calculate intersections of sector with y_axis line
		IntPointsArray = new int[5]; 
		
		if (pointInsideShape( w-x, an_IValue,centreX,centreY,endAngle))
		{
			IntPointsArray[spc_points++]= w-x;
		}
			
		if (x1!=Integer.MIN_VALUE)	
				IntPointsArray[spc_points++]= x1;
		
		if (x2!=Integer.MIN_VALUE)
				IntPointsArray[spc_points++]= x2;
			

		if (pointInsideShape( w+x, an_IValue,centreX,centreY,endAngle))
		{
			IntPointsArray[spc_points]= (w+x);
			if (IntPointsArray[spc_points]<				(m_iArcStx +m_iArcEndx))
							++IntPointsArray[spc_points];
			spc_points++;
		}
		//if there is not single point - return null
		if ( spc_points == 0)
			return null; 
		else
	    		IntPointsArray[spc_points++] = Integer.MIN_VALUE;
		
		// A row whose only points are x1 and x2 gives null.
		if ( spc_points == 3 && IntPointsArray[0] == x1 && IntPointsArray[1] == x2 )
		if ( !pieShapeCircle )  
			return null;
		// An even count means an odd number of points. One point gives null, and three keep only
		// the first two, so [a, b, c, MIN] becomes [a, b, MIN].
		if ( spc_points % 2 == 0 )
		{
			if (spc_points - 1 < 2 )
				return null;
			if (spc_points - 1 < 4 )
			{
				spc_points--;
				IntPointsArray[spc_points - 1] =  Integer.MIN_VALUE;// Move last Min_Value to the end of array
			}
		}
				
		// sort point from x-start to x-end
		boolean change=false;
		for ( int i = 0 ; i < spc_points - 2; i++ )
		if ( IntPointsArray[i] > IntPointsArray[i+1])
		{
			int temp = IntPointsArray[i+1];
			IntPointsArray[i+1] = IntPointsArray[i];
			IntPointsArray[i] = temp;
			change=true;
		}
		int countSpc =  Integer.MIN_VALUE;
		// Removing duplicates of points
		if (( pieShapeCircle)&&(iEndY==iEndY0))
		{
			//find duplicate points
			for ( int i = 0; i < spc_points - 2; i++ )
			{
			if ((IntPointsArray[i] == IntPointsArray[i+1]) &&  ( IntPointsArray[i] != Integer.MIN_VALUE ))
			{
				countSpc = i;
				break;
			}
			}
		
			if (countSpc !=  Integer.MIN_VALUE)
			if (spc_points == 5)//number of point should be =5
			{
				// Move points in array to remove duplicates	
			for ( int i = 1 ; i < spc_points - 2; i++ )
				IntPointsArray[i] = IntPointsArray[i+2];
			}
		}
		
			
		if (( change)&&( pieShapeCircle)&&
			(iEndY==iEndY0)&&(spc_points == 5))
		{
			//if points were change by order wrong
			for ( int i = 1 ; i < spc_points - 2; i++ )
				IntPointsArray[i] = IntPointsArray[i+2];
				return IntPointsArray;
		}
		return IntPointsArray;
	}
    	}
	return IntPointsArray;
    
}

//SubPart 5 of Part 3 for Arc shape   
// Check if point belongs to the sector (including the border)
public boolean pointInsideShape(
		int Px, int Py,
		int Cx, int Cy,int endAngle)
{
	double r; //angle of the point in degrees
	r=0;   
    // Calculate a,b,c
    int a = m_iArcEndx/2;
    int b = m_iArcEndy/2;
    int c = a;
    // Ellipse equation x2/a2 + y2/b2 = 1  => b2x2+a2y2 = a2b2
    long isInsideCircle = (long) b * b  * (Px-Cx) * (Px-Cx) + (long) c * c  * (Py-Cy) * (Py-Cy) - (long) a *a*(b*b);
    // With c equal to a, this is the ellipse test b²dx² + a²dy² ≤ a²b², with the border included.
    if (isInsideCircle <= 0)
    {
        // tan(alpha) = dy/dx
        r = 180 - ((Math.atan2((double)Cy - Py, (double)Cx - Px) * 180)/Math.PI);
        
            int iAngleEnd = 0;
            // A positive sweep also accepts r shifted by 360 either way, so sectors crossing 0 or
            // 360 still match.
            if (m_iArcIncang > 0)
            {
                // Counter clock wise
                iAngleEnd = m_iArcStang + m_iArcIncang;
                if (((r >= m_iArcStang) && (r <= iAngleEnd)) ||
                    ((iAngleEnd >= 360) && ((r + 360) >= m_iArcStang) && ((r) + 360 <= iAngleEnd)) ||
                    ((m_iArcStang < 0) && ((r - 360) >= m_iArcStang) && ((r) - 360 <= iAngleEnd)))
                    return true;
            }
            else
            {
                // A negative sweep runs clockwise from m_iArcStang down to the end angle. If that
                // end is zero or below, 360 is added and the range is tested on both sides of 0.
                iAngleEnd = m_iArcStang + m_iArcIncang;
                if (iAngleEnd > 0)
                {
                    if ((r <= m_iArcStang) && (r >= iAngleEnd))
                        return true;
                }
                else
                {
                    int iNewStarAngle = 360 + m_iArcStang + m_iArcIncang;
                    if ((m_iArcStang < 0) && (iNewStarAngle < 360))
                    {
                        if ((r <= m_iArcStang + 360) && (r >= iNewStarAngle))
                            return true;
                    }
                    else
                    {
                        if ((r <= m_iArcStang) && (r >= 0.0))
                            return true;
                        if ((r <= 360.0) && (r >= iNewStarAngle))
                            return true;
                    }
                }
            }
            return false;
    }
return false;    
}

}
