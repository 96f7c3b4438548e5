/*
 * A raw Hashtable under its own name; it adds no members.
 */
package GalteTor;

import java.util.Hashtable;

class Cache extends Hashtable {
}
