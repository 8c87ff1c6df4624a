package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import norbevo.GIFAnimator;
import norbevo.animator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Page 4 of the example: BMP images, MOVE animations (component and AV clip link), a GIF animation. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MediaPageTest {
    TestHost host;

    @AfterEach
    void close() throws InterruptedException {
        // in a thread of its own: a page that froze the AWT thread must not hang the run
        Thread t = new Thread(host::close);
        t.setDaemon(true);
        t.start();
        // The wait is at most 10 s; after that the daemon thread is left behind and the run goes
        // on.
        t.join(10000);
    }

    /** Starts the viewer and goes to page 4 once it has been read ahead (from page 2). */
    void page4() throws Exception {
        host = TestHost.example("barista.jnlp");
        host.start();
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 10000), "page 1 is shown");
        // invokeLater leaves the test thread free to time out in waitFor if the page change blocks
        // the event thread.
        EventQueue.invokeLater(() -> host.doc().GoToPage(2));
        assertTrue(TestHost.waitFor(() -> host.doc().m_Storage.get("T402") != null, 10000), "page 4 is read");
        EventQueue.invokeLater(() -> host.doc().GoToPage(4));
        assertTrue(TestHost.waitFor(() -> component("C403") != null, 10000), "page 4 is shown");
    }

    Component component(String name) {
        for (Component c : host.doc().m_MainPanel.getComponents())
            if (c instanceof animator && name.equals(((animator) c).m_stName) || c instanceof GIFAnimator && name.equals(((GIFAnimator) c).m_stName))
                return c;
        return null;
    }

    /** The frame of test.move a player shows: its red or blue cel stands at x = 8 * frame. */
    static int frameShown(Component c) {
        // A player that is not showing reports -1, which never counts as a frame.
        if (!c.isShowing())
            return -1;
        BufferedImage img = TestHost.shot(c);
        for (int x = 0; x < 32; x++)
            for (int y = 4; y < 12; y++)
                if ((img.getRGB(x, y) & 0xFFFFFF) == 0xFF0000 || (img.getRGB(x, y) & 0xFFFFFF) == 0x0000FF)
                    return x / 8;
        return -1;
    }

    /** Whether the player shows each of test.move's 4 frames in turn within 10 s. */
    static boolean playsAllFrames(Component c) throws InterruptedException {
        Set<Integer> seen = new HashSet<>();
        return TestHost.waitFor(() -> {
            // A -1 may be added to the set as well; only 0 to 3 must all be present.
            seen.add(frameShown(c));
            return seen.containsAll(List.of(0, 1, 2, 3));
        }, 10000);
    }

    @Test
    void bmpImagesShowTheirPixels() throws Exception {
        page4();
        // G401 rgb24.bmp at (20,50) and G402 rle8.bmp at (80,50), 24x16 stretched to 48x32:
        // red top left, green top right, blue bottom right, white bottom left
        for (int x : new int[] { 20, 80 }) {
            // In the 48x32 image at (x,50), x+12 and x+36 are the centres of its left and right
            // halves, and rows 58 and 74 the centres of its top and bottom (50+8, 50+24).
            assertTrue(host.waitPagePixel(x + 12, 58, 0xFF0000, 10000), "red at " + x);
            assertEquals(new Color(0x00FF00), host.pagePixel(x + 36, 58));
            assertEquals(new Color(0x0000FF), host.pagePixel(x + 36, 74));
            assertEquals(Color.WHITE, host.pagePixel(x + 12, 74));
        }
    }

    @Test
    void moveComponentsPlayTheirFrames() throws Exception {
        page4();
        assertTrue(playsAllFrames(component("C401")), "C401 (loaded whole first) plays");
        assertTrue(playsAllFrames(component("C402")), "C402 (_PROGRESSIVE) plays");
    }

    @Test
    void gifComponentShowsItsFramesInTurn() throws Exception {
        page4();
        Component gif = component("C403");
        assertTrue(TestHost.waitFor(() -> (TestHost.shot(gif).getRGB(10, 10) & 0xFFFFFF) == 0xFF0000, 5000), "red frame");
        assertTrue(TestHost.waitFor(() -> (TestHost.shot(gif).getRGB(10, 10) & 0xFFFFFF) == 0x0000FF, 5000), "blue frame");
        assertTrue(TestHost.waitFor(() -> (TestHost.shot(gif).getRGB(10, 10) & 0xFFFFFF) == 0xFF0000, 5000), "red again");
    }

    @Test
    void avClipLinkOpensAMovePlayer() throws Exception {
        page4();
        // Robot works in screen coordinates, so the click is offset by where the panel is on
        // screen.
        Point p = host.doc().m_MainPanel.getLocationOnScreen();
        Robot robot = new Robot();
        robot.mouseMove(p.x + 70, p.y + 150);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(TestHost.waitFor(() -> component("V401") != null, 10000), "the clip's player is added");
        assertTrue(playsAllFrames(component("V401")));
        EventQueue.invokeLater(() -> host.doc().GoToPage(3));
        // Leaving page 4 for page 3 must remove the clip's player from the panel.
        assertTrue(TestHost.waitFor(() -> component("V401") == null, 10000), "the clip goes with its page");
    }
}
