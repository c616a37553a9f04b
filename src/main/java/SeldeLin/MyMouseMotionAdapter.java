/*
 * Passes drag and move positions to the frame in raw window coordinates; the frame shifts them by
 * the insets before calling the app.
 */
package SeldeLin;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class MyMouseMotionAdapter extends MouseMotionAdapter
{
private TILuaFrame myLua;
public MyMouseMotionAdapter (TILuaFrame LUA)
  { myLua = LUA; }
public void mouseDragged(MouseEvent EVENT) 
  { myLua.mouseDrag(EVENT.getX(),EVENT.getY()); }
public void mouseMoved(MouseEvent EVENT)
  { myLua.mouseMove(EVENT.getX(),EVENT.getY());
  }
}
