/*
 * Feeds synthesized speech for one fixed text into a media3 player. open blocks the calling thread
 * while the client's text-to-speech request runs on the IO dispatcher. read then pulls bytes from
 * the returned body stream until close. A failed request is logged, routed to one of two
 * callbacks, and leaves no stream.
 */
package com.cyridex.lib_tts.tts

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import analytics.AnalyticsAdapter
import com.cyridex.lib_open_ai.client.OpenAiClient
import com.cyridex.lib_open_ai.network.error.ChatApiError
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.AppLog

/***
 * A [DataSource] that reads the speech response returned by an [OpenAiClient]
 * for an input [String], exposed as an [InputStream].
 */
@UnstableApi
internal class StreamDataSource(
    private val openAiClient: OpenAiClient,
    private val text: String,
    private val analyticsAdapter: AnalyticsAdapter,
    private val onEngineError: () -> Unit,
    private val onError: () -> Unit,
) : DataSource {

    /**
     * Set only by a successful open. It stays null after a failed request, so read reports end of
     * input at once.
     */
    private var responseStream: InputStream? = null

    override fun getUri(): Uri? {
        return Uri.EMPTY
    }

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun open(dataSpec: DataSpec): Long {
        // runBlocking makes the request synchronous, since the body stream must exist before open
        // returns and the player starts calling read.
        runBlocking {
            withContext(Dispatchers.IO) {
                val responseBodyResult = openAiClient.textToSpeech(text)
                responseBodyResult
                    .onSuccess {
                        responseStream = it.byteStream()
                    }.onFailure {
                        AppLog.log(it.toString())
                        // Timeouts and lost connections go to onEngineError, and timeouts are also
                        // tracked in analytics. Any other failure goes to onError.
                        when (it) {
                            is ChatApiError.TimeoutError -> {
                                analyticsAdapter.trackTimeout()
                                onEngineError()
                            }
                            is ChatApiError.NoInternetConnectionError -> {
                                onEngineError()
                            }
                            else -> {
                                onError()
                            }
                        }
                    }
            }
        }

        // Content length is unknown.
        return -1
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // The stream's own -1 at the end of the body passes straight through as the end-of-input
        // result the player expects.
        return responseStream?.read(buffer, offset, length) ?: -1
    }

    override fun close() {
        responseStream?.close()
    }
}
