/*
 * Plays text in the server voice. An ExoPlayer progressive media source reads from an
 * OpenAIDataSource built for the text and client, and the manager's player then takes that source
 * and prepares it.
 */
package app.tts

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.cyridex.lib_open_ai.client.OpenAiClient

/** Gives the manager's player the server voice of [text]: a stream read through OpenAIDataSource. */
@OptIn(UnstableApi::class)
internal fun fetchOpenAiAudio(ttsManager: TtsManagerImpl, text: String, openAiClient: OpenAiClient) {
    // The factory lambda builds a new data source each time it is called, and every one of them is
    // for the same text.
    val mediaSource = ProgressiveMediaSource.Factory { OpenAIDataSource(openAiClient, text) }
        .setLoadErrorHandlingPolicy(NoRetryLoadErrorPolicy())
        .createMediaSource(MediaItem.fromUri(Uri.EMPTY))
    // With no player, both calls are skipped, so nothing is prepared and this function reports
    // nothing.
    ttsManager.player?.setMediaSource(mediaSource)
    ttsManager.player?.prepare()
}
