/*
 * Paints a page into an offscreen image and then plays an animated transition from that image onto
 * the visible page. Each page's transition type, direction and speed sit in parallel arrays filled
 * by StoreData. DoTransition has the panel repaint itself into the buffer, merges the page bounds
 * with the bounds kept from the previous page, and loads a class named "corel.transitions.Trans"
 * plus a short name picked by type to run the animation. Images drawn during that repaint go
 * through drawImage, which keeps a record per Image. If an image is not ready, the painting thread
 * waits until imageUpdate draws it into the buffer and notifies. The buffer belongs to one page
 * number and is rebuilt when the page changes, with the old buffer kept as the previous-page
 * image.
 */
package corel.transitions;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.Random;

/**
 * Extends Panel so that it can act as the ImageObserver for images drawn into the buffer; its
 * imageUpdate finishes deferred drawing.
 */
public class Transition extends Panel {
		
	/**
	 * Type values 1 to 53 index m_StringTransitionNames and m_iTransitionSizes at value minus one,
	 * so the undefined value 0 has no entry in either table.
	 */
	public static final int m_iConstTransitionWithUndefined = 0;
	public static final int m_iConstTransitionWithBeamIn = 1;
	public static final int m_iConstTransitionWithBlinds = 2;
	public static final int m_iConstTransitionWithBlocks = 3;
	public static final int m_iConstTransitionWithBlocksStack = 4;
	public static final int m_iConstTransitionWithBurstIn = 5;
	public static final int m_iConstTransitionWithBurstOut = 6;
	public static final int m_iConstTransitionWithCirclesSmall = 7;
	public static final int m_iConstTransitionWithCirclesLarge = 8;
	public static final int m_iConstTransitionWithClock = 9;
	public static final int m_iConstTransitionWithDiamondsSmall = 10;
	public static final int m_iConstTransitionWithDiamondsLarge = 11;
	public static final int m_iConstTransitionWithDissolve = 12;
	public static final int m_iConstTransitionWithFade = 13;
	public static final int m_iConstTransitionWithImmediate = 14;
	public static final int m_iConstTransitionWithLines = 15;
	public static final int m_iConstTransitionWithLinesSkip = 16;
	public static final int m_iConstTransitionWithLinesSweep = 17;
	public static final int m_iConstTransitionWithMosaic = 18;
	public static final int m_iConstTransitionWithMosaicDissolve = 19;
	public static final int m_iConstTransitionWithMosaicWave = 20;
	public static final int m_iConstTransitionWithPhotoLensIn = 21;
	public static final int m_iConstTransitionWithPhotoLensOut = 22;
	public static final int m_iConstTransitionWithPushAway = 23;
	public static final int m_iConstTransitionWithPuzzle = 24;
	public static final int m_iConstTransitionWithRectangles = 25;
	public static final int m_iConstTransitionWithRollIn = 26;
	public static final int m_iConstTransitionWithRollOut = 27;
	public static final int m_iConstTransitionWithSlideIn = 28;
	public static final int m_iConstTransitionWithSlideInFromCorner = 29;
	public static final int m_iConstTransitionWithSlideInClose = 30;
	public static final int m_iConstTransitionWithSlideOut = 31;
	public static final int m_iConstTransitionWithSlideOutToCorner = 32;
	public static final int m_iConstTransitionWithSlideOutOpen = 33;
	public static final int m_iConstTransitionWithSpiral = 34;
	public static final int m_iConstTransitionWithSpiralAway = 35;
	public static final int m_iConstTransitionWithStars = 36;
	public static final int m_iConstTransitionWithStretch = 37;
	public static final int m_iConstTransitionWithStretchFromCorner = 38;
	public static final int m_iConstTransitionWithStretchFromCenter = 39;
	public static final int m_iConstTransitionWithStretchToCenter = 40;
	public static final int m_iConstTransitionWithStretchOpen = 41;
	public static final int m_iConstTransitionWithStretchClose = 42;
	public static final int m_iConstTransitionWithSweep = 43;
	public static final int m_iConstTransitionWithSweepAround = 44;
	public static final int m_iConstTransitionWithSweepFromCorner = 45;
	public static final int m_iConstTransitionWithSweepFromCenter = 46;
	public static final int m_iConstTransitionWithSweepToCenter = 47;
	public static final int m_iConstTransitionWithSweepOpen = 48;
	public static final int m_iConstTransitionWithSweepClose = 49;
	public static final int m_iConstTransitionWithTriangles = 50;
	public static final int m_iConstTransitionWithWave = 51;
	public static final int m_iConstTransitionWithWeave = 52;
	public static final int m_iConstTransitionWithWindmill = 53;

	/**
	 * Speeds 1 to 3 index m_lTransitionSpeedTimes at speed minus one; undefined speed yields a
	 * delay of 0.
	 */
	public static final int m_iConstTransitionSpeedUndefined = 0;
	public static final int m_iConstTransitionSpeedSlow = 1;
	public static final int m_iConstTransitionSpeedMedium = 2;
	public static final int m_iConstTransitionSpeedFast = 3;

	/**
	 * Direction values are stored per page and passed unchanged to the loaded transition class.
	 */
	public static final int m_iConstTransitionDirectionUndefined = 0;
	public static final int m_iConstTransitionDirectionLeftToRight = 1;
	public static final int m_iConstTransitionDirectionRightToLeft = 2;
	public static final int m_iConstTransitionDirectionTopToBottom = 3;
	public static final int m_iConstTransitionDirectionBottomToTop = 4;
	public static final int m_iConstTransitionDirectionHorizontal = 5;
	public static final int m_iConstTransitionDirectionVertical = 6;
	public static final int m_iConstTransitionDirectionLeftAndDown = 7;
	public static final int m_iConstTransitionDirectionRightAndDown = 8;
	public static final int m_iConstTransitionDirectionLeftAndUp = 9;
	public static final int m_iConstTransitionDirectionRightAndUp = 10;
	public static final int m_iConstTransitionDirectionClockwise = 11;
	public static final int m_iConstTransitionDirectionCounterClockwise = 12;

	/**
	 * These values match the entries of m_iTransitionSizes, which is passed to the transition
	 * class as its size argument.
	 */
	public static final int m_iConstTransitionSizeUndefined = 0;
	public static final int m_iConstTransitionSizeSmall = 1;
	public static final int m_iConstTransitionSizeLarge = 2;
	
	/**
	 * Supplies createImage, size and showStatus for the buffer and the status line.
	 */
	private Applet m_Applet;
	/**
	 * Shown on the status line after each full-page transition.
	 */
	private String m_StringBaristaVersion;

	/**
	 * Arrays indexed by page number and sized by the constructor; StoreData and the constructor
	 * defaults fill them.
	 */
	private int m_iTransitionTypes[];
	private int m_iTransitionSpeeds[];
	private int m_iTransitionDirections[];
	
	/**
	 * GenerateRandomNumber reads this, so it must be assigned before that method is called.
	 */
	public Random m_Random;
	/**
	 * Set when CreateOffScreenImage obtains an image and cleared at the end of a DoTransition
	 * pass; DoingTransition reports it.
	 */
	private boolean m_bImageOffScreenCreated;
	/**
	 * Becomes true once a full-window repaint has been followed by a transition, after which later
	 * DoTransition calls for the same page only copy the buffer.
	 */
	private boolean m_bDrawnCompletePage;
	/**
	 * True only while DoTransitionCommon makes the panel paint into the buffer; DoTransition does
	 * nothing during that time.
	 */
	private boolean m_bDoingCommon;
	/**
	 * Makes the background fill happen once per buffer; CreateOffScreenImage resets it.
	 */
	private boolean m_bDrawnColors;
	
	/**
	 * Delay passed to the transition class: slow (1) gives 30, medium (2) gives 15, fast (3) gives
	 * 1.
	 */
	private long m_lTransitionSpeedTimes[] = { 30, 15, 1 };
	
	/**
	 * The buffer, its Graphics and the page it was built for; -1 means no page, so no page number
	 * matches it.
	 */
	private Image m_ImageOffScreen;
	private Graphics m_GraphicsOffScreen;
	private int m_iPageForImageOffScreen;
	
	/**
	 * Bounds kept from the last GetPageBounds call and merged into the next one.
	 */
	private Rectangle m_RectanglePreviousPage;
	/**
	 * The buffer that was current before the most recent CreateOffScreenImage call.
	 */
	private Image m_ImageOffScreenPreviousPage;
	
	/**
	 * Indexed by type minus one, giving 53 entries for types 1 to 53; each entry is appended to
	 * "corel.transitions.Trans" to form a class name, so the types that map to "Imm" load one
	 * shared class, and types 7 and 8 share "Cir" but differ through their size entries 1 and 2.
	 */
	private static final String m_StringTransitionNames[] = 
		{"BeamIn",
		 "Blinds",
		 "Blocks",
		 "Imm",
		 "BurstIn",
		 "BurstOut",
		 "Cir",
		 "Cir",		// Large circles
		 "Clock",
		 "Dia",		// Small Diamond
		 "Dia",		// Large Diamond
		 "Dis",
		 "Imm",
		 "Imm",
		 "Imm",
		 "LSkip",
		 "LSwp",
		 "Imm",
		 "Imm",
		 "Imm",
		 "PhoIn",
		 "PhoOut",
		 "PuA",
		 "Puz",
		 "Rect",
		 "Imm",
		 "Imm",
		 "Sli",
		 "SliCo",
		 "SliC",
		 "Slo",
		 "SloCo",
		 "SloO",
		 "Spi",
		 "Imm", 	// no spiral away
		 "Stars",
		 "Str",
		 "StrfCo",
		 "StrfCe",
		 "StrtCe",
		 "StrO",
		 "StrC",
		 "Swp",
		 "SwpA",
		 "SwpCo",
		 "SwpfCe",
		 "SwptCe",
		 "SwpO",
		 "SwpC",
		 "Tri",
		 "Wave",
		 "Imm", 	// no weave
		 "WM"};
	// 0 --> default
	// 1 --> small
	// 2 --> large
	private static final int m_iTransitionSizes[] = {0, 0, 0, 0, 0, 0, 1, 2, 0, 1, 2, 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Layout for drawImage: Normal scales the image into the given rectangle, Tile repeats it
	 * across the region, and Center places it in the middle of the region.
	 */
	public static final int m_iConstTransitionImageNormal = 0;
	public static final int m_iConstTransitionImageTile = 1;
    public static final int m_iConstTransitionImageCenter = 2;

	/**
	 * Keyed by the Image object, because imageUpdate gets only the Image and needs the saved
	 * layout to draw it later.
	 */
	private Hashtable m_HashtableImages = new Hashtable();
	
	/**
	 * Counter shared by WaitForImageToBeDrawn and NotifyImageIsDrawn: a wait begins only when it
	 * rises from 0 to 1, and a notify happens only when it falls back to 0.
	 */
	private int m_iDidNotify;
	/**
	 * Set in the constructor from the browser and Java version properties and passed to each new
	 * TransitionImageData for an image that was not loaded.
	 */
	private boolean m_bGetALLBITSTwice;
	/**
	 * When true, tiled rows of images whose record has m_bBmpImage false overlap by 2 pixels.
	 */
	private boolean m_bBrowserIsNetscape;

	/**
	 * Every page starts as Immediate (type 14, "Imm"), with an undefined direction and fast speed,
	 * so pages never passed to StoreData still have valid table indexes.
	 */
	public Transition(Applet applet, int iNumPages, String StringBaristaVersion) {
		m_Applet = applet;
		m_StringBaristaVersion = StringBaristaVersion;

		m_iTransitionTypes = new int[iNumPages];
		m_iTransitionDirections = new int[iNumPages];
		m_iTransitionSpeeds = new int[iNumPages];
		
		m_iPageForImageOffScreen = -1;
		
		for(int i = 0; i < iNumPages; i++) {
			m_iTransitionTypes[i] = m_iConstTransitionWithImmediate;
			m_iTransitionDirections[i] = m_iConstTransitionDirectionUndefined;
			m_iTransitionSpeeds[i] = m_iConstTransitionSpeedFast;
		}
		
		try {
			// Reading system properties can throw SecurityException under an applet security
			// manager; the catch leaves both browser flags false.
			String StringBrowser = System.getProperty("browser", "");
			
			// get the ALL_BITS twice on Communicator running Java 1.1
			if((StringBrowser.indexOf("Communicator") != -1) && (System.getProperty("java.version").startsWith("1.1"))) {
				m_bGetALLBITSTwice = true;
			}
			else {
				m_bGetALLBITSTwice = false;
			}
			
			if(StringBrowser.indexOf("Netscape") != -1) {
				m_bBrowserIsNetscape = true;
			}
			
		}
		catch(SecurityException e) {
			m_bGetALLBITSTwice = false;
		}
	}

	/**
	 * iTempPage must be between 0 and iNumPages minus one, or the array stores throw; the method
	 * always returns true.
	 */
	public final boolean StoreData(int iTempPage, int iTransitionType, int iTransitionDirection, int iTransitionSpeed) {
			
		m_iTransitionTypes[iTempPage] = iTransitionType;
		m_iTransitionDirections[iTempPage] = iTransitionDirection;
		m_iTransitionSpeeds[iTempPage] = iTransitionSpeed;

		return(true);
	}

	/**
	 * Synchronized because Object.wait requires the monitor. A zero time is skipped because
	 * wait(0) would block until a notify. The wait can end early when NotifyImageIsDrawn notifies
	 * on the same monitor, and interruptions are ignored.
	 */
	public final synchronized boolean WaitTransitionTime(long lTime) {
		if(lTime != 0) {
			try {
				this.wait(lTime);
			}
			catch(InterruptedException e) {
			}
			catch(IllegalMonitorStateException e) {
			}
		}
		
		return(true);
	}

	/**
	 * Sorts rows p to r inclusive in place, ascending by column 1, using the middle row's value as
	 * pivot; Swap keeps column 0 with its row. Example {{0,5},{1,2},{2,9}}: the pivot is 2, rows 0
	 * and 1 swap, then the recursion on rows 1 to 2 leaves (1,2),(0,5),(2,9).
	 */
	public final void QuickSort(int a[][], int p, int r) {
		int i = p;
		int j = r;
		
		if(r > p) {
			int x = a[(p+r) / 2][1];

			while (i <= j) {
				// The bounds checks keep both scans inside p to r even when no element stops them.
				while (i < r && a[i][1] < x) 
					i++;
				while (j > p && a[j][1] > x) 
					j--;
				
				if (i <= j) {
					Swap(a, i++, j--);
				}
			}
			// After partitioning, j is left of i, and each side with more than one element is
			// sorted on its own.
			if (p < j) 
				QuickSort(a, p, j); 
			if (i < r) 
				QuickSort(a, i, r);
		}
	}
	
	/**
	 * Exchanges both columns so that each pair stays together.
	 */
	private final void Swap(int a[][], int i, int j) {
		int t = a[i][0];
		a[i][0] = a[j][0];
		a[j][0] = t;
		t = a[i][1];
		a[i][1] = a[j][1];
		a[j][1] = t;
	}

	/**
	 * The remainder is negative for negative nextInt values, so abs brings it into 0 to iMax minus
	 * one; for example -7 % 5 = -2 gives 2. An iMax of 0 throws ArithmeticException.
	 */
	public final int GenerateRandomNumber(int iMax) {
		return(Math.abs(m_Random.nextInt() % iMax));
	}
	
	/**
	 * An x of -1 means the page has no bounds of its own, so the full window is used. The result
	 * is then widened to also cover the previous page's bounds. Example: current (10,10,50,50) and
	 * previous (40,0,100,30) give right 140 and bottom 60, so the result is (10,0,130,60).
	 */
	private final Rectangle GetPageBounds(Rectangle RectanglePageToUpdateWithBounds, int iWidth, int iHeight) {
		Rectangle RectanglePageBounds;	

		if(RectanglePageToUpdateWithBounds.x == -1) {
			RectanglePageBounds = new Rectangle(0, 0, iWidth, iHeight);
		}
		else {
			RectanglePageBounds = new Rectangle(
				RectanglePageToUpdateWithBounds.x,
				RectanglePageToUpdateWithBounds.y,
				RectanglePageToUpdateWithBounds.width,
				RectanglePageToUpdateWithBounds.height);
		}

		if(m_RectanglePreviousPage != null) {
			int iRight = Math.max(RectanglePageBounds.x + RectanglePageBounds.width, m_RectanglePreviousPage.x + m_RectanglePreviousPage.width);
			int iBottom = Math.max(RectanglePageBounds.y + RectanglePageBounds.height, m_RectanglePreviousPage.y + m_RectanglePreviousPage.height);
			RectanglePageBounds.x = Math.min(RectanglePageBounds.x, m_RectanglePreviousPage.x);
			RectanglePageBounds.y = Math.min(RectanglePageBounds.y, m_RectanglePreviousPage.y);
			RectanglePageBounds.width = iRight - RectanglePageBounds.x;
			RectanglePageBounds.height = iBottom - RectanglePageBounds.y;		
		}
		
		// save the merged bounds when the page has no bounds of its own
		if(RectanglePageToUpdateWithBounds.x == -1) {
			// In this case the merged rectangle itself is kept; otherwise the page's own unmerged
			// rectangle is kept for the next pair.
			m_RectanglePreviousPage = RectanglePageBounds;
		}
		else {
			// store the previous bounds for the next transition pair
			m_RectanglePreviousPage = RectanglePageToUpdateWithBounds;
		}

		return(RectanglePageBounds);
	}

	/**
	 * Releases the old Graphics, keeps the old image as the previous page, then builds a new image
	 * of the given size and binds it to iCurPage. If createImage returns null, the page binding is
	 * cleared. Both drawn flags are reset so the next repaint starts from a fresh background.
	 */
	private final void CreateOffScreenImage(int iWidth, int iHeight, int iCurPage, Panel VPanelCurrentPage) {
		if(m_GraphicsOffScreen != null) {
			m_GraphicsOffScreen.dispose();
			m_GraphicsOffScreen.finalize();
			m_GraphicsOffScreen = null;
		}

		// Must run before m_ImageOffScreen is replaced, or the previous page image would be lost.
		m_ImageOffScreenPreviousPage = m_ImageOffScreen;

		if((m_ImageOffScreen = m_Applet.createImage(iWidth, iHeight)) != null) {

			// Waits for the new image to be ready before its Graphics is taken; an interruption
			// just ends the wait.
			MediaTracker MediaTrackerOffScreen = new MediaTracker(VPanelCurrentPage);
			MediaTrackerOffScreen.addImage(m_ImageOffScreen, 0);
			try {
				MediaTrackerOffScreen.waitForID(0);
			}
			catch(InterruptedException e) {
			}

			m_iPageForImageOffScreen = iCurPage;
			m_GraphicsOffScreen = m_ImageOffScreen.getGraphics();
			m_bImageOffScreenCreated = true;
		}
		else {
			m_iPageForImageOffScreen = -1;
			m_bImageOffScreenCreated = false;
		}

		m_bDrawnCompletePage = false;
		m_bDrawnColors = false;
	}

	/**
	 * The first call for an Image stores its layout, graphics, panel and load flag. Later calls
	 * update only position, size, page and status text, and treat the image as loaded. Normal
	 * images are drawn scaled into the buffer. Tiled and centered images are drawn through the
	 * clipped overload once ready. A false result with no flags recorded yet makes the calling
	 * thread wait for imageUpdate.
	 */
	public final boolean drawImage(Graphics GraphicsCurrentPage, Image ImageLoadedOrEmpty, int iXPos, int iYPos, int iWidth, int iHeight, int iImageOption, boolean bLoaded, Panel VPanelCurrentPage, int iCurPage,  String StringLoadImagesStatus) {
		TransitionImageData TransitionImageDataImage;
		int iFudge = 0;
		boolean bReturn;

		if((TransitionImageDataImage = (TransitionImageData)m_HashtableImages.get(ImageLoadedOrEmpty)) == null) {
			boolean bGetALLBITSTwice;

			// An image already loaded never takes the browser-dependent setting; both other
			// branches use the constructor's flag.
			if(bLoaded == true) {
				bGetALLBITSTwice = false;
			}
			else if(iImageOption == m_iConstTransitionImageNormal) {
				bGetALLBITSTwice = m_bGetALLBITSTwice;
			}
			else {
				bGetALLBITSTwice = m_bGetALLBITSTwice;
			}

			TransitionImageDataImage = new TransitionImageData(iXPos, iYPos, iWidth, iHeight, iImageOption,
																											bLoaded, iCurPage, GraphicsCurrentPage,
																											VPanelCurrentPage, StringLoadImagesStatus,
																										 bGetALLBITSTwice);
			m_HashtableImages.put(ImageLoadedOrEmpty, TransitionImageDataImage);
		}
		else {
			TransitionImageDataImage.m_iXPos = iXPos;
			TransitionImageDataImage.m_iYPos = iYPos;
			TransitionImageDataImage.m_iWidth = iWidth;
			TransitionImageDataImage.m_iHeight = iHeight;
			TransitionImageDataImage.m_iCurPage = iCurPage; 
			TransitionImageDataImage.m_StringLoadImagesStatus = StringLoadImagesStatus;

			// On repeat calls, a not-yet-loaded image on that browser gets the 2-pixel row overlap
			// used in tiling.
			if((bLoaded == false) && (m_bBrowserIsNetscape)) {
				iFudge =2;
			}
			
			bLoaded = true;
		}

		// The buffer is rebuilt at the panel's size when there is none or it belongs to another
		// page.
		if((m_ImageOffScreen == null) || (m_iPageForImageOffScreen != iCurPage)) {
			Dimension DimensionWindow = VPanelCurrentPage.size();

			CreateOffScreenImage(DimensionWindow.width, DimensionWindow.height, iCurPage, VPanelCurrentPage);
		}

		if(m_GraphicsOffScreen != null) {
			// prepareImage starts loading with this object as observer, so an image that is not
			// ready is drawn later by imageUpdate rather than here.
			if((iImageOption != m_iConstTransitionImageNormal) && ((bLoaded == true) || prepareImage(ImageLoadedOrEmpty, this))){
				if(iImageOption == m_iConstTransitionImageTile) {
					int xp = 0;
					int yp = -iFudge;
					int iImageWidth = ImageLoadedOrEmpty.getWidth(this);
					int iImageHeigth = ImageLoadedOrEmpty.getHeight(this) - iFudge;
					// fill up the region
					int iColumnSize = TransitionImageDataImage.m_iWidth / iImageWidth + 1;
					// One extra column and row cover the remainder, and the clipped overload trims
					// the excess. Example: a region 100 wide and an image 30 wide give 100/30+1 =
					// 4 columns spanning 120 pixels.
					int iRowSize = TransitionImageDataImage.m_iHeight / iImageHeigth + 1;

					for(int iRow = 0; iRow < iRowSize; iRow++) {
						for(int iColumn = 0; iColumn < iColumnSize; iColumn++) {
							drawImage(TransitionImageDataImage.m_GraphicsCurrentPage, ImageLoadedOrEmpty, xp, yp,
												TransitionImageDataImage.m_iXPos, TransitionImageDataImage.m_iYPos,
												TransitionImageDataImage.m_iWidth, TransitionImageDataImage.m_iHeight,
												TransitionImageDataImage.m_VPanelCurrentPage, TransitionImageDataImage.m_iCurPage);
							xp += iImageWidth;
						}
						yp += iImageHeigth;
						xp = 0;
					}

					bReturn = true;
				}
				else {
					// Offsets are relative to the region, because the clipped overload moves the
					// origin to the region's corner; a region 200 wide and an image 50 wide give x
					// = 75.
					int iImageWidth = ImageLoadedOrEmpty.getWidth(this);
					int iImageHeigth = ImageLoadedOrEmpty.getHeight(this);
					
					// center image
					bReturn = drawImage(TransitionImageDataImage.m_GraphicsCurrentPage, ImageLoadedOrEmpty, 
												(TransitionImageDataImage.m_iWidth - iImageWidth) / 2,
												(TransitionImageDataImage.m_iHeight - iImageHeigth) / 2,
												TransitionImageDataImage.m_iXPos, TransitionImageDataImage.m_iYPos, 
												TransitionImageDataImage.m_iWidth, TransitionImageDataImage.m_iHeight,
												TransitionImageDataImage.m_VPanelCurrentPage, TransitionImageDataImage.m_iCurPage);
				}
			}
			else {
				// True only for a Normal image that drawImage reports as fully drawn; a Tile or
				// Center image that is not ready also yields false.
				bReturn = (iImageOption == m_iConstTransitionImageNormal) && m_GraphicsOffScreen.drawImage(ImageLoadedOrEmpty, iXPos, iYPos, iWidth, iHeight, this);
			}

			// image was not loaded 
			if((bReturn == false) && (TransitionImageDataImage.GetInfoflags() == 0)) {
				// make sure that transition thread waits until the data is done
				WaitForImageToBeDrawn();
			}
		}
		else {
			// Without a buffer the image goes straight to the page, with the panel as observer, so
			// this class's imageUpdate is not involved.
			bReturn =GraphicsCurrentPage.drawImage(ImageLoadedOrEmpty, iXPos, iYPos, iWidth, iHeight, VPanelCurrentPage);
		}
		
		return(bReturn);
	}

	// draws images on the pages when the page has not changed yet.
	public final boolean drawImage(Graphics GraphicsCurrentPage, Image ImageLoadedOrEmpty, int iXPos, int iYPos,
																 int iClipXPos, int iClipYPos, int iClipWidth, int iClipHeight,
																 Panel VPanelCurrentPage, int iCurPage) {
		
		// Unlike the overload above, this one sizes a new buffer from the applet rather than the
		// panel.
		if((m_ImageOffScreen == null) || (m_iPageForImageOffScreen != iCurPage)) {
			Dimension DimensionWindow = m_Applet.size();

			CreateOffScreenImage(DimensionWindow.width, DimensionWindow.height, iCurPage, VPanelCurrentPage);
		}

		Graphics GraphicsTmp;

		if(m_GraphicsOffScreen != null) {
			// Graphics.create translates the origin to the clip corner and clips to the given
			// size, so iXPos and iYPos are offsets inside the region.
			GraphicsTmp = m_GraphicsOffScreen.create(iClipXPos, iClipYPos, iClipWidth, iClipHeight);
		}
		else {	
			// make a local copy of the Graphics clipped to the region
			GraphicsTmp = GraphicsCurrentPage.create(iClipXPos, iClipYPos, iClipWidth, iClipHeight);
		}
		
		boolean bReturn = GraphicsTmp.drawImage(ImageLoadedOrEmpty, iXPos, iYPos, this);

		// The Graphics made by create is released right away to free its resources.
		GraphicsTmp.dispose();
		
		return(bReturn);
	}
	
	// returns true while an offscreen image has been created for a transition.
	public final boolean DoingTransition() {
		// True from buffer creation until a DoTransition pass reaches its end.
		return(m_bImageOffScreenCreated);
	}
	
	// call the corel.transitions.Trans classes
	public final boolean DoTransition(Graphics GraphicsCurrentPage, Panel VPanelCurrentPage, int iCurPage, boolean bVisitedPage, boolean bCopyBounds, Rectangle RectanglePageToUpdateWithBounds) {
		// Returns true without animating when it only copies the buffer, or when the clip is
		// smaller than the window. The transition runs only for a full-window clip with
		// bCopyBounds set.
		boolean bReturn = false;
		int iTmpWidth;
		int iTmpHeight;
		
		// Calls that arrive while the panel is painting into the buffer return false and do
		// nothing.
		if(m_bDoingCommon == false) {
			Dimension DimensionWindow = VPanelCurrentPage.size();

			// check to see if a offscreen image was previously created for that panel
			if((m_ImageOffScreen == null) || (m_iPageForImageOffScreen != iCurPage)) {
				CreateOffScreenImage(DimensionWindow.width, DimensionWindow.height, iCurPage, VPanelCurrentPage);
			}
			else if((bCopyBounds == true) && (m_bDrawnCompletePage == true)) {
				//  copy the previous of the offscreen image
				GraphicsCurrentPage.clipRect(m_RectanglePreviousPage.x, m_RectanglePreviousPage.y, m_RectanglePreviousPage.width, m_RectanglePreviousPage.height);
				// The whole buffer is drawn, but only inside the previous bounds, and
				// m_bImageOffScreenCreated is left unchanged.
				GraphicsCurrentPage.drawImage(m_ImageOffScreen, 0, 0, VPanelCurrentPage);
				return(true);
			}

			if(m_ImageOffScreen != null) {
				// save the clip rect
				Rectangle ClipRect = GraphicsCurrentPage.getClipRect();
				long lTime;

				iTmpWidth = DimensionWindow.width;
				iTmpHeight = DimensionWindow.height;
				// re-paint the VPanel. The image will be drawn by this.drawImage
				lTime = DoTransitionCommon(GraphicsCurrentPage, VPanelCurrentPage, m_GraphicsOffScreen, iTmpWidth, iTmpHeight, iCurPage, bVisitedPage);

				// are we copying the full page?
				if((bCopyBounds == true) && (ClipRect.x == 0) && (ClipRect.y == 0) && (iTmpWidth == ClipRect.width) && (iTmpHeight == ClipRect.height)) {
					// get the page bounds
					m_bDrawnCompletePage = true;
					
					// Merged with the previous page's bounds so the animation covers both the old
					// and the new content.
					RectanglePageToUpdateWithBounds = GetPageBounds(RectanglePageToUpdateWithBounds, iTmpWidth, iTmpHeight);
					bReturn = DoActualTransition(GraphicsCurrentPage, VPanelCurrentPage, m_ImageOffScreen, iTmpWidth, iTmpHeight, RectanglePageToUpdateWithBounds, iCurPage, lTime);

					// Restores the status line, which imageUpdate may have changed while images
					// loaded.
					m_Applet.showStatus(m_StringBaristaVersion);
					System.gc();
				}
				else {
					// A partial repaint keeps the buffer and the creation flag for a later full
					// pass.
					return(true);
				}
			}
			
			// Reached after a full transition, or when no buffer could be created.
			m_bImageOffScreenCreated = false;
		}

		return(bReturn);
	}

	/**
	 * Fills the background only on the first repaint of each buffer, so later repaints of the same
	 * page draw over the earlier content. Returns the delay for the page's speed.
	 */
	private final long DoTransitionCommon(Graphics GraphicsCurrentPage, Panel VPanelCurrentPage, Graphics GraphicsOffScreen, int iTmpWidth, int iTmpHeight, int iCurPage, boolean bVisitedPage) {

		m_bDoingCommon = true; // make sure it is keyed as being in progress
			
		if(m_bDrawnColors == false) {
			GraphicsOffScreen.setColor(VPanelCurrentPage.getBackground());
			GraphicsOffScreen.fillRect(0, 0, iTmpWidth, iTmpHeight);
			GraphicsOffScreen.setColor(GraphicsCurrentPage.getColor());
			m_bDrawnColors = true;
		}
		
		VPanelCurrentPage.paint(GraphicsOffScreen);

		m_bDoingCommon = false; // clear the flag.
	
		long lTime;

		// Example: a visited page with medium speed (2) reads index 1 and gets 15; unvisited pages
		// and pages with undefined speed get 0.
		if((bVisitedPage == true) && (m_iTransitionSpeeds[iCurPage] != m_iConstTransitionSpeedUndefined)) {
			lTime = m_lTransitionSpeedTimes[m_iTransitionSpeeds[iCurPage] - 1];
		}
		else {
			lTime = 0;
		}

		return(lTime);
	}

	/**
	 * Example: type 8 reads index 7, "Cir", loads corel.transitions.TransCir, and passes size 2.
	 * If the class is missing or cannot be instantiated, it returns false without drawing. Each
	 * call creates a new instance.
	 */
	private final boolean DoActualTransition(Graphics GraphicsCurrentPage, Panel VPanelCurrentPage, Image ImageToCopyFrom, int iTransitionRegionWidth, int iTransitionRegionHeight, Rectangle RectanglePageBounds, int iCurPage, long lTime) {
		Class ClassTransAct = null;
		TransAct TransTransAct = null;
		boolean bReturn = true;
		String StringTransitionName = m_StringTransitionNames[m_iTransitionTypes[iCurPage] - 1];
		
		try {
			ClassTransAct = Class.forName("corel.transitions.Trans" +StringTransitionName);
		}
		catch(ClassNotFoundException e) {
			bReturn = false;
		}

		if(bReturn == true) {
			try {
				TransTransAct = (TransAct)ClassTransAct.newInstance();
			}
			catch(InstantiationException e) {
				bReturn = false;
			}
			catch(IllegalAccessException e) {
				bReturn = false;
			}
			
			if(bReturn == true) {
				TransTransAct.Initialize(this);
				bReturn = TransTransAct.DoActualTransition(GraphicsCurrentPage, VPanelCurrentPage, ImageToCopyFrom, iTransitionRegionWidth, iTransitionRegionHeight, RectanglePageBounds, m_iTransitionDirections[iCurPage], m_iTransitionSizes[m_iTransitionTypes[iCurPage] - 1], lTime);
			}
		}

		return(bReturn);
	}

	/**
	 * Maps a pixel column and row to a 1-based cell number in a grid of iSquareSize cells with
	 * iBoundsWidth cells per row; 0 means outside. Example: column 25, row 12, size 10, width 4
	 * and 12 cells give 2 + 1*4 = 6, so 7.
	 */
	public final int CalculateRectNum(int iCurCol, int iCurRow, int iSquareSize, int iBoundsWidth, int iNumRects) {
		int iRect = (iCurCol / iSquareSize) + (((iCurRow / iSquareSize) * iBoundsWidth));
		int iRectNum;

		if((iRect >= 0) && (iNumRects > iRect)) {
			iRectNum = iRect + 1;
		}
		else {
			iRectNum = 0;
		}
		
		return(iRectNum);
	}
	
	/**
	 * Never below 1: a width of 660 gives 10, and widths below 66 give 1.
	 */
	private final int CalculateXMoveValue(int iWidth) {
		return(Math.max(iWidth / 66, 1));
	}

	private final int CalculateYMoveValue(int iHeight) {
		return (Math.max(iHeight / 50, 1));
	}
	
	/**
	 * Measures along the longer side; equal sides use the height.
	 */
	public final int CalculateMoveValue(int iWidth, int iHeight) {
		if(iWidth > iHeight) {
			return(CalculateXMoveValue(iWidth));
		}
		else {
			return(CalculateYMoveValue(iHeight));
		}
	}

	/**
	 * Writes the step for the longer side to iXAndY[0] or iXAndY[1] and a smaller step for the
	 * shorter side, each at least 1; the array needs two elements. Example: 660 by 330 with
	 * multiplier 1 gives x = 10 and y = 10 - round(330/66.0) = 5.
	 */
	public final void CalculateMoveXAndYValues(int iWidth, int iHeight, double dblMultiplier, int iXAndY[]) {
		int iDifference = iWidth - iHeight;
		int iXLimit;
		int iYLimit;

		if(iDifference > 0) {
			iXLimit = (int)Math.max((CalculateMoveValue(iWidth, iHeight) * dblMultiplier), 1);
			iYLimit = Math.max(iXLimit - (int)Math.max(Math.round(iDifference / ((double)iWidth / iXLimit)), 1), 1);
		}
		else if(iDifference < 0) {
			iDifference = -iDifference;
			iYLimit = (int)Math.max((CalculateMoveValue(iWidth, iHeight) * dblMultiplier), 1);
			iXLimit = Math.max(iYLimit - (int)Math.max(Math.round(iDifference / ((double)iHeight / iYLimit)), 1), 1);
		}
		else {
			iXLimit = iYLimit = (int)Math.max((CalculateMoveValue(iWidth, iHeight) * dblMultiplier), 1);
		}
		
		iXAndY[0] = iXLimit;
		iXAndY[1] = iYLimit;
	}

	/**
	 * Returns the source itself when the size already matches, even if iX or iY is not 0.
	 * Otherwise it builds a filtered copy and starts loading it. It returns null if that step
	 * throws.
	 */
	public final Image CropImage(Image ImageSource, int iX, int iY, int iWidth, int iHeight, Panel VPanelCurrentPage) {
		Image ImageReturn = null;
		
		// avoid uneeded cropping
		if((iWidth == ImageSource.getWidth(VPanelCurrentPage)) && (iHeight == ImageSource.getHeight(VPanelCurrentPage))) {
			return(ImageSource);
		}

		CropImageFilter CropImageFilterCropIt = new CropImageFilter(iX, iY, iWidth, iHeight);
		try {
			ImageReturn = VPanelCurrentPage.createImage(new FilteredImageSource(ImageSource.getSource(), CropImageFilterCropIt));
			VPanelCurrentPage.prepareImage(ImageReturn, VPanelCurrentPage);
		}
		catch(Exception e) {
		}

		return(ImageReturn);
	}
	
	/**
	 * Null until a buffer has been replaced at least once.
	 */
	public final Image GetPreviousPageImage() {
		return(m_ImageOffScreenPreviousPage);
	}
	
	/**
	 * Only the thread that raises the counter to 1 blocks; wait releases the monitor so the
	 * synchronized imageUpdate can run and notify.
	 */
	private final synchronized void WaitForImageToBeDrawn() {
		if(++m_iDidNotify == 1) {
			try {
				this.wait();
			}
			catch(InterruptedException e) {
			}
		}
	}
	
	/**
	 * Wakes the waiter only when every outstanding wait has been matched by a draw or a failure.
	 */
	private final synchronized void NotifyImageIsDrawn() {
		if(--m_iDidNotify == 0) {
			this.notify();
		}
	}
	
	/**
	 * Called by the image loader as data arrives. Partial data only shows the record's status text
	 * once. A complete frame or the complete image is redrawn into the buffer using the stored
	 * layout. Completion or failure wakes the thread blocked in drawImage and records the flags,
	 * so later drawImage calls do not wait.
	 */
	public synchronized boolean imageUpdate(Image source, int infoflags, int x, int y, int width, int height) {
		TransitionImageData TransitionImageDataImage;

		if((infoflags & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS | ImageObserver.SOMEBITS)) != 0) {
			TransitionImageDataImage = (TransitionImageData)m_HashtableImages.get(source);

			// Cleared after being shown, so each image updates the status line only once.
			if(TransitionImageDataImage.m_StringLoadImagesStatus != null) {
				m_Applet.showStatus(TransitionImageDataImage.m_StringLoadImagesStatus);
				TransitionImageDataImage.m_StringLoadImagesStatus = null;
			}

			if((infoflags & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS)) != 0) {
				int iFudge = 0;

				if((TransitionImageDataImage.m_bBmpImage == false) && m_bBrowserIsNetscape) {
					iFudge =2;
				}

				// Normal images are scaled straight into the buffer, with no clipping.
				if(TransitionImageDataImage.m_iImageOption == m_iConstTransitionImageNormal) {
					m_GraphicsOffScreen.drawImage(source, TransitionImageDataImage.m_iXPos, TransitionImageDataImage.m_iYPos, TransitionImageDataImage.m_iWidth, TransitionImageDataImage.m_iHeight, this);
				}
				else if(TransitionImageDataImage.m_iImageOption == m_iConstTransitionImageTile) {
					int xp = 0;
					int yp = -iFudge;
					int iImageWidth = source.getWidth(this);
					int iImageHeigth = source.getHeight(this) - iFudge;
					// fill up the region
					int iColumnSize = TransitionImageDataImage.m_iWidth / iImageWidth + 1;
					int iRowSize = TransitionImageDataImage.m_iHeight / iImageHeigth + 1;

					for(int iRow = 0; iRow < iRowSize; iRow++) {
						for(int iColumn = 0; iColumn < iColumnSize; iColumn++) {
							drawImage(TransitionImageDataImage.m_GraphicsCurrentPage, source, xp, yp,
												TransitionImageDataImage.m_iXPos, TransitionImageDataImage.m_iYPos,
												TransitionImageDataImage.m_iWidth, TransitionImageDataImage.m_iHeight,
												TransitionImageDataImage.m_VPanelCurrentPage, TransitionImageDataImage.m_iCurPage);
							xp += iImageWidth;
						}
						yp += iImageHeigth;
						xp = 0;
					}
				}
				else if(TransitionImageDataImage.m_iImageOption == m_iConstTransitionImageCenter) {
					int iImageWidth = source.getWidth(this);
					int iImageHeigth = source.getHeight(this);
					
					drawImage(TransitionImageDataImage.m_GraphicsCurrentPage, source, 
										(TransitionImageDataImage.m_iWidth - iImageWidth) / 2,
										(TransitionImageDataImage.m_iHeight - iImageHeigth) / 2,
										TransitionImageDataImage.m_iXPos, TransitionImageDataImage.m_iYPos, 
										TransitionImageDataImage.m_iWidth, TransitionImageDataImage.m_iHeight,
										TransitionImageDataImage.m_VPanelCurrentPage, TransitionImageDataImage.m_iCurPage);
				}

				// make sure we do not notify before the image has been drawn
				if((infoflags & ImageObserver.ALLBITS) != 0) {
					// count down the ALLBITS notifications expected for this image
					if(--TransitionImageDataImage.m_iALLBITS == 0) {
						// The flags are recorded only here and on failure, so drawImage keeps
						// waiting on this image until this point.
						NotifyImageIsDrawn();
						TransitionImageDataImage.SetInfoflags(infoflags);
					}
				}
			}
		}
		else if((infoflags & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0) {
			TransitionImageDataImage = (TransitionImageData)m_HashtableImages.get(source);

			// an image that fails to load is done too: the waiting transition thread goes on without it
			if(TransitionImageDataImage.GetInfoflags() == 0) {
				// A nonzero flag means the image was already completed or failed, so no second
				// notify is sent.
				NotifyImageIsDrawn();
				TransitionImageDataImage.SetInfoflags(infoflags);
			}
		}

		// False tells the loader that no further updates are wanted once the image is complete or
		// has failed.
		if((infoflags & (ImageObserver.ABORT | ImageObserver.ERROR | ImageObserver.ALLBITS)) != 0) {
			return(false);
		}
		else {
			return(true);
		}
	}
}
