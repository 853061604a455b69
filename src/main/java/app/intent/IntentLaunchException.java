/*
 * Checked exception with no constructors, fields or message of its own.
 */
package app.intent;

public final class IntentLaunchException extends Exception {
}
