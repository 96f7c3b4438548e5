/*
 * A call such as COUNT(*). SqlWriter writes the name as given, followed by the comma-separated
 * arguments in parentheses.
 */
package GalteTor;

public class FunctionCall extends SelectItem {

	private ExprList args;

	public FunctionCall(String name, ExprList args) {
		super(name, null);
		this.args = args;
	}

	public ExprList getArgs() {
		return this.args;
	}
}
