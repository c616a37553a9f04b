/*
 * Tests the physics rules directly on model objects instead of through clicks: force and potential
 * around d0, the hexagonal lattice, one Euler step of PhasenModellLJ6Euler, one
 * Runge-Kutta-Nyström step of a separately opened PhasenModellLJ5RuKuNy, the periodic x boundary
 * with reflection at the floor, and measurement every mint steps. Before each test ntx, nty, xniv
 * and mint are stored back, so a test that shrinks the grid to one particle does not leak its
 * settings; each test calls initialize() to apply the stored values and main() for one step.
 */
import SeldeLin.TILuaApp;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Die Regeln der Simulationen an den Modellen, wie TILuaMain sie öffnet: PhasenModellLJ6Euler
 * (Euler) und daneben PhasenModellLJ5RuKuNy (Runge-Kutta-Nyström).
 */
public class RegelnTest {
	/**
	 * Static so that the second model is created and opened only once per JVM, not once per test.
	 */
	static PhasenModellLJ5RuKuNy lj5;
	PhasenModellLJ6Euler lj6;

	@Before
	public void starte() throws Exception {
		Bedienung.starte();
		if (lj5 == null) {
			lj5 = new PhasenModellLJ5RuKuNy();
			TILuaMain.newLuaApp(lj5, 200, 200);
		}
		lj6 = (PhasenModellLJ6Euler) Bedienung.app(1);
		TILuaApp.storeVar("ntx", 14);
		TILuaApp.storeVar("nty", 15);
		TILuaApp.storeVar("xniv", 0);
		TILuaApp.storeVar("mint", 1000);
	}

	@Test
	public void kraftUndPotentialUmD0() {
		// d0 = 3·2^(1/6), about 3.367; the force is zero there, negative just below and positive
		// just above, and the potential has its minimum -q/4 there.
		double d0 = 3*Math.pow(2, 1/6.0);
		assertEquals(d0, lj6.d0, 1e-12);
		assertEquals(0, lj6.kraft(d0), 1e-12);
		assertTrue("abstoßend unterhalb d0", lj6.kraft(0.95*d0) < 0);
		assertTrue("anziehend oberhalb d0", lj6.kraft(1.05*d0) > 0);
		assertEquals(-lj6.q/4, lj6.pot(d0), 1e-12);
		assertTrue(lj6.pot(0.95*d0) > lj6.pot(d0));
		assertTrue(lj6.pot(1.05*d0) > lj6.pot(d0));
	}

	@Test
	public void hexagonalesGitterUndBreite() {
		TILuaApp.storeVar("xniv", 2);
		lj6.initialize();
		double spalte = lj6.at0*Math.sqrt(3)/2;
		assertEquals(2*2+(lj6.ntx+1)*spalte, lj6.b, 1e-9);
		assertEquals(spalte, lj6.xk[2]-lj6.xk[1], 1e-9);
		assertEquals(2, lj6.xk[1], 1e-9);
		// ungerade Spalten um eine halbe Teilung nach oben versetzt
		assertEquals(lj6.at0/2, lj6.yk[1]-lj6.yk[2], 1e-9);
		assertEquals(lj6.at0, lj6.yk[1+lj6.ntx]-lj6.yk[1], 1e-9);
	}

	@Test
	public void eulerSchrittUnterSchwerkraft() {
		TILuaApp.storeVar("ntx", 1);
		TILuaApp.storeVar("nty", 1);
		lj6.initialize();
		// One particle only, so no pair force acts and gravity alone changes the motion.
		lj6.xk[1] = 1; lj6.yk[1] = 50; lj6.vx[1] = 0.3; lj6.vy[1] = 0.4;
		lj6.main();
		// Euler as the test expects it: the velocity is updated first and the new velocity moves
		// the position, y = 50 + dt·(0.4 − g·dt).
		double vy = 0.4-lj6.g*lj6.dt;
		assertEquals(vy, lj6.vy[1], 1e-12);
		assertEquals(50+lj6.dt*vy, lj6.yk[1], 1e-12);
		assertEquals(1+lj6.dt*0.3, lj6.xk[1], 1e-12);
	}

	@Test
	public void rungeKuttaNystroemSchrittUnterSchwerkraft() {
		TILuaApp.storeVar("ntx", 1);
		TILuaApp.storeVar("nty", 1);
		lj5.initialize();
		lj5.xk[1] = 1; lj5.yk[1] = 50; lj5.vx[1] = 0.3; lj5.vy[1] = 0.4;
		lj5.main();
		double dt = lj5.dt;
		assertEquals(0.4-lj5.g*dt, lj5.vy[1], 1e-12);
		// Here the position uses the old velocity plus half the acceleration term, y = 50 + 0.4·dt
		// − g·dt²/2, while x with no force just moves by 0.3·dt.
		assertEquals(50+dt*0.4-lj5.g*dt*dt/2, lj5.yk[1], 1e-12);
		assertEquals(1+dt*0.3, lj5.xk[1], 1e-12);
	}

	@Test
	public void periodischInXUndReflexionAmBoden() {
		TILuaApp.storeVar("ntx", 1);
		TILuaApp.storeVar("nty", 1);
		lj6.initialize();
		double rechts = lj6.b-lj6.randabst;
		// The particle starts 0.001 left of the right edge b−randabst moving right, and 0.001
		// above the floor moving down.
		lj6.xk[1] = rechts-0.001; lj6.yk[1] = 0.001; lj6.vx[1] = 1; lj6.vy[1] = -1;
		lj6.main();
		// One step crosses the edge, so x is expected to wrap around by subtracting the width b.
		assertEquals(rechts-0.001+lj6.dt-lj6.b, lj6.xk[1], 1e-12);
		double vy = -1-lj6.g*lj6.dt;
		// Below the floor the vertical velocity changes sign and y is mirrored about zero.
		assertEquals(-vy, lj6.vy[1], 1e-12);
		assertEquals(-(0.001+lj6.dt*vy), lj6.yk[1], 1e-12);
		// und nach links hinaus
		lj6.xk[1] = -lj6.randabst+0.001; lj6.vx[1] = -1;
		lj6.main();
		assertEquals(-lj6.randabst+0.001-lj6.dt+lj6.b, lj6.xk[1], 1e-12);
	}

	@Test
	public void messungAlleMintSchritte() {
		TILuaApp.storeVar("mint", 3);
		lj6.initialize();
		// Seven steps reach step 7, one past the last multiple of mint, so step 7 must not be
		// measured.
		for (int i = 0; i < 7; i++) lj6.main();
		// Startwert und die Schritte 3 und 6
		assertEquals(3, lj6.vexp.split(",").length);
		assertTrue(Bedienung.ausgabe().contains("#Schritte:6  <vm>="));
		assertTrue(!Bedienung.ausgabe().contains("#Schritte:7  <vm>="));
	}
}
