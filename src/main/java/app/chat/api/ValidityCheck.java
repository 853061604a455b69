/*
 * Boolean test with no arguments, evaluated fresh on each invoke.
 */
package app.chat.api;

public interface ValidityCheck {
    boolean invoke();
}
