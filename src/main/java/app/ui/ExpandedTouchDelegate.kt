/*
 * Sends one parent's touch events on to several child TouchDelegates, so more than one view under
 * the same parent can have an enlarged hit area.
 */
package app.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

internal class ExpandedTouchDelegate(parent: View) : TouchDelegate(Rect(), parent) {

    private val delegates: MutableSet<TouchDelegate> = mutableSetOf()

    internal fun addDelegate(delegate: TouchDelegate) {
        delegates.add(delegate)
    }

    /**
     * The empty Rect passed to the superclass is never used here. Delegates are tried in insertion
     * order, and the first one that consumes the event stops the rest.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        delegates.any { it.onTouchEvent(event) }
}
