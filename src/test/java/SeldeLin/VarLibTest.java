/*
 * Exercises VarLib on the static table TILuaApp.vars with descriptions in TILuaApp.descript: store
 * appends a new name or replaces the entry in place as "name:=value", recall and getDescription
 * give a default or "" for unknown names, and getValue flags text that is not a number. The table
 * is static, so @Before empties it and sets anz to 0 before each test.
 */
package SeldeLin;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Die globalen Variablen von TILuaApp, wie VarLib sie bedient. */
public class VarLibTest {
	VarLib var = new VarLib();

	@Before
	public void leereVariablen() {
		TILuaApp.initVars();
		TILuaApp.anz = 0;
	}

	@Test
	public void storeHaengtAnUndErsetztAmPlatz() {
		var.store("a", 1);
		var.store("b", 2);
		var.setDescription("a", "erste");
		// Replacing keeps a at index 0 and keeps its description.
		var.store("a", 3);
		assertEquals(2, TILuaApp.anz);
		assertEquals("a:=3.0", TILuaApp.vars[0]);
		assertEquals("b:=2.0", TILuaApp.vars[1]);
		assertEquals("erste", var.getDescription("a"));
		assertEquals(3, var.recall("a", -1), 0);
	}

	@Test
	public void unbekannteNamen() {
		var.store("a", 1);
		// A description for an unknown name is dropped and not attached to any stored entry.
		var.setDescription("x", "keine");
		assertEquals(-1, var.recall("x", -1), 0);
		assertEquals(-1, var.recall("", -1), 0);
		assertEquals("", var.getDescription("x"));
		assertEquals("", TILuaApp.descript[0]);
	}

	@Test
	public void getValueMeldetKeineZahl() {
		TILuaApp app = new TILuaApp();
		assertArrayEquals(new double[] {2.5, 1}, app.getValue("2.5"), 0);
		// getValue returns value and flag; flag −1 marks failure, here for a decimal comma and for
		// empty text.
		assertEquals(-1, app.getValue("2,5")[1], 0);
		assertEquals(-1, app.getValue("")[1], 0);
	}
}
