/*
 * Draws one text label on a light gray canvas. init and setText replace the label and repaint.
 * clearText blanks the label only when it is passed the same String object now shown, since it
 * compares references with ==.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

// Canvas that draws a single tooltip text label.
class BToolTip extends Canvas 
{
	protected String strTxtLabel;
	private FontMetrics fm;	
	int indent;

	int yTemp;	

	public BToolTip()
	{
		super();
	}

	public void init(String strInitialLabel)
	{
		strTxtLabel = strInitialLabel;
		repaint();
	}

	public void clearText(String strClearText)
	{
		if  (strTxtLabel == strClearText)
			setText(" ");
	}

	public void setText(String strTTipText)
	{
		strTxtLabel = strTTipText;
		repaint();
	}

	public void paint(Graphics g)
	{
		Rectangle rBounds = bounds();

      g.setColor(Color.lightGray);
		g.fillRect(	indent, indent, rBounds.width-indent, rBounds.height-indent);

		// The clip keeps text clear of the right and bottom edges.
		g.clipRect(2,1,rBounds.width-7,rBounds.height-2);  
   		
      g.setColor(Color.black);
		yTemp = 1;
		fm = getFontMetrics(getFont());
		// For a height of 20 and an ascent of 11 the baseline is (20 - 1 + 11) / 2 = 15.
		yTemp = (rBounds.height - yTemp + fm.getAscent())/2;	// Vertically center the text
		g.drawString(strTxtLabel, 4, yTemp);
	}

	// Repaints when the new bounds leave the component invalid.
   public synchronized void reshape(int x, int y, int width, int height) 
   {
      super.reshape(x, y, width, height);
      if  (!isValid()) 
         repaint();
   }   
}
