/*
 * Pairs a type code with an int-keyed attribute table.
 */
package GalteTor;

import java.util.Hashtable;

/**
 * A java.sql.Types code and int attributes, set by the binder.
 */
public class ValueInfo {

	private int type;
	private Hashtable<Integer, Integer> attributes = new Hashtable<Integer, Integer>();

	public ValueInfo(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public int getAttribute(int key) {
		Integer value = this.attributes.get(key);
		// Keys never set read as 0, so an unset attribute looks the same as an explicit 0.
		return value == null ? 0 : value.intValue();
	}

	public void setAttribute(int key, int value) {
		this.attributes.put(key, value);
	}
}
