/*
 * Holds one page's ordered list of object names, read from applet parameters, and draws, hit-tests
 * and plays those objects by looking each name up in the shared storage. Read fills the object
 * list, the component list and the page bounds from parameters keyed by the page name. SetView
 * then attaches a panel, which has to happen before drawing, sound or component display, because
 * those steps go through m_PgPanel. The first character of each name selects the handling: 'G'
 * graphic, 'T' text, 'K' group, 'B' table, 'A' auto-scroll data, 'S' sound. Drawing is
 * incremental: m_nLastDrawnObj records how far the list has been drawn, so later paints resume
 * there and can report progress in the status bar.
 */
package unnamed;

import corel.af.advgraphics.AdvGraphics;
import corel.af.graphobjslib.GraphObj;
import corel.af.graphobjslib.GraphObjsGroup;
import corel.af.graphobjslib.SoundObj;
import corel.af.graphobjslib.TableObj;
import corel.af.graphobjslib.TextObj;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public final class VPage
{

		
	
	/**
	 * Object names in drawing order; a later entry is drawn on top, which is why the mouse
	 * handlers scan from the end. It starts empty so lookups work before Read, and Read replaces
	 * it.
	 */
	private Vector m_skObjList = new Vector();
	/**
	 * Parallel to the tokens of m_strComponents: entry k holds the value of the parameter named by
	 * the k-th token, or null if that parameter is absent.
	 */
	private Vector m_skCompList;
	
	/**
	 * Space-separated component names taken from the parameter named by the page name plus "L".
	 */
	private String	m_strComponents;

	private String m_stPageName;
	protected VPanel m_PgPanel;
	
	private ZStorage m_Storage;

	private int	m_nWidth;
	private int	m_nHeight;

    private Graphics     m_cGraphics;
    private AdvGraphics m_oAdvGraphics;
    /**
     * Number of object names. Read sets it to the token count and AddObject increments it, so it
     * also serves as the 100% mark for progress.
     */
    int m_nNumObj;
    public int m_nNumImageObj;
    public int m_nNumImageObj2;
    /**
     * One past the index of the last drawn object; equal to m_nNumObj means every object has been
     * drawn. VPanel.SetPage resets it to 0.
     */
    public  int m_nLastDrawnObj;
    /**
     * Progress is only shown in the status bar when this equals m_nNumObj.
     */
    public int m_nLastReadObj;
    
    /**
     * Maps each Image to the space-separated names of the objects that use it (and an AudioClip to
     * its name); VPanel.imageUpdate reads it to redraw those objects as image data arrives.
     */
    Hashtable m_PageImages = new Hashtable();
    /**
     * The graphic that last claimed a mouse event, cleared to null when mouseDown finds none;
     * VPanel reads it for the link and the status text.
     */
    GraphObj m_cGraphObj;
    AudioClip m_SndObjSelect;

    public boolean m_bPageCompletelyDrawn;
    private String m_StringPrepareStatus;
	private int m_nPageNumber;
	/**
	 * Set by Read; (-1, -1, 0, 0) when the page has no bounds parameter.
	 */
	private Rectangle m_RectanglePageBounds;
	
    public VPage(ZStorage storage, int pagenumber)
    {
        m_Storage = storage;
        m_oAdvGraphics = storage.m_oAdvGraphics;
        m_nPageNumber = pagenumber;
		
    }

    /**
     * Registers the image with the document under this page number and appends the object name to
     * any names already mapped to the image. For example, an image already mapped to "G1" becomes
     * "G1 G5" after adding "G5".
     */
    void AddImage(Image image, String sObjName, boolean bBmpImage)
    {
    	m_Storage.GetDocument().AddImage(image, m_nPageNumber);
        if(m_PageImages.get(image) != null)
        {
            sObjName = ((String)m_PageImages.get(image)).concat(" "+sObjName);
        }
        m_PageImages.put(image, sObjName);
    }

    void AddAudio(AudioClip audioclip, String sObjName)
    {
        m_PageImages.put(audioclip, sObjName);
    }

    /**
     * The new name is "GT" plus the current count, so with 3 objects it is "GT3". It starts with
     * 'G', so SetView, the mouse handlers and DrawObject treat it as a graphic.
     */
    public void AddObject(Rectangle rectangle, String sLink)
    {
        GraphObj graphObj = new GraphObj(rectangle.x, rectangle.y, rectangle.width, rectangle.height, sLink);
        String sObjName = new String("GT" + m_nNumObj);
        m_Storage.put(sObjName, graphObj);
        m_skObjList.addElement(sObjName);
        m_nNumObj++;
    }

    /**
     * Only names starting with 'G' receive the panel; other object kinds are left unchanged.
     */
    public void SetView(VPanel panel)
    {
        m_PgPanel = panel;
        for(int i = 0; i < m_skObjList.size(); i++)
        {
            String s = GetObjName(i);
            if(s.charAt(0) == 'G')
            {
                GraphObj graphObj = (GraphObj)m_Storage.get(s);
                if(graphObj != null)
                {
                    graphObj.SetView(panel);
                }
            }
        }

    }

    Component GetView()
    {
        return m_PgPanel;
    }

    String GetComponentString()
    {
        return m_strComponents;
    }

    /**
     * Scans from the topmost object down and stops at the first graphic that claims the click,
     * leaving it in m_cGraphObj. If none does, the field is cleared and the click starts document
     * auto-scroll; the third flag is false while Shift is held.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        for(int k = m_skObjList.size() - 1; k >= 0; k--)
        {
            String s = GetObjName(k);
            if(s.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)m_Storage.get(s);
                if(
                m_cGraphObj != null && m_cGraphObj.mouseDown(event, x, y))
                {
                    return true;
                }
            }
        }

        m_cGraphObj = null;
        return m_Storage.GetDocument().StartAutoScroll(true, false, !event.shiftDown(), false);
    }


    public boolean mouseEnter(Event event, int x, int y)
    {
        for(int k = m_skObjList.size() - 1; k >= 0; k--)
        {
            String s = GetObjName(k);
            if(s.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)m_Storage.get(s);
                if(m_cGraphObj != null && m_cGraphObj.mouseEnter(event, x, y))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true only when no graphic claims the event and the page contains no graphics at all.
     * If graphics exist but none claims the event it returns false, and VPanel.mouseMove then
     * skips the auto-scroll status.
     */
    public boolean mouseExit(Event event, int x, int y)
    {
        int nGraphObjs = 0;
        for(int l = m_skObjList.size() - 1; l >= 0; l--)
        {
            String s = GetObjName(l);
            if(s.charAt(0) == 'G')
            {
                nGraphObjs++;
                m_cGraphObj = (GraphObj)m_Storage.get(s);
                if(m_cGraphObj != null && m_cGraphObj.mouseExit(event, x, y))
                {
                    return true;
                }
            }
        }

        if(nGraphObjs != 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Space, Page Up and Page Down pass different flag sets to StartAutoScroll; any other key
     * returns false, so the event is not consumed.
     */
    public boolean keyDown(Event evt, int key)
    {
      switch(key)
      {
      	case ' ':
      		return m_Storage.GetDocument().StartAutoScroll(true, true, true, true);
      	case Event.PGUP:
      		return m_Storage.GetDocument().StartAutoScroll(true, false, false, false);
      	case Event.PGDN:
      		return m_Storage.GetDocument().StartAutoScroll(true, false, true, false);
      }
      return false;
    }

    /**
     * Progress is reported every 20 objects and at the last one; with 45 objects that is after
     * objects 20, 40 and 45. A null name (index past the end) still advances m_nLastDrawnObj but
     * draws nothing. A name with an unknown first character is counted and skipped.
     */
    void DrawObject(int i, Graphics g)
    {
        String s = GetObjName(i);
        m_nLastDrawnObj = i + 1;
        if(m_nLastDrawnObj % 20 == 0 || m_nNumObj == m_nLastDrawnObj)
        {
            OutputPrepareProgress();
        }
        if(s != null)
        {
            switch(s.charAt(0))
            {
            case 'G':
                DrawGraphObj(g, s);
                break;

            case 'T':
                DrawTextObj(g, s);
                break;

            case 'K':
                DrawGraphObjGroup(g, s);
                break;

            case 'B':
                DrawTable(g, s);
                break;

            case 'A':
                ProcessAutoScroll(s);
                break;

            case 'S':
                ProcessSound(s);
                break;

            }
            // Keeps the panel's incremental paint loop in step, so its next pass starts after this
            // object.
            m_PgPanel.m_nPrevObjRead = i + 1;
        }
    }

    /**
     * Hands the auto-scroll data to the document at index m_nPageNumber - 1; a missing object is
     * ignored.
     */
    public void ProcessAutoScroll(String s)
    {
        AutoScrollObj autoscrollobj = (AutoScrollObj)m_Storage.get(s);
        if(autoscrollobj != null)
        {
            m_Storage.GetDocument().StoreAutoScrollData(m_nPageNumber - 1, autoscrollobj);
        }
    }

    /**
     * A graphic with a loaded image is drawn through the document with the panel as image
     * observer, so later image data reaches VPanel.imageUpdate. Other graphics draw themselves
     * with the advanced graphics, which is first bound to g.
     */
    public synchronized void DrawGraphObj(Graphics g, String s)
    {
        m_oAdvGraphics.InitCgeGraphics(g);
        GraphObj graphObj = (GraphObj)m_Storage.get(s);
        if(graphObj != null)
        {
            if(graphObj.m_imgObj != null)
            m_Storage.GetDocument().drawImage(g, graphObj.m_imgObj, graphObj.x, graphObj.y, graphObj.width, graphObj.height, graphObj.m_ImgOption, graphObj.m_bBmpImage, m_PgPanel);
            else
            graphObj.OnDraw(m_oAdvGraphics, g);
        }
    }

    public void DrawTextObj(Graphics g, String s)
    {
        TextObj tobj = (TextObj)m_Storage.get(s);
        if(tobj != null)
        {
            tobj.OnDraw(g, m_Storage.m_Applet, s);
        }
    }

    public void DrawGraphObjGroup(Graphics g, String s)
    {
        m_oAdvGraphics.InitCgeGraphics(g);
        GraphObjsGroup graphObjsGroup = (GraphObjsGroup)m_Storage.get(s);
        if(graphObjsGroup != null)
        {
            graphObjsGroup.OnDraw(m_oAdvGraphics, g);
        }
    }

    public void DrawTable(Graphics g, String s)
    {
        TableObj tableobj = (TableObj)m_Storage.get(s);
        if(tableobj != null)
        {
            tableobj.OnDraw(g);
        }
    }

    /**
     * Does nothing without an applet. Any clip already active is stopped first and then replaced
     * by this one, even for a stop action, so only one clip is tracked at a time. The action type
     * then chooses between stop, play and loop.
     */
    public void ProcessSound(String s)
    {
        if(m_PgPanel.m_Document.m_Applet == null)
        {
            return;
        }
        SoundObj soundobj = (SoundObj)m_Storage.get(s);
        if(soundobj != null && soundobj.m_sndObj != null)
        {
            if(m_PgPanel.m_Document.m_Applet.ActiveAudio != null)
            {
                m_PgPanel.m_Document.m_Applet.ActiveAudio.stop();
            }
            m_PgPanel.m_Document.m_Applet.ActiveAudio = soundobj.m_sndObj;
            switch(soundobj.m_nActionType)
            {
            case SoundObj.SND_STOP:
                m_PgPanel.m_Document.m_Applet.ActiveAudio.stop();
                break;

            case SoundObj.SND_PLAY:
                m_PgPanel.m_Document.m_Applet.ActiveAudio.play();
                break;

            case SoundObj.SND_LOOP:
                m_PgPanel.m_Document.m_Applet.ActiveAudio.loop();
                break;
            }
        }
    }

    /**
     * With double buffering disabled, every paint redraws the whole list from index 0. Otherwise
     * only the objects not yet drawn are drawn, so a fully drawn page draws nothing here.
     */
    private final void DrawObjects(Graphics g)
    {
        if(m_Storage.GetDocument().m_bDoubleBufferingDisabled || m_nLastDrawnObj != m_nNumObj)
        {
            OutputPrepareProgress();
            int j;
            if(m_Storage.GetDocument().m_bDoubleBufferingDisabled)
            {
                j = 0;
            } else
            {
                j = m_nLastDrawnObj;
            }
            for(; j < m_skObjList.size(); j++)
            {
                DrawObject(j, g);
            }

        }
    }

    public synchronized void OnDraw(Graphics g)
    {
        DrawObjects(g);
    }

    /**
     * For a page named "P1", the object names come from parameter "P1", the bounds from "P1r" as
     * four integers x y width height, and the component names from "P1L". Each component token is
     * itself a parameter name whose value is stored. A bounds value with fewer than four tokens
     * throws NoSuchElementException, and a non-numeric token throws NumberFormatException.
     * Otherwise it returns true.
     */
    public boolean Read(ZStorage storage, String s)
    {
        m_stPageName = s;
        String s1 = storage.m_Applet.getParameter(m_stPageName);
        String sBounds = storage.m_Applet.getParameter(s + "r");
        if(s1 != null)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s1);
            m_nNumObj = stringtokenizer.countTokens();
            m_skObjList = new Vector(m_nNumObj);
            for(int i = 0; i < m_nNumObj; i++)
            {
                String s2 = new String(stringtokenizer.nextToken());
                m_skObjList.addElement(s2);
            }

        }
        m_strComponents = storage.m_Applet.getParameter(s + "L");
        if(m_strComponents != null)
        {
            StringTokenizer stringtokenizer1 = new StringTokenizer(m_strComponents);
            int j = stringtokenizer1.countTokens();
            m_skCompList = new Vector(j);
            for(int k = 0; k < j; k++)
            {
                s1 = storage.m_Applet.getParameter(stringtokenizer1.nextToken());
                m_skCompList.addElement(s1);
            }

        }
        if(sBounds != null)
        {
            StringTokenizer boundsTokenizer = new StringTokenizer(sBounds);
            m_RectanglePageBounds = new Rectangle(Integer.valueOf(boundsTokenizer.nextToken()).intValue(), Integer.valueOf(boundsTokenizer.nextToken()).intValue(), Integer.valueOf(boundsTokenizer.nextToken()).intValue(), Integer.valueOf(boundsTokenizer.nextToken()).intValue());
        } else {
            m_RectanglePageBounds = new Rectangle(-1, -1, 0, 0);
        }
        return true;
    }

    /**
     * Loads only components the panel does not already hold. The k-th token pairs with
     * GetCompString(k) because Read built m_skCompList in the same token order. SetView must come
     * first, since m_PgPanel is dereferenced here.
     */
    public synchronized void DisplayComponents()
    {
        if(m_strComponents != null)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(m_strComponents);
            int j = stringtokenizer.countTokens();
            for(int k = 0; k < j; k++)
            {
                String s = stringtokenizer.nextToken();
                if(m_PgPanel.GetComponent(s) == null)
                {
                    String s1 = GetCompString(k);
                    m_PgPanel.LoadComponent(s, s1);
                }
            }

        }
    }

    String GetName()
    {
        return m_stPageName;
    }

    int GetNumOfObjs()
    {
        return m_nNumObj;
    }

    /**
     * An index past the end returns null instead of throwing; a negative index still throws from
     * elementAt.
     */
    String GetObjName(int i)
    {
        if(m_skObjList != null && i < m_skObjList.size())
        {
            return (String)m_skObjList.elementAt(i);
        } else
        {
            return null;
        }
    }

    private final String GetCompString(int i)
    {
        return (String)m_skCompList.elementAt(i);
    }

	public final Rectangle GetPageBounds() {
		return m_RectanglePageBounds;
	}
	
	boolean ContainsObject(String s)
    {
        if(m_skObjList != null)
        {
            return m_skObjList.contains(s);
        } else
        {
            return false;
        }
    }

	public final int GetPageNumber()
	{
		return m_nPageNumber;
	}

    /**
     * The status prefix is built once from the localized strings and cached. The percentage uses
     * integer division: 20 of 45 objects drawn gives 2000 / 45 = 44%.
     */
    private final void OutputPrepareProgress()
    {
        if(m_nLastReadObj == m_nNumObj)
        {
            if(m_StringPrepareStatus == null)
            {
                Integer pageNumber = new Integer(m_nPageNumber);
                m_StringPrepareStatus = BaristaLoc.ReplaceWithString(m_Storage.m_Applet.m_BaristaLoc.m_StringPreparingObjects, pageNumber.toString()) + m_Storage.m_Applet.m_BaristaLoc.m_StringSpaceEllipsesSpace;
            }
            String s;
            if(m_nLastDrawnObj > 0)
            {
                Integer nLastDrawnAsPercent = new Integer((m_nLastDrawnObj * 100) / m_nNumObj);
                s = m_StringPrepareStatus.concat(nLastDrawnAsPercent.toString() + "%");
            } else
            {
                s = m_StringPrepareStatus.concat("0%");
            }
            m_Storage.GetDocument().m_Applet.showStatus(s);
        }
    }
}
