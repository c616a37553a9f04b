/*
 * Simulates a 2D particle system under gravity with a Lennard-Jones pair force. On construction,
 * defaults are stored in var, and initialize reads them back, derives constants, lays the
 * particles on a hexagonal or square grid and draws random velocities. Each timer tick calls main
 * anzStepsG times. Each call builds every particle's neighbour list within dmax, using nearest
 * images across a periodic x-boundary of width b, and integrates with four force evaluations into
 * the *1 arrays, which are then swapped in. Every mint steps calcVMundE appends averages to
 * strings that the Stop button copies to the clipboard, while Reset reinitializes.
 */
import SeldeLin.StringTools;
import SeldeLin.TILuaApp;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

// Simulation des Phasenmodells eines 2D-Teilchensystems unter dem Einfluss der Schwerkraft.
// Die Teilchen wechselwirken über ein Lennard-Jones-Potential mit den Parametern s bzw. q;
// integriert wird mit einem Runge-Kutta-Nyström-Verfahren.
// Die Anfangsparameter stehen in Var und können dort verändert werden.
public class PhasenModellLJ5RuKuNy extends TILuaApp
{
  int h;
  int w;
  /**
   * Start/Stop sits hbutt+10 above the bottom and Reset another hbutt+10 higher; with h=500 and
   * hbutt=30 that gives ybutt=460 and ybutt1=420.
   */
  int ybutt;
  int ybutt1;
  /**
   * Current positions; all per-particle arrays use indices 1..ntot, and index 0 is never written.
   */
  double[] xk;
  double[] yk;
  /**
   * Positions and velocities of the next step are written here so neighbour searches in the same
   * step still read the old coordinates.
   */
  double[] xk1;
  double[] yk1;
  double[] vx;
  double[] vy;
  double[] vx1;
  double[] vy1;
  /**
   * nb[k][1] and nb[k][2] hold x and y of the k-th neighbour of the particle being stepped, with x
   * possibly shifted by ±b; column 0 is unused.
   */
  double[][] nb;
  
  int randomSeed;
  
 
  

  @Override  
  public void on_resize(int width, int height)
  {
    h = height; w = width;
    ybutt = h - hbutt - 10; ybutt1 = ybutt - hbutt - 10;
    
  }
  
  void generatelists()
  {
    // Arrays are reallocated on every initialize because ntot may have changed in var.
    xk = new double[ntot+1]; yk = new double[ntot+1]; 
    xk1 = new double[ntot+1]; yk1 = new double[ntot+1]; 
    vx = new double[ntot+1]; vy = new double[ntot+1]; 
    vx1 = new double[ntot+1]; vy1 = new double[ntot+1];
    nb = new double[ntot+1][3];
    // Only 0 selects the hexagonal grid; any other value gives the square grid.
    if (hexORtetra ==0) 
    {
	  hexagon();
    }
    else 
    {
	  tetragon();
    }
    maxwell();
  }

  double mwv(double V)
  {
    // Gaussian density with variance kt0, normalized by mwFakt; for kt0=0.2 its peak is about
    // 0.892.
    return mwFakt*math.exp(-V*V/(2*kt0));
  }

  void maxwell()
  {
    double vxm=0,vym=0,vxs,vys;
    double rand1,rand2;
    //
    if(randomSeed==0) math.randomseed((int) (1.0E5*math.random()));
    else math.randomseed(randomSeed);
    //
    for(int i =1; i<=ntot;i++)
    {
      // Rejection sampling: a uniform candidate in [vmin,vmax] is kept once a uniform height in
      // [0,mwert] falls below the density, so the result is truncated at ±vmax; e.g. rand1=0.5
      // gives mwv≈0.478 and is accepted when rand2≤0.478.
      rand1 = vmin + (vmax - vmin)*math.random();
      rand2 = mwert*math.random();
      while( rand2 > mwv(rand1) )
      {
        rand1 = vmin + (vmax - vmin)*math.random();
        rand2 = mwert * math.random();
      }    
      vx[i]=rand1; vxm+=vx[i];
    }
    
    for(int i =1; i<=ntot;i++)
    {
      rand1 = vmin + (vmax - vmin)*math.random();
      rand2 = mwert*math.random();
      
      while( rand2 > mwv (rand1) )
      {
        rand1 = vmin + (vmax - vmin)*math.random();
        rand2 = mwert * math.random();
      }
      vy[i]=rand1; vym+=vy[i];
    }
    
    vxm /=ntot; vym /= ntot;
    // Subtracting the mean removes net drift; the means are recomputed afterwards only for the
    // printout and are near zero up to rounding.
    if(vkorr==1)
    {
      vxs = 0; vys = 0;
      for(int i =1; i<=ntot;i++)
      {
        vx[i]= vx[i] - vxm;
        vy[i]= vy[i] - vym;
        vxs +=vx[i]; vys +=vy[i];
      }
      vxm = vxs/ntot; vym = vys/ntot;
    }
    
    System.out.println("Geschwindigkeit und Energie nach Initialisierung:");
    System.out.println("Mittlerer korr. Geschwindigkeitsvektor: vxm="+vxm + "  vym="+vym);
    
    // Records the initial state; epot is still 0 here because initialize clears it before
    // generatelists.
    calcVMundE(vx, vy);
  }
  
  void toClip(String S)
  {
    // Replaces the system clipboard contents; the null owner means no callback when another
    // program takes it over.
    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
    StringSelection cont = new StringSelection( S );
    clip.setContents( cont, null );
  }
  String dataStr;
  String vexp;
  /**
   * Series strings accumulate one value and a comma per record.
   */
  String epotexp;
  String ekinexp;
  double kt0;
  double mwFakt;
  double mwert;
  double vmin;
  double vmax;
  double q;
  double s;
  double s6;
  /**
   * Minimum of the potential; for s=3, d0≈3.367 and the cutoff dmax≈6.735, squared so distances
   * are compared without a square root.
   */
  double d0;
  double dmax;
  double dmax2;
  double dt;
  double dt2;
  double at0fakt;
  double at0;
  double yniv;
  double xniv;
  /**
   * Width of the periodic x-range; randabst is the margin beyond which a particle wraps.
   */
  double b;
  double randabst;
  double g;
  double r;
  
  int hexORtetra;
  int vkorr;
  int anzStepsG;
  int ntx;
  int nty;
  int ntot;
  int mint;
  int anzs;
  
  double kx1;
  double ky1;
  String buttN;
  String buttN1;
  int lbutt;
  int hbutt;
  int xbutt;
  int xbutt1;
  int fakt;
  /**
   * Total potential energy of the last step; calcVMundE divides it in place, so after a record it
   * holds the per-particle value until main overwrites it.
   */
  double epot;
  
  
  void calcVMundE(double[] VX,double[] VY)
  {
    double vm=0; double ekm=0;
    for(int i=1;i<=ntot;i++)
    {
      vm += math.sqrt(VX[i]*VX[i] + VY[i]*VY[i]);
      // Kinetic energy with unit mass.
      ekm += (VX[i]*VX[i] + VY[i]*VY[i])/2;
    }
    vm /= ntot; ekm /= ntot;
    epot /=ntot;
    String s = "#Schritte:" + anzs + "  <vm>="+ math.format(vm,4)+"  <ekin>="+math.format(ekm,4)+"  <epot>="+math.format(epot,4)+ "  <epot>+<ekin>="+math.format(epot+ekm,4);
    System.out.println(s);
    dataStr += '\n' + s;
    vexp += math.format(vm,4) + ",";
    ekinexp += math.format(ekm,4) + ",";
    epotexp += math.format(epot,4) + ",";
  } 
  
  void toClip()
  {
    String v,ekin,epot;
    // Each series is wrapped in a named brace list and the three lists are joined with ':' for
    // pasting.
    v = "vexp:={"+StringTools.copy(vexp,1,StringTools.length(vexp)-1)+"}";
    ekin = "ekinexp:={"+StringTools.copy(ekinexp,1,StringTools.length(ekinexp)-1)+"}";
    epot = "epotexp:={"+StringTools.copy(epotexp,1,StringTools.length(epotexp)-1)+"}";
    toClip( v+":"+ekin+":"+epot);
  }
  
  // Konstruktion eines regelmäßigen hexagonalen Gitters
  void hexagon()
  {
    int index=0;
    // Columns are at0·√3/2 apart; for ntx=14 and at0≈3.367 the spacing is ≈2.916 and b≈43.74 with
    // xniv=0.
    randabst=at0*math.sqrt(3.0)/2.0;
    b=2.0*xniv+(ntx+1)*at0*math.sqrt(3.0)/2.0;
    for ( int i=1;i<=ntx;i++)
    {
      for( int j = 1;j<=nty;j++)
      {
        // Maps column i and row j onto 1..ntot, row after row.
        index=i+(j-1)*ntx;
        xk[index]=xniv+(i-1)*at0*math.sqrt(3.0)/2.0;
        // Odd columns sit half a spacing higher than even ones, giving the hexagonal offset.
        if(math.fmod(i,2.0)==0) yk[index]=yniv+(j-1)*at0;
        else yk[index]=yniv+(j-0.5)*at0;
      }
    }
  }
  
  // Konstruktion eines quadratischen Gitters
  void tetragon()
  {
    int index=0;
    b=2.0*xniv+(ntx+1)*at0;
    randabst=at0/2.0;
    for ( int i=1;i<=ntx;i++)
    {
      for( int j = 1;j<=nty;j++)
      {
        index=i+(j-1)*ntx;
        xk[index]=xniv+(i-1)*at0;
        yk[index]=yniv+(j-1)*at0;
      }
    }
  }
  
  
  // Starte alle Variablen auf Anfangswerte
  void initialize() 
  {
    randomSeed=(int) var.recall("randomSeed",0.0); 
    kt0 = var.recall("kt0",0.2); 
    // mwFakt must be set before mwert, and both before maxwell runs; mwert is the density peak
    // used as the sampling envelope.
    mwFakt = 1/math.sqrt(math.pi*2*kt0);
    mwert = mwv(0);
    vmax = var.recall("vmax",2.0); 

    vmin = -vmax; 
    q = var.recall("q",1.0); 
    s = var.recall("s",3.0);  
    s6=math.pow(s,6.0);   
    d0=s*math.pow(2.0,1.0/6.0); 
    dmax=2*d0; 
    dmax2=dmax*dmax;
    dt = var.recall("dt",0.01);
    // Five steps per tick and a timer period dt2 of 0.01.
    anzStepsG = 5;              
    dt2=0.002*anzStepsG;   
    ntx = (int) var.recall("ntx",14.0); 
    nty = (int) var.recall("nty",15.0); 
    ntot = ntx*nty;                  
    at0fakt=var.recall("at0fakt",1.0);        
    at0=at0fakt*d0;
    yniv = var.recall("yniv",0.0);
    xniv = var.recall("xniv",0.0);
    g = var.recall("g",0.002);
    r = 0.4*d0;                      
    mint = (int) var.recall("mint",1000.0);  
    // Counters and series are cleared so a reset starts a new measurement series.
    anzs = 0;
    epot = 0;
    dataStr = "";
    vexp = ""; epotexp = ""; ekinexp="";   
    hexORtetra = (int) var.recall("hexORtetra",0.0); 
    vkorr=(int) var.recall("vkorr",0.0); 
    
    // Needs ntot, at0, xniv, yniv, hexORtetra, kt0 and vmax to be set already.
    generatelists(); // Setze Listen auf Anfangswerte
  }
  
 
  
  // Variablen und Beschreibungen für Notes
  void beschrNotesVar()
  {
    // Storing defaults at every construction overwrites any earlier values before initialize reads
    // them.
    var.store("hexORtetra",0.0); var.store("vkorr",0.0);    
    var.store("randomSeed",0.0);
    var.store("kt0",0.2); var.store("vmax",2.0); var.store("dt",0.01);
    var.store("q",1.0); var.store("s",3.0);
    var.store("ntx",14.0); var.store("nty",15.0);
    var.store("g",0.002); var.store("at0fakt",1.0);
    var.store("yniv",0.0); var.store("xniv",0.0);
    var.store("g",0.002); var.store("mint",1000.0);
    var.setDescription("hexORtetra","hexagonale (=0) oder quadratische (=1) Anordnung");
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
  }
  
  
  // Kraft-Abstandsfunktion
  double kraft(double d)
  {
    // Returns the pair force divided by distance, as the negative of the -dV/dd of pot over d;
    // multiplied by the vector towards the neighbour it repels below d0, attracts above and is
    // zero at d0.
    return -6*q*s6*(2*s6 - math.pow(d,6))/math.pow(d,14);
  }
  
  // Potential-Abstandsfunktion
  
  double pot(double d)
  {
    // Zero at d=s, with its minimum of -q/4 at d0.
    return q*(math.pow(s/d,12) -  math.pow(s/d,6));
  }
  
  // Summation der nb Kräfte auf ein Teilchen
  void ksum(double x,double y,int anz)
  {
    double kd;
    kx1 = 0; ky1 = 0;
    for(int i=1;i<=anz;i++)
    {
      // kd times the difference vector yields the force without normalizing the direction.
      kd  = kraft( math.sqrt( math.pow(nb[i][1]-x,2) + math.pow(nb[i][2]-y,2)) );
      kx1 = kx1 + kd * (nb[i][1]-x);
      ky1 = ky1 + kd * (nb[i][2]-y);                
    }
    // Gravity acts downward on y; with unit mass kx1 and ky1 are accelerations.
    ky1 = ky1 - g;
  }
  
  
  @Override
  public void on_deactivate()
  {
    // Pauses only while the simulation runs.
    if(buttN=="Stop") timer.stop();
  }   
  
  @Override  
  public void on_activate()
  {
    if(buttN=="Stop") { timer.start(dt2); buttN = "Stop";}
    platform_window_invalidate();
  }
  
  //Konstruktor
  @Override  
  public void on_construction()
  {
    bStart = 550; hStart = 500;    //Starteinstellung_Breite-Höhe
    titel = "Phasenmodell V10 (RuKuNy)";
    lbutt = 120; hbutt = 30; buttN = "Start";
    xbutt = 10; buttN1 = "Reset"; xbutt1 = xbutt;
    fakt=5;
    beschrNotesVar();
    initialize();
  }
  
  void drawButt()
  {
    gc.setPen("medium","smooth");
    gc.drawRect(xbutt,ybutt,lbutt,hbutt);
    gc.drawString(buttN,xbutt+40,ybutt+3);
    gc.drawRect(xbutt1,ybutt1,lbutt,hbutt);
    gc.drawString(buttN1,xbutt1+40,ybutt1+3);
  }
    
  boolean inButt(int X,int Y) 
  {
    // Strict bounds exclude the border itself.
    if(X<xbutt+lbutt && X>xbutt && Y<ybutt+hbutt && Y > ybutt) return true; 
    else return false;
  }
          
  boolean inButt1(int X,int Y) 
  {
    if(X<xbutt1+lbutt && X>xbutt1 && Y<ybutt1+hbutt && Y > ybutt1) return true; 
    else return false;
  }  
  
  void handleButt()
  {
    // Stopping also copies the collected series to the clipboard.
    if(buttN.equals("Start")) { timer.start(dt2); buttN = "Stop";}
    else
    {
      timer.stop(); buttN = "Start";
      System.out.println("Simulation angehalten, Zwischenwerte:");
      // Zwischenwerte
      toClip();
    }
  }
  
  void handleButt1()
  {
    // A running simulation is stopped first and a short delay passes before the particles are
    // rebuilt.
    if(buttN.equals("Stop")) { timer.stop(); buttN = "Start"; timer.delay(100L); }
    initialize();
  }
  
  @Override
  public void on_mouseDown(int X,int Y)
  {
    if(inButt(X,Y)) { handleButt(); platform_window_invalidate(); }
    else if(inButt1(X,Y)) { handleButt1(); platform_window_invalidate(); }
  }
  
  void main() // wird von mainloop aufgerufen
  { 
    int anzb;
    double d1,d2,d3,d4,dysqr; //d1=xi-xk, d2 mit +b, d3 mit -b, d4 min(d1..,d3..)      
    double epot1;
    double k1x,k1y,k2x,k2y,k3x,k3y,k4x,k4y;    
    double harr[];          
    anzs = anzs + 1;
    
    epot1 = 0;
    for(int j = 1;j<=ntot;j++) // Teilchenloop fängt an
    {
      anzb = 0;
      for(int i=1;i<=ntot;i++)
      {
        // Cheap y-filter before the three x-images are compared.
        if(i!=j && math.pow(yk[i]-yk[j],2)<dmax2) 
        {
          // Squared x-distances to particle i and its images shifted by +b and -b; with b=43.74,
          // xk[j]=1 and xk[i]=42, d3≈7.5 is smallest, so the neighbour is taken at x=-1.74.
          dysqr = math.pow(yk[i]-yk[j],2); d1 = math.pow(xk[i]-xk[j],2); d2 = math.pow(xk[i]+b-xk[j],2); d3 = math.pow(xk[i]-b-xk[j],2); 
          d4 = math.min(d1,d2,d3);               
          if(d4 + dysqr < dmax2) 
          {
            anzb = anzb+1;
            // Each pair is found from both particles, hence half its energy each time.
            epot1 += pot(math.sqrt(d4+dysqr))/2; // epot wird 2mal aufaddiert
            nb[anzb][2] = yk[i];
            // Picks the image whose distance matched the minimum.
            if(d1 == d4) nb[anzb][1] = xk[i];
            else if(d2 == d4) nb[anzb][1] = xk[i]+b;
            else if(d3 == d4) nb[anzb][1] = xk[i]-b;
          }
        }
      }

      // -------- k1..k4 bilden

      // 1. 
      ksum(xk[j],yk[j],anzb);
      // k-Werte mit dt multipliziert
      k1x = dt/2*kx1; k1y = dt/2*ky1;
      // 2.
      ksum(xk[j]+dt/2*(vx[j])+dt/4*k1x,yk[j]+dt/2*(vy[j])+dt/4*k1y,anzb);
      // Each k is dt/2 times an acceleration; the second evaluation is at the half step with dt²/8
      // of the first acceleration.
      k2x = dt/2*kx1 ; k2y = dt/2*ky1;
      // 3.
      k3x = k2x; k3y = k2y;
      // Only particle j is moved here, while its neighbours stay at their old positions; the third
      // stage equals the second because the force depends only on position.
      ksum(xk[j]+dt*vx[j]+dt*k3x,yk[j]+dt*vy[j]+dt*k3y,anzb);
      // 4.
      k4x = dt/2*kx1; k4y = dt/2*ky1;
      // 5. neues xk bilden
      xk1[j] = xk[j] + dt*(vx[j]) + dt/3*(k1x + k2x + k3x);
      // The Runge-Kutta-Nyström position update adds dt·v plus dt²/6 times the sum of the first
      // three accelerations, and the velocity adds dt/6·(a1+2a2+2a3+a4).
      yk1[j] = yk[j] + dt*(vy[j]) + dt/3*(k1y + k2y + k3y);
      vx1[j] = vx[j] + (k1x + 2*k2x + 2*k3x + k4x)/3;
      vy1[j] = vy[j] + (k1y + 2*k2y + 2*k3y + k4y)/3;      
      
      // Periodischer Rand: verlässt das Teilchen eine Seite, kommt es auf der anderen wieder herein
      if(xk1[j] > b - randabst) xk1[j] = xk1[j] - b;
      else if(xk1[j] < - randabst) xk1[j] = xk1[j] + b;
      // Mirrors both position and velocity below the floor.
      if(yk1[j] < 0 ) { vy1[j] = -vy1[j]; yk1[j] = -yk1[j]; } // Reflexion am Boden
      // Above 120 only the velocity is flipped and the position is left as is.
      if(yk1[j] > 120 ) vy1[j] = -vy1[j]; // Reflexion oben
      // Adds the gravitational potential g·y for each particle once.
      epot1 += g * yk1[j]; 
    } 
    // -----------Listen tauschen
    harr = xk; xk = xk1; xk1 = harr;
    // Swapping after all particles are done makes the new arrays current and reuses the old ones
    // as buffers without allocation.
    harr = yk; yk = yk1; yk1 = harr;
    harr = vx; vx = vx1; vx1 = harr;
    harr = vy; vy = vy1; vy1 = harr;
    epot = epot1;
    // Speichern
    if(anzs%mint == 0) calcVMundE(vx,vy);
    
  }
  
  
  void drawTeilchen()
  {
    gc.setColorRGB(0,0,0);
    for(int j = 1;j<= ntot;j++)
    {
      // Centres the box at w/2 and puts the floor at 0.9·h, with y pointing up and fakt pixels per
      // unit.
      gc.fillArc(w/2 + fakt*(-b/2+at0*math.sqrt(3.0)/2+xk[j] - r),0.9*h - fakt*(yk[j] + r + math.sqrt(3.0)/2 ),fakt*2*r,fakt*2*r,0, 360);
    }    
    // Randlinien
    gc.setPen("medium","smooth");
    // Walls at ±(b/2+r) and a height of 120, matching the upper reflection.
    gc.drawLine(w/2 - fakt*(b/2+r),0.9*h,w/2 - fakt*(b/2+r),0.9*h - 120*fakt); // links
    gc.drawLine(w/2 + fakt*(b/2+r),0.9*h,w/2 + fakt*(b/2+r),0.9*h - 120*fakt);  // rechts
    gc.drawLine(w/2 - fakt*(b/2+r),0.9*h,w/2 + fakt*(b/2+r),0.9*h); // unten
    gc.drawLine(w/2 - fakt*(b/2+r),0.9*h - 120*fakt,w/2 + fakt*(b/2+r),0.9*h - 120*fakt); //oben
    gc.drawString("#Schritte: "+anzs,w/2 + fakt*(b/2+r),0.93*h); // Text
  }
  
  
  
  // --------------Mainloop immer anzStepsG Schritte, nur bei timer
  
  void mainloop()
  {
    // One timer tick advances anzStepsG integration steps.
    for(int i = 1;i<=anzStepsG;i++) main();
  }
  
  
  @Override  
  public void on_timer()
  {
    // The timer is started again for the next tick before the steps run.
    timer.start(dt2); mainloop(); 
    platform_window_invalidate(); // Bild neu zeichnen
  }
  
  @Override  
  public void on_paint()
  {
    drawTeilchen(); drawButt();   
  }

}
