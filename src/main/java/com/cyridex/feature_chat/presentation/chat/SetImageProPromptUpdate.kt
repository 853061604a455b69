/*
 * Records a clicked image-pro prompt in ChatState and recomputes, in the same copy, which models
 * are unavailable in that mode.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import com.cyridex.lib_prompts.model.ImageProPrompt
import resources.R
import app.utils.ConsumableValue

class SetImageProPromptUpdate(
    private val prompt: ImageProPrompt,
    private val viewModel: ChatViewModel,
) : (ChatState) -> ChatState {
    override fun invoke(s: ChatState): ChatState {
        val imageProActionClicked = ConsumableValue.of(prompt)
        // Sonnet gets an entry only when the view model reports it unavailable for image pro;
        // otherwise the value is null and listOfNotNull drops it.
        val claudeSonnetUnavailabilityReason = if (viewModel.modelAvailability.isClaudeSonnetAvailableForImagePro()) null else GptModel.CLAUDE_SONNET to ModelUnavailabilityReason(
            R.string.claude_models_unavailable_for_image_pro
        )
        // Haiku is always listed. With Sonnet available the map has one entry, otherwise two, both
        // with the same message.
        val unavailableModels = listOfNotNull(
            GptModel.CLAUDE_HAIKU to ModelUnavailabilityReason(
                R.string.claude_models_unavailable_for_image_pro
            ),
            claudeSonnetUnavailabilityReason
        ).toMap()
        return s.copy(imageProActionClicked = imageProActionClicked, unavailableModels = unavailableModels)
    }
}
