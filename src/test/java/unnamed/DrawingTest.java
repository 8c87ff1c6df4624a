package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import corel.af.advgraphics.OutLine;
import corel.af.graphobjslib.SArc;
import corel.af.graphobjslib.SPCurve;
import corel.af.graphobjslib.SPolygon;
import corel.af.graphobjslib.SRRect;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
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
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (rgb(img, x, y) == c)
                    n++;
        return n;
    }

    static void assertNear(int c, BufferedImage img, int x, int y) {
        int d = rgb(img, x, y);
        for (int s = 0; s < 24; s += 8)
            assertTrue(Math.abs((c >> s & 255) - (d >> s & 255)) < 60, Integer.toHexString(d) + " at " + x + "," + y);
    }

    static BufferedImage page2(TestHost host, int x, int y, int c) throws Exception {
        host.start();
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
        for (int x = 0; x <= 90; x += 2)
            p.addPoint(x, 10);
        o.drawThinPatternLine(g, p, 0, p.npoints - 1);
        for (int i = 0; i < p.npoints - 1; i++)
            o.drawLine(g, p.xpoints[i], 20, p.xpoints[i + 1], 20, 1, 1);
        int thin = count(img, 0, 10, 89, 10, WHITE), perSegment = count(img, 0, 20, 89, 20, WHITE);
        assertTrue(thin > 30 && thin < 70 && perSegment > 30 && perSegment < 70, thin + " " + perSegment);
        // thickness is centred on the path: 5 px on y=50 covers 48..52
        new OutLine(5, Color.white, 0).drawLine(g, 10, 50, 40, 50);
        assertEquals(5, count(img, 20, 40, 20, 60, WHITE));
        assertEquals(WHITE, rgb(img, 20, 48));
        // ends: a square end runs half the thickness past the end point, a flat one stops there
        OutLine e = new OutLine(6, Color.white, 0);
        e.setLineEnd(2);
        e.drawLine(g, 60, 50, 80, 50);
        assertEquals(WHITE, rgb(img, 82, 50));
        assertEquals(BLACK, rgb(img, 42, 50));
        // joins at a right angle corner (70,90): miter fills the outer corner, bevel cuts it
        Polygon c = new Polygon(new int[] {50, 70, 70}, new int[] {90, 90, 70}, 3);
        OutLine j = new OutLine(8, Color.white, 0);
        j.drawThickSolidPatternLine(g, c, 0, 2);
        assertEquals(WHITE, rgb(img, 73, 93));
        g.setColor(Color.black);
        g.fillRect(40, 60, 60, 40);
        j.setLineJoin(2);
        j.drawThickSolidPatternLine(g, c, 0, 2);
        assertEquals(BLACK, rgb(img, 73, 93));
        // lenPt: coincident points give the start point, others extrapolate past len
        assertEquals(new Point(5, 5), o.lenPt(5, 5, 5, 5, 0, 15));
        assertEquals(new Point(15, 0), o.lenPt(0, 0, 10, 0, o.getLineLength(0, 0, 10, 0), 15));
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
            assertEquals(10, count(p, 215, 145, 225, 145, WHITE), "the plain rule is 1 px");
            assertTrue(TestHost.waitFor(() -> count(TestHost.shot(host.doc().m_MainPanel), 20, 374, 80, 374, 0x000080) > 0, 5000), "T201 is drawn");
            BufferedImage img = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
            EventQueue.invokeAndWait(() -> host.doc().GetPage("P2").DrawTextObj(img.getGraphics(), "T202"));
            assertTrue(count(img, 0, 10, 99, 10, 0x00FF00) > 0, "T202 is redrawn with its own highlight");
        } finally {
            host.close();
        }
    }

    @Test
    void shapesKeepTheirGeometry() {
        // two chained Bezier segments (3n+1 points): the upper and lower arch of a closed loop
        SPCurve c = new SPCurve(new int[] {0, 0, 200, 200, 200, 0, 0}, new int[] {100, 0, 0, 100, 200, 200, 100}, 7);
        assertTrue(c.pointInsideShape(100, 50) && c.pointInsideShape(100, 150), "both segments");
        assertTrue(!c.pointInsideShape(100, 20) && !c.pointInsideShape(100, 180) && !c.pointInsideShape(250, 100), "no point past a segment");
        new SPCurve(new int[0], new int[0], 0);
        new SPCurve(new int[] {5, 6}, new int[] {5, 6}, 2);
        // rounded corners stay when the box is set again; a moved polygon is hit at its new place
        SRRect r = new SRRect(0, 0, 100, 100, 40, 40);
        r.setBoundingBox(0, 0, 100, 100);
        assertTrue(!r.pointInsideShape(2, 2) && r.pointInsideShape(50, 50));
        // large ellipses: the centre of an arc is inside, the corner of a rounded rectangle outside
        assertTrue(new SArc(0, 0, 480, 400, 0, 360).pointInsideShape(240, 199));
        assertTrue(!new SRRect(0, 0, 800, 400, 800, 400).pointInsideShape(5, 50));
        SPolygon t = new SPolygon(new int[] {0, 50, 100}, new int[] {0, 100, 0}, 3);
        assertTrue(t.pointInsideShape(50, 20));
        t.translateShape(200, 0);
        assertTrue(t.pointInsideShape(250, 20) && !t.pointInsideShape(50, 20));
    }
}
