package unnamed;

import java.applet.Applet;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;

public class Barista extends Applet implements AppletStub
{

          /*******************************************************\
          *******************************************************//*
                                   Barista.java 
                         your basic Applet class
          *******************************************************/
          /*******************************************************/


   protected VDoc m_Document;
   private int m_iAppWdth;												// Width of app
   private int m_iAppHt;												// Height of app

   Panel m_ToolBarTop;
   Panel m_ToolBarBot;
   MiniBtn m_MaximizeBtn;

   AudioClip ActiveAudio;

   public Choice m_PageChoiceTop;
   public Choice m_PageChoiceBot;
   
   public static final String m_strBuildNumber = "2.0.0.24";
   // Build number inserted into the localized version string

   private String m_StringBaristaVersionStatus;
   
   // Container for all localized strings
   public BaristaLoc m_BaristaLoc; 





   // Called from browser at applet start time. Best place for all initialization.

   public void init()
   {
   	// Runs before m_Document exists, so getParameter("Language") reads only the applet's own
   	// parameters.
   	LoadLocalizedLanguageData();
      m_Document = new VDoc(this);

      // Set background color
      setBackground(new Color(m_Document.m_cBkColor));  
      repaint(); 

      setLayout(new BorderLayout());

      // Set app dimensions
      Dimension dim = size();
      m_iAppWdth = dim.width;
      m_iAppHt = dim.height;
      
      Dimension MainPanelDim = size();
      
      VPanel VMainPanel = new VPanel(m_Document);
      VMainPanel.resize(MainPanelDim.width, MainPanelDim.height);
      m_Document.SetMainPanel(VMainPanel);
      
      // Storage needs the main panel to exist
      m_Document.m_Storage.NotifyVPanelCreated();
      
      // Create the toolbar now.
      CreateUIComponents();

      // The main panel fills the BorderLayout centre between the optional North and South
      // toolbars.
      add("Center", VMainPanel);
   }


   // Nothing to do on start.
   public void start()
   {
   }


   public void CreateUIComponents()
   {
      // Toolbars appear only for multi-page documents with the toolbar enabled.
      if  (m_Document.m_bDisplayToolBar && m_Document.m_bIsMultiPage)
      {
   		m_ToolBarTop = (Panel)ZStorage.LoadNewInstance("unnamed.VToolbar");
         ((VToolbar)m_ToolBarTop).init(m_Document, VToolbar.TOOLBAR_LOCATION_TOP);
         add("North", m_ToolBarTop);

   		m_ToolBarBot = (Panel)ZStorage.LoadNewInstance("unnamed.VToolbar");
         ((VToolbar)m_ToolBarBot).init(m_Document, VToolbar.TOOLBAR_LOCATION_BOT);
   		add("South", m_ToolBarBot);
      }  
   }


   // Called from browser at applet stop time; it is executed before destroy
   public void stop()
   {
      // Drops the clip so nothing keeps playing after the applet stops.
      if  (ActiveAudio != null)
      {
         ActiveAudio.stop();
         ActiveAudio = null;
      }

   	// release space occupied by objects
   	System.gc();
   }

   // Called from browser at applet unload time. It is executed after stop
   public void destroy()
   {
      // Components are detached and the popup disposed before m_Document.destroy runs.
      if  (m_ToolBarTop != null)
      {
         remove(m_ToolBarTop);
      }
      
      if  (m_ToolBarBot != null)
      {
         remove(m_ToolBarBot);
      }
      
      if  (m_Document.m_PopUp != null)
         m_Document.m_PopUp.dispose();    // m_PopUp is only allocated when needed

      if  (m_Document.m_MainPanel != null)
      {
         remove(m_Document.m_MainPanel);
         m_Document.m_MainPanel.RemoveComponents();
      }

      m_Document.destroy();
   }



   public boolean action(Event evt, Object arg)
   {
   	// Callbacks for toolbar buttons
   	String strTActionTmp;

      // Boolean action arguments are ignored. Any other argument is taken as a command string;
      // unknown commands do nothing.
      if ((arg instanceof Boolean))  // Otherwise casting causes errors
      	return true;

		strTActionTmp = (String)arg;

		if  (strTActionTmp.equals("Next"))
		{
   		m_Document.NextPage();
		}
		else if (strTActionTmp.equals("Previous"))
		{
   		m_Document.PrevPage();
		}
		else if (strTActionTmp.equals("DoMinimize"))
		{
   		DoMinimize();
		}
		else if (strTActionTmp.equals("DoMaximize"))
		{
         // Hide the maximize button and reshow the toolbars
   		m_MaximizeBtn.hide();
   		m_ToolBarTop.show();
   		if  (m_ToolBarBot!=null)
   		   m_ToolBarBot.show();
   		validate();
		}

      return true;
   }


   public void DoMinimize()
   {
    m_ToolBarTop.hide();

    if  (m_ToolBarBot!=null)
       m_ToolBarBot.hide();
       
      // The maximize button is created on the first minimize and reused after that.
      if (m_MaximizeBtn==null)
	   {
		   m_MaximizeBtn = new MiniBtn("DoMaximize", this);
		   add("East", m_MaximizeBtn);
	   } 		    
      
      m_MaximizeBtn.show();
      validate();
   }


   public String getAppletInfo()
   {
      return "Corel.Barista v1.0";
   }


   public void appletResize(int width, int height)
   {
      // Resizing is ignored.
   }
   
   
   /**
    * Applet parameters win; a missing name falls back to the document's values once m_Document
    * exists.
    */
   public String getParameter(String name)
   {
      String strPageParamValue;
      
      if  ((strPageParamValue = super.getParameter(name)) == null)
      {
         if  (m_Document != null)
            return m_Document.GetValueGivenName(name);
      }
      return strPageParamValue; 
   } 

   // Returns the Document
   public final VDoc GetDocument()
   {
      return m_Document;
   }
   
   // Loads the localized m_BaristaLoc class, tells it to initialize and
   // sets the version status string from the locale's version string.
   private final boolean LoadLocalizedLanguageData()
   {  
      // A null or "EN" language loads BaristaLoc; another code loads "Barista" + code and falls
      // back to BaristaLoc if that class is missing. Returns false if BaristaLoc itself cannot be
      // loaded or created.
      String strLangParamValue = getParameter("Language"); 
      
      Class BaristaLocClass = null;
      boolean bCorrectClass = true;     

      int iTries = 0;
      while (iTries < 2)
      {
         if ((strLangParamValue == null) || (strLangParamValue.compareTo("EN") == 0))
               strLangParamValue = "Loc";  // US-version
            
         try  
         {
            BaristaLocClass = Class.forName("unnamed.Barista" + strLangParamValue);
            break;
         }
         catch (ClassNotFoundException e)
         {
            if  ((iTries == 2) || (strLangParamValue.compareTo("Loc") == 0))
            {
               bCorrectClass = false;
               break;
            }
            strLangParamValue = "Loc";   // Default to US English
         }
         iTries++;
      }

      if  (bCorrectClass)
      {
         try 
         {
            m_BaristaLoc = (BaristaLoc)BaristaLocClass.newInstance();
         }
         catch (InstantiationException e)
         {
            bCorrectClass = false;
         }
         catch (IllegalAccessException e)
         {
            bCorrectClass = false; 
         }
         
         m_BaristaLoc.Initialize();
         // The marker in m_StringBaristaVersion becomes m_strBuildNumber, so the status text ends
         // in 2.0.0.24.
         m_StringBaristaVersionStatus = BaristaLoc.ReplaceWithString(m_BaristaLoc.m_StringBaristaVersion, m_strBuildNumber);
      }
      
      return bCorrectClass;
   }   
   
   public final String GetVersionStatusString()
   {
      return m_StringBaristaVersionStatus;
   }  
}
