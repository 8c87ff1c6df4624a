package norbevo;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.net.URL;

/**
* This applet, animator, plays animations stored in the
* MOVE file format.
*/

public class animator extends Applet implements Runnable {

	public void init() {
	    // Called when the applet is first loaded
	    // Not used for this applet
	}

	public void SetName(String s) {
	    m_stName=s;
	}

	public void run() {
	
	    // This is where all the action is: the heart, the soul,
        // the... well, you get the idea.
           
        // Time-keeping methods and variables:
	    // ----------------------------------
	    // tm represents frame timing of last repainted frame
	    tm=System.currentTimeMillis();
	    // systime records the time of the latest pass of the loop.
	    while (dying==false) {
	        gcMemory.drawImage(imgBackground,0,0,this);
	        if (progressive==false && done_loading_file==false) {
	            gcMemory.drawString(load_message_string,load_message_position,dyApplet/2-gcMemory.getFontMetrics().getHeight());
	            // Scrolls the loading message 4 pixels left per pass. tm follows the clock so
	            // timing starts fresh once loading ends.
	            load_message_position-=4;
                tm=System.currentTimeMillis();
            }

            // Draw frames, update times if appropriate
            else {
                int old_frame=current_frame;
        	    doFrames();
	            // While an effect runs, doFrames steps current_frame back by one, so the increment
	            // below leaves playback on the same frame. If the frame is unchanged, no effect is
	            // pending, and the next frame's prop scan starts again from prop 0.
	            if (old_frame==current_frame)
	                lastrendprop=0;
	            // On frame 0 the step back is clamped, so the frame does not move. The scan is
	            // restarted from prop 0 here as well.
	            if (fxonfirst==true) {
	                lastrendprop=0;
	                fxonfirst=false;
	            }
	        }
	                                    
            // Get off the graphics and onto the screen.
            Graphics g;
	        g=getGraphics();
	        g.clipRect(0,0,size().width,size().height);
            paint(g);
            g.dispose();
	    
	        // Frames advance only when unpaused and when either progressive playback is on or the
	        // file has fully loaded.
	        if (paused==false && (progressive==true || done_loading_file==true)) {
	            // Move to the next frame
    	        current_frame++;
	            // Take care of repeats and endings
	            if (current_frame==file_totalframes && file_repeat==true) {
	                // On repeat, visibility is recomputed because props entered or exited during
	                // the last loop.
	                current_frame=0;
	                reset_prop_visibility();
	            }
	            else if (current_frame==file_totalframes) {
	                // Without repeat, playback holds on the last frame, stops every sound and
	                // pauses.
	                current_frame=file_totalframes-1;
	                stopallsounds();
	                paused=true;
	            }
	        }
	        
	        // Do anything needed with cues during this frame
	        for (int i=0; i < file_totalcues; i++) {
	            // Cue frame numbers are one-based, hence current_frame+1. A cue is active on
	            // frames enter_on through exit_on inclusive.
	            if (current_frame+1 >= file_cue_enter_on[i] && current_frame+1 <= file_cue_exit_on[i]) {
	                if (file_cue_condition[i]==0 && ((progressive==false && done_loading_file==true) || progressive==true))
                        doCueActions(i);
	                    
     	            else if (file_cue_condition[i]==1) {
        	            if (file_cue_type[i]==0) {
	                        // wait so many seconds, starting on frame i
	                        if (current_frame+1==file_cue_enter_on[i] && ((progressive==false && done_loading_file==true) || progressive==true)) {
	                            long tm;
	                            tm=System.currentTimeMillis();
	                            while (System.currentTimeMillis()-tm < file_cue_type_extra[i]) ;
	                            doCueActions(i);
                            }
	                    }
	                    else if (file_cue_type[i]==1) {
	                        // wait for user to click on a hot object of type w, starting on frame i
	                        if (current_frame+1==file_cue_enter_on[i] && ((progressive==false && done_loading_file==true) || progressive==true)) {
	                            // The extra value picks the hot object. 0 means a click anywhere,
	                            // 1 to file_totalprops means prop extra-1, and anything higher
	                            // means actor extra-1-file_totalprops. For example, with 5 props,
	                            // 3 selects prop 2 and 7 selects actor 1.
	                            if (file_cue_type_extra[i]==0) {
	                                whaton=0;
	                                whattype=0;
	                            }
	                            else if (file_cue_type_extra[i] > 0 && file_cue_type_extra[i] <= file_totalprops) {
	                                whaton=file_cue_type_extra[i]-1;
	                                whattype=1;
    	                        }
	                            else {
	                                whaton=file_cue_type_extra[i]-1-(file_totalprops);
	                                whattype=2;
	                            }
                                mouse_wait=true;
	                            whatcue=i;
	                            stopallsounds();
	                            paused=true;
	                            if (done_loading_file==false)
	                                current_frame--;
	                        }
	                    }
    	            }
	                else if (file_cue_condition[i]==2) {
    	                if (file_cue_type[i]==0) {
	                        // on entry to cels (n:m), ignore cue for so many seconds afterward
	                        if (file_cue_starttime[i]==-1 && current_frame+1==file_cue_enter_on[i]) {
	                            // A start time of -1 means the timer is not armed. It arms on the
	                            // entry frame, fires once the given milliseconds have passed while
	                            // still inside the cue's frames, and then disarms so it can arm
	                            // again.
	                            file_cue_starttime[i]=System.currentTimeMillis();
                            }
	                        else if (file_cue_starttime[i] != -1 && (current_frame+1>=file_cue_enter_on[i] && current_frame+1<=file_cue_exit_on[i])) {
	                            if (System.currentTimeMillis()-file_cue_starttime[i] > file_cue_type_extra[i]) {
	                                file_cue_starttime[i]=-1;
	                                doCueActions(i);
	                            }
	                        }
	                    }
	                    else if (file_cue_type[i]==1) {
	                        // after mouse click on a hot object, ignore cue
	                        if (file_cue_type_extra[i]==0) {
	                            whaton=0;
    	                        whattype=0;
	                        }
	                        else if (file_cue_type_extra[i] > 0 && file_cue_type_extra[i] <= file_totalprops) {
	                            whaton=file_cue_type_extra[i]-1;
                        	    whattype=1;
    	                    }
	                        else {
    	                        whaton=file_cue_type_extra[i]-1-(file_totalprops);
	                            whattype=2;
	                        }
	                        mouse_grab=true;
	                    }
    	            }
	            }
	        }

            // Time Keeping
            systime=System.currentTimeMillis();
            // Each pass sleeps for the full delay after drawing, so the real frame period is delay
            // plus the time spent rendering.
            try { Thread.sleep(delay); }
                catch (InterruptedException e){ }
            tm=tm+delay;
            if (paused==false) {
                repaint();
            }
	    }
	}

	public String getAppletInfo() {
    	return "CorelWEB.MOVE" + " " +
    	MajorVersion + "." + MinorVersion + " - " +
    	"Copyright 1996, Example Studio";
    }
	
	public String getParameter(String key) {
    	// The NAME key always returns the fixed applet name, whatever the page supplies.
    	if (key.toUpperCase().equals("NAME")) {
	        return AppletName;
        }
	    else {
            return super.getParameter(key);
        }
    }
    
    private void doFrames() {
    // Render the current frame into the offscreen buffers.
        int i;

        while (frame_drawable[current_frame]==false && done_loading_file==false) ;

        // Go through looking for properties whose effect might be ready for lastrendprop
        if (rendering_prop_way==NONE) {
            // Scanning resumes after the last prop whose effect was started. Several props with
            // effects on the same frame therefore play one after another, one per pass, rather
            // than the first one repeating.
            i=lastrendprop;
            while (i < file_totalprops) {
                // Found one!
                if (file_prop_enteron[i]==current_frame+1) {
                    prop_visible[i]=true;
                    if (prop_effect_rendered[i][ENTER]==true) {
                        rendering_prop=i;
                        rendering_prop_way=ENTER;
                        lastrendprop=i+1;
                        break;
                    }
                    else
                        rendering_prop_way=NONE;
                }
                else if (file_prop_exiton[i]==current_frame+1 || (file_prop_enteron[i]==current_frame && file_prop_exiton[i]==current_frame)) { // Allows a prop to simply flash for one frame
                    prop_visible[i]=false;
                    if (prop_effect_rendered[i][EXIT]==true) {
                        rendering_prop=i;
                        rendering_prop_way=EXIT;
                        lastrendprop=i+1;
                        break;
                    }
                    else
                        rendering_prop_way=NONE;
                }
                i++;
            }
        }

        // If there is an effect going on, we want to make sure current_frame
        // stays put.
        if (rendering_prop_way != NONE && paused==false) {
            // Holds the current frame while the effect renders. The increment in run cancels this
            // decrement.
            current_frame--;
            if (current_frame < 0) {
                current_frame=0;
                fxonfirst=true;
            }
        }

        // Contruct any props that have changed
        for (i=0; i < file_totalprops; i++) {
            // An image is rebuilt only when the loader has delivered a newer pass than the one
            // drawn, and only once more than one pass has loaded.
            if (prop_visible[i]==true && prop_pass_drawn[i] < prop_pass_loaded[i] && prop_pass_loaded[i] > 1) {
                prop_image[i]=createImage(new MemoryImageSource(file_prop_celwidth[i],file_prop_celheight[i],cm,prop_data[i],0,file_prop_celwidth[i]));
                prop_pass_drawn[i]=prop_pass_loaded[i];
            }
        }
                        
        // Construct any actors that have changed
        int which;
        for (i=0; i < file_totalactors; i++) {
            // Do we have an actor on screen?
            which=file_actor_whichcel[i][current_frame];
            if (which != -1) {
                if (actor_pass_drawn[i][which] < actor_pass_loaded[i][which] && actor_pass_loaded[i][which] > 1) {
                    actor_image[i][which]=createImage(new MemoryImageSource(file_actor_celwidth[i][which],file_actor_celheight[i][which],cm,actor_data[i][which],0,file_actor_celwidth[i][which]));
                    actor_pass_drawn[i][which]=actor_pass_loaded[i][which];
                }
            }
        }
                        
        // See what we can draw in the background (do images on bottom)
        boolean didback;
        int j,k;
        didback=false;

        if (file_prop_background != -1) {
            // If the background prop is ready, draw it on the background
            if (prop_pass_drawn[file_prop_background]<=7 && prop_pass_drawn[file_prop_background]>0) {
                // If background is checked (no idea why it wouldn't be) tile it
                if (file_prop_checked[file_prop_background]==true) {
                    // Tiles the background by its cel size. The cel width and height must be above
                    // zero for these loops to advance.
                    for (j=0; j < dyApplet; j+=file_prop_celheight[file_prop_background]) {
                        for (k=0; k < dxApplet; k+=file_prop_celwidth[file_prop_background]) {
                            gcBackground.drawImage(prop_image[file_prop_background],k,j,null);
                        }
                    }
                }
                // Update pass drawn count for background prop if complete
                if (prop_pass_drawn[file_prop_background]==7) {
                    prop_pass_drawn[file_prop_background]++;
                }
                didback=true;
            }
        }

        // Draw the remaining static props on the background
        i=0;
        while (i < file_totalprops) {
            if (prop_static[i]==true) {
                // When the background was just redrawn, static props are redrawn too, even past
                // pass 8, so the tiling does not cover them.
                if ((prop_pass_drawn[i]<=7 || didback==true) && prop_pass_drawn[i]>0) {
                    if (i != file_prop_background && file_prop_checked[i]==true) {
                        gcBackground.drawImage(prop_image[i],file_prop_x[i],file_prop_y[i],null);
                    }
                    // If this prop is done, increase pass_drawn_prop
                    // so it won't redraw.
                    if (prop_pass_drawn[i]==7) {
                        prop_pass_drawn[i]++;
                    }
                }
            }
            i++;
        }

        // Any other props can be drawn...
        // Draw the remaining props
        i=0;
        while (i < file_totalprops) {
            if (prop_static[i]==false) {
                // If we're in the middle of drawing a prop, draw
                // from the limited offscreen space reserved for it
                if (rendering_prop==i && rendering_prop_way<NONE) {
                    if (Effect[i][rendering_prop_way].renderRest(gcMemory)==false)
                        rendering_prop_way=NONE;
                }
            
                // else, draw it on the screen
                else {
                    // Be sure to draw it in the correct way
                    if (prop_visible[i]==true && (!(rendering_prop==i && rendering_prop_way<NONE))) {
                        // If it is supposed to be on the front surface, draw it there.
                        if (i != file_prop_background && file_prop_checked[i]==true) {
                            gcMemory.drawImage(prop_image[i],file_prop_x[i],file_prop_y[i],null);
                        }
                    }
                }
            }
        i++;
        }

        // Draw Actors, Cel by Cel
        for (i=0; i < file_totalactors; i++) {
            // Do we have an actor on screen?
            which=file_actor_whichcel[i][current_frame];
            if (which != -1) {
            // Any exception while drawing an actor is ignored so one actor cannot stop the rest of
            // the frame.
            try {
                gcMemory.drawImage(actor_image[i][which],file_actor_x[i][current_frame],file_actor_y[i][current_frame],null);
            } catch(Exception e) {}
            }
        }
                        
         // Manipulate Sounds
        for (i=0; i < file_totalsounds; i++) {
            if (file_sound_starton[i]==current_frame) {
                if (file_sound_repeat[i]==true)
                    sound_clip[i].loop();
                else
                    sound_clip[i].play();
            }
            else if (file_sound_stopby[i]==current_frame || current_frame==file_totalframes) {
                sound_clip[i].stop();
            }
        }
    }
        
    public void paint(Graphics g) {
    // Actually draw to the screen (for flicker-free drawing)
        g.drawImage(imgMemory,0,0,this);
    }

    public boolean mouseDown(Event e, int x, int y) {
        int i;
        int which;

        if ((mouse_wait==true && paused==true) || mouse_grab==true) {
            if (whattype==0)
		        prepCue();
            else if (whattype==1) {
                // The strict comparisons exclude the object's edge pixels from the hit area.
                if (x > file_prop_x[whaton] && y > file_prop_y[whaton] && x < file_prop_x[whaton]+file_prop_celwidth[whaton] && y < file_prop_y[whaton]+file_prop_celheight[whaton])
                    prepCue();
            }
            else if (whattype==2) {
                which=file_actor_whichcel[whaton][current_frame];
                if (which != -1 && x > file_actor_x[whaton][current_frame] && y > file_actor_y[whaton][current_frame] && x < file_actor_x[whaton][current_frame]+file_actor_celwidth[whaton][which] && y < file_actor_y[whaton][current_frame]+file_actor_celheight[whaton][which])
                    prepCue();
            }
        }

        // If a hot object was clicked on, and a URL attached, use it...
        i=file_totalprops-1;
        while (i >= 0) {
            if (file_prop_hasurl[i]==true && prop_visible[i]==true && i!=file_prop_background) {
                // Clicked on a hot object?
                if (x > file_prop_x[i] && y > file_prop_y[i] && x < file_prop_x[i]+file_prop_celwidth[i] && y < file_prop_y[i]+file_prop_celheight[i]) {
                    try {
                        getAppletContext().showDocument(new URL(file_prop_url[i]));
                    }
                    catch (Exception exy) { }
                    break;
                }
            }
            i--;
        }
        
        
        return true;
    }
        
    void prepCue() {
    // Runs the cue attached to a click on a hot object

        if (mouse_wait==true)
            paused = false;

		// A grab cue fires only while the zero-based current frame has not passed the cue's
		// one-based exit frame. A wait cue always fires.
		if ((mouse_grab==true && !(current_frame > file_cue_exit_on[whatcue])) || mouse_wait==true) {
		    doCueActions(whatcue);
			// Restart frame timing from now.
			tm=System.currentTimeMillis();
			if (paused==false)
			    repaint();
			// Both flags are cleared only when the cue ran, so a click outside the time window
			// leaves a grab armed.
			mouse_wait=false;
			mouse_grab=false;
	   }
	}

    public boolean mouseMove(Event e, int x, int y) {
        int i;
        boolean found;

        found=false;
        i=file_totalprops-1;
        while (i >= 0) {
            if (file_prop_hasurl[i]==true && prop_visible[i]==true && i!=file_prop_background) {
                // Pointer over a hot object?
                if (x > file_prop_x[i] && y > file_prop_y[i] && x < file_prop_x[i]+file_prop_celwidth[i] && y < file_prop_y[i]+file_prop_celheight[i]) {
                    found=true;
                    showStatus(file_prop_url[i]);
                    break;
                }
            }
            i--;
        }
        
        if (found==false) {
            showStatus("");
        }
        
        return true;
    }

    public void update(Graphics g) {
    // Don't illicit "cls()" command to clear the screen, making
    // the thing seem to flicker...

    }

    void doCueActions(int cue) {
    // Execute every action attached to the given cue.

        int i,what;
	    for (i=0; i < file_cue_numactions[cue]; i++) {
        	what=file_cue_actions[cue][i];
	        if (what==0) { }
            else if (what==1) {
                // Set the new time, then set all actors to correspond...
                current_frame=file_cue_actions_extra[cue][i];
    	        reset_prop_visibility();
            }
            else if (what==2) {
                // toggle paused mode (possibly for mouse-grabbing...)
                paused=(paused==false) ? true : false;
                if (paused==true) {
                    stopallsounds();
                }
                else {
                    tm=System.currentTimeMillis();
                }
            }
                
            else if (what==3) {
            // Quit
                stop();
            }
                
            else if (what==4) {
            // Set FPS
                delay=file_cue_actions_extra[cue][i] > 0 ? 1000/file_cue_actions_extra[cue][i] : 1000;
            }
                
            else if (what==5) {
            // Turn on Sound
                if (file_sound_repeat[file_cue_actions_extra[cue][i]]==true)
                    sound_clip[file_cue_actions_extra[cue][i]].loop();
      		      else if (file_sound_repeat[file_cue_actions_extra[cue][i]]==false)
          	        sound_clip[file_cue_actions_extra[cue][i]].play();
            }
            else if (what==6) {
            // Turn off sound
                sound_clip[file_cue_actions_extra[cue][i]].stop();
            }
            else if (what==8) {
            // Activate URL: the target is kept in the action's URL text
                try { 
                    getAppletContext().showDocument(new URL(file_cue_actions_url[cue][i]));
                }
                catch (Exception exy) { }
            }

        }
    }

    void reset_prop_visibility() {
    
        int i;
        for (i=0; i < file_totalprops; i++)
            if (current_frame >= file_prop_enteron[i] && current_frame < file_prop_exiton[i]) {
                // Prop is currently visible
                prop_visible[i]=true;
            }
            else {
                prop_visible[i]=false;
            }
    }
        
    public void start() {
        done_loading_file=false;
        dying=false;
        opened_file=false;
    
        // Let's make sure things get off to a good start...
        current_frame=0;

        try {
            // Parameter names are prefixed with m_stName, so SetName must be called before start.
            // A null name yields keys such as "null_PROGRESSIVE". Without the parameter,
            // progressive keeps its previous value.
            if (getParameter(m_stName + "_PROGRESSIVE")!=null) {
                if (getParameter(m_stName + "_PROGRESSIVE").toUpperCase().equals("TRUE"))
                    progressive=true;
                else
                    progressive=false;
            }
        } catch (Exception err) {
            // Any failure reading the parameter selects progressive playback.
            progressive=true;
        }

        try {
            if (getParameter(m_stName + "_LOADING")!=null)
                load_message_string=getParameter(m_stName + "_LOADING");
            else
                load_message_string="";
        } catch (Exception err) {
            load_message_string="";
        }

        // Create our 216-color palette plus grey ramp...
        CreateICM();
        
        // Way 2 does not exist for a rendering prop
        rendering_prop_way=NONE;
        
        // Remember size of the applet so the image can be drawn like that... 
        dxApplet=size().width;
        dyApplet=size().height;
        load_message_position=dxApplet;
        
        // Here create the off-screen image where this applet's drawing should
        // take place...
        imgMemory=createImage(dxApplet,dyApplet);
        gcMemory=imgMemory.getGraphics();
        
        imgBackground=createImage(dxApplet,dyApplet);
        gcBackground=imgBackground.getGraphics();
            
        gcMemory.setFont(new Font("TimesRoman",Font.PLAIN,14));
	    done_header=false;

        try {
            if (getParameter(m_stName + "_inputfile") != null) {
                // Create a new class which loads all the data from the engine's input file, which
                // loads instances of other classes for actors and such...
                Loader = new B_loader(getDocumentBase(), getParameter(m_stName + "_inputfile"), this);
                Loader.start();
            }
        } catch (Exception ex) { }

        // opened_file was reset to false at the top of start. If it is still false here, no Player
        // thread is started and nothing is drawn.
        if (Loader==null || opened_file==false) {
            System.out.println("error: no inputfile specified, or file could not be found");
            return;
        }

        // The header supplies file_totalprops and the other counts used to size the arrays below,
        // so it must be read first.
        WaitToLoadHeader();
        
        // Prepare array saying which props are visible in the frame
        prop_visible = new boolean[file_totalprops];
        prop_static = new boolean[file_totalprops];
        
        int i;
        
        for(i=0; i < file_totalprops; i++) {
            prop_static[i]=false;
        }
    
        reset_prop_visibility();
        
    
        // Was any of the props static?
        for (i=0; i < file_totalprops; i++) {
            // A prop is static when it spans frame 1 through the last frame and has no enter or
            // exit effect. Static props are painted onto the background image rather than onto
            // every frame.
            if (file_prop_enteron[i]==1 && file_prop_exiton[i]==file_totalframes && file_prop_effect_type[i][0]==0 && file_prop_effect_type[i][1]==0)
                prop_static[i]=true;
        }
    
        // Sleep each time for this long...
        delay= (file_fps > 0) ? 1000/file_fps : 1000;

        // Find and get all the sounds that will be played during this movie
        sound_clip=new AudioClip[file_totalsounds];
        for (i=0; i < file_totalsounds; i++) {
            try {
                sound_clip[i]=getAudioClip(getDocumentBase(), file_datasource + "/" + file_sound_filename[i] + "." + file_sound_extension[i]);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        // Create, Start Player Threads
        Player=new Thread(this);
        Player.start();
    }

    public void stop() {
        paused = true;
        stopallsounds();
        // Destroy, Stop Loader and Player Threads
        // (the Player ends at its dying check: stopping it while it paints leaves the AWT lock held)
	    if (Loader!=null)
            Loader.stop();
            
	    // The Player thread ends at its next check of dying instead of being stopped from outside.
	    dying=true;
    }
    
    void stopallsounds() {
        int i;
        for (i=0; i < file_totalsounds; i++) {
            sound_clip[i].stop();
        }
    }
        
    public void CreateICM() {
        byte rr[]=new byte[256];
        byte gg[]=new byte[256];
        byte bb[]=new byte[256];
        int r,g,b,i,val;
        val=0;
        for (r=0; r < 256; r+=51)
            for (g=0; g < 256; g+=51)
                for (b=0; b < 256; b+=51) {
                    rr[val]=(byte) (r);
                    gg[val]=(byte) (g);
                    bb[val]=(byte) (b);
                    val++;
                }
        for (i=0; i < 256; i+=13) {
            rr[val]=(byte)(i);
            gg[val]=(byte)(i);
            bb[val]=(byte)(i);
            val++;
        }
            
        byte tmpbyte;
        // Entries 0 and 215 are swapped: entry 0 starts as (0,0,0) and entry 215 as (255,255,255).
        // After the swap, index 0 holds white and is the transparent index given to
        // IndexColorModel, and black moves to 215.
        tmpbyte=rr[0];
        rr[0]=rr[215];
        rr[215]=tmpbyte;
        tmpbyte=gg[0];
        gg[0]=gg[215];
        gg[215]=tmpbyte;
        tmpbyte=bb[0];
        bb[0]=bb[215];
        bb[215]=tmpbyte;
            
        // The cube fills indices 0 to 215, with six levels per channel (0, 51, 102, 153, 204, 255,
        // so 6*6*6 = 216). The grey ramp 0, 13, ..., 247 adds 20 entries at 216 to 235. Indices
        // 236 to 255 keep their zero bytes.
        cm=new IndexColorModel(8,256,rr,gg,bb,0);
    }
        
    public synchronized void WaitToLoadHeader() {
	        
        // The loop re-checks the flag after each wake-up. The flag is cleared on exit so a later
        // call waits again.
        while (done_header==false) {
		    try {
                wait();
		    } catch (InterruptedException ex) { };
        }
	    done_header=false;
    }
    
    /**
     * Must run on the loading thread. It takes the same monitor as WaitToLoadHeader and wakes the
     * single waiter in start.
     */
    public synchronized void HeaderLoaded() {
            done_header=true;
            notify();
    }
    
    public static final String AppletName    = "CorelWEB.MOVE";
    public static final String MajorVersion  = "1";
    public static final String MinorVersion  = "0";

    // Variables used for handling animation itself
    public String m_stName;
    public Thread Player;
    private Image imgMemory;
    private Image imgBackground;
    private int dxApplet;
    private int dyApplet;
    public Graphics gcMemory;
    public Graphics gcBackground;
    public int current_frame;
    private int delay;
    private int lastrendprop;
    private boolean fxonfirst;
    private boolean[] prop_visible;
    private boolean[] prop_static;
    public int[] prop_pass_drawn;
    public int[][] actor_pass_drawn;
    private static final int ENTER=0;
    private static final int EXIT=1;
    private static final int NONE=2;
    private int rendering_prop;
    private int rendering_prop_way;
    public IndexColorModel cm;
    private int whaton;
    private int whattype;
    private int whatcue;
    private boolean mouse_wait=false;
    private boolean mouse_grab=false;
    public boolean dying;
    // various time-keeping variables
    long tm;
    long systime;
        
    // Variables used to store animation data and play status
    public String file_header;
    public boolean paused;
    public String file_datasource;
    public boolean file_repeat;
    public int file_totalframes;
    public int file_totalactors;
    public int file_totalprops;
    public int file_totalsounds;
    public int file_totalcues;
    // Playback rate of the file
    public int file_fps;
    // # actors,cels,cel_wh,x_at_frame,y_at_frame,byte<whichcel>
    public int[] file_actor_ncels;
    public int[][] file_actor_celwidth;
    public int[][] file_actor_celheight;
    public int[][] file_actor_x;
    public int[][] file_actor_y;
    public byte[][] file_actor_whichcel;
    // info about each property
    public boolean[] file_prop_hasurl;
    public String[] file_prop_url;
    public boolean[] file_prop_checked;
    public int[][] file_prop_effect_type;
    public int[][] file_prop_effect_frames;
    public int[][] file_prop_effect_x;
    public int[][] file_prop_effect_y;
    public int[] file_prop_x;
    public int[] file_prop_y;
    public int[] file_prop_celwidth;
    public int[] file_prop_celheight;
    public int[] file_prop_enteron;
    public int[] file_prop_exiton;
    // info about each sound
    public String[] file_sound_filename;
    public String[] file_sound_extension;
    public boolean[] file_sound_checked;
    public boolean[] file_sound_repeat;
    public int[] file_sound_starton;
    public int[] file_sound_stopby;
    public int file_prop_background;
    // info about each cue
    public int[] file_cue_enter_on;
    public int[] file_cue_exit_on;
    public int[] file_cue_condition;
    public int[] file_cue_type;
    public int[] file_cue_type_extra;
    public long[] file_cue_starttime;
    public int[] file_cue_numactions;
    public int[][] file_cue_actions;
    public int[][] file_cue_actions_extra;
    public String[][] file_cue_actions_url;
    public int load_message_position;
    public String load_message_string;

    public Image[][] actor_image;
    public byte[][][] actor_data;
    public Image[] prop_image;
    public byte[][] prop_data;
    private AudioClip[] sound_clip;
    public int[][] actor_pass_loaded;
    public int[] prop_pass_loaded;
    public boolean[] prop_totally_loaded;
    public boolean[][] prop_effect_rendered;
    public boolean done_header;
    public volatile boolean done_loading_file;
    public boolean opened_file;
    public boolean progressive;
    public boolean[] frame_drawable;
    public B_loader Loader;
    public B_effect[][] Effect;
}
