/*
 * Rebuilds the unavailable-models map in ChatState from the view model's current model
 * availability and keeps the rest of the state.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import resources.R

class UnavailableModelsUpdate(
    private val viewModel: ChatViewModel,
) : (ChatState) -> ChatState {
    override fun invoke(state: ChatState): ChatState {
        // Same pattern as the image-pro update, but it checks general Sonnet availability and uses
        // the general unavailability message.
        val claudeSonnetUnavailabilityReason = if (viewModel.modelAvailability.isClaudeSonnetAvailable()) null else GptModel.CLAUDE_SONNET to ModelUnavailabilityReason(
            R.string.claude_models_unavailable
        )
        // Haiku is always listed and Sonnet is added only when it is unavailable, so the map holds
        // one entry or two.
        val unavailableModels = listOfNotNull(
            GptModel.CLAUDE_HAIKU to ModelUnavailabilityReason(
                R.string.claude_models_unavailable
            ),
            claudeSonnetUnavailabilityReason
        ).toMap()
        return state.copy(unavailableModels = unavailableModels)
    }
}
