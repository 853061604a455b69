/*
 * Forwards a tapped follow-up question and its message id to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class FollowUpQuestionHandler(
    private val viewModel: ChatViewModel,
) : (String, Int) -> Unit {
    override fun invoke(question: String, messageId: Int) {
        viewModel.onFollowUpQuestionClicked(question, messageId)
    }
}
