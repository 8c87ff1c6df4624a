/*
 * Builds a light-gray AWT toolbar panel that lets a user page through a VDoc, jump to a page from
 * a drop-down, start or stop auto-scrolling and open web pages. init sets up the whole bar: it
 * loads the button image strip, builds the static Id-to-cell grid, adds the controls in FlowLayout
 * order and syncs their enabled state with the document's current page. Each button's picture is
 * cut from the shared strip by finding its Id in the grid. Clicks arrive through handleEvent,
 * which deals with the page choice and the prev/next buttons itself and passes other action events
 * to action, where the Id string selects an On... handler.
 */
package unnamed;

import corel.af.util.BToolPix;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.net.MalformedURLException;
import java.net.URL;


public class VToolbar
      extends Panel
{
  	/**
  	 * The document whose page count and current page drive the controls and receive navigation
  	 * calls; init must set it before any other method runs.
  	 */
  	private VDoc 		m_Document;
	private Barista		m_Applet;
	/**
	 * The whole button strip, loaded from a file or built from pixels; getSubImage crops 20x20
	 * cells out of it.
	 */
	private	Image		m_ToolBarImg; 
	
	private  String  	ToolBarGifName = "tools.gif";
	
	/**
	 * The buttons that exist depend on toolbar location, multi-page state and auto-scroll support,
	 * so any of these may stay null.
	 */
	private	ToolBarBtn	CorelButton, 
  		           		FirstPgButton, 
  		           		PrevPgButton, 
  		           		NextPgButton, 
  		           		LastPgButton, 
  		           		PViewButton,
  		           		StartTButton,
  		           		StopTButton,
  		           		MinimizeButton;
  	
  	private Choice 		m_cChoice;
  	/**
  	 * Null until the first paint; paint uses it as a flag to size the tip label only once.
  	 */
  	private Rectangle	m_cChoiceRect;
  	private BToolTip  	TextLabel;  
		
	/**
	 * m_ToolBarLoc is compared only against TOOLBAR_LOCATION_TOP, so any other value gets the
	 * bottom layout.
	 */
	private int			m_nNumOfPages,
			    		m_ToolBarLoc;
	
	static int			TOOLBAR_LOCATION_TOP = 1;
	static int			TOOLBAR_LOCATION_BOT = 2;

	public static final Dimension
						DEFAULT_BUTTON_SIZE 		= new Dimension( 22, 22 ),
						DEFAULT_BUTTON_IMAGE_SIZE 	= new Dimension( 20, 20 );
	

	/**
	 * Rows (width) and columns (height) of m_DefaultButtonMap, which mirrors the 4x4 grid of 20x20
	 * cells in the strip.
	 */
	static Dimension	NumDefaultButtons = new Dimension( 4, 4 );
	static String[][] m_DefaultButtonMap;


	public  						ToolBarBtn 	PrevButton, 
	    				                        NextButton;

  	public static final String 		IdCorel = "Corel",
								  	IdTransition = "Transition",
									IdStop = "TransitionStop",
									IdStart = "TransitionStart",
									IdBarHelp = "CorelBaristaHelp",
									IdBarAbout = "AboutCorelBarista",
									IdPView = "previousview",
									IdFirstPage = "Gotothefirstpage",
									IdLastPage = "Gotothelastpage",
									IdPrevPage = "Previous Page",
									IdNextPage = "Next Page",
									IdFind = "Findtext",
									IdMinimize = "MinimizeToolBar",
									IdCopy = "Copy",
									IdPrint = "Print...";

    //--------------------------------------------------------------------
    // Init
    //--------------------------------------------------------------------
    public boolean init( VDoc document, int ToolBarLoc )
    {
        m_ToolBarLoc    = ToolBarLoc;
        m_Document		= document;
        m_Applet		= m_Document.m_Applet;
        m_nNumOfPages   = m_Document.m_nNumOfPages; 

        // Tries the image file next to the applet's document base first; loadImage returns null on
        // any load error.
        m_ToolBarImg = loadImage( ToolBarGifName );
        
        if( m_ToolBarImg == null )
	        m_ToolBarImg = loadToolbarBitmapClass();
        
        if( m_ToolBarImg == null ) return( false );
        // The grid must exist before any button is created, because button images are looked up by
        // Id in it.
        initDefaultButtonMap();
        
        this.setBackground( Color.lightGray );
    	this.setLayout( new FlowLayout( FlowLayout.LEFT, 2, 2 ) );
        
        // FlowLayout places components left to right in add order, so the order of these calls is
        // the visual order, and the tip label added last ends up at the right.
        if( m_ToolBarLoc == TOOLBAR_LOCATION_TOP )
        {
           	CorelButton    = CreateNewButton( IdCorel, m_Applet.m_BaristaLoc.IdCorelTip );
		
			// Paging controls and the page choice are added only for multi-page documents; the
			// start/stop pair also needs auto-scroll support.
			if( m_Document.m_bIsMultiPage )
        	{
                FirstPgButton  = CreateNewButton( IdFirstPage, m_Applet.m_BaristaLoc.IdFirstPageTip );
                PrevPgButton   = CreateNewButton( IdPrevPage, m_Applet.m_BaristaLoc.IdPrevPageTip );
                NextPgButton   = CreateNewButton( IdNextPage, m_Applet.m_BaristaLoc.IdNextPageTip );
                LastPgButton   = CreateNewButton( IdLastPage, m_Applet.m_BaristaLoc.IdLastPageTip );
                PViewButton    = CreateNewButton( IdPView, m_Applet.m_BaristaLoc.IdPViewTip );
                m_cChoice      = CreatePageChoice();
                
                if( m_Document.AutoScrollEnabled() )
                {
                   	StartTButton   = CreateNewButton( IdStart, m_Applet.m_BaristaLoc.IdStartTip );
                   	StopTButton    = CreateNewButton( IdStop, m_Applet.m_BaristaLoc.IdStopTip );
				}
	        }
			MinimizeButton = CreateNewButton( IdMinimize, m_Applet.m_BaristaLoc.IdMinimizeTip );
        }
        else 	        // toolbar_Loc=bottom
    	{
            // The bottom bar always gets the four paging buttons and the choice, whatever the page
            // count.
            FirstPgButton  = CreateNewButton(IdFirstPage, m_Applet.m_BaristaLoc.IdFirstPageTip );
            PrevPgButton   = CreateNewButton(IdPrevPage, m_Applet.m_BaristaLoc.IdPrevPageTip );
            NextPgButton   = CreateNewButton(IdNextPage, m_Applet.m_BaristaLoc.IdNextPageTip );
            LastPgButton   = CreateNewButton(IdLastPage, m_Applet.m_BaristaLoc.IdLastPageTip );
            m_cChoice	   = CreatePageChoice();
		}
        
        TextLabel = CreateTipWindow();   
        
        // UpdateButtons touches the prev/next buttons and the choice without null checks; these
        // exist on a top bar only in the multi-page case tested here.
        if( m_Document.m_bIsMultiPage )
        	UpdateButtons(m_Document.m_iCurrPage);
		
		return( true );
	}


    //--------------------------------------------------------------------
    public ToolBarBtn CreateNewButton( String id, String tip )
    //--------------------------------------------------------------------
    {
        ToolBarBtn pBtn = new ToolBarBtn();
         
        // The button gets a reference back to this toolbar, so it can reach members such as
        // getButtonImage and setTip.
        pBtn.init( id, tip, this );
				
		// Inserts the component into the container.
		add( pBtn );
		return( pBtn );
    }


    //--------------------------------------------------------------------
    public  Choice CreatePageChoice()
    //--------------------------------------------------------------------
    {
        Choice   pC = new Choice();
        int  	 num;
         

        // Labels are one-based, e.g. with 3 pages the items are "1 of 3", "2 of 3", "3 of 3"; with
        // 0 pages the choice stays empty.
        for( num = 1; num<=m_nNumOfPages; num++ )
            pC.addItem( String.valueOf( num ) + " of " + String.valueOf( m_nNumOfPages ) );
        
		// The selection index is zero-based while pages are one-based, so page 2 selects index 1.
		pC.select( m_Document.m_iCurrPage - 1 );
		pC.setBackground( Color.lightGray );
			
		// Inserts the component into the container.
		add( pC );
		return( pC );

    }

    //--------------------------------------------------------------------
    public BToolTip CreateTipWindow()
    //--------------------------------------------------------------------
    {
        Dimension 	  size = m_Applet.size(), minSize = minimumSize();
		
        BToolTip pB = new BToolTip();

        pB.init("");
        // Starts narrow; paint widens it to the width left over once the layout is known.
        pB.resize( 5, 22 );
	
        // Inserts the component into the container.
        add( pB );
        return( pB );
    }

	
	private Image loadToolbarBitmapClass()
	{
		Image Img;
		BToolPix ToolPix = new BToolPix();
		// Scan width equals image width and offset is 0, so the array is read as consecutive rows
		// with no padding.
		MemoryImageSource source = new MemoryImageSource(ToolPix.width,
									ToolPix.height,
									ToolPix.PixArray,0,ToolPix.width);
		Img = m_Applet.createImage(source);
	
		return(Img);
	
	}
  //--------------------------------------------------------------------
  public void clearTip( String msg )
  //--------------------------------------------------------------------
  {
		TextLabel.clearText( msg );
  }
    //--------------------------------------------------------------------
  public void setTip( String msg )
  //--------------------------------------------------------------------
  {
	  TextLabel.setText( msg );
  }
	


    //--------------------------------------------------------------------
  public boolean mouseExit( Event evt, int x, int y)
  //--------------------------------------------------------------------
  {
	// A blank tip is shown whenever the mouse leaves the bar.
	setTip( " " );
	return( true );
  }

  public void paint( Graphics g )
  {

        Dimension size = this.size();
        
	    Dimension  size1;

        // Size the tip label to the spare width once, on the first paint
        if( m_cChoiceRect == null )
        {        
            size1           = minimumSize();
            // dx is the spare width of the panel beyond its minimum size; e.g. a 400-wide panel
            // with a 250 minimum gives the label 154.
            int dx          = size.width - size1.width;
			TextLabel.resize( dx + 4, 22 );
            
            if( m_cChoice!=null )
                m_cChoiceRect = m_cChoice.bounds();
            else	m_cChoiceRect = new Rectangle();
        }

        // Draws a raised 3D edge around the whole bar.
        drawFrame( g, size.width, size.height, false );
  }
  
  void drawFrame( Graphics g, int width, int height, boolean down )
    
  {
        // Raised (down false) uses white for top/left and dark gray for bottom/right; down swaps
        // them so the frame looks pressed.
        if( down )
            g.setColor( Color.darkGray );
        else
            g.setColor( Color.white );
		        
        g.drawLine( 0, 0, width - 1, 0 ); // top
        g.drawLine( 0, 0, 0, height - 1 ); // left
        
        if( down )
            g.setColor( Color.white );
        else
            g.setColor( Color.darkGray );
        
        g.drawLine( 0, height - 1, (width), (height - 1) );  // bottom
		g.drawLine( width - 1, 0, (width - 1), (height) );  //Right
  }



    //--------------------------------------------------------------------
    void UpdateButtons( int page )
    //--------------------------------------------------------------------
    {
        // On a top bar with auto-scroll, exactly one of start/stop is enabled, based on whether
        // scrolling is currently stopped.
        if( m_ToolBarLoc == TOOLBAR_LOCATION_TOP ) 	
        	if( m_Document.AutoScrollEnabled() )
       	        if(  m_Document.AutoScrollStatus(  AutoScroll.m_iConstStatusScrollingStopped ) ) 
    	        { 
    	            StartTButton.enable();
            	    StopTButton.disable();
    	        }
    	        else
    			{
    			    StartTButton.disable();
            	    StopTButton.enable();
    			}
         
        
        // E.g. page 1 of 5 disables previous and first while enabling next and last; page 5 of 5
        // does the reverse.
        if( page > 1 )
        {
            PrevPgButton.enable( );
            
            if(FirstPgButton!=null)
                FirstPgButton.enable( );
        }
        else
        {
         	PrevPgButton.disable( );
            
            if(FirstPgButton!=null)
         	    FirstPgButton.disable( );
        
        }
        
        if( page < m_nNumOfPages )
        {
            NextPgButton.enable(  );
            
            if(LastPgButton!=null)
                LastPgButton.enable( );
        }
        else
        {
            NextPgButton.disable(  );
            
            if(LastPgButton!=null)
                LastPgButton.disable( );
        }
        
        // Keeps the choice in step with navigation done through buttons or elsewhere; page is
        // one-based, the index zero-based.
        m_cChoice.select( page - 1 );
        m_cChoice.hide();
        m_cChoice.show();

     }


	private static void initDefaultButtonMap()
	{
		// A zero dimension leaves the map null, so Id lookups would have no grid to search.
		if( NumDefaultButtons.width == 0 || NumDefaultButtons.height == 0 ) return;

		m_DefaultButtonMap = new String[NumDefaultButtons.width][NumDefaultButtons.height];

		// Row w and column h name the strip cell at x = h*20, y = w*20; e.g. [1][3] is the cell at
		// (60, 20).
		m_DefaultButtonMap[0][0] = IdBarHelp;
		m_DefaultButtonMap[0][1] = IdBarAbout;
		m_DefaultButtonMap[0][2] = IdCorel;
		m_DefaultButtonMap[0][3] = IdPView;
		m_DefaultButtonMap[1][0] = IdPrevPage;
		m_DefaultButtonMap[1][1] = IdNextPage;
		m_DefaultButtonMap[1][2] = IdFirstPage;
		m_DefaultButtonMap[1][3] = IdLastPage;
		m_DefaultButtonMap[2][0] = IdMinimize;
		m_DefaultButtonMap[2][1] = IdTransition; 
		m_DefaultButtonMap[2][2] = IdStop; 
		m_DefaultButtonMap[2][3] = IdStart; 
		m_DefaultButtonMap[3][0] = IdFind;
		m_DefaultButtonMap[3][1] = IdCopy;
		m_DefaultButtonMap[3][2] = IdPrint;
		// The last cell is empty, so no Id maps to it.
		m_DefaultButtonMap[3][3] = "";

	}
		
	
	/**
	 * Converts the grid position to pixels: column index times 20 gives x and row index times 20
	 * gives y; e.g. IdNextPage at [1][1] crops the 20x20 region at (20, 20).
	 */
	public Image getButtonImage( String Id )
	{
		Point pt = getDefaultButtonImageIndex( Id );
		if( pt != null && m_ToolBarImg != null
		  )
			return( getSubImage( (pt.y * DEFAULT_BUTTON_IMAGE_SIZE.width), 
				 				 (pt.x * DEFAULT_BUTTON_IMAGE_SIZE.height),
				 				 DEFAULT_BUTTON_IMAGE_SIZE.width,
				 				 DEFAULT_BUTTON_IMAGE_SIZE.height ));
		else	return( null );
	}


	/**
	 * Searches row by row and returns the first matching cell as Point(row, column), or null for
	 * an unknown Id; a null entry ends the scan of that row.
	 */
	private static Point getDefaultButtonImageIndex( String Id )
	{
		String value;

		for(int w=0; w<NumDefaultButtons.width; w++ )
		{	for(int h=0; h<NumDefaultButtons.height; h++ )
			{
				value = m_DefaultButtonMap[w][h];
				if( value == null )
					break;
				if( value.equals(Id) )
				{	
					return( new Point(w, h) );
				}
			}
		}
		return( null );
	}
	
	public final Image getSubImage( int x, int y, int width, int height )
	{
		Image Img = null;

		// When the requested size equals the whole strip, the strip itself is returned uncropped.
		if( width == m_ToolBarImg.getWidth( this ) &&
			height == m_ToolBarImg.getHeight( this )
		) return( m_ToolBarImg );
		
		
	    CropImageFilter cropFilter = new CropImageFilter( x, y, width, height );
	    try{
	       
	       // The crop runs through the image producer chain, so the pixels are produced lazily
	       // from the strip's source.
	       Img = createImage( new FilteredImageSource(  m_ToolBarImg.getSource(), 
	                                                    cropFilter 
	                                                    ) 
	                         );

	       // Starts producing the cropped image now so it can be ready before its first paint; any
	       // exception leaves Img null.
	       prepareImage( Img, this );       
	     } catch( Exception e ) { };
		
		return(Img);
	}
	


	public final Image loadImage( String fileName )
    {
        
        // The tracker blocks below until the image has loaded or failed, so callers get a complete
        // image or null.
        MediaTracker mediaTracker = new MediaTracker( this );

        Image imageToReturn = null;
		
        // get the image relative to the document base
		try
        {
             imageToReturn = 
			 	m_Applet.getImage( m_Applet.getDocumentBase(), fileName);
        }
        catch( Exception e )
        {
        	System.out.println("Unable to load image : " + e );
			return( null );
        }        
        if( imageToReturn == null )
			return( null );

        mediaTracker.addImage( imageToReturn, 0 );
        
        try
        {
            // If the wait is interrupted, the error status check below still decides whether the
            // image is kept.
            mediaTracker.waitForID( 0 );
        }
        catch( InterruptedException ie )
        {
           System.out.println("tracker.addImage(image, 0);" + ie );
        }
        
       // On a load error the partial image is flushed and null is returned, which sends init to
       // the built-in strip.
       if( (mediaTracker.statusID( 0, true ) & MediaTracker.ERRORED) != 0 )
       {
            imageToReturn.flush();
            imageToReturn = null;
       }
        
       return( imageToReturn );
    }	

	
    public synchronized boolean handleEvent( Event evt )
    {
        boolean bActionHandled = false;
		
		// Events from text fields are left unhandled so they pass on unchanged.
		if( evt.target instanceof TextField )
			return( false );
		
        switch( evt.id ) 
        {       
            case Event.ACTION_EVENT: 
			{

	        	// The selected index is zero-based, so index 0 goes to page 1.
	        	if( evt.target == m_cChoice )
				{
					int    pageToGoto = m_cChoice.getSelectedIndex() + 1;   
	        	    m_Document.GoToPage( pageToGoto );
	        	    bActionHandled = true;
	        	}
	        	else if( evt.target == PrevPgButton )
	    	    {
	        	    m_Document.PrevPage();
	        	    bActionHandled = true;
	    	    }
	    	    else if( evt.target == NextPgButton )
	    	    {
	        	    m_Document.NextPage();
	        	    bActionHandled = true;
	    	    }

			} break;
    	}
		
	    if( bActionHandled == false )
	    {
	        // Closing the window exits the program via OnClose.
	        if( evt.id == Event.WINDOW_DESTROY )
	            bActionHandled = OnClose();
		
			if( bActionHandled == false )
				bActionHandled = super.handleEvent( evt );
	    }
		
    return( bActionHandled );
    }
	

    //--------------------------------------------------------------------
    public boolean action( Event evt, Object obj)
    //--------------------------------------------------------------------
    {
        boolean Flag = false;   
        // The event argument is expected to be a String; it is matched against the Id constants,
        // and an unmatched value returns false so the event can propagate.
        String arg  = (String) obj;
        
    	if( arg.equals( IdCorel ) )
		  {
	        		URL url;
			        try{
			            url = new URL( "http://www.vendor.example/internet/viewer.htm" );
			            m_Applet.getAppletContext().showDocument( url );
			        } catch( MalformedURLException pErr ) { } 
			        
					Flag =true;
		  }	

		else if( arg.equals( IdPrint ))
			Flag = OnPrint();

    	else if( arg.equals( IdBarAbout ) )
    	        Flag = OnAbout();
	    	    
    	else if( arg.equals( IdFirstPage ) )
    	        Flag = OnFirstPage();

        else if( arg.equals( IdPrevPage ) )
    	        Flag = OnPrevPage();
    	    
        else if( arg.equals( IdNextPage ) )
    	        Flag = OnNextPage();
    	    
        else if( arg.equals( IdLastPage ) )
    	        Flag = OnLastPage();
		      
		else if( arg.equals( IdPView ) )
    	        Flag = OnPView();

    	else if( arg.equals( IdStop ) )
    	        Flag = OnStartStopTransition( false );

    	else if( arg.equals( IdStart ) )
    	        Flag = OnStartStopTransition( true );
    	    
        else if( arg.equals( IdMinimize ) )
    	        Flag = OnMinimize();
     
    	    
    	return( Flag );
    }       
	
	
    
    public boolean OnMinimize()
    //--------------------------------------------------------------------
    {
    	// Posts a new action event carrying "DoMinimize"; it matches no Id in action, so it goes
    	// unhandled here and postEvent passes it on to the parent container.
    	postEvent( new Event(this, Event.ACTION_EVENT, "DoMinimize") );
		return( true );
    }

	//--------------------------------------------------------------------
    public boolean OnPrint()
    //--------------------------------------------------------------------
    {
		return( true );
    }
	
    //--------------------------------------------------------------------
    private boolean OnFirstPage()
    //--------------------------------------------------------------------
    {
        // The current page is recorded with PrevView before the jump, so the previous-view button
        // can return to it; nothing happens when already on page 1.
        if( m_Applet.m_Document.m_iCurrPage != 1 )
        {
            m_Applet.m_Document.PrevView( m_Applet.m_Document.m_iCurrPage );
            m_Applet.m_Document.GoToPage( 1 );
        }
        return( true );
    }
    
    //--------------------------------------------------------------------
    private boolean OnLastPage()
    //--------------------------------------------------------------------
    {
        // Same as OnFirstPage but toward the last page; no action when already there.
        if( m_Applet.m_Document.m_iCurrPage != m_Applet.m_Document.m_nNumOfPages )
        {
            m_Applet.m_Document.PrevView( m_Applet.m_Document.m_iCurrPage );
            m_Applet.m_Document.GoToPage( m_Applet.m_Document.m_nNumOfPages );
        }
        return( true );
    }




    //--------------------------------------------------------------------
    private boolean OnNextPage()
    //--------------------------------------------------------------------
    {

        m_Applet.m_Document.NextPage();

        return( true );
    }

    //--------------------------------------------------------------------
    private boolean OnPrevPage()
    //--------------------------------------------------------------------
    {
        m_Applet.m_Document.PrevPage();
        return( true );
    }

    private boolean OnPView()
    //--------------------------------------------------------------------
    {

	    // Saves the current page before jumping, then records it as the previous view, so pressing
	    // again swaps back; e.g. on page 3 with previous page 7, it goes to 7 and records 3.
	    int page =m_Applet.m_Document.m_iCurrPage;
        m_Applet.m_Document.GoToPage( m_Applet.m_Document.m_nPrevPage );
        m_Applet.m_Document.PrevView( page );
        return( true );
    }
     
    //--------------------------------------------------------------------
    private boolean OnAbout()
    //--------------------------------------------------------------------
    {
    	URL url;
        try{
            url = new URL( "http://www.about-site.example/viewer/all.html" );
            m_Applet.getAppletContext().showDocument( url );
        } catch( MalformedURLException pErr ) { } 

        return( true );
    }

   //--------------------------------------------------------------------
		public boolean OnClose()
    //--------------------------------------------------------------------
    {
    	// Hides the bar and removes its children before ending the process; System.exit does not
    	// return, so the return statement is never reached.
    	hide();
    	removeAll();
			System.exit( 0 );
    	return( true );
		}	

    //--------------------------------------------------------------------
    private final boolean OnStartStopTransition( boolean start )
    //--------------------------------------------------------------------
    {
		// Reads whether auto-scroll is currently stopped; a request that matches the current state
		// returns at once without touching the document.
		boolean IsStopped = m_Applet.GetDocument().AutoScrollStatus( AutoScroll.m_iConstStatusScrollingStopped );
		                
		if( start )
		{
			if( IsStopped == false )
				return( true );
		}
		else
		{
			if( IsStopped == true )
				return( true );
		}

		// Reached only when the request differs from the current state; the same call is made for
		// both start and stop.
		m_Applet.GetDocument().StartAutoScroll( false, true, true, true );

	        
    	return( true );
    }



}
