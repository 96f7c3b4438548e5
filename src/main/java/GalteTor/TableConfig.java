/*
 * A Settings bag tied to the table name given at construction.
 */
package GalteTor;

public class TableConfig extends Settings {

	private String name;

	public TableConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
}
