/*
 * Holds the state of a paged document viewer: the current, previous and total page numbers,
 * parameters read from HTML, a registry of which pages use each image, and optional auto-scroll
 * and transition helpers. The page-flip methods move m_iCurrPage, evict pages from m_Storage when
 * free heap is low, start loading the new page, point the main panel at the page named "P" plus
 * its number, and refresh the toolbars and panel. The page-flip methods call m_MainPanel.SetPage
 * directly, so SetMainPanel must run before any page change. Image drawing goes to the auto-scroll
 * transition if one exists, else to the double-buffering Transition, else to plain Graphics.
 * ParsePageHTML reads and closes m_HtmlDataInpStream and fills the lowercase-keyed map that
 * GetValueGivenName reads.
 */
package unnamed;

import corel.transitions.Transition;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public final class VDoc {
    public Barista m_Applet; // Main Applet class
    private Hashtable m_AppParams;
    /**
     * Maps each Image to a space-separated list of the page names using it, such as "P2 P5";
     * AddImage adds names and RemovePageImages removes them.
     */
    Hashtable m_DocImages = new Hashtable();

    /**
     * Number of pages evicted from storage by a long jump in GoToPage when free memory is low.
     */
    static private final int m_iNoOfCachePgs = 5;
    int m_nPrevPage;
    int m_iCurrPage;
    int m_nNumOfPages;
    int m_cBkColor;
    int m_defaultDpi = 96;
    int m_xyDpi = 96;

    short m_sVersion;
    short m_fZoomFactor = 1;

    String m_PageDirName; // Pages directory
    boolean m_bDisplayToolBar = true;
    boolean m_bIsMultiPage = true;
    boolean m_bPageChanged = false;
    public boolean m_bDoubleBufferingDisabled = false;

    Dimension m_LogExtent; // Logical dimension
    Dimension m_DevExtent; // Device dimension
    DataInputStream m_HtmlDataInpStream;
    ZStorage m_Storage; // Intelligent storage
    VPanel m_MainPanel;
    Window m_PopUp;

    Vector m_skBookmarkList; // List of skrBookmarks

    private AutoScroll m_AutoScroll;
    private Transition m_Transition;

    /**
     * Starts on page 1 of a one-page document, with 1x1 extents, and begins storage loading at
     * once.
     */
    public VDoc(Applet applet) {
        m_Applet = (Barista)applet;

        m_nPrevPage = 1;
        m_iCurrPage = 1;
        m_nNumOfPages = 1;

        m_skBookmarkList = new Vector(40); // start with allocating space for 40 entries

        m_LogExtent = new Dimension(1, 1);
        m_DevExtent = new Dimension(1, 1);

        m_AppParams = new Hashtable();
        // Storage is built with this document before start is called on it, so it exists for the
        // page lookups below.
        m_Storage = new ZStorage(this);

        if (m_PageDirName != null)
            m_Storage.start(m_iCurrPage, true);
        else
            m_Storage.start();
    }
 
    @SuppressWarnings("deprecation")
	VPage GetCurrPage() {
        if (m_Storage != null)
            return (VPage)m_Storage.get("P" + m_iCurrPage);

        return null;
    }

    @SuppressWarnings("deprecation")
	VPage GetPage(String sPageName) {
        if (m_Storage != null)
            return (VPage)m_Storage.get(sPageName);

        return null;
    }

    //-------------------------------------------------------------------------
    // Flip Pages
    //-------------------------------------------------------------------------
    boolean NextPage() {
        // Returns false when the page moved and true when already on the last page, so a true
        // result means nothing changed.
        if (m_iCurrPage < m_nNumOfPages) {
        	// Records the page being left through PrevView on the applet's document before the
        	// number changes.
        	m_Applet.m_Document.PrevView(m_Applet.m_Document.m_iCurrPage);
            ++m_iCurrPage;

            if (m_PageDirName != null ) {
		        // Under memory pressure one page is evicted before the next one is started, so the
		        // new page has room to load.
		        if(GetFreeMemPercent() <= 15)
                    m_Storage.DelPgFromMem();
            }

            m_bPageChanged = true;
            // Storage loading, the panel's page name and the view refresh all use the
            // already-updated m_iCurrPage, so this order must be kept.
            m_Storage.start(m_iCurrPage, true);
            m_MainPanel.SetPage("P" + m_iCurrPage);

            UpdateView();
            return false;
        } else
            return true;
    }

    boolean PrevPage() {
        // Mirror of NextPage: returns false after moving back one page, and true when already on
        // page 1.
        if (m_iCurrPage > 1) {
            m_Applet.m_Document.PrevView(m_Applet.m_Document.m_iCurrPage);
            --m_iCurrPage;

            if (m_PageDirName != null) {
                if(GetFreeMemPercent() <= 15) // Make some room in memory
                    m_Storage.DelPgFromMem();
            }

            m_bPageChanged = true;
            m_Storage.start(m_iCurrPage, true);
            m_MainPanel.SetPage("P" + m_iCurrPage);

            UpdateView();
            return false;
        } else
            return true;
    }

    void PrevView(int nPage) {
        m_nPrevPage = nPage;
    }

    /**
     * Adjacent targets go through PrevPage or NextPage; the current page does nothing; numbers
     * outside 1 to m_nNumOfPages are ignored with no error.
     */
    void GoToPage(int iPage) {
        int i;

        if ( iPage == m_iCurrPage - 1) {
            this.PrevPage();
        } else if ( iPage == m_iCurrPage + 1) {
            this.NextPage();
        } else if ( iPage == m_iCurrPage)
           ; // Do nothing
        else if ((iPage >= 1) && (iPage <= m_nNumOfPages)) {
        	m_Applet.m_Document.PrevView(m_Applet.m_Document.m_iCurrPage);
            m_iCurrPage = iPage;

            if (m_PageDirName != null) {
                // A long jump uses a higher threshold than a single flip (20% against 15%) and
                // evicts m_iNoOfCachePgs pages, not one.
                if(GetFreeMemPercent()<= 20) {
                    // Make some room in memory
                    for(i=0; i < m_iNoOfCachePgs; i++)
    			        m_Storage.DelPgFromMem();
                }
            }

            m_bPageChanged = true;
            m_Storage.start(m_iCurrPage, true);
            m_MainPanel.SetPage("P" + m_iCurrPage);

            UpdateView();
        }
    }

    /**
     * Free heap as a truncated percentage of the current heap size; for example 12 MB free of 80
     * MB gives 15, which is enough to trigger eviction in NextPage and PrevPage.
     */
    private final int GetFreeMemPercent() {
        float   fTotal, fFree;
		Runtime rt = Runtime.getRuntime();

		fTotal = (float)rt.totalMemory();
		fFree  = (float)rt.freeMemory();

	    return ((int)((fFree/fTotal) * 100));
    }
    
    void SetMainPanel(VPanel panel) {
        m_MainPanel = panel;
    }

    /**
     * Does nothing until SetMainPanel has been called; otherwise it refreshes the toolbars, then
     * validates and repaints the panel.
     */
    void UpdateView() {
        if (m_MainPanel != null) {
            this.UpdateToolBar();

            m_MainPanel.validate();
            m_MainPanel.repaint();
        }
    }

    void UpdateToolBar() {
        // Both the top and bottom toolbars, when present, are told the current page so they can
        // update their buttons.
        if (m_bDisplayToolBar) {
            if (m_Applet.m_ToolBarTop != null) {
                VToolbar tb = (VToolbar)m_Applet.m_ToolBarTop;
                tb.UpdateButtons(m_iCurrPage);
            }
            if (m_Applet.m_ToolBarBot != null) {
                VToolbar tb = (VToolbar)m_Applet.m_ToolBarBot;
                tb.UpdateButtons(m_iCurrPage);
            }
        }
    }

    public void ZoomWindow(int flag) {
        ;
    } // ZoomWindow


   public void destroy() {
        ;
    }

   /**
    * Names are lowercased before lookup to match the lowercase keys that ParsePageHTML stores;
    * returns null for a name it does not know.
    */
   String GetValueGivenName(String sName) {
	   String sValue = null;

       if (m_AppParams != null)
           sValue = (String)m_AppParams.get(sName.toLowerCase());

       return sValue;
   }

    @SuppressWarnings("deprecation")
    public void ParsePageHTML() {
        String sLine;
        String sKey;
        int nIndex;

        if (m_HtmlDataInpStream != null) {
            sLine = null;

            // We have a stream of HTML lines
            while (true) {
                try {
                    if (m_HtmlDataInpStream != null)
                        sLine = m_HtmlDataInpStream.readLine();
                    else
                        sLine = null;
                    if ((sLine == null) || sLine.equalsIgnoreCase("</HTML>"))
                        break;
                } catch (IOException ioe) {
                    break;
                }

                // if line contains param then also read the next line and process
                if (CheckIfTokenExists(sLine,("param")) == true) {
					String sParamValue = null;
                    // Check and Get the next line if necessary
                    // check for great than
                    try {
                       // A tag split across lines is joined, trimmed and space-separated, until a
                       // '>' appears or the stream ends.
                       while ((nIndex = sLine.indexOf('>')) == -1) { // we have not reached end of tag so look for more lines
                           String sAdditionalTokens = null;
                           sAdditionalTokens = m_HtmlDataInpStream.readLine();
                           if (sAdditionalTokens != null) {
                              sAdditionalTokens = sAdditionalTokens.trim();  //  remove leading and trailing spaces.
                              sLine = sLine.concat(" "); // first append delimitter (space char)
                              sLine = sLine.concat(sAdditionalTokens);
                           }
                           else
                              break; // the file ends inside the tag
                       }
                    } catch (IOException ioe) {
                        // Don't have to print stack dump
                    }

                    // Now Parse line for parm and save the values
                    sKey = GetKey(sLine);
                    sKey.toLowerCase(); //  Key is case insensitive
                    // The value is the text between the first and last double quote; a line with
                    // fewer than two quotes stores nothing.
                    if (sLine.indexOf('"') < sLine.lastIndexOf('"'))
                        sParamValue  = sLine.substring(sLine.indexOf('"') + 1,sLine.lastIndexOf('"'));

                    if ((sKey != null) && (sParamValue != null))
                        m_AppParams.put(sKey.toLowerCase(), sParamValue); //  Key is case insensitive
                }
            }//  while

            // The stream is closed and cleared after parsing, so a second call does nothing unless
            // a new stream is set.
            try {
                if (m_HtmlDataInpStream != null) {
                    m_HtmlDataInpStream.close();
                }
            } catch (IOException ioe) {
                // Don't have to print stack dump
            }
            m_HtmlDataInpStream = null;
        }
    } // ParsePageHTML

    /**
     * Reading to '=' first leaves the tokenizer at the '=', so the next space-delimited token
     * starts with it; for "<PARAM NAME=speed VALUE" the key becomes "speed".
     */
    private String GetKey(String sLine) {
        String sKey;
        StringTokenizer st;  //  for parsing hypertext
        st = new StringTokenizer(sLine);  //  break up string.
        sKey = st.nextToken("=");   //get name:PARAM NAME
        // Skip first char because it is the '=' and process rest of the Key.
        sKey  = st.nextToken(" ").substring(1); // get Key.
        return sKey;
    }

    /**
     * Splits on whitespace, strips one leading '<' from each token and compares without case; a
     * null input gives false.
     */
    private boolean CheckIfTokenExists(String sHyperText, String sToCheck) {
        String sKey;
        String sNewHT;
        StringTokenizer st;  //  for parsing hypertext

        if (sHyperText != null) {

            sNewHT = new String(sHyperText);
            st = new StringTokenizer(sNewHT);  //  break up string.

           while (st.hasMoreTokens()) {

                sKey = st.nextToken();
                // Skip first char because it is a < and process rest of the token
                if (sKey.charAt(0) == '<') {
                    sKey = sKey.substring(1);
                } // if

                if(sKey.equalsIgnoreCase(sToCheck)) {
                    return true;
                }//  if

            }//  while
        } else
            return false;

        return false;
    }

    /**
     * Clears only the parsed parameters; the image registry and page state stay as they are.
     */
    public void ClearContents() {
        m_AppParams.clear();
    }

    // Auto Scroll Functions
    // For transition functions use corel.transitions.Transition class

    // Start Autoscroll of the pages
    public final boolean StartAutoScroll(boolean bUserEventReceived, boolean bRepaint, boolean bForward, boolean bStopCommand) {
        boolean bSuccess = false;

        if (this.AutoScrollEnabled() == true) {
            if (bRepaint == true)
                m_AutoScroll.ViewUpdated();

            bSuccess = m_AutoScroll.Start(bUserEventReceived, bForward, bStopCommand);
            this.UpdateToolBar();
        }

        return bSuccess;
    }

    // Do Transition if any between two pages
    public final boolean DoTransition(Graphics g, VPanel panel, boolean bPageComplete) {
        boolean bSuccess = false;

        if (this.AutoScrollEnabled() == true) {
	        Rectangle clipRect;
            VPage vPage;

            if ((vPage = this.GetCurrPage()) != null) {
                clipRect = vPage.GetPageBounds();
            } else {
                clipRect = new Rectangle(-1, -1, 0, 0);
            }

            // The fourth argument is true here and false in DoDoubleBuffering, which uses a
            // separate Transition object.
            bSuccess = m_AutoScroll.GetTransition().DoTransition(g, panel, m_iCurrPage - 1, true, bPageComplete, clipRect);

            // The page's audio clip is played only once the page is complete, not on each partial
            // paint.
            if (bPageComplete == true) {
                m_AutoScroll.PlayAudioClip(m_iCurrPage - 1);
            }
        }
        
        return bSuccess;
    }

    // Is Transition in progress
    public final boolean DoingTransition() {
        boolean bSuccess = false;

        if (this.AutoScrollEnabled() == true) {
            bSuccess = m_AutoScroll.DoingTransition();
        }

        return bSuccess;
    }

    // Is AutoScroll Enabled
    public final boolean AutoScrollEnabled() {
        if (m_AutoScroll == null)
            return false;

        return true;
    }

    // Create & Initialise Autoscroll object
    public final void CreateAutoScroll(String sSpeed) {
        // If not auto scroll object not created
        if (this.AutoScrollEnabled() == false) {
            // Only the first call creates the object, so later speeds are ignored; a speed that is
            // not a number makes Integer.valueOf throw NumberFormatException.
            m_AutoScroll = new AutoScroll(this, Integer.valueOf(sSpeed));
        }
    }

    // Set the auto scroll data for the object.
    public final boolean StoreAutoScrollData(int nIndex, AutoScrollObj  stAutoScrollObj) {
        boolean bResult = false;

        if (this.AutoScrollEnabled() == true)
            bResult = m_AutoScroll.StoreData(nIndex,
					                     stAutoScrollObj.iPauseType,
					                     stAutoScrollObj.iTransitionType,
					                     stAutoScrollObj.iTransitionDirection,
					                     stAutoScrollObj.iTransitionSpeed,
					                     stAutoScrollObj.lPauseTime,
					                     stAutoScrollObj.strPauseSound);
        return bResult;
    }

    // Update the status bar with the autoscroll info
    public final void ShowAutoScrollStatus() {
       // With no auto-scroll, the status bar shows the applet's version string instead.
       if (this.AutoScrollEnabled() == true)
            m_AutoScroll.ShowStatus();
       else // we dont have any auto scroll info, so update the status with Version info
            m_Applet.showStatus(m_Applet.GetVersionStatusString());
    }

    // Is Pause In Progress
    public final boolean AutoScrollStatus(int nIndex) {
        boolean bAutoScrolling = false;

        if (this.AutoScrollEnabled() == true)
            bAutoScrolling = m_AutoScroll.ScrollingStatus(nIndex);

        return bAutoScrolling;
    }

    public final void CreateTransition() {
        // Create the transition object used for double buffering
	    m_Transition = new Transition(m_Applet, m_nNumOfPages, m_Applet.GetVersionStatusString());
    }

    /**
     * Does nothing and returns false until CreateTransition has been called.
     */
    public final boolean DoDoubleBuffering(Graphics g, VPanel panel, boolean bPageComplete) {
        boolean bSuccess = false;

        if (m_Transition != null) {
            Rectangle clipRect;
            VPage vPage;
            if ((vPage = this.GetCurrPage()) != null) {
                clipRect = vPage.GetPageBounds();
            } else {
                clipRect = new Rectangle(-1, -1, 0, 0);
            }

		    bSuccess = m_Transition.DoTransition(g, panel, m_iCurrPage - 1, false, bPageComplete, clipRect);
        }

        return bSuccess;
    }

    /**
     * The "loading images" message is built by putting the current page number into the localized
     * template and adding the ellipsis string; the Graphics fallback scales the image to width by
     * height.
     */
    public final boolean drawImage(Graphics g, Image img, int x, int y, int width, int height, int iImageOption, boolean bBmpImage, VPanel panel) {
        boolean bSuccess = false;
		Integer iCurrentPage = new Integer(m_iCurrPage);
		String sLoadingImages = BaristaLoc.ReplaceWithString(m_Applet.m_BaristaLoc.m_StringLoadingImages, iCurrentPage.toString());
		sLoadingImages += (m_Applet.m_BaristaLoc.m_StringSpaceEllipsesSpace);

        if (this.AutoScrollEnabled() == true) {
		    bSuccess = m_AutoScroll.GetTransition().drawImage(g, img, x, y, width, height, iImageOption, bBmpImage, panel, m_iCurrPage - 1, sLoadingImages);
        } else if (m_Transition != null) {
		    bSuccess = m_Transition.drawImage(g, img, x, y, width, height, iImageOption, bBmpImage, panel, m_iCurrPage - 1, sLoadingImages);
        } else {
		    bSuccess = g.drawImage(img, x, y, width, height, panel);
        }
        return bSuccess;
    }

    //
    // Transition with clip region
    //
    public final boolean drawImage(Graphics g, Image img, int x, int y, int sourceX, int sourceY, int width, int height, VPanel panel) {
        boolean bSuccess = false;

        if (this.AutoScrollEnabled() == true) {
		    bSuccess = m_AutoScroll.GetTransition().drawImage(g, img, x, y, sourceX, sourceY, width, height, panel, m_iCurrPage - 1);
        } else if (m_Transition != null) {
		    bSuccess = m_Transition.drawImage(g, img, x, y, sourceX, sourceY, width, height, panel, m_iCurrPage - 1);
        } else {
		    // The fallback makes a child Graphics whose origin is at (sourceX, sourceY), clipped
		    // to width by height, so x and y are relative to that corner; it is disposed right
		    // after drawing.
		    Graphics clipGraphics = g.create(sourceX, sourceY, width, height);

	        bSuccess = clipGraphics.drawImage(img, x, y, panel);
		    clipGraphics.dispose();
        }

        return bSuccess;
    }

    /**
     * Returns true only when the image was not registered before; for an image on "P2", adding
     * page 5 stores "P2 P5" and returns false, and adding page 2 again changes nothing and returns
     * false.
     */
    boolean AddImage(Image img, int nPageNum) {
        boolean bReturnCode = true;

        String sPageNum = "P" + nPageNum;
        String sNewVal;
        String sCurrVal = (String)m_DocImages.get(img);
        if(sCurrVal != null) {
            boolean bIncludesPageNum = false;
            // First check if page num is in current list of pages.
            StringTokenizer st = new StringTokenizer(sCurrVal);
            while(st.hasMoreTokens()) {
               if(st.nextToken().equals(sPageNum)) {
                  bIncludesPageNum = true;
                  break;
               }
            }
            bReturnCode = false; // image already registered for another page
            if(bIncludesPageNum)
               return false;
            else {
               sNewVal = sCurrVal + " " + "P" + nPageNum;
            }
        } else {
            sNewVal = sPageNum;
        }
        
        m_DocImages.put(img, sNewVal);
        return bReturnCode;
    } 

    /**
     * Removes the page name from each image's list; an image used only by that page is dropped, so
     * "P2" is removed for page P2, while "P2 P5" becomes "P5".
     */
    void RemovePageImages(String sPageName) {
        Enumeration e = m_DocImages.keys();
        while (e.hasMoreElements()) {
	        Image img = (Image) e.nextElement();
            String sValue  = (String) m_DocImages.get(img);
            StringTokenizer st1 = new StringTokenizer(sValue);
            // Taken before the scan, because a single-token list that contains the page means the
            // whole entry can go.
            boolean bDeleteImage = (st1.countTokens() == 1);
            boolean bPageIncluded = false;
	        // First check if page name is included in key
            while(st1.hasMoreTokens()) {
               String sPageNameInKey =  st1.nextToken();
               if(sPageNameInKey.equals(sPageName)) {
                  bPageIncluded = true;
                  break;
               }
            }

            if(bPageIncluded == true) {
               if(bDeleteImage) {
                  m_DocImages.remove(img);
               } else { // Image is still used by other pages, so keep it without the page being removed.
                   String sNextPageName;
                   String sNewKey = null;
                   // The list is rebuilt in its original order, leaving out every copy of the
                   // removed page name.
                   st1 = new StringTokenizer(sValue);
                   while(st1.hasMoreTokens()) {
                      sNextPageName =  st1.nextToken();
                      if(!sNextPageName.equals(sPageName)) {
                         if(sNewKey == null)
                            sNewKey = sNextPageName;
                         else
                            sNewKey = sNewKey + " " + sNextPageName;
                      }
                   }
                   m_DocImages.put(img, sNewKey);                   
               }
            }
        }

    }
}
