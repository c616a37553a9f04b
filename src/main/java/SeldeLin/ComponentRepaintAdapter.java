/*
 * Passes window resize events on to the frame's resize with its current width and height, so the
 * frame rebuilds its back buffer at the new size; moves are ignored.
 */
package SeldeLin;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ComponentRepaintAdapter extends ComponentAdapter
{
	private TILuaFrame myLua = null;
	public ComponentRepaintAdapter(TILuaFrame LUA)
	{
		myLua = LUA;
	}
	
	public void componentMoved(ComponentEvent event)
	{}
	   public void componentResized(ComponentEvent event)
	   {
		   myLua.resize(myLua.getWidth(),myLua.getHeight());
	   }
	   
	}
