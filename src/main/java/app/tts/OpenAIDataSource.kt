/*
 * Streams the audio of one speech request to the player. open runs the request to completion on
 * the calling thread and keeps the response body's byte stream. read pulls from that stream until
 * close releases it. A failed request becomes a DataSourceException carrying a playback error
 * code.
 */
package app.tts

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import errors.ChatError
import com.cyridex.lib_open_ai.client.OpenAiClient
import java.io.InputStream
import kotlinx.coroutines.runBlocking

@UnstableApi
class OpenAIDataSource(
    private val client: OpenAiClient,
    private val text: String
) : DataSource {

    /**
     * Null before a successful open and after close; read then reports end of input.
     */
    private var stream: InputStream? = null

    // Blocks until the speech request completes; failures are mapped to DataSourceException reasons.
    override fun open(dataSpec: DataSpec): Long {
        runBlocking {
            val response = client.textToSpeech(text)
            response.onSuccess {
                stream = it.byteStream()
            }

            response.onFailure {
                // The exception leaves runBlocking and so propagates out of open to the player.
                throw when (it) {
                    is ChatError.Timeout -> DataSourceException(
                        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                    )

                    is ChatError.Offline -> DataSourceException(
                        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                    )

                    else -> DataSourceException(
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                    )
                }
            }
        }

        // The length is unknown up front, so the player reads until read returns end of input.
        return C.LENGTH_UNSET.toLong()
    }

    override fun addTransferListener(transferListener: TransferListener) {

    }

    /**
     * Calling close without a prior open is a no-op because of the null check.
     */
    override fun close() {
        stream?.close()
        stream = null
    }

    override fun getUri(): Uri? = Uri.EMPTY

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        stream?.read(buffer, offset, length) ?: C.RESULT_END_OF_INPUT
}
