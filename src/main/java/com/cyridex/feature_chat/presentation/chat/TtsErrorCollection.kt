package com.cyridex.feature_chat.presentation.chat

/**
 * Collects the tts errors with a [TtsErrorCollector].
 */
internal suspend fun ChatViewModel.collectErrors() {
    // Suspends while the error flow is active; each error is handled independently.
    ttsManager.events.collect(TtsErrorCollector(this))
}
