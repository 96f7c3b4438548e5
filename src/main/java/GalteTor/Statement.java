package GalteTor;

/**
 * A statement; for INSERT, UPDATE and DELETE the target table is getFrom(). clone() is shallow:
 * setters replace a part and never change a shared one in place.
 */
public abstract class Statement extends SqlNode implements Cloneable {

	private TableSource from;
	private ExprList groupBy = new ExprList();
	private ExprList orderBy = new ExprList();
	private String alias;

	public TableSource getFrom() {
		return this.from;
	}

	public void setFrom(TableSource from) {
		this.from = from;
	}

	public ExprList getGroupBy() {
		return this.groupBy;
	}

	public ExprList getOrderBy() {
		return this.orderBy;
	}

	public String getAlias() {
		return this.alias;
	}

	@Override
	public Statement clone() {
		try {
			return (Statement) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
