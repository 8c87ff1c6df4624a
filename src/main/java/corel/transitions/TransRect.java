/*
 * Reveals the image as rectangles movex wide and move tall, painted in random order with a pause
 * every 20.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

public class TransRect extends TransAct{

public boolean DoActualTransition(Graphics graphics,Panel panel,Image image,int width,int height,Rectangle rect,int mode,int apply,long dur) {
		int move,movex;
	
		move=m_Transition.CalculateMoveValue(width,height);
		// Example: move=10 gives movex=25, so a 400x300 rect has j=16 columns, k=30 rows and 480
		// rectangles.
		movex=(int)(2.5*move);
		
		int x=rect.x,y=rect.y,w=rect.width,h=rect.height;
		
		
		int i,j,k,max,min;
		k=h/move;
		j=w/movex;
		// Rounds up so a partial column or row at the right or bottom edge still gets a cell.
		if(h%move!=0)k++;
		if(w%movex!=0)j++;
		
		max=k*j;
		max=Math.max(k,j);
		min=Math.min(k,j);
		
		int ar[][],cx,cy;
		if(m_Transition.m_Random==null){
			m_Transition.m_Random=new Random();
			if(m_Transition.m_Random==null)return false;
		}
		
		ar=new int[j*k][2];
		if(ar==null)return false;
		// Indices paired with random keys are ordered by QuickSort, and the paint order is then
		// read from ar[i][0].
		for(i=0;i<(j*k);i++){
			ar[i][0]=i;
			ar[i][1]=m_Transition.GenerateRandomNumber((j*k));
		}
		m_Transition.QuickSort(ar,0,(j*k)-1);
	
		for(i=0;i<(j*k);i++){
			if(i%20==0)
			if(!m_Transition.WaitTransitionTime(dur))return false;
			
			Graphics g=graphics.create();
			// The cell index maps to row idx/j and column idx%j.
			cy=ar[i][0]/j;
			cx=ar[i][0]%j;
			
			cx=x+cx*movex;
			cy=y+cy*move;
			g.clipRect(cx,cy,movex,move);
			g.drawImage(image,0,0,panel);
			g.dispose();
			g.finalize();
		}
		return true;
	}
}
