/*
 * Tests each viewer feature by driving the example document as a user would: real mouse clicks on
 * toolbar buttons, page links and form components, then checks on the current page, the components
 * the main panel holds, screen pixels, and the documents and audio calls TestHost records. Every
 * test begins with started, which waits until the main panel sits where AWT placed it and page 1
 * with its neighbours is read, so clicks at fixed page coordinates land on the intended link. Form
 * components are found by name in VPanel's static m_Components map.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import jakarta.mail.internet.MimeMessage;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test a job of the viewer, through the example document as a user drives it. */
class ViewerJobsTest {
    /**
     * The names panelComponents should give on page 3, kept in sorted order because that method
     * sorts before the list is compared with equals.
     */
    static final java.util.List<String> FORM = Arrays.asList("C301", "C302", "C303", "C304", "C305", "C306",
            "C307", "C308", "C309", "C310", "C312", "C313", "C314");
    TestHost host;

    @AfterEach
    void close() {
        // A test that fails before assigning host leaves it null, and closing is then skipped.
        if (host != null)
            host.close();
    }

    static TestHost started(TestHost h) throws Exception {
        h.start();
        VPanel panel = h.doc().m_MainPanel;
        // Waiting until the on-screen position equals the sum of offsets from placed makes sure
        // the window has reached 0,0 before screen coordinates are computed from it.
        assertTrue(TestHost.waitFor(() -> panel.isShowing() && panel.getLocationOnScreen().equals(placed(panel)), 10000));
        assertTrue(h.waitPagePixel(120, 70, 0xFF0000, 10000), "page 1 is drawn");
        assertTrue(loaded(h));
        return h;
    }

    /** Waits until the page loader has read the pages around the current one, as a user would. */
    static boolean loaded(TestHost h) throws InterruptedException {
        return TestHost.waitFor(() -> !h.doc().m_Storage.m_PgLoader.isAlive(), 10000);
    }

    /** Where AWT has placed c on the screen (the host's frame is at 0,0). */
    static Point placed(Component c) {
        // Adds the x and y of c and of each ancestor up to, not including, the window; with the
        // frame at 0,0 this is c's expected screen point, e.g. a panel at (0,40) inside an applet
        // at (0,0) gives (0,40).
        Point p = new Point();
        for (Component k = c; k != null && !(k instanceof java.awt.Window); k = k.getParent())
            p.translate(k.getX(), k.getY());
        return p;
    }

    /** A real mouse click at (x,y) of c, once its window is where AWT placed it. */
    static void click(Component c, int x, int y) throws Exception {
        assertTrue(TestHost.waitFor(() -> c.isShowing() && c.getLocationOnScreen().equals(placed(c)), 5000),
                "clicked component is showing");
        Point p = c.getLocationOnScreen();
        Robot r = new Robot();
        r.mouseMove(p.x + x, p.y + y);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Lets AWT handle the press and release before the caller checks their effect.
        r.waitForIdle();
    }

    static ToolBarBtn button(Container toolbar, String id) {
        for (Component c : toolbar.getComponents())
            if (c instanceof ToolBarBtn && ((ToolBarBtn) c).m_strId.equals(id))
                return (ToolBarBtn) c;
        return null;
    }

    static Component comp(String name) {
        // The map is static and keyed by name, so a name can resolve to a component the panel does
        // not currently hold; panelComponents checks that.
        return (Component) VPanel.m_Components.get(name);
    }

    /** Names of the form components the panel holds. */
    static java.util.List<String> panelComponents(TestHost h) {
        java.util.List<String> names = new ArrayList<>();
        // For each child of the panel, every map entry whose value is that same object, compared
        // by identity, adds its key, so only registered components on the page are listed; a
        // component under two names would be listed twice.
        for (Component c : h.doc().m_MainPanel.getComponents())
            for (Object k : VPanel.m_Components.keySet())
                if (VPanel.m_Components.get(k) == c)
                    names.add((String) k);
        names.sort(null);
        return names;
    }

    boolean onPage(int n) throws InterruptedException {
        // The document's page number, the panel's page object and that object's number must all
        // agree within 10 s; only then, because of the &&, does it wait for the page loader to
        // finish the neighbouring pages.
        return TestHost.waitFor(() -> host.doc().m_iCurrPage == n
                && host.doc().m_MainPanel.m_cPage != null
                && host.doc().m_MainPanel.m_cPage.GetPageNumber() == n, 10000) && loaded(host);
    }

    void press(String id) throws Exception {
        click(button(host.applet.m_ToolBarTop, id), 10, 10);
    }

    void toFormPage() throws Exception {
        click(host.doc().m_MainPanel, 400, 75); // G102: page link to P3
        assertTrue(onPage(3));
        // C312 showing signals that the page's form components are in place before the test
        // touches them.
        assertTrue(TestHost.waitFor(() -> comp("C312") != null && comp("C312").isShowing(), 10000));
    }

    @Test
    void toolbarButtonsAndChooserTurnPages() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        VToolbar top = (VToolbar) host.applet.m_ToolBarTop;
        assertFalse(button(top, VToolbar.IdPrevPage).m_bEnabled);
        assertFalse(button(top, VToolbar.IdFirstPage).m_bEnabled);
        press(VToolbar.IdPrevPage);
        // The wait is expected to give false, which happens only if the page stays 1 for the whole
        // second.
        assertFalse(TestHost.waitFor(() -> host.doc().m_iCurrPage != 1, 1000), "a disabled button does nothing");
        press(VToolbar.IdNextPage);
        assertTrue(onPage(2));
        assertEquals("2 of 5", host.chooser(top).getSelectedItem());
        assertTrue(button(top, VToolbar.IdPrevPage).m_bEnabled);
        press(VToolbar.IdLastPage);
        assertTrue(onPage(5));
        assertFalse(button(top, VToolbar.IdNextPage).m_bEnabled);
        assertFalse(button(top, VToolbar.IdLastPage).m_bEnabled);
        assertEquals("5 of 5", host.chooser((Container) host.applet.m_ToolBarBot).getSelectedItem());
        press(VToolbar.IdPrevPage);
        assertTrue(onPage(4));
        press(VToolbar.IdFirstPage);
        assertTrue(onPage(1));
        // Previous view jumps back to the page left: from 1 it returns to 4, and pressed again
        // goes back to 1.
        press(VToolbar.IdPView);
        assertTrue(onPage(4), "previous view goes back to the page left");
        press(VToolbar.IdPView);
        assertTrue(onPage(1));
        java.awt.Choice ch = host.chooser(top);
        // Choice.select sends no ItemEvent by itself, so the event is dispatched by hand on the
        // event thread; index 2 is the third entry, page 3.
        java.awt.EventQueue.invokeAndWait(() -> {
            ch.select(2);
            ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch.getSelectedItem(), ItemEvent.SELECTED));
        });
        assertTrue(onPage(3));
        assertEquals("3 of 5", host.chooser((Container) host.applet.m_ToolBarBot).getSelectedItem());
    }

    @Test
    void toolbarButtonShowsItsTip() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        Container top = host.applet.m_ToolBarTop;
        // The last BToolTip among the top toolbar's children is kept; t is a final copy the
        // lambdas can capture.
        BToolTip tip = null;
        for (Component c : top.getComponents())
            if (c instanceof BToolTip)
                tip = (BToolTip) c;
        BToolTip t = tip;
        ToolBarBtn next = button(top, VToolbar.IdNextPage);
        Point p = next.getLocationOnScreen();
        Robot r = new Robot();
        r.mouseMove(p.x + 10, p.y + 10);
        assertTrue(TestHost.waitFor(() -> host.applet.m_BaristaLoc.IdNextPageTip.equals(t.strTxtLabel), 5000));
        // 200 px below the button is off it; the cleared label is a single space, not an empty
        // string.
        r.mouseMove(p.x + 10, p.y + 200);
        assertTrue(TestHost.waitFor(() -> " ".equals(t.strTxtLabel), 5000), "leaving the button clears the tip");
    }

    @Test
    void minimizeGivesThePageTheToolbarsRoomAndRestoreGivesItBack() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        VPanel panel = host.doc().m_MainPanel;
        Rectangle before = panel.getBounds();
        // At first the toolbars take room from the panel: it starts below y = 0 and is under 480
        // px high.
        assertTrue(before.y > 0 && before.height < 480);
        press(VToolbar.IdMinimize);
        // Once minimized the top toolbar is hidden and the panel moves up to y = 0, taking the
        // frame's full 480 px.
        assertTrue(TestHost.waitFor(() -> !host.applet.m_ToolBarTop.isVisible() && panel.getY() == 0, 5000));
        assertEquals(480, panel.getHeight(), "the page takes the toolbars' room");
        MiniBtn restore = host.applet.m_MaximizeBtn;
        assertTrue(restore.isShowing());
        assertFalse(restore.getBounds().intersects(panel.getBounds()), "the restore button sits beside the page");
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 5000), "the page is drawn at its new place");
        click(restore, 5, 5);
        assertTrue(TestHost.waitFor(() -> host.applet.m_ToolBarBot.isShowing() && !restore.isVisible(), 5000));
        // Restoring has to give back exactly the bounds the panel had before.
        assertTrue(TestHost.waitFor(() -> panel.getBounds().equals(before), 5000));
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 5000));
    }

    @Test
    void urlLinkAndCorelButtonAskTheHostToShowTheDocument() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        click(host.doc().m_MainPanel, 400, 35); // G101
        // The link goes through the host's showDocument, which only records the URL, so the count
        // rises to 1.
        assertTrue(TestHost.waitFor(() -> host.shownDocuments.size() == 1, 5000));
        assertEquals("http://www.example.com/barista/", host.shownDocuments.get(0).toString());
        press(VToolbar.IdCorel);
        assertTrue(TestHost.waitFor(() -> host.shownDocuments.size() == 2, 5000));
        assertEquals("http://www.vendor.example/internet/viewer.htm", host.shownDocuments.get(1).toString());
        assertEquals(1, host.doc().m_iCurrPage);
    }

    @Test
    void pageAndBookmarkLinksTurnThePage() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        toFormPage();
        click(comp("C313"), 10, 10); // button "Back to page 1": link 2 P1
        assertTrue(onPage(1));
        assertTrue(host.waitPagePixel(120, 70, 0xFF0000, 5000));
        click(host.doc().m_MainPanel, 400, 115); // G103: bookmark Drawing = P2
        assertTrue(onPage(2));
        assertEquals("2 of 5", host.chooser(host.applet.m_ToolBarTop).getSelectedItem());
    }

    @Test
    void footnoteLinkOpensANoteWindowWithItsText() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        click(host.doc().m_MainPanel, 400, 155); // G104
        assertTrue(TestHost.waitFor(() -> host.doc().m_PopUp != null && host.doc().m_PopUp.isShowing(), 5000));
        corel.af.graphobjslib.Note note = (corel.af.graphobjslib.Note) host.doc().m_PopUp;
        // The note's wrapped lines sit in a private field, read here by reflection.
        java.lang.reflect.Field f = note.getClass().getDeclaredField("lines");
        f.setAccessible(true);
        java.util.List<?> lines = (java.util.List<?>) f.get(note);
        // Joined with no separator they must give back the whole sentence, so the wrap keeps every
        // character, spaces at the breaks included.
        assertEquals("A pop-up footnote: Barista shows it in its own Note window.", String.join("", (java.util.List<String>) lines));
        assertTrue(lines.size() >= 2, "the text is wrapped to the window width");
    }

    @Test
    void formComponentsComeWithTheirPageAndGoWithIt() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        assertEquals(Arrays.asList(), panelComponents(host));
        toFormPage();
        assertTrue(TestHost.waitFor(() -> panelComponents(host).equals(FORM), 5000), () -> "" + panelComponents(host));
        assertEquals(150, comp("C302").getWidth(), "the text field keeps its width");
        assertEquals("Jane", ((TextField) comp("C302")).getText());
        assertTrue(((Checkbox) comp("C303")).getState());
        assertTrue(((Checkbox) comp("C304")).getState());
        assertFalse(((Checkbox) comp("C305")).getState());
        assertEquals("Green", ((java.awt.Choice) comp("C306")).getSelectedItem());
        assertEquals("Two", ((List) comp("C307")).getSelectedItem());
        assertEquals("Hello", ((TextArea) comp("C308")).getText());
        ImageBtn note = (ImageBtn) comp("C309");
        // The screen is polled because the image button's placeholder can be drawn after the
        // button appears.
        assertTrue(TestHost.waitFor(() -> (TestHost.shot(note).getRGB(12, 12) & 0xFFFFFF) == 0xE0E0E0, 5000),
                "the note button shows its placeholder image");
        press(VToolbar.IdFirstPage);
        assertTrue(onPage(1));
        // Leaving the page removes every form component from the panel, and coming back restores
        // the same set.
        assertTrue(TestHost.waitFor(() -> panelComponents(host).isEmpty(), 5000), () -> "" + panelComponents(host));
        toFormPage();
        assertTrue(TestHost.waitFor(() -> panelComponents(host).equals(FORM), 5000), () -> "" + panelComponents(host));
    }

    @Test
    void resetClearsEveryFieldOfThePage() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        toFormPage();
        // Clicking C310 empties the text fields, clears the checkbox and the list's selection, and
        // leaves the page at 3.
        click(comp("C310"), 10, 10);
        assertTrue(TestHost.waitFor(() -> ((TextField) comp("C302")).getText().isEmpty(), 5000));
        assertFalse(((Checkbox) comp("C303")).getState());
        assertEquals(0, ((List) comp("C307")).getSelectedIndexes().length);
        assertEquals("", ((TextArea) comp("C308")).getText());
        assertEquals(3, host.doc().m_iCurrPage);
    }

    @Test
    void sendMailsTheFieldsToTheRecipientWithTheSubject() throws Exception {
        // A local HTTP server on a free port serves files below the working directory, answering
        // 404 with no body for anything else; the document base points at its /example/ path, so
        // the viewer reads the document over HTTP.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", x -> {
            File f = new File("." + x.getRequestURI().getPath());
            byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            x.sendResponseHeaders(f.isFile() ? 200 : 404, f.isFile() ? b.length : -1);
            try (OutputStream o = x.getResponseBody()) { o.write(b); }
        });
        web.start();
        GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        mail.start();
        try {
            host = new TestHost(new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/example/"));
            // The new host starts with no parameters, so the example JNLP file's are copied in.
            host.params.putAll(TestHost.example("barista.jnlp").params);
            started(host);
            toFormPage();
            // The field is changed on the event thread before C312 is clicked to send.
            java.awt.EventQueue.invokeAndWait(() -> ((TextField) comp("C302")).setText("Ann"));
            click(comp("C312"), 10, 10);
            assertTrue(mail.waitForIncomingEmail(15000, 1));
            MimeMessage m = mail.getReceivedMessages()[0];
            assertEquals("Barista form", m.getSubject());
            assertTrue(m.getHeader("Return-Path")[0].matches("<[^@<>]+@[^@<>]+>"), "the sender is a mailbox: " + m.getHeader("Return-Path")[0]);
            assertEquals(1, mail.findReceivedMessages(u -> u.getEmail().equals("forms@example.com"), x -> true).count());
            // The expected body lists name=value pairs separated by spaces; the unchecked C305 is
            // absent while the checked boxes appear as true.
            assertEquals("C302=Ann C303=true C304=true C306=Green C307=Two C308=Hello", GreenMailUtil.getBody(m).trim());
        } finally {
            // Both servers are stopped even when an assertion fails, freeing port 25.
            mail.stop();
            web.stop(0);
        }
    }

    @Test
    void clickAndPageSoundsPlayLoopAndStop() throws Exception {
        host = started(TestHost.example("barista.jnlp"));
        VPanel panel = host.doc().m_MainPanel;
        assertTrue(host.waitPagePixel(505, 185, 0x80FF80, 5000), "the sound link's shape is drawn");
        click(panel, 400, 195); // G105: play once
        click(panel, 400, 235); // G106: loop
        click(panel, 400, 235); // G106 again: stop
        // The first G106 click stops the clip G105 started before looping it, and the second stops
        // the loop: four entries for three clicks.
        assertTrue(TestHost.waitFor(() -> host.audio.size() >= 4, 5000));
        // A short pause lets any late call be recorded before the exact comparison.
        Thread.sleep(300);
        assertEquals(Arrays.asList("play beep.au", "stop beep.au", "loop beep.au", "stop beep.au"), new ArrayList<>(host.audio));
        host.audio.clear();
        toFormPage();
        assertTrue(TestHost.waitFor(() -> host.audio.equals(Arrays.asList("play beep.au")), 5000), "page 3's sound plays");
        click(comp("C314"), 10, 10); // button: play once
        click(comp("C309"), 12, 12); // note image button: play once
        // After the arrival play, each button click stops the clip and plays it again, five
        // entries in all.
        assertTrue(TestHost.waitFor(() -> host.audio.size() == 5, 5000));
        assertEquals(Arrays.asList("play beep.au", "stop beep.au", "play beep.au", "stop beep.au", "play beep.au"), new ArrayList<>(host.audio));
    }
}
