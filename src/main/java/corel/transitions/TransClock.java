/*
 * Reveals an image over a rectangle as a clock-hand sweep around the rectangle's center, one small
 * square tile at a time. DoActualTransition picks the clockwise or counter-clockwise routine from
 * the direction value. Each routine grows the rectangle by one tile on every side and finds its
 * center. It then sweeps eight triangular wedges, each with its apex at the center, interleaved
 * with straight passes along the center row and column. A boolean array indexed by
 * m_Transition.CalculateRectNum keeps a tile from being redrawn in later wedge steps, and
 * m_Transition.WaitTransitionTime is called between steps so the reveal unfolds over time.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Supplies a clock-wipe drawing step to the TransAct base class and relies on the inherited
 * m_Transition for tile numbering, step size and timing.
 */
public class TransClock extends TransAct
{
	public TransClock()
	{
	}

	/**
	 * Returns whatever the chosen routine returns. tSize is not forwarded; tile size comes from
	 * CalculateMoveValue inside each routine.
	 */
	public boolean DoActualTransition(Graphics gr,Panel panel,Image img,int windowWidth,int windowHeight,Rectangle rectCurr,int tTypeDir,int tSize,long curTime)
	{
		// Only the clockwise constant is matched, so every other direction value, including
		// unexpected ones, falls through to counter-clockwise.
		switch (tTypeDir) 
		{
		case Transition.m_iConstTransitionDirectionClockwise:		// clockwise wipe
			return(DoTransitionWithClockClockwise(gr,panel,img,windowWidth,windowHeight,rectCurr,tTypeDir,curTime));
			
		default:	// counter-clockwise
			return(DoTransitionWithClockCounterClockwise(gr,panel,img,windowWidth,windowHeight,rectCurr,tTypeDir,curTime));			
		}
	}	

	//Draw From Center Outwards(Top to Top)
	//----------------------------------------------------------------------------
	private final boolean DoTransitionWithClockClockwise(Graphics gr,Panel panel,Image img,int windowWidth,int windowHeight,Rectangle rectCurr,int tTypeDir,long curTime)
	{
		// Starts at twelve o'clock and sweeps right, down, left and back up to the top. Wedges and
		// straight passes run in a fixed order, so each one covers tiles the previous ones left
		// hidden. It returns true after the last pass.
		int widthRectangle,heightRectangle,halfWidthRectangle,halfHeightRectangle;
		int leftXRectangle,rightXRectangle,topYRectangle,bottomYRectangle;
		int widthDraw,heightDraw;
		int i,j,temp;
		int totalRects,rectRowCol;
		boolean[] rectShown;

		// The step value sets the tile size, and the tile size sets how many tiles and steps the
		// sweep has.
		temp=m_Transition.CalculateMoveValue(windowWidth,windowHeight);

		leftXRectangle=rectCurr.x;
		topYRectangle=rectCurr.y;
		widthRectangle=rectCurr.width;
		heightRectangle=rectCurr.height;
		// Right and bottom are exclusive edges: x plus width and y plus height.
		rightXRectangle=leftXRectangle+widthRectangle;
		bottomYRectangle=topYRectangle+heightRectangle;

		//Just add to sides
		widthDraw=Math.max(temp/2,1);
		// Tiles are square, half the step value on each side. Math.max keeps them at least 1
		// pixel, so a step value of 0 or 1 cannot cause the divisions by tile size further down to
		// divide by zero.
		heightDraw=Math.max(temp/2,1);

		// Padding the rectangle by one tile on every side lets the wedges and passes reach past
		// the original edges. For example, rectCurr (0,0,100,60) with a step value of 20 gives
		// 10-pixel tiles and a padded rectangle from (-10,-10) to (110,70).
		leftXRectangle-=widthDraw;
		topYRectangle-=heightDraw;
		rightXRectangle+=widthDraw;
		bottomYRectangle+=heightDraw;

		// The padded sizes are recomputed from the moved edges, which adds two tiles to each
		// dimension: 120 by 80 in the example.
		heightRectangle=bottomYRectangle-topYRectangle;
		widthRectangle=rightXRectangle-leftXRectangle;
		// These are the center coordinates, not half-sizes. In the example the center is at
		// -10+120/2 = 50 and -10+80/2 = 30, and every triangle has its apex there.
		halfWidthRectangle=leftXRectangle+widthRectangle/2;
		halfHeightRectangle=topYRectangle+heightRectangle/2;

		// rectRowCol is the larger of the row and column counts, which is max(8,12) = 12 in the
		// example, and is passed to CalculateRectNum with each tile position.
		rectRowCol=heightRectangle/heightDraw;
		rectRowCol=Math.max(rectRowCol,widthRectangle/widthDraw);
		// totalRects is rows times columns, 8*12 = 96 in the example. The array gets one extra
		// slot, so any index from 0 to totalRects fits.
		totalRects=(heightRectangle/heightDraw)*(widthRectangle/widthDraw);
		rectShown=new boolean[totalRects+1];
		if (rectShown==null)
			return(false);
	
		// The three triangle vertices are filled in anew before each wedge. Vertex 0 is always the
		// center. Vertex 1 is a fixed corner or edge point. Vertex 2 is the point that moves along
		// an edge on each step.
		int[] xPointsList={leftXRectangle,leftXRectangle,leftXRectangle};
		int[] yPointsList={topYRectangle,topYRectangle,topYRectangle};
	
		//Draw first rect
		xPointsList[0]=xPointsList[1]=halfWidthRectangle;
		// Triangle for the first wedge: center, then the point straight above it on the top edge,
		// with the moving vertex also starting on the top edge.
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=yPointsList[1]=topYRectangle;

		// First frame is the column of tiles directly above the center, from the center row's
		// upper neighbour up to the padded top, drawn like a clock hand at twelve.
		for (j=halfHeightRectangle-heightDraw;j>=topYRectangle;j-=heightDraw)
		{
			// Each tile is drawn through its own Graphics copy so that clipping it to the tile
			// leaves the caller's Graphics untouched.
			Graphics onScreenGraphics=gr.create();

			onScreenGraphics.clipRect(halfWidthRectangle,j,widthDraw,heightDraw);
			// The image is drawn at the origin, so the clip lets through only the part of the
			// image under this tile, at its final position.
			onScreenGraphics.drawImage(img,0,0,panel);
			onScreenGraphics.dispose();
			onScreenGraphics.finalize();
			// Marks the tile as revealed, so wedge steps that find it again do not draw it a
			// second time.
			rectShown[m_Transition.CalculateRectNum(halfWidthRectangle,j,heightDraw,rectRowCol,totalRects)]=true;
		}
		// One WaitTransitionTime call per step, so smaller tiles mean more steps in the sweep.
		m_Transition.WaitTransitionTime(curTime);

		//First triangle wedge
		for (i=halfWidthRectangle;i<=rightXRectangle+widthDraw;i+=widthDraw)
		{
			// The moving vertex goes right along the top edge from the center column to one tile
			// past the padded right edge. The triangle widens each step until it covers the
			// upper-right half of the top-right quarter.
			xPointsList[2]=i;
			// A new Polygon is built on each step because the vertex arrays are changed in place
			// between steps.
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			// Only tile corners between the center column and one tile past the moving vertex are
			// tested, which limits the work to tiles the triangle could reach on this step.
			for (j=halfWidthRectangle;j<=i+widthDraw;j+=widthDraw)
				for (int k=halfHeightRectangle;k>=topYRectangle;k-=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					// A tile is drawn when its top-left corner lies inside the triangle and it is
					// not yet marked. Index 0 skips the mark check, so a tile numbered 0 is drawn
					// again every time it falls inside.
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Second triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Second wedge: fixed vertex at the top-right corner, with the moving vertex going down
		// the right edge to one tile below the center, so the hand turns from one-thirty toward
		// three o'clock.
		xPointsList[2]=rightXRectangle;
		xPointsList[1]=rightXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=topYRectangle;

		for (i=topYRectangle;i<=halfHeightRectangle+heightDraw;i+=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j>=i-heightDraw;j-=heightDraw)
				for (int k=halfWidthRectangle;k<=rightXRectangle;k+=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false)&&polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Row above the center, moving right
		for (i=halfHeightRectangle-heightDraw,j=halfWidthRectangle-widthDraw;j<rightXRectangle;j+=widthDraw)
		{
			// Fills the row just above the center directly, from one tile left of the center
			// column to the right edge, without a triangle test. Tiles numbered 0 are skipped in
			// this and every other straight pass.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}

		m_Transition.WaitTransitionTime(curTime);

		//Third triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Third-wedge triangle: center, plus the point on the right edge level with the center.
		// The moving vertex goes down the right edge from the center row.
		xPointsList[2]=rightXRectangle;
		xPointsList[1]=rightXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=halfHeightRectangle;

		// Before the third wedge, the center row itself is filled from the center column to the
		// right edge.
		for (j=halfWidthRectangle;j<rightXRectangle;j+=widthDraw)
		{
			int num=m_Transition.CalculateRectNum(j,halfHeightRectangle,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,halfHeightRectangle,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// The sweep runs one tile past the padded bottom, so the last triangle extends beyond the
		// bottom-right corner.
		for (i=halfHeightRectangle;i<=bottomYRectangle+heightDraw;i+=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j<=i+heightDraw;j+=heightDraw)
				for (int k=halfWidthRectangle;k<=rightXRectangle;k+=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Fourth triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Fourth wedge: fixed vertex at the bottom-right corner, with the moving vertex going left
		// along the bottom edge toward the center column, so the hand turns from four-thirty
		// toward six o'clock.
		xPointsList[1]=rightXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=bottomYRectangle;
		yPointsList[1]=bottomYRectangle;
	
		// Stops one tile left of the center column, so the last triangle also takes in the center
		// column's bottom tiles.
		for (i=rightXRectangle;i>=halfWidthRectangle-widthDraw;i-=widthDraw)
		{
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j<=i+widthDraw;j+=widthDraw)
				for (int k=halfHeightRectangle;k<=bottomYRectangle;k+=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Move Down
		for (i=halfHeightRectangle;i<bottomYRectangle;i+=heightDraw)
		{
			// Six o'clock: the center column is filled from the center row to the bottom edge.
			int num=m_Transition.CalculateRectNum(halfWidthRectangle,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(halfWidthRectangle,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Fifth Triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Fifth-wedge triangle: center, then the point straight below it on the bottom edge, with
		// the moving vertex going left along the bottom.
		xPointsList[1]=halfWidthRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=bottomYRectangle;
		yPointsList[1]=bottomYRectangle;

		// First fills the column just left of the center from the center row down, next to the
		// hand just drawn.
		for (i=halfHeightRectangle;i<bottomYRectangle;i+=heightDraw)
		{
			int num=m_Transition.CalculateRectNum(halfWidthRectangle-widthDraw,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(halfWidthRectangle-widthDraw,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// The moving vertex goes from the center column to one tile past the padded left edge,
		// covering the lower-left half of the bottom-left quarter.
		for (j=halfWidthRectangle;j>=leftXRectangle-widthDraw;j-=widthDraw)
		{
			xPointsList[2]=j;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (int k=halfWidthRectangle;k>=j-widthDraw;k-=widthDraw)
				for (i=halfHeightRectangle;i<=bottomYRectangle;i+=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(k,i,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,i))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,i,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Sixth triangle Wedge
		xPointsList[0]=halfWidthRectangle;
		// Sixth wedge: fixed vertex at the bottom-left corner, with the moving vertex going up the
		// left edge to one tile above the center, from seven-thirty toward nine o'clock.
		xPointsList[2]=leftXRectangle;
		xPointsList[1]=leftXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=bottomYRectangle;

		for (i=bottomYRectangle;i>=halfHeightRectangle-heightDraw;i-=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);
			for (j=halfHeightRectangle;j<=i+heightDraw;j+=heightDraw)
				for (int k=halfWidthRectangle;k>=leftXRectangle;k-=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Move left
		for (j=halfWidthRectangle-widthDraw,i=halfHeightRectangle;j>=leftXRectangle;j-=widthDraw)
		{
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Seventh Triangle Wedge
		xPointsList[0]=halfWidthRectangle;
		// Seventh-wedge triangle: center, plus the point on the left edge level with the center.
		// The moving vertex goes up the left edge.
		xPointsList[2]=leftXRectangle;
		xPointsList[1]=leftXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=halfHeightRectangle;

		//Row above the center, moving left
		for (j=halfWidthRectangle,i=halfHeightRectangle-heightDraw;j>=leftXRectangle;j-=widthDraw)
		{
			// Before that wedge, the row just above the center is filled leftward from the center
			// column.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// The sweep goes one tile above the padded top, so the last triangle extends beyond the
		// top-left corner.
		for (i=halfHeightRectangle;i>=topYRectangle-heightDraw;i-=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j>=i-heightDraw;j-=heightDraw)
				for (int k=halfWidthRectangle;k>=leftXRectangle;k-=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Eighth triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Eighth wedge: fixed vertex at the top-left corner, with the moving vertex going right
		// along the top edge, bringing the hand back toward twelve o'clock.
		xPointsList[1]=leftXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=topYRectangle;
		yPointsList[1]=topYRectangle;

		// Ends one tile past the center column so the final triangle meets the column drawn in the
		// first frame.
		for (i=leftXRectangle;i<=halfWidthRectangle+widthDraw;i+=widthDraw)
		{
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j>=i-widthDraw;j-=widthDraw)
				for (int k=halfHeightRectangle;k>=topYRectangle;k-=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		// Closes the sweep with the column just left of the center, from above the center row up
		// to the top edge. No wait follows it.
		for (i=halfWidthRectangle-widthDraw,j=halfHeightRectangle-heightDraw;j>=topYRectangle;j-=heightDraw)
		{
			int num=m_Transition.CalculateRectNum(i,j,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(i,j,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		return(true);
	}

	//Draw From Center Outwards(Top to Top)
	//----------------------------------------------------------------------------
	private final boolean DoTransitionWithClockCounterClockwise(Graphics gr,Panel panel,Image img,int windowWidth,int windowHeight,Rectangle rectCurr,int tTypeDir,long curTime)
	{
		// Mirror of the clockwise routine, turning from twelve toward nine, six and three and back
		// to the top. Tile setup, padding, numbering and the per-tile draw-and-mark steps are the
		// same as in the clockwise routine. It returns true after the last pass.
		int widthRectangle,heightRectangle,halfWidthRectangle,halfHeightRectangle;
		int leftXRectangle,rightXRectangle,topYRectangle,bottomYRectangle;
		int widthDraw,heightDraw;
		int i,j,temp;
		int totalRects,rectRowCol;
		boolean[] rectShown;

		// Same tile-size derivation as the clockwise routine, so both directions split a given
		// window into the same grid.
		temp=m_Transition.CalculateMoveValue(windowWidth,windowHeight);

		leftXRectangle=rectCurr.x;
		topYRectangle=rectCurr.y;
		widthRectangle=rectCurr.width;
		heightRectangle=rectCurr.height;
		rightXRectangle=leftXRectangle+widthRectangle;
		bottomYRectangle=topYRectangle+heightRectangle;

		//Just add to sides
		widthDraw=Math.max(temp/2,1);
		heightDraw=Math.max(temp/2,1);

		// Padding by one tile per side, as in the clockwise routine. With 10-pixel tiles and
		// rectCurr (0,0,100,60), the edges become -10, -10, 110 and 70, and the center is (50,30).
		leftXRectangle-=widthDraw;
		topYRectangle-=heightDraw;
		rightXRectangle+=widthDraw;
		bottomYRectangle+=heightDraw;

		heightRectangle=bottomYRectangle-topYRectangle;
		widthRectangle=rightXRectangle-leftXRectangle;
		halfWidthRectangle=leftXRectangle+widthRectangle/2;
		halfHeightRectangle=topYRectangle+heightRectangle/2;

		// The same grid numbers feed CalculateRectNum here, so rectShown indices mean the same
		// tiles in both directions.
		rectRowCol=heightRectangle/heightDraw;
		rectRowCol=Math.max(rectRowCol,widthRectangle/widthDraw);
		totalRects=(heightRectangle/heightDraw)*(widthRectangle/widthDraw);
		
		// The array gets one slot more than totalRects, as in the clockwise routine, so indices 0
		// to totalRects fit.
		rectShown=new boolean[totalRects+1];
		if (rectShown==null)
			return(false);

		// Vertex arrays are reused across wedges, and only the entries each wedge needs are
		// reassigned before its loop.
		int[] xPointsList={leftXRectangle,leftXRectangle,leftXRectangle};
		int[] yPointsList={topYRectangle,topYRectangle,topYRectangle};
	
		//Just draw first rectangle
		i=halfWidthRectangle-widthDraw;
		// First frame is the column just left of the center, from the row above the center up to
		// the top. It is the clockwise start moved one tile left, because this hand turns left.
		for (j=halfHeightRectangle-heightDraw;j>=topYRectangle;j-=heightDraw)
		{
			int num=m_Transition.CalculateRectNum(i,j,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(i,j,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// First-wedge triangle: center, the top-edge point above it, and a moving vertex starting
		// on the top edge.
		xPointsList[1]=halfWidthRectangle;
		xPointsList[0]=halfWidthRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=topYRectangle;
		yPointsList[1]=topYRectangle;

		//First triangle wedge
		for (i=halfWidthRectangle;i>=leftXRectangle-widthDraw;i-=widthDraw)
		{
			// The moving vertex goes left along the top edge to one tile past the padded left
			// edge. Tile corners between it and the center column are tested.
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j>=i-widthDraw;j-=widthDraw)
				for (int k=halfHeightRectangle;k>=topYRectangle;k-=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Second triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Second wedge: fixed vertex at the top-left corner, with the moving vertex going down the
		// left edge to one tile below the center.
		xPointsList[2]=leftXRectangle;
		xPointsList[1]=leftXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=topYRectangle;
	
		// Each downward step makes the triangle taller, and rows from the center up to one tile
		// above the moving vertex are scanned.
		for (i=topYRectangle;i<=halfHeightRectangle+heightDraw;i+=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j>=i-heightDraw;j-=heightDraw)
				for (int k=halfWidthRectangle;k>=leftXRectangle;k-=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false)&&polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Row above the center, moving left
		for (i=halfHeightRectangle-heightDraw,j=halfWidthRectangle-widthDraw;j>=leftXRectangle;j-=widthDraw)
		{
			// Fills the row just above the center leftward from one tile left of the center
			// column, without a triangle test. Tiles numbered 0 are skipped in this and every
			// other straight pass.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Center row, moving left
		for (j=halfWidthRectangle;j>=leftXRectangle;j-=widthDraw)
		{
			// Nine o'clock: the center row is filled from the center column out to the left edge.
			int num=m_Transition.CalculateRectNum(j,halfHeightRectangle,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,halfHeightRectangle,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Third triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Third-wedge triangle: center, plus the point on the left edge level with the center. The
		// moving vertex goes down the left edge past the padded bottom.
		xPointsList[2]=leftXRectangle;
		xPointsList[1]=leftXRectangle;
		yPointsList[1]=halfHeightRectangle;
		yPointsList[0]=halfHeightRectangle;

		// The scan rows run from the center row down to one tile below the moving vertex.
		for (i=halfHeightRectangle;i<=bottomYRectangle+heightDraw;i+=heightDraw)
		{
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j<=i+heightDraw;j+=heightDraw)
				for (int k=halfWidthRectangle;k>=leftXRectangle;k-=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Fourth triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Fourth wedge: fixed vertex at the bottom-left corner, with the moving vertex going right
		// along the bottom edge to one tile past the center column.
		xPointsList[1]=leftXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=bottomYRectangle;
		yPointsList[1]=bottomYRectangle;

		// Ending one tile past the center column lets the last triangle cover the tiles beside the
		// six o'clock column.
		for (i=leftXRectangle;i<=halfWidthRectangle+widthDraw;i+=widthDraw)
		{
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j>=i-widthDraw;j-=widthDraw)
				for (int k=halfHeightRectangle;k<=bottomYRectangle;k+=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Move down
		for (i=halfHeightRectangle,j=halfWidthRectangle-widthDraw;i<bottomYRectangle;i+=heightDraw)
		{
			// Fills the column just left of the center from the center row to the bottom edge.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// Sets up the fifth wedge with the second vertex straight below the center on the bottom
		// edge. The center-column pass runs before it is used.
		xPointsList[0]=halfWidthRectangle;
		xPointsList[1]=halfWidthRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=bottomYRectangle;
		yPointsList[1]=bottomYRectangle;

		//Center column, moving down
		for (i=halfHeightRectangle;i<bottomYRectangle;i+=heightDraw)
		{
			// Six o'clock: the center column is filled from the center row down.
			int num=m_Transition.CalculateRectNum(halfWidthRectangle,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(halfWidthRectangle,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Fifth triangle
		for (i=halfWidthRectangle;i<=rightXRectangle+widthDraw;i+=widthDraw)
		{
			// The moving vertex goes right along the bottom edge to one tile past the padded right
			// edge, filling the lower-right half of the bottom-right quarter.
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j<=i+widthDraw;j+=widthDraw)
				for (int k=halfHeightRectangle;k<=bottomYRectangle;k+=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		xPointsList[0]=halfWidthRectangle;
		xPointsList[2]=rightXRectangle;
		xPointsList[1]=rightXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[1]=bottomYRectangle;

		//Sixth triangle
		for (i=bottomYRectangle;i>=halfHeightRectangle-heightDraw;i-=heightDraw)
		{
			// Sixth wedge: fixed vertex at the bottom-right corner, with the moving vertex going
			// up the right edge to one tile above the center.
			yPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfHeightRectangle;j<=i+heightDraw;j+=heightDraw)
				for (int k=halfWidthRectangle;k<=rightXRectangle;k+=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(k,j,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(k,j))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(k,j,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Move left to right
		for (i=halfHeightRectangle,j=halfWidthRectangle;j<rightXRectangle;j+=widthDraw)
		{
			// Three o'clock: the center row is filled from the center column to the right edge.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		//Seventh triangle wedge
		xPointsList[0]=halfWidthRectangle;
		// Seventh-wedge triangle: center, plus the point on the right edge level with the center.
		// The moving vertex goes up the right edge past the padded top.
		xPointsList[2]=rightXRectangle;
		xPointsList[1]=rightXRectangle;
		yPointsList[1]=halfHeightRectangle;
		yPointsList[0]=halfHeightRectangle;

		for (j=halfWidthRectangle,i=halfHeightRectangle-heightDraw;j<rightXRectangle;j+=widthDraw)
		{
			// Before that wedge, the row just above the center is filled rightward from the center
			// column.
			int num=m_Transition.CalculateRectNum(j,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(j,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		m_Transition.WaitTransitionTime(curTime);

		// For each upward position of the moving vertex, rows from the center up to one tile above
		// it are scanned across the right half.
		for (j=halfHeightRectangle;j>=topYRectangle-heightDraw;j-=heightDraw)
		{
			yPointsList[2]=j;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (int k=halfHeightRectangle;k>=j-heightDraw;k-=heightDraw)
				for (i=halfWidthRectangle;i<=rightXRectangle;i+=widthDraw)
				{
					int num=m_Transition.CalculateRectNum(i,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(i,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(i,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Eighth Triangle Wedge
		xPointsList[0]=halfWidthRectangle;
		// Eighth wedge: fixed vertex at the top-right corner, with the moving vertex going left
		// along the top edge to one tile left of the center column.
		xPointsList[1]=rightXRectangle;
		yPointsList[0]=halfHeightRectangle;
		yPointsList[2]=topYRectangle;
		yPointsList[1]=topYRectangle;

		// Ending one tile left of the center column lets the last triangle meet the column drawn
		// in the first frame.
		for (i=rightXRectangle;i>=halfWidthRectangle-widthDraw;i-=widthDraw)
		{
			xPointsList[2]=i;
			Polygon polyTriangle=new Polygon(xPointsList,yPointsList,3);

			for (j=halfWidthRectangle;j<=i+widthDraw;j+=widthDraw)
				for (int k=halfHeightRectangle;k>=topYRectangle;k-=heightDraw)
				{
					int num=m_Transition.CalculateRectNum(j,k,heightDraw,rectRowCol,totalRects);
					if ((num==0 || rectShown[num]==false) && polyTriangle.inside(j,k))
					{
						Graphics onScreenGraphics=gr.create();

						onScreenGraphics.clipRect(j,k,widthDraw,heightDraw);
						onScreenGraphics.drawImage(img,0,0,panel);
						onScreenGraphics.dispose();
						onScreenGraphics.finalize();
						rectShown[num]=true;
					}
				}
			m_Transition.WaitTransitionTime(curTime);
		}

		//Center column above the center, moving up
		for (i=halfHeightRectangle-heightDraw;i>topYRectangle;i-=heightDraw)
		{
			// Finishes with the center column above the center. Because the loop test is strictly
			// greater than the padded top, the row at the padded top is not part of this pass.
			int num=m_Transition.CalculateRectNum(halfWidthRectangle,i,heightDraw,rectRowCol,totalRects);
			if (num!=0)
			{
				Graphics onScreenGraphics=gr.create();

				onScreenGraphics.clipRect(halfWidthRectangle,i,widthDraw,heightDraw);
				onScreenGraphics.drawImage(img,0,0,panel);
				onScreenGraphics.dispose();
				onScreenGraphics.finalize();
				rectShown[num]=true;
			}
		}
		// No wait follows this last pass. Both routines return true whenever they reach their end.
		return(true);
	}

}
