/*
 * Exposes the view model's showLastImageDialog as a function value that takes a Boolean and passes
 * it on unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class ShowLastImageDialogFunction(
    private val receiver: ChatViewModel,
) : (Boolean) -> Unit {

    override operator fun invoke(p1: Boolean) = receiver.showLastImageDialog(p1)
}
