/*
 * Turns raw PCM bytes into timed audio samples. init declares one unseekable audio track from the
 * given channels, rate and bit depth. Each read forwards up to 4096 bytes as one sample stamped
 * with the frame count reached so far. An empty read closes the track with an end-of-stream
 * sample.
 */
package app.tts

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput

@UnstableApi
class PcmExtractor(
    private val channels: Int,
    private val sampleRate: Int,
    private val bitDepth: Int
) : Extractor {
    private var output: ExtractorOutput? = null
    private var trackOutput: TrackOutput? = null
    private var bytesWritten = 0L

    override fun init(output: ExtractorOutput) {
        this.output = output
        trackOutput = this.output?.track(0, C.TRACK_TYPE_AUDIO)
        // Any bitDepth other than 16 is declared as 8-bit PCM.
        val format = Format.Builder()
            .setSampleMimeType("audio/raw")
            .setChannelCount(channels)
            .setSampleRate(sampleRate)
            .setPcmEncoding(
                if (bitDepth == 16) {
                    C.ENCODING_PCM_16BIT
                } else {
                    C.ENCODING_PCM_8BIT
                }
            )
            .build()
        trackOutput?.format(format)
        this.output?.endTracks()
        this.output?.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        // With allowEndOfInput true, end of input returns C.RESULT_END_OF_INPUT, a negative value,
        // instead of throwing.
        val read = trackOutput?.sampleData(input, BUFFER_SIZE, true) ?: 0
        if (read <= 0) {
            trackOutput?.sampleMetadata(bytesWritten * 1_000_000L / sampleRate, C.BUFFER_FLAG_END_OF_STREAM, 0, 0, null)
            return C.RESULT_END_OF_INPUT
        }
        // For example, 4096 bytes of 16-bit mono is 2048 frames, which at 24000 Hz adds 85333 µs.
        val frames = read / (channels * (bitDepth / 8))
        bytesWritten += frames
        val pts = bytesWritten * 1_000_000L / sampleRate
        trackOutput?.sampleMetadata(pts, C.BUFFER_FLAG_KEY_FRAME, read, 0, null)

        // 0 is Extractor.RESULT_CONTINUE, so the player calls read again.
        return 0
    }

    override fun sniff(input: ExtractorInput): Boolean = true
    override fun seek(position: Long, timeUs: Long) {}
    override fun release() {}

    private companion object {
        const val BUFFER_SIZE = 4096
    }
}
