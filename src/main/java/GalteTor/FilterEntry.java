/*
 * One filter to apply: the column's config, the literal value, the column's SQL name and the
 * comparison operator.
 */
package GalteTor;

public class FilterEntry {

	private ColumnConfig column;
	private String value;
	private String columnName;
	private CompareOp operator;

	public FilterEntry(ColumnConfig column, String value, String columnName, CompareOp operator) {
		this.column = column;
		this.value = value;
		this.columnName = columnName;
		this.operator = operator;
	}

	public ColumnConfig getColumn() {
		return this.column;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * The operator's SQL text, e.g. "NOT IN".
	 */
	public String getOperator() {
		return this.operator.getText();
	}
}
