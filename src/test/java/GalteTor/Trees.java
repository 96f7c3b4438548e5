/*
 * Test tree builders: list wraps any objects in an ExprList, and cmp builds a
 * column-operator-literal Comparison.
 */
package GalteTor;

import java.util.Arrays;

class Trees {

	static ExprList list(Object... items) {
		ExprList list = new ExprList();
		list.addAll(Arrays.asList(items));
		return list;
	}

	static Comparison cmp(String column, CompareOp op, Object value) {
		return new Comparison(new ColumnRef(column), op, new ItemExpr(value));
	}
}
