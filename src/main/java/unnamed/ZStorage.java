/*
 * Loads the pages and objects of a document from applet parameters, or from per-page HTML files,
 * into a table keyed by page name ("P" plus number) and by object name. The constructor copies the
 * header parameters into the VDoc and sets up the AdvGraphics coordinate mapping. A loader thread
 * waits until the main panel exists, then reads pages: each page is stored first, and each of its
 * objects is dispatched by its first letter to a type-specific reader. An OutOfMemoryError in a
 * reader sets a shared flag, which makes the caller evict another cached page and retry once.
 * Restarting the loader discards the page it was reading.
 */
package unnamed;

import norbevo.BMPImageMaker;

import corel.af.advgraphics.AdvGraphics;
import corel.af.graphobjslib.GraphObj;
import corel.af.graphobjslib.GraphObjsGroup;
import corel.af.graphobjslib.SoundObj;
import corel.af.graphobjslib.TableObj;
import corel.af.graphobjslib.TextObj;

import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ZStorage extends Hashtable implements Runnable
{
	private VDoc				m_Document;
	/**
	 * Page the loader starts from; set by start(int, boolean) before the thread starts.
	 */
	private int					m_iPageToLoad			= 1;
	/**
	 * Last page LoadAndReadPage began on; start uses it to drop a page whose objects may only be
	 * partly read.
	 */
	private int					m_iCurReadingPage		= 1;
	/**
	 * When true, pages one and two before and after the requested page are also loaded.
	 */
	private boolean				m_bCachePages			= true;

	/**
	 * Set by the add* readers on OutOfMemoryError and checked by ReadPage right after each ReadObj
	 * call.
	 */
	private boolean				m_bOutOfMem				= false;

	private InputStream			m_HtmlInpStream;

	private BMPImageMaker		m_BMPImageMaker;

	Barista						m_Applet;
	Thread						m_PgLoader;

	AdvGraphics					m_oAdvGraphics;
	private String				m_StringLoadStatus;

	// ZStorage --------------------------------------------------------------------------

	public ZStorage(VDoc doc)
	// On entry    : doc is the document container
	{
		m_Document = doc;
		m_Applet   = m_Document.m_Applet;
		m_PgLoader = null;

		// ReadHeader must run first, because it sets the logical and device extents used just
		// below.
		ReadHeader();

		m_oAdvGraphics = new AdvGraphics();
		// An extent of 1 by 1 (no XYDPI, or XYDPI not above the default dpi) draws in pixels;
		// otherwise an isotropic mapping scales logical units to device units.
		if (m_Document.m_LogExtent.height == 1 && m_Document.m_LogExtent.width == 1)
			m_oAdvGraphics.setMapMode(AdvGraphics.CGE_MM_PIXEL);
		else
		{
			m_oAdvGraphics.setMapMode(AdvGraphics.CGE_MM_ISOTROPIC);
			m_oAdvGraphics.setDeviceOrg(0.0, 0.0);
			m_oAdvGraphics.setLogicalOrg(0.0, 0.0);
			m_oAdvGraphics.setLogicalUnit(m_Document.m_LogExtent.height,
			  m_Document.m_LogExtent.width, m_Document.m_DevExtent.width, m_Document.m_DevExtent.height);
		} 
	} 

	// ReadHeader ------------------------------------------------------------------------

	private final void ReadHeader()
	{
		String paramstr;

		paramstr = m_Applet.getParameter("Version");
		if (paramstr != null)
			m_Document.m_sVersion = (short) Integer.valueOf(paramstr).intValue();

		paramstr = m_Applet.getParameter("PageDir");
		if (paramstr != null)
			m_Document.m_PageDirName   = paramstr;

		paramstr = m_Applet.getParameter("BackgroundColor");
		if (paramstr != null)
		{
			// The value is parsed as hex and kept only if it fits in 24 bits, for example "FFFFFF"
			// (16777215) is kept, while "1000000" leaves the previous color.
			int intvalue = Integer.valueOf(paramstr, 16);
			if (intvalue < 0x1000000)
				m_Document.m_cBkColor = intvalue;
		} 
		// A color of exactly 1, whether from the parameter or already set, is stored as 0.
		if (m_Document.m_cBkColor == 0x1)
		{
			m_Document.m_cBkColor = 0x0;
		}

		paramstr = m_Applet.getParameter("XYDPI");
		if (paramstr != null)
		{
			m_Document.m_xyDpi = Integer.valueOf(paramstr);
			// Integer division, so with a default of 96 dpi an XYDPI of 192 gives 2, while 72
			// gives 0 and is raised to 1 below.
			m_Document.m_LogExtent.height = m_Document.m_LogExtent.width = m_Document.m_xyDpi / m_Document.m_defaultDpi;
			if (m_Document.m_LogExtent.width == 0)
				m_Document.m_LogExtent.height = m_Document.m_LogExtent.width = 1;
			m_Document.m_DevExtent.height = m_Document.m_DevExtent.width = 1;
		} 

		paramstr = m_Applet.getParameter("NumOfPages");
		if (paramstr != null)
		{
			m_Document.m_nNumOfPages = Integer.valueOf(paramstr);
			// Only a count of 1 clears the multi-page flag; other counts leave it as it was.
			if (m_Document.m_nNumOfPages == 1)
				m_Document.m_bIsMultiPage = false;
		} 

		paramstr = m_Applet.getParameter("DisplayToolbar");
		if (paramstr != null)
			if (m_Document.m_bIsMultiPage == false || Integer.valueOf(paramstr).intValue() == 0)
				m_Document.m_bDisplayToolBar = false;

		paramstr = m_Applet.getParameter("DisableDoubleBuffering");
		if (paramstr != null)
			if (Integer.valueOf(paramstr).intValue() == 1)
				m_Document.m_bDoubleBufferingDisabled = true;

		// Auto-scroll or transition effects are set up only with double buffering; AutoScroll
		// takes precedence over the transition.
		if (!m_Document.m_bDoubleBufferingDisabled)
		{
			paramstr = m_Applet.getParameter("AutoScroll");
			if (paramstr != null)
				m_Document.CreateAutoScroll(paramstr);
			else
				m_Document.CreateTransition();
		} 

		paramstr = m_Applet.getParameter("ZoomFactor");
		// Must be read before ReadFontnameList, which copies this zoom factor into TextObj and
		// TableObj.
		if (paramstr != null)
			m_Document.m_fZoomFactor = (short) Integer.valueOf(paramstr).intValue();

		//read necessary fonts list
		m_Applet.showStatus(m_Applet.m_BaristaLoc.m_StringInitializingFonts);
		ReadFontnameList();
		CreateFontRefTable();

		// Bookmarks come in groups of four comma-separated tokens: name, page with one leading
		// character dropped, x, y. For example "Intro,P3,10,20" gives page 3 at (10, 20). Every
		// group needs all four tokens.
		String listBookmark = m_Applet.getParameter("BookmarkList");
		if (listBookmark != null)
		{
			StringTokenizer st;
			st = new StringTokenizer(listBookmark, ",");
			while (st.hasMoreTokens())
			{
				String instr;
				instr = st.nextToken().trim();
				String bookmarkName = new String(instr);
				int k;
				// A case-insensitive duplicate name breaks out early, leaving k below the list
				// size. The other three tokens are still consumed so the next group stays aligned.
				for (k = 0; k < m_Document.m_skBookmarkList.size(); k++)
				{
					Bookmark bm = (Bookmark) m_Document.m_skBookmarkList.elementAt(k);
					if (bm.m_BookmarkName.equalsIgnoreCase(bookmarkName))
					{
						System.out.println("Bookmark named " + bookmarkName + " already exists -- ignored");
						break;
					}
				} 
				instr = st.nextToken().trim();
				int bookmarkPage = Integer.valueOf(instr.substring(1));
				instr = st.nextToken().trim();
				int x = Integer.valueOf(instr);
				instr = st.nextToken().trim();
				int y = Integer.valueOf(instr);
				// Added only when the search ran to the end without finding the name.
				if (k == m_Document.m_skBookmarkList.size())
					m_Document.m_skBookmarkList.addElement(new Bookmark(bookmarkName, bookmarkPage, x, y));
			} 
		} 
	} 

	// WaitForVPanelCreation -------------------------------------------------------------

	private final synchronized void WaitForVPanelCreation()
	{
		// Both this method and NotifyVPanelCreated synchronize on this table. The null check skips
		// waiting when the panel was created before the loader got here. An interrupt simply ends
		// the wait.
		if (m_Document.m_MainPanel == null)
		{
			try
			{
				wait();
			}
			catch (IllegalMonitorStateException e)
			{
				return;
			} 
			catch (InterruptedException e)
			{
				return;
			} 
		} 
	} 

	// NotifyVPanelCreated ---------------------------------------------------------------

	public final synchronized void NotifyVPanelCreated()
	{
		try
		{
			// Wakes one thread blocked in WaitForVPanelCreation.
			notify() ;
		} 
		catch (IllegalMonitorStateException e)
		{
			return;
		} 
	} 

	// run -------------------------------------------------------------------------------

	public void run()
	{
		// ReadPage uses m_MainPanel, so loading must wait until the panel exists.
		WaitForVPanelCreation();

		LoadFile();

		if (m_PgLoader != null && m_PgLoader.isAlive())
		{
			m_PgLoader.stop();
		}
	} 

	// LoadFile --------------------------------------------------------------------------

	private final void LoadFile()
	{
		// Without a page directory every page is read from applet parameters P1..Pn. Loading stops
		// at the first page where ReadPage returns -1, meaning memory could not be freed.
		if (m_Document.m_PageDirName == null) // all objects in one applet file
		{
			for (int i = 1;i <= m_Document.m_nNumOfPages;i++)
			{
				m_iPageToLoad = i;
				if (ReadPage("P" + i, m_iPageToLoad) == -1)
				{
					return;
				}
			} 
		}
		else
		{
			// Order is requested page, then +1, -1, +2, -2. For page 1 of 3 this loads 1, 2 and 3,
			// and LoadAndReadPage skips 0 and -1 as out of range.
			LoadAndReadPage(m_iPageToLoad);
			// also load the neighbouring pages
			if (m_bCachePages)
			{
				LoadAndReadPage(m_iPageToLoad + 1);
				LoadAndReadPage(m_iPageToLoad - 1);
				LoadAndReadPage(m_iPageToLoad + 2);
				LoadAndReadPage(m_iPageToLoad - 2);
			}
		} 
	} 

	// DelPgFromMem ----------------------------------------------------------------------

	boolean DelPgFromMem()
	// On exit     : true if a page was removed from the ZStorage
	{
		int nNumPgsInTbl = NoOfPgsInTbl();
		// The only cached page is never evicted.
		if (nNumPgsInTbl <= 1)
			return false;

		// Keys come in hashtable order, so the evicted page is the first page key met that is not
		// the current page.
		Enumeration k = keys();
		while (k.hasMoreElements())
		{
			String pagename = (String) k.nextElement();
			if (IsPage(pagename) == true && pagename != null)
			{
				// For the current page the following key is taken instead. If that key is an
				// object the search goes on, and if no key follows nothing is evicted.
				if (IsPgIsCurrPg(pagename) == true)
				{
					if (k.hasMoreElements() == false)
						return false;
					pagename = (String) k.nextElement();
					if (IsPage(pagename) == false)
					{
						continue;
					}
				} 

				VPage oldPage = (VPage) get(pagename);
				// The page's objects are removed by name before the page itself, so their memory
				// can be freed.
				for (int i = 0;i < oldPage.GetNumOfObjs();i++)
				{
					String objname = oldPage.GetObjName(i);
					if (containsKey(objname))
					{
						remove(objname);
					}
				} 
				// Reset so the progress percentage starts again at 0 if the page is loaded later.
				oldPage.m_nLastReadObj = 0; //for progress bar indicator
				m_Document.RemovePageImages(pagename);
				remove(pagename);
				return true;
			} 
		} 
		return false;
	} 

	// IsPage ----------------------------------------------------------------------------

	private final boolean IsPage(String pageName)
	{
		// A key is a page when its first character is 'P', matching the "P" + number names built
		// by the loaders. An empty name would throw StringIndexOutOfBoundsException.
		char c   = pageName.charAt(0);
		Character pg = new Character(c);
		Character pgPtr   = new Character('P');

		if (pg.charValue() == pgPtr.charValue())
			return true;
		else
			return false;
	} 

	// NoOfPgsInTbl ----------------------------------------------------------------------

	private final int NoOfPgsInTbl()
	// On exit     : number of pages in hash table
	{
		int np = 0;
		Enumeration k = keys();
		while (k.hasMoreElements())
		{
			String cc   = (String) k.nextElement();

			if ((IsPage(cc) == true))
				np++;
		} 
		return np;
	} 

	// IsPgIsCurrPg ----------------------------------------------------------------------

	private final boolean IsPgIsCurrPg(String pageName)
	{
		// The digits after the first character give the page number, for example "P12" is 12. A
		// non-numeric remainder throws NumberFormatException.
		Integer pagenum = Integer.valueOf(pageName.substring(1));
		if (pagenum.intValue() == m_Document.m_iCurrPage)
			return true;
		else
			return false;
	} 

	// FreeMemAndReLoad ------------------------------------------------------------------

	private final boolean FreeMemAndReLoad(String objName, VPage page)
	{
		VPage loadpage  = m_Document.GetCurrPage();
		String sLoadPg = loadpage.GetName();
		Integer loadPage = Integer.valueOf(sLoadPg.substring(1));
		// Eviction is only done with a page directory. Without one the flag is cleared and true is
		// returned, so the object stays unread and loading continues.
		if (m_Document.m_PageDirName != null)
		{
			// One page is evicted and the object retried once. A second failure returns false,
			// which makes ReadPage return -1.
			if (DelPgFromMem() == false)
			{
				System.out.println("System is out of memory, cannot display page");
				return false;
			} 
			m_bOutOfMem = false;
			ReadObj(objName, page);
			if (m_bOutOfMem)
			{
				System.out.println("System is out of memory, cannot display page");
				return false;
			} 
		} 
		m_bOutOfMem = false;
		return true;
	} 

	// LoadAndReadPage -------------------------------------------------------------------

	private final void LoadAndReadPage(int iToLoadPg)
	{
		// Only pages 1..m_nNumOfPages are loaded, so LoadFile can pass neighbours past either end.
		if (iToLoadPg < 1 || iToLoadPg > m_Document.m_nNumOfPages)
			return;

		// Recorded before the cache and open checks, so start knows which page this thread was
		// last working on.
		m_iCurReadingPage = iToLoadPg;

		String toLoadPg = "P" + iToLoadPg;

		// A page already in the table is not read again.
		VPage oldPage = (VPage) get(toLoadPg);
		if (oldPage != null)
			return;

		m_HtmlInpStream = OpenFile(toLoadPg);
		if (m_HtmlInpStream == null)
			return;
		try
		{
			// ParsePageHTML is called only after this stream is stored on the document.
			m_Document.m_HtmlDataInpStream = new DataInputStream(m_HtmlInpStream);
		} 
		catch (Exception e)
		{
			return;
		} 
		m_Document.ParsePageHTML();

		ReadPage(toLoadPg, iToLoadPg);
	} 

	// OpenFile --------------------------------------------------------------------------

	private final InputStream OpenFile(String toLoadPg)
	{
		String file;
		InputStream inpstream = null;
		URL url = null;

		// Tried relative to the document base with ".htm", then ".HTM", then ".html", each after
		// the previous attempt throws IOException. For example directory "pages" and page "P4"
		// first try "pages/P4.htm". Any other exception gives null at once.
		file = new String(m_Document.m_PageDirName + "/" + toLoadPg + ".htm");
		try
		{
			url = new URL(m_Applet.getDocumentBase(), file);
			inpstream = url.openStream();
		} 
		catch (IOException e1)
		{
			file = new String(m_Document.m_PageDirName + "/" + toLoadPg + ".HTM");
			try
			{
				url = new URL(m_Applet.getDocumentBase(), file);
				inpstream = url.openStream();
			} 
			catch (IOException e2)
			{
				file = new String(m_Document.m_PageDirName + "/" + toLoadPg + ".html");
				try
				{
					url = new URL(m_Applet.getDocumentBase(), file);
					inpstream = url.openStream();
				} 
				catch (IOException e3)
				{
					inpstream = null;
				} 
			} 
		} 
		catch (Exception e)
		{
			inpstream = null;
		} 
		return inpstream;
	} 

	// ReadPage --------------------------------------------------------------------------

	private final int ReadPage(String pgname, int pgNumber)
	// Read the page and its objects. The page is the first object to be read
	{
		VPage oldPage = (VPage) get(pgname);
		// 0 tells LoadFile the page was already loaded, which is not the -1 failure.
		if (oldPage != null)
			return 0;

	
		VPage page = new VPage(this, pgNumber);

		page.Read(this, pgname);

		OutputLoadProgress(page);
		// The page goes into the table before its objects, so a partly read page is already
		// visible to DelPgFromMem and to start.
		put(pgname, page);

		String objName = page.GetObjName(0);
		// The first object is read before SetPage, so the current page has something to show when
		// it appears.
		if (objName != null && containsKey(objName) == false)
		{
			ReadObj(objName, page);
			if (m_bOutOfMem && !FreeMemAndReLoad(objName, page))
				return -1;
		} 

		// Compared by identity with the document's current page object.
		if (page == m_Document.GetCurrPage())
		{
			m_Document.m_MainPanel.SetPage(pgname);
		} 

		if (page == m_Document.GetCurrPage())
		{
			m_Document.m_MainPanel.m_bReadingPage = true;
		} 

		for (int i = 0;i < page.GetNumOfObjs();i++)
		{
			objName = page.GetObjName(i);			// objName = object tag and name
			// m_nLastReadObj is a 1-based count. For 45 objects, progress is shown at 20, 40 and
			// 45.
			page.m_nLastReadObj = i + 1;
			// update the status only every 20 objects and at the last one
			if ((page.m_nLastReadObj % 20 == 0) || (page.m_nLastReadObj == page.m_nNumObj))
				OutputLoadProgress(page);

			// Objects already in the table, such as the first one read above, are not read again.
			if (containsKey(objName) == false)
			{
				ReadObj(objName, page);
				if (m_bOutOfMem && !FreeMemAndReLoad(objName, page))
					return -1;
			} 

			if (page == m_Document.GetCurrPage())
			{
				// -1 means the panel has read no object yet, so its previous-object index is reset
				// to 0.
				if (m_Document.m_MainPanel.m_nCurrObjRead == -1)
					m_Document.m_MainPanel.m_nPrevObjRead = 0;
				m_Document.m_MainPanel.m_nCurrObjRead = i;
			} 
			else
			{
				// While another page is loading, a panel still at -1 stops being marked as
				// reading.
				if (m_Document.m_MainPanel.m_nCurrObjRead == -1) // the current view changed while loading the page
					m_Document.m_MainPanel.m_bReadingPage = false;
			} 
		} 
		if (m_Document.m_MainPanel != null)
		{
			m_Document.m_MainPanel.repaint();
		} 
		return page.GetNumOfObjs();
	} 

	// ReadObj ---------------------------------------------------------------------------

	private final int ReadObj(String objName, VPage page)
	// On entry    : objName contains the class name + the object name
	{
		// The first character selects the object type, and an unknown letter is ignored. The
		// result is always 1.
		char cClassChar = objName.charAt(0);
		page.GetName();

		switch (cClassChar)
		{
		case 'A': 											//AutoScrollObj
			addAutoScrollObj(objName);
			break;
		case 'B':											// tableobj
			addTableObj(objName, page);
			break;
		case 'G': 											// graphobj
			addGraphObj(objName, page);
			break;
		case 'K': 											// graphobjsgroup
			addGraphGroupObj(objName);
			break;
		case 'S': 											// soundobj
			addSoundObj(objName, page);
			break;
		case 'T': 											// textobj
			addTextObj(objName);
			break;
		default:
			break;
		} 
		return 1;
	} 

	// addAutoScrollObj ------------------------------------------------------------------

	public void addAutoScrollObj(String objName)
	{
		try
		{
			AutoScrollObj ao = new AutoScrollObj();
			// Stored only when Read reports success.
			if (ao.Read(m_Applet, objName))
				ao.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			// Runtime exceptions such as NumberFormatException from bad parameters are logged and
			// the object is skipped.
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
		catch (java.lang.OutOfMemoryError e)
		{
			System.out.println("OUT OF MEMORY ERROR");
			// The flag makes ReadPage call FreeMemAndReLoad.
			m_bOutOfMem = true;
		} 
	} 

	// addTextObj ------------------------------------------------------------------------

	public void addTextObj(String objName)
	{
		try
		{
			TextObj to = new TextObj();
			to.Read(m_Applet, objName);
			to.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
		catch (java.lang.OutOfMemoryError e)
		{
			System.out.println("OUT OF MEMORY ERROR");
			m_bOutOfMem = true;
		} 
	} 

	// addTableObj -----------------------------------------------------------------------

	public void addTableObj(String objName, VPage page)
	{
		try
		{
			TableObj to = new TableObj();
			to.Read(m_Applet, objName);
			to.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
		catch (java.lang.OutOfMemoryError e)
		{
			System.out.println("OUT OF MEMORY ERROR");
			m_bOutOfMem = true;
		} 
	} 

	// addGraphObj -----------------------------------------------------------------------

	public void addGraphObj(String objName, VPage page)
	{
		try
		{
			GraphObj go = new GraphObj();
			go.Read(m_Applet, objName);
			go.SetView(page.GetView());
			boolean isBmpImage = false;
			// The image comes from parameter objName+"I", or if that is absent from objName+"B",
			// which marks a BMP image.
			String param = m_Applet.getParameter(objName + "I");
			if (param == null)
			{
				param = m_Applet.getParameter(objName + "B");
				if (param != null)
				{
					isBmpImage = true;
					go.m_bBmpImage = true;
				} 
			} 
			if (param != null)
			{
				// Format "file,option", for example "bg.gif,2" gives image "bg.gif" and option 2.
				// After nextToken(",") the tokenizer keeps the comma delimiter, so a space after
				// the comma would fail to parse. Without an option the image is drawn normally.
				StringTokenizer st = new StringTokenizer(param);
				go.m_stImage = new String(st.nextToken(","));
				if (st.hasMoreTokens())
					go.m_ImgOption = Integer.valueOf(st.nextToken());
				else
					go.m_ImgOption = GraphObj.IMG_NORMAL;
			} 

			if (go.m_stImage != null)
			{
				if (isBmpImage == false)
				{
					if (m_Document.m_PageDirName != null)
						go.m_imgObj = m_Applet.getImage(m_Applet.getDocumentBase(), m_Document.m_PageDirName + "/" + go.m_stImage);
					else
						go.m_imgObj = m_Applet.getImage(m_Applet.getDocumentBase(), go.m_stImage);
				} 
				else
				{
					go.m_imgObj = GetBMPImage(go.m_stImage);
				} 
				// Tiled and centred images need a view, so they fall back to the main panel.
				if (go.m_ImgOption == GraphObj.IMG_TILE || go.m_ImgOption == GraphObj.IMG_CENTER)
				{
					if (go.m_View == null)
					{
						go.m_View = m_Document.m_MainPanel;
					} 
				} 
				page.AddImage(go.m_imgObj, objName, isBmpImage);
			} 
			// An action whose first token is 10 plays a sound. Two tokens are skipped, and the
			// file name is the rest up to '?', trimmed, for example "10 a b snd.au?x" gives
			// "snd.au".
			param = m_Applet.getParameter(objName + "A");
			if (param != null)
			{

				StringTokenizer st = new StringTokenizer(param);
				if (Integer.valueOf(st.nextToken()).intValue() == 10)
				{
					st.nextToken();
					st.nextToken();
					String sSound = st.nextToken("?").trim();
					if (sSound != null)
					{
						if (m_Document.m_PageDirName != null)
							go.m_sndObj = m_Applet.getAudioClip(m_Applet.getDocumentBase(), m_Document.m_PageDirName + "/" + sSound);
						else
							go.m_sndObj = m_Applet.getAudioClip(m_Applet.getDocumentBase(), sSound);
						page.AddAudio(go.m_sndObj, objName);
					} 
				} 
			} 
			go.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
		catch (java.lang.OutOfMemoryError e)
		{
			System.out.println("OUT OF MEMORY ERROR");
			m_bOutOfMem = true;
		} 
	} 

	// addGraphGroupObj ------------------------------------------------------------------

	public void addGraphGroupObj(String objName)
	{
		try
		{
			GraphObjsGroup gpo = new GraphObjsGroup();
			gpo.Read(m_Applet, objName);
			gpo.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
	} 

	// addSoundObj -----------------------------------------------------------------------

	public void addSoundObj(String objName, VPage page)
	{
		try
		{
			SoundObj so = new SoundObj();
			so.Read(m_Applet, objName);
			// A clip is loaded only for AU sounds that name a file, relative to the page directory
			// when there is one.
			if (so.m_nSoundType == SoundObj.SND_AU && so.m_strSound != null)
			{
				if (m_Document.m_PageDirName != null)
					so.m_sndObj = m_Applet.getAudioClip(m_Applet.getDocumentBase(), m_Document.m_PageDirName + "/" + so.m_strSound);
				else
					so.m_sndObj = m_Applet.getAudioClip(m_Applet.getDocumentBase(), so.m_strSound);
				page.AddAudio(so.m_sndObj, objName);
			} 
			so.Store(this, objName);
		} 
		catch (RuntimeException e)
		{
			System.out.println("INVALID PARAMETER FORMAT FOR " + objName);
		} 
		catch (java.lang.OutOfMemoryError e)
		{
			System.out.println("OUT OF MEMORY ERROR");
			m_bOutOfMem = true;
		} 
	} 

	// GetBMPImage -----------------------------------------------------------------------

	public Image GetBMPImage(String fileName)
	{
		Image image = null;

		// Created on first use and reused for later BMP images.
		if (m_BMPImageMaker == null)
			m_BMPImageMaker = new BMPImageMaker(m_Applet);

		if (m_BMPImageMaker == null)
			return null;

		if (m_Document.m_PageDirName != null)
			image = m_BMPImageMaker.getImage(m_Applet.getDocumentBase(), m_Document.m_PageDirName + "/" + fileName);
		else
			image = m_BMPImageMaker.getImage(m_Applet.getDocumentBase(), fileName);

		return image;
	} 

	// ReadFontnameList ------------------------------------------------------------------

	public void ReadFontnameList()
	{
		StringTokenizer st_j3FontList  = null;
		StringTokenizer st_FontList   = null;

		String paramstr = m_Applet.getParameter("J3FontnameList");

		if (paramstr != null)
		{
			st_j3FontList = new StringTokenizer(paramstr, ",");
		} 

		paramstr = m_Applet.getParameter("FontnameList");
		if (paramstr != null)
		{
			st_FontList = new StringTokenizer(paramstr, ",");
		} 

		// Either list is enough. The zoom factor is copied into the TextObj and TableObj statics
		// only when a list exists.
		if (st_j3FontList != null || st_FontList != null)
		{
			TextObj.TokenizeFontNames(st_j3FontList, st_FontList);
			TextObj.m_fZoomFactor = m_Document.m_fZoomFactor;
			TableObj.m_fZoomFactor = m_Document.m_fZoomFactor;
		} 
	} 

	// CreateFontRefTable ----------------------------------------------------------------

	public void CreateFontRefTable()
	{
		String param = m_Applet.getParameter("FontRefList");
		if (param != null)
		{
			// The reference table is built before Reset2TrueDoc is called with the applet.
			TextObj.CreateFontRefTable(param);
			TextObj.Reset2TrueDoc(m_Applet);
		} 

	} 

	// start -----------------------------------------------------------------------------

	public void start(int iNumOfPage, boolean bCachePages)
	{
		// Restarting only applies with a page directory. In single-file mode the constructor's
		// loader reads all pages.
		if (m_Document.m_PageDirName != null)
		{
			if (m_PgLoader != null && m_PgLoader.isAlive())
			{
				// The old loader is stopped and its page stream closed. The page it was reading is
				// then removed with its objects, because ReadPage stores a page before its
				// objects, so the page may be incomplete.
				m_PgLoader.stop();

				// close the page stream of the stopped loader
				if (m_Document.m_HtmlDataInpStream != null)
				{
					try
					{
						m_Document.m_HtmlDataInpStream.close();
					} 
					catch (IOException e)
					{}
					m_Document.m_HtmlDataInpStream = null;
				} 

				if (m_Document.m_PageDirName != null)
				{
					VPage oldPage;

					String curPageNum = Integer.toString(m_iCurReadingPage);
					oldPage = (VPage) get("P" + curPageNum);

					if (oldPage != null)
					{
						for (int i = 0;i < oldPage.GetNumOfObjs();i++)
						{
							String objname = oldPage.GetObjName(i);
							if (containsKey(objname))
							{
								remove(objname);
							} 
						} 
						curPageNum = Integer.toString(m_iCurReadingPage);
						remove("P" + curPageNum);
					} 
				} 
			} 

			// Set before the thread starts, because run reads them.
			m_iPageToLoad = iNumOfPage;
			m_bCachePages = bCachePages;
			m_PgLoader = new Thread(this);
			m_PgLoader.start();
		} 
	} 

	// start -----------------------------------------------------------------------------

	public void start()
	{
		(new Thread(this)).start();
	} 

	// LoadNewInstance -------------------------------------------------------------------

	public static Object LoadNewInstance(String className)
	{
		// Returns null when the class is not found or cannot be instantiated.
		Class classPtr = null;
		Object object  = null;

		try
		{
			classPtr = Class.forName(className);
		} 
		catch (ClassNotFoundException e)
		{
			System.out.println(className + " not found");
		} 
		if (classPtr == null)
			return object;
		try
		{
			object = classPtr.newInstance();
		} 
		catch (InstantiationException e)
		{}
		catch (IllegalAccessException e)
		{}
		return object;
	} 

	// GetDocument -----------------------------------------------------------------------

	public final VDoc GetDocument()
	// On exit     : the document container
	{
		return m_Document;
	} 

	// OutputLoadProgress ----------------------------------------------------------------

	private final void OutputLoadProgress(VPage page)
	{
		String status = null;
		Integer pageNumber = new Integer(page.GetPageNumber());

		// The localized template is fetched once and cached.
		if (m_StringLoadStatus == null)
			m_StringLoadStatus = m_Applet.m_BaristaLoc.m_StringLoadingObjects;

		status = BaristaLoc.ReplaceWithString(m_StringLoadStatus, pageNumber.toString());
		status += m_Applet.m_BaristaLoc.m_StringSpaceEllipsesSpace;
		if (page.m_nLastReadObj > 0)
		{
			// Integer percentage, for example 45 of 60 objects gives 75%.
			Integer nLastReadAsPercent = new Integer(page.m_nLastReadObj * 100 / page.m_nNumObj);
			status = status.concat(nLastReadAsPercent.toString() + "%");
		} 
		else
			status = status.concat("0%");

		m_Document.m_Applet.showStatus(status);
	} 
}
