/*
 * Checks MathLib's floored modulo and division, modf, the three-argument min and seeded random
 * integers.
 */
package SeldeLin;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MathLibTest {
	MathLib math = new MathLib();

	@Test
	public void fmodUndFdivRundenNachUnten() {
		// Results follow the divisor's sign and divide toward minus infinity: −7 = 3·(−3) + 2
		// gives 2, and fdiv(−7, 2) is −4, not −3.
		assertEquals(2, math.fmod(-7, 3));
		assertEquals(-2, math.fmod(7, -3));
		assertEquals(1, math.fmod(7, 2));
		assertEquals(-4, math.fdiv(-7, 2));
		assertEquals(3, math.fdiv(7, 2));
		// modf(−2.5) splits into −3 and 0.5: the integer part is rounded down and the fraction is
		// non-negative.
		assertArrayEquals(new double[] {-3, 0.5}, math.modf(-2.5), 0);
	}

	@Test
	public void minVonDrei() {
		assertEquals(1, math.min(1, 2, 3), 0);
		assertEquals(1, math.min(3, 2, 1), 0);
		assertEquals(1, math.min(2, 1, 3), 0);
		assertEquals(1, math.min(2, 3, 1), 0);
	}

	@Test
	public void zufallImBereichUndWiederholbar() {
		boolean[] gesehen = new boolean[3];
		// A thousand draws must hit each of 3, 4 and 5, so both bounds are inclusive and every
		// result is a whole number.
		for (int i = 0; i < 1000; i++) {
			double z = math.random(3, 5);
			assertTrue(z >= 3 && z <= 5 && z == Math.floor(z));
			gesehen[(int) z-3] = true;
		}
		assertArrayEquals(new boolean[] {true, true, true}, gesehen);
		math.randomseed(42);
		double[] folge = {math.random(), math.random(), math.random()};
		math.randomseed(42);
		assertArrayEquals(folge, new double[] {math.random(), math.random(), math.random()}, 0);
	}
}
