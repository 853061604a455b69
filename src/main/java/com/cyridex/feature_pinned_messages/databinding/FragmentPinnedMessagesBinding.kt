/*
 * Binds the pinned messages screen: toolbar, message list, empty-state view and the unpin-all
 * controls, each found once under the root passed to bind. The root also serves as contentLayout.
 */
package com.cyridex.feature_pinned_messages.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of fragment_pinned_messages. */
class FragmentPinnedMessagesBinding private constructor(private val rootView: View) : ViewBinding {
    val contentLayout: View = rootView
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val recyclerView: RecyclerView = rootView.requireViewById(R.id.recyclerView)
    /**
     * requireViewById throws if any id is missing, so the layout must contain all five looked-up
     * ids for bind to succeed.
     */
    val emptyResultView: View = rootView.requireViewById(R.id.emptyResultView)
    val unpinDivider: View = rootView.requireViewById(R.id.unpinDivider)
    val unpinAllButton: View = rootView.requireViewById(R.id.unpinAllButton)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentPinnedMessagesBinding(view)
    }
}
