import SeldeLin.StringTools;
import SeldeLin.TILuaApp;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

/**
 * Lennard-Jones particle simulation in a box that is periodic in x, reflecting at the floor, with
 * gravity pulling in -y and explicit Euler time steps.
 */
public class PhasenModellLJ6Euler extends TILuaApp {
	int h;//Höhe Gesamtformular
	int w;//Breite
	int ybutt;//Lage der Schaltflächen, wird in on_resize gesetzt
	int ybutt1;
	
	double xk[],yk[], xk1[], yk1[];//Positionen der n Teilchen
	double vx[],vy[],vx1[], vy1[];//Geschwindigkeiten der n Teilchen
	double nb[][];//Nachbartabelle nb[index][x=1|y=2,abs]
	int randomSeed;//0: zufällige Initialisierung, sonst reproduzierbare Ergebnisse
	@Override
	public void on_resize(int width, int height) {
		h=height;
		w=width;
		ybutt=h-hbutt-10;
		ybutt1=ybutt-hbutt-10;
	}
	
	void generatelists()
	{				
		// Arrays have ntot+1 slots because every loop runs 1..ntot and slot 0 stays unused; nb can
		// hold up to ntot neighbours per particle.
		xk=new double[ntot+1];//je ein Element mehr als Teilchen
		yk=new double[ntot+1];//Indizes beginnen bei 1
		xk1=new double[ntot+1];
		yk1=new double[ntot+1];
		vx=new double[ntot+1];
		vy=new double[ntot+1];
		vx1=new double[ntot+1];
		vy1=new double[ntot+1];
		nb=new double[ntot+1][3];
		// Placement sets b and randabst as well, so it must run before any step of main.
		if(hexORtetra==0) hexagon(); else tetragon();
		maxwell();		
	}
	
	/**
	 * Normal density with variance kt0; mwFakt=1/sqrt(2*pi*kt0) makes it integrate to 1, e.g.
	 * kt0=0.2 gives mwv(0) about 0.892.
	 */
	double mwv(double V)//Betrag der Maxwell-Verteilung
	{
		return mwFakt*math.exp(-V*V/(2*kt0));
	}
	
	/**
	 * Rejection sampling: a uniform v in [vmin,vmax] is kept only if a uniform height in [0,mwert]
	 * lies under mwv(v), so tails beyond vmax never occur.
	 */
	void maxwell()//Vorbelegung der Geschwindigkeiten in x und y-Richtung
	{
		// Seed 0 draws a fresh seed each run; any other value repeats the same start velocities.
		if(randomSeed==0)
			math.randomseed((int)(100000*math.random()));
		else math.randomseed(randomSeed);
		double rand1,rand2;
		double vxm=0,vym=0;
		for(int i=1;i<=ntot;i++)
		{
			rand1=vmin+(vmax-vmin)*math.random();
			rand2=mwert*math.random();
			while(rand2>mwv(rand1))
			{
				rand1=vmin+(vmax-vmin)*math.random();
				rand2=mwert*math.random();
			}
			vx[i]=rand1;
			vxm=vxm+vx[i];
		}
		for(int i=1;i<=ntot;i++)
		{
			rand1=vmin+(vmax-vmin)*math.random();
			rand2=mwert*math.random();
			while(rand2>mwv(rand1))
			{
				rand1=vmin+(vmax-vmin)*math.random();
				rand2=mwert*math.random();
			}
			vy[i]=rand1;
			vym=vym+vy[i];
		}
		// ntot=0 would divide by zero here.
		vxm=vxm/ntot;
		vym=vym/ntot;
		// Subtracting the mean removes drift of the whole block; the recomputed means then show
		// the leftover rounding, near 0.
		if(vkorr==1)//falls gewählt: Verschiebung des Geschwindigkeitsvek.-raums
		{//daß <vxm|vym> auf (0|0)
			double sx=0,sy=0;
			for(int i=1;i<=ntot;i++)
			{
				vx[i]=vx[i]-vxm;
				vy[i]=vy[i]-vym;
				sx=sx+vx[i];
				sy=sy+vy[i];
			}
			vxm=sx/ntot;
			vym=sy/ntot;
		}
		System.out.println("Geschwindigkeit und Energie nach Initialisierung:");
		System.out.println("Mittlerer korr. Geschwindigkeitsvektor: vxm="+vxm+"  vym="+vym);
		calcVMundE(vx,vy);//Ausgabe von <vm>,<ekin> und <epot>
	}// maxw
	
	void toClip(String S)
	{
		Clipboard clip=Toolkit.getDefaultToolkit()
                .getSystemClipboard();
        StringSelection cont=new StringSelection(S);
        clip.setContents(cont,null);
	}
	
	String dataStr;//alle Daten
	String vexp,epotexp,ekinexp;//Werte der Gesamtkurven
	double kt0;//Energie pot für LJ
	double mwFakt;//Maxwell Faktor
	double mwert;//Maximum der Maxwell-Verteilung
	double vmin;//Minimale Geschwindigkeit
	double vmax;//Maximale Geschwindigkeit
	double q;//Faktor vor LJ-Potential
	double s;//LJ-Potentialparameter
	double s6;//s^6
	double d0;//LJ-Potentialminimum
	double dmax;//maximale Reichweite der Kraft, 2*d0
	double dmax2;//dmax^2
	double dt;//Zeitschritt für Euler-Verfahren
	double dt2;//Intervall des Timers
	double at0fakt;//Parameter für Anfangsabstand der Teilchen zueinander
	double at0;//Anfangabstand gleicher Teilchen=d0*at0fakt
	double yniv;//y-Niveau
	double xniv;//x-Bezugsniveau
	double b;//Breite in x-Richtung des Behälters
	double randabst;//Abstand der Teilchen vom Rand
	double g;//Gravitation in -y-Richtung
	double r;//Radius der dargestellten Teilchen
	int hexORtetra;//Anordung der Moleküle in Hexagon auf 0 oder Tetragon
	int vkorr;//Korrekur des Geschwindigkeitsvektors
	int anzStepsG;//Ausführungen von main in mainloop
	int ntx;//Anzahl der Teilchen in x-Richtung
	int nty;//Anzahl der Teilchen in y-Richtung
	int ntot;//ntot=ntx*nty
	int mint;//Intervall zwischen Messungen vonn <vm>,<ekin>,<epot>
	int anzs;//Anzahl Schritte des Algorithmus
	double kx1,ky1;//Kraft
	String buttN;//Schaltfläche Start|Stop
	String buttN1;
	int lbutt;//Länge der Butt
	int hbutt;//Höhe der Butt
	int xbutt;//x,y sind Koordinaten der Schaltfläche
	int xbutt1;//linke Koordinate bei x=10
	int fakt;//Vergrößerungsfaktor der Darstellung
	double epot;//potentielle Energie für alle Teilchen
	
	/**
	 * Averages speed, kinetic energy (mass 1) and the epot field per particle, logs them and
	 * appends them to the export lists.
	 */
	void calcVMundE(double VX[],double VY[])
	{
		double vm=0,ekm=0;//ekm mittlere kin. Energie
		for(int i=1;i<=ntot;i++)
		{
			vm=vm+math.sqrt(VX[i]*VX[i]+VY[i]*VY[i]);
			ekm=ekm+(VX[i]*VX[i]+VY[i]*VY[i])/2;
		}
		vm=vm/ntot;
		ekm=ekm/ntot;
		// Divides the field itself, so epot must be freshly set by main or initialize before each
		// call; calling twice would divide twice.
		epot=epot/ntot;
		String s="#Schritte:"+anzs+
			"  "+"<vm>="+math.format(vm,4)+"  <ekin>="+math.format(ekm,4)+
			"  <epot>="+math.format(epot,4)+"  <epot>+<ekin>="+math.format(epot+ekm,4);
		System.out.println(s);
		dataStr=dataStr+'\n'+s;
		vexp=vexp+math.format(vm,4)+",";
		ekinexp=ekinexp+math.format(ekm,4)+",";
		epotexp=epotexp+math.format(epot,4)+",";
	}// calcVMundE
	
	void toClip()
	{
		// Copies all but the last character, which drops the trailing comma left by calcVMundE.
		String v="vexp:={"+StringTools.copy(vexp,1,StringTools.length(vexp)-1)+"}";
		String ekin="ekinexp:={"+StringTools.copy(ekinexp,1,StringTools.length(ekinexp)-1)+"}";
		String epot="epotexp:={"+StringTools.copy(epotexp,1,StringTools.length(epotexp)-1)+"}";
		toClip(v+":"+ekin+":"+epot);
	}
	
	/**
	 * Columns are at0*sqrt(3)/2 apart and every odd column is shifted half a spacing up, giving a
	 * hexagonal lattice; b leaves room for ntx+1 columns plus 2*xniv.
	 */
	void hexagon()
	{		
		randabst=(at0*math.sqrt(3))/2.0;
		b=2*xniv+(ntx+1)*(at0*math.sqrt(3))/2.0;
		int index=0;
		for(int i=1;i<=ntx;i++)
			for(int j=1;j<=nty;j++)
			{
				// Index i+(j-1)*ntx covers 1..ntx*nty exactly once.
				index=i+(j-1)*ntx;
				xk[index]=xniv+(i-1)*(at0*math.sqrt(3))/2.0;
				if(math.fmod(i,2)==0) yk[index]=yniv+(j-1)*at0;
					else yk[index]=yniv+(j-0.5)*at0;
			}
	}//hexagon()
	
	void tetragon()
	{
		b=2*xniv+(ntx+1)*at0;
		randabst=at0/2;
		int index=0;
		for(int i=1;i<=ntx;i++)
			for(int j=1;j<=nty;j++)
			{
				index=i+(j-1)*ntx;
				xk[index]=xniv+(i-1)*at0;
				yk[index]=yniv+(j-1)*at0;
			}
	}//tetragon
	
	void initialize()
	{
		randomSeed=(int)(var.recall("randomSeed",0));
		kt0=var.recall("kt0",0.2);
		mwFakt=1/math.sqrt(math.pi*2*kt0);
		mwert=mwv(0);
		vmax=var.recall("vmax",2);
		vmin=-vmax;
		q=var.recall("q",1);
		s=var.recall("s",3);
		s6=math.pow(s,6);
		// Minimum of the LJ potential at s*2^(1/6); s=3 gives d0 about 3.37 and dmax about 6.73.
		d0=s*math.pow(2,1/6.0);// s2^(1/6)
		dmax=2*d0;//maximale Reichweite der Kraft
		dmax2=dmax*dmax;
		dt=var.recall("dt",0.01);
		anzStepsG=5;
		// Timer interval grows with the steps per tick: 5 steps give 0.01.
		dt2=0.002*anzStepsG;
		ntx=(int)(var.recall("ntx",14));
		nty=(int)(var.recall("nty",15));
		ntot=ntx*nty;
		at0fakt=var.recall("at0fakt",1);
		at0=at0fakt*d0;//Anfangsabstand
		yniv=var.recall("yniv",0);//y-niveau
		xniv=var.recall("xniv",0);//x-niveau
		g=var.recall("g",0.002);//Gravitation
		r=0.4*d0;//Radius der dargestellten Moleküle
		mint=(int)(var.recall("mint",1000));
		anzs=0;
		epot=0;
		dataStr="";//alle Daten
		vexp="";
		epotexp="";
		ekinexp="";
		hexORtetra=(int)(var.recall("hexORtetra",0));
		vkorr=(int)(var.recall("vkorr",0));
		generatelists();
	}// initialize
	
	void beschrNotesVar()
	{
		var.store("hexORtetra",0);
		var.store("vkorr",0);
		var.store("randomSeed",0);
		var.store("kt0",0.2);
		var.store("vmax",2);
		var.store("dt",0.01);
		var.store("q",1);
		var.store("s",3);
		var.store("ntx",14);
		var.store("nty",15);
		var.store("g",0.002);
		var.store("at0fakt",1);
		var.store("yniv",0);
		var.store("xniv",0);
		var.store("g",0.002);
		var.store("mint",1000);
		var.setDescription("hexORtetra","heagonale (=0) oder quadratische (=1) Anordnung");
		var.setDescription("vkorr","vkorr=1: (vmx|vmy) auf (0|0) korrigiert");
		var.setDescription("randomSeed","Initialisierung des Zufallzahlengenerators");
		var.setDescription("kt0","Energie für das LJ-Potential");
		var.setDescription("vmax","Maximale Geschwindigkeit für Initialisierung");
		var.setDescription("dt","Dauer Zeitschritt");
		var.setDescription("q","Parameter 1 LJ Potential");
		var.setDescription("s","Parameter 2 LJ Potential");
		var.setDescription("ntx","Anzahl Teilchen in x-Richtung");
		var.setDescription("nty","Anzahl Teilchen in y-Richtung");
		var.setDescription("g","Schwerkraft");
		var.setDescription("mint","#Zeitschritte zwischen zwei Messungen");
		var.setDescription("at0fakt","at0fakt*d0 =Anfangsabstand benachbarter Teilchen");
		var.setDescription("yniv","Anfangsabstand vom Boden");
		var.setDescription("xniv","Anfangsabstand vom linken und rechten Rand");
	}//beschrNotesVar
	
	/**
	 * Force divided by distance, -dU/dd/d for pot; multiplying by the component difference in ksum
	 * yields the vector force. At d0 it is zero, closer it is negative so neighbours push away.
	 */
	double kraft(double d)
	{
		return -6*q*s6*(2*s6-math.pow(d,6))/math.pow(d,14);
	}//kraft
	
	double pot(double d)
	{
		// Pot has no factor 4 and is zero at d=s, with its minimum -q/4 at d0.
		return q*(math.pow(s/d,12)-math.pow(s/d,6));
	}//pot
	
	void ksum(double x,double y,int anz)
	{
		kx1=0;ky1=0;
		double kd;
		for(int i=1;i<=anz;i++)
		{
			kd=kraft(math.sqrt(math.pow(nb[i][1]-x,2)+math.pow(nb[i][2]-y,2)));
			kx1=kx1+kd*(nb[i][1]-x);
			ky1=ky1+kd*(nb[i][2]-y);
		}
		// Gravity with unit mass is added once per particle after the pair sum.
		ky1=ky1-g;
	}//ksum
	
	@Override
	public void on_deactivate() {
		// The == comparison only works because buttN is always assigned a string literal.
		if(buttN=="Stop") timer.stop();
	}//on_deactivate
	
	@Override
	public void on_activate() {
		if(buttN=="Stop") {timer.start(dt2);buttN="Stop";}
		platform_window_invalidate();
	}//on_activate
	
	@Override
	public void on_construction() {
		bStart=550;
		hStart=500;
		titel="Phasenmodell V9 Euler";
		lbutt=120;//Länge der Butt
		hbutt=30;//Höhe der Butt
		buttN="Start";
		xbutt=10;
		buttN1="Reset";
		xbutt1=xbutt;
		fakt=5;
		beschrNotesVar();
		System.out.println("Vor initialize()");
		initialize();
	}//on_construction
	
	void drawButt()
	{
		gc.setPen("medium","smooth");
		gc.drawRect(xbutt,ybutt,lbutt,hbutt);
		gc.drawString(buttN,xbutt+40,ybutt+3);
		gc.drawRect(xbutt1,ybutt1,lbutt,hbutt);
		gc.drawString(buttN1,xbutt1+40,ybutt1+3);
	}//drawButt
	
	boolean inButt(int X,int Y)
	{
		if((X<(xbutt+lbutt))&&(X>xbutt)&&(Y<(ybutt+hbutt))&&(Y>ybutt)) return true;
		return false;
	}//inButt
	
	boolean inButt1(int X,int Y)
	{
		if((X<(xbutt1+lbutt))&&(X>xbutt1)&&(Y<(ybutt1+hbutt))&&(Y>ybutt1)) return true;
		return false;
	}//inButt1
	
	void handleButt()
	{
		if(buttN.equals("Start"))
		{
			timer.start(dt2);
			buttN="Stop";
		}
		else
		{
			timer.stop();
			buttN="Start";
			System.out.println("Simulation angehalten, Zwischenwerte:");
			toClip();
		}
	}//handleButt
	
	void handleButt1()
	{
		if(buttN.equals("Stop"))
		{
			timer.stop();
			buttN="Start";
			// A short pause after stopping before the arrays are rebuilt by initialize.
			timer.delay(100);
		}
		initialize();
	}//handleButt1
	
	@Override
	public void on_mouseDown(int X, int Y) {
		if(inButt(X,Y))
		{
			handleButt();
			platform_window_invalidate();
		}
		else
			if(inButt1(X,Y))
			{
				handleButt1();
				platform_window_invalidate();
			}
	}//on_mouseDown
	
	void main()
	{
		anzs=anzs+1;
		double epot1=0;
		for(int j=1;j<=ntot;j++)
		{
			int anz=0;
			for(int i=1;i<=ntot;i++)
			{
				// The cheap y check first skips most pairs before the x distances are computed.
				if((i!=j)&&(math.pow((yk[i]-yk[j]),2)<dmax2))
				{
					double dysqr=(math.pow((yk[i]-yk[j]),2)),d1,d2,d3,d4;
					d1=math.pow((xk[i]-xk[j]),2);
					// b is the period in x, so each neighbour is also tested one period to the
					// right and left; the nearest image is used.
					d2=math.pow((xk[i]+b-xk[j]),2);
					d3=math.pow((xk[i]-b-xk[j]),2);
					d4=math.min(d1,d2,d3);//kürzester Abstand unter periodischem Rand in x
					if(d4+dysqr<dmax2)
					{//es gibt einen Nachbarn
						anz=anz+1;
						// Each pair is seen from both particles, so half the energy is counted
						// each time.
						epot1=epot1+pot(math.sqrt(d4+dysqr))/2;
						nb[anz][2]=yk[i];
						if(d1==d4) nb[anz][1]=xk[i];
						else if(d2==d4) nb[anz][1]=xk[i]+b;
						else if(d3==d4)nb[anz][1]=xk[i]-b;
					}//if(d4+dysqr<dmax2)
				}//if(i!=j)
			}//for(int i=1;i<=ntot;i++)
			//Euler-Verfahren
			ksum(xk[j],yk[j],anz);//berechnet kx1,ky1 aus nb-tabelle
			// Velocity is updated first and the new velocity moves the position, a semi-implicit
			// Euler step.
			vx1[j]=vx[j]+kx1*dt;
			vy1[j]=vy[j]+ky1*dt;
			xk1[j]=xk[j]+dt*vx1[j];
			yk1[j]=yk[j]+dt*vy1[j];
			// Wraps x back into the periodic cell of width b, shifted by randabst.
			if(xk1[j]>(b-randabst)) xk1[j]=xk1[j]-b;
			else
				if(xk1[j]<(-randabst)) xk1[j]=xk1[j]+b;
			// Reflection at the floor y=0 flips both velocity and position.
			if(yk1[j]<0) { vy1[j]=-vy1[j]; yk1[j]=-yk1[j];}
			// Above 120 only the velocity is flipped, so the particle returns over the following
			// steps.
			if(yk1[j]>120) { vy1[j]=-vy1[j];}
			epot1=epot1+g*yk1[j];
		}//for(int j=1;j<=ntot;j++)
		// All new values were written to the *1 arrays so every particle saw the old positions;
		// swapping buffers avoids copying.
		double harr[];//Vertauschen der Positionslisten
		harr=xk;xk=xk1;xk1=harr;
		harr=yk;yk=yk1;yk1=harr;
		harr=vx;vx=vx1;vx1=harr;
		harr=vy;vy=vy1;vy1=harr;
		epot=epot1;//epot wird nachher nur von getrennten Prozeduren verwendet
		// Measurements are only every mint steps, 1000 by default.
		if(anzs%mint==0) calcVMundE(vx,vy);
	}//main
	
	void drawTeilchen()
	{
		gc.setColorRGB(0,0,0);
		for(int j=1;j<=ntot;j++)
		{
			// y is flipped because the screen y grows downward; the floor line is at 0.9*h.
			gc.fillArc(w/2+fakt*(-b/2+at0*math.sqrt(3)/2+xk[j]-r),0.9*h-fakt*(yk[j]+r+math.sqrt(3)/2.0),
			fakt*2*r,fakt*2*r,0,360);
		}
		gc.setPen("medium","smooth");
		gc.drawLine(w/2-fakt*(b/2+r),0.9*h,w/2-fakt*(b/2+r),0.9*h-120*fakt);
		gc.drawLine(w/2+fakt*(b/2+r),0.9*h,w/2+fakt*(b/2+r),0.9*h-120*fakt);
		gc.drawLine(w/2-fakt*(b/2+r),0.9*h,w/2+fakt*(b/2+r),0.9*h);
		gc.drawLine(w/2-fakt*(b/2+r),0.9*h-120*fakt,w/2+fakt*(b/2+r),0.9*h-120*fakt);
		gc.drawString("#Schritte: "+anzs,w/2+fakt*(b/2+r),0.93*h);
	}//drawTeilchen
	
	void mainloop()
	{
		for(int i=1;i<=anzStepsG;i++)
			main();
	}
	
	@Override
	public void on_timer() {// Recheneinheit
		// The timer is started again on every tick, so each call schedules the next one.
		timer.start(dt2);
		mainloop();//Interuptbezogene Ausführungen
		platform_window_invalidate();//vom GUI ausgeführt
	}//on_timer
	
	@Override
	public void on_paint() {//Grafikausgaben
		drawTeilchen();
		drawButt();
	}//on_paint
	
}//PhasenModellLJ6Euler
