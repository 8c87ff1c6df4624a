package corel.af.util;

import java.applet.Applet;
import java.awt.Component;
import java.io.PrintStream;

/**
 * Used to determine certain aspects of the run-time environment.
 *
 */
public class RuntimeEnvironment
{
    /**
     * Code for a browser other than Netscape.
     */
    public static final int BROWSER_OTHER    =  0;
    /**
     * Check result for if browser is Netscape.
     */
    public static final int BROWSER_NETSCAPE =  1;
    /**
     * Returned when the "browser" system property is not set.
     */
    public static final int BROWSER_NONE     = -1;
    /**
     * Marks that getBrowser has not run yet. getBrowser replaces it before returning, so it is
     * never returned.
     */
    public static final int BROWSER_UNCHECKED = -2;

    private static final String TEST_FILE = "test.tmp";
    private static final int RW_UNKNOWN = 0;
    private static final int RW_OK      = 1;
    private static final int RW_ILLEGAL = 2;

    private static final NullStream NULL_STREAM = new NullStream ();

    /**
     * Caches the outcome of canReadWriteLocalFiles. Once it is RW_OK or RW_ILLEGAL, the checks are
     * not repeated for the life of the class.
     */
    private static int m_nRwStatus = RW_UNKNOWN;

    private static PrintStream m_outConsole = null;
    private static PrintStream m_errConsole = null;

    private static boolean m_isConsoleSuppressed;

    private static int m_nBrowser = BROWSER_UNCHECKED;

    /**
     * Returns the applet containing the component, or null if not running as an applet.
     */
    public static Applet getAppletFromComponent (Component component)
    {
        Component currentComponent = component;

        // Loop until we find the Applet or go beyond the top-level container.
        while (currentComponent != null)
        {
            if (currentComponent instanceof Applet)
            {
                // Only accept an applet that has a document base.
                try
                {
                    Applet applet = (Applet) currentComponent;

                    // A missing document base throws NullPointerException, which is caught below,
                    // and an empty one fails this test. Either way the search goes on with the
                    // parent.
                    if (applet.getDocumentBase().toString ().length () != 0)
                        return (Applet) currentComponent;
                }
                catch (NullPointerException ex)
                {
                    // No document base available (not a real applet)
                }
            }

            // getParent returns null above the top-level container, which ends the loop.
            currentComponent = currentComponent.getParent ();
        }

        // Not running as an applet - running as an application?
        return null;
    }

    /**
     * Checks if this component is running as an applet.
     */
    public static boolean isRunningAsApplet (Component component)
    {
        if (getAppletFromComponent (component) == null)
            return false;

        return true;
    }

    /**
     * Checks if this component is not running as an applet.
     */
    public static boolean isRunningStandalone (Component component)
    {
        if (getAppletFromComponent (component) != null)
            return false;

        return true;
    }

    /**
     * Checks if any local reading/writing is possible.
     */
    public static boolean canReadWriteLocalFiles ()
    {
        if (m_nRwStatus == RW_OK)
            return true;    // Already known to be OK.

        if (m_nRwStatus == RW_ILLEGAL)
            return false;  // Already known to be disallowed.

        // Status not yet known

        // Check if there is a security manager - if not then must be running as
        // a standalone application
        SecurityManager manager = System.getSecurityManager ();
        // With no security manager nothing is restricted, so access is assumed without any check.
        if (manager == null)
        {
            m_nRwStatus = RW_OK;
            return true;    // Running as application - no security manager
        }

        // Local file i/o is treated as unavailable under Netscape.
        if (RuntimeEnvironment.getBrowser () == RuntimeEnvironment.BROWSER_NETSCAPE)
        {
            System.out.println ("Determined local file i/o not available (not a problem).");
            m_nRwStatus = RW_ILLEGAL;
            return false;
        }

        try
        {
            // These only ask the security manager for permission; no file is opened or created.
            manager.checkRead (TEST_FILE);
            manager.checkWrite (TEST_FILE);
        }
        catch (SecurityException ex)
        {
            System.out.println ("Determined local file i/o not available (not a problem).");
            m_nRwStatus = RW_ILLEGAL;
            return false;
        }

        // If reached here then can be read and written.
        m_nRwStatus = RW_OK;

        return true;
    }

    /**
     * Returns the browser type.
     */
    public static int getBrowser ()
    {
        // The property is looked up only on the first call; later calls return the cached code.
        if (m_nBrowser == BROWSER_UNCHECKED)
        {
            try
            {
                String strBrowser = System.getProperty ("browser");

                if (strBrowser == null)
                    m_nBrowser = BROWSER_NONE;
                else if (strBrowser.equals ("Netscape Navigator"))
                    m_nBrowser = BROWSER_NETSCAPE;
            }

            catch (SecurityException ex)
            {
                System.out.println ("Attempted something which the security manager does not allow (not a problem.)");
            }

            // Also reached when reading the property was denied, so a denial yields BROWSER_OTHER
            // rather than BROWSER_NONE. Any unrecognised value ends here too.
            if (m_nBrowser == BROWSER_UNCHECKED)
                m_nBrowser = BROWSER_OTHER;
        }

        return m_nBrowser;
    }
}
