package norbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import unnamed.TestHost;

/** The rules the BMP images and the MOVE player rest on. */
class PlayerRulesTest {
    @TempDir
    Path dir;
    List<Frame> frames = new ArrayList<>();

    @AfterEach
    void close() {
        for (Frame f : frames)
            f.dispose();
    }

    /**
     * Appends the n low bits of v, most significant first, as '0' and '1'; put(bits, 10, 5)
     * appends "01010".
     */
    static void put(StringBuilder bits, int v, int n) {
        for (int i = n - 1; i >= 0; i--)
            bits.append((v >> i) & 1);
    }

    /** An applet that is its own stub, as Barista is for BMPImageMaker. */
    static class StubApplet extends Applet implements AppletStub {
        /**
         * Applet already has AppletStub's other methods, so appletResize is the only one to add.
         */
        public void appletResize(int w, int h) { }
    }

    @Test
    void eachBmpVariantReadsToItsPixelsAndAnythingElseIsAParseError() throws Exception {
        // quarters of the 24x16 picture: top left, top right, bottom right, bottom left
        int[][] points = { {2, 1}, {14, 1}, {18, 12}, {6, 12} };
        String[][] expected = {
            {"rgb24", "ff0000 00ff00 0000ff ffffff"},
            {"pal4", "ff0000 00ff00 0000ff ffffff"},
            {"rle8", "ff0000 00ff00 0000ff ffffff"},
            {"mono1", "000000 ffffff 000000 ffffff"} };
        for (String[] e : expected) {
            Win3BMPFile bmp = new Win3BMPFile();
            try (InputStream in = new FileInputStream("example/pages/" + e[0] + ".bmp")) {
                bmp.read(in);
            }
            // Passing -1, -1 grabs the whole image, and forceRGB makes the pixels an int[] of ARGB
            // values.
            PixelGrabber pg = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(bmp.makeImageSource()), 0, 0, -1, -1, true);
            assertTrue(pg.grabPixels(5000));
            assertEquals(24, pg.getWidth(), e[0]);
            StringBuilder got = new StringBuilder();
            for (int[] p : points)
                got.append(got.length() > 0 ? " " : "").append(String.format("%06x", ((int[]) pg.getPixels())[p[1] * 24 + p[0]] & 0xFFFFFF));
            assertEquals(e[1], got.toString(), e[0]);
        }
        TestHost host = new TestHost(new File("example").toURI().toURL());
        StubApplet applet = new StubApplet();
        applet.setStub(host);
        // A GIF handed to the BMP reader gives no image and reports the parse error through
        // showStatus.
        assertNull(new BMPImageMaker(applet).getImage(host.documentBase, "pages/anim.gif"));
        assertTrue(host.statuses.get(0).startsWith("Error parsing image file pages/anim.gif"), host.statuses.toString());
    }

    @Test
    void treeWhoseCodesAllHaveOneLengthDecodes() throws Exception {
        B_loader loader = new B_loader(getClass().getResource("twocodes.bin"), "twocodes.bin", new animator());
        assertTrue(TestHost.waitFor(() -> loader.posinarbuf == 12, 5000));
        assertEquals("abababababba", new String(loader.arbuf, 0, 12, "US-ASCII"));
    }

    @Test
    void swappedStreamReadsValuesSplitAcrossReadsAndResetsToItsMark() throws Exception {
        // a short and an int each split between two streams: a read gets no more than the rest of one
        SwappedDataInputStream in = new SwappedDataInputStream(new SequenceInputStream(new SequenceInputStream(
                new ByteArrayInputStream(new byte[] { 1 }), new ByteArrayInputStream(new byte[] { 0, 3, 0 })),
                new ByteArrayInputStream(new byte[] { 0, 0 })));
        // Little-endian: 01 00 reads as 1 and 03 00 00 00 as 3.
        assertEquals(1, in.readShort());
        assertEquals(3, in.readInt());
        in = new SwappedDataInputStream(new ByteArrayInputStream(new byte[] { 1, 0, 2, 0 }));
        in.readShort();
        // The mark is set after two bytes have been read, so reset returns to position 2, where
        // the next short, 02 00, is 2.
        in.mark(4);
        in.readShort();
        in.reset();
        assertEquals(2, in.curPos());
        assertEquals(2, in.readShort());
    }

    @Test
    void circularWipeOfFourStepsShowsAQuarterMoreEachStep() throws Exception {
        // 1 frame, 1 prop 16x16 on frames 1..1 entering by a circular wipe (10) of 4 steps
        animator a = new animator();
        B_loader loader = new B_loader(write("wipe.move", bytes(256, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 50, 0, 0,
                1, 10, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 16, 0, 16)), "wipe.move", a);
        loader.start();
        assertTrue(TestHost.waitFor(() -> a.done_loading_file, 5000));
        StringBuilder shown = new StringBuilder();
        for (int step = 0; step < 4; step++) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            Graphics g = img.getGraphics();
            // Each step draws onto a fresh image, so the growth from 0 to 191 shown pixels comes
            // from renderRest moving the wipe on by one step per call.
            a.Effect[0][0].renderRest(g);
            g.dispose();
            int n = 0;
            for (int p : img.getRGB(0, 0, 16, 16, null, 0, 16))
                n += p != 0 ? 1 : 0;
            shown.append(step > 0 ? " " : "").append(n);
        }
        // none, a quarter, a half, three quarters (less the pixel (1,1) that stays clear)
        assertEquals("0 64 128 191", shown.toString());
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void playerWithoutItsFileStartsAndDoesNotPlay() throws Exception {
        TestHost host = new TestHost(dir.toUri().toURL());
        assertNull(start(host).Player, "no inputfile parameter");
        host.params.put("M_inputfile", "none.move");
        assertNull(start(host).Player, "a file that is not there");
    }

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void goingBackToAFrameShowsWhatThatFrameHolds() throws Exception {
        // 4 frames, repeat on, 1 actor with one 8x8 cel at x 16 stored as cel 1, 0 (absent), 1, 1,
        // 1 prop 8x8 at (0,0) on frames 1..3; a cue on frame 3: go to frame 2, toggle pause
        animator a = play(bytes(128, 0, 0, 0, 1, 0, 4, 0, 1, 0, 1, 0, 0, 0, 1, 50, 0, 0,
                1, 0, 16, 0, 0, 1, 0, 16, 0, 0, 0, 0, 16, 0, 0, 1, 0, 16, 0, 0, 1, 0, 8, 0, 8,
                1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 3, 0, 0, 8, 0, 8,
                0, 3, 0, 3, 0, 0, 2, 1, 0, 2, 2));
        assertTrue(TestHost.waitFor(() -> a.paused, 5000), "the cue fired");
        // The pause gives any further frame change time to happen before the frame is checked.
        Thread.sleep(300);
        // Frame 2, counted from one, is index 1.
        assertEquals(1, a.current_frame);
        BufferedImage img = TestHost.shot(a);
        assertEquals(0xFF0000, img.getRGB(4, 4) & 0xFFFFFF, "the prop shows");
        assertTrue((img.getRGB(20, 4) & 0xFFFFFF) != 0xFF0000, "the absent actor does not");
        a.dying = true;
    }

    @Test
    @Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void cuesCountFramesFromOne() throws Exception {
        // 4 frames, repeat on, one cue on frame 2 alone
        // condition 1 type 0 (wait 0 ms), one action: toggle pause: the cue fires on frame 2
        animator a = play(cue(1, 0, 0, 0, 0, 1, 2));
        assertTrue(TestHost.waitFor(() -> a.paused, 5000), "the cue on frame 2 fired");
        assertEquals(1, a.current_frame);
        a.dying = true; // ends the player's loop (stop() kills threads that may hold AWT's lock)
        // condition 0, two actions: go to frame 4 (the last), toggle pause: it stops on the last frame
        animator b = play(cue(0, 0, 2, 1, 0, 4, 2));
        assertTrue(TestHost.waitFor(() -> b.paused, 5000), "the go-to cue fired");
        Thread.sleep(200);
        // The cue's frame 4, the last, is index 3.
        assertEquals(3, b.current_frame);
        assertTrue(b.Player.isAlive(), "the player thread goes on");
        b.dying = true;
    }

    /** The payload of a movie with 4 frames, no actors or props, and one cue on frame 2 ending in the given bytes. */
    static byte[] cue(int... condAndActions) {
        int[] head = { 0, 0, 0, 1, 0, 4, 0, 0, 0, 0, 0, 0, 0, 1, 50, 0, 0, 0, 2, 0, 2 };
        byte[] b = new byte[head.length + condAndActions.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) (i < head.length ? head[i] : condAndActions[i - head.length]);
        return b;
    }

    /** The given bytes followed by n pixels of red (180). */
    static byte[] bytes(int n, int... head) {
        byte[] b = new byte[head.length + n];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) (i < head.length ? head[i] : 180);
        return b;
    }

    /** Plays payload as a MOVE file. */
    animator play(byte[] payload) throws Exception {
        TestHost host = new TestHost(dir.toUri().toURL());
        write("cue.move", payload);
        host.params.put("M_inputfile", "cue.move");
        return start(host);
    }

    /** Writes payload as the MOVE file dir/name: an -lh5- block of literals only, every code 8 bits long (the byte itself). */
    URL write(String name, byte[] payload) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Eight zero bytes, then the payload length in four bytes, low byte first; a length of 300
        // gives 2C 01 00 00.
        out.write(new byte[8]);
        for (int i = 0; i < 4; i++)
            out.write(payload.length >> (8 * i));
        // block size (16 bits), t-tree n=0 (5) and its one symbol 10, i.e. length 8 (5),
        // c-tree n=256 (9), each length taking no bits, p-tree n=0 (4) and its symbol 0 (4), then the bytes
        StringBuilder bits = new StringBuilder();
        put(bits, payload.length, 16);
        // put(bits, 10, 10) writes the 5-bit n=0 (00000) and then the 5-bit symbol 10 (01010).
        put(bits, 10, 10);
        put(bits, 256, 9);
        // These 8 zero bits are the 4-bit n=0 of the p-tree and its 4-bit symbol 0.
        put(bits, 0, 8);
        for (byte x : payload)
            put(bits, x & 0xFF, 8);
        // The last byte is padded with zero bits so that every 8-bit substring below stays in
        // range.
        while (bits.length() % 8 != 0)
            bits.append('0');
        for (int i = 0; i < bits.length(); i += 8)
            out.write(Integer.parseInt(bits.substring(i, i + 8), 2));
        Files.write(dir.resolve(name), out.toByteArray());
        // The directory's URL is returned, not the file's.
        return dir.toUri().toURL();
    }

    /** Starts an animator named M in a 32x16 frame. */
    animator start(TestHost host) throws Exception {
        animator a = new animator();
        a.setStub(host);
        a.SetName("M");
        Frame f = new Frame();
        frames.add(f);
        // Undecorated, with no layout, the 32x16 frame holds the applet exactly at the bounds set
        // for it.
        f.setUndecorated(true);
        f.setLayout(null);
        f.add(a);
        a.setBounds(0, 0, 32, 16);
        f.setBounds(600, 0, 32, 16);
        f.setVisible(true);
        a.start();
        return a;
    }
}
