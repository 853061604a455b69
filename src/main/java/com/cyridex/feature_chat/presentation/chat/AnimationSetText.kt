/*
 * Sets the loading animation text, replacing any dots appended so far.
 */
package com.cyridex.feature_chat.presentation.chat

import android.widget.TextView

internal fun TextView.setAnimationText(text: CharSequence) {
    setText(text)
}
