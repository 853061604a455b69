/*
 * Builds the player's audio renderers around a custom audio sink that tees the decoded audio to a
 * waveform sink, so the given listener receives waveform data while playback continues. The
 * audioSink argument supplied by the player is not used; the new sink goes to the default renderer
 * setup instead.
 */
package app.tts

import android.content.Context
import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.TeeAudioProcessor
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import java.util.ArrayList

@OptIn(UnstableApi::class)
class WaveformAudioRendererFactory(
    context: Context,
    private val waveformListener: WaveformAudioBufferSink.Listener
) : DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>,
    ) {
        // TeeAudioProcessor passes the audio through unchanged while copying it to the waveform
        // sink. The arguments 10 and 1 give ten bars per second, mixed to one channel.
        val sink: AudioSink = DefaultAudioSink.Builder(context).setAudioProcessors(
            arrayOf(
                TeeAudioProcessor(
                    WaveformAudioBufferSink(
                        10,
                        1,
                        waveformListener
                    )
                )
            )
        ).build()

        // The default renderer creation is reused, so only the sink differs from the stock
        // renderers.
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            sink,
            eventHandler,
            eventListener,
            out
        )
    }
}
