package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces list rows: [topSpacing] above the first row, [spacing] above every later one. */
open class SpacingItemDecoration(
    private val spacing: Int,
    private val topSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) topSpacing else spacing
    }
}
