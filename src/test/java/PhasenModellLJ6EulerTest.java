/** Die Jobs von PhasenModellLJ6Euler, dem Modell ohne Argument. */
public class PhasenModellLJ6EulerTest extends ModellJobs {
	public PhasenModellLJ6EulerTest() {
		super("Phasenmodell V9 Euler");
	}
}
