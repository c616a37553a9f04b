/*
 * Opens two windows, a Notes app at (50,50) and a simulation app at (150,150); newLuaApp wraps
 * each app in a frame, attaches mouse, window and component listeners, shows it, and sizes it from
 * the app's bStart and hStart.
 */
import SeldeLin.ComponentRepaintAdapter;
import SeldeLin.MyMouseAdapter;
import SeldeLin.MyMouseMotionAdapter;
import SeldeLin.TILuaApp;
import SeldeLin.TILuaFrame;
import SeldeLin.WindowListenerAdapter;

public class TILuaMain {

	static void newLuaApp(TILuaApp APP,int X0, int Y0)
	{
		TILuaFrame wnd=new TILuaFrame(APP);
	    wnd.addMouseListener(new MyMouseAdapter(wnd));
	    wnd.addMouseMotionListener(new MyMouseMotionAdapter(wnd));
	    wnd.addWindowListener(new WindowListenerAdapter(wnd));
	    wnd.addComponentListener(new ComponentRepaintAdapter(wnd));
	    wnd.setVisible(true);
	    wnd.setBounds(X0,Y0,APP.bStart,APP.hStart);
	}

	public static void main(String[] args) throws Exception {
		// zwei Fenster: Notes für die Parameter und die Simulation, wahlweise als erstes Argument
		String modell = (args.length > 0) ? args[0] : "PhasenModellLJ6Euler";
		newLuaApp(new Notes(),50,50);
		// Any exception from loading or creating the named class propagates out of main.
		newLuaApp((TILuaApp)Class.forName(modell).getDeclaredConstructor().newInstance(),150,150);
	}

}//TILuaMain
