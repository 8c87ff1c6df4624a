/*
 * Scrolls a VDoc through its pages automatically, using per-page pause settings that StoreData
 * records. Each accepted Start call spawns a worker thread that runs DoScrollActions once. The
 * worker waits for any transition to end, then waits the page's pause time on this object's
 * monitor, then moves one page. A stop command sets m_bScrollingStopped and calls notify on the
 * same monitor, so a pending wait ends and the worker returns without scrolling. m_bViewUpdated
 * and m_bForward are shared between the calling thread and the worker.
 */
package unnamed;

import corel.transitions.Transition;

import java.applet.AudioClip;

//AutoScroll.java

public class AutoScroll implements Runnable
{
   public static final int  m_iConstScrollOnUndefined = 0;
   public static final int  m_iConstScrollOnTime = 1;
   public static final int  m_iConstScrollOnEvents = 2;
   public static final int  m_iConstScrollOnSound = 3;

   public static final int  m_iConstStatusScrollingStopped = 1;

   private VDoc m_Document;
   
   /**
    * All three arrays are 0-based per page, while m_Document.m_iCurrPage is 1-based, so lookups
    * use m_iCurrPage - 1.
    */
   private int [] m_iAutoScrollPauseTypes;					   // Indexed by pageNum (base 0)
   private long [] m_lAutoScrollPauseTimes;						// Indexed by pageNum (base 0)
   private String [] m_strAutoScrollPauseSounds;				// Indexed by pageNum (base 0)
   
   /**
    * Marks pages that were given their own settings; StoreData's fill loop stops at the first such
    * page.
    */
   private boolean [] m_bNonDefaultValues;
   
   private boolean m_bForward;
   private boolean m_bScrollingStopped;
   
   private Thread m_ThreadAutoScroll;
   /**
    * Cleared when each run begins and set by ViewUpdated, so time and sound pages wait for the new
    * view before the next scroll.
    */
   private boolean m_bViewUpdated;
   
   private Transition m_Transition;
   private AudioClip m_AudioClip;


   public AutoScroll(VDoc Document, int iVPanelVersionStatus)
   {
      int nNumOfPages = Document.m_nNumOfPages;
      m_Document = Document;
      m_iAutoScrollPauseTypes = new int[nNumOfPages];
      m_lAutoScrollPauseTimes = new long[nNumOfPages];
      m_strAutoScrollPauseSounds = new String[nNumOfPages];
      m_bNonDefaultValues = new boolean[nNumOfPages];
      
      for (int i = 0; i < nNumOfPages; i++)
      {     
         // Every page starts as scroll-on-events with a zero time and no sound until StoreData
         // overrides it.
         m_iAutoScrollPauseTypes[i] = m_iConstScrollOnEvents;
      }

      m_Transition = new Transition(m_Document.m_Applet, nNumOfPages, m_Document.m_Applet.GetVersionStatusString());
   }


	public void run()
	{
	   m_bViewUpdated = false;
	   DoScrollActions();
	   if  (m_ThreadAutoScroll.isAlive())
	   {
	      try 
	      {
	         m_ThreadAutoScroll.stop();
	      }
	      catch (ThreadDeath td) 
	      {
	         m_ThreadAutoScroll = null; 
	         throw td;   
	      }
	   }
	}
   


   private final void DoScrollActions()
   {
      // There must be a page in the chosen direction. With 5 pages, forward on page 5 or backward
      // on page 1 does nothing.
      if  ((m_Document.m_nNumOfPages > 1) &&
           (((m_bForward) && (m_Document.m_iCurrPage < m_Document.m_nNumOfPages)) || 
            ((!m_bForward) && (m_Document.m_iCurrPage > 1)))) 
      {
         switch (m_iAutoScrollPauseTypes[m_Document.m_iCurrPage - 1])
         {
            case m_iConstScrollOnSound:
            case m_iConstScrollOnTime :
            
               // Polls in 200 ms waits until the transition ends, so the pause time counts from
               // the end of the transition.
               if  (m_Transition.DoingTransition())
               {
                  do
                  {
                     WaitScrollTime(200);
                  }
                  while (m_Transition.DoingTransition());    
               }
               
               // If waited full time  (no Pauses present)...
               if (WaitScrollTime(0))
               {
                  // A normal return means either the full time passed or a stop command called
                  // notify; this flag tells the two apart.
                  if  (m_bScrollingStopped)
                      return;   // Don't scroll
               }
               else
                  return;
                  
               // Fall through
            case m_iConstScrollOnEvents :

               // Scroll-on-events pages reach here directly, and time and sound pages fall through
               // after their wait.
               ScrollPage();
            	break;
         }
      }
   }
   

   public final boolean Start(boolean bUserEventReceived, boolean bForward, boolean bStopCommand)
   {
      // A stop command toggles the state: the first call stops scrolling and the next one resumes
      // it.
      if (bStopCommand)
      {
         if (!m_bScrollingStopped)
         {
            m_bScrollingStopped = true;

            ShowStatus();
            // Wakes a worker blocked in WaitScrollTime so it sees the stopped flag and returns.
            NotifyScrollTime();
            
            if (m_AudioClip != null)
               m_AudioClip.stop();
	 
            return true;
         }
         else
         {
            m_bScrollingStopped = false;
            ShowStatus();

            // On resume the current page's sound replays. Time and sound pages then go on to the
            // checks below, which may start a new worker.
            PlayAudioClip(m_Document.m_iCurrPage - 1);            
            
            if (m_iAutoScrollPauseTypes[m_Document.m_iCurrPage - 1] == m_iConstScrollOnEvents)
               return true;   // Nothing more to do for "Scroll on Events"
         }
      }
      else
      {
         // While scrolling is stopped, ordinary requests are swallowed but still reported as
         // handled.
         if (m_bScrollingStopped)
            return true;   // Do not handle non-stop request as user event	
      }
      
      // bUserEventReceived - user click, keypress, etc.	
      switch (m_iAutoScrollPauseTypes[m_Document.m_iCurrPage - 1])
      {
         case m_iConstScrollOnTime:
         case m_iConstScrollOnSound:
            // Time and sound pages refuse to start until ViewUpdated has been called after the
            // last scroll.
            if (!m_bViewUpdated)
               return false;   // Don't scroll if view not updated
         	break;
         case m_iConstScrollOnEvents:
            // Event pages scroll only in response to a user event.
            if (!bUserEventReceived)
               return false;
         	break;
      }
      
      // Only one worker runs at a time; a request made while it is alive returns false.
      if (m_ThreadAutoScroll != null)
      {
         if (m_ThreadAutoScroll.isAlive())   // Thread currently active
            return false;
      }
            
      m_bForward = bForward;
      // A fresh Thread is made each time because a finished Thread cannot be restarted.
      m_ThreadAutoScroll = new Thread(this);   // Start from scratch
      m_ThreadAutoScroll.start();

      return true;
   }



   private final synchronized boolean WaitScrollTime(long lUserTime)
   {
      try 
      {
         // An argument of 0 means use the current page's pause time. A stored time of 0 makes
         // Object.wait block until notified.
         wait((lUserTime == 0) ? m_lAutoScrollPauseTimes[m_Document.m_iCurrPage - 1] : lUserTime);
      }
      catch (InterruptedException ie)
      {
         // An interrupted wait returns false, so DoScrollActions abandons the scroll.
         return false;  // Don't scroll
      }
      catch (IllegalMonitorStateException ims)
      {
      	return false;
      }		
      return true;
   }
      

   private final synchronized void NotifyScrollTime()
   {
      // Called on a stop command to wake a pending wait
      
      try
      {
         // Wakes one thread waiting on this monitor; if none is waiting, it has no effect.
         notify(); 
      }
      catch (IllegalMonitorStateException ims)
      {
      	return;
      }		
   }

   /**
    * Synchronized on the same monitor as the waits, so a page change cannot interleave with a
    * notify.
    */
   private final synchronized void ScrollPage()
   {
      if (m_bForward)
         m_Document.NextPage();
      else
         m_Document.PrevPage();
   }
   
   public final void ViewUpdated()
   {
      m_bViewUpdated = true;
   }
   
   public final Transition GetTransition()
   {
      return m_Transition;
   }

   public final boolean DoingTransition()
   {
      // Reports busy until the view is updated and the transition has finished.
      if ((m_bViewUpdated) && (!m_Transition.DoingTransition()))
         return false;
      else
         return true;
   }

	public final boolean StoreData (int pageNumOn, int pauseType, int transitionType, int transitionDirection, int transitionSpeed, long time, String strPauseSound) 
	{
	   // pageNumOn is 0-based; an out-of-range page returns false and stores nothing.
	   if (pageNumOn < m_Document.m_nNumOfPages)
	   {
	      // A page that already has its own settings keeps them, and the call still returns true.
	      if (m_bNonDefaultValues[pageNumOn])
	         return true;

	      m_bNonDefaultValues[pageNumOn] = true;
	
         // Apply the values to this page and to the following pages until one with its own values
         for (;;)
         {
		      // With 6 pages, calling for page 3 first fills pages 3 to 5. A later call for page 1
		      // fills pages 1 and 2 and stops at page 3.
		      m_iAutoScrollPauseTypes[pageNumOn] = pauseType;
		      m_lAutoScrollPauseTimes[pageNumOn] = time;
		      m_strAutoScrollPauseSounds[pageNumOn] = strPauseSound;
		      // If the transition store fails, the method returns false and pages already written
		      // stay changed.
		      if (!m_Transition.StoreData(pageNumOn, transitionType, transitionDirection, transitionSpeed))
		         return false;
		      
		      pageNumOn++;
		      
		      if  ((pageNumOn >= m_Document.m_nNumOfPages) || (m_bNonDefaultValues[pageNumOn]))
		         break;
         }

		   return true;
      } 
      return false;
	}



   public final void ShowStatus()
   {
      if  (m_bScrollingStopped)
         m_Document.m_Applet.showStatus(m_Document.m_Applet.m_BaristaLoc.m_StringAutoScrollStopped);
      else
         m_Document.m_Applet.showStatus(m_Document.m_Applet.GetVersionStatusString());
   }

   public final boolean ScrollingStatus(int iCheckStatus)
   {
      switch (iCheckStatus)
      {
         // Only the stopped state can be queried; any other code returns false.
         case m_iConstStatusScrollingStopped:
            return m_bScrollingStopped;
         default:
            return false;   // Status not known
      }
   }

   public final void PlayAudioClip(int pageNumOn) 
   {
      // Plays only on sound pages, while not stopped and when a sound name is set.
      if ((m_iAutoScrollPauseTypes[pageNumOn] == m_iConstScrollOnSound) && (!m_bScrollingStopped) && (m_strAutoScrollPauseSounds[pageNumOn] != null))
      {
         AudioClip Clip = null;
   
         try 
         {
            // The sound path is relative to the document base and prefixed with the page directory
            // when one is set.
            if (m_Document.m_PageDirName != null)
               Clip = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(), m_Document.m_PageDirName + "/" + m_strAutoScrollPauseSounds[pageNumOn]);	
   		   else   		   
   		      Clip = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(), m_strAutoScrollPauseSounds[pageNumOn]);
         }
         catch ( Exception e)
         {
            // Sound not found; simply play nothing.
         }
      	
	      // We do not want more than one sound at a time to play
      	if (m_AudioClip != null)
      	   m_AudioClip.stop();
            
   	   // Clip stays null if the lookup threw, so the old sound is stopped and nothing new plays.
   	   m_AudioClip = Clip;
   	   	
         if (m_AudioClip != null)
            m_AudioClip.play();
      }
   }
}
