/*
 * Callback that is handed a single boolean value each time it fires.
 */
package app.chat.api;

public interface BooleanCallback {
    void onChanged(boolean value);
}
