/*
 * Marks the screen as created and stores the image-model and favourite-model selections, the three
 * flags that NewChatState keeps when it starts a fresh chat.
 */
package com.cyridex.feature_chat.presentation.chat

private class ScreenCreatedState(
    private val isImageModelsSelected: Boolean,
    private val isFavouriteModelsSelected: Boolean,
) : StateReducer<ChatViewModel.ChatState> by
{ currentState ->
    currentState.copy(
        isImageModelsSelected = isImageModelsSelected,
        isFavouriteModelsSelected = isFavouriteModelsSelected,
        isScreenCreated = true
    )
}
