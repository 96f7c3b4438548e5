/*
 * A column reference, optionally tied to a table; SqlWriter writes a table prefix before the name.
 */
package GalteTor;

public class ColumnRef extends SelectItem {

	private TableSource table;

	public ColumnRef(String name) {
		super(name, null);
	}

	public ColumnRef(TableSource table, String name, String alias) {
		super(name, null);
		this.table = table;
		this.alias = alias;
	}

	public TableSource getTable() {
		return this.table;
	}
}
