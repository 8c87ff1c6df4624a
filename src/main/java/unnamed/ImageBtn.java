/*
 * An AWT canvas button that shows one of up to four images (normal, pressed, highlight, disabled)
 * and posts an ACTION_EVENT carrying its label when a press is released inside it. The constructor
 * loads each image through LoadImage against the applet's document base and registers it with the
 * MediaTracker under ID 0. It then waits for them and sizes the canvas to the largest image. The
 * mouse handlers swap m_CurrentImg and repaint, and paint draws it. In push-button mode paint also
 * draws a bevel that paint reads from m_bMouseDn.
 */
package unnamed;

import corel.af.util.BNotePix;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.net.URL;

public class ImageBtn extends Canvas
{
    public boolean m_bPushButton;

    Image m_PressedImg;
    Image m_NormalImg;
    Image m_HighlightImg;
    Image m_DisabledImg;
    Image m_CurrentImg;

    public boolean m_bEnabled;
    public boolean m_bMouseDn;

    public static final int BTN_PLAIN = 0;
    public static final int BTN_PUSH = 1;
    public static final int BTN_NOTE = 2;

    String m_label;

    public AudioClip m_sndObj;

    public ImageBtn(String label, String type, String strImgNormal, 
                    String strImgPressed, String strImgDisabled,
                    String strImgHighlight, Applet applet)
    {
        super();

        m_NormalImg = LoadImage(applet, strImgNormal);
        if (m_NormalImg != null)
            tracker.addImage(m_NormalImg, 0);

        // The pressed, disabled and highlight images are loaded only when their names differ from
        // the normal name, ignoring case. Otherwise the field stays null and the handlers keep
        // showing the normal image for that state.
        if (!strImgNormal.equalsIgnoreCase(strImgPressed))
        {
            m_PressedImg = LoadImage(applet, strImgPressed);
            if (m_PressedImg != null)
                tracker.addImage(m_PressedImg, 0);
        }
        if (!strImgNormal.equalsIgnoreCase(strImgDisabled))
        {
            m_DisabledImg = LoadImage(applet, strImgDisabled);
            if (m_DisabledImg != null)
                tracker.addImage(m_DisabledImg, 0);

        }
        if (!strImgNormal.equalsIgnoreCase(strImgHighlight))
        {
            m_HighlightImg = LoadImage(applet, strImgHighlight);
            if (m_HighlightImg != null)
                tracker.addImage(m_HighlightImg, 0);

        }
        try { 
            // Blocks until every image tracked under ID 0 finishes, errors or is aborted, so the
            // size queries below see loaded images.
            tracker.waitForID(0); 
        } catch(Exception e) {}
        // The second argument to statusID starts loading any image that is not yet loading.
        // ERRORED is set if any ID 0 image failed.
        if ((tracker.statusID(0, true) & MediaTracker.ERRORED) != 0)
        { // error, one of the images failed to load
            // type must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. The pixel-array fallback applies only to BTN_NOTE.
            if (Integer.valueOf(type).intValue() == BTN_NOTE)
            {
                // Normal and highlight share one generated image, and pressed and disabled are
                // cleared, so the note button looks the same in every state.
                m_NormalImg = m_HighlightImg = loadNoteBitmapClass(applet);
                m_DisabledImg = null;
                m_PressedImg = null;
            }
        }

        // The canvas takes the largest width and height over the non-null images. For example,
        // normal 40x20 and pressed 42x22 give 42x22.
        int width = m_NormalImg.getWidth(this);
        int height = m_NormalImg.getHeight(this);
        if (m_PressedImg != null)
        {
            width = Math.max(width, m_PressedImg.getWidth(this));
            height = Math.max(height, m_PressedImg.getHeight(this));
        }
        if (m_DisabledImg != null)
        {
            width = Math.max(width, m_DisabledImg.getWidth(this));
            height = Math.max(height, m_DisabledImg.getHeight(this));
        }
        if (m_HighlightImg != null)
        {
            width = Math.max(width, m_HighlightImg.getWidth(this));
            height = Math.max(height, m_HighlightImg.getHeight(this));
        }

        m_CurrentImg = m_NormalImg;
        m_label = label;

        m_bEnabled = true;
        m_bMouseDn = false;
        m_bPushButton = false;

        // The size is set before SetPushButton, because that method grows the current size by 4 in
        // each direction. Any type above 0, push or note, gets the bevel. For example, 42x22
        // becomes 46x26.
        resize(width, height);
        if (Integer.valueOf(type).intValue() > 0)
            SetPushButton();

        DrawButton();
    }

    /**
     * This field initializer runs before the constructor body, so the tracker exists when the
     * constructor adds images to it.
     */
    MediaTracker tracker = new MediaTracker(this);
    /**
     * Returns null when the name is null or the literal text "null" in any case. Otherwise it asks
     * the applet for the image relative to the document base.
     */
    public Image LoadImage(Applet applet, String strImagename)
    {
        URL url = applet.getDocumentBase();
        Image retImage = null;

        if (strImagename != null &&
            !strImagename.equalsIgnoreCase("null"))
        {
            retImage = applet.getImage(url, strImagename);
            if (retImage == null)
            {
                // we could not find it, so let's try variations around the given name
                if (strImagename.endsWith(".gif")) {
                    // The base name is cut at the first dot. For example, "icons/save.gif" retries
                    // as "icons/save.GIF" and then as "icons/save.Gif".
                    String strFile = strImagename.substring(0, strImagename.indexOf('.'));
                    System.out.println("File=" + strFile);
                    retImage = applet.getImage(url, strFile + ".GIF");
                    if (retImage == null) {
                        retImage = applet.getImage(url, strFile + ".Gif");
                    }
                }
            }
        }
        return retImage;
    }

    /**
     * Builds an image from BNotePix's pixel array, read row by row from offset 0 with a scan width
     * equal to the image width. The array must hold at least width times height entries.
     */
    private Image loadNoteBitmapClass(Applet applet)
    {
        BNotePix notePix = new BNotePix();

        // create a memory image source from the pixel array
        MemoryImageSource imSrc = new MemoryImageSource(
            notePix.width,            // width
            notePix.height,           // height
            notePix.PixArray,         // pixels 
            0,                        // offset 
            notePix.width);           // scan
        // return the image
        return applet.createImage(imSrc);
    }

    /**
     * Always returns to the normal image, even if the pointer is over the button.
     */
    public void enable()
    {
        m_bEnabled = true;
        m_CurrentImg = m_NormalImg;
        repaint();
    }

    /**
     * When there is no disabled image, the current image stays as it is. Clearing m_bEnabled still
     * stops the enter, exit and down handlers from changing it.
     */
    public void disable()
    {
        m_bEnabled = false;
        if (m_DisabledImg != null)
        {
            m_CurrentImg = m_DisabledImg;
            repaint();
        }
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        if (m_bEnabled && m_CurrentImg != m_NormalImg)
        {
            m_CurrentImg = m_NormalImg;
            repaint();
        }
        return true;
    }
    public boolean mouseEnter(Event evt, int x, int y)
    {
        if (m_bEnabled && m_HighlightImg != null &&
            m_CurrentImg != m_HighlightImg)
        {
            m_CurrentImg = m_HighlightImg;
            repaint();
        }
        return true;
    }
    /**
     * For a push button, the repaint redraws the bevel as sunken, because paint reads m_bMouseDn.
     */
    public boolean mouseDown(Event evt, int x, int y)
    {
        if (m_bEnabled)
        {
            m_bMouseDn = true;

            if (m_PressedImg != null)
            {
                m_CurrentImg = m_PressedImg;
                repaint();
            }
            if (m_bPushButton)
                repaint();
        }

        return true;
    }
    public boolean mouseUp(Event evt, int x, int y)
    {
        // The check uses m_bMouseDn, not m_bEnabled, so a press begun while enabled still
        // completes. A release outside the bounds resets the image but posts no action.
        if (m_bMouseDn)
        {
            m_bMouseDn = false;
            m_CurrentImg = m_NormalImg;
            repaint();
            if (x >= 0 && y >= 0 && x < size().width && y < size().height)
                postEvent(new Event(this, Event.ACTION_EVENT, m_label));
        }
        return true;
    }
    void DrawButton()
    {
        // getGraphics returns null before the component has a peer. In that case nothing is drawn
        // until AWT calls paint.
        Graphics g = getGraphics();
        if (g != null) {
            paint(g);
        }
    }

    void SetPushButton()
    {
        Dimension size = size();
        resize(size.width + 4 , size.height + 4);
        m_bPushButton = true;
    }

    public void paint(Graphics g)
    {
        if (m_bPushButton)
        {
            Dimension size = size();
            drawFrame(g, size.width, size.height, m_bMouseDn);	
            // The 2-pixel offset leaves room for the 2-pixel bevel that SetPushButton's extra 4
            // pixels provide.
            g.drawImage(m_CurrentImg, 2, 2, this);
        }
        else
            g.drawImage(m_CurrentImg, 0, 0, this);
    }

    /**
     * Draws a 2-pixel bevel. The top and left edges are white and the bottom and right edges dark
     * gray when up; the colors swap when down.
     */
    void drawFrame(Graphics g, int dx, int dy, boolean down) 
    { 
        // top shadows... & left
        if (down)
            g.setColor(Color.darkGray);
        else
            g.setColor(Color.white);

        g.drawLine(0, 0, dx-1, 0);
        g.drawLine(0, 1, dx-2, 1);
        g.drawLine(0, 0, 0, dy-1);
        g.drawLine(1, 0, 1, dy-2);

        // bottom shadows... & right
        if (down)
            g.setColor(Color.white);
        else
            g.setColor(Color.darkGray);

        g.drawLine(0, dy-1, dx, dy-1);
        g.drawLine(1, dy-2, dx, dy-2);
        g.drawLine(dx-1, 0, dx-1, dy);
        g.drawLine(dx-2, 1, dx-2, dy);
    }

    /**
     * Unlike Component's default, this override does not repaint as image data arrives. Returning
     * true keeps asking AWT for updates.
     */
    public boolean imageUpdate(Image img, int infoflags, 
            int x, int y, int w, int h)
    {
        return true;
    }

    public String getLabel()
    {
        return m_label;
    }

    public void setLabel(String l) 
    {
        m_label = l;
    }

    protected String paramString()
    {
        return super.paramString() + " Label=" + m_label;
    }
}
