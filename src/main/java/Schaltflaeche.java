/*
 * Keeps a labelled rectangle, draws it with its label centred, and reports whether a click falls
 * strictly inside it.
 */
import SeldeLin.GraphLib;

public class Schaltflaeche {
	int x0,y0,l,h;
	String name;

	Schaltflaeche(String NAME,int X0,int Y0,int L,int H)
	{
		name=NAME;
		x0=X0;
		y0=Y0;
		l=L;
		h=H;
	}
	
	void draw(GraphLib GC)
	{
		GC.drawRect(x0,y0,l,h);
		GC.drawString(name,x0+l/2-GC.getStringWidth(name)/2,y0+h/2,"middle");
	}
	
	void draw(GraphLib GC,int NR)
	{
		GC.drawRect(x0,y0,l,h);
		GC.drawString(name,x0+l/2-GC.getStringWidth(name)/2,y0+h/2,"middle");
		// Adds the NR-th entry of Notes.descript as text to the right of the box.
		GC.drawString(Notes.descript[NR],x0+l+5,y0+h/2,"middle");
	}
	
	boolean inButt(int X,int Y)
	{
		if((X<(x0+l))&&(X>x0)&&(Y<(y0+h))&&(Y>y0)) return true;
		return false;
	}
}
