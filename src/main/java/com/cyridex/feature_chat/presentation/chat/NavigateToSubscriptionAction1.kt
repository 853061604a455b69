package com.cyridex.feature_chat.presentation.chat

/**
 * Default handler for the subscription result: ignores the value and does nothing.
 */
internal suspend fun ChatViewModel.ChatAction.NavigateToSubscriptionAction.invokeWithValue(value: Boolean) {
}
