/*
 * Starts a fresh chat state on an empty free chat; only the image-model, favourite-model and
 * screen-created flags carry over from the current state.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.domain.models.ChatType

private object NewChatState : StateReducer<ChatViewModel.ChatState> by
{ currentState ->
    ChatViewModel.ChatState(
        selectedChatType = ChatType.EMPTY_FREE_CHAT,
        isImageModelsSelected = currentState.isImageModelsSelected,
        isFavouriteModelsSelected = currentState.isFavouriteModelsSelected,
        isScreenCreated = currentState.isScreenCreated,
    )
}
