/*
 * Reads a block parameter made of an origin, a size, then the names of object parameters, builds
 * one GraphObj per name, and draws them in list order. Each object starts with the block's origin
 * and size before its own Read adds offsets, so object positions are relative to the block.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;

import java.applet.AppletStub;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ZStorage;

/**
 * GraphObjsGroup class is used to group a set of GraphObj objects belonging to a particular
 * block and hence contains the Data members & methods used for storing and accessing
 * these objects.
 */
public class GraphObjsGroup
{
	String  m_GrpName;
	/**
	 * OnDraw paints the objects in parameter order, so later ones land on top.
	 */
	Vector  m_GraphObjsArray = new Vector();
    int     m_BlockX, m_BlockY, m_BlockWidth, m_BlockHeight;


	public boolean Read(AppletStub stub, String sGrpName)
	{
		m_GrpName				= sGrpName;
		String sGraphOParams 	= stub.getParameter( m_GrpName );

		if( sGraphOParams != null )
		{
			StringTokenizer st 	= new StringTokenizer(sGraphOParams);
				
			// At least one object name must follow the four block numbers; a missing parameter
			// instead returns true with an empty group.
			if( st.countTokens( ) < 5 )
				return(false);
			else
			{
				m_BlockX		= Integer.valueOf( st.nextToken() ).intValue();
				m_BlockY		= Integer.valueOf( st.nextToken() ).intValue();
				m_BlockWidth 	= Integer.valueOf( st.nextToken() ).intValue();
				m_BlockHeight	= Integer.valueOf( st.nextToken() ).intValue();
			}

			// e.g. "10 20 300 200 G1 G2" gives a block at (10,20) and reads objects from the
			// parameters G1 and G2.
			while( st.hasMoreTokens( ) == true )
			{
				GraphObj 	gObj;
				String		sToken = st.nextToken();
				try
				{
					gObj 	= new GraphObj();
					gObj.x	= m_BlockX;
					gObj.y 	= m_BlockY;
					gObj.width	= m_BlockWidth;
					gObj.height	= m_BlockHeight;
					
		    		gObj.Read( stub, sToken );
					m_GraphObjsArray.addElement(gObj);
				}
				catch( RuntimeException e)
				{
					// A bad object is logged and skipped, and the remaining names are still read.
					System.out.println("INVALID PARAMETER FORMAT FOR " + sToken); 
				}
			}
		}
		else
			return(true);		

		return(true);
	}
	

	public void OnDraw(AdvGraphics oAdvGraphics, Graphics dc)
	{	
		for( int i = 0; i<m_GraphObjsArray.size(); i++ )
		{
			GraphObj gObj = (GraphObj)m_GraphObjsArray.elementAt(i);
			
			if( gObj != null )
				gObj.OnDraw(oAdvGraphics, dc);
		}
	}	
					

	public void Store(ZStorage zStorage, String strKey)
	{
		zStorage.put(strKey, this);
	}
}
