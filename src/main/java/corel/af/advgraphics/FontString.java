/*
 * Holds a text string plus a list of styled runs kept in three parallel Vectors; one index across
 * the font, character-count and color vectors describes one run. Each method that adds, replaces
 * or removes a run changes all three vectors together, so they stay the same length. Run counts
 * are never checked against the text length, and Reset clears only the runs and leaves the text.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

public class FontString 
{
    private Vector m_vfntFonts;
    private Vector m_vnNumChars;
    private Vector m_vclColor;
    private String m_strText;
    
    public FontString(Font[] afnt, int[] anNumChars, Color[] aclColors, int nNumFonts, String str)
    {
        // Initial capacity of 5, growing by 5 as runs are added.
        m_vfntFonts = new Vector(5, 5);
        m_vnNumChars = new Vector(5, 5);
        m_vclColor = new Vector(5, 5);
        m_strText = new String("");
        
        for (int i = 0; i < nNumFonts; i++)
        {
            // Each of the three arrays must hold at least nNumFonts entries.
            AddFont(afnt[i], anNumChars[i], aclColors[i]);
        }
        m_strText = str;
    }
    
    public FontString(Font fnt, Color cl, String str)
    {
        m_vfntFonts = new Vector(5, 5);
        m_vnNumChars = new Vector(5, 5);
        m_vclColor = new Vector(5, 5);
        m_strText = new String("");
        
        // A single run covering the whole string; a null string fails here.
        Integer nInt = new Integer(str.length());
        
        m_vfntFonts.addElement(fnt);
        m_vnNumChars.addElement(nInt);
        m_vclColor.addElement(cl);
        m_strText = str;
    }
    
    public void AddFont(Font fnt, int nNumChars, Color cl)
    {
        m_vfntFonts.addElement(fnt);
        Integer nNumChar = new Integer(nNumChars);
        m_vnNumChars.addElement(nNumChar);
        m_vclColor.addElement(cl);
    }
    
    public void AppendString(String str)
    {
        m_strText = m_strText.concat(str);
    }
    
    public void SetString(String str)
    {
        m_strText = str;
    }
    
    /**
     * The text is kept; only the run list is emptied.
     */
    public void Reset()
    {
        m_vfntFonts.removeAllElements();
        m_vnNumChars.removeAllElements();
        m_vclColor.removeAllElements();
    }
    
    public void Set(Font[] afnt, int[] anNumChars, Color[] aclColors, int nNumFonts, String str)
    {
       Reset();
        
        for (int i = 0; i < nNumFonts; i++)
        {
            AddFont(afnt[i], anNumChars[i], aclColors[i]);
        }
        m_strText = str;
    }    
    
    /**
     * Keeps the current text and gives every run the same color.
     */
    public void Set(Font[] afnt, int[] anNumChars, Color clColor, int nNumFonts)
    {
       Reset();
        
        for (int i = 0; i < nNumFonts; i++)
        {
            AddFont(afnt[i], anNumChars[i], clColor);
        }
    }
    
    /**
     * Replaces an existing run in place; nIndex must already exist, or setElementAt throws.
     */
    public void Set(Font fnt, int nNumChars, Color clColor, int nIndex)
    {
        Integer nNumChar = new Integer(nNumChars);
        m_vfntFonts.setElementAt(fnt, nIndex);
        m_vnNumChars.setElementAt(nNumChar, nIndex);
        m_vclColor.setElementAt(clColor, nIndex);
    }
    
    /**
     * Returns its values through one-element arrays: slot 0 of each receives the run's value.
     */
    public void Get(Font[] fnt, Integer[] nNumChars, Color[] clColor, int nIndex)
    {
        fnt[0] = (Font) ((m_vfntFonts.elementAt(nIndex)));
        nNumChars[0] = (Integer) (m_vnNumChars.elementAt(nIndex));
        clColor[0] = (Color) (m_vclColor.elementAt(nIndex));
    }
    
    public int numFonts()
    {
        return m_vfntFonts.size();
    }
    
    public Color getColor(int nIndex)
    {
        return (Color) (m_vclColor.elementAt(nIndex));
    }
    
    public Font getFont(int nIndex)
    {
        return (Font) (m_vfntFonts.elementAt(nIndex));
    }
    
    public int getNumChars(int nIndex)
    {
        return ((Integer)(m_vnNumChars.elementAt(nIndex))).intValue();
    }
    
    /**
     * The end index is exclusive, as in String.substring.
     */
    public String getSubString(int nStart, int nEnd)
    {
        return m_strText.substring(nStart, nEnd);
    }
    
    public void removeFont(int nIndex)
    {
    	m_vfntFonts.removeElementAt(nIndex);    	
    	m_vnNumChars.removeElementAt(nIndex);
    	m_vclColor.removeElementAt(nIndex);
    }
}
