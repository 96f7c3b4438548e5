/*
 * The two boolean connectives; SqlWriter writes their names upper-cased as AND and OR.
 */
package GalteTor;

public enum BoolOp {
	And, Or
}
