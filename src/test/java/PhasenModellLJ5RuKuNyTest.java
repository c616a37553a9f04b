/*
 * Runs the shared ModellJobs tests against PhasenModellLJ5RuKuNy and adds checks for its square
 * grid, velocity correction and random seed. Each setting is stored with TILuaApp.storeVar and
 * takes effect on a Reset click; every test stores its variables back to 0 so the other tests in
 * the same JVM start from the same settings.
 */
import SeldeLin.TILuaApp;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Die Jobs von PhasenModellLJ5RuKuNy, gestartet mit dem Modell als Argument, und die Zweige, die
 * es über LJ3/LJ4 hinaus hat: quadratisches Gitter, Geschwindigkeitskorrektur, randomSeed.
 */
public class PhasenModellLJ5RuKuNyTest extends ModellJobs {
	public PhasenModellLJ5RuKuNyTest() {
		super("Phasenmodell V10 (RuKuNy)", "PhasenModellLJ5RuKuNy");
	}

	PhasenModellLJ5RuKuNy lj5() {
		return (PhasenModellLJ5RuKuNy) modell;
	}

	@Test
	public void quadratischesGitter() throws Exception {
		TILuaApp.storeVar("hexORtetra", 1);
		TILuaApp.storeVar("xniv", 2);
		klickReset();
		PhasenModellLJ5RuKuNy m = lj5();
		// With xniv stored as 2 the expected width is 2·2 plus ntx+1 grid spacings at0.
		assertEquals(2*2+(m.ntx+1)*m.at0, m.b, 1e-9);
		int i = 1+m.ntx;   // zweite Reihe, erste Spalte
		// i+1 is the right neighbour in the same row and i+ntx the particle one row further, so in
		// a square grid both spacings are at0 and a row keeps one y.
		assertEquals(m.at0, m.xk[i+1]-m.xk[i], 1e-9);
		assertEquals(m.at0, m.yk[i+m.ntx]-m.yk[i], 1e-9);
		assertEquals(m.yk[i], m.yk[i+1], 1e-9);
		TILuaApp.storeVar("hexORtetra", 0);
		TILuaApp.storeVar("xniv", 0);
	}

	@Test
	public void vkorrGibtMittlereGeschwindigkeitNull() throws Exception {
		TILuaApp.storeVar("vkorr", 1);
		klickReset();
		// The correction is applied at the reset, so the variable can go back to 0 before the
		// velocities are read.
		TILuaApp.storeVar("vkorr", 0);
		PhasenModellLJ5RuKuNy m = lj5();
		assertEquals(0, Arrays.stream(m.vx).sum()/m.ntot, 1e-12);
		assertEquals(0, Arrays.stream(m.vy).sum()/m.ntot, 1e-12);
	}

	@Test
	public void gleicherRandomSeedGleicherStart() throws Exception {
		TILuaApp.storeVar("randomSeed", 17);
		klickReset();
		double[] vx = lj5().vx.clone();
		klickReset();
		// Delta 0 demands exact equality: the same seed must reproduce the same numbers, while
		// seed 0 must give a different set.
		assertArrayEquals(vx, lj5().vx, 0);
		TILuaApp.storeVar("randomSeed", 0);
		klickReset();
		assertFalse(Arrays.equals(vx, lj5().vx));
	}
}
