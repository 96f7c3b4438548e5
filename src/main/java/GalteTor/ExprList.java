/*
 * Raw, untyped ArrayList; Statement keeps its GROUP BY and ORDER BY items in one.
 */
package GalteTor;

import java.util.ArrayList;

public class ExprList extends ArrayList {
}
