/*
 * Runs a one-shot timer thread: start(double) arms it, and the run loop checks the flag every
 * delay ms, then fires on_timer once. The thread itself is launched separately with
 * Thread.start().
 */
package SeldeLin;

public class Timer1 extends Thread{
    TILuaApp app;
    int delay;
    volatile boolean stopped=true;
    public Timer1 (TILuaApp APP,int DELAY){
      app=APP;
      delay=DELAY;
    }
    public void start(double DT){
	stopped=false;
        delay=(int)(DT*1000);
        // Short periods are clamped, so 0.002 s gives 2 ms and becomes 4.
        if (delay<5) delay=4;
    }
    public void stopp(){
	stopped=true;
    }
    public void run()  {
        try { 
          while (true){
             if(!stopped){
               // The flag is cleared before the callback so each arming fires once, and on_timer
               // can re-arm it.
               stopped=true;
               app.on_timer(); 
             }
             sleep(delay);        
          }
        } catch (InterruptedException e) {
          // Unterbrechung beendet den Thread
        }
    }
}
