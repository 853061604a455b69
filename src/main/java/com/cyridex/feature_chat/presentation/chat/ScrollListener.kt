/*
 * On every scroll callback, runs the fragment's bottom update and then its scroll-down update.
 */
package com.cyridex.feature_chat.presentation.chat

import androidx.recyclerview.widget.RecyclerView

private class ScrollListener(
    private val fragment: ChatFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled with zero deltas after layout changes, so both
        // updates run then too.
        fragment.callUpdateBottom()
        fragment.callUpdateScrollDown()
    }
}
