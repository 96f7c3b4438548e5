package GalteTor;

/**
 * An item of a SELECT list, or a column = value pair of INSERT and UPDATE.
 */
public class SelectItem extends Expression {

	private String name;
	private Expression expr;
	protected String alias;

	public SelectItem(String name, Expression expr) {
		this.name = name;
		this.expr = expr;
	}

	public String getName() {
		return this.name;
	}

	public Expression getExpr() {
		return this.expr;
	}

	/**
	 * The alias when set, else the item's SQL text unquoted, e.g. COUNT(price).
	 */
	public String getValue() {
		if (this.alias != null)
			return this.alias;
		return SqlWriter.write(this, SqlBuilder.create(new BaseDialect()));
	}
}
