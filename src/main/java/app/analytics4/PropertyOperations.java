/*
 * Holds the keys for the set, unset and clear-all property operations, each prefixed with a dollar
 * sign.
 */
package app.analytics4;

public final class PropertyOperations {
    public static final String SET_OPERATION = "$set";
    public static final String UNSET_OPERATION = "$unset";
    public static final String CLEAR_ALL_OPERATION = "$clearAll";
}
