/*
 * Forwards the model-compare settings toggle state to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class ModelCompareSettingsHandler(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.onModelCompareSettingsButtonClicked(isChecked)
    }
}
