/*
 * Holds seven string constants: six snake_case event names for history actions and KEY_TYPE, whose
 * value "type" reads as a parameter key rather than an event.
 */
package app.analytics5;

import org.jetbrains.annotations.NotNull;

public final class HistoryEvents {

	@NotNull
	public static final String HISTORY_CHAT_ACTION_TAP = "history_chat_action_tap";

	@NotNull
	public static final String HISTORY_DELETE = "history_delete";

	/**
	 * Separate from HISTORY_DELETE_ALL_TAP, so the tap and its confirmation are distinct values.
	 */
	@NotNull
	public static final String HISTORY_DELETE_ALL_CONFIRMED = "history_delete_all_confirmed";

	@NotNull
	public static final String HISTORY_DELETE_ALL_TAP = "history_delete_all_tap";

	@NotNull
	public static final String HISTORY_NEW_CHAT_TAP = "history_new_chat_tap";

	@NotNull
	public static final String KEY_TYPE = "type";

	@NotNull
	public static final String SELECT_ACTION_HISTORY_CHAT = "select_action_history_chat";
}
