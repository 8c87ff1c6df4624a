/*
 * Holds one hot-linked graphic, either a ShapeObj created by class name from applet parameters or
 * an image, inside its own rectangle. Read parses the parameter named sGraphName for type,
 * position offsets, size and colour, then the parameter sGraphName + "A" for the link type, then
 * hands off to ReadShape, which builds the shape and lets it read its own parameters. OnDraw
 * paints either the shape's fill and outline or the image. The mouse handlers and getGraphicInfo
 * act only when m_nLinkType is nonzero, and they pass finer hit tests to the shape.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import unnamed.ZStorage;

/**
 * GraphObj class is used to implement a RECTANGULAR, POLYGON, POLYLINE,
 * ROUNDED RECTANGLE, OVAL & ARC & BITMAP IMAGE GRAPHICS OBJECTS in ALL
 * VIEWS. Any object can be described identified as one of the available
 * bitmap, rectangle, polygon, polyline, rounded recteangle, oval or arc
 * and the parameters required for drawing it/initializing it are provided
 * Hot Link type is stored for use when the mouse moves over it or
 * is clicked.
 */
public class GraphObj extends Rectangle
{
	/**
	 * Values for m_ImgOption, used in OnDraw's image branch: stretch to the bounds, repeat from
	 * the top-left corner, or center one copy.
	 */
	public final static int IMG_NORMAL			= 0;
	public final static int IMG_TILE			= 1;
	public final static int IMG_CENTER			= 2;


	/**
	 * Image name; when non-null, OnDraw skips the shape path, and link type 8 reports this name in
	 * getGraphicInfo.
	 */
	public String 				m_stImage;
	/**
	 * Raw link text; its first whitespace token is the link type, and getGraphicInfo parses the
	 * rest by type.
	 */
	public String 				m_strLink;
	/**
	 * Any value other than the IMG_* constants draws nothing once the image size is known.
	 */
	public int					m_ImgOption;
	public Image				m_imgObj;
	public AudioClip			m_sndObj;
	private ShapeObj 			m_cShape;
	private Color				m_cShapeColor;
	private Fill				m_oFill;
	public Component    		m_View;
	/**
	 * Zero means no hot link: the mouse handlers then never consult the shape, and getGraphicInfo
	 * returns an empty string.
	 */
	public int					m_nLinkType;
	/**
	 * Shape code from Read's first token: -1 and 0 select SRect, 6 is a bitmap, and 4 gets an
	 * extra outline check in OnDraw.
	 */
	private byte				m_bType;
	/**
	 * Static, so every GraphObj shares it; only the IMG_NORMAL drawing multiplies position and
	 * size by it.
	 */
	public static short			m_fZoomFactor = 1;
	/**
	 * Set only for type -1, so that OnDraw paints the Fill over the whole rectangle instead of
	 * asking the shape to fill.
	 */
	private boolean 			bTextFill = false;
	public boolean 				m_bBmpImage = false;


	public GraphObj() { }


	/**
	 * sjLink must be non-null, because it is copied with new String.
	 */
	public GraphObj(int x, int y, int w, int h, String sjLink)
	{
		super(x, y, w, h);
		m_strLink = new String( sjLink );
	}


	public void setGraphObjColor(Color col)
	{
		m_cShapeColor = col;
	}


	public void setGraphObjFill(Fill fill)
	{
		m_oFill = fill;
	}


	public Color getGraphObjColor()
	{
		return(m_cShapeColor);
	}

				 
	public Fill getGraphObjFill() 
	{
		return(m_oFill);
	}


	public ShapeObj getGraphObjShape() 
	{
		return(m_cShape);
	}


	public void setGraphObjShape(ShapeObj shape) 
	{
		m_cShape = shape;
	}


	public void setGraphObjType(byte type)
	{
		m_bType = type;
	}


	/**
	 * True only for a linked object whose bounds contain the point; if there is a shape, its own
	 * test decides.
	 */
	public boolean mouseEnter(Event evt, int x, int y) 
	{
		if( m_nLinkType != 0 )
		{
			if(inside(x, y))
			{
				if (m_cShape != null)
				{
					return( m_cShape.mouseEnter(evt, x, y) );
				}
				else
					return(true);
			}
		}
		return false;
	}


	/**
	 * Returns true whenever there is no link or the point is still inside; the shape decides only
	 * when a linked object is left.
	 */
	public boolean mouseExit(Event evt, int x, int y) 
	{
		if( m_nLinkType != 0 )
			if(!inside(x, y))
			{
				if (m_cShape != null)
				{
					return( m_cShape.mouseExit(evt, x, y) );
				}
				else
					return(true);
			}
		return(true);
	}


	public boolean mouseDown(Event evt, int x, int y)
	{
    	if( m_nLinkType != 0 )
			if(inside(x, y))
			{
				if (m_cShape != null)
				{
					return( m_cShape.mouseDown(evt, x, y) );
				}
				else
					return(true);
			}
		return(false);
	}


	/**
	 * Unlike the other handlers, this one has no link-type check, and for an inside point it
	 * returns the shape's mouseDown result.
	 */
	public boolean mouseUp(Event evt, int x, int y) 
	{
		if(inside(x, y))
		{
			if (m_cShape != null)
			{
				return( m_cShape.mouseDown(evt, x, y) );
			}
			else
				return(true);
		}
		return(false);
	}


	/**
	 * Each field is read only if enough tokens exist, so a short list keeps the current values for
	 * the rest; a non-numeric token throws NumberFormatException to the caller.
	 */
	public boolean Read(AppletStub stub, String sGraphName)
	{
		String 	sValues 		= stub.getParameter( sGraphName );
		String 	sTemp;
		int 	nTokens;
		
		if (sValues != null)
		{
			StringTokenizer st = new StringTokenizer(sValues);
				
			nTokens = st.countTokens();		// count the no. of tokens first.
		
			if (nTokens > 0)
			{
				sTemp = st.nextToken();	m_bType = (byte)Integer.valueOf(sTemp).intValue();
			}
		
			if (nTokens > 1)
			{
				// The offset is added, not assigned, so x and y must already hold the block
				// origin; e.g. origin 10 plus token 5 gives 15.
				sTemp = st.nextToken();	x	+= Integer.valueOf(sTemp).intValue();
			}
	
			if (nTokens > 2)
			{
				sTemp =	st.nextToken(); y	+= Integer.valueOf(sTemp).intValue();
			}
		
			if (nTokens > 3)
			{
				sTemp = st.nextToken();	width = Integer.valueOf(sTemp);
			}
		
			if (nTokens > 4)
			{
				sTemp = st.nextToken();	height =Integer.valueOf(sTemp);
			}
		
			if (nTokens > 5)
			{
				sTemp = st.nextToken();
				// Parsed in base 16, e.g. "FF0000" becomes 0xFF0000.
				int nColor = Integer.valueOf(sTemp, 16);	// hex value!!

				// This is a fill (Derived from TEXTFORM/PICForm Objects).
				if ((nColor < 0x3000000) && (nColor >= 0x2000000))
				{
					m_oFill = new Fill();
					m_oFill.cgeFillRead(stub, sGraphName);
				}
				// This is an RGB Specification (Derived from TEXTFORM/PICForm Objects)
				else if (nColor < 0x1000000)	// it is a RGB spec.
				{
					m_cShapeColor	= new Color(nColor);
					m_oFill			= new Fill(m_cShapeColor);
				}
				else // This can happen for those objects, loaded thru params but w/o a valid color/fill!!		
				{
					m_cShapeColor	= null;
					m_oFill			= null;
				}
			}
		
			// If this parameter is missing, m_strLink becomes null and m_nLinkType keeps its
			// value.
			m_strLink = stub.getParameter( sGraphName + "A" );

			if( m_strLink != null )
			{
				st = new StringTokenizer(m_strLink);
				sTemp = st.nextToken();	m_nLinkType = Integer.valueOf(sTemp).intValue();
			}
		}

		// This runs even when the main parameter is missing, so a fresh object (m_bType 0) still
		// gets an SRect sized from its current bounds.
		switch (m_bType)  // m_bType as read from applet Parameter
		{
			case -1:
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SRect");
				bTextFill = true;
				break;
			case 0:
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SRect");
				break;
			case 1:
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SOval");
				break;
			
			case 2:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SPolygon");
				break;
	        }
			case 3:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SRRect");
				break;
	        }
			case 4:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SPLine");
				break;
	        }
			case 5:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SArc");
				break;
	        }
			case 6:	
			{
				// Bitmap object: no shape, shown as an image link
	        	m_cShape = null;
				// Forcing link type 8 makes getGraphicInfo describe the object by its image name.
				m_nLinkType = 8;
				break;
			}
			case 7:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SPCurve");
				break;
			}
			case 8:
			{
				ReadShape(stub, sGraphName, "corel.af.graphobjslib.SPPolygn");
				break;
			}
			// Unknown codes leave m_cShape as it was, null for a new object, so OnDraw can only
			// draw a loaded image.
			default:
				break;
		}
			
    	return(true);
	}


	/**
	 * True when Read produced no Fill.
	 */
	private final boolean IsRGB()
	{
		if (m_oFill == null)
			return true;

		return false;
	}


	private final void ReadShape(AppletStub stub, String sGraphName, String sClassName)
	{
		try
		{
			Class cValue = null;
	
			try 
			{
				cValue = Class.forName(sClassName);
			}
			catch(ClassNotFoundException e)
			{
				// cValue then stays null, so newInstance below throws NullPointerException, which
				// the outer catch rethrows.
				System.out.println(sClassName + " not found");
			}
	
			try 
			{
				// An InstantiationException or IllegalAccessException from this call is swallowed,
				// and m_cShape keeps its previous value.
				m_cShape = (ShapeObj) cValue.newInstance();				// Defined ShapeObject Created
				// This must come before Read: SArc's setBoundingBox resets its angles to zero, and
				// its Read then sets them from the "S" parameter.
				m_cShape.setBoundingBox(this.x, y, this.width, height); // Set Dimension from GraphObj
				m_cShape.Read(stub, sGraphName, this);					// Read its params and Initialize the
																		// various params generic to all shapeObjs
			}
			catch(InstantiationException e)
			{ }
			catch(IllegalAccessException e)
			{ }
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		return;
	}


	public void OnDraw(AdvGraphics oAdvGraphics, Graphics dc)
	{		
		if (m_stImage == null && m_cShape != null)
		{
			boolean bShapeOutLine = false;
			
			// With bTextFill and a Fill, the whole rectangle is painted; otherwise the shape fills
			// itself with m_oFill, which may be null.
			if (bTextFill && m_oFill != null)
				m_oFill.getFill().onDraw(dc, this, true); 
			else
				m_cShape.shapeFill(oAdvGraphics, m_oFill);

			// Draw Shape Outline
			if (m_cShapeColor != null && m_cShape.getColor() != null)
			{
				if (m_cShape.getColor() != null && m_cShape.getThickness() != 0)
				{
					if (!(m_cShape.getColor().equals(m_cShapeColor)) || 
						(m_cShape.getLineStyle() != 0) || 
						(m_cShape.getThickness() != 1))
					{
						m_cShape.shapeOutLine(oAdvGraphics);
						bShapeOutLine	= true; 		
					}
				}
			}
			else if (m_cShape.getColor() != null && m_cShape.getThickness() != 0)
			{
				m_cShape.shapeOutLine(oAdvGraphics);
			}

			// Type 4 is outlined even when the check above skipped it, so the red, thickness 1
			// case still gets its line.
			if (!bShapeOutLine)	
			{
				if ((m_bType == 4) && 
				    (m_cShape.getColor() != null) && 
					(m_cShape.getThickness() != 0))
				{
					m_cShape.shapeOutLine(oAdvGraphics);
				}
			}
		}
		else if( m_imgObj !=null )
		{
			// getWidth and getHeight return -1 while the image is still loading, which sends
			// drawing to the stretched branch.
			int nImgWidth	= m_imgObj.getWidth(m_View);
			int nImgHeight	= m_imgObj.getHeight(m_View);

			if (m_ImgOption == IMG_NORMAL || nImgWidth <= 0 || nImgHeight <= 0)
			{
				dc.drawImage(m_imgObj, x * m_fZoomFactor, y * m_fZoomFactor, this.width * m_fZoomFactor, height * m_fZoomFactor, m_View);
			}
			else if (m_ImgOption == IMG_TILE)
			{
				int nStartX = 0, nStartY = 0;
				// The extra column and row cover the remainder; e.g. width 100 with a 30-pixel
				// image gives 4 columns spanning 120 pixels, and the clip trims the excess.
				int	nColumn = this.width/nImgWidth + 1;
				int	nRow	= this.height/nImgHeight + 1; 

				// Clip drawing to the object's bounds
				Graphics oGraphics = dc.create(x, y, this.width, this.height);

				// The graphics from create has its origin at (x, y), so tiles start at 0,0 inside
				// the object.
				for (int nY = 0; nY < nRow; nY++)
				{
					for (int nX = 0; nX < nColumn; nX++)
					{
						oGraphics.drawImage(m_imgObj, nStartX, nStartY, m_View);
						nStartX += nImgWidth;
					}
					nStartY += nImgHeight;
					nStartX = 0;
				}

				oGraphics.dispose();
			}
			else if (m_ImgOption == IMG_CENTER)
			{
				Graphics oGraphics = dc.create(x, y, this.width, this.height);

				// e.g. width 100 with a 30-pixel image gives offset 35; a larger image gets a
				// negative offset and is clipped on both sides.
				oGraphics.drawImage(m_imgObj, (this.width - nImgWidth)/2, (this.height - nImgHeight)/2, m_View);

				oGraphics.dispose();
			}
		}
	}


	/**
	 * Nothing is repainted until SetView has supplied a view.
	 */
	public void Invalidate(boolean bErase)
	{
		if (m_View != null)
			m_View.repaint(x, y, width, height);
	}


	public final String getGraphicInfo()
	{
		String 			strInfo		= "";
		StringTokenizer st;

		if( m_nLinkType == 0 ) 
		    return strInfo;

		switch (m_nLinkType)
		{
			case 1:
			  	if( m_strLink != null )
		    	{
					st = new StringTokenizer(m_strLink);
					
					if (st != null && st.countTokens() >= 2)
					{
						// Switching the delimiter to a quote returns the rest of the link up to
						// the next quote; e.g. "1 Hello world" gives "Hello world".
						st.nextToken();	strInfo = st.nextToken("\"").trim();	
					}
				}
			 	break;
		
			case 2:
				if( m_strLink != null )
			    {
					st = new StringTokenizer( m_strLink );
					
					if (st != null && st.countTokens() >= 2)
					{
						// e.g. "2 7" gives "GoTo Page 7".
						st.nextToken();	strInfo = "GoTo Page " + st.nextToken();	
					}
				}
			 	break;
		
			case 3:
				if( m_strLink != null )
			    {
					// The whole link text, type token included, is appended with no separator.
					strInfo = "PopUp PageView" + m_strLink;
				}
			 	break;
			 	
			case 4:
				if( m_strLink != null )
			    {
					strInfo = "PopUp Footnote"+ " " + "Text";
				}
			 	break;
			 	
			case 5:
				if( m_strLink != null )
			    {
				 	strInfo = "Display Page in View";
				}
			 	break;
			 	
			case 8:
				if( m_stImage != null )
			    {
				 	strInfo = "Image" + "..." + m_stImage;
				}
			 	break;

			case 10:
			  	if( m_strLink != null )
		    	{
					st = new StringTokenizer(m_strLink);
					
					if (st != null && st.countTokens() >= 4)
					{
						st.nextToken();	st.nextToken();	st.nextToken();	
	
						// The fourth whitespace token, e.g. "10 a b Name" gives "Name".
						strInfo = st.nextToken();	
					}
				}
			 	break;
			 	
			case 11:
				if( m_strLink != null )
			    {
					st = new StringTokenizer( m_strLink );
					
					if (st != null && st.countTokens() >= 2)
					{
						// The text after the type token up to the first comma, trimmed; e.g. "11
						// Intro, x" gives "Jump To Bookmark: Intro".
						st.nextToken();	strInfo = "Jump To Bookmark:" + " " + st.nextToken(",").trim();	
					}
				}
			 	break;
			 	
			default:
			 	break;
		}
		
	    return strInfo;
	}


	public void SetView(Component view)
	{
		m_View = view;
	}


	public Image GetImage()
	{ 
		return( m_imgObj );
	}


	public void Store(ZStorage zStorage, String strKey)
	{
		zStorage.put(strKey, this);
	}
}
