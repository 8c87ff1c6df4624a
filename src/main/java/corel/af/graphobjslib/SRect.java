/*
 * Holds a plain axis-aligned rectangle set through setBoundingBox, which is drawn, filled and
 * hit-tested from that box. Read parses only the line spec through ShapeObj.Read, so the box must
 * be set separately.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Rectangle;

public class SRect extends ShapeObj
{
    private int                     m_nStartRectX;
    private int                     m_nStartRectY;
    private int                     m_nRectWidth;
    private int                     m_nRectHeight;
    
    SRect()
    {
        /* intialise data members */
        m_nStartRectX = 0;
        m_nStartRectY = 0;
        m_nRectWidth  = 0;
        m_nRectHeight = 0;
    }
    
    public SRect(int nx, int ny, int nwidth, int nheight)
    {
        // Goes through setBoundingBox so that both construction paths store the box the same way.
        setBoundingBox(nx,ny,nwidth,nheight);
    }
    
    /* get member functions */
    public            int           getRectX()
    {
        return(m_nStartRectX);    
    }

    public            int           getRectY()
    {
        return(m_nStartRectY);    
    }

    public            int           getRectWidth()
    {
        return(m_nRectWidth);    
    }

    public            int           getRectHeight()
    {
        return(m_nRectHeight);    
    }

    /* set member data */
    public void setBoundingBox(int nx, int ny, int nwidth, int nheight)
    {
        m_nStartRectX = nx;
        m_nStartRectY = ny;
        m_nRectWidth  = nwidth;
        m_nRectHeight = nheight;
    }
    
    /* event handlers */
    public boolean mouseEnter(Event evt,int xp,int yp)
    {
        return(pointInsideShape(xp, yp));
    }
    
    public boolean mouseExit(Event evt,int xp,int yp)
    {
        // True once the point is outside, the reverse of mouseEnter.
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
        boolean retVal = false;
        
        if ((name != null) && (goobj != null))
        {
            // A NumberFormatException in the line spec makes ShapeObj.Read return false; other
            // runtime exceptions pass through unchanged.
            try
            {
                /* yes: read the line spec */
                if (super.Read(stub, name, goobj) == true)
                    retVal = true;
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
            // Built from the current fields on each call, so a setBoundingBox change shows on the
            // next draw.
            Rectangle pRectValue = new Rectangle(m_nStartRectX,m_nStartRectY,m_nRectWidth,m_nRectHeight);
            return(pGraphics.fillRect(pRectValue,pFill));
        }
        else
            return(false);    
    }

    public boolean  shapeOutLine(AdvGraphics pGraphics)
    {
        if (pGraphics != null)
        {
            Rectangle pRectValue = new Rectangle(m_nStartRectX,m_nStartRectY,m_nRectWidth,m_nRectHeight);
            return(pGraphics.drawRect(pRectValue,this));
        }
        else
            return(false);    
    }
    
    /* helpers */
    public boolean pointInsideShape(int xp,int yp)
    {
        // Left and top edges count as inside but right and bottom do not: for box (10,10,5,5), x
        // 14 is inside and x 15 outside. A zero or negative width or height matches no point.
        if ((m_nStartRectX <= xp && m_nStartRectX + m_nRectWidth >  xp) && (m_nStartRectY <= yp && m_nStartRectY + m_nRectHeight > yp))
            return(true);
        else
            return(false);
    }
};
