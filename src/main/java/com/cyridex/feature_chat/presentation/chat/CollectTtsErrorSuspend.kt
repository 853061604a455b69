/*
 * Suspends while forwarding every TTS manager event to a TtsErrorCollector.
 */
package com.cyridex.feature_chat.presentation.chat

internal suspend fun CollectTtsErrorSuspend(viewModel: ChatViewModel) {
    viewModel.ttsManager.events.collect(TtsErrorCollector(viewModel))
}
