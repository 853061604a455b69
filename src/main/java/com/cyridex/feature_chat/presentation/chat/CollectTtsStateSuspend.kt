/*
 * Suspends while feeding each TTS status update to a TtsStateCollector.
 */
package com.cyridex.feature_chat.presentation.chat

internal suspend fun CollectTtsStateSuspend(viewModel: ChatViewModel) {
    viewModel.ttsHolder.statusFlow.collect(TtsStateCollector(viewModel))
}
