/*
 * Negation; SqlWriter writes NOT with the inner expression in parentheses.
 */
package GalteTor;

public class NotExpr extends Condition {

	private Expression inner;

	public NotExpr(Expression inner) {
		this.inner = inner;
	}

	public Expression getInner() {
		return this.inner;
	}
}
