package corel.af.graphobjslib;

import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ZStorage;

/**
 * Holds border line segments read from three comma-separated applet parameters, named with the
 * suffixes B, V and H, and draws each segment with its own OutLine style or as a plain line.
 */
public class TableObj extends GraphObj
{
	/**
	 * Static, so one zoom factor scales the coordinates of every TableObj, and only by whole
	 * factors.
	 */
	public static short m_fZoomFactor = 1;

	Vector m_Border		= null;
	Vector m_Styles		= null;

	public boolean Read( AppletStub  stub, String strVarName  )
	{
		// Define the data storage variables
		String bVal			= null;
		String vVal			= null;
		String hVal			= null;
		int    iElemCount	= 0;

		StringTokenizer  tsTab1		= null;
		StringTokenizer  tsTab2		= null;
		StringTokenizer  tsTab3		= null;


		try
		{
			//create storage vector for styles
			m_Styles = new Vector		(	3);

			// the tokenizer can count token just after been created
			bVal = stub.getParameter( strVarName + "B" );
			if (	bVal != null )
			{
				tsTab1 = new StringTokenizer( bVal, "," );
				iElemCount += tsTab1.countTokens();
			}

			// the tokenizer can count token just after been created
			vVal = stub.getParameter( strVarName + "V" );
			if (	vVal != null )
			{
				tsTab2 = new StringTokenizer( vVal, "," );
				iElemCount += tsTab2.countTokens();
			}

			// the tokenizer can count token just after been created
			hVal = stub.getParameter( strVarName + "H" );
			if (	hVal != null )
			{
				tsTab3 = new StringTokenizer( hVal, "," );
				iElemCount += tsTab3.countTokens();
			}

			// Capacity is the element count of all three lists together; a missing parameter adds
			// zero.
			m_Border = new Vector( iElemCount );

			// tokenize each string
			Tokenize( tsTab1 );
			Tokenize( tsTab2 );
			Tokenize( tsTab3 );
		}
		catch (	RuntimeException rtException )
		{
			// Parse errors are rethrown unchanged, so Read returns true whenever it returns at
			// all.
			throw rtException;
		}

		return	true;
	}

	/**
	 * Each element holds four integers for the end points, plus thickness, hex colour and style
	 * index when it has more than four tokens; fewer tokens than needed throw
	 * NoSuchElementException, non-numeric ones NumberFormatException.
	 */
	void Tokenize( StringTokenizer tsArray )
	{
		TElem   tElem		= null;
		Integer IntRef		= null;

		// element: xA yA xB yB [thickness colour linestyle]
		Point    ptPointA	= null;
		Point    ptPointB	= null;
		OutLine  olStyle	= null;
		int		 iStyleIdx	= 0;

		if (	tsArray != null )
		{
			try
			{
				while (	tsArray.hasMoreTokens() )
				{
					// extract the current token
					StringTokenizer tsCurrent = new StringTokenizer( tsArray.nextToken() );

					// how long is the current element (depends about the existence of a outline info)
					int iElemLength = tsCurrent.countTokens();

					// get the current element item #1
					IntRef = Integer.valueOf( tsCurrent.nextToken() );
					int xA = IntRef.intValue();

					// get the current element item #2
					IntRef = Integer.valueOf( tsCurrent.nextToken() );
					int yA = IntRef.intValue();

					// build the first point
					ptPointA = new Point( xA, yA );

					// get the current element item #3
					IntRef = Integer.valueOf( tsCurrent.nextToken() );
					int xB = IntRef.intValue();

					// get the current element item #4
					IntRef = Integer.valueOf( tsCurrent.nextToken() );
					int yB = IntRef.intValue();

					// build the second point
					ptPointB = new Point( xB, yB );
					// -1 marks an unstyled element, which OnDraw draws with a plain drawLine.
					iStyleIdx = -1;

					// is there any line extra information ?
					if (	iElemLength > 4 )
					{
						// line thickness
						IntRef = Integer.valueOf( tsCurrent.nextToken() );
						int iThickness = IntRef.intValue();

						// line colour (hex)
						IntRef = Integer.valueOf( tsCurrent.nextToken(), 16 );
						int iColor = IntRef.intValue();

						// build the corresponding color
						Color clrCurrent = new Color( iColor );

						// line style index
						IntRef = Integer.valueOf( tsCurrent.nextToken() );
						int iLSIndex = IntRef.intValue();

						// build the Outline
						olStyle = new OutLine( iThickness, clrCurrent, iLSIndex );

						m_Styles.addElement( olStyle );

						// The new style is the last element, so this is its index in m_Styles.
						iStyleIdx = m_Styles.lastIndexOf( olStyle );
					}

					// add the current element to the array
					tElem = new TElem( ptPointA, ptPointB, iStyleIdx );

					m_Border.addElement( tElem );
				}
			}
			catch	(	RuntimeException rtException )
			{
				throw rtException;
			}
		}
	}

	public void OnDraw( Graphics gContext )
	{
		TElem   tCurrent = null;

		OutLine		olStyle;
		// draw each border line, styled if a style exists
		if (	m_Border != null )
		{
			for (Enumeration eBorder = m_Border.elements(); eBorder.hasMoreElements(); )
			{
				tCurrent = (TElem) eBorder.nextElement();

				if	( tCurrent != null )
				{
					olStyle = null;
					// The range check keeps -1 and any index beyond m_Styles on the plain-line
					// path.
					if ( tCurrent.m_nStyleIndex >= 0 && tCurrent.m_nStyleIndex < m_Styles.size() )
						olStyle =((OutLine) m_Styles.elementAt( tCurrent.m_nStyleIndex ));
					if ( olStyle != null )
						olStyle.drawLine( gContext, tCurrent.m_Pt1.x * m_fZoomFactor, tCurrent.m_Pt1.y * m_fZoomFactor, tCurrent.m_Pt2.x * m_fZoomFactor, tCurrent.m_Pt2.y * m_fZoomFactor );
					else
					gContext.drawLine(	tCurrent.m_Pt1.x * m_fZoomFactor,
													tCurrent.m_Pt1.y * m_fZoomFactor,
													tCurrent.m_Pt2.x * m_fZoomFactor,
													tCurrent.m_Pt2.y * m_fZoomFactor );
				}
			}
		}
	}

	public void Store( ZStorage zStorage, String strVarName )
	{
		zStorage.put( strVarName, this );
	}
}
