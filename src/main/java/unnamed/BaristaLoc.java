/*
 * Holds every user-visible string in public fields that a subclass can override. Barista loads a
 * subclass named "Barista" plus a language code and calls Initialize on it. ReplaceWithString puts
 * a value in place of the first character-128 marker, and ReplaceWithChar swaps every marker for
 * one character.
 */
package unnamed;

// Contains the user-visible strings. Localized versions are classes named
// "Barista" + language code, loaded in Barista.init. Character 128 marks
// the place where a value is substituted.
public class BaristaLoc 
{
   /**
    * Barista fills the marker with its build number to make the version status text.
    */
   public String m_StringBaristaVersion = "Corel Barista Version " + '\u0080';
   
   public String m_StringInitializingFonts = "Initializing Fonts...";
   
   public String m_StringLoadingObjects = "Loading Objects for Page " + '\u0080';
   
   public String m_StringPreparingObjects = "Preparing Objects for Page " + '\u0080';
    
   public String m_StringLoadingImages = "Loading Image(s) for Page " + '\u0080';
      
   public String m_StringAutoScrollStopped = "Automatic Scrolling Stopped";

   public String m_StringSpaceEllipsesSpace = " ... ";
   
   public String IdCorelTip = "Go to the Corel Barista Home Page";
   public String IdTransitionTip = "Create a slide show";
   public String IdStopTip = "Stop the current slide show";
   public String IdStartTip = "Start the slide show";
	public String IdBarHelpTip = "Corel Barista Help";
	public String IdBarAboutTip = "About Corel Barista";
	public String IdPViewTip = "Go to the previous view";
	public String IdFirstPageTip = "Go to the first page";
	public String IdLastPageTip = "Go to the last page";
	public String IdPrevPageTip = "Display the previous page";
	public String IdNextPageTip = "Display the next page";
	public String IdFindTip = "Find text";
	public String IdMinimizeTip = "Minimize the Toolbar";
	public String IdCopyTip = "Copy the selection to the Clipboard";
	public String IdPrintTip = "Output document to PostScript printer file";              
   
   
   /**
    * Only the first marker is replaced. "Loading Image(s) for Page " plus the marker, filled with
    * "3", becomes "Loading Image(s) for Page 3".
    */
   public static final String ReplaceWithString(/*constant*/ String StringIn, /*constant*/ String StringFillIn)
   {
      // A null StringIn is reported on standard output, and then indexOf throws
      // NullPointerException.
      if  (StringIn == null)
         System.out.println("null StringIn in BaristaLoc.ReplaceWithString");

      int iIndex = StringIn.indexOf((char)128);   // Only replacement character which can be found in StringIn
      
      if  (iIndex != -1)
      {
         String StringOut = StringIn.substring(0, iIndex);
         StringOut += StringFillIn;
         
         // Skips the single marker character and keeps the rest of the text unchanged.
         StringOut += StringIn.substring(iIndex + 1);
         
         return StringOut;
      }
      else
         return StringIn;  // No replacement done
   }

   public static final String ReplaceWithChar(String StringIn, char chChar)
   {
      // Unlike ReplaceWithString, this replaces every marker.
      return StringIn.replace((char)128, chChar);
   }

    /**
     * Barista calls this right after creating the instance; the base class does nothing.
     */
    public void Initialize()
    {
        // No local initialization necessary
    }
}
