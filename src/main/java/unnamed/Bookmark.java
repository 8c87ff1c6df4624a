/*
 * A bookmark: a name tied to a page number and an x, y position on that page.
 */
package unnamed;

final public class Bookmark 
{   	
	String m_BookmarkName; 
	int m_iBookmarkPage; 		
	int m_xPos;	
	int	m_yPos;	
			
   public Bookmark(String BookmarkName, int iBookmarkPage, int xPos, int yPos)
   {	      											   												        																												
		m_BookmarkName = BookmarkName;
		m_iBookmarkPage = iBookmarkPage;
		m_xPos = xPos;		
		m_yPos = yPos;						
   }      
}
