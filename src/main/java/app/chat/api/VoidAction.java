/*
 * Action with no arguments and no result, run by calling invoke.
 */
package app.chat.api;

public interface VoidAction {
    void invoke();
}
