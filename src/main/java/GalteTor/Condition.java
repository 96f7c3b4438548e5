/*
 * Base type of the expressions that may stand in WHERE or HAVING.
 */
package GalteTor;

public abstract class Condition extends Expression {
}
