/*
 * Stores a pen's attributes and draws lines, polylines, polygons, ellipses and arrowheads with
 * them through Java2D. Each drawing method builds a Shape, either a Line2D, an Ellipse2D or a
 * Path2D that path() makes from a run of Polygon points, and passes it to stroke(). stroke() turns
 * the integer style, end and join codes into a BasicStroke, scales a dash pattern by the width,
 * draws in m_cColor and then restores the Graphics' earlier stroke and colour. The thin drawLine
 * overload keeps m_fDashPhase and the last end point between calls, so connected segments continue
 * one dash pattern. The Graphics passed in must be a Graphics2D, and nothing is stroked while the
 * colour is null.
 */
package corel.af.advgraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * OutLine holds the pen of a shape (thickness, colour, line style, joins,
 *  ends and arrows) and draws paths with it onto a Graphics, in device pixels.
 *  Line style 0 is solid, any other style is dashed.
 */

public class OutLine implements Constant
{
    private int     m_nThickness;
    private Color   m_cColor;
    private int     m_nLineStyle;
    private int     m_nLineJoin;
    private int     m_nLineEnd;
    private int     m_nArrowHead;
    private int     m_nArrowTail;
    private boolean m_bDrawLineJoin;
    private boolean m_bLastJoin;

    /* dash phase carried on from one thin segment to the next one */
    private float   m_fDashPhase;
    /**
     * Integer.MIN_VALUE is a sentinel, so the first thin segment does not match it and its dash
     * phase starts at 0.
     */
    private int     m_nLastX = Integer.MIN_VALUE;
    private int     m_nLastY = Integer.MIN_VALUE;

    /* dash patterns, in units of the thickness: 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot */
    private static final float[][] m_fDashes = {
        {6, 4}, {6, 4}, {2, 2}, {6, 3, 2, 3}, {6, 3, 2, 3, 2, 3}
    };

    public OutLine()
    {
    }

    public OutLine(int thickness, Color color, int lineStyle)
    {
        m_nThickness = thickness;
        m_cColor = color;
        m_nLineStyle = lineStyle;
    }

    public int getThickness()
    {
        return m_nThickness;
    }

    public void setThickness(int thickness)
    {
        m_nThickness = thickness;
    }

    public Color getColor()
    {
        return m_cColor;
    }

    public void setColor(Color color)
    {
        m_cColor = color;
    }

    public int getLineStyle()
    {
        return m_nLineStyle;
    }

    public void setLineStyle(int lineStyle)
    {
        m_nLineStyle = lineStyle;
    }

    public void setLineJoin(int lineJoin)
    {
        m_nLineJoin = lineJoin;
    }

    public void setLineEnd(int lineEnd)
    {
        m_nLineEnd = lineEnd;
    }

    public int getArrowHead()
    {
        return m_nArrowHead;
    }

    public void setArrowHead(int arrowHead)
    {
        m_nArrowHead = arrowHead;
    }

    public int getArrowTail()
    {
        return m_nArrowTail;
    }

    public void setArrowTail(int arrowTail)
    {
        m_nArrowTail = arrowTail;
    }

    /* 0 plain, 1 raised, 2 sunken: only plain outlines are published */
    public int get3dRectType()
    {
        return 0;
    }

    /* no outline is drawn in XOR mode */
    public Color getXORColor()
    {
        return null;
    }

    public void setDrawLineJoin(boolean drawLineJoin)
    {
        m_bDrawLineJoin = drawLineJoin;
    }

    public void setLastJoin(boolean lastJoin)
    {
        m_bLastJoin = lastJoin;
    }

    public int getLineLength(int x1, int y1, int x2, int y2)
    {
        // Rounds to the nearest pixel: (0,0) to (3,4) gives hypot 5.0 and so 5, while (0,0) to
        // (1,1) gives 1.414 + 0.5, which truncates to 1.
        return (int)(Math.hypot(x2 - x1, y2 - y1) + 0.5);
    }

    /* the point at distance d from (x1,y1) towards (x2,y2), len apart */
    public Point lenPt(int x1, int y1, int x2, int y2, int len, int d)
    {
        // Guards the division below; a zero-length reference returns the start point unchanged.
        if (len == 0) {
            return new Point(x1, y1);
        }

        // Scales the vector by d/len in double and rounds each axis: (0,0) to (10,4) with len 10
        // and d 5 gives (5,2).
        return new Point(x1 + (int)Math.round((double)(x2 - x1) * d / len),
                         y1 + (int)Math.round((double)(y2 - y1) * d / len));
    }

    public void removeDuplicatePoint(Polygon src, Polygon dst)
    {
        for (int i = 0; i < src.npoints; i++) {
            // Drops only consecutive repeats, compared against the last point already in dst: src
            // (1,1),(1,1),(2,2),(1,1) adds (1,1),(2,2),(1,1).
            if (dst.npoints == 0 ||
                dst.xpoints[dst.npoints - 1] != src.xpoints[i] ||
                dst.ypoints[dst.npoints - 1] != src.ypoints[i]) {
                dst.addPoint(src.xpoints[i], src.ypoints[i]);
            }
        }
    }

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2)
    {
        stroke(g, new Line2D.Float(x1, y1, x2, y2), m_nThickness,
               m_nLineStyle, m_nLineEnd, m_nLineJoin, 0);
    }

    /* a thin segment; a dash goes on where the previous segment ended */
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2,
                         int style, int thickness)
    {
        // A segment that does not start where the previous one ended restarts the dash pattern
        // from its beginning.
        if (x1 != m_nLastX || y1 != m_nLastY) {
            m_fDashPhase = 0;
        }

        stroke(g, new Line2D.Float(x1, y1, x2, y2), 1, style,
               FLAT_LINE_END, MITER_LINE_JOIN, m_fDashPhase);
        // Advances the phase by this segment's pixel length, so a segment starting at (x2,y2)
        // resumes mid-dash instead of starting a fresh dash.
        m_fDashPhase += (float)Math.hypot(x2 - x1, y2 - y1);
        m_nLastX = x2;
        m_nLastY = y2;
    }

    public void drawVLine(Graphics g, int x1, int y1, int x2, int y2)
    {
        stroke(g, new Line2D.Float(x1, y1, x2, y2), m_nThickness, 0,
               m_nLineEnd, m_nLineJoin, 0);
    }

    public void drawSolidPolygon(Graphics g, Polygon p)
    {
        stroke(g, path(p, 0, p.npoints - 1, true), m_nThickness, 0,
               m_nLineEnd, m_nLineJoin, 0);
    }

    public void drawThickCurvePatternLine(Graphics g, Polygon p, int from, int to)
    {
        // Closes the path only when a last join is requested and the first and last points
        // coincide, so the ends meet with a join rather than two caps.
        boolean bClose = m_bLastJoin &&
                         p.xpoints[from] == p.xpoints[to] &&
                         p.ypoints[from] == p.ypoints[to];

        // A bevel join replaces the chosen join unless drawing of line joins has been turned on.
        stroke(g, path(p, from, to, bClose), m_nThickness, m_nLineStyle,
               m_nLineEnd, m_bDrawLineJoin ? m_nLineJoin : BEVEL_LINE_JOIN, 0);
    }

    public void drawThinPatternLine(Graphics g, Polygon p, int from, int to)
    {
        stroke(g, path(p, from, to, false), 1, m_nLineStyle,
               FLAT_LINE_END, MITER_LINE_JOIN, 0);
    }

    public void draw8lessThickCurveOutLine(Graphics g, Polygon p, int from,
                                           int to, boolean closed)
    {
        stroke(g, path(p, from, to, closed), m_nThickness, 0, m_nLineEnd,
               m_nLineJoin, 0);
    }

    public void drawLargeSolidCurve(Graphics g, Polygon p, int from, int to,
                                    boolean closed)
    {
        draw8lessThickCurveOutLine(g, p, from, to, closed);
    }

    public void drawThickSolidPatternLine(Graphics g, Polygon p, int from, int to)
    {
        stroke(g, path(p, from, to, false), m_nThickness, m_nLineStyle,
               m_nLineEnd, m_nLineJoin, 0);
    }

    public void draw1UnitSolidPatternLine(Graphics g, Polygon p)
    {
        drawThinPatternLine(g, p, 0, p.npoints - 1);
    }

    public void drawThickEllipse(Graphics g, int x, int y, int w, int h)
    {
        stroke(g, new Ellipse2D.Float(x, y, w, h), m_nThickness, 0,
               m_nLineEnd, m_nLineJoin, 0);
    }

    /* an arrow from its base (xb,yb) to its tip (xt,yt): type 2 is an open
       arrow, any other type a filled one */
    public void drawArrowHead(Graphics g, int xb, int yb, int xt, int yt,
                              int xe, int ye, int type)
    {
        if ((xt == xb && yt == yb) || m_cColor == null) {
            return;
        }

        /* half the arrow's width, across the line at its base */
        double dx = -(yt - yb) * 0.4, dy = (xt - xb) * 0.4;
        Polygon arrow = new Polygon();
        arrow.addPoint((int)Math.round(xb + dx), (int)Math.round(yb + dy));
        arrow.addPoint(xt, yt);
        arrow.addPoint((int)Math.round(xb - dx), (int)Math.round(yb - dy));

        if (type == 2) {
            // The open arrow strokes just the two sides as a polyline, at least one pixel wide,
            // with round ends and joins.
            stroke(g, path(arrow, 0, 2, false), Math.max(m_nThickness, 1), 0,
                   ROUND_LINE_END, ROUND_LINE_JOIN, 0);
        } else {
            Color oldColor = g.getColor();
            g.setColor(m_cColor);
            g.fillPolygon(arrow);
            // Drawing the outline after the fill also covers edge pixels that fillPolygon leaves
            // out.
            g.drawPolygon(arrow);
            g.setColor(oldColor);
        }
    }

    private static Path2D path(Polygon p, int from, int to, boolean closed)
    {
        Path2D.Float path = new Path2D.Float();
        // from and to are inclusive indices that must lie within npoints; from equal to to yields
        // a lone moveTo with no segments.
        path.moveTo(p.xpoints[from], p.ypoints[from]);

        for (int i = from + 1; i <= to; i++) {
            path.lineTo(p.xpoints[i], p.ypoints[i]);
        }

        if (closed) {
            path.closePath();
        }

        return path;
    }

    /* strokes s in this outline's colour, centred on the path */
    private void stroke(Graphics g, Shape s, int thickness, int style,
                        int end, int join, float phase)
    {
        if (m_cColor == null) {
            return;
        }

        Graphics2D g2 = (Graphics2D)g;
        // A thickness of zero or below still strokes one pixel wide, and the dash lengths below
        // scale by this width too.
        float fWidth = Math.max(thickness, 1);
        float[] dash = null;

        if (style != 0) {
            // Styles outside 1 to 4 fall back to entry 0, the plain dash; style 3 at width 2
            // becomes {12, 6, 4, 6}.
            float[] pattern = m_fDashes[style > 0 && style < m_fDashes.length ? style : 0];
            dash = new float[pattern.length];

            for (int i = 0; i < dash.length; i++) {
                dash[i] = pattern[i] * fWidth;
            }
        }

        int nCap = end == ROUND_LINE_END ? BasicStroke.CAP_ROUND :
                   end == SQUARE_LINE_END ? BasicStroke.CAP_SQUARE : BasicStroke.CAP_BUTT;
        int nJoin = join == ROUND_LINE_JOIN ? BasicStroke.JOIN_ROUND :
                    join == BEVEL_LINE_JOIN ? BasicStroke.JOIN_BEVEL : BasicStroke.JOIN_MITER;
        Stroke oldStroke = g2.getStroke();
        Color oldColor = g2.getColor();
        g2.setColor(m_cColor);
        // The miter limit of 10 lets sharp miter joins turn into bevels.
        g2.setStroke(new BasicStroke(fWidth, nCap, nJoin, 10f, dash, phase));
        g2.draw(s);
        // Restoring the stroke and colour leaves the caller's Graphics state as it was before the
        // draw.
        g2.setStroke(oldStroke);
        g2.setColor(oldColor);
    }
}
