/*
 * Runs one SpeechRecognizer, made in startListening when none exists. It forwards the top result
 * of partial and final results to one shared flow and error codes to another. Both flows use
 * tryEmit with no replay and 16 spare slots, so values sent with no collector, or beyond the
 * buffer, are dropped. onDestroy releases the recognizer, and the next start makes and wires a new
 * one.
 */
package voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Android's SpeechRecognizer for the voice sheet: partial and final transcripts on [resultFlow],
 * SpeechRecognizer error codes on [errorFlow]. The recognizer is released when the observed
 * lifecycle is destroyed and made anew on the next [startListening].
 */
class AudioPermissionChecker(private val context: Context) : DefaultLifecycleObserver {

    private val errors = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    private val results = MutableSharedFlow<String>(extraBufferCapacity = 16)
    private var recognizer: SpeechRecognizer? = null

    fun errorFlow(): Flow<Int> = errors

    fun resultFlow(): Flow<String> = results

    /**
     * SpeechRecognizer must be used on the main thread, so call this and stopListening there.
     */
    fun startListening(languageTag: String) {
        val speech = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        // cancel ends any running session first, so a repeated start restarts instead of
        // overlapping.
        speech.cancel()
        // Partial results make onPartialResults fire during speech; languageTag is a BCP 47 tag
        // such as en-US.
        speech.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true),
        )
    }

    fun stopListening() {
        // Stops capturing audio; the final text still arrives through onResults.
        recognizer?.stopListening()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        recognizer?.destroy()
        recognizer = null
    }

    private fun emitText(bundle: Bundle?) {
        // An absent bundle or an empty list emits nothing.
        bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { results.tryEmit(it) }
    }

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) = Unit
        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
        override fun onError(error: Int) {
            errors.tryEmit(error)
        }
        override fun onResults(bundle: Bundle?) = emitText(bundle)
        override fun onPartialResults(bundle: Bundle?) = emitText(bundle)
    }
}
