/*
 * Wraps an AWT Graphics held in m_cGraphics and forwards color, font, clip and paint-mode calls to
 * it, returning null or doing nothing when no Graphics is set. The first time a Graphics with a
 * clip rect wider than one pixel arrives, through the constructor or InitCgeGraphics, a one-time
 * probe fills static flags shared by all instances. These record whether the browser is Netscape
 * and whether a nested Graphics reports its clip rect at origin 0. When Netscape is detected,
 * colors and fonts are rebuilt before being set, and the wrapped Graphics is not disposed.
 */
package corel.af.advgraphics;

import corel.af.util.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  GraphicsBase class provides a basis for graphics classes built on
 *  advanced coordinates.
 *  Based on AWT <code>Graphics</code> methods, with workarounds for
 *  browser specific behaviour.
 *
 * @see java.awt.Graphics
 */
public class GraphicsBase extends AdvCoordinates
{
   /**
    * GraphicsBase is only a superclass for other graphics classes.
    */
    public GraphicsBase()
    {
        m_cGraphics = null;
    }

   /**
    * GraphicsBase is only a superclass for other graphics classes.
    */
    public GraphicsBase(Graphics cGraphics)
    {
        m_cGraphics = cGraphics;

        // The probe needs a real clip rect. A null or one-pixel clip leaves the checked flag
        // false, so a later Graphics can run it.
        if (!m_bSpecialBrowserConditionsChecked
            && (cGraphics != null)
            && (cGraphics.getClipRect() != null)
            && (cGraphics.getClipRect().width > 1))
        {
            if (RuntimeEnvironment.getBrowser() == RuntimeEnvironment.BROWSER_NETSCAPE)
            {
                m_bIsRunningInNetscape = true;
            }
            // detect browsers whose nested graphics report clip rects relative to themselves
            Rectangle aRect = cGraphics.getClipRect();
            // Example: with the parent clip at x 10, the 1x1 child sits at 11; if its clip rect
            // then reports x 0, the nested flag is set.
            Graphics TestGraphics = cGraphics.create(aRect.x + 1, aRect.y + 1, 1, 1);
            aRect = TestGraphics.getClipRect();
            // The probe child is released at once so it does not outlive the check.
            TestGraphics.dispose();
            if (aRect.x == 0)
            {
                m_bBrowserNestedClipRect = true;
            }
            m_bSpecialBrowserConditionsChecked = true;
        }
    }

    /**
     * Lets an instance be reused with another Graphics: the superclass initializer runs first,
     * then the same one-time probe as the constructor.
     */
    public void InitCgeGraphics(Graphics cGraphics)
    {
        super.InitAdvCoordinates();
        m_cGraphics = cGraphics;

        if (!m_bSpecialBrowserConditionsChecked
            && (cGraphics != null)
            && (cGraphics.getClipRect() != null)
            && (cGraphics.getClipRect().width > 1))
        {
            if (RuntimeEnvironment.getBrowser() == RuntimeEnvironment.BROWSER_NETSCAPE)
            {
                m_bIsRunningInNetscape = true;
            }
            Rectangle aRect = cGraphics.getClipRect();
            Graphics TestGraphics = cGraphics.create(aRect.x + 1, aRect.y + 1, 1, 1);
            aRect = TestGraphics.getClipRect();
            TestGraphics.dispose();
            if (aRect.x == 0)
            {
                m_bBrowserNestedClipRect = true;
            }
            m_bSpecialBrowserConditionsChecked = true;
        }
    }

    public Graphics getGraphics()
    {
        return m_cGraphics;
    }

    public void dispose()
    {
        if (m_cGraphics != null)
        {
            // Under Netscape the Graphics is never disposed. The reference is kept either way, so
            // a second call disposes it again.
            if (!m_bIsRunningInNetscape)
            {
                m_cGraphics.dispose();
            }
        }
    }

    /**
     * Runs dispose when the object is collected, with the same Netscape exclusion.
     */
    public void finalize()
    {
        if (m_cGraphics != null)
        {
            if (!m_bIsRunningInNetscape)
            {
                dispose();
            }
        }
    }

    public void setColor(Color cColor)
    {
      if ((cColor != null) && (m_cGraphics != null))
      {
        if (m_bIsRunningInNetscape)
        {
          // Passes a new Color with the same ARGB value instead of the caller's instance.
          m_cGraphics.setColor(new Color(cColor.getRGB()));
        }
        else
        {
          m_cGraphics.setColor(cColor);
        }
      }
    }

    public Color getColor()
    {
      Color cColor = null;

      if (m_cGraphics != null)
      {
        cColor = m_cGraphics.getColor();
      }

        return cColor;
    }

    public Rectangle getClipRect()
    {
        Rectangle aRect = null;

        if (m_cGraphics != null)
            aRect = m_cGraphics.getClipRect();

        return aRect;
    }

    public void setXORMode(Color cColor)
    {
        if (m_cGraphics != null)
        {
            m_cGraphics.setXORMode(cColor);
        }
    }

    public void setPaintMode()
    {
        if (m_cGraphics != null)
        {
            m_cGraphics.setPaintMode();
        }
    }

    public Font getFont()
    {
        if (m_cGraphics != null)
        {
            return m_cGraphics.getFont();
        }
        return null;
    }

    public void setFont(Font aFont)
    {
      if (m_cGraphics != null)
      {
        if (m_bIsRunningInNetscape)
        {
          if (aFont != null)
          {
             // Rebuilt from name, style and size only, while the metrics below are taken for the
             // font the caller passed.
             Font newFont = new Font(aFont.getName(),
                                       aFont.getStyle(),
                                       aFont.getSize());
             m_cGraphics.setFont(newFont);
             m_fontMetrics = m_cGraphics.getFontMetrics(aFont);
          }
          else
          {
             m_cGraphics.setFont(null);
             m_fontMetrics = null;
          }
        }
        else
        {
          if (aFont != null)
          {
            m_cGraphics.setFont(aFont);
            m_fontMetrics = m_cGraphics.getFontMetrics(aFont);
          }
          else
          {
            m_cGraphics.setFont(null);
            m_fontMetrics = null;
          }
        }
      }
    }

    /**
     * Lazily caches metrics for the current font when setFont has not already stored them.
     */
    public FontMetrics getFontMetrics()
    {
        if ((m_fontMetrics == null) && (m_cGraphics != null))
        {
          m_fontMetrics = m_cGraphics.getFontMetrics();
        }
        return m_fontMetrics;
    }

    /**
     * Not cached: each call asks the Graphics afresh.
     */
    public FontMetrics getFontMetrics(Font aFont)
    {
      if (m_cGraphics != null)
      {
        return m_cGraphics.getFontMetrics(aFont);
      }
      else
      {
        return null;
      }
    }

  protected Graphics m_cGraphics;
  protected FontMetrics m_fontMetrics;

  /**
   * Static, so once m_bSpecialBrowserConditionsChecked is true the probe results hold for every
   * instance.
   */
  static boolean m_bBrowserNestedClipRect     = false;
  static boolean m_bIsRunningInNetscape       = false;
  static boolean m_bSpecialBrowserConditionsChecked = false;
}
