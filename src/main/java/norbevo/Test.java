/*
 * Static switches for console output and optional file logging, plus hex formatting. println
 * always writes to stdout and copies to the log only when LOGMODE is on and a log stream was set.
 * debug prints only in TESTMODE.
 */
package norbevo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class Test {
  public static boolean TESTMODE;
  public static boolean LOGMODE;
  public static PrintStream ps = null;
  public static void setLog(String fileName){
    // LOGMODE must already be true, or no log stream is opened.
    if (LOGMODE == false) return;
    try{
      ps = new PrintStream(new FileOutputStream(fileName),true);
    }catch(IOException e){
      System.out.println("Unable to open log file");
    }
  }
  public static void setLog(OutputStream os){
    if (LOGMODE == false) return;
    ps = new PrintStream(os,true);
  }
  public static void println(String line){
    System.out.println(line);
    if (LOGMODE == false) return;
    // Skips the copy when the log is stdout, which would print the line twice.
    if (ps == null || System.out == ps) return;
    ps.print(line);
    // Log lines end in CRLF regardless of platform.
    ps.print("\r\n");
  }
  public static void debug(String line){
    if (TESTMODE == false) return;
    println(line);
  }
  public static String byteToHex(byte value){
    char[] buf = new char[2];
    byte highbyte = (byte)((value >> 4) & 0x0f);
    byte lowbyte = (byte)(value & 0x0f);
    // 0x30 maps 0–9 to '0'–'9' and 0x37 maps 10–15 to 'A'–'F', so 0xAF gives "AF".
    if (highbyte >= 0 && highbyte <= 9) highbyte += 0x30;
    else if (highbyte >= 10 && highbyte <= 15) highbyte += 0x37;
    else highbyte = 0x3f;
    buf[0] = (char)highbyte;
    if (lowbyte >= 0 && lowbyte <= 9) lowbyte += 0x30;
    else if (lowbyte >= 10 && lowbyte <= 15) lowbyte += 0x37;
    else lowbyte = 0x3f;
    buf[1] = (char)lowbyte;
    return new String(buf);
  }
  public static String shortToHex(short value){
    // High byte first, so 0x12AB gives "12AB".
    return (new StringBuffer(byteToHex((byte)((value >> 8) & 0xff)) + byteToHex((byte)(value & 0xff)))).toString();
  }
  public static void close(){
    if (LOGMODE == false) return;
    if (ps == null) return;
    ps.close();
  }
}
