/*
 * Registers ColumnConfig entries in a shared ColumnMapper and builds statement trees. It attaches
 * a TableConfig holding URL templates and calls buildQuery. The tests check the resulting REST
 * path with its searchCriteria parameters, plus the side results: unsupported filters, the count
 * flag, the delete id, body columns, and error messages.
 */
package GalteTor;

import static GalteTor.Trees.cmp;
import static GalteTor.Trees.list;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Types;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class RestQueryBuilderTest {

	/**
	 * Paging prefix that every SELECT URL here carries, except COUNT, which asks for pageSize 1;
	 * the trailing '&' sits before any filters.
	 */
	private static final String PAGE = "?searchCriteria[currentPage]=1&searchCriteria[pageSize]=100&";
	private static final String F = "searchCriteria[filter_groups][";

	private ColumnMapper mapper = new ColumnMapper();

	/**
	 * Sets each column's internal name under OTHER:INTERNALNAME and optionally one flag to "true";
	 * columns add up in the mapper within one test.
	 */
	private void column(String table, String name, int type, String internalName, String flag) {
		ColumnConfig c = new ColumnConfig(table, name, type);
		c.set("OTHER:INTERNALNAME", internalName);
		if (flag != null)
			c.set(flag, "true");
		this.mapper.add(c);
	}

	/**
	 * Generic so callers get back the concrete statement type; the items become an ExprList, which
	 * is empty when none are passed.
	 */
	private static <T extends Statement> T stmt(T s, String table, Condition where, Object... items) {
		s.setFrom(new TableSource(table, null));
		s.setWhere(where);
		s.setItems(list(items));
		return s;
	}

	/**
	 * Registers four filterable columns with java.sql.Types codes 4, 12, 8 and 93 (INTEGER,
	 * VARCHAR, DOUBLE, TIMESTAMP) and an unfilterable Notes column. SELECTURL holds two
	 * ';'-separated templates, a collection path and an item path with {entityid}.
	 */
	private RestQueryBuilder orders(SqlNode node) {
		for (String[] c : new String[][] { { "EntityId", "4", "entity_id" }, { "Status", "12", "status" },
				{ "GrandTotal", "8", "grand_total" }, { "CreatedAt", "93", "created_at" } })
			column("orders", c[0], Integer.parseInt(c[1]), c[2], "OTHER:FILTERABLE");
		column("orders", "Notes", Types.VARCHAR, "notes", null);
		TableConfig table = new TableConfig("orders");
		table.set("OTHER:SELECTURL", "/V1/orders;/V1/orders/{entityid}").set("OTHER:DELETEURL", "/V1/orders/{entityid}");
		RestQueryBuilder builder = new RestQueryBuilder(node, this.mapper);
		builder.setTableConfig(table);
		return builder;
	}

	private String select(Condition where, Object... items) throws Exception {
		// With no items the query becomes SELECT *.
		return orders(stmt(new SelectStatement(), "orders", where, items.length == 0 ? new Object[] { new StarArg() } : items)).buildQuery();
	}

	/**
	 * Builds the field, value and condition_type parameters for one filter slot; for example,
	 * group 0 item 1 yields keys starting searchCriteria[filter_groups][0][filters][1].
	 */
	private static String filter(int group, int item, String field, String value, String condition) {
		String at = F + group + "][filters][" + item + "]";
		return at + "[field]=" + field + "&" + at + "[value]=" + value + "&" + at + "[condition_type]=" + condition;
	}

	@Test
	void filteredSelectGivesSearchCriteria() throws Exception {
		String url = select(new AndOr(cmp("Status", CompareOp.EQUAL, "pending"), BoolOp.And, cmp("GrandTotal", CompareOp.GREATER, 100)));
		// AND puts each comparison in its own filter group, 0 and 1.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "status", "pending", "eq") + "&" + filter(1, 0, "grand_total", "100", "gt"), url);
	}

	@Test
	void filterRules() throws Exception {
		// OR keeps both comparisons in group 0, as items 0 and 1.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "status", "pending", "eq") + "&" + filter(0, 1, "status", "processing", "eq"),
				select(new AndOr(cmp("Status", CompareOp.EQUAL, "pending"), BoolOp.Or, cmp("Status", CompareOp.EQUAL, "processing"))));
		// IN joins its values with a comma, which is encoded as %2C.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "status", "a%2Cb", "in"), select(cmp("Status", CompareOp.IN, Arrays.asList("a", "b"))));
		// IS NULL sends "null" as both the value and the condition type.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "status", "null", "null"), select(cmp("Status", CompareOp.IS, null)));
		// The 'T' in the timestamp becomes a space, encoded as '+', with colons encoded as %3A.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "created_at", "2024-03-05+10%3A20%3A30", "eq"),
				select(cmp("CreatedAt", CompareOp.EQUAL, "2024-03-05T10:20:30")));
		// Equality on EntityId fills {entityid} in the second template instead of adding a filter.
		assertEquals("/V1/orders/5" + PAGE, select(cmp("EntityId", CompareOp.EQUAL, 5)));
		// LIKE turns '*' wildcards into '%', encoded as %25.
		assertEquals("/V1/orders" + PAGE + filter(0, 0, "status", "%25pend%25", "like"), select(cmp("Status", CompareOp.LIKE, "*pend*")));
	}

	@Test
	void unsupportedFiltersAreLeftOut() throws Exception {
		// The unfilterable Notes comparison, EXISTS and the sub-query comparison are left out of
		// the URL and counted as 3 unsupported filters.
		Condition exists = new ExistsCondition(stmt(new SelectStatement(), "x", null));
		Condition sub = new SubqueryCondition(new ColumnRef("Status"), CompareOp.IN, stmt(new SelectStatement(), "x", null));
		RestQueryBuilder builder = orders(stmt(new SelectStatement(), "orders",
				new AndOr(cmp("Notes", CompareOp.EQUAL, "x"), BoolOp.And, new AndOr(exists, BoolOp.And, sub)), new StarArg()));
		assertEquals("/V1/orders" + PAGE, builder.buildQuery());
		assertEquals(3, builder.getUnsupportedFilters().size());
	}

	@Test
	void countAndDeleteAndMissingUrl() throws Exception {
		RestQueryBuilder count = orders(stmt(new SelectStatement(), "orders", null, new FunctionCall("COUNT", list(new ColumnRef("EntityId")))));
		// COUNT shrinks pageSize to 1 and sets hasCount.
		assertEquals("/V1/orders?searchCriteria[currentPage]=1&searchCriteria[pageSize]=1&", count.buildQuery());
		assertTrue(count.hasCount());
		// A DELETE on the id uses the item path and exposes "7" as the delete id; without a
		// filter, buildQuery throws.
		RestQueryBuilder delete = orders(stmt(new DeleteStatement(), "orders", cmp("EntityId", CompareOp.EQUAL, 7)));
		assertEquals("/V1/orders/7" + PAGE, delete.buildQuery());
		assertEquals("7", delete.getDeleteId());
		RestQueryBuilder all = orders(stmt(new DeleteStatement(), "orders", null));
		assertEquals("DELETE statement needs a filter on a filterable column", assertThrows(ConnectorException.class, all::buildQuery).getMessage());
		// Table "x" has no SELECTURL, so SELECT is refused.
		RestQueryBuilder none = new RestQueryBuilder(stmt(new SelectStatement(), "x", null), this.mapper);
		none.setTableConfig(new TableConfig("x"));
		assertEquals("This table does not support SELECT statement", assertThrows(ConnectorException.class, none::buildQuery).getMessage());
	}

	/**
	 * Gives a fresh builder a table config with a single URL setting under key.
	 */
	private RestQueryBuilder write(Statement s, String table, String key, String urls) {
		TableConfig config = new TableConfig(table);
		config.set(key, urls);
		RestQueryBuilder builder = new RestQueryBuilder(s, this.mapper);
		builder.setTableConfig(config);
		return builder;
	}

	private static SelectItem item(String name, Object value) {
		return new SelectItem(name, new ItemExpr(value));
	}

	private void customers() {
		column("customers", "Id", Types.INTEGER, "id", "OTHER:FILTERABLE");
		column("customers", "FirstName", Types.VARCHAR, "firstname", null);
		column("customers", "Email", Types.VARCHAR, "email", null);
	}

	/**
	 * Renders each body column as name=value; in order, for comparing with a single string.
	 */
	private static String columns(RestQueryBuilder builder) {
		String text = "";
		for (ColumnValue c : builder.getColumns())
			text += c.column.getName() + "=" + c.value + ";";
		return text;
	}

	@Test
	void insertGivesUrlAndBody() throws Exception {
		customers();
		// With only UPDATEURL set, the insert goes to the first template, and both items go into
		// the body.
		RestQueryBuilder insert = write(stmt(new InsertStatement(), "customers", null, item("FirstName", "Ann"), item("Email", "ann@example.com")),
				"customers", "OTHER:UPDATEURL", "/V1/customers;/V1/customers/{id}");
		assertEquals("/V1/customers", insert.buildQuery());
		assertEquals("FirstName=Ann;Email=ann@example.com;", columns(insert));
		// CartId is flagged as a path parameter, so it fills {cartId} and stays out of the body.
		column("carts", "CartId", Types.INTEGER, "cartId", "OTHER:PATHPARAMETER");
		column("carts", "Sku", Types.VARCHAR, "sku", null);
		RestQueryBuilder cart = write(stmt(new InsertStatement(), "carts", null, item("CartId", 42), item("Sku", "X1")),
				"carts", "OTHER:INSERTURL", "/V1/carts/{cartId}/items");
		assertEquals("/V1/carts/42/items", cart.buildQuery());
		assertEquals("Sku=X1;", columns(cart));
	}

	@Test
	void updateGivesUrlAndBody() throws Exception {
		customers();
		// The WHERE on Id fills {id} in the item template, so only FirstName is sent in the body.
		RestQueryBuilder update = write(stmt(new UpdateStatement(), "customers", cmp("Id", CompareOp.EQUAL, 5), item("FirstName", "Bea")),
				"customers", "OTHER:UPDATEURL", "/V1/customers;/V1/customers/{id}");
		assertEquals("/V1/customers/5", update.buildQuery());
		assertEquals("FirstName=Bea;", columns(update));
	}

	@Test
	void writeErrors() throws Exception {
		customers();
		column("orders", "Payment", Types.VARCHAR, "payment", null);
		String[][] cases = {
				{ "Column Id is required", "customers", "OTHER:UPDATEURL", "/V1/customers;/V1/customers/{id}" },
				{ "Column Payment is required", "orders", "OTHER:INSERTURL", "/V1/orders" },
				{ "This table does not support INSERT statement", "other", "OTHER:UPDATEURL", "/V1/x" } };
		Statement[] statements = { stmt(new UpdateStatement(), "customers", null, item("FirstName", "Bea")),
				stmt(new InsertStatement(), "orders", null, item("FirstName", "Ann")),
				stmt(new InsertStatement(), "other", null, item("FirstName", "Ann")) };
		for (int i = 0; i < cases.length; i++) {
			RestQueryBuilder builder = write(statements[i], cases[i][1], cases[i][2], cases[i][3]);
			assertEquals(cases[i][0], assertThrows(ConnectorException.class, builder::buildQuery).getMessage());
		}
		assertEquals("/V1/orders", write(stmt(new InsertStatement(), "orders", null, item("Payment", "card")), "orders", "OTHER:INSERTURL", "/V1/orders").buildQuery());
	}
}
