/*
 * Routes mouse presses and releases to the frame, and any button above the first (getButton above
 * 1) goes to the right-button handlers. NOBUTTON (0) is treated as a left click.
 */
package SeldeLin;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MyMouseAdapter extends MouseAdapter
{
private TILuaFrame myLua;
public MyMouseAdapter (TILuaFrame LUA)
  { myLua = LUA;  }
public void mousePressed(MouseEvent EVENT)
  { boolean buttRight = (EVENT.getButton() > 1);
    if (buttRight) myLua.rightMouseDown(EVENT.getX(),EVENT.getY());
    else           myLua.mouseDown(EVENT.getX(),EVENT.getY());
  }
public void mouseReleased(MouseEvent EVENT)
 { boolean buttRight = (EVENT.getButton() > 1);
   if (buttRight) myLua.rightMouseUp(EVENT.getX(),EVENT.getY());
   else           myLua.mouseUp(EVENT.getX(),EVENT.getY());
 }
}
