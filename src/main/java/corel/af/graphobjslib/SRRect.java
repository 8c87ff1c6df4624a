/*
 * Holds a rounded rectangle: a bounding box plus the width and height of the ellipse that rounds
 * each corner. Read takes only the corner size from the applet parameter name+"S", then the line
 * spec through ShapeObj.Read; the box itself comes from the public constructor or setBoundingBox.
 * The same box and corner size drive drawing through AdvGraphics and the hit test. The hit test
 * accepts points in any corner ellipse or in a cross-shaped polygon covering the rest of the box.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class SRRect extends ShapeObj 
{
    /**
     * Rebuilt on every hit test, so it only holds the box from the last call.
     */
    private Rectangle   m_cRectangle;
    private int         m_nStartRectX;
    private int         m_nStartRectY;
    private int         m_nRectWidth;
    private int         m_nRectHeight;
    /**
     * Right and bottom edges, kept in step with start and size by the constructor and
     * setBoundingBox; the hit test relies on them.
     */
    private int         m_nEndRectX;
    private int         m_nEndRectY;
    /**
     * Corner size in use for drawing and hit tests.
     */
    private int         m_nRectArcW;
    private int         m_nRectArcH;
    /**
     * Base corner size, reported by the getters and copied back into the in-use values by
     * setBoundingBox.
     */
    private int         m_nBRectArcW;
    private int         m_nBRectArcH;
    
    /**
     * The box starts empty; the ends and corner size stay zero until setBoundingBox or Read sets
     * them.
     */
    SRRect()
    {
        /* intialise data members */
        m_nStartRectX = 0;
        m_nStartRectY = 0;
        m_nRectWidth  = 0;
        m_nRectHeight = 0;
    }
    
    public SRRect(int nx, int ny, int nwidth, int nheight, int narcW, int narcH)
    {
        m_nStartRectX  = nx;
        m_nStartRectY  = ny;
        m_nRectWidth   = nwidth;
        m_nRectHeight  = nheight;
        
        m_nEndRectX    = m_nStartRectX+ m_nRectWidth;
        m_nEndRectY    = m_nStartRectY+ m_nRectHeight;
        
        m_nRectArcW    = narcW;
        m_nBRectArcW   = m_nRectArcW;
        
        m_nRectArcH    = narcH;
        m_nBRectArcH   = m_nRectArcH;
    }
    
    /* get member functions */
    public  int  getRoundRectX()
    {
        return(m_nStartRectX);        
    }
    
    public  int   getRoundRectY()
    {
        return(m_nStartRectY);    
    }
    
    public  int   getRoundRectWidth()
    {
        return(m_nRectWidth);        
    }
    
    public  int    getRoundRectHeight()
    {
        return(m_nRectHeight);        
    }
    
    public  int     getCornerEllipseWidth()
    {
        return(m_nBRectArcW);        
    }
    
    public  int      getCornerEllipseHeight()
    {
        return(m_nBRectArcH);        
    }
    
    /* set member data */
    public void setBoundingBox(int nx, int ny, int nwidth, int nheight)
    {
        m_nStartRectX = nx;
        m_nStartRectY = ny;
        m_nRectWidth  = nwidth;
        m_nRectHeight = nheight;
        
        /* ends */
        m_nEndRectX    = m_nStartRectX+ m_nRectWidth;
        m_nEndRectY    = m_nStartRectY+ m_nRectHeight;
        
        /* for rounded rect */
        m_nRectArcW    = m_nBRectArcW;
        m_nRectArcH    = m_nBRectArcH;        
    }
    
    /* event handlers */
    public boolean mouseEnter(Event evt,int xp,int yp)
    {
        return(pointInsideShape(xp, yp));
    }
    
    /**
     * Reports true once the point has left the shape, the reverse of mouseEnter.
     */
    public boolean mouseExit(Event evt,int xp,int yp)
    {
        if (pointInsideShape(xp, yp))
            return(false);
        else
            return(true);
    }
    
    public boolean mouseDown(Event evt,int xp,int yp)
    {
        return(pointInsideShape(xp, yp));        
    } 
    
    /* read */
    boolean Read(AppletStub stub, String name, GraphObj goobj)
    {
        String shape_spec = null;
        boolean retVal = false;
        
        if ((name != null) && (goobj != null))
        {
            shape_spec = stub.getParameter(name + "S");
            try
            {
                if (shape_spec != null)
                {
                    StringTokenizer str_tokens = new StringTokenizer(shape_spec);
                    // One token sets both corner width and height: "20 10" gives a 20 by 10
                    // corner, and "20" alone gives 20 by 20.
                    m_nBRectArcW = m_nRectArcW = Integer.parseInt(str_tokens.nextToken());
                    if (str_tokens.hasMoreTokens() == true)
                        m_nBRectArcH = m_nRectArcH = Integer.parseInt(str_tokens.nextToken());
                    else
                        m_nBRectArcH = m_nRectArcH = m_nBRectArcW;
    
                    // A null spec returns false without reading the line spec, and a bad corner
                    // number throws NumberFormatException to the caller rather than returning
                    // false.
                    if (super.Read(stub, name, goobj) == true)
                        retVal = true;
    
                }
            }
            catch (RuntimeException exc)
            {
                throw exc;
            }
        }
        return(retVal);
    }
    
    public boolean  shapeFill(AdvGraphics pGraphics, Fill pFill)
    {
        if ((pGraphics != null) && (pFill != null))
        {
            Rectangle pRoundRectVal = new Rectangle(m_nStartRectX,m_nStartRectY,m_nRectWidth,m_nRectHeight);
            return(pGraphics.fillRoundRect(pRoundRectVal,m_nRectArcW,m_nRectArcH,pFill));
        }
        return(false);    
    }

    public boolean  shapeOutLine(AdvGraphics pGraphics)
    {
        if (pGraphics != null)
        {
            Rectangle pRoundRectVal = new Rectangle(m_nStartRectX,m_nStartRectY,m_nRectWidth,m_nRectHeight);
            return(pGraphics.drawRoundRect(pRoundRectVal,m_nRectArcW,m_nRectArcH,this));
        }
        else
            return(false);    
    }
    
    /* helpers */
    public boolean pointInsideShape(int xp,int yp)
    {
        // The box test comes first, so points outside it are rejected before the corner math; its
        // right and bottom edges are exclusive.
        m_cRectangle = new Rectangle(m_nStartRectX,m_nStartRectY,m_nRectWidth,m_nRectHeight);
        
        if (m_cRectangle.inside(xp,yp))
        {
            // Cross-shaped polygon covering the box minus the four corner cells of arcW/2 by
            // arcH/2.
            Polygon r2 = new Polygon();
            r2.addPoint(m_nStartRectX , m_nStartRectY + m_nRectArcH/2);
            r2.addPoint(m_nStartRectX + m_nRectArcW/2, m_nStartRectY + m_nRectArcH/2);
            r2.addPoint(m_nStartRectX + m_nRectArcW/2, m_nStartRectY);
            r2.addPoint(m_nEndRectX - m_nRectArcW/2 , m_nStartRectY);
            r2.addPoint(m_nEndRectX - m_nRectArcW/2, m_nStartRectY + m_nRectArcH/2);
            r2.addPoint(m_nEndRectX    , m_nStartRectY + m_nRectArcH/2);
            r2.addPoint(m_nEndRectX    , m_nEndRectY - m_nRectArcH/2);
            r2.addPoint(m_nEndRectX - m_nRectArcW/2, m_nEndRectY - m_nRectArcH/2);
            r2.addPoint(m_nEndRectX - m_nRectArcW/2 , m_nEndRectY);
            r2.addPoint(m_nStartRectX + m_nRectArcW/2 , m_nEndRectY);
            r2.addPoint(m_nStartRectX + m_nRectArcW/2, m_nEndRectY - m_nRectArcH/2);
            r2.addPoint(m_nStartRectX  , m_nEndRectY - m_nRectArcH/2);
            r2.addPoint(m_nStartRectX  , m_nStartRectY - m_nRectArcH/2);
            // Each corner ellipse uses the full arc width and height at its corner of the box; for
            // box (0,0,100,50) with a 20 by 10 corner, point (1,1) lies in no ellipse and outside
            // the cross, so it misses, while (10,1) falls in the top-left ellipse.
            if (PointInROval(xp, yp, m_nStartRectX , m_nStartRectY , m_nRectArcW, m_nRectArcH) ||
                PointInROval(xp, yp, m_nEndRectX - m_nRectArcW, m_nStartRectY , m_nRectArcW, m_nRectArcH)  ||
                PointInROval(xp, yp, m_nEndRectX - m_nRectArcW, m_nEndRectY - m_nRectArcH, m_nRectArcW, m_nRectArcH) ||
                PointInROval(xp, yp, m_nStartRectX , m_nEndRectY - m_nRectArcH, m_nRectArcW, m_nRectArcH) ||
                r2.inside(xp,yp))
                return(true);
            else
                return(false);
        }
        else
            return(false);
    }
    
    /**
     * Tests whether (xp,yp) lies in the ellipse bounded by the box (ax,ay,vx,vy), using b²(x−cx)²
     * + a²(y−cy)² ≤ a²b² with half-axes a = vx/2 and b = vy/2; the halves use integer division, so
     * odd sizes round down.
     */
    private final boolean PointInROval(int xp,int yp,int ax,int ay,int vx,int vy)
    {
        boolean retVal = false;
        int halfH = vy/2;
        int halfW = vx/2;
        int Ox    = ax+vx/2;
        int Oy    = ay+vy/2;
        
        long temp1,halfWSq,temp3;
        
        // Trace for the 20 by 10 corner at (0,0), whose centre is (10,5): point (1,1) gives 25·81
        // + 100·16 = 3625, and minus 2500 leaves 1125, so it is outside; (10,1) gives 1600 − 2500,
        // below zero, so it is inside.
        temp1 = (long)halfH*halfH*(xp-Ox)*(xp-Ox)+(long)halfW*halfW*(yp-Oy)*(yp-Oy);
        halfWSq = halfW*halfW;
        temp3 = halfH*halfH;
        temp3 = halfWSq*temp3;
        temp1 -= temp3;
        if (temp1 <= 0)
            retVal = true;
        
        return(retVal);
    }
};
