/*
 * Reveals the image around a stepped shape centred in rect that shrinks each pass. Each pass
 * paints the image over the parts of the shape's rows that lie outside it, then narrows the widest
 * row by two units. The per-row edges kept in arr let a pass paint only the strip between the
 * previous edge and the new one. Rows the shape no longer reaches are filled across the full
 * width. The last pass paints the whole rect.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class TransPhoIn extends TransAct{
	public boolean DoActualTransition(Graphics graphics,Panel panel,Image image,int width,int height,Rectangle rect,int mode,int apply,long dur) {
		int max,n,len;
		int x=rect.x,y=rect.y,w=rect.width,h=rect.height,y2;
		y2=y+h;
		
		// The unit is a quarter of the shared move value, and at least 1 pixel, so the shape steps
		// in small increments.
		int move=m_Transition.CalculateMoveValue(width,height);
		move=Math.max(move/4,1);
		
		int a=x+w/2;
		int b=y+h/2;
		int cy=0;
		
		int i=h;
		int j=w;
		max=Math.max(width,height);

		// Example: move=5, w=400, h=300 gives 80, bumped to the odd 81; k=40 is forced odd to 41
		// full-width rows each side, and l=(81-41)/2=20 tapered rows.
		max=Math.max(j/move,h/move);
		max=max%2!=0?max:max+1;
		int k=max/2;
		k=k%2!=0?k:k+1;
		int l=(max-k)/2;
			
		//number of steps until the widest row is 7 units wide
		n=max;
		n/=2;
		int card=0;
		// With max=81, n starts at 40 and the loop counts 40 down to 4, so card=37 and the outer
		// loop runs 38 passes.
		while(n-->3){card++;}
		
			
		int cury=b-move/2;
		// arr[n] holds the left and right edge of the unpainted span for the row n pixels below y;
		// [0,0] means untouched, and equal values mean fully painted.
		int[][] arr=new int[i][2];
		if(arr==null)return false;
		
		boolean outer=false;
		while(!outer){
		// max stays odd and falls by 2 each pass, so the pause happens only on odd multiples of
		// 21; a false result aborts the transition.
		if(max%21==0)
		if(!m_Transition.WaitTransitionTime(dur))return false;
		
			int cz,cx;
			//drawing the widest one
			cx=a-max*move/2;
			if(cx>-1){
			n=(cury-y);
			len=max*move;
			
			Graphics g=graphics.create();
					
				// On a first visit this paints from the rect's left edge to cx, plus a strip of
				// the same width starting at cx+len; later visits paint only from the old left
				// edge to the new one, mirrored on the right.
				if((arr[n][0]==0)&&(arr[n][1]==0)){
					g.clipRect(x,cury,cx-x,move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
					
					Graphics g2=graphics.create();
					g2.clipRect(cx+len,cury,(cx-x),move);
					g2.drawImage(image,0,0,panel);
					g2.dispose();
					g2.finalize();
				}
				else{
					g.clipRect(arr[n][0],cury,(cx-arr[n][0]),move);
					g.drawImage(image,0,0,panel);
					g.dispose();
					g.finalize();
					
					Graphics g2=graphics.create();
					g2.clipRect(cx+len,cury,(cx-arr[n][0]),move);
					g2.drawImage(image,0,0,panel);
					g2.dispose();
					g2.finalize();
				}
				// Recording the new span means the next, narrower pass paints only the newly
				// exposed strip.
				arr[n][0]=cx;
				arr[n][1]=len+cx;
			}
		
			// The k rows above and below the centre row keep the full width.
			for(i=0;i<k;i++)
				for(j=0;j<2;j++){
					cz=cx;
					cy=cury+move*(j==0?-(i+1):(i+1));	
				
				if(cz>0&&((cy-y)>-1)&&(h>(cy-y))){//h is the length of arr
					Graphics g=graphics.create();
					len=max*move;
						
					n=(cy-y);
					if((arr[n][0]==0)&&(arr[n][1]==0)){
						
						g.clipRect(x,cy,cz-x,move);
						g.drawImage(image,0,0,panel);
						g.dispose();
						g.finalize();
						
						Graphics g2=graphics.create();
						g2.clipRect(cz+len,cy,(cz-x),move);
						g2.drawImage(image,0,0,panel);
						g2.dispose();
						g2.finalize();
					}
					else{
						g.clipRect(arr[n][0],cy,(cz-arr[n][0]),move);
						g.drawImage(image,0,0,panel);
						g.dispose();
						g.finalize();
						
						Graphics g2=graphics.create();
						g2.clipRect(cz+len,cy,(cz-arr[n][0]),move);
						g2.drawImage(image,0,0,panel);
						g2.dispose();
						g2.finalize();
					}
					arr[n][0]=cz;
					arr[n][1]=len+cz;
					}
				}
			// The farther rows start at offset l from the centre and step in by one unit per side
			// per row, as szx drops by 2.
			int szx=max;
			for(i=0;i<l;i++){
				szx-=2;
				for(j=0;j<2;j++){		
					cz=cx+(i+1)*move;
					cy=cury+move*(j==0?-(i+l):(i+l));
						
					if(cz>-1){
					n=(cy-y);
					if((n>=0)&&(h>n)){//h is the length of arr
						Graphics g=graphics.create();
						len=(szx)*move;
						
						if((arr[n][0]==0)&&(arr[n][1]==0)){
							g.clipRect(x,cy,(cz-x),move);
							g.drawImage(image,0,0,panel);
							g.dispose();
							g.finalize();
							
							Graphics g3=graphics.create();
							g3.clipRect(cz+len,cy,(cz-x),move);
							g3.drawImage(image,0,0,panel);
							g3.dispose();
							g3.finalize();
						}
						else{
							g.clipRect(arr[n][0],cy,(cz-arr[n][0]),move);
							g.drawImage(image,0,0,panel);
							g.dispose();
							g.finalize();
							
							Graphics g3=graphics.create();
							g3.clipRect(cz+len,cy,(cz-arr[n][0]),move);
							g3.drawImage(image,0,0,panel);
							g3.dispose();
							g3.finalize();
						}			
						arr[n][0]=cz;
						arr[n][1]=len+cz;
						}
					}
				}
			}
			// Walks down from just below the shape to y2. A row drawn in an earlier pass but now
			// outside the shape is painted across the whole width, together with its mirror about
			// b, and then marked finished with both edges set to a. Untouched rows keep [0,0] and
			// are skipped.
			cy+=move;
			while(true){
			n=(cy-y);
			if((n>=0)&&(h>n)&&(arr[n][0]!=arr[n][1])){
				Graphics g=graphics.create();
				g.clipRect(x,cy,w,move);
				g.drawImage(image,0,0,panel);
				g.dispose();
				g.finalize();
					
				Graphics g2=graphics.create();
				g2.clipRect(x,b-(cy-b)-move,w,move);
				g2.drawImage(image,0,0,panel);
				g2.dispose();
				g2.finalize();
				
				arr[n][1]=arr[n][0]=a;
				}
				// Clamping to y2 makes cy land exactly on y2, so the walk ends.
				if(y2==cy)break;
				else cy=Math.min(cy+move,y2);
			}
			
			
			// Passes alternate between shrinking the full-width band (k) and the tapered part (l).
			card--;
			// After the final pass the whole rect is painted, covering any leftover gap.
			if(card==-1){
				Graphics g=graphics.create();
				g.clipRect(x,y,w,h);
				g.drawImage(image,0,0,panel);
				g.dispose();
				g.finalize();
				outer=true;
			
				}else{
					if(card%2==1)k--;
					else l--;	
				}
			// Stepping by two keeps max odd, so the widest row stays centred on a.
			max--;
			max--;
			
		}
		return true;	
	}
}
