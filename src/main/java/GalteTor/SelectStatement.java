/*
 * A SELECT with an optional HAVING condition, which SqlBuilder writes after GROUP BY.
 */
package GalteTor;

public class SelectStatement extends Statement {

	private Condition having;

	public Condition getHaving() {
		return this.having;
	}

	public void setHaving(Condition having) {
		this.having = having;
	}
}
