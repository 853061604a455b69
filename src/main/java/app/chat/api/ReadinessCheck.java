/*
 * Boolean test with no arguments, re-checked on every invoke call.
 */
package app.chat.api;

public interface ReadinessCheck {
    boolean invoke();
}
