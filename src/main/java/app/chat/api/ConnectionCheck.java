/*
 * Boolean test with no arguments, re-evaluated on every invoke call.
 */
package app.chat.api;

public interface ConnectionCheck {
    boolean invoke();
}
