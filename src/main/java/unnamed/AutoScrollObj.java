/*
 * Holds one page's autoscroll settings, parsed from an applet parameter value of
 * whitespace-separated tokens. Fields start with defaults, including a 1000 pause time. Read
 * overwrites them from the parameter, and Store puts this object into a ZStorage under the
 * parameter name.
 */
package unnamed;

import java.applet.AppletStub;
import java.util.StringTokenizer;

public class AutoScrollObj 
{
   public int iPauseType;
   public int iTransitionType;
   public int iTransitionDirection;
   public int iTransitionSpeed;
   public long lPauseTime;
   public String strPauseSound;
   
   public AutoScrollObj ()
   {
      iPauseType = 0;
      iTransitionType = 0;
      iTransitionDirection = 0;
      iTransitionSpeed = 0;
      lPauseTime = 1000;
      strPauseSound = null;
   }

   public final boolean Read(AppletStub VAppletCopy, String strParamName)
   { 
      String strParamValue = VAppletCopy.getParameter(strParamName);     
      StringTokenizer st = new StringTokenizer(strParamValue);  

      // The token order is pause type, transition type, direction and speed, then an optional time
      // and sound. With fewer than four tokens Read returns false and changes nothing.
      int iNumTokens = st.countTokens();

      if  (iNumTokens < 4)
         return false;  
      // Mandatory.
	   iPauseType = (Integer.valueOf(st.nextToken())).intValue();
	   // A non-numeric token throws NumberFormatException out of Read.
	   iTransitionType = (Integer.valueOf(st.nextToken())).intValue();
      iTransitionDirection = (Integer.valueOf(st.nextToken())).intValue();
      iTransitionSpeed = (Integer.valueOf(st.nextToken())).intValue();          	

      switch (iPauseType)
      {
         // A time page uses an optional fifth token; "1 0 0 0 2500" gives 2500, while four tokens
         // keep 1000.
         case AutoScroll.m_iConstScrollOnTime:
         	if (iNumTokens >= 5)
         	   lPauseTime = (Long.valueOf(st.nextToken())).longValue();
            break;
         case AutoScroll.m_iConstScrollOnSound:
        	   // A sound page needs six tokens, time then sound name, as in "3 0 0 0 500 a.au".
        	   // Other pause types ignore any extra tokens.
        	   if (iNumTokens  < 6)
        	   	return false;
        	   lPauseTime = (Long.valueOf(st.nextToken())).longValue();
            strPauseSound = st.nextToken();
         	break;
      }
      return true;
   }
   
   public void Store(ZStorage VReader, String strParamName)
   {
      VReader.put(strParamName, this);  // Store current situation
   }
}
