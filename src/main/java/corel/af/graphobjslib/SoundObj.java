package corel.af.graphobjslib;

import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Component;
import java.util.StringTokenizer;

import unnamed.ZStorage;

/**
 * A sound reference read from an applet parameter, with its type and trigger action.
 */
public class SoundObj
{
    /* these are the sound types that are possible */
    public static final int     SND_AU   = 0;
    public static final int     SND_WAV  = 1;
    public static final int     SND_MID  = 2;
    public static final int     SND_AVI  = 3;

    /* this flags defines the trigger event where in the sound object would be played */
    public static final int     SND_STOP = 0;
    public static final int     SND_PLAY = 1;
    public static final int     SND_LOOP = 2;
    
    /* data members */
    public     String           m_strSound;
    public     AudioClip        m_sndObj;
    public     int              m_nActionType;
    public     int              m_nSoundType;
    public     Component        m_View;
        
    /* constructors */
    public SoundObj()
    {
        
    }
    
    /**
     * A null sound throws NullPointerException from the String copy.
     */
    public SoundObj(String sound)
    {
        /* copy the sound name */
        m_strSound = new String(sound);
    }
    
    /* get the sound type and action details */
    public boolean Read(AppletStub stub, String name)
    {
        String sound_spec = stub.getParameter(name);            
        
        /* yes: parse sound type, action type and sound name */
        if (sound_spec != null)
        {                                   
            StringTokenizer str_token = new StringTokenizer(sound_spec);
            
            m_nSoundType = Integer.valueOf(str_token.nextToken()).intValue();            
            m_nActionType = Integer.valueOf(str_token.nextToken()).intValue();
            
            m_strSound         = str_token.nextToken("?").trim();
        }
        return(true);
    }

    /* this function would stor the data for the sound object in the storage */
    public void Store(ZStorage storage, String obj_name)
    {
        /* store data */
        storage.put(obj_name,this);
    }

    /* get audio clip related functions */
    public   AudioClip  GetAudioClip()
    {
        return(m_sndObj);
    }    
}
