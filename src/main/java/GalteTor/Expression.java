/*
 * Base of expression nodes; each carries a ValueInfo, null until setValueInfo is called.
 */
package GalteTor;

public abstract class Expression {

	private ValueInfo valueInfo;

	public ValueInfo getValueInfo() {
		return this.valueInfo;
	}

	public void setValueInfo(ValueInfo valueInfo) {
		this.valueInfo = valueInfo;
	}
}
