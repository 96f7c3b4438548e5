/*
 * Text values stored under lower-cased names. set returns this so calls chain, and a later set for
 * the same name replaces the earlier value.
 */
package GalteTor;

import java.util.Hashtable;

/**
 * Named text values; names are case-insensitive.
 */
public class Settings {

	private Hashtable<String, String> values = new Hashtable<String, String>();

	public String getString(String name) {
		return this.values.get(name.toLowerCase());
	}

	public Settings set(String name, String value) {
		this.values.put(name.toLowerCase(), value);
		return this;
	}
}
