/*
 * Shows the attachments held by the message input, mixing image and file items in one RecyclerView
 * through two view types. getItemViewType returns the layout resource id of an item's row, and
 * onCreateViewHolder turns that id back into the matching binding. onBindViewHolder then narrows
 * the item and the holder together before binding. Each row's button calls onDeleteItemClicked
 * with the holder's current item, which is looked up at click time. While an item's textless flag
 * is set, both row types show a progress indicator.
 */
package app.chat.payload

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.feature_chat.databinding.ItemFileInputPayloadBinding
import com.cyridex.feature_chat.databinding.ItemImageInputPayloadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class InputPayloadAdapter(
    private val onDeleteItemClicked: (InputPayloadItem) -> Unit,
) : ListAdapter<InputPayloadItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Returns null for NO_POSITION or an index at or past itemCount. A tap on a row that is
     * already leaving the list therefore calls nothing.
     */
    private fun findItem(holder: RecyclerView.ViewHolder): InputPayloadItem? {
        val position = holder.bindingAdapterPosition
        return if (position in 0..<itemCount) getItem(position) else null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts skip binding when the holder does not match the item's subtype, as with
        // the placeholder made for an unknown view type.
        when (val item = getItem(position)) {
            is InputPayloadItem.ImageInputPayloadItem -> {
                (holder as? ImageInputPayloadViewHolder)?.bind(item)
            }

            is InputPayloadItem.FileInputPayloadItem -> {
                (holder as? FileInputPayloadViewHolder)?.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Layout ids serve as view type keys, so no separate constant table is needed. An
        // unrecognised id yields a blank placeholder holder instead of an exception.
        return when (viewType) {
            R.layout.item_image_input_payload -> {
                ImageInputPayloadViewHolder(
                    binding = ItemImageInputPayloadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            R.layout.item_file_input_payload -> {
                FileInputPayloadViewHolder(
                    binding = ItemFileInputPayloadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            else -> EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * Each subtype maps to its own layout id, which onCreateViewHolder receives back as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InputPayloadItem.ImageInputPayloadItem -> {
                R.layout.item_image_input_payload
            }

            is InputPayloadItem.FileInputPayloadItem -> {
                R.layout.item_file_input_payload
            }
        }
    }

    inner class ImageInputPayloadViewHolder(
        val binding: ItemImageInputPayloadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Only the button triggers the delete callback, not the whole row.
            binding.button.setOnClickListener(::handleClick)
        }

        /**
         * Input thumbnails take their corner radius from a dimension separate from the one used
         * for message thumbnails, cached per holder.
         */
        private val thumbnailSize by lazy {
            binding.root.resources.getDimensionPixelSize(R.dimen.input_thumbnail_size)
        }

        private fun handleClick(view: View) {
            findItem(this)?.let(onDeleteItemClicked)
        }

        fun bind(item: InputPayloadItem.ImageInputPayloadItem) {

            binding.progressBar.isVisible = item.textless

            Glide.with(binding.image)
                .load(item.processedUri ?: item.originalUri)
                .transform(
                    CenterCrop(),
                    RoundedCorners(thumbnailSize),
                )
                .into(binding.image)
        }
    }

    inner class FileInputPayloadViewHolder(
        val binding: ItemFileInputPayloadBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener(::handleClick)
        }

        private fun handleClick(view: View) {
            findItem(this)?.let(onDeleteItemClicked)
        }

        fun bind(item: InputPayloadItem.FileInputPayloadItem) {
            binding.primaryText.text = item.baseName
            binding.secondaryText.text = item.extension

            binding.secondaryText.isGone = item.extension.isBlank()
            // The progress indicator and the icon share one slot, and exactly one of them is
            // visible. For example, textless true shows the progress and hides the icon. INVISIBLE
            // keeps both views in the layout, so the row keeps its size when the flag flips.
            binding.progress.isInvisible = !item.textless
            binding.icon.isInvisible = item.textless
        }
    }

    companion object {
        private val diffCallback = InputPayloadDiffCallback()
    }

    private class InputPayloadDiffCallback :
        DiffUtil.ItemCallback<InputPayloadItem>() {

        override fun areItemsTheSame(
            oldItem: InputPayloadItem,
            newItem: InputPayloadItem
        ): Boolean {
            // Rows are matched by uri, so a change to processedUri or textless updates the
            // existing row instead of replacing it.
            return oldItem.uri == newItem.uri
        }

        override fun areContentsTheSame(
            oldItem: InputPayloadItem,
            newItem: InputPayloadItem
        ): Boolean {
            // Relies on the item type's equals to decide whether a matched row must rebind.
            return oldItem == newItem
        }
    }

    /**
     * Placeholder for view types outside the two layouts; onBindViewHolder never binds it because
     * neither safe cast matches.
     */
    private class EmptyViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view)
}
