/*
 * Converts points, rectangles, sizes and polygons between logical and device coordinates under a
 * selectable mapping mode. setMapMode turns the current mode, screen resolution and logical and
 * device extents into the per-axis scales m_dXDivExt and m_dYDivExt. Every logicToDevice and
 * deviceToLogic overload applies those scales around the stored logical and device origins. The
 * extent setters call setMapMode again so the scales stay current, while the origin setters only
 * store values because origins are read at conversion time. The rectangle and size overloads share
 * two scratch points held in fields, so one instance must not convert from two threads at once.
 */
package corel.af.advgraphics;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class AdvCoordinates implements Constant {

    /**
     * Reads the screen resolution, using 96 when it reports 0, then selects pixel mode. setMapMode
     * leaves the LCD aspect 36:36, which the following setDevice call replaces with the VGA 5:12
     * pair.
     */
    public AdvCoordinates() {
        m_nScResolution = getDeviceResolution();
        if (m_nScResolution ==0 )
            m_nScResolution = 96;
        // MapMode 500 pixel by pixel
        setMapMode(CGE_MM_PIXEL);
        setDevice(CGE_DV_MM_VGA);  // setDevice screen mode
    }

    /**
     * Refreshes the resolution and the VGA aspect but does not call setMapMode. Until the mode is
     * set again, m_dPixelPerUnit and the scales keep the values derived from the previous
     * resolution.
     */
    public void InitAdvCoordinates(){
        m_nScResolution = getDeviceResolution();
        if (m_nScResolution ==0 )
            m_nScResolution = 96;
        setDevice(CGE_DV_MM_VGA);  // setDevice screen mode
    }

    /**
     * Only stored and returned; none of the conversions in this class read it.
     */
    public void setZoomFactor(double dFactor) {
        m_dZoomFactor = dFactor;
    }

    public double getZoomFactor() {
        return m_dZoomFactor;
    }

	/**
	 * Stores the extents, then recomputes the scales for the current mode; only the isotropic and
	 * anisotropic branches read these extents.
	 */
	public void setLogicalUnit(double dLogX, double dLogY, double dDevX, double dDevY) {
		m_dLogUnitx = dLogX; m_dLogUnity = dLogY;
		m_dDevUnitx = dDevX; m_dDevUnity = dDevY;
		setMapMode(m_nCgeMapMode);
	}

	/**
	 * setMapMode does not read the origins, so the call here only refreshes the scales from the
	 * current extents.
	 */
	public void setOrigins(double dLogX, double dLogY, double dDevX, double dDevY) {
		m_dLogOrgx = dLogX; m_dLogOrgy = dLogY;
		m_dDevOrgx = dDevX; m_dDevOrgy = dDevY;
		setMapMode(m_nCgeMapMode);
	}

	/**
	 * Unlike setOrigins, this skips setMapMode, which is enough because the conversions read the
	 * origins directly.
	 */
	public void setDeviceOrg(double dDevX, double dDevY) {
    	m_dDevOrgx = dDevX;	m_dDevOrgy = dDevY;
	}

	public void setLogicalOrg(double dLogX, double dLogY) {
		m_dLogOrgx = dLogX;	m_dLogOrgy = dLogY;
	}

    /**
     * The getters truncate the stored doubles toward zero, so an extent of 2.7 reads back as 2.
     */
    public Point getLogicalUnit() {
        return new Point((int)m_dLogUnitx, (int)m_dLogUnity);
    }

    public Point getLogicalOrg() {
        return new Point((int)m_dLogOrgx, (int)m_dLogOrgy);
    }

    public Point getDeviceOrg() {
        return new Point((int)m_dDevOrgx, (int)m_dDevOrgy);
    }

    public Point getDeviceUnit() {
        return new Point((int)m_dDevUnitx, (int)m_dDevUnity);
    }

    /**
     * Converts a length in device pixels to logical units by multiplying with the inverse of the
     * mode's scale; bType true selects the x factor and false the y factor. Origins are ignored
     * and the result is truncated rather than rounded. At HIENGLISH with 96 dpi (0.96 pixels per
     * unit), x 100 gives (int)104.17 = 104 and y 100 gives -104. An unknown mode leaves both
     * factors 0 and returns 0.
     */
    public int getLogicalVal(int nMapVal, boolean bType) {
        int nTempx, nTempy;
        double dFactorx = 0, dFactory = 0;
        switch (m_nCgeMapMode) {
            case CGE_MM_PIXEL:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = 1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_HIENGLISH:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = -1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_LOENGLISH:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = -1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_HIMETRIC:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = -1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_LOMETRIC:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = -1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_TWIPS:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = -1 / (m_dPixelPerUnit);
			        break;
			    }
			 case CGE_MM_ISOTROPIC:
			    {
			        // Adjust x,y extent based on the different of x,y extent
			        m_dDevUnity = (m_dLogUnity * (m_dDevUnitx * 50.0 / 50.0) / m_dLogUnitx);
			        dFactorx = (m_dLogUnitx / m_dDevUnitx);
			        dFactory = (m_dLogUnity / m_dDevUnity);
			        break;
			    }
			 case CGE_MM_ANISOTROPIC:
			    {
			        dFactorx = (m_dLogUnitx / m_dDevUnitx);
			        dFactory = (m_dLogUnity / m_dDevUnity);
			        break;
			    }
			 case CGE_MM_OLEMAP:
			    {
			        dFactorx = 1 / (m_dPixelPerUnit);
			        dFactory = 1 / (m_dPixelPerUnit);
			        break;
			    }
			 default : break;
        }
        if(bType)
        {
            nTempx = (int)(dFactorx * nMapVal);
            return nTempx;
        }
        else
        {
            nTempy = (int)(dFactory * nMapVal);
            return nTempy;
        }

    }

    /**
     * Sets only the aspect pair; an unknown device code keeps the previous pair.
     */
    public void setDevice(int nDev) {
        switch (nDev) {
			case CGE_DV_MM_VGA:
			{
				m_nAspectx = 5;	// this is use to make the mapping mode isotropic
				m_nAspecty = 12;
				break;
			}
            case CGE_DV_MM_8514:
            {
                m_nAspectx = 38;
                m_nAspecty = 48;
                break;
            }
            case CGE_DV_MM_LCD:
            {
                m_nAspectx = 36;
                m_nAspecty = 36;
                break;
            }
            default: break;
        }
    }

    /**
     * Records the mode and derives the per-axis logical-to-device scales. Fixed-unit modes scale
     * by pixels per unit from the screen resolution, and pixel mode gives exactly 1. The y scale
     * is negated except in pixel and OLEMAP, so logical y grows upward on screen.
     */
    public void setMapMode(int nMapMode) {
        m_nCgeMapMode = nMapMode;
        // use the LCD aspect ratio
        setDevice(CGE_DV_MM_LCD);
        // A mode code with no case is still stored, but the previous scales are kept.
        switch (nMapMode) {
        case CGE_MM_PIXEL:
            {
                m_dPixelPerUnit = 1;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = m_dPixelPerUnit;
                break;
            }
        case CGE_MM_HIENGLISH:
            {
                // At 96 dpi this is 0.96 pixels per unit, with a y scale of -0.96.
                m_dPixelPerUnit = 0.01 * m_nScResolution;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = -(m_dPixelPerUnit);
                break;
            }
        case CGE_MM_LOENGLISH:
            {
                // At 96 dpi this is 0.1 * 96 / 25.3807106599, about 0.378 pixels per unit;
                // LOMETRIC uses the same value.
                m_dPixelPerUnit = 0.1 * m_nScResolution/ 25.3807106599;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = -(m_dPixelPerUnit);
                break;
            }
        case CGE_MM_HIMETRIC:
            {
                m_dPixelPerUnit = 0.001 * m_nScResolution;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = -(m_dPixelPerUnit);
                break;
            }
        case CGE_MM_LOMETRIC:
            {
                m_dPixelPerUnit = 0.1 * m_nScResolution/ 25.3807106599;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = -(m_dPixelPerUnit);
                break;
            }
        case CGE_MM_TWIPS:
            {
                m_dPixelPerUnit = 0.01 * m_nScResolution/ 25.3807106599;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = -(m_dPixelPerUnit);
                break;
            }
        case CGE_MM_ISOTROPIC:
            {
                // Adjust x,y extent based on the different of x,y extent
                m_dDevUnity = (m_dLogUnity * (m_dDevUnitx * m_nAspectx / m_nAspecty) / m_dLogUnitx);
                m_dXDivExt = (m_dDevUnitx / m_dLogUnitx);
                m_dYDivExt = (m_dDevUnity / m_dLogUnity);
                break;
            }
        case CGE_MM_ANISOTROPIC:
            {
                // Extents are used as given, so x and y may scale differently; a zero logical
                // extent yields an infinite or NaN scale.
                m_dXDivExt = m_dDevUnitx / m_dLogUnitx;
                m_dYDivExt = m_dDevUnity / m_dLogUnity;
                break;
            }
        case CGE_MM_OLEMAP:
            {
                m_dPixelPerUnit = 0.001 * m_nScResolution / 25.3807106599;
                m_dXDivExt = m_dPixelPerUnit;
                m_dYDivExt = m_dPixelPerUnit;
                break;
            }
        }
    }


    public int getMapMode() {
        return m_nCgeMapMode;
    }

   /**
    * Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3.
    */
   private final int doubleToInt(double value) {
      return (int) (value > 0 ? value + 0.5 : value - 0.5);
   }

    /**
     * Computes device = (logical - logical origin) * scale + device origin, then rounds. At
     * HIENGLISH, 96 dpi, logical origin (0,0) and device origin (0,500), the logical point
     * (100,100) maps to (96,404). ptLogic and ptDevice may be the same object, as the overloads
     * below require, because each axis is read before it is written.
     */
    public void logicToDevice(Point ptLogic, Point ptDevice){
        // In pixel mode with matching origins the scale is 1 and the formula reduces to a copy, so
        // the arithmetic is skipped.
        if(m_nCgeMapMode == CGE_MM_PIXEL && m_dDevOrgx ==  m_dLogOrgx && m_dLogOrgy == m_dDevOrgy )
        {
            ptDevice.x = ptLogic.x;
            ptDevice.y = ptLogic.y;
            return;
        }
        ptDevice.x = doubleToInt((ptLogic.x - m_dLogOrgx) * m_dXDivExt + m_dDevOrgx);
        ptDevice.y = doubleToInt((ptLogic.y - m_dLogOrgy) * m_dYDivExt + m_dDevOrgy);
    }

	/**
	 * Maps two opposite corners and rebuilds the rectangle with min and abs, because a negative y
	 * scale swaps them. At HIENGLISH, 96 dpi, y 0 with height 100 and device origin 500 gives
	 * corners 500 and 404, hence y 404 and height 96.
	 */
	public void logicToDevice(Rectangle rcLogic, Rectangle rcDevice) {
        m_ptLocal1.x = rcLogic.x;
        m_ptLocal1.y = rcLogic.y;
        m_ptLocal2.x = rcLogic.x + rcLogic.width;
        m_ptLocal2.y = rcLogic.y + rcLogic.height;

        logicToDevice(m_ptLocal1, m_ptLocal1);
        logicToDevice(m_ptLocal2, m_ptLocal2);

		rcDevice.x = Math.min(m_ptLocal1.x, m_ptLocal2.x);
        rcDevice.y = Math.min(m_ptLocal1.y, m_ptLocal2.y);
        rcDevice.width = Math.abs(m_ptLocal1.x - m_ptLocal2.x);
        rcDevice.height = Math.abs(m_ptLocal1.y - m_ptLocal2.y);

	}
	/**
	 * Maps the size as the difference between the mapped origin and the mapped far corner, without
	 * abs. Under a negative y scale the height comes out negative: 100 becomes -96 at HIENGLISH,
	 * 96 dpi.
	 */
	public void logicToDevice(Dimension dimLogic, Dimension dimDevice) {

        m_ptLocal1.x = 0;
        m_ptLocal1.y = 0;
        m_ptLocal2.x = dimLogic.width;
        m_ptLocal2.y = dimLogic.height;

        logicToDevice(m_ptLocal1, m_ptLocal1);
        logicToDevice(m_ptLocal2, m_ptLocal2);

        dimDevice.width = m_ptLocal2.x - m_ptLocal1.x;
        dimDevice.height = m_ptLocal2.y - m_ptLocal1.y;

	}

    /**
     * Rewrites the polygon's coordinate arrays in place with the same formula as the point
     * overload; in the identity case it returns without touching them.
     */
    protected void logicToDevicePolygon(Polygon polygon) {
        if(m_nCgeMapMode == CGE_MM_PIXEL && m_dDevOrgx ==  m_dLogOrgx && m_dLogOrgy == m_dDevOrgy )
            return;

        for ( int i = 0; i < polygon.npoints; i++ ) {
            polygon.xpoints[i] = doubleToInt((polygon.xpoints[i] - m_dLogOrgx) * m_dXDivExt + m_dDevOrgx);
            polygon.ypoints[i] = doubleToInt((polygon.ypoints[i] - m_dLogOrgy) * m_dYDivExt + m_dDevOrgy);
        }
    }

    /**
     * Inverts logicToDevice by multiplying with the reciprocal of each scale. When a scale is
     * below 1, several logical values round to one device value, so a round trip need not return
     * the original point.
     */
    public void deviceToLogic(Point ptDevice, Point ptLogic) {
        double dXInvDivExt = 1 / m_dXDivExt;
        double dYInvDivExt = 1 / m_dYDivExt;

        ptLogic.x = doubleToInt((ptDevice.x - m_dDevOrgx) * dXInvDivExt + m_dLogOrgx);
    	ptLogic.y = doubleToInt((ptDevice.y - m_dDevOrgy) * dYInvDivExt + m_dLogOrgy);

    }

	/**
	 * Mirrors the logical-to-device rectangle overload: both corners go through the shared scratch
	 * points and are normalized with min and abs.
	 */
	public void deviceToLogic(Rectangle rcDevice, Rectangle rcLogic) {

        m_ptLocal1.x = rcDevice.x;
        m_ptLocal1.y = rcDevice.y;
        m_ptLocal2.x = rcDevice.x + rcDevice.width;
        m_ptLocal2.y = rcDevice.y + rcDevice.height;

        deviceToLogic(m_ptLocal1, m_ptLocal1);
        deviceToLogic(m_ptLocal2, m_ptLocal2);

		rcLogic.x = Math.min(m_ptLocal1.x, m_ptLocal2.x);
        rcLogic.y = Math.min(m_ptLocal1.y, m_ptLocal2.y);
        rcLogic.width = Math.abs(m_ptLocal1.x - m_ptLocal2.x);
        rcLogic.height = Math.abs(m_ptLocal1.y - m_ptLocal2.y);
    }

	/**
	 * The difference is not made absolute, so a negative y scale yields a negative height.
	 */
	public void deviceToLogic(Dimension dimDevice, Dimension dimLogic) {

        m_ptLocal1.x = 0;
        m_ptLocal1.y = 0;
        m_ptLocal2.x = dimDevice.width;
        m_ptLocal2.y = dimDevice.height;

        deviceToLogic(m_ptLocal1, m_ptLocal1);
        deviceToLogic(m_ptLocal2, m_ptLocal2);

        dimLogic.width = m_ptLocal2.x - m_ptLocal1.x;
        dimLogic.height = m_ptLocal2.y - m_ptLocal1.y;
    }

	/**
	 * The DMicron conversions copy values unchanged in both directions, whatever the mode.
	 */
	public void logicToDMicron(Point ptLogic, Point ptDMicron) {
        ptDMicron.x = ptLogic.x;
        ptDMicron.y = ptLogic.y;
	}
	public void dMicronToLogic(Point ptDMicron, Point ptLogic) {
        ptLogic.x = ptDMicron.x;
        ptLogic.y = ptDMicron.y;
	}

	public void logicToDMicron(Rectangle rcLogic, Rectangle rcDMicron) {
        rcDMicron.x = rcLogic.x;
        rcDMicron.y = rcLogic.y;
        rcDMicron.width = rcLogic.width;
        rcDMicron.height = rcLogic.height;
	}
	public void dMicronToLogic(Rectangle rcDMicron, Rectangle rcLogic) {
        rcLogic.x = rcDMicron.x;
        rcLogic.y = rcDMicron.y;
        rcLogic.width = rcDMicron.width;
        rcLogic.height = rcDMicron.height;
	}

	public void logicToDMicron(Dimension dimLogic, Dimension dimDMicron) {
        dimDMicron.width = dimLogic.width;
        dimDMicron.height = dimLogic.height;
	}
	public void dMicronToLogic(Dimension dimDMicron, Dimension dimLogic) {
        dimLogic.width = dimDMicron.width;
        dimLogic.height = dimDMicron.height;
	}

    /**
     * Builds a new polygon point by point through logicToDevice(Point), so the input is left as is
     * and the identity shortcut applies to each point.
     */
    public Polygon logicToDevice(Polygon polyLogic){
        Polygon polyTemp = new Polygon();

        for(int i = 0; i< polyLogic.npoints; i++)
        {
            Point pt = new Point(polyLogic.xpoints[i],polyLogic.ypoints[i]);
            logicToDevice(pt,pt);
            polyTemp.addPoint(pt.x,pt.y);
        }
        return polyTemp;
    }

    /**
     * Being protected, this can be overridden by a subclass; callers replace a result of 0 with
     * 96.
     */
    protected int getDeviceResolution() {
        return Toolkit.getDefaultToolkit().getScreenResolution();
    }

    /**
     * Aspect pair set by setDevice and read only by the isotropic branch of setMapMode.
     */
    private int m_nAspectx = 36;
    private int m_nAspecty = 36;
    private double m_dXDivExt; //  x - axis scaling factor from logical to device
    private double m_dYDivExt; //  y - axis scaling factor from logical to device
    /**
     * Screen resolution in dots per inch; never 0 after construction.
     */
    private double m_nScResolution;
    /**
     * Left at its previous value by the isotropic and anisotropic branches; getLogicalVal does not
     * read it in those modes.
     */
    private double m_dPixelPerUnit;
    private double m_dLogUnitx = 1, m_dLogUnity = 1;// Logical units
    private double m_dLogOrgx, m_dLogOrgy; // Logical origins
    private double m_dDevUnitx = 1, m_dDevUnity = 1; // Device units
    private double m_dDevOrgx, m_dDevOrgy; // Device origins
    private int	m_nCgeMapMode = CGE_MM_PIXEL;
    private double m_dZoomFactor = 1.0;
	/**
	 * Scratch corners shared by the rectangle and size overloads; after each call they hold the
	 * last converted corners.
	 */
	private Point m_ptLocal1 = new Point(0, 0);
	private Point m_ptLocal2 = new Point(0, 0);
}
