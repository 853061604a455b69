/*
 * Shows WhatsNewItem entries in a RecyclerView, one inflated ItemWhatsNewBinding row per item, and
 * passes clicks on a row's action button to the callback given to the constructor. ListAdapter
 * diffs each submitted list through DiffCallback. Each view holder binds texts and either an
 * animation or a static image. On click, the holder finds its current item from the adapter
 * position it is bound to.
 */
package whatsnew.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_whats_new.databinding.ItemWhatsNewBinding
import whatsnew.WhatsNewItem

class WhatsNewAdapter(
    private val onItemButtonClicked: (WhatsNewItem) -> Unit,
) : ListAdapter<WhatsNewItem, WhatsNewAdapter.WhatsNewViewHolder>(
    WhatsNewAdapter.DiffCallback
) {

    /**
     * Returns null when the holder has no position inside the current list, such as -1 while its
     * row is being removed, so a late click never reads past the list.
     */
    private fun RecyclerView.ViewHolder.getItem(): WhatsNewItem? = when {
        bindingAdapterPosition in 0 until itemCount -> getItem(bindingAdapterPosition)
        else -> null
    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        holder.bind(item = getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        val binding = ItemWhatsNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WhatsNewViewHolder(binding)
    }

    /**
     * Rows count as the same item only when the two items are equal, and their contents count as
     * unchanged when their ordinal values match.
     */
    private object DiffCallback : DiffUtil.ItemCallback<WhatsNewItem>() {

        override fun areItemsTheSame(
            oldItem: WhatsNewItem,
            newItem: WhatsNewItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: WhatsNewItem,
            newItem: WhatsNewItem
        ): Boolean {
            return oldItem.ordinal == newItem.ordinal
        }
    }

    inner class WhatsNewViewHolder(val binding: ItemWhatsNewBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        init {
            // The listener is set once per holder rather than on each bind, so a recycled holder
            // looks up its item at click time instead of keeping an old one.
            binding.actionButton.setOnClickListener(::dispatchButtonClick)
        }

        private fun dispatchButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
            getItem()?.let { onItemButtonClicked(it) }
        }

        fun bind(item: WhatsNewItem) {
            binding.subtitle.setText(item.subtitle)
            binding.title.setText(item.title)
            binding.actionButton.setText(item.buttonText)

            // A non-null animation takes priority and hides the image; otherwise the image is
            // shown, and it is set only when iconRes is non-null.
            item.animation?.let { animation ->
                binding.descriptionImage.isVisible = false
                binding.phoneAnimation.isVisible = true
                binding.phoneAnimation.setAnimation(animation)
            } ?: run {
                binding.phoneAnimation.isVisible = false
                binding.descriptionImage.isVisible = true
                item.iconRes?.let { binding.descriptionImage.setImageResource(it) }
            }
        }
    }
}
