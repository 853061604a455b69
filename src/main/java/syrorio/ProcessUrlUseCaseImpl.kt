/*
 * Turns a URL into a saved text file. It checks the URL against Android's web URL pattern, fetches
 * the page content through the OpenAI client, rejects blank text, and cuts the text to the
 * configured token limit before saving it. Fetch failures are mapped to NetworkException subtypes
 * and returned as Result.Failure instead of being thrown.
 */
package syrorio

import time.CurrentTimeProvider
import tokens.Tokenizer
import android.util.Patterns
import app.config.limits.FileTokenLimiter
import app.network.error.NetworkException
import app.network.error.NetworkException.ConnectionFailedException
import app.network.error.NetworkException.EmptyTextException
import app.network.error.NetworkException.InvalidUrlException
import app.network.error.NetworkException.OtherException
import app.result.ProcessUrlUseCase
import app.result.Result
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.OpenAiClient
import com.cyridex.lib_open_ai.client.WebSource
import java.io.IOException
import repository.TextFilesRepository

class ProcessUrlUseCaseImpl(
    private val openAiClient: OpenAiClient,
    private val configAdapter: FileTokenLimiter,
    private val textFilesRepository: TextFilesRepository,
    private val currentTimeProvider: CurrentTimeProvider,
    private val tokenizer: Tokenizer,
) : ProcessUrlUseCase {

    override suspend operator fun invoke(url: String): Result {
        // Validate URL
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            // Validation happens before any network call, so a string that fails the pattern never
            // reaches getWebContent.
            return Result.Failure(InvalidUrlException(url))
        }

        // Fetch web content
        val fetchResult = openAiClient.getWebContent(url)

        // Handle errors
        fetchResult.exceptionOrNull()?.let { error ->
            return Result.Failure(mapError(error, url))
        }
        // This cannot throw, because the failure case has already returned above.
        val content = fetchResult.getOrThrow()

        // Check if extracted text is blank
        if (content.text.isBlank()) {
            return Result.Failure(EmptyTextException(url))
        }

        // Process the extracted text
        return proceedWithText(content.webSource.title, content.text, content.webSource)
    }

    private fun mapError(error: Throwable, input: String): NetworkException = when {
        // IOException is checked first. Any other error whose message is exactly "Invalid URL"
        // maps to InvalidUrlException, and everything else maps to OtherException.
        error is IOException -> ConnectionFailedException
        error.message == "Invalid URL" -> InvalidUrlException(input)
        else -> OtherException
    }

    private suspend fun proceedWithText(
        name: String,
        text: String,
        webSource: WebSource,
    ): Result {
        // Tokenize and truncate if necessary
        val tokens = tokenizer.countTokens(text)
        val maxTokens = configAdapter.getMaxFileTokens().toInt()

        // Example with a limit of 8000: 12000 tokens are cut to 8000 and saved with tokenCount
        // 8000, while 5000 tokens are kept whole with tokenCount 5000. A count equal to the limit
        // is not truncated. The returned originalTokens always holds the count before any cut.
        val (processedText, tokenCount) = if (tokens > maxTokens) {
            tokenizer.truncate(text, maxTokens) to maxTokens
        } else {
            text to tokens
        }

        // Save file
        val fileId = textFilesRepository.saveText(
            fileName = name,
            text = processedText,
            source = Message.FileMessage.Source.URL_MASTER,
            timestamp = currentTimeProvider.now(),
            tokensCount = tokenCount,
            webSource = webSource,
        )

        // Return success result
        return Result.Success(
            textId = fileId,
            originalTokens = tokens,
            truncated = tokens > maxTokens, // Flag if truncated
        )
    }
}
