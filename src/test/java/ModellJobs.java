import SeldeLin.TILuaApp;

import org.junit.Before;
import org.junit.Test;

import java.awt.Dimension;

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
	static double[] xkBeimStart;

	ModellJobs(String TITEL, String... ARGS) {
		titel = TITEL;
		args = ARGS;
	}

	@Before
	public void starte() throws Exception {
		if (TILuaApp.frame[1] == null) {
			Bedienung.starte(args);
			xkBeimStart = (double[]) Bedienung.feld(Bedienung.app(1), "xk");
		}
		notes = (Notes) Bedienung.app(0);
		modell = Bedienung.app(1);
	}

	int zahl(String NAME) {
		return (Integer) Bedienung.feld(modell, NAME);
	}

	void klickStart() throws Exception {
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
		assertTrue(zahl("ybutt")+zahl("hbutt") < modell.platform_window_height());
		assertTrue(Bedienung.ausgabe().contains("#Schritte:0  <vm>="));
		// 14x15 Teilchen, Indizes ab 1
		assertEquals(14*15+1, xkBeimStart.length);
	}

	@Test
	public void laufenAnhaltenZuruecksetzen() throws Exception {
		klickStart();
		assertEquals("Stop", Bedienung.feld(modell, "buttN"));
		Bedienung.warte(() -> zahl("anzs") > 5, "Schritte");
		klickStart();
		assertEquals("Start", Bedienung.feld(modell, "buttN"));
		assertTrue(Bedienung.ausgabe().contains("Simulation angehalten, Zwischenwerte:"));
		String werte = "\\{[-0-9.,]*\\}";
		assertTrue(Bedienung.zwischenablage(),
				Bedienung.zwischenablage().matches("vexp:="+werte+":ekinexp:="+werte+":epotexp:="+werte));

		// ntx in Notes ändern, dann Reset
		Bedienung.klick(notes, notes.varButt[Bedienung.index("ntx")]);
		notes.tfVarVal.setText("5");
		Bedienung.klick(notes, notes.updateButt);
		klickReset();
		assertEquals(0, zahl("anzs"));
		assertEquals(5*zahl("nty"), zahl("ntot"));
		assertEquals(5*zahl("nty")+1, ((double[]) Bedienung.feld(modell, "xk")).length);
	}
}
