/*
 * Forwards the follow-up settings toggle state to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class FollowUpSettingsHandler(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.onFollowUpSettingsButtonClicked(isChecked)
    }
}
