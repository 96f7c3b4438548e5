/*
 * Translates a parsed SQL statement into a REST URL built from URL templates in the table config.
 * SELECT and DELETE walk the WHERE tree through collectFilterTree, which fills urlParams for path
 * values, filterGroups for searchCriteria filters and unsupportedFilters for anything it cannot
 * map. buildReadQuery then joins these into the path and query string. INSERT and UPDATE bind each
 * item into columns for the request body. Every supported statement reads tableConfig, so
 * setTableConfig must come before buildQuery. State builds up across calls, so one instance serves
 * one statement.
 */
package GalteTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RestQueryBuilder {

	private ColumnMapper columnMapper;
	private SqlNode statement;
	/**
	 * Values that QueryUtil.build substitutes into the URL templates; filled by filters and by
	 * insert columns marked as path parameters.
	 */
	private List<SelectParam> urlParams = new ArrayList();
	private ArrayList<ColumnValue> columns = new ArrayList();
	private TableConfig tableConfig = null;
	private Boolean hasCount = Boolean.valueOf(false);
	/**
	 * Forced to 1 when the select list contains a column COUNT.
	 */
	private int pageSize = 100;

	/**
	 * Cleared when the built path still equals a template unchanged; searchCriteria filters are
	 * appended only when it is false.
	 */
	private boolean fullyFiltered = true;

	private String deleteId;

	private SelectParam pathParam;

	/**
	 * The outer index is the group number from collectFilterTree; each inner list becomes one
	 * searchCriteria filter_groups entry.
	 */
	private ArrayList<ArrayList<FilterEntry>> filterGroups = new ArrayList();
	/**
	 * Keyed by operator name plus depth, for example "And0", holding the group offset for the next
	 * AND at that depth.
	 */
	private Hashtable groupCounts = new Hashtable();

	ArrayList<SelectParam> selectParams = new ArrayList();

	/**
	 * Conditions that could not be turned into URL filters, for the caller to apply itself.
	 */
	private ArrayList unsupportedFilters = new ArrayList();
	/**
	 * When true, comparisons on columns outside REQUIRED_COLUMN_NAMES are rejected as filters.
	 */
	protected boolean requireColumns = false;

	protected boolean matchedRequired = false;

	public RestQueryBuilder(SqlNode node, ColumnMapper mapper) {
		this.statement = node;
		this.columnMapper = mapper;
	}

	public Boolean hasCount() {
		return this.hasCount;
	}

	public void setPageSize(int size) {
		this.pageSize = size;
	}

	public void setTableConfig(TableConfig tc) {
		this.tableConfig = tc;
	}

	public List<ColumnValue> getColumns() {
		return this.columns;
	}

	public String buildQuery() throws ConnectorException {
		if ((this.statement instanceof SelectStatement)) {
			return buildReadQuery(QueryType.SELECT);
		}
		if ((this.statement instanceof DeleteStatement)) {
			return buildReadQuery(QueryType.DELETE);
		}
		if ((this.statement instanceof InsertStatement)) {
			return buildInsertQuery();
		}
		if ((this.statement instanceof UpdateStatement)) {
			return buildUpdateQuery();
		}
		// The template's {0} gets no argument here.
		throw ErrorFactory.create("500", "{0} statement is not supported.",new Object[0]);
	}

	private String buildUpdateQuery() throws ConnectorException {
		// WHERE is read first so that its path values are in urlParams before the URL is built.
		collectFilter(this.statement.getWhere());

		for (SelectItem item : this.statement.getItems()) {
			ColumnValue col = QueryUtil.bind((ItemExpr) item.getExpr(), new ColumnValue());
			col.column = this.columnMapper.map(item.getName());
			this.columns.add(col);
		}

		String[] urls = Strings.split(this.tableConfig.getString("OTHER:UPDATEURL"), ";");

		// The customers table, matched in any case, needs at least one path value from WHERE; the
		// error names Id. This check runs before the check for a missing update template.
		if ((this.tableConfig.getName().toLowerCase().equals("customers")) && (this.urlParams.size() == 0)) {
			throw ErrorFactory.create("500", "Column {0} is required", "Id");
		}
		if (urls == null) {
			throw ErrorFactory.create("500", "This table does not support {0} statement", "UPDATE");
		}
		return QueryUtil.build(this.urlParams, urls, true);
	}

	private String buildInsertQuery() throws ConnectorException {
		for (SelectItem item : this.statement.getItems()) {
			ColumnValue col = QueryUtil.bind((ItemExpr) item.getExpr(), new ColumnValue());

			String name = item.getName();
			col.column = this.columnMapper.map(name);
			String internalName = col.column.getString("OTHER:INTERNALNAME");

			// Path-parameter columns go into the URL by internal name and are kept out of the body
			// columns.
			if (Strings.toBoolean(col.column.getString("OTHER:PATHPARAMETER"), false))
				this.urlParams.add(new SelectParam(internalName, col.value));
			else
				this.columns.add(col);
		}
		String[] urls = null;

		// Customers inserts use the update templates, not the insert templates.
		if (Strings.equalsIgnoreCase(this.tableConfig.getName(), "Customers")) {
			urls = Strings.split(this.tableConfig.getString("OTHER:UPDATEURL"), ";");
		} else {
			urls = Strings.split(this.tableConfig.getString("OTHER:INSERTURL"), ";");
		}

		if (urls == null) {
			throw ErrorFactory.create("500", "This table does not support {0} statement", "INSERT");
		}
		// Orders inserts must list a Payment column, matched in any case.
		if (Strings.equalsIgnoreCase(this.tableConfig.getName(), "orders")) {
			requireColumn("Payment");
		}
		return QueryUtil.build(this.urlParams, urls, true);
	}

	private void requireColumn(String name) throws ConnectorException {
		boolean found = false;
		// The loop does not stop at the first match; a match anywhere in the item list is enough.
		for (SelectItem item : this.statement.getItems()) {
			
			if (Strings.equalsIgnoreCase(item.getName(), name)) {
				found = true;
			}
				
		}
		if (!found)
			throw ErrorFactory.create("500", "Column {0} is required", name);
    	
	}

	private String buildReadQuery(QueryType queryType) throws ConnectorException {
		// Filters must be collected before QueryUtil.build, which consumes urlParams, and before
		// detectCount sets the page size.
		boolean hasFilter = collectFilter(this.statement.getWhere());
		this.hasCount = detectCount();

		String[] urlkeys = null;

		if (queryType.equals(QueryType.SELECT)) {
			urlkeys = Strings.split(this.tableConfig.getString("OTHER:SELECTURL"), ";");
		} else {
			urlkeys = Strings.split(this.tableConfig.getString("OTHER:DELETEURL"), ";");
		}
		if (urlkeys == null) {
			throw ErrorFactory.create("500", "This table does not support {0} statement", QueryUtil.name(queryType));
		}

		// The first URL parameter's value becomes the delete id, so WHERE must give one.
		if (queryType == QueryType.DELETE) {
			if (this.urlParams.isEmpty())
				throw ErrorFactory.create("500", "{0} statement needs a filter on a filterable column", "DELETE");
			this.deleteId = this.urlParams.get(0).value;
		}

		String query = QueryUtil.build(this.urlParams, urlkeys);
		// A path equal to a raw template means no path value was filled in, so filters go into the
		// query string.
		for (int i = 0; i < urlkeys.length; i++) {
			if (Strings.equalsIgnoreCase(query, urlkeys[i])) {
				this.fullyFiltered = false;
			}
		}

		String param = "";
		// Table-level FILTERABLE defaults to true when the setting is absent.
		if (Strings.toBoolean(this.tableConfig.getString("OTHER:FILTERABLE"), true)) {
			FilterQueryBuilder builder = new FilterQueryBuilder(this.filterGroups);
			if ((hasFilter) && (!this.fullyFiltered)) {
				param = builder.buildQueryString();
			}
		}
		if (this.hasCount.booleanValue()) {
			this.pageSize = 1;
		}
		// With path "/items", page size 100 and no filters, the result is
		// "/items?searchCriteria[currentPage]=1&searchCriteria[pageSize]=100&", ending in a bare
		// "&".
		return query + "?searchCriteria[currentPage]=1&searchCriteria[pageSize]=" + this.pageSize + "&" + param;
	}

	private Boolean detectCount() {
		for (SelectItem item : this.statement.getItems()) {
			// Only COUNT with exactly one ColumnRef argument counts; any other single argument
			// leaves the result false.
			if ((item instanceof FunctionCall)) {
				if ((Strings.equalsIgnoreCase("COUNT", item.getName()))
						&& (((FunctionCall) item).getArgs().size() == 1)) {
					Expression inner = (Expression) ((FunctionCall) item).getArgs().get(0);
					if ((inner instanceof ColumnRef))
						return Boolean.valueOf(true);
				}

			}
		}
		return Boolean.valueOf(false);
	}

	public boolean collectFilter(Expression where) throws ConnectorException {
		return collectFilterTree(where, 0, true, 0);
	}

	/**
	 * Returns true only when the whole subtree became URL filters; every rejected part is recorded
	 * in unsupportedFilters.
	 */
	public boolean collectFilterTree(Expression where, int group, boolean filterable, int depth) throws ConnectorException {
		if (!Strings.toBoolean(this.tableConfig.getString("OTHER:FILTERABLE"), true)) {
			return false;
		}
		if ((where instanceof AndOr)) {
			AndOr andOr = (AndOr) where;
			BoolOp op = andOr.getOp();
			boolean l = false;
			boolean r = false;
			if (op == BoolOp.And) {
				// the group index is shifted by the count stored for this depth
				if (this.groupCounts.containsKey(op.toString() + depth)) {
					// E.g. the first AND at depth 0 with group 0 stores 1 and uses groups 0 and 1. A
					// later AND at depth 0 with group 0 reads 1, stores 1 and uses groups 1 and 2.
					group += ((Integer) this.groupCounts.get(op.toString() + depth)).intValue();
					this.groupCounts.put(op.toString() + depth, Integer.valueOf(group));
				} else {
					this.groupCounts.put(op.toString() + depth, Integer.valueOf(group + 1));
				}
				// The left side stays in group and the right side moves to group + 1.
				l = collectFilterTree(andOr.getLeft(), group, filterable, depth + 1);
				r = collectFilterTree(andOr.getRight(), group + 1, filterable, depth + 1);
				
			} else if (op == BoolOp.Or) { 

				// Under OR a side stays filterable only if it is a comparison or another OR. Both
				// sides keep the same group, so one group gathers OR-ed comparisons.
				boolean l_is_cmp = (((andOr.getLeft() instanceof Comparison))
						|| (((andOr.getLeft() instanceof AndOr))
								&& (((AndOr) andOr.getLeft()).getOp() == BoolOp.Or)));

				l = collectFilterTree(andOr.getLeft(), group, (filterable) && (l_is_cmp), depth + 1);

				boolean r_is_cmp = (((andOr.getRight() instanceof Comparison))
						|| (((andOr.getRight() instanceof AndOr))
								&& (((AndOr) andOr.getRight()).getOp() == BoolOp.Or)));

				r = collectFilterTree(andOr.getRight(), group, (filterable) && (r_is_cmp), depth + 1);

			}

			// Both sides were already walked, so unsupported parts of both sides are recorded
			// before the AND of the results.
			return (l) && (r);
		}

		if ((where instanceof NotExpr)) {
			NotExpr not = (NotExpr) where;

			return collectFilterTree(not.getInner(), group, filterable, depth + 1);
		}

		if ((where instanceof SubqueryCondition)) {
			this.unsupportedFilters.add(where);
			return false;
		}

		if ((where instanceof ExistsCondition)) {
			this.unsupportedFilters.add(where);
			return false;
		}
		// A null WHERE also ends here, so a statement without WHERE reports no filter.
		if (!(where instanceof Comparison)) {
			this.unsupportedFilters.add(where);
			return false;
		}

		Comparison cmp = (Comparison) where;
		ColumnValue col = new ColumnValue();
		ColumnValue val = new ColumnValue();

		String name = cmp.getColumnName();

		// filterable is false for an OR side that is neither a comparison nor another OR.
		if (!filterable) {
			this.unsupportedFilters.add(cmp);
			return false;
		}

		if (!QueryUtil.bindComparison(cmp, col, val, this.columnMapper, cmp.getOperator(), "OTHER:INTERNALNAME")) {
			this.unsupportedFilters.add(where);
			return false;
		}
		ColumnConfig c = col.column;

		// Column names are compared with underscores removed. For example, with the list
		// "sku;storeid", a filter store_id > 5 matches the required name but uses >, so it is
		// rejected.
		if (!Strings.isEmpty(this.tableConfig.getString("OTHER:REQUIRED_COLUMN_NAMES"))) {
			boolean required_col = isRequiredColumn(
					Strings.replace(getRemoteName(c), "_", ""));
			if ((((this.requireColumns) && (!required_col))
					|| ((required_col) && ((cmp.getOperator() != CompareOp.EQUAL) && (cmp.getOperator() != CompareOp.IN)))))
            {
                this.unsupportedFilters.add(cmp);
                return false;
			}
		}
        String key = getRemoteName(c);

		String pathName;
		// Column-level FILTERABLE defaults to false, unlike the table-level setting.
		if ((c != null) && (Strings.toBoolean(c.getString("OTHER:FILTERABLE"), false))) {
			String value = "";
			// An IN list is joined with commas, so ('a','b') becomes "a,b".
			if (val.getKind() == QueryUtil.Kind.LIST) {
				for (String item : val.getValues()) {
					if (Strings.isEmpty(value))
						value = value + item;
					else {
						value = value + "," + item;
					}
				}
			}
			else {
				// DATE and TIMESTAMP values go through formatDate, which may yield null.
				if ((c.getType() == Types.DATE) || (c.getType() == Types.TIMESTAMP))
					value = formatDate(val.value);
				else {
					value = val.value;
				}
				// pathParam keeps the last select parameter seen, while selectParams keeps all of
				// them.
				if (c.isSelectParam()) {
					pathName = c.getString("OTHER:SELECTPARAM");

					if ((Strings.equalsIgnoreCase(pathName, "productSku"))
							&& (Strings.equalsIgnoreCase(c.getRemoteName(), "ItemId"))) {
						pathName = key;
					}
					this.pathParam = new SelectParam(pathName, value);
					this.selectParams.add(this.pathParam);
				}
			}
			// The key loses its underscores, so "store_id" is stored as "storeid".
			this.urlParams.add(new SelectParam(Strings.replace(key, "_", ""), value, Strings.normalize(col.value), name));
			addFilterGroup(group, new FilterEntry(c, value, name, cmp.getOperator()));
			return true;
		}
		this.unsupportedFilters.add(where);
		return false;
	}

	/**
	 * A group past the end gets a new list at the current end. With two lists, group 5 is stored
	 * at index 2.
	 */
	private void addFilterGroup(int group, FilterEntry entry) {
		if (group >= this.filterGroups.size()) {
			ArrayList<FilterEntry> list = new ArrayList();
			list.add(entry);
			this.filterGroups.add(list);
		} else {
			this.filterGroups.get(group).add(entry);
		}
	}

	/**
	 * SELECT and DELETE prefer SELECTPARAM, UPDATE prefers UPDATEPARAM, and all other cases use
	 * INTERNALNAME.
	 */
	private String getRemoteName(ColumnConfig column) {
		String key;
		if (((this.statement instanceof SelectStatement)) || ((this.statement instanceof DeleteStatement))) {
			if (!Strings.isEmpty(column.getString("OTHER:SELECTPARAM")))
				key = column.getString("OTHER:SELECTPARAM");
			else
				key = column.getString("OTHER:INTERNALNAME");
		} else {
			if ((this.statement instanceof UpdateStatement)) {
				if (!Strings.isEmpty(column.getString("OTHER:UPDATEPARAM")))
					key = column.getString("OTHER:UPDATEPARAM");
				else
					key = column.getString("OTHER:INTERNALNAME");
			} else
				key = column.getString("OTHER:INTERNALNAME");
		}
		return key;
	}

	private String formatDate(String date) {
		if (date == null) {
			return null;
		}
		DateParser parser = null;
		// Values shorter than 10 characters are never parsed, and a parse failure gives null.
		if (date.length() >= 10) {
			try {
				parser = DateParser.parse(date);
				parser = parser.toLocal();
			} catch (Exception e) {
				return null;
			}
		}

		// A value under 10 characters always has length 12 or less, so it returns null here.
		if ((parser == null) && (date.length() <= 12)) {
			return null;
		}
		String val = null;
		// A value over 12 characters is written as date and time; one of 10 to 12 characters is
		// written as date only.
		if (date.length() > 12) {
			val = parser.format("yyyy-MM-dd HH:mm:ss");
		} else {
			val = parser.format("yyyy-MM-dd");
		}
		return val;
	}

	public boolean isFullyFiltered() {
		return this.fullyFiltered;
	}

	public String getDeleteId() {
		return this.deleteId;
	}

	public SelectParam getPathParam() {
		return this.pathParam;
	}

	public ArrayList<SelectParam> getSelectParams() {
		return this.selectParams;
	}

	/**
	 * No ORDER BY item is ever passed to the server.
	 */
	public boolean supportsOrdering(OrderItem item) {
		return false;
	}

	public ArrayList getUnsupportedFilters() {
		return this.unsupportedFilters;
	}

	/**
	 * Searches the right side of each AND or OR before the left. Only an equality against a column
	 * reference whose name, without underscores, equals columnName in any case is a match, and a
	 * match sets matchedRequired.
	 */
	protected boolean containsColumn(Expression where, String columnName) throws ConnectorException {
		boolean firstFound = false;
		if (where == null) {
			return false;
		}
		if ((where instanceof AndOr)) {
			AndOr andOr = (AndOr) where;
			firstFound = containsColumn(andOr.getRight(), columnName);
			if (firstFound) {
				return true;
			}

			return containsColumn(andOr.getLeft(), columnName);
		}

		if ((where instanceof Comparison)) {
			Comparison cmp = (Comparison) where;
			ColumnValue col = new ColumnValue();
			QueryUtil.bindComparison(cmp, col, new ColumnValue(), this.columnMapper, cmp.getOperator(), "OTHER:INTERNALNAME");
			ColumnConfig column = col.column;

			if ((cmp.getOperator() == CompareOp.EQUAL)
					&& (((cmp.getLeft() instanceof ColumnRef)) || ((cmp.getRight() instanceof ColumnRef)))) {
				String colName = Strings.replace(getRemoteName(column), "_", "");
				if (Strings.equalsIgnoreCase(colName, columnName)) {
					this.matchedRequired = true;
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * REQUIRED_COLUMN_NAMES is a semicolon-separated list, compared ignoring case.
	 */
	private boolean isRequiredColumn(String name) {
		String[] required_names = Strings.splitChar(
				this.tableConfig.getString("OTHER:REQUIRED_COLUMN_NAMES"), ';');

		for (String req_name : required_names) {
			if (Strings.equalsIgnoreCase(req_name, name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns filterGroups into the searchCriteria query string, with each entry addressed by its
	 * group index and its position within the group.
	 */
	class FilterQueryBuilder {
		private ArrayList<ArrayList<FilterEntry>> groups;
		private Hashtable<String, String> operators;

		FilterQueryBuilder(ArrayList<ArrayList<FilterEntry>> filterGroups) {
			this.groups = filterGroups;
			initOperators();
		}

		String buildQueryString() throws ConnectorException {
			StringBuilder build = new StringBuilder();

			for (int key = 0; key < this.groups.size(); key++) {
				ArrayList<FilterEntry> group = this.groups.get(key);
				for (int item = 0; item < group.size(); item++) {
					FilterEntry entry = group.get(item);
					String value = null;
					ColumnConfig colConfig = entry.getColumn();
					if (entry.getValue() != null) {
						// BOOLEAN values are lower-cased before use.
						if (colConfig.getType() == Types.BOOLEAN)
							value = entry.getValue().toLowerCase();
						else {
							value = entry.getValue();
						}
					}
					// Without URLPARAMNAME, the internal name in lower case is used as the field.
					String field = colConfig.getString("OTHER:URLPARAMNAME");
					if (Strings.isEmpty(field)) {
						field = colConfig.getString("OTHER:INTERNALNAME").toLowerCase();
					}
					String condition = null;
					String operator = entry.getOperator();
					if (this.operators.containsKey(operator)) {
						condition = this.operators.get(operator);
					} else if (operator.toUpperCase().equals("IS")) {
						if (value == null) {
							condition = this.operators.get("IS NULL");
						} else {
							operator = "=";
							condition = this.operators.get(operator);
						}
					} else if (operator.toUpperCase().equals("IS NOT")) {
						if (value == null) {
							condition = this.operators.get("IS NOT NULL");
						} else {
							operator = "!=";
							condition = this.operators.get(operator);
						}
					}
					// Entries whose operator has no mapping are left out of the string.
					if (condition != null) {
						// Wildcards written as * become "%25" in the URL: written so for plain pairs, and
						// as "%", which encoding turns into "%25", for grouped filters.
						if (Strings.equalsIgnoreCase(condition, "LIKE"))
							value = Strings.replace(value, "*",
									Strings.equalsIgnoreCase(colConfig.getTable(), "catalogproductrenderlist") ? "%25" : "%");
						if (build.length() > 0) {
							build.append("&");
						}
						// The catalogproductrenderlist table gets plain field=value pairs without
						// URL encoding. Every other table gets the three searchCriteria keys
						// field, value and condition_type.
						if (Strings.equalsIgnoreCase(colConfig.getTable(), "catalogproductrenderlist")) {
							build.append(field).append("=").append(value);
						} else {
							build.append("searchCriteria[filter_groups][").append(key).append("]");
							build.append("[filters][").append(item).append("]");
							build.append("[field]=").append(field).append("&");
							build.append("searchCriteria[filter_groups][").append(key).append("]");
							build.append("[filters][").append(item).append("]");

							// A null value is written as the literal text "null".
							build.append("[value]=").append(value == null ? "null" : Strings.urlEncode(value))
									.append("&");
							build.append("searchCriteria[filter_groups][").append(key).append("]");
							build.append("[filters][").append(item).append("]");
							build.append("[condition_type]=").append(condition);
						}
					}
				}
			}
			return build.toString();
		}

		/**
		 * Maps SQL operators to the server's condition_type names; keys must match FilterEntry
		 * operators exactly, in case.
		 */
		private void initOperators() {
			this.operators = new Hashtable();
			this.operators.put("=", "eq");
			this.operators.put("!=", "neq");
			this.operators.put(">", "gt");
			this.operators.put(">=", "gteq");
			this.operators.put("<", "lt");
			this.operators.put("<=", "lteq");
			this.operators.put("IS NULL", "null");
			this.operators.put("IS NOT NULL", "notnull");
			this.operators.put("LIKE", "like");
			this.operators.put("IN", "in");
			this.operators.put("NOT IN", "nin");
		}
	}
}
