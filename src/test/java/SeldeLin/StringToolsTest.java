/*
 * Checks StringTools: 1-based position search and substring, splitting on a separator with empty
 * fields kept, and number parsing and formatting.
 */
package SeldeLin;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class StringToolsTest {
	@Test
	public void posUndCopyZaehlenAbEins() {
		assertEquals(3, StringTools.pos(":=", "ab:=c"));
		// Positions count from 1, so 0 means not found.
		assertEquals(0, StringTools.pos(":=", "abc"));
		assertEquals("ab", StringTools.copy("ab:=c", 1, 2));
		// A count past the end is cut to the rest of the string: from position 4 that is "=c".
		assertEquals("=c", StringTools.copy("ab:=c", 4, 255));
		// so wie toClip sie mit leeren Listen aufruft
		assertEquals("", StringTools.copy("", 1, -1));
		// A start past the end, or a count of 0 or less, yields the empty string.
		assertEquals("", StringTools.copy("abc", 4, 1));
		assertEquals("", StringTools.copy("abc", 1, 0));
	}

	@Test
	public void toArrayMitLeerenFeldern() {
		// Fields before, between and after separators are kept even when empty; empty input gives
		// one empty field.
		assertArrayEquals(new String[] {"a", "", "b"}, StringTools.toArray("a,,b", ','));
		assertArrayEquals(new String[] {"", "a", ""}, StringTools.toArray(",a,", ','));
		assertArrayEquals(new String[] {""}, StringTools.toArray("", ','));
	}

	@Test
	public void zahlenUmwandeln() {
		// Unparsable text returns the given default, and exponent notation with a capital E is
		// accepted.
		assertEquals(-7, StringTools.toDouble("x1", -7), 0);
		assertEquals(1e-3, StringTools.toDouble("1E-3", -7), 0);
		assertEquals("3.14", StringTools.toString(3.14159, 2));
		// Rounds to the given number of decimals and pads with zeros: 2.6 with 0 gives "3", −0.5
		// with 4 gives "-0.5000".
		assertEquals("3", StringTools.toString(2.6, 0));
		assertEquals("-0.5000", StringTools.toString(-0.5, 4));
	}
}
