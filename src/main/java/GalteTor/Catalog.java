/*
 * Function definitions keyed by the upper-cased name, so lookups ignore case. Adding the same name
 * again replaces the earlier definition.
 */
package GalteTor;

import java.util.Hashtable;

public class Catalog {

	private Hashtable<String, FunctionDef> functions = new Hashtable<String, FunctionDef>();

	public void add(FunctionDef function) {
		this.functions.put(function.getName().toUpperCase(), function);
	}

	public FunctionDef getFunction(String name) {
		return name == null ? null : this.functions.get(name.toUpperCase());
	}
}
