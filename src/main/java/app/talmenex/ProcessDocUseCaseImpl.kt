/*
 * Turns a document chosen by URI into stored text. invoke checks the size limit and picks a reader
 * from the lowercased file extension. read opens the stream and extracts the text. proceedWithText
 * checks the token limit, saves the text, and returns its id and token count. Each result, success
 * or failure, is reported to analytics before invoke returns it.
 */
package app.talmenex

import talmenex.AnalyticsAdapter
import android.net.Uri
import logging.AppLog
import com.cyridex.lib_open_ai.client.Message
import ads.error.DocErrorInfo
import talmenex.config.TalmeNexConfigAdapter
import app.talmenex.domain.DocRepository
import result2.ProcessDocResult
import result2.ProcessDocResult.Failure as ProcessDocError
import result2.ProcessDocResult.Success as ProcessDocSuccess
import ebook.EbookReader
import java.io.InputStream
import api.OfficeReader
import pdfreader.DocLocalCache
import app.platform.ContentDetailsProvider
import time.CurrentTimeProvider
import repository.TextFilesRepository
import tokens.Tokenizer

class ProcessDocUseCaseImpl(
    private val pdfReader: DocLocalCache,
    private val officeReader: OfficeReader,
    private val ebookReader: EbookReader,
    private val configAdapter: TalmeNexConfigAdapter,
    private val contentDetailsProvider: ContentDetailsProvider,
    private val textFilesRepository: TextFilesRepository,
    private val currentTimeProvider: CurrentTimeProvider,
    private val tokenizer: Tokenizer,
    private val analyticsAdapter: AnalyticsAdapter,
) : DocRepository {
    override suspend fun invoke(uri: Uri): ProcessDocResult {
        val maxFileSizeMb = configAdapter.maxFileSize
        val fileName = contentDetailsProvider.getFileName(uri)
        // The extension is the text after the last dot, lowercased, so "Report.PDF" gives "pdf". A
        // name with no dot yields the whole name, and a null name gives a null type.
        val fileType = fileName
            ?.substringAfterLast(".")
            ?.lowercase()

        val fileSizeBytes = contentDetailsProvider.getSize(uri)

        // The size check comes first, so oversized files are rejected before any stream is opened.
        val processResult = when {
            // limit is configured in megabytes
            fileSizeBytes > 1048576 * maxFileSizeMb -> {
                ProcessDocError(DocErrorInfo(DocErrorInfo.ErrorType.SizeLimitExceeded(sizeLimit = maxFileSizeMb)))
            }

            fileType in ChatViewModel.textTypes() -> {
                // Plain text types are read whole through a buffered reader, which defaults to
                // UTF-8.
                read(uri) { it.bufferedReader().readText() }
            }

            fileType in ChatViewModel.officeTypes() -> {
                read(uri, officeReader::read)
            }

            fileType in ChatViewModel.pdfTypes() -> {
                read(uri, pdfReader::read)
            }

            fileType in ChatViewModel.ebookTypes() -> {
                read(uri, ebookReader::read)
            }

            else -> {
                ProcessDocError(DocErrorInfo(DocErrorInfo.ErrorType.NotSupportedFormat))
            }
        }

        // The success branch reports the token count and the failure branch the error.
        processResult.fold(
            onSuccess = { result ->
                analyticsAdapter.logFileLoaded(
                    tokens = result.tokens,
                    fileType = fileType.orEmpty(),
                )
            },
            onFailure = { error ->
                analyticsAdapter.logFileReadError(
                    ex = error,
                    fileType = fileType.orEmpty(),
                )
            },

            )

        // The result is returned unchanged; analytics only observes it.
        return processResult
    }

    private suspend fun proceedWithText(fileName: String, text: String): ProcessDocResult {
        val tokenCount = tokenizer.countTokens(text)

        // A count equal to the limit still passes; only larger counts are rejected before anything
        // is saved.
        if (tokenCount > configAdapter.maxFileTokens.toInt()) {
            return ProcessDocError(
                ex = DocErrorInfo(DocErrorInfo.ErrorType.TokensLimitExceeded),
            )
        }

        val fileId = textFilesRepository.saveText(
            fileName = fileName,
            text = text,
            source = Message.FileMessage.Source.DOC_MASTER,
            timestamp = currentTimeProvider.now(),
            tokensCount = tokenCount,
        )

        return ProcessDocSuccess(
            textId = fileId,
            tokens = tokenCount,
        )
    }

    private suspend fun read(
        uri: Uri,
        reader: suspend (InputStream) -> String,
    ): ProcessDocResult {
        // use closes the stream on every path, including the early returns inside this block. A
        // null stream becomes OtherIoFailure.
        contentDetailsProvider.openInputStream(uri).use { inputStream ->
            if (inputStream == null) {
                return ProcessDocError(DocErrorInfo(DocErrorInfo.ErrorType.OtherIoFailure))
            }

            // Any exception from the reader is logged and mapped to NotSupportedFormat. The return
            // inside onFailure leaves read, so getOrThrow is reached only on success.
            val text = runCatching {
                reader(inputStream)
            }.onFailure { error ->
                AppLog.error(error)

                return ProcessDocError(DocErrorInfo(DocErrorInfo.ErrorType.NotSupportedFormat))
            }.getOrThrow()

            // byte order marks alone do not count as content
            val cleanedText = text.filter { it != '\uFEFF' }
            // Text made only of byte order marks and whitespace counts as NoText. The unfiltered
            // text is what gets tokenized and saved.
            if (cleanedText.isBlank()) {
                return ProcessDocError(DocErrorInfo(DocErrorInfo.ErrorType.NoText))
            }

            // A null file name is saved as an empty string.
            val fileName = contentDetailsProvider.getFileName(uri).orEmpty()

            return proceedWithText(
                fileName = fileName,
                text = text,
            )
        }
    }
}
