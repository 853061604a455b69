/*
 * Routes each ChatAction emitted by a collected flow to the matching MainScreenViewModel handler,
 * so chat-side requests drive main-screen navigation.
 */
package com.cyridex.feature_main_screen.presentation

import chat.action.ChatAction
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(
    private val viewModel: MainScreenViewModel
) : FlowCollector<ChatAction> {

    override suspend fun emit(value: ChatAction) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: ChatAction) {
        // OpenFeaturesAction reuses the empty-chat handler with true as its argument, and any
        // other ChatAction subtype is ignored without error.
        when (event) {
            is ChatAction.OpenPromptAction -> viewModel.onPromptChatClicked(event.prompt)
            is ChatAction.OpenEmptyChatAction -> viewModel.onEmptyChatClicked()
            is ChatAction.OpenMainScreenAction -> viewModel.onOpenMainScreenAction()
            is ChatAction.OpenVoiceInputAction -> viewModel.onVoiceInputClicked()
            is ChatAction.OpenFeaturesAction -> viewModel.onEmptyChatClicked(true)
            else -> {
            }
        }
    }
}
