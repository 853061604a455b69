/*
 * Enlarges a view's touch area by installing a TouchDelegate on its direct parent. The work is
 * posted so that the view's hit rect reflects a finished layout. The parent's delegate becomes an
 * ExpandedTouchDelegate that keeps any delegate already there, so several children can be
 * expanded.
 */
package app.ui

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

fun View.expandTouchAreaEvenly(amount: Int) {
    expandTouchArea(Rect().apply {
        left = amount
        top = amount
        right = amount
        bottom = amount
    })
}

fun View.expandTouchArea(
    paddingRect: Rect,
) {
    // A view whose parent is not a ViewGroup is left unchanged.
    val parentView = parent as? ViewGroup ?: return
    parentView.post {
        addExpandedDelegate(parentView, this, paddingRect)
    }
}

private fun addExpandedDelegate(
    parentView: ViewGroup,
    targetView: View,
    paddingRect: Rect,
) {
    // Reuses the parent's existing ExpandedTouchDelegate. Otherwise it wraps the current plain
    // delegate first, so that delegate keeps receiving events.
    val expandedTouchDelegate = (parentView.touchDelegate as? ExpandedTouchDelegate)
        ?: ExpandedTouchDelegate(parentView).also {
            if (parentView.touchDelegate != null) {
                it.addDelegate(parentView.touchDelegate)
            }
            parentView.touchDelegate = it
        }

    // Grows the hit rect by the padding: a hit rect of 10,10,50,50 with 8 on each side becomes
    // 2,2,58,58. Each call adds another delegate, so repeated calls for one view stack up.
    Rect().apply {
        targetView.getHitRect(this)
        left -= paddingRect.left
        top -= paddingRect.top
        right += paddingRect.right
        bottom += paddingRect.bottom
    }.also {
        expandedTouchDelegate.addDelegate(TouchDelegate(it, targetView))
    }
}
