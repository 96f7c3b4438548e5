/*
 * A column's type text as written, for example VARCHAR(20), and its java.sql.Types code.
 */
package GalteTor;

public class ColumnType {

	public static final String TYPE_NAME = "VARCHAR";

	private String name;
	private int type;

	public ColumnType(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public int getType() {
		return this.type;
	}
}
