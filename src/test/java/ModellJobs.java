import SeldeLin.TILuaApp;

import org.junit.Before;
import org.junit.Test;

import java.awt.Dimension;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Die Jobs einer Simulation, gestartet wie in der README: TILuaMain.main mit dem Modell als
 * Argument. Jede Unterklasse läuft in einer eigenen JVM.
 */
public abstract class ModellJobs {
	String titel;
	String[] args;
	Notes notes;
	TILuaApp modell;
	/**
	 * These are static because JUnit makes a new instance per test; they keep the values of the
	 * first start in this JVM.
	 */
	static double[] xkBeimStart;
	static String ersterExport;

	ModellJobs(String TITEL, String... ARGS) {
		titel = TITEL;
		args = ARGS;
	}

	@Before
	public void starte() throws Exception {
		// frame[1] is null only before the first test of the JVM.
		boolean erstmals = TILuaApp.frame[1] == null;
		if (erstmals) {
			Bedienung.starte(args);
			// Read right after the start, before any run or reset replaces the arrays.
			xkBeimStart = (double[]) Bedienung.feld(Bedienung.app(1), "xk");
		}
		notes = (Notes) Bedienung.app(0);
		modell = Bedienung.app(1);
		// der erste Lauf nach dem Start, vor dem ersten Reset eines Tests dieser JVM
		if (erstmals) ersterExport = laufenUndAnhalten();
	}

	int zahl(String NAME) {
		return (Integer) Bedienung.feld(modell, NAME);
	}

	void klickStart() throws Exception {
		// The Start/Stop button sits at x 50, 15 below ybutt; the reset button is at ybutt1.
		Bedienung.klick(modell, 50, zahl("ybutt")+15);
	}

	void klickReset() throws Exception {
		Bedienung.klick(modell, 50, zahl("ybutt1")+15);
	}

	@Test
	public void startOeffnetBeideFenster() {
		assertEquals("Notes für PhasenmodellLJ", TILuaApp.frame[0].getTitle());
		assertEquals(new Dimension(520, 530), TILuaApp.frame[0].getSize());
		assertEquals(titel, TILuaApp.frame[1].getTitle());
		assertEquals(new Dimension(550, 500), TILuaApp.frame[1].getSize());
		// on_resize hat die Knöpfe in das Fenster gelegt
		assertTrue(zahl("ybutt1") > 0);
		// The buttons must end inside the window height.
		assertTrue(zahl("ybutt")+zahl("hbutt") < modell.platform_window_height());
		assertTrue(Bedienung.ausgabe().contains("#Schritte:0  <vm>="));
		// 14x15 Teilchen, Indizes ab 1
		assertEquals(14*15+1, xkBeimStart.length);
	}

	/** Start, einige Schritte, Stop; gibt die Zwischenablage zurück. */
	String laufenUndAnhalten() throws Exception {
		klickStart();
		// The caption switches at once, because klick waits until the event has been handled.
		assertEquals("Stop", Bedienung.feld(modell, "buttN"));
		Bedienung.warte(() -> zahl("anzs") > 5, "Schritte");
		klickStart();
		assertEquals("Start", Bedienung.feld(modell, "buttN"));
		// der Timer-Thread rechnet seinen Takt zu Ende, bevor ein Reset die Listen ersetzt
		Thread takt = (Thread) Bedienung.feld(modell.timer, "timer1");
		// TIMED_WAITING means the timer thread is sleeping between ticks.
		Bedienung.warte(() -> takt.getState() == Thread.State.TIMED_WAITING, "Ende des Takts");
		return Bedienung.zwischenablage();
	}

	@Test
	public void laufenAnhaltenZuruecksetzen() throws Exception {
		// Any run of digits, signs, points and commas up to the closing brace.
		String werte = "[-0-9.,]*\\}";
		// der erste Export beginnt mit den Werten von Schritt 0, die der Start ausgegeben hat
		Matcher start = Pattern.compile("#Schritte:0  <vm>=(\\S+)  <ekin>=(\\S+)  <epot>=(\\S+)")
				.matcher(Bedienung.ausgabe());
		assertTrue(start.find());
		// The start values are quoted because they contain '.'; the first export must begin with
		// exactly them.
		assertTrue(ersterExport, ersterExport.matches("vexp:=\\{"+Pattern.quote(start.group(1))+werte
				+":ekinexp:=\\{"+Pattern.quote(start.group(2))+werte+":epotexp:=\\{"+Pattern.quote(start.group(3))+werte));

		String export = laufenUndAnhalten();
		assertTrue(Bedienung.ausgabe().contains("Simulation angehalten, Zwischenwerte:"));
		assertTrue(export, export.matches("vexp:=\\{"+werte+":ekinexp:=\\{"+werte+":epotexp:=\\{"+werte));

		// ntx in Notes ändern, dann Reset
		Bedienung.klick(notes, notes.varButt[Bedienung.index("ntx")]);
		// After the reset: with ntx 5, ntot is 5*nty, and xk is one longer because index 0 is
		// unused.
		notes.tfVarVal.setText("5");
		Bedienung.klick(notes, notes.updateButt);
		klickReset();
		assertEquals(0, zahl("anzs"));
		// Schritt 0 nach dem Reset beginnt wie der Start mit epot 0
		String ausgabe = Bedienung.ausgabe();
		// Only output after the last step-0 line is checked, which is the line printed by the
		// reset.
		assertTrue(ausgabe, ausgabe.substring(ausgabe.lastIndexOf("#Schritte:0  ")).contains("<epot>=0.0000  "));
		assertEquals(5*zahl("nty"), zahl("ntot"));
		assertEquals(5*zahl("nty")+1, ((double[]) Bedienung.feld(modell, "xk")).length);
	}
}
