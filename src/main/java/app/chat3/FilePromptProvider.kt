/*
 * The caller supplies token counting as a suspend function, and wrapTextWithPayload also takes the
 * text lookup, so the caller decides how text is fetched and how tokens are counted.
 */
package app.chat3

import com.cyridex.lib_open_ai.client.Message

/** Wraps a request's files, or a file message's text, into the prompt sent to the model, with its token count. */
interface FilePromptProvider {
    suspend fun wrapTextWithPayload(
        request: Message.UserRequest,
        getText: suspend (String) -> String,
        getTokensNumber: suspend (String) -> Int,
    ): Pair<String, Int>

    suspend fun wrapText(
        fileMessage: Message.FileMessage,
        getTokensNumberFunction: suspend (String) -> Int,
    ): Pair<String, Int>
}
