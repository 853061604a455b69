/*
 * Names two keys, each exposing a fixed string through its final value field.
 */
package app.auth.identity;

/** Keys for account selection values. */
public enum AccountSelectionKey {
	ACCOUNT_SELECTION_TOKEN("account_selection_token"),
	ACCOUNT_SELECTION_STATE("account_selection_state");

	public final String value;

	private AccountSelectionKey(String value) {
		this.value = value;
	}
}
