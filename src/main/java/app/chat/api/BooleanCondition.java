/*
 * Boolean test with no arguments, answered anew on every invoke call.
 */
package app.chat.api;

public interface BooleanCondition {
    boolean invoke();
}
