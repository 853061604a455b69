/*
 * Exposes ChatViewModel.onChatSettingsBadgeClicked as a no-argument function object that forwards
 * each call.
 */
package com.cyridex.feature_chat.presentation.chat

class ChatSettingsBadgeRef(
    private val receiver: ChatViewModel
) : Function0<Unit> {

    override fun invoke() = receiver.onChatSettingsBadgeClicked()
}
