package com.cyridex.feature_chat.presentation.chat

/**
 * Reference to ChatViewModel.onVisualizeClicked for a clicked chat message item.
 *
 * @param viewModel The ViewModel instance (ChatViewModel)
 */
internal class VisualizeActionHandler(
    private val viewModel: ChatViewModel
) : (ChatItem.ChatMessageItem) -> Unit {
    /**
     * Main entry point. Forwards the item to [onVisualize].
     */
    override fun invoke( p0: ChatItem.ChatMessageItem) {
        // Forwards the clicked item unchanged; the view model decides what visualizing means for
        // it.
        onVisualize(p0)
        return Unit
    }


    /**
     * Calls viewModel.onVisualizeClicked(eventItem).
     */
    fun onVisualize(eventItem: ChatItem.ChatMessageItem) {
        // Called directly from invoke, so a click and a direct call behave the same.
        viewModel.onVisualizeClicked(eventItem)
        return Unit
    }

}
