package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.BezierCurve;
import corel.af.advgraphics.Constant;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.FontString;
import corel.af.advgraphics.OutLine;
import corel.af.graphobjslib.SArc;
import corel.af.graphobjslib.SPCurve;
import corel.af.graphobjslib.SPolygon;
import corel.af.graphobjslib.SRRect;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.time.Duration;
import org.junit.jupiter.api.Test;

/** Page 2 of the example (every shape, outline, fill, text and table) and OutLine's rules. */
class DrawingTest {
    static final int BLUE = 0x0000FF, RED = 0xFF0000, BLACK = 0, WHITE = 0xFFFFFF;

    static int rgb(BufferedImage img, int x, int y) {
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    /** Number of pixels of colour c on the line from (x0,y0) to (x1,y1), horizontal or vertical. */
    static int count(BufferedImage img, int x0, int y0, int x1, int y1, int c) {
        int n = 0;
        // Both ends are inclusive, so (10,65)-(30,65) checks 21 pixels; with both ranges wide it
        // counts a whole rectangle, as the FontString check does.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (rgb(img, x, y) == c)
                    n++;
        return n;
    }

    static void assertNear(int c, BufferedImage img, int x, int y) {
        int d = rgb(img, x, y);
        // Shifts 0, 8 and 16 compare blue, green and red separately, each within 59, so gradient
        // and antialiased pixels still match; red 0xC8 passes for 0xFF.
        for (int s = 0; s < 24; s += 8)
            assertTrue(Math.abs((c >> s & 255) - (d >> s & 255)) < 60, Integer.toHexString(d) + " at " + x + "," + y);
    }

    static BufferedImage page2(TestHost host, int x, int y, int c) throws Exception {
        host.start();
        // Page 1 must be showing before page 2 is requested, and GoToPage runs on the event
        // thread.
        assertTrue(host.waitPagePixel(120, 70, RED, 10000), "page 1 is drawn");
        EventQueue.invokeAndWait(() -> host.doc().GoToPage(2));
        assertTrue(host.waitPagePixel(x, y, c, 10000), "page 2 is drawn");
        return TestHost.shot(host.doc().m_MainPanel);
    }

    @Test
    void drawingPageShowsEveryShapeOutlineFillTextAndTable() throws Exception {
        TestHost host = TestHost.example("barista.jnlp");
        try {
            BufferedImage p = page2(host, 405, 375, BLUE);
            // G201: 4 px outline centred on x=20 (pixels 18..21), red fill inside
            assertEquals(4, count(p, 10, 65, 30, 65, BLUE));
            assertEquals(BLUE, rgb(p, 18, 65));
            assertEquals(RED, rgb(p, 22, 65));
            assertEquals(RED, rgb(p, 110, 90));
            // G212: thin dashed outline along its top edge has dashes and gaps
            int dash = count(p, 365, 230, 475, 230, BLACK);
            assertTrue(dash > 30 && dash < 90, "dashed top edge: " + dash);
            // G203: closing edge of the thin triangle, from (390,100) back to (290,100)
            assertEquals(BLACK, rgb(p, 340, 100));
            // G205: filled arrow head at the polyline's end (130,190), across the 2 px line
            assertEquals(0x008000, rgb(p, 118, 186));
            assertEquals(0x008000, rgb(p, 118, 194));
            // G207: the curve reaches its last point (530,190); G208: closed curve's last segment
            assertEquals(0x800080, rgb(p, 527, 189));
            assertEquals(BLACK, rgb(p, 545, 168));
            // fills, two points each: linear G202, radial G204, conical G211, square G212, transparent G213
            assertNear(RED, p, 155, 65);
            assertNear(BLUE, p, 265, 65);
            assertNear(0x008000, p, 460, 65);
            assertNear(WHITE, p, 414, 36);
            assertNear(0xFFFF00, p, 225, 275);
            assertNear(BLUE, p, 335, 275);
            for (int i = 222; i < 339; i++)
                for (int j = 232; j < 319; j++)
                    assertTrue(rgb(p, i, j) > 0x40, "black streak in the conical fill at " + i + "," + j);
            assertNear(0x000080, p, 420, 275);
            assertNear(0x00FF00, p, 363, 233);
            // The XOR equals 0xFF0000 ^ 0xFFFFFF = 0x00FFFF only when one neighbour is red and the
            // other white, in either order.
            assertEquals(RED ^ WHITE, rgb(p, 560, 60) ^ rgb(p, 561, 60), "transparent fill is a red/white dither");
            // poly-polygons: G209 ring with a hole, G210 a single ring; arc G206; group K201
            assertEquals(0x808080, rgb(p, 25, 235));
            assertEquals(WHITE, rgb(p, 60, 270));
            assertEquals(0x008080, rgb(p, 160, 260));
            assertEquals(0xFF00FF, rgb(p, 360, 150));
            assertEquals(0x00FF00, rgb(p, 330, 370));
            // texts: T202 (no position) at its default baseline 20, T201 in two font runs; table B201
            assertTrue(count(p, 0, 14, 80, 14, 0x000080) > 0, "text with no position is drawn at (0,20)");
            assertTrue(count(p, 20, 374, 80, 374, 0x000080) > 0 && count(p, 90, 374, 150, 374, 0x800000) > 0, "two font runs");
            assertEquals(BLACK, rgb(p, 185, 125));
        } finally {
            host.close();
        }
    }

    @Test
    void tableRulesFollowTheZoomFactor() throws Exception {
        TestHost host = TestHost.example("barista.jnlp");
        host.params.put("ZoomFactor", "2");
        host.params.put("P2", "B201");
        try {
            // At zoom 2 the rule's place (185,125) becomes (370,250).
            BufferedImage p = page2(host, 370, 250, BLACK);
            assertEquals(WHITE, rgb(p, 185, 125), "no rule left at the unzoomed place");
        } finally {
            host.close();
        }
    }

    @Test
    void outLineRules() {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        OutLine o = new OutLine(1, Color.white, 1);
        // dash phase is carried across vertices: 2 px segments still make dashes and gaps
        Polygon p = new Polygon();
        // 46 points 2 px apart give 45 segments, each shorter than a dash.
        for (int x = 0; x <= 90; x += 2)
            p.addPoint(x, 10);
        o.drawThinPatternLine(g, p, 0, p.npoints - 1);
        for (int i = 0; i < p.npoints - 1; i++)
            o.drawLine(g, p.xpoints[i], 20, p.xpoints[i + 1], 20, 1, 1);
        int thin = count(img, 0, 10, 89, 10, WHITE), perSegment = count(img, 0, 20, 89, 20, WHITE);
        // Out of 90 pixels, between 30 and 70 shown means neither a solid line nor nothing.
        assertTrue(thin > 30 && thin < 70 && perSegment > 30 && perSegment < 70, thin + " " + perSegment);
        // thickness is centred on the path: 5 px on y=50 covers 48..52
        new OutLine(5, Color.white, 0).drawLine(g, 10, 50, 40, 50);
        assertEquals(5, count(img, 20, 40, 20, 60, WHITE));
        assertEquals(WHITE, rgb(img, 20, 48));
        // ends: a square end runs half the thickness past the end point, a flat one stops there
        OutLine e = new OutLine(6, Color.white, 0);
        e.setLineEnd(2);
        e.drawLine(g, 60, 50, 80, 50);
        // Half of the 6 px thickness is 3, so the square end reaches x=83 and covers x=82.
        assertEquals(WHITE, rgb(img, 82, 50));
        assertEquals(BLACK, rgb(img, 42, 50));
        // joins at a right angle corner (70,90): miter fills the outer corner, bevel cuts it
        Polygon c = new Polygon(new int[] {50, 70, 70}, new int[] {90, 90, 70}, 3);
        OutLine j = new OutLine(8, Color.white, 0);
        j.drawThickSolidPatternLine(g, c, 0, 2);
        assertEquals(WHITE, rgb(img, 73, 93));
        g.setColor(Color.black);
        // Blacks out the mitred corner so that the bevelled drawing that follows is the only thing
        // at (73,93).
        g.fillRect(40, 60, 60, 40);
        j.setLineJoin(2);
        j.drawThickSolidPatternLine(g, c, 0, 2);
        assertEquals(BLACK, rgb(img, 73, 93));
        // lenPt: coincident points give the start point, others extrapolate past len
        assertEquals(new Point(5, 5), o.lenPt(5, 5, 5, 5, 0, 15));
        // The segment from (0,0) to (10,0) has length 10; extending it to 15 gives (15,0).
        assertEquals(new Point(15, 0), o.lenPt(0, 0, 10, 0, o.getLineLength(0, 0, 10, 0), 15));
    }

    @Test
    void fillsOfLargeShapesFewBandsAndNotchedPolygons() throws Exception {
        TestHost host = TestHost.example("barista.jnlp");
        host.params.put("P2", "G291 G292 G293");
        host.params.put("G291", "1 10 10 620 300 2000000");
        host.params.put("G291F", "240 FF0000 50");
        host.params.put("G292", "0 20 330 200 90 2000000");
        host.params.put("G292F", "2 3 2 FFFF00 0 0000FF 100 0 0 0 3 0");
        host.params.put("G293", "2 240 330 0 0 2000000");
        host.params.put("G293S", "8 0 90 70 90 70 0 50 0 50 50 20 50 20 0 0 0");
        host.params.put("G293F", "240 008000 50");
        try {
            BufferedImage p = page2(host, 242, 410, 0x008000);
            // transparent oval 620x300: its middle rows are dithered too
            assertTrue(count(p, 20, 160, 620, 160, RED) > 250, "middle row of the large oval");
            // conical fill of three bands: blue to the right of its centre, yellow to the left
            assertNear(BLUE, p, 200, 375);
            assertNear(0xFFFF00, p, 40, 375);
            // U-shaped transparent polygon: the row of the notch's bottom keeps both arms
            assertTrue(count(p, 241, 380, 259, 380, 0x008000) > 0, "left arm at the notch's bottom");
        } finally {
            host.close();
        }
    }

    @Test
    void tableRulesAndTextHighlightsKeepTheirOwnStyles() throws Exception {
        TestHost host = TestHost.example("barista.jnlp");
        host.params.put("P2", "T202 B201 T201");
        host.params.put("B201V", "220 125 220 205"); // no outline info after styled rules
        host.params.put("FontRefList", "0 18 64 000080 1 14 2 800000"); // font 0 is highlighted
        host.params.put("T202h", "00FF00");
        host.params.put("T201h", ""); // no colours: no highlight
        try {
            BufferedImage p = page2(host, 185, 125, BLACK);
            // Of the 11 pixels from x=215 to x=225 on the vertical rule at x=220, 10 are white, so
            // the rule is 1 px wide.
            assertEquals(10, count(p, 215, 145, 225, 145, WHITE), "the plain rule is 1 px");
            // T201 can appear after the probe pixel does, so the panel is polled until it shows.
            assertTrue(TestHost.waitFor(() -> count(TestHost.shot(host.doc().m_MainPanel), 20, 374, 80, 374, 0x000080) > 0, 5000), "T201 is drawn");
            BufferedImage img = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
            // Drawn on the event thread into an image of its own, so only T202 can be there.
            EventQueue.invokeAndWait(() -> host.doc().GetPage("P2").DrawTextObj(img.getGraphics(), "T202"));
            assertTrue(count(img, 0, 10, 99, 10, 0x00FF00) > 0, "T202 is redrawn with its own highlight");
        } finally {
            host.close();
        }
    }

    @Test
    void halfSizePageFillsArcAndPolyPolygonInPlace() throws Exception {
        TestHost host = TestHost.example("barista.jnlp");
        host.params.put("XYDPI", "192");
        host.params.put("P2", "G206 G209 G210");
        host.params.put("G206", "5 300 120 90 90 2000000");
        host.params.put("G206F", "240 FF0000 50");
        host.params.put("G210", "8 120 230 0 0 2000000");
        host.params.put("G210F", "2 1 2 FF0000 0 FF0000 100 0 0 0 0 0");
        try {
            host.start();
            assertTrue(host.waitPagePixel(60, 40, RED, 10000), "page 1 is drawn");
            EventQueue.invokeAndWait(() -> host.doc().GoToPage(2));
            assertTrue(host.waitPagePixel(10, 135, BLACK, 10000), "page 2 is drawn");
            BufferedImage p = TestHost.shot(host.doc().m_MainPanel);
            assertTrue(count(p, 175, 70, 188, 70, RED) > 3, "transparent arc fill inside its half size outline");
            assertEquals(0x808080, rgb(p, 15, 120));
            assertEquals(WHITE, rgb(p, 25, 235));
            assertNear(RED, p, 80, 130);
        } finally {
            host.close();
        }
    }

    @Test
    void radialFillCentredFarRight() {
        BufferedImage img = new BufferedImage(1400, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 1400, 100);
        AdvGraphics a = new AdvGraphics();
        a.InitCgeGraphics(g);
        Fill f = new Fill(2, 2, 2, new Color[] {Color.white, new Color(0x008000)}, new int[] {0, 100}, 0, 0, 0, 0, 0);
        // The fill runs in another thread that is abandoned after 10 s, so a fill that never ends
        // fails the test rather than hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> a.fillRect(new Rectangle(1300, 20, 80, 60), f));
        // (1340,50) is the centre of the 80x60 rectangle at (1300,20).
        assertNear(0x008000, img, 1340, 50);
    }

    @Test
    void advGraphicsRules() {
        // a new AdvCoordinates maps pixel by pixel both ways; a polygon keeps its last point
        AdvCoordinates c = new AdvCoordinates();
        Point q = new Point();
        c.deviceToLogic(new Point(10, 20), q);
        assertEquals(new Point(10, 20), q);
        assertEquals(3, c.logicToDevice(new Polygon(new int[] {0, 5, 9}, new int[] {0, 5, 9}, 3)).npoints);
        // low metric: 254 units of 0.1 mm make an inch
        c.setMapMode(Constant.CGE_MM_LOMETRIC);
        // 254 tenths of a millimetre are 25.4 mm, one inch, so both coordinates map to about dpi;
        // y of -254 mapping to +dpi shows logical y grows upward.
        c.logicToDevice(new Point(254, -254), q);
        int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
        assertTrue(Math.abs(q.x - dpi) <= 1 && Math.abs(q.y - dpi) <= 1, q + " at " + dpi + " dpi");
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        AdvGraphics a = new AdvGraphics(g);
        // 7 control points are two segments sharing (40,10): drawn and filled to their end
        OutLine o = new OutLine(1, Color.white, 0);
        a.drawCurve(new int[] {10, 20, 30, 40, 50, 60, 70}, new int[] {10, 10, 10, 10, 10, 10, 10}, 7, o);
        // x=65 lies in the second segment, from 40 to 70.
        assertEquals(WHITE, rgb(img, 65, 10));
        int[] tx = {10, 23, 37, 50, 50, 50, 50}, ty = {30, 30, 30, 30, 43, 57, 70};
        a.fillCurve(tx, ty, 7, Color.white);
        assertEquals(WHITE, rgb(img, 45, 40));
        for (int i = 0; i < 7; i++)
            tx[i] += 60;
        a.fillCurve(tx, ty, 7, new Fill(2, 1, 2, new Color[] {Color.red, Color.red}, new int[] {0, 100}, 0, 0, 0, 0, 0));
        assertNear(RED, img, 105, 40);
        // a curve of one point with an arrow tail
        o.setArrowTail(1);
        assertTrue(a.drawCurve(new Polygon(new int[] {150, 150, 150}, new int[] {20, 20, 20}, 3), o));
        // a second round end join fills its own curve only
        BezierCurve b = new BezierCurve();
        b.drawRoundEndJoin(g, 130, 40, 130, 70, 150, 70, 150, 40, 10, Color.white, 0);
        b.drawRoundEndJoin(g, 160, 40, 160, 70, 190, 70, 190, 40, 10, Color.white, 1001);
        assertEquals(BLACK, rgb(img, 140, 50));
        assertEquals(WHITE, rgb(img, 175, 50));
        // at 2x zoom the runs of a FontString follow on, at x,y and at a point
        AdvGraphics z = new AdvGraphics(g);
        z.setMapMode(Constant.CGE_MM_ISOTROPIC);
        z.setLogicalUnit(1, 1, 2, 2);
        Font f = new Font("SansSerif", Font.PLAIN, 12);
        FontString s = new FontString(new Font[] {f, f}, new int[] {2, 2}, new Color[] {Color.red, Color.blue}, 2, "WWWW");
        z.drawString(s, 5, 50);
        z.drawString(s, new Point(5, 57));
        int end = 10 + g.getFontMetrics(f).stringWidth("WWWW");
        assertTrue(count(img, 10, 88, end + 1, 116, BLUE) > 0);
        // Blue past end + 1 would mean the runs were spread out rather than following on.
        assertEquals(0, count(img, end + 2, 88, 199, 116, BLUE));
        // removing a run removes its count and colour too
        s.removeFont(0);
        // With the red run 0 removed, the blue run becomes run 0.
        assertEquals(Color.blue, s.getColor(0));
    }

    @Test
    void shapesKeepTheirGeometry() {
        // two chained Bezier segments (3n+1 points): the upper and lower arch of a closed loop
        SPCurve c = new SPCurve(new int[] {0, 0, 200, 200, 200, 0, 0}, new int[] {100, 0, 0, 100, 200, 200, 100}, 7);
        // A cubic's midpoint is (P0 + 3P1 + 3P2 + P3) / 8: y = (100 + 0 + 0 + 100) / 8 = 25 for
        // the upper arch and 1400 / 8 = 175 for the lower, so rows 20 and 180 are outside.
        assertTrue(c.pointInsideShape(100, 50) && c.pointInsideShape(100, 150), "both segments");
        assertTrue(!c.pointInsideShape(100, 20) && !c.pointInsideShape(100, 180) && !c.pointInsideShape(250, 100), "no point past a segment");
        // Curves of no points and of two points must still construct.
        new SPCurve(new int[0], new int[0], 0);
        new SPCurve(new int[] {5, 6}, new int[] {5, 6}, 2);
        // rounded corners stay when the box is set again; a moved polygon is hit at its new place
        SRRect r = new SRRect(0, 0, 100, 100, 40, 40);
        // Setting the same box again must keep the 40x40 corners, so (2,2) stays outside.
        r.setBoundingBox(0, 0, 100, 100);
        assertTrue(!r.pointInsideShape(2, 2) && r.pointInsideShape(50, 50));
        // large ellipses: the centre of an arc is inside, the corner of a rounded rectangle outside
        assertTrue(new SArc(0, 0, 480, 400, 0, 360).pointInsideShape(240, 199));
        // Corners as large as the box make an ellipse: ((5-400)/400)² + ((50-200)/200)² ≈ 0.98 +
        // 0.56 > 1, so (5,50) is outside.
        assertTrue(!new SRRect(0, 0, 800, 400, 800, 400).pointInsideShape(5, 50));
        SPolygon t = new SPolygon(new int[] {0, 50, 100}, new int[] {0, 100, 0}, 3);
        assertTrue(t.pointInsideShape(50, 20));
        t.translateShape(200, 0);
        assertTrue(t.pointInsideShape(250, 20) && !t.pointInsideShape(50, 20));
    }
}
