package norbevo;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
* This applet, GIFAnimator, shows an animated GIF file on a page;
* the image animates by itself with this applet as its observer.
*/

public class GIFAnimator extends Applet {

	public void SetName(String s) {
	    m_stName=s;
	}

    public void start() {
        try {
            img=Toolkit.getDefaultToolkit().createImage(new URL(getDocumentBase(), getParameter(m_stName + "_inputfile")));
        } catch (Exception ex) {
            System.out.println("error: GIF inputfile for " + m_stName + " not found");
        }
    }

    public void paint(Graphics g) {
        if (img!=null)
            g.drawImage(img,0,0,this);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void stop() {
        if (img!=null)
            img.flush();
        img=null;
    }

    public String m_stName;
    Image img;
}
