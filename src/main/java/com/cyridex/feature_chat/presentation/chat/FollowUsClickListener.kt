/*
 * Wraps a (String, Int) callback so it can be passed as a function; invoking it calls the callback
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

internal class FollowUsClickListener(val callback: (String, Int) -> Unit) : (String, Int) -> Unit {
    fun onFollowUsClick(value: String, position: Int) {
        callback(value, position)
    }

    override fun invoke(p1: String, p2: Int) = onFollowUsClick(p1, p2)
}
