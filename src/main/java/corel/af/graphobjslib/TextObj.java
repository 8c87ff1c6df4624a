package corel.af.graphobjslib;

import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import unnamed.ZStorage;

/**
 * Draws a string in segments, each ending at the nearest font change, position change, hot-spot
 * boundary or end of string. Reference data is parsed on the first draw into arrays that later
 * draws reuse.
 */
public class TextObj
{
	static Font		m_fntFonts[];
	static short	m_sNumFonts;
	static boolean	TrueDocOK = false;
	/* Separate font name lists for the Java and the Windows/TrueDoc
		* cases; m_astrFontNameList refers to the list in use.
		*/
	static String	m_astrFontNameList[];
	static	String	m_astrJavaFntNameLst[];
	static	String	m_astrWinSysFntNameLst[];
	static short	m_sNumFntNames;
	static Color 	m_aclrRGBColor[];
	static short	m_asTxtStyle[];
	static short	m_asFntSize[];
	static short	m_asFntNameRef[];
	static Rectangle m_rClipRect = new Rectangle();
	static short	m_sLastUsedFntRef = -1;

	String	m_strTextString;
	short		m_sCurrentX;
	short		m_sCurrentY;
	short		m_sLastStringWidth;
	/* m_asFntRef[] & m_asNumCB4nuRef[] ARE TO BE TREATED AS A SYNCHRONISED
		* PAIR OF ARRAYS!!!!
		*/
	static int m_kNumOfTxrVars = 2;// tokens per font ref: font index, char count
	/**
	 * Boundaries are absolute char indices, each count being added to the previous boundary:
	 * tokens "0 5 2 3" give fonts {0,2} and boundaries {5,8}.
	 */
	short 		m_asFntRef[];
	short		m_asNumCB4nuRef[];

	/* THESE ARRAYS ARE TO BE TREATED AS SYNCHRONIZED TRIPLES
		*!!!!!
		*/
	static int m_kNumOfTxpVars = 3;// tokens per position: char count, X, Y
	public short		m_asXPos[];
	public short		m_asYPos[];
	short		m_asNumCB4nuPos[];

	// highlighting colours
	boolean			m_hilite = false;
	Color[]	m_asHiliteColor;
	StringTokenizer m_tasHiliteRef;
	int        m_asNumHilites;

	// offset subtracted from the text positions
	short		m_sXOffset;
	short		m_sYOffset;

	// set once the reference data has been parsed into the arrays
	boolean		m_bStored	= false;

	// raw reference data read from the applet parameters
	StringTokenizer	m_tstrCharRef;
	StringTokenizer	m_tstrPosRef;
    /**
     * Unlike the other lists, the hot-spot list is comma separated.
     */
    StringTokenizer	m_tstrHotSpotRef;
	static boolean m_bNoTrueDoc;
	static boolean m_bCompletedTDInstall;

 	public  static Hashtable TDFontHashTable = null;

	// font metrics cached by font name reference
	static Hashtable m_htLocalFnt		= new Hashtable( );
        static FontMetrics m_TmpFontMetrics    = null;
	public static short 	m_fZoomFactor	= 1;// page zoom factor

	public boolean Read( AppletStub  stub,	String	strVarName)
	{
		// Define the data storage variables
		String	strValue = null;

		try
		{
			m_strTextString = stub.getParameter( strVarName );

			// the tokenizer can count token just after been created
			strValue = stub.getParameter( strVarName + "r" );
			if ( strValue != null )
				m_tstrCharRef = new StringTokenizer( strValue );

			// the tokenizer can count token just after been created
			strValue = stub.getParameter( strVarName + "h" );
			if ( strValue != null )
				m_tasHiliteRef = new StringTokenizer( strValue );

			// the tokenizer can count token just after been created
			strValue = stub.getParameter( strVarName + "p" );
			if ( strValue != null )
				m_tstrPosRef = new StringTokenizer( strValue );

            strValue = stub.getParameter( strVarName + "j" );
			if ( strValue != null )
				m_tstrHotSpotRef = new StringTokenizer( strValue, "," );

		}
		catch (	RuntimeException rtException )
		{
			throw rtException;
		}

		return	true;
	}
 	public String getTextObjString()// exposes the object string
	{
		return m_strTextString;
	}

	/**
	 * tJavaFonts must not be null, as its count is always read; tWinFonts may be null.
	 */
	public static void TokenizeFontNames( StringTokenizer tJavaFonts, StringTokenizer tWinFonts )
	{
		String strFontTab = null;

		//	tokenize the font tab
		if (tJavaFonts != null )
		{
			// countTokens counts only the tokens still left, so it is read before any are
			// consumed.
			m_astrJavaFntNameLst  = new String[ tJavaFonts.countTokens( ) ];
		}
		if (tWinFonts != null )
		{
			m_astrWinSysFntNameLst  = new String[ tWinFonts.countTokens( ) ];
		}
		m_sNumFntNames = (short) tJavaFonts.countTokens( );

		short i = 0;
		while ( tJavaFonts.hasMoreTokens() )
		{
			strFontTab = tJavaFonts.nextToken( );
			m_astrJavaFntNameLst[ i ] =  new String( strFontTab );
			i++;
		}

		if ( tWinFonts != null )
		{
			i = 0;
			while ( tWinFonts.hasMoreTokens() )
			{
				strFontTab = tWinFonts.nextToken( );
				m_astrWinSysFntNameLst[ i ] =  new String( strFontTab );
				i++;
			}
		}

		// the Java names are used by default
		m_astrFontNameList = m_astrJavaFntNameLst;
	}

	/** Builds the font/colour table; each entry has four tokens:
		* font name index, size, style and RGB colour in hex.
		*/
	public static void CreateFontRefTable( String	strFontTab )
	{
		StringTokenizer		tstrFontTab;
        Integer                iCount  = new Integer( 1 );
		Integer iFntNameRef;
		Integer	iFntSize;
		Integer	iTxtStyle;

		Integer				iChromaRGB;

		if (	strFontTab != null )
		{
			//	tokenize the font tab
			tstrFontTab = new StringTokenizer( strFontTab );
			// Four tokens per font; leftover tokens are ignored, so 9 tokens give 2 fonts.
			m_sNumFonts = (short)( tstrFontTab.countTokens( ) / 4);

			m_fntFonts   = new Font				[ m_sNumFonts ];
			m_aclrRGBColor   = new Color				[ m_sNumFonts ];
			m_asTxtStyle = new short		[ m_sNumFonts ];
			m_asFntNameRef = new short	[ m_sNumFonts ];
			m_asFntSize = new short	[ m_sNumFonts ];

			for ( short i = 0; i < m_sNumFonts; i++ )
			{
				//	Get the font name index
				iFntNameRef		= Integer.valueOf( tstrFontTab.nextToken( ), 10 );
				m_asFntNameRef[ i ] = (short) iFntNameRef.intValue();
				// Get the font size
				iFntSize	= Integer.valueOf( tstrFontTab.nextToken( ), 10 );
				m_asFntSize[ i ] = (short) iFntSize.intValue();

				// Get the present style
				iTxtStyle	= Integer.valueOf( tstrFontTab.nextToken( ), 10 );
				m_asTxtStyle[ i ] = (short) iTxtStyle.intValue();

				// Get the RGB colour (hex)
				iChromaRGB	= Integer.valueOf( tstrFontTab.nextToken( ), 16 );
				m_aclrRGBColor[ i ]	= new Color ( iChromaRGB.intValue( ));
			}
		}
	}

	/** Resets the TrueDoc state; without a Windows font name list
		* TrueDoc is marked as unavailable.
		*/
	public static void Reset2TrueDoc( AppletStub	stub )
	{
		m_bNoTrueDoc			= false;
		m_bCompletedTDInstall	= false;

		TrueDocOK = true;

		if ( m_astrWinSysFntNameLst == null )
		{
			m_bNoTrueDoc = true;
		} else {
		return;
		}
	}

	/** switches the font name list to the Windows/TrueDoc names
		*/
	final private static void AddTrueDocFonts( String[]    pab_fontTab,
												AppletStub  stub )
	{
		m_astrFontNameList	= new String[ m_sNumFntNames ];

		m_astrFontNameList = m_astrWinSysFntNameLst;
	}

	public static final void ResetFontTable(AppletStub stub)
	{
		// Cached fonts keep the zoom factor they were built with, so clearing them makes SetFont
		// rebuild them at the current size.
		m_fntFonts	= new Font	[ m_sNumFonts ];
	}

	/**
	 * CreateFontRefTable and TokenizeFontNames must have run first, as drawing indexes their
	 * tables.
	 */
	public void OnDraw	(	Graphics	gContext,
		AppletStub	 	stubApplet,
	String 	strResLocation )
{
		if ( m_bNoTrueDoc )
		{
		DisplayString ( gContext, stubApplet, strResLocation );
		return;
      } else {
		DisplayString ( gContext, stubApplet, strResLocation );
	}
}

private void DisplayString	(	Graphics	gContext,
					 AppletStub	stubApplet,
					 String		strResLocation	 )
{
	// start of the current segment
	short	sLeft		= 0;
	// next hot-spot boundary
	short	sJCP		= 0;
	// current font ref index
	short	sFCP		= 0;
	// current position index
	short	sIXCP		= 0;
	// current character
	short	 sCurChar		= 0;
	short   sTot_Cars	= 0;
	// ** Hot-Spot rectangle**
	boolean bOpen		= false;
	Rectangle rRectHotSpot = new Rectangle( );
	// current highlight colour index
	short   sHiliteIdx		= -1;

	// With no string, nothing is drawn and the arrays stay unbuilt.
	if ( m_strTextString == null )
		{
		return;
	}

	//  totalcharscount
	sTot_Cars = (short) m_strTextString.length( );

	// bounding rect of the drawing area
	m_rClipRect = gContext.getClipRect( );

	// save present color
	Color clrBackup = gContext.getColor( );

	Integer iRef1 = new Integer(1);

	// Forgetting the last font makes the first SetFont of each draw set the font on this context.
	m_sLastUsedFntRef = -1;

	// first draw: parse the reference data into the arrays
	if	( ( !m_bStored ) )
	{
		if( m_tstrCharRef != null )
		{
			// __total char refs in text obj__
			short    sCharRefCount = (short) m_tstrCharRef.countTokens( );
			m_asNumCB4nuRef = new short [ sCharRefCount / m_kNumOfTxrVars ];
			m_asFntRef		= new short [ sCharRefCount / m_kNumOfTxrVars ];

			// first font ref, set the initial font
			GetFontRefInfo  ( stubApplet, m_tstrCharRef.nextToken( ),
										m_tstrCharRef.nextToken( ),
										(short) 0,
										sFCP);

			SetFont			(	gContext, sFCP, stubApplet	);

			gContext.setColor ( m_aclrRGBColor [ m_asFntRef[sFCP] ] );
			}
      else	{
			// plain text: one font for the whole string
			m_asNumCB4nuRef 	= new short	[	2 ];
			m_asFntRef		  = new short	[	2 ];

			m_asFntRef [ sFCP ]		 = (short) 0;
			// One past the last char index, so this boundary is never reached and one font covers
			// the whole string.
			m_asNumCB4nuRef [ sFCP ] = (short) ( sTot_Cars + 1 );

			SetFont(gContext, sFCP, stubApplet);
			}

		// first hot-spot boundary
		if ( m_tstrHotSpotRef != null )
			sJCP = (short) Integer.valueOf(m_tstrHotSpotRef.nextToken()).intValue();
		else
			sJCP = (short) ( sTot_Cars + 1 );

		if ( m_tstrPosRef != null )
		{
			short sPosNum = (short) m_tstrPosRef.countTokens();

			// one entry per position triple
			m_asXPos			= new short [ sPosNum / m_kNumOfTxpVars ];
			m_asYPos			= new short [ sPosNum / m_kNumOfTxpVars ];
			m_asNumCB4nuPos     = new short [ sPosNum / m_kNumOfTxpVars ];

			// first position
			GetPosInfo( stubApplet, m_tstrPosRef.nextToken(),
				 m_tstrPosRef.nextToken( ),
				 m_tstrPosRef.nextToken( ),
				 (short) 0,
				 sIXCP);
		}
		// no positions given: use a default position
		else	{
			m_asXPos			= new short [ 2 ];
			m_asYPos			= new short [ 2 ];
			m_asNumCB4nuPos    	= new short [ 2 ];

			m_asXPos			[ 0 ] = 0;
			m_asYPos			[ 0 ] = 20;
			m_asNumCB4nuPos 	[ 0 ]   = (short) ( sTot_Cars + 1 );
			m_sCurrentX = (short)( m_asXPos[ 0 ] * m_fZoomFactor - m_sXOffset );
			m_sCurrentY = (short)( m_asYPos[ 0 ] * m_fZoomFactor - m_sYOffset );
      }

	  // get the highlight colours
	  if ( m_tasHiliteRef != null )
	  {
	    // One hex colour per token; without the "h" parameter only yellow is used.
	    m_asNumHilites      = (short) m_tasHiliteRef.countTokens();
	    m_asHiliteColor = new Color[m_asNumHilites];

	    for (int i = 0; i<m_asNumHilites; i++)
	    {
				Integer iChromaRGB = Integer.valueOf( m_tasHiliteRef.nextToken( ), 16 );
	      m_asHiliteColor[i] = new Color	(iChromaRGB.intValue());
	    }
	  }
	  else
	  {
	    m_asNumHilites    = 1 ;
	    m_asHiliteColor   = new Color[1];

	    m_asHiliteColor[0] = Color.yellow;
	  }
	}
	  else	{
		// arrays already built: restart from the first font and position
		SetFont	( gContext, sFCP, stubApplet );
		// establish FONT color
		gContext.setColor( m_aclrRGBColor[ m_asFntRef[ sFCP ] ] );
		// set Horizontal pos
    	m_sCurrentX = (short)( m_asXPos[ sIXCP ] * m_fZoomFactor - m_sXOffset );
		// set Vertical  pos
    	m_sCurrentY = (short)( m_asYPos[ sIXCP ] * m_fZoomFactor  - m_sYOffset );

		// Hot spots are drawn only on the first pass, so the boundary is put out of reach.
		sJCP = (short) ( sTot_Cars + 1 );
      }

	// initial highlight state from the first font's style
		if	(  ( ( ( m_asTxtStyle[ m_asFntRef[ sFCP ] ]) & 0x0040) != 0 ) && (m_asNumHilites>0) )
		{
			m_hilite = true;
			if ( m_asNumHilites - 1 > sHiliteIdx )
				sHiliteIdx++;
		}
		else {
		   m_hilite = false;
		}

	while ( sCurChar < sTot_Cars )
	{
		// starting point for a string
		sLeft = sCurChar;

		// reached the next position entry
		if	( sCurChar == m_asNumCB4nuPos [ sIXCP ]  )
		{
			if	(!m_bStored)
				{
				try
					{
					sIXCP++;
					// get the 3 parameters: char count, x, y
					GetPosInfo  (	stubApplet,
									m_tstrPosRef.nextToken( ),
									m_tstrPosRef.nextToken( ),
									m_tstrPosRef.nextToken( ),
									m_asNumCB4nuPos [ sIXCP - 1	],
									sIXCP									  );
								}
				catch ( NoSuchElementException strtkException )
				{
					// Running out of position tokens ends this draw early; the remaining chars are
					// not drawn.
					break;
				}
			}
			else	{
				sIXCP++;
				m_sCurrentX = (short)( m_asXPos[ sIXCP ] * m_fZoomFactor - m_sXOffset );
				m_sCurrentY = (short)( m_asYPos[ sIXCP ] * m_fZoomFactor - m_sYOffset );
      }
		}

		// reached the end of a font's list of chars
		if	( sCurChar == m_asNumCB4nuRef[ sFCP ] )
			{
			// proceed to the next font
			if	( !m_bStored )
				{
				try
					{
					sFCP ++;
					// get the 2 parameters: font index, char count
					GetFontRefInfo ( 	stubApplet,
										m_tstrCharRef.nextToken(),
										m_tstrCharRef.nextToken(),
										m_asNumCB4nuRef [ sFCP - 1 ],
										sFCP
								   );

				SetFont( gContext, sFCP, stubApplet );
						}
				catch ( NoSuchElementException strtkException )
			   	{
					break;
			  	}
			}
			else	{
				sFCP++;
				SetFont( gContext, sFCP, stubApplet );
			}

			// an open hot spot grows to cover the new font height
			if	( ( bOpen ) )
				{
				int iEndToLoop;
				iEndToLoop = ( m_sCurrentY + m_TmpFontMetrics.getHeight( ) );
				if ( rRectHotSpot.y > iEndToLoop )
					{
					rRectHotSpot.y = iEndToLoop;
				}
			}
			// if there are hilites check & set attributes here
			if ((( ( m_asTxtStyle[ m_asFntRef[ sFCP ] ]) & 0x0040) != 0) && (m_asNumHilites>0))
			{
				//highlit text here
				m_hilite = true;
				// move on to the next highlight colour, if any
				if ( m_asNumHilites - 1 > sHiliteIdx )
					sHiliteIdx++;
			}
			else
				m_hilite = false;
		}

		// hot-spot boundary: open or close the hot-spot rectangle
		if	( 	( sCurChar == sJCP )	&& (!m_bStored) )
			{
			if	( ( bOpen ) )
				{
				// The rectangle spans from where the spot opened to the current point; its height
				// reaches the current baseline.
				rRectHotSpot.width = ( m_sCurrentX - rRectHotSpot.x );
				rRectHotSpot.height = ( m_sCurrentY - rRectHotSpot.y );

				gContext.drawRect(	rRectHotSpot.x,
									rRectHotSpot.y,
									rRectHotSpot.width,
									rRectHotSpot.height
								);

				// implement hot spot chain
				try
					{
					String strTempJCP = m_tstrHotSpotRef.nextToken( );
					if ( strTempJCP != null )
					sJCP = (short) Integer.valueOf( strTempJCP ).intValue( );
					}

				catch ( Exception	trt )
					{
					// declare invalid & move far ahead
					sJCP = (short) ( sTot_Cars + 1 );
				}

				bOpen = false;
			}
			else	{
				rRectHotSpot.x = m_sCurrentX;

				rRectHotSpot.y = m_sCurrentY - m_TmpFontMetrics.getHeight();

				// The hot spot closes after the given number of chars from where it opened; only
				// reachable with hot-spot data, since otherwise the boundary lies past the string.
				sJCP += (short) Integer.valueOf(m_tstrHotSpotRef.nextToken( ) ).intValue( );

				bOpen = true;
			}
		}
		// distance to next number or end of STR
		sCurChar = Min( 	m_asNumCB4nuRef	[ sFCP ],
							m_asNumCB4nuPos     [ sIXCP ],
							sTot_Cars,
							sJCP											);



		// if the font is hilited, do it here
		if ( m_hilite )
		{
			// The fill starts at the text top (baseline minus height plus descent) and is one
			// pixel wider than the segment.
			Color clrOld = new Color(iRef1);
			clrOld = gContext.getColor( );
			gContext.setColor(m_asHiliteColor[sHiliteIdx]);
			gContext.fillRect(m_sCurrentX,
				m_sCurrentY-m_TmpFontMetrics.getHeight( ) + m_TmpFontMetrics.getDescent(),
				(short)m_TmpFontMetrics.stringWidth(m_strTextString.substring( sLeft, sCurChar ) ) + 1,
				m_TmpFontMetrics.getHeight( ) );
			gContext.setColor( clrOld );
		}


		// used by DrawUnderline
		short sTemp_sX = m_sCurrentX;
		short sTemp_sY = m_sCurrentY;

		// draw the string onscreen
		DrawString (	gContext,
						m_strTextString.substring( sLeft,
						sCurChar ),
						(short)( sCurChar - sLeft ),
						m_TmpFontMetrics				);

		// methods now draw any underline
		// (sTemp_sX, sTemp_sY) are positions of leftmost pt of the text
		if (	(0x003C&(m_asTxtStyle[ m_asFntRef[ sFCP ] ])) != 0)
		{
			// '0x003C' is the font style after the
			// bold(0x0001), italic(0x0002) flags
			DrawUnderline(	( m_asTxtStyle[ m_asFntRef[ sFCP ] ] ),	//current style
							gContext, //present graphics context
							sTemp_sX,
							sTemp_sY, //leftmost text point
							m_sCurrentX,
							m_sCurrentY, //rightmost extent
							gContext.getColor( ),     //current colour
							(short ) gContext.getFontMetrics( ).getMaxAscent( ) //height of the tallest character the font
					  );
		}
	}   //end while !eos
	// release the reference data once the arrays are filled
	if  ( !m_bStored )
		{
		// From here on the arrays are the only source; later passes neither parse tokens nor draw
		// hot spots.
		m_bStored = true;
		m_tstrCharRef = null;
		m_tstrPosRef = null;
		m_tstrHotSpotRef = null;
		m_tasHiliteRef = null;
		}
	// restore the previous colour
	gContext.setColor( clrBackup );
}

	/** changes the font when the font reference differs from the last one used */
private final void SetFont (	Graphics	gContext,
						short		sFntRef,
						AppletStub	stubApplet)
{
	// Compares font table entries, not run indexes, so consecutive runs with the same font skip
	// setFont and setColor.
	if  (m_sLastUsedFntRef != m_asFntRef[sFntRef])
		{

			if ( m_fntFonts[ m_asFntRef[ sFntRef ] ] != null )
			{
				gContext.setFont(  m_fntFonts[ m_asFntRef[ sFntRef ] ] );
			}
			else	{
				// font size scaled by the zoom factor
				int iScaledSize = m_asFntSize[ m_asFntRef[sFntRef] ] * m_fZoomFactor;

				// create and cache the font
				m_fntFonts[ m_asFntRef[ sFntRef ] ] = new Font (
											m_astrFontNameList[ m_asFntNameRef[m_asFntRef[sFntRef]] ],
											( m_asTxtStyle[ m_asFntRef[sFntRef]]) & 0x0003,
											iScaledSize
											);

                gContext.setFont ( m_fntFonts[ m_asFntRef[  sFntRef  ] ] );
			}
      // font has now changed - set its colour
      gContext.setColor( m_aclrRGBColor[ m_asFntRef[ sFntRef ] ] );
      // KEEP TRACK OF CURRENT FONT
      m_sLastUsedFntRef = m_asFntRef[ sFntRef ];

		// look up cached metrics for this font name
		if ( m_htLocalFnt.size( ) != 0 ) {
			Integer iLocalFnt_FntRef;
			Enumeration enFontKeys = m_htLocalFnt.keys( );
			while	( ( enFontKeys.hasMoreElements( ) ) )
		 	{
			iLocalFnt_FntRef = ( Integer )enFontKeys.nextElement( );
			if ( iLocalFnt_FntRef.intValue( )
			== m_asFntNameRef[ m_sLastUsedFntRef ])
			{
		    	m_TmpFontMetrics = ( FontMetrics ) m_htLocalFnt.get( iLocalFnt_FntRef );
			}
		 	}
		}

      m_TmpFontMetrics = gContext.getFontMetrics(m_fntFonts[m_sLastUsedFntRef]);

		// cache the metrics under the font name reference
      Integer iHashKey = new  Integer( m_asFntNameRef[ m_sLastUsedFntRef ] );
      m_htLocalFnt.put	(	iHashKey,
	  						m_TmpFontMetrics	);
      }
}

private final short Min(	short		sVal1,
					short     sVal2,
					short     sVal3,
					short		sVal4,
					short		sVal5 )
{
	// minimum of five values
	return (short)Math.min ( Math.min (Math.min (Math.min (sVal1,sVal2),sVal3),sVal4),sVal5);
}

private final short Min(	short		sVal1,
					short     sVal2,
					short     sVal3,
					short		sVal4  )

	{
	return (short)Math.min ( Math.min (Math.min (sVal1,sVal2),sVal3),sVal4);
}

private final short Min(	short      sVal1,
					short	  sVal2,
					short	  sVal3  )

	{
	return (short)Math.min (Math.min (sVal1,sVal2),sVal3);
}

/* stores a font index and its char boundary; the char count is relative
to the previous boundary sPrevCB
*/
private final void GetFontRefInfo( AppletStub	stubApplet,
							String					strRefNum,
							String					strCB4Nu,
							short					sPrevCB,
							short					sIndex			)
{
	// Values outside the short range are truncated by the casts; non-numeric tokens throw
	// NumberFormatException.
	Integer iReturnValue = new Integer( strRefNum );
	m_asFntRef[ sIndex ] = (short) iReturnValue.intValue( );
	iReturnValue = new Integer( strCB4Nu );
	m_asNumCB4nuRef[ sIndex ] = (short) ( iReturnValue.intValue( ) + sPrevCB );
}

/* stores a char boundary and its position, and moves the current
position there
*/
private final void GetPosInfo( AppletStub		stubApplet,
					  String					pstrStrNum,
					  String                   pstrX,
					  String                   pstrY,
					  short					pnPrevCB,
					  short					pnIndex	)
{
	// char count, relative to the previous boundary
	Integer iReturnValue = new Integer( pstrStrNum );
	m_asNumCB4nuPos [ pnIndex ] = (short) ( iReturnValue.intValue( ) + pnPrevCB );

	// X position
	iReturnValue  = Integer.valueOf( pstrX );
   // Screen X is the value times zoom minus the offset: 100 at zoom 2 with offset 30 gives 170;
   // the array keeps the unscaled 100.
   m_sCurrentX = (short)( iReturnValue.intValue( ) * m_fZoomFactor - m_sXOffset );
	 m_asXPos[ pnIndex	] = (short) iReturnValue.intValue( );

	// Y position
	iReturnValue = new Integer( pstrY );
	m_sCurrentY = (short)( iReturnValue.intValue( ) * m_fZoomFactor - m_sYOffset );
	m_asYPos	[ pnIndex		] = (short) iReturnValue.intValue( );
	}

private final boolean InsideRect ( short	sX,
							FontMetrics	fMFont	)
{
	// true if the text segment may overlap the clip rectangle
	if	( m_rClipRect == null )
		{
		// no clip rectangle: always draw
		return( true );
	}
	else	{
		// A segment is drawn if it straddles the clip's left edge or starts within its width, and
		// if its ascent-to-descent band meets the clip vertically.
		if	( ( ( ( sX <= m_rClipRect.x ) && ( m_sCurrentX >= m_rClipRect.x ) )
			||	( ( sX >= m_rClipRect.x ) && ( sX <= m_rClipRect.x + m_rClipRect.width ) ) )
		&& ( m_sCurrentY + fMFont.getMaxDescent( ) >= m_rClipRect.y )
		&& ( m_sCurrentY - fMFont.getMaxAscent( )
		<= m_rClipRect.y+ m_rClipRect.height ) )
			{
			return( true );
		}
	}
return( false );
}

public void SetOffset( short		sHor,
						short		sVert )
	{
	// Offsets accumulate: two calls with 10 give 20, applied to positions computed afterwards.
	m_sXOffset += sHor;
	m_sYOffset += sVert;
}

// draws the line decorations selected by the style bits 0x04 to 0x20
private final void DrawUnderline(	short		sStyle, 	//current style
						Graphics	gContext, 	//present graphics context
						short		sXLeft,		//leftmost coordinate
						short		sYLeft,		//leftmost text point
						short		sXRight,	//rightmost extent
						short		sYRight,	//rightmost text point
						Color		clrFColor,     //line colour
						short		sMaxAsc		//height of the tallest character the font
						)
{
	// store the current colour
	Color clrPref = new Color( 1 );
	clrPref = gContext.getColor( );
	// Zero-width segments get no decorations.
	if (	( (sStyle & 0x0004) != 0 ) && ( sXLeft != sXRight) )
		{
		OutLine olUnderline = new OutLine( 1, clrFColor, 0);
		olUnderline.drawLine( gContext, sXLeft, sYLeft + 2, sXRight, sYRight + 2 );
	}
	if (	( (sStyle & 0x0008) != 0 ) &&  (sXLeft != sXRight) )
		{
		OutLine olStrikeOut = new OutLine(1, clrFColor,0);
		// The strike-out sits a third of the maximum ascent above the baseline.
		olStrikeOut.drawLine( gContext, sXLeft, sYLeft - sMaxAsc/3, sXRight, sYRight - sMaxAsc/3 );
	}
	if (	( (sStyle & 0x0010) != 0 ) &&  (sXLeft != sXRight) )
		{
		OutLine olDoubleUnder = new OutLine( 1, clrFColor, 0);
		olDoubleUnder.drawLine( gContext, sXLeft, sYLeft + 1, sXRight, sYRight + 1 );
		olDoubleUnder.drawLine( gContext, sXLeft, sYLeft + 3, sXRight, sYRight + 3 );
	}
	if (	( (sStyle & 0x0020) != 0 ) &&  (sXLeft != sXRight) )
		{
		OutLine olOverScore = new OutLine( 1, clrFColor, 0);
		olOverScore.drawLine( gContext, sXLeft, sYLeft - sMaxAsc, sXRight, sYRight - sMaxAsc );
	}

	// replace the previous color
	gContext.setColor( clrPref );
	}

/** draws a string segment at the current position and advances
* the current X position by its width
*/
private final void DrawString	(	Graphics		gContext,
							String		strNewSegObjLeft,
							short		sLength,
							FontMetrics	TmpFontMetrix		)
       {
	// the segment starts at the current X position
	short sTempX = m_sCurrentX;
	// store the distance covered
	m_sLastStringWidth = (short)TmpFontMetrix.stringWidth( strNewSegObjLeft.substring( 0, sLength ) );

	// advance one string length
	m_sCurrentX += m_sLastStringWidth;

	// only draw segments that touch the clip rectangle
	if ( InsideRect (	sTempX,
					TmpFontMetrix ) )
	gContext.drawString	(	strNewSegObjLeft.substring ( 0, sLength ),
								sTempX, 						//	starting xpos
								m_sCurrentY								//	ypos
						   );
	}

public void Store( ZStorage zStorage, String strVarName )
{
	zStorage.put( strVarName, this );
}

}//end class
