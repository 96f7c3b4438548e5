package GalteTor;

public class Comparison extends Condition {

	private Expression left;
	private CompareOp operator;
	private Expression right;

	public Comparison(Expression left, CompareOp operator, Expression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return this.left;
	}

	public Expression getRight() {
		return this.right;
	}

	public CompareOp getOperator() {
		return this.operator;
	}

	/**
	 * The name of the column reference side, the left one first; null when neither side is one.
	 */
	public String getColumnName() {
		if (this.left instanceof ColumnRef)
			return ((ColumnRef) this.left).getName();
		if (this.right instanceof ColumnRef)
			return ((ColumnRef) this.right).getName();
		return null;
	}
}
