/*
 * Tells the view model about touches on the chat list without taking them over; only the
 * interception hook does anything.
 */
package com.cyridex.feature_chat.presentation.chat

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

private class ViewTouchListener(
    private val fragment: ChatFragment,
) : RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ) {
        // unused
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // unused
    }

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        fragment.viewModel.onChatTouched()

        // Returning false lets RecyclerView keep handling scrolling and child clicks, so each
        // later event is offered here again.
        return false
    }
}
