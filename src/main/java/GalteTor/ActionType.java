/*
 * The three kinds of column change an ALTER TABLE action can make.
 */
package GalteTor;

public enum ActionType {
	ADD_COLUMN, ALTER_COLUMN, DROP_COLUMN
}
