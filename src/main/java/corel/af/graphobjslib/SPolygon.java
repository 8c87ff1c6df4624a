/*
 * Holds a single polygon shape kept in one java.awt.Polygon that serves hit tests, drawing and
 * moving alike. Read parses the point list from the applet parameter name+"S", shifts it by the
 * owner's position, stores the bounds back into the GraphObj and then has ShapeObj.Read parse the
 * line spec.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class SPolygon extends ShapeObj 
{
    private Polygon    m_cPolygon;
    
    /* constructors */
    SPolygon()
    {
        m_cPolygon = null;
    }
    
    public SPolygon(int[] xPoints, int[] yPoints, int nPoints)
    {
        m_cPolygon  = new Polygon();
        
        // Only the first nPoints entries are used, so both arrays must hold at least that many.
        for (int nCounter = 0;nCounter < nPoints;nCounter++)
                m_cPolygon.addPoint(xPoints[nCounter],yPoints[nCounter]);
    }
    
    public   int []  getXOfPolygonPts()
    {
        // Returns the polygon's own array, which can be longer than the point count; read only
        // getNoOfPolygonPts entries, and writes here move the shape.
        return(m_cPolygon.xpoints);    
    }
    
    public   int []  getYOfPolygonPts()
    {
        return(m_cPolygon.ypoints);    
    }
    
    public   int  getNoOfPolygonPts()
    {
        return(m_cPolygon.npoints);    
    }
    
    /**
     * Does nothing here, because the position comes from the points.
     */
    public void setBoundingBox(int nx, int ny, int nwidth, int nheight)
    {
        
    }
    
    /* event handlers */
    public boolean mouseEnter(Event evt,int xp,int yp)
    {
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
    
    boolean Read(AppletStub stub, String name, GraphObj goobj)
    {
        String shape_spec = null, shape1_spec = null;
        boolean retVal = false;
        
        if ((name != null) && (goobj != null))
        {
            int ix = goobj.x, iy = goobj.y;
            
            shape_spec = stub.getParameter(name + "S");
            try
            {
                if (shape_spec != null)
                {
                    StringTokenizer str_tokens = new StringTokenizer(shape_spec);
                    // The first token is the point count n, then n x y pairs; "3 0 0 10 0 5 8"
                    // with the owner at (100,50) gives (100,50), (110,50) and (105,58).
                    int nPolyPoints = Integer.parseInt(str_tokens.nextToken());
                    int[] x = new int[nPolyPoints], y = new int[nPolyPoints];
                    for (int i = 0; i < nPolyPoints; i++)
                    {
                        x[i] = Integer.parseInt(str_tokens.nextToken());
                        y[i] = Integer.parseInt(str_tokens.nextToken());
                        x[i] += ix;
                        y[i] += iy;
                    }
                    m_cPolygon = new Polygon(x, y, nPolyPoints);
                    // For that example the bounds are x 100, y 50, width 10, height 8, so the
                    // owner gets height 9.
                    Rectangle bbox = m_cPolygon.getBoundingBox();
                    goobj.x = bbox.x;
                    goobj.y = bbox.y;
                    goobj.height = bbox.height + 1;
                    goobj.width = bbox.width;
                    retVal = true;
                    if (super.Read(stub, name, goobj) == false)
                        retVal = false;
                }
            }
            catch (RuntimeException exc)
            {
                // A short or malformed spec clears the polygon and rethrows; tokens beyond the n
                // pairs are ignored.
                m_cPolygon = null;
                throw exc;
            }
        }
        return(retVal);
    }
    
    public void translateShape(int xoffset, int yoffset)
    {
        // Shifts the points in place in the polygon's own arrays.
        for (int i = 0; i <= m_cPolygon.npoints - 1; i++)
        {
            m_cPolygon.xpoints[i] += xoffset;
            m_cPolygon.ypoints[i] += yoffset;
        }
        // Polygon caches its bounds, so this call is needed after editing the arrays directly, or
        // bounds checks would still use the old position.
        m_cPolygon.invalidate();
    }

    public boolean shapeFill(AdvGraphics pGraphics, Fill pFill)
    {
        if ((pGraphics != null) && (pFill != null))
            return(pGraphics.fillPolygon(m_cPolygon, pFill));
        else
            return(false);    
    }

    public boolean shapeOutLine(AdvGraphics pGraphics)
    {
        if (pGraphics != null)
            return(pGraphics.drawPolygon(m_cPolygon, this));
        else
            return(false);    
    }
    
    /* helpers */
    public boolean pointInsideShape(int xp,int yp)
    {
        // Uses java.awt.Polygon's even-odd inside test.
        return(m_cPolygon.inside(xp, yp));
    }
};
