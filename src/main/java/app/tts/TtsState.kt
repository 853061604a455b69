/*
 * Immutable snapshot of speech status, text, progress in milliseconds and amplitude.
 */
package app.tts

data class TtsState(
    val ttsStatus: TtsStatus = TtsStatus.INITIAL,
    val text: String = "",
    val currentProgressInMs: Long = 0,
    val newAmplitude: Pair<Float, Float>? = null
)
