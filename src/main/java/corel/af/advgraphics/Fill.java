/*
 * Holds either a solid colour or a FillSpec that does the drawing, picked by fill type and
 * subtype. A fill is built from constructor arguments or from an applet parameter string that
 * cgeFillRead parses. cgeFillRead hands fountain values to createFill, which picks a linear,
 * radial, conical or square FillSpec and passes the settings through setOptionalParameters. The
 * colour, offset, angle, step, edge pad and transparency accessors read and write the held
 * FillSpec's fields directly. drawFountFill forwards drawing to the FillSpec's onDraw.
 */
package corel.af.advgraphics;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Fill implements Constant
{
	/**
	 * Neither the no-argument constructor nor the solid-colour constructor sets m_nFillType, so it
	 * keeps Java's default of 0 there.
	 */
	private int m_nFillType, m_nFillSubType;	// The type of fill and subtype
	private FillSpec m_oFill;   // The fill
	private Color m_oRGBColor;	// The solid color

	public Fill() {
		m_oFill = null;
		// The subtype defaults to linear even though no FillSpec exists yet, so drawFountFill
		// returns false until a fill is created or set.
		m_nFillSubType = FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL;
		m_oRGBColor = null;
	}

/** NonFountain Fill
  @param rgbColor The solid color
*/
	public Fill( Color rgbColor ) {
		m_oRGBColor = rgbColor;
		m_oFill = null;
		// -1 matches none of the FILLTYPE_FOUNTAIN subtype constants.
		m_nFillSubType = -1;
	}
	
/** <I>Constructor</I>
		@param  applet - RefPtr to a Host applet on the web page 
		@param  clr - The transparent colour for the fill
		@param  per - The percentage transparency 
	*/
	public Fill( AppletStub applet, Color clr, int per )
	{
		m_oRGBColor = null;
		m_nFillType = FILLTYPE_TRANSPARENT;
		m_oFill = new TraFill();
		((TraFill)m_oFill).setApplet(applet);
		// A transparent fill keeps its one colour in slot 0 of m_cColor, which
		// getTransparentFillColor and setTransparentFillColor use.
		m_oFill.m_cColor=new Color[1];
		m_oFill.m_cColor[0] = clr;

		// Only MED_TRANSP (25) and MAX_TRANSP (12) are kept as given; any other value, such as 30,
		// falls back to MIN_TRANSP (50).
		if((per == MED_TRANSP) || (per == MAX_TRANSP))
				((TraFill)m_oFill).setPercentage(per);
		else
				((TraFill)m_oFill).setPercentage(MIN_TRANSP);			

		m_oFill.setXORFill(false);
	}

	public Fill( int nFillType, int nSubFillType, int nNumofColors,
				Color [] colorColorBuffer, 
				int [] nColorPositionBuffer,
				 int nXOffset, int nYOffset, 
				int nAngle, int nSteps, 
				int nEdgePad)
	{
		m_oRGBColor = null;
		// createFill builds a FillSpec only for FILLTYPE_FOUNTAIN; for any other type it records
		// the type and leaves m_oFill null.
		createFill(nFillType,nSubFillType,nNumofColors,colorColorBuffer,nColorPositionBuffer,nXOffset,
		nYOffset,nAngle,nSteps,nEdgePad);
	}

	public Color getSolidRGBColor() {
		return m_oRGBColor;
	}
	public void setSolidRGBColor(Color rgbColor) {
		m_oRGBColor= rgbColor;
	}

	public int getFillType() {
		return m_nFillType;
	}
	public void setFillType(int nFillType) {
		m_nFillType = nFillType;
	}

	public int getSubFillType() {
		return m_nFillSubType;
	}
	public void setSubFillType(int nSubType) {
		m_nFillSubType =nSubType;
	}

	/**
	 * These accessors dereference m_oFill without a check, so a FillSpec must already be held, and
	 * arrays pass by reference in both directions.
	 */
	public int getNoOfFillColors() {
		return m_oFill.m_nNumberColors;
	}
	public void setNoOfFillColors(int nNumColors) {
		m_oFill.m_nNumberColors = nNumColors;
	}
	
	public Color [] getFillColors() {
		return m_oFill.m_cColor;
	}
	public void setFillColors(Color [] pColors) {
		m_oFill.m_cColor = pColors;
	}

	public int [] getFillColorPos() {
		return m_oFill.m_nColorPosition;
	}
	public void setFillColorPos(int [] nits) {
		m_oFill.m_nColorPosition = nits;
	}
	
	public int getFillXOffset() {
		return m_oFill.m_nXOffset;
	}
	public void setFillXOffset(int xoff) {
		m_oFill.m_nXOffset = xoff;
	}

	public int getFillYOffset() {
		return m_oFill.m_nYOffset;
	}
	public void setFillYOffset(int yoff) {
		m_oFill.m_nYOffset= yoff;
	}

	public int getFillAngle() {
		return m_oFill.m_nAngle;
	}
	public void setFillAngle(int angle) {
		// Only m_nAngle is written here; for a ConicalFill, the radian value m_dAngle used when
		// drawing is set in setOptionalParameters and is not changed by this call.
		m_oFill.m_nAngle = angle;
	}
	
	public int getFillSteps() {
		return m_oFill.m_nSteps;
	}
	public void setFillSteps(int steps) {
		m_oFill.m_nSteps = steps;
	}

	public int getFillEdgePad() {
		return m_oFill.m_nEdgePad;
	}
	public void setFillEdgePad(int edge) {
		m_oFill.m_nEdgePad=edge;
	}

	public Color getTransparentFillColor() {
		// Expects m_cColor to have at least one element, as the transparent constructor sets up.
		return m_oFill.m_cColor[0];
	}
	public void setTransparentFillColor(Color trans) {
		m_oFill.m_cColor[0] = trans;
	}
	
	public int getTransparentFillPercent() {
		return m_oFill.m_nPercentage;
	}
	public void setTransparentFillPercent(int per) {
		m_oFill.m_nPercentage=per;
	}

	public FillSpec getFill() {
		return m_oFill;
	}
	public void setFill(FillSpec afill) {
		m_oFill= afill;
	}

	/**
	Draws the FountFill. It is the top level dispatcher to the workers
	@param  pDC = which dc to draw on
	@param  oFillRect = what rectangle to draw it in
	@param  bRealFill = when true the fill will be drawn as a REAL fill ie with all the bands defined
	                          when false the fill will not always use every band
	*/
	public boolean drawFountFill( Graphics pDC, Rectangle oFillRect, boolean bRealFill )
	{
		// Returns false without drawing when any argument or the fill is null, as happens after
		// the solid-colour constructor.
		if(oFillRect == null || m_oFill == null || pDC == null) return false;

		m_oFill.onDraw(pDC,oFillRect,bRealFill);
		return true;
	}
	
	
	public void cgeFillRead(AppletStub applet, String prefix)
	{
		String str = applet.getParameter(prefix+"F");
		// Clearing the fill first means any early return below leaves no fill.
		m_oFill = null;	// Default value

		if(str!=null){
			int fillType, subType;

			StringTokenizer st = null;

			st = new StringTokenizer(str);

			try{
				 fillType = Integer.parseInt(st.nextToken());

				 // A fountain string holds the type, subtype and colour count, then a hex RGB and
				 // a position for each colour, then the x offset, y offset, angle, steps and edge
				 // pad; for example "2 3 2 FFFFFF 0 000000 100 0 0 45 64 0" gives a conical
				 // white-to-black fill at 45 degrees.
				 if(fillType == FILLTYPE_FOUNTAIN) {
					 subType = Integer.parseInt(st.nextToken());
					 int nColors = Integer.parseInt(st.nextToken());
					 Color [] colors = new Color[nColors];
					 int [] cits = new int[nColors];

					 for(int i=0; i<nColors; i++) {
						 // Color(int) takes the low 24 bits as RGB with full opacity.
						 colors[i] = new Color(Integer.parseInt(st.nextToken(),16));
						 cits[i] = Integer.parseInt(st.nextToken());
						 // Positions are clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
						 if (cits[i] < 0)
							 cits[i] = 0;
						 else if (cits[i] > 100)
							 cits[i] = 100;
					 }
					 // The five trailing values are parsed as arguments before createFill runs, so
					 // a missing token throws before any fill is built.
					 createFill(fillType, subType,nColors,colors,cits,
											Integer.parseInt(st.nextToken()),
											Integer.parseInt(st.nextToken()),
											Integer.parseInt(st.nextToken()),
											Integer.parseInt(st.nextToken()),
											Integer.parseInt(st.nextToken()));
				 }
				 else if(fillType == FILLTYPE_TRANSPARENT){
						 // readOptionalParameters goes on reading the same tokenizer, just after
						 // the type token.
						 m_nFillType = fillType;
						 m_oFill = new TraFill();
						 ((TraFill)m_oFill).setApplet(applet);
						 ((TraFill)m_oFill).readOptionalParameters(applet,st);
				 }
				 else	// Doesn't treat as FountFill
					return;
				 
			}catch(NoSuchElementException nse){
				// A short or malformed string ends quietly with m_oFill left null.
				return;
			}catch(NumberFormatException nfe){
				return;
			}
		}else{
				//no attrib param, create defaults
				Color [] cl = new Color[nDEFAULTCOLORS];
				// With no parameter, a white-to-black linear fill is built, matching createFill's
				// default branch.
				cl[0] = Color.white;
				cl[1] = Color.black;
				int [] cenPos = new int[nDEFAULTCOLORS];
				cenPos[0] = (0);
				cenPos[1] = (100);
				m_nFillSubType = FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL;
				m_oFill = new LinearFill();
				// Fountain fills draw in XOR mode, while the transparent constructor turns XOR
				// off.
				m_oFill.setXORFill(true);
				m_oFill.setOptionalParameters(nDEFAULTCOLORS,cl,cenPos,
										nDEFAULTXOFFSET, nDEFAULTYOFFSET,
										nDEFAULTANGLE, nDEFAULTSTEPS,
										nDEFAULTEDGEPAD);
		}
	}

	private void createFill(int fillType, int subType, int nNumofColors,
				Color [] colorColorBuffer, int [] nColorPositionBuffer,
				int nXOffset, int nYOffset, int nAngle, int nSteps, int nEdgePad) {

			m_nFillType = fillType;
			if(m_nFillType == FILLTYPE_FOUNTAIN) {
				switch (subType)
				{
				// An unknown subtype, such as 7, ignores every passed value and builds the default
				// two-colour linear fill.
				default:
						Color [] cl = new Color[nDEFAULTCOLORS];
						cl[0] = Color.white;
						cl[1] = Color.black;
						int [] cenPos = new int[nDEFAULTCOLORS];
						cenPos[0] = (0);
						cenPos[1] = (100);
						m_nFillSubType = FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL;
						m_oFill = new LinearFill();
						m_oFill.setXORFill(true);
						m_oFill.setOptionalParameters(nDEFAULTCOLORS,cl,cenPos,
												nDEFAULTXOFFSET, nDEFAULTYOFFSET,
												nDEFAULTANGLE, nDEFAULTSTEPS,
												nDEFAULTEDGEPAD);
						break;
				case FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL :
							m_nFillSubType = FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL;
							m_oFill = new LinearFill();
							m_oFill.setXORFill(true);
							m_oFill.setOptionalParameters(nNumofColors,colorColorBuffer,
										nColorPositionBuffer,
										nXOffset, nYOffset,
										nAngle, nSteps,
										nEdgePad);
							break;
				case FILLTYPE_FOUNTAIN_RADIALFOUNTAINFILL :
							m_nFillSubType = FILLTYPE_FOUNTAIN_RADIALFOUNTAINFILL;
							m_oFill = new RadialFill();
							m_oFill.setXORFill(true);
							m_oFill.setOptionalParameters(nNumofColors,colorColorBuffer,
										nColorPositionBuffer,
										nXOffset, nYOffset,
										nAngle, nSteps,
										nEdgePad);
							break;	
				case FILLTYPE_FOUNTAIN_CONICALFOUNTAINFILL :
							m_nFillSubType = FILLTYPE_FOUNTAIN_CONICALFOUNTAINFILL;
							m_oFill = new ConicalFill();
							m_oFill.setXORFill(true);
							m_oFill.setOptionalParameters(nNumofColors,colorColorBuffer,
										nColorPositionBuffer,
										nXOffset, nYOffset,
										nAngle, nSteps,
										nEdgePad);
							break;
				case FILLTYPE_FOUNTAIN_SQUAREFOUNTAINFILL :
							m_nFillSubType = FILLTYPE_FOUNTAIN_SQUAREFOUNTAINFILL;
							m_oFill = new SquareFill();
							m_oFill.setXORFill(true);
							m_oFill.setOptionalParameters(nNumofColors,colorColorBuffer,
										nColorPositionBuffer,
										nXOffset, nYOffset,
										nAngle, nSteps,
										nEdgePad);
							break;
				}
			}
	}
	
}
