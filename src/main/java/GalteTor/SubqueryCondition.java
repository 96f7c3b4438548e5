/*
 * Holds the left expression, operator and nested SELECT of a sub-query comparison. All three are
 * set once in the constructor and are only read afterwards.
 */
package GalteTor;

/**
 * A comparison with a sub-query, as in x IN (SELECT ...).
 */
public class SubqueryCondition extends Condition {

	private Expression left;
	private CompareOp operator;
	private SelectStatement query;

	public SubqueryCondition(Expression left, CompareOp operator, SelectStatement query) {
		this.left = left;
		this.operator = operator;
		this.query = query;
	}

	public Expression getLeft() {
		return this.left;
	}

	public CompareOp getOperator() {
		return this.operator;
	}

	public SelectStatement getQuery() {
		return this.query;
	}
}
