/*
 * A column name paired with its type, as parsed from a column definition.
 */
package GalteTor;

public class ColumnDef {

	private String name;
	private ColumnType type;

	public ColumnDef(String name, ColumnType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public ColumnType getType() {
		return this.type;
	}
}
