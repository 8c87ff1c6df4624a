package unnamed;

import java.applet.AudioClip;
import java.awt.Button;
import java.util.StringTokenizer;

public class ActionButton extends Button{
   
   public String m_strLink;
   public AudioClip m_sndObj;   // For sound buttons.
   public int m_nLinkType;
   
   public ActionButton() {}
   
   public ActionButton(String sLabel, String sLinkDetails) {
       super(sLabel);
       if (sLinkDetails!=null) {
           m_strLink = new String(sLinkDetails);

           // The link type is the first token in the link
           StringTokenizer st = new StringTokenizer(m_strLink);    
           // The first token must be an integer, or Integer.valueOf throws NumberFormatException;
           // a blank link makes nextToken throw.
           m_nLinkType = (Integer.valueOf(st.nextToken())).intValue();
       }
   }
}
