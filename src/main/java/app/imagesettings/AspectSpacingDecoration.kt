/*
 * Gives every item 4dp on each side, widened to 32dp on the outer side of the first and last
 * items, so adjacent items end up 8dp apart (4 + 4).
 */
package app.imagesettings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx

class AspectSpacingDecoration() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

        // With a single item, the 0 branch matches first, so that item gets 32dp on the left and
        // only 4dp on the right.
        when (itemPosition) {
            0 -> {
                outRect.left = 32.dpToPx()
                outRect.right = 4.dpToPx()
            }
            lastPosition -> {
                outRect.left = 4.dpToPx()
                outRect.right = 32.dpToPx()
            }
            else -> {
                outRect.left = 4.dpToPx()
                outRect.right = 4.dpToPx()
            }
        }
    }
}
