/*
 * Counts are per model and returned as a Long; the result may be null.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** Requests to a pro model that succeeded today. */
interface TokenCountProvider {
    suspend fun countTokens(gptModel: GptModel): Long?
}
