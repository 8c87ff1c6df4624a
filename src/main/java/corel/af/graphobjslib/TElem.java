package corel.af.graphobjslib;

import java.awt.Point;

/**
 * One border segment from m_Pt1 to m_Pt2. The points are kept as passed, not copied.
 */
public class TElem {
    /* Store all the elements that are associated with this */
    /* border. */
    Point m_Pt1; /* start pt */
    Point m_Pt2; /* end pt   */
    int   m_nStyleIndex; /* canvas style object */

    /* constructor */	
    TElem(Point ptStart,Point ptEnd,int tStyleIndex)
    {
        m_Pt1 = ptStart;
        m_Pt2 = ptEnd;
        m_nStyleIndex = tStyleIndex;
    }
};
