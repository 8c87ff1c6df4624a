package corel.af.advgraphics;

/**
 * Groups reuse values. FILLTYPE_FOUNTAIN and the radial subtype are both 2, and the mapping modes
 * overlap the CGE_ codes, so a value has meaning only within its own group.
 */
public interface Constant {
// Fill Type
/** fountain fill*/
public static final int FILLTYPE_FOUNTAIN = 2;
/** transp fill*/
public static final int FILLTYPE_TRANSPARENT = 240;
/** Null fill*/
public static final int FILLTYPE_FOUNTAIN_NOFILL	=	0;
/** linear sweep*/
public static final int FILLTYPE_FOUNTAIN_LINEARFOUNTAINFILL	=	1;
/** radial fan*/
public static final int FILLTYPE_FOUNTAIN_RADIALFOUNTAINFILL = 2;
/** conical fan*/
public static final int FILLTYPE_FOUNTAIN_CONICALFOUNTAINFILL = 3;
/**
 * This is the highest subtype. FILLTYPE_FOUNTAIN_TOTALFILLS equals it, so subtypes run 1 to 4 and
 * the null fill is not counted.
 */
public static final int FILLTYPE_FOUNTAIN_SQUAREFOUNTAINFILL = 4;
/** number of fountain fills*/
public static final int FILLTYPE_FOUNTAIN_TOTALFILLS = 4;

/** minimum transparency percentage*/
public static final int MIN_TRANSP = 50;
/** median transparency percentage*/
public static final int MED_TRANSP = 25;
/** maximum transparency percentage*/
public static final int MAX_TRANSP = 12;

// Fountain Fill defaults
/** The default number of fill colors*/
public static final int nDEFAULTCOLORS	=		2;
/** The default x-offset*/
public static final int nDEFAULTXOFFSET	=		0;
/** The default y-offset*/
public static final int nDEFAULTYOFFSET	=		0;
/** The default angle*/
public static final int nDEFAULTANGLE	=		0;
/** The default maximum number of bands*/
public static final int nDEFAULTSTEPS	=		255;
/** The default number of pixel wide for the edge pad*/
public static final int nDEFAULTEDGEPAD	=		0;

 //Mapping modes
  /** Mapping mode MM_TEXT */
  public static final int MM_TEXT = 500;
  /** Mapping mode MM_LOENGLISH */
  public static final int MM_LOENGLISH = 501;
  /** Mapping mode MM_LOMETRIC */
  public static final int MM_LOMETRIC = 502;
  /** Mapping mode MM_HIENGLISH */
  public static final int MM_HIENGLISH = 503;
  /** Mapping mode MM_TWIPS */
  public static final int MM_TWIPS = 504;
  /** Mapping mode MM_HIMETRICS */
  public static final int MM_HIMETRICS = 505;
  /** Mapping mode MM_ISOTROPIC */
  public static final int MM_ISOTROPIC = 506;
  /** Mapping mode MM_ANISOTROPIC */
  public static final int MM_ANISOTROPIC = 507;
  /** Mapping mode MM_DMICRONS */
  public static final int MM_DMICRONS = 508;
  
  //Display types
    /** CGA display type */
  public static final int DT_CGA = 510;
  /** EGA display type */
  public static final int DT_EGA = 511;
  /** VGA display type */
  public static final int DT_VGA =512;

  // AdvCoordinates mapping modes and devices
  public static final int CGE_MM_PIXEL = 500;
  /**
   * Each CGE_MM_ code equals the MM_ code of the same name, and CGE_MM_PIXEL equals MM_TEXT, so
   * either set yields the same numbers.
   */
  public static final int CGE_MM_LOENGLISH = 501;
  public static final int CGE_MM_LOMETRIC = 502;
  public static final int CGE_MM_HIENGLISH = 503;
  public static final int CGE_MM_TWIPS = 504;
  public static final int CGE_MM_HIMETRIC = 505;
  public static final int CGE_MM_ISOTROPIC = 506;
  public static final int CGE_MM_ANISOTROPIC = 507;
  /**
   * Shares 508 with MM_DMICRONS.
   */
  public static final int CGE_MM_OLEMAP = 508;
  /**
   * Equals DT_VGA; 513 and 514 have no DT_ counterpart.
   */
  public static final int CGE_DV_MM_VGA = 512;
  public static final int CGE_DV_MM_8514 = 513;
  public static final int CGE_DV_MM_LCD = 514;
  
  // Curve constants
  /** rectangle object */
  public static final int RECT_OBJ = 600;
  /** ellipse object */
  public static final int OVAL_OBJ = 601;
  /** polygon object */
  public static final int POLYGON_OBJ = 602;
  /** rounded rectangle object */
  public static final int ROUNDRECT_OBJ = 603;
  /** arc object */
  public static final int ARC_OBJ = 604;
  /** curve object */
  public static final int CURVE_OBJ = 605;
  /** The poly-polygon object */
  public static final int POLYPOLYGON_OBJ = 606;

  /** The null line width */
public static final int NULLTHICKNESS = -1;
  /** The null line type */
public static final int NULLLINETYPE = -1;
  /**The null line join type */
public static final int NULLLINEJOIN = -1;
  /** The null line end type */
public static final int NULLLINEEND = -1;

	/** define the number of points along a round rect line */
public static final int RRECTPRECISION  = 4;
  public static final int CURVEFILL = 1001;

// linecap types
  /** The end of a line is flat */
public static final int FLAT_LINE_END = 0;
  /** The end of a line is round */
public static final int ROUND_LINE_END = 1;
  /** The end of a line is square */
public static final int SQUARE_LINE_END = 2;
// linejoin types
public static final int MITER_LINE_JOIN	= 0;
public static final int ROUND_LINE_JOIN	= 1;
public static final int BEVEL_LINE_JOIN	= 2;
/**
 * Line kinds sit in the 1000s, apart from the 0-2 cap and join codes.
 */
public static final int CURVE_LINE = 1013;
public static final int NORMAL_LINE = 1014;

  // Arrow Types
    /** The no arrow head constant */
  public static final int NO_ARROWHEAD = 0;
    /** The no arrow tail constant */
  public static final int NO_ARROWTAIL = 0;


  /** The number of decimicrons per inch */
public static final double DMICRONS_PERINCH = 25400.0;

//Font Text Styles...
public static final int TEXT_UNDERLINE	=	0x001;
/**
 * Each style, TEXT_UNDERLINE included, is its own bit, so styles combine with | and are tested
 * with &.
 */
public static final int TEXT_STRIKEOUT		=	0x002;
public static final int TEXT_DOUBLEUNDER	=	0x004;
public static final int TEXT_OVERSCORE		=	0x008;
}
