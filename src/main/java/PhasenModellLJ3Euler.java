/*
 * Simulates particles in a vertical 2D box under a Lennard-Jones pair force and constant gravity,
 * using an Euler step that moves each position with the already updated velocity. initialize reads
 * parameters from the var store, places the particles on a triangular lattice and draws random
 * velocities; each timer tick then runs main anzStepsG times and repaints. x is periodic with
 * width b, the floor at y=0 reflects, and the ceiling at 120 reverses velocity. Every mint steps
 * the means are logged into strings that stopping copies to the clipboard.
 */
import SeldeLin.StringTools;
import SeldeLin.TILuaApp;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

public class PhasenModellLJ3Euler extends TILuaApp {
    int h,w;
    int ybutt, ybutt1;
    double xk[], yk[], xk1[], yk1[];
    double vx[],vy[],vx1[],vy1[];
    double nb[][];
    
    /**
     * Places the Start/Stop button hbutt+10 above the bottom edge and Reset one button higher:
     * with h=500 and hbutt=30, ybutt=460 and ybutt1=420.
     */
    public void on_resize(int width, int height) {h = height; w = width;
        ybutt = h-hbutt-10;
        ybutt1 = ybutt-hbutt-10;
    }
    
    //-------------------------------
    // Methoden zur Erstellung
    //-------------------------------
    
    void generatelists() {
        // Particles are indexed 1 to ntot, and index 0 is unused. Row k of nb holds the k-th
        // neighbour's x in column 1 and its y in column 2.
        xk = new double[ntot+1];
        yk = new double[ntot+1]; 
        xk1 = new double[ntot+1]; 
        yk1 = new double[ntot+1];
        vx = new double[ntot+1];
        vy = new double[ntot+1];
        vx1 = new double[ntot+1];
        vy1 = new double[ntot+1];
        nb = new double[ntot+1][3];
        hexagon();
        maxwell();
    }
    /**
     * Gaussian density with variance kt0, normalised by mwFakt (about 0.892 for kt0=0.2);
     * mwert=mwv(0) is its peak.
     */
    double mwv(double V) {
        return mwFakt*math.exp(-V*V/(2*kt0));
    }
    /**
     * Rejection sampling: a uniform candidate in [vmin,vmax] is kept when a uniform height in
     * [0,mwert] falls under mwv, which gives a Gaussian cut off at ±vmax. vx and vy are drawn
     * independently.
     */
    void maxwell() {
        for (int i = 1; i <= ntot; i++) {
            double rand1 = vmin+(vmax-vmin)*math.random();
            double rand2 = mwert*math.random();
            while (rand2 > mwv(rand1)) {
                rand1 = vmin+(vmax-vmin)*math.random();
                rand2 = mwert*math.random();
            }
            vx[i] = rand1;
        }
        
        for (int i = 1; i <= ntot; i++) {
            double rand1 = vmin+(vmax-vmin)*math.random();
            double rand2 = mwert*math.random();
            while (rand2 > mwv(rand1)) {
                rand1 = vmin+(vmax-vmin)*math.random();
                rand2 = mwert*math.random();
            }
            vy[i] = rand1;
        }
        System.out.println("Geschwindigkeit und Energie nach Initialisierung:");
        calcVMundE(vx,vy);
    }
    void toClip(String S) {
        Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection cont = new StringSelection(S);
        clip.setContents(cont,null);
    }
    String dataStr; // gesammelte Messzeilen
    String vexp;    // Messwerte, durch Komma getrennt
    String epotexp; // Messwerte, durch Komma getrennt
    String ekinexp; // Messwerte, durch Komma getrennt
    /**
     * Averages speed and v²/2 (unit mass) over particles 1..ntot, prints one line and appends it
     * to dataStr; each average also goes into its list followed by a comma.
     */
    void calcVMundE(double [] VX, double [] VY) {
        double vm = 0;
        double ekm = 0;
        for (int i = 1; i <= ntot; i++) {
            vm += math.sqrt(VX[i]*VX[i]+VY[i]*VY[i]);
            ekm += (VX[i]*VX[i]+VY[i]*VY[i])/2;
        }
        vm /= ntot;
        ekm /= ntot;
        // This divides the field epot in place. main() reassigns it before every call that comes
        // from there; for the call from maxwell() initialize() has set it to 0.
        epot /= ntot;
        String s = "#Schritte:"+anzs+"  <vm>="+math.format(vm,4)+"  <ekin>="+math.format(ekm,4)+"  <epot>="+math.format(epot,4)+"  <epot>+<ekin>="
            +math.format(epot+ekm,4);
        System.out.println(s);
        dataStr += '\n'+s;
        vexp += math.format(vm,4)+",";
        ekinexp += math.format(ekm,4)+",";
        epotexp += math.format(epot,4)+",";
    }
    /**
     * Wraps each list as name:={...} and joins the three with ':'; the copy length is one less
     * than the string length, which matches the comma each value ends with.
     */
    void toClip() {
        String v = "vexp:={"+StringTools.copy(vexp, 1,StringTools.length(vexp)-1)+"}";
        String ekin = "ekinexp:={"+StringTools.copy(ekinexp,1,StringTools.length(ekinexp)-1)+"}";
        String epot = "epotexp:={"+StringTools.copy(epotexp,1,StringTools.length(epotexp)-1)+"}";
        toClip(v+":"+ekin+":"+epot);
    }
    //--------------------------------
    
    void hexagon() {
        // Builds a triangular lattice with neighbour distance at0: columns are at0·√3/2 apart and
        // odd columns are raised by at0/2. For example, i=1,j=1 lies at (0, yniv+0.5·at0) and
        // i=2,j=1 at (0.866·at0, yniv).
        int index=0;
        for (int i = 1; i <= ntx; i++){ 
            for (int j =1; j<= nty; j++) {
                index = i+(j-1)*ntx;
                xk[index] = (i-1)*at0*math.sqrt(3)/2;
                if (math.fmod(i,2)==0) yk[index] = yniv+(j-1)*at0; else yk[index] = yniv+(j-0.5)*at0;
            }
        }
    }
    /**
     * d0=s·2^(1/6) is where kraft is zero, and pairs beyond dmax=2·d0 are ignored. With s=3,
     * d0≈3.37 and dmax2≈45.4; with ntx=14 and at0=d0, b=15·at0·√3/2≈43.7. dt is the step length,
     * while dt2=0.01 is the timer interval.
     */
    void initialize() {
        kt0 = var.recall("kt0",.2);
        mwFakt = 1/math.sqrt(math.pi*2*kt0);
        mwert = mwv(0);
        vmax = var.recall("vmax",2);
        vmin = -vmax;
        q = var.recall("q",1);
        s = var.recall("s",3.0);
        s6 = math.pow(s,6);
        d0 = s*math.pow(2,1/6.0);
        dmax = 2*d0;
        dmax2 = dmax*dmax;
        dt = var.recall("dt",.01);    
        anzStepsG = 5;
        dt2 = anzStepsG*.002;
        ntx = (int) var.recall("ntx",14);
        nty = (int) var.recall("nty",15);
        ntot = ntx*nty;
        at0fakt = var.recall("at0fakt",1);
        at0 = at0fakt*d0;
        yniv = var.recall("yniv",0);
        b = (ntx+1)*at0*math.sqrt(3)/2;
        g = var.recall("g", .002);
        r = .4*d0;
        
        mint = (int) var.recall("mint", 1000); // Abstand Zeitschritte zum Messen
        anzs = 0;
        epot = 0;
        dataStr = "";
        vexp = "";
        epotexp = "";
        ekinexp = "";
        
        // Counters, epot and the log strings are reset before generatelists, because maxwell
        // already logs through calcVMundE.
        generatelists();
    }
    /**
     * on_construction calls this before initialize, which reads the same names.
     */
    void beschrNotesVar() {
        // hier alle Variable aus Notes einfügen und beschreiben
        var.store("kt0",.2);
        var.store("vmax",2.0);
        var.store("dt",.01);
        var.store("q",1);
        var.store("s",3);
        var.store("ntx",14);
        var.store("nty",15);
        var.store("g", .002);
        var.store("at0fakt",1);
        var.store("yniv",0);
        var.store("g", .002);
        var.store("mint", 1000);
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
        var.setDescription("yniv","Anfangsniveau der Teilchen");
    }
    
    
    double kt0,mwFakt, mwert;
    double vmin, vmax;
    double q;
    double s, s6;
    double d0, dmax, dmax2;
    double dt, dt2;
    double at0fakt, at0;
    double yniv;
    double b;
    double g;
    double r;
    
    int anzStepsG; // Anzahl Durchläufe der Methode main() pro on_timer 
    
    int ntx, nty, ntot, mint;
    double kx1,ky1, epot;
    int anzs;
    
    String buttN,buttN1;
    int lbutt,hbutt,xbutt,xbutt1;
    int fakt;
    
    /**
     * Returns the derivative of pot divided by d; multiplied by the vector to the neighbour it
     * gives the force, which is repulsive below d0 and zero at d0, where d^6=2·s^6.
     */
    double kraft(double d) {
        return -6*q*s6*(2*s6-math.pow(d,6))/math.pow(d,14);
    }
    double pot(double d) {
        return q*(math.pow((s/d),12)-math.pow((s/d),6));
    }
    /**
     * Sums the pair forces from nb rows 1..anz into kx1 and ky1 and subtracts g for gravity; main
     * reads these fields right after the call.
     */
    void ksum(double x, double y,int anz) {
        double kd;
        kx1 = 0; ky1 = 0;
        for (int i = 1; i <= anz; i++){
            kd = kraft(math.sqrt(math.pow(nb[i][1]-x,2)+math.pow(nb[i][2]-y,2)));
            kx1 = kx1+kd*(nb[i][1]-x);
            ky1 = ky1+kd*(nb[i][2]-y);
        }
        ky1 -= g;
    }
    
    //-----------------------------------------
    public void on_deactivate() {
        if (buttN == "Stop") timer.stop();
    }
    public void on_activate() {
        if (buttN == "Stop"){
            timer.start(dt2);
            buttN = "Stop";
        }
        platform_window_invalidate();
    }
    public void on_construction() {
        bStart = 550; hStart = 500;
        titel = "Phasenmodell V2 Euler";
        lbutt = 120;
        hbutt = 30; 
        buttN = "Start";
        xbutt = 10;
        buttN1 = "Reset";
        xbutt1 = xbutt;
        fakt = 5;
        beschrNotesVar();
        initialize();
    }
    
    void drawButt() {
        gc.setPen("medium", "smooth");
        gc.drawRect(xbutt, ybutt, lbutt, hbutt);
        gc.drawString(buttN, xbutt+40, ybutt+3);
        gc.drawRect(xbutt1, ybutt1, lbutt, hbutt);
        gc.drawString(buttN1, xbutt1+40, ybutt1+3);
    }
    boolean inButt(int X, int Y) {
        if (X < xbutt+lbutt && X > xbutt && Y < ybutt+hbutt && Y > ybutt){
            return true;
        }
        else return false;
    }
    boolean inButt1(int X, int Y) {
        if (X < xbutt1+lbutt && X > xbutt1 && Y < ybutt1+hbutt && Y > ybutt1){
            return true;
        }
        else return false;
    }
    /**
     * Start runs the timer at dt2; Stop prints a header and copies the collected lists to the
     * clipboard.
     */
    void handleButt() {
        if (buttN.equals("Start")){
            timer.start(dt2);
            buttN = "Stop";
        }
        else {
            timer.stop();
            buttN = "Start";
            System.out.println("Simulation angehalten, Zwischenwerte:");
            toClip();
        }
    }
    /**
     * Stops a running timer and shows Start, then initialize rebuilds the lattice, the velocities
     * and the logs.
     */
    void handleButt1() {
        if (buttN.equals("Stop")) {
            timer.stop();
            buttN="Start";
            timer.delay(100);
        }
        initialize();
    }
    public void on_mouseDown(int X, int Y) {
        if (inButt(X,Y)) {
            handleButt();
            platform_window_invalidate();
        }
        else if (inButt1(X,Y)) {
            handleButt1();
            platform_window_invalidate();
        }
    }
    
    /**
     * Forces use only the old xk and yk, and the new values go into xk1..vy1, which are swapped in
     * after the loop, so particle order does not matter. The y gap is checked first, then the
     * nearest of three x images shifted by 0 or ±b. Each accepted pair adds half its pot because
     * it is met from both sides.
     */
    void main() {
        anzs++;
        double epot1 = 0;
        for (int j = 1; j <= ntot; j++) {
            int anz = 0;
            for (int i = 1; i <= ntot; i++) {
                if (i != j) {
                    if (math.pow(yk[i]-yk[j],2) < dmax2) {
                        double dysqr = math.pow(yk[i]-yk[j],2);
                        double d1 = math.pow(xk[i] - xk[j],2);
                        double d2 = math.pow(xk[i] + b - xk[j],2);
                        double d3 = math.pow((xk[i]-b) - xk[j],2);
                        double d4 = math.min(d1,d2,d3);
                        if (d4 + dysqr < dmax2) {
                            anz++;
                            epot1 = epot1+ (pot(math.sqrt(d4+dysqr)))/2;
                            nb[anz][2] = yk[i];
                            // Stores the chosen image's x so ksum sees the neighbour across the
                            // periodic boundary.
                            if (d1 == d4) nb[anz][1] = xk[i];
                            else if (d2 == d4) nb[anz][1] = xk[i]+b;
                            else if (d3 == d4) nb[anz][1] = xk[i]-b;
                        }
                    }
                }
            }
            ksum(xk[j],yk[j],anz);
            vx1[j] = vx[j]+kx1*dt;
            vy1[j] = vy[j]+ky1*dt;
            xk1[j] = xk[j]+dt*vx1[j];
            yk1[j] = yk[j]+dt*vy1[j]  ;
            // Wraps x into [-at0·√3/2, b-at0·√3/2): with b≈43.7 and at0·√3/2≈2.92, x=41.0 becomes
            // -2.74.
            if(xk1[j] > b- at0*math.sqrt(3)/2) xk1[j] -= b; else if (xk1[j] < -at0*math.sqrt(3)/2) xk1[j] += b;
            // The floor mirrors both position and vertical velocity; above 120 only the velocity
            // flips.
            if (yk1[j] < 0){
                vy1[j] = -vy1[j]; yk1[j]= -yk1[j];   
            }
            if (yk1[j] > 120){
                vy1[j] = -vy1[j];  
            }
            epot1 = epot1 + g*yk1[j];
            
        }
        double[] harr;
        harr = xk; xk = xk1; xk1 = harr;
        harr = yk; yk = yk1; yk1 = harr;
        harr = vx; vx = vx1; vx1 = harr;
        harr = vy; vy = vy1; vy1 = harr;
        epot = epot1;
        if (anzs % mint == 0) {
            calcVMundE(vx,vy);
        }   
    }
    
    /**
     * Scales by fakt about the window centre, with y running up from 0.9·h. The shift
     * -b/2+at0·√3/2 places the wrap interval between the walls at ±(b/2+r), and the box is 120
     * units tall.
     */
    void drawTeilchen() {
        gc.setColorRGB(0.0,0.0,0.0);
        for (int j = 1; j <= ntot; j++){
            gc.fillArc(w/2+fakt*(-b/2+at0*math.sqrt(3)/2+xk[j]-r),0.9*h-fakt*(yk[j]+r+math.sqrt(3)/2),fakt*2*r,fakt*2*r,0,360);
        }
        gc.setPen("medium", "smooth");
        gc.drawLine(w/2-fakt*(b/2+r),0.9*h,w/2-fakt*(b/2+r),0.9*h-120*fakt);
        gc.drawLine(w/2+fakt*(b/2+r),0.9*h,w/2+fakt*(b/2+r),0.9*h-120*fakt);
        gc.drawLine(w/2-fakt*(b/2+r),0.9*h,w/2+fakt*(b/2+r),0.9*h);
        gc.drawLine(w/2-fakt*(b/2+r),0.9*h-120*fakt,w/2+fakt*(b/2+r),0.9*h-120*fakt);
        gc.drawString("#Schritte: "+anzs,w/2+fakt*(b/2+r),0.93*h);
    }
    
    void mainloop() {
        for (int i = 1; i <= anzStepsG; i++){
            main();
        }
    }
    /**
     * Re-arms the timer with dt2 on every tick, then runs anzStepsG steps and repaints.
     */
    public void on_timer() {
        timer.start(dt2);
        mainloop();
        platform_window_invalidate();
    }
    public void on_paint() {
        drawTeilchen();
        drawButt();
    }
}
