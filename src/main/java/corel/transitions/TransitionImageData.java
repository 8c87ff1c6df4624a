/*
 * Holds the placement, page, image option, drawing targets and load-status text for one transition
 * image. It also holds a flags value that one thread can write and another read. The constructor
 * sets m_iALLBITS to 1 or 2, depending on the image option, the caller's request and the runtime
 * environment.
 */
package corel.transitions;

import java.awt.Graphics;
import java.awt.Panel;

class TransitionImageData
{
   // Data
   protected int m_iXPos;
   protected int m_iYPos;
   protected int m_iWidth;
   protected int m_iHeight;
   protected int m_iCurPage;
   /**
    * Reached only through the synchronized SetInfoflags and GetInfoflags, so a writer thread and a
    * reader thread see the same value.
    */
   private int m_iInfoflags;						         // Accumulates information flags bits
   protected int m_iImageOption;
   protected boolean m_bBmpImage;						      // Image Type
   protected Graphics m_GraphicsCurrentPage;
   protected Panel m_VPanelCurrentPage;
   protected String m_StringLoadImagesStatus;	
   /**
    * Always 1 or 2 after construction; it is 2 only when bGetALLBITSTwice is true and no condition
    * below forces 1.
    */
   protected int m_iALLBITS;


   public TransitionImageData(int iXPos, int iYPos, int iWidth, int iHeight,
                              int iImageOption, boolean bBmpImage, int iCurPage,
                              Graphics GraphicsCurrentPage, Panel VPanelCurrentPage,
                              String StringLoadImagesStatus, boolean bGetALLBITSTwice)
   {
      m_iXPos = iXPos;
      m_iYPos = iYPos;
      m_iWidth = iWidth;
      m_iHeight = iHeight;
      m_iImageOption = iImageOption;
      m_bBmpImage = bBmpImage;
      m_iCurPage = iCurPage;
      m_GraphicsCurrentPage = GraphicsCurrentPage;
      m_VPanelCurrentPage = VPanelCurrentPage;
      m_StringLoadImagesStatus = StringLoadImagesStatus;
      // For the normal image option the caller's request decides directly; other options also
      // consult system properties.
      if (iImageOption == Transition.m_iConstTransitionImageNormal) {
        m_iALLBITS = bGetALLBITSTwice ? 2 : 1;
      }
      else
      {
         try {
            // In this browser and 1.1 runtime combination the count is forced to 1 whatever the
            // caller asked.
            if ((System.getProperty("browser", "").indexOf("ActiveX") != -1) && System.getProperty("java.version").startsWith("1.1"))
            {
               m_iALLBITS = 1;   
            }
            else
            {
               m_iALLBITS = bGetALLBITSTwice ? 2 : 1;
            }
         }
         catch (SecurityException e) {
            // If the security manager forbids reading the properties, the count falls back to 1.
            m_iALLBITS = 1;
         }
      }
   }



   protected final synchronized void SetInfoflags(int iInfoflags)
   {
      m_iInfoflags = iInfoflags;
   }

   protected final synchronized int GetInfoflags()
   {
      return m_iInfoflags;
   }

}
