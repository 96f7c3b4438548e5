/*
 * Writes SQL text by dispatching on the expression's class and recursing into child expressions.
 * It asks the builder for identifier quoting and for subquery text, so the dialect and quote style
 * set on that builder apply throughout.
 */
package GalteTor;

import java.util.List;

/**
 * Writes the SQL text of expressions and column definitions.
 */
public class SqlWriter {

	public static String write(Expression expr, SqlBuilder builder) {
		// ColumnRef, StarArg and FunctionCall are SelectItems, so they are tested before the
		// general SelectItem branch; moving that branch up would catch them first.
		if (expr instanceof ColumnRef) {
			ColumnRef ref = (ColumnRef) expr;
			TableSource table = ref.getTable();
			String prefix = table == null ? "" : builder.identifier(Strings.orDefault(table.getAlias(), table.getName())) + ".";
			return prefix + builder.identifier(ref.getName());
		}
		if (expr instanceof StarArg)
			return "*";
		if (expr instanceof FunctionCall) {
			FunctionCall fc = (FunctionCall) expr;
			return fc.getName() + "(" + writeList(fc.getArgs(), builder) + ")";
		}
		if (expr instanceof SelectItem) {
			SelectItem item = (SelectItem) expr;
			// An item without an expression is written as its quoted name; otherwise its
			// expression is written and the name is dropped.
			return item.getExpr() == null ? builder.identifier(item.getName()) : write(item.getExpr(), builder);
		}
		if (expr instanceof ItemExpr) {
			ItemExpr item = (ItemExpr) expr;
			if (!item.isList())
				return literal(item.getValue());
			StringBuilder sb = new StringBuilder();
			for (Object value : (List) item.getValue())
				sb.append(sb.length() == 0 ? "(" : ", ").append(literal(value));
			return sb.append(")").toString();
		}
		if (expr instanceof Comparison) {
			Comparison c = (Comparison) expr;
			return write(c.getLeft(), builder) + " " + c.getOperator().getText() + " " + write(c.getRight(), builder);
		}
		if (expr instanceof AndOr) {
			AndOr a = (AndOr) expr;
			// Parentheses appear only where the operator changes: (a OR b) AND c, while a AND b
			// AND c stays flat.
			return operand(a.getLeft(), a.getOp(), builder) + " " + a.getOp().name().toUpperCase() + " "
					+ operand(a.getRight(), a.getOp(), builder);
		}
		if (expr instanceof NotExpr)
			return "NOT (" + write(((NotExpr) expr).getInner(), builder) + ")";
		if (expr instanceof ExistsCondition)
			return "EXISTS (" + builder.build(((ExistsCondition) expr).getQuery()) + ")";
		if (expr instanceof SubqueryCondition) {
			SubqueryCondition s = (SubqueryCondition) expr;
			return write(s.getLeft(), builder) + " " + s.getOperator().getText() + " (" + builder.build(s.getQuery()) + ")";
		}
		// Any other expression type is rejected with IllegalArgumentException.
		throw new IllegalArgumentException("Cannot write " + expr);
	}

	public static String write(ColumnDef column, QuoteStyle quoteStyle) {
		// The name is quoted with the given style and the type text is written as parsed, as in
		// "price" NUMERIC(10, 2).
		return quoteStyle.getOpen() + column.getName() + quoteStyle.getClose() + " " + column.getType().getName();
	}

	static String writeList(List list, SqlBuilder builder) {
		StringBuilder sb = new StringBuilder();
		for (Object expr : list)
			sb.append(sb.length() == 0 ? "" : ", ").append(write((Expression) expr, builder));
		return sb.toString();
	}

	/**
	 * An AND inside an OR, or an OR inside an AND, keeps its parentheses.
	 */
	private static String operand(Expression expr, BoolOp parent, SqlBuilder builder) {
		String text = write(expr, builder);
		return expr instanceof AndOr && ((AndOr) expr).getOp() != parent ? "(" + text + ")" : text;
	}

	private static String literal(Object value) {
		if (value == null)
			return "NULL";
		// Numbers are written bare. Anything else becomes a quoted string with inner quotes
		// doubled, so O'Brien gives 'O''Brien'.
		if (value instanceof Number)
			return value.toString();
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
