/*
 * Applies the base spacing decoration to chat rows, then removes the top gap for follow-up rows
 * and model-compare rows.
 */
package com.cyridex.feature_chat.presentation.chat

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ItemSpacingDecoration(
    spacing: Int,
    topSpacing: Int,
) : decoration.SpacingItemDecoration(
    spacing,
    topSpacing,
) {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // This must run first: the base class sets every offset here, and only the top is
        // overwritten afterwards. In the reverse order the zeroing would be lost.
        super.getItemOffsets(outRect, view, parent, state)
        // Follow-up and model-compare rows get no top offset
        if (parent.getChildViewHolder(view) is ChatAdapter.ChatFollowUpViewHolder ||
            parent.getChildViewHolder(view) is ChatAdapter.ModelsCompareViewHolder
        ) {
            outRect.top = 0
        }
    }
}
