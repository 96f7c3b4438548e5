/*
 * An INSERT statement; SqlBuilder writes its items as column names and their values.
 */
package GalteTor;

public class InsertStatement extends Statement {
}
