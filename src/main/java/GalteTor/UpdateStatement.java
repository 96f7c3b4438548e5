/*
 * Declares no members of its own; its type alone makes the SQLite dialect render it as UPDATE.
 */
package GalteTor;

public class UpdateStatement extends Statement {
}
