/*
 * An AWT panel that shows the current VPage and routes its input. While a page is still being
 * read, paint draws it piece by piece; otherwise paint goes through the document's transition and
 * double-buffering paths or the page's own OnDraw. Mouse, key and button events go to the page,
 * and clicks on links go to an IHandler that is created when first needed. Components sit in a
 * static name map shared by every panel, and SetPage switches pages by removing the old
 * components, resetting draw progress, binding this panel and loading the new page's components.
 * As image observer, imageUpdate redraws the objects whose images arrive and counts down
 * outstanding images on failure.
 */
package unnamed;

import corel.af.graphobjslib.GraphObj;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class VPanel extends Panel implements IStorage
{

    /**
     * True while a page's objects are still arriving; paint then draws from m_nPrevObjRead through
     * m_nCurrObjRead. It is cleared once the last object is drawn.
     */
    boolean m_bReadingPage;
    /**
     * Index of the last object available to draw during reading; set to -1 when reading finishes.
     */
    int m_nCurrObjRead;
    /**
     * Index of the next object the incremental paint loop will draw; VPage.DrawObject also
     * advances it.
     */
    int m_nPrevObjRead;
    IHandler m_IHandler;
    VDoc m_Document;
    VPage m_cPage;
    /**
     * Static, so a component registered by one panel is visible to every VPanel.
     */
    static Hashtable m_Components = new Hashtable();
    private Graphics m_PanelGraphics;
    private int iCount;

    /**
     * A null layout means components keep the explicit rectangles given to add.
     */
    public VPanel(VDoc document)
    {

        m_bReadingPage=false;

        m_Document = document;

        setBackground(new Color(m_Document.m_cBkColor));
        setLayout(null);

        m_cPage = m_Document.GetCurrPage();

    }

    /**
     * When a rectangle is given, the component is hidden while added and positioned, then shown.
     * Its size is never below the minimum size: a 50x10 rectangle with a 60x20 minimum gives
     * 60x20. Without a rectangle the component is added with no reshape and its visibility is left
     * as it was.
     */
    public void add(Component component, String compName, Rectangle rectangle)
    {
        if(rectangle != null)
        {
            component.hide();
        }
        this.add(component);
        m_Components.put(compName, component);
        if(rectangle != null)
        {
            Dimension dimension = component.minimumSize();
            component.reshape(rectangle.x, rectangle.y, Math.max(dimension.width, rectangle.width), Math.max(dimension.height, rectangle.height));
            component.show();
        }
    }

    Component GetComponent(String compName)
    {
        if(m_Components != null)
        {
            return (Component)m_Components.get(compName);
        } else
        {
            return null;
        }
    }

    /**
     * An ImageBtn uses the action argument as its link, and an ActionButton uses its own
     * m_strLink. Both store the button's sound on the page before the click is handled, which
     * requires m_cPage to be set.
     */
    public boolean action(Event event, Object obj)
    {
        if(event.target instanceof ImageBtn)
        {
            m_cPage.m_SndObjSelect = ((ImageBtn)event.target).m_sndObj;
            ObjectClick((String)obj);
            return true;
        }
        if(event.target instanceof ActionButton)
        {
            m_cPage.m_SndObjSelect = ((ActionButton)event.target).m_sndObj;
            ObjectClick(((ActionButton)event.target).m_strLink);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * If the handler cannot be created, the click is dropped; creation is tried again on the next
     * call because the field stays null.
     */
    void ObjectClick(String param)
    {
        if(m_IHandler == null)
        {
            CreateIHandler();
        }
        if(m_IHandler != null)
        {
            m_IHandler.ObjectClick(param);
        }
    }

    /**
     * Delegates only when the shared map holds at least one component.
     */
    void RemoveComponents()
    {
        if(m_Components != null && m_Components.size() > 0)
        {
            if(m_IHandler == null)
            {
                CreateIHandler();
            }
            if(m_IHandler != null)
            {
                m_IHandler.RemoveComponents();
            }
        }
    }

    public Component LoadComponent(String compName, String compText)
    {
        if(m_IHandler == null)
        {
            CreateIHandler();
        }
        if(m_IHandler != null)
        {
            return m_IHandler.LoadComponent(compName, compText);
        } else
        {
            return null;
        }
    }

    /**
     * The old components are removed before the switch. m_nLastDrawnObj is reset so the next paint
     * starts from the first object, and SetView comes before DisplayComponents because that method
     * uses the page's panel. An unknown name leaves m_cPage null, and later paints then draw no
     * page objects.
     */
    void SetPage(String pageName)
    {
        if(m_cPage != null)
        {
            RemoveComponents();
        }
        m_cPage = m_Document.GetPage(pageName);
        if(m_cPage != null)
        {
            m_cPage.m_nLastDrawnObj = 0;
            m_cPage.SetView(this);
            m_cPage.DisplayComponents();
        }
    }

    void ReDrawPage(String pageName)
    {
        SetPage(pageName);
    }

    /**
     * The page counts as complete when no images are outstanding and either the last object has
     * been read or reading is over. The transition path and then the double-buffering path each
     * claim the paint by returning true, which sets iRepaint to 0. Otherwise objects are drawn
     * incrementally while reading, or the page draws itself.
     */
    public void paint(Graphics g)
    {	
			int nCurrObjRead = m_nCurrObjRead;
	        int iRepaint = 1;
	        boolean bPageComplete = false;
	        if(m_cPage != null)
	        {
	            if((m_cPage.m_nNumImageObj == 0 && (nCurrObjRead == m_cPage.m_nNumObj - 1 || !m_bReadingPage)))
	            {
	                bPageComplete = true;
	            }
	        }
	        if(m_Document.DoTransition(g, this, bPageComplete))
	        {
	            iRepaint = 0;
	        }
	        else if(m_Document.DoDoubleBuffering(g, this, bPageComplete))
	        {
	                iRepaint = 0;
	        }
	        else if(m_bReadingPage)
	        {
	            // Draws from m_nPrevObjRead through the snapshot nCurrObjRead inclusive: with 3
	            // and 5 it draws 3, 4 and 5 and leaves m_nPrevObjRead at 6. The snapshot keeps a
	            // concurrent update of m_nCurrObjRead from changing this pass.
	            int iObj = m_nPrevObjRead;
	            do
	            {
	                if(iObj > nCurrObjRead)
	                {
	                    break;
	                }
	                if(g != null && m_cPage != null)
	                {
	                    m_cPage.DrawObject(iObj, g);
	                } else
	                {
	                    break;
	                }
	                iObj++;
	                m_nPrevObjRead = iObj;
	            } while(true);
	            // After the last object, reading ends, so later paints use VPage.OnDraw.
	            if(m_cPage != null && nCurrObjRead == m_cPage.m_nNumObj - 1)
	            {
	                m_nCurrObjRead = -1;
	                m_bReadingPage = false;
	            }
	        } else
	        if(m_cPage != null)
	        {
	            m_cPage.OnDraw(g);
	        }
        
        // The first time a complete page is painted through the transition or double-buffer path,
        // a clip smaller than the panel causes a full repaint so the whole page is refreshed. The
        // m_bPageCompletelyDrawn flag stops this from repeating.
        if(bPageComplete && !(iRepaint != 0) && m_cPage != null)
        {
            if(!m_cPage.m_bPageCompletelyDrawn)
            {
                Dimension dimension = size();
                Rectangle rectangle = g.getClipRect();
                m_cPage.m_bPageCompletelyDrawn = bPageComplete;
                if(!m_Document.m_bDoubleBufferingDisabled && (rectangle.x != 0 || rectangle.y != 0 || dimension.width != rectangle.width || dimension.height != rectangle.height))
                {
                    invalidate();
                    repaint(0, 0, dimension.width, dimension.height);
                }
            }
        }
        // Runs after every paint; the second flag is true only when neither transition nor double
        // buffering handled the paint.
        m_Document.StartAutoScroll(false, iRepaint != 0, true, false);
    }

    /**
     * The page's hit test leaves the clicked graphic in m_cGraphObj; the click is only followed
     * when that graphic has a link.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        if(m_cPage != null && m_cPage.mouseDown(event, x, y) && m_cPage.m_cGraphObj != null && m_cPage.m_cGraphObj.m_strLink != null)
        {
            m_cPage.m_SndObjSelect = m_cPage.m_cGraphObj.m_sndObj;
            ObjectClick(m_cPage.m_cGraphObj.m_strLink);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * If a graphic claims the pointer, its info goes to the status bar. Otherwise the auto-scroll
     * status is shown only when VPage.mouseExit returns true, that is when the page has no
     * graphics.
     */
    public boolean mouseMove(Event event, int x, int y)
    {
        if(m_cPage != null && m_cPage.mouseEnter(event, x, y))
        {
            m_Document.m_Applet.showStatus(m_cPage.m_cGraphObj.getGraphicInfo());
            return true;
        }
        if(m_cPage != null && m_cPage.mouseExit(event, x, y))
        {
            m_Document.ShowAutoScrollStatus();
        }
        return false;
    }

    public boolean keyDown(Event evt, int key)
    {
        if(m_cPage != null)
        {
            return m_cPage.keyDown(evt, key);
        } else
        {
            return false;
        }
    }

    /**
     * On error or abort, the outstanding-image count is decremented but never below zero, and
     * reaching zero repaints the whole panel. When image data arrives, every object mapped to the
     * image is redrawn according to its image option once a full frame or the whole image is
     * available.
     */
    public synchronized boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height)
    {
        try
        {
            if((infoflags & (ERROR | ABORT)) != 0)
            {
                if(m_cPage != null)
                {
                    if(m_cPage.m_nNumImageObj != 0)
                    {
                        m_cPage.m_nNumImageObj--;
                    }
                    if(m_cPage.m_nNumImageObj == 0)
                    {
                        Dimension dimension = size();
                        invalidate();
                        repaint(0, 0, dimension.width, dimension.height);
                    }
                }
            } else if(m_cPage != null && (infoflags & (SOMEBITS | FRAMEBITS | ALLBITS)) != 0)
            {
                String sObjNames = (String)m_cPage.m_PageImages.get(image);
                if(sObjNames != null)
                {
                    if(m_cPage.m_nNumObj == m_cPage.m_nLastDrawnObj && !m_cPage.m_bPageCompletelyDrawn)
                    {
                        Integer pageNumber = new Integer(m_cPage.GetPageNumber());
                        // The loading message appears only when all objects have been drawn but
                        // the page is not yet marked complete.
                        m_Document.m_Applet.showStatus(BaristaLoc.ReplaceWithString(m_Document.m_Applet.m_BaristaLoc.m_StringLoadingImages, pageNumber.toString()) + m_Document.m_Applet.m_BaristaLoc.m_StringSpaceEllipsesSpace);
                    }
                    if((infoflags & (FRAMEBITS | ALLBITS)) != 0)
                    {
                        Graphics g = getGraphics();
                        GraphObj graphObj = null;
                        for(StringTokenizer stringtokenizer = new StringTokenizer(sObjNames); stringtokenizer.hasMoreTokens();)
                        {
                            String sObjName = stringtokenizer.nextToken();
                            graphObj = (GraphObj)m_Document.m_Storage.get(sObjName);
                            if(graphObj.m_ImgOption == GraphObj.IMG_NORMAL)
                            {
                                m_Document.drawImage(g, image, graphObj.x, graphObj.y, graphObj.width, graphObj.height, graphObj.m_ImgOption, graphObj.m_bBmpImage, this);
                            } else if(graphObj.m_ImgOption == GraphObj.IMG_TILE)
                            {
                                int xPos = 0;
                                int yPos = 0;
                                int imgWidth = image.getWidth(this);
                                int imgHeight = image.getHeight(this);
                                // One extra column and row let partial tiles reach the far edges:
                                // 100 wide with a 30-pixel image gives 100/30 + 1 = 4 columns.
                                // Tile positions are relative to the object's origin, which is
                                // passed separately.
                                int nCols = graphObj.width / imgWidth + 1;
                                int nRows = graphObj.height / imgHeight + 1;
                                for(int row = 0; row < nRows; row++)
                                {
                                    for(int col = 0; col < nCols; col++)
                                    {
                                        m_Document.drawImage(g, image, xPos, yPos, graphObj.x, graphObj.y, graphObj.width, graphObj.height, this);
                                        xPos += imgWidth;
                                    }

                                    yPos += imgHeight;
                                    xPos = 0;
                                }

                            } else if(graphObj.m_ImgOption == GraphObj.IMG_CENTER)
                            {
                                int imgWidth = image.getWidth(this);
                                int imgHeight = image.getHeight(this);
                                // Centers within the object: a 200x100 object with a 50x40 image
                                // gives the offset (75, 30).
                                m_Document.drawImage(g, image, (graphObj.width - imgWidth) / 2, (graphObj.height - imgHeight) / 2, graphObj.x, graphObj.y, graphObj.width, graphObj.height, this);
                            }
                            // Each object's area is repainted only when double buffering is
                            // disabled or images are still outstanding; otherwise a single full
                            // repaint follows below.
                            if(!(m_Document.m_bDoubleBufferingDisabled || m_cPage.m_nNumImageObj != 0))
                            {
                                continue;
                            }
                            invalidate();
                            repaint(graphObj.x, graphObj.y, graphObj.width, graphObj.height);
                        }

                        if((infoflags & ALLBITS) != 0 && (graphObj.height == height && graphObj.width == width && m_cPage.m_nNumImageObj != 0));
                        // Tells update that the page changed, so it can choose to clear the
                        // background.
                        m_Document.m_bPageChanged = true;
                        if(!m_Document.m_bDoubleBufferingDisabled && m_cPage.m_nNumImageObj == 0)
                        {
                            invalidate();
                            Dimension dimension1 = size();
                            repaint(0, 0, dimension1.width, dimension1.height);
                        }
                        g.dispose();
                    }
                }
            }
        }
        catch(NullPointerException nullpointerexception) { }
        // Returning false tells AWT to stop sending updates for this image, which happens after
        // the full image, an error or an abort.
        if((infoflags & (ALLBITS | ERROR | ABORT)) != 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public void AddObject(Rectangle rectangle, String sLink)
    {
        if(m_cPage != null)
        {
            m_cPage.AddObject(rectangle, sLink);
        }
    }

    /**
     * The page-changed flag is used up once. super.update clears the background before painting,
     * and that happens only when double buffering is disabled, or when no transition is running
     * and the page is completely drawn. Every other case paints without clearing.
     */
    public void update(Graphics g)
    {
        if(!m_bReadingPage)
        {
            if(m_Document.m_bPageChanged)
            {
                m_Document.m_bPageChanged = false;
                if(m_Document.m_bDoubleBufferingDisabled || !m_Document.DoingTransition() && m_cPage != null && m_cPage.m_bPageCompletelyDrawn)
                {
                    super.update(g);
                } else
                {
                    paint(g);
                }
            } else
            {
                paint(g);
            }
        } else
        {
            paint(g);
        }
    }

    /**
     * Loads the handler class by name through ZStorage; a null result leaves the handler unset,
     * and it is initialized with this panel only when it loads.
     */
    void CreateIHandler()
    {
        m_IHandler = (IHandler)ZStorage.LoadNewInstance("unnamed.IHandler");
        if(m_IHandler != null)
        {
            m_IHandler.init(this);
        }
    }

}
