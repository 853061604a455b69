/*
 * Shows image message payloads as clickable thumbnails, which Glide loads from each payload's uri,
 * crops to fill the view and gives rounded corners. Each holder registers one click listener when
 * it is created. On a click, the holder resolves its current item through findItem and passes it
 * to the onItemClicked callback given to the constructor. Submitted lists are diffed with
 * ImageMessageDiffCallback, which matches rows by uri.
 */
package app.chat.payload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.feature_chat.databinding.ItemImageMessagePayloadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ImageMessagePayloadAdapter(
    private val onItemClicked: (MessagePayloadItem.ImageMessagePayloadItem) -> Unit,
) : ListAdapter<
        MessagePayloadItem.ImageMessagePayloadItem,
        ImageMessagePayloadAdapter.ImageMessagePayloadViewHolder,
        >(
    diffCallback,
) {

    /**
     * Reads the item from bindingAdapterPosition at the moment of the click rather than capturing
     * it in bind, so a recycled holder reports the item it shows now. Returns null for NO_POSITION
     * (-1), for example while a removal is pending, and for any index at or past itemCount, so a
     * stale click is dropped.
     */
    private fun findItem(holder: RecyclerView.ViewHolder): MessagePayloadItem.ImageMessagePayloadItem? {
        val position = holder.bindingAdapterPosition
        return if (position in 0..<itemCount) getItem(position) else null
    }

    override fun onBindViewHolder(holder: ImageMessagePayloadViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageMessagePayloadViewHolder {
        return ImageMessagePayloadViewHolder(
            binding = ItemImageMessagePayloadBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class ImageMessagePayloadViewHolder(
        val binding: ItemImageMessagePayloadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder and never reset in bind, which is why the item
            // is looked up at click time.
            binding.root.setOnClickListener(::handleClick)
        }

        /**
         * Read from resources on the first bind and cached per holder; the value is used as the
         * corner radius in pixels.
         */
        private val thumbnailSize by lazy {
            binding.root.resources.getDimensionPixelSize(R.dimen.thumbnail_size)
        }

        private fun handleClick(view: View) {
            findItem(this)?.let(onItemClicked)
        }

        fun bind(item: MessagePayloadItem.ImageMessagePayloadItem) {

            // Glide.with(view) ties the request to the view's lifecycle, and into() replaces any
            // earlier request on this ImageView, so a recycled row does not keep the previous
            // image. CenterCrop runs first, so the corners are rounded on the cropped bitmap.
            Glide.with(binding.image)
                .load(item.payload.uri)
                .transform(
                    CenterCrop(),
                    RoundedCorners(thumbnailSize),
                )
                .into(binding.image)
        }
    }

    companion object {
        private val diffCallback = ImageMessageDiffCallback()
    }

    private class ImageMessageDiffCallback :
        DiffUtil.ItemCallback<MessagePayloadItem.ImageMessagePayloadItem>() {

        override fun areItemsTheSame(
            oldItem: MessagePayloadItem.ImageMessagePayloadItem,
            newItem: MessagePayloadItem.ImageMessagePayloadItem
        ): Boolean {
            // Two payloads with the same uri in one list would be treated as the same row.
            return oldItem.payload.uri == newItem.payload.uri
        }

        override fun areContentsTheSame(
            oldItem: MessagePayloadItem.ImageMessagePayloadItem,
            newItem: MessagePayloadItem.ImageMessagePayloadItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
