/*
 * Reveals the image inside a stepped shape that grows from the centre of rect. The widest row
 * starts seven units wide. Each pass widens every row by one unit per side and adds a row,
 * alternately to the full-width band or to the tapered rows. arr keeps each row's painted span, so
 * only newly covered strips are drawn. The loop stops once the top tapered row reaches the rect's
 * top-left corner.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransPhoOut extends TransAct{
	public boolean DoActualTransition(Graphics graphics,Panel panel,Image image,int width,int height,Rectangle rect,int mode,int apply,long dur) {
		int max,n,len;
		int x=rect.x,y=rect.y,w=rect.width,h=rect.height;
		// The unit is a quarter of the move value, and at least 1 pixel.
		int move=m_Transition.CalculateMoveValue(width,height);
		move=Math.max(move/4,1);
		
		int a=x+w/2;
		int b=y+h/2;
		
		int i=0;
		int j=0;
		max=Math.max(width,height);

		int k=1;
		int l=2;
		max=7;
		int card=0;
		// cury-y equals h/2 minus (h/2)%move, a multiple of move, so rows stepped by move from
		// here line up with y.
		int cury=b-(h/2)%move;
		// arr[n] holds the painted left and right edge for the row n pixels below y; [0,0] means
		// nothing is painted yet.
		int[][] arr=new int[h][2];
		if(arr==null)return false;
		boolean outer=false;
		while(!outer){
		// max starts at 7 and grows by 2, so the pause fires only at 21, 63, 105 and so on; a
		// false result aborts.
		if(max%21==0)
		if(!m_Transition.WaitTransitionTime(dur))return false;
		
			int cx=0,cz=0,cy=0;
			//drawing the widest one
			Graphics g=graphics.create();
			cx=a-max*move/2;
			n=(cury-y);
			len=max*move;
			
			
					
			// A first visit paints the whole span. Later visits paint just the left strip from cx
			// up to the old left edge, and the right strip from the old right edge to the new end.
			if((arr[n][0]==0)&&(arr[n][1]==0)){
				g.clipRect(cx,cury,len,move);
				g.drawImage(image,0,0,panel);
				g.dispose();
				g.finalize();
			}
			else{
				g.clipRect(cx,cury,(arr[n][0]-cx),move);
				g.drawImage(image,0,0,panel);
				g.dispose();
				g.finalize();
				
				Graphics g2=graphics.create();
				g2.clipRect(arr[n][1],cury,(cx+len-arr[n][1]),move);
				g2.drawImage(image,0,0,panel);
				g2.dispose();
				g2.finalize();
			}
			arr[n][0]=cx;
			arr[n][1]=len+cx;
		
			for(i=0;i<k;i++)
				for(j=0;j<2;j++){
					cz=cx;
					cy=cury+move*(j==0?-(i+1):(i+1));	
				
				// Rows outside rect are skipped, so arr is never indexed out of range.
				if((n=(cy-y))>-1&&(h>n)){//h is the length of arr
				g=graphics.create();
				len=max*move;
						
				
				if((arr[n][0]==0)&&(arr[n][1]==0)){
					g.clipRect(cz,cy,len,move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
				}
				else{
					g.clipRect(cz,cy,(arr[n][0]-cz),move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
					
					Graphics g2=graphics.create();
					g2.clipRect(arr[n][1],cy,(cz+len-arr[n][1]),move);
					g2.drawImage(image,0,0,panel);
					g2.dispose();
					g2.finalize();
				}	
					arr[n][0]=cz;
					arr[n][1]=len+cz;
					}
				}
			
			int szx=max;
			for(i=0;i<l;i++){
				szx-=2;
				for(j=0;j<2;j++){		
					cz=cx+(i+1)*move;
					cy=cury+move*(j==0?-(l+i):(l+i));
						
					if((n=(cy-y))>-1&&(h>n)){//h is the length of arr
						g=graphics.create();
						len=(szx)*move;
						
						if((arr[n][0]==0)&&(arr[n][1]==0)){
							g.clipRect(cz,cy,len,move);
							g.drawImage(image,0,0,panel);
							g.dispose();
							g.finalize();
						}
						else{
							g.clipRect(cz,cy,(arr[n][0]-cz),move);
							g.drawImage(image,0,0,panel);
							g.dispose();
							g.finalize();
							
							Graphics g3=graphics.create();
							g3.clipRect(arr[n][1],cy,(cz+len-arr[n][1]),move);
							g3.drawImage(image,0,0,panel);
							g3.dispose();
							g3.finalize();
						}			
						arr[n][0]=cz;
						arr[n][1]=len+cz;
					}
					//the shape has grown past the top left corner
					if(j==0&&cz<=x&&cy<=y)outer=true;
					
				}
			}
			card++;
			
			// Odd passes add a full-width row above and below the centre; even passes add one more
			// tapered row.
			if(card%2==1){
				k++;
			}
			else{
				l++;	
			}
			
			max++;
			max++;
		}
		return true;	
	}
}
