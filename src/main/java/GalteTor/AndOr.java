/*
 * A boolean AND or OR of two expressions. SqlWriter puts parentheses around an operand only when
 * it is an AndOr with the other operator.
 */
package GalteTor;

public class AndOr extends Condition {

	private Expression left;
	private BoolOp op;
	private Expression right;

	public AndOr(Expression left, BoolOp op, Expression right) {
		this.left = left;
		this.op = op;
		this.right = right;
	}

	public BoolOp getOp() {
		return this.op;
	}

	public Expression getLeft() {
		return this.left;
	}

	public Expression getRight() {
		return this.right;
	}
}
