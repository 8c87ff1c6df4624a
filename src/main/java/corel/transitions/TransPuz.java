/*
 * Reveals the image piece by piece in random order. rect is split into blocks 3*move wide and
 * 3*move tall, and each block holds two interlocking pieces. An even-row piece owns the top strip
 * plus some middle-row squares; the odd-row piece owns the bottom strip plus the remaining middle
 * squares.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Random;

public class TransPuz extends TransAct{

	public boolean DoActualTransition(Graphics graphics,Panel panel,Image image,int width,int height,Rectangle rect,int mode,int apply,long dur) {
		int move;
		
		move=m_Transition.CalculateMoveValue(width,height);
		move=Math.max(move,1);
		
		int x=rect.x,y=rect.y,w=rect.width,h=rect.height;
		
		int i,j,k;
		// j counts block columns and k counts pieces per column, two per block; a remainder adds
		// 2. Example: move=10, w=400, h=300 gives j=13+2=15 and k=20, so 300 pieces.
		j=w/move/3;
		k=h/move/3*2;
	
		if(w%(move*3)!=0)j+=2;
		if(h%(move*3)!=0)k+=2;
		int max=j*k;
		int ar[][]=new int[max][2],xval,yval,col,row;
		if(m_Transition.m_Random==null){
			m_Transition.m_Random=new Random();
			if(m_Transition.m_Random==null)return false;
		}
		if(ar==null)return false;
		// Each index is paired with a random key from GenerateRandomNumber(max); after QuickSort
		// the loop takes pieces in the order of ar[i][0].
		for(i=0;i<max;i++){
			ar[i][0]=i;
			ar[i][1]=m_Transition.GenerateRandomNumber(max);
		}

		m_Transition.QuickSort(ar,0,max-1);
		
		for(i=0;i<max;i++){
			// Pauses once every 20 pieces; a false result aborts.
			if(i%20==0)
			if(!m_Transition.WaitTransitionTime(dur))return false;
			
			Graphics g=graphics.create();
			// The piece index maps to column idx%j and row idx/j; row/2 picks the block, and row
			// parity picks the upper or lower piece.
			col=ar[i][0]%j;
			row=ar[i][0]/j;
			
			xval=x+col*move*3;
			yval=y+row/2*move*3;
			Graphics g2;
			if(row%2==0){
				
				
				
					g.clipRect(xval,yval,move*3,move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
					
					g2=graphics.create();
					// col%4 chooses the middle-row tabs: 0 left, 1 middle, 2 left and right, 3
					// right.
					switch(col%4){
					case 0:				
						g2.clipRect(xval,yval+move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					case 1:
						g2.clipRect(xval+move,yval+move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					case 2:
						g2.clipRect(xval,yval+move,move,move);
						g2.drawImage(image,0,0,panel);
						g2.dispose();
						g2.finalize();
						
						g2=graphics.create();
						g2.clipRect(xval+2*move,yval+move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					default:
						g2.clipRect(xval+2*move,yval+move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					}
				
				
			}else{
					yval+=2*move;
					g.clipRect(xval,yval,move*3,move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
					
					g2=graphics.create();
					// These tabs are the middle squares the upper piece with the same col%4 leaves
					// out, so the two pieces together cover the block.
					switch(col%4){
					case 0:				
						g2.clipRect(xval+move,yval-move,2*move,2*move);
						g2.drawImage(image,0,0,panel);
						break;
					case 1:
						g2.clipRect(xval,yval-move,move,move);
						g2.drawImage(image,0,0,panel);
						g2.dispose();
						g2.finalize();
						
						g2=graphics.create();
						g2.clipRect(xval+2*move,yval-move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					case 2:
						g2.clipRect(xval+move,yval-move,move,move);
						g2.drawImage(image,0,0,panel);
						break;
					default:
						g2.clipRect(xval,yval-move,2*move,2*move);
						g2.drawImage(image,0,0,panel);
						break;
					}
				
				}
			// Releases whichever context the switch created last.
			g2.dispose();
			g2.finalize();
		}	
		return true;	
	}
}
