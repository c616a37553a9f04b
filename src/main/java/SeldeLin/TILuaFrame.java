/*
 * AWT window that hosts one TILuaApp, buffers its drawing off screen and turns window events into
 * calls to the app's on_* hooks. Each paint clears an offscreen image, lets the app draw into it
 * through GraphLib, then copies it to the screen in one step. Mouse positions are shifted by the
 * left and top insets, so the app sees coordinates relative to the drawable area.
 */
package SeldeLin;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class TILuaFrame extends Frame
{
 private static final long serialVersionUID=1L;
 static String versionStr = "TILua 15.12.17";
 static int maxAnzFrames  = 10;  // normalerweise nur eine
 /**
  * Index the next frame will take, raised by each constructor; it must stay below maxAnzFrames to
  * fit into TILuaApp.frame.
  */
 static int nextNr        = 0;   // zeigt auf den naechsten freien Index    
    
 int  nr;
 Image bBuff   = null;
 Graphics gBuff;
 GraphLib gc;                             
 int breite,hoehe;                              // Breite und Hoehe des Fensters
 int rbOben,rbSonst;                            // Breiten der Raender: da, wo Zeichnen sinnvoll ist
 // oben ist der Titel drueber, sonst der Fensterrand
 int mode;
 int randli,randre;
 TILuaApp app;
	
	public TILuaFrame(TILuaApp APP)
	  { super(APP.titel);    
	    nr = nextNr;     
	    nextNr++;   
	    TILuaApp.frame[nr] = this;   // Verknuepfe Frame-Objekt mit App-Objekt                          
	    // The window is made visible for a moment because getInsets and createImage only give
	    // usable values once the window is displayable; before that, createImage returns null.
	    this.setVisible(true);                                                                                  
	    breite   = APP.bStart;
	    hoehe    = APP.hStart;
	    rbOben   = getInsets().top;
	    rbSonst  = getInsets().left;       
	    bBuff    = createImage(breite,hoehe);
	    gBuff    = bBuff.getGraphics();     	    
	    this.setVisible(false); 
	    app      = APP;
	    // The origin is (left inset, top inset), so the app's drawing lands inside the window
	    // borders.
	    gc       = new GraphLib(gBuff, rbSonst, rbOben );
	    app.gc   = gc;
	    app.init_Timer();
	    app.set_gBuff(gBuff, breite, hoehe);	    
	  }
	
	/**
	 * The whole buffer is cleared first, so on_paint must redraw everything it wants shown.
	 */
	void draw () // Abarbeitung der I/O-Kommandos 
	{	gBuff.clearRect(0,0,breite,hoehe);
		app.on_paint();				    
	}
    
	/**
	 * Calling paint directly skips the background clear that update normally does; the full-size
	 * buffer image covers the window anyway.
	 */
	public void update(Graphics g)
	{  paint(g); }
	
	/**
	 * gBuff is null only until the constructor has created the buffer.
	 */
	public void paint(Graphics g)
    { if (gBuff != null) 
        { draw();  // zeichnet in den Puffer, der dann ausgegeben wird
          g.drawImage(bBuff,0,0,this);
        }
    }
	
	/**
	 * Called by ComponentRepaintAdapter. It builds a new buffer at the new size and passes the
	 * client size to on_resize: width minus both side insets, and height minus the top inset and
	 * the side inset used for the bottom. Example: 500x400 with a left inset of 8 and a top inset
	 * of 30 gives on_resize(484, 362).
	 */
	public void resize(int W, int H)
	 {   breite = W;
	     hoehe  = H;
  	     bBuff  = createImage(breite,hoehe);                                     
             gBuff  = bBuff.getGraphics();                  
             if (app != null) 
             {  app.set_gBuff(gBuff, breite, hoehe);
                app.on_resize(W-2*rbSonst,H-rbOben-rbSonst);
             }
	 }
    
	/**
	 * Called by MyMouseAdapter; X and Y are shifted by the left and top insets, so (0,0) is the
	 * corner of the drawable area.
	 */
	public boolean mouseDown(int X, int Y)
  	 { app.on_mouseDown(X-rbSonst,Y-rbOben);
  	   return true; 
  	 }
	  
	public boolean rightMouseDown(int X, int Y)
    { app.on_rightMouseDown(X-rbSonst,Y-rbOben); 
      return true; 
    }
	  
	public boolean mouseDrag(int X, int Y)
	 { app.on_mouseDrag(X-rbSonst,Y-rbOben);
	   return true;
	 }
	
	public boolean mouseUp(int X, int Y)
	  { app.on_mouseUp(X-rbSonst,Y-rbOben);  
	    return true; 
	  }
	  public boolean rightMouseUp(int X, int Y)
	   { app.on_rightMouseUp(X-rbSonst,Y-rbOben);
	     return true;
  	   }
	  
	  
	public boolean mouseMove(int X, int Y)
      { app.on_mouseMove(X-rbSonst,Y-rbOben);  
        return true; 
      }
    
    
    /**
     * Only relays to the app's activation hooks and reports true.
     */
    public boolean activate()
      {  app.on_activate();
          return true; }
              
    public boolean deactivate()
      {  app.on_deactivate();
         return true;
      }

}
