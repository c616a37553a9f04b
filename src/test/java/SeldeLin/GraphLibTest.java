/*
 * Draws into a 200×200 white image through GraphLib and counts black pixels to check text
 * alignment, the drawing origin, clipping and pen settings. gc() clears the image to white and
 * sets black before each drawing, and schwarz() scans every pixel afterwards, so each check sees
 * only the drawing just made.
 */
package SeldeLin;

import org.junit.Test;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GraphLib zeichnet in ein Bild; geprüft wird, welche Pixel schwarz werden. */
public class GraphLibTest {
	BufferedImage bild = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);

	GraphLib gc(int X0, int Y0) {
		Graphics g = bild.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 200);
		g.setColor(Color.black);
		GraphLib gc = new GraphLib(g, X0, Y0);
		gc.breite = 200;
		gc.hoehe = 200;
		return gc;
	}

	/** Anzahl der schwarzen Pixel und oberste, linke schwarze Zeile und Spalte */
	int[] schwarz() {
		// 200 marks "no black pixel yet", since every real row and column is below 200.
		int[] res = {0, 200, 200};
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				if ((bild.getRGB(x, y) & 0xFFFFFF) == 0) {
					res[0]++;
					res[1] = Math.min(res[1], y);
					res[2] = Math.min(res[2], x);
				}
		return res;
	}

	int[] text(int X0, int Y0, String VERTAL) {
		gc(X0, Y0).drawString("Hg", 40, 100, VERTAL);
		return schwarz();
	}

	@Test
	public void drawStringAusrichtungUndUrsprung() {
		FontMetrics fm = gc(0, 0).g.getFontMetrics();
		int ascent = fm.getMaxAscent(), descent = fm.getMaxDescent();
		int[] grund = text(0, 0, "baseline");
		int[] versetzt = text(7, 11, "baseline");
		// Origin (7,11) moves the text 11 down and 7 right, so the origin is added to the drawing
		// coordinates.
		assertEquals(grund[1]+11, versetzt[1]);
		assertEquals(grund[2]+7, versetzt[2]);
		// Top alignment moves the topmost black row down by the font's maximum ascent, bottom
		// moves it up by the maximum descent, middle by half their difference.
		assertEquals(grund[1]+ascent, text(0, 0, "top")[1]);
		assertEquals(grund[1]-descent, text(0, 0, "bottom")[1]);
		assertEquals(grund[1]+(ascent-descent)/2, text(0, 0, "middle")[1]);
	}

	@Test
	public void clipRectSetResetNull() {
		GraphLib gc = gc(5, 10);
		gc.clipRect("set", 10, 20, 30, 40);
		gc.fillRect(0, 0, 200, 200);
		// With origin (5,10) the clip at (10,20) of size 30×40 covers image pixels x 15 to 44 and
		// y 30 to 69: 1200 pixels, top row 30, left column 15, so the clip is shifted by the
		// origin as well.
		assertEquals(30*40, schwarz()[0]);
		assertEquals(30, schwarz()[1]);
		assertEquals(15, schwarz()[2]);
		gc.clipRect("reset");
		// After the reset, (-5,-10) plus the origin is image pixel (0,0), so all 40000 pixels turn
		// black.
		gc.fillRect(-5, -10, 200, 200);
		assertEquals(200*200, schwarz()[0]);
		gc = gc(5, 10);
		// The "null" clip is expected to leave no drawable area at all.
		gc.clipRect("null");
		gc.fillRect(0, 0, 200, 200);
		assertEquals(0, schwarz()[0]);
	}

	int linie(String BREITE, String STIL) {
		GraphLib gc = gc(0, 0);
		gc.setPen(BREITE, STIL);
		gc.drawLine(10, 100, 190, 100);
		return schwarz()[0];
	}

	@Test
	public void setPenBreiteUndStil() {
		int duenn = linie("thin", "smooth");
		assertTrue(linie("medium", "smooth") > duenn);
		assertTrue(linie("thick", "smooth") > linie("medium", "smooth"));
		// Dashed and dotted lines leave gaps, so they blacken fewer pixels than a solid line of
		// the same width.
		assertTrue(linie("thin", "dashed") < duenn);
		assertTrue(linie("thin", "dotted") < linie("thin", "dashed"));
	}
}
