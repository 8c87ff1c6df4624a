/*
 * Adapts an AdvGraphics to the plain AWT Graphics API. The constructor keeps a copy of the
 * AdvGraphics and the Graphics beneath it, and the drawing, attribute, clip and image calls are
 * forwarded unchanged to that Graphics. Each forwarder does nothing, or returns null or false,
 * when no Graphics is held. m_logicBounds is carried into copies made by create and lets
 * getAdvGraphics hand back an AdvGraphics limited to those bounds. dispose releases nothing, so
 * the wrapped Graphics stays open after the wrapper is done.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 *  Graphics wrapper that delegates to the graphics of an AdvGraphics.
 */
public class GraphicsEx extends Graphics
{
  /**
   * Target of the forwarding calls, taken from the AdvGraphics passed to the constructor.
   */
  Graphics      m_graphics;
  /**
   * The constructor stores a copy here, and create builds new wrappers from it.
   */
  AdvGraphics   m_advGraphics;

  /**
   * Logic-space rectangle used by getAdvGraphics; null means no bounds.
   */
  Rectangle     m_logicBounds;

  /**
   * The copy is built from this wrapper's AdvGraphics copy and shares the same bounds Rectangle
   * object rather than a clone.
   */
  public Graphics create()
  {
        GraphicsEx newGraphics = new GraphicsEx(m_advGraphics);
        newGraphics.m_logicBounds = m_logicBounds;
        return newGraphics;
    }

    /**
     * The new wrapper's Graphics is shifted by x, y and clipped to width by height from its new
     * origin. It is used without a null check, so a wrapper with no Graphics fails here. The logic
     * bounds are passed on unchanged, not offset.
     */
    public Graphics create(int x, int y, int width, int height)
    {
        GraphicsEx newGraphics = new GraphicsEx(m_advGraphics);
        newGraphics.m_graphics.translate(x, y);
        newGraphics.m_graphics.clipRect(0, 0, width, height);
        newGraphics.m_logicBounds = m_logicBounds;
        return newGraphics;
    }

  public AdvGraphics  getAdvGraphics()
  {
    // Example: bounds of 10, 20, 100, 50 give an AdvGraphics created at those four values; without
    // bounds a plain copy is returned.
    if( m_logicBounds != null)
        return m_advGraphics.create(m_logicBounds.x, m_logicBounds.y, m_logicBounds.width, m_logicBounds.height);
    else
        return m_advGraphics.create();
  }

  public void   setLogicBounds(Rectangle bounds)
  {
    // Stores a copy, so later changes to the caller's Rectangle have no effect here.
    m_logicBounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
  }

  /**
   * Nothing is released; the wrapped Graphics stays usable after this call.
   */
  public void dispose()
  {
  }

  /**
   * The Graphics is read from the AdvGraphics passed in, not from the copy stored in
   * m_advGraphics.
   */
  public GraphicsEx( AdvGraphics advGraphics)
  {
    m_advGraphics = advGraphics.create();
    m_logicBounds = null;
    m_graphics = advGraphics.getGraphics();
  }


  ///////////////////////////////////////////////////////////////////////////
  //
  // Coordinate transformation processing
  //
  ///////////////////////////////////////////////////////////////////////////
  public void translate(int x,int y)
  {
    // The shift is applied to the wrapped Graphics itself, so it persists for all later calls
    // through this wrapper.
    if(m_graphics != null)
    {
      m_graphics.translate(x, y);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Attributes processing
  //
  ///////////////////////////////////////////////////////////////////////////
  public Color    getColor()
  {
    // Null here means no Graphics is held, not that the Graphics has no color.
    if(m_graphics != null)
        return m_graphics.getColor();
    else
        return null;
  }

  public void     setColor(Color color)
  {
    if (m_graphics != null)
        m_graphics.setColor(color);
  }

  public void     setPaintMode()
  {
    if(m_graphics != null)
        m_graphics.setPaintMode();
  }

  public void     setXORMode(Color color)
  {
    if (m_graphics != null)
        m_graphics.setXORMode( color);
  }

  public Font     getFont()
  {
    if (m_graphics != null)
        return m_graphics.getFont();
    else
        return null;
  }

  public void     setFont(Font font)
  {
    if(m_graphics != null)
        m_graphics.setFont(font);
  }


  public FontMetrics  getFontMetrics()
  {
    if (m_graphics != null)
        return m_graphics.getFontMetrics();
    else
        return null;
  }

  public FontMetrics  getFontMetrics(Font font)
  {
    if (m_graphics != null)
        return m_graphics.getFontMetrics(font);
    else
        return null;
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Clipping processing
  //
  ///////////////////////////////////////////////////////////////////////////
  public Rectangle getClipRect()
  {
      // Without a Graphics, both clip queries return null, the same value a Graphics reports when
      // no clip is set, so callers cannot tell the two apart.
      if(m_graphics != null)
      return m_graphics.getClipRect();
      else
          return null;
  }

  public Rectangle getClipBounds()
  {
      if(m_graphics != null)
      return m_graphics.getClipBounds();
      else
          return null;
  }

  /**
   * clipRect narrows the current clip, while setClip below replaces it.
   */
  public void clipRect(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.clipRect(x, y, width, height);
    }

  public void setClip(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.setClip(x, y, width, height);
  }

  public Shape getClip()
  {
    if (m_graphics != null)
        return m_graphics.getClip();
    else
        return null;
  }

  public void setClip(Shape clip)
  {
    if (m_graphics != null)
        m_graphics.setClip(clip);
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Graphics operations processing
  //
  ///////////////////////////////////////////////////////////////////////////
  public void copyArea(int x,int y,int width,int height, int dx,int dy)
  {
    // Copies within the wrapped Graphics' surface, in its current translated coordinates.
    if(m_graphics != null)
        m_graphics.copyArea(x, y, width, height, dx, dy);
  }

  public void drawLine(int x1,int y1,int x2,int y2)
  {
    if (m_graphics != null)
        m_graphics.drawLine(x1, y1, x2, y2);
  }

  public void fillRect(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.fillRect( x, y, width, height);
  }

  public void drawRect(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.drawRect(x, y, width, height);
  }

  public void clearRect(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.clearRect(x, y, width, height);
  }

  public void drawRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight)
  {
    if (m_graphics != null)
        m_graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public void fillRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight)
  {
    if (m_graphics != null)
        m_graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }
  public void draw3DRect(int x,int y,int width,int height,boolean raised)
  {
    if (m_graphics != null)
        m_graphics.draw3DRect( x, y, width, height, raised);
  }

  public void fill3DRect(int x,int y,int width,int height,boolean raised)
  {
    if (m_graphics != null)
        m_graphics.fill3DRect( x, y, width, height, raised);
  }

  public void drawOval(int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.drawOval(x, y, width, height);
  }

  public void fillOval( int x,int y,int width,int height)
  {
    if (m_graphics != null)
        m_graphics.fillOval( x, y, width, height);
  }

  public void drawArc(int x,int y,int width,int height,int startAngle,int arcAngle)
  {
    if (m_graphics != null)
        m_graphics.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public void fillArc( int x,int y,int width,int height,int  startAngle, int arcAngle)
  {
    if (m_graphics != null)
        m_graphics.fillArc( x, y, width, height, startAngle, arcAngle);
  }

  public void drawPolyline( int xPoints[], int yPoints[], int nPoints)
  {
     if (m_graphics != null)
        m_graphics.drawPolyline( xPoints, yPoints, nPoints);
  }

  public void drawPolygon( int xPoints[], int yPoints[], int nPoints)
  {
     if (m_graphics != null)
        m_graphics.drawPolygon( xPoints, yPoints, nPoints);
  }

  public void drawPolygon( Polygon p)
  {
      if(m_graphics != null)
        m_graphics.drawPolygon(p);
  }

  public void fillPolygon( int xPoints[],int yPoints[],int nPoints)
  {
    if(m_graphics != null)
        m_graphics.fillPolygon(xPoints, yPoints, nPoints);
  }

  public void fillPolygon( Polygon p)
  {
      if(m_graphics != null)
        m_graphics.fillPolygon(p);
  }

  /**
   * Text is drawn with the font and color last set on the wrapped Graphics through setFont and
   * setColor.
   */
  public void drawString(String str, int x, int y)
  {
    if (m_graphics != null)
        m_graphics.drawString(str, x, y);
  }

  public void drawString(AttributedCharacterIterator iterator, int x, int y)
  {
    if (m_graphics != null)
        m_graphics.drawString(iterator, x, y);
  }

  public void drawChars(char data[],int offset,int length,int x,int y)
  {
      if (m_graphics != null)
        m_graphics.drawChars(data, offset, length, x, y);
  }

  public void drawBytes(byte data[],int offset,int length,int x,int y)
  {
      if (m_graphics != null)
        m_graphics.drawBytes(data, offset, length, x, y);
  }

  /**
   * Returns false both when no Graphics is held and when the delegate reports the image as still
   * changing, so false alone does not say which.
   */
  public boolean drawImage(Image img,int x,int y,ImageObserver observer)
  {
      boolean ok = false;;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, x, y,observer);

      return ok;
  }


  public boolean drawImage(Image img,int x,int y,int width,int height,ImageObserver observer)
  {
      boolean ok = false;;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, x, y,width, height, observer);

      return ok;
  }


  public boolean drawImage(Image img,int x,int y,Color bgColor,ImageObserver observer)
  {
      boolean ok = false;;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, x, y,bgColor,observer);

      return ok;
  }

  public boolean drawImage(Image img,int x,int y,int width,int height,Color bgColor,ImageObserver observer)
  {
      boolean ok = false;;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, x, y,width, height,bgColor, observer);

      return ok;
  }

  /**
   * The source corners sx1..sy2 map onto the destination corners dx1..dy2, and the wrapped
   * Graphics does the scaling.
   */
  public boolean drawImage(Image img,int dx1,int dy1,int dx2,int dy2,int sx1,int sy1,int sx2,int sy2,ImageObserver observer)
  {
      boolean ok = false;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);

      return ok;
  }

  public boolean drawImage(Image img,int dx1,int dy1,int dx2,int dy2,int sx1,int sy1,int sx2,int sy2,Color bgColor,ImageObserver observer)
  {
      boolean ok = false;

      if (m_graphics != null)
        ok =  m_graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgColor, observer);

      return ok;
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Miscellaneous
  //
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    // Describes the wrapped Graphics rather than this wrapper, and is null when none is held.
    if(m_graphics != null)
        return m_graphics.toString();
    else
        return null;
  }
}
