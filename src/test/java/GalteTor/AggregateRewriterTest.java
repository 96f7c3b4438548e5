/*
 * Builds a one-item SELECT over "orders" aliased "o", whose WHERE compares an expression with the
 * literal 5, and runs AggregateRewriter over it with a small function catalog. Each test then
 * checks either the rewritten SQL text or a null result, which means the statement was left alone.
 */
package GalteTor;

import static GalteTor.Trees.list;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AggregateRewriterTest {

	/**
	 * Attaches a ValueInfo of type 4 (java.sql.Types.INTEGER) whose attribute key -1000 holds the
	 * given value; call marks its column with 1 and query marks the literal 5 with 0.
	 */
	private static Expression typed(Expression expr, int attribute) {
		ValueInfo info = new ValueInfo(4);
		info.setAttribute(-1000, attribute);
		expr.setValueInfo(info);
		return expr;
	}

	private static FunctionCall call(String name) {
		return new FunctionCall(name, list(typed(new ColumnRef("price"), 1)));
	}

	private static SelectStatement query(SelectItem item, Expression compared) {
		SelectStatement s = new SelectStatement();
		s.setFrom(new TableSource("orders", "o"));
		s.setItems(list(item));
		s.setWhere(new Comparison(compared, CompareOp.GREATER, typed(new ItemExpr(5), 0)));
		return s;
	}

	/**
	 * The aggregate flag only decides whether COUNT is registered as an aggregate; SUM and MAX are
	 * always registered as aggregates.
	 */
	private static Statement rewrite(Statement s, boolean aggregate) throws Exception {
		Catalog catalog = new Catalog();
		catalog.add(new FunctionDef("COUNT", aggregate));
		catalog.add(new FunctionDef("SUM", true));
		catalog.add(new FunctionDef("MAX", true));
		RewriteContext context = new RewriteContext(s);
		return new AggregateRewriter(context, catalog).transform(context);
	}

	@Test
	void movesAggregateComparisonIntoHaving() throws Exception {
		SelectStatement s = query(call("COUNT"), call("COUNT"));
		String before = new SqliteDialect().toSqlStatement(s);
		Statement outer = rewrite(s, true);
		assertEquals("SELECT \"o\".\"COUNT(*)\" AS \"COUNT(price)\" FROM (SELECT COUNT(*) FROM \"orders\" AS \"o\") AS \"o\" HAVING \"COUNT(*)\" > 5",
				new SqliteDialect().toSqlStatement(outer));
		assertEquals(before, new SqliteDialect().toSqlStatement(s));
	}

	@Test
	void leavesOtherQueriesAlone() throws Exception {
		SelectStatement grouped = query(call("SUM"), call("SUM"));
		grouped.getGroupBy().add(new ColumnRef("price"));
		SelectStatement ordered = query(call("SUM"), call("SUM"));
		ordered.getOrderBy().add(new OrderItem(new ColumnRef("price"), false));
		SelectStatement joined = query(call("SUM"), call("SUM"));
		joined.getFrom().setJoin(true);
		SelectStatement nested = query(call("SUM"), call("SUM"));
		nested.setFrom(new TableSource(query(call("SUM"), call("SUM")), null, "x"));
		for (SelectStatement s : new SelectStatement[] { grouped, ordered, joined, nested, query(call("MAX"), call("MAX")),
				query(call("SUM"), new ColumnRef("price")) })
			assertNull(rewrite(s, true));
		assertNull(rewrite(query(call("COUNT"), call("COUNT")), false));
	}
}
