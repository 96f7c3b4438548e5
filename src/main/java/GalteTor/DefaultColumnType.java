package GalteTor;

import java.sql.Types;

class DefaultColumnType extends ColumnType {

	/**
	 * Takes no arguments; every instance uses TYPE_NAME with type Types.VARCHAR.
	 */
	public DefaultColumnType() {
		super(TYPE_NAME, Types.VARCHAR);
	}

}
