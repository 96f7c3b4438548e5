/*
 * Wraps one SelectStatement as a Condition, fixed when the object is built.
 */
package GalteTor;

public class ExistsCondition extends Condition {

	private SelectStatement query;

	public ExistsCondition(SelectStatement query) {
		this.query = query;
	}

	public SelectStatement getQuery() {
		return this.query;
	}
}
