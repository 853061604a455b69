package com.cyridex.feature_chat.presentation.chat

/**
 * Collects the tts playback state with a [TtsPlaybackCollector].
 */
internal suspend fun ChatViewModel.collectPlaybackState() {
    // Suspends for as long as the playback flow keeps emitting; each emission rebuilds the item
    // flags.
    ttsController.playbackState().collect(TtsPlaybackCollector(this))
}
