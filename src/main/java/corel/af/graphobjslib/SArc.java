package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * SArc class is used to implement an ARC HOT GRAPHICS OBJECT in ALL THE 
 * VIEWS supported.  The various parameters for the Arc shape required 
 * for drawing/initializing the object are provided.  An arc graphic 
 * object has a Bounding Box Dimensions and the Start Angle and Included 
 * Angle for its construction instead of Start Point and Dimensions of 
 * the mother class. This class thus inherits the ShapeObject and provides 
 * implementations for some of the interface methods of the abstract class
 */
public class SArc extends ShapeObj
{
	private int m_nArcStartX;
	private int m_nArcStartY;
	private int m_nArcWidth;
	private int m_nArcHeight;
	private int m_nArcStartAng;
	private int m_nArcIncAng;
	private int m_nXCenter;
	private int m_nYCenter;


	SArc()
	{ }


	public SArc(int nArcX,int nArcY,int nArcWidth,int nArcHeight,
		 int nArcStartAng,int nArcIncAng)
	{
		m_nArcStartX	= nArcX;
		m_nArcStartY	= nArcY;
		m_nArcWidth		= nArcWidth;
		m_nArcHeight	= nArcHeight;
		m_nArcStartAng	= nArcStartAng;
		m_nArcIncAng	= nArcIncAng;
		// Center of the bounding box, used by the hit test; integer halving rounds down.
		m_nXCenter 		= m_nArcStartX + m_nArcWidth/2; 
		m_nYCenter  	= m_nArcStartY + m_nArcHeight/2;
	}


	public int getArcX() 
	{
		return(m_nArcStartX);
	}


	public int getArcY() 
	{
		return(m_nArcStartY);
	}


	public int getArcWidth() 
	{
		return(m_nArcWidth);
	}


	public int getArcHeight() 
	{
		return(m_nArcHeight);
	}


	public int getArcStartAngle() 
	{
		return(m_nArcStartAng);
	}


	public int getArcIncludedAngle() 
	{
		return(m_nArcIncAng);
	}


	public boolean mouseEnter(Event evt, int x, int y)
	{
		return(pointInsideShape(x, y));
	}


	public boolean mouseExit(Event evt, int x, int y) 
	{
		if(pointInsideShape(x, y))
			return(false);

		return(true);
	}


	public boolean mouseDown(Event evt, int x, int y)
	{
		return(pointInsideShape(x, y));
	}


	/**
	 * Determines precisely whether a given point is contained inside a Graphics Object or not.
	 * 
	 * @param	x, y		x and y co-ordinates of the point.
	 * @return		TRUE if contains, FALSE otherwise.
	 */	
	public boolean pointInsideShape(int x, int y)
	{
		double dOrgX;
		double dOrgY;
		double dAngle 		= 0;
		// Angles are in degrees from the positive x axis. The included angle may be negative,
		// which the else branch handles as a clockwise arc.
		int    nEndAngle 	= m_nArcStartAng + m_nArcIncAng;

		dOrgY = m_nYCenter - y;
		dOrgX = m_nXCenter - x; 
		int a = m_nArcHeight/2;
		int b = m_nArcWidth/2;

		// ((X-Xcenter)*(X-Xcenter)/Rx*Rx) + ((Y-Ycenter)*(Y-Ycenter)/Ry*Ry) = 1
		if( ( (long)(a*a)*(x-m_nXCenter)*(x-m_nXCenter)+
		    (long)(b*b)*(y-m_nYCenter)*(y-m_nYCenter)-(long)(b*b)*(a*a) ) <= 0 )
		{										
    		// Flips y for screen coordinates and maps the angle into 0 to 360. A point straight
    		// right of center gives 180 - 180 = 0, and one straight above gives 90.
    		dAngle = 180.0 - Math.atan2(dOrgY, dOrgX) * 180.0/Math.PI;
		    
		    if (m_nArcIncAng > 0)
			{
    			// Also tests the angle shifted by a full turn, so arcs crossing 0 degrees still
    			// match, whether they end past 360 or start below 0.
    			if( ((dAngle >= m_nArcStartAng) && (dAngle <= nEndAngle)) ||
    				((nEndAngle >= 360) && (dAngle + 360.0 >= m_nArcStartAng) && (dAngle + 360.0 <= nEndAngle)) ||
                    ((m_nArcStartAng < 0) && (dAngle - 360.0 >= m_nArcStartAng) && (dAngle - 360.0 <= nEndAngle)))
                {
    		        return(true);
	            }
			}
		    else
		    {
		        nEndAngle = m_nArcStartAng + m_nArcIncAng;

				// With a negative included angle, the arc runs from the start angle down to the
				// end angle.
				if (nEndAngle > 0)
				{
					if ((dAngle <= m_nArcStartAng) && (dAngle >= nEndAngle))
		            {
						return(true);
	            	}
				}
				else
				{

					// A negative end angle is moved up by 360. If the start is also below zero,
					// both bounds lie within one turn; otherwise the arc wraps through 0 and is
					// split into two ranges.
					nEndAngle = 360 + m_nArcStartAng + m_nArcIncAng;
		            
		            if( (m_nArcStartAng < 0) && (nEndAngle < 360) )
					{
						if( dAngle <= ( m_nArcStartAng+360 ) && dAngle >= ( nEndAngle ))
		    		    {
		        		    return(true);
						}	
					}
					else
					{
						if( ( dAngle <= (m_nArcStartAng) && dAngle >= 0.0 ) ||
		            		( dAngle <= (360.0) && dAngle >= (nEndAngle) ) )
		        	    {
		            		return(true);
						}	
		    	    }
		        }
		    }
		 }

		 return(false);  // corresponding to if Ellipse Test
	}


	/**
	 * Reads the start and included angles from the parameter named with "S" appended, then the
	 * generic shape parameters. A missing parameter returns false, and a short or non-numeric one
	 * throws.
	 */
	boolean Read(AppletStub stub, String sGraphName, GraphObj gObj)
	{
		boolean bRet	= true;
		String sValueS	= stub.getParameter( sGraphName + "S" );

		try
		{
			if( sValueS != null )
			{
				StringTokenizer st 	= new StringTokenizer(sValueS);

				m_nArcStartAng 		= Integer.parseInt(st.nextToken());
				m_nArcIncAng 		= Integer.parseInt(st.nextToken());
				bRet 				= super.Read( stub, sGraphName, gObj );	
			}
			else
				bRet = false;
		
			return(bRet);
		}
		catch (RuntimeException e)
		{
			throw e;
		}
	}


	/**
	 * Updates the Arc bounding box dimensions and position.
	 *
	 * @param	nx, ny 		bounding box co-ordinates.
	 * @param	nwidth		new width of the shape.
	 * @param	nheight		new height of the shape.
	 */	
	public void setBoundingBox(int nx,int ny,int nwidth,int nheight)
	{
		m_nArcStartX	= nx;
		m_nArcStartY	= ny;
		m_nArcWidth		= nwidth;
		m_nArcHeight	= nheight;
		// Resets the angles, so this must run before Read, which sets them again.
		m_nArcStartAng	= 0;
		m_nArcIncAng	= 0;
		m_nXCenter		= m_nArcStartX	+ m_nArcWidth/2; 
		m_nYCenter		= m_nArcStartY	+ m_nArcHeight/2;
	}


	/**
	 * Draws the interior fill area of the arc shape within the given bounding box dimensions using
	 * the outer graphics context provided.
	 *
	 * @param	aGraphics	Graphics Object (Stub class) describing the various fill attributes.
	 * @param	fill		a Fill Object, 
	 * @return	true if successful, false if not.
	 */	
	public boolean shapeFill(AdvGraphics aGraphics, Fill fill)
	{
		// Without a Fill nothing is drawn and false is returned.
		if (aGraphics == null ||	fill == null)
			return false;

		return aGraphics.fillArc(new Rectangle(m_nArcStartX, m_nArcStartY, 
						  	 	  			   m_nArcWidth, m_nArcHeight), 
						  	 	  			   m_nArcStartAng, m_nArcIncAng, fill);
	}


	/**
	 * Draws the outline of the arc shape within the given bounding box 
	 * dimensions using the outer graphics context provided.
	 *
	 * @param	aGraphics	Graphics Object (Stub class) describing the various 
	 * 						outline attributes..
	 * @return				true if successful, false if not.
	 */	
	public boolean shapeOutLine(AdvGraphics aGraphics)
	{
		if (aGraphics == null )
			return false;

		return aGraphics.drawArc(new Rectangle(m_nArcStartX, m_nArcStartY, 
						  	 	  			   m_nArcWidth, m_nArcHeight), 
						  	 	  			   m_nArcStartAng, m_nArcIncAng, this);
	}
}
