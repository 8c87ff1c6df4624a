/*
 * Tests the viewer's link, slide-show, shape and page-file rules through a TestHost. Each test
 * either starts an example document with edited parameters or runs link strings through the main
 * panel. It then polls the current page, the panel's components or a page pixel until a timeout.
 * The running host is kept in a field so that close() can shut it down after every test, which
 * needs it assigned as soon as it starts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the viewer's links and forms rest on. */
class ViewerRulesTest {
    TestHost host;

    @AfterEach
    void close() {
        // host stays null when a test fails before starting one, such as at the Read check in the
        // slide-show test.
        if (host != null)
            host.close();
    }

    void link(String param) throws Exception {
        // invokeAndWait runs the link on the AWT event thread and blocks until it returns, so the
        // checks after it see the link's direct effects; page changes are still polled.
        EventQueue.invokeAndWait(() -> host.doc().m_MainPanel.ObjectClick(param));
    }

    @Test
    void slideShowClickOnEmptySpaceTurnsThePageAndRunsNoObjectsLink() throws Exception {
        TestHost h = TestHost.example("barista.jnlp");
        h.params.put("AutoScroll", "1");
        host = ViewerJobsTest.started(h);
        ViewerJobsTest.click(host.doc().m_MainPanel, 100, 300);
        assertTrue(TestHost.waitFor(() -> host.doc().m_iCurrPage == 2, 5000), "the slide show takes the click");
        assertEquals(Arrays.asList(), host.shownDocuments, "no object's link runs");
        assertNull(host.doc().GetPage("P1").m_cGraphObj);
    }

    @Test
    void slideShowSettingsTooShortForTheirPauseAreDroppedAndTheShowGoesOn() throws Exception {
        TestHost h = TestHost.example("slideshow.jnlp");
        h.params.put("A2", "1 14");
        h.params.put("A3", "3 34 11 3 2000"); // a sound pause without its clip
        // Read gives false for A3 on its own, before the show runs.
        assertFalse(new AutoScrollObj().Read(h, "A3"));
        host = h.start();
        // The long timeout covers a timed show that has to step through three pages.
        assertTrue(TestHost.waitFor(() -> host.doc().m_iCurrPage == 4, 20000), "pages 2 and 3 keep page 1's settings");
    }

    void onFormPage() throws Exception {
        host = ViewerJobsTest.started(TestHost.example("barista.jnlp"));
        link("2 P3");
        // The page counts as loaded only once its components match the form's list.
        assertTrue(TestHost.waitFor(() -> ViewerJobsTest.panelComponents(host).equals(ViewerJobsTest.FORM), 5000));
    }

    @Test
    void linksWithoutTargetAndResetAloneStayOnThePage() throws Exception {
        onFormPage();
        link("11 Nowhere");
        link("2 Pone");
        link("2 P9");
        link("12");
        // Page 3 is the form page reached in onFormPage, so none of the four links may move away
        // from it.
        assertEquals(3, host.doc().m_iCurrPage);
        assertEquals("", ((java.awt.TextField) ViewerJobsTest.comp("C302")).getText());
        assertNull(VPanel.m_Components.get("MailStatusBox"), "reset does not go on to send");
    }

    @Test
    void sendGoesOnlyToTheDocumentsHostSoAFileDocumentSendsNothing() throws Exception {
        onFormPage();
        link("13 forms@example.com,Barista form");
        // The link has returned by now, so a status box that was shown must already be gone.
        assertNull(VPanel.m_Components.get("MailStatusBox"), "the status box is removed again");
        assertEquals(ViewerJobsTest.FORM, ViewerJobsTest.panelComponents(host));
    }

    void clickGoesTo(int x, int y, int page) throws Exception {
        ViewerJobsTest.click(host.doc().m_MainPanel, x, y);
        // Both the document's page and the page the panel draws must match, since one can change
        // before the other.
        assertTrue(TestHost.waitFor(() -> host.doc().m_iCurrPage == page && host.doc().m_MainPanel.m_cPage.GetPageNumber() == page, 5000),
                x + "," + y + " goes to page " + page);
    }

    @Test
    void linksOnShapesAnswerOnTheShapeOnly() throws Exception {
        TestHost h = TestHost.example("barista.jnlp");
        // a 480 x 400 oval, a V-shaped polyline, a straight line and a bent curve of line nodes
        h.params.put("P1", "G191 G192 G193 G194 G1");
        h.params.put("G191", "1 0 0 480 400 FFFF00");
        h.params.put("G192", "4 500 20 100 100 1000000");
        h.params.put("G192S", "0 0 3 0 0 50 100 100 0");
        h.params.put("G193", "4 500 200 100 50 1000000");
        h.params.put("G193S", "0 0 2 0 0 100 50");
        h.params.put("G194", "7 500 300 100 100 1000000");
        h.params.put("G194S", "0 0 0 0 L 50 100 L 100 0");
        for (String g : new String[] {"G191", "G192", "G193", "G194"}) {
            h.params.put(g + "L", "1 000000 0 0 0");
            h.params.put(g + "A", g.equals("G191") ? "2 P3" : "2 P2");
        }
        host = ViewerJobsTest.started(h);
        ViewerJobsTest.click(host.doc().m_MainPanel, 550, 40); // between the lines of the V
        ViewerJobsTest.click(host.doc().m_MainPanel, 550, 320); // between the lines of the curve
        // The oval lies on page 1, so this only reaches page 3 if neither click between the lines
        // turned the page.
        clickGoesTo(240, 200, 3); // the oval's centre
        // Taking point lists as offsets from each shape's origin, (525,70) is midway from (500,20)
        // to (550,120). (560,230) lies on (500,200)–(600,250), and (525,350) is midway from
        // (500,300) to (550,400).
        for (int[] xy : new int[][] {{525, 70}, {560, 230}, {525, 350}}) {
            link("2 P1");
            assertTrue(TestHost.waitFor(() -> host.doc().m_MainPanel.m_cPage.GetPageNumber() == 1, 5000));
            clickGoesTo(xy[0], xy[1], 2); // on each line
        }
    }

    @Test
    void pageFileWithAnUnquotedValueAndATagLeftOpenAtItsEndIsRead(@TempDir File dir) throws Exception {
        new File(dir, "pages").mkdir();
        Files.writeString(new File(dir, "pages/P1.htm").toPath(), "<HTML>\n<param name=N1 value=plain>\n"
                + "<param name=P1 value=\"G1\">\n<param name=G1 value=\"0 20 50 200 100 FF0000\"\n");
        host = new TestHost(dir.toURI().toURL());
        host.params.put("PageDir", "pages");
        host.params.put("BackgroundColor", "FFFFFF");
        host.start();
        // (120,100) lies inside a rectangle at 20,50 of size 200 x 100. On the white background,
        // red there shows that G1 was parsed despite the unclosed tag.
        assertTrue(host.waitPagePixel(120, 100, 0xFF0000, 10000), "the page's rectangle is drawn");
    }
}
