/*
 * Wraps another InputStream and passes reads, skips, mark and reset through, counting consumed
 * bytes in pos so curPos gives the offset reached. readShort and readInt build values from
 * little-endian bytes via read, so the count stays correct.
 */
package norbevo;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p> Java2D Animation Library </p>
 * <p> < SwappedDataInputStream > </p>
 * <p> バイトスワップ認識型InputStream </p>
 */

public class SwappedDataInputStream extends InputStream{
  InputStream is;
  /**
   * Bytes consumed so far; reset rewinds it to markPos to match the wrapped stream.
   */
  long pos;
  long markPos;

  public SwappedDataInputStream(InputStream is){
    this.is = is;
  }

  public long curPos(){
    return pos;
  }

  public int read() throws IOException{
    int ret = is.read();
    // At end of stream, -1 is returned and pos is left unchanged.
    if (ret < 0) return -1;
    pos++;
    return ret;
  }

  public int read(byte[] byts) throws IOException{
    return read(byts,0,byts.length);
  }

  public int read(byte[] byts, int offset, int length) throws IOException{
    int ret = is.read(byts,offset,length);
    if (ret < 0) return -1;
    pos += ret;
    return ret;
  }

  public short readShort() throws IOException{
    byte[] byts = new byte[]{0,0};
    // Loops because a read may return fewer bytes than asked; end of stream before both bytes
    // arrive throws IOException.
    for (int n = 0, r; n < 2; n += r)
      if ((r = read(byts,n,2-n)) < 0) throw new IOException();
    // Low byte comes first: bytes 0x34, 0x12 give 0x1234; the mask stops the low byte's sign bits
    // from overwriting the high byte.
    return (short)((( (short)byts[1] ) << 8 | ((short)byts[0]) & 0xFF));
  }

  public int readInt() throws IOException{
    byte[] byts = new byte[]{0,0,0,0};
    for (int n = 0, r; n < 4; n += r)
      if ((r = read(byts,n,4-n)) < 0) throw new IOException();
    // Each byte is masked to 0..255 before shifting, so bytes FF 00 00 00 give 255, not -1.
    return  (int)(((short)byts[3]) & 0xFF) << 24 |
            (int)(((short)byts[2]) & 0xFF) << 16 |
            (int)(((short)byts[1]) & 0xFF) << 8 |
            (int)(((short)byts[0]) & 0xFF);
  }

  public int available() throws IOException{
    return is.available();
  }

  public void close() throws IOException{
    is.close();
  }

  public void mark(int readlimit){
    is.mark(readlimit);
    markPos = pos;
  }

  public boolean markSupported(){
    return is.markSupported();
  }

  public void reset() throws IOException{
    is.reset();
    pos = markPos;
  }

  public long skip(long n) throws IOException{
    long ret = is.skip(n);
    pos += ret;
    return ret;
  }
}
