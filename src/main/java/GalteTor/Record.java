/*
 * Collects rows in arrival order; Parser hands the same array to every added Record.
 */
package GalteTor;

import java.util.ArrayList;
import java.util.List;

public class Record {

	private List<String[]> rows = new ArrayList<String[]>();

	public void add(String[] values) {
		this.rows.add(values);
	}

	public List<String[]> getRows() {
		return this.rows;
	}
}
