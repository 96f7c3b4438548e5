package GalteTor;

/**
 * The * of COUNT(*) and of SELECT *.
 */
public class StarArg extends SelectItem {

	public StarArg() {
		super("*", null);
	}
}
