package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part only: an AppletStub and AppletContext that start
 * unnamed.Barista in a Frame as javaws does (setStub, init, start) and
 * record what the viewer asks of its host.
 */
public class TestHost implements AppletStub, AppletContext {
    /**
     * getParameter matches keys ignoring case. With two keys that differ only in case, HashMap
     * order decides which one wins.
     */
    public final Map<String, String> params = new HashMap<>();
    public final URL documentBase;
    /**
     * These lists are synchronized because viewer threads append while the test reads. Copy them
     * before comparing their order.
     */
    public final List<URL> shownDocuments = Collections.synchronizedList(new ArrayList<>());
    public final List<String> statuses = Collections.synchronizedList(new ArrayList<>());
    /** "play name", "loop name", "stop name" for each AudioClip call */
    public final List<String> audio = Collections.synchronizedList(new ArrayList<>());
    public Frame frame;
    public Barista applet;

    public TestHost(URL documentBase) {
        this.documentBase = documentBase;
    }

    /** A host with the parameters of a JNLP file of example/, document base example/. */
    public static TestHost example(String jnlp) throws Exception {
        // This path is relative to the working directory, so tests must run from the project root.
        File dir = new File("example");
        TestHost host = new TestHost(dir.toURI().toURL());
        String text = new String(Files.readAllBytes(new File(dir, jnlp).toPath()), "UTF-8");
        // Only name-then-value with double quotes and single spaces matches; any other param form
        // is skipped.
        Matcher m = Pattern.compile("<param name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(text);
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;", not "<".
        while (m.find())
            host.params.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        return host;
    }

    /** Starts the applet in a 640x480 frame at the screen's top left. */
    public TestHost start() throws Exception {
        applet = new Barista();
        // The stub is set before init so that getParameter works during init.
        applet.setStub(this);
        frame = new Frame("Barista");
        // With no layout and no decoration, the applet's screen origin is the frame's 0,0, which
        // ViewerJobsTest.placed relies on.
        frame.setLayout(null);
        frame.setUndecorated(true);
        frame.setBounds(0, 0, 640, 480);
        applet.setBounds(0, 0, 640, 480);
        frame.add(applet);
        // The frame is shown before init, so components added in init get peers at once.
        frame.setVisible(true);
        applet.init();
        applet.start();
        // validate after start lays out the toolbars and panel added during init.
        applet.validate();
        return this;
    }

    public void close() {
        // close also works on a host that was never started.
        if (applet != null) {
            applet.stop();
            applet.destroy();
        }
        if (frame != null)
            frame.dispose();
    }

    public VDoc doc() {
        return applet.m_Document;
    }

    /** Waits up to ms for cond; false if it never held. */
    public static boolean waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean())
                return true;
            Thread.sleep(50);
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // counts. With ms 0 it is still checked once.
        return cond.getAsBoolean();
    }

    /** What the screen shows of c, captured as a person would see it. */
    public static BufferedImage shot(Component c) {
        try {
            // sync flushes pending drawing so the capture shows it.
            Toolkit.getDefaultToolkit().sync();
            Point p = c.getLocationOnScreen();
            // The component must be showing. Anything on top of it on screen is captured too.
            return new Robot().createScreenCapture(new Rectangle(p.x, p.y, c.getWidth(), c.getHeight()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The colour shown at (x,y) of the main panel, i.e. page coordinates. */
    public Color pagePixel(int x, int y) {
        return new Color(shot(doc().m_MainPanel).getRGB(x, y));
    }

    /** Waits until the page shows colour rgb at (x,y). */
    public boolean waitPagePixel(int x, int y, int rgb, long ms) throws InterruptedException {
        // rgb is 0xRRGGBB. Alpha is masked off.
        return waitFor(() -> (pagePixel(x, y).getRGB() & 0xFFFFFF) == rgb, ms);
    }

    /** The page chooser of a toolbar. */
    public Choice chooser(Container toolbar) {
        for (Component c : toolbar.getComponents())
            if (c instanceof Choice)
                return (Choice) c;
        // Returns null when the toolbar holds no Choice.
        return null;
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return documentBase; }
    /**
     * This is a loop, not get, so lookups ignore case.
     */
    public String getParameter(String name) {
        for (Map.Entry<String, String> e : params.entrySet())
            if (e.getKey().equalsIgnoreCase(name))
                return e.getValue();
        return null;
    }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) {
        // The name is the last path segment: ".../example/beep.au" gives "beep.au". Clips only
        // record calls and never play.
        String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
        return new AudioClip() {
            public void play() { audio.add("play " + name); }
            public void loop() { audio.add("loop " + name); }
            public void stop() { audio.add("stop " + name); }
        };
    }
    /**
     * The image is returned unloaded and loads when drawn.
     */
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList((Applet) applet)); }
    public void showDocument(URL url) { shownDocuments.add(url); }
    /**
     * The target is ignored, so both overloads record alike.
     */
    public void showDocument(URL url, String target) { shownDocuments.add(url); }
    public void showStatus(String status) { statuses.add(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
