/*
 * A function known to the catalog, by name, and whether it aggregates rows.
 */
package GalteTor;

public class FunctionDef {

	private String name;
	private boolean aggregate;

	public FunctionDef(String name, boolean aggregate) {
		this.name = name;
		this.aggregate = aggregate;
	}

	public String getName() {
		return this.name;
	}

	public boolean isAggregate() {
		return this.aggregate;
	}
}
