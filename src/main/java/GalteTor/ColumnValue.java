/*
 * One column's bound value. It holds a single string while the kind is VALUE, or the values list
 * once QueryUtil marks it LIST.
 */
package GalteTor;

import java.util.ArrayList;

public class ColumnValue {

	public ColumnConfig column;
	public String value;
	private QueryUtil.Kind kind = QueryUtil.Kind.VALUE;
	private ArrayList<String> values = new ArrayList<String>();

	public QueryUtil.Kind getKind() {
		return this.kind;
	}

	public void setKind(QueryUtil.Kind kind) {
		this.kind = kind;
	}

	public ArrayList<String> getValues() {
		return this.values;
	}
}
