/*
 * A frame that shows text in a fixed-size window, scrolled with the arrow and page keys. The
 * constructor word-wraps the text into lines using the font's character widths and works out how
 * many rows fit. paint draws from topRow, and handleEvent moves topRow.
 */
package corel.af.graphobjslib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

public class Note extends Frame
{
	public Note(String sText, int x, int y, int w, int h, Color fg, Color bg, Font font)
	{
		super("");

		setForeground 			(fg);
		setBackground 			(bg);
		setFont 	  			(font);
		
		show();
		hide();	
		// The extra 20 pixels count toward both the window size and dispRows.
		h += 20;

		resize(w, h);
		move(x, y);
		setResizable(false);

		FontMetrics fm 	  = getFontMetrics(font);
		int 		width[] = fm.getWidths();
		int 		wrow  = 0;
		int 		i	  = 0;
		int 		sp    = -1;
		int 		eol   = -1;
		int 		len   = 4;

		// Word-wrap the text into lines that fit the window width
		while(i < sText.length())
		{
			char c = sText.charAt(i);
			// Widths come from the metrics table for low character codes and from charWidth
			// otherwise.
			len += (c < width.length) ? width[c] : fm.charWidth(c);
			if(sText.charAt(i) == ' ')
				sp = i;

			// A line break makes the line count as full, so the next character ends it at eol;
			// e.g. "ab\ncd" yields "ab" and then "cd".
			if(sText.charAt(i) == '\n' || sText.charAt(i) == '\r')
			{
				eol = i - 1;
				len = w;
			}
				
			if(len > w)
			{
				// With no pending line break, the line ends at the last space, which stays on the
				// line, or just before the current character if there is no space.
				if(wrow >= eol)
				{
					if(sp == -1)
						eol  = i - 1;
					else
						eol = sp;
				}

				lines.addElement(sText.substring(wrow, eol + 1));
				// Skips the \n, \r or \r\n that ended the line, so it does not start the next one.
				if(eol + 1 < sText.length() && sText.charAt(eol + 1) == '\n')
					eol++;

				if(eol + 1 < sText.length() && sText.charAt(eol + 1) == '\r')
				{
					eol++;
					if(eol + 1 < sText.length() && sText.charAt(eol + 1) == '\n')
						eol++;
				}	

				// Setting i to eol, then the i++ below, resumes the scan at the first character of
				// the next line.
				i 	 = eol;
				wrow = eol + 1;
				len  = 4;
				sp   = -1;
			}
			
			i++;
		}
	
		// Trailing line-break characters are dropped from the final line.
		while(i > wrow && (sText.charAt(i - 1) == '\n' || sText.charAt(i - 1) == '\r'))
			i--;
		lines.addElement(sText.substring(wrow, i));
	
		// e.g. h 120 and font height 13 give 120/13 - 1 = 8, plus 1 for the remainder, so 9.
		dispRows = h/fm.getHeight() - 1;     
		
		if (h%fm.getHeight() > 0)
			dispRows++;
	}
	
	/**
	 * Index of the first line painted; only handleEvent changes it.
	 */
	int		topRow;
	int		dispRows;
	Vector 	lines = new Vector();
	
	public void paint(Graphics dc)
	{
		FontMetrics fm = getFontMetrics(getFont());
	    int			y  = fm.getAscent();
	    Dimension 	d  = size();
	    int j = 0;
	
	    // Stops after the last line or once a line's top would fall below the window.
	    for(j = topRow; ((j < lines.size()) && ((y - fm.getAscent()) < d.height)); j++)
		{
			dc.drawString((String)lines.elementAt(j), 2, y);
			y += fm.getHeight();
		}
	}
	
	
	public boolean handleEvent(Event ev)
	{
		if(ev.id == Event.WINDOW_DESTROY)
		{
			dispose();
			return true;
		}

		int nRow;

		if(ev.id == Event.KEY_ACTION)
		{
			if (ev.key == Event.UP && topRow != 0)
			{
				topRow--;
				repaint();
				return true;
			}

			if (ev.key == Event.DOWN)
			{
			    // DOWN stops when the last line is at the top.
			    if (topRow != (lines.size() - 1))
				{		     
					topRow++;
					repaint();
				}
				return true;
			}

			if (ev.key == Event.PGUP)
			{			     
				nRow = topRow - dispRows;
				if (nRow < 0)
					nRow = 0;
				if (topRow != nRow)
				{
					topRow = nRow;
					repaint();	
				}
			    return true;
			}

			if (ev.key == Event.PGDN)
			{			     
				nRow = topRow + dispRows;
				// e.g. 20 lines, 8 rows and topRow 10: 18 + 8 > 19, so nRow becomes 12, which
				// keeps the last page full.
				if (nRow + dispRows > (lines.size() - 1))
					nRow = lines.size() - dispRows;
				if (nRow < 0)
					nRow = 0;
				if (topRow != nRow)
				{
					topRow = nRow;
			   		repaint();
			   	}
			    return true;
			}

			return false;
		}

		return(false);
	}
}
