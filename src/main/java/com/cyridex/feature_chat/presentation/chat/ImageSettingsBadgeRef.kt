/*
 * Exposes ChatViewModel.onImageSettingsBadgeClicked as a no-argument function object that forwards
 * each call.
 */
package com.cyridex.feature_chat.presentation.chat

class ImageSettingsBadgeRef(
    private val receiver: ChatViewModel
) : Function0<Unit> {

    override fun invoke() = receiver.onImageSettingsBadgeClicked()
}
