/*
 * Sets the chat mode and image settings on a ChatState, and refuses to build a state without a
 * mode.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_image_settings.model.ImageSettings
import model.ChatMode

class ChatTypeUpdate(
    private val chatTypeRef: ChatMode?,
    private val imageSettingsRef: ImageSettings?,
) : (ChatState) -> ChatState {
    override fun invoke(s: ChatState): ChatState {
        // A null mode throws UninitializedPropertyAccessException instead of returning a state,
        // while null image settings are accepted and stored.
        val chatType = chatTypeRef
            ?: throw UninitializedPropertyAccessException("lateinit property chatType has not been initialized")

        return s.copy(chatType = chatType, imagesSettings = imageSettingsRef)
    }
}
