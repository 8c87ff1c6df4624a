/*
 * Checked exception whose only content is the message handed to its caller.
 */
package norbevo;

class ParseException extends Exception{
  //コンストラクタ
  ParseException(String str){
    super(str);
  }
}
