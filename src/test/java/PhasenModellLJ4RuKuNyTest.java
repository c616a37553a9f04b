/** Die Jobs von PhasenModellLJ4RuKuNy, gestartet mit dem Modell als Argument. */
public class PhasenModellLJ4RuKuNyTest extends ModellJobs {
	public PhasenModellLJ4RuKuNyTest() {
		// Expected window title, then the model name passed as argument.
		super("Phasenmodell V2 (RuKuNy)", "PhasenModellLJ4RuKuNy");
	}
}
