/*
 * Turns TTS error events into error-message effects sent through the view model. Internet errors
 * and common errors each map to their own string resource.
 */
package com.cyridex.feature_chat.presentation.chat

import app.R
import app.tts.TtsErrorEvent as TtsError
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.ShowErrorMessage
import kotlinx.coroutines.flow.FlowCollector

internal class TtsErrorCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<TtsError> {

    override suspend fun emit(value: TtsError) {
        // Any other event value is dropped without showing anything.
        when (value) {
            TtsError.INTERNET_ERROR -> {
                viewModel.sendAction(
                    ShowErrorMessage(R.string.ttsInternetError),
                )
            }

            TtsError.COMMON_ERROR -> {
                viewModel.sendAction(
                    ShowErrorMessage(R.string.ttsCommonError),
                )
            }

            else -> {}
        }
    }
}
