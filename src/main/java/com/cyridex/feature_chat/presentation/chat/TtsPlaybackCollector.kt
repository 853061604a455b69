package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_tts.tts.TtsPlaybackState
import com.cyridex.lib_tts.tts.TtsStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Results collector for tts playback status.
 *
 * While playing, only the item whose message id matches the played message is marked as playing;
 * for any other status no item is marked. The updated items and the playback state are then
 * written into the current chat state.
 *
 * @param viewModel The ViewModel instance (ChatViewModel)
 */
internal class TtsPlaybackCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<TtsPlaybackState> {
    override suspend fun emit(value: TtsPlaybackState) {
        handleTtsStatus(value)
    }

    private suspend fun handleTtsStatus(ttsState: TtsPlaybackState) {
        // Item flags are computed from this snapshot; the other fields written at line 57 come
        // from the state as it is when the update runs.
        val currentState = viewModel.state.value

        // Every status other than PLAYING, including paused or stopped, takes the else branch and
        // clears all flags.
        val items = when (ttsState.status) {
            TtsStatus.PLAYING -> {
                // Mark the item of the played message, clear the flag on the others
                currentState.items.map { item ->
                    if (item is ChatItem.ChatMessageItem.VisualizationItem) {
                        // If several items share the played message id, all of them are marked; if
                        // none matches, none are marked.
                        if (item.message.id == ttsState.messageId) {
                            item.copy(isVisualizationPlaying = true)
                        } else {
                            item.copy(isVisualizationPlaying = false)
                        }
                    } else item
                }
            }
            else -> {
                // Nothing is playing: clear the flag on every item
                currentState.items.map { item ->
                    if (item is ChatItem.ChatMessageItem.VisualizationItem) {
                        item.copy(isVisualizationPlaying = false)
                    } else item
                }
            }
        }
        // Items and ttsState are written together, so the flags and the stored status come from
        // the same emission.
        viewModel.updateState { viewModel.state.value.copy(items = items, ttsState = ttsState) }
    }
}
