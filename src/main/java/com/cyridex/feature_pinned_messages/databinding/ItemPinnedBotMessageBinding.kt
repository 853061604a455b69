/*
 * Inflates a pinned bot message row and exposes its root, as messageLayout, along with its text
 * view.
 */
package com.cyridex.feature_pinned_messages.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of item_pinned_bot_message. */
class ItemPinnedBotMessageBinding private constructor(private val rootView: View) : ViewBinding {
    val messageLayout: View = rootView
    val messageText: TextView = rootView.requireViewById(R.id.messageText)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemPinnedBotMessageBinding(inflater.inflate(R.layout.item_pinned_bot_message, parent, false).also { if (attach) parent?.addView(it) })
    }
}
