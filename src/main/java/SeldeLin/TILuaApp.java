/*
 * Base class for a TILua program: subclasses override the on_* hooks, and a TILuaFrame drives them
 * with paint, mouse, resize and activation events in client coordinates. The constructor takes nr
 * from TILuaFrame.nextNr before any frame claims that index, so the app is built first and then
 * handed to a new TILuaFrame, which stores itself in frame[nr]. A static table of name:=value
 * strings, shared by all apps, holds global numeric variables. Drawing goes through gc, whose
 * Graphics is the frame's back buffer.
 */
package SeldeLin;

import java.awt.Graphics;

public class TILuaApp {  
	
	 // TILua-externe globale Variablen:
	 public static int maxanz = 20;                     // maximale Anzahl der globalen TILua-Variablen
	 /**
	  * Entries 0..anz-1 of vars are live, and initVars must run before storeVar, because vars is
	  * null until then.
	  */
	 public static int anz = 0;                         // Anzahl der aktuellen globalen TILua-Variablen
	 /**
	  * Each entry has the form name:=value, for example "x:=2.5".
	  */
	 public static String vars[];                       // Variablenbereich für globale TILua-Variablen
	 public static String descript[];                   // Variablenbeschreibungen
	 
	 public int nr;                               // Index in frame[]
	// deklariert/belegt im Konstruktor von TILuaFrame;

	 
	public static void initVars()
	  { vars  = new String[maxanz];
	    descript = new String[maxanz];
	    for (int i=0; i<maxanz; i++)
	    { vars[i] = "";
	      descript[i]= "";
	    }
	  }
	
	/**
	 * The name is the text before the first ":=". Only the first matching entry gets the
	 * description, and unknown names are ignored.
	 */
	public static void setDescription(String VN, String DS)
	  {  for (int i=0; i<anz; i++)
	      { String s = StringTools.copy(vars[i],1,StringTools.pos(":=",vars[i])-1);
	      if (VN.equals(s)) { descript[i] = DS; break; }
	       }
	  }

	  /**
	   * Uses the same name matching as setDescription and returns "" for a name that is not
	   * stored.
	   */
	  public static String getDescription(String VN)
	// liefert die Beschreibung
	  {  String res = "";
	      for (int i=0; i<anz; i++)
	      { String s = StringTools.copy(vars[i],1,StringTools.pos(":=",vars[i])-1);
	           if (VN.equals(s)) { res = descript[i]; break; }
	       }
	     return res;
	  }


	  /**
	   * The value text starts after the first "=", which is just past ":=", and up to 255
	   * characters are read. An unknown name or text that cannot be parsed yields ERRVAL. Setting
	   * i to anz ends the loop at the first match.
	   */
	  public static double readVal(String VN, double ERRVAL)
	// liefert den Wert der Variablen VN, sonst ERRVAL
	  {   double res = ERRVAL;
	      for (int i=0; i<anz; i++)
	      { String s = StringTools.copy(vars[i],1,StringTools.pos(":=",vars[i])-1);
	           if (VN.equals(s))
	           { s = StringTools.copy(vars[i],StringTools.pos("=",vars[i])+1,255);
	                res  = StringTools.toDouble(s,ERRVAL);
	                i = anz;
	           }
	       }
	      return res;
	  }

	   /**
	    * -1E99 marks failure, so an input that parses to exactly -1E99 is also reported with
	    * res[1] = -1.
	    */
	   public double[] getValue(String S)
	   // res[0] = Wert, res[1] = 1 bei Erfolg, sonst -1
	   {   double errval = -1E99;
	      double res[]  = new double[2];
	      res[0] = StringTools.toDouble(S,errval);
	      res[1] = 1; if (res[0] == errval) res[1] = -1; //  res[1] = ERROK
	      return res;
	   }

	   public String getVarName (int I)
	   { return StringTools.copy(vars[I],1,StringTools.pos(":=",vars[I])-1); }

	   public String getVarVal (int I)
	   { return StringTools.copy(vars[I],StringTools.pos("=",vars[I])+1,255); }

	   /**
	    * VAL is written in Double's string form, so storeVar("x", 2) stores "x:=2.0".
	    */
	   public static void storeVar (String VN , double VAL)
	  { // stores or changes
	    boolean found = false;
	    for (int i=0; i<anz; i++)
	      { String s = StringTools.copy(vars[i],1,StringTools.pos(":=",vars[i])-1);
	           if (VN.equals(s))
	           { vars[i] = s+":="+VAL;
	             i = anz;
	             found = true;
	           }
	       }
	           // New names are appended while fewer than maxanz are stored; an existing one keeps its
	           // slot and description.
	           if (!found && anz < maxanz) vars[anz++]  = VN+":="+VAL;
	      }
	 /**
	  * One slot per frame, filled by TILuaFrame's constructor at index nr; the platform_window_*
	  * methods find this app's frame here.
	  */
	 public    static TILuaFrame frame[] = new TILuaFrame[TILuaFrame.maxAnzFrames];
	 // Runtime und Grafik:
	 public Graphics gBuff;
	                     
	 public GraphLib  gc;                  //       GraphLib-Objekt
	 public VarLib    var;                 //       VarLib-Objekt
	 public MathLib   math;                //       MathLib-Objekt
	 public  Timer     timer;                //       Timer-Objekt	                                      
	 public String titel   = "ohne Titel";  // noch privat machen und mit get- und set-Methoden bedienen    
	 public int bStart     = 500;           //      Startbreite des Fensters 
	 public int hStart     = 400;           //      Starthoehe    des Fensters  

     // virtuelle Event-Methoden:	
	 public void on_construction() {}
	 public void on_paint()                          {}
	 public void on_mouseDown(int X,int Y)           {}
	 public void on_mouseUp(int X, int Y)            {}
	 public void on_mouseMove(int X, int Y)          {}
	 public void on_mouseDrag(int X, int Y)          {}
	 public void on_resize(int W, int H)             {}
	 public void on_rightMouseDown(int X,int Y)      {}
	 public void on_rightMouseUp(int X, int Y)       {}
	 public void on_timer()                          {}	
	 public void on_activate()                       {}
     public void on_deactivate()                     {}
	 
	 /**
	  * on_construction runs here, before the frame assigns gc and starts the timer, so an override
	  * must not draw through gc.
	  */
	 public TILuaApp()
	  { nr = TILuaFrame.nextNr;
	    math = new MathLib();
	    var  = new VarLib();
	    on_construction();      
	  }
	 
	 /**
	  * Called from the frame constructor after gc has been assigned.
	  */
	 void init_Timer()
	  {  timer = new Timer(this,1000);                  
	     timer.start();                                                  
	  }
	  
	 /**
	  * Called each time the frame builds a new back buffer, so gc draws into the current image and
	  * clips against its size; gc must already be assigned.
	  */
	 void set_gBuff(Graphics GBUFF, int BREITE, int HOEHE)
      {  gBuff   = GBUFF;
         gc.g    = GBUFF;
         gc.breite = BREITE;
         gc.hoehe  = HOEHE;
      }
	 
	 public void print (String s)
	  {  System.out.println(s); }
	 
	 
	 //*****************************************************************+
	 
	 public final void platform_window_invalidate()
	 {  frame[nr].repaint(); }
	  
	 /**
	  * Gives the full window width including insets, not the client width passed to on_resize.
	  */
	 public final int platform_window_width()
	 {  return frame[nr].breite; }
	  
	 public final int platform_window_height()
	 {  return frame[nr].hoehe; }
	 
}
