/*
 * Abstract base for the shapes. Each subclass supplies hit tests, mouse handlers, bounding-box
 * setting, fill and outline, while this class, as an OutLine, carries the stroke settings. Read
 * parses the stroke from the applet parameter name+"L", and subclasses call it after parsing their
 * own geometry. pointOnPolyLine offers a hit test along a polyline's segments, scaled by the
 * stroke thickness.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Event;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.util.StringTokenizer;

public abstract class ShapeObj extends OutLine {
    // ShapeObj virtual functions 
    public abstract boolean mouseEnter(Event evt, int xp, int yp);
    public abstract boolean mouseExit(Event evt, int xp, int yp);
    public abstract boolean mouseDown(Event evt, int xp, int yp);
	/**
	 * Subclasses decide what a new box means; the polygon shapes ignore it.
	 */
	public abstract void setBoundingBox(int nx, int ny, int nwidth, int nheight);
        
    boolean Read(AppletStub stub, String name, GraphObj goobj)
    {
        // Tokens come in order: thickness, hex colour, style, join, end; missing trailing ones are
        // skipped or defaulted.
        String name_line = stub.getParameter(name + "L");
        try
        {
            if (name_line != null)
            {
                StringTokenizer str_tokens = new StringTokenizer(name_line);
                int iNoTokens = str_tokens.countTokens();
                //We have Line width, colour, style, join and end
                if (iNoTokens > 0)
                {
                    String temp = str_tokens.nextToken();
                    Integer iValue = Integer.valueOf(temp);
                    setThickness(iValue);
                }
			    
                if (iNoTokens > 1)
                {
                    String temp = str_tokens.nextToken();
                    // Parsed as hexadecimal RGB, so "FF0000" gives red.
                    Integer iCValue = Integer.valueOf(temp, 16);
                    setColor(new Color(iCValue.intValue()));
                }
                if (iNoTokens > 2)
                {
                    String temp = str_tokens.nextToken();
                    Integer iLValue = Integer.valueOf(temp);
                    setLineStyle(iLValue);
                }
                // Without a fourth token the join falls back to miter, and without a fifth the end
                // falls back to flat.
                if (iNoTokens > 3)
                {
                    String temp = str_tokens.nextToken();
                    Integer iValue = Integer.valueOf(temp);
                    // A join value matching none of the three constants leaves the join unchanged.
                    if (iValue.intValue() == MITER_LINE_JOIN)
                        setLineJoin(MITER_LINE_JOIN);
                    if (iValue.intValue() == ROUND_LINE_JOIN)
                        setLineJoin(ROUND_LINE_JOIN);
                    if (iValue.intValue() == BEVEL_LINE_JOIN)
                        setLineJoin(BEVEL_LINE_JOIN);
                }
                else
                    setLineJoin(MITER_LINE_JOIN);
			
                if (iNoTokens > 4)
                {
                    String temp = str_tokens.nextToken();
                    Integer iValue = Integer.valueOf(temp);
                    setLineEnd(iValue);
                }
                else
                    setLineEnd(FLAT_LINE_END);
                return (true);
            }
            else
            {
                //No line spec: no outline
                setThickness(0);
                // With no line spec the shape gets zero thickness and a null colour, and Read
                // still succeeds.
                setColor(null);
                return(true);
            }
        }
        catch (NumberFormatException exc)
        {
            // Only number-format errors become false; the token-count checks above guard every
            // nextToken call.
            return(false);
        }
    }
    
    public abstract boolean shapeFill(AdvGraphics pGraphics, Fill pFill);
    public abstract boolean shapeOutLine(AdvGraphics pGraphics);
    public abstract boolean pointInsideShape(int xp, int yp);

    // a point within half the line's thickness (at least 1) of one of the segments of p
    boolean pointOnPolyLine(Polygon p, int xp, int yp)
    {
        // Checks only the segments between consecutive points, not the closing edge from last to
        // first; fewer than two points always returns false. The tolerance is max(thickness, 2)/2,
        // so a thickness of 0 or 1 gives 1.0 and a thickness of 6 gives 3.0.
        for (int i = 1; i < p.npoints; i++)
            if (Line2D.ptSegDist(p.xpoints[i - 1], p.ypoints[i - 1], p.xpoints[i], p.ypoints[i], xp, yp) <= Math.max(getThickness(), 2) / 2.0)
                return(true);
        return(false);
    }
};
