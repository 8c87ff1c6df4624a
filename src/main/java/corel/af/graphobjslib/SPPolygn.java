/*
 * Holds a shape made of several polygons that share one flat list of points, with an array giving
 * how many points belong to each polygon. The points come either from the public constructor or
 * from Read. Read parses the applet parameter name+"S", shifts each point by the owner's position,
 * writes the resulting bounds back into the GraphObj and then lets ShapeObj.Read parse the line
 * spec. One java.awt.Polygon, built from all points in order, serves the hit tests. Fill and
 * outline pass the three arrays to AdvGraphics.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class SPPolygn extends ShapeObj 
{
    /**
     * Joins every point of every sub-polygon into one polygon, used for the inside test and, in
     * Read, for the bounds; the per-polygon counts are not applied to it.
     */
    private Polygon     m_pPolyPolygon;
    /**
     * Number of points in each sub-polygon, in the order their points appear in the coordinate
     * arrays.
     */
    private int[]       m_nPolyCount;
    private int[]       m_nPolyValueX;
    private int[]       m_nPolyValueY;
    
    /* constructors */
    SPPolygn()
    {
    }
    
    public SPPolygn(int[] xPoints, int[] yPoints, int[] polyPoints)
    {
        if ((xPoints != null) && (yPoints != null) && (polyPoints != null))
        {
            // The caller's arrays are kept by reference, so later changes to them show up in
            // drawing; if any argument is null, every field stays null.
            m_nPolyCount  = polyPoints;
            m_nPolyValueX = xPoints;
            m_nPolyValueY = yPoints;
            
            m_pPolyPolygon = new Polygon();
            // The point count is taken from xPoints, so yPoints must be at least as long.
            for (int nCounter = 0;nCounter < xPoints.length;nCounter++)
                m_pPolyPolygon.addPoint(xPoints[nCounter],yPoints[nCounter]);    
        }    
    }
    
    public  int [] getPolyPolygonXCoods()
    { 
        return m_nPolyValueX;
    }
    
    public  int [] getPolyPolygonYCoods()
    { 
        return m_nPolyValueY;
    }
    
    public  int [] getPolyPolygonPointCnt()
    { 
        return m_nPolyCount;
    }
    
    /**
     * Does nothing here, because the position lives in the points themselves.
     */
    public void setBoundingBox(int nx, int ny, int nwidth, int nheight)
    {
        
    }
    
    /* event handlers */
    public boolean mouseEnter(Event evt,int xp,int yp)
    {
        // All three mouse handlers return the inside test for the point, including mouseExit.
        return(pointInsideShape(xp, yp));
    }
    
    public boolean mouseExit(Event evt,int xp,int yp)
    {
        return(pointInsideShape(xp, yp));
    }
    
    public boolean mouseDown(Event evt,int xp,int yp)
    {
        return(pointInsideShape(xp, yp));
    } 
    
    /* helpers */
    public boolean pointInsideShape(int xp,int yp)
    {
        // The test runs on the single polygon joining all points in order, not on each sub-polygon
        // separately.
        return(m_pPolyPolygon.inside(xp, yp));
    }
    
    boolean Read(AppletStub stub, String name, GraphObj goobj)
    {
        /* create the polygon object */
        m_pPolyPolygon = new Polygon();
        
        if ((name != null) && (goobj != null))
        {
            /* yes: retrieve the coord and line spec */
            int ix = goobj.x, iy = goobj.y;
            boolean retVal = false;
            
            /* read the parameters: point counts per polygon, then "M", then the point coordinates */
            String shape_spec = stub.getParameter(name + "S");
            // Without a shape parameter the method returns false and the line spec is not read.
            if (shape_spec != null)
            {
                try
                {
                    /* yes: divide the polygon spec into count and point coods */
                    StringTokenizer str_tok_pl = new StringTokenizer(shape_spec,"M");
                    
                    /* get the spec for every polygon */
                    String poly_count = str_tok_pl.nextToken();
                    String poly_point_coords = str_tok_pl.nextToken();	
                    
                    /* tokenize the polygon count */
                    StringTokenizer tok_poly_cnt = new StringTokenizer(poly_count);	
                    
                    int noOfPolys = tok_poly_cnt.countTokens();
                    
                    m_nPolyCount = new int[noOfPolys];
                    
                    for (int iPoly = 0; iPoly < noOfPolys; iPoly++)
                    {
                        String this_cnt = tok_poly_cnt.nextToken();		
                        Integer this_cnt_val = Integer.valueOf(this_cnt);		
                        m_nPolyCount[iPoly] = this_cnt_val.intValue();
                    }
                    
                    /* tokenize the point coordinates */
                    StringTokenizer tok_all_pts = new StringTokenizer(poly_point_coords);	
                    
                    /* create array to hold the point coordinates */	
                    
                    int noOfPointCoods = tok_all_pts.countTokens()/2;

                    m_nPolyValueX = new int[noOfPointCoods];
                    m_nPolyValueY = new int[noOfPointCoods];
                    
                    int iPt=0;
                    
                    while(tok_all_pts.hasMoreTokens())
                    {
                        /* get the polygons index */	
                        String this_point = tok_all_pts.nextToken();
                            
                        Integer this_pt_val = new Integer(this_point);
                        
                        // Coordinates in the parameter are relative to the owner, so each one is
                        // offset by its position.
                        m_nPolyValueX[iPt] = this_pt_val.intValue()+ ix;
                        
                        this_point = tok_all_pts.nextToken();
                            
                        this_pt_val = new Integer(this_point);
                        
                        m_nPolyValueY[iPt] = this_pt_val.intValue() + iy;
                        
                        m_pPolyPolygon.addPoint(m_nPolyValueX[iPt], m_nPolyValueY[iPt]);

                        iPt++;
                    }
                    
                    // The bounds of the shifted points become the owner's position and size; the
                    // height gains one, so points spanning y 10 to 30 give a height of 21.
                    Rectangle bbox = m_pPolyPolygon.getBoundingBox();
                    
                    goobj.x = bbox.x;
                    goobj.y = bbox.y;
                    goobj.height = bbox.height + 1;
                    goobj.width = bbox.width;

                    retVal = true;
                    // The shape is kept even when the line spec fails; only the return value
                    // reports it.
                    if (super.Read(stub, name, goobj) == false)
                        retVal = false;
                }
                catch (RuntimeException exc)
                {
                    // Any parse failure drops the hit-test polygon before the exception
                    // propagates, while the arrays keep whatever was set so far.
                    m_pPolyPolygon = null;
                    throw exc;
                }
            }
            return(retVal);
        }
        else
            return(false);
    }
    
    public boolean  shapeFill(AdvGraphics pGraphics,Fill pFill)
    {
        // Hands the shared arrays and per-polygon counts to AdvGraphics; nothing is drawn unless
        // both graphics and fill are given.
        if ((pGraphics != null) && (pFill != null))
            return(pGraphics.fillPolyPolygon(m_nPolyValueX, m_nPolyValueY, m_nPolyCount, pFill));
        else
            return(false);    
    }
    
    public boolean  shapeOutLine(AdvGraphics pGraphics)
    {
        if (pGraphics != null)
            return(pGraphics.drawPolyPolygon(m_nPolyValueX, m_nPolyValueY,m_nPolyCount, this));
        else
            return(false);    
    }
};
