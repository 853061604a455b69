package com.cyridex.feature_chat.presentation.chat

import android.widget.TextView

// Adds one more dot to the loading text on each animation step
internal fun TextView.appendAnimationDot() {
    // Builds on the current text, so each call adds exactly one dot.
    text = "$text."
}
