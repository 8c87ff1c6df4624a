/*
 * Builds and runs the interactive parts of a document's pages: AWT form controls, animators and
 * sound buttons created from comma-separated descriptions, and the actions triggered by click
 * strings. Each control is registered by name in a table shared with VPanel, and the names come
 * from the current page's component string, which is also used to clear, collect and remove that
 * page's controls. ObjectClick reads a numeric type code and dispatches to hyperlinks, page or
 * bookmark jumps, footnote popups, audio-visual clips, audio playback, or a form reset or send.
 * Sending joins the page's "name=value " pairs and delivers them through a small SMTP state
 * machine to the host that served the applet. init must run first, since the handlers read the
 * panel, document and table it captures.
 */
package unnamed;

import norbevo.GIFAnimator;
import norbevo.animator;

import corel.af.graphobjslib.Note;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class  IHandler
{ static final int START = 0;
  static final int HELLO = 1;
  static final int MAIL  = 2;
  static final int RCPT  = 3;
  static final int DATA  = 4;
  static final int TEXT  = 5;
  static final int QUIT  = 6;
  static final int FINISHED = 9;

  private VPanel m_Panel;
  private VDoc m_Document;
  private VPage m_cPage;

  /**
   * Name-to-object table that init takes from the static VPanel.m_Components, so it is the same
   * map that RemoveComp and LoadComponent use directly; besides Components it also holds
   * CheckboxGroup objects stored under group names.
   */
  private Hashtable m_Components;
  /**
   * RemoveComponents removes this clip by name on its own, apart from the names in the page's
   * component string.
   */
  private String m_sAVClip;   // the AV clip shown on the current page

/**
    IHandler class constructor.
*/
  public  IHandler() {}

/**
    IHandler class constructor.
    @param  panel  the Canon VPanel document panel
*/
  public IHandler(VPanel panel)
  { init(panel);
  }

/**
   IHandler class initialazation.
  @param panel the Canon VPanel document panel
*/
  public void init(VPanel panel)
  { m_Panel = panel;
    // The page is captured here; ObjectClick and RemoveComponents refresh it from the panel before
    // use, while ClearFormText and ReadFormPage use whichever page was stored last.
    m_Document = m_Panel.m_Document;
    m_cPage = m_Panel.m_cPage;
    m_Components = VPanel.m_Components;
  }

/**
   ObjectClick takes a parameter string of the form: "type action actiontext".
   It extracts the Action and ActionText from the string, and performs
   a specific type of Action.
   @param   param   a string pointer which has 3 data items in the form:
                    "type action actiontext"
**/
  void ObjectClick(String param)
  { String sParam;
    int nTagType;
    Bookmark item;
    // Splits on whitespace at first; some cases pass a new delimiter (quote or comma) to
    // nextToken, and that delimiter then stays in force for every later token of this tokenizer.
    StringTokenizer st = new StringTokenizer(param);
    // Refreshed so the audio case compares against the sound of the page now shown.
    m_cPage = m_Panel.m_cPage;

    // One string may hold several actions in sequence, each case consuming its own arguments; a
    // type code no case handles consumes nothing more, so the next token is read as a type code.
    while (st.hasMoreTokens())
    { nTagType = Integer.valueOf(st.nextToken()).intValue();
      switch(nTagType)
      { case 1:   // hyperlink
          try
          { URL url = new URL(st.nextToken("\"").trim());

            m_Document.m_Applet.getAppletContext().
              showDocument(url);
          }
          catch (MalformedURLException e) {}

        break;

        case 2:   // jump to canon page
          // A token with no digits after its first character, such as a lone P, makes valueOf
          // throw, and only a message is printed.
          sParam = st.nextToken();

          try
          { Integer pageNum = Integer.valueOf(sParam.substring(1));// substring(1) drops the leading 'P'

            System.out.println("Jump to Page" + pageNum.intValue()) ;
            m_Document.GoToPage(pageNum.intValue());
          }
          catch(NumberFormatException e)
          { System.out.println("Jump to Page Exception");
          }
          
        break;

        case 4:   // popup footnote
          // The token is the name of an applet parameter holding the popup's geometry, font and
          // text; see PopUpFootnote.
          sParam = st.nextToken();
          PopUpFootnote(sParam);
        break;

        case 6:   // Audio Visual Clip
        { sParam = st.nextToken();
          // The named applet parameter must exist and hold comma-separated fields: type, x, y,
          // width, height, two hex colours, then the class name of the clip.
          String avParms = m_Document.m_Applet.getParameter(sParam);
          StringTokenizer avTok = new StringTokenizer(avParms, ",");

          int avType = Integer.valueOf(avTok.nextToken()).intValue();
          Rectangle avRect = new Rectangle();

          avRect.x = Integer.valueOf(avTok.nextToken());
          avRect.y = Integer.valueOf(avTok.nextToken());
          avRect.width = Integer.valueOf(avTok.nextToken());
          avRect.height = Integer.valueOf(avTok.nextToken());
          int avFC = Integer.valueOf(avTok.nextToken(),16).intValue();
          int avBC = Integer.valueOf(avTok.nextToken(),16).intValue();
          Component avComp = null;

          // An unknown class name returns from the whole method, so any actions after this one in
          // the string are not run.
          Class avClass;
          try
          { avClass = Class.forName(avTok.nextToken());
          }
          catch (ClassNotFoundException ex) { return; }

          animator mDemo;
          try 
          { mDemo = (animator) avClass.newInstance();
	    // The host applet is passed as the stub, so the embedded animator's parameter and
	    // document-base lookups go through it.
	    mDemo.setStub(m_Document.m_Applet);
            mDemo.SetName(sParam);
            mDemo.reshape(avRect.x,avRect.y,avRect.width,avRect.height);
            avComp = mDemo;
            // Added under the parameter name so RemoveComp can find it again by that name.
            m_Panel.add(avComp,sParam,avRect);
            m_sAVClip = sParam;
            // init and start run only after the component is sized and in the panel, in applet
            // life-cycle order.
            mDemo.init();
            mDemo.start();
            mDemo.repaint();
          }
          catch (InstantiationException e) { }
          catch (IllegalAccessException e) { }

        }
        break;

        case 10:  // audio
          {
          // Arguments are an action code and a repeat count.
          int action = Integer.valueOf(st.nextToken()).intValue();
          int count  = Integer.valueOf(st.nextToken()).intValue();

          // Only action 0 acts; any other action code just consumes its tokens.
          if ( action == 0 )
          {
            // Whatever clip is playing is stopped first, so at most one clip plays through
            // ActiveAudio.
            if ( m_Document.m_Applet.ActiveAudio != null  )
            {
              m_Document.m_Applet.ActiveAudio.stop();
            }

            // A looping request on the clip that is already active works as a toggle: clearing
            // ActiveAudio leaves it stopped. Example: count 2 clicked twice on the same page
            // starts a loop, then stops it.
            if ( count >= 2 && m_Document.m_Applet.ActiveAudio == m_cPage.m_SndObjSelect )
            {
              m_Document.m_Applet.ActiveAudio = null;
            }
            else 
            {
              // Otherwise the page's selected sound becomes active; it may be null, and then
              // nothing plays.
              m_Document.m_Applet.ActiveAudio = m_cPage.m_SndObjSelect;
            }

            if ( m_Document.m_Applet.ActiveAudio != null )
            { 
              // Count 2 or more loops, 1 plays once, 0 or less leaves the clip stopped.
              if ( count >= 2 ) 
	      {
                m_Document.m_Applet.ActiveAudio.loop();
              }
              else if ( count == 1 )
              {
                m_Document.m_Applet.ActiveAudio.play();
              }
              else 
              {
                m_Document.m_Applet.ActiveAudio.stop();
              }
            }
          }
          
          // Consumes the clip name that follows the count, so the next pass starts at the next
          // action; the sound played comes from the page's selected sound object, not from this
          // token.
          sParam = st.nextToken();
          }
          break;
	
	// Case for Jump to Bookmark by name.
	case 11:		// JumpToBookmark
		// The name runs up to the next comma and is trimmed, so names may contain spaces; the
		// comma then stays the delimiter for later tokens.
		sParam = st.nextToken(",").trim();
			
		try
		{
			int iPageNum= 0;
			
			// Linear, case-insensitive search in which the first match wins.
			for(int iBM=0; iBM < m_Document.m_skBookmarkList.size(); iBM++)
			{ 
                          item = (Bookmark)m_Document.m_skBookmarkList.elementAt(iBM);
			  if(item.m_BookmarkName.equalsIgnoreCase(sParam))
			  {
			    iPageNum = item.m_iBookmarkPage;
			    break;
			  }
			}
			 
			// 0 serves as the not-found marker, so a bookmark whose page is 0 is reported as not
			// found.
			if(iPageNum != 0)
			{
		    	  System.out.println("Jump to Bookmark "+ "'" + sParam + "' (Page " + iPageNum + ")");
		  	  m_Document.GoToPage(iPageNum);
			}
			else
			{
		  	   System.out.println("Bookmark named "+ sParam +" NOT FOUND");
			}
		  
		} catch (NumberFormatException e)
		{
		   System.out.println("Jump to Page Exception");
		}
        break;
        
        case 12: // Button with reset SubButton
          // Reset resets only the controls of the current page.
          ClearFormText();
        break;
        case 13: // Button with send SubButton
          // Arguments are evaluated left to right, so the recipient (up to a comma) is read before
          // the subject (up to the next comma or the end). Example: "13 recipient, Subject line"
          // gives "recipient" and "Subject line" after trimming.
          ReadFormPage(st.nextToken(",").trim(), st.nextToken().trim());
          // The fields are cleared after the send attempt whether or not the mail went out.
          ClearFormText();
        break;
        
      }
    }
  }


/**
   The ClearFormText method clears all the form-editable text fields 
   for a page. It iterates over all components per canon page.
   For each component it determines the type of component class, and
   takes the appropriate action.
*/
  void ClearFormText()
  { String sComponentString;
    String sCompName = null;
    Object oComp;
    Component compObj;

    if (m_cPage == null)
      return;

    // Whitespace-separated names of the page's components, used as keys into the shared table.
    sComponentString = m_cPage.GetComponentString();
    if (sComponentString == null)
      return;

    StringTokenizer st = new StringTokenizer(sComponentString);
    while (st.hasMoreTokens())
    { sCompName = st.nextToken();

      // Names missing from the table, and entries that are not Components such as checkbox groups,
      // are skipped.
      oComp = m_Components.get(sCompName);

      if (oComp != null)
      { if (oComp instanceof Component)
        { compObj = (Component) oComp;

          if (compObj instanceof Checkbox)
          { Checkbox chkbox = (Checkbox) compObj;

            chkbox.setState(false);
          }
          else if (compObj instanceof List)
          { List lst = (List) compObj;

            // A multi-select list deselects each selected index; a single-select list deselects
            // its one selection. Choice controls are not in this chain, so they keep their
            // selection.
            if (lst.allowsMultipleSelections())
            { int js[] = lst.getSelectedIndexes();
              for (int i = 0; i < js.length; ++i)
                lst.deselect(js[i]);
            }
            else
              lst.deselect(lst.getSelectedIndex());
          }
          else if (compObj instanceof TextField)
          { TextField txt = (TextField) compObj;

            txt.setText("");
          }
          else if (compObj instanceof TextArea)
          { TextArea txtarea = (TextArea) compObj;

            txtarea.setText("");
          }
        }
      }
    }
  }

/**
   The ReadFormPage method gathers the data from the specific canon page,
    and sends it by mail.
*/
  void ReadFormPage(String MailRecipient, String MailSubject)
  { String sComponentString;
    String sCompName = null;
    Object oComp;
    String sComp;
    Component compObj;

    if (m_cPage == null)
      return;

    sComponentString = m_cPage.GetComponentString();
    if (sComponentString == null)
      return;

    // Collects "name=value " pairs in page order. Example: a text field t1 holding abc followed by
    // an ungrouped, checked box c1 gives "t1=abc c1=true ".
    sComp = new String();
    StringTokenizer st = new StringTokenizer(sComponentString);
    while (st.hasMoreTokens())
    { sCompName = st.nextToken();

      oComp = m_Components.get(sCompName);

      if (oComp != null)
      { if (oComp instanceof Component)
        { compObj = (Component) oComp;

          // Buttons and labels carry no input, so they add nothing.
          if (compObj instanceof Button)
            ;
          else if (compObj instanceof Checkbox)
          { Checkbox chkbox = (Checkbox) compObj;

            if (chkbox.getCheckboxGroup() == null) // no group: always reported
              sComp = sComp + sCompName + "=" + chkbox.getState() + " ";
            else if (chkbox.getState()) // grouped: only the selected one
              sComp = sComp + sCompName + "=" + chkbox.getState() + " ";
          }
          else if (compObj instanceof List)
          { List lst = (List) compObj;

            // A multi-select list writes its name once, then each selected item followed by a
            // space, e.g. "l1=red blue ".
            if (lst.allowsMultipleSelections())
            { String sa[] = lst.getSelectedItems();
              sComp = sComp + sCompName + "=";
              for (int i = 0; i < sa.length; ++i)
              { sComp = sComp + sa[i];
                sComp = sComp + " ";
              }
            }
            else
            { sComp = sComp + sCompName + "=";
              // With no selection getSelectedItem gives null, which the concatenation writes as
              // the text null.
              sComp = sComp + lst.getSelectedItem() + " ";
            }
          }
          else if (compObj instanceof Choice)
          { Choice choice = (Choice) compObj;

            sComp = sComp + sCompName + "=" + choice.getSelectedItem() + " ";
          }
          else if (compObj instanceof Label)
            ;
          else if (compObj instanceof TextField)
          { TextField txt = (TextField) compObj;

            sComp = sComp + sCompName + "=" + txt.getText() + " ";
          }
          else if (compObj instanceof TextArea)
          { TextArea txtarea = (TextArea) compObj;

            sComp = sComp + sCompName + "=" + txtarea.getText() + " ";
          }
        }
      }
    }

    SendOutput(sComp,MailRecipient,MailSubject);
  }

  void SendOutput(String pbuf,String mailRecipient,String mailSubject)
  { Socket s = null;
    // Standard SMTP port.
    int nPort = 25;
    String myHostName = null;
    String mailHost = null;
    int state = START;
    DataOutputStream dos;
    DataInputStream dis;

    Rectangle wRect;
    // The status box spans the parent's area when there is a parent, otherwise it is zero-sized.
    Component parent = m_Document.m_Applet.getParent();

    if (parent != null)
      wRect = parent.bounds();
    else
      wRect = new Rectangle();
    // Origin forced to 0,0 so the box covers the panel from its top-left corner.
    wRect.y = wRect.x = 0;
    TextArea TA = new TextArea("Processing Mail");
    // Registered as MailStatusBox so that each return path below can take it away with RemoveComp.
    m_Panel.add(TA,"MailStatusBox",wRect);
    // Page names take the form P followed by the current page number; setting the page makes the
    // new box appear.
    m_Panel.SetPage(new String("P" + m_Document.m_iCurrPage));

    TA.appendText("\n\nLocating Mail Host");

    try
    {  mailHost = m_Document.m_Applet.getDocumentBase().getHost();
       // The local host name is announced in HELO and used in the sender address.
       myHostName = InetAddress.getLocalHost().getHostName();

       if ( mailHost.length() == 0 )
       { RemoveComp("MailStatusBox");
         return;
       }

       s = new Socket(mailHost.toString(),nPort);
       if (s == null)
       { RemoveComp("MailStatusBox");
         return;
       }

       dos = new DataOutputStream(s.getOutputStream());
       dis = new DataInputStream(s.getInputStream());
     }
     catch (SocketException e)
     {  TA.appendText("\n\nError Locating Mail Host");
        e.printStackTrace();
        RemoveComp("MailStatusBox");
        return;
     }
     catch (IOException e)
     { TA.appendText("\n\nError Locating Mail Host");
       e.printStackTrace();
       RemoveComp("MailStatusBox");
       return;
     }

    // SMTP dialogue; a read or write error simply ends it
    try
    {  String ServerResponse = new String();

       // Each server line drives one step: gotResponse checks the code that should answer the last
       // command. Example: in START a 220 greeting sends HELO and moves to HELLO, a 250 then sends
       // MAIL FROM, and a 354 after DATA lets the body go.
       while ((ServerResponse = dis.readLine()) != null)
       { switch (state)
         { case START:
               if (gotResponse(220,ServerResponse,dis))
               { TA.appendText("\n\nContacting Mail Host");
                 // writeBytes keeps only the low eight bits of each char, so text outside Latin-1
                 // is altered.
                 dos.writeBytes("HELO " + myHostName);
                 dos.writeBytes("\r\n");
                 state = HELLO;
               }
               else
               { state = FINISHED;
                 TA.appendText("\n\nError Locating Mail Host");
               }
             break;

           case HELLO:
             if (gotResponse(250,ServerResponse,dis))
             { TA.appendText("\n\nSending Local Host Name");
               dos.writeBytes("MAIL FROM:<barista@" + myHostName + ">");
               dos.writeBytes("\r\n");
               state = MAIL;
             }
             else
             { state = FINISHED;
               TA.appendText("\n\nError Contacting Mail Host");
             }
             break;

           case MAIL:
             if (gotResponse(250,ServerResponse,dis))
             { TA.appendText("\n\nSending Receipient Name");
               // singleLine keeps a line break in the value from starting a new SMTP command.
               dos.writeBytes("RCPT TO:<" + singleLine(mailRecipient) + ">");
               dos.writeBytes("\r\n");
               state = RCPT;
             }
             else
             { state = FINISHED;
               TA.appendText("\n\nError Sending Local Host Name");
             }
             break;

           case RCPT:
             if (gotResponse(250,ServerResponse,dis))
             { TA.appendText("\n\nSending Screen Data");
               dos.writeBytes("DATA");
               dos.writeBytes("\r\n");
               state = DATA;
             }
             else
             { state = FINISHED;
               TA.appendText("\n\nError Sending Receipient Name");
             }
             break;

           case DATA:
             if (gotResponse(354,ServerResponse,dis))
             { TA.appendText("\n\nSending Subject Data");
               // Subject header, then an empty line that separates the headers from the body.
               dos.writeBytes("Subject: " + singleLine(mailSubject));
               dos.writeBytes("\r\n");
               dos.writeBytes("");
               dos.writeBytes("\r\n");
               // The dot-stuffed body, a line end, then a line holding a lone dot ends the DATA
               // section.
               dos.writeBytes(stuffDots(pbuf));
               dos.writeBytes("\r\n");

               dos.writeBytes(".");
               dos.writeBytes("\r\n");
               state = TEXT;
             }
             else
             { state = FINISHED;
               TA.appendText("\n\nError Sending Screen Data");
             }
             break;

           case TEXT:
             if (gotResponse(250,ServerResponse,dis))
             { TA.appendText("\n\nEnding Send Request");
               dos.writeBytes("QUIT");
               dos.writeBytes("\r\n");
               printString(225,">>>QUIT");
               state = QUIT;
             }
             else
             { state = FINISHED;
               TA.appendText("\n\nError Sending Subject Data");
             }
             break;

           // Any line after QUIT ends the dialogue.
           case QUIT:
             state = FINISHED;
             break;

           case FINISHED:
             break;

           default:
             break;
         }

         // Leaves the loop both after QUIT and after any step that got an unexpected reply.
         if (state == FINISHED)
           break;
       }
     }
     catch (IOException e) { }

     // s is not null here, since each path that fails to open the socket returns earlier.
     shutdown(s);

     RemoveComp("MailStatusBox");
     // Redraws the current page once the status box is gone.
     m_Panel.ReDrawPage(new String("P" + m_Document.m_iCurrPage));
   }


   /**
    * Compares the three-digit code at the start of the reply with a; a code that is not a number
    * gives false.
    */
   boolean gotResponse(int a,String s,DataInputStream dis)
   { try
     { String ss = s.trim();       // make sure there's no leading white space
       int rc = Integer.valueOf(ss.substring(0,3)).intValue();
       // The untrimmed line is checked for continuation: a '-' after the code means more lines
       // follow, e.g. "250-first" then "250 last"; those are read and dropped so the caller's next
       // readLine gets the next reply, while the code compared is the one from the first line.
       ss = s;

       // skip continuation lines of a multi-line reply
       while(ss != null && ss.length() > 3 && ss.charAt(3) == '-')
         ss = dis.readLine();

       return rc == a ? true : false;
     }
     catch (NumberFormatException e) { }
     catch (IOException e) { }

     return false;
   }

   void printString(int aValue,String msg)
   {
   }

   // Keeps a value on one SMTP line.
   private static String singleLine(String text)
   { if (text == null)
       return "";
     // Null becomes the empty string, and each CR or LF becomes a space, e.g. "a\r\nb" becomes "a
     // b".
     return text.replace('\r',' ').replace('\n',' ');
   }

   // Doubles a leading '.' on every line so message text cannot end DATA early.
   private static String stuffDots(String text)
   { if (text == null)
       return "";
     // Example: "x\n.y" becomes "x\n..y"; a dot at the very start is doubled as well, since
     // lineStart begins true.
     StringBuffer sb = new StringBuffer(text.length() + 8);
     boolean lineStart = true;
     for (int i = 0; i < text.length(); ++i)
     { char c = text.charAt(i);
       if (lineStart && c == '.')
         sb.append('.');
       sb.append(c);
       // Only a char right after CR or LF counts as a line start; in CRLF the LF keeps lineStart
       // true for the next char.
       lineStart = (c == '\r' || c == '\n');
     }
     return sb.toString();
   }

   /**
    * Close errors are ignored; the socket passed in must not be null.
    */
   void shutdown(Socket asocket)
   {  try    { asocket.close(); }
      catch  (IOException ioe) {    }
   }


/**
   PopUpFootnote takes information from the applet's parameters and 
   creates a popup note to display on the screen. The information
   contained within the appelet's parameter includes the window
   and text format information.
   @param sParam   is the key in the parameter list which holds the
                   popup footnote's data
*/
  public void PopUpFootnote(String sParam)
  { String sAppletParms = m_Document.m_Applet.getParameter(sParam);
    StringTokenizer st = null;
    Color cbgColor,cfgColor;

    // A missing parameter shows nothing and leaves any earlier popup open.
    if (sAppletParms != null)
    { st = new StringTokenizer(sAppletParms);
      // Whitespace-separated fields: left, top, width, height, foreground and background colours
      // in hex, font name, bold flag, italic flag, point size, then the name of a further
      // parameter holding the text.
      int nLeft = Integer.valueOf(st.nextToken()).intValue();
      int nTop = Integer.valueOf(st.nextToken()).intValue();
      int nWid = Integer.valueOf(st.nextToken()).intValue();
      int nHyt = Integer.valueOf(st.nextToken()).intValue();
      cfgColor = new Color(Integer.valueOf(st.nextToken(),16).intValue());
      cbgColor = new Color(Integer.valueOf(st.nextToken(),16).intValue());
      String sFontType = st.nextToken();
      // A flag of 1 sets the style; bold 1 and italic 1 together give Font.BOLD | Font.ITALIC.
      int nFontStyle = Integer.valueOf(st.nextToken()).intValue() == 1 ? Font.BOLD: 0;
      if (Integer.valueOf(st.nextToken()).intValue() == 1)
        nFontStyle |= Font.ITALIC;
      int nPtSize = Integer.valueOf(st.nextToken()).intValue();
      // The text is looked up as a separate applet parameter, so it may contain spaces that these
      // whitespace-separated fields cannot.
      String sText = st.nextToken();

      // Dispose of any earlier popup before showing a new one.
      if ( m_Document.m_PopUp != null )
        m_Document.m_PopUp.dispose();

      // Only one popup is kept in the document at a time.
      m_Document.m_PopUp = new Note(m_Document.m_Applet.getParameter(sText),nLeft,nTop,nWid,nHyt,
                                cfgColor,cbgColor,new Font(sFontType,nFontStyle,nPtSize));

      m_Document.m_PopUp.show();
    }
  }


/**
   ShowComponent operates on a specific Vision Panel computed component name, such
    as 'o10'. The component's visibility is then correspondingly changed.
*/
  public void ShowComponent(String compName, boolean onOff)
  { Component comp;

    // The panel resolves the name; an unknown name leaves everything unchanged.
    comp = m_Panel.GetComponent(compName);
    if (comp == null)
      return;

    // Embedded applets are started when shown and stopped before hiding, so a hidden applet stops
    // its work.
    if (comp instanceof Applet)
      if (onOff)
      { comp.show();
        ((Applet) comp).start();
      }
      else
      { ((Applet) comp).stop();
        comp.hide();
      }
    else if (onOff)
      comp.show();
    else
      comp.hide();
  }



/**
   LoadComponent takes a Canon component (button, label, hyperlink, etc) and creates
    an applet interface component and stuffs it with a string name in the hashtable
    list.
   @param CompName   name of the component to be created
   @param CompText   the text descripting the component being created
*/
  public Component LoadComponent(String CompName, String CompText)
  { StringTokenizer st;
    Rectangle rect;
    int nCompType;
    Component comp = null;
    // White, used as the background of text fields, lists and text areas.
    int nBGColor = Integer.valueOf("FFFFFF",16).intValue();

    // A null description returns null without adding anything.
    if (CompText != null)
    { st = new StringTokenizer(CompText,",");

      // Every description starts with type, x, y, width, height and two hex colours, then the
      // fields of its type, all comma-separated.
      nCompType = Integer.valueOf(st.nextToken()).intValue();
      rect = new Rectangle();
      rect.x = Integer.valueOf(st.nextToken()).intValue();
      rect.y = Integer.valueOf(st.nextToken()).intValue();
      rect.width = Integer.valueOf(st.nextToken()).intValue();
      rect.height = Integer.valueOf(st.nextToken()).intValue();
      Integer.valueOf(st.nextToken(),16); // foreground colour, not used
      Integer.valueOf(st.nextToken(),16); // background colour, not used

      switch(nCompType)
      { case 1:
          comp = new Label(st.nextToken());
          m_Panel.add(comp,CompName,rect);
          break;

        case 2:
         { String sTemp = new String(st.nextToken());
           ActionButton abtn;

           // The button's action string comes from the parameter named by the component name
           // followed by A, e.g. o10A for o10.
           String sParm = m_Document.m_Applet.getParameter(CompName + "A");
           abtn = new ActionButton(sTemp,sParm);
           comp = abtn;
           // parse Parameter to get sounds if any
           if (sParm != null)
           { StringTokenizer st1 = new StringTokenizer(sParm);
             // When the action is audio (type 10), the clip named after the action and count is
             // loaded into the button.
             int nSndType = Integer.valueOf(st1.nextToken()).intValue();
             if (nSndType == 10) // audio
             { st1.nextToken(); // Action (typ 0-play 1-record 2-free)
               st1.nextToken(); // Count. If Typ=0 - do a loop, set to 0
               // The clip name runs to a '?' or the end and is trimmed; it is resolved against the
               // document base, inside the page directory when one is set, e.g. directory pages
               // and name a.au give pages/a.au.
               String sParam = st1.nextToken("?").trim();
               if (sParam != null)
               { if (m_Document.m_PageDirName != null)
                   abtn.m_sndObj = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(),
                                     m_Document.m_PageDirName + "/" + sParam);
                 else
                   abtn.m_sndObj = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(),sParam);
               }
             }
           }
           m_Panel.add(comp,CompName,rect);
         }
         break;

        case 3:
         { TextField txt;
           // The initial text is optional.
           if (st.hasMoreTokens())
             txt = new TextField(st.nextToken());
           else
             txt = new TextField();
           txt.setBackground(new Color(nBGColor));
           comp = txt;
           m_Panel.add(comp,CompName,rect);
         }
         break;

        case 4:
        { boolean blState = Integer.valueOf(st.nextToken()).intValue() == 0 ? false : true;
          Checkbox chkbox = new Checkbox(st.nextToken());
          comp = chkbox;
          chkbox.setState(blState);
          m_Panel.add(comp,CompName,rect);
        }
        break;

       case 5:
        { int nState = Integer.valueOf(st.nextToken()).intValue();
          boolean blState = nState == 0 ? false : true;
          // Fields are state, group name and label. The group is stored in the shared table under
          // its name, so the first radio button of a group creates it and later ones join it.
          String sGroupName = st.nextToken();
          Checkbox chkbox = new Checkbox(st.nextToken());
          comp = chkbox;
          // construct checkboxgroup and use for creation of checkboxes
          Object oCBG;
          CheckboxGroup cbg;
          if ((oCBG = VPanel.m_Components.get(sGroupName)) == null)
          { cbg = new CheckboxGroup();
            VPanel.m_Components.put(sGroupName, cbg);
          }
          else
            cbg = (CheckboxGroup) oCBG;

          chkbox.setCheckboxGroup(cbg);
          chkbox.setState(blState);
          // Only a state of exactly 1 makes this button the group's current one; other non-zero
          // values set just its own state.
          if (nState == 1)
            cbg.setCurrent(chkbox);
          m_Panel.add(comp,CompName,rect);
        }
        break;

        case 6:
         { int nSel = Integer.valueOf(st.nextToken()).intValue();
           Choice choice = new Choice();
           comp = choice;
           while (st.hasMoreTokens())
           choice.addItem(st.nextToken());
           choice.select(nSel);
           m_Panel.add(comp,CompName,rect);
         }
         break;

         case 7:                  // lists
         { int nRows = Integer.valueOf(st.nextToken()).intValue();
           int nMSel = Integer.valueOf(st.nextToken()).intValue();
           int nSel = Integer.valueOf(st.nextToken()).intValue();
           List lst = new List(nRows,nMSel == 1);
           lst.setBackground(new Color(nBGColor));
           comp = lst;
           while (st.hasMoreTokens())
             lst.addItem(st.nextToken());
           lst.select(nSel);
           m_Panel.add(comp,CompName,rect);
         }
         break;

         case 8:
         { int nRows = Integer.valueOf(st.nextToken()).intValue();
           int nCols = Integer.valueOf(st.nextToken()).intValue();
           TextArea txtarea;
           if (st.hasMoreTokens())
             txtarea = new TextArea(st.nextToken(),nRows,nCols);
           else
             txtarea = new TextArea(nRows,nCols);
           txtarea.setBackground(new Color(nBGColor));
           comp = txtarea;
           m_Panel.add(comp,CompName,rect);
         }
         break;

         case 10: // Image Button
        { String sType = st.nextToken();
          String regImageName = null;
          String overImageName = null;
          String highImageName = null;
          String disImageName = null;

          if ( st.hasMoreTokens( ) )
            regImageName = st.nextToken();

          if ( st.hasMoreTokens( ) )
            overImageName = st.nextToken();

          if ( st.hasMoreTokens( ) )
            highImageName = st.nextToken();

          if ( st.hasMoreTokens( ) )
            disImageName = st.nextToken();
          String sParm = m_Document.m_Applet.getParameter(CompName + "A");

          ImageBtn ibtn = new ImageBtn(sParm,sType,regImageName,overImageName,
                                       highImageName,disImageName,m_Document.m_Applet);

          comp = ibtn;
          // parse Parameter to get sounds if any
          if (sParm != null)
          { StringTokenizer st1 = new StringTokenizer(sParm);
            // Same audio preload as for ActionButton: type 10 loads the named clip into the
            // button.
            int nSndType = Integer.valueOf(st1.nextToken()).intValue();
            if (nSndType == 10) // audio
             { st1.nextToken(); // Action (typ 0-play 1-record 2-free)
               st1.nextToken(); // Count. If Typ=0 - do a loop, set to 0
               String sParam = st1.nextToken("?").trim();
               if (sParam != null)
               { if (m_Document.m_PageDirName != null)
                   ibtn.m_sndObj = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(),
                                     m_Document.m_PageDirName + "/" + sParam);
                 else
                   ibtn.m_sndObj = m_Document.m_Applet.getAudioClip(m_Document.m_Applet.getDocumentBase(),sParam);
               }
            }
          }
          m_Panel.add(comp,CompName,rect);
        }
        break;
 
        // The class name follows; an unknown class returns null at once without adding anything.
        case 11: // misc-animation
        { Class avClass;
          
          try
          { avClass = Class.forName(st.nextToken());
          }
          catch (ClassNotFoundException ex) { return null; }
          
          animator mDemo;
          
          try
          { mDemo = (animator) avClass.newInstance();
            // The host applet is the stub, and the animator is sized and added before its init and
            // start run.
            mDemo.setStub(m_Document.m_Applet);
            mDemo.SetName(CompName);
            mDemo.reshape(rect.x,rect.y,rect.width,rect.height);
            m_Panel.add(mDemo,CompName,rect);
            mDemo.init();
            mDemo.start();
            mDemo.repaint();
          }
          catch (InstantiationException e) { }
          catch (IllegalAccessException e) { }
        }
        break;
        
        // Same steps as case 11, but the class must extend GIFAnimator.
        case 12: // GIF animation
 { 
  Class avClass;
  
  try { avClass = Class.forName(st.nextToken());
    }
  catch (ClassNotFoundException ex) { return null; }
  
  GIFAnimator mDemo;
  
  try {
   mDemo = (GIFAnimator) avClass.newInstance();
   mDemo.setStub(m_Document.m_Applet);
   mDemo.SetName(CompName);
   mDemo.reshape(rect.x,rect.y,rect.width,rect.height);
   m_Panel.add(mDemo,CompName,rect);
   mDemo.init();
   mDemo.start();
   mDemo.repaint();
   }
  catch (InstantiationException e) { }
  catch (IllegalAccessException e) { }
}
break;
        
      }
    }
    return comp;
  }

/**
   The RemoveComp method takes a given component name, and removes it
    from the list of components in the hashtable list, and to do so,
    finds the hashtable item. It then removes the associated Component
    from the panel.
    @param CompName   name of the component to be removed
*/
  void RemoveComp(String CompName)
  { Object oComp;
    Component compObj;
    oComp = null;

    // Unknown names return quietly.
    if ((oComp = VPanel.m_Components.get(CompName)) == null)
      return;

    // Entries that are not Components, such as checkbox groups, stay in the table.
    if (oComp instanceof Component)
    { compObj = (Component) oComp;
      // Stop and destroy the component if it is an applet
      if (compObj instanceof Applet)
      { Applet applet = (Applet) compObj;
        // Applets are stopped and then destroyed before removal, the reverse of their start-up.
        applet.stop();
        applet.destroy();
      }
      VPanel.m_Components.remove(CompName);
      m_Panel.remove(compObj);
    }
  }

/**
   The RemoveComponents method removes all the components from the
    list of components in the hashtable list, from the currently
    loaded page. This method performs a sequential list search of the
    components list, and removes the Component lists of applets.
*/
  void RemoveComponents()
  { String sComponentString;
    String sCompName;

    // Refreshed so the names come from the page the panel now shows.
    m_cPage = m_Panel.m_cPage;
    if (VPanel.m_Components == null || m_cPage == null)
      return;
    // The clip is removed first; m_sAVClip is not reset, so a later call looks up the same name
    // again and returns quietly once it is gone.
    if (m_sAVClip != null)
      RemoveComp(m_sAVClip);

    sComponentString = m_cPage.GetComponentString();
    if (sComponentString == null)
      return;

    StringTokenizer st = new StringTokenizer(sComponentString);
    while (st.hasMoreTokens())
    { sCompName = st.nextToken();
      // Each name on the page goes through RemoveComp, which skips names already removed.
      RemoveComp(sCompName);
    }
  }

}
