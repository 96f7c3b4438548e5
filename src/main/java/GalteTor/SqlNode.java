/*
 * Common base holding a WHERE condition and an item list. The list starts empty, so callers can
 * add to getItems() at once.
 */
package GalteTor;

import java.util.List;

public abstract class SqlNode {

	private Condition where;
	private ExprList items = new ExprList();

	public Condition getWhere() {
		return this.where;
	}

	public void setWhere(Condition where) {
		this.where = where;
	}

	public List<SelectItem> getItems() {
		return this.items;
	}

	public void setItems(ExprList items) {
		this.items = items;
	}
}
