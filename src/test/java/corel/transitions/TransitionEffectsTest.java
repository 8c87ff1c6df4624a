/*
 * Drives each transition type from 1 to 53, with each direction its class reads, through a
 * two-page sequence on an offscreen image, then counts the pixels in a check rectangle that are
 * not the new page's colour. Each run gets its own daemon thread and five seconds, so a hanging
 * effect is reported instead of blocking the suite. All failures are gathered into one list, so a
 * single assertion shows every bad type and direction together. One more case draws an image that
 * cannot load and expects the draw to return.
 */
package corel.transitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Every effect, driven through Transition.DoTransition as VDoc does it, ends with the new page over its whole bounds. */
class TransitionEffectsTest {
    /**
     * Blue for the page before and red for the page after; any pixel still blue or only partly
     * drawn is counted as wrong.
     */
    static final int OLD = 0x0000FF, NEW = 0xFF0000;
    /** The directions the class of a type reads; 0 takes its default branch. */
    static int[] directions(int type) {
        // Each list starts with 0 so the default branch is run too; for example, type 30 is run
        // with directions 0 and 6.
        switch (type) {
            case 1: case 3: case 17: case 23: case 28: case 31: case 37: case 43: case 51: return new int[] {0, 1, 3, 4};
            case 2: case 16: case 41: case 42: case 48: case 49: return new int[] {0, 5};
            case 30: case 33: return new int[] {0, 6};
            case 29: case 32: case 38: case 45: return new int[] {0, 7, 8, 9};
            case 9: case 34: case 44: case 53: return new int[] {0, 11};
            default: return new int[] {0};
        }
    }

    @Test
    void everyTypeAndDirectionEndsFullyDrawnOnALandscapePage() throws Exception {
        // The bounds passed in are empty and negative, but the whole 640x400 page is checked, so
        // every pixel must end up red.
        assertEquals(List.of(), failures(640, 400, new Rectangle(-1, -1, 0, 0), new Rectangle(0, 0, 640, 400)));
    }

    @Test
    void everyTypeAndDirectionEndsFullyDrawnOnASmallRegion() throws Exception {
        Rectangle r = new Rectangle(30, 20, 150, 90);
        assertEquals(List.of(), failures(640, 400, r, r));
    }

    @Test
    void everyTypeAndDirectionEndsFullyDrawnOnATinyRegion() throws Exception {
        // Only this 10x6 area is checked, so pixels outside it may stay blue.
        Rectangle r = new Rectangle(30, 20, 10, 6);
        assertEquals(List.of(), failures(640, 400, r, r));
    }

    /** A page's image that fails to load, drawn as VPage draws it, on a first visit and again. */
    @Test
    void aBrokenImageDoesNotHoldThePage() throws Exception {
        Transition trans = new Transition(applet(), 1, "");
        Panel panel = new Panel();
        panel.setSize(64, 48);
        Graphics g = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).getGraphics();
        // These three bytes are not a whole image, so the image never finishes loading.
        Image broken = Toolkit.getDefaultToolkit().createImage(new byte[] {'G', 'I', 'F'});
        Thread draw = new Thread(() -> {
            for (int visit = 0; visit < 2; visit++)
                trans.drawImage(g, broken, 0, 0, 32, 24, Transition.m_iConstTransitionImageNormal, false, panel, 0, "");
        });
        draw.setDaemon(true);
        draw.start();
        // The thread is a daemon, so if the join times out, the stuck thread does not keep the JVM
        // alive.
        draw.join(5000);
        assertFalse(draw.isAlive(), "the page is drawn without the image");
    }

    static Applet applet() {
        return new Applet() {
            // Offscreen buffers come from BufferedImage here because the applet has no native
            // peer.
            public Image createImage(int iw, int ih) { return new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB); }
            public void showStatus(String s) { }
        };
    }

    static List<String> failures(int w, int h, Rectangle bounds, Rectangle check) throws Exception {
        List<String> failures = new ArrayList<>();
        for (int type = 1; type <= 53; type++)
            for (int dir : directions(type)) {
                BufferedImage screen = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                // These copies are effectively final, so the lambda can capture them.
                int t = type, d = dir;
                Thread run = new Thread(() -> transition(screen, w, h, bounds, t, d));
                run.setDaemon(true);
                run.start();
                run.join(5000);
                // The pixel buffer is row-major and w wide, so (x, y) is at index y*w+x.
                int[] px = ((DataBufferInt) screen.getRaster().getDataBuffer()).getData();
                int wrong = 0;
                for (int y = check.y; y < check.y + check.height; y++)
                    for (int x = check.x; x < check.x + check.width; x++)
                        if ((px[y * w + x] & 0xFFFFFF) != NEW)
                            wrong++;
                // A live thread means a hang; otherwise a message such as "type 5 dir 0 leaves 12
                // px" gives the count.
                if (run.isAlive() || wrong > 0)
                    failures.add("type " + type + " dir " + dir + (run.isAlive() ? " hangs" : " leaves " + wrong + " px"));
            }
        return failures;
    }

    static void transition(BufferedImage screen, int w, int h, Rectangle bounds, int type, int dir) {
        // This is a one-element array, so the panel's paint method reads the colour set before
        // each page.
        int[] colour = {OLD};
        Panel panel = new Panel() {
            public void paint(Graphics g) {
                g.setColor(new Color(colour[0]));
                g.fillRect(0, 0, w, h);
            }
        };
        panel.setSize(w, h);
        Transition trans = new Transition(applet(), 2, "");
        trans.StoreData(1, type, dir, 0);
        for (int page = 0; page < 2; page++) {
            colour[0] = page == 0 ? OLD : NEW;
            Graphics g = screen.getGraphics();
            g.setClip(0, 0, w, h);
            // A new copy of bounds is passed on each call, so both pages start from the same
            // rectangle.
            trans.DoTransition(g, panel, page, true, true, new Rectangle(bounds));
            g.dispose();
        }
    }
}
