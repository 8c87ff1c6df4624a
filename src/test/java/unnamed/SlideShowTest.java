/*
 * Drives the viewer's timed slide show and a page change onto tiled and centred images, judging
 * each result by screen pixels and the page number the document reports. Each test builds its own
 * host from an example JNLP file and starts it, and the AfterEach method closes it. Toolbar
 * presses go through click, which moves the real mouse, so the host's frame has to be on screen
 * and uncovered.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SlideShowTest {
    TestHost host;

    @AfterEach
    void close() {
        host.close();
    }

    /** Clicks the top toolbar's button with the given id as a user would. */
    void click(String id) throws Exception {
        // Only the top toolbar's direct children are searched, and the first ToolBarBtn with a
        // matching id is clicked at its centre.
        for (Component c : host.applet.m_ToolBarTop.getComponents())
            if (c instanceof ToolBarBtn && ((ToolBarBtn) c).m_strId.equals(id)) {
                Point p = c.getLocationOnScreen();
                Robot robot = new Robot();
                robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                return;
            }
        // Reached only when no button matched, so a wrong id fails the test instead of doing
        // nothing.
        throw new AssertionError("no button " + id);
    }

    @Test
    void slideShowReachesTheLastPageByItselfAndStaysThere() throws Exception {
        host = TestHost.example("slideshow.jnlp").start();
        assertTrue(TestHost.waitFor(() -> host.doc().m_iCurrPage == 4, 30000), "reaches page 4 by itself");
        assertTrue(host.waitPagePixel(300, 100, 0xFFFF00, 10000), "page 4 is drawn");
        assertTrue(host.audio.contains("play beep.au"), "the sound page plays its clip");
        // Three seconds outlasts the 2 s pause the show holds a page, so a page change after page
        // 4 would show up here.
        Thread.sleep(3000);
        assertEquals(4, host.doc().m_iCurrPage, "the last page waits for the user");
    }

    @Test
    void stopHoldsThePagePastItsPauseAndStartMovesOn() throws Exception {
        host = TestHost.example("slideshow.jnlp").start();
        assertTrue(host.waitPagePixel(300, 100, 0xFF0000, 10000), "page 1 is drawn");
        click("TransitionStop");
        // 3.5 s outlasts the 2 s pause, so page 1 still showing proves the stop held it.
        Thread.sleep(3500);
        assertEquals(1, host.doc().m_iCurrPage, "stopped past the 2 s pause");
        click("TransitionStart");
        assertTrue(TestHost.waitFor(() -> host.doc().m_iCurrPage == 2, 6000), "started again, it moves on");
        assertTrue(host.waitPagePixel(300, 100, 0x00FF00, 10000), "page 2 is drawn");
    }

    /** A browser plug-in hands out images that load when drawn (as TestHost does); javaws hands them out loaded. */
    @ParameterizedTest(name = "images handed out loaded: {0}")
    @ValueSource(booleans = {false, true})
    void pageChangeToTiledAndCentredImagesCompletes(boolean loaded) throws Exception {
        host = TestHost.example("barista.jnlp");
        if (loaded) {
            // The replacement host keeps the document base but starts with an empty parameter map,
            // so the parsed parameters are copied over. Its getImage goes through ImageIcon, which
            // waits for the image to load before returning.
            TestHost plain = host;
            host = new TestHost(plain.documentBase) {
                public Image getImage(URL url) { return new ImageIcon(url).getImage(); }
            };
            host.params.putAll(plain.params);
        }
        host.start();
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 10000), "page 1 is drawn");
        assertTrue(TestHost.waitFor(() -> !host.doc().m_Storage.m_PgLoader.isAlive(), 10000), "page 1 and its neighbours are read");
        click("Gotothelastpage");
        // tiles from (20,180): red, green, blue quadrants, then the next tile; the centred picture at (388,222)
        int[][] expect = {{25, 183, 0xFF0000}, {37, 183, 0x00FF00}, {37, 191, 0x0000FF}, {49, 183, 0xFF0000},
                          {392, 225, 0xFF0000}, {404, 233, 0x0000FF}, {310, 190, 0xFFFFFF}};
        // All seven points are checked on each poll, so a shot taken mid-draw fails only that
        // poll. x = 49 is expected red like x = 25, the same place one tile further on.
        assertTrue(TestHost.waitFor(() -> {
            BufferedImage shot = TestHost.shot(host.doc().m_MainPanel);
            for (int[] e : expect)
                if ((shot.getRGB(e[0], e[1]) & 0xFFFFFF) != e[2])
                    return false;
            return true;
        }, 10000), "page 5 shows the tiled and the centred picture");
        assertEquals(5, host.doc().m_iCurrPage);
    }
}
