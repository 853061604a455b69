/*
 * Defines a closed set of chat actions: every case but OpenPromptAction is a stateless singleton,
 * and that one carries a Prompt.
 */
package chat.action

import com.cyridex.lib_prompts.model.Prompt

sealed class ChatAction {
    data object OpenFeaturesAction : ChatAction()

    data object OpenTextRecognitionAction : ChatAction()

    data object OpenVoiceInputAction : ChatAction()

    data class OpenPromptAction(val prompt: Prompt) : ChatAction()

    data object OpenMainScreenAction : ChatAction()

    data object OpenEmptyChatAction : ChatAction()
}
