package GalteTor;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class QueryUtil {

	enum Kind {
		VALUE, LIST
	}

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]*)\\}");

	static String name(QueryType type) {
		return type.name();
	}

	static ColumnValue bind(ItemExpr item, ColumnValue value) {
		if (item.isList()) {
			value.setKind(Kind.LIST);
			for (Object v : (List) item.getValue())
				value.getValues().add(String.valueOf(v));
		} else {
			value.value = item.getValue() == null ? null : String.valueOf(item.getValue());
		}
		return value;
	}

	/**
	 * False unless one side is a column the mapper knows and the other a literal. Then col holds
	 * the column and its property, and val the literal.
	 */
	static boolean bindComparison(Comparison cmp, ColumnValue col, ColumnValue val, ColumnMapper mapper, CompareOp op,
			String property) {
		Expression column = cmp.getLeft() instanceof ColumnRef ? cmp.getLeft() : cmp.getRight();
		Expression literal = column == cmp.getLeft() ? cmp.getRight() : cmp.getLeft();
		if (!(column instanceof ColumnRef) || !(literal instanceof ItemExpr))
			return false;
		col.column = mapper.map(((ColumnRef) column).getName());
		if (col.column == null)
			return false;
		col.value = col.column.getString(property);
		bind((ItemExpr) literal, val);
		return true;
	}

	static String build(List<SelectParam> params, String[] templates) throws ConnectorException {
		return build(params, templates, false);
	}

	/**
	 * Fills the template with the most {name} placeholders that the params all fill. When none
	 * fits, required throws for the first template's first unfilled name; else the first template
	 * comes back unchanged.
	 */
	static String build(List<SelectParam> params, String[] templates, boolean required) throws ConnectorException {
		String best = null;
		int most = -1;
		String missing = null;
		for (String template : templates) {
			StringBuffer sb = new StringBuffer();
			Matcher m = PLACEHOLDER.matcher(template);
			int count = 0;
			String unfilled = null;
			while (m.find()) {
				SelectParam param = find(params, m.group(1));
				if (param == null) {
					unfilled = unfilled == null ? m.group(1) : unfilled;
					continue;
				}
				m.appendReplacement(sb, Matcher.quoteReplacement(Strings.urlEncode(param.value)));
				count++;
			}
			m.appendTail(sb);
			if (unfilled == null && count > most) {
				best = sb.toString();
				most = count;
			}
			missing = missing == null ? unfilled : missing;
		}
		if (best != null)
			return best;
		if (required)
			throw ErrorFactory.create("500", "Column {0} is required", missing);
		return templates[0];
	}

	private static SelectParam find(List<SelectParam> params, String name) {
		for (SelectParam param : params) {
			if (Strings.equalsIgnoreCase(param.name, name) && param.value != null)
				return param;
		}
		return null;
	}
}
