/*
 * Pushes the old contents of rect out in the chosen direction while the image slides in behind
 * them. Each step first shifts the old pixels by move with copyArea, then draws the matching strip
 * of the image into the gap, pausing dur/2 between steps. The default branch handles right-to-left
 * and any mode without its own case.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransPuA extends TransAct{
	public boolean DoActualTransition(Graphics graphics,Panel panel,Image image,int width,int height,Rectangle rect,int mode,int apply,long dur) {
		int move;
		int x=rect.x,y=rect.y,w=rect.width,h=rect.height,x2,y2,counter;
		x2=x+w;
		y2=y+h;
		int boards=2;

		// The step is half the move value, and at least 1 pixel.
		move=m_Transition.CalculateMoveValue(width,height)/boards;
		move=Math.max(move,1);

		switch(mode){
			
		case Transition.m_iConstTransitionDirectionTopToBottom://from top
			int yval=y+move;
			counter=0;
			while(true){
				if(counter%2==0){
					Graphics g=graphics.create();
					// The clip keeps the shifted copy within yval..y2, so old content moves down
					// by move without covering the strip already showing the image.
					g.clipRect(x,yval,w,y2-yval);
					g.copyArea(x,yval-move,w,y2-(yval)+move,0,move);
					g.dispose();
					g.finalize();
				}else{
					Graphics g=graphics.create();
					g.clipRect(x,y,w,yval-y);
					// Drawing at yval-y2 shows the image's lower part in the top strip; e.g. y=0,
					// h=300, move=10 gives yval=10, so image rows 290-299 appear in rows 0-9.
					g.drawImage(image,0,yval-y2,panel);
					g.dispose();
					g.finalize();
					// The loop breaks only after the full-height draw, and Math.min clamps yval so
					// it reaches y2 exactly.
					if(y2==yval)break;
					
					yval=Math.min(yval+move,y2);
					if(!m_Transition.WaitTransitionTime(dur/2))return false;
				}
				counter++;
			}
		
			return true;
			
		case Transition.m_iConstTransitionDirectionBottomToTop://from bottom
			yval=y2-move;
			counter=0;
			while(true){
				if(counter%2==0){
				Graphics g=graphics.create();
				g.clipRect(x,y,w,yval-y);
					// This mirrors the top case: old content moves up inside y..yval, and the
					// image is drawn from yval downward so its top part fills the opened strip.
					g.copyArea(x,y,w,yval-(y)+move,0,-move);
					g.dispose();
					g.finalize();
				}else{
					Graphics g=graphics.create();
					g.clipRect(x,yval,w,y2-yval);
					g.drawImage(image,0,yval-y,panel);
					g.dispose();
					g.finalize();
					if(y==yval)break;
					
					yval=Math.max(yval-move,y);
					if(!m_Transition.WaitTransitionTime(dur/2))return false;
				}
				counter++;
			}
			
			return true;
			
		default://from right
			int xval=x2-move;
			counter=0;
			while(true){
				if(counter%2==0){
					Graphics g=graphics.create();
					g.clipRect(x,y,xval-x,h);
					// Shifts the old content left by move within x..xval; the image then fills
					// xval..x2.
					g.copyArea(x,y,xval-(x)+move,h,-move,0);
					g.dispose();
					g.finalize();
				}else{
					Graphics g=graphics.create();
					g.clipRect(xval,y,x2-xval,h);
					g.drawImage(image,xval-x,0,panel);
					g.dispose();
					g.finalize();
					if(x==xval)break;
					
					xval=Math.max(xval-move,x);
					if(!m_Transition.WaitTransitionTime(dur/2))return false;
				}
				counter++;
			}
			
			return true;
			
		// This case is matched by value even though it follows default; every case returns, so
		// none falls through.
		case Transition.m_iConstTransitionDirectionLeftToRight://from left
			xval=x+move;
			counter=0;
			while(true){
				if(counter%2==0){
					Graphics g=graphics.create();
					g.clipRect(xval,y,x2-xval,h);
					g.copyArea(xval-move,y,x2-xval+move,h,move,0);
					g.dispose();
					g.finalize();
				}else{
					Graphics g=graphics.create();
					g.clipRect(x,y,xval-x,h);
					g.drawImage(image,xval-x2,0,panel);
					g.dispose();
					g.finalize();
					if(x2==xval)break;
					
					xval=Math.min(xval+move,x2);
					if(!m_Transition.WaitTransitionTime(dur/2))return false;
				}
				counter++;
			}
			return true;
		}
	}
}
