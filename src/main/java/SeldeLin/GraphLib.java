/*
 * Wraps a Graphics together with an origin offset (x0, y0), so callers can draw in client
 * coordinates that skip the frame's insets. Each drawing method adds the origin to positions,
 * rounds doubles to int by adding 0.5 and truncating, and then hands off to the Graphics.
 * TILuaApp.set_gBuff replaces g, breite and hoehe whenever the frame rebuilds its back buffer, so
 * one instance survives resizes. breite and hoehe act as the default clip size.
 */
package SeldeLin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class GraphLib  
{
	Graphics g;
	int nr;
	int x0;
	int y0;
	/**
	 * Size of the whole buffer, written by TILuaApp.set_gBuff and read only by the clip methods.
	 */
	int breite,hoehe;
	
	
	GraphLib (Graphics G,int X0,int Y0)
	{
		 g  = G;
		 x0 = X0;
		 y0 = Y0;
	}
	
	void print (String S)
	{
		System.out.println(S);
	}
	
	public int[] getOrigin ()
	{
		int p[] = new int[2];
		p[0] = x0;
		p[1] = y0;
		return p;
	}

	 /**
	  * The +0.5 followed by the int cast rounds half up only for non-negative sums, because the
	  * cast truncates toward zero. For example, 2.6 becomes 3, but -2.6 becomes -2.
	  */
	 public void drawLine(double X1, double Y1, double X2, double Y2)
	    {  g.drawLine((int)(X1+x0+0.5),(int)(Y1+y0+0.5),(int)(X2+x0+0.5),(int)(Y2+y0+0.5)); }

	 /**
	  * Only the corner is shifted by the origin; width and height are rounded but not offset.
	  */
	 public void drawRect(double X1, double Y1, double DX, double DY)
	   {  g.drawRect((int)(X1+x0+0.5),(int)(Y1+y0+0.5),(int)(DX+0.5),(int)(DY+0.5)); }


	 public void fillRect(double X1, double Y1, double DX, double DY)
	   {  g.fillRect((int)(X1+x0+0.5),(int)(Y1+y0+0.5),(int)(DX+0.5),(int)(DY+0.5)); }

	 /**
	  * PKT holds alternating x,y values, and a single trailing value is dropped by the integer
	  * division. drawPolygon closes the shape back to the first point, so {0,0, 10,0, 10,10} draws
	  * a triangle outline.
	  */
	 public void drawPolyLine(double[] PKT)
	  { int x[] = new int[PKT.length/2];
	    int y[] = new int[PKT.length/2];
	    for (int i=0; i<PKT.length/2; i++)
	    { x[i] = (int)(x0+PKT[2*i]  +0.5);
	      y[i] = (int)(y0+PKT[2*i+1]+0.5);
	    }
	    g.drawPolygon(x,y,x.length); 
	  }
	 
	 public void fillPolygon(double[] PKT)
	  {  int x[] = new int[PKT.length/2];
	       int y[] = new int[PKT.length/2];
	       for (int i=0; i<PKT.length/2; i++)
	   { x[i] = (int)(x0+PKT[2*i]  +0.5);
	          y[i] = (int)(y0+PKT[2*i+1]+0.5);
	   }
	       g.fillPolygon(x,y,x.length); 
	  }

	 /**
	  * Angles are in degrees, and the last value goes to Graphics.drawArc as the arc's extent
	  * measured from STARTWI.
	  */
	 public void drawArc(double X1, double Y1, double DX, double DY, double STARTWI, double ENDWI)
	    {
		 g.drawArc((int)(X1+x0+0.5),(int)(Y1+y0+0.5),(int)(DX+0.5),(int)(DY+0.5),(int)(STARTWI+0.5),(int)(ENDWI+0.5)); 
		}

	 public void fillArc(double X1, double Y1, double DX, double DY, double STARTWI, double ENDWI)
	    {
		 g.fillArc((int)(X1+x0+0.5),(int)(Y1+y0+0.5),(int)(DX+0.5),(int)(DY+0.5),(int)(STARTWI+0.5),(int)(ENDWI+0.5)); 
	    }

	 public void drawString(String S, double X1, double Y1)
	   { drawString(S, X1, Y1,"top");
	   }

	 /**
	  * VERTAL marks Y1 as the top, bottom or middle of the text, and Y1 is moved to the baseline
	  * that Graphics.drawString needs, using the font's maximum ascent and descent. Any other
	  * VERTAL leaves Y1 as the baseline. Example: ascent 12, descent 3 and "middle" give Y1 +=
	  * (12-3)/2 = 4 by integer division.
	  */
	 public void drawString(String S, double X1, double Y1, String VERTAL)
	   {
	   FontMetrics fm = g.getFontMetrics(g.getFont());
	   int ascent  = fm.getMaxAscent();
	   int descent = fm.getMaxDescent();
	   if      (VERTAL.equals("bottom")) Y1 = Y1 - descent;
	   else if (VERTAL.equals("top"))    Y1 = Y1 + ascent;
	   else if (VERTAL.equals("middle")) Y1 = Y1 + ((ascent-descent)/2);
	     g.drawString(S,(int)(X1+x0+0.5),(int)(Y1+y0+0.5)); }

	 /**
	  * Each component is rounded to an int, and Color throws IllegalArgumentException for any
	  * value outside 0..255.
	  */
	 public void setColorRGB(double RED, double GREEN, double BLUE)
	  {   g.setColor(new Color((int)(RED+0.5),(int)(GREEN+0.5),(int)(BLUE+0.5))); }

	 public  int getStringWidth(String S)
	   { return StringTools.stringwidth(g,S); }

	 public  int getStringHeight(String S)
	   { return StringTools.height(g); }


	
	/**
	 * Family, style and size are set in three separate steps. Each step builds a new Font that
	 * keeps the other two attributes of the current one. "sansserif" and "serif" are mapped to
	 * fixed family names, other families pass through as given, and an unknown STYLE falls back to
	 * plain.
	 */
	public void setFont(String FAMILY, String STYLE, int SIZE)
	  {   // mögliche Schrift-Familien: serif, sanserif, Monospaced, Arial, TImes New Roman, ...
	      if (FAMILY.equals("sansserif")) StringTools.textfont(g,"Arial");
	      else
	      if (FAMILY.equals("serif"))     StringTools.textfont(g,"Times New Roman");
	      else  StringTools.textfont(g,FAMILY);
	      // mögliche Schrift-Stile: r(egular), b(oldface), i(talic)
	      if      (STYLE.equals("r")) StringTools.textstyle(g,Font.PLAIN);
	      else if (STYLE.equals("b")) StringTools.textstyle(g,Font.BOLD);
	      else if (STYLE.equals("i")) StringTools.textstyle(g,Font.ITALIC);
	      else if (STYLE.equals("bi")) StringTools.textstyle(g,Font.BOLD+Font.ITALIC);
	      else   StringTools.textstyle(g,Font.PLAIN);
	      StringTools.textsize(g,SIZE);
	  }

	
	 /**
	  * Builds a new BasicStroke on each call. The width is 1, 2 or 3 from S1, with anything
	  * unknown giving 1. The dash pattern comes from S2, and a null pattern means solid lines. g
	  * must really be a Graphics2D, otherwise the cast throws ClassCastException.
	  */
	 public void  setPen(String S1, String S2)
	  {   // mögliche Stiftbreiten: thin (1), medium (2), thick (3)
	      float breiteStift = 1;
	      if      (S1.equals("medium")) breiteStift = 2;
	      else if (S1.equals("thick"))  breiteStift = 3;
	      // mögliche Linienarten: smooth (durchgezogen), dotted, dashed
	      float muster[] = null;
	      if      (S2.equals("dotted")) muster = new float[] {1,3};
	      else if (S2.equals("dashed")) muster = new float[] {6,4};
	      ((Graphics2D) g).setStroke(new BasicStroke(breiteStift,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,muster,0));
	  }

	 /**
	  * Only "set" shifts its rectangle by the origin. "reset" and "null" use absolute buffer
	  * coordinates and ignore X, Y, WIDTH and HEIGHT. Any other OP leaves the current clip
	  * unchanged.
	  */
	 public void clipRect(String OP, double X, double Y, double WIDTH, double HEIGHT)
	  {  // OP Darf ein String "set" für Clipping, "null" für Null-Clipping oder  "reset" für Zurücksetzen sein
	      if      (OP.equals("set"))   g.setClip((int)(X+x0+0.5),(int)(Y+y0+0.5),(int)(WIDTH+0.5),(int)(HEIGHT+0.5));
	      else if (OP.equals("reset")) g.setClip(0,0,breite,hoehe);
	      else if (OP.equals("null"))  g.setClip(0,0,0,0);
	  }

	 /**
	  * The buffer size passed here only takes effect for "set", which then clips from the origin
	  * over the buffer's width and height.
	  */
	 public void clipRect(String OP)
	  { clipRect(OP,0,0,breite,hoehe); }

	 public void clipRect(String OP, double X, double Y)
	  { clipRect(OP,X,Y,breite,hoehe); }

}
