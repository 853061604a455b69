/*
 * Pads only the list's outer ends, 32dp left of the first item and right of the last, with no gap
 * between items.
 */
package app.imagesettings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx

class StyleSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

        // With a single item, the 0 branch matches first, so that item gets 32dp on the left and
        // nothing on the right.
        when (itemPosition) {
            0 -> {
                outRect.left = 32.dpToPx()
                outRect.right = 0.dpToPx()
            }
            lastPosition -> {
                outRect.left = 0.dpToPx()
                outRect.right = 32.dpToPx()
            }
            else -> {
                outRect.left = 0.dpToPx()
                outRect.right = 0.dpToPx()
            }
        }
    }
}
