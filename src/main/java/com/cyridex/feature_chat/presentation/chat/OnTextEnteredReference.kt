/*
 * Suspend function object that passes text, prompt and macro Uri unchanged to the view model's
 * onTextEnteredInternal.
 */
package com.cyridex.feature_chat.presentation.chat

import android.net.Uri

private class OnTextEnteredReference(
    private val receiver: ChatViewModel,
) : suspend (text: String, prompt: String?, macroType: Uri?) -> Unit by
{ text, prompt, macroType ->
    receiver.onTextEnteredInternal(text, prompt, macroType)
}
