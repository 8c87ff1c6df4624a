/*
 * Holds a 2D affine transform in six elements and applies it to java.awt.Point arrays in place. A
 * new matrix starts as the identity. rotateMatrixAround composes a rotation about a given centre
 * onto whatever the matrix already holds. transformPoint then maps each point as x' = x*m_d11 +
 * y*m_d21 + m_d31 and y' = x*m_d12 + y*m_d22 + m_d32, so the rotation must be set up before points
 * are transformed.
 */
package corel.af.advgraphics;

import java.awt.Point;

////////////////////////////////////////////////////////////////////////////////////////////////////
/*
  matrix  class definition.
*/

public class Matrix {
/********************************************************************
             Sets up a matrix object
 ********************************************************************/

    Matrix ()
   {
   }


//
// the matrix elements
//

double	m_d11;
double   m_d21;
double   m_d31;
double   m_d12;
double   m_d22;
double   m_d32;


 {
  // This instance initializer runs for every new Matrix, so each one begins as the identity
  // transform.
  m_d11 = 1;
  m_d21 = 0;
  m_d31 = 0;
  m_d12 = 0;
  m_d22 = 1;
  m_d32 = 0;
}
/********************************************************************
             Copies the values of another matrix
 ********************************************************************/
    private void matrixCopy (Matrix matrix)
{
  m_d11 = matrix.m_d11;
  m_d21 = matrix.m_d21;
  m_d31 = matrix.m_d31;
  m_d12 = matrix.m_d12;
  m_d22 = matrix.m_d22;
  m_d32 = matrix.m_d32;
}
//----------------------------------------------------------------------

/********************************************************************
             Set Rotate Matrix for rotate users
 ********************************************************************/
public void rotateMatrixAround (double dAngle,
					       int Rotatex, int Rotatey)
{
    Matrix tempmatrix = new Matrix ();
    double cosalpha, sinalpha;

    // A zero angle leaves the matrix untouched and skips both translations.
    if (dAngle == 0.0)
    {
        return;
    }
    //translate the matrix to new origin
    translateMatrix (-Rotatex, -Rotatey);

    // The copy is needed because each new pair of elements reads the old values of m_d11 and m_d12
    // (or m_d21 and m_d22, or m_d31 and m_d32). Updating in place would give m_d12 an already
    // rotated m_d11.
    tempmatrix.matrixCopy (this);

    cosalpha = Math.cos (dAngle);
    sinalpha = Math.sin (dAngle);

    //calculate value of all six elements
    m_d11 =  ((tempmatrix.m_d11 * cosalpha) -
				   (tempmatrix.m_d12 * sinalpha));

    m_d12 =  ((tempmatrix.m_d11 * sinalpha) +
				   (tempmatrix.m_d12 * cosalpha));

    m_d21 =  ((tempmatrix.m_d21 * cosalpha) -
				   (tempmatrix.m_d22 * sinalpha));

    m_d22 =  ((tempmatrix.m_d21 * sinalpha) +
				   (tempmatrix.m_d22 * cosalpha));

    // The translation row is rotated too, which keeps the pivot fixed. For example, the identity
    // rotated by PI/2 around (10,0) gives m_d31=10 and m_d32=-10, so the point (20,0) maps to
    // (10,10).
    m_d31 = ((tempmatrix.m_d31 * cosalpha ) -
			        ( tempmatrix.m_d32 * sinalpha ));

    m_d32 =  ((tempmatrix.m_d31 * sinalpha ) +
				   ( tempmatrix.m_d32 * cosalpha));

    //translate back from the rotation origin
    translateMatrix ( Rotatex, Rotatey);
}

/********************************************************************
             Translates a matrix
 ********************************************************************/

private void
translateMatrix (int TX, int TY)
{
    m_d31 += TX;
    m_d32 += TY;
}

/********************************************************************
             Translates a Point  using Affine Matrix
 ********************************************************************/
public void transformPoint ( Point in_fp[],
                                          int nCount)
{
    doTransformPoint (in_fp, nCount, false);
}

private void doTransformPoint (Point [] in_fp,
						 int nCount, boolean bInt)
{
    double xTemp, yTemp;

    for ( int i = 0; i < nCount; i++ )
    {
        xTemp = ( (in_fp[i].x * m_d11) +
			  (in_fp[i].y * m_d21) +
			   m_d31 );

        yTemp = ( (in_fp[i].x * m_d12) +
			  (in_fp[i].y * m_d22) +
			  m_d32 );
	  if(bInt == true) {
	      in_fp[i].x = (int) xTemp;
	      in_fp[i].y = (int) yTemp;
	  } else
	  {
	      // The cast truncates toward zero, so a result such as 9.9999 becomes 9, not 10.
	      in_fp[i].x = (int) ( xTemp );
	      in_fp[i].y = (int) ( yTemp );
	  }
    }

}
}
