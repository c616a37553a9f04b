/** Die Jobs von PhasenModellLJ3Euler, gestartet mit dem Modell als Argument. */
public class PhasenModellLJ3EulerTest extends ModellJobs {
	public PhasenModellLJ3EulerTest() {
		// Expected window title, then the model name passed as argument.
		super("Phasenmodell V2 Euler", "PhasenModellLJ3Euler");
	}
}
