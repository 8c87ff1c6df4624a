/*
 * Abstract base for gradient fills that turns a numeric fill level into an RGB color by linear
 * interpolation between colors placed at percentage positions. A subclass first stores its colors
 * with setFillColors, with m_nSteps holding the step count, then calls createColorMapping, which
 * derives the edge pads, the per-segment RGB deltas and the quantization step sizes. Only after
 * that can colorLevel or makeColorLevelBuffer run, because the RGB tables are null until then.
 * makeColorLevelBuffer samples colorLevel once per integer level to build a Color lookup table,
 * optionally inverted. onDraw hands a copy of the Graphics to drawFill, which subclasses override
 * to paint.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *   Base class for fill effects; maps fill levels to colors interpolated
 *   between the fill colors.
 */

public abstract class FillSpec implements Constant
{
  private boolean m_bXORFill = false;
  protected Color m_cStartColor = Color.white;
  protected Color[] m_cColor;
  /**
   * Upper bound of the level range; colorLevel clamps incoming levels to it, and
   * createColorMapping replaces the default of 256.
   */
  private double m_dMaximumValue = 256;
  private double m_dActualMaximumValue = m_dMaximumValue;
  /**
   * Once createColorMapping has run with nonzero edge percentages, these are the lower and upper
   * level bounds of the graded region: levels below the first get the first color, and levels at
   * or above the second get the last color. Both zero means no padding.
   */
  private double m_dMinimumEdgePad;
  private double m_dMaximumEdgePad = m_dMaximumValue;
  protected static int nColorTransparent;
  protected int m_nNumberColors;
  private int m_nRed[];
  private int m_nGreen[];
  private int m_nBlue[];
  private double m_dDeltaRed[];
  private double m_dDeltaGreen[];
  private double m_dDeltaBlue[];

  /**
   * Each color's position as a percentage (0..100) of the graded width, clamped by setFillColors.
   * getColorPosition scans for the first position above a level, so ascending order is assumed.
   */
  protected int m_nColorPosition[];
  protected int m_nXOffset;
  protected int m_nYOffset;
  protected int m_nAngle;
  protected double m_dAngle;
  protected int m_nSteps;
  /**
   * When m_nSteps equals this, colorLevel skips quantization and interpolates continuously.
   */
  protected static int m_nMaxSteps = 256;
  /**
   * The defaults give a step of 1.0 and a color step of 256/255; createColorMapping overwrites
   * both from m_nSteps.
   */
  private double m_dStepSize = m_dMaximumValue / m_dMaximumValue;
  private double m_dStepColorSize = m_dMaximumValue / (m_dMaximumValue - 1);
  protected int m_nEdgePad;
  protected int m_nPercentage = 50;

  /**
   * Keeps the low 24 RGB bits, so intToColor builds an opaque color whatever the alpha byte holds.
   */
  static final int COLORMASK = 0xFFFFFF;
  /**
   * Equals Integer.MIN_VALUE; errorPoint returns it.
   */
  protected static final int nErrorPoint = 0x80000000;

  protected FillSpec()
  {
  }

  public void setXORFill(boolean x)
  {
    m_bXORFill = x;
  }

  public boolean isXORFill()
  {
    return m_bXORFill;
  }

  // Specific -----------------------------------------------------------------

  public void onDraw(Graphics g, Rectangle gRect, boolean b256Colors)
  {
    // drawFill gets a copy of the Graphics, so color, clip or mode changes made while filling do
    // not alter the caller's context.
    drawFill(g.create(), gRect, b256Colors);
  }

  /**
   * inMaximumValue is the full level range, and the edge percentages trim it at each end. Example:
   * 256 with 10 and 20 gives a low pad of 25.6, a graded width of 256 - 25.6 - 51.2 = 179.2 and an
   * upper bound of 204.8. With m_nSteps 8, the step size becomes 22.4 and the color step 179.2 / 7
   * = 25.6.
   */
  protected void createColorMapping(double inMaximumValue,
      int minEdgePercentage, int maxEdgePercentage, int numColorLevels)
  {
    m_dMaximumValue = inMaximumValue;
    m_dActualMaximumValue = m_dMaximumValue;

    double adjustedMaximumValue = m_dMaximumValue;
    if ((minEdgePercentage != 0) || (maxEdgePercentage != 0))
    {
      m_dMinimumEdgePad = (inMaximumValue * (double) minEdgePercentage) / 100;
      m_dMaximumEdgePad = (inMaximumValue * (double) maxEdgePercentage) / 100;
      adjustedMaximumValue = m_dMaximumValue - m_dMinimumEdgePad - m_dMaximumEdgePad;
      // Turns the upper pad from a width into the absolute level where the graded region ends.
      m_dMaximumEdgePad = m_dMinimumEdgePad + adjustedMaximumValue;
    }
    else
    {
      m_dMinimumEdgePad = 0;
      m_dMaximumEdgePad = 0;
    }
    m_dMaximumValue = inMaximumValue;
    // The deltas are spread over the graded width only, so with padding the whole color run still
    // fits between the two bounds.
    createColorMappingTable(adjustedMaximumValue);
    m_dActualMaximumValue = adjustedMaximumValue;
    // The color step divides by m_nSteps - 1 so that the last quantized step lands exactly on the
    // end of the graded width.
    m_dStepSize = adjustedMaximumValue / (double) m_nSteps;
    m_dStepColorSize = adjustedMaximumValue / (double) (m_nSteps - 1);
    return;
  }

  /**
   * Caches each color's channels and, for each adjacent pair, the per-level channel change across
   * that segment. This is the channel difference divided by the segment's width in levels, which
   * is maximumValue times the position gap over 100. Example: red 0 to 255 with positions 0 and
   * 100 over 256 levels gives about 0.996 per level. m_cColor and m_nColorPosition must already
   * hold m_nNumberColors entries.
   */
  private void createColorMappingTable(double maximumValue)
  {
    m_nRed = new int[m_nNumberColors];
    m_nGreen = new int[m_nNumberColors];
    m_nBlue = new int[m_nNumberColors];
    m_dDeltaRed = new double[m_nNumberColors - 1];
    m_dDeltaGreen = new double[m_nNumberColors - 1];
    m_dDeltaBlue = new double[m_nNumberColors - 1];
    int index;
    for (index = 0; index < m_nNumberColors; index++)
    {
        m_nRed[index] = m_cColor[index].getRed();
        m_nGreen[index] = m_cColor[index].getGreen();
        m_nBlue[index] = m_cColor[index].getBlue();
    }

    for (index = 0; index < (m_nNumberColors - 1); index++)
    {
      double dRGBDivisor = (double) (m_nColorPosition[index + 1] - m_nColorPosition[index]);
      m_dDeltaRed[index] = ((double) (m_nRed[index + 1] - m_nRed[index]) / maximumValue * 100.0) / dRGBDivisor;
      m_dDeltaGreen[index] = ((double) (m_nGreen[index + 1] - m_nGreen[index]) / maximumValue * 100.0) / dRGBDivisor;
      m_dDeltaBlue[index] = ((double) (m_nBlue[index + 1] - m_nBlue[index]) / maximumValue* 100.0) / dRGBDivisor;
    }
  }

// Color Utilities -------------------------------------------------------------
  // Extract RGB information
  private final static int getRed(int i)
  {
    return (i >> 16) & 0xFF;
  }

    private final static int getGreen(int i)
  {
    return (i >> 8) & 0xFF;
  }
  private final static int getBlue(int i)
  {
    return i & 0xFF;
  }

  protected final static int createColor(int red, int green, int blue, int alpha)
  {
    // Packs the channels as ARGB. Each value must already be in 0..255 because nothing masks it;
    // an out-of-range channel would spill into its neighbour's bits.
    return alpha << 24 | red << 16 | green << 8 | blue;
  }

  /**
   * Converts a level to a whole percentage of the graded width and returns the index one before
   * the first position greater than it, or the last index when none is greater. Example: with
   * positions 0, 50 and 100 over a width of 200, level 120 is 60 percent; the first greater
   * position is at index 2, so 1 is returned.
   */
  private final int getColorPosition(double dNumerator)
  {
    int baseValue = (int) ((dNumerator*100) / m_dActualMaximumValue);
    for (int index = 0; index < m_nNumberColors; index++)
    {
      if (m_nColorPosition[index] > baseValue)
      {
        return index-1;
      }
    }
    return m_nNumberColors-1;
  }

  /**
   * Produces a packed opaque color in these steps: clamp the level, return an end color inside the
   * edge pads, rebase to the graded region, optionally snap to a step, find the segment, rebase to
   * its start and add the segment deltas to its start color.
   */
  private final int colorLevel(double level)
  {
    int calculatedColor, currentColor = 0, nEndColor = 0;
    int index;

    if (level > m_dMaximumValue)
        level = m_dMaximumValue;

    if ((m_dMinimumEdgePad != 0) || (m_dMaximumEdgePad != 0))
      {
        if (level < m_dMinimumEdgePad)
        {
          calculatedColor = createColor(m_nRed[0], m_nGreen[0], m_nBlue[0], 255);
          return calculatedColor;
        }

        if (level >= m_dMaximumEdgePad)
        {
          calculatedColor = createColor(m_nRed[m_nNumberColors-1], m_nGreen[m_nNumberColors-1]
              , m_nBlue[m_nNumberColors-1], 255);
          return calculatedColor;
        }
        // Levels are measured from the lower pad so they line up with the deltas, which were built
        // over the graded width.
        level-=m_dMinimumEdgePad;
      }

      if (m_nSteps != m_nMaxSteps)
      {
          // Example: a step size of 22.4 and a color step of 25.6 put level 50 in band 2, so it
          // becomes 51.2.
          level = (int) (level / m_dStepSize) * m_dStepColorSize;  // Quantize the color levels into Number Steps.
      }

      index = 0;
      index = getColorPosition(level);  // For the current color level, get the defining points.
      // Example: with three colors an index of 2 becomes 1, so the deltas come from the segment
      // between colors 1 and 2 and reach the last color at its end.
      if (index >= (m_nNumberColors-1))
      index = m_nNumberColors-2;  // Don't allow calculations to use the last color in the fill since it's the end color.
      // Later segments are rebased to their own start level; segment 0 is measured from level
      // zero.
      if (index != 0)
        level -= (m_dActualMaximumValue * m_nColorPosition[index]) / 100;
      calculatedColor = createColor(m_nRed[index] + (int) (level * m_dDeltaRed[index]),
          m_nGreen[index] + (int) (level * m_dDeltaGreen[index]),
          m_nBlue[index] + (int) (level * m_dDeltaBlue[index]), 255);
      currentColor = 0;
      return calculatedColor;
    }

// Specific ------------------------------------------------------------------
  protected void drawFill(Graphics g, Rectangle gRect, boolean b256Colors)
  {
  }

  /**
   * Subtracts each channel from 255; the result is opaque because it is built from RGB only.
   */
  protected final Color inverseColor(Color cColor)
  {
    int red = cColor.getRed();
    int green = cColor.getGreen();
    int blue = cColor.getBlue();

    return new Color(0xFF - red, 0xFF - green, 0xFF - blue);
  }

  private final static Color intToColor(int value)
  {
    return new Color(value & COLORMASK);
  }

  public Color[] makeColorLevelBuffer(int nMaxLevel)
  {
    return makeColorLevelBuffer(nMaxLevel, true);
  }

  /**
   * Entry i is the color for level i, so the table covers levels 0 to nMaxLevel - 1; a length of
   * zero gives an empty array.
   */
  public Color[] makeColorLevelBuffer(int nMaxLevel, boolean invertColor)
  {
    Color[] cMapBuffer = new Color[nMaxLevel];
    double dynLevel = 0;

    for (int i = 0; i < nMaxLevel; i++)
    {
      dynLevel = i;
      if (dynLevel >= nMaxLevel)
          dynLevel = (nMaxLevel - 1);
      cMapBuffer[i] = intToColor(colorLevel(dynLevel)); // Set color.
      if (invertColor)
          cMapBuffer[i] = inverseColor(cMapBuffer[i]);
    }
    return cMapBuffer;
  }

// Utility for external objects to use.
  protected final double degreesToRadians(int nDegrees)
  {
    // Example: 90 degrees gives π / 2.
    return ((double) nDegrees * Math.PI) / (double) 180;
  }

  public abstract void setOptionalParameters(int numberColors, Color[] color, int[] colorPosition
      , int xOffset, int yOffset, int iAngle, int numberSteps, int edgePad);

  final int MAXIMUM_OFFSET_PERCENTAGE = 200;

  /**
   * Copies the first numberColors entries of both arrays, which must be at least that long, and
   * clamps each position into 0..100, so -5 becomes 0 and 130 becomes 100. The RGB tables are not
   * rebuilt here; that is createColorMapping's job.
   */
  protected final void setFillColors (int numberColors, Color[] color, int[] colorPosition)
  {
    m_nNumberColors = numberColors;
    m_cColor = new Color[m_nNumberColors];
    m_nColorPosition = new int[m_nNumberColors];
    for (int i = 0; i < m_nNumberColors; i++)
    {
        m_cColor[i] = color[i];
      m_nColorPosition[i] = colorPosition[i];
      if (m_nColorPosition[i] < 0)
          m_nColorPosition[i] = 0;
      else if (m_nColorPosition[i] > 100)
          m_nColorPosition[i] = 100;

    }
  }

  protected static int errorPoint()
  {
    return nErrorPoint;
  }

    protected double distance(double aX, double aY, double bX, double bY)
    {
        return Math.sqrt((aX-bX)*(aX-bX) + (aY-bY)*(aY-bY));
    }
}
