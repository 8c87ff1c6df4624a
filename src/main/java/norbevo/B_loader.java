/*
 * Parses a streamed animation file into the shared animator, then fills in actor cel and prop
 * pixel data one pass at a time. The constructor gives this loader to a companion B_ar object and
 * starts it. run() takes bytes from the public arbuf buffer through the Read helpers, and each
 * helper blocks in waitforBytes until posinarbuf shows enough bytes and BytesRead wakes it. run()
 * first reads the header and the actor, prop, sound and cue tables, sizes every animator array and
 * calls HeaderLoaded. It then sweeps the frames again and again, reading one pass per needed image
 * on each visit, until every image has all seven passes of the 8x8 pattern built by init_matx.
 */
package norbevo;

import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Runs as its own thread, but the constructor starts only compfile, so the creator must call
 * start() after construction.
 */
class B_loader extends java.lang.Thread  {
    private InputStream in1;

    private DataInputStream in;
    /**
     * ENTER and EXIT index the second dimension of Effect and the file_prop_effect_* arrays: 0 for
     * the entering effect, 1 for the exiting one.
     */
    private static final int ENTER = 0;

    private static final int EXIT = 1;

    private int offset;

    private int cel_width;

    private int cel_height;

    private int pixel;

    /**
     * The animator that receives every parsed table and pixel buffer; run() writes its fields
     * directly.
     */
    private animator wm;

    /**
     * 8x8 table indexed [x][y] within a block, giving the pass (1 to 7) that supplies each pixel;
     * it is used only to count the bytes in a pass.
     */
    private int[][] matx;

    /**
     * Per-pass sampling grid indexed by pass 1 to 7: a pass visits columns x_start,
     * x_start+x_step, ... and rows y_start, y_start+y_step, ..., which must be exactly the cells
     * matx marks with that pass.
     */
    private int[] x_step;

    private int[] y_step;

    private int[] x_start;

    private int[] y_start;

    /**
     * init_matx must finish before run() reads any pass, which holds as long as start() is called
     * only after this constructor returns.
     */
    public B_loader(URL u, String s, animator w) {
        super();
        compfile = new B_ar(u, s, w, this);
        wm = w;
        compfile.start();
        init_matx();
    }

    /**
     * Index in arbuf of the next unread byte; only the Read helpers and read_pass advance it.
     */
    private int readpos = 0;

    private B_ar compfile;

    /**
     * Raw file bytes, written from outside this class; only bytes below posinarbuf are read.
     */
    public byte[] arbuf;

    /**
     * Count of valid bytes in arbuf; whatever raises it must then call BytesRead so that a blocked
     * waitforBytes checks it again.
     */
    public int posinarbuf;

    /**
     * The order of reads below is the file layout, because each Read call consumes its bytes in
     * sequence; moving any read shifts every later field.
     */
    public void run() {
        wm.file_header = Readsz();
        wm.paused = ReadBool();
        wm.file_datasource = Readsz();
        wm.file_repeat = ReadBool();
        wm.file_totalframes = Read16();
        wm.file_totalactors = Read16();
        wm.file_totalprops = Read16();
        wm.file_totalsounds = Read16();
        wm.file_totalcues = Read16();

        wm.file_fps = Read8();

        // Stored 1-based: a stored 0 gives -1, which matches no prop index, so the background test
        // in the prop loop then clears nothing.
        wm.file_prop_background = (Read16()) - 1;

        wm.file_actor_ncels = new int[wm.file_totalactors];
        wm.file_actor_celwidth = new int[wm.file_totalactors][];
        wm.file_actor_celheight = new int[wm.file_totalactors][];
        // Position and cel tables are sized by totalframes, so each actor record in the stream
        // holds one entry per frame.
        wm.file_actor_x = new int[wm.file_totalactors][wm.file_totalframes];
        wm.file_actor_y = new int[wm.file_totalactors][wm.file_totalframes];
        wm.file_actor_whichcel = new byte[wm.file_totalactors][wm.file_totalframes];

        wm.file_prop_checked = new boolean[wm.file_totalprops];
        wm.file_prop_effect_type = new int[wm.file_totalprops][2];
        wm.file_prop_effect_frames = new int[wm.file_totalprops][2];
        wm.file_prop_effect_x = new int[wm.file_totalprops][2];
        wm.file_prop_effect_y = new int[wm.file_totalprops][2];

        wm.Effect = new B_effect[wm.file_totalprops][2];
        wm.prop_totally_loaded = new boolean[wm.file_totalprops];
        wm.prop_effect_rendered = new boolean[wm.file_totalprops][2];

        wm.file_prop_x = new int[wm.file_totalprops];
        wm.file_prop_y = new int[wm.file_totalprops];

        wm.file_prop_celwidth = new int[wm.file_totalprops];
        wm.file_prop_celheight = new int[wm.file_totalprops];

        wm.file_prop_enteron = new int[wm.file_totalprops];
        wm.file_prop_exiton = new int[wm.file_totalprops];

        wm.file_prop_hasurl = new boolean[wm.file_totalprops];
        wm.file_prop_url = new String[wm.file_totalprops];

        wm.file_sound_filename = new String[wm.file_totalsounds];
        wm.file_sound_extension = new String[wm.file_totalsounds];
        wm.file_sound_checked = new boolean[wm.file_totalsounds];
        wm.file_sound_repeat = new boolean[wm.file_totalsounds];
        wm.file_sound_starton = new int[wm.file_totalsounds];
        wm.file_sound_stopby = new int[wm.file_totalsounds];

        wm.file_cue_enter_on = new int[wm.file_totalcues];
        wm.file_cue_exit_on = new int[wm.file_totalcues];
        wm.file_cue_condition = new int[wm.file_totalcues];
        wm.file_cue_type = new int[wm.file_totalcues];
        wm.file_cue_type_extra = new int[wm.file_totalcues];
        wm.file_cue_numactions = new int[wm.file_totalcues];
        wm.file_cue_actions = new int[wm.file_totalcues][];
        wm.file_cue_starttime = new long[wm.file_totalcues];
        // Every cue start time begins at -1 instead of the array default of 0.
        for (int i = 0; i < wm.file_totalcues; i++) {
            wm.file_cue_starttime[i] = -1;
        }

        wm.file_cue_actions_extra = new int[wm.file_totalcues][];
        wm.file_cue_actions_url = new String[wm.file_totalcues][];

        wm.actor_data = new byte[wm.file_totalactors][][];
        wm.actor_image = new Image[wm.file_totalactors][];

        wm.prop_data = new byte[wm.file_totalprops][];
        wm.prop_image = new Image[wm.file_totalprops];

        wm.frame_drawable = new boolean[wm.file_totalframes];

        for (int i = 0; i < wm.file_totalactors; i++) {
            wm.file_actor_ncels[i] = Read8();
            wm.file_actor_celwidth[i] = new int[wm.file_actor_ncels[i]];
            wm.file_actor_celheight[i] = new int[wm.file_actor_ncels[i]];
            wm.actor_image[i] = new Image[wm.file_actor_ncels[i]];
            // Each frame entry is 5 bytes: signed 16-bit x, signed 16-bit y, then a signed cel
            // byte.
            for (int j = 0; j < wm.file_totalframes; j++) {
                wm.file_actor_x[i][j] = ReadS16();
                wm.file_actor_y[i][j] = ReadS16();
                wm.file_actor_whichcel[i][j] = ReadS8();
                // Cel numbers are stored 1-based: 3 becomes cel index 2, 0 becomes -1, and
                // negative values are kept, so any negative index means the actor has no cel in
                // that frame.
                if (wm.file_actor_whichcel[i][j] >= 0) {
                    wm.file_actor_whichcel[i][j]--;
                }
            }
            for (int j = 0; j < wm.file_actor_ncels[i]; j++) {
                wm.file_actor_celwidth[i][j] = Read16();
            }
            for (int j = 0; j < wm.file_actor_ncels[i]; j++) {
                wm.file_actor_celheight[i][j] = Read16();
            }
        }

        for (int i = 0; i < wm.file_totalprops; i++) {
            wm.file_prop_checked[i] = ReadBool();
            for (int j = 0; j <= 1; j++) {
                wm.file_prop_effect_type[i][j] = Read8();
                // Unchecked props and the background prop get effect type 0 for both enter and
                // exit, but their frame and offset bytes are still read so the stream stays
                // aligned.
                if ((wm.file_prop_checked[i] == false) || (wm.file_prop_background == i)) {
                    wm.file_prop_effect_type[i][j] = 0;
                }
                wm.file_prop_effect_frames[i][j] = Read8();
                wm.file_prop_effect_x[i][j] = ReadS16();
                wm.file_prop_effect_y[i][j] = ReadS16();
            }
            wm.file_prop_x[i] = ReadS16();
            wm.file_prop_y[i] = ReadS16();
            wm.file_prop_enteron[i] = Read16();
            wm.file_prop_exiton[i] = Read16();
            wm.file_prop_hasurl[i] = ReadBool();
            // The URL string is in the stream only when the flag byte is nonzero.
            if (wm.file_prop_hasurl[i]) {
                wm.file_prop_url[i] = Readsz();
            }
            wm.file_prop_celwidth[i] = Read16();
            wm.file_prop_celheight[i] = Read16();
        }

        for (int i = 0; i < wm.file_totalsounds; i++) {
            wm.file_sound_filename[i] = Readsz();
            wm.file_sound_extension[i] = Readsz();
            wm.file_sound_checked[i] = ReadBool();
            wm.file_sound_repeat[i] = ReadBool();
            wm.file_sound_starton[i] = ReadS16();
            // Start and stop frames are stored 1-based with -1 kept as is: 5 becomes 4, -1 stays
            // -1, and a stored 0 also becomes -1.
            if (wm.file_sound_starton[i] != -1) {
                (wm.file_sound_starton[i])--;
            }
            wm.file_sound_stopby[i] = ReadS16();
            if (wm.file_sound_stopby[i] != -1) {
                (wm.file_sound_stopby[i])--;
            }

            // An unchecked sound still has both values read, then both are forced to -1.
            if (wm.file_sound_checked[i] == false) {
                wm.file_sound_starton[i] = -1;
                wm.file_sound_stopby[i] = -1;
            }
        }

        for (int i = 0; i < wm.file_totalcues; i++) {
            wm.file_cue_enter_on[i] = Read16();
            wm.file_cue_exit_on[i] = Read16();
            wm.file_cue_condition[i] = Read8();

            // Only conditions 1 and 2 carry a type byte and a 16-bit extra value; other conditions
            // leave both at 0.
            if ((wm.file_cue_condition[i] == 1) || (wm.file_cue_condition[i] == 2)) {
                wm.file_cue_type[i] = Read8();
                wm.file_cue_type_extra[i] = Read16();
            }

            wm.file_cue_numactions[i] = Read16();
            wm.file_cue_actions[i] = new int[wm.file_cue_numactions[i]];

            wm.file_cue_actions_extra[i] = new int[wm.file_cue_numactions[i]];
            wm.file_cue_actions_url[i] = new String[wm.file_cue_numactions[i]];
            for (int j = 0; j < wm.file_cue_numactions[i]; j++) {
                // The action code decides what follows it: code 1 a 16-bit value made 0-based,
                // code 4 a raw byte, codes 5 and 6 a byte made 0-based, code 8 a zero-terminated
                // string, and every other code nothing more.
                wm.file_cue_actions[i][j] = Read8();
                if (wm.file_cue_actions[i][j] == 1) {
                    wm.file_cue_actions_extra[i][j] = Read16() - 1;
                } else if (wm.file_cue_actions[i][j] == 4) {
                    wm.file_cue_actions_extra[i][j] = Read8();
                } else if ((wm.file_cue_actions[i][j] == 5) || (wm.file_cue_actions[i][j] == 6)) {
                    wm.file_cue_actions_extra[i][j] = Read8() - 1;
                } else if (wm.file_cue_actions[i][j] == 8) {
                    wm.file_cue_actions_url[i][j] = Readsz();
                }
            }
        }

        // Pixel buffers hold one byte per pixel, row by row, with a stride equal to the cel width,
        // matching the index i * img_width + j in read_pass.
        for (int i = 0; i < wm.file_totalactors; i++) {
            wm.actor_data[i] = new byte[wm.file_actor_ncels[i]][];
            for (int j = 0; j < wm.file_actor_ncels[i]; j++) {
                wm.actor_data[i][j] = new byte[wm.file_actor_celwidth[i][j] * wm.file_actor_celheight[i][j]];

            }
        }
        for (int i = 0; i < wm.file_totalprops; i++) {
            wm.prop_data[i] = new byte[wm.file_prop_celwidth[i] * wm.file_prop_celheight[i]];
        }

        // pass_loaded counts the passes read so far (0 to 7); pass_drawn records how many passes
        // an Image was built from.
        wm.prop_pass_loaded = new int[wm.file_totalprops];
        wm.prop_pass_drawn = new int[wm.file_totalprops];
        for (int i = 0; i < wm.file_totalprops; i++) {
            wm.prop_pass_loaded[i] = 0;
            wm.prop_totally_loaded[i] = false;
        }
        wm.actor_pass_loaded = new int[wm.file_totalactors][];
        wm.actor_pass_drawn = new int[wm.file_totalactors][];
        for (int i = 0; i < wm.file_totalactors; i++) {
            wm.actor_pass_loaded[i] = new int[wm.file_actor_ncels[i]];
            wm.actor_pass_drawn[i] = new int[wm.file_actor_ncels[i]];
            for (int j = 0; j < wm.file_actor_ncels[i]; j++) {
                wm.actor_pass_loaded[i][j] = 0;
            }
        }
        for (int i = 0; i < wm.file_totalframes; i++) {
            wm.frame_drawable[i] = false;
        }
        // HEADER LOADED...
        wm.HeaderLoaded();

        boolean LOADED = false;
        // One sweep reads at most one pass per image per frame visit, so a cel used in several
        // frames gains several passes in one sweep; the stream must list its passes in this same
        // visiting order.
        while ((!LOADED)) {
            for (int i = 0; i < wm.file_totalframes; i++) {
                // gather actors for this frame.

                // only read another pass for cels that are not fully loaded yet.

                for (int j = 0; j < wm.file_totalactors; j++) {
                    // Only cels shown in this frame are read, and a cel already at pass 7 is
                    // skipped, so no bytes for it are read here.
                    if (wm.file_actor_whichcel[j][i] >= 0) {
                        byte currentcel = wm.file_actor_whichcel[j][i];
                        if (wm.actor_pass_loaded[j][currentcel] != 7) {
                            read_pass(wm.file_actor_celwidth[j][currentcel],
                                    wm.file_actor_celheight[j][currentcel],
                                    wm.actor_pass_loaded[j][currentcel] + 1, false, j,
                                    currentcel);
                            wm.actor_pass_loaded[j][currentcel]++;
                            // In non-progressive mode the Image is built once, from all seven
                            // passes, and drawn is set to 7 to match loaded.
                            if (wm.progressive == false) {
                                if (wm.actor_pass_loaded[j][currentcel] == 7) {
                                    wm.actor_image[j][currentcel] = wm
                                            .createImage(new MemoryImageSource(
                                                    wm.file_actor_celwidth[j][currentcel],
                                                    wm.file_actor_celheight[j][currentcel],
                                                    wm.cm,
                                                    wm.actor_data[j][currentcel], 0,
                                                    wm.file_actor_celwidth[j][currentcel]));
                                    wm.actor_pass_drawn[j][currentcel] = wm.actor_pass_loaded[j][currentcel];
                                    wm.prepareImage(wm.actor_image[j][currentcel], null);
                                }
                            }
                        }

                    }

                }
                for (int j = 0; j < wm.file_totalprops; j++) {

                    // enteron and exiton are 1-based and inclusive: enteron 3 with exiton 5 makes
                    // the prop active at frame indices 2 to 4.
                    if ((i >= wm.file_prop_enteron[j] - 1) && (i <= wm.file_prop_exiton[j] - 1)) {
                        if (wm.prop_pass_loaded[j] != 7) {
                            read_pass(wm.file_prop_celwidth[j], wm.file_prop_celheight[j],
                                    wm.prop_pass_loaded[j] + 1, true, j, 0);
                            wm.prop_pass_loaded[j]++;
                            if (wm.prop_pass_loaded[j] == 7) {
                                // Both effects are created when the last pass arrives, in either
                                // mode, using the effect type already forced to 0 for unchecked or
                                // background props.
                                if (!wm.prop_totally_loaded[j]) {
                                    wm.prop_totally_loaded[j] = true;
                                    wm.Effect[j][ENTER] = new B_effect(wm.file_prop_effect_type[j][ENTER],
                                            wm.file_prop_effect_frames[j][ENTER],
                                            wm.file_prop_effect_x[j][ENTER],
                                            wm.file_prop_effect_y[j][ENTER], true, wm,
                                            wm.file_prop_x[j], wm.file_prop_y[j], j);
                                    wm.Effect[j][EXIT] = new B_effect(wm.file_prop_effect_type[j][EXIT],
                                            wm.file_prop_effect_frames[j][EXIT],
                                            wm.file_prop_effect_x[j][EXIT],
                                            wm.file_prop_effect_y[j][EXIT], false, wm,
                                            wm.file_prop_x[j], wm.file_prop_y[j], j);
                                    if (wm.progressive == false) {
                                        wm.prop_image[j] = wm
                                                .createImage(new MemoryImageSource(
                                                        wm.file_prop_celwidth[j],
                                                        wm.file_prop_celheight[j], wm.cm,
                                                        wm.prop_data[j], 0,
                                                        wm.file_prop_celwidth[j]));
                                        wm.prop_pass_drawn[j] = wm.prop_pass_loaded[j];
                                        wm.prepareImage(wm.prop_image[j], null);
                                    }
                                }
                            }
                        }

                    }

                }

                // The frame is marked drawable once its own cels and props have had their pass
                // this visit, even if those images are not yet complete.
                wm.frame_drawable[i] = true;
                // everything is loaded once every actor cel and every prop has all 7 passes.

                LOADED = true;
                for (int j = 0; j < wm.file_totalactors; j++) {
                    if (LOADED == true) {
                        for (int k = 0; k < wm.file_actor_ncels[j]; k++) {
                            if (wm.actor_pass_loaded[j][k] < 7) {
                                LOADED = false;
                                break;
                            }
                        }
                    }
                }

                for (int j = 0; j < wm.file_totalprops; j++) {
                    if (LOADED == true) {
                        if (wm.prop_pass_loaded[j] < 7) {
                            LOADED = false;
                            break;
                        }
                    }
                }

                // Breaking the for loop here also ends the while loop, because LOADED is true.
                if (LOADED == true) {
                    break;
                    // all are loaded, skip out.
                }

            } // end for each MOVIE frame.

        } // end while not loaded...

        // Non-progressive playback restarts at frame 0, while progressive mode only records the
        // current time in tm.
        if (!wm.progressive) {
            wm.current_frame = 0;
        } else {
            wm.tm = System.currentTimeMillis();
        }

        wm.repaint();

        // Set last, after the repaint request.
        wm.done_loading_file = true;
        return;
    }

    // streaming functions..
    int Read16() {
        // Big-endian unsigned 16-bit: bytes 0x01 then 0x2C give 300, and the range is 0 to 65535.
        waitforBytes(2);
        readpos += 2;
        return ((arbuf[readpos - 2] & 0xff) << 8) | (arbuf[readpos - 1] & 0xff);
    }

    /**
     * Same byte layout as Read16, but the cast to short sign-extends: 0xFF then 0xFE give -2.
     */
    int ReadS16() {
        waitforBytes(2);
        readpos += 2;
        return (short)(((arbuf[readpos - 2] & 0xff) << 8) | (arbuf[readpos - 1] & 0xff));
    }

    /**
     * Any nonzero byte reads as true.
     */
    boolean ReadBool() {
        waitforBytes(1);
        readpos++;
        if (arbuf[readpos - 1] != 0) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Unsigned byte from 0 to 255; ReadS8 returns the same byte signed, from -128 to 127.
     */
    int Read8() {
        waitforBytes(1);
        readpos++;
        return (arbuf[readpos - 1] & 0xff);
    }

    byte ReadS8() {
        waitforBytes(1);
        readpos++;
        return (arbuf[readpos - 1]);
    }

    /**
     * Reads one byte at a time up to a 0 terminator and takes each byte as a char: 'a', 'b', 0
     * give "ab". A negative byte returns null after that byte is consumed, and run() stores that
     * null as it is.
     */
    String Readsz() {
        byte buffer;
        StringBuffer temp = new StringBuffer();
        while (true) {
            waitforBytes(1);
            buffer = arbuf[readpos];
            readpos++;
            if (buffer < 0) {
                // invalid byte: close the stream and give up.
                try {
                    in.close();
                } catch (Exception e) {
                }
                return (null);
            }
            if (buffer == 0) {
                String t = temp.toString();
                temp = new StringBuffer();
                return (t);
            }
            temp.append((char) buffer);
        }
    }

    // called by loader, reads what passes it needs to from input...
    int read_pass(int img_width, int img_height, int pass, boolean where, 
            int whichprop, int whichcel) {

        // bytes per full 8x8 block for this pass, plus the partial blocks at the edges.
        int bytes_to_read = 0;
        int memory_to_output = 0;
        // A full 8x8 block holds 1, 1, 2, 4, 8, 16 and 32 pixels for passes 1 to 7, 64 in all;
        // each figure must equal the number of that pass's cells in matx.
        if (pass == 1) {
            bytes_to_read = 1;
        } else if (pass == 2) {
            bytes_to_read = 1;
        } else if (pass == 3) {
            bytes_to_read = 2;
        } else if (pass == 4) {
            bytes_to_read = 4;
        } else if (pass == 5) {
            bytes_to_read = 8;
        } else if (pass == 6) {
            bytes_to_read = 16;
        } else if (pass == 7) {
            bytes_to_read = 32;
        }
        // Full blocks come first: a 20x10 image has 2 by 1 full blocks, so pass 1 starts with 2
        // bytes.
        bytes_to_read = bytes_to_read * (img_width >> 3) * (img_height >> 3);

        int x_rem = img_width & 7;
        int y_rem = img_height & 7;
        // Partial blocks: the right edge is x_rem columns by 8 rows for each block row, the bottom
        // edge is 8 columns by y_rem rows for each block column, then the corner. For 20x10 on
        // pass 1 this adds 1, 2 and 1, for 6 bytes in all, matching the 6 pixels the loops visit.
        bytes_to_read = bytes_to_read + (matx_how_many(x_rem, 8, pass) * (img_height >> 3));
        bytes_to_read = bytes_to_read + (matx_how_many(8, y_rem, pass) * (img_width >> 3));
        bytes_to_read = bytes_to_read + (matx_how_many(x_rem, y_rem, pass));
        // Blocks until the whole pass is in arbuf, so the loops below index arbuf without waiting
        // again.
        waitforBytes(bytes_to_read);

        // Reads through a local cursor; readpos moves only after the loops, by the computed count,
        // so that count must equal the number of pixels the loops visit.
        int tempreadpos = readpos;
        int fromwhere = 0; // where in single compressed pass to read from.

        if (where == true) {
            // prop image data
            for (int i = y_start[pass]; i < img_height; i = i + y_step[pass]) {
                for (int j = x_start[pass]; j < img_width; j = j + x_step[pass]) {
                    byte t = arbuf[tempreadpos];
                    // Byte values 0 and -41 swap places on the way in; all other values are stored
                    // unchanged.
                    if (t == 0) {
                        t = -41;
                    } else if (t == -41) {
                        t = 0;
                    }
                    // Passes 1 to 6 write every visited pixel. On pass 7 the test below picks row
                    // 1, column 1 (y_start 1, x_start 0 plus x_step 1), and that byte is still
                    // consumed through tempreadpos so later pixels stay aligned.
                    if (pass < 7) {
                        wm.prop_data[whichprop][i * img_width + j] = t;
                    } else {
                        // on the last pass, this one pixel is left unchanged.
                        if ((i == y_start[pass]) && (j == (x_start[pass] + x_step[pass]))) {
                        } else {
                            wm.prop_data[whichprop][i * img_width + j] = t;
                        }
                    }
                    tempreadpos++;
                }
            }
        } else {
            // Same walk for an actor cel, writing into the buffer of cel whichcel; here whichprop
            // holds the actor index.
            for (int i = y_start[pass]; i < img_height; i = i + y_step[pass]) {
                for (int j = x_start[pass]; j < img_width; j = j + x_step[pass]) {
                    byte t = arbuf[tempreadpos];
                    if (t == 0) {
                        t = -41;
                    } else if (t == -41) {
                        t = 0;
                    }
                    if (pass < 7) {
                        wm.actor_data[whichprop][whichcel][i * img_width + j] = t;
                    } else {
                        // on the last pass, this one pixel is left unchanged.
                        if ((i == y_start[pass]) && (j == (x_start[pass] + x_step[pass]))) {
                        } else {
                            wm.actor_data[whichprop][whichcel][i * img_width + j] = t;
                        }
                    }
                    tempreadpos++;

                }
            }
        }
        // The return value is always 0.
        readpos = readpos + bytes_to_read;
        return (0);
    }

    /**
     * Fills matx from the highest pass down, so later assignments overwrite earlier ones: all
     * cells 7, then odd x with even y as 6, even x with y 2 or 6 as 5, then eight single cells for
     * passes 1 to 4.
     */
    void init_matx() {
        matx = new int[8][8];

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                matx[i][j] = 7;
            }
        }
        for (int i = 1; i < 8; i = i + 2) {
            for (int j = 0; j < 8; j = j + 2) {
                matx[i][j] = 6;
            }
        }
        for (int i = 0; i < 8; i = i + 2) {
            for (int j = 2; j < 8; j = j + 4) {
                matx[i][j] = 5;
            }
        }
        matx[2][0] = 4;
        matx[6][0] = 4;
        matx[2][4] = 4;
        matx[6][4] = 4;
        matx[0][4] = 3;
        matx[4][4] = 3;
        matx[4][0] = 2;
        matx[0][0] = 1;

        // Slot 0 of each table stays 0 and is never read, because passes run from 1 to 7.
        x_step = new int[8];
        y_step = new int[8];
        x_start = new int[8];
        y_start = new int[8];
        x_step[1] = 8;
        x_step[2] = 8;
        x_step[3] = 4;
        x_step[4] = 4;
        x_step[5] = 2;
        x_step[6] = 2;
        x_step[7] = 1;
        y_step[1] = 8;
        y_step[2] = 8;
        y_step[3] = 8;
        y_step[4] = 4;
        y_step[5] = 4;
        y_step[6] = 2;
        y_step[7] = 2;
        x_start[1] = 0;
        x_start[2] = 4;
        x_start[3] = 0;
        x_start[4] = 2;
        x_start[5] = 0;
        x_start[6] = 1;
        x_start[7] = 0;
        y_start[1] = 0;
        y_start[2] = 0;
        y_start[3] = 4;
        y_start[4] = 0;
        y_start[5] = 2;
        y_start[6] = 0;
        y_start[7] = 1;
    }

    /**
     * Counts the cells of pass which in the top-left how_down by how_over corner of matx, where
     * how_down spans x and how_over spans y; with 8 and 8 it gives the full-block count. Both
     * arguments must be 0 to 8.
     */
    int matx_how_many(int how_down, int how_over, int which) {
        int count = 0;
        for (int i = 0; i < how_down; i++) {
            for (int j = 0; j < how_over; j++) {
                if (matx[i][j] == which) {
                    count++;
                }
            }
        }
        return (count);
    }

    /**
     * Blocks the calling thread until posinarbuf reaches readpos plus TotalBytesNeeded; wait()
     * releases the monitor, so BytesRead can enter and notify.
     */
    synchronized void waitforBytes(int TotalBytesNeeded) {
        while (posinarbuf < (readpos + TotalBytesNeeded)) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Wakes the waiting loader so it checks posinarbuf again; notify wakes just one waiter, which
     * is enough while the loader thread is the only one waiting.
     */
    public synchronized void BytesRead() {
        notify();
    }

}
