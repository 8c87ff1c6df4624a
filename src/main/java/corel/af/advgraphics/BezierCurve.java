/*
 * Samples a cubic Bezier curve given by four control points into a polygon and can fill the shape
 * it outlines. BezierCal turns the control points into polynomial coefficients with the static
 * basis matrix. calcFowardDiffMatrix then supplies a start value and three forward differences,
 * and BezierCal steps these nSteps times, adding one point per step. The forward-difference matrix
 * is an instance field rewritten on every call, so one instance must not compute two curves at
 * once.
 */
package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

public class BezierCurve implements Constant {

   public BezierCurve() {
        m_pBezCurve = new Polygon();
   }

   /**
    * Multiplies a 4x4 matrix by a 4x2 matrix into mul. mul is zeroed and then accumulated, so it
    * must not be the same array as a or b.
    */
   public final void multiplyMatrix(float a[][], float b[][], float mul[][]) {
        int i,j,k;

        for(i=0;i<4;i++)
            for(j=0;j<2;j++)
                mul[i][j]= (float)0.0;         // clear mul matrix

        for(i=0; i<4; i++)
            for(j=0; j<2; j++)
               for(k=0; k<4; k++)
                  mul[i][j] = mul[i][j] + ((a[i][k] * (b[k][j])));
    }

   /**
    * Takes step h = 1/nSteps and coefficients a, b, c, d of t^3, t^2, t and 1. Each row picks out
    * one term: the start value d, the first difference ah^3+bh^2+ch, the second difference
    * 6ah^3+2bh^2, and the constant third difference 6ah^3.
    */
   public final  void calcFowardDiffMatrix(int nSteps) {
        float stepsize = (float)(1.0/(float)nSteps);

        // generate FowardDiff matrix
        m_FowardDiffMatrix[0][0] = 0;
        m_FowardDiffMatrix[0][1] = 0;
        m_FowardDiffMatrix[0][2] = 0;
        m_FowardDiffMatrix[0][3] = 1;
        m_FowardDiffMatrix[1][0] = stepsize*stepsize*stepsize;
        m_FowardDiffMatrix[1][1] = stepsize*stepsize;
        m_FowardDiffMatrix[1][2] = stepsize;
        m_FowardDiffMatrix[1][3] = 0;
        m_FowardDiffMatrix[2][0] = 6*m_FowardDiffMatrix[1][0];
        m_FowardDiffMatrix[2][1] = 2*m_FowardDiffMatrix[1][1];
        m_FowardDiffMatrix[2][2] = 0;
        m_FowardDiffMatrix[2][3] = 0;
        m_FowardDiffMatrix[3][0] = m_FowardDiffMatrix[2][0];
        m_FowardDiffMatrix[3][1] = 0;
        m_FowardDiffMatrix[3][2] = 0;
        m_FowardDiffMatrix[3][3] = 0;
    }

   /**
    * Reads the first four elements as Points, ignoring any others, and returns nSteps + 1 points
    * from t = 0 to t = 1. Coordinates are truncated and the differences accumulate float error, so
    * the last point can differ slightly from the fourth control point. For x controls 0, 0, 100,
    * 100 with nSteps 2, coefficients -200, 300, 0, 0 give start 0 and differences 50, 0, -150; the
    * steps reach 50, then 100.
    */
   public final Polygon BezierCal(Vector ptVect, int nSteps) {

        int          i;
        Point         pt;
        Polygon      pPolygon = new Polygon();
        float       tempXY1[][]= new float[4][2], tempXY2[][] = new float[4][2];
        float       tempXY[][]= new float[4][2];

        // put point value into temp matrix
        for(i=0;i<4;i++)
        {
            pt = (Point) ptVect.elementAt(i);
            tempXY[i][0] = (float)pt.x;
            tempXY[i][1] = (float)pt.y;
        }
        // multiply the bezier matrix with points x,y matrix
        multiplyMatrix(m_fBezierMatrix,tempXY,tempXY1);
        // generate forward diff matrix
        calcFowardDiffMatrix(nSteps);
        multiplyMatrix(m_FowardDiffMatrix,tempXY1,tempXY2);
        // start point of the curve
        float curX = tempXY2[0][0];
        float fOldX = curX;
        float curY = tempXY2[0][1];
        float fOldY = curY;

        // start stepping thru the segment using a forward difference engine
        // plot the point
        pPolygon.addPoint((int)curX,(int)curY);
        for(i=0;i<nSteps;i++)
        {
            // careful here about the order of the m_FowardDiffMatrix[]
            curX += tempXY2[1][0];
            tempXY2[1][0] += tempXY2[2][0];
            tempXY2[2][0] += tempXY2[3][0];

            curY += tempXY2[1][1];
            tempXY2[1][1] += tempXY2[2][1];
            tempXY2[2][1] += tempXY2[3][1];
            // add the current point
            pPolygon.addPoint((int)curX,(int)curY);

            fOldX = curX;
            fOldY = curY;
        }

        return  pPolygon;
    }

   /**
    * Builds m_pBezCurve from the first control point, the sampled curve and the fourth control
    * point, so each end point appears twice. fillPolygon then closes the shape from the fourth
    * point straight back to the first.
    */
   public final boolean drawRoundEndJoin( Graphics g, int PosX1, int PosY1, int PosX2, int PosY2, int PosX3, int PosY3,
                               int PosX4, int PosY4,int nCurSteps, Color penColor, int nPenStyle) {

        Vector ptVect = new Vector(4,4);
        // add point to vector
        ptVect.addElement(new Point(PosX1,PosY1));
        ptVect.addElement(new Point(PosX2,PosY2));
        ptVect.addElement(new Point(PosX3,PosY3));
        ptVect.addElement(new Point(PosX4,PosY4));
        m_pBezCurve = new Polygon();
        m_pBezCurve.addPoint(PosX1,PosY1);
        // get the BezierCurve point
        Polygon pPolygon = BezierCal(ptVect,nCurSteps);
        for (int i = 0; i < pPolygon.npoints; i++)
            m_pBezCurve.addPoint(pPolygon.xpoints[i], pPolygon.ypoints[i]);

        m_pBezCurve.addPoint(PosX4,PosY4);
        // The outline is stored before this check, so a null graphics or colour still replaces
        // m_pBezCurve but returns false without drawing.
        if(g == null || penColor == null)
            return false;

        // only the solid line pen style is filled
        if(nPenStyle == 1001)
        {
            // Saves and restores the caller's colour so that the fill leaves it unchanged.
            Color temp = g.getColor();
            g.setColor(penColor);
            g.fillPolygon(m_pBezCurve);
            g.setColor(temp);
        }
        else
            return  false;

        return  true;

    }

   /**
    * Outline from the most recent drawRoundEndJoin call, replaced on each call.
    */
   private Polygon m_pBezCurve;
   /**
    * Shared by all instances; the static block below fills it once with the cubic Bezier basis,
    * and afterward it is only read.
    */
   private static float  m_fBezierMatrix[][] = new float[4][4];
   private float   m_FowardDiffMatrix[][]= new float[4][4];
   static
   {
        m_fBezierMatrix[0][0] =-1;
        m_fBezierMatrix[0][1] =3;
        m_fBezierMatrix[0][2] =-3;
        m_fBezierMatrix[0][3] =1;
        m_fBezierMatrix[1][0] =3;
        m_fBezierMatrix[1][1] =-6;
        m_fBezierMatrix[1][2] =3;
        m_fBezierMatrix[1][3] =0;
        m_fBezierMatrix[2][0] =-3;
        m_fBezierMatrix[2][1] =3;
        m_fBezierMatrix[2][2] =0;
        m_fBezierMatrix[2][3] =0;
        m_fBezierMatrix[3][0] =1;
        m_fBezierMatrix[3][1] =0;
        m_fBezierMatrix[3][2] =0;
        m_fBezierMatrix[3][3] =0;
  }
}
