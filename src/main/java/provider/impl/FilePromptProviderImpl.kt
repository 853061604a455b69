/*
 * Builds prompt text from a user request with its attached files, or from a single file message,
 * by filling string-resource templates, and returns each text with a token estimate. Estimates add
 * each payload's stored token count to the tokens of the empty wrapper template, counted through
 * the caller's suspend function.
 */
package provider.impl

import android.content.res.Resources
import app.R
import com.cyridex.lib_open_ai.client.Message
import app.chat3.FilePromptProvider

class FilePromptProviderImpl(private val resources: Resources) : FilePromptProvider {
    override suspend fun wrapTextWithPayload(
        request: Message.UserRequest,
        getText: suspend (String) -> String,
        getTokensNumber: suspend (String) -> Int,
    ): Pair<String, Int> {
        val files = request.filePayload
        val surroundedText = resources.getString(R.string.request_text_wrapper, request.text)
        val totalText = buildString {
            append(
                surroundedText + "\n"
            )
            // Files are numbered from 1 in the template, and getText is awaited once per file in
            // list order before the string is finished.
            files.forEachIndexed { index, file ->
                append(
                    resources.getString(
                        R.string.file_payload_wrapper, index + 1, file.fileName, getText.invoke(file.textId)
                    ) + "\n"
                )
            }
        }
        val surroundedTextTokens = getTokensNumber(surroundedText)
        // Uses each file's stored token count instead of counting the fetched text, so the
        // estimate is only as accurate as those stored values.
        val fileTokens = files.sumOf { it.tokens }
        // Every file is wrapped once, so the wrapper's own tokens count per file
        val wrapperTokens =
            files.size * getTokensNumber(resources.getString(R.string.file_payload_wrapper, 1, "", ""))
        return totalText to surroundedTextTokens + fileTokens + wrapperTokens
    }

    override suspend fun wrapText(
        fileMessage: Message.FileMessage,
        getTokensNumberFunction: suspend (String) -> Int,
    ): Pair<String, Int> {
        // The when must cover every Source value; a new source needs its own wrapper resource
        // here.
        with(when (fileMessage.source) {
            Message.FileMessage.Source.YOUTUBE -> R.string.youtube_text_wrapper
            Message.FileMessage.Source.DOC_MASTER -> R.string.doc_text_wrapper
            Message.FileMessage.Source.URL_MASTER -> R.string.url_text_wrapper
        }) {
            // Formatting with an empty string leaves only the template's own words, whose tokens
            // are added to the message's stored count.
            val wrapperText = resources.getString(this, "")
            val tokens = getTokensNumberFunction(wrapperText)
            return resources.getString(this, fileMessage.text) to fileMessage.tokens + tokens
        }
    }
}
