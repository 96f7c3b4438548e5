/*
 * Rewrites a plain single-table SELECT whose items are all one-argument COUNT or SUM calls and
 * whose WHERE compares such a call with an INTEGER value. The result is a two-level query.
 * transform first rejects statements that have grouping, ordering, a distinct, union, join or
 * subquery source, or a non-aggregate item. It then builds an inner view that selects only
 * COUNT(*) from the original source. The outer query reads that view and moves the comparison into
 * HAVING. A null return means the statement is left as it is.
 */
package GalteTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

class AggregateRewriter extends BaseRewriter {

	private static String aggregateSum = "SUM";
	private static String countFunction = "COUNT";

	/**
	 * Filled by collectAggregate; transform only rewrites when at least one call was accepted
	 * here.
	 */
	private List<FunctionCall> matches = new ArrayList<FunctionCall>();

	public AggregateRewriter(RewriteContext context, Catalog catalog) {
		super(context, catalog);
	}

	private FunctionCall buildCountFunction() {
		ExprList args = new ExprList();
		args.add(new StarArg());
		return new FunctionCall(countFunction, args);
	}

	/**
	 * Builds a new COUNT(*) node on every call, so the inner item list and each outer reference
	 * get their own instance.
	 */
	private FunctionCall getCountFunction() {
		return buildCountFunction();
	}

	/**
	 * A null value info gives false. With allowStar the INTEGER value must also carry attribute
	 * -1000 equal to 1.
	 */
	private boolean isCountOverColumn(Expression expr, boolean allowStar) throws Exception {
		ValueInfo vi = expr.getValueInfo();
		if (vi != null && vi.getType() == Types.INTEGER && (!allowStar || vi.getAttribute(-1000) == 1))
			return true;
		return false;
	}

	/**
	 * Returns true for a one-argument COUNT or SUM whose argument passes the check, but records it
	 * only when it is also an aggregate. A true return therefore does not ensure a match, which is
	 * why transform checks matches afterwards.
	 */
	private boolean collectAggregate(Expression expr) throws Exception {
		FunctionDef function = lookupFunction(expr);
		if (function == null)
			return false;
		if (Strings.equalsIgnoreCase(function.getName(), countFunction)
				|| Strings.equalsIgnoreCase(function.getName(), aggregateSum)) {
			ExprList args = ((FunctionCall) expr).getArgs();
			if (args != null && args.size() == 1 && isCountOverColumn((Expression) args.get(0), true)) {
				if (isAggregateFunction(function))
					matches.add((FunctionCall) expr);
				return true;
			}
		}
		return false;
	}

	/**
	 * The left side is tried as the aggregate first, then the right. The aggregate side becomes a
	 * reference to the COUNT(*) column, so COUNT(x) > 5 becomes that column > 5. A WHERE that is
	 * not a Comparison, including null, yields null.
	 */
	private Comparison rewriteComparison(Condition node) throws Exception {
		if (!(node instanceof Comparison))
			return null;

		Comparison c = (Comparison) node;
		if (collectAggregate(c.getLeft()) && isCountOverColumn(c.getRight(), false)) {
			return new Comparison(new ColumnRef(getCountFunction().getValue()), c.getOperator(), c.getRight());
		} else if (collectAggregate(c.getRight()) && isCountOverColumn(c.getLeft(), false)) {
			return new Comparison(c.getLeft(), c.getOperator(), new ColumnRef(getCountFunction().getValue()));
		}
		return null;
	}

	@Override
	protected Statement transform(RewriteContext argContext) throws Exception {

		Statement stmt = argContext.getScope().getBlock().getStatement();
		if (!(stmt instanceof SelectStatement))
			return null;

		if (stmt.getGroupBy() != null && stmt.getGroupBy().size() > 0) {
			return null;
		}
		if (stmt.getOrderBy() != null && stmt.getOrderBy().size() > 0) {
			return null;
		}
		TableSource from = stmt.getFrom();
		if (from.isDistinct() || from.isUnion() || from.isJoin() || from.isSubquery()) {
			return null;
		}
		for (SelectItem item : stmt.getItems()) {
			if (!collectAggregate(item))
				return null;
		}
		Comparison having = rewriteComparison(stmt.getWhere());
		if (having == null) {
			return null;
		}

		if (matches.size() == 0)
			return null;

		// Both the inner view and the outer query are clones, so the incoming statement itself is
		// never modified.
		SelectStatement originView = (SelectStatement) stmt.clone();
		TableSource innerView = new TableSource(originView, stmt.getAlias(), stmt.getFrom().getAlias()); 
		ExprList columns = new ExprList();
		for (SelectItem item : stmt.getItems()) {
			columns.add(new ColumnRef(innerView, getCountFunction().getValue(), item.getValue()));
		}

		SelectStatement outer = (SelectStatement) stmt.clone();

		outer.setWhere(null);

		ExprList items = new ExprList();
		items.add(getCountFunction());

		// The inner view drops the filter and keeps only COUNT(*); the filter is then applied in
		// the outer HAVING.
		originView.setWhere(null);
		originView.setItems(items);

		outer.setFrom(innerView);
		outer.setHaving(having);
		outer.setItems(columns);

		return outer;
	}
}
