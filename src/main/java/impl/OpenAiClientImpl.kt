/*
 * Adapts the OpenAiApi network calls to the OpenAiClient interface by building request models,
 * turning responses into client models and passing failures through mapChatError. Fetching an
 * image, text to speech and image upload return a Result from unwrapped, while completions and
 * image generation stream as a Flow. The search and image engine providers are read on each call
 * to choose engine names, and the time provider stamps every completion message. Each method
 * builds its own request and shares no mutable state with the others.
 */
package impl

import com.cyridex.lib_utils.lang.unwrapped

import android.net.Uri
import androidx.core.net.toFile
import api.OpenAiApi
import com.cyridex.lib_open_ai.client.ImageUploadData
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.OpenAiClient
import com.cyridex.lib_open_ai.client.WebContent
import com.cyridex.lib_open_ai.client.WebSource
import com.cyridex.lib_open_ai.network.model.GenerateImageRequest
import com.cyridex.lib_open_ai.network.model.GetCompletionsRequest
import com.cyridex.lib_open_ai.network.model.TtsRequest
import com.cyridex.lib_utils.lang.mapFailure
import errors.ChatError
import image.RemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.openai.mapper.mapChatError
import app.openai.mapper.toClientMessage
import app.openai.mapper.toImageUploadData
import app.openai.mapper.toImageVisualization
import app.openai.mapper.toNetworkMessage
import app.openai.mapper.toVisualizationFromResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import search.LocalDataSource
import time.CurrentTimeProvider
import java.io.IOException
import java.util.Base64
import kotlin.time.Duration.Companion.seconds

internal class OpenAiClientImpl(
    private val openAiApi: OpenAiApi,
    private val currentTimeProvider: CurrentTimeProvider,
    private val searchEngineProvider: LocalDataSource,
    private val imageEngineProvider: RemoteDataSource,
) : OpenAiClient {

    override suspend fun getImage(
        id: String,
    ): Result<Message.BotAnswer.Visualization> {
        // Failures from unwrapped and any exception thrown by toImageVisualization inside
        // mapCatching both reach mapFailure and go through mapChatError.
        return openAiApi
            .getImage(id).unwrapped()
            .mapCatching {
                it.toImageVisualization(
                    id = id,
                )
            }.mapFailure { it.mapChatError() }
    }

    override suspend fun generateImage(
        prompt: String,
        userId: String,
        sizeCode: String?,
        styleCode: String?,
    ): Flow<Message.BotAnswer.Visualization> {
        // Results that toVisualizationFromResult turns into null are dropped after the retry
        // logic, so a retried attempt emits only convertible images.
        return flow {
            val imageEngine = imageEngineProvider.current().name

            // At most two attempts run. The first ImageGenerationFailed (attempt 1, and 1 >= 2 is
            // false) loops again, and the second (attempt 2) is rethrown. Any other error,
            // including a timeout that mapChatError does not turn into ImageGenerationFailed, ends
            // the flow at once.
            val maxAttempts = 2
            var attempt = 0

            var success = false

            while (attempt <= maxAttempts && !success) {
                attempt += 1
                try {
                    openAiApi.generateImage(
                        GenerateImageRequest(
                            prompt = prompt,
                            sizeCode = sizeCode,
                            styleCode = styleCode,
                            engine = imageEngine,
                        ),
                    )
                        .timeout(30.seconds)
                        .catch { throw it.mapChatError() ?: it }
                        .collect {
                            // The flag is set before emitting, so a failure after an image has
                            // been delivered is rethrown rather than regenerating and emitting
                            // duplicates.
                            success = true
                            emit(it)
                        }
                } catch (e: ChatError.ImageGenerationFailed) {
                    // A failed generation is retried until the last attempt
                    if (attempt >= maxAttempts || success) {
                        throw e
                    }
                }
            }
        }.mapNotNull { it.toVisualizationFromResult() }
    }

    override suspend fun getWebContent(
        url: String,
    ): Result<WebContent> {
        var title = ""
        var text = ""
        var displayLink = ""
        var iconUrl = ""
        var error: String? = null
        var throwable: Throwable? = null

        // The URL is sent as standard Base64 of its UTF-8 bytes, which keeps it opaque to path or
        // query encoding.
        val encodedQuery = Base64.getEncoder().encodeToString(url.encodeToByteArray())

        // The stream is collected in a separate IO coroutine, and join suspends the caller until
        // that stream completes or fails. Only then are the accumulated fields read.
        val webSearchJob = CoroutineScope(Dispatchers.IO).launch {
            openAiApi.getSiteContent(encodedQuery)
                .catch {
                    throwable = it
                }
                .collect { siteContent ->
                    // Page details and content deltas arrive in separate chunks.
                    title = siteContent.title ?: title
                    // Text deltas are concatenated in arrival order, while the other fields keep
                    // the last non-null value seen.
                    text += siteContent.contentDelta.orEmpty()
                    displayLink = siteContent.displayUrl ?: displayLink
                    iconUrl = siteContent.iconUrl ?: iconUrl
                    error = siteContent.error ?: error
                }
        }
        webSearchJob.join()
        // An error reported inside a chunk takes precedence over a thrown exception and becomes
        // the message of a plain Exception. An empty stream yields success with empty strings.
        return when {
            error != null -> Result.failure(Exception(error))
            throwable != null -> Result.failure(throwable!!)
            else -> Result.success(
                WebContent(
                    text = text,
                    webSource = WebSource(
                        title = title,
                        url = url,
                        displayLink = displayLink,
                        iconUrl = iconUrl,
                    ),
                ),
            )
        }
    }

    override suspend fun getCompletionFlow(
        maxTokens: Int,
        messages: List<Message>,
        model: String,
        useDefaultPrompt: Boolean,
        useWebSearch: Boolean,
        promptId: String?,
        assistantId: String?,
        languageCode: String,
    ): Flow<Message> {
        // Messages that toNetworkMessage maps to null are left out of the request.
        val toNetworkMessage = messages.mapNotNull { it.toNetworkMessage() }

        // The search engine name is sent only when web search is requested.
        val engine = if (useWebSearch) {
            searchEngineProvider.getSearchEngineType().name
        } else {
            null
        }

        // An empty image engine name becomes null, so the request carries either a real name or no
        // value.
        val engineId = imageEngineProvider.current().name?.ifEmpty {
            null
        }

        val request = GetCompletionsRequest(
            model = model,
            messages = toNetworkMessage,
            maxTokens = maxTokens,
            useDefaultPrompt = useDefaultPrompt,
            useWebSearch = useWebSearch,
            engine = engine,
            promptId = promptId,
            assistantId = assistantId,
            engineId = engineId,
            locale = languageCode,
        )

        // Each response is stamped with the time it arrives. The chatId comes from the last input
        // message and is empty when the list is empty. An error is rethrown as its mapped
        // ChatError, or unchanged when mapChatError returns null.
        return openAiApi.getCompletionFlow(
            request = request,
        )
            .mapNotNull { completionResponse ->
                completionResponse.toClientMessage(
                    requestedAtMs = currentTimeProvider.now(),
                    chatId = messages.lastOrNull()?.chatId.orEmpty(),
                )
            }
            .catch { throwable ->
                throw throwable.mapChatError() ?: throwable
            }
    }

    override suspend fun textToSpeech(
        message: String,
    ): Result<ResponseBody> {
        // A call still running after 10 seconds is cancelled, and the null from withTimeoutOrNull
        // becomes ChatError.Unknown.
        return withTimeoutOrNull(10.seconds) {
            openAiApi
                .tts(
                    request = TtsRequest(
                        text = message,
                    )
                ).unwrapped()
                .mapFailure { it.mapChatError() }
        } ?: Result.failure(ChatError.Unknown(null))
    }

    @Throws(IOException::class)
    override suspend fun uploadImage(
        fileUri: Uri,
    ): Result<ImageUploadData> {
        // toFile accepts only file-scheme URIs. The whole file is read into memory and always
        // labelled image/jpeg, under the form field "file" with the file's own name.
        val file = fileUri.toFile()
        val requestFile = file.readBytes().toRequestBody("image/jpeg".toMediaType())
        val multipartBody = MultipartBody.Part.createFormData(
            "file",
            file.name,
            requestFile,
        )

        // Conversion errors from toImageUploadData are mapped through mapChatError the same way as
        // network failures, and the original content URI is kept in the result.
        return openAiApi
            .uploadImage(
                image = multipartBody,
            ).unwrapped()
            .mapCatching {
                it.toImageUploadData(
                    localUri = fileUri,
                )
            }.mapFailure { it.mapChatError() }
    }
}
