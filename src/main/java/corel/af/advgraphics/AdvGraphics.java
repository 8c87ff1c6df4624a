/*
 * Wraps an AWT Graphics held in m_cGraphics so callers can draw in logical coordinates. Most
 * drawing methods pass their points, rectangles or sizes through the base class's logicToDevice
 * before calling either the AWT primitive or an OutLine, Fill or TraFill helper with device
 * values. Curves, ovals and rounded corners are turned into polygons by BezierCurve, and OutLine
 * then strokes them in solid, patterned, thick or 3D styles. A logical clip rectangle and an
 * accumulated logical translation are kept beside the device state, so getClipRect, clipRect and
 * create agree with one another. The scratch objects m_ptLocal1..4, m_rLocal1 and m_dimLocal1 are
 * shared by all methods, so calls on one instance must not overlap.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Vector;

/**
 * AdvGraphics extends graphics'ability with outlines, fills, curves,
 *  drawString etc. and supports mapmode.
 */

public class AdvGraphics extends GraphicsBase implements Constant
{
    /**
     * Sum of every x offset passed to translate(), in logical units. clipRect adds it to incoming
     * x values so m_rLogClip stays in untranslated logical space, getRelativeClipRect subtracts it
     * again, and create() copies it.
     */
    protected int                m_nTranslateX;
    /**
     * Vertical counterpart of m_nTranslateX, kept and used in the same way.
     */
    protected int                m_nTranslateY;

    /* keep an extra 4 Point instance for convert device and logic coord */
    protected Point              m_ptLocal1 = new Point (0, 0);  //for convert coord
    /**
     * Like m_ptLocal1, the other scratch points are refilled right before each use. drawRoundRect
     * loads all four as control points for calCorner. drawLine(int...) fills m_ptLocal1 and
     * m_ptLocal2, after which drawSimpleLine overwrites them with the same converted values.
     */
    protected Point              m_ptLocal2 = new Point (0, 0);  //for convert coord
    protected Point              m_ptLocal3 = new Point (0, 0);  //for convert coord
    protected Point              m_ptLocal4 = new Point (0, 0);  //for convert coord
    /**
     * Scratch rectangle reused by clipRect, copyArea, the rect, oval, arc and image methods. Each
     * use overwrites it, so its content is valid only until the next call on this object that
     * converts coordinates.
     */
    protected Rectangle          m_rLocal1 = new Rectangle();    //use by draw rect.
    /**
     * Used only by copyArea, so the copy offset is converted as a size rather than as a point.
     */
    protected Dimension          m_dimLocal1 = new Dimension();  //use to convert size
    /*
     m_rLogClip records the clip rect in logical coordinations, same with other params,
     and is transferred to device coord before calling Graphics::clipRect().
     It is stored without the current translation, see getRelativeClipRect().
     */
    private Rectangle            m_rLogClip;

    public AdvGraphics()
    {
    }

    /**
     * Hands g to the GraphicsBase constructor. _create uses this form to wrap a fresh copy of the
     * device graphics.
     */
    public AdvGraphics(Graphics g)
    {
        super(g);
    }

    /**
     * Delegates to the base class only. Unlike setAWTGraphics it leaves m_rLogClip and the
     * translation fields untouched, so state cached for an earlier graphics stays.
     */
    public void InitCgeGraphics(Graphics g)
    {
        super.InitCgeGraphics(g);
    }

    /**
     * Reports whether a device graphics is attached. Most drawing methods return false or do
     * nothing when it is null, but some, such as drawString and translate, use it without
     * checking.
     */
    public boolean isValid()
    {
        if (m_cGraphics == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Attaches a new device graphics and drops the cached logical clip and the translation. Both
     * described the previous graphics, and getClipRect rebuilds the clip lazily from the new one.
     */
    public void setAWTGraphics(Graphics g)
    {
        m_cGraphics = g;
        m_rLogClip = null;
        m_nTranslateX = 0;
        m_nTranslateY = 0;
    }

    /**
     * Builds a second wrapper that draws with the same logical state: zoom, font, color, map mode,
     * units, origins, translation and logical clip. Later changes to either object do not affect
     * the other's fields.
     */
    public AdvGraphics create()
    {
        // The new wrapper wraps getGraphics().create(), so it already carries the device
        // translation and clip of this one.
        AdvGraphics g = _create();
        g.setZoomFactor(getZoomFactor());
        g.setFont(getFont());
        g.setColor(getColor());
        g.setMapMode(getMapMode());
        Point pt = getLogicalUnit();
        Point pt2 = getDeviceUnit();
        g.setLogicalUnit(pt.x, pt.y, pt2.x, pt2.y);
        pt = getLogicalOrg();
        pt2 = getDeviceOrg();
        g.setOrigins(pt.x, pt.y, pt2.x, pt2.y);
        // The translation is copied into the fields and not replayed through translate(). The
        // wrapped copy already has the device translation, so replaying would shift it a second
        // time.
        g.m_nTranslateX = m_nTranslateX;
        g.m_nTranslateY = m_nTranslateY;
        // Only the logical record is copied here, because setAdvClipRect does not touch the device
        // clip; the copied AWT graphics supplies that. With no cached clip, the new object
        // computes its own on the first getClipRect.
        if (m_rLogClip != null) {
            g.setAdvClipRect(m_rLogClip.x, m_rLogClip.y,
                    m_rLogClip.width, m_rLogClip.height);
        }
        return g;
    }

    /**
     * Sub-context at (x, y) clipped to width by height. Example: with no prior translation,
     * create(10, 20, 100, 50) translates by (10, 20), and clipRect(0, 0, 100, 50) then records the
     * logical clip (10, 20, 100, 50) intersected with any existing clip.
     */
    public AdvGraphics create(int x, int y, int width, int height)
    {
        AdvGraphics g = create();
        g.translate(x, y);
        // The clip is given at (0, 0) because clipRect adds the translation that translate() has
        // just accumulated.
        g.clipRect(0, 0, width, height);
        return g;
    }

    /**
     * Factory used by create() before the logical state is copied. Drawing through the result
     * changes the copy made by Graphics.create(), not this object's device graphics.
     */
    protected AdvGraphics _create()
    {
        return (new AdvGraphics((getGraphics()).create()));
    }

    /**
     * Returns a new GraphicsEx built around this object on each call, so repeated calls give
     * distinct objects.
     */
    public Graphics getGraphicsEx()
    {
        return (new GraphicsEx(this));
    }

    /**
     * Keeps the logical offset for clip bookkeeping and moves the device graphics by the converted
     * offset. Every later device coordinate is then relative to the new origin.
     */
    public void translate(int x, int y)
    {
        m_nTranslateX += x;
        m_nTranslateY += y;
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        // Only the delta (x, y) is converted, so successive calls add up on the device graphics
        // the same way they add up in m_nTranslateX/Y.
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.translate(m_ptLocal1.x, m_ptLocal1.y);
    }

    /**
     * Returns the clip in logical units. The result is always a new Rectangle, so callers may
     * change it without touching m_rLogClip.
     */
    public Rectangle getClipRect()
    {
        // In nested-browser mode the device clip is converted fresh on every call, and m_rLogClip
        // is neither read nor filled.
        if (m_bBrowserNestedClipRect) {
            Rectangle r = m_cGraphics.getClipRect();
            deviceToLogic(r, r);
            return r;
        }


        // First request since the clip was last dropped: convert the device clip once and cache
        // it. Later calls and clipRect work from this cache.
        if (m_rLogClip == null ) {
            m_rLogClip = new Rectangle();
            deviceToLogic(m_cGraphics.getClipRect(), m_rLogClip);
        }
        return new Rectangle(m_rLogClip.x, m_rLogClip.y,
                m_rLogClip.width, m_rLogClip.height);
    }

    /**
     * Clip relative to the current translation. Example: stored clip (10, 20, 100, 50) after
     * translate(10, 20) gives (0, 0, 100, 50). In nested-browser mode the plain logical clip is
     * returned without subtracting.
     */
    public Rectangle getRelativeClipRect()
    {
        if ( m_bBrowserNestedClipRect ) {
            return getClipRect();
        }

        Rectangle r = getClipRect();
        r.x -= m_nTranslateX;
        r.y -= m_nTranslateY;
        return r;
    }

    /**
     * Replaces the cached logical clip without changing the device clip. create() uses it to seed
     * a copy whose device clip was cloned already, and the next getClipRect returns exactly these
     * values.
     */
    public void setAdvClipRect(int x, int y, int width, int height)
    {
        m_rLogClip = new Rectangle(x, y, width, height);
    }

    /**
     * Narrows both clips. The logical one is intersected with (x + translate, y + translate,
     * width, height) and stored. The device one is narrowed with the converted untranslated
     * rectangle, because the device graphics is already translated. Example: after translate(10,
     * 20), an existing clip (0, 0, 200, 200) and clipRect(0, 0, 100, 50), the stored clip becomes
     * (10, 20, 100, 50).
     */
    public void clipRect(int x, int y, int width, int height)
    {
        //intersect current clip rect with new one.
        // note: new clip rect come from x, y is from translated x,y.
        if (m_rLogClip == null) {
            // Nothing cached yet, so seed the logical clip from the device clip before
            // intersecting.
            Rectangle rcClip = m_cGraphics.getClipRect();
            /* a (MIN_VALUE, MIN_VALUE, -1, -1) clip rect is treated as no clip rect
             */
            m_rLocal1.reshape(Integer.MIN_VALUE, Integer.MIN_VALUE, -1, -1);
            // A real device clip is converted and used as the start value. A null clip, or the
            // sentinel (MIN_VALUE, MIN_VALUE, -1, -1) built in m_rLocal1 just above, counts as
            // having no clip.
            if (rcClip != null && !rcClip.equals(m_rLocal1)) {
                m_rLogClip = new Rectangle();
                deviceToLogic(rcClip, m_rLogClip);
            } else {
                // With no clip, the start value is the new rectangle itself, so the intersection
                // below yields exactly that rectangle.
                m_rLogClip = new Rectangle(x + m_nTranslateX, y + m_nTranslateY, width, height);
            }
        }
        // The translated rectangle is built in m_rLocal1, overwriting the sentinel used above.
        m_rLocal1.reshape(x + m_nTranslateX, y + m_nTranslateY, width, height);
        m_rLogClip = m_rLogClip.intersection(m_rLocal1);
        // Rectangle.intersection gives a negative size when the rectangles do not overlap. For
        // example, (0, 0, 10, 10) with (20, 20, 5, 5) gives width 10 - 20 = -10, so both signs are
        // tested.
        if (m_rLogClip.width <= 0 || m_rLogClip.height <= 0) {
            // an empty intersection is kept as a zero rect at the origin
            m_rLogClip.x = 0;
            m_rLogClip.y = 0;
            m_rLogClip.width = 0;
            m_rLogClip.height = 0;
        }
        // m_rLocal1 is reused a third time, now with the untranslated values, for the device call.
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        m_cGraphics.clipRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                             m_rLocal1.height);
    }

    /**
     * Converts the source area as a rectangle and the offset (width, height) as a size, then lets
     * AWT copy the pixels. The offset parameters here are named width and height.
     */
    public void copyArea(int x, int y, int w, int h, int width, int height)
    {
        m_rLocal1.reshape(x, y, w, h);
        logicToDevice(m_rLocal1, m_rLocal1);
        m_dimLocal1.width = width;
        m_dimLocal1.height = height;
        logicToDevice(m_dimLocal1, m_dimLocal1);
        m_cGraphics.copyArea(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                             m_rLocal1.height, m_dimLocal1.width,
                             m_dimLocal1.height);
    }

    /**
     * Lists only font and color; units, origins and clip are not shown.
     */
    public String toString()
    {
        return getClass().getName() + "[font=" + getFont() + ",color=" +
                getColor() + "]";
    }

    ///draw rectangle
    public boolean drawRect(Rectangle rect)
    {
        // Each of these one-argument shorthands builds a fresh OutLine(1, current color, 0) per
        // call. Methods such as drawRect change the outline's color, and a fresh object keeps
        // those changes from leaking between calls.
        return drawRect(rect, new OutLine(1, getColor(), 0));
    }

    ///draw ellipse
    public boolean drawOval(Rectangle rect)
    {
        return drawOval(rect, new OutLine(1, getColor(), 0));
    }

    public boolean drawRoundRect(Rectangle rect, int arcWidth, int arcHeight)
    {
        return drawRoundRect(rect, arcWidth, arcHeight, new OutLine(1, getColor(), 0));
    }

    public boolean drawPolygon(Polygon poly)
    {
        return drawPolygon(poly, new OutLine(1, getColor(), 0));
    }

    public boolean drawArc(Rectangle rect, int startAngle, int arcAngle)
    {
        return drawArc(rect, startAngle, arcAngle, new OutLine(1, getColor(), 0));
    }

    public boolean drawCurve(int[] iPtX, int[] iPtY, int iLen)
    {
        return drawCurve(iPtX, iPtY, iLen, new OutLine(1, getColor(), 0));
    }

    public boolean drawLine(Polygon p)
    {
        return drawLine(p, new OutLine(1, getColor(), 0));
    }

    public boolean drawPolyPolygon(int[] x, int[] y, int[] polysize)
    {
        return drawPolyPolygon(x, y, polysize, new OutLine(1, getColor(), 0));
    }

    /**
     * Draws a plain line with the current color of the AWT graphics.
     */
    public void drawSimpleLine(int x1, int y1, int x2, int y2)
    {
        // Draws through AWT drawLine in the device graphics' current color. No OutLine is
        // involved, so style and thickness do not apply.
        m_ptLocal1.x = x1;
        m_ptLocal1.y = y1;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_ptLocal2.x = x2;
        m_ptLocal2.y = y2;
        logicToDevice(m_ptLocal2, m_ptLocal2);

        m_cGraphics.drawLine(m_ptLocal1.x, m_ptLocal1.y, m_ptLocal2.x,
                             m_ptLocal2.y);
    }

    /**
     * A null color, or no device graphics, draws nothing. Otherwise the color is swapped in and
     * restored after the line, so the device color is unchanged afterwards.
     */
    public void drawSimpleLine(int x1, int y1, int x2, int y2, Color color)
    {
        if (color != null && m_cGraphics != null) {
            Color oldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            drawSimpleLine(x1, y1, x2, y2);
            m_cGraphics.setColor(oldColor);
        }
    }

    /**
     * @exception NullPointerException outline is null.
     */

    public boolean drawRect(Rectangle rect, OutLine outline)
    {
        // Thickness 0 or a missing device graphics returns false without drawing. A null outline
        // throws, since getThickness is called first.
        if (outline.getThickness() == 0 || m_cGraphics == null) {
            return false;
        } else {
            // The result goes into m_rLocal1; the caller's rect is not changed.
            logicToDevice(rect, m_rLocal1);

            // Thick outlines stroke the rectangle as one closed polygon, so the corners are joined
            // instead of drawn as four separate lines.
            if (outline.getThickness() > 1) {
                Polygon poly = new Polygon();
                poly.addPoint(m_rLocal1.x, m_rLocal1.y);
                poly.addPoint(m_rLocal1.x + m_rLocal1.width, m_rLocal1.y);
                poly.addPoint(m_rLocal1.x + m_rLocal1.width,
                              m_rLocal1.y + m_rLocal1.height);
                poly.addPoint(m_rLocal1.x, m_rLocal1.y + m_rLocal1.height);
                // Repeating the first corner gives 5 points and closes the path, so the last edge
                // back to the start is stroked too.
                poly.addPoint(m_rLocal1.x, m_rLocal1.y);

                if (outline.getLineStyle() == 0) {
                    outline.drawSolidPolygon(m_cGraphics, poly);
                } else {
                    // Join drawing is turned on only for this call. The last-join flag set here
                    // stays set on the caller's outline afterwards.
                    outline.setLastJoin(true);
                    outline.setDrawLineJoin(true);
                    outline.drawThickCurvePatternLine(m_cGraphics, poly, 0,
                            poly.npoints - 1);
                    outline.setDrawLineJoin(false);
                }
            } else {
                // Thin outlines draw four separate edges so that top and left can take a different
                // color from bottom and right.
                int x1 = m_rLocal1.x, y1 = m_rLocal1.y;
                int x3, y3;
                x3 = m_rLocal1.x + m_rLocal1.width;
                y3 = m_rLocal1.y + m_rLocal1.height;
                Color UpperLeftColor = outline.getColor();
                Color LowerRightColor = outline.getColor();
                // 3D types: 1 gives a white top and left with gray bottom and right, 2 gives the
                // reverse, and any other value keeps the outline's own color on all sides.
                int iType = outline.get3dRectType();

                if (iType == 1) //3d up
                {
                    UpperLeftColor = Color.white;
                    LowerRightColor = Color.gray;
                } else if (iType == 2) { //3d down
                    UpperLeftColor = Color.gray;
                    LowerRightColor = Color.white;
                }

                // The edge ends are shifted by half the thickness, which is 0 for thickness 1 (1 /
                // 2 in integer division). setColor changes the caller's outline, which keeps the
                // last color set here, the upper-left color.
                outline.setColor(UpperLeftColor);
                outline.drawLine(m_cGraphics, x1 - outline.getThickness() / 2,
                                 y1, x3 + outline.getThickness() / 2, y1,
                                 outline.getLineStyle(),
                                 outline.getThickness()); //up
                outline.setColor(LowerRightColor);
                outline.drawLine(m_cGraphics, x3, y1 + outline.getThickness() / 2,
                                 x3, y3, outline.getLineStyle(),
                                 outline.getThickness()); //right
                outline.setColor(LowerRightColor);
                outline.drawLine(m_cGraphics, x3 - outline.getThickness() / 2,
                                 y3, x1 - outline.getThickness() / 2, y3,
                                 outline.getLineStyle(),
                                 outline.getThickness()); //down
                outline.setColor(UpperLeftColor);
                outline.drawLine(m_cGraphics, x1, y3 - outline.getThickness() / 2,
                                 x1, y1, outline.getLineStyle(),
                                 outline.getThickness()); //left
            }

            return true;
        }
    }

    /**
     * Fills in the given color and restores the device color afterwards. A null color, rect or
     * device graphics returns false.
     */
    public boolean fillRect(Rectangle rect, Color color)
    {
        if (color == null || m_cGraphics == null || rect == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);
            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                 m_rLocal1.height);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    /**
     * Fills in whatever color the device graphics currently holds.
     */
    public boolean fillRect(Rectangle rect)
    {
        if (m_cGraphics == null || rect == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);
            m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                 m_rLocal1.height);
            return true;
        }
    }

    /**
     * A null fill throws at getSolidRGBColor, since only the graphics and rect are checked.
     */
    public boolean fillRect(Rectangle rect, Fill fill)
    {
        if (m_cGraphics == null || rect == null) {
            return false;
        }

        // With no solid color, the fill is drawn as either an XOR fountain or a transparent fill.
        // The transparent path casts getFill() to TraFill, so any other fill type throws
        // ClassCastException, and the transparent image is cleared before RECT_OBJ is drawn.
        if (fill.getSolidRGBColor() == null) {
            logicToDevice(rect, m_rLocal1);

            if (fill.getFill().isXORFill()) {
                // XOR sequence: drawFountFill(true), a black fill of the same shape, then
                // drawFountFill(false). The three calls go together and use the same device
                // rectangle.
                fill.drawFountFill(m_cGraphics, m_rLocal1, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                     m_rLocal1.height);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, m_rLocal1, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        m_rLocal1, RECT_OBJ);
            }

            return true;
        } else {
            // Solid fills go through the Color overload with the logical rect, which converts it
            // itself. true is returned whatever that call reports.
            fillRect(rect, fill.getSolidRGBColor());
        }

        return true;
    }

    /**
     * A null rect throws inside logicToDevice's use of it, because only the graphics is checked.
     */
    public boolean fill3DRect(Rectangle rect, boolean bRaised)
    {
        if (m_cGraphics == null) {
            return false;
        }

        logicToDevice(rect, m_rLocal1);
        m_cGraphics.fill3DRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                               m_rLocal1.height, bRaised);
        return true;
    }

    /**
     * Chooses one of three ways to stroke an ellipse: the AWT primitive, OutLine's thick ellipse,
     * or a Bezier polygon for patterned styles.
     */
    public boolean drawOval(Rectangle rect, OutLine outline)
    {
        if (outline.getThickness() == 0 || m_cGraphics == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);

            // Thickness 1, solid style: the native oval in the outline color, with XOR mode turned
            // on when the outline has an XOR color.
            if (outline.getThickness() == 1 &&
                outline.getLineStyle() == 0) {
                Color oldColor = m_cGraphics.getColor();
                m_cGraphics.setColor(outline.getColor());

                // Paint mode is restored below only when XOR was set, and the old color
                // afterwards, so the device graphics ends as it started.
                if (outline.getXORColor() != null) {
                    m_cGraphics.setXORMode(outline.getXORColor());
                }

                m_cGraphics.drawOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                     m_rLocal1.height);

                if (outline.getXORColor() != null) {
                    m_cGraphics.setPaintMode();
                }

                m_cGraphics.setColor(oldColor);
                return true;
            }

            // Thick solid ellipses go to drawThickEllipse with the device bounds.
            if (outline.getLineStyle() == 0 &&
                outline.getThickness() > 1) {
                outline.drawThickEllipse(m_cGraphics, m_rLocal1.x, m_rLocal1.y,
                                         m_rLocal1.width, m_rLocal1.height);
                return true;
            } else {
                // Patterned styles flatten the ellipse into four Bezier corners through the
                // midpoints of the sides, so OutLine can lay its pattern along the path.
                int nEndX = m_rLocal1.x + m_rLocal1.width;
                int nEndY = m_rLocal1.y + m_rLocal1.height;
                // Each corner is evaluated in 10 steps by calCorner.
                int nStep = 10;
                Polygon poly1, poly2, poly3, poly4;
                poly1 = poly2 = poly3 = poly4 = null;
                // Corner control points run from a side midpoint through quarter points to the
                // next midpoint. Example: device bounds (0, 0, 100, 60) give (0, 30), (0, 15),
                // (25, 0), (50, 0) for the upper-left corner.
                poly1 = new Polygon();
                //1 calcuate Corner Point
                //1.1 up left corner: start:(x,y+height/2)-->(x,y+height/4)-->x+width/4,y-->(x+width/2,y)
                poly1 = calCorner(new Point(m_rLocal1.x,
                                            m_rLocal1.y + m_rLocal1.height / 2),
                                  new Point(m_rLocal1.x,
                                            m_rLocal1.y + m_rLocal1.height / 4),
                                  new Point(m_rLocal1.x + m_rLocal1.width / 4,
                                            m_rLocal1.y),
                                  new Point(m_rLocal1.x + m_rLocal1.width / 2,
                                            m_rLocal1.y), nStep);
                //1.2 up right corner x-width/2,y-->x-width/4,y-->(x,y+height/4)-->(x,y+height/2)

                poly2 = calCorner(new Point(nEndX - m_rLocal1.width / 2,
                                            m_rLocal1.y),
                                  new Point(nEndX - m_rLocal1.width / 4,
                                            m_rLocal1.y),
                                  new Point(nEndX, m_rLocal1.y + m_rLocal1.height /
                                            4),
                                  new Point(nEndX, m_rLocal1.y + m_rLocal1.height /
                                            2), nStep);

                // The next three corners are appended without their final point, and the ring is
                // closed below by repeating poly1's first point.
                for (int i = 0; i < poly2.npoints - 1; i++) {
                    poly1.addPoint(poly2.xpoints[i], poly2.ypoints[i]);
                }

                //1.3 bottom right corner: x,y - height/2-->x,y-height/4-->x-width/4-->x-width/2,y
                poly3 = calCorner(new Point(nEndX,
                                            nEndY - m_rLocal1.height / 2),
                                  new Point(nEndX,
                                            nEndY - m_rLocal1.height / 4),
                                  new Point(nEndX - m_rLocal1.width / 4, nEndY),
                                  new Point(nEndX - m_rLocal1.width / 2, nEndY),
                                  nStep);

                for (int i = 0; i < poly3.npoints - 1; i++) {
                    poly1.addPoint(poly3.xpoints[i], poly3.ypoints[i]);
                }

                //1.4 bottom left corner
                poly4 = calCorner(new Point(m_rLocal1.x +
                                            m_rLocal1.width / 2, nEndY),
                                  new Point(m_rLocal1.x +
                                            m_rLocal1.width / 4, nEndY),
                                  new Point(m_rLocal1.x,
                                            nEndY - m_rLocal1.height / 4),
                                  new Point(m_rLocal1.x,
                                            nEndY - m_rLocal1.height / 2),
                                  nStep);

                for (int i = 0; i < poly4.npoints - 1; i++) {
                    poly1.addPoint(poly4.xpoints[i], poly4.ypoints[i]);
                }

                // Closing point, so the pattern line returns to where it started.
                poly1.addPoint(poly1.xpoints[0], poly1.ypoints[0]);
                //2. draw by mul-control point.
                if (outline.getThickness() == 1) {
                    // Thickness 1 with a pattern style uses the thin pattern routine over every
                    // point.
                    outline.drawThinPatternLine(m_cGraphics, poly1, 0,
                                                poly1.npoints - 1);
                    return true;
                }
                // Thickness above 1 with a pattern style.
                outline.drawThickCurvePatternLine(m_cGraphics, poly1, 0,
                                                  poly1.npoints - 1);
                return true;
            }
        }
    }

    /**
     * Same steps as fillRect(Rectangle, Color), with AWT fillOval.
     */
    public boolean fillOval(Rectangle rect, Color color)
    {
        if (color == null || m_cGraphics == null || rect == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);
            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                 m_rLocal1.height);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    /**
     * Unlike fillRect(Rectangle, Fill), a null fill returns false here. The XOR and transparent
     * paths match fillRect, with OVAL_OBJ as the shape.
     */
    public boolean fillOval(Rectangle rect, Fill fill)
    {
        if (fill == null ||
            m_cGraphics == null ||
            rect == null) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            logicToDevice(rect, m_rLocal1);

            if (fill.getFill().isXORFill()) {
                fill.drawFountFill(m_cGraphics, m_rLocal1, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                     m_rLocal1.height);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, m_rLocal1, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        m_rLocal1, OVAL_OBJ);
            }

            return true;
        } else {
            fillOval(rect, fill.getSolidRGBColor());
        }

        return true;
    }

    /**
     * Strokes a rounded rectangle. Thin solid outlines use AWT drawRoundRect; all others build a
     * polygon of four Bezier corners joined by straight edges and hand it to OutLine.
     */
    public boolean drawRoundRect(Rectangle rect, int arcW, int arcH,
                                 OutLine outline)
    {
        if (outline.getThickness() == 0 || m_cGraphics == null) {
            return false;
        } else {
            Polygon polyOfRect = null;
            logicToDevice(rect, m_rLocal1);
            m_ptLocal1.x = arcW;
            m_ptLocal1.y = arcH;
            // The arc sizes are converted by passing them through m_ptLocal1 as a point, and the
            // results are used as device arc sizes.
            logicToDevice(m_ptLocal1, m_ptLocal1);
            int _arcW = m_ptLocal1.x;
            int _arcH = m_ptLocal1.y;

            int nEndX = m_rLocal1.x + m_rLocal1.width;
            int nEndY = m_rLocal1.y + m_rLocal1.height;

            // Thin solid branch: the native call with optional XOR, then the paint mode and color
            // are restored as in drawOval.
            if (outline.getThickness() == 1 &&
                outline.getLineStyle() == 0) {
                Color oldColor = m_cGraphics.getColor();
                m_cGraphics.setColor(outline.getColor());

                if (outline.getXORColor() != null) {
                    m_cGraphics.setXORMode(outline.getXORColor());
                }

                m_cGraphics.drawRoundRect(m_rLocal1.x, m_rLocal1.y,
                                          m_rLocal1.width,
                                          m_rLocal1.height, _arcW, _arcH);

                if (outline.getXORColor() != null) {
                    m_cGraphics.setPaintMode();
                }

                m_cGraphics.setColor(oldColor);
                return true;
            }

            // The path is built clockwise: upper-left corner, top edge, upper-right corner, right
            // edge, lower-right, bottom edge, lower-left, then the left edge back up to the start.
            polyOfRect = new Polygon();
            //1. calcuate Corner Point
            //1.1 up left corner: start:(x,y+_arcH/2)-->(x,y+_arcH/4)-->(x+_arcW/4,y)-->(x+_arcW/2,y)
            m_ptLocal1.x = m_rLocal1.x;
            // Corner control points use half and quarter arc sizes. Example: device rect (0, 0,
            // 200, 100) with arcs 40 by 20 gives (0, 10), (0, 5), (10, 0), (20, 0) for the
            // upper-left corner.
            m_ptLocal1.y = m_rLocal1.y + _arcH / 2;
            m_ptLocal2.x = m_rLocal1.x;
            m_ptLocal2.y = m_rLocal1.y + _arcH / 4;
            m_ptLocal3.x = m_rLocal1.x + _arcW / 4;
            m_ptLocal3.y = m_rLocal1.y;
            m_ptLocal4.x = m_rLocal1.x + _arcW / 2;
            m_ptLocal4.y = m_rLocal1.y;
            polyOfRect = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3,
                                   m_ptLocal4, 10);
            // Top edge from x + arc/2 to nEndX - arc/2; these two points join the first two
            // corners with a straight run.
            polyOfRect.addPoint(m_rLocal1.x + _arcW / 2, m_rLocal1.y); //start: x+_arcW/2,y
            polyOfRect.addPoint(nEndX - _arcW / 2, m_rLocal1.y);
            //1.2 up right corner x-_arcW/2,y-->x-_arcW/4,y-->(x,y+_arcH/4)-->(x,y+_arcH/2)

            m_ptLocal1.x = nEndX - _arcW / 2;
            m_ptLocal1.y = m_rLocal1.y;
            m_ptLocal2.x = nEndX - _arcW / 4;
            m_ptLocal2.y = m_rLocal1.y;
            m_ptLocal3.x = nEndX;
            m_ptLocal3.y = m_rLocal1.y + _arcH / 4;
            m_ptLocal4.x = nEndX;
            m_ptLocal4.y = m_rLocal1.y + _arcH / 2;

            Polygon poly2 = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3,
                                      m_ptLocal4, 10);

            // As in drawOval, each later corner is added without its final point; the explicit
            // edge points that follow mark the straight runs.
            for (int i = 0; i < poly2.npoints - 1; i++) {
                polyOfRect.addPoint(poly2.xpoints[i], poly2.ypoints[i]);
            }

            polyOfRect.addPoint(nEndX, m_rLocal1.y + _arcH / 2);
            polyOfRect.addPoint(nEndX, nEndY - _arcH / 2);

            //1.3 bottom right corner: x,y - _arcH/2-->x,y-_arcH/4-->x-_arcW/4-->x-_arcW/2,y
            m_ptLocal1.x = nEndX;
            m_ptLocal1.y = nEndY - _arcH / 2;
            m_ptLocal2.x = nEndX;
            m_ptLocal2.y = nEndY - _arcH / 4;
            m_ptLocal3.x = nEndX - _arcW / 4;
            m_ptLocal3.y = nEndY;
            m_ptLocal4.x = nEndX - _arcW / 2;
            m_ptLocal4.y = nEndY;

            Polygon poly3 = calCorner(m_ptLocal1, m_ptLocal2,
                                      m_ptLocal3, m_ptLocal4, 10);

            for (int i = 0; i < poly3.npoints - 1; i++) {
                polyOfRect.addPoint(poly3.xpoints[i], poly3.ypoints[i]);
            }

            polyOfRect.addPoint(nEndX - _arcW / 2, nEndY);
            polyOfRect.addPoint(m_rLocal1.x + _arcW / 2, nEndY);

            //1.4 bottom left corner
            m_ptLocal1.x = m_rLocal1.x + _arcW / 2;
            m_ptLocal1.y = nEndY;
            m_ptLocal2.x = m_rLocal1.x + _arcW / 4;
            m_ptLocal2.y = nEndY;
            m_ptLocal3.x = m_rLocal1.x;
            m_ptLocal3.y = nEndY - _arcH / 4;
            m_ptLocal4.x = m_rLocal1.x;
            m_ptLocal4.y = nEndY - _arcH / 2;

            Polygon poly4 = calCorner(m_ptLocal1, m_ptLocal2,
                                      m_ptLocal3, m_ptLocal4, 10);

            for (int i = 0; i < poly4.npoints - 1; i++) {
                polyOfRect.addPoint(poly4.xpoints[i], poly4.ypoints[i]);
            }

            polyOfRect.addPoint(m_rLocal1.x, nEndY - _arcH / 2);
            polyOfRect.addPoint(m_rLocal1.x, m_rLocal1.y + _arcH / 2);
            //2. draw by mul-control point.

            if (outline.getLineStyle() == 0) {
                // The solid style repeats the first two points at the end and calls the under-8
                // outline routine with closing set to true, for any thickness above 1.
                polyOfRect.addPoint(polyOfRect.xpoints[0],
                                    polyOfRect.ypoints[0]);
                polyOfRect.addPoint(polyOfRect.xpoints[1],
                                    polyOfRect.ypoints[1]);
                outline.draw8lessThickCurveOutLine(m_cGraphics, polyOfRect, 0,
                        polyOfRect.npoints - 1, true);
                return true;
            }

            // Patterned styles use the thin routine at thickness 1 and the thick pattern routine
            // above that.
            if (outline.getThickness() == 1) {
                outline.drawThinPatternLine(m_cGraphics, polyOfRect, 0,
                                            polyOfRect.npoints - 1);
            } else {
                outline.drawThickCurvePatternLine(m_cGraphics, polyOfRect, 0,
                                                  polyOfRect.npoints - 1);
            }

            return true;
        }
    }

    /**
     * Calculates a round corner as a Bezier curve through 4 control points.
     */
    private final Polygon calCorner(Point pt1, Point pt2,
                                      Point pt3, Point pt4,
                                      int nStep)
    {
        // A new Vector is built per call, so the m_ptLocal points passed in are used only for this
        // evaluation.
        Vector oPtList = new Vector(10, 4);
        oPtList.addElement(pt1);
        oPtList.addElement(pt2);
        oPtList.addElement(pt3);
        oPtList.addElement(pt4);
        return calCurve(oPtList, nStep);
    }

    /**
     * The arcs go through the same point conversion as in drawRoundRect, and the device color is
     * restored afterwards.
     */
    public boolean fillRoundRect(Rectangle rect, int arcW, int arcH,
                                 Color color)
    {
        if (color == null || m_cGraphics == null || rect == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);
            m_ptLocal1.x = arcW;
            m_ptLocal1.y = arcH;
            logicToDevice(m_ptLocal1, m_ptLocal1);
            arcW = m_ptLocal1.x;
            arcH = m_ptLocal1.y;
            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillRoundRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                      m_rLocal1.height, arcW, arcH);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    /**
     * Zero or negative arcs return false before any drawing, and the device graphics is not
     * null-checked here. A solid color goes to the Color overload with the original logical arcs.
     */
    public boolean fillRoundRect(Rectangle rect, int arcW, int arcH,
                                 Fill fill)
    {
        if (fill == null || rect == null
            || arcW <= 0 || arcH <= 0) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            logicToDevice(rect, m_rLocal1);
            m_ptLocal1.x = arcW;
            m_ptLocal1.y = arcH;
            logicToDevice(m_ptLocal1, m_ptLocal1);
            arcW = m_ptLocal1.x;
            arcH = m_ptLocal1.y;

            // The XOR path fills a black round rect between the two drawFountFill calls. The
            // transparent path first hands the converted arcs to the TraFill, then draws
            // ROUNDRECT_OBJ.
            if (fill.getFill().isXORFill()) {
                fill.drawFountFill(m_cGraphics, m_rLocal1, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillRoundRect(m_rLocal1.x, m_rLocal1.y,
                        m_rLocal1.width,
                        m_rLocal1.height, arcW, arcH);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, m_rLocal1, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setRoundRectParam(arcH, arcW);
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        m_rLocal1, ROUNDRECT_OBJ);
            }

            return true;
        } else {
            fillRoundRect(rect, arcW, arcH, fill.getSolidRGBColor());
            return true;
        }
    }

    /**
     * Strokes a closed polygon. The given points are first put into pts and converted by
     * logicToDevicePolygon.
     */
    public boolean drawPolygon(Polygon poly, OutLine outline)
    {
        if (outline.getThickness() == 0 || m_cGraphics == null) {
            return false;
        }

        Polygon pts = new Polygon(poly.xpoints, poly.ypoints,
                                  poly.npoints);
        logicToDevicePolygon(pts);

        // Thick outlines: solid style strokes the polygon whole, while pattern style closes it and
        // draws with line joins on for just this call.
        if (outline.getThickness() > 1) {
            if (outline.getLineStyle() == 0) {
                outline.drawSolidPolygon(m_cGraphics, pts);
            } else {
                pts.addPoint(pts.xpoints[0], pts.ypoints[0]);
                outline.setDrawLineJoin(true);
                outline.drawThickCurvePatternLine(m_cGraphics, pts, 0,
                                                  pts.npoints -
                                                  1);
                outline.setDrawLineJoin(false);
            }

            return true;
        }

        // Thin outlines close the ring and draw edge by edge. A triangle becomes 4 points and 3
        // edges, the last returning to the start.
        pts.addPoint(pts.xpoints[0], pts.ypoints[0]);
        for (int i = 0; i < pts.npoints - 1; i++) {
            outline.drawLine(m_cGraphics, pts.xpoints[i], pts.ypoints[i],
                             pts.xpoints[i + 1], pts.ypoints[i + 1],
                             outline.getLineStyle(), outline.getThickness());
        }

        return true;
    }

    /**
     * @exception IndexOutOfBoundsException when nPtSize exceeds the point arrays
     */
    public boolean drawPolygon(int[] nX, int[] nY, int nPtSize,
                               OutLine outline)
    {
        // Wraps the arrays in a Polygon and delegates. It returns true once the null checks pass,
        // whatever drawPolygon returns.
        if (outline == null || nX == null || nY == null || m_cGraphics == null) {
            return false;
        }

        Polygon poly = new Polygon(nX, nY, nPtSize);
        drawPolygon(poly, outline);
        return true;
    }

    /////////////////////////////
    // fill polygon

    public boolean fillPolygon(int[] nX, int[] nY, int nPtSize,
                               Fill fill)
    {
        // Arguments with no points return false. Otherwise the solid-color and pattern cases are
        // sent to the matching overloads.
        if (fill == null || nX == null || nY == null || nPtSize <= 0) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            fillPolygon(new Polygon(nX, nY, nPtSize), fill);
            return true;
        } else {
            fillPolygon(nX, nY, nPtSize, fill.getSolidRGBColor());
            return true;
        }
    }

    /**
     * The device graphics is not checked here, so a missing one throws at drawing time.
     */
    public boolean fillPolygon(Polygon poly, Fill fill)
    {
        if (fill == null || poly == null) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            Polygon pts = new Polygon();

            // Points are converted one at a time into a new Polygon, so the caller's polygon keeps
            // its logical values.
            for (int i = 0; i < poly.npoints; i++) {
                m_ptLocal1.x = poly.xpoints[i];
                m_ptLocal1.y = poly.ypoints[i];
                logicToDevice(m_ptLocal1, m_ptLocal1);
                pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            }

            // The XOR and transparent paths use the device bounding box of the converted points.
            // The transparent path also hands the points to the TraFill so it can draw
            // POLYGON_OBJ.
            if (fill.getFill().isXORFill()) {
                Rectangle bound = pts.getBoundingBox();
                fill.drawFountFill(m_cGraphics, bound, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(pts);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, bound, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setPolygonParam(pts);
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        pts.getBoundingBox(), POLYGON_OBJ);
            }

            return true;
        } else {
            fillPolygon(poly, fill.getSolidRGBColor());
        }

        return true;
    }

    /**
     * A null poly throws while its points are read, as only color and graphics are checked.
     */
    public boolean fillPolygon(Polygon poly, Color color)
    {
        if (color == null || m_cGraphics == null) {
            return false;
        } else {
            Polygon pts = new Polygon(poly.xpoints, poly.ypoints, poly.npoints);
            logicToDevicePolygon(pts);
            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillPolygon(pts);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    /**
     * Reads nPtSize entries from both arrays, so a count larger than either array throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean fillPolygon(int[] nX, int[] nY, int nPtSize,
                               Color color)
    {
        if (color == null || m_cGraphics == null || nX == null || nY == null) {
            return false;
        } else {
            Polygon pts = new Polygon();

            for (int i = 0; i < nPtSize; i++) {
                m_ptLocal1.x = nX[i];
                m_ptLocal1.y = nY[i];
                logicToDevice(m_ptLocal1, m_ptLocal1);
                pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            }

            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillPolygon(pts);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    //////////////////////////////////
    //  arc
    /**
     * Draws the outline of a pie shaped arc.
     * @param rect arc underline rect;
     * @param startAngle the angle the arc starts at;
     * @param arcAngle the angular extent of the arc;
     * @param outline the outline to draw with
     * @return true if drawn with a thin outline; false otherwise
     */
    public boolean drawArc(Rectangle rect, int startAngle, int arcAngle,
                           OutLine outline)
    {
        // Strokes the outline of a pie slice made of sampled arc points, the center and a closing
        // point. The device graphics is not checked here.
        if ((rect == null) || (outline == null) || (outline.getThickness() == 0)) {
            return false;
        }

        logicToDevice(rect, m_rLocal1);

        // Center of the device rectangle; the radii are half its width and height, in integer
        // division.
        int x = m_rLocal1.x + m_rLocal1.width / 2; //center of x.
        int y = m_rLocal1.y + m_rLocal1.height / 2; //center of y.

        int iEndAngle = startAngle + arcAngle;

        Polygon pts = new Polygon();

        /* calc the middle points coordinate */
        int deltaAngle = 5;

        // Samples every 5 degrees from startAngle up to, but not including, the end angle. Degrees
        // become radians by multiplying by 3.140/180, and y uses -sin because device y grows
        // downward. Example: start 0, extent 90 gives 18 samples at 0..85, then the end point, the
        // center and the first point again: 21 points. With extent 0 or less no samples are taken.
        for (int nAngle = startAngle; nAngle < iEndAngle; nAngle += deltaAngle) {
            pts.addPoint((int)(x + (m_rLocal1.width / 2) *
                               Math.cos(nAngle * 3.140 / 180)),
                         (int)(y + (-1) * (m_rLocal1.height / 2) *
                               Math.sin(nAngle * 3.140 / 180)));
        }

        /* calc the point ad the end of arc */
        pts.addPoint((int)(x + (m_rLocal1.width / 2) *
                           Math.cos(iEndAngle * 3.140 / 180)),
                     (int)(y + (-1) * (m_rLocal1.height / 2) *
                           Math.sin(iEndAngle * 3.140 / 180)));
        /* add the center point */
        pts.addPoint(x, y);
        // Repeating the first point closes the slice from the center back to the arc start.
        pts.addPoint(pts.xpoints[0], pts.ypoints[0]);

        // Every thick branch returns false after drawing. Only the thin path below returns true,
        // as the Javadoc states.
        if (outline.getThickness() > 1) {
            if (outline.getLineStyle() == 0) {
                if (outline.getThickness() >= 8) {
                    // Thickness 8 and up starts from index 1, while the thinner solid and pattern
                    // calls start from 0.
                    outline.drawLargeSolidCurve(m_cGraphics, pts, 1,
                                                pts.npoints - 1, true);
                    return false;
                } else {
                    outline.draw8lessThickCurveOutLine(m_cGraphics, pts, 0,
                            pts.npoints - 1, true);
                }

                return false;
            }

            outline.drawThickCurvePatternLine(m_cGraphics, pts, 0,
                                              pts.npoints - 1);
            return false;
        }

        // Thin outlines draw each segment between consecutive points, 20 segments in the 21-point
        // example.
        int iStartIdx = 0;
        int iEndIdx = pts.npoints - 1;

        for (int i = iStartIdx; i < iEndIdx; i++) {
            outline.drawLine(m_cGraphics, pts.xpoints[i], pts.ypoints[i],
                             pts.xpoints[i + 1], pts.ypoints[i + 1],
                             outline.getLineStyle(), outline.getThickness());
        }

        return true;
    }

    /**
     * Uses AWT fillArc directly with the device rectangle, so the angles are passed unchanged.
     */
    public boolean fillArc(Rectangle rect, int startAngle, int arcAngle,
                           Color color)
    {
        if (color == null || rect == null || m_cGraphics == null) {
            return false;
        } else {
            logicToDevice(rect, m_rLocal1);
            Color cOldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(color);
            m_cGraphics.fillArc(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                m_rLocal1.height, startAngle, arcAngle);
            m_cGraphics.setColor(cOldColor);
            return true;
        }
    }

    /**
     * Same structure as the other Fill overloads. The transparent path stores the angles on the
     * TraFill with setArcParam before drawing ARC_OBJ.
     */
    public boolean fillArc(Rectangle rect, int startAngle, int arcAngle,
                           Fill fill)
    {
        if (fill == null || rect == null || m_cGraphics == null)
        {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            logicToDevice(rect, m_rLocal1);
            if (fill.getFill().isXORFill()) {
                fill.drawFountFill(m_cGraphics, m_rLocal1, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillArc(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width,
                                    m_rLocal1.height, startAngle, arcAngle);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, m_rLocal1, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setArcParam(startAngle, arcAngle);
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        m_rLocal1, ARC_OBJ);
            }

            return true;
        } else {
            fillArc(rect, startAngle, arcAngle, fill.getSolidRGBColor());
            return true;
        }
    }

    //////////////////////////////////
    //  curve
    private boolean bCloseCurve = false;

    /**
     * Stored on this object and passed to the thick solid curve routines in drawCurve(Polygon,
     * ...). The value stays in force for every later call until it is set again.
     */
    public void setCurveEnd(boolean bCloseCurve)
    {
        this.bCloseCurve = bCloseCurve;
    }

    /**
     * Draws Bezier segments of 4 control points each; neighbour segments share
     * their end point.
     */
    public boolean drawCurve(int[] iPtX, int[] iPtY, int iLen, OutLine outline)
    {
        // Splits the points into cubic Bezier segments of four control points, where each segment
        // starts at the previous segment's last point. It builds one polygon and returns false
        // after drawing.
        if (iPtX == null || iPtY == null || iLen <= 0 || outline == null) {
            return false;
        }

        // Thin curves use 50 steps per segment and thick ones 10.
        int nStep = 50;

        if (outline.getThickness() > 1) {
            nStep = 10;
        }

        Vector oPtList = new Vector(iLen, iLen + 5);
        Polygon pts = new Polygon();
        int nIdx = 0;

        // (iLen - 1) / 3 segments are made. Example: iLen 7 gives 2 segments over indices 0..3 and
        // 3..6. iLen 5 gives 1, and index 4 is not used.
        for (int i = 0; i < (iLen - 1) / 3; i++) {
            oPtList.addElement(new Point(iPtX[nIdx], iPtY[nIdx]));
            oPtList.addElement(new Point(iPtX[nIdx + 1], iPtY[nIdx + 1]));
            oPtList.addElement(new Point(iPtX[nIdx + 2], iPtY[nIdx + 2]));
            oPtList.addElement(new Point(iPtX[nIdx + 3], iPtY[nIdx + 3]));
            Polygon seg = calCurve(oPtList, nStep);

            for (int j = 0; j < seg.npoints; j++) {
                pts.addPoint(seg.xpoints[j], seg.ypoints[j]);
            }

            nIdx += 3;
            // The list is cleared so each calCurve call sees exactly four control points.
            oPtList.removeAllElements();
        }

        // The points stay logical here; drawCurve(Polygon, ...) converts them. The result of that
        // call is not passed on.
        drawCurve(pts, outline);
        return false;
    }

    /**
     * A single Bezier segment with 50 steps, or 25 when thick. The points are not converted here,
     * and false is returned in every case.
     */
    public boolean drawCurve(Point pt1, Point pt2, Point pt3, Point pt4,
                             OutLine outline)
    {
        if (outline != null) {
            int nStep = 50;
            Vector oPtList = new Vector(10, 4);
            oPtList.addElement(pt1);
            oPtList.addElement(pt2);
            oPtList.addElement(pt3);
            oPtList.addElement(pt4);

            if (outline.getThickness() > 1) {
                nStep = 25;
            }

            drawCurve(calCurve(oPtList, nStep), outline);
        }

        return false;
    }

    /**
     * Converts the polygon, puts arrowheads at the ends if the outline asks for them, and strokes
     * it in the style OutLine selects. A null outline or poly throws.
     */
    public boolean drawCurve(Polygon poly, OutLine outline)
    {
        Polygon noDup = new Polygon();
        Polygon pts = new Polygon();

        // More than two points: duplicates are removed through the outline before conversion.
        if (poly.npoints > 2) {
            outline.removeDuplicatePoint(poly, noDup);

            for (int i = 0; i < noDup.npoints; i++) {
                m_ptLocal1.x = noDup.xpoints[i];
                m_ptLocal1.y = noDup.ypoints[i];
                logicToDevice(m_ptLocal1, m_ptLocal1);
                pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            }
        } else {
            // Two or fewer points: array entries 0 and 1 are converted directly, with no duplicate
            // removal.
            m_ptLocal1.x = poly.xpoints[0];
            m_ptLocal1.y = poly.ypoints[0];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            m_ptLocal1.x = poly.xpoints[1];
            m_ptLocal1.y = poly.ypoints[1];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
        }

        // This check comes after conversion; a zero thickness or missing graphics draws nothing.
        if (outline.getThickness() == 0 || m_cGraphics == null) {
            return false;
        }

        int iStartIdx = 0;
        int iEndIdx = pts.npoints - 1;

        // A single point left after duplicate removal gives the range 0..1.
        if (pts.npoints == 1) {
            iStartIdx = 0;
            iEndIdx = 1;
        }

        /* calculate arrow head and arrow tail */
        int arrow_length = outline.getThickness() * 3;

        // Arrow length is three times the thickness, but at least 15 for thin lines. Thickness 4
        // gives 15, thickness 6 gives 18.
        if (outline.getThickness() < 5) {
            arrow_length = 15;
        }

        // The head is placed on the first segment. lenPt gives the point at arrow_length from
        // point 0 toward point 1.
        if (outline.getArrowHead() != NO_ARROWHEAD) {
            int iFirst = 0;

            if (iFirst < pts.npoints - 1) {
                int len = outline.getLineLength(pts.xpoints[iFirst],
                                                pts.ypoints[iFirst],
                                                pts.xpoints[iFirst + 1],
                                                pts.ypoints[iFirst + 1]);
                Point pt = outline.lenPt(pts.xpoints[iFirst],
                                         pts.ypoints[iFirst],
                                         pts.xpoints[iFirst + 1],
                                         pts.ypoints[iFirst + 1],
                                         len,
                                         arrow_length);
                outline.drawArrowHead(m_cGraphics, pt.x, pt.y,
                                      pts.xpoints[iFirst], pts.ypoints[iFirst],
                                      pts.xpoints[0], pts.ypoints[0],
                                      outline.getArrowHead());

                iStartIdx = iFirst;

                // For every arrow type except 2, the first point is moved to pt, so the stroke
                // starts there instead of at the original end.
                if (outline.getArrowHead() != 2) {
                    pts.xpoints[iFirst] = pt.x;
                    pts.ypoints[iFirst] = pt.y;
                }
            }
        }

        // The tail is placed the same way on the last segment, measured back from the last point.
        if (outline.getArrowTail() != NO_ARROWTAIL) {
            int iLast = pts.npoints - 1;

            if (iLast > 0) {
                int len = outline.getLineLength(pts.xpoints[iLast],
                                                pts.ypoints[iLast],
                                                pts.xpoints[iLast - 1],
                                                pts.ypoints[iLast - 1]);
                Point pt = outline.lenPt(pts.xpoints[iLast],
                                         pts.ypoints[iLast],
                                         pts.xpoints[iLast - 1],
                                         pts.ypoints[iLast - 1],
                                         len,
                                         arrow_length);
                outline.drawArrowHead(m_cGraphics, pt.x, pt.y,
                                      pts.xpoints[iLast], pts.ypoints[iLast],
                                      pts.xpoints[pts.npoints - 1],
                                      pts.ypoints[pts.npoints - 1],
                                      outline.getArrowTail());

                iEndIdx = iLast;

                if (outline.getArrowTail() != 2) {
                    pts.xpoints[iLast] = pt.x;
                    pts.ypoints[iLast] = pt.y;
                }
            }
        }

        // Thick outlines use iStartIdx..iEndIdx and the bCloseCurve flag. Solid style picks the
        // large-curve routine from thickness 8 up and the under-8 outline routine below that.
        if (outline.getThickness() > 1) {
            if (outline.getLineStyle() == 0) {
                if (outline.getThickness() >= 8) {
                    outline.drawLargeSolidCurve(m_cGraphics, pts, iStartIdx,
                                                iEndIdx, bCloseCurve);
                } else {
                    outline.draw8lessThickCurveOutLine(m_cGraphics, pts,
                            iStartIdx, iEndIdx, bCloseCurve);
                }

                return true;
            }

            outline.drawThickCurvePatternLine(m_cGraphics, pts, iStartIdx,
                                              iEndIdx);
            return true;
        }

        // The thin paths always use the full point range.
        int iFrom = 0;
        int iTo = pts.npoints - 1;

        // Thin solid: plain segment by segment. A thin pattern style, or any other thickness that
        // reaches here, uses the thin pattern routine.
        if (outline.getThickness() == 1 && outline.getLineStyle() == 0) {
            for (int i = iFrom; i < iTo; i++) {
                outline.drawLine(m_cGraphics, pts.xpoints[i], pts.ypoints[i],
                                 pts.xpoints[i + 1], pts.ypoints[i + 1],
                                 outline.getLineStyle(), outline.getThickness());
            }

            return true;
        }

        outline.drawThinPatternLine(m_cGraphics, pts, iFrom, iTo);
        return true;
    }

    /**
     * A new BezierCurve is made per call; its result is the flattened polygon for the control
     * points in oPtList.
     */
    private Polygon calCurve(Vector oPtList, int nStep)
    {
        return new BezierCurve().BezierCal(oPtList, nStep);
    }

    /**
     * Note: the control points are converted to device coord in place.
     */
    public boolean fillCurve(Point pt1, Point pt2, Point pt3, Point pt4,
                             Color color)
    {
        // The curve is filled as a polygon in the given color, and the device color is restored.
        // Because the points change in place, passing the same Point objects again converts them a
        // second time.
        if (color == null || m_cGraphics == null) {
            return false;
        }

        int nStep = 50;
        Vector oPtList = new Vector(10, 4);
        logicToDevice(pt1, pt1);
        logicToDevice(pt2, pt2);
        logicToDevice(pt3, pt3);
        logicToDevice(pt4, pt4);
        oPtList.addElement(pt1);
        oPtList.addElement(pt2);
        oPtList.addElement(pt3);
        oPtList.addElement(pt4);
        Color cOldColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(calCurve(oPtList, nStep));
        m_cGraphics.setColor(cOldColor);
        return true;
    }

    /**
     * Builds segments as drawCurve(int[]...) does, but converts each segment's control points here
     * into new Point objects, so the caller's arrays keep their logical values.
     */
    public boolean fillCurve(int[] iPtX, int[] iPtY, int iLen, Color color)
    {
        if (color == null || iPtX == null || iPtY == null || m_cGraphics == null) {
            return false;
        }

        int nStep = 50;
        int nIdx = 0;
        Vector oPtList = new Vector(iLen, iLen + 5);
        Polygon pts = new Polygon();

        // The shared end point of two segments is converted once for each segment, in separate
        // Point objects.
        for (int i = 0; i < (iLen - 1) / 3; i++) {
            Point pt1 = new Point(iPtX[nIdx], iPtY[nIdx]);
            Point pt2 = new Point(iPtX[nIdx + 1], iPtY[nIdx + 1]);
            Point pt3 = new Point(iPtX[nIdx + 2], iPtY[nIdx + 2]);
            Point pt4 = new Point(iPtX[nIdx + 3], iPtY[nIdx + 3]);
            logicToDevice(pt1, pt1);
            logicToDevice(pt2, pt2);
            logicToDevice(pt3, pt3);
            logicToDevice(pt4, pt4);
            oPtList.addElement(pt1);
            oPtList.addElement(pt2);
            oPtList.addElement(pt3);
            oPtList.addElement(pt4);
            Polygon seg = calCurve(oPtList, nStep);

            for (int j = 0; j < seg.npoints; j++) {
                pts.addPoint(seg.xpoints[j], seg.ypoints[j]);
            }

            nIdx += 3;
            oPtList.removeAllElements();
        }

        Color cOldColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(pts);
        m_cGraphics.setColor(cOldColor);
        return true;
    }

    /**
     * Only the non-solid path converts the points in place. A solid color goes to the Color
     * overload, which converts the still-logical points itself.
     */
    public boolean fillCurve(Point pt1, Point pt2, Point pt3, Point pt4,
                             Fill fill)
    {
        if (fill == null || m_cGraphics == null) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            int nStep = 50;
            Vector oPtList = new Vector(10, 4);
            logicToDevice(pt1, pt1);
            logicToDevice(pt2, pt2);
            logicToDevice(pt3, pt3);
            logicToDevice(pt4, pt4);
            oPtList.addElement(pt1);
            oPtList.addElement(pt2);
            oPtList.addElement(pt3);
            oPtList.addElement(pt4);
            Polygon pts = calCurve(oPtList, nStep);

            // XOR and transparent paths as in fillPolygon(Polygon, Fill), using the curve polygon
            // and its bounding box.
            if (fill.getFill().isXORFill()) {
                Rectangle bound = pts.getBoundingBox();
                fill.drawFountFill(m_cGraphics, bound, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(pts);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, bound, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setPolygonParam(pts);
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        pts.getBoundingBox(), POLYGON_OBJ);
            }

            return true;
        } else {
            fillCurve(pt1, pt2, pt3, pt4, fill.getSolidRGBColor());
            return true;
        }
    }

    /**
     * Same segment building as fillCurve(int[], int[], int, Color), then the XOR, transparent or
     * solid path of the other Fill overloads.
     */
    public boolean fillCurve(int[] iPtX, int[] iPtY, int iLen, Fill fill)
    {
        if (fill == null || iPtX == null || iPtY == null || m_cGraphics == null) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            int nStep = 50;
            Vector oPtList = new Vector(iLen, iLen + 5);
            Polygon pts = new Polygon();
            int nIdx = 0;

            for (int i = 0; i < (iLen - 1) / 3; i++) {
                Point pt1 = new Point(iPtX[nIdx], iPtY[nIdx]);
                Point pt2 = new Point(iPtX[nIdx + 1], iPtY[nIdx + 1]);
                Point pt3 = new Point(iPtX[nIdx + 2], iPtY[nIdx + 2]);
                Point pt4 = new Point(iPtX[nIdx + 3], iPtY[nIdx + 3]);
                logicToDevice(pt1, pt1);
                logicToDevice(pt2, pt2);
                logicToDevice(pt3, pt3);
                logicToDevice(pt4, pt4);
                oPtList.addElement(pt1);
                oPtList.addElement(pt2);
                oPtList.addElement(pt3);
                oPtList.addElement(pt4);
                Polygon seg = calCurve(oPtList, nStep);

                for (int j = 0; j < seg.npoints; j++) {
                    pts.addPoint(seg.xpoints[j], seg.ypoints[j]);
                }

                nIdx += 3;
                oPtList.removeAllElements();
            }

            if (fill.getFill().isXORFill()) {
                Rectangle bound = pts.getBoundingBox();
                fill.drawFountFill(m_cGraphics, bound, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(pts);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, bound, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setPolygonParam(pts);
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        pts.getBoundingBox(), POLYGON_OBJ);
            }

            return true;
        } else {
            fillCurve(iPtX, iPtY, iLen, fill.getSolidRGBColor());
            return true;
        }
    }

    // Low level API for custom.
    private boolean m_bMoveTo = false;
    private int m_nStartx,m_nStarty; // start point of line.

    /**
     * Draws one segment in logical coordinates. Both end points are converted before the null
     * check, so m_ptLocal1 and m_ptLocal2 change even when false is returned.
     */
    public boolean drawLine(int x1, int y1, int x2, int y2, OutLine line)
    {
        m_ptLocal1.x = x1;
        m_ptLocal1.y = y1;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_ptLocal2.x = x2;
        m_ptLocal2.y = y2;
        logicToDevice(m_ptLocal2, m_ptLocal2);
        if (line == null ||
            m_cGraphics == null) {
            return false;
        }

        if (line.getLineStyle() == 0) {
            Color oldColor = m_cGraphics.getColor();
            m_cGraphics.setColor(line.getColor());

            // Thin solid lines go through drawSimpleLine with the logical ends, which converts
            // them again and draws in the color just set on the device graphics.
            if (line.getThickness() == 1) {
                drawSimpleLine(x1, y1, x2, y2);
            } else {
                // Thicker solid lines are drawn by drawVLine in device coordinates, then the
                // device color is restored.
                line.drawVLine(m_cGraphics, m_ptLocal1.x, m_ptLocal1.y,
                               m_ptLocal2.x, m_ptLocal2.y);
            }

            m_cGraphics.setColor(oldColor);
        } else {
            // Patterned styles let the outline draw the device segment.
            line.drawLine(m_cGraphics, m_ptLocal1.x, m_ptLocal1.y,
                          m_ptLocal2.x, m_ptLocal2.y);
        }

        return true;
    }

    private int m_nMTStartx,m_nMTStarty;
    private OutLine m_oMTLTOutLine;
    private int m_nLTEndx, m_nLTEndy;

    /**
     * Starts a polyline: records the start point and the outline that the following lineTo calls
     * use. Nothing is drawn until lineTo.
     */
    public boolean moveTo(int startx, int starty, OutLine line)
    {
        m_nMTStartx = startx;
        m_nMTStarty = starty;
        m_oMTLTOutLine = line;

        m_bMoveTo = true;
        return true;
    }

    /**
     * Draws with the outline recorded by moveTo. The first call after moveTo starts at the moveTo
     * point, and later calls start at the previous end. Example: moveTo(0, 0), lineTo(10, 0),
     * lineTo(10, 10) draws (0, 0)-(10, 0), then (10, 0)-(10, 10).
     */
    public boolean lineTo(int endx, int endy, OutLine line)
    {
        m_nLTEndx = endx;
        m_nLTEndy = endy;

        if (m_bMoveTo) {
            drawLine(m_nMTStartx, m_nMTStarty, m_nLTEndx, m_nLTEndy,  m_oMTLTOutLine);
            m_nStartx = m_nLTEndx; //new line start.
            m_nStarty = m_nLTEndy;
            m_bMoveTo = false;
        } else {
            // Without a prior moveTo, the start is whatever the fields hold (0, 0 initially) and
            // the recorded outline is null, so drawLine returns false.
            drawLine(m_nStartx, m_nStarty, m_nLTEndx, m_nLTEndy, m_oMTLTOutLine);
            m_nStartx = endx;
            m_nStarty = endy;
        }

        return true;
    }

    /**
     * @exception NullPointerException line is null.
     */
    public boolean drawLine(Polygon line, OutLine outline)
    {
        // Draws an open polyline with optional arrows at both ends. Points are converted into a
        // new Polygon, so the caller's line keeps its logical values.
        if (outline == null || m_cGraphics == null)
        {
            return false;
        }

        Polygon pts = new Polygon();

        for (int i = 0; i < line.npoints; i++) {
            m_ptLocal1.x = line.xpoints[i];
            m_ptLocal1.y = line.ypoints[i];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            pts.addPoint(m_ptLocal1.x, m_ptLocal1.y);
        }

        int iStartIdx = 0;
        int iEndIdx = pts.npoints - 1;

        /* calculate arrow head and arrow tail */
        int arrow_head = 0;
        int arrow_tail = pts.npoints - 1;
        int arrow_length = outline.getThickness() * 3;

        // Same arrow length rule as drawCurve: at least 15, otherwise three times the thickness.
        if (outline.getThickness() < 5) {
            arrow_length = 15;
        }

        if (outline.getArrowHead() != NO_ARROWHEAD) {
            int dist = arrow_length;

            for (int i = 0; i < pts.npoints - 1; i++) {
                int len = outline.getLineLength(pts.xpoints[i],
                                                pts.ypoints[i],
                                                pts.xpoints[i + 1],
                                                pts.ypoints[i + 1]);

                // dist begins at arrow_length, which is at least 15, so len >= len - dist holds on
                // the first segment. The loop stops at i = 0 and passes len - dist = arrow_length
                // to lenPt. For example, len 40 gives dist 25, and the head point lies 15 along
                // the first segment.
                if (len >= (dist = len - dist)) {
                    Point pt = outline.lenPt(pts.xpoints[i],
                                             pts.ypoints[i],
                                             pts.xpoints[i + 1],
                                             pts.ypoints[i + 1],
                                             len,
                                             (len - dist));
                    outline.drawArrowHead(m_cGraphics, pt.x, pt.y,
                                          pts.xpoints[i], pts.ypoints[i],
                                          pts.xpoints[0], pts.ypoints[0],
                                          outline.getArrowHead());

                    arrow_head = i;

                    // Arrow type 2 keeps the original end point; the other types move the end to
                    // the head point.
                    if (outline.getArrowHead() != 2) {
                        pts.xpoints[i] = pt.x;
                        pts.ypoints[i] = pt.y;
                    }

                    break;
                }
            }
        }

        // The tail mirrors the head, walking back from the last point; by the same argument it
        // stops at the last segment.
        if (outline.getArrowTail() != NO_ARROWTAIL) {
            int dist = arrow_length;

            for (int i = pts.npoints - 1; i > 0; i--) {
                int len = outline.getLineLength(pts.xpoints[i],
                                                pts.ypoints[i],
                                                pts.xpoints[i - 1],
                                                pts.ypoints[i - 1]);

                if (len >= (dist = len - dist)) {
                    Point pt = outline.lenPt(pts.xpoints[i],
                                             pts.ypoints[i],
                                             pts.xpoints[i - 1],
                                             pts.ypoints[i - 1],
                                             len,
                                             (len - dist));
                    outline.drawArrowHead(m_cGraphics, pt.x, pt.y,
                                          pts.xpoints[i], pts.ypoints[i],
                                          pts.xpoints[pts.npoints - 1],
                                          pts.ypoints[pts.npoints - 1],
                                          outline.getArrowTail());

                    arrow_tail = i;

                    if (outline.getArrowTail() != 2) {
                        pts.xpoints[i] = pt.x;
                        pts.ypoints[i] = pt.y;
                    }

                    break;
                }
            }
        }

        // Thick lines are drawn only between the arrow indices; thin lines are drawn over all
        // points by the one-unit routine.
        if (outline.getThickness() > 1) {
            outline.drawThickSolidPatternLine(m_cGraphics, pts, arrow_head,
                                              arrow_tail);
            return true;
        }

        outline.draw1UnitSolidPatternLine(m_cGraphics, pts);
        return true;
    }

    /**
     * polysize holds the number of points of every polygon.
     */
    public boolean drawPolyPolygon(int[] x, int[] y, int[] polysize,
                                   OutLine outline)
    {
        // Splits the flat x and y arrays into polygons of polysize[i] points each, then strokes
        // each with drawPolygon.
        if (x == null || y == null || polysize == null ||
            outline == null) {
            return false;
        }

        int size = polysize.length;
        Vector oPtList = new Vector();
        // The Vector is pre-sized with nulls. insertElementAt(poly, n) shifts those nulls right,
        // so element i is always the i-th completed polygon.
        oPtList.setSize(size + 2);

        int nPoly = 0;
        Polygon poly1 = new Polygon();
        int nLength = 0;
        int nPolyLength = 1;

        for (int i = 0; i < x.length; i++) {
            poly1.addPoint(x[i], y[i]);
            nLength++;
            nPolyLength++;

            // A polygon is complete once it holds polysize[nPoly] points. Example: polysize {3, 4}
            // makes x[0..2] the first polygon and x[3..6] the second.
            if (polysize[nPoly] == nLength) {
                oPtList.insertElementAt(poly1, nPoly);
                poly1 = new Polygon();
                nPoly++;
                nLength = 0;
                nPolyLength = 1;
            }
        }

        for (int i = 0; i < size; i++) {
            Polygon tmp = (Polygon)oPtList.elementAt(i);
            drawPolygon(tmp, outline);
        }

        return true;
    }

    /////////////////////////////
    // fill poly polygon
    public boolean fillPolyPolygon(int[] x, int[] y, int[] polysize, Color color)
    {
        // Builds one combined polygon from all rings and fills it in one AWT call. Under AWT's
        // even-odd rule, overlapping rings cancel, so inner rings show as holes. The device
        // graphics is not checked here.
        if (x == null || y == null || polysize == null ||
            color == null) {
            return false;
        }

        int nBeginPt = 0;
        int nLastPt = 0;
        int nPoly = 0;
        Polygon tmpPo = new Polygon();
        Vector oPoly = new Vector();
        int size = polysize.length;
        oPoly.setSize(size + 2);

        for (int i = 0; i < size; i++) {
            Polygon tmp = new Polygon();

            // Ring i takes polysize[i] points starting where ring i - 1 ended, then repeats its
            // own first point to close.
            for (int j = nBeginPt; j < nBeginPt + polysize[i]; j++) {
                tmp.addPoint(x[j], y[j]);
            }

            tmp.addPoint(tmp.xpoints[0], tmp.ypoints[0]);

            oPoly.insertElementAt(tmp, i);
            nBeginPt += polysize[i];
        }

        // The reference point is the closing point of ring 1, or of ring 0 when there is only one
        // ring. Since each ring is closed, it equals that ring's first point.
        Polygon poly1 = (Polygon)oPoly.elementAt(size > 1 ? 1 : 0);
        nLastPt = poly1.npoints - 1;
        int nLastX = poly1.xpoints[nLastPt];
        int nLastY = poly1.ypoints[nLastPt];

        for (int i = 0; i < size; i++) {
            Polygon tmp = (Polygon)oPoly.elementAt(i);

            for (int j = 0; j < tmp.npoints; j++) {
                tmpPo.addPoint(tmp.xpoints[j], tmp.ypoints[j]);
            }

            // After each ring from index 2 on, the path goes back to that reference point.
            // Example: rings A, B, C give A, B, C and then B's first point.
            if (i >= 2) {
                tmpPo.addPoint(nLastX, nLastY);
            }
        }

        // Only the combined polygon is converted, in place, just before filling.
        logicToDevicePolygon(tmpPo);
        Color cOldColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(tmpPo);
        m_cGraphics.setColor(cOldColor);
        return true;
    }

    public boolean fillPolyPolygon(int[] x, int[] y, int[] polysize, Fill fill)
    {
        // Builds the same combined polygon as the Color overload, then uses the XOR or transparent
        // path with its device bounding box. A solid color goes to the Color overload.
        if (fill == null || x == null || y == null || polysize == null ||
            m_cGraphics == null) {
            return false;
        }

        if (fill.getSolidRGBColor() == null) {
            int nBeginPt = 0;
            int nLastPt = 0;
            int nPoly = 0;
            Polygon tmpPo = new Polygon();
            Vector oPoly = new Vector();
            int size = polysize.length;
            oPoly.setSize(size + 2);

            for (int i = 0; i < size; i++) {
                Polygon tmp = new Polygon();

                for (int j = nBeginPt; j < nBeginPt + polysize[i]; j++) {
                    tmp.addPoint(x[j], y[j]);
                }

                tmp.addPoint(tmp.xpoints[0], tmp.ypoints[0]);

                oPoly.insertElementAt(tmp, i);
                nBeginPt += polysize[i];
            }

            Polygon poly1 = (Polygon)oPoly.elementAt(size > 1 ? 1 : 0);
            nLastPt = poly1.npoints - 1;
            int nLastX = poly1.xpoints[nLastPt];
            int nLastY = poly1.ypoints[nLastPt];

            for (int i = 0; i < size; i++) {
                Polygon tmp = (Polygon)oPoly.elementAt(i);

                for (int j = 0; j < tmp.npoints; j++) {
                    tmpPo.addPoint(tmp.xpoints[j], tmp.ypoints[j]);
                }

                if (i >= 2) {
                    tmpPo.addPoint(nLastX, nLastY);
                }
            }

            logicToDevicePolygon(tmpPo);
            if (fill.getFill().isXORFill()) {
                Rectangle bound = tmpPo.getBoundingBox();
                fill.drawFountFill(m_cGraphics, bound, true); /* enable Xor mode */

                Color cOldColor = m_cGraphics.getColor(); //save color

                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(tmpPo);
                m_cGraphics.setColor(cOldColor);
                fill.drawFountFill(m_cGraphics, bound, false); /* restore from Xor mode */
            } else {
                ((TraFill)(fill.getFill())).setPolygonParam(tmpPo); //filltype=602 for polypolygon
                ((TraFill)(fill.getFill())).setTransFillImage(null);
                ((TraFill)(fill.getFill())).drawTransparentFill(m_cGraphics,
                        tmpPo.getBoundingBox(), POLYGON_OBJ);
            }

            return true;
        } else {
            fillPolyPolygon(x, y, polysize, fill.getSolidRGBColor());
            return true;
        }
    }

    /**
     * Draws at the converted baseline point in the device graphics' current font and color.
     */
    public void drawString(String strText, int x, int y)
    {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawString(strText, m_ptLocal1.x, m_ptLocal1.y);
    }

    /**
     * Draws the text, then the decoration lines chosen by the TEXT_ flags in type, in device
     * pixels and the device color. Example: at device (100, 50), width 40, max ascent 12: the
     * underline is at y 52 from x 100 to 140, the strikeout at 46, the double underline at 51 and
     * 53, and the overscore at 38.
     */
    public void drawString(String str, int x, int y, int type)
    {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawString(str, m_ptLocal1.x, m_ptLocal1.y);

        ///////////////////////////////////////////////////////////
        // draw decoration lines of the text
        Color oldColor = m_cGraphics.getColor();
        // Get font characteristics for current font
        FontMetrics fm = getFontMetrics(m_cGraphics.getFont());
        int x1 = m_ptLocal1.x;
        int y1 = m_ptLocal1.y;
        int u = 0;
        int s = 0;
        int d = 0;
        int baseline = 0;
        // Max ascent of the device font, used for the strikeout and overscore offsets.
        baseline = m_cGraphics.getFontMetrics().getMaxAscent();
        x1 = m_ptLocal1.x;
        y1 = m_ptLocal1.y;

        // Line length comes from metrics for the current font obtained via getFontMetrics. An
        // empty string gives x1 == x2, so no decoration is drawn.
        int x2 = m_ptLocal1.x + fm.stringWidth(str);
        int y2 = m_ptLocal1.y;

        if (x1 != x2) {
            if ((type & TEXT_UNDERLINE) != 0) { // underline
                OutLine l = new OutLine(1, oldColor, 0);
                l.drawLine(m_cGraphics, x1, y1 + 2, x2, y2 + 2);
            }

            if ((type & TEXT_STRIKEOUT) != 0) { // thick line at a third of the ascent
                OutLine l = new OutLine(2, oldColor, 0);
                l.drawLine(m_cGraphics, x1, y1 - baseline / 3, x2, y2 -
                           baseline / 3);
            }

            if ((type & TEXT_DOUBLEUNDER) != 0) { // double underline
                OutLine l = new OutLine(1, oldColor, 0);
                l.drawLine(m_cGraphics, x1, y1 + 1, x2, y2 + 1);
                l.drawLine(m_cGraphics, x1, y1 + 3, x2, y2 + 3); //down
            }

            if ((type & TEXT_OVERSCORE) != 0) { // line at the max ascent
                OutLine l = new OutLine(1, oldColor, 0);
                l.drawLine(m_cGraphics, x1, y1 - baseline, x2, y2 - baseline);
            }
        }
    } //end method

    /**
     * @exception NullPointerException
     */
    public void drawString(String string, Point p)
    {
        // The result goes into m_ptLocal1, so the caller's point is not changed; a null point
        // throws.
        logicToDevice(p, m_ptLocal1);
        m_cGraphics.drawString(string, m_ptLocal1.x, m_ptLocal1.y);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //draw String II (attributes and colors supported.)

    /**
     * @exception NullPointerException
     */
    public void drawString(FontString string, int x, int y)
    {
        // Draws a string made of runs, each run having its own color, font and character count.
        // Each run starts where the previous one ended: its device width is converted back to
        // logical units and added to xOffset. The color is restored at the end; the font stays as
        // the last run's.
        int xOffset = 0;
        int nPos, nStyle;
        int start = 0, end = 0;

        //////////////////////////////
        // save original
        Color cOldColor = getColor();

        int nUnit = string.numFonts();

        for (int i = 0; i < nUnit; i++) {
            //and set to new
            setColor(string.getColor(i));
            setFont(string.getFont(i));

            //draw current string unit
            start = end;
            // Runs are consecutive. Counts of 3 and 5 give substrings [0, 3) and [3, 8).
            end += string.getNumChars(i);
            drawString(string.getSubString(start, end), x + xOffset, y);
            // The width is measured after setFont, so it matches the run just drawn.
            xOffset += getLogicalVal(m_cGraphics.getFontMetrics().stringWidth(string.
                    getSubString(start, end)), true);
        } //end for

        ///////////////////////////
        // restore original
        setColor(cOldColor);
    } //end method

    /**
     * @exception NullPointerException
     */
    public void drawString(FontString string, Point p)
    {
        // Same run layout as the int version, starting at p.
        int xOffset = 0;
        int nPos, nStyle;
        int start = 0, end = 0;

        //////////////////////////////
        // save original
        Color cOldColor = getColor();

        int nUnit = string.numFonts();

        for (int i = 0; i < nUnit; i++) {
            //and set to new
            setColor(string.getColor(i));
            setFont(string.getFont(i));

            //draw current string unit
            start = end;
            end += string.getNumChars(i);
            drawString(string.getSubString(start, end),
                       p.x + xOffset, p.y);
            xOffset += getLogicalVal(m_cGraphics.getFontMetrics().stringWidth(string.
                    getSubString(start, end)), true);
        } //end for

        ///////////////////////////
        // restore original
        setColor(cOldColor);
    } //end method


    /**
     * @exception NullPointerException
     */
    public void drawChars(char[] c, int offset, int length, int axis, int rel)
    {
        // axis and rel are the x and y positions, converted as one point before the device call.
        m_ptLocal1.x = axis;
        m_ptLocal1.y = rel;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawChars(c, offset, length, m_ptLocal1.x, m_ptLocal1.y);
    }

    /**
     * @exception NullPointerException
     */
    public void drawBytes(byte[] d, int offset, int length, int axis, int rel)
    {
        // bytes are taken as chars with a zero high byte
        drawString(new String(d, 0, offset, length), axis, rel);
    }

    /////////////////////////////
    // image

    /**
     * @exception NullPointerException
     */
    public boolean drawImage(Image img, int x, int y, ImageObserver ob)
    {
        // Only the position is converted, so the image is drawn at its natural pixel size.
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        return m_cGraphics.drawImage(img, m_ptLocal1.x, m_ptLocal1.y, ob);
    }

    /**
     * @exception NullPointerException
     */
    public boolean drawImage(Image img, int x, int y, int width, int height,
                             ImageObserver ob)
    {
        // The size is converted with the position, so the image is scaled to the device rectangle.
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        return m_cGraphics.drawImage(img, m_rLocal1.x, m_rLocal1.y,
                                     m_rLocal1.width, m_rLocal1.height, ob);
    }

    /**
     * @exception NullPointerException
     */
    public boolean drawImage(Image img, int x, int y, Color bgcolor,
                             ImageObserver ob)
    {
        // Same as the positioned overload, with bgcolor under any transparent pixels.
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        return m_cGraphics.drawImage(img, m_ptLocal1.x, m_ptLocal1.y, bgcolor,
                                     ob);
    }

    /**
     * @exception NullPointerException
     */
    public boolean drawImage(Image img, int x, int y, int width, int height,
                             Color bgcolor, ImageObserver ob)
    {
        // Scaled form with a background color; position and size are converted together.
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        return m_cGraphics.drawImage(img, m_rLocal1.x, m_rLocal1.y,
                                     m_rLocal1.width, m_rLocal1.height, bgcolor,
                                     ob);
    }
}
