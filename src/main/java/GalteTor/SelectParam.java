/*
 * A named value for URL templates. QueryUtil matches the name without regard to case and skips
 * entries whose value is null.
 */
package GalteTor;

public class SelectParam {

	public String name;
	public String value;
	public String normalizedInternalName;
	public String columnName;

	public SelectParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public SelectParam(String name, String value, String normalizedInternalName, String columnName) {
		this(name, value);
		this.normalizedInternalName = normalizedInternalName;
		this.columnName = columnName;
	}
}
