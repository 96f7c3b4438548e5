package GalteTor;

import java.util.Hashtable;

/**
 * Finds a column's config by its SQL name, in any case.
 */
public class ColumnMapper {

	private Hashtable<String, ColumnConfig> columns = new Hashtable<String, ColumnConfig>();

	public void add(ColumnConfig column) {
		this.columns.put(column.getName().toLowerCase(), column);
	}

	public ColumnConfig map(String sqlName) {
		return sqlName == null ? null : this.columns.get(sqlName.toLowerCase());
	}
}
