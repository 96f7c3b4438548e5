/*
 * A DELETE statement; SqlBuilder writes its target from getFrom(), followed by any WHERE.
 */
package GalteTor;

public class DeleteStatement extends Statement {
}
