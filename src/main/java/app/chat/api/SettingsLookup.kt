/*
 * Takes a chat id and returns everything as one LoadHistoryResult.
 */
package app.chat.api

/** Loads a saved chat: its messages, model, settings and follow-ups. */
interface SettingsLookup {
    suspend fun lookupSettings(chatId: String): LoadHistoryResult
}
