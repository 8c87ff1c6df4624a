/*
 * Builds and plays entry and exit transitions for one prop picture of an animator. The constructor
 * calls render(), which turns the prop's pixel bytes and the animator's color model into images.
 * For each reveal effect (the diagonal wipes, block reveal, iris, circular wipe and pixelize),
 * render() calls doEffect() once per step to fill that step's pixel buffer and image. renderRest()
 * then draws one frame per call: either a precomputed image, or the whole picture moved or scaled
 * for zoom, zoom-outline and scroll. It returns false after the last step. Entering plays the same
 * frames forward and exiting plays them backward.
 */
package norbevo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

class B_effect extends animator {
	private int x;
	private int y;
	private int OriginX;
	private int OriginY;
	private int NowX;
	private int NowY;
	private int nSteps;
	private int nEffectType;
	private int nStepOfEffect;
	private int nWidth;
	private int nHeight;
	private boolean bEnter;
	private int nStep;

	/**
	 * Second index into wm.prop_effect_rendered, telling whether the enter or the exit version was
	 * rendered.
	 */
	private static final int ENTER = 0;
	private static final int EXIT = 1;

	/**
	 * One image per step; zoom and scroll fill and use only index 0, the whole picture.
	 */
	private Image Working[];

	private Image Original;

	private Image Target;

	private PixelGrabber pg;

	/**
	 * Unchanged copy of the prop's pixel bytes, the source that every reveal effect copies from.
	 */
	private byte[] ReservedData;
	/**
	 * One pixel buffer per step, all zero at first; a step copies in only the pixels it reveals,
	 * so the other pixels keep value 0 of the color model.
	 */
	private byte[][] WorkingData;
	/**
	 * Distance the diagonal wipes advance per step: height and width divided by nSteps, truncated.
	 */
	private int stepony;
	private int steponx;
	private int curx;
	private int cury;
	/**
	 * Polygon vertices reused across steps: the diagonal wipes use the first three, and the
	 * circular wipe uses up to seven.
	 */
	private int[] xs = new int[7];
	private int[] ys = new int[7];

	/**
	 * Effect codes for nEffectType; codes 4 to 7 must stay consecutive because doEffect tests that
	 * range for the triangle fill.
	 */
	private static final int NONE = 0;
	private static final int SCROLL = 1;
	private static final int ZOOM = 2;
	private static final int ZOOM_RECTANGLE = 3;
	private static final int TLtoBR = 4;
	private static final int TRtoBL = 5;
	private static final int BLtoTR = 6;
	private static final int BRtoTL = 7;
	private static final int CHECKER_BOARD = 8;
	private static final int IRIS = 9;
	private static final int CIRCULAR_WIPE = 10;
	private static final int PIXELIZE = 11;
	private animator wm;
	private Image origpic;
	private ImageProducer ip;
	private int finalx;
	private int finaly;
	private int whichprop;

	/**
	 * All frame building happens here, because render() runs last, after every field it reads is
	 * set; fx,fy is where the picture ends up, and originX,originY is where zoom and scroll start.
	 */
	B_effect(int nEffectType, int nSteps, int originX, int originY, boolean bEnter, animator wmaster, int fx, int fy,
			int whichprop) {
		wmaster.CreateICM();
		this.nEffectType = nEffectType;
		this.nSteps = nSteps;
		OriginX = originX;
		OriginY = originY;
		this.nStepOfEffect = 0;
		this.bEnter = bEnter;
		this.Working = new Image[nSteps];
		this.wm = wmaster;
		this.finalx = fx;
		this.finaly = fy;
		this.whichprop = whichprop;
		render();
	}

	public void render() {
		if (this.nEffectType == NONE)
			return;

		// The prop's bytes are indices into wm.cm, stored as rows of file_prop_celwidth bytes.
		this.ip = new MemoryImageSource(wm.file_prop_celwidth[whichprop],
				wm.file_prop_celheight[whichprop], wm.cm,
				wm.prop_data[whichprop], 0, wm.file_prop_celwidth[whichprop]);

		this.origpic = createImage(ip);

		this.x = finalx;
		this.y = finaly;
		this.NowX = finalx;
		this.NowY = finaly;
		this.nWidth = this.origpic.getWidth(null);
		this.nHeight = this.origpic.getHeight(null);
		this.stepony = this.nHeight / this.nSteps;
		this.steponx = this.nWidth / this.nSteps;
		this.ReservedData = new byte[this.nWidth * this.nHeight];
		this.WorkingData = new byte[this.nSteps][this.nWidth * this.nHeight];
		// Zoom and scroll draw this full picture; the reveal effects replace it below with their
		// own step-0 frame.
		this.Working[0] = this.createImage(this.ip);

		// Copies width*height bytes, so prop_data must hold at least one full picture.
		System.arraycopy(wm.prop_data[whichprop], 0, this.ReservedData, 0, (this.nWidth * this.nHeight));

		switch (this.nEffectType) {
		case TLtoBR:
		case TRtoBL:
		case BLtoTR:
		case BRtoTL:
		case CHECKER_BOARD:
		case IRIS:
		case CIRCULAR_WIPE:
		case PIXELIZE:
			this.Working[0] = this
					.createImage(new MemoryImageSource(this.nWidth,
							this.nHeight, wm.cm, this.WorkingData[0], 0,
							this.nWidth));
			break;
		}

		// Precomputes every frame up front, then resets nStepOfEffect so renderRest starts from
		// the first frame.
		for (this.nStepOfEffect = 0; this.nStepOfEffect < this.nSteps; this.nStepOfEffect += 1)
			doEffect();
		this.nStepOfEffect = 0;

		if (bEnter)
			wm.prop_effect_rendered[this.whichprop][ENTER] = true;
		else
			wm.prop_effect_rendered[whichprop][EXIT] = true;
	}

	/**
	 * Draws the next frame into g and advances one step; callers repeat the call while it returns
	 * true. After the last frame it rewinds to step 0, so the next series of calls plays the
	 * effect again.
	 */
	boolean renderRest(Graphics g) {
		if (nStepOfEffect >= nSteps) {
			return (false);
		}
		// Exiting plays the frames backward: with nSteps 10 the index runs 9, 8, ... 0, while
		// entering runs 0 to 9.
		if (!bEnter)
			nStep = nSteps - nStepOfEffect - 1;
		else
			nStep = nStepOfEffect;

		switch (nEffectType) {

		case ZOOM:

			// Linear move from the origin toward x,y. With OriginX 0, x 100, nSteps 10 and nStep
			// 5: (0-100)/10 = -10, so NowX = 50. The last frame uses nSteps-1, so it stops one
			// step short of x,y and of full size.
			NowX = OriginX - ((OriginX - x) / nSteps) * nStep;
			NowY = OriginY - ((OriginY - y) / nSteps) * nStep;

			int width = (nWidth / (nSteps)) * nStep;
			int height = (nHeight / (nSteps)) * nStep;

			g.drawImage(Working[0], NowX, NowY, width, height, null);
			break;

		case ZOOM_RECTANGLE:
			NowX = OriginX - ((OriginX - x) / nSteps) * nStep;
			NowY = OriginY - ((OriginY - y) / nSteps) * nStep;
			width = (nWidth / nSteps) * nStep;
			height = (nHeight / nSteps) * nStep;
			g.setColor(Color.white);
			// XOR drawing toggles pixels, so drawing the same outline again restores what was
			// under it.
			g.setXORMode(Color.black);
			g.drawRect(NowX, NowY, width, height);
			g.setPaintMode();
			break;

		case TLtoBR:
		case TRtoBL:
		case BLtoTR:
		case BRtoTL:
		case CHECKER_BOARD:
		case IRIS:
		case CIRCULAR_WIPE:
			NowX = x;
			NowY = y;
			g.drawImage(Working[nStep], NowX, NowY, null);
			break;
		case PIXELIZE:
			NowX = x;
			NowY = y;
			// Pixelize frames are small sample grids, so each is stretched to full picture size,
			// which turns each sample into a block.
			g.drawImage(Working[nStep], NowX, NowY, nWidth, nHeight, null);
			break;
		case SCROLL:
			NowX = OriginX - ((OriginX - x) / nSteps) * nStep;
			NowY = OriginY - ((OriginY - y) / nSteps) * nStep;
			g.drawImage(Working[0], NowX, NowY, null);
			break;
		}

		nStepOfEffect++;

		if (nStepOfEffect >= nSteps) {
			nStepOfEffect = 0;
			NowX = OriginX;
			NowY = OriginY;
			return (false);
		} else
			return (true);
	}

	/**
	 * Builds the frame for step nStepOfEffect, writing only that index of WorkingData and Working.
	 * Zoom, zoom-outline and scroll match no case and do no work here.
	 */
	void doEffect() {
		int i;
		switch (nEffectType) {
		case TLtoBR:
			// The triangle's legs grow by two step sizes per step, so they pass the far edges near
			// the middle step. For example, width 100, nSteps 10 and step 3 give curx = 10*3*2 =
			// 60. Vertices at -1 lie one pixel outside the picture, which keeps row 0 and column 0
			// inside.
			this.curx = (this.steponx * this.nStepOfEffect * 2);
			this.cury = (this.stepony * this.nStepOfEffect * 2);
			this.ys[0] = -1;
			this.ys[1] = -1;
			this.ys[2] = this.cury;
			this.xs[0] = -1;
			this.xs[1] = this.curx;
			this.xs[2] = -1;
			break;
		case TRtoBL:
			// The same triangle anchored at the top-right corner; its vertex on the top edge moves
			// left from nWidth.
			this.curx = (this.steponx * this.nStepOfEffect * -2 + this.nWidth);
			this.cury = (this.stepony * this.nStepOfEffect * 2);
			this.ys[0] = -1;
			this.ys[1] = this.cury;
			this.ys[2] = -1;
			this.xs[0] = this.curx;
			this.xs[1] = this.nWidth;
			this.xs[2] = this.nWidth;
			break;
		case BLtoTR:
			// Anchored at the bottom-left corner; the vertex on the left edge moves up from
			// nHeight.
			this.curx = (this.steponx * this.nStepOfEffect * 2);
			this.cury = (this.stepony * this.nStepOfEffect * -2 + this.nHeight);
			this.ys[0] = this.nHeight;
			this.ys[1] = this.cury;
			this.ys[2] = this.nHeight;
			this.xs[0] = -1;
			this.xs[1] = -1;
			this.xs[2] = this.curx;
			break;
		case BRtoTL:
			// Anchored at the bottom-right corner, with both moving vertices heading toward the
			// top-left.
			this.curx = (this.steponx * this.nStepOfEffect * -2 + this.nWidth);
			this.cury = (this.stepony * this.nStepOfEffect * -2 + this.nHeight);
			this.ys[0] = this.nHeight;
			this.ys[1] = this.cury;
			this.ys[2] = this.nHeight;
			this.xs[0] = this.nWidth;
			this.xs[1] = this.nWidth;
			this.xs[2] = this.curx;
			break;
		case CHECKER_BOARD:
			int blockx = 4;
			int blocky = 4;
			int hblockx;
			int hblocky;
			int drawx;
			int drawy;
			int imgoffset;
			int pixelswanted;

			// Splits the picture into a 4 by 4 grid and opens a rectangle centred in each cell.
			// With width 80, height 40, nSteps 10 and step 4, cells are 20 by 10 and each
			// rectangle is 8 by 4. For cell (1,2) the rectangle's corner is at column 26 and row
			// 23.
			blockx = nWidth / blockx;
			hblockx = blockx / 2;
			// Division comes before multiplication, so a cell narrower than nSteps gets drawx 0 at
			// every step.
			drawx = blockx / nSteps * nStepOfEffect;

			blocky = nHeight / blocky;
			hblocky = blocky / 2;
			drawy = blocky / nSteps * nStepOfEffect;

			for (int x = 0; x < 4; x++) {
				for (int y = 0; y < 4; y++) {
					// block-based offset
					imgoffset = blockx * x + hblockx - (drawx / 2)
							+ (blocky * y + hblocky - (drawy / 2)) * nWidth;
					pixelswanted = drawy;
					// Copies drawy rows of drawx bytes, moving imgoffset down one picture row each
					// time.
					while (pixelswanted > 0) {
						for (i = 0; i < drawx; i++)
							WorkingData[this.nStepOfEffect][imgoffset + i] = ReservedData[imgoffset
									+ i];
						imgoffset += nWidth;
						pixelswanted--;
					}
				}
			}

			Working[this.nStepOfEffect] = this
					.createImage(new MemoryImageSource(this.nWidth,
							this.nHeight, wm.cm,
							this.WorkingData[this.nStepOfEffect], 0,
							this.nWidth));
			break;
		case IRIS:
			int centx = nWidth / 2;
			int centy = nHeight / 2;
			int diameter;
			diameter = (nWidth > nHeight) ? nWidth : nHeight;
			// The radius used is the distance from the centre to a corner, and it grows linearly
			// with the step: width 60 and height 80 give 50, and step 3 of 10 gives 15.
			diameter = (int) Math.sqrt((centx * centx) + (centy * centy));
			diameter = (diameter / nSteps) * nStepOfEffect;

			for (int y = -(nHeight / 2); y < (nHeight / 2); y++)
				for (int x = -(nWidth / 2); x < (nWidth / 2); x++) {
					if (((x) * (x)) + ((y) * (y)) <= diameter * diameter)
						WorkingData[this.nStepOfEffect][(y + centy) * nWidth
								+ (x + centx)] = ReservedData[(y + centy)
								* nWidth + (x + centx)];
				}

			Working[this.nStepOfEffect] = this
					.createImage(new MemoryImageSource(this.nWidth,
							this.nHeight, wm.cm,
							this.WorkingData[this.nStepOfEffect], 0,
							this.nWidth));
			break;
		case CIRCULAR_WIPE:
			int angle = 360;
			int degreesperstep;
			int polyPoints = 2;
			// Vertex 0 is the centre and vertex 1 is the middle of the right edge, the 0-degree
			// line; the rest start at the centre.
			for (i = 2; i < 7; i++) {
				this.ys[i] = nHeight / 2;
				this.xs[i] = nWidth / 2;
			}
			this.ys[0] = nHeight / 2;
			this.ys[1] = nHeight / 2;
			this.xs[0] = nWidth / 2;
			this.xs[1] = nWidth;
			degreesperstep = angle / nSteps;
			// Angles grow clockwise on screen because y points down, so 90 points straight down;
			// nSteps 8 gives 45 degrees per step.
			angle = degreesperstep * nStepOfEffect;
			// Each corner the sweep has passed becomes a vertex, in the order bottom-right,
			// bottom-left, top-left, top-right.
			if (angle >= 45) {
				polyPoints = 3;
				this.ys[2] = nHeight;
				this.xs[2] = nWidth;
			}
			if (angle >= 135) {
				polyPoints = 4;
				this.ys[3] = nHeight;
				this.xs[3] = -1;
			}
			if (angle >= 225) {
				polyPoints = 5;
				this.ys[4] = -1;
				this.xs[4] = -1;
			}
			if (angle >= 315) {
				polyPoints = 6;
				this.ys[5] = -1;
				this.xs[5] = nWidth;
			}
			// The last vertex lies on the sweep line, at the left or right edge, with its height
			// found by tangent. With width 100, height 80 and angle 135, the corners (100,80) and
			// (-1,80) come first, then (-1, 40+50*tan 45) = (-1,90), giving polyPoints+1 = 5
			// vertices.
			if (angle % 180 == 90) {
				this.xs[polyPoints] = nWidth / 2;
				this.ys[polyPoints] = (angle == 90) ? nHeight : -1;
			} else if (angle < 90) {
				this.xs[polyPoints] = nWidth;
				this.ys[polyPoints] = (int) (nHeight / 2
						+ nWidth / 2 * Math
								.tan(((float) angle * Math.PI / 180)));
			} else if (angle <= 180 && angle > 90) {
				this.xs[polyPoints] = -1;
				this.ys[polyPoints] = (int) (nHeight / 2
						+ nWidth / 2 * Math
								.tan(((float) -(angle - 180) * Math.PI / 180)));
			} else if (angle <= 270 && angle > 180) {
				this.xs[polyPoints] = -1;
				this.ys[polyPoints] = (int) (nHeight / 2
						- nWidth / 2 * Math
								.tan(((float) (angle - 180) * Math.PI / 180)));
			} else if (angle <= 360 && angle > 270) {
				this.xs[polyPoints] = nWidth;
				this.ys[polyPoints] = (int) (nHeight / 2
						- nWidth / 2 * Math
								.tan(((float) -(angle - 360) * Math.PI / 180)));
			}
			// polyPoints is at most 6, so the seven-entry arrays always hold the vertices.
			Polygon p = new Polygon(xs, ys, polyPoints + 1);
			for (int y = 0; y < nHeight; y++) {
				for (int x = 0; x < nWidth; x++) {
					if (p.inside(x, y))
						this.WorkingData[this.nStepOfEffect][y * nWidth + x] = ReservedData[y
								* nWidth + x];
				}
			}

			Working[this.nStepOfEffect] = this
					.createImage(new MemoryImageSource(this.nWidth,
							this.nHeight, wm.cm,
							this.WorkingData[this.nStepOfEffect], 0,
							this.nWidth));
			break;
		case PIXELIZE:
			double pixx, pixy, stepx, stepy;
			stepy = nSteps - nStepOfEffect; // sample spacing, shrinking as the effect advances
			stepx = nSteps - nStepOfEffect;
			int smloc = 0;
			int rx = 0;

			// Sets the sample grid's size. With width 100, height 60, nSteps 10 and step 6, the
			// spacing is 4 and the grid is 25 by 15. Samples are taken at 2, 6, ... 98 across and
			// 2, 6, ... 58 down, and the spacing falls to 1 at the last step.
			pixy = Math.floor((double) nHeight / stepy);
			pixx = Math.floor((double) nWidth / stepx);

			for (double y = stepy / 2; y < nHeight; y += stepy) {
				for (double x = stepx / 2; x < nWidth; x += stepx) {
					this.WorkingData[this.nStepOfEffect][smloc] = ReservedData[((int) y)
							* nWidth + (int) x];
					smloc += 1;
				}
				rx += 1;
				// Each grid row starts at a multiple of pixx, matching the row length pixx used to
				// read the buffer back.
				smloc = (int) (pixx * rx);
			}

			Working[this.nStepOfEffect] = this
					.createImage(new MemoryImageSource((int) pixx,
							(int) pixy, wm.cm,
							this.WorkingData[this.nStepOfEffect], 0,
							(int) pixx));
			break;

		}

		// The four diagonal wipes share this fill, which copies the source pixels inside the
		// triangle set above.
		if (nEffectType >= TLtoBR && nEffectType <= BRtoTL) {
			Polygon p = new Polygon(xs, ys, 3);
			for (int y = 0; y < nHeight; y++) {
				for (int x = 0; x < nWidth; x++) {
					if (p.inside(x, y))
						this.WorkingData[this.nStepOfEffect][y * nWidth + x] = ReservedData[y
								* nWidth + x];
				}
			}

			Working[this.nStepOfEffect] = this
					.createImage(new MemoryImageSource(this.nWidth,
							this.nHeight, wm.cm,
							this.WorkingData[this.nStepOfEffect], 0,
							this.nWidth));

		}

	}

};
