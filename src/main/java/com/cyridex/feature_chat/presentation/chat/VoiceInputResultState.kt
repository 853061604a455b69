/*
 * Puts the voice input result's text, converted with toString, into the input text field.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_voice_input.presentation.model.VoiceInputResult

private class VoiceInputResultState(
    private val result: VoiceInputResult
) : StateReducer<ChatViewModel.ChatState> by
{
    it.copy(inputText = result.text.toString())
}
