/*
 * Shows file message payloads as RecyclerView rows, each with a base name as primary text and an
 * extension as secondary text. ListAdapter compares each submitted list with the previous one
 * using FileMessageDiffCallback. Rows are matched by payload textId and rebound only when the
 * items are not equal. onCreateViewHolder inflates one binding per row, and onBindViewHolder hands
 * the item at that position to the holder's bind.
 */
package app.chat.payload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemFileMessagePayloadBinding

class FileMessagePayloadAdapter :
    ListAdapter<MessagePayloadItem.FileMessagePayloadItem, FileMessagePayloadAdapter.FileMessagePayloadViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: FileMessagePayloadViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileMessagePayloadViewHolder {
        return FileMessagePayloadViewHolder(
            binding = ItemFileMessagePayloadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class FileMessagePayloadViewHolder(
        val binding: ItemFileMessagePayloadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MessagePayloadItem.FileMessagePayloadItem) {
            binding.primaryText.text = item.getBaseName()
            binding.secondaryText.text = item.getExtension()

            // A blank extension, including one that is only whitespace, hides the secondary line
            // with GONE rather than INVISIBLE, so the row gives that line no space.
            binding.secondaryText.isGone = item.getExtension().isBlank()
        }
    }

    companion object {
        private val diffCallback = FileMessageDiffCallback()
    }

    private class FileMessageDiffCallback :
        DiffUtil.ItemCallback<MessagePayloadItem.FileMessagePayloadItem>() {

        override fun areItemsTheSame(
            oldItem: MessagePayloadItem.FileMessagePayloadItem,
            newItem: MessagePayloadItem.FileMessagePayloadItem
        ): Boolean {
            // Identity is the payload textId, so when a new list keeps an item's textId, that row
            // is updated in place instead of being removed and inserted again.
            return oldItem.payload.textId == newItem.payload.textId
        }

        override fun areContentsTheSame(
            oldItem: MessagePayloadItem.FileMessagePayloadItem,
            newItem: MessagePayloadItem.FileMessagePayloadItem
        ): Boolean {
            // Relies on the item type's equals; any difference it reports makes the row rebind.
            return oldItem == newItem
        }
    }
}
