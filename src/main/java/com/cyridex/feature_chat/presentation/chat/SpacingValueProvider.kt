/*
 * Supplies 32 converted by ui.Dimensions.toPx, recomputed on each call.
 */
package com.cyridex.feature_chat.presentation.chat

private object SpacingValueProvider : () -> Int {
    override fun invoke(): Int {
        return ui.Dimensions.toPx(32)
    }
}
