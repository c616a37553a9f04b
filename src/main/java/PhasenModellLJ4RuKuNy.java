/*
 * Simulates a two-dimensional Lennard-Jones particle system under gravity and draws it in a window
 * with a Start/Stop and a Reset button. initialize reads the parameters, places ntot particles on
 * a hexagonal lattice and draws Maxwell-distributed velocities. Each timer tick then runs
 * anzStepsG integration steps of main and repaints. main advances each particle with a
 * Runge–Kutta–Nyström step into second buffers, which are swapped afterwards, with periodic wrap
 * in x and a reflecting floor. Every mint steps the mean speed and energies are printed and
 * appended to strings that stopping copies to the clipboard.
 */
import SeldeLin.StringTools;
import SeldeLin.TILuaApp;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class PhasenModellLJ4RuKuNy extends TILuaApp
{
	int h, w, ybutt, ybutt1 ;
	/**
	 * Positions and velocities are indexed 1..ntot. The arrays ending in 1 receive the next step
	 * and are swapped with the others after each step.
	 */
	double[] xk, yk, xk1, yk1, vx, vy, vx1, vy1 ;
	/**
	 * Scratch neighbour list rebuilt for each particle in main. Row k holds the neighbour's x in
	 * column 1, already shifted to the nearest periodic image, and its y in column 2.
	 */
	double[][] nb ;
	
	@Override public void on_resize(int width, int height)
	{
		h = height;  w = width;
		// Start/Stop sits hbutt+10 above the bottom edge, and Reset sits one more button height
		// plus 10 above it.
		ybutt = h-hbutt-10; ybutt1 = ybutt - hbutt - 10 ;
	}
	
	void generatelists()
	{
		// Sized ntot+1 because index 0 is unused. The arrays are reallocated on every initialize,
		// so changed ntx or nty take effect.
		xk = new double[ntot+1] ; yk = new double[ntot+1] ; xk1 = new double[ntot+1] ; yk1 = new double[ntot+1] ;
		vx = new double[ntot+1] ; vy = new double[ntot+1] ; vx1 = new double[ntot+1] ; vy1 = new double[ntot+1] ;
		// A particle has at most ntot-1 neighbours, so ntot+1 rows are enough.
		nb = new double[ntot+1][3] ;
		hexagon();  maxwell();
	}

	/**
	 * Gaussian density with variance kt0, normalised by mwFakt. mwv(0) is its peak, used as mwert.
	 */
	double mwv(double V){ return  mwFakt * math.exp(-V*V/2/kt0) ;	}

	void maxwell()
	{
		// Rejection sampling: a candidate uniform on [vmin, vmax] is kept once a uniform height in
		// [0, mwert] falls under the density. With kt0=0.2 the deviation is about 0.45, so vmax=2
		// cuts off near 4.5 deviations.
		for (int i = 1; i <= ntot; i++)
		{
			double rand1 = vmin + (vmax - vmin) * math.random() ;
			double rand2 = mwert * math.random() ;
			while (rand2 > mwv(rand1))
				{ rand1 = vmin + (vmax - vmin)  * math.random() ; rand2 = mwert * math.random(); }
			
			vx[i] = rand1 ;
		}
		// vy is drawn independently in the same way.
		for (int i = 1; i <= ntot; i++)
		{
			double rand1 = vmin + (vmax - vmin) * math.random() ;
			double rand2 = mwert * math.random() ;
			while (rand2 > mwv(rand1))
				{ rand1 = vmin + (vmax - vmin)  * math.random() ; rand2 = mwert * math.random(); }
			
			vy[i] = rand1 ;
		}
		System.out.println("Geschwindigkeit und Energie nach Initialisierung:");
		calcVMundE(vx,vy);
	}
	
	void toClip(String S)
	{
		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard() ;
		StringSelection cont = new StringSelection(S) ;
		clip.setContents(cont, null) ;
	}
	
	String dataStr;
	String vexp;
	String epotexp;
	String ekinexp;
	double  kt0, mwFakt, mwert, vmin, vmax, q, s, s6, d0, dmax, dmax2, dt, dt2, yniv, at0fakt, at0, b, g, r ;
	int  anzStepsG, ntx, nty, ntot, mint, anzs ;
	
	void calcVMundE(double[] VX, double[] VY)
	{
		double vm =  0.0, ekm = 0.0 ;
		for (int i = 1; i <= ntot; i++)
		{
			vm += math.sqrt(VX[i]*VX[i] + VY[i]*VY[i]) ;
			// Kinetic energy per unit mass.
			ekm += (VX[i]*VX[i] + VY[i]*VY[i])/2 ;
		}
		// epot arrives as the total set by main (pair shares plus g*y). Dividing turns the field
		// itself into the per-particle mean.
		vm /= ntot ; ekm /= ntot ; epot /= ntot;
		String s = "#Schritte:" + anzs + "  <vm>=" + math.format(vm,4) + "  <ekin>=" + math.format(ekm,4)
		 + "  <epot>=" + math.format(epot,4) + "  <epot>+<ekin>=" + math.format(epot+ekm,4); 
		System.out.println(s);
		dataStr = dataStr + '\n' + s ;
		// Every value is followed by a comma, so the lists grow with each measurement.
		vexp = vexp + math.format(vm,4) + "," ;
		ekinexp = ekinexp + math.format(ekm,4) + "," ;
		epotexp = epotexp + math.format(epot,4) + "," ;
	}
	void toClip()
	{
		// The three lists are joined with colons as brace lists named vexp, ekinexp and epotexp.
		String v = "vexp:={" + StringTools.copy(vexp,1, StringTools.length(vexp)-1) + "}" ; 
		String ekin = "ekinexp:={" +  StringTools.copy(ekinexp,1,StringTools.length(ekinexp)-1) + "}" ;
		String epot = "epotexp:={" + StringTools.copy(epotexp,1,StringTools.length(epotexp)-1) + "}" ;
		toClip(v + ":" + ekin + ":" + epot) ;
	}
	
	void hexagon()
	{
		int index=0;
		for (int i = 1; i <= ntx; i++)
			for (int j = 1; j <= nty; j++)
			{   index = i + (j-1)*ntx ;
				xk[index] =  (i-1)*at0*math.sqrt(3)/2 ;
				// Columns are at0*√3/2 apart, and odd columns are shifted up by at0/2. Example:
				// ntx=14, i=3, j=2 gives index 17, x = at0*√3 and y = yniv + 1.5*at0.
				if (math.fmod(i, 2.0) == 0) yk[index] = yniv + (j-1)*at0 ; else yk[index] = yniv + (j-0.5)*at0 ;	
			}
	}
	
	void initialize()
	{
		kt0 = var.recall("kt0", 0.2) ; mwFakt = 1/math.sqrt(math.pi*2 * kt0) ; mwert = mwv(0.0) ; vmax = var.recall("vmax",2.0) ; vmin = -vmax ;
		// d0 = s*2^(1/6) is where kraft is zero and pot is lowest. Pairs farther apart than dmax =
		// 2*d0 are ignored.
		q = var.recall("q", 1.0) ; s = var.recall("s", 3.0) ; s6 = math.pow(s,6) ; d0 = s * math.pow(2,1.0/6.0); dmax =  2*d0 ;  dmax2 = dmax * dmax ;
		dt = var.recall("dt", 0.01) ; anzStepsG = 5 ;  dt2 = 0.002*anzStepsG; ntx = (int)var.recall("ntx", 14.0); nty = (int)var.recall("nty", 15.0); ntot = ntx*nty;
		// b is the periodic box width of ntx+1 column spacings.
		at0fakt = var.recall("at0fakt", 1.0) ; at0 = at0fakt*d0; yniv = var.recall("yniv", 0.0) ; b = (ntx+1)*at0*math.sqrt(3)/2 ;
		g = var.recall("g", 0.002); r =  0.4*d0; mint = (int)var.recall("mint", 1000.0); anzs = 0 ; epot = 0 ; dataStr = "" ; vexp = "" ; epotexp = "" ;ekinexp = "" ;
		generatelists();
	}
	
	void beschrNotesVar()
	{    var.store("kt0",0.2) ; var.store("vmax", 2.0); var.store("dt", 0.01);
         var.store("q", 1.0); var.store("s",  3.0);
         var.store("ntx",  14.0); var.store("nty", 15.0);
         var.store("g",0.002); var.store("at0fakt", 1.0);
         var.store("yniv",0.0);  var.store("g",0.002);
         var.store("mint",1000.0); 

        var.setDescription("kt0", "Energie für das LJ-Potential"); var.setDescription("vmax", "Maximale Geschwindigkeit für Initialisierung");
        var.setDescription("dt", "Dauer Zeitschritt");
        var.setDescription("q", "Parameter 1 LJ Potential"); var.setDescription("s", "Parameter 2 LJ Potential");
        var.setDescription("ntx", "Anzahl Teilchen in x-Richtung"); var.setDescription("nty", "Anzahl Teilchen in y-Richtung");
        var.setDescription("g", "Schwerkraft"); var.setDescription("mint", "#Zeitschritte zwischen zwei Messungen");
        var.setDescription("at0fakt", "at0fakt*d0 =Anfangsabstand benachbarter Teilchen");var.setDescription("yniv", "Anfangsniveau der Teilchen");
	}
	
	/**
	 * Returns dV/dd divided by d, so multiplying by the difference toward the neighbour gives the
	 * Cartesian force. It is positive (attraction) for d > d0 and negative (repulsion) below.
	 */
	double kraft(double d){ return -6*q * s6 *(2*s6-math.pow(d,6))/math.pow(d, 14);}
	double pot(double d){ return q *(math.pow(s/d,12) - math.pow(s/d,6)); }
	
	double  kx1, ky1 ;
	
	/**
	 * Needs nb rows 1..anz filled first. It leaves the unit-mass acceleration in kx1 and ky1, with
	 * gravity as a constant downward term.
	 */
	void ksum(double x, double y, int anz)
	{
		kx1 = 0 ; ky1 = 0 ;
		for (int i = 1; i <= anz; i++)
		{
			double kd = kraft(math.sqrt(math.pow(nb[i][1]-x, 2)+ math.pow(nb[i][2]-y,2))) ;
			kx1 += kd*(nb[i][1]-x) ; ky1 += kd*(nb[i][2]-y) ;
		}
		ky1 -= g;
	}
	
	String buttN,  buttN1;
	int lbutt, hbutt, xbutt, xbutt1, fakt ; double epot ;

	@Override public void on_deactivate()
	{  if (buttN=="Stop") timer.stop();	}
	@Override public void on_activate()
	{ if (buttN=="Stop") {timer.start(dt2); buttN = "Stop"; }  platform_window_invalidate() ; }
	
	@Override public void on_construction()
	{  bStart = 550; hStart = 500; titel = "Phasenmodell V2 (RuKuNy)" ; lbutt = 120 ; hbutt = 30 ; buttN = "Start" ;
	xbutt = 10; buttN1 = "Reset"; xbutt1 = xbutt; fakt = 5; 
	// beschrNotesVar runs before initialize, so recall finds the stored defaults.
	beschrNotesVar(); initialize();
	}
	
	void  drawButt()
	{  gc.setPen("medium", "smooth") ;
	  gc.drawRect(xbutt, ybutt, lbutt, hbutt); gc.drawString(buttN, xbutt+40, ybutt+3) ;
	  gc.drawRect(xbutt1, ybutt1, lbutt, hbutt); gc.drawString(buttN1, xbutt1+40, ybutt1+3) ;
	}
	
	boolean inButt(int X,int Y)
	{ if (X < xbutt+lbutt && X > xbutt && Y < ybutt+hbutt && Y > ybutt) return true; else return false ;  }
	
	boolean inButt1(int X,int Y)
	{ if (X < xbutt1+lbutt && X > xbutt1 && Y < ybutt1+hbutt && Y > ybutt1) return true; else return false ;  }
	
	void handleButt(){ if (buttN.equals("Start")) {timer.start(dt2); buttN = "Stop" ; } else {timer.stop(); buttN = "Start" ;
	System.out.println("Simulation angehalten, Zwischenwerte:");
	toClip();} }
	
	/**
	 * Stops a running timer, then initialize re-reads the parameters and resets the lattice,
	 * velocities, step count and data strings.
	 */
	void handleButt1(){ if (buttN.equals("Stop")) {timer.stop(); buttN = "Start"; timer.delay(100L); } initialize() ; }
	
	@Override public void on_mouseDown(int X, int Y)
	{ if (inButt(X,Y)) {handleButt(); platform_window_invalidate() ; } else if (inButt1(X,Y)) {handleButt1(); platform_window_invalidate() ;} }

	void main()
	{ 
		anzs++;  double epot1 = 0 ; for (int j = 1; j <= ntot; j++)
		{
			int anz = 0 ;
			for (int i = 1; i <= ntot; i++)
			{	
				// The cheap y test comes first so most far pairs skip the x image checks.
				if (i != j  && math.pow(yk[i] - yk[j],2) < dmax2)
				{
					// d1, d2 and d3 are the squared x distances to the images at shifts 0, +b and
					// -b. d4, the smallest, picks the nearest image.
					double dysqr = math.pow(yk[i] - yk[j],2), d1 = math.pow(xk[i] - xk[j],2),
					d2 = math.pow(xk[i]+b-xk[j],2), d3 = math.pow(xk[i]-b-xk[j],2), 
					d4 = math.min(d1,d2,d3) ;
					if (d4 + dysqr < dmax2)
					{ anz++ ;  epot1 += pot(math.sqrt(d4+dysqr))/2 ; nb[anz][2] = yk[i] ;
					  if (d1 == d4) nb[anz][1] = xk[i] ; else if (d2 == d4) nb[anz][1] = xk[i]+b; else if (d3 == d4) nb[anz][1] = xk[i]-b;
					}
				}
			}
			// k1 = dt/2*a(x). k2 is taken at x + dt/2*v + dt/4*k1, k3 equals k2 because the force
			// does not depend on velocity, and k4 is taken at x + dt*v + dt*k3. Neighbours stay at
			// their old positions in every stage.
			ksum(xk[j],yk[j],anz); double k1x = dt/2*kx1, k1y = dt/2*ky1 ;
			ksum(xk[j]+dt/2*vx[j]+dt/4*k1x,yk[j]+dt/2*vy[j]+dt/4*k1y,anz);
			double k2x = dt/2*kx1, k2y = dt/2*ky1, k3x = k2x, k3y=k2y ; // Mittelpunktsregel
			ksum(xk[j]+dt*vx[j]+  dt*k3x ,yk[j]+dt*vy[j]+dt*k3y ,anz);
			double k4x = dt/2*kx1, k4y = dt/2*ky1 ;
			// Results go to the second buffers, so particles handled later in this loop still see
			// the old positions.
			xk1[j] = xk[j]+dt*vx[j]+dt/3*(k1x + k2x + k3x) ; yk1[j] = yk[j]+dt*vy[j]+dt/3*(k1y + k2y + k3y) ;
			vx1[j] = vx[j] + (k1x +2*k2x + 2*k3x + k4x)/3 ; vy1[j] = vy[j] + (k1y + 2*k2y +2*k3y + k4y)/3 ;

			// Wraps x into the window [-c, b-c] with c = at0*√3/2. With ntx=14, b = 15c, while the
			// lattice spans 0..13c.
			if (xk1[j] > b-at0*math.sqrt(3)/2) xk1[j] = xk1[j] - b ;  else if (xk1[j] < -at0*math.sqrt(3)/2) xk1[j] = xk1[j] + b ;
			// The floor reflects both position and velocity. Above 120 only the velocity flips.
			if (yk1[j] < 0) {vy1[j] = -vy1[j] ; yk1[j] = -yk1[j]; } if (yk1[j] > 120) vy1[j] = -vy1[j] ;
			// Gravitational energy per unit mass.
			epot1 += g*yk1[j] ;
		}
		// The buffers are swapped, so after this vx/vy hold the new velocities that calcVMundE
		// reports.
		double[] harr = xk ; xk = xk1 ; xk1 = harr ; harr = yk ; yk = yk1; yk1 = harr ;
		harr = vx ; vx = vx1 ; vx1 = harr ; harr = vy ; vy = vy1 ; vy1 = harr ;
		epot = epot1;
		// anzs counts steps since the last initialize.
		if (anzs % mint  == 0) calcVMundE(vx,vy) ;
	}
	
	void drawTeilchen()
	{   gc.setColorRGB(0, 0, 0);
		for (int j = 1; j <= ntot; j++) 
			gc.fillArc(w/2 + fakt*(-b/2+at0*math.sqrt(3)/2+xk[j]-r), 0.9*h-fakt*(yk[j]+r+math.sqrt(3.0)/2),fakt*2*r, fakt*2*r, 0, 360) ;
			
		gc.setPen("medium", "smooth");
		// The walls at ±(b/2+r) and the line at height 120 outline the wrap range and the y=120
		// turn.
		gc.drawLine(w/2 - fakt*(b/2+r), 0.9*h, w/2 - fakt*(b/2+r), 0.9*h - 120*fakt);
		gc.drawLine(w/2 + fakt*(b/2+r), 0.9*h, w/2 + fakt*(b/2+r), 0.9*h - 120*fakt);
		gc.drawLine(w/2 - fakt*(b/2+r), 0.9*h, w/2 + fakt*(b/2+r), 0.9*h);
        gc.drawLine(w/2 - fakt*(b/2+r), 0.9*h - 120*fakt , w/2 + fakt*(b/2+r), 0.9*h - 120*fakt );
        gc.drawString("#Schritte: " + anzs,  w/2 + fakt*(b/2+r), 0.93*h);
	}
	
	void mainloop()
	{ 
	  for(int i=1; i<=anzStepsG; i++)
		{ main();  }
	}
	
	@Override public void on_timer()
	{ timer.start(dt2); mainloop(); platform_window_invalidate();  }
	
	@Override public void on_paint()
	{ drawTeilchen(); drawButt() ; }

}
