import SeldeLin.TILuaApp;
import SeldeLin.TILuaFrame;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Hilfen für die Tests: startet das Programm wie TILuaMain.main, klickt wie ein Benutzer über den
 * Mouse-Listener des Fensters und wartet auf Bedingungen.
 */
class Bedienung {
	static ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();

	/** Startet TILuaMain.main einmal je JVM und wartet auf on_resize und die Aktivierung von Notes. */
	static void starte(String... ARGS) throws Exception {
		// frame[1] is set once per JVM, so later calls reuse the running windows and ignore their
		// arguments.
		if (TILuaApp.frame[1] != null) return;
		// Printed output goes both to the previous stream and into ausgabe, so tests can search
		// the step lines printed earlier.
		System.setOut(new PrintStream(new OutputStream() {
			// This is read when the stream is built, before setOut, so it holds the previous
			// System.out.
			PrintStream alt = System.out;
			public void write(int B) { alt.write(B); ausgabe.write(B); }
		}, true));
		TILuaMain.main(ARGS);
		// Clicks placed relative to ybutt would miss while it is still 0.
		warte(() -> (int) feld(app(1), "ybutt") > 0, "on_resize der Simulation");
		warte(() -> !((Notes) app(0)).firstActivate, "Aktivierung von Notes");
	}

	static TILuaApp app(int NR) {
		return (TILuaApp) feld(TILuaApp.frame[NR], "app");
	}

	static String ausgabe() {
		return ausgabe.toString();
	}

	/** Liest ein Feld, auch ein nicht öffentliches, des Objekts O. */
	static Object feld(Object O, String NAME) {
		try {
			Field f = O.getClass().getDeclaredField(NAME);
			f.setAccessible(true);
			return f.get(O);
		}
		catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
	}

	/** Mausklick an X,Y in den Koordinaten der App, so wie AWT ihn dem Fenster zustellt. */
	static void klick(TILuaApp APP, int X, int Y) throws Exception {
		TILuaFrame wnd = TILuaApp.frame[APP.nr];
		// App coordinates plus the origin of gc give window coordinates; for example, origin
		// (8,31) and X 50 give 58.
		int[] ori = APP.gc.getOrigin();
		MouseEvent ev = new MouseEvent(wnd, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
				X+ori[0], Y+ori[1], 1, false, MouseEvent.BUTTON1);
		// invokeAndWait means the listener has finished when klick returns, so results can be
		// checked right away.
		EventQueue.invokeAndWait(() -> wnd.dispatchEvent(ev));
	}

	static void klick(TILuaApp APP, Schaltflaeche KNOPF) throws Exception {
		// Clicks the button centre; for example, x0 10 and l 70 give x 45.
		klick(APP, KNOPF.x0+KNOPF.l/2, KNOPF.y0+KNOPF.h/2);
	}

	/** Index der gespeicherten Variablen NAME */
	static int index(String NAME) {
		// Matching "NAME:=" keeps "dt" from matching a name like "dtx". Only the first anz entries
		// count; returns -1 if none matches.
		for (int i = 0; i < TILuaApp.anz; i++) if (TILuaApp.vars[i].startsWith(NAME+":=")) return i;
		return -1;
	}

	static String zwischenablage() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	static void warte(BooleanSupplier B, String WAS) throws InterruptedException {
		// Polls every 20 ms and fails after 60 seconds.
		long ende = System.currentTimeMillis()+60000;
		while (!B.getAsBoolean()) {
			assertTrue("gewartet auf " + WAS, System.currentTimeMillis() < ende);
			Thread.sleep(20);
		}
	}
}
