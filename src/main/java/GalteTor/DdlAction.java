/*
 * Marker base for the ALTER TABLE actions that a dialect parses and writes.
 */
package GalteTor;

public abstract class DdlAction {
}
