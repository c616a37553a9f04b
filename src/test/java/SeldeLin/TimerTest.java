/*
 * Drives Timer with a TILuaApp whose on_timer only counts calls, to check that each start(DT)
 * gives exactly one call, that stop cancels a pending call, and that the time string uses 24-hour
 * format. starte() builds and starts a new Timer for each test.
 */
package SeldeLin;

import org.junit.Before;
import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Der Timer ruft nach start(DT) genau einmal on_timer auf. */
public class TimerTest {
	/**
	 * AtomicInteger so that increments and reads from different threads stay consistent.
	 */
	AtomicInteger aufrufe = new AtomicInteger();
	Timer timer;

	@Before
	public void starte() {
		timer = new Timer(new TILuaApp() {
			public void on_timer() { aufrufe.incrementAndGet(); }
		}, 1000);
		timer.start();
	}

	void warteAuf(int N) throws InterruptedException {
		long ende = System.currentTimeMillis()+60000;
		while (aufrufe.get() < N) {
			assertTrue(System.currentTimeMillis() < ende);
			Thread.sleep(5);
		}
	}

	@Test
	public void uhrzeitNachmittagsMit24Stunden() {
		TimeZone alt = TimeZone.getDefault();
		// eine Zone, in der es jetzt 13 Uhr ist
		long verschiebung = ((13-System.currentTimeMillis()/3600000)%24+24)%24;
		// Shifted into −11 to 12, so 17 becomes −7 and the zone shows 20 − 7 = 13 o'clock.
		if (verschiebung > 12) verschiebung -= 24;
		TimeZone.setDefault(new SimpleTimeZone((int)(verschiebung*3600000), "Nachmittag"));
		try {
			// An hour of 13 or more can only appear in 24-hour format; ≥ rather than = allows the
			// hour to roll on during the test.
			assertTrue(Integer.parseInt(timer.getTimeStr().substring(0, 2)) >= 13);
		} finally {
			TimeZone.setDefault(alt);
		}
	}

	@Test
	public void einAufrufJeStart() throws InterruptedException {
		timer.start(0.01);
		warteAuf(1);
		// The count must still be 1 afterwards, so start(DT) fires once and does not repeat.
		Thread.sleep(300);   // 30 Perioden
		assertEquals(1, aufrufe.get());
		timer.start(0.01);
		warteAuf(2);
	}

	@Test
	public void stopVerhindertDenAufruf() throws InterruptedException {
		while (timer.timer1.getState() != Thread.State.TIMED_WAITING) Thread.sleep(1);
		timer.start(0.01);
		timer.stop();
		Thread.sleep(1300);   // länger als die erste Pause des Threads
		assertEquals(0, aufrufe.get());
		// A start after a stop must still be served.
		timer.start(0.01);
		warteAuf(1);
	}
}
