/*
 * An ALTER TABLE action on a list of columns, whose kind is chosen from two flags.
 */
package GalteTor;

public class AlterTableAction extends DdlAction {

	private ExprList columns;
	private boolean alter;
	private boolean drop;

	public AlterTableAction(ExprList columns, boolean alter, boolean drop) {
		this.columns = columns;
		this.alter = alter;
		this.drop = drop;
	}

	public ActionType getType() {
		// The drop flag wins over alter, so both true gives DROP_COLUMN, and neither gives
		// ADD_COLUMN.
		if (this.drop)
			return ActionType.DROP_COLUMN;
		return this.alter ? ActionType.ALTER_COLUMN : ActionType.ADD_COLUMN;
	}

	public ExprList getColumns() {
		return this.columns;
	}
}
