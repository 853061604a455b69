/*
 * Lists web sources in a RecyclerView, one row per SourceLinkItem. Lists submitted through
 * ListAdapter are compared by the diff callback. New rows are inflated and held by view holders,
 * onBindViewHolder fills them, and row clicks report the item and its position to the caller.
 */
package app.sourcelinks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.feature_chat.databinding.ItemSourceLinkBinding
import com.bumptech.glide.Glide

class SourceLinkAdapter(
    private val onItemClicked: (SourceLinkItem, Int) -> Unit
) : ListAdapter<SourceLinkItem, SourceLinkAdapter.SourceLinkViewHolder>(SourceLinkDiffCallback) {

    override fun onBindViewHolder(holder: SourceLinkViewHolder, position: Int) {
        with(holder.binding) {
            val item = getItem(position)
            sourceTitle.text = item.webSource.title
            sourceLink.text = item.webSource.displayLink
            // The source-link drawable is the placeholder, used for the icon when the URL gives no
            // image.
            Glide.with(sourceIcon)
                .load(item.webSource.iconUrl)
                .placeholder(R.drawable.ic_source_link)
                .into(sourceIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceLinkViewHolder {
        val binding =
            ItemSourceLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SourceLinkViewHolder(binding)
    }

    /**
     * Rows keep their identity by URL. Two items with the same URL but a changed title count as
     * the same row with new contents, so that row is rebound in place rather than removed and
     * inserted.
     */
    object SourceLinkDiffCallback : DiffUtil.ItemCallback<SourceLinkItem>() {
        override fun areContentsTheSame(oldItem: SourceLinkItem, newItem: SourceLinkItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: SourceLinkItem, newItem: SourceLinkItem): Boolean {
            return oldItem.webSource.url == newItem.webSource.url
        }
    }

    inner class SourceLinkViewHolder(
        val binding: ItemSourceLinkBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, not captured at bind, so it stays
                // correct after items move. NO_POSITION means the row is no longer bound to a
                // position in the adapter, and the click is dropped.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClicked(getItem(position), position)
            }
        }
    }
}
