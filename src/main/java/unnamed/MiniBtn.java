/*
 * A fixed 10x10 light gray canvas button whose 2-pixel bevel sinks while the mouse is held. It
 * posts an ACTION_EVENT carrying its label when the press is released inside its bounds. mouseDown
 * and mouseUp set m_bMouseDn and repaint, and paint reads that flag to choose the bevel colors.
 */
package unnamed;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class MiniBtn extends Canvas
{
    private int m_nNormalBtn;
    private int m_nPressedBtn = 1;

    /**
     * m_nNormalBtn has no initializer and is declared first, so it is 0 here. The index starts at
     * 0 and the pressed index is 1.
     */
    private int m_nCurrentBtn = m_nNormalBtn;

    public boolean m_bMouseDn;                                        

    String m_label;

    public AudioClip m_sndObj;                                       

    /**
     * Barista is the owning applet, handed in by the constructor.
     */
    Barista   m_Applet;

    int m_nBtnWidth = 10;
    int m_nBtnHeight = 10;

    public MiniBtn(String label, Barista applet)
    {
        super();

        m_label = label;
        m_Applet = applet;
        m_bMouseDn = false;

        resize(m_nBtnWidth, m_nBtnHeight);
        DrawButton();
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        // Unlike ImageBtn, there is no enabled check, so every press sinks the button.
        m_bMouseDn = true;

        m_nCurrentBtn = m_nPressedBtn;
        repaint();

        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        if (m_bMouseDn)
        {
            m_bMouseDn = false;
            m_nCurrentBtn = m_nNormalBtn;
            repaint();

            // Dragging off before release cancels the action but still restores the raised look.
            if (x >= 0 && y >= 0 && x < size().width && y < size().height)
                postEvent(new Event(this, Event.ACTION_EVENT, m_label));
        }
        return true;
    }
    void DrawButton()
    {
        Graphics g = getGraphics();
        if (g != null) {
            paint(g);
        }
    }

    public void paint(Graphics g)
    {
        g.setColor(Color.lightGray);
        // Fills and frames using the fixed 10x10 fields, not size(), so a resized canvas is
        // painted only in its top-left 10x10 area.
        g.fillRect(0, 0, m_nBtnWidth, m_nBtnHeight);

        drawFrame(g, m_nBtnWidth, m_nBtnHeight, m_bMouseDn);
    }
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

        // Lines end at dx-1 and dy-1, so for 10x10 every edge stays within pixels 0 to 9.
        g.drawLine(0, dy-1, dx-1, dy-1);
        g.drawLine(1, dy-2, dx-2, dy-2);
        g.drawLine(dx-1, 0, dx-1, dy-1);
        g.drawLine(dx-2, 1, dx-2, dy-2);
    }
}
