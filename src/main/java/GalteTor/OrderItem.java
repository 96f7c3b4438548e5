/*
 * One ORDER BY entry: an expression, and whether SqlBuilder appends DESC after it.
 */
package GalteTor;

public class OrderItem {

	private Expression expr;
	private boolean descending;

	public OrderItem(Expression expr, boolean descending) {
		this.expr = expr;
		this.descending = descending;
	}

	public Expression getExpr() {
		return this.expr;
	}

	public boolean isDescending() {
		return this.descending;
	}
}
