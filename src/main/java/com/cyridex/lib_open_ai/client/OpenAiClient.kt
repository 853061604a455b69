/*
 * Declares the chat backend calls. One-shot calls return Result, so failures come back as values.
 * Image generation and completions return flows that can emit several items over one call.
 */
package com.cyridex.lib_open_ai.client

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

/** The chat API: streamed answers, images, web page content, speech and image upload. */
interface OpenAiClient {
    /**
     * Fetches one visualization by its id, with the outcome wrapped in Result.
     */
    suspend fun getImage(id: String): Result<Message.BotAnswer.Visualization>

    suspend fun generateImage(
        prompt: String,
        userId: String,
        sizeCode: String?,
        styleCode: String?,
    ): Flow<Message.BotAnswer.Visualization>

    suspend fun getWebContent(url: String): Result<WebContent>

    suspend fun getCompletionFlow(
        maxTokens: Int,
        messages: List<Message>,
        model: String,
        useDefaultPrompt: Boolean,
        useWebSearch: Boolean,
        promptId: String?,
        assistantId: String?,
        languageCode: String,
    ): Flow<Message>

    /**
     * Returns the raw OkHttp ResponseBody, which the caller must read and close.
     */
    suspend fun textToSpeech(message: String): Result<ResponseBody>

    suspend fun uploadImage(fileUri: Uri): Result<ImageUploadData>
}
