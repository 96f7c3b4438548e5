package GalteTor;

import java.util.List;

/**
 * A literal: one value (null for SQL NULL) or a List of values, as on the right side of IN.
 */
public class ItemExpr extends Expression {

	private Object value;

	public ItemExpr(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}

	public boolean isList() {
		return this.value instanceof List;
	}
}
