package SeldeLin;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Timer {
  Timer1 timer1;	
  int nr=0;
  public Timer(TILuaApp APP,int DELAY) {
      timer1=new Timer1(APP,DELAY);  
  }
  /** Aufruf der OnTimer() Routine nach DT Sekunden*/
  public void start(double DT){	
	 // Only arms the one-shot timer; the timer thread must already be running via start().
	 timer1.start(DT);
  }
  /** Startet den Timer-Thread */
  public void start(){
	  timer1.start();
  }
  /**Hält den Timer an. */
  public void stop(){
      timer1.stopp();
  }
  /** Abfrage des ms Zählers des Timers (Systemzeit) in Millisekunden */
  public long getMilliSecCounter(){	
	 return System.currentTimeMillis();
  }
  /**  Wartet <b>DT</b> in Millisekunden. */
  public void delay(long DT){    
	// Busy-waits on the calling thread until DT milliseconds have passed; a DT of zero or less
	// returns at once.
	long time=System.currentTimeMillis()+DT;
	while (time>System.currentTimeMillis());
  }  
  public String getTimeStr(){
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
      return sdf.format(new Date());
  }
  public String getDateStr(){
     SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
     return sdf.format(new Date());
  }
}
