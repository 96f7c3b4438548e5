/*
 * SQLite dialect on top of BaseDialect. In ALTER TABLE, both writing and parsing accept only ADD
 * with a single column; ALTER and DROP column throw. Identifiers have their closing-quote
 * character doubled. NEGATE calls and whole statements are written through a SqlBuilder set to
 * double-quote style.
 */
package GalteTor;

public class SqliteDialect extends BaseDialect {
	private static final QuoteStyle quoteStyle = QuoteStyle.DOUBLE_QUOTE;

	@Override
	public String toDdlAction(DdlAction action) throws Exception {
		if (action instanceof AlterTableAction) {
			AlterTableAction a = (AlterTableAction) action;
			ExprList columns = a.getColumns();
			if (a.getType() == ActionType.ADD_COLUMN) {
				StringBuffer sb = new StringBuffer();

				sb.append(" ADD");
				// Exactly one column definition is allowed; an empty or multi-column list throws.
				if (columns.size() != 1)
					throw new ConnectorException("NativeSqliteDialect", "Add column action must have one column definition.");
				sb.append(SqlWriter.write((ColumnDef) columns.get(0), quoteStyle));
				return sb.toString();
			} else if (a.getType() == ActionType.ALTER_COLUMN) {
				throw new ConnectorException("NativeSqliteDialect", "The Sqlite does not support alter column action.");
			} else if (a.getType() == ActionType.DROP_COLUMN) {
				throw new ConnectorException("NativeSqliteDialect", "The Sqlite does not support drop column action.");
			}
		}
		// Other action kinds, and non-alter actions, fall back to the base dialect.
		return super.toDdlAction(action);
	}

	@Override
	public DdlAction parseAlterAction(DdlParser p) throws Exception {
		TokenReader token = p.getTokens();

		if (token.matches("ADD")) {
			// Moves past the ADD keyword, then reads a single column definition.
			p.advance();
			ExprList columns = new ExprList();
			columns.add(parseColumnDef(p));
			return new AlterTableAction(columns, false, false);
		}
		if (token.matches("ALTER"))
			throw new ConnectorException("NativeSqliteDialect", "The Sqlite does not support alter column action.");
		if (token.matches("DROP")) {
			throw new ConnectorException("NativeSqliteDialect", "The Sqlite does not support drop column action.");
		}
		return super.parseAlterAction(p);
	}

	@Override
	public String quoteIdentifier(String value, String openQuote, String closeQuote) {

		if (Strings.isEmpty(value))
			return value;
		// An empty open or close quote leaves the value unchanged.
		if (((openQuote != null) && (0 == openQuote.length()))
				|| ((closeQuote != null) && (0 == closeQuote.length())))
			return value;
		// A null on either side makes both quotes default to double quotes.
		if ((null == openQuote) || (null == closeQuote)) {
			openQuote = "\"";
			closeQuote = "\"";
		}

		char closeChar = closeQuote.charAt(0);

		// every closing-quote character is doubled
		StringBuilder sb = new StringBuilder();
		// With closeChar '"', the value a"b becomes a""b.
		for (int i = 0; i < value.length(); ++i) {
			char ch = value.charAt(i);
			if (ch == closeChar) {
				sb.append(ch);
			}
			sb.append(ch);
		}
		return sb.toString();
	}

	@Override
	public String toSqlExpression(Expression expr) throws Exception {
		if (expr instanceof FunctionCall) {
			FunctionCall fc = (FunctionCall) expr;
			// NEGATE, matched in any case, is written with this dialect's builder; other
			// expressions use the base dialect.
			if (Strings.equalsIgnoreCase(fc.getName(), "NEGATE")) {
				SqlBuilder builder = SqlBuilder.create(this);
				builder.setQuoteStyle(quoteStyle);
				return SqlWriter.write(fc, builder);
			}
		}
		return super.toSqlExpression(expr);
	}
	
	@Override
	public String toSqlStatement(Statement stmt) throws Exception {
		// Every statement is written by a builder bound to this dialect with double-quote style.
		SqlBuilder builder = SqlBuilder.create(this);
		builder.setQuoteStyle(quoteStyle);
		builder.setStatement(stmt);
		return builder.build();
	}

}
