/*
 * Drives the window listeners of the two frames directly, without real focus or close events, to
 * check that the simulation in frame 1 counts no steps while deactivated and resumes when
 * activated, and that closing frame 1 only hides it while closing frame 0 exits with status 0.
 * Bedienung.starte starts the program only once per JVM, so both tests work on the same frames and
 * the same model.
 */
import SeldeLin.TILuaApp;
import SeldeLin.TILuaFrame;

import org.junit.Before;
import org.junit.Test;

import java.awt.event.WindowEvent;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** Fokus und Schließen der Fenster, gestartet wie in der README. */
public class FensterTest {
	PhasenModellLJ6Euler modell;

	@Before
	public void starte() throws Exception {
		Bedienung.starte();
		modell = (PhasenModellLJ6Euler) Bedienung.app(1);
	}

	static WindowEvent ereignis(int NR, int ID) {
		return new WindowEvent(TILuaApp.frame[NR], ID);
	}

	@Test
	public void pausiertOhneFokus() throws Exception {
		TILuaFrame wnd = TILuaApp.frame[1];
		// The click at ybutt+15 toggles the run; the second click at the end stops it again, so
		// the model is left stopped for the other test.
		Bedienung.klick(modell, 50, modell.ybutt+15);
		Bedienung.warte(() -> modell.anzs > 0, "Schritte");
		wnd.getWindowListeners()[0].windowDeactivated(ereignis(1, WindowEvent.WINDOW_DEACTIVATED));
		// Without this pause a tick already under way when the listener ran could still raise anzs
		// and make the comparison below fail.
		Thread.sleep(300);   // ein laufender Tick endet noch
		int anzs = modell.anzs;
		Thread.sleep(500);
		assertEquals(anzs, modell.anzs);
		wnd.getWindowListeners()[0].windowActivated(ereignis(1, WindowEvent.WINDOW_ACTIVATED));
		Bedienung.warte(() -> modell.anzs > anzs, "Schritte nach der Aktivierung");
		Bedienung.klick(modell, 50, modell.ybutt+15);
	}

	@Test
	public void schliessen() {
		// System.exit wird zur SecurityException, damit die Test-JVM weiterläuft
		System.setSecurityManager(new SecurityManager() {
			// The empty check allows every other permission, so only the exit is blocked.
			public void checkPermission(Permission P) {}
			public void checkExit(int STATUS) { throw new SecurityException("exit " + STATUS); }
		});
		try {
			TILuaApp.frame[1].getWindowListeners()[0].windowClosing(ereignis(1, WindowEvent.WINDOW_CLOSING));
			assertFalse(TILuaApp.frame[1].isVisible());
			// Shown again so that frame 1 is visible for whatever runs later in this JVM.
			TILuaApp.frame[1].setVisible(true);
			TILuaApp.frame[0].getWindowListeners()[0].windowClosing(ereignis(0, WindowEvent.WINDOW_CLOSING));
			fail("Schließen von Notes beendet das Programm nicht");
		}
		catch (SecurityException e) { assertEquals("exit 0", e.getMessage()); }
		finally { System.setSecurityManager(null); }
		// Frame 0 must already be disposed when the exit is attempted, since the exception stops
		// the close handler at System.exit.
		assertFalse(TILuaApp.frame[0].isDisplayable());
	}
}
