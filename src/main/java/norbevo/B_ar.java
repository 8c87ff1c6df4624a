/*
 * Decodes an LZH-compressed file fetched from a URL into loader.arbuf on its own thread. The
 * constructor opens the stream. run() skips an 8-byte header, reads a little-endian 32-bit decoded
 * size, sizes arbuf to it, then decodes 8 KB at a time, copying each block into arbuf and calling
 * loader.BytesRead() after advancing posinarbuf. Bits arrive through FillBuffer/GetNBits, decode_c
 * rebuilds three Huffman tables at each block head, and codes are resolved through
 * BuildDecodeTable's lookup tables and left/right trees. The animator's dying flag is polled so
 * decoding can stop partway.
 */
package norbevo;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

class B_ar extends Thread
{
    private InputStream stream;
    private DataInputStream dataIn;
    private animator anim;
    private B_loader loader;

    // parameters of the LZH decoder
    private static final int MAXMATCH = 256;
    private static final int UCHAR_MAX = 255;
    private static final int THRESHOLD = 3;
    /**
     * 510 symbols: codes 0..255 are literal bytes and 256..509 are match lengths 3..256 (length =
     * code - 253).
     */
    private static final int NC = (UCHAR_MAX + MAXMATCH + 2 - THRESHOLD);
    private static final int DICBIT = 13;	// 12=4k 2^12; 13=8k 2^13
    /**
     * 8192-byte window; Decode masks indices with DICSIZ-1, so this must stay a power of two.
     */
    private static final int DICSIZ = (1 << DICBIT);
    private static final int CHAR_BIT = 8;
    private static final int BITBUFSIZ = 16;
    private static final int CODE_BIT = 16;	// codeword length
    private static final int CBIT = 9;

    /**
     * nRemainderBytes counts match bytes still to copy when a block filled up in the middle of a
     * match.
     */
    private int dwOriginalSize, nRemainderBytes;
    private int blocksize, bitbuf, subbitbuf, bitcount;
    private byte[] buffer;
    private int [] left, right;
    /**
     * ii is the read index into buffer for the current match copy; like nRemainderBytes it carries
     * over between Decode calls.
     */
    private int nBytes, ii;

    /**
     * NP is the number of position classes and NT the number of code-length symbols; PBIT and TBIT
     * are the widths of the symbol counts read by read_pt_len, and NPT sizes pt_len for the larger
     * of NT and NP.
     */
    private static final int NP = 14;
    private static final int NT = 19;
    private static final int PBIT = 4;
    private static final int TBIT = 5;
    private static final int NPT = 19;

    /**
     * If opening fails, dataIn stays null and anim.opened_file is set false, so the caller can
     * tell before starting the thread.
     */
    B_ar (URL base, String name, animator an, B_loader lo)
    {
        /* open multimedia data file */
    	try {
    		stream = new URL(base, name).openStream();
    		dataIn= new DataInputStream(stream);
    	} catch (Exception ex) {
    		System.out.println("error: could not open file "+name);
    	}
        anim = an;
        loader = lo;
        anim.opened_file = (dataIn != null);
    }

    public synchronized void run()
    {
        // nodes of the Huffman trees
        right = new int[6119];
        left = new int[6119];
        for (int ii = 0; ii < 6119; ii ++) {
            left[ii] = 0;
            right[ii] = 0;
        }
        // skip the 8-byte header, then read the 4-byte original size
        byte[] cval=new byte[8];
        byte[] int_field=new byte[4];
        try {
            // The 8 header bytes are read and discarded.
            dataIn.readFully(cval);
            dataIn.readFully(int_field);
        } catch(Exception e) {
            System.out.println("couldn't read");
            return;
        }
        dwOriginalSize=Build32Bit(int_field);
        // array for the decoded data
        loader.arbuf = new byte[dwOriginalSize];
        // decode start
        DecodeStart();
        loader.posinarbuf=0;

        buffer = new byte[DICSIZ];
        for (int ii = 0; ii < DICSIZ; ii++)
            buffer[ii] = 0;

        while (dwOriginalSize!=0)
        { /* decode */
            nBytes = (dwOriginalSize > DICSIZ?DICSIZ:dwOriginalSize);

            // Breaking out here leaves the rest of arbuf unfilled and posinarbuf short of its
            // length.
            if (anim.dying) break;
            // buffer is both the output block and the sliding dictionary: every block but the last
            // fills all 8192 bytes, so earlier bytes stay at their ring positions and matches
            // reaching into the previous block still find them.
            Decode(nBytes);
            System.arraycopy(buffer, 0, loader.arbuf, loader.posinarbuf,nBytes);
            loader.posinarbuf += nBytes;
            // tell the loader that new bytes are available
            loader.BytesRead();
            /* decode in 8K blocks */
            dwOriginalSize -= nBytes;
        }
        try	{
            dataIn.close ();
        }
        catch(Exception le)	{
            System.out.println ("error: could not close file");
        }
    }


    /***********************************************************/
    /* LZH Huffman decoding routines                           */
    /***********************************************************/

    // little-endian 32-bit value
    int Build32Bit(byte[] iarr){
    	// Example: bytes 10 00 01 00 give 0x00010010 = 65552.
    	return (((iarr[3]&0xff)<<24)|((iarr[2]&0xff)<<16)|((iarr[1]&0xff)<<8)|(iarr[0]&0xff));
    }

    void DecodeStart() {
        HufDecodeStart();
        nRemainderBytes = 0;
    }

    void HufDecodeStart() {
        InitInternalIO();		// Init. IO
        blocksize = 0;
    }

    void InitInternalIO() {
        bitbuf = 0;
        subbitbuf = 0;
        bitcount = 0;
        FillBuffer(BITBUFSIZ);
    }

    /**
     * Keeps bitbuf holding the next 16 unread bits, most significant first: nBits are shifted out
     * and refilled from subbitbuf, which holds bitcount unused low bits of the last byte read. On
     * a read failure zeros are shifted in, so reading past the end yields zero bits instead of an
     * exception.
     */
    void FillBuffer(int nBits) {
        bitbuf = (bitbuf << nBits) & 0xFFFF;
        while (nBits > bitcount) {
            nBits -= bitcount;
            bitbuf = (bitbuf | (subbitbuf << nBits)) & 0xFFFF;
            // next byte from the stream
            try {
                subbitbuf = dataIn.readUnsignedByte();
            } catch(Exception e) {
                subbitbuf = 0;
            }
            bitcount = CHAR_BIT;
        }
        // The loop guarantees bitcount >= nBits here.
        bitbuf = (bitbuf | ((subbitbuf >> (bitcount -= nBits))&0xFFFF)) & 0xFFFF;
    }

    /**
     * Fills buffer[0..count) with decoded bytes, first finishing any match cut off by the previous
     * call.
     */
    void Decode(int count) {
        int r;
        int c, p;

        r = 0;
        // finish a match left over from the previous block
        while (--nRemainderBytes >= 0) {
            buffer[r] = buffer[ii];
            ii = (ii + 1) & (DICSIZ - 1);
            if (++r == count) return;
        }
        for ( ; ; ) {
            if (anim.dying) return;
            c = decode_c();
            if (c <= UCHAR_MAX) {
                buffer[r] = (byte) c;
                if (++r == count) break;
            } else {
                // Example: c = 260 gives a match of 260 - 253 = 7 bytes.
                nRemainderBytes = c - (UCHAR_MAX + 1 - THRESHOLD);
                p = decode_p();
                // The source is p+1 bytes behind the write position, wrapped in the window; p = 0
                // repeats the byte just written, e.g. r = 10 copies from 9.
                ii = (r - p - 1) & (DICSIZ - 1);
                while (--nRemainderBytes >= 0) {
                    buffer[r] = buffer[ii];
                    ii = (ii + 1) & (DICSIZ - 1);
                    // Returning mid-match leaves nRemainderBytes and ii set, so the next call
                    // resumes the copy first.
                    if (++r == count) return;
                }
            }
        }
    }
    
    /***********************************************************/
    // decoding tables
    byte[]	c_len = new byte[NC];
    byte[]	pt_len = new byte[NPT];
    int[]   c_table = new int[1<<12];
    int[]   pt_table = new int[1<<8];

   /***********************************************************/

    void read_pt_len(int nn, int nbit, int i_special) {
     int i, c, n;
     int mask;
     n = GetNBits(nbit);
     if (n==0) {
         c = GetNBits(nbit);
         for (i=0; i<nn ; i++ ) pt_len[i] = 0;
         for (i=0; i<256; i++ ) pt_table[i]=c;
         } //end if
         else {
         i = 0;
         while (i < n) {
         // Lengths 0..6 take 3 bits; 7 means extra 1 bits follow, each adding one, ended by a 0:
         // bits 111 10 give 8 and consume 5 bits (c - 3).
         c = ((bitbuf >> (BITBUFSIZ - 3))&0xFFFF);
         if (c == 7) { //if1
         mask = ((1 << (BITBUFSIZ-1-3))&0xFFFF);
         while ((mask & bitbuf)!=0) { //while
           mask = ((mask >> 1)&0xFFFF);
           c++;
          } //end while
           } //end if1

         FillBuffer((c < 7) ? 3 : c-3);

         pt_len[i++] = (byte) c;
         // After the third length (i_special 3), 2 bits give up to 3 more zero lengths; the
         // position tree passes -1, so this never fires for it.
         if (i == i_special) {
            c = GetNBits(2);
            while (--c>=0) pt_len[i++]=0;
             } //end if
         } //end while
        while (i < nn) pt_len[i++]=0;

         BuildDecodeTable(nn, pt_len, 8, pt_table);
        } //end else
     }

    /**
     * Reads the NC literal/length code lengths, each coded with the tree just built in pt_table.
     */
    void read_c_len() {
     int i, c, n;
     int mask;
     n = GetNBits(CBIT);
     if (n==0) {
         c = GetNBits(CBIT);
         for (i=0; i<NC ; i++ ) c_len[i] = 0;
         for (i=0; i<4096; i++ ) c_table[i]=c;
     } //end if (n==0)
         else {
         i = 0;
         while (i < n) {
         c = pt_table[(bitbuf >> (BITBUFSIZ - 8))&0xFFFF];
          if (c >= NT) {
              // Codes longer than 8 bits continue through the tree from bit 7 downward.
              mask = (1 << (BITBUFSIZ-1-8) & 0xFFFF);
         	  do {
                 if ((bitbuf & mask)!=0) c = right[c];
                 else                    c = left[c];
           mask = ((mask >> 1)&0xFFFF);} while (c >= NT);
        	 } //end if2
        	FillBuffer(pt_len[c]);
        	// Symbols 0..2 encode zero runs: 0 is one zero, 1 is 3..18 zeros (4 bits + 3), 2 is
        	// 20..531 zeros (9 bits + 20); a symbol s >= 3 means length s - 2.
        	if (c <= 2) {//if3
        		if (c == 0)			    c = 1;//if4
        		else if (c == 1)			c = GetNBits(4) + 3;
        		else                        c = GetNBits(CBIT) + 20;
        	    while (--c>=0) { //while 2
        		 c_len[i++] = 0;
        	    } //endwhile2
        	}//endif3
        	else c_len[i++] = (byte)(c-2);
        	} //end while
		while (i < NC) c_len[i++]=0;//end while

        BuildDecodeTable(NC, c_len, 12, c_table);
        } //end else.
      }

    int decode_c() {
     int c;
     int mask;
     // blocksize counts codes left in the current block; at zero a new block head supplies a
     // 16-bit count and three tables in this order, because read_c_len decodes through the pt
     // table read just before it.
     if (blocksize == 0) {	/* read block head */
        blocksize = GetNBits(16);
        read_pt_len(NT, TBIT, 3);/*read tree len for c-tree*/
        read_c_len();
        read_pt_len(NP, PBIT, -1);/*   read position tree  */
     }
     blocksize--;
     c = c_table[(bitbuf >> (BITBUFSIZ - 12))&0xFFFF];
     if (c >= NC) {
          // Codes longer than 12 bits continue through the tree from bit 3 downward.
          mask = (1 << (BITBUFSIZ-1-12));mask&=0xFFFF;
          do {
                 if ((bitbuf & mask)!=0) c = right[c];
                 else                    c = left[c];
           mask = ((mask >> 1)&0xFFFF);      } while (c>= NC);
        	 } //end if2
     FillBuffer(c_len[c]);
     return c;
     }

    int decode_p() {
     int p,mask;
     p = pt_table[(bitbuf >> (BITBUFSIZ - 8))&0xFFFF];
     if (p >= NP) {
          mask = ((1 << (BITBUFSIZ-1-8))&0xFFFF);
         do {
                 if ((bitbuf & mask)!=0) p = right[p];
                 else                    p = left[p];
           mask = (mask >> 1)&0xFFFF;
           } while (p >= NP);
        	 } //end if2
     FillBuffer(pt_len[p]);
     // p is a bit-length class: 0 gives distance 0, otherwise the top bit plus p-1 more bits; p =
     // 3 followed by bits 10 gives 4 + 2 = 6.
     if (p != 0) p = (1 << (p-1)) + GetNBits(p-1);
     return p;
     }

    /**
     * Example: with bitbuf 0xA123, GetNBits(4) returns 0xA and shifts those 4 bits out.
     */
    int GetNBits(int nBits) {
        int x;
        x = ((bitbuf >> (BITBUFSIZ - nBits))&0xFFFF);
        FillBuffer(nBits);
        return x;
    }

    /**
     * Builds a canonical Huffman lookup. Each symbol of length len <= tablebits fills weight[len]
     * consecutive slots from start[len]; longer codes get one slot leading into left/right nodes
     * numbered from nchar up, so node numbers never collide with symbols.
     */
    boolean BuildDecodeTable(int nchar, byte[] bitlen, int tablebits, int[] table) {
	int[] count = new int[16+1];
	int[] weight = new int[16+1];
	int[] start = new int[16+2];
	int i, k, len, ch, jutbits, avail, nextcode, mask;
	int p = 0;
	int where, pos;

	for (i = 1; i <= 16; i++) count[i] = 0;
	for (i = 0; i < nchar; i++) {
		count[bitlen[i]]++;
	}
	start[1] = 0;
	// start[i] is the first 16-bit, left-aligned code of length i.
	for (i = 1; i <= 16; i++)
		start[i + 1] = start[i] + (count[i]<<(16 - i));
	// A complete code set sums to exactly 2^16; otherwise this returns false before touching the
	// table. Example: two 1-bit codes give start[2] = 2^15 + 2^15 = 65536.
	if (start[17] != (1 << 16)) {
		return false;
		}
	for (i = 0; i < 18; i++)
		if (start[i] == (1 << 16)) start[i] = 0;

	i = 16 - tablebits;
	for (k = 1; k <= tablebits; k++) {
		start[k] >>= i;
		start[k] &= 0xFFFF;
		if (start[k] == (1 << 16)) start[k] = 0;
		weight[k] = (1 << (tablebits - k));
	}
	while (k <= 16) {
		weight[k] = (1 << (16 - k));
		k++;
	}

	// Slots past the last code of length <= tablebits are cleared.
	k = (start[tablebits + 1] >> i) & 0xFFFF;
	if( k != (1<<16)) {
		avail = (1 << tablebits);
		while(k!=avail) {
			table[k++]=0;
		}
	}

	avail = nchar;
	mask = (1 << (15 - tablebits))&0xFFFF;
	ch = 0;
	len = 0;

	for ( ; ch < nchar; ch++) {
		if ((len = bitlen[ch])==0) continue;
		nextcode = start[len] + weight[len];
		if (len <= tablebits) {
			// Example with tablebits 12 and two 1-bit codes: weight[1] = 2048, so symbol 0 fills
			// slots 0..2047 and symbol 1 fills 2048..4095.
			for (int j = start[len]; j < nextcode; j++) table[j] = ch;
		} else {
			k = start[len];
			// emulates a pointer into one of the arrays: 0 = table, 1 = right, 2 = left
			where = 0;
			pos = k >> i;

			// Each bit beyond tablebits, taken from k below the table index, steps right on 1 or
			// left on 0, creating nodes from avail as needed; the final step stores the symbol.
			for (jutbits = len - tablebits; jutbits !=0; jutbits--) {
				if (where == 0) p = table[pos];
				if (where == 1) p = right[pos];
				if (where == 2) p = left[pos];
				if (p == 0) {
					right[avail] = 0;
					left[avail]=0;
					if (where == 0) table[pos] = avail;
					if (where == 1) right[pos] = avail;
					if (where == 2) left[pos] = avail;
					p = avail;
					avail++;
				}
				if ((k & mask)!=0) where = 1;
				else               where = 2;
				pos = p;
				k = (k << 1) & 0xFFFF;
			}
			if (where == 0) table[pos] = ch;
			if (where == 1) right[pos] = ch;
			if (where == 2) left[pos] = ch;

		}
		// The next code of this length starts right after this one.
		start[len] = nextcode;
	}
	return true;
	}
}
