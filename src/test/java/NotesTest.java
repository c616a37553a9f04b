/*
 * Checks the Notes window against the shared variable table TILuaApp.vars: one button per stored
 * variable, 30 pixels apart; a button click loads name and value into the two text fields; the
 * update button replaces a value, appends a new name, or leaves the table unchanged when it is
 * full or the value is not a number. All tests share one JVM and one table, so a change stays for
 * later tests unless the test undoes it, as the full-table test does with anz.
 */
import SeldeLin.TILuaApp;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Das Parameterfenster Notes neben PhasenModellLJ6Euler, gestartet wie in der README. */
public class NotesTest {
	Notes notes;

	@Before
	public void starte() throws Exception {
		Bedienung.starte();
		notes = (Notes) Bedienung.app(0);
	}

	@Test
	public void einKnopfJeVariable() {
		assertEquals(15, TILuaApp.anz);
		for (int i = 0; i < TILuaApp.anz; i++) {
			assertEquals(TILuaApp.vars[i], notes.varButt[i].name);
			if (i > 0) assertEquals(notes.varButt[i-1].y0+30, notes.varButt[i].y0);
		}
		assertEquals("Anzahl Teilchen in x-Richtung", TILuaApp.getDescription("ntx"));
	}

	@Test
	public void knopfLaedtNameUndWert() throws Exception {
		Bedienung.klick(notes, notes.varButt[Bedienung.index("kt0")]);
		assertEquals("kt0", notes.tfVarName.getText());
		assertEquals("0.2", notes.tfVarVal.getText());
	}

	@Test
	public void updateAendertWert() throws Exception {
		int i = Bedienung.index("dt");
		Bedienung.klick(notes, notes.varButt[i]);
		notes.tfVarVal.setText("0.02");
		Bedienung.klick(notes, notes.updateButt);
		assertEquals("dt:=0.02", notes.varButt[i].name);
		// readVal returns the given default -1 only for a missing name, so 0.02 proves the update
		// reached the table.
		assertEquals(0.02, TILuaApp.readVal("dt", -1), 0);
	}

	@Test
	public void neuerNameFuegtVariableAn() throws Exception {
		int n = TILuaApp.anz;
		notes.tfVarName.setText("neu");
		notes.tfVarVal.setText("7");
		Bedienung.klick(notes, notes.updateButt);
		assertEquals(n+1, TILuaApp.anz);
		// The value is stored as a double, so the text 7 appears as 7.0.
		assertEquals("neu:=7.0", notes.varButt[n].name);
		assertEquals(notes.varButt[n-1].y0+30, notes.varButt[n].y0);
	}

	@Test
	public void volleTabelleNimmtNichtsMehrAuf() throws Exception {
		int n = TILuaApp.anz;
		try {
			// The loop makes maxanz-n+1 updates, one more than there are free places; with n = 16
			// and maxanz = 20 it adds five names for four places, so the last name must be
			// rejected.
			for (int i = n; i <= TILuaApp.maxanz; i++) {
				notes.tfVarName.setText("neu"+i);
				notes.tfVarVal.setText("1");
				Bedienung.klick(notes, notes.updateButt);
			}
			assertEquals(TILuaApp.maxanz, TILuaApp.anz);
			assertEquals(-1, TILuaApp.readVal("neu"+TILuaApp.maxanz, -1), 0);
		} finally {
			// Restores the count so later tests see the old number of variables; the extra entries
			// past anz are then no longer counted.
			TILuaApp.anz = n;
		}
	}

	@Test
	public void keineZahlWirdAbgelehnt() throws Exception {
		Bedienung.klick(notes, notes.varButt[Bedienung.index("q")]);
		notes.tfVarVal.setText("eins");
		String[] vorher = TILuaApp.vars.clone();
		Bedienung.klick(notes, notes.updateButt);
		// Comparing against a copy taken before the click shows that the bad value changed no
		// entry.
		assertArrayEquals(vorher, TILuaApp.vars);
		assertEquals("q:=1.0", notes.varButt[Bedienung.index("q")].name);
	}

	@Test
	public void knopfOhneRaender() {
		// The button covers x 10 to 80 and y 20 to 45; the assertions expect the border pixels at
		// 10, 80, 20 and 45 to count as outside.
		Schaltflaeche k = new Schaltflaeche("k", 10, 20, 70, 25);
		assertTrue(k.inButt(11, 21));
		assertTrue(k.inButt(79, 44));
		assertFalse(k.inButt(10, 30));
		assertFalse(k.inButt(80, 30));
		assertFalse(k.inButt(40, 20));
		assertFalse(k.inButt(40, 45));
	}
}
