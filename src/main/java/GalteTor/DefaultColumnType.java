package GalteTor;

class DefaultColumnType extends ColumnType {

	/**
	 * Takes no arguments; every instance uses TYPE_NAME with type code 12.
	 */
	public DefaultColumnType() {
		super(TYPE_NAME, 12);
	}

}
