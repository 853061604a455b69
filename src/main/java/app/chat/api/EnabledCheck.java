/*
 * Boolean test with no arguments, computed each time invoke runs.
 */
package app.chat.api;

public interface EnabledCheck {
    boolean invoke();
}
