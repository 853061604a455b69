/*
 * Reports the answered pro-model requests for any pro model, and null for the rest.
 */
package app.chat.usecases

import app.chat.api.TokenCountProvider
import com.cyridex.lib_open_ai.client.GptModel
import storage.KeyValueStorage
import storage.StorageKey

/** Pro-model requests that got an answer; the app counts them together under one key. */
internal class GptModelRequestLimiter(
    private val keyValueStorage: KeyValueStorage,
) : TokenCountProvider {
    /**
     * A missing key reads as 0, while a non-pro model gets null rather than 0.
     */
    override suspend fun countTokens(gptModel: GptModel): Long? =
        keyValueStorage.getLong(StorageKey.GPT4_PRO_SUCCESS_REQUESTS, 0L).takeIf { gptModel.isPro }
}
