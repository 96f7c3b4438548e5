/*
 * The default SQL dialect. It turns statements and expressions into SQL text through SqlBuilder
 * and SqlWriter, and leaves identifiers unchanged. Both of its DDL hooks throw ConnectorException,
 * so a subclass that supports ALTER TABLE must override them.
 */
package GalteTor;

import java.sql.JDBCType;
import java.sql.Types;

public class BaseDialect {

	public String toSqlStatement(Statement stmt) throws Exception {
		SqlBuilder builder = SqlBuilder.create(this);
		builder.setStatement(stmt);
		return builder.build();
	}

	public String toSqlExpression(Expression expr) throws Exception {
		return SqlWriter.write(expr, SqlBuilder.create(this));
	}

	/**
	 * Returns the name as it is; SqlBuilder.identifier adds the open and close marks around
	 * whatever comes back.
	 */
	public String quoteIdentifier(String value, String openQuote, String closeQuote) {
		return value;
	}

	public String toDdlAction(DdlAction action) throws Exception {
		throw new ConnectorException("BaseDialect", "The dialect does not support " + action.getClass().getSimpleName() + ".");
	}

	public DdlAction parseAlterAction(DdlParser p) throws Exception {
		throw new ConnectorException("BaseDialect", "The dialect does not support the alter table action " + p.getTokens().current() + ".");
	}

	/**
	 * The column's name, then its type name with any (n) or (n, m); with no type, a DefaultColumnType.
	 */
	protected ColumnDef parseColumnDef(DdlParser p) throws Exception {
		TokenReader tokens = p.getTokens();
		String name = tokens.current();
		p.advance();
		if (tokens.atEnd())
			return new ColumnDef(name, new DefaultColumnType());
		String baseName = tokens.current();
		String typeName = baseName;
		p.advance();
		// For VARCHAR ( 20 ) the loop appends tokens until the text ends with ")", giving
		// VARCHAR(20). A comma token is appended as ", ", so NUMERIC(10,2) becomes NUMERIC(10, 2).
		if (tokens.matches("(")) {
			while (!tokens.atEnd() && !typeName.endsWith(")")) {
				typeName += tokens.matches(",") ? ", " : tokens.current();
				p.advance();
			}
		}
		int type;
		try {
			// Only the base name picks the JDBC code, so VARCHAR(20) maps as VARCHAR. A name that
			// JDBCType.valueOf rejects, such as TEXT, falls back to Types.OTHER.
			type = JDBCType.valueOf(baseName.toUpperCase()).getVendorTypeNumber();
		} catch (IllegalArgumentException e) {
			type = Types.OTHER;
		}
		return new ColumnDef(name, new ColumnType(typeName, type));
	}
}
