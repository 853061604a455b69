/*
 * RecyclerView list adapter that shows upload-image actions, each as a prompt's title and
 * subtitle, and passes taps to the constructor callback. Submitted lists are diffed with
 * DiffCallback, which matches rows by prompt id and rebinds them when the items differ. Each
 * holder sets its click listener once, when it is created. At click time it looks up the current
 * item from its adapter position instead of keeping the bound item, so a recycled or moved row
 * reports the right item.
 */
package upload.image.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_image_upload.databinding.ItemUploadImageActionBinding

class UploadImageActionAdapter(
    private val onItemClicked: (UploadImageActionItem) -> Unit,
) : ListAdapter<UploadImageActionItem, RecyclerView.ViewHolder>(DiffCallback) {

    object DiffCallback : DiffUtil.ItemCallback<UploadImageActionItem>() {
        override fun areItemsTheSame(
            oldItem: UploadImageActionItem,
            newItem: UploadImageActionItem,
        ): Boolean {
            // Row identity is the prompt id alone, so two items with the same id are treated as
            // one row that moved or changed.
            return oldItem.prompt.id == newItem.prompt.id
        }

        override fun areContentsTheSame(
            oldItem: UploadImageActionItem,
            newItem: UploadImageActionItem,
        ): Boolean {
            // Data-class equality, so this compares the wrapped prompts.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemView = ItemUploadImageActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return UploadImageActionViewHolder(itemView)
    }

    /**
     * Only this adapter's holder type is bound, and any other holder is skipped.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as? UploadImageActionViewHolder)?.bind(getItem(position))
    }

    inner class UploadImageActionViewHolder(
        private val binding: ItemUploadImageActionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder, not per bind. The item is resolved when the row is clicked.
            binding.root.setOnClickListener {
                this@UploadImageActionViewHolder.resolveItemAt()?.let { item ->
                    onItemClicked(item)
                }
            }
        }

        fun bind(item: UploadImageActionItem) = with(item) {
            with(binding) {
                caption.setText(prompt.title)
                label.setText(prompt.subtitle)
            }
        }
    }

    // Item at the holder's position, or null when the position is outside the list.
    private fun RecyclerView.ViewHolder.resolveItemAt(): UploadImageActionItem? {
        // bindingAdapterPosition is -1 while the holder has no valid position, for example after
        // its item was removed. With three items, a position of -1 or 3 yields null, and the click
        // is ignored.
        return this
            .bindingAdapterPosition
            .takeIf { it in 0..<itemCount }
            ?.let { getItem(it) }
    }
}
