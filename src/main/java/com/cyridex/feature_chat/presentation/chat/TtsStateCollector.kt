/*
 * Mirrors TTS playback status onto the chat list. Each status update rebuilds the items from the
 * view model's current state. Bot messages are marked as speaking only while the status is PLAYING
 * and only when their text equals the spoken text. The new list and the status are then handed to
 * the state through setResultsUpdate.
 */
package com.cyridex.feature_chat.presentation.chat

import app.tts.TtsState
import app.tts.TtsStatus
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import kotlinx.coroutines.flow.FlowCollector

internal class TtsStateCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<TtsState> {

    override suspend fun emit(value: TtsState) {
        // While playing, only the bot message with the spoken text is marked as speaking
        val newItems = viewModel.state.value.items.map {
            when (value.statusValue) {
                TtsStatus.PLAYING -> {
                    if (it is ChatItem.ChatMessageItem.BotMessageItem)
                        // The match is on exact text, so if two bot messages share the spoken
                        // text, both are flagged; items that are not bot messages pass through
                        // unchanged.
                        if (it.message.text == value.textValue)
                            it.copy(isSpeaking = true)
                        else
                            it.copy(isSpeaking = false)
                    else
                        it
                }

                else -> {
                    if (it is ChatItem.ChatMessageItem.BotMessageItem)
                        it.copy(isSpeaking = false)
                    else
                        it
                }
            }
        }

        viewModel.updateState(object : (ChatState) -> ChatState {
            override fun invoke(state: ChatState): ChatState {
                return state.setResultsUpdate(newItems, value)
            }
        })
    }
}
