/*
 * Settings of one column: its table, its SQL name, its java.sql.Types code, plus named text
 * options.
 */
package GalteTor;

public class ColumnConfig extends Settings {

	private String table;
	private String name;
	private int type;

	public ColumnConfig(String table, String name, int type) {
		this.table = table;
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public String getTable() {
		return this.table;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Any value that Strings.isEmpty does not reject marks the column. Settings lower-cases the
	 * key, so its case does not matter.
	 */
	public boolean isSelectParam() {
		return !Strings.isEmpty(getString("OTHER:SELECTPARAM"));
	}

	public String getRemoteName() {
		return getString("OTHER:INTERNALNAME");
	}
}
