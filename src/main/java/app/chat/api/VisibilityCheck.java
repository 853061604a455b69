/*
 * Boolean test with no arguments, recomputed whenever invoke is called.
 */
package app.chat.api;

public interface VisibilityCheck {
    boolean invoke();
}
