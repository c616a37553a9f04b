package SeldeLin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowListenerAdapter extends WindowAdapter{
     TILuaFrame luaFrame;
     
     public WindowListenerAdapter (TILuaFrame FRAME){
            luaFrame=FRAME;    
     }
     /**
      * Versteckt das Fenster beim Event <i>Closing</i>; beim Fenster mit Nummer 0
      * wird das Programm beendet
      */
     public void windowClosing (final WindowEvent event) {	
           System.out.println(luaFrame.nr);
           // Closing only hides the window, so it can be shown again later.
           event.getWindow().setVisible(false); 
           // Only window number 0 ends the program; it is disposed and the JVM exits with status
           // 0.
           if(luaFrame.nr==0) {
              event.getWindow().dispose();
              System.exit(0);   
           }            
     } 
     /**
      * Leitet den generischen Windows Event <i>Activated</i> an das TILuaFrame weiter
      */
     public void windowActivated(WindowEvent event) {	
          // Activation and deactivation are forwarded to the frame so it can track which window
          // has the focus.
          luaFrame.activate();     
     }
     /**
      * Leitet den generischen Windows Event <i>Deactivated</i> an das TILuaFrame weiter
      */
     public void windowDeactivated(WindowEvent event) {	
          luaFrame.deactivate();         
     }   
     /**
      * Iconifying and deiconifying are deliberately ignored.
      */
     public void windowDeiconified(WindowEvent e){
         
     }
     public void windowIconified(WindowEvent e){
         
     }
     public void windowOpened(WindowEvent e){
         System.out.println("Fenster mit Nummer:"+luaFrame.nr+" geöffnet!");
     }
}
