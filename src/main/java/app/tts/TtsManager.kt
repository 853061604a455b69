/*
 * Callers drive playback with play, pause, unpause, stop and release. State and events are mutable
 * flows, so anything holding the manager can also write to them.
 */
package app.tts

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Reads answers aloud (app/tts/TtsManagerImpl). */
interface TtsManager {
    val state: MutableStateFlow<TtsState>
    val events: MutableSharedFlow<TtsErrorEvent>
    fun play(fromTap: Boolean, text: String)
    fun unpause()
    fun selectEngine(fromTap: Boolean): TtsEngine
    fun pause()
    fun release()
    fun stop()
}
