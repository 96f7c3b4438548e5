/*
 * Pairs of identifier quote marks; DOUBLE_QUOTE wraps a name as in "orders".
 */
package GalteTor;

public enum QuoteStyle {
	DOUBLE_QUOTE("\"", "\"");

	private String open;
	private String close;

	QuoteStyle(String open, String close) {
		this.open = open;
		this.close = close;
	}

	public String getOpen() {
		return this.open;
	}

	public String getClose() {
		return this.close;
	}
}
