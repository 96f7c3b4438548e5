/*
 * Builds the SQL text of one statement. Make a builder with create for a dialect, give it a
 * statement, then call build. build picks the clause layout by statement type and writes
 * expressions through SqlWriter, which calls back into identifier for names and into build for
 * subqueries. Quoting applies only when a quote style is set, combined with the dialect's
 * quoteIdentifier.
 */
package GalteTor;

/**
 * Writes a statement's SQL text; identifiers are bare unless a quote style is set.
 */
public class SqlBuilder {

	private BaseDialect dialect;
	private QuoteStyle quoteStyle;
	private SqlNode statement;

	public static SqlBuilder create(BaseDialect dialect) {
		SqlBuilder builder = new SqlBuilder();
		builder.dialect = dialect;
		return builder;
	}

	public void setQuoteStyle(QuoteStyle quoteStyle) {
		this.quoteStyle = quoteStyle;
	}

	public void setStatement(SqlNode statement) {
		this.statement = statement;
	}

	public String build() {
		return build(this.statement);
	}

	String build(SqlNode node) {
		// Every node that reaches here is cast to Statement, so any other SqlNode throws
		// ClassCastException.
		Statement stmt = (Statement) node;
		StringBuilder sb = new StringBuilder();
		if (stmt instanceof InsertStatement) {
			// Names go into sb and values into a parallel buffer, so the two lists stay aligned,
			// as in INSERT INTO t (a, b) VALUES (1, 'x'). While values is empty, the current item
			// is the first.
			StringBuilder values = new StringBuilder();
			sb.append("INSERT INTO ").append(table(stmt.getFrom())).append(" (");
			for (SelectItem item : stmt.getItems()) {
				if (values.length() > 0) {
					sb.append(", ");
					values.append(", ");
				}
				sb.append(identifier(item.getName()));
				values.append(SqlWriter.write(item.getExpr(), this));
			}
			sb.append(") VALUES (").append(values).append(")");
		} else if (stmt instanceof UpdateStatement) {
			sb.append("UPDATE ").append(table(stmt.getFrom())).append(" SET ");
			String separator = "";
			for (SelectItem item : stmt.getItems()) {
				sb.append(separator).append(identifier(item.getName())).append(" = ");
				sb.append(SqlWriter.write(item.getExpr(), this));
				separator = ", ";
			}
		} else if (stmt instanceof DeleteStatement) {
			sb.append("DELETE FROM ").append(table(stmt.getFrom()));
		} else {
			// Any other statement, SELECT included, takes the SELECT layout. FROM is optional
			// here, so a SELECT without a table still builds.
			sb.append("SELECT ");
			String separator = "";
			for (SelectItem item : stmt.getItems()) {
				sb.append(separator).append(SqlWriter.write(item, this));
				// The alias follows the item text, so a column col with alias x writes as col AS
				// x.
				if (item.alias != null)
					sb.append(" AS ").append(identifier(item.alias));
				separator = ", ";
			}
			if (stmt.getFrom() != null)
				sb.append(" FROM ").append(table(stmt.getFrom()));
		}
		// WHERE, GROUP BY, HAVING and ORDER BY follow every layout, so an UPDATE gets its WHERE
		// after the SET list.
		if (stmt.getWhere() != null)
			sb.append(" WHERE ").append(SqlWriter.write(stmt.getWhere(), this));
		if (stmt.getGroupBy().size() > 0)
			sb.append(" GROUP BY ").append(SqlWriter.writeList(stmt.getGroupBy(), this));
		if (stmt instanceof SelectStatement && ((SelectStatement) stmt).getHaving() != null)
			sb.append(" HAVING ").append(SqlWriter.write(((SelectStatement) stmt).getHaving(), this));
		// The separator starts as the ORDER BY keyword and becomes a comma after the first entry:
		// two entries give ORDER BY a, b DESC.
		String separator = " ORDER BY ";
		for (Object entry : stmt.getOrderBy()) {
			OrderItem item = (OrderItem) entry;
			sb.append(separator).append(SqlWriter.write(item.getExpr(), this));
			if (item.isDescending())
				sb.append(" DESC");
			separator = ", ";
		}
		return sb.toString();
	}

	private String table(TableSource table) {
		// A subquery source is built recursively in parentheses, as in (SELECT * FROM t) AS s.
		String text = table.isSubquery() ? "(" + build(table.getQuery()) + ")" : identifier(table.getName());
		return table.getAlias() == null ? text : text + " AS " + identifier(table.getAlias());
	}

	String identifier(String name) {
		// Without a quote style, names are written bare.
		if (this.quoteStyle == null)
			return name;
		String open = this.quoteStyle.getOpen();
		String close = this.quoteStyle.getClose();
		return open + this.dialect.quoteIdentifier(name, open, close) + close;
	}
}
