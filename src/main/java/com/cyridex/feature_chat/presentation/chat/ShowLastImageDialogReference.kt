/*
 * Plain, non-suspending Function1 that passes the Boolean flag to the view model's
 * showLastImageDialog.
 */
package com.cyridex.feature_chat.presentation.chat

private class ShowLastImageDialogReference(
    private val receiver: ChatViewModel,
) : kotlin.jvm.functions.Function1<Boolean, Unit> by
{ showLastImageDialog ->
    receiver.showLastImageDialog(showLastImageDialog)
}
