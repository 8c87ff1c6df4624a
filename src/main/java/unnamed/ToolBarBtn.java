/*
 * A toolbar button canvas whose image is fetched from the owning VToolbar by id. It has three
 * states: raised while hovered, pressed while held, and normal otherwise. The buttons share the
 * toolbar's PrevButton field, so entering or pressing one button resets the previous button to
 * normal. mouseEnter sets the toolbar tip and mouseExit clears it. init must run before any event,
 * because the handlers dereference m_ToolBar.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

class ToolBarBtn extends Canvas
{
    VToolbar m_ToolBar;
    Image m_BtnImg;
    public boolean m_bEnabled = true;

    public static final int BTN_RAISED = -1;
    public static final int BTN_NORMAL = 0;
    public static final int BTN_PRESSED = 1;

    /**
     * Starts as 0, which is BTN_NORMAL.
     */
    int iBtnState;

    String m_strId;
    String m_strTip;

    public void init(String strId, String strTip, VToolbar toolbar)
    {
        m_ToolBar = toolbar;
        m_BtnImg = m_ToolBar.getButtonImage(strId);
        m_strId = strId;
        m_strTip = strTip;

        // Every button takes the toolbar's shared default size, whatever its image size.
        resize(VToolbar.DEFAULT_BUTTON_SIZE.width,
            VToolbar.DEFAULT_BUTTON_SIZE.height);

        DrawButton();
    }

    /**
     * Only affects whether mouseDown presses and whether the raised frame is drawn. Neither method
     * repaints.
     */
    public void enable()
    {
        m_bEnabled = true;
    }

    public void disable()
    {
        m_bEnabled = false;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        iBtnState = BTN_NORMAL;
        m_ToolBar.clearTip(m_strTip);
        repaint();
        return true;
    }
    public boolean mouseEnter(Event evt, int x, int y)
    {
        // A disabled button still enters the raised state, but drawFrame paints it light gray, so
        // it looks flat.
        iBtnState = BTN_RAISED;
        if (m_ToolBar.PrevButton != null &&
            m_ToolBar.PrevButton != this)
        {
            m_ToolBar.PrevButton.iBtnState = BTN_NORMAL;
            m_ToolBar.PrevButton.repaint();
        }
        m_ToolBar.setTip(m_strTip);
        m_ToolBar.PrevButton = this;
        repaint();
        return true;
    }
    public boolean mouseDown(Event evt, int x, int y)
    {

        if (m_ToolBar.PrevButton != null &&
            m_ToolBar.PrevButton != this)
        {
            m_ToolBar.PrevButton.iBtnState = BTN_NORMAL;
            m_ToolBar.PrevButton.repaint();
        }
        // PrevButton moves to this button even when it is disabled, so a later enter on another
        // button resets it.
        m_ToolBar.PrevButton = this;
        if (m_bEnabled)
        {
            iBtnState = BTN_PRESSED;
            repaint();
        }
        return true;
    }
    public boolean mouseUp(Event evt, int x, int y)
    {
        if (iBtnState == BTN_PRESSED)
        {
            // A release outside the bounds posts nothing. In both cases the button returns to
            // raised, not normal.
            if (x >= 0 && y >= 0 && x < size().width && y < size().height)
                postEvent(new Event(this, Event.ACTION_EVENT, m_strId));
            iBtnState = BTN_RAISED;
            repaint();
        }
        return true;
    }

    public void DrawButton()
    {
        Graphics g = getGraphics();
        if (g != null)
            paint(g);
        else
            repaint();
    }

    public void paint(Graphics g)
    {
        Dimension size = size();
        // The image sits at (1,1) inside the 1-pixel frame.
        g.drawImage(m_BtnImg, 1, 1, /*ImageObserver*/this);
        drawFrame(g, size.width, size.height);
    }

    void drawFrame(Graphics g, int dx, int dy) 
    { 
        // Pressed draws dark top-left and white bottom-right edges, and enabled raised draws the
        // reverse. Every other case draws all edges light gray, which looks flat.
        if (iBtnState == BTN_PRESSED)
            g.setColor(Color.darkGray);
        else if (iBtnState == BTN_RAISED && m_bEnabled)
            g.setColor(Color.white);
        else
            g.setColor(Color.lightGray);

        g.drawLine(0, 0, dx-1, 0);
        g.drawLine(0, 0, 0, dy-1);

        if (iBtnState == BTN_PRESSED)
            g.setColor(Color.white);
        else if (iBtnState == BTN_RAISED && m_bEnabled)
            g.setColor(Color.darkGray);
        else
            g.setColor(Color.lightGray);

        g.drawLine(0, dy-1, dx, dy-1);
        g.drawLine(dx-1, 0, dx-1, dy);
    }
}
