/*
 * Query kinds; QueryUtil.name returns the constant's name, SELECT or DELETE.
 */
package GalteTor;

public enum QueryType {
	SELECT, DELETE
}
