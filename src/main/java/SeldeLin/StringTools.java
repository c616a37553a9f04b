package SeldeLin;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;

public class StringTools
// Tools für String - Verarbeitung
{
// III String-Operationen
// III Vergleich
// Vergleich gleich
  public static boolean gleich(String s1, String s2)
  {  return s1.equals(s2); }

  public static int compare (String s1, String s2)
   { return s1.compareTo(s2); }

  /**
   * Gives the 1-based position of was in wo, or 0 if it is absent; for example, pos("b","abc") is
   * 2.
   */
  public static int pos (String was, String wo)
   { return 1+wo.indexOf(was); }

  /**
   * abPos goes straight to indexOf, so it counts from 0 even though the returned position counts
   * from 1.
   */
  public static int pos (String was, String wo, int abPos)
   { return 1+wo.indexOf(was,abPos); }

  public static int lastpos (String was, String wo)
  {  return 1+wo.lastIndexOf(was); }

  public static int pos (char was, String wo)
   { return 1+wo.indexOf(was); }

  public static int pos (char was, String wo, int abPos)
   { return 1+wo.indexOf(was,abPos); }

  public static int lastpos (char was, String wo)
  {  return 1+wo.lastIndexOf(was); }

// III Länge
// function length(s : string) : integer;
  public static int length(String s)
  {  return s.length(); }

// function charAt(s : string; k: integer) : char; { geht bei uns nicht. Stattdessen Zusatzfunktion }
  public static char charAt(String s, int index)
  {  return s.charAt(index-1); }

// index zwischen 1 und s.length

// III Einfügen
// function writeString(was : string; dest : string; index : integer) : string;
 public static String writeString(String was, String dest, int index)
 {  if (index+was.length()-1 > dest.length() ) return dest;
    // Overwrites dest starting at the 1-based index, keeping the length the same, and returns dest
    // unchanged if was would run past the end. For example, writeString("XY","abcde",2) gives
    // "aXYde".
    return dest.substring(0,index-1)+was+dest.substring(index+was.length()-1); }

// function writeChar(was : char; dest : string; index : integer) : string;
 public static String writeChar (char ch, String s, int index)
 {  if (index > s.length()) return s;
    // Replaces the character at the 1-based index, and an index beyond the length returns s
    // unchanged.
    return s.substring(0,index-1)+ch+s.substring(index); }

// III Extrahieren
//  function copy(quelle : string; abPos, anzZch : integer) : string;
  public static String copy(String s, int abPos, int anzZch)
  {  if (abPos>s.length() || anzZch<=0) return "";
     // Returns at most anzZch characters from the 1-based abPos, and a count running past the end
     // is cut to the rest of s. For example, copy("hello",2,3) is "ell" and copy("hello",4,10) is
     // "lo".
     if (abPos+anzZch>s.length()) return s.substring(abPos-1);
     return s.substring(abPos-1,abPos+anzZch-1); }

//  function include(dest : string; source : string; start : integer) : string;
  public static String include (String dest, String source, int start)
  {  if (start>dest.length()) start = dest.length();
     // Here start counts from 0: source goes in after the first start characters, and a start past
     // the end appends it. For example, include("abc","X",1) is "aXbc".
     return dest.substring(0,start)+source+dest.substring(start); }

//  function omit(s : string; abPos : integer; anzZch : integer) : string;
  public static String omit (String s, int abPos, int anzZch)
  {  if (abPos>s.length()) return s;
     // Deletes anzZch characters from the 1-based abPos, and if the range reaches the end, only
     // the part before abPos is kept. For example, omit("abcdef",2,3) is "aef".
     if (abPos+anzZch>s.length()) return s.substring(0,abPos-1);
     else return s.substring(0,abPos-1)+s.substring(abPos+anzZch-1); }

// III String-Manipulationen

  public static int stringwidth(Graphics g, String s)
   { FontMetrics fm = g.getFontMetrics();
     return fm.stringWidth(s); }

  public static int height(Graphics g)
   { FontMetrics fm = g.getFontMetrics();
     return fm.getHeight(); }

  /**
   * Each of the three font setters copies the other two attributes from the current font, so they
   * can be applied in any order.
   */
  public static void textsize(Graphics g,int size)
   { Font f = g.getFont();
     g.setFont(new Font(f.getFamily(),f.getStyle(),size)); }

  public static void textfont(Graphics g,String name)
   { Font f = g.getFont();
     g.setFont(new Font(name,f.getStyle(),f.getSize())); }

  public static void textstyle(Graphics g,int style)
   { Font f = g.getFont();
     g.setFont(new Font(f.getFamily(),style,f.getSize()));
   }

  public static void newfont(Graphics g,String fontname,int size)
  { Font   f = g.getFont();
    g.setFont(new Font(fontname,f.getStyle(),size)); }

  /**
   * The style comes last here, after size, which differs from the argument order of Font's
   * constructor.
   */
  public static void newfont(Graphics g,String fontname,int size,int style)
    { g.setFont(new Font(fontname,style,size)); }

// III numerische Typkonvertierungen   ->  Mit Exceptions von Delphi kompatibel
// III   int       ->   float,double,string   (Klasse Integer)
// III   float     ->   int,double,string     (Klasse Float)
// III   double    ->   int,float,string      (Klasse Double)
// III

// int    -> float,double,string

 public static int toInt(String s)
   { Integer konvObj = new Integer(s);
      return konvObj.intValue(); }

 /**
  * Returns errval instead of throwing when s is not a whole-number string, such as "1.5" or "".
  */
 public static int toInt(String s, int errval)
   { int val;
        try { Integer konvObj = new Integer(s);
                 val = konvObj.intValue();
            }
        catch (NumberFormatException e) { val = errval; }
      return val;
   }

  public static int toInt(float x)
   { Float konvObj =  new Float(x);
     return konvObj.intValue(); }

   /**
    * Truncates toward zero, and doubles outside the int range clamp to Integer.MIN_VALUE or
    * Integer.MAX_VALUE; NaN gives 0.
    */
   public static int toInt(double x)
   { Double konvObj =  new Double(x);
     return konvObj.intValue(); }

  public static long toLong(double x)
  {  Double konvObj = new Double(x);
     return konvObj.longValue(); }

// float    -> int,double,string

   public static float toFloat(String s)
   { Float konvObj = new Float(s);
     return konvObj.floatValue(); }

  public static float toFloat(int n)
  { Float konvObj = new Float(n);
    return konvObj.floatValue(); }

   public static float toFloat(double x)
   { Float konvObj = new Float(x);
     return konvObj.floatValue(); }

// double    -> int,float,string

   public static double toDouble(String s)
   { Double konvObj =  new Double(s);
     return konvObj.doubleValue(); }

  /**
   * Returns errval instead of throwing on text that Double cannot parse, and TILuaApp relies on
   * this to fall back to its error value.
   */
  public static double toDouble(String s, double errval)
  { double val;
     try  {  Double konvObj =  new Double(s);
              val = konvObj.doubleValue();
          }
     catch (NumberFormatException e) { val = errval; }
    return val;
  }

   public static double toDouble(int n)
   {  Double konvObj = new Double(n);
      return konvObj.doubleValue(); }

   public static double toDouble(float x)
   {  Double konvObj =  new Double(x);
      return konvObj.doubleValue(); }

// int, float, double     -> string

    public static String toString(int n)
   { Integer konvObj =  new Integer(n);
     return konvObj.toString(); }

  public static String toString(float x)
  { Float konvObj = new Float(x);
    return  konvObj.toString(); }

  public static String toString (double x)
   { Double konvObj =  new Double(x);
     return konvObj.toString(); }

 /**
  * Patterns indexed by the number of decimal places, from 0 to 15; "#0" keeps at least one digit
  * before the point.
  */
 static String[] format = {"#0","#0.0","#0.00","#0.000","#0.0000","#0.00000","#0.000000"
                           ,"#0.0000000","#0.00000000","#0.000000000","#0.0000000000","#0.00000000000"
                           ,"#0.000000000000","#0.0000000000000","#0.00000000000000","#0.000000000000000"};

 /**
  * anzSt picks the pattern directly, so it must be in 0..15 or the array access throws. For
  * example, toString(3.14159, 2) gives "3.14", and the decimal separator follows the default
  * locale.
  */
 public static String toString (double x, int anzSt)
  { // anzSt = Anzahl der Stellen nach dem Komma
    DecimalFormat df = new DecimalFormat(format[anzSt]);
    return df.format(x);
  }

  public static char toChar (int n)
  { return  (char) n; }

  /**
   * Keeps only the low 8 bits of ch and returns them as 0..255. For example, 'A' gives 65, and
   * characters above 255 lose their high bits.
   */
  public static int toInt (char ch)
  { byte b = (byte) ch; return (b & 0x7F) + ((b<0)?128:0); }

  public static String [] toArray(String s, char seperator)
  // Umwandlung eines Strings mit Trennzeichen seperator in ein Array
  { int n = 1;
    // Counts separators to size the result, since n separators give n+1 fields; "a,,b" yields
    // three entries with an empty middle one.
    for (int k=1; k<=s.length(); k++) if (charAt(s,k)==seperator) n++;
    String [] result = new String[n];
    // Each pass takes the text before the first separator and cuts it, together with the
    // separator, from s. Trace for "a,": pass 0 stores "a" and leaves s empty, and pass 1 stores
    // "".
    for (int i = 0; i < n; i++)
    { if      (s.length() == 0) result[i] = "";
      else if (StringTools.pos(seperator,s) == 0) result[i] = s;
      else if (StringTools.charAt(s,1) == seperator)
      {       result[i] = ""; s = StringTools.copy(s,2,s.length()); }
      else if (StringTools.pos(seperator,s) > 1)
      {       result[i] = StringTools.copy(s,1,StringTools.pos(seperator,s)-1);
              s = StringTools.copy(s,StringTools.pos(seperator,s)+1,s.length());
      }
    }
    return result;
  }
}
