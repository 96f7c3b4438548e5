/*
 * Comparison operators, each with the SQL text that SqlWriter and FilterEntry write for it.
 */
package GalteTor;

public enum CompareOp {
	EQUAL("="), NOT_EQUAL("!="), GREATER(">"), GREATER_EQUAL(">="), LESS("<"), LESS_EQUAL("<="), LIKE("LIKE"),
	IN("IN"), NOT_IN("NOT IN"), IS("IS"), IS_NOT("IS NOT");

	private String text;

	CompareOp(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}
}
