/*
 * Describes one FROM entry. It is either a named table with an optional alias, or, when built with
 * a query, a sub-query whose name may be null. isSubquery tells the two apart by the query alone.
 * The distinct, union and join flags start false and change only through their setters; tests set
 * join to mark a joined source.
 */
package GalteTor;

/**
 * A table or a sub-query in FROM.
 */
public class TableSource {

	private String name;
	private String alias;
	private SelectStatement query;
	private boolean distinct;
	private boolean union;
	private boolean join;

	public TableSource(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public TableSource(SelectStatement query, String name, String alias) {
		// Chains to the two-argument constructor so a sub-query source keeps the same name and
		// alias handling as a plain table.
		this(name, alias);
		this.query = query;
	}

	public String getName() {
		return this.name;
	}

	public String getAlias() {
		return this.alias;
	}

	public SelectStatement getQuery() {
		return this.query;
	}

	public boolean isSubquery() {
		return this.query != null;
	}

	public boolean isDistinct() {
		return this.distinct;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public boolean isUnion() {
		return this.union;
	}

	public void setUnion(boolean union) {
		this.union = union;
	}

	public boolean isJoin() {
		return this.join;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}
}
