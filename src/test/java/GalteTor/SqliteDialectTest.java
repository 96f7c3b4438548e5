/*
 * Drives SqliteDialect both ways: it parses ALTER actions from text and renders them back, and
 * renders statement and expression trees as SQL. It also checks the exception messages for
 * unsupported actions and the identifier quoting rules.
 */
package GalteTor;

import static GalteTor.Trees.cmp;
import static GalteTor.Trees.list;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SqliteDialectTest {

	private SqliteDialect dialect = new SqliteDialect();

	/**
	 * Parses one ALTER action from text through DdlParser and renders it straight back.
	 */
	private String alter(String text) throws Exception {
		return this.dialect.toDdlAction(this.dialect.parseAlterAction(new DdlParser(text)));
	}

	@Test
	void addColumnRoundTrip() throws Exception {
		// The output starts with a space and has no space between ADD and the quoted name.
		assertEquals(" ADD\"age\" INTEGER", alter("ADD age INTEGER"));
		// A column with no type is written as VARCHAR.
		assertEquals(" ADD\"nickname\" VARCHAR", alter("ADD nickname"));
		// DECIMAL arguments come back separated by ", ".
		assertEquals(" ADD\"price\" DECIMAL(10, 2)", alter("ADD price DECIMAL(10,2)"));
	}

	@Test
	void writesStatements() throws Exception {
		SelectStatement select = new SelectStatement();
		select.setFrom(new TableSource("orders", null));
		select.setItems(list(new ColumnRef("name"), new FunctionCall("COUNT", list(new StarArg()))));
		select.setWhere(cmp("status", CompareOp.EQUAL, "it's"));
		select.getGroupBy().add(new ColumnRef("name"));
		select.getOrderBy().add(new OrderItem(new ColumnRef("name"), true));
		// Identifiers are double-quoted, the apostrophe in the string is doubled, COUNT(*) stays
		// bare, and a true OrderItem flag gives DESC.
		assertEquals("SELECT \"name\", COUNT(*) FROM \"orders\" WHERE \"status\" = 'it''s' GROUP BY \"name\" ORDER BY \"name\" DESC",
				this.dialect.toSqlStatement(select));

		Statement insert = new InsertStatement();
		insert.setFrom(new TableSource("t\"x", null));
		insert.setItems(list(new SelectItem("a", new ItemExpr("x")), new SelectItem("b", new ItemExpr(5))));
		// The quote inside the table name is doubled; a numeric value is written without quotes.
		assertEquals("INSERT INTO \"t\"\"x\" (\"a\", \"b\") VALUES ('x', 5)", this.dialect.toSqlStatement(insert));
		Statement update = new UpdateStatement();
		update.setFrom(new TableSource("t", null));
		update.setItems(list(new SelectItem("a", new ItemExpr(null))));
		update.setWhere(new AndOr(cmp("b", CompareOp.IN, Arrays.asList(1, 2)), BoolOp.Or, new NotExpr(cmp("c", CompareOp.LESS, 3))));
		// A null value becomes NULL, the IN list is parenthesized, and NOT wraps its operand in
		// parentheses.
		assertEquals("UPDATE \"t\" SET \"a\" = NULL WHERE \"b\" IN (1, 2) OR NOT (\"c\" < 3)", this.dialect.toSqlStatement(update));
		Statement delete = new DeleteStatement();
		delete.setFrom(new TableSource("t", null));
		delete.setWhere(cmp("a", CompareOp.EQUAL, 1));
		assertEquals("DELETE FROM \"t\" WHERE \"a\" = 1", this.dialect.toSqlStatement(delete));
	}

	@Test
	void errorsQuotingAndExpressions() throws Exception {
		ExprList two = list(new ColumnDef("a", new DefaultColumnType()), new ColumnDef("b", new DefaultColumnType()));
		// DROP and ALTER column actions are rejected with these exact messages.
		String[][] errors = { { "DROP age", "The Sqlite does not support drop column action." },
				{ "ALTER age INTEGER", "The Sqlite does not support alter column action." } };
		for (String[] e : errors)
			assertEquals(e[1], assertThrows(ConnectorException.class, () -> alter(e[0])).getMessage());
		// An ADD action holding two column definitions is rejected.
		assertEquals("Add column action must have one column definition.", assertThrows(ConnectorException.class,
				() -> this.dialect.toDdlAction(new AlterTableAction(two, false, false))).getMessage());

		// With the quote character passed as the second argument, an embedded quote is doubled;
		// otherwise the text comes back as given.
		assertEquals("a\"\"b", this.dialect.quoteIdentifier("a\"b", "\"", "\""));
		assertEquals("a\"b", this.dialect.quoteIdentifier("a\"b", "", "\""));

		// The function name is kept as written and only its column argument is quoted.
		assertEquals("negate(\"price\")", this.dialect.toSqlExpression(new FunctionCall("negate", list(new ColumnRef("price")))));
		// toSqlExpression on a comparison leaves the column unquoted, unlike toSqlStatement.
		assertEquals("price > 5", this.dialect.toSqlExpression(cmp("price", CompareOp.GREATER, 5)));
	}
}
